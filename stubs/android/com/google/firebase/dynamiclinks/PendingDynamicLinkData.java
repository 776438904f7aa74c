/* Stand-in for Firebase Dynamic Links: its short-link service can't be had here, so links are built and shortened locally. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** The link a dynamic link leads to (its "link" parameter), as the app receives it when opened with one. */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
