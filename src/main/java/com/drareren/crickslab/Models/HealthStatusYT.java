package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * Health of a YouTube live stream's ingestion ("good", "ok", "bad" or "noData").
 */
public class HealthStatusYT implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
