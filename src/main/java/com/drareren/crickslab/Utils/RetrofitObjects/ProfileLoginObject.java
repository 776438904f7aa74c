package com.drareren.crickslab.Utils.RetrofitObjects;

/**
 * Body of the e-mail and password login request.
 */
public class ProfileLoginObject {

    private String email;
    private String password;

    public ProfileLoginObject(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
