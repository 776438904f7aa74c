/*
 * Bundles the data for creating a sponsor: title, description, competition id, category, link,
 * sort position, and logo and banner media models. The constructor sets every field, any of them
 * can be replaced later through a setter, and nothing is validated.
 */
package com.drareren.crickslab.Models;

public class CreateSponsorObject {
    /**
     * order is the sixth parameter but is assigned last; each line writes a different field, so
     * the order of assignment has no effect.
     */
    public CreateSponsorObject(String title, String description, int competition_id, String category, String url, int order, MediaResponseModel logo, MediaResponseModel banner) {
        this.title = title;
        this.description = description;
        this.competition_id = competition_id;
        this.category = category;
        this.url = url;
        this.logo = logo;
        this.banner = banner;
        this.order = order;
    }

    private  String title;
    private  String description;
    private  int competition_id;
    private  String category;
    private  String url;
    private  int order;
    private MediaResponseModel logo;

    public MediaResponseModel getBanner() {
        return banner;
    }

    public String getCategory() {
        return category;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public String getDescription() {
        return description;
    }

    public MediaResponseModel getLogo() {
        return logo;
    }

    /**
     * Reads and writes the field order under the name SortOrder; any code that maps by field name
     * sees order, not sortOrder.
     */
    public int getSortOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBanner(MediaResponseModel banner) {
        this.banner = banner;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(MediaResponseModel logo) {
        this.logo = logo;
    }

    public void setSortOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private MediaResponseModel banner;
}
