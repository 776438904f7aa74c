/*
 * Pairs a visit count and a follower count, both kept as strings; the fields are package-private,
 * so same-package code can bypass the accessors.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class CountObj implements Serializable {

    String visit;
    String follower;

    public String getFollower() {
        return follower;
    }

    public String getVisit() {
        return visit;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }
}
