package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The photo sent with a self-registration: the path of an uploaded image.
 */
public class Photo implements Serializable {

    private String path;

    public void setPath(String path) {
        this.path = path;
    }
}
