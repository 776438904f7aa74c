/*
 * Plays a video or shows a web page from the "url" extra, and reports the visit to the server when
 * the device is online. onCreate reads the extras, sends the visit count through CricketApiClient,
 * binds views and then configures the WebView. When "type" is "video", the address is wrapped in
 * an iframe sized from the screen and shown in webView2; otherwise it loads directly in webView. A
 * configuration change rebuilds the iframe for the new screen size.
 */
package com.drareren.crickslab.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.utils.NetworkUtils;

import com.drareren.crickslab.R;

import app.callbacks.ApiCallback;

import app.network.CricketApiClient;

import app.web.ProgressWebViewClient;

public class WebViewVideoActivity extends AppCompatActivity
{
    private WebView webView;
    /**
     * Only url has a default; the others stay null when no extras arrive.
     */
    String url = "", type, muid, mid;
    ProgressDialog progressDialog;
    ImageView backButton;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_video);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            url = getIntent().getExtras().getString("url");
            type = getIntent().getExtras().getString("type");
            muid = getIntent().getExtras().getString("muid");
            mid = getIntent().getExtras().getString("mid");
        }
        subscribeToUpdates();
        bindViews();
        setupWebSettings();
    }

    private void subscribeToUpdates()
    {
        if (NetworkUtils.isConnected(this))
        {

            // The listener is set before the request so its response goes to a callback that
            // discards both success and failure.
            CricketApiClient.getInstance().setListener(newIgnoringCallback());
            CricketApiClient.getInstance().setMatchHighlightsVisitCount(muid, mid);
        }
    }

    /**
     * Static, so the anonymous callback holds no reference to the activity and cannot keep it
     * alive while the request is pending.
     */
    private static ApiCallback newIgnoringCallback()
    {
        return new ApiCallback()
        {
            @Override
            public void onFailure(String error)
            {

            }

            @Override
            public void onSuccess(Object data, String message)
            {

            }
        };
    }

    private void setupWebSettings()
    {
        ProgressWebViewClient webViewClient = new ProgressWebViewClient(progressDialog, this);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        webView.setScrollbarFadingEnabled(false);
        settings.setDomStorageEnabled(true);
        // Every load fetches from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Lets the embedded video start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Uses the same "type" test as bindViews, so the iframe path always loads into webView2.
        if (type.equalsIgnoreCase("video"))
            loadVideoHtml();
        else
            webView.loadUrl(url);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void loadVideoHtml()
    {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = 0;
        int width = 0;
        // ROTATION_0 and ROTATION_180 are the natural orientation and its upside-down form. A
        // 1080x1920 screen gives a frame 1440 wide and 960 high.
        if (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180)
        {
            width = (size.x + (size.x / 3));
            height = size.y / 2;
        } else
        {
            // Rotated screens take half the width and twice the height; 1920x1080 gives 960 wide
            // and 2160 high.
            width = (size.x / 2);
            height = (size.y + size.y);

        }

        // The address is HTML-encoded so a quote in it cannot end the src attribute; a null url
        // gives an empty src.
        String frameVideo = "<div  background-color= '#FFFFFF'><iframe frameBorder='0' width='" + width + "' height='" + height + "'  src=\"" + TextUtils.htmlEncode(url != null ? url : "") + "\"></iframe></div>";
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        // The WebView is resized to the iframe's height so the view matches the frame.
        params.height = height;
        webView.setLayoutParams(params);
        webView.loadDataWithBaseURL("", frameVideo, "text/html", "utf-8", null);
    }


    private void bindViews()
    {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Picks between two views in the layout by the same "type" test used when loading.
        webView = findViewById(type.equalsIgnoreCase("video") ? R.id.webView2 : R.id.webView);
        webView.setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the default back handling, which closes the activity instead of stepping
                // back through the WebView history as the Back key does.
                WebViewVideoActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Rebuild the frame for the new screen dimensions
        if (type.equalsIgnoreCase("video"))
            loadVideoHtml();
    }
}
