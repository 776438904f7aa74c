/*
 * Holds the same muuid and events fields as SubsPostObj, plus createdAt, updatedAt, user_id, __v
 * and _id. The timestamps stay as raw strings, and nothing here parses them.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class SubsResponsModel {

    private String createdAt;
    private List<String> events;
    private String muuid;
    private String updatedAt;
    private String user_id;
    /**
     * This field reads 0 if never set, and set__v takes its value through a parameter named v.
     */
    private int __v;
    private String _id;

    public String getCreatedAt() {
        return createdAt;
    }

    public List<String> getEvents() {
        return events;
    }

    public String getMuuid() {
        return muuid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser_id() {
        return user_id;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set__v(int v) {
        this.__v = v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
