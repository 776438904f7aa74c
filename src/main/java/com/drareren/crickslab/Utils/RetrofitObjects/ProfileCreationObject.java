/*
 * Holds the profile fields that callers fill through one of three constructors or the setters,
 * keeping provider at "CRICKSLAB" whenever it would otherwise be null or empty. The six-argument
 * constructor leaves password and socialId null and keeps the default provider. The nine-argument
 * constructor copies provider as given, so a null or empty value there survives until getProvider
 * is first called. getProvider repairs the field in place, so reading it can also change it. id is
 * never set by a constructor and stays 0 until setId is called.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import android.graphics.Bitmap;

public class ProfileCreationObject {
    private int id;
    private String name;
    private String email;
    private int country_id;
    private String country_code;
    private String phone_number;
    private int type_id;
    private String password;
    private transient Bitmap bitmap; // kept out of the JSON body
    /**
     * Initial default that the no-argument and six-argument constructors depend on, since neither
     * assigns provider.
     */
    private String provider = "CRICKSLAB";
    private String socialId;

    public ProfileCreationObject(){}

    public ProfileCreationObject(String name, String email, int country_id, String country_code, String phone_number, int type_id) {
        this.name = name;
        this.email = email;
        this.country_id = country_id;
        this.country_code = country_code;
        this.phone_number = phone_number;
        this.type_id = type_id;
    }

    public ProfileCreationObject(String name, String email, int country_id, String country_code, String phone_number, int type_id, String password, String provider, String socialId) {
        this.name = name;
        this.email = email;
        this.country_id = country_id;
        this.country_code = country_code;
        this.phone_number = phone_number;
        this.type_id = type_id;
        this.password = password;
        // Assigned without the fallback that setProvider applies, so passing "" leaves "" stored
        // until getProvider replaces it.
        this.provider = provider;
        this.socialId = socialId;
    }

    public Bitmap getBitmap() {
        return bitmap;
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

    public int getId() {
        return id;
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

    public String getProvider() {
        // Restores the default on read. For example, after construction with provider "" this call
        // returns "CRICKSLAB" and keeps it in the field.
        if(provider==null || provider.isEmpty())
            provider = "CRICKSLAB";
        return provider;
    }

    public String getSocialId() {
        return socialId;
    }

    public int getType_id() {
        return type_id;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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

    public void setId(int id) {
        this.id = id;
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

    public void setProvider(String provider) {
        // Same fallback as getProvider, applied at write time so the field holds a non-empty value
        // from here on.
        if(provider==null || provider.isEmpty())
            this.provider = "CRICKSLAB";
        else
            this.provider = provider;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
