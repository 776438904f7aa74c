/*
 * Describes one menu entry parsed from JSON: scalar values, a navigation config under "config",
 * nested MenuSubChild entries under "children", and a Pivot, all reached through plain getters and
 * setters. Only some fields carry @Expose, so which of them Gson reads depends on how the Gson
 * instance is configured. Getters return the stored objects themselves, so changes made through
 * them alter this item.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuDisplayItem implements Serializable {

	@SerializedName("created_at")
	private String createdAt;
	@Expose
	private String icon;
	/**
	 * Primitive ints read as 0 when their key is absent, which cannot be told apart from a real 0.
	 */
	@Expose
	private int id;
	@SerializedName("badge_id")
	private int badgeId;
	@Expose
	@SerializedName("config")
	private MenuNavigationConfig menuNavigationConfig;
	@Expose
	private int order;
	@SerializedName("parent_id")
	private int parentId;
	@Expose
	private Pivot pivot;
	@Expose
	private int auth;
	@Expose
	private int loginOnly;

	@Expose
	private String status;
	/**
	 * Stays null, not empty, when the "children" key is missing, because the field has no
	 * initializer.
	 */
	@Expose
	@SerializedName("children")
	private ArrayList<MenuSubChild> menuSubChildren;
	@Expose
	private String title;
	@SerializedName("updated_at")
	private String updatedAt;
	@Expose
	private String uuid;

	public int getAuth() {
		return auth;
	}

	public int getBadgeId() {
		return badgeId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public int getLoginOnly() {
		return loginOnly;
	}

	public MenuNavigationConfig getMenuNavigationConfig() {
		return menuNavigationConfig;
	}

	/**
	 * Returns the stored list, not a copy, so adding or removing entries changes this item.
	 */
	public ArrayList<MenuSubChild> getMenuSubChildren() {
		return menuSubChildren;
	}

	public int getOrder() {
		return order;
	}

	public int getParentId() {
		return parentId;
	}

	public Pivot getPivot() {
		return pivot;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}

	public void setBadgeId(int badgeId) {
		this.badgeId = badgeId;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginOnly(int loginOnly) {
		this.loginOnly = loginOnly;
	}

	public void setMenuNavigationConfig(MenuNavigationConfig menuNavigationConfig) {
		this.menuNavigationConfig = menuNavigationConfig;
	}

	public void setMenuSubChildren(ArrayList<MenuSubChild> menuSubChildren) {
		this.menuSubChildren = menuSubChildren;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setPivot(Pivot pivot) {
		this.pivot = pivot;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
