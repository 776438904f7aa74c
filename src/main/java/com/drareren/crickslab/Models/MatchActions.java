/*
 * Holds an action's id, title, type and detail-required value, plus a selection flag that is the
 * only field callers can change.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A match break or end action. */
public class MatchActions implements Serializable {
    private int id;
    private String title;
    private String type;
    /**
     * An int, not a boolean; the class only stores and returns it.
     */
    private int detailRequired;
    /**
     * Changes only through setSelected.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getDetailRequired() {
        return detailRequired;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
