/*
 * Pairs an muuid string with a list of event names. The constructor sets both, and the list is
 * kept by reference, so a caller's later changes show through getEvents.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class SubsPostObj {
    private String muuid;
    private List<String> events;

    public SubsPostObj(String muuid, List<String> events) {
        this.muuid = muuid;
        this.events = events;
    }

    public List<String> getEvents() {
        return events;
    }

    public String getMuuid() {
        return muuid;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }
}
