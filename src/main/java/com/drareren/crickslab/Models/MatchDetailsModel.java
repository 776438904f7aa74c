/*
 * Holds the details of one match as a mutable graph of beans. Top-level fields carry ids, schedule
 * strings, flags and counters, and nested beans carry the fixture, ground, meta details, status
 * and the two teams. Each team holds a list of innings, and each innings holds an end type.
 * Callers fill the graph through setters and read it through getters, and these accessors only
 * store or return the field, with no validation, defaults, derivation or copying. The outer class
 * and its nested beans implement Serializable, so a filled instance goes through Java
 * serialization only if every object it references is serializable too.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its nested beans declare a serialVersionUID, so Java serialization
 * computes one from each class's shape. Adding, removing or retyping a field changes that id, and
 * data serialized before the change then fails to load with InvalidClassException.
 */
public class MatchDetailsModel implements Serializable {

    /**
     * Like the other String and object fields, this is null until its setter runs. The primitive
     * fields start at 0 or false instead, so an unset numeric value cannot be told apart from a
     * real 0.
     */
    private String ballType;
    private Competition competition;

    /**
     * firstTeam and secondTeam hold the same set of fields but use two unrelated classes,
     * FirstTeamBean and SecondTeamBean, each with its own innings type. Code that handles both
     * teams must deal with each type separately or convert between them.
     */
    private FirstTeamBean firstTeam;
    private FixtureBean fixture;
    private GroundBean ground;
    /**
     * Typed as Object, so setGroup accepts a value of any type, and readers must check the runtime
     * type before casting. Serializing the model throws NotSerializableException if the object
     * stored here is not serializable.
     */
    private Object group;
    /**
     * Held as an int rather than a boolean, with no range enforced; it reads 0 until set.
     */
    private int hasMoments;
    /**
     * Primitive int, so it reads 0 before setId runs. Nothing here ties it to muuid or to the
     * fixture's match_id.
     */
    private int id;
    private String location;
    private int visitCount;

    /**
     * Unlike this class, MatchType fixes its serialVersionUID at 1, so its serialized form
     * survives compatible field changes. This model's computed id still shifts whenever its own
     * fields change.
     */
    private MatchType match_type;
    private MetaDetailsBean metaDetails;
    private String muuid;
    /**
     * The three schedule strings are independent: setting scheduledDateTime does not update
     * scheduledDate or scheduledTime. None of them is parsed, so each holds whatever text its
     * setter received.
     */
    private String scheduledDate;
    private String scheduledDateTime;
    private String scheduledTime;
    private SecondTeamBean secondTeam;
    private String slug;
    private StatusBean status;
    private String tagLine;
    private String toss;

    /**
     * The boolean flags start as false and change only through their setters.
     */
    private boolean goLive;

    private boolean allowedUploading;

    /**
     * showClAds and wagonWheel are ints, not booleans, and nothing here limits them to 0 and 1.
     */
    private int showClAds;

    private boolean allowPrediction;

    private int wagonWheel;

    /**
     * A stored value, not a timer: nothing in this class counts it down, so it keeps its value
     * until setTimeLeft runs again. Being a long, it also holds values beyond the int range.
     */
    private long timeLeft;

    /**
     * Null until setOfficials runs; the list object passed in becomes the field itself and is not
     * copied.
     */
    private List<OfficialObj> officials;


    /**
     * Independent of tagLine and of the title inside metaDetails; none of the three is derived
     * from another.
     */
    private String matchTitle;
    /**
     * Backs both accessor pairs, getManOfTheMatch/setManOfTheMatch and
     * getMomModelMatchDet/setMomModelMatchDet.
     */
    private ManOfTheMatchObj manOfTheMatch;


    public String getBallType() {
        return ballType;
    }

    public Competition getCompetition() {
        return competition;
    }

    public FirstTeamBean getFirstTeam() {
        return firstTeam;
    }

    public FixtureBean getFixture() {
        return fixture;
    }

    public GroundBean getGround() {
        return ground;
    }

    public Object getGroup() {
        return group;
    }

