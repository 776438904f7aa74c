/*
 * Holds one player's career statistics as a nested tree. The player record has identifying fields
 * and a Performances object, and Performances holds separate Batting, Bowling and Fielding groups
 * plus match totals. Most counts and rates are kept as strings, and their getters swap a null for
 * a placeholder that matches the field's starting value: "0" for counts, and "-" for rate-like
 * fields. Integer fields and the nested group references come back exactly as stored, so the group
 * getters can return null and callers must check before reading into them.
 */
package com.drareren.crickslab.Models;

public class PlayerStatsModel {

    /**
     * id, name, slug and uuid have no initializer, so they start as 0 or null, and their getters
     * add no fallback.
     */
    private int id;
    private String name;
    private Performances performances;
    private String slug;
    private String uuid;

    public static class Performances {
        /**
         * A freshly built Batting reads as an empty record. Every count starts at "0" or 0, while
         * avg and strikeRate start at "-", so no rate shows a number until one is set.
         */
        public static class Batting {
            private String avg = "-";
            private String deliveries = "0";
            private String duckCount = "0";
            private String fifteens = "0";
            private String fours = "0";
            /**
             * highestRuns and innings are primitives rather than strings, so their getters need no
             * null fallback and return 0 until set.
             */
            private int highestRuns = 0;
            private String hundreds = "0";
            private int innings = 0;
            private String notOutCount = "0";
            private String outCount = "0";
            private String runs = "0";
            private String sixes = "0";
            private String strikeRate = "-";

            public String getAvg() {
                // Copies the field into a local once and returns "-" when it is null. For example,
                // after setAvg(null), getAvg() gives "-", so callers never receive null.
                String avg = this.avg;
                return avg == null ? "-" : avg;
            }

            public String getDeliveries() {
                // Count getters use the same pattern with "0" as the fallback: setDeliveries(null)
                // followed by getDeliveries() yields "0".
                String deliveries = this.deliveries;
                return deliveries == null ? "0" : deliveries;
            }

            public String getDuckCount() {
                String duckCount = this.duckCount;
                return duckCount == null ? "0" : duckCount;
            }

            public String getFifteens() {
                String fifteens = this.fifteens;
                return fifteens == null ? "0" : fifteens;
            }

            public String getFours() {
                String fours = this.fours;
                return fours == null ? "0" : fours;
            }

            public int getHighestRuns() {
                return this.highestRuns;
            }

            public String getHundreds() {
                String hundreds = this.hundreds;
                return hundreds == null ? "0" : hundreds;
            }

            public int getInnings() {
                return this.innings;
            }

            public String getNotOutCount() {
                String notOutCount = this.notOutCount;
                return notOutCount == null ? "0" : notOutCount;
            }

            public String getOutCount() {
                String outCount = this.outCount;
                return outCount == null ? "0" : outCount;
            }

            public String getRuns() {
                String runs = this.runs;
                return runs == null ? "0" : runs;
            }

            public String getSixes() {
                String sixes = this.sixes;
                return sixes == null ? "0" : sixes;
            }

            /**
             * On null this returns "-", as the field starts as "-" and the bowling getter
             * falls back to "-". Callers see one placeholder.
             */
            public String getStrikeRate() {
                String strikeRate = this.strikeRate;
                return strikeRate == null ? "-" : strikeRate;
            }

            /**
             * Setters store the value unchecked, including null or non-numeric text. A null is
             * absorbed later by the matching getter, not here.
             */
            public void setAvg(String avg) {
                this.avg = avg;
            }

            public void setDeliveries(String deliveries) {
                this.deliveries = deliveries;
            }

            public void setDuckCount(String duckCount) {
                this.duckCount = duckCount;
            }

            public void setFifteens(String fifteens) {
                this.fifteens = fifteens;
            }

            public void setFours(String fours) {
                this.fours = fours;
            }

            public void setHighestRuns(int highestRuns) {
                this.highestRuns = highestRuns;
            }

            public void setHundreds(String hundreds) {
                this.hundreds = hundreds;
            }

            public void setInnings(int innings) {
                this.innings = innings;
            }

            public void setNotOutCount(String notOutCount) {
                this.notOutCount = notOutCount;
            }

            public void setOutCount(String outCount) {
                this.outCount = outCount;
            }

            public void setRuns(String runs) {
                this.runs = runs;
            }

            public void setSixes(String sixes) {
                this.sixes = sixes;
            }

            public void setStrikeRate(String strikeRate) {
                this.strikeRate = strikeRate;
            }
        }

        /**
         * Bowling follows the Batting convention. Counts default to "0", and average, economy and
         * strikeRate default to "-". innings has no initializer but, as an int, still starts at 0,
         * the same as maxWickets.
         */
        public static class Bowling {
            private String average = "-";
            private String balls = "0";
            private String dots = "0";
            private String economy = "-";
            private String fours = "0";
            private String hatrik = "0";
            private int innings;
            private String maidens = "0";
            private int maxWickets = 0;
            private String nos = "0";
            private String overs = "0";
            private String runs = "0";
            private String sixes = "0";
            private String strikeRate = "-";
            private String wickets = "0";
            private String wides = "0";

            public String getAverage() {
                String average = this.average;
                // Returns "-" for null, as getEconomy and getStrikeRate below do, so every
                // rate-like bowling field shows the same placeholder.
                return average == null ? "-" : average;
            }

            public String getBalls() {
                String balls = this.balls;
                // Bowling count getters return "0" for null. For example, setWides(null) then
                // getWides() gives "0".
                return balls == null ? "0" : balls;
            }

            public String getDots() {
                String dots = this.dots;
                return dots == null ? "0" : dots;
            }

            public String getEconomy() {
                String economy = this.economy;
                return economy == null ? "-" : economy;
            }

