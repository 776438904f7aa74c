/*
 * Holds a CountObj, a followed flag that defaults to false, a followersCount kept as a String, and
 * a message, each with a plain getter and setter.
 */
package com.drareren.crickslab.Models;

public class FollowResponse {
    CountObj count;
    boolean followed;
    /**
     * followersCount is a String, so any numeric use needs parsing, and parsing fails on text that
     * is not a number.
     */
    String followersCount;
    String message;

    public CountObj getCount() {
        return count;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getMessage() {
        return message;
    }


    public boolean isFollowed() {
        return followed;
    }

    public void setCount(CountObj count) {
        this.count = count;
    }

    public void setFollowed(boolean followed) {

        this.followed = followed;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
