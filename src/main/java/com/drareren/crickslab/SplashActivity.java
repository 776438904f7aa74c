package com.drareren.crickslab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.OnBoardingScreen.OnBoardingActivity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

/**
 * Launcher. Opens the onboarding tour until OnBoardingActivity has stored its one-time flag, and
 * the home screen after that, then finishes.
 * An incoming link (the app's share and invite links: "?linkType=..&id=..&muuid=..&slug=.." plus
 * "invitation_token" and "drawId" on invites, "cid", "cuid" and "tid" on squad invites), or the link
 * behind a dynamic link, goes straight to the home screen, with its parts stored in the AppConstants
 * fields that HomeBaseMainActivity.handleDeepLink() reads.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dynamic link (a short link too) is read for the link behind it, any other link as it is.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnCompleteListener(this, task ->
                open(task.isSuccessful() && task.getResult() != null ? task.getResult().getLink() : getIntent().getData()));
    }

    private void open(Uri link) {
        Intent intent;
        if (link != null && link.isHierarchical() && link.getQueryParameter("linkType") != null) {
            intent = new Intent(this, HomeBaseMainActivity.class);
            readDeepLink(link, intent);
        } else if (AppPrefs.getOneTimeFlag(this, "OnBoarding")) {
            intent = new Intent(this, HomeBaseMainActivity.class);
        } else {
            intent = new Intent(this, OnBoardingActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void readDeepLink(Uri link, Intent intent) {
        String id = either(link, "id", "cid");
        String muuid = either(link, "muuid", "cuid");
        AppConstants.currentScreenName = link.getQueryParameter("linkType");
        AppConstants.linkTargetId = toInt(id);
        AppConstants.linkTargetUuid = orEmpty(muuid);
        AppConstants.linkTargetSlug = orEmpty(link.getQueryParameter("slug"));
        AppConstants.linkInvitationToken = orEmpty(link.getQueryParameter("invitation_token"));
        AppConstants.linkDrawId = toInt(link.getQueryParameter("drawId"));
        AppConstants.linkTeamId = toInt(link.getQueryParameter("tid"));
        intent.putExtra("isDeepLink", true);
        intent.putExtra("linkType", AppConstants.currentScreenName);
        intent.putExtra("id", id);
        intent.putExtra("muuid", muuid);
    }

    /** The squad invite (CompetitionTeamPlayer) names the competition's id and uid "cid" and "cuid". */
    private static String either(Uri link, String name, String squadName) {
        String value = link.getQueryParameter(name);
        return value != null ? value : link.getQueryParameter(squadName);
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
