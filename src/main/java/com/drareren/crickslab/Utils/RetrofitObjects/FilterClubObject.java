/*
 * Holds search criteria for clubs: keywords, type, radius, region, official flag, search type and
 * an optional location. It implements Serializable, so Java serialization writes all of these
 * fields. That succeeds with a location set only if LocationPOJO is itself serializable.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Admin.Models.LocationPOJO;

import java.io.Serializable;

public class FilterClubObject implements Serializable{

    private String keywords, type;
    /**
     * radius is a long, while setRadius takes an int that widens into it without loss.
     */
    private long radius;
    private int region_id, official;
    private String search_type;
    /**
     * No getter or setter touches location, so only the second constructor can set it.
     */
    private LocationPOJO location;


    /**
     * Leaves location null.
     */
    public FilterClubObject(String keywords, long radius,int i,String type, int region_id,int official,String search_type) {

        this.keywords = keywords;
        this.radius = radius;
        this.type = type;
        this.region_id = region_id;
        this.official = official;
        this.search_type = search_type;
    }
    /**
     * Same assignments as the other constructor, plus location.
     */
    public FilterClubObject(String keywords, long radius,int i,String type, int region_id,int official,String search_type,LocationPOJO location) {

        this.keywords = keywords;
        this.radius = radius;
        this.type = type;
        this.region_id = region_id;
        this.official = official;
        this.search_type = search_type;
        this.location = location;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getOfficial() {
        return official;
    }

    public long getRadius() {
        return radius;
    }

    public int getRegion_id() {
        return region_id;
    }

    public String getSearch_type() {
        return search_type;
    }

    public String getType() {
        return type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    /**
     * The int argument widens to the long field, so a radius above Integer.MAX_VALUE can only come
     * through a constructor.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
