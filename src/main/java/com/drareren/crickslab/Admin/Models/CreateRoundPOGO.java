/*
 * Bundles a round title with the draw id and round number it belongs to. They are set together
 * through the constructor and can be changed afterwards through the setters. No checks tie
 * roundNumber or draw_id to any range.
 */
package com.drareren.crickslab.Admin.Models;

public class CreateRoundPOGO {
    private String title;
    private int draw_id;
    private int roundNumber;

    public CreateRoundPOGO(String title, int draw_id, int roundNumber) {
        this.title = title;
        this.draw_id = draw_id;
        this.roundNumber = roundNumber;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
