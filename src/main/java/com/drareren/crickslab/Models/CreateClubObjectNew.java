/*
 * Bundles the details for creating a club: name, coordinates, address, contact data, type, integer
 * options, an uploaded media model, a list of officials and a location. The constructor fills
 * every field except id, which stays null until setId is called. Accessors exist for only a few
 * fields; the rest are fixed at construction.
 */
package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;

import java.util.ArrayList;

public class CreateClubObjectNew {
    String id;

    /**
     * Parameter order matters. lat, lon, street_address, post_code, contact_number, type and
     * country_code are all Strings, and accept_registration, show_contact, academy and
     * get_enquires are all ints, so swapped arguments still compile. officials and location are
     * stored as given, with no copy or null check.
     */
    public CreateClubObjectNew(String name, int official, String lat, String lon, String street_address, String post_code, String contact_number, String type, String country_code, int accept_registration, int show_contact, int academy, int get_enquires, MediaResponseModel fileModel,ArrayList<TypeIdPogo> officials,LocationPOJO location) {
        this.name = name;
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
        this.officials =officials;
        this.location =location;
    }

    private MediaResponseModel fileModel;
    private String name;

    public MediaResponseModel getFileModel() {
        return fileModel;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Reads the field named location; setLocationPOGO writes the same field.
     */
    public LocationPOJO getLocationPOGO() {
        return location;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    /**
     * official is a primitive int, so this boxes it; calling setOfficial(null) unboxes null and
     * throws NullPointerException.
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

    public void setLocationPOGO(LocationPOJO locationPOGO) {
        this.location = locationPOGO;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficial(Integer official) {
        this.official = official;
    }

    private int official;
    private String lat;
    private String lon;
    private String street_address;
    private String post_code;
    private String contact_number;
    private String type;
    private String country_code;
    private int accept_registration;
    private int show_contact;
    private int academy;
    private int get_enquires;
    private ArrayList<TypeIdPogo> officials;
    private LocationPOJO location;
}
