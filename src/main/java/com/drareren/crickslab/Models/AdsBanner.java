package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

/**
 * Both flags are false unless set; each c_2 string matches its field name.
 */
public class AdsBanner {

    @c_2("banner")
    @a_2
    private boolean banner;

    @c_2("interstitial")
    @a_2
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
