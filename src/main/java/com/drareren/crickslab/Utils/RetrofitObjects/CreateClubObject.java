/*
 * Carries the data for creating a club: name, logo media, location, coordinates, address and
 * contact details, option flags and a list of officials. Three constructors fill growing subsets
 * of the fields, and whatever a constructor skips keeps its default, null or 0. Only id, name,
 * fileModel, location, lat, lon and official have accessors. The address, region, option and
 * officials fields are fixed once constructed.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;
import com.drareren.crickslab.Models.MediaResponseModel;

import java.util.ArrayList;

public class CreateClubObject {
    /**
     * id is never set by a constructor; it stays null until setId is called.
     */
    String id;
    private String name;
    private MediaResponseModel fileModel;
    private LocationPOJO location;
    private String lat;
    private String lon;
    /**
     * Stored as a primitive int but exposed as Integer through getOfficial and setOfficial, so
     * values are boxed and unboxed at each access.
     */
    private int official;
    private int country_id;
    private int city_id;
    private int region_id;
    private String street_address, post_code, country_code, contact_number, type;
    /**
     * Option settings held as ints. No code here limits them to 0 or 1.
     */
    private int accept_registration,show_contact,academy,get_enquires;
    private ArrayList<TypeIdPogo> officials;
    /**
     * Minimal constructor. The Integer official is unboxed into an int field, so passing null
     * throws NullPointerException. Address fields and officials stay null, and the ids and option
     * ints stay 0.
     */
    public CreateClubObject(String name, MediaResponseModel fileModel, LocationPOJO location, Integer official, String lat, String lon) {
        this.name = name;
        this.fileModel = fileModel;
        this.location = location;
        this.official = official;
        this.lat = lat;
        this.lon = lon;
    }
/**
 * Full constructor without officials, so the officials list stays null. The longer parameter names
 * map onto shorter fields: accept_registration_requests to accept_registration,
 * show_contact_details to show_contact, add_to_academy to academy and require_enquiry to
 * get_enquires.
 */
public CreateClubObject(String name, LocationPOJO location, int country_id,
                        int city_id, int region_id, int official, String lat,
                        String lon, String street_address, String post_code,
                        String contact_number, String type, String country_code,
                        int accept_registration_requests,int show_contact_details,int add_to_academy,
                        int require_enquiry, MediaResponseModel fileModel) {
    this.name = name;
    this.location = location;
    this.country_id = country_id;
    this.city_id = city_id;
    this.region_id = region_id;
    this.official = official;
    this.lat = lat;
    this.lon = lon;
    this.street_address = street_address;
    this.post_code = post_code;
    this.contact_number = contact_number;
    this.type = type;
    this.country_code = country_code;
    this.accept_registration = accept_registration_requests;
    this.show_contact = show_contact_details;
    this.academy = add_to_academy;
    this.get_enquires = require_enquiry;
    this.fileModel = fileModel;
}
    /**
     * Same argument order as the constructor above, plus a trailing officials list. That extra
     * argument alone tells the two overloads apart.
     */
    public CreateClubObject(String name, LocationPOJO location,int country_id,
                            int city_id,int region_id, int official, String lat,
                            String lon,String street_address,String post_code,
                            String contact_number,String type,String country_code,
                            int accept_registration,int show_contact,int academy,
                            int get_enquires, MediaResponseModel fileModel, ArrayList<TypeIdPogo> officials) {
        this.name = name;
        this.location = location;
        this.country_id = country_id;
        this.city_id = city_id;
        this.region_id = region_id;
        this.official = official;
        this.lat = lat;
        this.lon = lon;
        this.street_address = street_address;
        this.post_code = post_code;
        this.contact_number = contact_number;
        this.type = type;
        this.country_code = country_code;
        this.accept_registration = accept_registration;
        this.show_contact = show_contact;
        this.academy = academy;
        this.get_enquires = get_enquires;
        this.fileModel = fileModel;
        // The list is kept by reference, so later changes the caller makes to it are visible in
        // this object.
        this.officials = officials;
    }
    public MediaResponseModel getFileModel() {
        return fileModel;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public LocationPOJO getLocation() {
        return location;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxes the int field. It never returns null, and an unset value reads as 0.
     */
    public Integer getOfficial() {
        return official;
    }

    public void setFileModel(MediaResponseModel fileModel) {
        this.fileModel = fileModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLocation(LocationPOJO location) {
        this.location = location;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setOfficial(Integer official) {
        this.official = official;
    }
}
