/*
 * Carries one inning string, set in the constructor; no getter exists.
 */
package com.drareren.crickslab.Models;

public class HighlightsObj {
    private String inning;

    public HighlightsObj(String inning) {
        this.inning = inning;
    }
}
