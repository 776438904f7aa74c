/*
 * Holds team search criteria whose optional fields stay null unless given a meaningful value.
 * country_id and type_id are kept only when positive, and location only when non-empty. The int
 * getters turn a null field back into 0, and getLocation turns null into an empty string. Callers
 * therefore see 0 or empty for absent criteria, while the object itself keeps them unset.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.Cities;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterTeamObject implements Serializable{

    private String name;
    private String keywords;
    private String role;
    private String location;
    private String search_type;
    /**
     * Boxed Integers, so an unset criterion stays null instead of becoming 0.
     */
    private Integer club_id;
    private Integer type_id;
    private Integer country_id;
    private ArrayList<Cities> cities;


    public FilterTeamObject(String name, int country_id, ArrayList<Cities> cities, String location, String search_type, String keywords) {
        this.name = name;
        // A country id of 0 or less leaves the field null; for example, passing 0 keeps country_id
        // null, and getCountry_id then returns 0.
        if(country_id>0){
            this.country_id = country_id;
        }
        this.cities = cities;
        // A null or empty location is treated as absent and leaves the field null.
        if(location!=null && !location.isEmpty()) {
            this.location = location;
        }
        this.search_type = search_type;
        this.keywords = keywords;
    }
    public FilterTeamObject(String name, int country_id, ArrayList<Cities> cities, String location, String search_type, String keywords,int type_id) {
        this.name = name;
        if(country_id>0){
            this.country_id = country_id;
        }
        this.cities = cities;
        if(location!=null && !location.isEmpty()) {
            this.location = location;
        }
        this.search_type = search_type;
        this.keywords = keywords;
        // A type_id of 0 or less is dropped in the same way as country_id.
        if (type_id>0)
            this.type_id=type_id;
    }

    /**
     * Keyword-only search; every other field stays null.
     */
    public FilterTeamObject(String search_type, String keywords) {

        this.search_type = search_type;
        this.keywords = keywords;
    }
    public FilterTeamObject(){

    }

    public ArrayList<Cities> getCities() {
        return cities;
    }

    public int getClub_id() {
        // Unboxing a null Integer would throw, so null is mapped to 0 first.
        if (club_id==null)
            return 0;
        return club_id;
    }

    public int getCountry_id() {
        if (country_id==null)
            return 0;
        return country_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLocation() {
        // An absent location reads as an empty string, never null.
        if (location==null){
            return "";
        }
        return location;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getSearch_type() {
        return search_type;
    }

    public int getType_id() {
        if (type_id==null)
            return 0;
        return type_id;
    }

    public void setCities(ArrayList<Cities> cities) {
    }

    public void setClub_id(Integer club_id) {
        // A null argument throws when unboxed for this comparison. A value of 0 or below is
        // ignored and leaves the previous value in place.
        if (club_id>0)
        this.club_id = club_id;
    }

    public void setCountry_id(Integer country_id) {
        if (country_id>0){
            this.country_id = country_id;
        }
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLocation(String location) {
        // Null or empty input leaves the earlier location unchanged rather than clearing it.
        if(location!=null && !location.isEmpty()) {
            this.location = location;
        }
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setType_id(Integer type_id) {
        // Same rule as setClub_id: null throws on unboxing, and values of 0 or below keep the
        // previous value.
        if (type_id>0)
        this.type_id = type_id;
    }
}
