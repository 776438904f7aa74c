package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The "pivot" object of a side-menu item. Nothing reads its contents.
 */
public class Pivot implements Serializable {
}
