/*
 * Serializable holder for a referral offer: whether it is allowed, a points amount and two message
 * strings, each read and written through plain accessors with no checks.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ReferralObj implements Serializable {
    /**
     * Package-private fields, so code in the Models package can read them without the getters.
     * points reads 0 and allowed reads false until set.
     */
    boolean allowed;
    int points;
    String referee_message;
    String referral_message;

    public int getPoints() {
        return points;
    }

    public String getReferee_message() {
        return referee_message;
    }

    public String getReferral_message() {
        return referral_message;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setReferee_message(String referee_message) {
        this.referee_message = referee_message;
    }

    public void setReferral_message(String referral_message) {
        this.referral_message = referral_message;
    }
}
