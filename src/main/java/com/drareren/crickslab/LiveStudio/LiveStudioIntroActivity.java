/*
 * Entry screen for the live studio. Two buttons lead to the in-app and professional info screens,
 * and tapping the title bar opens a StudioTypeBottomSheet. bindViews wires the clicks, registers a
 * scroll listener that shows the title bar only once the banner is off screen, and then appends
 * three template-example blocks. Here onDialogConfirmed is empty, so template taps on this screen
 * do nothing beyond what the adapter itself does.
 */
package com.drareren.crickslab.LiveStudio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.base.BaseActivity;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.studio.StudioTypeBottomSheet;
import app.templates.ThemeAdapter;
import app.utils.PageIndicatorDecoration;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LiveStudioIntroActivity extends BaseActivity implements DialogConfirmListener {
    private ImageView backButton;
    private LinearLayout mainLayout;
    private ConstraintLayout titleLayout;
    private ImageView bannerImage;
    private LinearLayout mainContentLayout;
    private ConstraintLayout templateLayout;
    private Button inAppButton;
    private Button profButton;
    private ScrollView scrollView;
    private Context context;
    private DialogConfirmListener resultListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_studio_intro);
        context = LiveStudioIntroActivity.this;
        // Given to each ThemeAdapter, but onDialogConfirmed has no body here, so callbacks
        // reaching it have no effect.
        resultListener = this::onDialogConfirmed;
        bindViews();

    }

    private void onInAppClick(View v) {
        startActivity(new Intent(context, InfoInAppStudioActivity.class));

    }
    private void onProfClick(View v) {
        startActivity(new Intent(context, InfoProfStudioActivity.class));
    }

    /**
     * Unlike the info screens, this keeps the description visible and ends it with oType. Each
     * call inflates a fresh block and appends it below the earlier ones.
     */
    private void addTemplateExamples(String oType) {
        this.templateLayout = (ConstraintLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_template_examples, null);
        RecyclerView templateRecyclerView = this.templateLayout.findViewById(R.id.rv_templates);
        TextView templateDescriptionText = this.templateLayout.findViewById(R.id.tvT1);
        // " %s %s" gives a leading space, the string resource, a space and the label. For oType
        // "2" the text ends in " 2".
        templateDescriptionText.setText(String.format(" %s %s", context.getString(R.string.multiple_options_for_animated_amp_static_graphics), oType));
        // The override and suppressLayout below stop both swiping and layout passes. The list acts
        // as a fixed page strip with a PagerSnapHelper and indicator.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        templateRecyclerView.setNestedScrollingEnabled(false);
        templateRecyclerView.setLayoutManager(layoutManager);
        templateRecyclerView.setHasFixedSize(false);
        templateRecyclerView.suppressLayout(true);
        (new PagerSnapHelper()).attachToRecyclerView(templateRecyclerView);
        templateRecyclerView.addItemDecoration(new PageIndicatorDecoration());
        ThemeAdapter themeAdapter = new ThemeAdapter(this.context, null, "templates", this.resultListener);
        templateRecyclerView.setAdapter(themeAdapter);
        this.mainLayout.addView(this.templateLayout);
    }

    private void bindViews() {
        backButton = this.findViewById(R.id.btn_toolbar_back);
        mainLayout = this.findViewById(R.id.llMainLayout);
        mainContentLayout = this.findViewById(R.id.llMainContent);
        titleLayout = this.findViewById(R.id.clTitle);
        bannerImage = this.findViewById(R.id.ivBanner);
        scrollView = this.findViewById(R.id.scrollView);
        inAppButton = this.findViewById(R.id.btnInApp);
        profButton = this.findViewById(R.id.btnProf);
        // Both buttons start their screen from the stored activity context, without extras.
        this.inAppButton.setOnClickListener((v) -> LiveStudioIntroActivity.this.onInAppClick(v));
        this.profButton.setOnClickListener((v) -> LiveStudioIntroActivity.this.onProfClick(v));
        // The title bar opens the same bottom sheet that the info screens open from template taps.
        this.titleLayout.setOnClickListener((v) -> LiveStudioIntroActivity.this.onTitleClick(v));
        this.backButton.setOnClickListener((v) -> LiveStudioIntroActivity.this.onBackClick(v));
        // Registered before the blocks are added. It only reacts to later scrolls, so the blocks
        // added below are covered too.
        this.setupScrollListener();
        // Three calls give three identical carousels in mainLayout, labelled "1", "2" and "3" in
        // that order.
        this.addTemplateExamples("1");
        this.addTemplateExamples("2");
        this.addTemplateExamples("3");
    }

    private void onTitleClick(View v) {
        // Both arguments are ignored by showInfoDialog.
        showInfoDialog(null, 0);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }



    private void showInfoDialog(OfficilasResponse.OfficialData official, int compValue) {

        // A new sheet is created and shown on each title tap.
        StudioTypeBottomSheet studioBottomSheetDialog = new StudioTypeBottomSheet();
        studioBottomSheetDialog.show(getSupportFragmentManager(), studioBottomSheetDialog.getTag());

    }

    private void setupScrollListener() {
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect boundsCheck1 = new Rect();
                LiveStudioIntroActivity.this.scrollView.getHitRect(boundsCheck1);

                // The title bar is hidden while any part of the banner is visible and shown once
                // the banner scrolls fully away. getLocalVisibleRect overwrites the hit rect
                // passed to it.
                if (LiveStudioIntroActivity.this.bannerImage.getLocalVisibleRect(boundsCheck1)) {
                    LiveStudioIntroActivity.this.titleLayout.setVisibility(View.GONE);
                } else {
                    LiveStudioIntroActivity.this.titleLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * The body is empty, so confirmations from the template adapters on this screen cause nothing
     * here.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction paramMenuAction, Object paramObject, Dialog paramDialog, String paramString) {

    }
}
