/* Stand-in for the old YouTube Android Player API (not served here): a plain player that takes the calls and reports their states; it plays no video. */
package com.google.android.youtube.player;

/** Keeps the video id and tells the listener each state it passes: loading, loaded, started. */
final class SimplePlayer implements YouTubePlayer {
    private PlayerStateChangeListener listener;
    private String videoId;

    static void initialize(Provider provider, OnInitializedListener listener) {
        if (listener != null) listener.onInitializationSuccess(provider, new SimplePlayer(), false);
    }

    @Override
    public void cueVideo(String id) {
        videoId = id;
        if (listener != null) {
            listener.onLoading();
            if (id == null || id.isEmpty()) listener.onError(ErrorReason.NOT_PLAYABLE);
            else listener.onLoaded(id);
        }
    }

    @Override
    public void loadVideo(String id) {
        cueVideo(id);
        play();
    }

    @Override
    public void play() {
        if (listener != null && videoId != null && !videoId.isEmpty()) listener.onVideoStarted();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }
}
