/*
 * Serializable snippet holding a start time, title and description, set once by the constructor.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Snippet implements Serializable {

    private String title;
    private String description;
    private String scheduledStartTime;

    public Snippet(String scheduledStartTime, String title, String description) {
        this.scheduledStartTime = scheduledStartTime;
        // A null or empty title falls back to "Live Match"; a title of only spaces is kept as
        // given.
        if (title != null && !title.isEmpty())
            this.title = title;
        else
            this.title = "Live Match";
        this.description = description;
    }
}
