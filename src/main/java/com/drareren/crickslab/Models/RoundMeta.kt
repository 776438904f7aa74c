/*
 * Holds a fixed team id alongside mutable round, draw and competition ids.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class RoundMeta(
    val team_id: Int,
    var round_id: Int,
    var draw_id: Int,
    var competition_id: Int
):Serializable
