/*
 * Shows a web page in an embedded WebView, either the default terms page or the address in the
 * "redirectUrl" extra, under a toolbar titled from the "name" extra. loadPage checks the network
 * and either shows a progress dialog and starts loading, or shows a no-internet message and hides
 * the WebView. The WebViewClient shows the dialog when a page starts and dismisses it when the
 * page finishes or fails. It also keeps every link inside the WebView, so back steps through its
 * history before leaving.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;

public class WebViewPrivacypolicy extends AppCompatActivity {
    /**
     * pageUrl holds the default address until onCreate replaces it with the intent's extra.
     */
    String pageName, pageUrl = "https://scoring-app.example/terms-and-conditions";

    SwipeRefreshLayout swipeRefresh;
    WebView webView;
    LinearLayout toolbarLayout;

    ImageView backButton;
    TextView noInternetText;
    TextView titleText;
    ProgressDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onBackPressed() {
        // Links opened inside the WebView build its history, so back walks that history first and
        // closes the screen only from the first page.
        if (webView.canGoBack())
            webView.goBack();
        else super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_privacypolicy);
        toolbarLayout = findViewById(R.id.lltoolbar);
        noInternetText = findViewById(R.id.noInternettxt);
        backButton = toolbarLayout.findViewById(R.id.btn_toolbar_back);
        webView = this.findViewById(R.id.webViewPrivacyPolicy);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        swipeRefresh.setEnabled(false);

        if (toolbarLayout != null) {
            // The title view is looked up inside the toolbar and stays null if it is absent. The
            // title is set only when both the view and the "name" extra exist.
            if (toolbarLayout.findViewById(R.id.tv_toolbar_title) != null) {
                titleText = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
            }
        }
        WebSettings mywebsettings = webView.getSettings();
        mywebsettings.setJavaScriptEnabled(true);
        mywebsettings.setAllowContentAccess(true);
        mywebsettings.setDomStorageEnabled(true);
        if (getIntent() != null) {
            pageUrl = getIntent().getStringExtra("redirectUrl");
            // getStringExtra returns null when the extra is missing, so the default address is put
            // back.
            if (pageUrl == null) {
                pageUrl = "https://scoring-app.example/terms-and-conditions";
            }
            pageName = getIntent().getStringExtra("name");
            if (pageName != null) {
                if (titleText != null) {
                    titleText.setText(pageName);
                }
            }
        }
        swipeRefresh.setOnRefreshListener(() -> refreshPage());


        // loadPage creates loadingDialog, which the client callbacks below use. Offline, no dialog
        // is created and no page loads.
        loadPage();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isShowing check stops a redirect or a linked page that starts while the
                // dialog is up from showing it twice.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        backButton.setOnClickListener(view1 -> onBackClicked(view1));
    }

    private void refreshPage() {
        swipeRefresh.setRefreshing(true);
        loadPage();
    }

    private void onBackClicked(View view1) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing on destroy keeps the dialog's window from leaking when the screen closes
        // mid-load.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void loadPage() {

        if (NetworkUtils.isConnected(getApplicationContext())) {
            noInternetText.setVisibility(View.GONE);
            // A new dialog is built on each call and replaces the field, so the client callbacks
            // always act on the latest one.
            loadingDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
            loadingDialog.setMessage("Please wait...");
            loadingDialog.setCancelable(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            webView.loadUrl(pageUrl);
            // The refresh spinner is cleared as soon as loading starts, not when the page
            // finishes; the progress dialog covers the rest.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        } else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

    }
}
