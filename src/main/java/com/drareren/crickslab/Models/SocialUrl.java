/*
 * Serializable social link read by Gson from the keys icon, title and config, the last parsed into
 * a MenuNavigationConfig.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialUrl  implements Serializable
{

    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The field name matches its type name. Inside the setter the unqualified name resolves to
     * this field, because the parameter is spelled menuNavigationConfig.
     */
    @Expose
    @SerializedName("config")
    private MenuNavigationConfig  MenuNavigationConfig;
    private final static long serialVersionUID = -5179803517684452165L;

    /**
     * Returns the value parsed from the JSON key config.
     */
    public MenuNavigationConfig getConfig() {
        return MenuNavigationConfig;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuNavigationConfig(MenuNavigationConfig menuNavigationConfig) {
        MenuNavigationConfig = menuNavigationConfig;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
