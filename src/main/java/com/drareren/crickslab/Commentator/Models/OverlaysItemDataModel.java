/*
 * Plain holder of a feed overlay's text and images: title, description and handler can be read and
 * written, logo, type and status can only be written, and picture can only be read.
 */
package com.drareren.crickslab.Commentator.Models;

import java.io.Serializable;

/**
 * Content of a feed overlay (a social post or a custom message): sent when one is created and
 * returned as stored.
 */
public class OverlaysItemDataModel implements Serializable {
    private String title;
    private String description;
    private String handler;
    private String logo;
    private String picture;
    /**
     * type and status are free strings with no check on their values; unset, they stay null, as do
     * all other fields here.
     */
    private String type;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPicture() {
        return picture;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
