package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extra details of an episode post ("meta"); the player list shows its duration text.
 */
public class EpisodeMeta implements Serializable {

    @Expose
    @SerializedName("duration")
    private String duration;

    public String getDuration() {
        return duration;
    }
}
