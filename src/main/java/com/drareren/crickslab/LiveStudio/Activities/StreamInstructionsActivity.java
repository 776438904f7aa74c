/*
 * Builds an instructions screen of four numbered steps, inflated at runtime into a container, and
 * moves on to TemplateSuccessActivity in its professional form. onCreate runs in a fixed order:
 * setupViews finds the views and fills in the steps, then the title is set and the listeners are
 * bound, and both of those need the views found earlier. Each step comes from
 * item_live_instructions, and only the first step shows the invite row.
 */
package com.drareren.crickslab.LiveStudio.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.drareren.crickslab.R;

import app.base.BaseActivity;

public class StreamInstructionsActivity extends BaseActivity {

    private Context context;
    ImageView backButton;
    TextView titleText;
    LinearLayout contentLayout;
    Button proceedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_instructions);

        context = StreamInstructionsActivity.this;
        prepareData();
        setupViews();
        applyScreenTitle();
        bindListeners();
    }

    private void prepareData() {
    }

    private void setupViews() {
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        proceedButton = (Button) findViewById(R.id.btnProceed);
        contentLayout = (LinearLayout) findViewById(R.id.llDynamicContent);
        // Clears any children first, so the container ends up holding exactly the four steps built
        // below.
        if (contentLayout.getChildCount() > 0)
            contentLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            addStepView(i);
        }
    }

    private void addStepView(int index) {
        // Inflated with no parent, so layout_ attributes on the item's root are not applied;
        // addView below attaches the item using the container's default params.
        LinearLayoutCompat parentLayout = (LinearLayoutCompat) LayoutInflater.from(context).inflate(R.layout.item_live_instructions, null);
        LinearLayout inviteLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_invite_link);
        ImageView imageView = (ImageView) parentLayout.findViewById(R.id.imageView);
        TextView stepText = (TextView) parentLayout.findViewById(R.id.tvHeading);

        String step = "Step ";
        // The index is zero-based and the label is one-based: index 0 gives "Step 1" and index 3
        // gives "Step 4".
        stepText.setText(String.format("%s%s", step, String.valueOf(index + 1)));
        // Step 1 keeps the invite row and hides the image; steps 2 to 4 hide the invite row and
        // show the image.
        if (index > 0) {
            inviteLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        contentLayout.addView(parentLayout);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onProceedClicked(View view) {
        // isProf true makes TemplateSuccessActivity show its professional layout; this screen
        // stays on the back stack because finish is not called.
        startActivity(new Intent(context, TemplateSuccessActivity.class).putExtra("isProf", true));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        proceedButton.setOnClickListener(this::onProceedClicked);
    }

    private void applyScreenTitle() {
        titleText.setText(context.getString(R.string.follow_the_steps));
    }
}
