/*
 * Couples an integer points value with a key that may be null.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class PointConfig(val points:Int, val key: String?):Serializable
