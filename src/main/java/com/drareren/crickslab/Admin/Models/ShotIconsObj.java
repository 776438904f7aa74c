/*
 * Holds left and right Strings. getLeft and setLeft use the field lef, so anything reading fields
 * by name sees lef.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class ShotIconsObj implements Serializable {
    String lef;
    String right;

    public String getLeft() {
        return lef;
    }

    public String getRight() {
        return right;
    }

    public void setLeft(String left) {
        this.lef = left;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
