/*
 * Serializable set of four boolean switches for scoring features: pitch map, saved given runs,
 * wagon wheel and speed meter. Each reads false until its setter is called.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ScroingConfig implements Serializable {

    /**
     * allowedPitchMap is spelled differently from the other three flags, so its accessors are
     * isAllowedPitchMap and setAllowedPitchMap.
     */
    private boolean allowedPitchMap;
    private boolean allowSavedGivenRuns;
    private boolean allowWagonWheel;
    private boolean allowSpeedMeter;

    public boolean isAllowSavedGivenRuns() {
        return allowSavedGivenRuns;
    }

    public boolean isAllowSpeedMeter() {
        return allowSpeedMeter;
    }

    public boolean isAllowWagonWheel() {
        return allowWagonWheel;
    }

    public boolean isAllowedPitchMap() {
        return allowedPitchMap;
    }

    public void setAllowSavedGivenRuns(boolean allowSavedGivenRuns) {
        this.allowSavedGivenRuns = allowSavedGivenRuns;
    }

    public void setAllowSpeedMeter(boolean allowSpeedMeter) {
        this.allowSpeedMeter = allowSpeedMeter;
    }

    public void setAllowWagonWheel(boolean allowWagonWheel) {
        this.allowWagonWheel = allowWagonWheel;
    }

    public void setAllowedPitchMap(boolean allowedPitchMap) {
        this.allowedPitchMap = allowedPitchMap;
    }
}
