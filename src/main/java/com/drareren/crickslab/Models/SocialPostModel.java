package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One file of a social feed post ("post_files"): an image or a video, with its caption and times.
 */
public class SocialPostModel implements Serializable {
    private String title;
    private String type;
    private String path;
    private String thumbnail;
    private String created_at;
    private String updated_at;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
