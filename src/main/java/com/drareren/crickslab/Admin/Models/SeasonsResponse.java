/*
 * Data holder for a season or competition round; most values are read-only, while id, title and
 * selected can also be set from outside.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/** A club season or competition round. */
public class SeasonsResponse implements Serializable {
    private int id;
    private String uuid;
    private String slug;
    private String title;
    private String shortTitle;
    private String season;
    /**
     * The dates are strings returned as stored, with no parsing or check that start comes before
     * end.
     */
    private String start_date;
    private String end_date;
    /**
     * status and isCurrent are plain ints handed out as stored; unset, both read as 0.
     */
    private int status;
    private int isCurrent;
    /**
     * Selection flag, unlike the other values not part of the season itself; it starts false until
     * setSelected changes it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSeason() {
        return season;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getStatus() {
        return status;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
