/*
 * Carries a token, a password and its confirmation exactly as given; no getters exist, and the two
 * passwords are never compared here.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class ResetPasswordObject implements Serializable {

    String token;
    String password;
    String password_confirmation;

    public ResetPasswordObject(String token, String password, String password_confirmation) {
        this.token = token;
        this.password = password;
        this.password_confirmation = password_confirmation;
    }
}
