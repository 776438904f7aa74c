/*
 * Identifies an entity three ways (numeric id, uuid and slug), with its name, photo, an int value
 * and a Summary, all read-only.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A leaderboard entry: a player or team with its stat value. */
public class StatsEntityLinkDetails implements Serializable {
    private int id;
    private String uuid;
    private String slug;
    private String name;
    private String photo;
    /**
     * An int, so a fractional stat such as an average cannot be held here.
     */
    private int value;
    private Summary summary;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getValue() {
        return value;
    }

    public Summary getSummary() {
        return summary;
    }
}
