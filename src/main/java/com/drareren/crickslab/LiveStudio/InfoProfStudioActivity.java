/*
 * Info screen for the professional studio package. It shows no price and offers a contact route
 * instead. bindViews turns the shared sticky pay bar into a "contact us" prompt, shows that bar
 * whenever any part of mainLayout is on screen, adds one template-example carousel and wires the
 * back button. As on the in-app screen, a template tap reaches onDialogConfirmed through
 * resultListener and opens a StudioTypeBottomSheet.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.studio.StudioTypeBottomSheet;
import app.templates.ThemeAdapter;
import app.utils.PageIndicatorDecoration;

import com.drareren.crickslab.ContactUsActivity;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class InfoProfStudioActivity extends AppCompatActivity implements DialogConfirmListener {


    private LinearLayout mainLayout;
    private ConstraintLayout templateLayout;
    private ConstraintLayout stickyPayLayout;
    private Button payButton;
    private ImageView backButton;
    private ScrollView contentScrollView;

    private Context context;
    private DialogConfirmListener resultListener;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView. Nothing reads it until bindViews, so the order does not
        // matter here.
        context = InfoProfStudioActivity.this;
        setContentView(R.layout.activity_info_prof_studio);
        resultListener = this::onDialogConfirmed;
        bindViews();
    }

    private void onContactClick(View v) {
        // The sticky bar's button opens ContactUsActivity instead of a payment screen.
        startActivity(new Intent(InfoProfStudioActivity.this, ContactUsActivity.class));

    }


    private void onBackClick(View v) {
        onBackPressed();
    }


    private void addTemplateExamples() {
        // Builds the same fixed, non-swipeable carousel as the in-app screen, with its description
        // and placeholder hidden, and appends it to mainLayout.
        this.templateLayout = (ConstraintLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_template_examples, null);
        RecyclerView templateRecyclerView = this.templateLayout.findViewById(R.id.rv_templates);
        TextView templateDescriptionText = this.templateLayout.findViewById(R.id.tvT1);
        ImageView templateViewPlaceholder = this.templateLayout.findViewById(R.id.view1);
        templateDescriptionText.setVisibility(View.GONE);
        templateViewPlaceholder.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        templateRecyclerView.setNestedScrollingEnabled(false);
        templateRecyclerView.setLayoutManager(layoutManager);
        templateRecyclerView.setHasFixedSize(false);
        // suppressLayout and the canScrollHorizontally override together keep the list still. The
        // PagerSnapHelper and page indicator then show it as pages.
        templateRecyclerView.suppressLayout(true);
        (new PagerSnapHelper()).attachToRecyclerView(templateRecyclerView);
        templateRecyclerView.addItemDecoration(new PageIndicatorDecoration());
        ThemeAdapter themeAdapter = new ThemeAdapter(this.context, null, "templates", this.resultListener);
        templateRecyclerView.setAdapter(themeAdapter);
        this.mainLayout.addView(this.templateLayout);
    }

    private void bindViews() {
        this.mainLayout = this.findViewById(R.id.llMainLayout);
        this.stickyPayLayout = this.findViewById(R.id.layout_sticky_pay_now);
        this.contentScrollView = this.findViewById(R.id.scrollView);
        this.backButton = this.findViewById(R.id.btn_toolbar_back);
        this.payButton = this.stickyPayLayout.findViewById(R.id.btnPay);

        // Reuses the pay bar's amount label and subtotal text for a price-request message. The
        // subtotal is recoloured because it now holds prose.
        TextView titleLabel = this.stickyPayLayout.findViewById(R.id.labelAmount);
        TextView descLabel = this.stickyPayLayout.findViewById(R.id.tvSubTotal);
        payButton.setText(context.getString(R.string.contact_us));
        titleLabel.setText(context.getString(R.string.want_to_get_price));
        descLabel.setTextColor(context.getResources().getColor(R.color.color_dark));
        descLabel.setText(context.getString(R.string.get_in_touch_with_us));

        this.payButton.setOnClickListener((v) -> InfoProfStudioActivity.this.onContactClick(v));
        this.contentScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect boundsCheck1 = new Rect();
                InfoProfStudioActivity.this.contentScrollView.getHitRect(boundsCheck1);

                // The bar shows whenever getLocalVisibleRect finds any part of mainLayout on
                // screen. The rect filled by getHitRect is overwritten by this call.
                if (InfoProfStudioActivity.this.mainLayout.getLocalVisibleRect(boundsCheck1)) {
                    InfoProfStudioActivity.this.stickyPayLayout.setVisibility(View.VISIBLE);
                } else {
                    InfoProfStudioActivity.this.stickyPayLayout.setVisibility(View.GONE);
                }

            }
        });
        // Runs after the scroll listener is registered. The listener only fires on later scrolls,
        // so the order does not change what is shown.
        this.addTemplateExamples();
        this.doNothing();
        this.setupBackButton();
    }

    /**
     * Has an empty body, so the call in bindViews has no effect.
     */
    private void doNothing() {
    }

    private void setupBackButton() {
        this.backButton.setOnClickListener((v) -> InfoProfStudioActivity.this.onBackClick(v));
    }


    @Override
    public void onDialogConfirmed(AppConstants.MenuAction paramMenuAction, Object paramObject, Dialog paramDialog, String paramString) {
        // Ignores the callback's arguments and always opens the studio-type bottom sheet.
        this.showInfoDialog(null, 0);
    }

    private void showInfoDialog(OfficilasResponse.OfficialData official, int compValue) {

        StudioTypeBottomSheet studioBottomSheetDialog = new StudioTypeBottomSheet();
        studioBottomSheetDialog.show(getSupportFragmentManager(), studioBottomSheetDialog.getTag());

    }


}
