/*
 * Bundles association search criteria (keywords, address, zipcode, country id and status) as
 * strings, all set by the constructor and changeable later through the setters.
 */
package com.drareren.crickslab.Models;

public class AssociationsPOGO {

    private String keywords;
    private String address;
    private String zipcode;
    private String country_id;
    private String status;


    /**
     * Takes five String arguments in a fixed order, so swapped arguments still compile and
     * silently land in the wrong fields; the country id is a String here, not an int.
     */
    public AssociationsPOGO(String keywords, String address, String zipcode, String country_id, String status) {
        this.keywords = keywords;
        this.address = address;
        this.zipcode = zipcode;
        this.country_id = country_id;
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getStatus() {
        return status;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
