/*
 * Carries a type string plus the ids a given invite applies to. Each constructor fills only the
 * fields that its overload takes and leaves the rest at 0 or null. Overloads are told apart by
 * parameter types and order, so the order of the arguments decides which id gets filled.
 */
package com.drareren.crickslab.Models;

public class InviteLinkPOGO {
    private String type;
    /**
     * match_id, draw_id, club_id and association_id have no getters or setters here and can be set
     * only through the constructors.
     */
    private int match_id;
    private int type_id;
    private String competition_id;
    private int team_id;
    private int draw_id;

    private int club_id;
    private int association_id;


    public InviteLinkPOGO(String type, int team_id, int draw_id) {
        this.type = type;

        this.team_id = team_id;
        this.draw_id = draw_id;

    }

    public InviteLinkPOGO(String type, int team_id, int club_id, String str) {
        this.type = type;

        this.team_id = team_id;
        this.club_id = club_id;

    }

    public InviteLinkPOGO(String type, String competition_id, int inn, int draw_id) {
        this.type = type;
        this.competition_id = competition_id;
        this.draw_id = draw_id;

    }

    public InviteLinkPOGO(String type, String competition_id, int team_id, int club_id, String str) {
        this.type = type;
        this.competition_id = competition_id;
        this.team_id = team_id;
        this.club_id = club_id;

    }

    public InviteLinkPOGO(String type, String competition_id) {
        this.type = type;
        this.competition_id = competition_id;
    }

    public InviteLinkPOGO(String type, String competition_id, int team_id) {
        this.type = type;
        this.competition_id = competition_id;
        this.team_id = team_id;
    }

    public InviteLinkPOGO(String type, int team_id) {
        this.type = type;
        this.team_id = team_id;
    }

    public InviteLinkPOGO(String type) {
        this.type = type;
    }

    /**
     * Only type_id is set; type stays null.
     */
    public InviteLinkPOGO(int type_id) {
        this.type_id = type_id;
    }

    /**
     * When str is true the int goes into association_id, and when it is false it goes into
     * club_id; for example ("x", 7, false) sets club_id to 7 and leaves association_id at 0.
     */
    public InviteLinkPOGO(String type, int association_id, boolean str) {
        this.type = type;
        if (str)
            this.association_id = association_id;
        else
            this.club_id = association_id;

    }

    /**
     * The int comes first here and is stored as match_id, while the (String, int) overload stores
     * its int as team_id, so swapping the argument order changes which id is filled.
     */
    public InviteLinkPOGO(int matchId, String type) {
        this.type = type;
        this.match_id = matchId;
    }

    public String getCompetition_id() {
        return competition_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public String getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
