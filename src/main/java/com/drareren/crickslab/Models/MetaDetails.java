/*
 * Four read-only strings: a title, a description, and a uri and a url kept as separate fields,
 * neither derived from the other.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Share details of a public page. */
public class MetaDetails implements Serializable {
    private String title;
    private String description;
    private String uri;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }
}
