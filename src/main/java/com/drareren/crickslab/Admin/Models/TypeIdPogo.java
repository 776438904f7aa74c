/*
 * Write-only pair of an id and a type_id: setters exist but no getters.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class TypeIdPogo implements Serializable {
    private int id;
    private int type_id;

    public void setId(int id) {
        this.id = id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
