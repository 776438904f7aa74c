/*
 * Serializable holder for one selectable entry with a numeric id, a title and a logo string, so it
 * can travel inside a Java-serialized object graph such as a Bundle or Intent extra.
 */
package com.drareren.crickslab.Commentator.Models;

import java.io.Serializable;

public class OverlaysChildObjectItems implements Serializable {
    private int objectId;
    private String title;
    private String logo;
    /**
     * Starts false and changes only through setSelected or deserialization.
     */
    private boolean isSelected;

    public String getLogo() {
        return logo;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
