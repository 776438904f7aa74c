/*
 * Pairs a display name with a Drawable and a navigation tag string, all set together by the
 * constructor.
 */
package com.drareren.crickslab.Models;

import android.graphics.drawable.Drawable;

public class TransactionObject {
    private String tName;
    /**
     * Holds an Android Drawable object rather than a string, so the image must already exist as a
     * Drawable when the object is built. Drawable is not Serializable, and neither is this class.
     */
    private Drawable imagePath;
    private String navigationTag;

    public TransactionObject(String tName, Drawable imagePath, String navigationTag) {
        this.tName = tName;
        this.imagePath = imagePath;
        this.navigationTag = navigationTag;
    }

    public Drawable getImagePath() {
        return imagePath;
    }

    public String getNavigationTag() {
        return navigationTag;
    }

    /**
     * The accessors keep the tName spelling, giving gettName and settName.
     */
    public String gettName() {
        return tName;
    }

    public void setImagePath(Drawable imagePath) {
        this.imagePath = imagePath;
    }

    public void setNavigationTag(String navigationTag) {
        this.navigationTag = navigationTag;
    }

    public void settName(String tName) {
        this.tName = tName;
    }
}
