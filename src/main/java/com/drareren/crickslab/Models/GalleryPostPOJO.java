package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryPostPOJO implements Serializable {

    @a_2
    @c_2("contest_id")
    private Integer contestId;

    @a_2
    @c_2("type")
    private String type = null;

    @a_2
    @c_2("types")
    private ArrayList<String> types = null;

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("tags")
    private String tags;

    /**
     * contestId stays null unless postId is positive. 0 or a negative id leaves it unset.
     */
    public GalleryPostPOJO(String type, int postId) {
        this.type = type;
        if (postId > 0) {
            this.contestId = postId;
        }
    }

    /**
     * Sets types, not type. type, title and tags are each set by only some constructors.
     */
    public GalleryPostPOJO(ArrayList<String> types, String title, String tags) {
        this.types = types;
        this.title = title;
        this.tags = tags;
    }

    public GalleryPostPOJO(String type) {
        this.type = type;
    }
}
