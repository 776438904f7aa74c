/*
 * Pairs a desktop string with a mobile string as one serializable value.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class Banners(
    val desktop: String,
    val mobile: String
): Serializable
