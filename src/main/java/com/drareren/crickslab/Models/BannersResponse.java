/*
 * Wraps a list of MediaResponseModel items together with a Meta value. Both are stored and
 * returned by reference, and each is null until its setter is called.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class BannersResponse implements Serializable
{
    private ArrayList<MediaResponseModel> data;

    private Meta meta;

    public ArrayList<MediaResponseModel> getData ()
    {
        return data;
    }

    public void setData (ArrayList<MediaResponseModel> data)
    {
        this.data = data;
    }

    public Meta getMeta ()
    {
        return meta;
    }

    public void setMeta (Meta meta)
    {
        this.meta = meta;
    }

}
