package com.drareren.crickslab.Utils.RetrofitObjects;

/**
 * Body of the forgot-password request: the e-mail address the reset goes to.
 */
public class ForgotPassword {

    private String email;

    public ForgotPassword(String email) {
        this.email = email;
    }
}
