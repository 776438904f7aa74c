/*
 * Serializable per-batter record holding identity fields (avatar, slug, uuid, names, id), runs,
 * deliveries, fours, sixes, striker end, retired status, run rate and a wicket summary, all read
 * and written through plain accessors. Only getRunRate adds logic, and the two label fields are
 * read-only.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.ExtraRunTypes;

import java.io.Serializable;

public class BatsmanSummary implements Serializable {

    private String avatar,slug,uuid,batsmanName,strikerEnd,retired,runRate,displayName;
    /**
     * Fixed labels with getters but no setters, so getBatsman and getBowler return these strings
     * for every object built by the constructor.
     */
    private String batsman = "Batter", bowler = "Bowler";
    /**
     * Counts default to 0, so a batter with nothing set shows 0 runs off 0 deliveries.
     */
    private int batsmanId,fours,runs,sixes,deliveries;
    /**
     * Package-private, unlike the other fields, and null until setWicketSummary is called.
     */
    ExtraRunTypes wicketSummary;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBatsmanName() {
        return batsmanName;
    }

    public void setBatsmanName(String batsmanName) {
        this.batsmanName = batsmanName;
    }

    public String getStrikerEnd() {
        return strikerEnd;
    }

    public void setStrikerEnd(String strikerEnd) {
        this.strikerEnd = strikerEnd;
    }

    public String getRetired() {
        return retired;
    }

    public void setRetired(String retired) {
        this.retired = retired;
    }

    public String getRunRate() {

        // Falls back to "0.0" when no rate was set, so callers can show it without a null check; a
        // rate that was set, such as "125.00", is returned exactly as stored.
        return (runRate != null) ? runRate: "0.0";
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public String getBatsman() {
        return batsman;
    }

    public int getFours() {
        return fours;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getSixes() {
        return sixes;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public int getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(int deliveries) {
        this.deliveries = deliveries;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getBatsmanId() {
        return batsmanId;
    }

    public void setBatsmanId(int batsmanId) {
        this.batsmanId = batsmanId;
    }

    public ExtraRunTypes getWicketSummary() {
        return wicketSummary;
    }

    public void setWicketSummary(ExtraRunTypes wicketSummary) {
        this.wicketSummary = wicketSummary;
    }

    public String getBowler() {
        return bowler;
    }
}
