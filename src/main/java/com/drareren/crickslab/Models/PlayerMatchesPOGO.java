/*
 * Bundles a match status, an optional search type and a Draw object set afterwards.
 */
package com.drareren.crickslab.Models;

public class PlayerMatchesPOGO {
    Draw draw;
    String search_type;
    String match_status;

    public PlayerMatchesPOGO(String search_type, String match_status) {
        this.search_type = search_type;
        this.match_status = match_status;
    }

    /**
     * Leaves search_type null; draw stays null under both constructors until setDraw is called,
     * and there is no no-arg constructor.
     */
    public PlayerMatchesPOGO(String match_status) {
        this.match_status = match_status;
    }

    public Draw getDraw() {
        return draw;
    }

    public void setDraw(Draw draw) {
        this.draw = draw;
    }

    public String getMatch_status() {
        return match_status;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }
}
