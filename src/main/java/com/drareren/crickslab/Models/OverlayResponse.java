/*
 * A title and URL pair, read-only and not Serializable.
 */
package com.drareren.crickslab.Models;

public class OverlayResponse {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
