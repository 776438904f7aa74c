/*
 * Holds the search type and match status for a match listing, plus a featured flag.
 */
package com.drareren.crickslab.Models;

public class PublicMatchListingObj {
     String search_type;
     String match_status;

    public PublicMatchListingObj(String search_type, String match_status) {
        this.search_type = search_type;
        this.match_status = match_status;
    }

    /**
     * isFeatured is not a constructor argument, so it stays false until setFeatured is called;
     * isFeatured() and setFeatured read and write it.
     */
    boolean isFeatured;

    public String getMatch_status() {
        return match_status;
    }

    public String getSearch_type() {
        return search_type;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;

    }
}
