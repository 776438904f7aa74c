/*
 * Holds rules text together with an id, a contact string and an opening string as a plain holder
 * with no checks or defaults; the id is 0 and the strings null until set.
 */
package com.drareren.crickslab.Models;

public class CompeteRules {
    private String contact;
    private int id;
    private String opening;
    private String rules;

    public String getContact() {
        return contact;
    }

    public int getId() {
        return id;
    }

    public String getOpening() {
        return opening;
    }

    public String getRules() {
        return rules;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
