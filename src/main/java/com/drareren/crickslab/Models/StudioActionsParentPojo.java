/*
 * Describes one group of studio actions: its id, title, grid and custom layout type strings, a
 * visible flag, a MatchAssignment, and a list of StudioActionEventObj trees. The accessors for
 * custom_layout_type use the names getCustomLayoutType and setCustomLayoutType, while the field
 * keeps its underscore spelling.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class StudioActionsParentPojo implements Serializable {
    private String custom_layout_type;
    /**
     * Each element may have its own children, so the full set of actions is this list plus every
     * nested child list.
     */
    private ArrayList<StudioActionEventObj> events;
    private String grid;
    private int id;
    private MatchAssignment matchAssignment;
    private String title;
    /**
     * Defaults to false when never set.
     */
    private boolean visible;

    public String getCustomLayoutType() {
        return custom_layout_type;
    }

    public ArrayList<StudioActionEventObj> getEvents() {
        return events;
    }

    public String getGrid() {
        return grid;
    }

    public int getId() {
        return id;
    }

    public MatchAssignment getMatchAssignment() {
        return matchAssignment;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCustomLayoutType(String custom_layout_type) {
        this.custom_layout_type = custom_layout_type;
    }

    public void setEvents(ArrayList<StudioActionEventObj> events) {
        this.events = events;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchAssignment(MatchAssignment matchAssignment) {
        this.matchAssignment = matchAssignment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
