/*
 * Holds two match counts as primitive ints, so each reads 0 rather than null when it is never set;
 * the class has only getters and setters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ExpiryObj implements Serializable {
    int availableMatches;
    int broadcastMatches;

    public int getAvailableMatches() {
        return availableMatches;
    }

    public int getBroadcastMatches() {
        return broadcastMatches;
    }

    public void setAvailableMatches(int availableMatches) {
        this.availableMatches = availableMatches;
    }

    public void setBroadcastMatches(int broadcastMatches) {
        this.broadcastMatches = broadcastMatches;
    }
}
