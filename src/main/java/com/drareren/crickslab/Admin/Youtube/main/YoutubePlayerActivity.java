/*
 * Plays a YouTube video from the "video_id" intent extra in a YouTubePlayerView inside a
 * YouTubeBaseActivity, which that view needs as its host. onCreate loads the layout, reads the id,
 * finds the player view, wires the back button and then calls initPlayer. On success the player
 * hides its fullscreen button, uses the default style, switches to fullscreen and cues the video,
 * so it waits for the user to press play. A state listener reloads the same video when it ends, so
 * it repeats. Initialization failure is only logged, leaving an empty player on screen.
 */
package com.drareren.crickslab.Admin.Youtube.main;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.drareren.crickslab.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;


/**
 * Extends YouTubeBaseActivity rather than AppCompatActivity because the YouTube player view must
 * be hosted by that base class.
 */
public class YoutubePlayerActivity extends YouTubeBaseActivity {

    private static final String TAG = "YoutubePlayerActivity";
    private String videoId;
    private ImageView backButton;
    private YouTubePlayerView playerView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_player_activity);
        context = this;
        // Null when the extra is missing, and cueVideo then receives null.
        videoId = getIntent().getStringExtra("video_id");

        playerView = findViewById(R.id.youtube_player_view);

        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(view -> onBackClick(view));

        // Runs last so the player view field is already bound when initialization starts.
        initPlayer();
    }

    private void initPlayer() {
        playerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                Log.e(TAG, "Youtube Player View initialization failed");
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                player.setShowFullscreenButton(false);
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // Fullscreen is requested while the fullscreen button is hidden, so the user
                // cannot switch it from the player's controls.
                player.setFullscreen(true);
                // Cueing loads the video without starting it.
                player.cueVideo(videoId);
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onLoaded(String s) {

                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onVideoEnded() {
                        // Loading the same id at the end restarts playback, so the video loops.
                        player.loadVideo(videoId);
                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        // This is the error thrown from the library
                    }
                });
            }
        });
    }

    /**
     * Goes through onBackPressed, so the back button and the system back key behave the same.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }
}
