/*
 * Pairs a draw id with its list of Rounds objects.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.Rounds;

import java.io.Serializable;
import java.util.ArrayList;

public class Draw implements Serializable {

    /**
     * The annotation fixes the JSON key at rounds, so renaming the field keeps the mapping.
     */
    @SerializedName("rounds")
    private ArrayList<Rounds> rounds;
    private int id;

    public int getId() {
        return id;
    }

    public ArrayList<Rounds> getRounds() {
        return rounds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRounds(ArrayList<Rounds> rounds) {
        this.rounds = rounds;
    }
}
