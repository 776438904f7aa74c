package com.drareren.crickslab.Models;

import cj.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * rounds holds plain integers rather than Rounds objects, and is null until set.
 */
public class DrawFilterObj implements Serializable {
    @c_2("rounds")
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
