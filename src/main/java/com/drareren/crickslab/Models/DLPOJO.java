/*
 * Pairs an inning id with a lost_overs value held as a double; both fields are package-private and
 * zero until set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class DLPOJO implements Serializable {
    int  inning_id;
    double lost_overs;

    public int getInning_id() {
        return inning_id;
    }

    public double getLost_overs() {
        return lost_overs;
    }

    public void setInning_id(int inning_id) {
        this.inning_id = inning_id;
    }

    public void setLost_overs(double lost_overs) {
        this.lost_overs = lost_overs;
    }
}
