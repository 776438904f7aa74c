/*
 * Holds a token string and a type string, set only by the constructor, with no accessors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class deviceTokenObject {

    private String token;
    private String type;

    public deviceTokenObject(String token, String type) {
        this.token = token;
        this.type = type;
    }
}
