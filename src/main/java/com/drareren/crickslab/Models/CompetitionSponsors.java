/*
 * A sponsor of a competition with its texts, images, link and display order; all values are
 * read-only except admin, which can be set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class CompetitionSponsors implements Serializable {
    private int id;
    private String title;
    private String category;
    private String description;
    private String logo;
    private String banner;
    private String url;
    /**
     * order is an int returned as stored; nothing in this class sorts sponsors by it.
     */
    private int order;
    /**
     * Starts false until setAdmin changes it.
     */
    private boolean admin;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }

    public int getOrder() {
        return order;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
