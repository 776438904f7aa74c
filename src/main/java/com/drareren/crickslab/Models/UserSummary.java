/*
 * One string key with an int value and an int sort_order, the element type of User's summary list.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UserSummary implements Serializable {
    private String key;

    /**
     * sort_order is only stored; any ordering by it must happen where the list is used.
     */
    private int sort_order;

    private int value;

    public String getKey ()
    {
        return key;
    }

    public void setKey (String key)
    {
        this.key = key;
    }

    public int getSort_order ()
    {
        return sort_order;
    }

    public void setSort_order (int sort_order)
    {
        this.sort_order = sort_order;
    }

    public int getValue ()
    {
        return value;
    }

    public void setValue (int value)
    {
        this.value = value;
    }

}
