package com.drareren.crickslab.Commentator.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One overlay group of a match (one tab of the overlay controller): its overlays, how they are laid
 * out ("Circle" or a feed) and whether the user may add to it (manageable 1).
 */
public class OverlaysGroupsModel implements Serializable {
    private int id;
    private String title;
    private String layoutType;
    private int manageable;
    private ArrayList<OverlaysItemModel> overlays;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getManageable() {
        return manageable;
    }

    public ArrayList<OverlaysItemModel> getOverlays() {
        return overlays;
    }
}
