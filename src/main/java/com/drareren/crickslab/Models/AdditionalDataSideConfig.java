/*
 * Groups six nested config objects, each bound by SerializedName to a JSON key; the class only
 * stores and returns them, and with no constructor every field starts null. Java serialization of
 * an instance also needs every non-null field's runtime type to be Serializable.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each SerializedName string repeats its field name; renaming a field does not change that string.
 */
public class AdditionalDataSideConfig implements Serializable{

    /**
     * Only this field lacks Expose; the other five fields carry both annotations.
     */
    @SerializedName("associationConfig")
    private AssociationConfig associationConfig;

    /**
     * Expose has effect only when Gson is built with excludeFieldsWithoutExposeAnnotation; a
     * default Gson reads and writes all six fields alike.
     */
    @SerializedName("homeConfig")
    @Expose
    private HomeConfig homeConfig;

    @SerializedName("contactDetails")
    @Expose
    private ContactDetails contactDetails;

    @SerializedName("adsConfig")
    @Expose
    private AdsBanner adsConfig;

    @SerializedName("promotionBanner")
    @Expose
    private PromoBanner promotionBanner;

    /**
     * Shares the HomeConfig type with homeConfig, so the matchConfig JSON object is parsed into
     * the same field shape.
     */
    @SerializedName("matchConfig")
    @Expose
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

    /**
     * Returns null unless setPromotionBanner or a deserializer has filled it.
     */
    public PromoBanner getPromotionBanner() {
        return promotionBanner;
    }

    public void setPromotionBanner(PromoBanner promotionBanner) {
        this.promotionBanner = promotionBanner;
    }
}
