/*
 * Holds two rule values, countBall and catchDropped, as strings that the only constructor sets
 * together.
 */
package com.drareren.crickslab.Models;

public class AdditionalRules {

    String countBall, catchDropped;

    public AdditionalRules(String countBall, String catchDropped) {
        this.countBall = countBall;
        this.catchDropped = catchDropped;
    }

    public String getCatchDropped() {
        return catchDropped;
    }

    /**
     * Returns countBall as a String even though the name carries an is prefix; setCountBall is its
     * matching setter.
     */
    public String isCountBall() {
        return countBall;
    }

    public void setCatchDropped(String catchDropped) {
        this.catchDropped = catchDropped;
    }

    public void setCountBall(String countBall) {
        this.countBall = countBall;
    }
}
