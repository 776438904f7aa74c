/*
 * Wraps a possibly null list of leader entries together with its Meta.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class PredictionLeaderParentResponse(
    val data: ArrayList<PredictionLeaderResponse>?,
    val meta: Meta
): Serializable
