package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Scorer or umpire of a match. */
public class MatchOperator implements Serializable {
}
