package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Manager contact of a new team. */
public class ContactPerson implements Serializable {
}
