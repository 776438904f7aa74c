/*
 * Holds a colour hex string and an opacity string, both null until set; neither value is parsed or
 * checked here.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ColorConfigBrand  implements Serializable{
    String colorHex, opacity;

    public String getColorHex() {
        return colorHex;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }
}
