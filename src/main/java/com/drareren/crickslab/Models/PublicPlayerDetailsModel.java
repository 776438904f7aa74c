/*
 * Holds one player's public profile as plain mutable state: identity and display strings, batting,
 * bowling and player-type descriptors, country, city, a team list, and career batting and bowling
 * summaries. Each nested static class is its own small holder, and a caller reaches it through the
 * matching outer field, going from the outer getter into the nested getters. No method computes,
 * validates or converts anything. Each getter returns exactly what was last set, or the Java
 * default (null, 0 or false) if nothing was set. No access is synchronized, so sharing one
 * instance across threads needs coordination outside this class.
 */
package com.drareren.crickslab.Models;

import java.util.List;

/**
 * Only the implicit no-arg constructor exists, so a fresh instance has every reference null and
 * every number 0; callers must null-check battingType, summary, teams, country and the rest before
 * going into their nested getters.
 */
public class PublicPlayerDetailsModel {

    /**
     * initials and intials are two independent fields with separate accessors; setting one never
     * touches the other, so code that reads only one of them sees null when only the other was
     * filled.
     */
    private String initials;
    private String intials;
    private String name;
    private String shortName;
    private String photo;
    private String banner;

    /**
     * BattingType and BowlingType have the same id, code and name shape but are distinct classes,
     * so a value of one cannot be assigned to the other's field or passed to its setter.
     */
    private BattingType battingType;
    private BowlingType bowlingType;

    /**
     * A descriptor made of a numeric id, a short code and a display name; an id that was never set
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    public static class BattingType {

        private int id;
        private String code;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class BowlingType {
        private int id;
        private String code;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Country is used by the outer country field, which is declared further down with the
     * Object-typed profile fields; icon, name and code are strings and id is an int that defaults
     * to 0.
     */
    public static class Country {

        private String icon;
        private String name;
        private String code;
        private int id;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Fields and nested classes are interleaved in this class, so the full set of outer fields is
     * spread across the file rather than gathered at the top.
     */
    private PlayerType playerType;

    /**
     * Unlike the batting and bowling descriptors, this one carries a title instead of a code and
     * name pair, so display code must read getTitle here.
     */
    public static class PlayerType {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * dob, displayBirthday and age are separate strings and none is derived from another; changing
     * dob leaves age and displayBirthday exactly as they were until they are set as well.
     */
    private String dob;
    private String displayBirthday;
    private String age;
    private String subTitle;
    private int id;
    private String uuid;
    /**
     * followerCount is an int while visitCount below is a String, so the two counts need different
     * handling; visitCount must be parsed before any arithmetic, for example "42" through
     * Integer.parseInt.
     */
    private int followerCount;
    private int sort_order;
    /**
     * Stored as an int rather than a boolean, so callers test it with a numeric comparison; a
     * never-set value reads as 0.
     */
    private int isWicketKeeper;
    private String slug;
    /**
     * A primitive boolean, so it is false until setFollowed(true) is called and can never be null.
     */
    private boolean followed;
    private MetaDetails metaDetails;
    private String visitCount;

    /**
     * The list is stored by reference: setTeams keeps the caller's list and getTeams hands back
     * that same object, so adding or removing entries through either changes this profile; it
     * stays null until set.
     */
    private List<Teams> teams;

    /**
     * Despite the plural name, each instance describes one entry of the teams list, with its own
     * type, title and logo strings.
     */
    public static class Teams {

        private String type;
        private String title;
        private String logo;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * The city uses the separate CitiesModel type, while country uses the nested Country class
     * declared above.
     */
    private CitiesModel city;

    /**
     * Groups the batting and bowling summary lists; either list may be null on its own, so each
     * needs its own null check.
     */
    public static class Summary {

        private java.util.List<BattingSummary> battingSummary;
        private java.util.List<BowlingSummary> bowlingSummary;

        public java.util.List<BattingSummary> getBattingSummary() {
            return battingSummary;
        }

        public void setBattingSummary(java.util.List<BattingSummary> battingSummary) {
            this.battingSummary = battingSummary;
        }

        public java.util.List<BowlingSummary> getBowlingSummary() {
            return bowlingSummary;
        }

        public void setBowlingSummary(java.util.List<BowlingSummary> bowlingSummary) {
            this.bowlingSummary = bowlingSummary;
        }

        /**
         * Most counts and rates here are Strings, and only highestRuns, inningsCount and
         * matchesCount are ints; arithmetic needs parsing first, for example totalRuns "1250"
         * through Integer.parseInt gives 1250. battingAverage and averageRuns are separate fields
         * that are set independently.
         */
        public static class BattingSummary {

