/*
 * Bundles a Snippet, a CdnYT and a ContentDetailsYT, set once by the constructor; the class has no
 * getters or setters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class LiveStreamYTpojo implements Serializable {

    private Snippet snippet;
    private CdnYT cdn;
    private ContentDetailsYT contentDetails;

    public LiveStreamYTpojo(Snippet snippet, CdnYT cdn, ContentDetailsYT contentDetails) {
        this.snippet = snippet;
        this.cdn = cdn;
        this.contentDetails = contentDetails;
    }
}
