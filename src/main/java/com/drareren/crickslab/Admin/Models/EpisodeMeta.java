package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extra details of an episode post ("meta"); the player list shows its duration text, and
 * a share link is built on its url.
 */
public class EpisodeMeta implements Serializable {

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("url")
    private String url;

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
