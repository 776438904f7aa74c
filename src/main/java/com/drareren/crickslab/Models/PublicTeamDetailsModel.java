/*
 * Holds one team's public profile as mutable state that can also be written with Java
 * serialization: identity and display strings, verification and official flags as ints, type,
 * location, city, country, counts, owners, and a nested summary of batting, bowling and match
 * tallies. Gson annotations map the locationPOJO field from the JSON key "pinLocation". Most
 * getters return the stored value unchanged. The match-summary getters for the string tallies and
 * match type replace a null or empty value with a default and write that default back into the
 * field.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.LocationPOJO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, and each nested class does too, so a whole team object with its summary
 * can go through Java serialization.
 */
public class PublicTeamDetailsModel implements Serializable {

    private int id;
    private String logo;
    private String title;
    private String subTitle;
    private String initials;
    /**
     * Kept apart from initials with its own accessors; the two are never synchronised with each
     * other.
     */
    private String intials;
    private String banner;
    /**
     * isVerified, isOfficial and isConfirmed are int flags, not booleans, so callers compare them
     * numerically.
     */
    private int isVerified;
    private int isOfficial;
    private TypeBean type;
    private String slogan;
    private String location;
    private Cities city;
    private CountryModel country;
    private int visitCount;
    private int followerCount;
    private int playerCount;
    private String slug;
    private boolean followed;
    private MetaDetails metaDetails;
    private SummaryBean summary;
    /**
     * The field initializer gives 1, so an instance made through the no-arg constructor reports
     * confirmed unless a setter or incoming data overwrites it; the other int fields start at 0.
     */
    private int isConfirmed=1;
    /**
     * Keeps the caller's ArrayList by reference; getOwners returns that same list, so changes to
     * it affect this team, and it is null until set.
     */
    private ArrayList<Integer> owners;
    @Expose
    @SerializedName("pinLocation")
    private LocationPOJO locationPOJO;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The declared return type is Object although the field and setter use String, so the value at
     * runtime is a String or null, but callers must cast it to use String methods.
     */
    public Object getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getIntials() {
        return intials;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Cities getCity() {
        return city;
    }

    public void setCity(Cities city) {
        this.city = city;
    }

    public CountryModel getCountry() {
        return country;
    }

    public void setCountry(CountryModel country) {
        this.country = country;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public MetaDetails getMetaDetails() {
        return metaDetails;
    }

    public void setMetaDetails(MetaDetails metaDetails) {
        this.metaDetails = metaDetails;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Integer> getOwners() {
        return owners;
    }

    public void setOwners(ArrayList<Integer> owners) {
        this.owners = owners;
    }

    public LocationPOJO getLocationPOJO() {
        return locationPOJO;
    }

    public void setLocationPOJO(LocationPOJO locationPOJO) {
        this.locationPOJO = locationPOJO;
    }

    /**
     * A small id and title descriptor for the team type; an unset id reads as 0.
     */
    public static class TypeBean implements Serializable {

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
     * Holds two lists of batting and bowling summary entries and one match tally object; each may
     * be null independently.
     */
    public static class SummaryBean implements Serializable {
        private List<BattingSummaryBean> battingSummary;
        private List<BowlingSummaryBean> bowlingSummary;
        private MatchesSummaryBean matchesSummary;

        public List<BattingSummaryBean> getBattingSummary() {
            return battingSummary;
        }

        public void setBattingSummary(List<BattingSummaryBean> battingSummary) {
            this.battingSummary = battingSummary;
        }

        public List<BowlingSummaryBean> getBowlingSummary() {
            return bowlingSummary;
        }

        public void setBowlingSummary(List<BowlingSummaryBean> bowlingSummary) {
            this.bowlingSummary = bowlingSummary;
        }

        public MatchesSummaryBean getMatchesSummary() {
            return matchesSummary;
        }

        public void setMatchesSummary(MatchesSummaryBean matchesSummary) {
            this.matchesSummary = matchesSummary;
        }

        /**
         * Its string getters never return null: a missing or empty value is replaced on read and
         * the replacement is stored, so after the first read the field itself holds the default.
         */
        public static class MatchesSummaryBean implements Serializable {

            private int totalMatches;
            private String totalLost;
            private String totalWon;
            private String totalUpcoming;
            private String matchType;

            public String getMatchType() {
                // Example: if matchType was never set, the first call stores "" and returns it,
                // and later calls return that same "".
                if(matchType == null || matchType.isEmpty()){
                    matchType = "";
                }
                return matchType;
            }

            public String getTotalLost() {
                // Example: with totalLost null or "", this sets the field to "0" and returns "0";
                // a value such as "7" is returned unchanged. The next getTotalLost call finds "0"
                // already stored.
                if(totalLost == null || totalLost.isEmpty()){
                    totalLost = "0";
                }
                return totalLost;
            }

            /**
             * totalMatches is a primitive int, so it has no fallback step and reads 0 when never
             * set.
             */
            public int getTotalMatches() {
                return totalMatches;
            }

            public String getTotalUpcoming() {
                if(totalUpcoming == null || totalUpcoming.isEmpty()){
                    totalUpcoming = "0";
                }
                return totalUpcoming;
            }

            public String getTotalWon() {
                if(totalWon == null || totalWon.isEmpty()){
                    totalWon = "0";
                }
                return totalWon;
            }

            public void setTotalMatches(int totalMatches) {
                this.totalMatches = totalMatches;
            }

            public void setTotalLost(String totalLost) {
                this.totalLost = totalLost;
            }

            public void setTotalWon(String totalWon) {
                this.totalWon = totalWon;
            }

            public void setTotalUpcoming(String totalUpcoming) {
                this.totalUpcoming = totalUpcoming;
            }

            public void setMatchType(String matchType) {
                this.matchType = matchType;
            }
        }

        /**
         * Describes one bowling summary entry by type, title and a list of key strings; the list
         * is stored and returned by reference.
         */
        public static class BowlingSummaryBean implements Serializable {

            private String type;
            private List<String> keys;

            private String title;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<String> getKeys() {
                return keys;
            }

            public void setKeys(List<String> keys) {
                this.keys = keys;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Same shape as the bowling entry, with type, title and keys, kept as a separate class so
         * the two lists have distinct element types.
         */
        public static class BattingSummaryBean implements Serializable {

            private String type;
            private List<String> keys;
            private String title;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<String> getKeys() {
                return keys;
            }

            public void setKeys(List<String> keys) {
                this.keys = keys;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
