/*
 * Reports a self-registration token with its expiry, confirmed and total counts and an enabled
 * flag; with no setters or constructor, its fields are filled only reflectively, as by Gson, and
 * otherwise read 0, null or false.
 */
package com.drareren.crickslab.Models;

public class PlayerSelfRegToken {
    private int confirmed;
    private String expiry;
    private boolean playerSelfRegistration;
    private String token;
    private int total;

    public int getConfirmed() {
        return confirmed;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getToken() {
        return token;
    }

    public int getTotal() {
        return total;
    }

    public boolean isPlayerSelfRegistration() {
        return playerSelfRegistration;
    }
}
