/*
 * Serializable page wrapper holding a list of SocialFeedModel posts with its Meta.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialFeedModelParent implements Serializable {

    /**
     * Package-private fields that are null until set.
     */
    ArrayList<SocialFeedModel> data;
    Meta meta;

    public ArrayList<SocialFeedModel> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ArrayList<SocialFeedModel> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
