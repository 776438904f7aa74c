package com.drareren.crickslab.Utils.RetrofitObjects;

import java.io.Serializable;

/**
 * Body of catalog/matches: the match (its muuid) and the path (its slug) of a result to publish.
 */
public class MatchResult implements Serializable {
    private String match_id;
    private String path;

    public MatchResult(String match_id, String path) {
        this.match_id = match_id;
        this.path = path;
    }
}
