/*
 * Holds an embed HTML string, an on/off flag and a delay in milliseconds, with plain accessors and
 * no annotations. A field-based mapper such as Gson with default naming would use the field names
 * as keys.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class MonitorStreamYT implements Serializable {

	private String embedHtml;
	private boolean enableMonitorStream;
	/**
	 * Stored as an int count of milliseconds; it stays 0, and the flag stays false, until set.
	 */
	private int broadcastStreamDelayMs;

	public int getBroadcastStreamDelayMs() {
		return broadcastStreamDelayMs;
	}

	public String getEmbedHtml() {
		return embedHtml;
	}

	public boolean isEnableMonitorStream() {
		return enableMonitorStream;
	}

	public void setBroadcastStreamDelayMs(int broadcastStreamDelayMs) {
		this.broadcastStreamDelayMs = broadcastStreamDelayMs;
	}

	public void setEmbedHtml(String embedHtml) {
		this.embedHtml = embedHtml;
	}

	public void setEnableMonitorStream(boolean enableMonitorStream) {
		this.enableMonitorStream = enableMonitorStream;
	}

}
