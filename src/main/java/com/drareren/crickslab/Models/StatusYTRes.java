/*
 * Holds a status block: privacy, recording, life-cycle and stream status strings, two
 * made-for-kids flags, and a nested HealthStatusYT. Every field here has a getter and setter,
 * whereas StatusYT keeps only privacyStatus and exposes nothing.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class StatusYTRes implements Serializable {
    private String privacyStatus;
    private String recordingStatus;
    private String lifeCycleStatus;
    private String streamStatus;
    /**
     * Primitive booleans default to false, so a flag that was never set reads as false rather than
     * unknown.
     */
    private boolean madeForKids;
    private boolean selfDeclaredMadeForKids;
    /**
     * getHealthStatus returns null until setHealthStatus is called.
     */
    private HealthStatusYT healthStatus;

    public HealthStatusYT getHealthStatus() {
        return healthStatus;
    }

    public String getLifeCycleStatus() {
        return lifeCycleStatus;
    }

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public String getRecordingStatus() {
        return recordingStatus;
    }

    public String getStreamStatus() {
        return streamStatus;
    }

    public boolean isMadeForKids() {
        return madeForKids;
    }

    public boolean isSelfDeclaredMadeForKids() {
        return selfDeclaredMadeForKids;
    }

    public void setHealthStatus(HealthStatusYT healthStatus) {
        this.healthStatus = healthStatus;
    }

    public void setLifeCycleStatus(String lifeCycleStatus) {
        this.lifeCycleStatus = lifeCycleStatus;
    }

    public void setMadeForKids(boolean madeForKids) {
        this.madeForKids = madeForKids;
    }

    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public void setRecordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    public void setSelfDeclaredMadeForKids(boolean selfDeclaredMadeForKids) {
        this.selfDeclaredMadeForKids = selfDeclaredMadeForKids;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }
}
