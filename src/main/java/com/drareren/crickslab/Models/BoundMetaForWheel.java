package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One scoring shot on the wagon wheel: its direction in degrees, its length as a percentage of the
 * boundary distance, and the runs it made (an index into the wheel colours).
 */
public class BoundMetaForWheel implements Serializable {
    private float angle;
    private float length;
    private String runs;

    public float getAngle() {
        return angle;
    }

    public float getLength() {
        return length;
    }

    public String getRuns() {
        return runs;
    }
}
