package com.drareren.crickslab.Commentator.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The choices under an overlay (e.g. the players of a player card), shown in a picker popup.
 */
public class OverlaysChildObject implements Serializable {
    private String title;
    private ArrayList<OverlaysChildObjectItems> items;

    public String getTitle() {
        return title;
    }

    public ArrayList<OverlaysChildObjectItems> getItems() {
        return items;
    }
}
