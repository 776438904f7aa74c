/*
 * Describes one media item as flat fields: Strings for ids, paths, URLs, text, flags and
 * timestamps, a nested VideoRanking, a Boolean featured flag, and int visit and version counters.
 * Every getter returns its field unchanged and every setter stores its argument, with no parsing,
 * defaults or checks, so any value arrives exactly as it was set. Several fields that read like
 * flags or numbers, such as isAproved, isDeleted and size, are Strings, so callers must compare
 * their text themselves. The class implements Serializable, so an instance can be passed between
 * screens in Intent extras.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class VideosModel implements Serializable {
    /**
     * All of these Strings start as null; the names are used as they stand by the accessors below.
     */
    String appId, created_at, description, ground, isAproved, isDeleted, location, mediaType, muuid, path, size, slug, source, status, tags, thumbnail, title, updated_at, uploadedBy, videoUrl;
    VideoRanking ranking;
    /**
     * A Boolean object rather than a boolean, so it can be null when unset; unboxing it straight
     * into a boolean would then throw a NullPointerException.
     */
    Boolean isFeatured;
    /**
     * Both ints default to 0 when never set.
     */
    int visitCount, __v;
    String _id;

    public String getAppId() {
        return this.appId;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Reads isFeatured; the accessor pair is named getFeatured and setFeatured, not after the
     * field.
     */
    public Boolean getFeatured() {
        return this.isFeatured;
    }

    public String getGround() {
        return this.ground;
    }

    /**
     * Returns the stored text unchanged; callers compare it as a String, not as a boolean.
     */
    public String getIsAproved() {
        return this.isAproved;
    }

    public String getIsDeleted() {
        return this.isDeleted;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getMuuid() {
        return this.muuid;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Returns null when no ranking was set, so read its counters only after a null check.
     */
    public VideoRanking getRanking() {
        return this.ranking;
    }

    /**
     * Size is kept as text, so any arithmetic on it needs parsing by the caller.
     */
    public String getSize() {
        return this.size;
    }

    public String getSlug() {
        return this.slug;
    }

    public String getSource() {
        return this.source;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTags() {
        return this.tags;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public String getUploadedBy() {
        return this.uploadedBy;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Returns 0 both when the count is zero and when it was never set.
     */
    public int getVisitCount() {
        return this.visitCount;
    }

    public int get__v() {
        return this.__v;
    }

    public String get_id() {
        return this._id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Passing null here makes getFeatured return null again.
     */
    public void setFeatured(Boolean featured) {
        this.isFeatured = featured;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public void setIsAproved(String isAproved) {
        this.isAproved = isAproved;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRanking(VideoRanking ranking) {
        this.ranking = ranking;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSource(String source) {
        this.source = source;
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

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
