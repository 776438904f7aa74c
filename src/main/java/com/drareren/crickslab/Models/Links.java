package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The paging links object of a list response; nothing reads its entries.
 */
public class Links implements Serializable {
}
