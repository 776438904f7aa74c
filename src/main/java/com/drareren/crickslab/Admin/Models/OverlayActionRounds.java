package com.drareren.crickslab.Admin.Models;

/**
 * The round part of a studio action's draw ("rounds": {id}), for the point-table overlay.
 */
public class OverlayActionRounds {
    private Integer id = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
