package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One batter's share of a partnership: runs scored off balls faced while it lasted.
 */
public class PlayerPartnership implements Serializable {
    private String name;
    private String photo;
    private int runs;
    private int balls;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRuns() {
        return runs;
    }

    public int getBalls() {
        return balls;
    }
}
