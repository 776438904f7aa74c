/*
 * Plays a YouTube video named by the "video_id" intent extra through the YouTube Android Player
 * API fragment from the layout. onCreate reads the extras, reports a highlights visit when the
 * "type" extra is "highlights", wires the back button and then initializes the fragment with a key
 * from AppConstants. On first initialization it keeps the player in a field, keeps it out of
 * fullscreen, hides the fullscreen button, loads the video and attaches a state listener. That
 * listener plays the video once it has loaded, reloads it when it ends so it repeats, and shows
 * errors as long toasts. Back navigation behaves as in the other player screen: it clears the
 * shared screen name and returns home when launched from a deep link.
 */
package com.drareren.crickslab.Admin.Youtube.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class CustomLayoutYoutubePlayerActivityDepricated extends AppCompatActivity {

    private ImageView backButton;
    Context context;
    private String videoId;
    /**
     * Set only on a fresh initialization, so it stays null when the player was restored; onLoaded
     * checks for that.
     */
    private YouTubePlayer youTubePlayer;
    private boolean fromDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_yt_player_depricated);
        context = this;
        videoId = getIntent().getStringExtra("video_id");
        fromDeepLink = getIntent().getBooleanExtra("isDeepLink", false);

        // Checking for null first keeps a missing "type" extra from throwing; the comparison
        // ignores case.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equalsIgnoreCase("highlights")) {
            loadHighlights(getIntent().getExtras().getString("muid"), getIntent().getExtras().getString("mid"));
        }

        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(view -> onBackClick(view));

        startPlayback(videoId);
    }

    private void loadHighlights(String muuid, String videos_id) {
        // Offline, no visit is counted and nothing is retried later.
        if (NetworkUtils.isConnected(this)) {
            // Both callback methods are empty, so the result of the visit-count request is
            // ignored.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String error) {

                }

                @Override
                public void onSuccess(Object data, String apiType) {

                }
            });
            CricketApiClient.getInstance().setMatchHighlightsVisitCount(muuid, videos_id);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void startPlayback(String videoId) {
        // The platform fragment manager is used, so R.id.youtube_fragment must be a
        // YouTubePlayerFragment in the layout; otherwise this cast fails or the call below throws.
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment)
                getFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(AppConstants.googlePlacesApiKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                // Initialization failures are shown to the user as a toast with the result's text.
                AppUtils.showLongToast(context, errorReason.toString());
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // When the player is restored it keeps its own state, so this setup, including the
                // state listener, is skipped.
                if (!wasRestored) {
                    youTubePlayer = player;

                    youTubePlayer.setFullscreen(false);

                    player.setShowFullscreenButton(false);
                    // cueVideo, play and then loadVideo run in turn; loadVideo is the last call,
                    // and it loads and starts the video.
                    youTubePlayer.cueVideo(videoId);
                    youTubePlayer.play();

                    youTubePlayer.loadVideo(videoId);

                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onLoaded(String s) {

                            // Plays again once a video has loaded, guarded so an empty id or a
                            // missing player is never used.
                            if (!TextUtils.isEmpty(videoId) && youTubePlayer != null) {
                                youTubePlayer.play();
                            }

                        }

                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onVideoEnded() {
                            // Reloading the same id when playback ends makes the video loop until
                            // the user leaves.
                            player.loadVideo(videoId);
                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {
                            // This is the error thrown from the library
                            AppUtils.showLongToast(context, errorReason.name());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        AppConstants.currentScreenName = "";
        if (!fromDeepLink) {
            super.onBackPressed();
        } else {
            // From a deep link there may be no earlier screen, so the home activity is started and
            // this one finishes.
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        }
    }
}
