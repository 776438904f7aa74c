/*
 * Holds a set of stream options: nine boolean switches, three string settings, a reusable flag and
 * a nested MonitorStreamYT. The no-argument constructor leaves every boolean false and every
 * reference null, while the other constructor sets only isReusable. All other values come from the
 * setters or from deserialization, and nothing here checks that the options agree with one
 * another.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ContentDetailsYT implements Serializable {
    public ContentDetailsYT() {
    }

    /**
     * Sets only isReusable; every other boolean stays false and every reference null until its
     * setter runs. Because this constructor is declared, the explicit no-argument one above is
     * needed, or new ContentDetailsYT() would not compile.
     */
    public ContentDetailsYT(boolean isReusable) {

        this.isReusable = isReusable;
    }

    private boolean enableAutoStart;
    private boolean enableDvr;
    private boolean enableContentEncryption;
    private boolean recordFromStart;
    private boolean enableEmbed;
    private boolean enableLowLatency;
    private boolean startWithSlate;
    private String closedCaptionsType;
    private boolean enableAutoStop;
    private boolean enableClosedCaptions;
    private String latencyPreference;
    private String projection;
    /**
     * Has no getter or setter; within this class only the one-argument constructor assigns it, so
     * code outside the class cannot read it through an accessor.
     */
    private boolean isReusable;
    /**
     * When non-null, the stored MonitorStreamYT must also be Serializable for this object to go
     * through Java serialization.
     */
    private MonitorStreamYT monitorStream;

    public String getClosedCaptionsType() {
        return closedCaptionsType;
    }

    public String getLatencyPreference() {
        return latencyPreference;
    }

    public MonitorStreamYT getMonitorStream() {
        return monitorStream;
    }

    public String getProjection() {
        return projection;
    }


    public boolean isEnableAutoStart() {
        return enableAutoStart;
    }

    public boolean isEnableAutoStop() {
        return enableAutoStop;
    }

    public boolean isEnableClosedCaptions() {
        return enableClosedCaptions;
    }

    public boolean isEnableContentEncryption() {
        return enableContentEncryption;
    }

    public boolean isEnableDvr() {
        return enableDvr;
    }

    public boolean isEnableEmbed() {
        return enableEmbed;
    }

    public boolean isEnableLowLatency() {
        return enableLowLatency;
    }

    public boolean isRecordFromStart() {
        return recordFromStart;
    }

    public boolean isStartWithSlate() {
        return startWithSlate;
    }

    public void setClosedCaptionsType(String closedCaptionsType) {
        this.closedCaptionsType = closedCaptionsType;
    }

    public void setEnableAutoStart(boolean enableAutoStart) {
        this.enableAutoStart = enableAutoStart;
    }

    public void setEnableAutoStop(boolean enableAutoStop) {
        this.enableAutoStop = enableAutoStop;
    }

    public void setEnableClosedCaptions(boolean enableClosedCaptions) {
        this.enableClosedCaptions = enableClosedCaptions;
    }

    public void setEnableContentEncryption(boolean enableContentEncryption) {
        this.enableContentEncryption = enableContentEncryption;
    }

    public void setEnableDvr(boolean enableDvr) {
        this.enableDvr = enableDvr;
    }

    public void setEnableEmbed(boolean enableEmbed) {
        this.enableEmbed = enableEmbed;
    }

    public void setEnableLowLatency(boolean enableLowLatency) {
        this.enableLowLatency = enableLowLatency;
    }

    public void setLatencyPreference(String latencyPreference) {
        this.latencyPreference = latencyPreference;
    }

    public void setMonitorStream(MonitorStreamYT monitorStream) {
        this.monitorStream = monitorStream;
    }

    public void setProjection(String projection) {
        this.projection = projection;
    }

    public void setRecordFromStart(boolean recordFromStart) {
        this.recordFromStart = recordFromStart;
    }

    public void setStartWithSlate(boolean startWithSlate) {
        this.startWithSlate = startWithSlate;
    }
}
