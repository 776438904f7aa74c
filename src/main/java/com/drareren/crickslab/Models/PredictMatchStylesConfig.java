/*
 * Holds a pair of colour values, colorA and colorB, as plain strings. No format is checked, and
 * each stays null until set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PredictMatchStylesConfig implements Serializable
{
    String colorA;
    String colorB;

    public String getColorA() {
        return colorA;
    }

    public String getColorB() {
        return colorB;
    }

    public void setColorA(String colorA) {
        this.colorA = colorA;
    }

    public void setColorB(String colorB) {
        this.colorB = colorB;
    }
}
