/*
 * Carries the styling and rule settings for the prediction screens: per-point configuration,
 * several background and brand colours, button colour lists, referral settings, match colours, a
 * unit label and a lock threshold. The class and every accessor are final, so it cannot be
 * subclassed and its getters cannot be overridden. Each reference field stays null when its JSON
 * key is absent, so callers must check it before reading into it.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class PredictionsGeneralStylesConfig implements Serializable
{
    /**
     * pointConfig, commonBtnColor and redeemBtnColor are lists. Their getters return the stored
     * list itself rather than a copy, and the setters keep the caller's list reference.
     */
    private ArrayList<PointConfig> pointConfig;
    private ColorConfigBrand totalPointsBg;
    private ColorConfigBrand myPointsBg;
    private ColorConfigBrand redeemPointsBg;
    private ColorConfigBrand brandColor;
    private ArrayList<ColorConfigBrand> commonBtnColor;
    private ArrayList<ColorConfigBrand> redeemBtnColor;
    private ReferralObj referral;
    /**
     * Read from the JSON key "matchColors" rather than the field name.
     */
    @SerializedName("matchColors")
    private PredictMatchStylesConfig predictMatchStylesConfig;
    /**
     * unit is free text, returned as stored with no fallback for null.
     */
    private String unit;
    /**
     * lockQuestionAfter is an int, so it reads 0 when not supplied; this class does not say what
     * unit it counts in.
     */
    private int lockQuestionAfter;

    public final ColorConfigBrand getBrandColor() {
        return this.brandColor;
    }

    public final ArrayList<ColorConfigBrand> getCommonBtnColor() {
        return this.commonBtnColor;
    }

    public final int getLockQuestionAfter() {
        return this.lockQuestionAfter;
    }

    public final ColorConfigBrand getMyPointsBg() {
        return this.myPointsBg;
    }

    public final ArrayList<PointConfig> getPointConfig() {
        return this.pointConfig;
    }

    public final PredictMatchStylesConfig getPredictMatchStylesConfig() {
        return this.predictMatchStylesConfig;
    }

    public final ArrayList<ColorConfigBrand> getRedeemBtnColor() {
        return this.redeemBtnColor;
    }

    public final ColorConfigBrand getRedeemPointsBg() {
        return this.redeemPointsBg;
    }

    public final ReferralObj getReferral() {
        return this.referral;
    }

    public final ColorConfigBrand getTotalPointsBg() {
        return this.totalPointsBg;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final void setBrandColor(ColorConfigBrand brandColor) {
        this.brandColor = brandColor;
    }

    public final void setCommonBtnColor(ArrayList<ColorConfigBrand> commonBtnColor) {
        this.commonBtnColor = commonBtnColor;
    }

    public final void setLockQuestionAfter(int lockQuestionAfter) {
        this.lockQuestionAfter = lockQuestionAfter;
    }

    public final void setMyPointsBg(ColorConfigBrand myPointsBg) {
        this.myPointsBg = myPointsBg;
    }

    public final void setPointConfig(ArrayList<PointConfig> pointConfig) {
        this.pointConfig = pointConfig;
    }

    public final void setPredictMatchStylesConfig(PredictMatchStylesConfig predictMatchStylesConfig) {
        this.predictMatchStylesConfig = predictMatchStylesConfig;
    }

    public final void setRedeemBtnColor(ArrayList<ColorConfigBrand> redeemBtnColor) {
        this.redeemBtnColor = redeemBtnColor;
    }

    public final void setRedeemPointsBg(ColorConfigBrand redeemPointsBg) {
        this.redeemPointsBg = redeemPointsBg;
    }

    public final void setReferral(ReferralObj referral) {
        this.referral = referral;
    }

    public final void setTotalPointsBg(ColorConfigBrand totalPointsBg) {
        this.totalPointsBg = totalPointsBg;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }
}
