/*
 * Pairs two BallEntryData values, one for entry and one for exit, with plain getters and setters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class BallPositions implements Serializable {
    /**
     * Package-private, so classes in this package can read or replace both values without the
     * accessors.
     */
    BallEntryData entry;
    BallEntryData exit;

    public BallEntryData getEntry() {
        return entry;
    }

    public void setEntry(BallEntryData entry) {
        this.entry = entry;
    }

    public BallEntryData getExit() {
        return exit;
    }

    public void setExit(BallEntryData exit) {
        this.exit = exit;
    }
}
