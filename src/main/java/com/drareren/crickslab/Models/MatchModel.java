package com.drareren.crickslab.Models;

import cj.JsonName;

import java.io.Serializable;

public class MatchModel implements Serializable {


    @JsonName(value = "against")
    public AgainstModel against;
    /**
     * for is a Java keyword and cannot name a field, so the field is forOwnModel and the
     * annotation holds the key text.
     */
    @JsonName(value = "for")
    public ForOwnModel forOwnModel;
    public MatchModel() {
    }
    public AgainstModel getAgainst() {
        return against;
    }
    public ForOwnModel getForOwnModel() {
        return forOwnModel;
    }
    public void setAgainst(AgainstModel against) {
        this.against = against;
    }
    public void setForOwnModel(ForOwnModel forOwnModel) {
        this.forOwnModel = forOwnModel;
    }
}
