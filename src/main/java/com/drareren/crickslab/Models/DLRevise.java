package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The revision (Duckworth-Lewis) an inning carries; nothing reads its entries.
 */
public class DLRevise implements Serializable {
}
