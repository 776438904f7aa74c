package com.drareren.crickslab.Admin.Activities.Competition;

/**
 * Results tab of the legacy competition detail screen: the competition's completed matches with
 * their results.
 */
public class ResultsFragment extends FixturesFragment {
    @Override
    String matchStatus() {
        return "completed";
    }
}
