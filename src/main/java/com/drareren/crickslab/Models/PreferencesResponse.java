/*
 * One preference entry with a category id, an id, an integer value and a key, plus a loader flag
 * and a title. The constructor sets the four core fields; title has a getter but no setter or
 * constructor parameter in this class.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PreferencesResponse implements Serializable
{
    private int category_id, id, value;
    private String key;
    private boolean dismissLoader;
    private String title;

    public PreferencesResponse(int category_id, int id, int value, String key)
    {
        this.category_id = category_id;
        this.id = id;
        this.value = value;
        this.key = key;
    }

    public int getCategoryId()
    {
        return category_id;
    }

    /**
     * Uses only its argument and ignores the stored value: true gives 1 and false gives 0.
     */
    public int getValueInInt(boolean value)
    {
        if (value)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    public boolean getDismissLoader()
    {
        return dismissLoader;
    }

    public int getId()
    {
        return id;
    }

    public String getKey()
    {
        return key;
    }

    public String getTitle()
    {
        return title;
    }

    public int getValue()
    {
        return value;
    }

    public void setCategoryId(int category_id)
    {
        this.category_id = category_id;
    }

    public void setDismissLoader(boolean dismissLoader)
    {
        this.dismissLoader = dismissLoader;
    }

    /**
     * value is an int, so a boolean can be stored by converting it first; for example,
     * setValue(getValueInInt(true)) stores 1.
     */
    public void setValue(int value)
    {
        this.value = value;
    }
}
