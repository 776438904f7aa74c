/*
 * Summarises prediction points: a list of point entries, a badge, and integer totals for
 * available, earned and spent points, plus an attempt count.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PredictionPointsParent implements Serializable
{
    /**
     * Read from the JSON key "heads". The getter hands back this list itself, so changes a caller
     * makes to it show up in this object.
     */
    @SerializedName("heads")
    ArrayList<PointsHeader> pointsHeaderArrayList;
    PredictBadge badge;
    /**
     * The four totals are primitives, so a missing key leaves them at 0 rather than null. Nothing
     * here ties availablePoints to earned minus spent.
     */
    int availablePoints;
    int attempts;
    int earned;
    int spent;

    public int getAttempts() {
        return attempts;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    public PredictBadge getBadge() {
        return badge;
    }

    public int getEarned() {
        return earned;
    }

    public ArrayList<PointsHeader> getPointsHeaderArrayList() {
        return pointsHeaderArrayList;
    }

    public int getSpent() {
        return spent;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    public void setBadge(PredictBadge badge) {
        this.badge = badge;
    }

    public void setEarned(int earned) {
        this.earned = earned;
    }

    public void setPointsHeaderArrayList(ArrayList<PointsHeader> pointsHeaderArrayList) {
        this.pointsHeaderArrayList = pointsHeaderArrayList;
    }

    public void setSpent(int spent) {
        this.spent = spent;
    }
}
