/*
 * Holds search criteria for officials of one type. The three constructors add keywords, then name,
 * phone and email, and fields a constructor skips stay null. It implements Serializable, and its
 * accessors read or replace single fields with no checks.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.io.Serializable;

public class OfficialObject implements Serializable {
    private int type_id;
    private String name, phone_number, email;
    private String search_type, keywords;
    /**
     * Type-only search: keywords, name, phone_number and email stay null.
     */
    public OfficialObject(int type_id, String search_type) {

        this.type_id = type_id;
        this.search_type = search_type;
    }
    /**
     * Adds keywords; name, phone_number and email stay null.
     */
    public OfficialObject(int type_id, String keywords,String search_type) {
        this.type_id = type_id;
        this.keywords = keywords;
        this.search_type = search_type;
    }
    /**
     * The phone argument goes into phone_number. name, keywords, phone and email are all Strings,
     * so their positional order must match or values land in the wrong fields.
     */
    public OfficialObject(int type_id,String name, String keywords,String phone, String email,String search_type) {
        this.type_id = type_id;
        this.name = name;
        this.keywords = keywords;
        this.phone_number = phone;
        this.email = email;
        this.search_type = search_type;
    }

    public String getEmail() {
        return email;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getSearch_type() {
        return search_type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
