package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so HomeFeedGalleryModel and Meta must be Serializable too, or writing a populated
 * instance fails.
 */
public class GalleryParentResponseModel implements Serializable {
    @a_2
    @c_2("data")
    private ArrayList<HomeFeedGalleryModel> homeFeedGalleryModels;
    @a_2
    @c_2("meta")
    private Meta meta;

    public ArrayList<HomeFeedGalleryModel> getHomeFeedGalleryModels() {
        return homeFeedGalleryModels;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setHomeFeedGalleryModels(ArrayList<HomeFeedGalleryModel> homeFeedGalleryModels) {
        this.homeFeedGalleryModels = homeFeedGalleryModels;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
