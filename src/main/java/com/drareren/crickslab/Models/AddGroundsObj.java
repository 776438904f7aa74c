/*
 * Wraps a list of nested GroundsBean items, each holding only an int id that stays 0 until setId
 * runs.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddGroundsObj {


    /**
     * grounds : [{"id":1},{"id":2}]
     */

    private List<GroundsBean> grounds;

    public AddGroundsObj(List<GroundsBean> grounds) {
        this.grounds = grounds;
    }

    public List<GroundsBean> getGrounds() {
        return grounds;
    }

    public void setGrounds(List<GroundsBean> grounds) {
        this.grounds = grounds;
    }

    /**
     * Static nested, so instances need no enclosing AddGroundsObj; the implicit no-argument
     * constructor is its only one.
     */
    public static class GroundsBean {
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
