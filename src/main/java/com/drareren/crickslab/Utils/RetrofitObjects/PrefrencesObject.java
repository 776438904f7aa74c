/*
 * Wraps a list of user profile preferences. It keeps the passed list itself rather than a copy and
 * offers no accessors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.UserProfilePreference;

import java.util.ArrayList;

public class PrefrencesObject {

    ArrayList<UserProfilePreference> preferences;

    public PrefrencesObject(ArrayList<UserProfilePreference> preferences) {
        this.preferences = preferences;
    }
}
