/*
 * Serializable parameter bundle for a referral sign-up: a message, a target string with its int
 * id, a token and a Competition, all set and read through plain accessors.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class SignUpReferralParams implements Serializable {
    String message;
    String target;
    String token;
    /**
     * target_id is an int, so an unset id reads 0, while the strings and competition read null.
     * The fields are package-private and visible across the Models package.
     */
    int target_id;
    Competition competition;

    public Competition getCompetition() {
        return competition;
    }

    public String getMessage() {
        return message;
    }

    public String getTarget() {
        return target;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getToken() {
        return token;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
