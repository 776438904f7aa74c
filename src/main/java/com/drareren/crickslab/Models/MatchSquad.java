/*
 * Holds one squad: an id, a logo, a title and two player lists, players and notPlaying, each entry
 * a PlayerObj. Accessors store and return values as given, except getSubTitle, which substitutes
 * "N/A" for a missing subtitle. Unlike the match-detail beans, neither class here implements
 * Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class MatchSquad {

    private int id;
    private String logo;
    /**
     * Kept apart from players; nothing here checks that a player appears in only one of the two
     * lists.
     */
    private List<PlayerObj> notPlaying;
    private List<PlayerObj> players;
    private String title;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public List<PlayerObj> getNotPlaying() {
        return notPlaying;
    }

    public List<PlayerObj> getPlayers() {
        return players;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNotPlaying(List<PlayerObj> notPlaying) {
        this.notPlaying = notPlaying;
    }

    public void setPlayers(List<PlayerObj> players) {
        this.players = players;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class PlayerObj {

        private int id;
        /**
         * isCaptain and isWicketKeeper are ints, not booleans, and no range is enforced, so
         * callers decide which values count as set.
         */
        private int isCaptain;
        private int isWicketKeeper;
        private String name;
        private int order;
        private String photo;
        private String slug;
        private String subTitle;
        private String uuid;

        public int getId() {
            return id;
        }

        public int getIsCaptain() {
            return isCaptain;
        }

        public int getIsWicketKeeper() {
            return isWicketKeeper;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSlug() {
            return slug;
        }

        public String getSubTitle() {
            // Null and "" both read back as "N/A", while the field keeps what was set. A blank
            // value such as " " is not empty and comes back unchanged.
            return subTitle==null || subTitle.isEmpty()?"N/A":subTitle;
        }

        public String getUuid() {
            return uuid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsCaptain(int isCaptain) {
            this.isCaptain = isCaptain;
        }

        public void setIsWicketKeeper(int isWicketKeeper) {
            this.isWicketKeeper = isWicketKeeper;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
