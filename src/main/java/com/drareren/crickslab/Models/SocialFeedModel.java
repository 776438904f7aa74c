/*
 * Serializable model of one social feed post: publish time, type, images, tags, descriptions, SEO
 * meta strings, attached post files, reactions, the posting User and a featured flag. Most members
 * are plain getters and setters. The one exception is an indexed setter that swaps a single
 * reaction inside the existing reactions list. Lists and objects are stored by reference, so
 * changes made through a returned list show up in this model.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialFeedModel implements Serializable {
    private String published_at;
    private String type;
    private String banner;
    /**
     * id is an int and reads 0 until set.
     */
    private int id;
    private String tags;
    private String source_tags;
    private String thumbnail;
    private String shortDescription;
    private String welcomeDescription;
    private String description;
    private String slug;
    private String title;
    private String meta_title;
    private String meta_keywords;
    private String meta_description;
    /**
     * post_files holds SocialPostModel entries and is null until set.
     */
    private ArrayList<SocialPostModel> post_files;
    private ArrayList<SocialFeedReaction> reactions;
    /**
     * SerializedName repeats the field name, so the JSON key user keeps mapping here even if the
     * field is renamed.
     */
    @SerializedName("user")
    private User user;
    private String vendor_id;
    /**
     * sourceTags and source_tags are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String sourceTags;
    /**
     * isFeatured is an int flag rather than a boolean and reads 0 until set.
     */
    private int isFeatured;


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

    public String getMeta_description() {
        return meta_description;
    }

    public String getMeta_keywords() {
        return meta_keywords;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public ArrayList<SocialPostModel> getPost_files() {
        return post_files;
    }

    public String getPublished_at() {
        return published_at;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSlug() {
        return slug;
    }

    public String getSourceTags() {
        return sourceTags;
    }

    public String getSource_tags() {
        return source_tags;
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

    public User getUser() {
        return user;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getWelcomeDescription() {
        return welcomeDescription;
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

    public void setMeta_description(String meta_description) {
        this.meta_description = meta_description;
    }

    public void setMeta_keywords(String meta_keywords) {
        this.meta_keywords = meta_keywords;
    }

    public void setMeta_title(String meta_title) {
        this.meta_title = meta_title;
    }

    public void setPost_files(ArrayList<SocialPostModel> post_files) {
        this.post_files = post_files;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSourceTags(String sourceTags) {
        this.sourceTags = sourceTags;
    }

    public void setSource_tags(String source_tags) {
        this.source_tags = source_tags;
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

    public void setUser(User user) {
        this.user = user;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public void setWelcomeDescription(String welcomeDescription) {
        this.welcomeDescription = welcomeDescription;
    }

    /**
     * The singular name still returns the whole reactions list, the same reference passed to
     * setReactions.
     */
    public ArrayList<SocialFeedReaction> getReaction()
    {
        return reactions;
    }

    public void setReactions(ArrayList<SocialFeedReaction> reactions) {
        this.reactions = reactions;
    }

    /**
     * Replaces the reaction at index in place and keeps the list size. The list must already
     * exist, or a NullPointerException results, and the index must lie in 0..size-1. For a list of
     * 3 reactions, index 2 replaces the last one, while index 3 throws IndexOutOfBoundsException.
     */
    public void setReactions(SocialFeedReaction reaction, int index) {
        reactions.set(index, reaction);
    }

}
