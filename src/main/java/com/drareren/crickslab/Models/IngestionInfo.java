/*
 * Holds a stream name with a primary and a backup ingestion address, plus primary and backup RTMPS
 * addresses, all as plain strings. They are stored and returned unchanged. Nothing here checks
 * their format or chooses between primary and backup, so that choice is left to callers.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class IngestionInfo implements Serializable {
    private String streamName;
    /**
     * Each of the four addresses stays null unless its setter is called.
     */
    private String ingestionAddress;
    private String backupIngestionAddress;
    private String rtmpsIngestionAddress;
    private String rtmpsBackupIngestionAddress;

    public String getBackupIngestionAddress() {
        return backupIngestionAddress;
    }

    public String getIngestionAddress() {
        return ingestionAddress;
    }

    public String getRtmpsBackupIngestionAddress() {
        return rtmpsBackupIngestionAddress;
    }

    public String getRtmpsIngestionAddress() {
        return rtmpsIngestionAddress;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setBackupIngestionAddress(String backupIngestionAddress) {
        this.backupIngestionAddress = backupIngestionAddress;
    }

    public void setIngestionAddress(String ingestionAddress) {
        this.ingestionAddress = ingestionAddress;
    }

    public void setRtmpsBackupIngestionAddress(String rtmpsBackupIngestionAddress) {
        this.rtmpsBackupIngestionAddress = rtmpsBackupIngestionAddress;
    }

    public void setRtmpsIngestionAddress(String rtmpsIngestionAddress) {
        this.rtmpsIngestionAddress = rtmpsIngestionAddress;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
}
