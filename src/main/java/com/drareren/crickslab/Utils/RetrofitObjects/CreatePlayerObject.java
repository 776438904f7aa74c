/*
 * Carries the data for creating a player profile as mutable fields. The three constructors build
 * on one another. Each takes the same seventeen leading arguments; the second adds national_id and
 * displayName, and the third also takes club_id between those two. Fields a shorter constructor
 * skips stay null or 0. playerCredentials is filled only through its setter, and the civil-id
 * accessors read and write national_id.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.MediaResponseModel;

public class CreatePlayerObject {

    private int type_id,city_id,country_id;
    /**
     * These are plain ints passed straight through; no constructor or setter checks their range.
     */
    private int bowling_type,batting_type,isWicketKeeper;
    /**
     * Package-private; stays 0 unless the third constructor or setClub_id sets it.
     */
    int club_id;
    private String name,address,bio,dob;
    private String country_code,phone_number;
    /**
     * Held as Strings, so no unit or numeric check happens in this class.
     */
    private String height,weight;
    /**
     * Read and written through getCivilId and setCivilId; it stays null when the first constructor
     * is used.
     */
    String national_id;
    String initials;
    /**
     * Set only by the second and third constructors; null otherwise.
     */
    String displayName;
    private String birthPlace;
    /**
     * No constructor sets this, so it is null until setPlayerCredentials is called.
     */
    private String playerCredentials;
    MediaResponseModel fileModel;

    /**
     * Base constructor: sets seventeen fields, with the country id arriving as countryid.
     * national_id, displayName and playerCredentials stay null and club_id stays 0.
     */
    public CreatePlayerObject(String name, String bio,String dob,String address,String phone_number, String country_code , int type_id , int city_id,int bowling_type,int batting_type ,int countryid, int isWicketKeeper,MediaResponseModel fileModel,String height,String weight,String birthPlace,String initials) {

        this.name = name;
        this.bio = bio;
        this.dob = dob;
        this.address = address;
        this.country_code = country_code;
        this.phone_number = phone_number;
        this.type_id = type_id;
        this.city_id = city_id;
        this.bowling_type = bowling_type;
        this.batting_type = batting_type;
        this.country_id = countryid;
        this.isWicketKeeper=isWicketKeeper;
        this.fileModel=fileModel;
        this.height=height;
        this.weight=weight;
        this.birthPlace = birthPlace;
        this.initials = initials;
    }
    /**
     * Same as the base constructor plus national_id and displayName; club_id still stays 0.
     */
    public CreatePlayerObject(String name, String bio,String dob,String address,String phone_number, String country_code , int type_id , int city_id,int bowling_type,int batting_type ,int countryid, int isWicketKeeper,MediaResponseModel fileModel,String height,String weight,String birthPlace,String initials,String national_id,String displayName) {

        this.name = name;
        this.bio = bio;
        this.dob = dob;
        this.address = address;
        this.country_code = country_code;
        this.phone_number = phone_number;
        this.type_id = type_id;
        this.city_id = city_id;
        this.bowling_type = bowling_type;
        this.batting_type = batting_type;
        this.country_id = countryid;
        this.isWicketKeeper=isWicketKeeper;
        this.fileModel=fileModel;
        this.height=height;
        this.weight=weight;
        this.birthPlace = birthPlace;
        this.initials = initials;
        this.national_id = national_id;
        this.displayName = displayName;
    }
    /**
     * Full constructor: club_id sits between national_id and displayName in the argument list, so
     * a call written for the second constructor needs the int inserted at that position.
     */
    public CreatePlayerObject(String name, String bio,String dob,String address,String phone_number, String country_code , int type_id , int city_id,int bowling_type,int batting_type ,int countryid, int isWicketKeeper,MediaResponseModel fileModel,String height,String weight,String birthPlace,String initials,String national_id,int club_id,String displayName) {

        this.name = name;
        this.bio = bio;
        this.dob = dob;
        this.address = address;
        this.country_code = country_code;
        this.phone_number = phone_number;
        this.type_id = type_id;
        this.city_id = city_id;
        this.bowling_type = bowling_type;
        this.batting_type = batting_type;
        this.country_id = countryid;
        this.isWicketKeeper=isWicketKeeper;
        this.fileModel=fileModel;
        this.height=height;
        this.weight=weight;
        this.birthPlace = birthPlace;
        this.initials = initials;
        this.national_id = national_id;
        this.club_id = club_id;
        this.displayName = displayName;
    }


    public String getAddress() {
        return address;
    }

    public int getBatting_type() {
        return batting_type;
    }

    public String getBio() {
        return bio;
    }

    public int getBowling_type() {
        return bowling_type;
    }

    public int getCity_id() {
        return city_id;
    }

    /**
     * Returns national_id, which is null unless the second or third constructor or setCivilId
     * filled it.
     */
    public String getCivilId() {
        return national_id;
    }

    public int getClub_id() {
        return club_id;
    }
    public String getCountry_code() {
        return country_code;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getDob() {
        return dob;
    }

    public MediaResponseModel getFileModel() {
        return fileModel;
    }

    public String getInitials() {
        return initials;
    }

    public int getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    /**
     * Null until setPlayerCredentials has been called, since no constructor assigns it.
     */
    public String getPlayerCredentials() {
        return playerCredentials;
    }

    public int getType_id() {
        return type_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBatting_type(int batting_type) {
        this.batting_type = batting_type;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setBowling_type(int bowling_type) {
        this.bowling_type = bowling_type;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    /**
     * Writes into national_id, the same field getCivilId reads.
     */
    public void setCivilId(String civilId) {
        this.national_id = civilId;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFileModel(MediaResponseModel fileModel) {
        this.fileModel = fileModel;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setIsWicketKeeper(int isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPlayerCredentials(String playerCredentials) {
        this.playerCredentials = playerCredentials;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
