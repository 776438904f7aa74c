/*
 * Holds a selectable flag and a selected string value, false and null until set; the
 * package-private fields can also be written directly by same-package code.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class DynamicFilterConfig implements Serializable {
    boolean selectable;

    public String getSelectedValue() {
        return selectedValue;
    }

    String selectedValue;

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
