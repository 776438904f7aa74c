package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Reply of saving a sponsor; handed back to the caller as it came. */
public class CreateSponsorRes implements Serializable {
}
