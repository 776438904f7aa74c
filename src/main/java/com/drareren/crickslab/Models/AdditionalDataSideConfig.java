package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.io.Serializable;

/**
 * Each c_2 string repeats its field name; renaming a field does not change that string.
 */
public class AdditionalDataSideConfig implements Serializable{

    /**
     * Only this field lacks a_2; the other five fields carry both annotations.
     */
    @c_2("associationConfig")
    private AssociationConfig associationConfig;

    @c_2("homeConfig")
    @a_2
    private HomeConfig homeConfig;

    @c_2("contactDetails")
    @a_2
    private ContactDetails contactDetails;

    @c_2("adsConfig")
    @a_2
    private AdsBanner adsConfig;

    @c_2("promotionBanner")
    @a_2
    private PromoBanner promotionBanner;

    /**
     * matchConfig reuses the HomeConfig type, so it shares one shape with homeConfig.
     */
    @c_2("matchConfig")
    @a_2
    private HomeConfig matchConfig;


    public AssociationConfig getAssociationConfig() {
        return associationConfig;
    }

    public HomeConfig getHomeConfig() {
        return homeConfig;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public AdsBanner getAdsConfig() {
        return adsConfig;
    }

    public HomeConfig getMatchConfig() {
        return matchConfig;
    }

    public void setAssociationConfig(AssociationConfig associationConfig) {
        this.associationConfig = associationConfig;
    }

    public void setHomeConfig(HomeConfig homeConfig) {
        this.homeConfig = homeConfig;
    }

    public void setMatchConfig(HomeConfig matchConfig) {
        this.matchConfig = matchConfig;
    }

    public void setContactDetails(ContactDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setAdsConfig(AdsBanner adsConfig) {
        this.adsConfig = adsConfig;
    }

    public PromoBanner getPromotionBanner() {
        return promotionBanner;
    }

    public void setPromotionBanner(PromoBanner promotionBanner) {
        this.promotionBanner = promotionBanner;
    }
}
