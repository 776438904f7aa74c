/* Stand-in for the old YouTube Android Player API (not served here): a plain player that takes the calls and reports their states; it plays no video. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult { }
