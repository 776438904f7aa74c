/*
 * Pairs a name and a photo string with a list of ChancesMisField entries. getChances returns the
 * stored list itself, so changes made through that list change this object.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class FieldDetItem implements Serializable {
    /**
     * Stays null until setChances runs, because no list is created here.
     */
    ArrayList<ChancesMisField> chances;
    String name;
    String photo;

    public ArrayList<ChancesMisField> getChances() {
        return chances;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setChances(ArrayList<ChancesMisField> chances) {
        this.chances = chances;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
