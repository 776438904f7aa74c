package com.drareren.crickslab.Models;

import json.JsonKey;

import java.io.Serializable;

public class AssociationConfig implements Serializable {
    /**
     * The nested association object is bound by this key string, so keep the string as spelled if
     * the field is renamed.
     */
    @JsonKey("associaiton")
    private AssociationEntityRes associationEntityRes;

    public AssociationEntityRes getAssociationEntityRes() {
        return associationEntityRes;
    }

    public void setAssociationEntityRes(AssociationEntityRes associationEntityRes) {
        this.associationEntityRes = associationEntityRes;
    }
}
