/*
 * Shows the review-and-payment screen. onCreate inflates the layout, and initViews then finds the
 * views, sets the toolbar title and wires four click handlers. The two promo handlers switch
 * between an apply row and a remove row, so only one row shows after each click. Paying opens
 * PaymentSuccessActivity with a title, a description and goBack set to true, then finishes this
 * screen so that back from the success screen does not return here.
 */
package com.drareren.crickslab.LiveStudio.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PaymentActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before initViews, which reads string resources through it; it is null
     * before that point.
     */
    private Context context;
    ImageView backButton;
    TextView toolbarTitle;
    Button payButton;
    LinearLayout applyLayout, removeLayout;
    EditText promoInput;
    TextView applyPromoText, removeText;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity attaches, so every string read later in
        // onCreate resolves through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        context = PaymentActivity.this;
        // Must run after setContentView, because findViewById searches the inflated layout and
        // returns null for every id before it.
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        payButton = (Button) findViewById(R.id.btnPay);
        applyLayout = (LinearLayout) findViewById(R.id.llApply);
        removeLayout = (LinearLayout) findViewById(R.id.llRemove);
        promoInput = (EditText) findViewById(R.id.etPromo);
        applyPromoText = (TextView) findViewById(R.id.tvApplyPromo);
        removeText = (TextView) findViewById(R.id.tvRemove);

        toolbarTitle.setText(context.getResources().getString(R.string.review_n_payment));
        //set listeners
        backButton.setOnClickListener(this::onBackClicked);
        applyPromoText.setOnClickListener(this::onApplyPromoClicked);
        removeText.setOnClickListener(this::onRemovePromoClicked);
        payButton.setOnClickListener(this::onPayClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onApplyPromoClicked(View view) {
        // Input made only of spaces, such as "   ", trims to length 0 and leaves both rows as they
        // are, so a blank code never brings up the remove row.
        if (promoInput.getText().toString().trim().length() > 0) {
            applyLayout.setVisibility(View.GONE);
            removeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onRemovePromoClicked(View view) {
        // Brings the apply row back; the text already typed in promoInput is left in place.
        removeLayout.setVisibility(View.GONE);
        applyLayout.setVisibility(View.VISIBLE);
    }

    private void onPayClicked(View view) {
        openSuccessScreen();
    }

    private void openSuccessScreen() {
        // goBack true makes PaymentSuccessActivity take its plain super.onBackPressed exit.
        startActivity(new Intent(context, PaymentSuccessActivity.class)
                .putExtra("title", context.getResources().getString(R.string.payment_success))
                .putExtra("desc", context.getResources().getString(R.string.thank_you))
                .putExtra("goBack", true));
        // Finishing right after startActivity drops this screen from the back stack.
        finish();
    }
}
