package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.util.List;

public class LeaderShipModel {
    /**
     * The field is named _default because default is a reserved word in Java; the getter and
     * setter drop the underscore.
     */
    @a_2
    @c_2("default")
    private List<KeyValuePOJO> _default = null;
    @a_2
    @c_2("expand")
    private List<ExpandLeaderModel> expand = null;

    public List<KeyValuePOJO> getDefault() {
        return _default;
    }

    public List<ExpandLeaderModel> getExpand() {
        return expand;
    }

    public void setDefault(List<KeyValuePOJO> _default) {
        this._default = _default;
    }

    public void setExpand(List<ExpandLeaderModel> expand) {
        this.expand = expand;
    }
}
