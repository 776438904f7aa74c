package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The overlay template a user template points at: its id and the host URL the studio loads.
 */
public class OverlayTemplate implements Serializable {
    int id;
    String host;

    public int getId() {
        return id;
    }

    public String getHost() {
        return host;
    }
}
