/*
 * Wraps a list of AddOfficialCompetObj entries as grounds; the constructor keeps the caller's list
 * rather than a copy, and the setter swaps in another.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddCompetGrounds {


    /**
     * grounds : [{"id":1}]
     */

    private List<AddOfficialCompetObj> grounds;

    public AddCompetGrounds(List<AddOfficialCompetObj> grounds) {

        this.grounds = grounds;

    }

    public List<AddOfficialCompetObj> getGrounds() {
        return grounds;
    }

    public void setGrounds(List<AddOfficialCompetObj> grounds) {
        this.grounds = grounds;
    }
}
