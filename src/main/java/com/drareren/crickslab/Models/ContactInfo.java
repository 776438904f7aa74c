package com.drareren.crickslab.Models;

import java.io.Serializable;

/** The manager (contact) of a club or an association: name, avatar and official type. */
public class ContactInfo implements Serializable {
    private String name;
    private String avatar;
    private OfficialType type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public OfficialType getType() {
        return type;
    }

    public void setType(OfficialType type) {
        this.type = type;
    }
}
