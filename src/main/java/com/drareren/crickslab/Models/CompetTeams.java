/*
 * Serializable data holder for one team: identity and display strings, image references, owner
 * ids, location models, visit and follower counts, status values and the team's players. Static
 * nested classes describe the team type, each player and each team a player belongs to, so one
 * CompetTeams carries a whole object graph. Every field has a plain getter and setter; only
 * setAction alters its input, turning null into an empty string. Nothing keeps related fields in
 * step, so counts, flags and lists must be set together by the caller.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so writing an instance fails with
 * NotSerializableException if a non-null field holds an object whose class does not implement
 * Serializable, such as a city, country or player value. No serialVersionUID is declared, so the
 * runtime derives one from the class shape; adding, removing or retyping a field then makes
 * earlier serialized instances fail to read back.
 */
public  class CompetTeams implements Serializable {
                        private int id;
                private String initials;
                /**
                 * This selection state is kept on the model itself and starts false, like every
                 * boolean here until its setter is called.
                 */
                private boolean isSelected;
                /**
                 * getOwners returns this list itself, not a copy, so a caller that adds or removes
                 * ids changes the owners of this object. It is null until setOwners is called.
                 */
                private ArrayList<Integer> owners;
                private String slogan;
                private String title;
                private String logo;
                private String banner;
                private String slug;
                private int visitCount;
                private String location;
                /**
                 * type, city and country are null until set, so a chain such as
                 * getType().getTitle() needs a null check first.
                 */
                private TypeBean type;
                /**
                 * followed and followerCount are independent: setFollowed(true) does not change
                 * followerCount, which stays at whatever setFollowerCount last stored, 0 by
                 * default.
                 */
                private boolean followed;
                private CitiesModel city;
                private CountryModel country;
                private int followerCount;
                /**
                 * players is null until setPlayers is called. The stored list is the caller's own
                 * instance, so later changes to it show through getPlayers.
                 */
                private List<PlayersBean> players;
                private String subTitle;
                private boolean dismissLoader;
                /**
                 * This count is separate from players: setting the list does not update it, and it
                 * stays 0 until setPlayerCount is called. A team given five players still reports
                 * 0 unless both are set.
                 */
                private int playerCount;
                /**
                 * These three status values are held as int rather than boolean, and the class
                 * gives no meaning to any value; an unset one reads 0.
                 */
                private int isVerified;
                private int isOfficial;
                private int isConfirmed;
                /**
                 * This is the only field with a non-null default. It starts as an empty string,
                 * and setAction stores null as empty string too, so code that uses the setter can
                 * call equals or isEmpty on getAction without a null check.
                 */
                private String action = "";

                public int getId() {
                                return id;
                }

                public String getInitials() {
                                return initials;
                }
                public boolean isSelected() {
                                return isSelected;
                }

                public void setSelected(boolean selected) {
                                isSelected = selected;
                }

                public ArrayList<Integer> getOwners() {
                                return owners;
                }

                public String getSlogan() {
                                return slogan;
                }

                public String getTitle() {
                                return title;
                }

                public String getLogo() {
                                return logo;
                }

                public String getBanner() {
                                return banner;
                }

                public String getSlug() {
                                return slug;
                }

                public int getVisitCount() {
                                return visitCount;
                }

                public String getLocation() {
                                return location;
                }

                public TypeBean getType() {
                                return type;
                }

                public boolean isFollowed() {
                                return followed;
                }

                public CitiesModel getCity() {
                                return city;
                }

                public CountryModel getCountry() {
                                return country;
                }

                public int getFollowerCount() {
                                return followerCount;
                }

                public List<PlayersBean> getPlayers() {
                                return players;
                }

                public int getIsVerified() {
                                return isVerified;
                }

                public int getIsOfficial() {
                                return isOfficial;
                }

                public int getIsConfirmed() {
                                return isConfirmed;
                }

                public String getAction() {
                                return action;
                }

                public void setAction(String action) {
                                // Null input becomes the empty string; any other value, including
                                // an empty or blank one, is stored as given. For example,
                                // setAction(null) followed by getAction().isEmpty() gives true.
                                this.action = action == null ? "" : action;
                }



                public String getSubTitle() {
                                return subTitle;
                }

                public void setId(int id) {
                                this.id = id;
                }

                public void setInitials(String initials) {
                                this.initials = initials;
                }

                public void setOwners(ArrayList<Integer> owners) {
                                this.owners = owners;
                }

                public void setSlogan(String slogan) {
                                this.slogan = slogan;
                }

                public void setTitle(String title) {
                                this.title = title;
                }

                public void setLogo(String logo) {
                                this.logo = logo;
                }

                public void setBanner(String banner) {
                                this.banner = banner;
                }

                public void setSlug(String slug) {
                                this.slug = slug;
                }

                public void setVisitCount(int visitCount) {
                                this.visitCount = visitCount;
                }

                public void setLocation(String location) {
                                this.location = location;
                }

                public void setType(TypeBean type) {
                                this.type = type;
                }

                public void setFollowed(boolean followed) {
                                this.followed = followed;
                }

                public void setCity(CitiesModel city) {
                                this.city = city;
                }

                public void setCountry(CountryModel country) {
                                this.country = country;
                }

                public void setFollowerCount(int followerCount) {
                                this.followerCount = followerCount;
                }

                /**
                 * Stores the reference as given and leaves playerCount untouched.
                 */
                public void setPlayers(List<PlayersBean> players) {
                                this.players = players;
                }

                public void setSubTitle(String subTitle) {
                                this.subTitle = subTitle;
                }

                public void setIsVerified(int isVerified) {
                                this.isVerified = isVerified;
                }

                public void setIsOfficial(int isOfficial) {
                                this.isOfficial = isOfficial;
                }

