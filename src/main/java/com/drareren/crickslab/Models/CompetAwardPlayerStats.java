package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompetAwardPlayerStats implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
     * the class.
     */
    private final static long serialVersionUID = 1631912948839496605L;


    @a_2
    @c_2("locked")
    private List<Unlocked> locked = new ArrayList<>();

    @a_2
    @c_2("unlocked")
    private List<Unlocked> unlocked = new ArrayList<>();


    public List<Unlocked> getLocked() {
        return locked;
    }
    public List<Unlocked> getUnlocked() {
        return unlocked;
    }

    public void setLocked(List<Unlocked> locked) {
        this.locked = locked;
    }

    public void setUnlocked(List<Unlocked> unlocked) {
        this.unlocked = unlocked;
    }
}