            private String summaryTitle;
            private String fifties;
            private String outCount;
            private String fours;
            private String hundreds;
            private String battingAverage;
            private String doubleHundreds;
            private int highestRuns;
            private String notOutCount;
            private String totalRuns;
            private String strikeRate;
            private int inningsCount;
            private int matchesCount;
            private String averageRuns;
            private String sixes;
            private String deliveries;

            public String getSummaryTitle() {
                return summaryTitle;
            }

            public void setSummaryTitle(String summaryTitle) {
                this.summaryTitle = summaryTitle;
            }

            public String getFifties() {
                return fifties;
            }

            public void setFifties(String fifties) {
                this.fifties = fifties;
            }

            public String getOutCount() {
                return outCount;
            }

            public void setOutCount(String outCount) {
                this.outCount = outCount;
            }

            public String getFours() {
                return fours;
            }

            public void setFours(String fours) {
                this.fours = fours;
            }

            public String getHundreds() {
                return hundreds;
            }

            public void setHundreds(String hundreds) {
                this.hundreds = hundreds;
            }

            public String getBattingAverage() {
                return battingAverage;
            }

            public void setBattingAverage(String battingAverage) {
                this.battingAverage = battingAverage;
            }

            public String getDoubleHundreds() {
                return doubleHundreds;
            }

            public void setDoubleHundreds(String doubleHundreds) {
                this.doubleHundreds = doubleHundreds;
            }

            public int getHighestRuns() {
                return highestRuns;
            }

            public void setHighestRuns(int highestRuns) {
                this.highestRuns = highestRuns;
            }

            public String getNotOutCount() {
                return notOutCount;
            }

            public void setNotOutCount(String notOutCount) {
                this.notOutCount = notOutCount;
            }

            public String getTotalRuns() {
                return totalRuns;
            }

            public void setTotalRuns(String totalRuns) {
                this.totalRuns = totalRuns;
            }

            public String getStrikeRate() {
                return strikeRate;
            }

            public void setStrikeRate(String strikeRate) {
                this.strikeRate = strikeRate;
            }

            public int getInningsCount() {
                return inningsCount;
            }

            public void setInningsCount(int inningsCount) {
                this.inningsCount = inningsCount;
            }

            public int getMatchesCount() {
                return matchesCount;
            }

            public void setMatchesCount(int matchesCount) {
                this.matchesCount = matchesCount;
            }

            public String getAverageRuns() {
                return averageRuns;
            }

            public void setAverageRuns(String averageRuns) {
                this.averageRuns = averageRuns;
            }

            public String getSixes() {
                return sixes;
            }

            public void setSixes(String sixes) {
                this.sixes = sixes;
            }

            public String getDeliveries() {
                return deliveries;
            }

            public void setDeliveries(String deliveries) {
                this.deliveries = deliveries;
            }
        }

        /**
         * Only bestBowlingInnings, bestBowlingMatch, inningsCount and matchesCount are ints; every
         * other figure, including overs, economy and wicket tallies, is a String that must be
         * parsed before it is compared or summed.
         */
        public static class BowlingSummary {

            private String summaryTitle;
            private String ballsCount;
            private String totalMaidens;
            private String totalWickets;
            private String economyRate;
            private String bowlingAverage;
            private String totalRuns;
            private String totalOvers;
            private String strikeRate;
            private int bestBowlingInnings;
            private int bestBowlingMatch;
            private int inningsCount;
            private int matchesCount;
            private String fiveAndMoreWickets;
            private String twoAndMoreWickets;
            private String tenWickets;

            public String getSummaryTitle() {
                return summaryTitle;
            }

            public void setSummaryTitle(String summaryTitle) {
                this.summaryTitle = summaryTitle;
            }

            public String getBallsCount() {
                return ballsCount;
            }

            public void setBallsCount(String ballsCount) {
                this.ballsCount = ballsCount;
            }

            public String getTotalMaidens() {
                return totalMaidens;
            }

            public void setTotalMaidens(String totalMaidens) {
                this.totalMaidens = totalMaidens;
            }

            public String getTotalWickets() {
                return totalWickets;
            }

            public void setTotalWickets(String totalWickets) {
                this.totalWickets = totalWickets;
            }

            public String getEconomyRate() {
                return economyRate;
            }

            public void setEconomyRate(String economyRate) {
                this.economyRate = economyRate;
            }

            public String getBowlingAverage() {
                return bowlingAverage;
            }

