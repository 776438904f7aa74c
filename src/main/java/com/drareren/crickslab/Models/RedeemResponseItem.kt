/*
 * Describes one tournament-linked item with its texts, banners, logo, points, unit and sort order;
 * disclaimer and redeemCount may be null, and additional_attributes holds untyped elements.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class RedeemResponseItem(
    val additional_attributes: List<Any>,
    val banners: Banners,
    val description: String,
    val disclaimer: String?,
    val redeemCount: Int?,
    val id: Int,
    val points: Int,
    val slug: String,
    val sort_order: Int,
    val title: String,
    val tournament_id: Int,
    val uuid: String,
    val unit: String,
    val logo: String
) : Serializable
