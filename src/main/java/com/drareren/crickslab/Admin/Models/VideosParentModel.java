package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/** Reply of the match videos call. */
public class VideosParentModel implements Serializable {
}
