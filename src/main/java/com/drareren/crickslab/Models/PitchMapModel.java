/*
 * Holds a BallPositions value, a ballReleaseType string and an end point given as two floats. Each
 * is set and read independently.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PitchMapModel implements Serializable {

    BallPositions ballPositions;
    String ballReleaseType;
    /**
     * endX and endY are private while ballPositions and ballReleaseType are package-private. Both
     * coordinates stay 0 until set, which cannot be told apart from a real 0.
     */
    private float endX;
    private float endY;

    public PitchMapModel() {
    }

    public BallPositions getBallPositions() {
        return ballPositions;
    }

    public String getBallReleaseType() {
        return ballReleaseType;
    }

    public void setBallPositions(BallPositions ballPositions) {
        this.ballPositions = ballPositions;
    }

    public void setBallReleaseType(String ballReleaseType) {
        this.ballReleaseType = ballReleaseType;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }
}
