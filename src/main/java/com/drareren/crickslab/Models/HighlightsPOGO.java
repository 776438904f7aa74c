/*
 * Holds match id, draw, inning, tags and permissions as strings, set only through the constructor;
 * no getters or setters exist.
 */
package com.drareren.crickslab.Models;

public class HighlightsPOGO {
    private String match_id;
    private String draw;
    private String inning;
    private String tags;
    private String permissions;

    public HighlightsPOGO(String match_id, String draw, String inning, String tags, String permissions) {
        this.match_id = match_id;
        this.draw = draw;
        this.inning = inning;
        this.tags = tags;
        this.permissions = permissions;
    }
}
