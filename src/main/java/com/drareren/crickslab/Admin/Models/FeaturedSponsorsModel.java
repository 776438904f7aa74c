/*
 * Carries one featured post or sponsor entry decoded from JSON by Gson, with each field bound to
 * its JSON key through @SerializedName and reached only through plain getters and setters.
 * HomeFeedRes keeps two lists of this type, under featuredPosts and featuredSponsors, so both
 * sections share this shape. Entries can nest, since postFiles holds further instances of the same
 * class, each with its own postFiles. Nothing here checks or converts values: strings such as
 * published_at and status stay exactly as received.
 */
package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Models.MenuNavigationConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets a whole entry, nested postFiles included, pass through Java serialization;
 * that succeeds only if navConfig is null or its MenuNavigationConfig is itself serializable.
 */
public class FeaturedSponsorsModel implements Serializable {

    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("description")
    private String description;


    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;

    /**
     * A primitive int, so a response without an id key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Nested entries of the same type, left null when the key is absent, so callers must check
     * before iterating. getPostFiles returns this same list, so changes made through it change
     * this entry.
     */
    @Expose
    @SerializedName("post_files")
    private java.util.ArrayList<FeaturedSponsorsModel> postFiles = null;

    @Expose
    @SerializedName("published_at")
    private String published_at;
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("meta_keywords")
    private String metaKeywords;

    @Expose
    @SerializedName("meta_description")
    private String metaDescription;

    @Expose
    @SerializedName("tags")
    private String tags;
    @Expose
    @SerializedName("source_tags")
    private String source_tags;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("path")
    private String path;

    /**
     * Also a primitive int, so an absent key reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    @Expose
    @SerializedName("isFeatured")
    private int isFeatured;

    /**
     * The JSON key route_config differs from the field name, and only this annotation links the
     * two.
     */
    @Expose
    @SerializedName("route_config")
    private MenuNavigationConfig navConfig;

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public String getLogo() {
        return logo;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public MenuNavigationConfig getNavConfig() {
        return navConfig;
    }

    public String getPath() {
        return path;
    }

    public java.util.ArrayList<FeaturedSponsorsModel> getPostFiles() {
        return postFiles;
    }

    public String getPublished_at() {
        return published_at;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSource_tags() {
        return source_tags;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public void setNavConfig(MenuNavigationConfig navConfig) {
        this.navConfig = navConfig;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPostFiles(java.util.ArrayList<FeaturedSponsorsModel> postFiles) {
        this.postFiles = postFiles;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSource_tags(String source_tags) {
        this.source_tags = source_tags;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
