/*
 * Holds one entry with an order, title, deliveries and runs counts, an integer out type, a retired
 * string and a StatsWicketSummary. All of these are stored and returned unchanged.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Impact implements Serializable {

    int order;
    String title;
    int deliveries;
    int runs;
    /**
     * A raw int code; this class defines no meaning or range for it.
     */
    int out_type;
    String retired;
    /**
     * Null until set, so readers need to check it before use.
     */
    StatsWicketSummary wicketSummary;

    public int getDeliveries() {
        return deliveries;
    }

    public int getOrder() {
        return order;
    }

    public int getOut_type() {
        return out_type;
    }

    public String getRetired() {
        return retired;
    }

    public int getRuns() {
        return runs;
    }

    public String getTitle() {
        return title;
    }

    public StatsWicketSummary getWicketSummary() {
        return wicketSummary;
    }

    public void setDeliveries(int deliveries) {
        this.deliveries = deliveries;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOut_type(int out_type) {
        this.out_type = out_type;
    }

    public void setRetired(String retired) {
        this.retired = retired;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWicketSummary(StatsWicketSummary wicketSummary) {
        this.wicketSummary = wicketSummary;
    }
}
