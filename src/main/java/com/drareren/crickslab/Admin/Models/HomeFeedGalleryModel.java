/*
 * Describes one home-feed item decoded from JSON by Gson. HomeFeedRes uses this single shape for
 * its featuredEpisodes, featuredGalleries and featuredContest lists, so an item fills only the
 * keys its section sends, and the rest stay null, false or 0. Fields cover content strings, nested
 * postFiles, date strings, contest flags, quiz questions and episode meta. Two values, is_expired
 * and playing, carry no @Expose. Every accessor simply reads or writes its field, with no checks.
 */
package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Models.MenuNavigationConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an item fails if a non-null navConfig, episodeMeta, quiz entry or Object
 * meta value is not itself serializable.
 */
public class HomeFeedGalleryModel implements Serializable {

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
     * A boxed Integer, like isFeatured, contestId, isDeclared, isresultAnnounced and visitVount. A
     * missing key leaves null, and unboxing the getter's result into an int then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Nested items of the same type, null when the key is absent. getPostFiles returns this list
     * itself, not a copy.
     */
    @Expose
    @SerializedName("post_files")
    private java.util.ArrayList<HomeFeedGalleryModel> postFiles = null;

    @Expose
    @SerializedName("published_at")
    private String publishedAt;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Declared as Object so any JSON value fits, as with metaDescription and metaTitle. Gson then
     * produces a String, Double, Boolean, list, map or null depending on what arrives, so callers
     * must check the type before using it.
     */
    @Expose
    @SerializedName("meta_keywords")
    private Object metaKeywords;

    @Expose
    @SerializedName("meta_description")
    private Object metaDescription;

    @Expose
    @SerializedName("meta_title")
    private Object metaTitle;

    @Expose
    @SerializedName("tags")
    private String tags;



    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("isFeatured")
    private Integer isFeatured;

    @Expose
    @SerializedName("route_config")
    private MenuNavigationConfig navConfig;



    @Expose
    @SerializedName("meta")
    private EpisodeMeta episodeMeta;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("end_at")
    private String endAt;
    @Expose
    @SerializedName("start_at")
    private String startAt;

    /**
     * Returns the primitive is_participated flag, so an absent key reads as false.
     */
    public boolean getIsParticipated() {
        return isParticipated;
    }

    @Expose
    @SerializedName("is_participated")
    private boolean isParticipated;

    private int is_expired;
    public int getIs_expired() {
        return is_expired;
    }
    @Expose
    @SerializedName("contest_id")
    private Integer contestId;

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    @Expose
    @SerializedName("result_date")
    private String resultDate;

    @Expose
    @SerializedName("is_declared")
    private Integer isDeclared;


    /**
     * The key result_announced differs from the field name, and only this annotation string links
     * them.
     */
    @Expose
    @SerializedName("result_announced")
    private Integer isresultAnnounced;

    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    @Expose
    @SerializedName("visit_count")
    private Integer visitVount;


    /**
     * Filled from the key questions and left null when that key is absent.
     */
    @Expose
    @SerializedName("questions")
    private ArrayList<QuizObj> quizQuestions;

    public ArrayList<QuizObj> getQuizQuestions() {
        return quizQuestions;
    }

    public void setQuizQuestions(ArrayList<QuizObj> quizQuestions) {
        this.quizQuestions = quizQuestions;
    }

    private boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getEndAt() {
        return endAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public Integer getContestId() {
        return contestId;
    }

    public Integer getIsDeclared() {
        return isDeclared;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setContestId(Integer contestId) {
        this.contestId = contestId;
    }

    public void setIsDeclared(Integer isDeclared) {
        this.isDeclared = isDeclared;
    }

    public Object getMetaDescription() {
        return metaDescription;
    }

    public Object getMetaKeywords() {
        return metaKeywords;
    }

    public Object getMetaTitle() {
        return metaTitle;
    }

    public String getBanner() {
        return banner;
    }
    public EpisodeMeta getEpisodeMeta() {
        return episodeMeta;
    }

    public void setEpisodeMeta(EpisodeMeta episodeMeta) {
        this.episodeMeta = episodeMeta;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsresultAnnounced() {
        return isresultAnnounced;
    }

    public MenuNavigationConfig getNavConfig() {
        return navConfig;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<HomeFeedGalleryModel> getPostFiles() {
        return postFiles;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Integer getVisitVount() {
        return visitVount;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    /**
     * Assigns without this. because the parameter name participated does not shadow the field.
     */
    public void setIsParticipated(boolean participated) {
        isParticipated = participated;
    }

    public void setIsresultAnnounced(Integer isresultAnnounced) {
        this.isresultAnnounced = isresultAnnounced;
    }

    public void setMetaDescription(Object metaDescription) {
        this.metaDescription = metaDescription;
    }

    public void setMetaKeywords(Object metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public void setMetaTitle(Object metaTitle) {
        this.metaTitle = metaTitle;
    }

    public void setNavConfig(MenuNavigationConfig navConfig) {
        this.navConfig = navConfig;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPostFiles(ArrayList<HomeFeedGalleryModel> postFiles) {
        this.postFiles = postFiles;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisitVount(Integer visitVount) {
        this.visitVount = visitVount;
    }
}
