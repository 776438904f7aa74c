/*
 * Links a user and a channel to a template, with a title, status and expiry string. It keeps both
 * the template_id number and a full OverlayTemplate object.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UserTemplatesObj implements Serializable {
    int channel_id;
    /**
     * Expiry is kept as an unparsed string, and this class does not check whether it has passed.
     */
    String expiry_at;
    int id;
    String status;
    /**
     * template and template_id are set independently, so nothing here forces template_id to match
     * the nested template.
     */
    OverlayTemplate template;
    int template_id;
    String title;
    int user_id;

    public int getChannel_id() {
        return channel_id;
    }

    public String getExpiry_at() {
        return expiry_at;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public OverlayTemplate getTemplate() {
        return template;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setExpiry_at(String expiry_at) {
        this.expiry_at = expiry_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplate(OverlayTemplate template) {
        this.template = template;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
