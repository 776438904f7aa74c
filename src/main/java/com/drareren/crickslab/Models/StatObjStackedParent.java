/*
 * Serializable labelled stacked series made of a label string and a list of KeyValueStakedPOJO
 * entries, stored and returned by reference through plain accessors.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class StatObjStackedParent implements Serializable {
    ArrayList<KeyValueStakedPOJO>data;
    String label;

    public ArrayList<KeyValueStakedPOJO> getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public void setData(ArrayList<KeyValueStakedPOJO> data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
