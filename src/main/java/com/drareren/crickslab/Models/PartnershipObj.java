/*
 * Holds one partnership's figures: run and ball counts, the score and over at which it started and
 * ended, boundary, dot and extra counts, the PlayerPartnership entries and an order value. It is
 * filled through setters after the no-arg constructor and computes nothing, so every value is
 * stored independently as given.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class PartnershipObj implements Serializable {
    /**
     * runs is not derived from the other totals. For example, startedRuns 40 and endedRuns 75
     * leave runs unchanged rather than setting it to 35, so it must be set on its own.
     */
    int runs;
    int startedRuns;
    int endedRuns;
    int balls;
    /**
     * Over positions are floats, so a value such as 12.3 is held as the nearest float and exact
     * equality checks can fail.
     */
    float startedOver;
    float endedOver;
    int fours;
    int twos;
    int dots;
    int extraBalls;
    int extraRuns;
    int sixes;
    /**
     * Null until setPlayers runs, and the getter returns this same list rather than a copy.
     */
    ArrayList<PlayerPartnership> players;
    /**
     * order is private while the other fields are package-private. Same-package code can write the
     * others directly but reaches order only through its accessors.
     */
    private int order;

    public PartnershipObj(){}



    public int getBalls() {
        return balls;
    }

    public int getDots() {
        return dots;
    }

    public float getEndedOver() {
        return endedOver;
    }

    public int getEndedRuns() {
        return endedRuns;
    }

    public int getExtraBalls() {
        return extraBalls;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public int getFours() {
        return fours;
    }

    public int getOrder() {
        return order;
    }

    public ArrayList<PlayerPartnership> getPlayers() {
        return players;
    }

    public int getRuns() {
        return runs;
    }

    public int getSixes() {
        return sixes;
    }

    public float getStartedOver() {
        return startedOver;
    }

    public int getStartedRuns() {
        return startedRuns;
    }

    public int getTwos() {
        return twos;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public void setEndedOver(float endedOver) {
        this.endedOver = endedOver;
    }

    public void setEndedRuns(int endedRuns) {
        this.endedRuns = endedRuns;
    }

    public void setExtraBalls(int extraBalls) {
        this.extraBalls = extraBalls;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlayers(ArrayList<PlayerPartnership> players) {
        this.players = players;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public void setStartedOver(float startedOver) {
        this.startedOver = startedOver;
    }

    public void setStartedRuns(int startedRuns) {
        this.startedRuns = startedRuns;
    }

    public void setTwos(int twos) {
        this.twos = twos;
    }


}
