/*
 * Holds one leader record: identity and display strings plus a Summary that groups a list of
 * batting entries and a list of bowling entries. Accessors only read and overwrite fields, and the
 * summary and its two lists are null until set.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class TeamLeaders {

    private int id;
    private String uuid;
    private String name;
    private String photo;
    private String slug;
    /**
     * Null until setSummary is called, so check it before reading either list.
     */
    private Summary summary;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSlug() {
        return slug;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * Static, so it can be built without a TeamLeaders instance.
     */
    public static class Summary {
        private List<BattingSummary> battingSummary;
        private List<BowlingSummary> bowlingSummary;

        public List<BattingSummary> getBattingSummary() {
            return battingSummary;
        }

        public List<BowlingSummary> getBowlingSummary() {
            return bowlingSummary;
        }

        /**
         * Stores the caller's list reference, not a copy.
         */
        public void setBattingSummary(List<BattingSummary> battingSummary) {
            this.battingSummary = battingSummary;
        }

        public void setBowlingSummary(List<BowlingSummary> bowlingSummary) {
            this.bowlingSummary = bowlingSummary;
        }


    }
}
