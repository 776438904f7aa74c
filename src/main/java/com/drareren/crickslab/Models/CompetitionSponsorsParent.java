/*
 * Wraps one list of CompetitionSponsors; the getter returns the stored list itself, so edits
 * through it change this object, and it stays null until set.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class CompetitionSponsorsParent {

    private ArrayList<CompetitionSponsors> competSponsorParent;

    public ArrayList<CompetitionSponsors> getCompetSponsorParent() {
        return competSponsorParent;
    }

    public void setCompetSponsorParent(ArrayList<CompetitionSponsors> competSponsorParent) {
        this.competSponsorParent = competSponsorParent;
    }
}
