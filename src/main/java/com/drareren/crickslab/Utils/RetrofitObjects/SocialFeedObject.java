/*
 * Holds a list of type strings fixed at construction, plus an expand string that stays null until
 * setExpand is called.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.util.ArrayList;

public class SocialFeedObject {
    private String expand;
    private ArrayList<String> types;

    public SocialFeedObject(ArrayList<String> types) { this.types = types; }

    public String getExpand() { return expand; }

    public void setExpand(String expand) { this.expand = expand; }
}
