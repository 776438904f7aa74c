/*
 * Pairs a list of HomeFeedGalleryModel items, read from the JSON key data, with a Meta object read
 * from the key meta. The accessor names differ from the JSON keys.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryParentResponseModel implements Serializable {
    @Expose
    @SerializedName("data")
    private ArrayList<HomeFeedGalleryModel> homeFeedGalleryModels;
    @Expose
    @SerializedName("meta")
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
