/*
 * Carries a set of menu colour strings mapped from JSON by Gson annotations, with one plain getter
 * and setter per value. No colour is parsed or checked here. Every field carries @Expose, so a
 * Gson built to exclude unexposed fields still reads and writes all of them.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuColorsConfig implements Serializable {

	@Expose
	private String active;
	@Expose
	private String background;
	@Expose
	private String focus;
	@Expose
	private String hover;
	/**
	 * primary and secondary name their own keys, so renaming either field keeps the JSON key
	 * unchanged.
	 */
	@Expose
	@SerializedName("primary")
	private String primary;
	@Expose
	@SerializedName("secondary")
	private String secondary;
	@Expose
	@SerializedName("default")
	private String defaultColor;

	public String getActive() {
		return active;
	}

	public String getBackground() {
		return background;
	}

	public String getFocus() {
		return focus;
	}

	public String getHover() {
		return hover;
	}

	public String getPrimary() {
		return primary;
	}

	public String getSecondary() {
		return secondary;
	}

	public String getdefaultColor() {
		return defaultColor;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public void setHover(String hover) {
		this.hover = hover;
	}

	public void setPrimary(String primary) {
		this.primary = primary;
	}

	public void setSecondary(String secondary) {
		this.secondary = secondary;
	}

	public void setdefaultColor(String defaultColor) {
		this.defaultColor = defaultColor;
	}

}
