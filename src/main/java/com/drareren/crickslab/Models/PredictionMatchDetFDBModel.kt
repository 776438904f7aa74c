/*
 * Holds a ball history list, an undoBall count that defaults to zero in Kotlin constructor calls,
 * and a score card that Gson reads from the JSON key scoreCard.
 */
package com.drareren.crickslab.Models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PredictionMatchDetFDBModel(
    val undoBall: Int = 0,
    val history: ArrayList<BallDetail>,
    @field:SerializedName("scoreCard")
    val matchAssignmentScoreCard: MatchAssignmentScoreCard
): Serializable
