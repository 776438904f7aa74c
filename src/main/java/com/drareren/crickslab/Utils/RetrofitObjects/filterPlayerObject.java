/*
 * Holds player search filters: name, country, cities, phone number, date of birth, batting and
 * bowling types and a search type, all set by one constructor. Because the class is Serializable,
 * writing an instance also writes the cities list. Each Cities element must then itself be
 * Serializable, or the write fails with NotSerializableException.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.Cities;

import java.io.Serializable;
import java.util.ArrayList;

public class filterPlayerObject implements Serializable {
    private String name;
    private int country_id;
    private String search_type;
    private String phone_number;
    /**
     * Kept as a plain String; no date format is parsed or checked here.
     */
    private String dob;
    private int batting_type;
    private int bowling_type;
    /**
     * Stored as the caller's list reference, so later changes to that list show through this
     * object.
     */
    private ArrayList<Cities> cities;

    /**
     * cities is the third argument and search_type the last. phone_number and dob, and
     * batting_type and bowling_type, sit next to each other with matching types, so swapping
     * either pair compiles unnoticed.
     */
    public filterPlayerObject(String name, int country_id, ArrayList<Cities> cities, String phone_number, String dob, int batting_type, int bowling_type, String search_type) {
        this.name = name;
        this.country_id = country_id;
        this.cities = cities;
        this.dob = dob;
        this.batting_type = batting_type;
        this.bowling_type = bowling_type;
        this.phone_number = phone_number;
        this.search_type = search_type;
    }

    public int getBatting_type() {
        return batting_type;
    }

    public int getBowling_type() {
        return bowling_type;
    }

    public ArrayList<Cities> getCities() {
        return cities;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getDob() {
        return dob;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setBatting_type(int batting_type) {
        this.batting_type = batting_type;
    }

    public void setBowling_type(int bowling_type) {
        this.bowling_type = bowling_type;
    }

    public void setCities(ArrayList<Cities> cities) {
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }
}
