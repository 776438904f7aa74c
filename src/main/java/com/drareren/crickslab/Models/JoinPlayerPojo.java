/*
 * Holds one player's profile: identity, contact and physical details, playing styles, location
 * ids, a photo and a list of extra form entries. The all-arguments constructor fills every field
 * at once, and plain setters can then change them one by one. Getters return each field as it is
 * stored, with no defaults or checks.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinPlayerPojo implements Serializable {

    /**
     * An int flag, not a boolean; the allowed values come from callers, not from this class.
     */
    private int isWicketKeeper;

    private String address;

    private String initials;

    private int type_id;

    private String weight;

    /**
     * The Photo object is held by reference, not copied.
     */
    private Photo photo;

    private String bio;

    private String country_code;

    private String birthPlace;

    /**
     * bowling_type and batting_type are int codes stored without range checks.
     */
    private int bowling_type;

    /**
     * The date of birth is kept as a String and never parsed here, so any format the caller passes
     * is kept as it is; weight and height are handled the same way.
     */
    private String dob;

    private String name;

    private int batting_type;

    private String phone_number;

    /**
     * country_id and city_id are stored independently, and nothing checks that one is consistent
     * with the other.
     */
    private int country_id;

    private int city_id;

    private String status;

    private String height;


    private String email;

    private ArrayList<DynamicFormDataItem> dynamicFormData;

    /**
     * Parameters are positional and many neighbours share a type: country_id and city_id are both
     * int, and dob and name are both String. Swapped arguments still compile but put values in the
     * wrong fields, so each call must match this order. The order of assignments in the body does
     * not matter, because each field is written once.
     */
    public JoinPlayerPojo(int isWicketKeeper, String address, String initials, int type_id, String weight, Photo photo, String bio, String country_code, String birthPlace, int bowling_type, String dob, String name, int batting_type, String phone_number, int country_id, int city_id, String status, String height, String email, ArrayList<DynamicFormDataItem> dynamicFormData) {
        this.isWicketKeeper = isWicketKeeper;
        this.address = address;
        this.initials = initials;
        this.type_id = type_id;
        this.weight = weight;
        this.photo = photo;
        this.bio = bio;
        this.country_code = country_code;
        this.birthPlace = birthPlace;
        this.bowling_type = bowling_type;
        this.dob = dob;
        this.name = name;
        this.batting_type = batting_type;
        this.phone_number = phone_number;
        this.country_id = country_id;
        this.city_id = city_id;
        this.status = status;
        this.height = height;
        // The list is stored by reference, so later changes to the caller's list show through
        // getDynamicFormData.
        this.dynamicFormData = dynamicFormData;
        this.email = email;
    }


    public void setIsWicketKeeper(int isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBowling_type(int bowling_type) {
        this.bowling_type = bowling_type;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBatting_type(int batting_type) {
        this.batting_type = batting_type;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHeight(String height) {
        this.height = height;
    }


    public void setEmail(String mEmail) {
        this.email = mEmail;
    }


    public void setDynamicFormData(ArrayList<DynamicFormDataItem> dynamicFormData) {
        this.dynamicFormData = dynamicFormData;
    }


    public int getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public String getAddress() {
        return address;
    }

    public String getInitials() {
        return initials;
    }

    public int getType_id() {
        return type_id;
    }

    public String getWeight() {
        return weight;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getBio() {
        return bio;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public int getBowling_type() {
        return bowling_type;
    }

    public String getDob() {
        return dob;
    }

    public String getName() {
        return name;
    }

    public int getBatting_type() {
        return batting_type;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public int getCountry_id() {
        return country_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getStatus() {
        return status;
    }

    public String getHeight() {
        return height;
    }


    public String getEmail() {
        return email;
    }

    public ArrayList<DynamicFormDataItem> getDynamicFormData() {
        return dynamicFormData;
    }

}
