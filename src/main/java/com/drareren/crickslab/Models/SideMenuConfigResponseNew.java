/*
 * Gson-mapped, Serializable model of a side menu configuration: identity fields, branding images,
 * platform URLs, SEO strings, social links, colours, menus and extra data. Each field is filled
 * from the JSON key named in its SerializedName annotation. Nested values such as platform, menus,
 * colors, social_urls and additional_data are parsed into their own model types. Accessors only
 * read or replace fields; nothing is validated or derived.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SideMenuConfigResponseNew implements Serializable
{

    /**
     * Expose marks the field for a Gson instance built with excludeFieldsWithoutExposeAnnotation.
     * SerializedName gives the JSON key, so snake_case keys such as web_header can fill camelCase
     * fields.
     */
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * platform, menus and colors deserialize into their own model types and stay null when their
     * keys are missing.
     */
    @Expose
    @SerializedName("platform")
    private Platform platform;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("menus")
    private MenusType menus;
    @Expose
    @SerializedName("web_header")
    private String webHeader;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("favicon")
    private String favicon;
    @Expose
    @SerializedName("web_url")
    private String webUrl;
    @Expose
    @SerializedName("ios_url")
    private String iosUrl;
    @Expose
    @SerializedName("android_url")
    private String androidUrl;
    @Expose
    @SerializedName("seo_title")
    private String seoTitle;
    @Expose
    @SerializedName("seo_keywords")
    private String seoKeywords;
    @Expose
    @SerializedName("seo_description")
    private String seoDescription;
    /**
     * ownerId is an int, like id, so a missing owner_id key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("owner_id")
    private int ownerId;
    /**
     * The explicit null matches the default, and the list stays null when social_urls is absent.
     * Callers must check for null before iterating.
     */
    @Expose
    @SerializedName("social_urls")
    private ArrayList<SocialUrl> socialUrls = null;
    @Expose
    @SerializedName("colors")
    private MenuColorsConfig colors;
    /**
     * The JSON key additional_data maps to a field with a different name. Renaming the field keeps
     * parsing working, but changing the annotation string stops the key from being read.
     */
    @Expose
    @SerializedName("additional_data")
    private AdditionalDataSideConfig additionalDataSideConfig;
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across builds while the
     * field layout stays compatible. Because it is static, neither Gson nor Java serialization
     * writes it as data.
     */
    private final static long serialVersionUID = -2048738741232994654L;

    public AdditionalDataSideConfig getAdditionalDataSideConfig() {
        return additionalDataSideConfig;
    }
    public MenuColorsConfig getColors() {
        return colors;
    }
    public MenusType getMenus() {
        return menus;
    }
    public Platform getPlatform() {
        return platform;
    }
    public String getAndroidUrl() {
        return androidUrl;
    }
    public String getDescription() {
        return description;
    }
    public String getFavicon() {
        return favicon;
    }
    public String getIosUrl() {
        return iosUrl;
    }
    public String getLevel() {
        return level;
    }
    public String getLogo() {
        return logo;
    }
    public String getSeoDescription() {
        return seoDescription;
    }
    public String getSeoKeywords() {
        return seoKeywords;
    }
    public String getSeoTitle() {
        return seoTitle;
    }
    public String getSlug() {
        return slug;
    }
    public String getStatus() {
        return status;
    }
    public String getTitle() {
        return title;
    }
    public String getUuid() {
        return uuid;
    }
    public String getWebHeader() {
        return webHeader;
    }
    public String getWebUrl() {
        return webUrl;
    }
    public int getId() {
        return id;
    }
    public int getOwnerId() {
        return ownerId;
    }
    public ArrayList<SocialUrl> getSocialUrls() {
        return socialUrls;
    }
    /**
     * Static accessor for the serialization id; it is not a JSON property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setAdditionalDataSideConfig(AdditionalDataSideConfig additionalDataSideConfig) {
        this.additionalDataSideConfig = additionalDataSideConfig;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setColors(MenuColorsConfig colors) {
        this.colors = colors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMenus(MenusType menus) {
        this.menus = menus;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public void setSeoKeywords(String seoKeywords) {
        this.seoKeywords = seoKeywords;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSocialUrls(ArrayList<SocialUrl> socialUrls) {
        this.socialUrls = socialUrls;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWebHeader(String webHeader) {
        this.webHeader = webHeader;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
