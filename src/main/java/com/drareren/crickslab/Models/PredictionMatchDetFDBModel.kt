package com.drareren.crickslab.Models

import cj.c_2
import java.io.Serializable

/**
 * undoBall defaults to 0 when left out; history and scoreCard must be given.
 */
data class PredictionMatchDetFDBModel(
    val undoBall: Int = 0,
    val history: ArrayList<BallDetail>,
    @field:c_2("scoreCard")
    val matchAssignmentScoreCard: MatchAssignmentScoreCard
): Serializable
