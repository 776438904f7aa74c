/*
 * Carries the data for creating an official as mutable fields. Its two constructors each fill a
 * different subset of those fields and leave the rest at null or 0. The Gson annotations on
 * civilid make Gson write and read that field under the key national_id. The getters and setters
 * read or replace single fields with no checks.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Models.MediaResponseModel;

public class CreateOfficialObject {

    private int allow_search;
    /**
     * city_id and country_id are set only by the first constructor, and show_contact and inquiry
     * only by the second; whichever a constructor skips stays 0 until a setter is called.
     */
    private int type_id,city_id,country_id,show_contact,inquiry;
    private String name,country,email;
    private String country_code,phone_number,password;
    /**
     * Stored by reference exactly as passed, so later changes to the caller's model are visible
     * here as well.
     */
    private MediaResponseModel fileModel;
    /**
     * Gson uses national_id as the JSON key for this field instead of the Java name civilid.
     */
    @SerializedName("national_id")
    @Expose
    private String civilid;
    /**
     * Location-based constructor: fills identity, contact, credential and city and country ids,
     * with countryid going into country_id; allow_search, show_contact and inquiry stay 0. Its
     * argument order is country then email, while the other constructor takes email, country_code,
     * country; all are Strings, so swapped arguments compile without error.
     */
    public CreateOfficialObject(String name, String civilid,String country,String email,String country_code, String phone_number , String password , int type_id ,MediaResponseModel fileModel,int city_id,int countryid) {

        this.name = name;
        this.email = email;
        this.civilid = civilid;
        this.country_code = country_code;
        this.country = country;
        this.phone_number = phone_number;
        this.password = password;
        this.type_id = type_id;
        this.fileModel=fileModel;
        this.city_id=city_id;
        this.country_id=countryid;
    }
    /**
     * Preference-based constructor: fills the same identity fields plus the allow_search,
     * show_contact and inquiry flags, leaving city_id and country_id at 0. The String arguments
     * run email, country_code, country here, unlike the first constructor.
     */
    public CreateOfficialObject(String name, String civilid,String email,String country_code, String country,String phone_number , String password , int type_id ,int allow_search,int show_contact,int inquiry,MediaResponseModel fileModel) {

        this.name = name;
        this.email = email;
        this.civilid = civilid;
        this.country_code = country_code;
        this.country = country;
        this.phone_number = phone_number;
        this.password = password;
        this.type_id = type_id;
        this.allow_search=allow_search;
        this.show_contact=show_contact;
        this.inquiry = inquiry;
        this.fileModel=fileModel;
    }

    public int getAllow_search() {
        return allow_search;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCivilid() {
        return civilid;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getEmail() {
        return email;
    }

    public MediaResponseModel getFileModel() {
        return fileModel;
    }

    public int getInquiry() {
        return inquiry;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public int getShow_contact() {
        return show_contact;
    }

    public int getType_id() {
        return type_id;
    }

    public void setAllow_search(int allow_search) {
        this.allow_search = allow_search;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCivilid(String civilid) {
        this.civilid = civilid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFileModel(MediaResponseModel fileModel) {
        this.fileModel = fileModel;
    }

    public void setInquiry(int inquiry) {
        this.inquiry = inquiry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setShow_contact(int show_contact) {
        this.show_contact = show_contact;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
