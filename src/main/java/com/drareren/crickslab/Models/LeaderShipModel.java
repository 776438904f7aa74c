/*
 * Holds two lists of key-value entries, one under the JSON key default and one under expand.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderShipModel {
    @Expose
    @SerializedName("default")
    private List<KeyValuePOJO> _default = null;
    @Expose
    @SerializedName("expand")
    private List<KeyValuePOJO> expand = null;

    public List<KeyValuePOJO> getDefault() {
        return _default;
    }

    public List<KeyValuePOJO> getExpand() {
        return expand;
    }

    public void setDefault(List<KeyValuePOJO> _default) {
        this._default = _default;
    }

    public void setExpand(List<KeyValuePOJO> expand) {
        this.expand = expand;
    }
}
