package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One point of a ball's path on the pitch map, in percent of the pitch: where it pitched (entry:
 * side offset, length, the length's name and the line slot) or where it passed the batter (exit:
 * height and the line zone).
 */
public class BallEntryData implements Serializable {
    private double x;
    private double y;
    private String length;
    private String line;

    public BallEntryData(double x, double y, String length, String line) {
        this.x = x;
        this.y = y;
        this.length = length;
        this.line = line;
    }

    public BallEntryData(double y, String line) {
        this.y = y;
        this.line = line;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getLength() {
        return length;
    }

    public String getLine() {
        return line;
    }
}
