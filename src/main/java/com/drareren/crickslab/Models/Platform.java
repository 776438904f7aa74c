/*
 * Holds three Integer values read from the JSON keys "android", "ios" and "web". A missing key
 * leaves its value null, so callers must check before unboxing.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Platform implements Serializable {

	/**
	 * A fixed serialVersionUID lets Java-serialized copies stay readable after compatible field
	 * changes. Changing the value makes older streams fail with InvalidClassException.
	 */
	private final static long serialVersionUID = -207882515740846824L;
	@Expose
	@SerializedName("android")
    private Integer android;
    @Expose
    @SerializedName("ios")
    private Integer ios;
    @Expose
    @SerializedName("web")
    private Integer web;

    /**
     * 
     * @return
     *     The android
     */
    public Integer getAndroid() {
        return android;
    }

    /**
     * 
     * @param android
     *     The android
     */
    public void setAndroid(Integer android) {
        this.android = android;
    }

    /**
     * 
     * @return
     *     The ios
     */
    public Integer getIos() {
        return ios;
    }

    /**
     * 
     * @param ios
     *     The ios
     */
    public void setIos(Integer ios) {
        this.ios = ios;
    }

    /**
     * 
     * @return
     *     The web
     */
    public Integer getWeb() {
        return web;
    }

    /**
     * 
     * @param web
     *     The web
     */
    public void setWeb(Integer web) {
        this.web = web;
    }

}