                public void setIsConfirmed(int isConfirmed) {
                                this.isConfirmed = isConfirmed;
                }

                /**
                 * This static nested class needs no enclosing CompetTeams, so an instance can be
                 * created and serialized on its own. It pairs an int id with a title.
                 */
                public static class TypeBean implements Serializable{

                                private int id;
                private String title;

                public int getId() {
                                return id;
                }

                public String getTitle() {
                                return title;
                }

                public void setId(int id) {
                                this.id = id;
                }

                public void setTitle(String title) {
                                this.title = title;
                }
        }

        /**
         * One entry of the players list. It is static, so it can be built and serialized without a
         * CompetTeams. bio, city and country are typed Object, so whatever is stored there must
         * itself be Serializable for the player to serialize.
         */
        public static class PlayersBean implements Serializable {
                        private int id;
                private String uuid;
                private String slug;
                private Object bio;
                private String name;
                private String shortName;
                /**
                 * initials and intials are two separate fields with their own accessors. Writing
                 * one leaves the other unchanged, so getInitials does not see a value set through
                 * setIntials, and getIntials does not see one set through setInitials.
                 */
                private String initials;
                private Object city;
                private Object country;
                private String banner;
                private String photo;
                private int visitCount;
                private int followerCount;
                private String intials;
                private boolean followed;
                private String subTitle;
                /**
                 * sort_order, isCaptain and isWicketKeeper are plain ints that default to 0. The
                 * class applies no ordering or range check to them.
                 */
                private int sort_order;
                private int isCaptain;
                private int isWicketKeeper;
                /**
                 * Holds the teams this player belongs to, each a TeamsBean, and stays null until
                 * setTeams is called.
                 */
                private List<TeamsBean> teams;

                public int getId() {
                                return id;
                }

                public String getUuid() {
                                return uuid;
                }

                public String getSlug() {
                                return slug;
                }

                public Object getBio() {
                                return bio;
                }

                public String getName() {
                                return name;
                }

                public String getShortName() {
                                return shortName;
                }

                public String getInitials() {
                                return initials;
                }

                public Object getCity() {
                                return city;
                }

                public Object getCountry() {
                                return country;
                }

                public String getBanner() {
                                return banner;
                }

                public String getPhoto() {
                                return photo;
                }

                public int getVisitCount() {
                                return visitCount;
                }

                public int getFollowerCount() {
                                return followerCount;
                }

                /**
                 * Reads intials, not initials.
                 */
                public String getIntials() {
                                return intials;
                }

                public boolean isFollowed() {
                                return followed;
                }

                public String getSubTitle() {
                                return subTitle;
                }

                public int getSort_order() {
                                return sort_order;
                }

                public int getIsCaptain() {
                                return isCaptain;
                }

                public int getIsWicketKeeper() {
                                return isWicketKeeper;
                }

                public List<TeamsBean> getTeams() {
                                return teams;
                }

                public void setId(int id) {
                                this.id = id;
                }

                public void setUuid(String uuid) {
                                this.uuid = uuid;
                }

                public void setSlug(String slug) {
                                this.slug = slug;
                }

                public void setBio(Object bio) {
                                this.bio = bio;
                }

                public void setName(String name) {
                                this.name = name;
                }

                public void setShortName(String shortName) {
                                this.shortName = shortName;
                }

                public void setInitials(String initials) {
                                this.initials = initials;
                }

                public void setCity(Object city) {
                                this.city = city;
                }

                public void setCountry(Object country) {
                                this.country = country;
                }

                public void setBanner(String banner) {
                                this.banner = banner;
                }

                public void setPhoto(String photo) {
                                this.photo = photo;
                }

                public void setVisitCount(int visitCount) {
                                this.visitCount = visitCount;
                }

                public void setFollowerCount(int followerCount) {
                                this.followerCount = followerCount;
                }

                public void setIntials(String intials) {
                                this.intials = intials;
                }

                public void setFollowed(boolean followed) {
                                this.followed = followed;
                }

                public void setSubTitle(String subTitle) {
                                this.subTitle = subTitle;
                }

                public void setSort_order(int sort_order) {
                                this.sort_order = sort_order;
                }

                public void setIsCaptain(int isCaptain) {
                                this.isCaptain = isCaptain;
                }

                public void setIsWicketKeeper(int isWicketKeeper) {
                                this.isWicketKeeper = isWicketKeeper;
                }

                public void setTeams(List<TeamsBean> teams) {
                                this.teams = teams;
                }

                /**
                 * Although it is declared inside PlayersBean, it is static, so a TeamsBean holds
                 * no reference to the player that lists it and stores only its three strings.
                 */
                public static class TeamsBean implements  Serializable{
                                private String logo;
                                private String type;
                                private String title;

                        public String getLogo() {
                                        return logo;
                        }

                        public String getType() {
                                return type;
                        }

                        public String getTitle() {
                                        return title;
                        }

                        public void setLogo(String logo) {
                                        this.logo = logo;
                        }

                        public void setType(String type) {
                                        this.type = type;
                        }

                        public void setTitle(String title) {
                                        this.title = title;
                        }
                }
        }

        /**
         * These accessors belong to CompetTeams itself, not to PlayersBean, even though they come
         * after the nested classes.
         */
        public int getPlayerCount() {
                        return playerCount;
        }

        public void setPlayerCount(int playerCount) {
                        this.playerCount = playerCount;
        }

        /**
         * Defaults to false and changes only through setDismissLoader. The getter uses a get
         * prefix rather than is.
         */
        public boolean getDismissLoader() {
                        return dismissLoader;
        }

        public void setDismissLoader(boolean dismissLoader) {
                        this.dismissLoader = dismissLoader;
        }
}
