/*
 * Write-only body of the contact form: each field has only a setter, and nothing checks the email,
 * the phone or the type.
 */
package com.drareren.crickslab.Models;

/** Body of the contact form. */
public class ContactUsModel {
    private String name;
    private String email;
    /**
     * The country code and phone number are held as two separate strings; nothing here joins or
     * formats them.
     */
    private String country_code;
    private String phone_number;
    private String type;
    private String message;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
