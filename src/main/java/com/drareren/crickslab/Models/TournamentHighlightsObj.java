/*
 * Holds three strings: a media type, a featured flag and a status. The one-argument constructor
 * fills only isFeatured and leaves the other two null until their setters run.
 */
package com.drareren.crickslab.Models;

public class TournamentHighlightsObj {
     /**
      * The explicit null equals the default for a String field, so both constructors leave
      * mediaType null.
      */
     String mediaType = null;
    String isFeatured;
    String status;

    public TournamentHighlightsObj(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public TournamentHighlightsObj() {
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getStatus() {
        return status;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
