/*
 * Groups a list of BattingSummary entries with a list of BowlingSummary entries. Both lists are
 * null until set and are returned by reference, so callers that iterate over them must handle
 * null.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.List;

public class Summary implements Serializable {
    private List<BattingSummary> battingSummary;
    private List<BowlingSummary> bowlingSummary;

    public List<BattingSummary> getBattingSummary() {
        return battingSummary;
    }

    public List<BowlingSummary> getBowlingSummary() {
        return bowlingSummary;
    }

    public void setBattingSummary(List<BattingSummary> battingSummary) {
        this.battingSummary = battingSummary;
    }

    public void setBowlingSummary(List<BowlingSummary> bowlingSummary) {
        this.bowlingSummary = bowlingSummary;
    }
}
