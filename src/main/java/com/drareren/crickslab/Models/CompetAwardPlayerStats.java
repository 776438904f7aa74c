/*
 * Holds two lists of Unlocked entries, mapped by Gson annotations to JSON keys locked and
 * unlocked.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompetAwardPlayerStats implements Serializable {

    private final static long serialVersionUID = 1631912948839496605L;


    /**
     * Both lists start empty, so a new object yields no null here; setLocked or setUnlocked can
     * still store null.
     */
    @Expose
    @SerializedName("locked")
    private List<Unlocked> locked = new ArrayList<>();

    @Expose
    @SerializedName("unlocked")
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
