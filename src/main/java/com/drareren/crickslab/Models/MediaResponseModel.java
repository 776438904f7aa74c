package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Reply of a media upload: the public URL of the stored file and its server path. */
public class MediaResponseModel implements Serializable {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
