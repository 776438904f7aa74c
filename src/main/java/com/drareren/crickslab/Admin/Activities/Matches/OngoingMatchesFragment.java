package com.drareren.crickslab.Admin.Activities.Matches;

import com.drareren.crickslab.Models.MatchAssignment;

import app.constants.AppConstants;

/**
 * Matches being scored now: a tab of MatchListingActivity.
 */
public class OngoingMatchesFragment extends MatchesTabFragment {
    @Override
    String listKey() {
        return AppConstants.inProgressSuffix;
    }

    /** The match as scoring left it (returned from the scoring screen). */
    public void updateMatch(MatchAssignment assignment) {
        replaceMatch(assignment);
    }
}
