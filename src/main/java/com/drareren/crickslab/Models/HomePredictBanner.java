/*
 * Holds three strings named chip, thin and wide, stored and returned unchanged, in a Serializable
 * holder.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class HomePredictBanner implements Serializable {

    /**
     * All three stay null until set.
     */
    String chip;
    String thin;
    String wide;

    public String getChip() {
        return chip;
    }

    public String getThin() {
        return thin;
    }

    public String getWide() {
        return wide;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public void setThin(String thin) {
        this.thin = thin;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }
}
