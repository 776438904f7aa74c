package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One answer of a competition's registration form: the field's name and the value entered for it.
 */
public class DynamicFormDataItem implements Serializable {

    private String field;
    private String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
