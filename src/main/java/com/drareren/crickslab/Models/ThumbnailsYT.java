/*
 * Groups three ThumbnailsYTDim entries, default, medium and high; Gson maps the last two by their
 * field names.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThumbnailsYT implements Serializable {

    /**
     * default is a Java keyword, so the field is named default1 and this Gson annotation binds it
     * to the JSON key "default".
     */
    @SerializedName("default")
    private ThumbnailsYTDim default1;

    private ThumbnailsYTDim high;

    private ThumbnailsYTDim medium;

    public ThumbnailsYTDim getDefault1 ()
    {
        return default1;
    }

    public void setDefault1 (ThumbnailsYTDim default1)
    {
        this.default1 = default1;
    }

    public ThumbnailsYTDim getHigh ()
    {
        return high;
    }

    public void setHigh (ThumbnailsYTDim high)
    {
        this.high = high;
    }

    public ThumbnailsYTDim getMedium ()
    {
        return medium;
    }

    public void setMedium (ThumbnailsYTDim medium)
    {
        this.medium = medium;
    }

}
