/*
 * Holds two booleans, banner and interstitial, bound to JSON through Gson annotations; the class
 * stores them and applies no logic to them.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Both flags are false unless set; each SerializedName string matches its field name.
 */
public class AdsBanner {

    /**
     * With no declared constructor, Gson creates instances through the implicit one and leaves any
     * key absent from the JSON at its default.
     */
    @SerializedName("banner")
    @Expose
    private boolean banner;

    @SerializedName("interstitial")
    @Expose
    private boolean interstitial;

    public boolean isBanner() {
        return banner;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }
}
