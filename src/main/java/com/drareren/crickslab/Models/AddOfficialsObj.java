/*
 * Pairs a competition id with a list of nested OfficialsBean items, each carrying only an int id;
 * the constructor sets both outer fields and keeps the list exactly as passed.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddOfficialsObj {


    /**
     * competition_id : 1
     * officials : [{"id":1},{"id":2}]
     */

    private int competition_id;
    private List<OfficialsBean> officials;

    public AddOfficialsObj(int competition_id, List<OfficialsBean> officials) {
        this.competition_id = competition_id;
        this.officials = officials;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public List<OfficialsBean> getOfficials() {
        return officials;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setOfficials(List<OfficialsBean> officials) {
        this.officials = officials;
    }

    /**
     * Static nested bean with only the implicit no-argument constructor, so its id is set through
     * setId and reads 0 otherwise.
     */
    public static class OfficialsBean {
        /**
         * id : 1
         */

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
