package com.drareren.crickslab.Admin.Activities.Matches;

import app.constants.AppConstants;

/**
 * Finished matches: a tab of MatchListingActivity.
 */
public class RecentMatchesFragment extends MatchesTabFragment {
    @Override
    String listKey() {
        return AppConstants.completedKey;
    }
}
