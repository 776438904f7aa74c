package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * A competition's start and end dates as the server formats them for display.
 */
public class FormattedDates implements Serializable {

    private String start_date;
    private String end_date;

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
