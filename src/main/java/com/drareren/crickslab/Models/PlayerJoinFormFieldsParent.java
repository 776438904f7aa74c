/*
 * Defines one field of the join form: its key, title, input type, placeholder, whether it is
 * required, a searchable setting and any selectable options as KeyValuePOJO pairs.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerJoinFormFieldsParent implements Serializable {
    String key;
    String title;
    String type;
    /**
     * required is an int, not a boolean, and defaults to 0 when never set.
     */
    int required;
    String placeholder;
    ArrayList<KeyValuePOJO> options;
    /**
     * searchable is a String rather than a boolean, so callers compare its text instead of testing
     * it as a flag.
     */
    String searchable;

    public String getKey() {
        return key;
    }

    public String getSearchable() {
        return searchable;
    }

    public void setSearchable(String searchable) {
        this.searchable = searchable;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public ArrayList<KeyValuePOJO> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<KeyValuePOJO> options) {
        this.options = options;
    }
}
