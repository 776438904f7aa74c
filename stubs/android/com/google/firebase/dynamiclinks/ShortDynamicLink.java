/* Stand-in for Firebase Dynamic Links: its short-link service can't be had here, so links are built and shortened locally. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
