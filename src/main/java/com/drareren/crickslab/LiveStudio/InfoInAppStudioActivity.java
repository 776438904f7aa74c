/*
 * Screen for buying the in-app studio package: the user picks one of two pricing options, steps a
 * match count up or down, and sees the price and the sticky bar's subtotal follow it. matchCount
 * and price are the only state that changes, and only updateMatchCount changes them. bindViews
 * wires every button, builds one template-example carousel and hides the sticky pay bar while a
 * scroll listener finds it not needed. Tapping a template in the carousel returns through
 * resultListener to onDialogConfirmed, which opens a StudioTypeBottomSheet.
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

import com.drareren.crickslab.LiveStudio.Activities.PaymentActivity;
import com.drareren.crickslab.LiveStudio.Activities.TemplatesSelectionActivity;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class InfoInAppStudioActivity extends AppCompatActivity implements DialogConfirmListener {
    private ImageView backButton;
    private ImageView bannerImage;
    private TextView whatText;
    private LinearLayout mainLayout;
    private ConstraintLayout templateLayout;
    private LinearLayout pricingOptionsLayout;
    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout selectTemplateLayout;
    private LinearLayout selectTemplateLayout2;
    private ConstraintLayout stickyPayLayout;
    private Button payButton;
    private ImageView incrementImage;
    private ImageView decrementImage;
    private TextView matchOnlyLabel;
    private TextView matchCounterLabel;
    private TextView priceText;
    private TextView subTotalText;
    private TextView graphicsPriceText;
    private ScrollView scrollView;
    private int matchCount = 0;
    /**
     * Price in dollars. updateMatchCount keeps it equal to 5.0 + 5.0 × matchCount, so three
     * matches show 20.0.
     */
    private double price = 5.0D;
    private Context context;
    private DialogConfirmListener resultListener;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can step in on every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_inapp_studio);
        context = InfoInAppStudioActivity.this;
        // Handed to the ThemeAdapter in addTemplateExamples, so taps on template items land in
        // onDialogConfirmed.
        resultListener = this::onDialogConfirmed;
        // Must run after setContentView, because each findViewById in bindViews searches the
        // layout set there.
        bindViews();
    }

    private void onIncrementClick(View v) {
        this.updateMatchCount(true);
    }

    private void onDecrementClick(View v) {
        this.updateMatchCount(false);
    }

    private void onOption1Click(View v) {
        this.highlightOption(true);
    }

    /**
     * Picking option 2 also acts as a decrement. It drops the count by one, or at zero keeps the
     * price at 5.0.
     */
    private void onOption2Click(View v) {
        this.highlightOption(false);
        this.updateMatchCount(false);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onPayClick(View v) {
        // Starts the payment screen with no extras, so neither the match count nor the price goes
        // with it.
        startActivity(new Intent(InfoInAppStudioActivity.this, PaymentActivity.class));
    }

    private void onSelectTemplateClick(View v) {
        // Both template rows open the same selection screen with the same "title" extra.
        startActivity((new Intent(InfoInAppStudioActivity.this, TemplatesSelectionActivity.class)).putExtra("title", "Select Template"));
    }

    private void onSelectTemplate2Click(View v) {
        startActivity((new Intent(InfoInAppStudioActivity.this, TemplatesSelectionActivity.class)).putExtra("title", "Select Template"));
    }

    /**
     * The count never goes below 0. A decrement at zero leaves the count alone and sets the price
     * to 5.0. Later increments add 5.0 from there, so one match then shows 10.0.
     */
    private void updateMatchCount(boolean increment) {
        if (increment) {
            ++this.matchCount;
            this.price += 5.0D;
        } else if (this.matchCount >= 1) {
            --this.matchCount;
            this.price -= 5.0D;
            // After a real decrement the minus button keeps the active tint even if the count has
            // just reached 0. Only a second press at zero greys it.
            this.decrementImage.setBackgroundTintList(this.context.getResources().getColorStateList(R.color.color_secondary));
        } else {
            this.price = 5.0D;
            this.decrementImage.setBackgroundTintList(this.context.getResources().getColorStateList(R.color.gray_border_line));
        }

        // Refreshes all four labels on every call so the counter, the "N Match(es)" label, the
        // price and the subtotal always agree. String.valueOf on the double shows 15.0 as "$
        // 15.0".
        this.matchCounterLabel.setText(String.valueOf(this.matchCount));
        this.matchOnlyLabel.setText(String.format("%s Match(es)", String.valueOf(this.matchCount)));
        this.priceText.setText(String.format("$ %s", String.valueOf(this.price)));
        this.subTotalText.setText(String.format("$ %s", String.valueOf(this.price)));
    }

    private void addTemplateExamples() {
        // Inflated with no parent, so the root's layout_ attributes are not used, and addView at
        // the end of this method gives it the default LinearLayout parameters.
        this.templateLayout = (ConstraintLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_template_examples, null);
        RecyclerView templateRecyclerView = this.templateLayout.findViewById(R.id.rv_templates);
        TextView templateDescriptionText = this.templateLayout.findViewById(R.id.tvT1);
        ImageView templateViewPlaceholder = this.templateLayout.findViewById(R.id.view1);
        // This screen shows only the carousel, so the description text and placeholder image in
        // the shared layout are hidden.
        templateDescriptionText.setVisibility(View.GONE);
        templateViewPlaceholder.setVisibility(View.GONE);
        // canScrollHorizontally returning false stops the user from swiping through the templates.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        templateRecyclerView.setNestedScrollingEnabled(false);
        templateRecyclerView.setLayoutManager(layoutManager);
        templateRecyclerView.setHasFixedSize(false);
        // Freezes layout and scrolling of the list. With the snap helper and page indicator it
        // shows a fixed strip of pages.
        templateRecyclerView.suppressLayout(true);
        (new PagerSnapHelper()).attachToRecyclerView(templateRecyclerView);
        templateRecyclerView.addItemDecoration(new PageIndicatorDecoration());
        // The adapter gets a null second argument and the "templates" mode, and reports back
        // through resultListener.
        ThemeAdapter themeAdapter = new ThemeAdapter(this.context, null, "templates", this.resultListener);
        templateRecyclerView.setAdapter(themeAdapter);
        this.mainLayout.addView(this.templateLayout);
    }

    private void bindViews() {
        this.backButton = this.findViewById(R.id.btn_toolbar_back);
        this.mainLayout = this.findViewById(R.id.llMainLayout);
        this.scrollView = this.findViewById(R.id.scrollView);
        this.whatText = this.findViewById(R.id.tvWhat);
        this.bannerImage = this.findViewById(R.id.ivBanner);
        this.pricingOptionsLayout = this.findViewById(R.id.ll_pricing_options);
        this.option1Layout = this.findViewById(R.id.opt1);
        this.option2Layout = this.findViewById(R.id.opt2);
        this.selectTemplateLayout = this.findViewById(R.id.llSelectTemplate);
        this.selectTemplateLayout2 = this.findViewById(R.id.llSelectTemplate2);
        this.stickyPayLayout = this.findViewById(R.id.layout_sticky_pay_now);
        this.priceText = this.findViewById(R.id.tvPrice2);
        this.matchOnlyLabel = this.findViewById(R.id.labelMatchOnly2);
        this.matchCounterLabel = this.findViewById(R.id.labelMatchCounter);
        this.incrementImage = this.findViewById(R.id.ivIncr);
        this.decrementImage = this.findViewById(R.id.ivDec);
        this.graphicsPriceText = this.findViewById(R.id.tvGraphicsPrice);
        // The pay button and subtotal sit inside the sticky bar, so they are looked up there and
        // not in the whole activity.
        this.payButton = this.stickyPayLayout.findViewById(R.id.btnPay);
        this.subTotalText = this.stickyPayLayout.findViewById(R.id.tvSubTotal);
        // Needs mainLayout, bound above, and appends the carousel as the last child of that
        // layout.
        this.addTemplateExamples();
        this.payButton.setOnClickListener((v) -> InfoInAppStudioActivity.this.onPayClick(v));
        this.incrementImage.setOnClickListener((v) -> InfoInAppStudioActivity.this.onIncrementClick(v));
        this.decrementImage.setOnClickListener((v) -> InfoInAppStudioActivity.this.onDecrementClick(v));
        this.option1Layout.setOnClickListener((v) -> InfoInAppStudioActivity.this.onOption1Click(v));
        this.option2Layout.setOnClickListener((v) -> InfoInAppStudioActivity.this.onOption2Click(v));
        this.backButton.setOnClickListener((v) -> InfoInAppStudioActivity.this.onBackClick(v));
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect boundsCheck1 = new Rect();
                // The hit rect is passed as the out-parameter to each getLocalVisibleRect below,
                // which overwrites it. Only the three boolean results decide the bar's visibility.
                InfoInAppStudioActivity.this.scrollView.getHitRect(boundsCheck1);

                // Hide the sticky pay bar while the pricing options and banner are on screen but the template picker is not
                if (InfoInAppStudioActivity.this.selectTemplateLayout.getLocalVisibleRect(boundsCheck1) || !InfoInAppStudioActivity.this.pricingOptionsLayout.getLocalVisibleRect(boundsCheck1) || !InfoInAppStudioActivity.this.bannerImage.getLocalVisibleRect(boundsCheck1)) {
                    InfoInAppStudioActivity.this.stickyPayLayout.setVisibility(View.VISIBLE);
                    return;
                }

                InfoInAppStudioActivity.this.stickyPayLayout.setVisibility(View.GONE);
            }
        });
        this.selectTemplateLayout.setOnClickListener((v) -> InfoInAppStudioActivity.this.onSelectTemplateClick(v));
        this.selectTemplateLayout2.setOnClickListener((v) -> InfoInAppStudioActivity.this.onSelectTemplate2Click(v));
    }

    private void highlightOption(boolean isFirstOption) {
        if (isFirstOption) {
            // The chosen option gets a dashed background and the other a bordered one, so only one
            // is highlighted at a time.
            this.option1Layout.setBackground(this.context.getResources().getDrawable(R.drawable.button_new_dashed));
            this.option2Layout.setBackground(this.context.getResources().getDrawable(R.drawable.button_new_bordered_secondary_dark));
        } else {
            this.option1Layout.setBackground(this.context.getResources().getDrawable(R.drawable.button_new_bordered_primary_dark));
            this.option2Layout.setBackground(this.context.getResources().getDrawable(R.drawable.button_new_dashed_secondary));
        }

    }


    @Override
    public void onDialogConfirmed(AppConstants.MenuAction paramMenuAction, Object paramObject, Dialog paramDialog, String paramString) {
        // Ignores all four arguments and opens the studio-type bottom sheet on any confirmation
        // from the adapter.
        this.showInfoDialog(null, 0);
    }

    private void showInfoDialog(OfficilasResponse.OfficialData official, int compValue) {

        // Builds a new sheet on each call, so repeated taps can stack several sheets.
        StudioTypeBottomSheet studioBottomSheetDialog = new StudioTypeBottomSheet();
        studioBottomSheetDialog.show(getSupportFragmentManager(), studioBottomSheetDialog.getTag());

    }
}
