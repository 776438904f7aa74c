/*
 * Mutable holder that pairs a link string with a Meta object; both fields stay null until their
 * setters are called.
 */
package com.drareren.crickslab.Commentator.Models;

import com.drareren.crickslab.Models.Meta;

public class OverlayLinkModel {
    private String link;
    Meta meta;

    public String getLink() {
        return link;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
