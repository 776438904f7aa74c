/*
 * Holds one player's entry in a stats list: name, photo, runs and balls, plus an Impact object;
 * the ints default to 0 and the references to null until set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PlayerFieldStatItem implements Serializable {
    String name;
    String photo;
    /**
     * runs and balls are stored separately; any rate built from them must guard against balls
     * being 0.
     */
    int runs;
    int balls;
    Impact impact;

    public int getBalls() {
        return balls;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public Impact getImpact() {
        return impact;
    }

    public void setImpact(Impact impact) {
        this.impact = impact;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }
}
