package com.drareren.crickslab.Utils.RetrofitObjects;

/**
 * Body of a password change: the current password (null when an admin sets it), the new one and
 * its confirmation, named as in the reset-password body.
 */
public class ChangePassowrdObject {

    private String old_password;
    private String password;
    private String password_confirmation;

    public ChangePassowrdObject(String old_password, String password, String password_confirmation) {
        this.old_password = old_password;
        this.password = password;
        this.password_confirmation = password_confirmation;
    }
}
