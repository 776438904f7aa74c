/*
 * Describes a player join form: a title, a description and an ordered list of field definitions,
 * each a PlayerJoinFormFieldsParent.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerJoinFormFields implements Serializable {
    String title;
    String description;
    /**
     * Null until set; the list is stored by reference, so changes made through the caller's list
     * show up here.
     */
    ArrayList<PlayerJoinFormFieldsParent> fields;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<PlayerJoinFormFieldsParent> getFields() {
        return fields;
    }

    public void setFields(ArrayList<PlayerJoinFormFieldsParent> fields) {
        this.fields = fields;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
