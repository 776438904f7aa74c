package com.drareren.crickslab.Admin.Activities.Matches;

import app.constants.AppConstants;

/**
 * Scheduled matches, not started yet: a tab of MatchListingActivity.
 */
public class UpcomingMatchesFragment extends MatchesTabFragment {
    @Override
    String listKey() {
        return AppConstants.schedulesKey;
    }
}
