/*
 * Shows the screen after onboarding, with an optional title and description from the launching
 * intent, and sends the user on to login, sign-up or the home screen. Each route, the toolbar back
 * arrow and the system back action included, goes through launchAndFinish. That method starts the
 * target as a new task without animation, tags it with a moveToHome extra and finishes this
 * screen.
 */
package com.drareren.crickslab.HomeScreens.OnBoardingScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class OnBoardingSuccessActivity extends AppCompatActivity {

    ImageView backButton;
    TextView titleView;
    TextView descriptionView;
    Button negativeButton,bottomButton,guestButton;
    private String title,description;
    Context hostActivity;
    private int resultCode = Activity.RESULT_CANCELED;
    private boolean isDeepLink,goBack;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedProfileDashBoardInstaceState) {
        super.onCreate(savedProfileDashBoardInstaceState);
        setContentView(R.layout.activity_success_onboarding);
        // Used as the context for every Intent built by the click handlers.
        hostActivity = this;
        readIntentExtras();
        bindViews();
    }

    private void readIntentExtras(){
        if (getIntent() != null) {
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            goBack = getIntent().getBooleanExtra("goBack", false);
            // getStringExtra returns null for a missing key, which applyTexts treats as no
            // override.
            title = getIntent().getStringExtra("title");
            description = getIntent().getStringExtra("desc");
        }
    }

    private void bindViews(){
        backButton = (ImageView)findViewById(R.id.btn_toolbar_back);
        titleView = (TextView)findViewById(R.id.tv_title);
        descriptionView = (TextView)findViewById(R.id.tv_desc);
        negativeButton = (Button)findViewById(R.id.btnNegative);
        bottomButton = (Button)findViewById(R.id.btnBottom);
        guestButton = (Button)findViewById(R.id.btnGuest);
        backButton.setOnClickListener(this::onBackButtonClick);
        negativeButton.setOnClickListener(this::onLoginClick);
        bottomButton.setOnClickListener(this::onSignUpClick);
        guestButton.setOnClickListener(this::onGuestClick);
        // Runs after the views are bound, since it writes into titleView and descriptionView.
        applyTexts();
    }

    private void onBackButtonClick(View socialTextView) {
        onBackPressed();
    }

    // Directs users to the Login Activity
    private void onLoginClick(View view){
        Intent loginIntent = new Intent(hostActivity, LoginActivity.class);
        launchAndFinish(loginIntent);
    }

    // Directs users to the SignUp Activity
    private void onSignUpClick(View view){
        Intent signUp = new Intent(hostActivity, SignUpActivityNew.class);
        launchAndFinish(signUp);
    }

    // Directs guests to the home screen
    private void onGuestClick(View view){
        Intent signUp = new Intent(hostActivity, HomeBaseMainActivity.class);
        launchAndFinish(signUp);
    }

    private void applyTexts(){
        // A null or empty extra leaves whatever text the view already has.
        if(this.title != null && !this.title.isEmpty()){
            titleView.setText(this.title);
        }
        if(this.description != null && !this.description.isEmpty()){
            descriptionView.setText(this.description);
        }
    }

    void launchAndFinish(Intent intent){
        // NEW_TASK plus finish() means this screen is not left behind the target; NO_ANIMATION and
        // overridePendingTransition(0, 0) suppress the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0,0);
        // Every target gets moveToHome = true, whichever button was pressed.
        intent.putExtra("moveToHome",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen, like the guest button, instead of to the carousel, which
        // has already finished.
        Intent loginIntent = new Intent(hostActivity, HomeBaseMainActivity.class);
        launchAndFinish(loginIntent);
    }

}
