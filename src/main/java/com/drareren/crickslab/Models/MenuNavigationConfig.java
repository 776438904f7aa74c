/*
 * Holds three navigation strings read from JSON under their own field names. All carry @Expose,
 * and nothing here checks or combines them.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MenuNavigationConfig implements Serializable {

	@Expose
	private String target;
	@Expose
	private String to;
	@Expose
	private String type;

	public String getTarget() {
		return target;
	}

	public String getTo() {
		return to;
	}

	public String getType() {
		return type;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setType(String type) {
		this.type = type;
	}

}
