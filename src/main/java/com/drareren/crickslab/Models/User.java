/*
 * Profile record for one account: identity, contact and country fields, type, package and order
 * data, preferences, summary entries and a points summary. Every field is private and has only a
 * plain getter and setter, with no logic, so each value is whatever was last set or read in. Lists
 * and nested objects are stored and returned by reference, so changing a returned list changes
 * this User.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;

    private String name;

    private String initials;

    private String phone_verification_code;

    private String password;

    private String created_at;

    private String status;

    /**
     * Gson honours Expose only when its instance is built to require the annotation. Under that
     * setting, this field is skipped when JSON is read but still written when serializing.
     */
    @Expose(deserialize = false)
    private PredictionPointsParent pointsSummary;


    /**
     * A CountryCodes object and a separate country_code string both exist, and nothing here keeps
     * the two in agreement.
     */
    private CountryCodes country;

    private String updated_at;

    private String email;

    private ArrayList<UserProfilePreference> preferences;

    /**
     * Each UserSummary holds a key, value and sort_order. The list keeps whatever order it was
     * given and is not sorted here.
     */
    private ArrayList<UserSummary> summary;

    private String phone_number;

    private String referral_code;

    /**
     * Starts as an empty string, so reading it before any set gives "". setAccount_token(null) can
     * still make it null.
     */
    private String account_token = "";

    private String country_code;

    private String civilid ;

    private String avatar ;

    private UserTypes type ;

    /**
     * orders and currentPackage are independent fields, so setting one does not update the other.
     */
    private UserPackagesParent orders;

    private UserPackage currentPackage;

    /**
     * Has the same empty-string default as account_token. No formatting happens here; the value is
     * whatever a caller sets.
     */
    private String formattedPhoneNumber = "";

    /**
     * Read through isClubRequest() and written through setClubRequest. Bean-style tools therefore
     * see a property named clubRequest, while Gson's default naming uses the field name
     * isClubRequest.
     */
    private boolean isClubRequest = false;

    public String getAccount_token() {
        return account_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCivilid() {
        return civilid;
    }

    public CountryCodes getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public UserPackage getCurrentPackage() {
        return currentPackage;
    }

    public String getEmail() {
        return email;
    }

    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    public int getId() {
        return id;
    }

    public String getInitials() {
        return initials;
    }

    public String getName() {
        return name;
    }

    public UserPackagesParent getOrders() {
        return orders;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPhone_verification_code() {
        return phone_verification_code;
    }

    public PredictionPointsParent getPointsSummary() {
        return pointsSummary;
    }

    public ArrayList<UserProfilePreference> getPreferences() {
        return preferences;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<UserSummary> getSummary() {
        return summary;
    }

    public UserTypes getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isClubRequest() {
        return isClubRequest;
    }

    public void setAccount_token(String account_token) {
        this.account_token = account_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCivilid(String civilid) {
        this.civilid = civilid;
    }

    public void setClubRequest(boolean clubRequest) {
        isClubRequest = clubRequest;
    }

    public void setCountry(CountryCodes country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCurrentPackage(UserPackage currentPackage) {
        this.currentPackage = currentPackage;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFormattedPhoneNumber(String formattedPhoneNumber) {
        this.formattedPhoneNumber = formattedPhoneNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(UserPackagesParent orders) {
        this.orders = orders;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPhone_verification_code(String phone_verification_code) {
        this.phone_verification_code = phone_verification_code;
    }

    public void setPointsSummary(PredictionPointsParent pointsSummary) {
        this.pointsSummary = pointsSummary;
    }

    public void setPreferences(ArrayList<UserProfilePreference> preferences) {
        this.preferences = preferences;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(ArrayList<UserSummary> summary) {
        this.summary = summary;
    }

    public void setType(UserTypes type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
