package com.drareren.crickslab.Admin.Models;

import cj.a_2;
import cj.c_2;

import com.drareren.crickslab.Models.MenuNavigationConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain holder with no logic. Every getter returns the field itself and every setter overwrites
 * it, so lists handed out here are shared, not copied. Java serialization of an instance needs
 * navConfig, when not null, to be of a Serializable type.
 */
public class FeaturedSponsorsModel implements Serializable {

    @a_2
    @c_2("banner")
    private String banner;
    @a_2
    @c_2("description")
    private String description;


    @a_2
    @c_2("shortDescription")
    private String shortDescription;

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    @a_2
    @c_2("id")
    private int id;

    /**
     * Holds items of this same class, so entries can nest further. It stays null until set, so
     * callers check for null before iterating.
     */
    @a_2
    @c_2("post_files")
    private java.util.ArrayList<FeaturedSponsorsModel> postFiles = null;

    @a_2
    @c_2("published_at")
    private String published_at;
    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("thumbnail")
    private String thumbnail;
    @a_2
    @c_2("type")
    private String type;
    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("meta_keywords")
    private String metaKeywords;

    @a_2
    @c_2("meta_description")
    private String metaDescription;

    @a_2
    @c_2("tags")
    private String tags;
    @a_2
    @c_2("source_tags")
    private String source_tags;

    @a_2
    @c_2("logo")
    private String logo;

    @a_2
    @c_2("path")
    private String path;

    /**
     * Also a primitive int, so an unset flag reads as 0. HomeFeedGalleryModel keeps the same key
     * as a nullable Integer.
     */
    @a_2
    @c_2("isFeatured")
    private int isFeatured;

    @a_2
    @c_2("route_config")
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
