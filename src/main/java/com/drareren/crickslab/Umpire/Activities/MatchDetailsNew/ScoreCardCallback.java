/*
 * Callback that hands a screen the updated MatchAssignmentScoreCard.
 */
package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import com.drareren.crickslab.Models.MatchAssignmentScoreCard;

public interface ScoreCardCallback {
 void onScoreCardUpdated(MatchAssignmentScoreCard mMatchAssignmentScoreCard);
}
