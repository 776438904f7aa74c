/*
 * Shows a single YouTube video, identified by the "video_id" extra, in an embedded player view.
 * onCreate reads the extras, sends a visit-count request for highlights when the "type" extra says
 * so, wires the back button and then starts playback. Playback uses a player view initialized by
 * hand with custom iframe options and only cues the video, so nothing plays until the user starts
 * it. Pressing back clears the shared current screen name and either returns normally or, when
 * opened from a deep link, opens the home screen and closes this one.
 */
package com.drareren.crickslab.Admin.Youtube.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.NetworkUtils;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class CustomLayoutYoutubePlayerActivity extends AppCompatActivity {

    private ImageView backButton;
    Context context;
    private String videoId;
    /**
     * False unless the intent sets "isDeepLink"; it decides where back navigation goes.
     */
    private boolean fromDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_yt_player);
        context = this;
        videoId = getIntent().getStringExtra("video_id");
        fromDeepLink = getIntent().getBooleanExtra("isDeepLink", false);

        // The null check comes first because a missing "type" extra would make equalsIgnoreCase
        // throw; the match is case-insensitive, so "Highlights" also counts.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equalsIgnoreCase("highlights")) {
            // getExtras() is non-null here because the "type" extra was just found; the "muid" and
            // "mid" extras may still be null.
            loadHighlights(getIntent().getExtras().getString("muid"), getIntent().getExtras().getString("mid"));
        }

        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(view -> onBackClick(view));

        startPlayback(videoId);
    }

    private void loadHighlights(String muuid, String videos_id) {
        // With no connection the visit is not reported at all, and playback still goes ahead.
        if (NetworkUtils.isConnected(this)) {
            // The callback is set on the shared client right before the request and discards both
            // success and failure, so a failed count never reaches the user.
            CricketApiClient.getInstance().setListener(newIgnoringCallback());
            CricketApiClient.getInstance().setMatchHighlightsVisitCount(muuid, videos_id);
        }
    }

    private static ApiCallback newIgnoringCallback() {
        return new ApiCallback() {
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onSuccess(Object data, String apiType) {

            }
        };
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void startPlayback(String videoId) {

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer the player view follows the activity's lifecycle, so it is
        // released when the activity is destroyed.
        getLifecycle().addObserver(youTubePlayerView);
        // Automatic initialization is turned off so the explicit initialize call below can supply
        // custom iframe options.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        youTubePlayerView.getEnableAutomaticInitialization();

        // Shows player controls, limits related videos to the same channel, shows annotations and
        // leaves captions off unless the user turns them on.
        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder().controls(1).rel(0).ivLoadPolicy(1).ccLoadPolicy(0).build();

        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Cueing loads the video at 0 seconds without playing it, so the user must press
                // play.
                youTubePlayer.cueVideo(videoId, 0.0F);
            }
        };

        youTubePlayerView.addYouTubePlayerListener(listener);
        // Initialization happens only after the listener is built, so onReady can cue the id
        // captured from onCreate.
        youTubePlayerView.initialize(listener, iFramePlayerOptions);
    }

    @Override
    public void onBackPressed() {
        // The shared screen name is cleared on every exit path before leaving.
        AppConstants.currentScreenName = "";
        if (!fromDeepLink) {
            super.onBackPressed();
        } else {
            // A deep-link launch may have no screen beneath it, so the home screen is opened
            // explicitly before this activity finishes.
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        }
    }
}