    public int getHasMoments() {
        return hasMoments;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public MatchType getMatch_type() {
        return match_type;
    }

    public MetaDetailsBean getMetaDetails() {
        return metaDetails;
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

    public String getToss() {
        return toss;
    }

    public boolean isGoLive() {
        return goLive;
    }

    public int getShowClAds() {
        return showClAds;
    }

    public boolean isAllowPrediction() {
        return allowPrediction;
    }


    public int getWagonWheel() {
        return wagonWheel;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * model's list. Returns null when nothing was set.
     */
    public List<OfficialObj> getOfficials() {
        return officials;
    }

    // Alias of getManOfTheMatch().
    public ManOfTheMatchObj getMomModelMatchDet() {
        return manOfTheMatch;
    }

    public boolean isAllowedUploading() {
        return allowedUploading;
    }

    public void setGoLive(boolean goLive) {
        this.goLive = goLive;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public ManOfTheMatchObj getManOfTheMatch() {

        return manOfTheMatch;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public void setFirstTeam(FirstTeamBean firstTeam) {
        this.firstTeam = firstTeam;
    }

    public void setFixture(FixtureBean fixture) {
        this.fixture = fixture;
    }

    public void setGround(GroundBean ground) {
        this.ground = ground;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public void setHasMoments(int hasMoments) {
        this.hasMoments = hasMoments;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setMatch_type(MatchType match_type) {
        this.match_type = match_type;
    }

    public void setMetaDetails(MetaDetailsBean metaDetails) {
        this.metaDetails = metaDetails;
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

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setShowClAds(int showClAds) {
        this.showClAds = showClAds;
    }

    public void setAllowPrediction(boolean allowPrediction) {
        this.allowPrediction = allowPrediction;
    }

    public void setWagonWheel(int wagonWheel) {
        this.wagonWheel = wagonWheel;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    /**
     * Writes the same field as setMomModelMatchDet, so whichever of the two runs last decides what
     * both getters return.
     */
    public void setManOfTheMatch(ManOfTheMatchObj manOfTheMatch) {
        this.manOfTheMatch = manOfTheMatch;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show through
     * getOfficials. Null is accepted.
     */
    public void setOfficials(List<OfficialObj> officials) {
        this.officials = officials;
    }

    /**
     * Stores into manOfTheMatch rather than a field of its own. For example, after
     * setManOfTheMatch(a) and then setMomModelMatchDet(b), both getManOfTheMatch() and
     * getMomModelMatchDet() return b.
     */
    public void setMomModelMatchDet(ManOfTheMatchObj momModelMatchDet) {
        this.manOfTheMatch = momModelMatchDet;
    }

    public void setAllowedUploading(boolean allowedUploading) {
        this.allowedUploading = allowedUploading;
    }

    /**
     * Fixture data nested in the model. Its timestamps created_at, scheduled_dtm and updated_at
     * stay as unparsed strings. Nothing here combines scheduled_dtm with timezone or checks it
     * against the outer schedule strings.
     */
    public static class FixtureBean implements Serializable {

        private String created_at;
        private int id;
        /**
         * Held as a String rather than a boolean and never interpreted here.
         */
        private String isDeleted;
        private String location;
        /**
         * Plain int, 0 until set, and never compared with the outer model's id.
         */
        private int match_id;
        private int round_id;
        private String scheduled_dtm;
        private String timezone;
        private String title;
        private String updated_at;

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getLocation() {
            return location;
        }

        public int getMatch_id() {
            return match_id;
        }

        public int getRound_id() {
            return round_id;
        }

        public String getScheduled_dtm() {
            return scheduled_dtm;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public void setRound_id(int round_id) {
            this.round_id = round_id;
        }

        public void setScheduled_dtm(String scheduled_dtm) {
            this.scheduled_dtm = scheduled_dtm;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * Team fields for firstTeam: identity values plus a list of InningsBean entries.
     * SecondTeamBean repeats these fields with its own types.
     */
    public static class FirstTeamBean implements Serializable {

        private int id;
        /**
         * initials and intials are two separate fields with their own accessors. Setting one
         * leaves the other unchanged, so a reader has to choose which one to use.
         */
        private String initials;
        /**
         * Null until set. Entries keep the order of the list passed in, and each carries its own
         * inningOrder, which nothing here sorts by or checks.
         */
        private List<InningsBean> innings;
        private String intials;
        /**
         * Read through isIsBatting(). Each team keeps its own flag, and nothing here forces the
         * two teams' flags to be opposite.
         */
        private boolean isBatting;
        private String logo;
        private String title;

        public int getId() {
            return id;
        }

        public String getInitials() {
            return initials;
        }

        public List<InningsBean> getInnings() {
            return innings;
        }

        public String getIntials() {
            return intials;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsBatting() {
            return isBatting;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public void setInnings(List<InningsBean> innings) {
            this.innings = innings;
        }

        public void setIntials(String intials) {
            this.intials = intials;
        }

        public void setIsBatting(boolean isBatting) {
            this.isBatting = isBatting;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One innings' figures. Totals and rates are stored as set and never recomputed from each
         * other, so, for example, setTotalExtras(5) leaves totalRuns as it was.
         */
        public static class InningsBean implements Serializable {

            /**
             * Independent of totalOvers and of MatchType.ballsPerOver; nothing here derives any
             * one of them from the others.
             */
            private int ballsLeft;
            private EndTypeBean endType;
            /**
             * An int with no range check, kept separately from inningStatus and isCurrentInning;
             * nothing keeps the three in step.
             */
            private int finished;
            private int id;
            private int inningOrder;
            private String inningStatus;
            /**
             * Each innings keeps its own flag, so nothing stops two entries in one list from both
             * reporting true.
             */
            private boolean isCurrentInning;
            /**
             * Typed as Object here but as String in InningsBeanX, so code that reads either team's
             * value has to handle both. For this type, check the runtime class before casting.
             */
            private Object reqRunRate;
            /**
             * runRate and totalOvers are text, not numbers. Arithmetic on them needs parsing
             * first, and parsing fails on text that is not a number.
             */
            private String runRate;
            /**
             * Reads 0 until set, which cannot be told apart from a real target of zero.
             */
            private int targetRuns;
            private int totalExtras;
            private String totalOvers;
            private int totalRuns;
            private int totalWickets;

            public int getBallsLeft() {
                return ballsLeft;
            }

            public EndTypeBean getEndType() {
                return endType;
            }

            public int getFinished() {
                return finished;
            }

            public int getId() {
                return id;
            }

            public int getInningOrder() {
                return inningOrder;
            }

            public String getInningStatus() {
                return inningStatus;
            }

            public Object getReqRunRate() {
                return reqRunRate;
            }

            public String getRunRate() {
                return runRate;
            }

            public int getTargetRuns() {
                return targetRuns;
            }

            public int getTotalExtras() {
                return totalExtras;
            }

            public String getTotalOvers() {
                return totalOvers;
            }

            public int getTotalRuns() {
                return totalRuns;
            }

            public int getTotalWickets() {
                return totalWickets;
            }

            public boolean isIsCurrentInning() {
                return isCurrentInning;
            }

            public void setBallsLeft(int ballsLeft) {
                this.ballsLeft = ballsLeft;
            }

            public void setEndType(EndTypeBean endType) {
                this.endType = endType;
            }

            public void setFinished(int finished) {
                this.finished = finished;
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

            public void setIsCurrentInning(boolean isCurrentInning) {
                this.isCurrentInning = isCurrentInning;
            }

            public void setReqRunRate(Object reqRunRate) {
                this.reqRunRate = reqRunRate;
            }

            public void setRunRate(String runRate) {
                this.runRate = runRate;
            }

            public void setTargetRuns(int targetRuns) {
                this.targetRuns = targetRuns;
            }

            public void setTotalExtras(int totalExtras) {
                this.totalExtras = totalExtras;
            }

            public void setTotalOvers(String totalOvers) {
                this.totalOvers = totalOvers;
            }

            public void setTotalRuns(int totalRuns) {
                this.totalRuns = totalRuns;
            }

            public void setTotalWickets(int totalWickets) {
                this.totalWickets = totalWickets;
            }

            /**
             * How an innings ended, given as an id, a code, a name and a category tag, all held
             * exactly as set.
             */
            public static class EndTypeBean implements Serializable {

                private String category_tag;
                private String code;
                private int id;
                private String name;

                public String getCategory_tag() {
                    return category_tag;
                }

                public String getCode() {
                    return code;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setCategory_tag(String category_tag) {
                    this.category_tag = category_tag;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * Ground fields. Its location is separate from the outer model's location and from
     * FixtureBean.location, and nothing keeps the three equal.
     */
    public static class GroundBean implements Serializable {

        private int id;
        private String location;
        private String subTitle;
        private String title;

        public int getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Four strings. image and uri are not checked or parsed as addresses, so they may hold any
     * text or null.
     */
    public static class MetaDetailsBean implements Serializable {

        private String description;
        private String image;
        private String title;
        private String uri;

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Same fields as FirstTeamBean, but the two classes share no supertype, so one cannot be
     * passed where the other is expected.
     */
    public static class SecondTeamBean implements Serializable {
        private int id;
        private String initials;
        /**
         * Holds InningsBeanX rather than InningsBean; the two innings types are not
         * interchangeable.
         */
        private List<InningsBeanX> innings;
        private String intials;
        private boolean isBatting;
        private String logo;
        private String title;

        public int getId() {
            return id;
        }

        public String getInitials() {
            return initials;
        }

        public List<InningsBeanX> getInnings() {
            return innings;
        }

        public String getIntials() {
            return intials;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsBatting() {
            return isBatting;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public void setInnings(List<InningsBeanX> innings) {
            this.innings = innings;
        }

        public void setIntials(String intials) {
            this.intials = intials;
        }

        public void setIsBatting(boolean isBatting) {
            this.isBatting = isBatting;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Matches InningsBean field for field except that reqRunRate is a String here. As there,
         * totals and rates are stored as set and never recomputed.
         */
        public static class InningsBeanX implements Serializable {
            private int ballsLeft;
            private EndTypeBeanX endType;
            private int finished;
            private int id;
            private int inningOrder;
            private String inningStatus;
            private boolean isCurrentInning;
            /**
             * A String here, where InningsBean holds an Object; it reads null when unset.
             */
            private String reqRunRate;
            private String runRate;
            private int targetRuns;
            private int totalExtras;
            private String totalOvers;
            private int totalRuns;
            private int totalWickets;

            public int getBallsLeft() {
                return ballsLeft;
            }

            public EndTypeBeanX getEndType() {
                return endType;
            }

            public int getFinished() {
                return finished;
            }

            public int getId() {
                return id;
            }

            public int getInningOrder() {
                return inningOrder;
            }

            public String getInningStatus() {
                return inningStatus;
            }

            public String getReqRunRate() {
                return reqRunRate;
            }

            public String getRunRate() {
                return runRate;
            }

            public int getTargetRuns() {
                return targetRuns;
            }

            public int getTotalExtras() {
                return totalExtras;
            }

            public String getTotalOvers() {
                return totalOvers;
            }

            public int getTotalRuns() {
                return totalRuns;
            }

            public int getTotalWickets() {
                return totalWickets;
            }

            public boolean isIsCurrentInning() {
                return isCurrentInning;
            }

            public void setBallsLeft(int ballsLeft) {
                this.ballsLeft = ballsLeft;
            }

            public void setEndType(EndTypeBeanX endType) {
                this.endType = endType;
            }

            public void setFinished(int finished) {
                this.finished = finished;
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

            public void setIsCurrentInning(boolean isCurrentInning) {
                this.isCurrentInning = isCurrentInning;
            }

            public void setReqRunRate(String reqRunRate) {
                this.reqRunRate = reqRunRate;
            }

            public void setRunRate(String runRate) {
                this.runRate = runRate;
            }

            public void setTargetRuns(int targetRuns) {
                this.targetRuns = targetRuns;
            }

            public void setTotalExtras(int totalExtras) {
                this.totalExtras = totalExtras;
            }

            public void setTotalOvers(String totalOvers) {
                this.totalOvers = totalOvers;
            }

            public void setTotalRuns(int totalRuns) {
                this.totalRuns = totalRuns;
            }

            public void setTotalWickets(int totalWickets) {
                this.totalWickets = totalWickets;
            }

            /**
             * Same four fields as EndTypeBean, yet a separate class, so an EndTypeBean instance
             * cannot be stored in an InningsBeanX.
             */
            public static class EndTypeBeanX implements Serializable {
                private String category_tag;
                private String code;
                private int id;
                private String name;

                public String getCategory_tag() {
                    return category_tag;
                }

                public String getCode() {
                    return code;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setCategory_tag(String category_tag) {
                    this.category_tag = category_tag;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * An int id and four strings, all stored as given. displayTitle and title are separate fields,
     * and neither is derived from the other.
     */
    public static class StatusBean implements Serializable {

        private String cssClass;
        private String description;
        private String displayTitle;
        private int id;
        private String title;

        public String getCssClass() {
            return cssClass;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayTitle() {
            return displayTitle;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
