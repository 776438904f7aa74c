/*
 * Holds the settings for creating a competition, such as titles, level, ball type, dates,
 * registration options, logo and banner media, season and squad limits. Both constructors
 * hard-code type to "league-and-tournament". One records a club together with an association. The
 * other records only an association and sets club_id to 0. The class has no accessors, so every
 * value is fixed when the object is constructed.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.MediaResponseModel;

public class CreateCompeteObject {
        private String title;
        private String short_title;
        private String level, start_date, end_date,ballType;
        /**
         * Option settings and ids are ints with no range checks. Zero is the default for any that
         * are not set.
         */
        private int allow_contact,auto_result,team_self_registration,player_self_registration,association_id,club_id;
        private MediaResponseModel logo;
        private MediaResponseModel banner;
        private String type;
        private int season_id;
    private int maxTeamSquad;

    private String  squad_submission_date;

    /**
     * Club variant: 17 parameters, with club_id first and association_id after banner. Overload
     * choice depends only on the argument count, because both constructors begin with an int and a
     * String.
     */
    public CreateCompeteObject(int club_id,String title,
                               String short_title, String level,String ballType, String start_date, String end_date,
                               int allow_contact, int auto_result, int team_self_registration, MediaResponseModel logo,
                               MediaResponseModel banner,int association_id, int season_id, int player_self_registration,
                               int maxTeamSquad, String  squad_submission_date) {
            this.title = title;
            this.short_title = short_title;
            this.ballType =ballType;
            this.level = level;
            this.start_date = start_date;
            this.end_date = end_date;
            this.allow_contact = allow_contact;
            this.auto_result = auto_result;
            this.player_self_registration = player_self_registration;
            this.team_self_registration = team_self_registration;
            this.logo = logo;
            this.banner = banner;
            // The type is fixed here, not taken from the caller, so every instance built by this
            // constructor carries "league-and-tournament".
            type = "league-and-tournament";
            this.association_id =association_id;
            this.season_id = season_id ;
            this.club_id =club_id;
            this.maxTeamSquad = maxTeamSquad;
            this.squad_submission_date = squad_submission_date;
            }

    /**
     * Association variant: 16 parameters. The leading int is the association id here, not a club
     * id, so passing 16 arguments selects this constructor.
     */
    public CreateCompeteObject(int association_id,String title,
                               String short_title,String level,String ballType, String start_date,String end_date,
                               int allow_contact,int auto_result, int team_self_registration, MediaResponseModel logo,
                               MediaResponseModel banner, int season_id, int player_self_registration,
                               int maxTeamSquad, String  squad_submission_date) {
        // Sets club_id to 0 explicitly; the default int value would give the same 0.
        club_id=0;
        this.title = title;
        this.short_title = short_title;
        this.ballType =ballType;
        this.level = level;
        this.start_date = start_date;
        this.end_date = end_date;
        this.association_id =association_id;
        this.allow_contact = allow_contact;
        this.auto_result = auto_result;
        this.player_self_registration = player_self_registration;
        this.team_self_registration = team_self_registration;
        this.logo = logo;
        this.banner = banner;
        // Same fixed type as the club variant.
        type = "league-and-tournament";
        this.season_id = season_id ;
        this.maxTeamSquad = maxTeamSquad;
        this.squad_submission_date = squad_submission_date;
    }
}
