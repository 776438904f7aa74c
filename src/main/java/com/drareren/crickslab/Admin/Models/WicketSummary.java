/*
 * Pairs a title with commentary text, both Strings and null until set.
 */
package com.drareren.crickslab.Admin.Models;

public class WicketSummary {
    private String commentary;
    private String title;

    public String getCommentary() {
        return this.commentary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
