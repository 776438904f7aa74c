/*
 * Builds a payload in one of three shapes: a single type with an optional contest id, a types list
 * with a title and tags, or a type alone. The class has no accessors, so its fields are reached
 * only by reflection, for example by Gson.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryPostPOJO implements Serializable {

    @Expose
    @SerializedName("contest_id")
    private Integer contestId;

    @Expose
    @SerializedName("type")
    private String type = null;

    @Expose
    @SerializedName("types")
    private ArrayList<String> types = null;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("tags")
    private String tags;

    public GalleryPostPOJO(String type, int postId) {
        this.type = type;
        // Only a positive postId is stored. For 0 or a negative value, contestId stays null, and
        // by default Gson leaves null fields out of its output.
        if (postId > 0) {
            this.contestId = postId;
        }
    }

    public GalleryPostPOJO(ArrayList<String> types, String title, String tags) {
        this.types = types;
        this.title = title;
        this.tags = tags;
    }

    public GalleryPostPOJO(String type) {
        this.type = type;
    }
}
