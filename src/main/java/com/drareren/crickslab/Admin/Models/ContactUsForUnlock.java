/*
 * Carries contact text fields plus a youtube property as bare get/set pairs with no validation or
 * defaults beyond null.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class ContactUsForUnlock implements Serializable 
{
    private String email;
    private String message;
    private String title;
    private String whatsapp;
    /**
     * Holds an AgeRestriction object rather than a String like the other contact fields, so
     * serializing an instance serializes that object too.
     */
    private AgeRestriction youtube;

    public String getEmail() {
        return this.email;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWhatsapp() {
        return this.whatsapp;
    }

    public AgeRestriction getYoutube() {
        return this.youtube;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setYoutube(AgeRestriction ageRestriction) {
        this.youtube = ageRestriction;
    }
}
