/*
 * Holds one match record as plain mutable state: the outer class keeps scalar match fields plus
 * references to nested value classes for ground, fixture, status and two teams, and each team
 * holds a list of innings entries that each point to an end-type object. No method computes
 * anything; every getter returns its field and every setter overwrites it without checks, so a
 * caller can fill an instance in any order and read it back. Until set, int fields read 0,
 * booleans false and object fields null, so readers must null-check nested objects before walking
 * into them.
 */
package com.drareren.crickslab.Models;

import java.util.List;

/**
 * Top-level record; its nested classes are static, so each can be created and filled on its own
 * without an instance of this class.
 */
public class HFLiveMatches {

    /**
     * Plain flag with no logic attached in this class; it reads false until setDismissLoader is
     * called.
     */
    private boolean dismissLoader;
    private FirstTeamBean firstTeam;
    private FixtureBean fixture;
    private GroundBean ground;
    /**
     * Typed as Object, so whatever is stored comes back with no type information; callers must
     * test with instanceof and cast before using it as anything specific.
     */
    private Object group;
    private int id;
    private String location;
    private String matchTitle;
    /**
     * The field name contains an underscore and its accessors are spelled getMatch_type and
     * setMatch_type, so any code that finds properties by accessor name sees that spelling.
     */
    private MatchType match_type;
    private String muuid;
    /**
     * The schedule is kept as three independent strings; setting one does not update the others
     * and nothing here parses them, so keeping them consistent is up to whoever fills the object.
     */
    private String scheduledDate;
    private String scheduledDateTime;
    private String scheduledTime;
    private SecondTeamBean secondTeam;
    private String slug;
    private StatusBean status;
    private String tagLine;
    /**
     * These ints have no range check; a value never set reads as 0, which cannot be told apart
     * from a real zero.
     */
    private int timeLeft;
    private String toss;
    private int visitCount;
    private int wagonWheel;

