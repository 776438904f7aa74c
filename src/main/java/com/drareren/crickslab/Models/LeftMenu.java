package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "left" (side drawer) part of the menus config: its items in display order.
 */
public class LeftMenu implements Serializable {

	@Expose
	@SerializedName("items")
	private ArrayList<MenuDisplayItem> menuDisplayItems;

	public ArrayList<MenuDisplayItem> getMenuDisplayItems() {
		return menuDisplayItems;
	}
}
