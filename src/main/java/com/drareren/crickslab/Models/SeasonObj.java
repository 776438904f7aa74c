/*
 * Season record with no accessors, so its values can be set only through the two constructors.
 */
package com.drareren.crickslab.Models;

public class SeasonObj {
    private String title;
    private String shortTitle;

    private int club_id;
    private String uuid;
    private String start_date;
    private String end_date;
    /**
     * isCurrent is an int rather than a boolean.
     */
    private int isCurrent;

    public SeasonObj(String title, String shortTitle, int club_id, String uuid, String start_date, String end_date, int isCurrent) {
        this.title = title;
        this.shortTitle = shortTitle;
        this.club_id = club_id;
        this.uuid = uuid;
        this.start_date = start_date;
        this.end_date = end_date;
        this.isCurrent = isCurrent;
    }

    /**
     * The short form sets only the two titles. club_id and isCurrent stay 0, and uuid and the
     * dates stay null.
     */
    public SeasonObj(String title, String shortTitle) {
        this.title = title;
        this.shortTitle = shortTitle;
    }
}
