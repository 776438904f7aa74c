/*
 * Bundles a competition id, team id, email, short link and verification token, all set once in the
 * constructor. No accessors are declared, so this class itself never exposes these values.
 */
package com.drareren.crickslab.Models;

public class ProfileVerificationObject {

    private int competition_id;
    private int team_id;
    private String email;
    private String shortLink;
    private String verificationToken;

    public ProfileVerificationObject(int competition_id, int team_id, String email, String shortLink, String verificationToken) {
        this.competition_id = competition_id;
        this.team_id = team_id;
        this.email = email;
        this.shortLink = shortLink;
        this.verificationToken = verificationToken;
    }


}
