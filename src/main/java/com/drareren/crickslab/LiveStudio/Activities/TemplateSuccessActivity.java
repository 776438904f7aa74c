/*
 * Shows a final live studio screen in one of two forms, chosen by the isProf extra. onCreate reads
 * the extra before setupLayouts, which uses it to show either the in-app or the professional
 * layout and hide the other. The back icon and the Go Live button both just call onBackPressed.
 */
package com.drareren.crickslab.LiveStudio.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareren.crickslab.R;

import app.base.BaseActivity;

public class TemplateSuccessActivity extends BaseActivity {

    private Context context;
    private ImageView backButton;
    private TextView toolbarTitle, goLiveButton;
    private ConstraintLayout inAppLayout, profLayout;
    private boolean isProfessional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_success);

        context = TemplateSuccessActivity.this;
        readIntentExtras();
        setupViews();
        setupLayouts();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // A missing extra reads as false, which selects the in-app layout.
            isProfessional = getIntent().getBooleanExtra("isProf", false);
        }
    }

    private void setupViews() {
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        inAppLayout = (ConstraintLayout) findViewById(R.id.clInApp);
        profLayout = (ConstraintLayout) findViewById(R.id.clProf);
        goLiveButton = (TextView) findViewById(R.id.btnGoLive);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onGoLiveClicked(View view) {
        onBackPressed();
    }

    private void setupLayouts() {
        toolbarTitle.setText(context.getString(R.string.live_studio));

        // Exactly one layout ends up visible; for example, the in-app path from StudioTypeActivity
        // passes false and shows clInApp.
        if (isProfessional) {
            inAppLayout.setVisibility(View.GONE);
            profLayout.setVisibility(View.VISIBLE);
        } else {
            inAppLayout.setVisibility(View.VISIBLE);
            profLayout.setVisibility(View.GONE);
        }

        // The listeners are bound here, after setupViews has found the views.
        backButton.setOnClickListener(this::onBackClicked);
        goLiveButton.setOnClickListener(this::onGoLiveClicked);
    }
}
