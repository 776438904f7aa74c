/*
 * Serializable per-bowler record holding identity fields, overs, maidens, extras, runs, wickets,
 * run rate and a bowling flag, exposed through plain accessors. Most tallies are Strings while the
 * id, maiden count and bowling flag are ints, so any arithmetic on the String tallies needs them
 * parsed first.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class BowlerSummary implements Serializable
{
    private String avatar,slug,uuid,bowlerName,totalOvers;
    /**
     * Fixed label with a getter but no setter, so getBowler returns "Bowler" for every object
     * built by the constructor.
     */
    private String bowler = "Bowler";
    /**
     * Stored as Strings, not numbers, so each reads as null rather than 0 when it is unset.
     */
    private String extraBalls,totalExtraRuns,totalRuns,totalWickets,runRate,displayName;
    /**
     * isBowling is an int, not a boolean, and no range is checked; all three fields default to 0.
     */
    private int bowlerId,isBowling,totalMaidensOvers;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBowlerId() {
        return bowlerId;
    }

    public void setBowlerId(int bowlerId) {
        this.bowlerId = bowlerId;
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

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public String getTotalOvers() {
        return totalOvers;
    }

    public void setTotalOvers(String totalOvers) {
        this.totalOvers = totalOvers;
    }

    public int getIsBowling() {
        return isBowling;
    }

    public void setIsBowling(int isBowling) {
        this.isBowling = isBowling;
    }

    public int getTotalMaidensOvers() {
        return totalMaidensOvers;
    }

    public void setTotalMaidensOvers(int totalMaidensOvers) {
        this.totalMaidensOvers = totalMaidensOvers;
    }

    public String getExtraBalls() {
        return extraBalls;
    }

    public void setExtraBalls(String extraBalls) {
        this.extraBalls = extraBalls;
    }

    public String getTotalExtraRuns() {
        return totalExtraRuns;
    }

    public void setTotalExtraRuns(String totalExtraRuns) {
        this.totalExtraRuns = totalExtraRuns;
    }

    public String getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(String totalRuns) {
        this.totalRuns = totalRuns;
    }

    public String getTotalWickets() {
        return totalWickets;
    }

    public void setTotalWickets(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public String getRunRate() {

        // Returns "0.0" when no rate was set, so a bowler with nothing recorded still gets a rate
        // to display; otherwise the stored text is returned unchanged.
        return (runRate != null) ? runRate: "0.0";
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBowler() {
        return bowler;
    }
}
