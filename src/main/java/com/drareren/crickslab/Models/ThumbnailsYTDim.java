package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One size of a YouTube broadcast thumbnail.
 */
public class ThumbnailsYTDim implements Serializable {
    private String url;
    private int width;
    private int height;
}
