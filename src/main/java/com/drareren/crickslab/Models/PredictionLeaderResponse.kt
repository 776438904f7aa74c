/*
 * One leader entry with points, tournament and predictor ids, plus badge and user.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class PredictionLeaderResponse(
    val points: Int,
    val tournament_id: Int,
    val predicted_by: Int,
    val badge: PredictBadge,
    val user: User
): Serializable
