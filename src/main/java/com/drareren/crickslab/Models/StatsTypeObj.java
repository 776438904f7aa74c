/*
 * Wraps a list of type strings. The constructor replaces the initial empty list, so a null
 * argument leaves the field null.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class StatsTypeObj {

    ArrayList<String> types = new ArrayList<>();

    public StatsTypeObj(ArrayList<String> types) {
        this.types = types;
    }

    public ArrayList<String> getArrayList() {
        return types;
    }

    public void setArrayList(ArrayList<String> types) {
        this.types = types;
    }
}
