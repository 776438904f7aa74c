/*
 * Mutable prediction record whose strings start null and points start at zero, so it can be filled
 * in later.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class PredictionObject(
    var prediction: String?=null,
    var correct:String?=null,
    var actual:String?=null,
    var points:Int = 0
): Serializable
