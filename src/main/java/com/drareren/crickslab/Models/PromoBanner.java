package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "promotionBanner" object of the side-menu config: the banner image URL.
 */
public class PromoBanner implements Serializable {

    @SerializedName("banner")
    @Expose
    private String banner;

    public String getBanner() {
        return banner;
    }
}
