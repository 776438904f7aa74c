/*
 * Pairs an id with a list of rounds held as Integers, unlike Draw, which holds full Rounds
 * objects.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawFilterObj implements Serializable {
    /**
     * Fixes the JSON key at rounds; a null element unboxed to int throws NullPointerException.
     */
    @SerializedName("rounds")
    private ArrayList<Integer> rounds;

    private int id;

    public int getId() {
        return id;
    }

    public ArrayList<Integer> getRounds() {
        return rounds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRounds(ArrayList<Integer> rounds) {
        this.rounds = rounds;
    }
}