            public String getFours() {
                String fours = this.fours;
                return fours == null ? "0" : fours;
            }

            public String getHatrik() {
                String hatrik = this.hatrik;
                return hatrik == null ? "0" : hatrik;
            }

            public int getInnings() {
                return this.innings;
            }

            public String getMaidens() {
                String maidens = this.maidens;
                return maidens == null ? "0" : maidens;
            }

            public int getMaxWickets() {
                return this.maxWickets;
            }

            public String getNos() {
                String nos = this.nos;
                return nos == null ? "0" : nos;
            }

            public String getOvers() {
                String overs = this.overs;
                return overs == null ? "0" : overs;
            }

            public String getRuns() {
                String runs = this.runs;
                return runs == null ? "0" : runs;
            }

            public String getSixes() {
                String sixes = this.sixes;
                return sixes == null ? "0" : sixes;
            }

            public String getStrikeRate() {
                String strikeRate = this.strikeRate;
                return strikeRate == null ? "-" : strikeRate;
            }

            public String getWickets() {
                String wickets = this.wickets;
                return wickets == null ? "0" : wickets;
            }

            public String getWides() {
                String wides = this.wides;
                return wides == null ? "0" : wides;
            }

            /**
             * Stored as given. Nothing here checks that the text is numeric or that related values
             * such as balls and overs agree with each other.
             */
            public void setAverage(String average) {
                this.average = average;
            }

            public void setBalls(String balls) {
                this.balls = balls;
            }

            public void setDots(String dots) {
                this.dots = dots;
            }

            public void setEconomy(String economy) {
                this.economy = economy;
            }

            public void setFours(String fours) {
                this.fours = fours;
            }

            public void setHatrik(String hatrik) {
                this.hatrik = hatrik;
            }

            public void setInnings(int innings) {
                this.innings = innings;
            }

            public void setMaidens(String maidens) {
                this.maidens = maidens;
            }

            public void setMaxWickets(int maxWickets) {
                this.maxWickets = maxWickets;
            }

            public void setNos(String nos) {
                this.nos = nos;
            }

            public void setOvers(String overs) {
                this.overs = overs;
            }

            public void setRuns(String runs) {
                this.runs = runs;
            }

            public void setSixes(String sixes) {
                this.sixes = sixes;
            }

            public void setStrikeRate(String strikeRate) {
                this.strikeRate = strikeRate;
            }

            public void setWickets(String wickets) {
                this.wickets = wickets;
            }

            public void setWides(String wides) {
                this.wides = wides;
            }
        }

        /**
         * Fielding holds only primitives, all starting at 0, so its getters need no fallback and
         * never return a placeholder string.
         */
        public static class Fielding {
            private int assistedWickets;
            private int catches;
            private int runOut;
            private int stumped;
            private int unAssistedWickets;

            public int getAssistedWickets() {
                return this.assistedWickets;
            }

            public int getCatches() {
                return this.catches;
            }

            public int getRunOut() {
                return this.runOut;
            }

            public int getStumped() {
                return this.stumped;
            }

            public int getUnAssistedWickets() {
                return this.unAssistedWickets;
            }

            public void setAssistedWickets(int assistedWickets) {
                this.assistedWickets = assistedWickets;
            }

            public void setCatches(int catches) {
                this.catches = catches;
            }

            public void setRunOut(int runOut) {
                this.runOut = runOut;
            }

            public void setStumped(int stumped) {
                this.stumped = stumped;
            }

            public void setUnAssistedWickets(int unAssistedWickets) {
                this.unAssistedWickets = unAssistedWickets;
            }
        }

        /**
         * The three group references have no initializer, so each is null until its setter runs,
         * and getBatting, getBowling and getFielding return that null as is.
         */
        private Batting batting;
        private Bowling bowling;
        /**
         * captaincy is typed Object, so callers must check its runtime type and cast before using
         * it.
         */
        private Object captaincy;
        private Fielding fielding;
        /**
         * loss, teams and win are strings that default to "0", while matches is an int; only the
         * string ones need the null fallback in their getters.
         */
        private String loss = "0";
        private int matches = 0;
        private String teams = "0";
        private String win = "0";

        public Batting getBatting() {
            return this.batting;
        }

        public Bowling getBowling() {
            return this.bowling;
        }

        public Object getCaptaincy() {
            return this.captaincy;
        }

        public Fielding getFielding() {
            return this.fielding;
        }

        public String getLoss() {
            // Uses the same null-to-"0" fallback as the count getters in Batting and Bowling.
            String loss = this.loss;
            return loss == null ? "0" : loss;
        }

        public int getMatches() {
            return this.matches;
        }

        public String getTeams() {
            String teams = this.teams;
            return teams == null ? "0" : teams;
        }

        public String getWin() {
            String win = this.win;
            return win == null ? "0" : win;
        }

        /**
         * Replaces the whole Batting group at once. Passing null makes getBatting return null
         * again.
         */
        public void setBatting(Batting batting) {
            this.batting = batting;
        }

        public void setBowling(Bowling bowling) {
            this.bowling = bowling;
        }

        public void setCaptaincy(Object captaincy) {
            this.captaincy = captaincy;
        }

        public void setFielding(Fielding fielding) {
            this.fielding = fielding;
        }

        public void setLoss(String loss) {
            this.loss = loss;
        }

        public void setMatches(int matches) {
            this.matches = matches;
        }

        public void setTeams(String teams) {
            this.teams = teams;
        }

        public void setWin(String win) {
            this.win = win;
        }
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null until setPerformances runs, so a chained read such as
     * getPerformances().getBatting() needs two null checks.
     */
    public Performances getPerformances() {
        return this.performances;
    }

    public String getSlug() {
        return this.slug;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerformances(Performances performances) {
        this.performances = performances;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
