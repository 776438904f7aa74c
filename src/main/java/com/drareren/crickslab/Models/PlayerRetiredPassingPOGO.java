/*
 * Carries the details of a player's retirement in one Serializable object: a retire type code, the
 * player id, an extra type, whether the ball counts and whether the player may bat again.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PlayerRetiredPassingPOGO implements Serializable {

    private int extraType;
    private int retireTypeCode;
    private boolean countBall;
    private boolean canBatAgain;
    private int playerId;

    /**
     * Parameter order is retireType, playerId, extraType, countBall, canBatAgain, which differs
     * from the field order; the three ints share a type, so swapping them compiles and stores the
     * wrong values without any error.
     */
    public PlayerRetiredPassingPOGO(int retireType, int playerId, int extraType, boolean countBall, boolean canBatAgain) {
        this.retireTypeCode = retireType;
        this.playerId = playerId;
        this.extraType = extraType;
        this.countBall = countBall;
        this.canBatAgain = canBatAgain;
    }

    public int getExtraType() {
        return extraType;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getRetireTypeCode() {
        return retireTypeCode;
    }

    public boolean isCanBatAgain() {
        return canBatAgain;
    }

    public boolean isCountBall() {
        return countBall;
    }

    public void setCanBatAgain(boolean canBatAgain) {
        this.canBatAgain = canBatAgain;
    }

    public void setCountBall(boolean countBall) {
        this.countBall = countBall;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setRetireTypeCode(int retireTypeCode) {
        this.retireTypeCode = retireTypeCode;
    }
}
