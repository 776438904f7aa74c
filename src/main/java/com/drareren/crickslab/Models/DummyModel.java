/*
 * Declares an empty class that holds no data and defines no methods.
 */
package com.drareren.crickslab.Models;

public class DummyModel {
}
