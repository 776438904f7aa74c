/*
 * Describes one dynamic form field: its config, data type, key, title, placeholder, description,
 * required flag, dependence keys and a list of key-value options, all held as get/set properties.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.KeyValuePOJO;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFormObj implements Serializable 
{
    /**
     * These fields have package access, and values is public, so classes in this package can read
     * and write them without going through the accessors.
     */
    FieldConfig config;
    String dataType;
    ArrayList<String> dependence;
    String description;
    String field_key;
    /**
     * Kept as an int rather than a boolean; this class does not interpret its values.
     */
    int is_required;
    String placeholder;
    String title;
    String type;
    public ArrayList<KeyValuePOJO> values;

    public FieldConfig getConfig() {
        return this.config;
    }

    public String getDataType() {
        return this.dataType;
    }

    public ArrayList<String> getDependence() {
        return this.dependence;
    }

    /**
     * Reads the values field under a different accessor name, so code that works from field names,
     * such as reflection-based JSON mapping, sees the key values.
     */
    public ArrayList<KeyValuePOJO> getDescendantOpt() {
        return this.values;
    }

    public String getDescription() {
        return this.description;
    }

    public String getField_key() {
        return this.field_key;
    }

    public int getIs_required() {
        return this.is_required;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setConfig(FieldConfig fieldConfig) {
        this.config = fieldConfig;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDependence(ArrayList<String> dependence) {
        this.dependence = dependence;
    }

    public void setDescendantOpt(ArrayList<KeyValuePOJO> values) {
        this.values = values;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
