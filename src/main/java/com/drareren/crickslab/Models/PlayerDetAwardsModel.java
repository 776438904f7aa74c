/*
 * Models one page of a player's awards: a list of Data entries plus a Meta object. Each entry
 * pairs an award label and id with optional batting, bowling and fielding figures and a summary of
 * the match it came from. That summary's Teams list carries each side's score line. Unlike most
 * models here it is not Serializable, so it cannot be passed where a Serializable is required.
 * Every nested class is a plain bean with one accessor pair per field.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class PlayerDetAwardsModel {
    /**
     * Null until set; an empty page and a missing list are distinct, so callers should check for
     * null before iterating.
     */
    private List<Data> data;
    private Meta meta;

    public List<Data> getData() {
        return data;
    }
    public void setData(List<Data> data) {
        this.data = data;
    }
    public Meta getMeta() {
        return meta;
    }
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Static nested, so Gson or any caller can create it without an enclosing
     * PlayerDetAwardsModel; the same holds for MatchSummary and Teams.
     */
    public static class Data {
        private String award;
        /**
         * Each of batting, bowling and fielding is an independent reference and may be null when
         * not set.
         */
        private BattingStats batting;
        private BowlingStats bowling;
        /**
         * Typed as Object, so Gson fills it with whatever JSON shape arrives: a LinkedTreeMap for
         * an object, a List for an array, a Double for a number, a String or null; callers must
         * check the runtime type before casting.
         */
        private Object fielding;
        private int id;
        private MatchSummary matchSummary;

        public String getAward() {
            return award;
        }
        public void setAward(String award) {
            this.award = award;
        }
        public BattingStats getBatting() {
            return batting;
        }
        public void setBatting(BattingStats batting) {
            this.batting = batting;
        }
        public BowlingStats getBowling() {
            return bowling;
        }
        public void setBowling(BowlingStats bowling) {
            this.bowling = bowling;
        }
        public Object getFielding() {
            return fielding;
        }
        public void setFielding(Object fielding) {
            this.fielding = fielding;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public MatchSummary getMatchSummary() {
            return matchSummary;
        }
        public void setMatchSummary(MatchSummary matchSummary) {
            this.matchSummary = matchSummary;
        }

        public static class MatchSummary {
            private String matchTitle;
            /**
             * Kept as the raw string; no parsing happens here, so formatting or time-zone handling
             * is left to the caller.
             */
            private String scheduledDateTime;
            private String status;
            private String tagLine;
            /**
             * Holds one Teams entry per side in the order received; nothing here limits the count
             * to two.
             */
            private List<Teams> teams;

            public String getMatchTitle() {
                return matchTitle;
            }
            public void setMatchTitle(String matchTitle) {
                this.matchTitle = matchTitle;
            }
            public String getScheduledDateTime() {
                return scheduledDateTime;
            }
            public void setScheduledDateTime(String scheduledDateTime) {
                this.scheduledDateTime = scheduledDateTime;
            }
            public String getStatus() {
                return status;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public String getTagLine() {
                return tagLine;
            }
            public void setTagLine(String tagLine) {
                this.tagLine = tagLine;
            }
            public List<Teams> getTeams() {
                return teams;
            }
            public void setTeams(List<Teams> teams) {
                this.teams = teams;
            }

            public static class Teams {
                private int extras;
                private int id;
                private String initials;
                private String logo;
                /**
                 * overs is a double while runs and wickets are int, and runRate is a String, so
                 * these numeric-looking values need different handling when displayed or compared.
                 */
                private double overs;
                private boolean recentBat;
                /**
                 * Object for the same reason as fielding: a numeric value arrives from Gson as a
                 * Double, a quoted one as a String, and absence as null.
                 */
                private Object reqRunRate;
                private String runRate;
                private int runs;
                /**
                 * targetRuns defaults to 0 when absent, so 0 cannot be told apart from an unset
                 * target.
                 */
                private int targetRuns;
                private String title;
                private int wickets;

                public int getExtras() {
                    return extras;
                }
                public void setExtras(int extras) {
                    this.extras = extras;
                }
                public int getId() {
                    return id;
                }
                public void setId(int id) {
                    this.id = id;
                }
                public String getInitials() {
                    return initials;
                }
                public void setInitials(String initials) {
                    this.initials = initials;
                }
                public String getLogo() {
                    return logo;
                }
                public void setLogo(String logo) {
                    this.logo = logo;
                }
                public double getOvers() {
                    return overs;
                }
                public void setOvers(double overs) {
                    this.overs = overs;
                }
                public boolean isRecentBat() {
                    return recentBat;
                }
                public void setRecentBat(boolean recentBat) {
                    this.recentBat = recentBat;
                }
                public Object getReqRunRate() {
                    return reqRunRate;
                }
                public void setReqRunRate(Object reqRunRate) {
                    this.reqRunRate = reqRunRate;
                }
                public String getRunRate() {
                    return runRate;
                }
                public void setRunRate(String runRate) {
                    this.runRate = runRate;
                }
                public int getRuns() {
                    return runs;
                }
                public void setRuns(int runs) {
                    this.runs = runs;
                }
                public int getTargetRuns() {
                    return targetRuns;
                }
                public void setTargetRuns(int targetRuns) {
                    this.targetRuns = targetRuns;
                }
                public String getTitle() {
                    return title;
                }
                public void setTitle(String title) {
                    this.title = title;
                }
                public int getWickets() {
                    return wickets;
                }
                public void setWickets(int wickets) {
                    this.wickets = wickets;
                }
            }
        }
    }
}
