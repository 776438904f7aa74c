/*
 * Serializable holder for one mutable string-keyed map of arbitrary values.
 */
package com.drareren.crickslab.Models

import java.io.Serializable

data class SignUpFormAutoCompleteModel(var hashMap: HashMap<String, Any>) : Serializable
