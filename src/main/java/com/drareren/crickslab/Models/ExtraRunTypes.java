/*
 * Holds one scoring-rule type with a selection flag; id, title, code and category are read-only.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** An extra, wicket or penalty type of the scoring rules. */
public class ExtraRunTypes implements Serializable {
    private int id;
    private String title;
    private String code;
    private String category;
    /**
     * wicketTypeId can be set but has no getter in this class.
     */
    private int wicketTypeId;
    /**
     * Selection flag, false until setSelected changes it.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setWicketTypeId(int wicketTypeId) {
        this.wicketTypeId = wicketTypeId;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
