/*
 * Holds one ranking entry for Gson and Java serialization: a title, a value, and two lists of
 * key-value items, one under the JSON key "default" and one under "expand".
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Rank implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("default")
    private List<KeyValuePOJO> _default = null;
    @Expose
    @SerializedName("expand")
    private List<KeyValuePOJO> expand = null;

    public List<KeyValuePOJO> getDefault() {
        return _default;
    }

    public void setDefault(List<KeyValuePOJO> _default) {
        this._default = _default;
    }

    public List<KeyValuePOJO> getExpand() {
        return expand;
    }

    public void setExpand(List<KeyValuePOJO> expand) {
        this.expand = expand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
