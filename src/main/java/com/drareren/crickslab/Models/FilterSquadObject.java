/*
 * Collects search criteria: keywords, a search type, a nested team selector, name, phone number,
 * country id, cities, date of birth, and batting and bowling type codes. The constructor sets
 * every field except isFeatured, which starts false and changes only through setFeatured. The
 * three codes are primitive ints, so an unset code is 0 rather than null.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterSquadObject implements Serializable {

    private String keywords;
    private String search_type;
    private TeamObj team;
    /**
     * The field and its getter are both named isFeatured, while the setter is setFeatured. The
     * setter can assign without this because its parameter name is different.
     */
    private boolean isFeatured;
    private String name;
    private String phone_number;
    private int country_id;
    private ArrayList<Cities> cities;
    private String dob;
    private int batting_type;
    private int bowling_type;

    /**
     * Takes ten values in a fixed order. country_id, batting_type and bowling_type are all ints,
     * so swapping any two of them still compiles.
     */
    public FilterSquadObject(String keywords, String search_type, TeamObj team, String name, String phone_number, int country_id, ArrayList<Cities> cities, String dob, int batting_type, int bowling_type) {

        this.keywords = keywords;
        this.search_type = search_type;
        this.team = team;
        this.name = name;
        this.phone_number = phone_number;
        this.country_id = country_id;
        // Stores the caller's list reference, so later changes to that list show up here.
        this.cities = cities;
        this.dob = dob;
        this.batting_type = batting_type;
        this.bowling_type = bowling_type;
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

    public String getKeywords() {
        return keywords;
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

    public TeamObj getTeam() {
        return team;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setBatting_type(int batting_type) {
        this.batting_type = batting_type;
    }

    public void setBowling_type(int bowling_type) {
        this.bowling_type = bowling_type;
    }

    public void setCities(ArrayList<Cities> cities) {
        this.cities = cities;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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

    public void setTeam(TeamObj team) {
        this.team = team;
    }

    /**
     * Because it is static, a TeamObj can be built without an outer instance. It is Serializable,
     * which Java serialization needs for the outer team field.
     */
    public static class TeamObj implements Serializable {

        /**
         * The list holds boxed Integers, so it may contain null entries; it stays null until
         * setIds is called.
         */
        private List<Integer> ids;
        private String type;

        public List<Integer> getIds() {
            return ids;
        }

        public String getType() {
            return type;
        }

        public void setIds(List<Integer> ids) {
            this.ids = ids;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
