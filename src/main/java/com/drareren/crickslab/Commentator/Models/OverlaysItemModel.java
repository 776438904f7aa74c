/*
 * Serializable holder for one overlay option: an id, a title, a key and a selection flag, plus a
 * data object and a children object whose types are declared elsewhere in this package.
 */
package com.drareren.crickslab.Commentator.Models;

import java.io.Serializable;

public class OverlaysItemModel implements Serializable {
    private int objectId;
    private String title;
    private String key;
    private OverlaysItemDataModel data;
    private boolean isSelected;
    /**
     * Java serialization writes every non-transient field. Serializing this object therefore
     * throws NotSerializableException unless the data and children objects are Serializable or
     * null.
     */
    OverlaysChildObject children;

    public OverlaysChildObject getChildren() {
        return children;
    }

    public OverlaysItemDataModel getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChildren(OverlaysChildObject children) {
        this.children = children;
    }

    public void setData(OverlaysItemDataModel data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
