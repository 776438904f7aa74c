/*
 * Serializable type with no fields or methods, so instances carry no state.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class EmptyClass implements Serializable {
}
