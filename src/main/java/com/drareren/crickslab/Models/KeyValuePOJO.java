/*
 * Holds a key, its value and display text (title, label, type) plus a visibility flag. Every field
 * has both a getter and a setter, so screens can build entries in code as well as read them.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A key with its value, used by filters and stat tables. */
public class KeyValuePOJO implements Serializable {
    private String key;
    private String value;
    private String title;
    private String label;
    private String type;
    /**
     * A primitive, so it reads false until setVisible is called and never holds null the way the
     * String fields can.
     */
    private boolean visible;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
