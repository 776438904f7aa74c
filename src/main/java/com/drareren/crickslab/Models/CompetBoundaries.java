/*
 * Holds boundary and run totals for a competition as strings, with per-team totals in TeamsObj and
 * per-player lists in PlayersObj. The count getters on both levels turn a null value into "0", so
 * callers can show or parse a count without a null check. The player lists and the team list get
 * no such default and come back null until set. The class computes no totals itself; it only
 * returns what its setters put in.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class CompetBoundaries {

    /**
     * Counts are kept as strings exactly as supplied and nothing here checks that they are
     * numeric, so a caller using Integer.parseInt must handle NumberFormatException.
     */
    private String centuries;
    private String fifteens;
    private String fours;
    /**
     * Null until setPlayers is called; getPlayers returns it unchanged.
     */
    private PlayersObj players;
    private String runs;
    private String sixes;
    private List<TeamsObj> teams;

    public String getCenturies() {
        // Returns "0" without storing it, so the field stays null and every later call takes this
        // branch again.
        if (centuries == null) {
            return "0";
        } else return centuries;
    }

    public String getFifteens() {
        if (fifteens == null) {
            return "0";
        } else return fifteens;
    }

    public String getFours() {
        if (fours == null) {
            return "0";
        } else return fours;
    }

    public PlayersObj getPlayers() {
        return players;
    }

    public String getRuns() {
        if (runs == null) {
            return "0";
        } else return runs;
    }

    public String getSixes() {
        if (sixes == null) {
            return "0";
        } else return sixes;
    }

    /**
     * No empty-list default: this is null if teams was never set, and the same list reference is
     * handed out, so changes made by a caller show up here.
     */
    public List<TeamsObj> getTeams() {
        return teams;
    }

    public void setCenturies(String centuries) {
        this.centuries = centuries;
    }

    public void setFifteens(String fifteens) {
        this.fifteens = fifteens;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setPlayers(PlayersObj players) {
        this.players = players;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setTeams(List<TeamsObj> teams) {
        this.teams = teams;
    }

    /**
     * One team's totals plus its display fields (title, short title, logo, slug) and an int id
     * that stays 0 until set.
     */
    public static class TeamsObj {

        private String centuries;
        private String fifteens;
        private String fours;
        private String logo;
        private String runs;
        private String shortTitle;
        private String sixes;
        private String slug;
        private String teamTitle;
        private int team_id;

        public String getCenturies() {
            // Like the outer getters, this substitutes "0" for null without touching the field.
            if (centuries == null) {
                return "0";
            } else return centuries;
        }

        public String getFifteens() {
            if (fifteens == null) {
                return "0";
            } else return fifteens;
        }

        public String getFours() {
            // Unlike getCenturies and getFifteens, this writes "0" back into the field, so the
            // getter changes state: after one call on a null fours, the object holds "0" just as
            // if setFours("0") had been called.
            if (fours == null) {
                this.fours = "0";
            }
            return this.fours;
        }

        public String getLogo() {
            return logo;
        }

        public String getRuns() {
            // Same write-back default as getFours, so a null runs becomes a stored "0" on first
            // read.
            if (runs == null) {
                this.runs = "0";
            }
            return this.runs;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public String getSixes() {
            // Same write-back default as getFours and getRuns.
            if (sixes == null) {
                this.sixes = "0";
            }
            return this.sixes;
        }

        public String getSlug() {
            return slug;
        }

        public String getTeamTitle() {
            return teamTitle;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setCenturies(String centuries) {
            this.centuries = centuries;
        }

        public void setFifteens(String fifteens) {
            this.fifteens = fifteens;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setTeamTitle(String teamTitle) {
            this.teamTitle = teamTitle;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
    }

    /**
     * Three lists keyed by fours, runs and sixes; none has a null or empty default, so each getter
     * returns null until its setter runs.
     */
    public static class PlayersObj {

        private List<StatsEntityLinkDetails> fours;
        private List<StatsEntityLinkDetails> runs;
        private List<StatsEntityLinkDetails> sixes;

        public List<StatsEntityLinkDetails> getFours() {
            return fours;
        }

        public List<StatsEntityLinkDetails> getRuns() {
            return runs;
        }

        public List<StatsEntityLinkDetails> getSixes() {
            return sixes;
        }

        public void setFours(List<StatsEntityLinkDetails> fours) {
            this.fours = fours;
        }

        public void setRuns(List<StatsEntityLinkDetails> runs) {
            this.runs = runs;
        }

        public void setSixes(List<StatsEntityLinkDetails> sixes) {
            this.sixes = sixes;
        }
    }
}
