/*
 * Option record with an id, a round count and a display title, held as three independent
 * properties with no validation and no defaults beyond zero and null.
 */
package com.drareren.crickslab.Admin.Models;

public class DrawFinals {
    private int id;
    private int rounds;
    private String title;

    public int getId() {
        return this.id;
    }

    public int getRounds() {
        return this.rounds;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
