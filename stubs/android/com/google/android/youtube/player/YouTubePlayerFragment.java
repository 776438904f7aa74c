/* Stand-in for the old YouTube Android Player API (not served here): a plain player that takes the calls and reports their states; it plays no video. */
package com.google.android.youtube.player;

import android.app.Fragment;

@SuppressWarnings("deprecation")
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        SimplePlayer.initialize(this, listener);
    }
}
