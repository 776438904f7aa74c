package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/** Settings of one server-defined form field; target names the kind of input (email, phone, google.location...). */
public class FieldConfig implements Serializable {
    private String target;

    public String getTarget() {
        return target;
    }
}
