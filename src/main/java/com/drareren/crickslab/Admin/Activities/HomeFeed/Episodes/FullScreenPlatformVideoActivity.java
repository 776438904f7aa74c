/*
 * Plays one video URL fullscreen with ExoPlayer and returns the position it reached to the caller.
 * onCreate reads the URL and start position from the launching intent and binds views. onStart
 * builds a player and prepares the URL on it, and onStop releases it after saving the position, so
 * each start/stop cycle gets a new player. playbackPosition is shared by the intent reader, the
 * seek in prepareMedia, releasePlayer and the back handler, which returns it under the same
 * "playbackPos" key it was read from. The activity is its own player listener: it shows the
 * spinner while buffering and toasts playback errors.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullScreenPlatformVideoActivity extends AppCompatActivity implements Player.Listener {
    private PlayerView playerView;
    private ExoPlayer player;
    /**
     * Resume state: playWhenReady starts true so playback begins once prepared; currentWindow and
     * playbackPosition (milliseconds) are overwritten by releasePlayer and reused by the next
     * initializePlayer.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0L;
    private String mediaUrl;
    private ProgressBar progressBar;
    private Context context;
    private ConstraintLayout rootView;

    /**
     * The same reference goes to addListener and removeListener, so the removal matches what was
     * added.
     */
    private final Player.Listener playerListener = this;

    /**
     * The item is built from the uri alone; mimeType does not change it.
     */
    private final MediaItem buildMediaItem(Uri uri, String mimeType) {
        MediaItem mediaItem = MediaItem.fromUri(uri.toString());
        Intrinsics.checkNotNullExpressionValue(mediaItem, "fromUri(uri.toString())");
        return mediaItem;
    }

    private final Unit readIntentExtras() {
        if (getIntent() != null) {
            // A non-String value under "mediaUrl" fails this cast; a missing one leaves mediaUrl
            // null, which initializePlayer treats as nothing to play.
            mediaUrl = (String) getIntent().getSerializableExtra("mediaUrl");
            // Start position in milliseconds, 0 when the caller sends none.
            playbackPosition = getIntent().getLongExtra("playbackPos", 0L);
        }
        return Unit.INSTANCE;
    }


   // Hides the system bars for fullscreen playback
    private void setupFullscreen() {
        // On API 30+ the platform controller hides the status and navigation bars; a swipe shows
        // them only briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30+
            getWindow().setDecorFitsSystemWindows(false);
            if (getWindow().getInsetsController() != null) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
                Intrinsics.checkNotNull(insetsController);
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController = getWindow().getInsetsController();
                Intrinsics.checkNotNull(insetsController);
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            Window window = getWindow();
            // Below API 30 the compat controller needs a view, so rootView must already be set by
            // bindViews; onCreate does that before onResume calls this method.
            ConstraintLayout rootView = this.rootView == null ? null : this.rootView;
            if (rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                rootView = null;
            }
            WindowInsetsControllerCompat controller =
                    new WindowInsetsControllerCompat(window, rootView);
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    private void bindViews() {
        playerView = (PlayerView) this.findViewById(R.id.videoPlayer);
        progressBar=(ProgressBar)this.findViewById(R.id.mpProgressBar);
        ImageView ivBack = (ImageView)this.findViewById(R.id.ivBack);
        View contentView = this.findViewById(R.id.clContent);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(R.id.clContent)");
        // rootView is kept for the pre-API-30 branch of setupFullscreen.
        this.rootView = (ConstraintLayout)contentView;
        final FullScreenPlatformVideoActivity activity = this;
        // The back icon goes through onBackPressed, so the position result is set the same way as
        // for the system back button.
        ivBack.setOnClickListener(view->{
                activity.onBackPressed();
        });
    }

    /**
     * Runs on every onStart; the releasePlayer in onStop clears player, so each start builds a new
     * instance.
     */
    private void initializePlayer() {
        ExoPlayer newPlayer = new ExoPlayer.Builder(this).build();
        PlayerView pv = this.playerView;
        if (pv != null) {
            pv.setPlayer(newPlayer);
        }
        this.player = newPlayer;

        String urlToUse;
         // With no URL the player stays attached to the view, but nothing is prepared and no
         // listener is added, so the spinner is never updated.
         if (mediaUrl == null || mediaUrl.length() == 0) {
            return;
        }
        urlToUse = mediaUrl;

        ExoPlayer exoPlayer;
        exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(this.playWhenReady);
        }

        exoPlayer = this.player;
        if (exoPlayer != null) {
            // setMediaItem in prepareMedia resets the position, so the seek at the end of
            // prepareMedia is the one that takes effect.
            exoPlayer.seekTo(this.currentWindow, this.playbackPosition);
        }

       playMedia(urlToUse, 0);


        exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.addListener(this.playerListener);
        }

    }

    private void prepareMedia(String stringUrl, String mediaType) {
        Uri uri = Uri.parse(stringUrl);
        Intrinsics.checkNotNullExpressionValue(uri, "uri");
        MediaItem mediaItem = buildMediaItem(uri, mediaType);

        View pv = this.playerView;
        if (pv != null) {
            // The view's tag holds the uri string being played.
            pv.setTag(uri.toString());
        }

        ExoPlayer player = this.player;
        if (player != null) {
            player.setMediaItem(mediaItem);
        }

        player = this.player;
        if (player != null) {
            player.prepare();
        }

        player = this.player;
        if (player != null) {
            // For example, launched with playbackPos 42000, playback resumes at 42 s once
            // prepared.
            player.seekTo(this.playbackPosition);
        }

    }

    /**
     * Called from onStop, from onBackPressed and, below API 24, from onPause; a second call finds
     * player null and only clears the field again.
     */
    private void releasePlayer() {
        ExoPlayer player = this.player;
        if (player != null) {
            // Saves how far playback got, for example 50000 after playing 8 s from 42000, so the
            // next initializePlayer or the back result continues from there.
            this.playbackPosition = player.getCurrentPosition();
            this.currentWindow = player.getCurrentMediaItemIndex();
            player.setPlayWhenReady(player.getPlayWhenReady());
            player.removeListener(this.playerListener);
            player.release();
        }

        // Null marks the player as released, which onResume checks before creating another.
        this.player = null;
    }



    /**
     * The toast uses context, which onCreate sets.
     */
    public void onPlayerError(@NotNull final PlaybackException error) {
        Intrinsics.checkNotNullParameter(error,"error");
        Player.Listener.super.onPlayerError(error);
        AppUtils.showLongToast(this.context, error.getMessage());
    }

    /**
     * Buffering shows the spinner. Ready and ended hide it (INVISIBLE). Idle leaves it unchanged.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState != Player.STATE_BUFFERING) {
            if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                View progressView = this.progressBar;
                Intrinsics.checkNotNull(progressView);
                progressView.setVisibility(View.INVISIBLE);
            }
        } else {
            View progressView = this.progressBar;
            Intrinsics.checkNotNull(progressView);
                progressView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ViewPump wraps the base context so the layouts inflated later go through it.
     */
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    public void onBackPressed() {
        // Release first so playbackPosition holds the current position before it goes into the
        // result.
        releasePlayer();
        Intent intent = new Intent();
        // The caller receives the position saved by releasePlayer, in milliseconds.
        intent.putExtra("playbackPos", playbackPosition);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fullscreen_platform_video);
        this.context = this;
        this.readIntentExtras();
        this.bindViews();
    }

    public void onPause() {
        super.onPause();
        // Below API 24 the player is released on pause, not only on stop.
        if (Util.SDK_INT < 24) {
            this.releasePlayer();
        }

    }

    public void onResume() {
        super.onResume();
        this.setupFullscreen();
        // Creates a player on resume only when none exists and either the API is below 24 or no
        // player view was bound.
        if ((Util.SDK_INT < 24 || this.playerView == null) && this.player == null) {
            this.initializePlayer();
        }

    }

    protected void onStart() {
        super.onStart();
        // Each start builds a player and prepares it from the saved position.
        this.initializePlayer();
    }

    protected void onStop() {
        super.onStop();
        this.releasePlayer();
    }

    // Prepares the given url for playback; the int argument is not used
    public final void playMedia(@Nullable String url, int mediaType) {
        // A null url throws here; prepareMedia gets an empty mime type.
        Intrinsics.checkNotNull(url);
        this.prepareMedia(url, "");
    }

}
