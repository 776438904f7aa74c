/*
 * Serializable snippet model carrying thumbnails, channel and chat ids, timing strings, title and
 * description, each behind a plain getter and setter. It has no constructor defaults, unlike
 * Snippet, so a missing title stays null.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class SnippetRes implements Serializable {

    private ThumbnailsYT thumbnails;

    private String channelId;
    private String description;
    /**
     * isDefaultBroadcast is held as a String, not a boolean, so callers compare text rather than
     * test a flag.
     */
    private String isDefaultBroadcast;
    private String liveChatId;
    /**
     * publishedAt and scheduledStartTime are raw strings; nothing here parses them or checks them
     * as dates.
     */
    private String publishedAt;
    private String scheduledStartTime;
    private String title;

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public String getIsDefaultBroadcast() {
        return isDefaultBroadcast;
    }

    public String getLiveChatId() {
        return liveChatId;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public String getTitle() {
        return title;
    }

    public ThumbnailsYT getThumbnails() {
        return thumbnails;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsDefaultBroadcast(String isDefaultBroadcast) {
        this.isDefaultBroadcast = isDefaultBroadcast;
    }

    public void setLiveChatId(String liveChatId) {
        this.liveChatId = liveChatId;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnails(ThumbnailsYT thumbnails) {
        this.thumbnails = thumbnails;
    }
}
