package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * Team counts in an entity's additional data: how many team requests are still pending.
 */
public class TeamsInfo implements Serializable {

    private int pending;

    public int getPending() {
        return pending;
    }
}
