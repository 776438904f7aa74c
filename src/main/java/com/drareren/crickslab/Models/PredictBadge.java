/*
 * Holds only an icon string, read through its single getter.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PredictBadge implements Serializable {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
