/*
 * Holds two nested data sets: per-team over series in overVRun and partnership breakdowns in
 * partnership. Data flows downward only: GraphResponse owns lists of OverVRunBean and
 * PartnershipBean. Those own lists of OversBean and PartnersBean, and each PartnersBean owns a
 * list of PlayersBean. Every class is a plain holder whose setters store what they are given and
 * whose getters return it, with no validation, copying or derived values. Lists stay null until
 * set, int fields start at 0 and strings start as null.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class GraphResponse {

    /**
     * One entry per team series; the getter returns this same list object, so a caller that
     * modifies it changes this response too.
     */
    private List<OverVRunBean> overVRun;

    /**
     * Null until setPartnership is called, so readers need to check before iterating.
     */
    private List<PartnershipBean> partnership;

    public List<OverVRunBean> getOverVRun() {
        return overVRun;
    }

    public List<PartnershipBean> getPartnership() {
        return partnership;
    }

    public void setOverVRun(List<OverVRunBean> overVRun) {
        this.overVRun = overVRun;
    }

    public void setPartnership(List<PartnershipBean> partnership) {
        this.partnership = partnership;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing GraphResponse and can be
     * created on their own.
     */
    public static class OverVRunBean {
        private int id;
        private String name;
        private String logo;

        /**
         * Kept in whatever order the setter received; nothing here sorts the entries by
         * OversBean.order.
         */
        private List<OversBean> overs;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public List<OversBean> getOvers() {
            return overs;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setOvers(List<OversBean> overs) {
            this.overs = overs;
        }

        /**
         * One row of an over series, with every value stored exactly as set.
         */
        public static class OversBean {
            private int order;
            private int overRuns;
            /**
             * totalRuns and totalWickets are stored separately from overRuns and overWickets, and
             * nothing here derives one from the other, so changing overRuns leaves totalRuns as it
             * was.
             */
            private int totalRuns;
            private int overWickets;
            private int totalWickets;
            private String bowlerName;
            /**
             * Defaults to 0 when never set, alongside a null bowlerName and bowlerPhoto.
             */
            private int bowlerId;
            private String bowlerPhoto;

            public int getOrder() {
                return order;
            }

            public int getOverRuns() {
                return overRuns;
            }

            public int getTotalRuns() {
                return totalRuns;
            }

            public int getOverWickets() {
                return overWickets;
            }

            public int getTotalWickets() {
                return totalWickets;
            }

            public String getBowlerName() {
                return bowlerName;
            }

            public int getBowlerId() {
                return bowlerId;
            }

            public String getBowlerPhoto() {
                return bowlerPhoto;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setOverRuns(int overRuns) {
                this.overRuns = overRuns;
            }

            public void setTotalRuns(int totalRuns) {
                this.totalRuns = totalRuns;
            }

            public void setOverWickets(int overWickets) {
                this.overWickets = overWickets;
            }

            public void setTotalWickets(int totalWickets) {
                this.totalWickets = totalWickets;
            }

            public void setBowlerName(String bowlerName) {
                this.bowlerName = bowlerName;
            }

            public void setBowlerId(int bowlerId) {
                this.bowlerId = bowlerId;
            }

            public void setBowlerPhoto(String bowlerPhoto) {
                this.bowlerPhoto = bowlerPhoto;
            }
        }
    }

    /**
     * Groups a list of PartnersBean under an id, title and logo, which are stored as given.
     */
    public static class PartnershipBean {
        private int id;
        private String title;
        private String logo;

        private List<PartnersBean> partners;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public List<PartnersBean> getPartners() {
            return partners;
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

        public void setPartners(List<PartnersBean> partners) {
            this.partners = partners;
        }

        /**
         * The runs, balls, fours and sixes of a partnership are stored as given and are not
         * computed from the players list. For example, if runs is set to 30 and the two players
         * hold 12 and 15, runs stays 30, because no sum is taken.
         */
        public static class PartnersBean {
            private int runs;
            private int balls;
            private int fours;
            private int sixes;

            /**
             * The size of this list is not checked, so it may hold any number of entries or be
             * null.
             */
            private List<PlayersBean> players;

            public int getRuns() {
                return runs;
            }

            public int getBalls() {
                return balls;
            }

            public int getFours() {
                return fours;
            }

            public int getSixes() {
                return sixes;
            }

            public List<PlayersBean> getPlayers() {
                return players;
            }

            public void setRuns(int runs) {
                this.runs = runs;
            }

            public void setBalls(int balls) {
                this.balls = balls;
            }

            public void setFours(int fours) {
                this.fours = fours;
            }

            public void setSixes(int sixes) {
                this.sixes = sixes;
            }

            public void setPlayers(List<PlayersBean> players) {
                this.players = players;
            }

            /**
             * Figures for one player within the enclosing partnership, with the same four counters
             * as PartnersBean plus id, name and avatar.
             */
            public static class PlayersBean {
                private int id;
                private String name;
                private String avatar;
                private int runs;
                private int balls;
                private int fours;
                private int sixes;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getRuns() {
                    return runs;
                }

                public int getBalls() {
                    return balls;
                }

                public int getFours() {
                    return fours;
                }

                public int getSixes() {
                    return sixes;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setRuns(int runs) {
                    this.runs = runs;
                }

                public void setBalls(int balls) {
                    this.balls = balls;
                }

                public void setFours(int fours) {
                    this.fours = fours;
                }

                public void setSixes(int sixes) {
                    this.sixes = sixes;
                }
            }
        }
    }
}
