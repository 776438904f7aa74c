/*
 * Serializable record of mutable values for one input: a title, an AppConstants input type, input
 * and back values, and hint and field-title text.
 */
package com.drareren.crickslab.Models

import app.constants.AppConstants
import java.io.Serializable

data class SignUpFormModel(var title: String,
                           var inputTypes: AppConstants.InputType,
                           var inputValue: String,
                           var backValue: String,
                           var fieldHintText: String,
                           var fieldTitleText: String) : Serializable
