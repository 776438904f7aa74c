/*
 * Holds one player's profile and stat figures, with most stat figures stored as strings. The
 * getters for deliveries, dots, fours, runs, sixes and totalWickets return "0" in place of null,
 * so callers get a value even when a figure was never set. The remaining getters return their
 * fields unchanged.
 */
package com.drareren.crickslab.Models;

public class HFFeaturedPlayers {

    private int id;
    private String name;
    private String photo;
    private String playerType;
    private String uuid;
    private String slug;
    private int innings;
    /**
     * Kept as a String although innings and awards are ints; no numeric parsing happens here.
     */
    private String runs;
    private String deliveries;
    private String fours;
    private String sixes;
    private String totalWickets;
    private String dots;
    private int awards;

    public int getAwards() {
        return awards;
    }

    /**
     * For example, a fresh object returns "0". After setDeliveries("24") it returns "24", and
     * after setDeliveries(null) it returns "0" again.
     */
    public String getDeliveries() {
        if (deliveries == null)
            return "0";
        return deliveries;
    }

    public String getDots() {
        if (dots == null)
            return "0";
        return dots;
    }

    public String getFours() {
        if (fours == null)
            return "0";
        return fours;
    }

    public int getId() {
        return id;
    }

    public int getInnings() {
        return innings;
    }

    public String getName() {
        // name, photo, playerType, uuid and slug have no null fallback, so these getters can
        // return null.
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getRuns() {
        if (runs == null)
            return "0";
        return runs;
    }

    public String getSixes() {
        if (sixes == null)
            return "0";
        return sixes;
    }

    public String getSlug() {
        return slug;
    }

    public String getTotalWickets() {

        // Uses the same null-to-"0" fallback as the other stat getters.
        if (totalWickets == null)
            return "0";
        return totalWickets;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAwards(int awards) {
        this.awards = awards;
    }

    public void setDeliveries(String deliveries) {
        this.deliveries = deliveries;
    }

    public void setDots(String dots) {
        this.dots = dots;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInnings(int innings) {
        this.innings = innings;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTotalWickets(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
