/*
 * Holds rule search filters: name, description, status and search_type. Every field is a String or
 * an int, so serialization needs no extra work.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.io.Serializable;

public class filterRulesObject implements Serializable {
    private String name;
    private String description;
    private int status;
    private String search_type;

    /**
     * status comes second and description third, which differs from the field order. Each argument
     * is stored unchanged.
     */
    public filterRulesObject(String name, int status, String description, String search_type) {
        this.name = name;
        this.status = status;
        this.description = description;
        this.search_type = search_type;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSearch_type() {
        return search_type;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
