package com.drareren.crickslab;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.AppPrefs;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.OnBoardingScreen.OnBoardingActivity;

/**
 * Launcher. Opens the onboarding tour until OnBoardingActivity has stored its one-time flag, and
 * the home screen after that, then finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (AppPrefs.getOneTimeFlag(this, "OnBoarding")) {
            intent = new Intent(this, HomeBaseMainActivity.class);
        } else {
            intent = new Intent(this, OnBoardingActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
