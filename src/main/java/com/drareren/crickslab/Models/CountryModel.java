/*
 * A country's id, name and code; id and code can be set, while the name has only a getter.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class CountryModel implements Serializable {
    private int id;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
