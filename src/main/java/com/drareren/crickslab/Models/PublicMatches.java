/*
 * Pairs a MatchAssignment list with its own nested MetaObj instead of the shared Meta type.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of public matches; its paging keys are read under their JSON names. */
public class PublicMatches {
    private ArrayList<MatchAssignment> data;
    private MetaObj meta;

    public ArrayList<MatchAssignment> getData() {
        return data;
    }

    public MetaObj getMeta() {
        return meta;
    }

    /**
     * Static nested, so it can be created without an enclosing PublicMatches.
     */
    public static class MetaObj {
        private int current_page;
        private int last_page;
        /**
         * Each int reads 0 when never set, so on an unset object current_page and last_page
         * compare as 0 == 0.
         */
        private int to;
        private int total;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getTo() {
            return to;
        }

        public int getTotal() {
            return total;
        }
    }
}
