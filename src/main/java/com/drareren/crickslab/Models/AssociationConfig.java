/*
 * Wraps a single AssociationEntityRes for a JSON object that nests it under one key; Gson matches
 * that key by the annotation's spelling, not by the field name.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssociationConfig implements Serializable {
    @SerializedName("associaiton")
    private AssociationEntityRes associationEntityRes;

    public AssociationEntityRes getAssociationEntityRes() {
        return associationEntityRes;
    }

    public void setAssociationEntityRes(AssociationEntityRes associationEntityRes) {
        this.associationEntityRes = associationEntityRes;
    }
}
