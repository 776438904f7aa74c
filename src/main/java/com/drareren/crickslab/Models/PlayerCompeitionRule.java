/*
 * Carries two boolean competition rules, manualCareer and multiPictures, as a Serializable bean;
 * both default to false until set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PlayerCompeitionRule implements Serializable {
    boolean manualCareer;
    boolean multiPictures;

    public boolean isManualCareer() {
        return manualCareer;
    }

    public void setManualCareer(boolean manualCareer) {
        this.manualCareer = manualCareer;
    }

    public boolean isMultiPictures() {
        return multiPictures;
    }

    public void setMultiPictures(boolean multiPictures) {
        this.multiPictures = multiPictures;
    }

}
