/*
 * Pairs a draw id with a list of Rounds from the admin models package; this class is not
 * Serializable.
 */
package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.Rounds;

import java.util.List;

public class UpdateRoundOrderPOGO {
    private int draw_id;
    private List<Rounds> rounds;

    /**
     * Keeps the caller's list reference, so later changes to that list show up here as well.
     */
    public UpdateRoundOrderPOGO(int draw_id, List<Rounds> rounds) {
        this.draw_id = draw_id;
        this.rounds = rounds;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public List<Rounds> getRounds() {
        return rounds;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setRounds(List<Rounds> rounds) {
        this.rounds = rounds;
    }
}
