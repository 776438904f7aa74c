/*
 * Carries a frame rate, an ingestion type and a resolution, all set by the constructor. It also
 * has an IngestionInfo that stays null until setIngestionInfo is called. Java serialization of an
 * instance succeeds only if the IngestionInfo it holds is itself Serializable.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class CdnYT implements Serializable {

    private String frameRate;

    private IngestionInfo ingestionInfo;

    private String ingestionType;

    private String resolution;

    public CdnYT(String frameRate, String ingestionType, String resolution) {
        this.frameRate = frameRate;
        this.ingestionType = ingestionType;
        this.resolution = resolution;
    }

    public String getFrameRate() {
        return frameRate;
    }

    /**
     * Returns null unless setIngestionInfo has been called, since the constructor does not set it.
     */
    public IngestionInfo getIngestionInfo() {
        return ingestionInfo;
    }

    public String getIngestionType() {
        return ingestionType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public void setIngestionInfo(IngestionInfo ingestionInfo) {
        this.ingestionInfo = ingestionInfo;
    }

    public void setIngestionType(String ingestionType) {
        this.ingestionType = ingestionType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }



}
