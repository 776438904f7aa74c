/*
 * Wraps a single TemplateColorObj, which stays null until setColor is called because no
 * constructor takes it.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class TemplateConfig implements Serializable {
    TemplateColorObj color;

    public TemplateColorObj getColor() {
        return color;
    }

    public void setColor(TemplateColorObj color) {
        this.color = color;
    }
}
