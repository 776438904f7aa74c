/*
 * Holds a status message and three time values, start, planeEnd and actual end, all as strings.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class TimeStatus implements Serializable {
    /**
     * Nothing is parsed here, so any time format or a null passes through unchanged, and callers
     * comparing these values must parse them themselves.
     */
    private String actualEnd;
    private String message;
    private String planeEnd;
    private String start;

    public String getActualEnd() {
        return actualEnd;
    }

    public String getMessage() {
        return message;
    }

    public String getPlaneEnd() {
        return planeEnd;
    }

    public String getStart() {
        return start;
    }

    public void setActualEnd(String actualEnd) {
        this.actualEnd = actualEnd;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlaneEnd(String planeEnd) {
        this.planeEnd = planeEnd;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
