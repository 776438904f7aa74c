/*
 * Extends HomeFeedRes with a leaderboard, whose accessors are named getLeaderBoardModel and
 * setLeaderBoardModel although the field itself is leaderboard.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.LeaderBoardModel;

public class ClubOverviewRes extends HomeFeedRes {

    private LeaderBoardModel leaderboard;

    public LeaderBoardModel getLeaderBoardModel() {
        return leaderboard;
    }

    public void setLeaderBoardModel(LeaderBoardModel leaderBoardModel) {
        this.leaderboard = leaderBoardModel;
    }
}
