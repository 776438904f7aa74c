package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;

import java.io.Serializable;

/**
 * Where a shot went on the wagon wheel (sent as a ball's fielding_position): the field region's id,
 * its angle range as "[from]-[to]", the distance in percent of the boundary, the shot's height and
 * the ball speed. The advance mapping (fielder, pitch map, shot type) rides along until the ball is
 * sent.
 */
public class WagonWheelModel implements Serializable {
    private int id;
    private String angle;
    private String name;
    private double length;
    private float height;
    private String ballSpeed;
    private AdvanceScoreMappingModel advanceScoreMappingModel;

    public WagonWheelModel() {
    }

    public WagonWheelModel(int length) {
        this.length = length;
    }

    public WagonWheelModel(String ballSpeed) {
        this.ballSpeed = ballSpeed;
    }

    public WagonWheelModel(int id, String angle, String name) {
        this.id = id;
        this.angle = angle;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setBallSpeed(String ballSpeed) {
        this.ballSpeed = ballSpeed;
    }

    public AdvanceScoreMappingModel getAdvanceScoreMappingModel() {
        return advanceScoreMappingModel;
    }

    public void setAdvanceScoreMappingModel(AdvanceScoreMappingModel advanceScoreMappingModel) {
        this.advanceScoreMappingModel = advanceScoreMappingModel;
    }
}
