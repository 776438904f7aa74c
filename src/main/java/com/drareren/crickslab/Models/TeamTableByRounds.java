/*
 * Models a points table for one draw and round: the outer object carries draw and round ids and
 * names plus a list of TeamsList rows, and each row holds a team's results, points, point summary
 * and matches. Rows read the against and for keys into the same AgainstModel and ForOwnModel types
 * that TeamOwnModel reads, with lowercase keys where TeamOwnModel uses capitalized Against and
 * For.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested TeamsList implements Serializable; this outer class does not, so writing it with
 * Java serialization throws NotSerializableException.
 */
public class TeamTableByRounds {

    private int draw_id;

    public int getDraw_id() {
        return draw_id;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    private int round_id;
    /**
     * Text here, while the matches field inside each TeamsList row is a list of MatchModel.
     */
    private String matches;

    public String getRound_title() {
        return round_title;
    }

    public void setRound_title(String round_title) {
        this.round_title = round_title;
    }

    private String round_title;

    public List<TeamsList> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamsList> teams) {
        this.teams = teams;
    }

    private List<TeamsList> teams;

    public String getDraw_name() {
        return draw_name;
    }

    public void setDraw_name(String draw_name) {
        this.draw_name = draw_name;
    }

    private String draw_name;

    public int getRound_id() {
        return round_id;
    }

    public void setRound_id(int round_id) {
        this.round_id = round_id;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    /**
     * Static nested, so rows can be created and serialized without an enclosing TeamTableByRounds.
     */
    public static class  TeamsList implements Serializable
    {
        public AgainstModel getAgainst() {
            return against;
        }

        public void setAgainst(AgainstModel against) {
            this.against = against;
        }

        /**
         * Public, so callers can use the field directly or through getAgainst and setAgainst.
         */
        @SerializedName("against")
        public AgainstModel against;

        public ForOwnModel getForOwnModel() {
            return forOwnModel;
        }

        public void setForOwnModel(ForOwnModel forOwnModel) {
            this.forOwnModel = forOwnModel;
        }

        /**
         * JSON key for maps here; for is a Java keyword, so the field needs another name.
         */
        @SerializedName("for")
        public ForOwnModel forOwnModel;
        private String logo;
        private String slug;
        private String runRate;
        /**
         * won, lost and draw are strings while points and totalMatches are ints, so comparing rows
         * by results needs parsing first.
         */
        private String won;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getRunRate() {
            return runRate;
        }

        public void setRunRate(String runRate) {
            this.runRate = runRate;
        }

        public String getWon() {
            return won;
        }

        public void setWon(String won) {
            this.won = won;
        }

        public String getLost() {
            return lost;
        }

        public void setLost(String lost) {
            this.lost = lost;
        }

        public String getDraw() {
            return draw;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        private String lost;
        private String draw;

        public List<MatchModel> getMatches() {
            return matches;
        }

        /**
         * Takes an ArrayList though getMatches returns a List, so a caller holding only a List
         * must copy it into an ArrayList before setting.
         */
        public void setMatches(ArrayList<MatchModel> matches) {
            this.matches = matches;
        }

        /**
         * Maps the matches key, which equals the field name.
         */
        @SerializedName("matches")
        public ArrayList<MatchModel> matches;

        private int team_id;
        private String title;

        public int getTotalMatches() {
            return totalMatches;
        }

        public void setTotalMatches(int totalMatches) {
            this.totalMatches = totalMatches;
        }

        private int totalMatches;

        public List<String> getMatchIds() {
            return matchIds;
        }

        public void setMatchIds(List<String> matchIds) {
            this.matchIds = matchIds;
        }

        /**
         * matchIds holds strings, kept apart from the matches list above.
         */
        private List<String>  matchIds;
        private int points;

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public ArrayList<KeyValuePOJO> getPointSummary() {
            return pointSummary;
        }

        public void setPointSummary(ArrayList<KeyValuePOJO> pointSummary) {
            this.pointSummary = pointSummary;
        }

        /**
         * No explicit JSON key, like the other private fields in this row.
         */
        private  ArrayList<KeyValuePOJO> pointSummary;


    }
}
