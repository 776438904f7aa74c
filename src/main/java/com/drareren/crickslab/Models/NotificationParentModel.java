/*
 * Wraps a paged notification response: a status string, a list of NotifParentModel read from the
 * JSON key "data", and Meta paging details. The fields are package-private and carry no @Expose.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.notification.NotifParentModel;

public class NotificationParentModel implements Serializable {
	String status;

	/**
	 * Stays null, not empty, when "data" is absent. The getter returns this same list rather than
	 * a copy.
	 */
	@SerializedName("data")
	ArrayList<NotifParentModel> notifSectionArrayList;

	Meta meta;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<NotifParentModel> getNotifSectionArrayList() {
		return notifSectionArrayList;
	}

	public String getStatus() {
		return status;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public void setNotifSectionArrayList(ArrayList<NotifParentModel> notifSectionArrayList) {
		this.notifSectionArrayList = notifSectionArrayList;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
