/*
 * Wraps a list of PreferencesResponse entries together with an id, a title and a loader flag. The
 * constructor stores the given list reference, not a copy, so later changes to that list are
 * visible here. id and title have getters, but nothing in this class sets them.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferencesResponseParentRes implements Serializable
{
    private ArrayList<PreferencesResponse> preferences;

    private int id;

    private String title;

    private boolean dismissLoader;


    public PreferencesResponseParentRes(ArrayList<PreferencesResponse> userPreferencesResponses)
    {
        this.preferences = userPreferencesResponses;
    }

    public boolean getDismissLoader()
    {
        return dismissLoader;
    }

    public int getId()
    {
        return id;
    }

    public ArrayList<PreferencesResponse> getPreferences()
    {
        return preferences;
    }

    public String getTitle()
    {
        return title;
    }

    public void setDismissLoader(boolean dismissLoader)
    {
        this.dismissLoader = dismissLoader;
    }

    public void setPreferences(ArrayList<PreferencesResponse> preferences)
    {
        this.preferences = preferences;
    }
}
