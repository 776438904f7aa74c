/*
 * Holds one page of MVP entries with the paging meta type nested in PublicMatches, not the shared
 * Meta the other paged lists use. Each entry is a PlayerInfo: identity, avatar, team and four
 * score strings.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** Paged MVP ranking of a competition or team. */
public class CompeteMVP {
    private ArrayList<PlayerInfo> data;
    private PublicMatches.MetaObj meta;

    public ArrayList<PlayerInfo> getData() {
        return data;
    }

    public PublicMatches.MetaObj getMeta() {
        return meta;
    }

    /**
     * Static nested, so entries need no outer CompeteMVP instance; it is Serializable while the
     * outer class is not.
     */
    public static class PlayerInfo implements Serializable {
        private int id;
        private String uuid;
        private String slug;
        private String name;
        private String avatar;
        private Team team;
        /**
         * The total and the batting, bowling and fielding parts are strings returned as stored;
         * nothing here sums the parts or checks them against the total.
         */
        private String total;
        private String batting;
        private String bowling;
        private String fielding;

        public int getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getSlug() {
            return slug;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public Team getTeam() {
            return team;
        }

        public String getTotal() {
            return total;
        }

        public String getBatting() {
            return batting;
        }

        public String getBowling() {
            return bowling;
        }

        public String getFielding() {
            return fielding;
        }
    }
}
