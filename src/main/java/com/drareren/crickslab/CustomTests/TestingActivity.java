/*
 * Test screen that plays one video in a WebView through the YouTube IFrame player API and lets an
 * image button toggle play and pause. loadVideo injects a page whose script creates a global
 * player object once the API is ready. togglePlayback queries that object's state through
 * evaluateJavascript, then calls playVideo or pauseVideo to switch it.
 */
package com.drareren.crickslab.CustomTests;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.R;

public class TestingActivity extends AppCompatActivity {
    WebView webView;
    boolean playing = false; // Track video playback state

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_video_test);
        webView = findViewById(R.id.webView);
        ImageView ivPlay = findViewById(R.id.ivPlay);

        webView.setVisibility(View.VISIBLE);
        // JavaScript must be enabled, because the injected page and every evaluateJavascript call
        // depend on the player script.
        webView.getSettings().setJavaScriptEnabled(true);
        ivPlay.setOnClickListener(this::togglePlayback);
        loadVideo("9DgMPFkZmPY");
        webView.clearCache(true);
    }

    // Toggle video playback
    private void togglePlayback(View view) {
        // The result comes back JSON-encoded, so a JavaScript null arrives as the string "null".
        // The guard expression yields null until the API has created the player, so taps before
        // that do nothing.
        webView.evaluateJavascript("(typeof player !== 'undefined' && player && typeof player.getPlayerState === 'function') ? player.getPlayerState() : null", state -> {
            if (state == null || "null".equals(state)) {
                return; // Player not ready yet
            }
            // States 1 and 3 both count as playing, so a tap in either state pauses and a tap in
            // any other state starts playback.
            playing = "1".equals(state) || "3".equals(state);
            if (!playing) {
                playVideo();
            } else {
                pauseVideo();
            }
            // playing is read from the player's current state before each tap.
            playing = !playing;
        });
    }

    private void loadVideo(String videoId) {
        // The video id is spliced into the script as a single-quoted JavaScript string, so it must
        // not contain a single quote. The player takes the window size measured when the API
        // becomes ready, and onPlayerStateChange stops the video once it reaches the ended state.
        String html = "<html><body style=\"margin:0; padding:0;\">" +
                "<div id=\"ytplayer\"></div>" +
                "<script>" +
                "var tag = document.createElement('script');" +
                "tag.src = \"https://www.youtube.com/player_api\";" +
                "var firstScriptTag = document.getElementsByTagName('script')[0];" +
                "firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);" +
                "var player;" +
                "function onYouTubePlayerAPIReady() {" +
                "var w = window.innerWidth || document.documentElement.clientWidth || document.body.clientWidth;" +
                "var h = window.innerHeight || document.documentElement.clientHeight || document.body.clientHeight;" +
                "player = new YT.Player('ytplayer', {" +
                "height: h," +
                "width: w," +
                "videoId: '" + videoId + "'," +
                "playerVars: {" +
                "'autoplay': 1," +           // Auto-play the video
                "'controls': 1," +           // Show native controls
                "'showinfo': 0," +
                "'fs': 0," +                 // Hide fullscreen button
                "'rel': 0," +
                "'iv_load_policy': 3," +     // Hide video annotations
                "'modestbranding': 1" +
                "}," +
                "events: {" +
                "'onReady': onPlayerReady," +
                "'onStateChange': onPlayerStateChange" +
                "}" +
                "});" +
                "}" +
                "function onPlayerReady(event) {}" +
                "function onPlayerStateChange(event) {" +
                "if (event.data === YT.PlayerState.ENDED) {" +
                "event.target.stopVideo();" +
                "}" +
                "}" +
                "</script>" +
                "</body></html>";

        // A null base URL loads the page under about:blank, and the player script is fetched from
        // the absolute https URL set on the tag.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    // Pause the video using JavaScript
    private void pauseVideo() {
        webView.evaluateJavascript("player.pauseVideo();", null);
    }

    // Play the video using JavaScript
    private void playVideo() {
        webView.evaluateJavascript("player.playVideo();", null);
    }
}
