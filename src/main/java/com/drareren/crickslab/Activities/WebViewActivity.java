/*
 * Shows a web page in a WebView, either the match-centre address built by appending the "url"
 * extra to a fixed base with a profile header, or, in overlay mode, the "url" extra as given with
 * an overlay bar. onCreate reads the extras, loads the stored user, binds views, chooses the
 * address and layout, starts the countdown when "time" is positive, then configures and loads the
 * WebView. The countdown lives in countDownTimer, shows mm:ss and closes the activity at zero. The
 * back button, the Back key without page history, and onDestroy each cancel it.
 */
package com.drareren.crickslab.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ProfileActivity;

import java.util.concurrent.TimeUnit;

import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.web.ProgressWebViewClient;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener
{
    private WebView webView;
    ProgressDialog progressDialog;
    String url;
    int time;
    String matchCentralUrl = "https://scores.example/match-central/";
    /**
     * Milliseconds per second of the "time" extra; onCreate multiplies it in place, so it only
     * becomes a full duration after the extras are read.
     */
    private long duration = 1000;
    private TextView userNameView, userEmailView, secondsView;
    ImageView profileImage, backButton;
    private LinearLayout userProfileLayout;
    private RelativeLayout overlayLayout;
    User user;
    CountDownTimer countDownTimer;
    boolean isOverlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        // Loaded before bindViews, which reads user to fill the header or hide it.
        user = AppPrefs.loadUser(this);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            url = getIntent().getExtras().getString("url");
            isOverlay = getIntent().getExtras().getBoolean("isOverlay");
            time = getIntent().getExtras().getInt("time");
            // The "time" extra is in seconds; 90 gives 90000 ms. A missing "time" makes it 0, and
            // then no countdown runs.
            duration = (duration * time);
        }
        // Must run before the visibility switches below and before setupWebView, since both use
        // the views and the progress dialog it creates.
        bindViews();
        if (isOverlay)
        {
            matchCentralUrl = url;
            userProfileLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
        } else
        {
            // For example, a "url" extra of "123" loads the base address followed by "123"; a
            // missing extra appends the text "null".
            matchCentralUrl = matchCentralUrl + url;
            userProfileLayout.setVisibility(View.VISIBLE);
            overlayLayout.setVisibility(View.GONE);
        }

        // Only a page given a "time" closes itself when its countdown ends; the match centre page
        // (no "time") stays open.
        if (time > 0)
            startCountdown();
        setupWebView();
    }


    private void setupWebView()
    {
        // The client receives the dialog created in bindViews, so this call depends on bindViews
        // having run first.
        ProgressWebViewClient webViewClient = new ProgressWebViewClient(progressDialog, this);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        webView.setInitialScale(1);

        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(matchCentralUrl);
    }

    private void startCountdown()
    {
        // Ticks once a second; onFinish shows 00:00 before closing, because the last tick can fall
        // short of zero.
        countDownTimer = new CountDownTimer(duration, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                secondsView.setText(formatRemaining(millisUntilFinished));
            }

            public void onFinish()
            {
                secondsView.setText(formatRemaining(0));
                cancel();
                finish();
            }
        };
        countDownTimer.start();
    }

    private String formatRemaining(long millis)
    {
        // Gives minutes within the hour and seconds within the minute. 90500 ms is 1 minute and 90
        // − 60 = 30 seconds, so "01:30"; hours are dropped, so 3,700,000 ms gives 61 − 60 = 1
        // minute and 3700 − 3660 = 40 seconds, so "01:40".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    private void bindViews()
    {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user, so it stays up until the web client hides
        // it.
        progressDialog.setCancelable(false);
        webView = findViewById(R.id.webView);
        userProfileLayout = findViewById(R.id.llUserProfile);
        overlayLayout = findViewById(R.id.llOverlay);
        userNameView = findViewById(R.id.tvUserName);
        userEmailView = findViewById(R.id.tvUserEmail);
        profileImage = findViewById(R.id.ivProfile);
        backButton = findViewById(R.id.btn_toolbar_back);
        secondsView = findViewById(R.id.tvSecond);
        userProfileLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // A null user hides the profile header.
        if (user != null)
        {
            ImageLoader.loadProfileImageNoCache(this, user.getAvatar(), profileImage);
            if (user.getName() != null)
                userNameView.setText(user.getName());
            if (user.getEmail() != null)
                userEmailView.setText(user.getEmail());
        } else
        {
            userProfileLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btn_toolbar_back:
                // Cancelled before finishing so the timer cannot tick or call finish again on a
                // closing activity.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                finish();
                break;
            case R.id.llUserProfile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        } else
        {
            // Reached for Back with no history and for every other key, so any such key press
            // stops the countdown.
            if (countDownTimer != null)
                countDownTimer.cancel();
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // Covers exits that bypass the back button and Back key, so no tick reaches the destroyed
        // views.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

}
