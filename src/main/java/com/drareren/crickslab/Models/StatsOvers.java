/*
 * Carries the figures for one span of overs. These are the batters and bowlers involved, counts of
 * dots, fours, sixes, runs and wickets, start and end markers, and label and value strings. Every
 * field is package-private with a trivial getter and setter, and nothing checks that the counts
 * agree with one another.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class StatsOvers implements Serializable {

    /**
     * The getter returns this same list rather than a copy, so a caller's changes show up in the
     * object. It stays null until setBatters is called.
     */
    ArrayList<Player> batters;
    ArrayList<Player> bowlers;
    int dots;
    int end;
    int fours;
    String label;
    int order;
    int runs;
    int sixes;
    /**
     * Like the other int fields, start and end read 0 when never set, and that can't be told apart
     * from a real 0.
     */
    int start;
    int total;
    /**
     * label and value are free strings, and no code here links them to the numeric counts.
     */
    String value;
    int wickets;

    public ArrayList<Player> getBatters() {
        return batters;
    }

    public ArrayList<Player> getBowlers() {
        return bowlers;
    }

    public int getDots() {
        return dots;
    }

    public int getEnd() {
        return end;
    }

    public int getFours() {
        return fours;
    }

    public String getLabel() {
        return label;
    }

    public int getOrder() {
        return order;
    }

    public int getRuns() {
        return runs;
    }

    public int getSixes() {
        return sixes;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public String getValue() {
        return value;
    }

    public int getWickets() {
        return wickets;
    }

    public void setBatters(ArrayList<Player> batters) {
        this.batters = batters;
    }

    public void setBowlers(ArrayList<Player> bowlers) {
        this.bowlers = bowlers;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }
}
