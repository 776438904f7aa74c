package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One child entry of a side-menu item (the item's "children" array): title, icon name, login-only
 * flag and the same "config" navigation object as the parent.
 */
public class MenuSubChild implements Serializable {

	@Expose
	private String icon;
	@Expose
	private String title;
	@Expose
	private int loginOnly;
	@Expose
	@SerializedName("config")
	private MenuNavigationConfig menuNavigationConfig;

	public String getIcon() {
		return icon;
	}

	public int getLoginOnly() {
		return loginOnly;
	}

	public MenuNavigationConfig getMenuNavigationConfig() {
		return menuNavigationConfig;
	}

	public String getTitle() {
		return title;
	}
}
