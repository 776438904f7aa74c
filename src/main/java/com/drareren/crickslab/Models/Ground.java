/*
 * A ground's id, titles and location, plus a selection flag and an action string; location, the
 * flag and action can be set from outside.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A ground. */
public class Ground implements Serializable {
    private int id;
    private String title;
    private String subTitle;
    private String location;
    /**
     * Selection flag, false until setSelected changes it.
     */
    private boolean isSelected;
    /**
     * action is a free string with no check on its values; it starts null.
     */
    private String action;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLocation() {
        return location;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getAction() {
        return action;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
