package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** A filter offered for a list: the field it filters and the values to pick from. */
public class FilterItem implements Serializable {
    private String field;
    private String label;
    private String title;
    private ArrayList<KeyValuePOJO> values;

    public String getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<KeyValuePOJO> getValues() {
        return values;
    }
}
