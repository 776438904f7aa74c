package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The award a competition's player received.
 */
public class CompetAward implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
