/*
 * Pairs a list of CommentOverDetail entries with a Meta object. Both fields are package-private
 * and unannotated, so name-based mapping uses the keys data and meta.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Meta;

import java.io.Serializable;
import java.util.ArrayList;

public class InningParentModel implements Serializable {
    ArrayList<CommentOverDetail> data;
    Meta meta;

    public ArrayList<CommentOverDetail> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ArrayList<CommentOverDetail> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