    /**
     * Uses a get prefix for a boolean, unlike the is-prefixed boolean getters in the team classes.
     */
    public boolean getDismissLoader() {
        return dismissLoader;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by
     * every holder of this record; the result is null if never set.
     */
    public FirstTeamBean getFirstTeam() {
        return firstTeam;
    }

    public FixtureBean getFixture() {
        return fixture;
    }

    public GroundBean getGround() {
        return ground;
    }

    /**
     * Returns exactly what setGroup stored, still typed as Object.
     */
    public Object getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public MatchType getMatch_type() {
        return match_type;
    }

    public String getMuuid() {
        return muuid;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public String getScheduledDateTime() {
        return scheduledDateTime;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public SecondTeamBean getSecondTeam() {
        return secondTeam;
    }

    public String getSlug() {
        return slug;
    }

    public StatusBean getStatus() {
        return status;
    }

    public String getTagLine() {
        return tagLine;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public String getToss() {
        return toss;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getWagonWheel() {
        return wagonWheel;
    }

    /**
     * Setters do no validation and return void, so they cannot be chained; each call simply
     * replaces the previous value.
     */
    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    /**
     * Stores the given team reference as is; passing null clears it.
     */
    public void setFirstTeam(FirstTeamBean firstTeam) {
        this.firstTeam = firstTeam;
    }

    public void setFixture(FixtureBean fixture) {
        this.fixture = fixture;
    }

    public void setGround(GroundBean ground) {
        this.ground = ground;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setGroup(Object group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setMatch_type(MatchType match_type) {
        this.match_type = match_type;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setSecondTeam(SecondTeamBean secondTeam) {
        this.secondTeam = secondTeam;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setWagonWheel(int wagonWheel) {
        this.wagonWheel = wagonWheel;
    }

    /**
     * Four fields describing the ground; its location is separate from the outer record's location
     * and from FixtureBean's location, and nothing keeps the three in step.
     */
    public static class GroundBean {

        private int id;
        private String title;
        private String location;
        private String subTitle;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
    /**
     * Its fields use underscore names such as round_id and match_id, and the accessors follow that
     * same spelling.
     */
    public static class FixtureBean {

        private int id;
        private int round_id;
        private String title;
        /**
         * Stored independently of the outer record's id; nothing here checks that the two agree.
         */
        private int match_id;
        private String location;
        /**
         * Kept apart from timezone as raw text; no conversion happens here, so interpreting the
         * time in its zone is the reader's job.
         */
        private String scheduled_dtm;
        private String timezone;
        /**
         * Kept as a String, not a boolean, so a check must compare text rather than test a flag.
         */
        private String isDeleted;
        private String created_at;
        private String updated_at;

        public int getId() {
            return id;
        }

        public int getRound_id() {
            return round_id;
        }

        public String getTitle() {
            return title;
        }

        public int getMatch_id() {
            return match_id;
        }

        public String getLocation() {
            return location;
        }

        public String getScheduled_dtm() {
            return scheduled_dtm;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRound_id(int round_id) {
            this.round_id = round_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setScheduled_dtm(String scheduled_dtm) {
            this.scheduled_dtm = scheduled_dtm;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * Status as several text fields plus an int id; none is derived from another, so changing
     * title does not change displayTitle or description.
     */
    public static class StatusBean {

        private int id;
        private String title;
        private String cssClass;
        private String description;
        private String displayTitle;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCssClass() {
            return cssClass;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayTitle() {
            return displayTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCssClass(String cssClass) {
            this.cssClass = cssClass;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayTitle(String displayTitle) {
            this.displayTitle = displayTitle;
        }
    }

    /**
     * Same shape as FirstTeamBean except that its innings list holds InningsBeanX, whose
     * reqRunRate is a String rather than an Object, so code handling both teams cannot share one
     * innings type.
     */
    public static class SecondTeamBean {

        private int id;
        private String title;
        private String logo;
        /**
         * Two distinct fields, intials and initials, each with its own accessors; setting one
         * leaves the other unchanged, so a reader must use the one that was filled.
         */
        private String intials;
        private boolean isBatting;
        private List<InningsBeanX> innings;
        private String initials;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getIntials() {
            return intials;
        }

        /**
         * Boolean getter named isIsBatting because it puts the prefix is in front of the field
         * name isBatting.
         */
        public boolean isIsBatting() {
            return isBatting;
        }

        /**
         * Returns the live list reference; it is null until setInnings is called, and an empty
         * list stays empty.
         */
        public List<InningsBeanX> getInnings() {
            return innings;
        }

        public String getInitials() {
            return initials;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setIntials(String intials) {
            this.intials = intials;
        }

        public void setIsBatting(boolean isBatting) {
            this.isBatting = isBatting;
        }

        /**
         * Keeps the caller's list, not a copy, so later edits the caller makes to that list show
         * up here.
         */
        public void setInnings(List<InningsBeanX> innings) {
            this.innings = innings;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        /**
         * One innings entry; every field is stored raw and none is computed from another, so run
         * rates are not recalculated when runs or overs change.
         */
        public static class InningsBeanX {

            private int id;
            private int inningOrder;
            private String inningStatus;
            private int totalRuns;
            private int totalWickets;
            /**
             * Overs and both rates are Strings, so any arithmetic on them needs parsing by the
             * caller, and a badly formatted value only fails there.
             */
            private String totalOvers;
            private int totalExtras;
            private String runRate;
            private String reqRunRate;
            private int targetRuns;
            private int ballsLeft;
            private boolean isCurrentInning;
            /**
             * An int rather than a boolean, unlike isCurrentInning, so its meaning depends on the
             * values whoever fills the object puts in.
             */
            private int finished;
            private EndTypeBeanX endType;

            public int getId() {
                return id;
            }

            public int getInningOrder() {
                return inningOrder;
            }

            public String getInningStatus() {
                return inningStatus;
            }

            public int getTotalRuns() {
                return totalRuns;
            }

            public int getTotalWickets() {
                return totalWickets;
            }

            public String getTotalOvers() {
                return totalOvers;
            }

            public int getTotalExtras() {
                return totalExtras;
            }

            public String getRunRate() {
                return runRate;
            }

            public String getReqRunRate() {
                return reqRunRate;
            }

            public int getTargetRuns() {
                return targetRuns;
            }

            public int getBallsLeft() {
                return ballsLeft;
            }

            /**
             * Same is-prefixed naming as isIsBatting: the prefix is added in front of the field
             * name isCurrentInning.
             */
            public boolean isIsCurrentInning() {
                return isCurrentInning;
            }

            public int getFinished() {
                return finished;
            }

            /**
             * Null unless setEndType was called, so callers must check before reading its fields.
             */
            public EndTypeBeanX getEndType() {
                return endType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInningOrder(int inningOrder) {
                this.inningOrder = inningOrder;
            }

            public void setInningStatus(String inningStatus) {
                this.inningStatus = inningStatus;
            }

            public void setTotalRuns(int totalRuns) {
                this.totalRuns = totalRuns;
            }

            public void setTotalWickets(int totalWickets) {
                this.totalWickets = totalWickets;
            }

            public void setTotalOvers(String totalOvers) {
                this.totalOvers = totalOvers;
            }

            public void setTotalExtras(int totalExtras) {
                this.totalExtras = totalExtras;
            }

            public void setRunRate(String runRate) {
                this.runRate = runRate;
            }

            public void setReqRunRate(String reqRunRate) {
                this.reqRunRate = reqRunRate;
            }

            public void setTargetRuns(int targetRuns) {
                this.targetRuns = targetRuns;
            }

            public void setBallsLeft(int ballsLeft) {
                this.ballsLeft = ballsLeft;
            }

            public void setIsCurrentInning(boolean isCurrentInning) {
                this.isCurrentInning = isCurrentInning;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public void setEndType(EndTypeBeanX endType) {
                this.endType = endType;
            }

            /**
             * Four descriptive fields; identical in shape to EndTypeObj under FirstTeamBean, but
             * the two are unrelated types, so an instance of one cannot be assigned to a field of
             * the other.
             */
            public static class EndTypeBeanX {

                private int id;
                private String name;
                private String code;
                private String category_tag;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }

                public String getCategory_tag() {
                    return category_tag;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCategory_tag(String category_tag) {
                    this.category_tag = category_tag;
                }
            }
        }
    }

    /**
     * Mirror of SecondTeamBean with its own nested innings and end-type classes, which differ only
     * in the type of reqRunRate.
     */
    public static class FirstTeamBean {

        private int id;
        private String title;
        private String logo;
        /**
         * As in SecondTeamBean, intials and initials are separate fields; filling one does not
         * fill the other.
         */
        private String intials;
        private boolean isBatting;
        private List<InningsObj> innings;
        private String initials;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getIntials() {
            return intials;
        }

        public boolean isIsBatting() {
            return isBatting;
        }

        /**
         * Returns the stored list itself; null until set, and element order is whatever order the
         * list was filled in.
         */
        public List<InningsObj> getInnings() {
            return innings;
        }

        public String getInitials() {
            return initials;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setIntials(String intials) {
            this.intials = intials;
        }

        public void setIsBatting(boolean isBatting) {
            this.isBatting = isBatting;
        }

        public void setInnings(List<InningsObj> innings) {
            this.innings = innings;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        /**
         * Same fields as InningsBeanX except that reqRunRate is an Object here.
         */
        public static class InningsObj {

            private int id;
            private int inningOrder;
            private String inningStatus;
            private int totalRuns;
            private int totalWickets;
            private String totalOvers;
            private int totalExtras;
            private String runRate;
            /**
             * Typed as Object, so any value, including a number, a string or null, can be stored;
             * callers must check its type before use.
             */
            private Object reqRunRate;
            private int targetRuns;
            private int ballsLeft;
            private boolean isCurrentInning;
            private int finished;
            private EndTypeObj endType;

            public int getId() {
                return id;
            }

            public int getInningOrder() {
                return inningOrder;
            }

            public String getInningStatus() {
                return inningStatus;
            }

            public int getTotalRuns() {
                return totalRuns;
            }

            public int getTotalWickets() {
                return totalWickets;
            }

            public String getTotalOvers() {
                return totalOvers;
            }

            public int getTotalExtras() {
                return totalExtras;
            }

            public String getRunRate() {
                return runRate;
            }

            /**
             * Returns whatever was stored with no conversion, so treating it as text requires a
             * type check or a cast.
             */
            public Object getReqRunRate() {
                return reqRunRate;
            }

            public int getTargetRuns() {
                return targetRuns;
            }

            public int getBallsLeft() {
                return ballsLeft;
            }

            public boolean isIsCurrentInning() {
                return isCurrentInning;
            }

            public int getFinished() {
                return finished;
            }

            public EndTypeObj getEndType() {
                return endType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInningOrder(int inningOrder) {
                this.inningOrder = inningOrder;
            }

            public void setInningStatus(String inningStatus) {
                this.inningStatus = inningStatus;
            }

            public void setTotalRuns(int totalRuns) {
                this.totalRuns = totalRuns;
            }

            public void setTotalWickets(int totalWickets) {
                this.totalWickets = totalWickets;
            }

            public void setTotalOvers(String totalOvers) {
                this.totalOvers = totalOvers;
            }

            public void setTotalExtras(int totalExtras) {
                this.totalExtras = totalExtras;
            }

            public void setRunRate(String runRate) {
                this.runRate = runRate;
            }

            /**
             * Accepts any object with no check, so two records can hold values of different types
             * here.
             */
            public void setReqRunRate(Object reqRunRate) {
                this.reqRunRate = reqRunRate;
            }

            public void setTargetRuns(int targetRuns) {
                this.targetRuns = targetRuns;
            }

            public void setBallsLeft(int ballsLeft) {
                this.ballsLeft = ballsLeft;
            }

            public void setIsCurrentInning(boolean isCurrentInning) {
                this.isCurrentInning = isCurrentInning;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public void setEndType(EndTypeObj endType) {
                this.endType = endType;
            }

            /**
             * Four descriptive fields with no logic; kept separate from EndTypeBeanX even though
             * the shape matches.
             */
            public static class EndTypeObj {

                private int id;
                private String name;
                private String code;
                private String category_tag;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }

                public String getCategory_tag() {
                    return category_tag;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCategory_tag(String category_tag) {
                    // Overwrites the stored tag; null is accepted.
                    this.category_tag = category_tag;
                }
            }
        }
    }
}
