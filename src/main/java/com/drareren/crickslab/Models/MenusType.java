/*
 * Groups a left menu and a bottom list read from the JSON keys "left" and "bottom". The fixed
 * serialVersionUID keeps Java-serialized copies readable across compatible field changes.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenusType implements Serializable {

	private final static long serialVersionUID = -5436760792439640700L;
    @Expose
    @SerializedName("left")
	private LeftMenu left;
	@Expose
	@SerializedName("bottom")
    private ArrayList<Object> bottom = null;

	public ArrayList<Object> getBottom() {
		return bottom;
	}

	public LeftMenu getLeft() {
		return left;
	}

	public void setBottom(ArrayList<Object> bottom) {
		this.bottom = bottom;
	}

	public void setLeft(LeftMenu left) {
		this.left = left;
	}

}
