/*
 * Holds a form's id, title and field list; the getters return the stored list itself, so a caller
 * that changes that list changes this object's list.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** A server-defined form (cms/forms/{slug}): its id, title and fields. */
public class DynamicFieldFormObjParentObj implements Serializable {
    private int id;
    private String title;
    private ArrayList<DynamicFormObj> fields;

    public int getId() {
        return id;
    }

    public String getFormTitle() {
        return title;
    }

    public ArrayList<DynamicFormObj> getDynamicFields() {
        return fields;
    }
}
