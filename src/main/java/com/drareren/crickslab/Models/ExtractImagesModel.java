/*
 * Holds image URL strings under the keys left, right, bowling, batting and default, plus a
 * DisplayUrls object, a Player and a message. toString prints every field.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtractImagesModel implements Serializable {
    @SerializedName("left")
    String left;
    @SerializedName("right")
    String right;
    @SerializedName("bowling")
    String bowling;
    /**
     * default is a reserved word in Java, so the JSON key default is mapped onto defaultImage; its
     * accessors are named getDefault1 and setDefault1.
     */
    @SerializedName("default")
    String defaultImage;
    @SerializedName("batting")
    String batting;
    @SerializedName("display")
    private DisplayUrls display;
    /**
     * player and message carry no annotation, so Gson matches them by their field names.
     */
    private Player player;
    private String message;

    public String getBatting() {
        return batting;
    }

    public String getBowling() {
        return bowling;
    }

    /**
     * Returns the value that was read from the JSON key default.
     */
    public String getDefault1() {
        return defaultImage;
    }

    public DisplayUrls getDisplay() {
        return display;
    }

    public String getLeft() {
        return left;
    }

    public String getMessage() {
        return message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getRight() {
        return right;
    }

    public void setBatting(String batting) {
        this.batting = batting;
    }

    public void setBowling(String bowling) {
        this.bowling = bowling;
    }

    /**
     * Writes to defaultImage, the field that is bound to the JSON key default.
     */
    public void setDefault1(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setDisplay(DisplayUrls display) {
        this.display = display;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setRight(String right) {
        this.right = right;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, and display and player print
        // through their own toString. The label for defaultImage is default1, which matches the
        // accessor names rather than the field or the JSON key.
        return "ExtractImagesModel{" +
                "left='" + left + '\'' +
                ", right='" + right + '\'' +
                ", bowling='" + bowling + '\'' +
                ", default1='" + defaultImage + '\'' +
                ", batting='" + batting + '\'' +
                ", display=" + display +
                ", player=" + player +
                ", message='" + message + '\'' +
                '}';
    }
}
