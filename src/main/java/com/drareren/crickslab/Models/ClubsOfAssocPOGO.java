/*
 * Bundles five search parameters as strings: search type, country id, region id, keywords and
 * type. All five are given to the one constructor, and each can be changed later through its
 * setter. There is no no-argument constructor, so every instance starts from those five arguments.
 */
package com.drareren.crickslab.Models;

public class ClubsOfAssocPOGO {

    String search_type;
    String country_id;
    String region_id;
    String keywords;
    String type;

    /**
     * All five parameters are Strings, so argument order matters: swapping country_id and
     * region_id still compiles but stores each in the other's field.
     */
    public ClubsOfAssocPOGO(String search_type, String country_id, String region_id, String keywords, String type) {
        this.search_type = search_type;
        this.country_id = country_id;
        this.region_id = region_id;
        this.keywords = keywords;
        this.type = type;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getSearch_type() {
        return search_type;
    }

    public String getType() {
        return type;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