            public void setBowlingAverage(String bowlingAverage) {
                this.bowlingAverage = bowlingAverage;
            }

            public String getTotalRuns() {
                return totalRuns;
            }

            public void setTotalRuns(String totalRuns) {
                this.totalRuns = totalRuns;
            }

            public String getTotalOvers() {
                return totalOvers;
            }

            public void setTotalOvers(String totalOvers) {
                this.totalOvers = totalOvers;
            }

            public String getStrikeRate() {
                return strikeRate;
            }

            public void setStrikeRate(String strikeRate) {
                this.strikeRate = strikeRate;
            }

            public int getBestBowlingInnings() {
                return bestBowlingInnings;
            }

            public void setBestBowlingInnings(int bestBowlingInnings) {
                this.bestBowlingInnings = bestBowlingInnings;
            }

            public int getBestBowlingMatch() {
                return bestBowlingMatch;
            }

            public void setBestBowlingMatch(int bestBowlingMatch) {
                this.bestBowlingMatch = bestBowlingMatch;
            }

            public int getInningsCount() {
                return inningsCount;
            }

            public void setInningsCount(int inningsCount) {
                this.inningsCount = inningsCount;
            }

            public int getMatchesCount() {
                return matchesCount;
            }

            public void setMatchesCount(int matchesCount) {
                this.matchesCount = matchesCount;
            }

            public String getFiveAndMoreWickets() {
                return fiveAndMoreWickets;
            }

            public void setFiveAndMoreWickets(String fiveAndMoreWickets) {
                this.fiveAndMoreWickets = fiveAndMoreWickets;
            }

            public String getTwoAndMoreWickets() {
                return twoAndMoreWickets;
            }

            public void setTwoAndMoreWickets(String twoAndMoreWickets) {
                this.twoAndMoreWickets = twoAndMoreWickets;
            }

            public String getTenWickets() {
                return tenWickets;
            }

            public void setTenWickets(String tenWickets) {
                this.tenWickets = tenWickets;
            }
        }
    }

    /**
     * The summary stays null until setSummary is called, so callers reading career figures must
     * check it before calling getBattingSummary or getBowlingSummary.
     */
    private Summary summary;
    /**
     * These Object-typed fields accept any value; their getters return Object, so callers need an
     * instanceof check before casting, and a cast to the wrong type throws ClassCastException at
     * runtime.
     */
    private Object isCaptain;
    private Object height;
    private Object weight;
    private Country country;
    private Object bio;
    private Object birthPlace;



    /**
     * The outer accessors run in alphabetical order of property name, with isFollowed placed last,
     * rather than in the order the fields are declared.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public BattingType getBattingType() {
        return battingType;
    }

    public void setBattingType(BattingType battingType) {
        this.battingType = battingType;
    }

    /**
     * Returns whatever object was stored, or null; the caller decides how to interpret it, since
     * no type is enforced.
     */
    public Object getBio() {
        return bio;
    }

    public void setBio(Object bio) {
        this.bio = bio;
    }

    public Object getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(Object birthPlace) {
        this.birthPlace = birthPlace;
    }

    public BowlingType getBowlingType() {
        return bowlingType;
    }

    public void setBowlingType(BowlingType bowlingType) {
        this.bowlingType = bowlingType;
    }

    public CitiesModel getCity() {
        return city;
    }

    public void setCity(CitiesModel city) {
        this.city = city;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getDisplayBirthday() {
        return displayBirthday;
    }

    public void setDisplayBirthday(String displayBirthday) {
        this.displayBirthday = displayBirthday;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public Object getHeight() {
        return height;
    }

    public void setHeight(Object height) {
        this.height = height;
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

    /**
     * Reads only the intials field; a value stored through setInitials is not visible here.
     */
    public String getIntials() {
        return intials;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public Object getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(Object isCaptain) {
        this.isCaptain = isCaptain;
    }

    /**
     * Returns the raw int; 0 is both the default and any explicit 0, so the two cases cannot be
     * distinguished.
     */
    public int getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public void setIsWicketKeeper(int isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }

    public MetaDetails getMetaDetails() {
        return metaDetails;
    }

    public void setMetaDetails(MetaDetails metaDetails) {
        this.metaDetails = metaDetails;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * The accessor keeps the underscore from the field name, so bean-style tools that derive
     * property names from getters see sort_order.
     */
    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<Teams> getTeams() {
        return teams;
    }

    public void setTeams(List<Teams> teams) {
        this.teams = teams;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public Object getWeight() {
        return weight;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }

    /**
     * Boolean accessor with the is prefix; there is no getFollowed.
     */
    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
