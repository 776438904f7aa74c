/*
 * Pairs an AgainstModel with a ForOwnModel, each reachable through a public field or its getter
 * and setter, with Gson's @SerializedName fixing the keys as "against" and "for".
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchModel implements Serializable {


    @SerializedName(value = "against")
    public AgainstModel against;
    /**
     * for is a Java keyword and cannot name a field, so this annotation maps that key onto
     * forOwnModel.
     */
    @SerializedName(value = "for")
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
