package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/** YouTube contact detail of an unlock request. */
public class AgeRestriction implements Serializable {
}
