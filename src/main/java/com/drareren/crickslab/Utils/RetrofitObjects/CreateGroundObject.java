package com.drareren.crickslab.Utils.RetrofitObjects;

/** Body of a new ground; the screens pass its latitude and longitude last. */
public class CreateGroundObject {
    private String title;
    private String city;
    private String address;
    private String lat;
    private String lon;

    public CreateGroundObject(String title, String city, String address, String lat, String lon) {
        this.title = title;
        this.city = city;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }
}
