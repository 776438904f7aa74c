/*
 * Carries one filter definition: a config object, a field key, a list of key–value entries, and
 * strings for label, placeholder, title and type. Three fields take their JSON names from Gson's
 * @SerializedName, and the other four match by field name. The getters return the stored
 * references directly, so a caller who changes the returned list changes this object's list too.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFiltersChips implements Serializable {

    /**
     * The JSON key config fills this field, not a key named dynamicFilterConfig.
     */
    @SerializedName("config")
    private DynamicFilterConfig dynamicFilterConfig;

    @SerializedName("field_key")
    private String fieldKey;

    /**
     * Filled from the JSON key values; if that key is absent, Gson leaves the field null, so
     * callers must check before iterating.
     */
    @SerializedName("values")
    private ArrayList<KeyValuePOJO> keyValuePOJOArrayList;

    /**
     * label, placeholder, title and type have no annotation, so Gson matches them by their field
     * names.
     */
    private String label;
    private String placeholder;

    private String title;

    private String type;

    public DynamicFilterConfig getDynamicFilterConfig() {
        return dynamicFilterConfig;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public ArrayList<KeyValuePOJO> getKeyValuePOJOArrayList() {
        return keyValuePOJOArrayList;
    }

    public String getLabel() {
        return label;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDynamicFilterConfig(DynamicFilterConfig dynamicFilterConfig) {
        this.dynamicFilterConfig = dynamicFilterConfig;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public void setKeyValuePOJOArrayList(ArrayList<KeyValuePOJO> keyValuePOJOArrayList) {
        this.keyValuePOJOArrayList = keyValuePOJOArrayList;
    }

    public void setLabel(String label) {
        this.label = label;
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
