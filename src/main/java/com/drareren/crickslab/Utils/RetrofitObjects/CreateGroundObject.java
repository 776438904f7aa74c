package com.drareren.crickslab.Utils.RetrofitObjects;

/** Body of a new ground. */
public class CreateGroundObject {
    private String title;
    private String city;
    private String address;
    private String state;
    private String country;

    public CreateGroundObject(String title, String city, String address, String state, String country) {
        this.title = title;
        this.city = city;
        this.address = address;
        this.state = state;
        this.country = country;
    }
}
