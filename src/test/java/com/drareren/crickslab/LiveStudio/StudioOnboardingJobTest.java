package com.drareren.crickslab.LiveStudio;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.LiveStudio.Activities.PaymentActivity;
import com.drareren.crickslab.LiveStudio.Activities.PaymentSuccessActivity;
import com.drareren.crickslab.LiveStudio.Activities.TemplatesSelectionActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live-studio onboarding (nothing in the app starts it: the host starts its first screen
 * directly) leads from the in-app studio's pricing to templates and the payment screen; paying there
 * buys nothing, so the studio stays closed until a real purchase (here only a test's own data) exists.
 */
@RunWith(AppTestRunner.class)
public class StudioOnboardingJobTest {
    @Rule
    public StandIn backend = new StandIn();

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void choosesTheInAppStudioAndPaysWithoutUnlockingIt() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(seed.id()).addProperty("isLive", 1);

        LiveStudioIntroActivity intro = Robolectric.buildActivity(LiveStudioIntroActivity.class).setup().get();
        intro.findViewById(R.id.btnInApp).performClick();
        InfoInAppStudioActivity inApp = next(intro, InfoInAppStudioActivity.class);
        inApp.findViewById(R.id.ivDec).performClick(); // nothing picked yet: the price drops to 0
        assertEquals("$ 0.0", ((TextView) inApp.findViewById(R.id.tvPrice2)).getText().toString());
        inApp.findViewById(R.id.ivIncr).performClick();
        inApp.findViewById(R.id.ivIncr).performClick(); // $5 a match
        assertEquals("2 Match(es)", ((TextView) inApp.findViewById(R.id.labelMatchOnly2)).getText().toString());
        assertEquals("$ 10.0", ((TextView) inApp.findViewById(R.id.tvPrice2)).getText().toString());

        inApp.findViewById(R.id.llSelectTemplate).performClick();
        TemplatesSelectionActivity templates = next(inApp, TemplatesSelectionActivity.class);
        assertEquals("Select Template", ((TextView) templates.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView choices = templates.findViewById(R.id.rvTemplates);
        assertEquals(true, choices.getAdapter() != null && choices.getAdapter().getItemCount() > 0);

        inApp.findViewById(R.id.layout_sticky_pay_now).findViewById(R.id.btnPay).performClick();
        PaymentActivity payment = next(inApp, PaymentActivity.class);
        ((EditText) payment.findViewById(R.id.etPromo)).setText("CLUB10");
        payment.findViewById(R.id.tvApplyPromo).performClick();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.llRemove).getVisibility());
        payment.findViewById(R.id.btnPay).performClick();
        PaymentSuccessActivity paid = next(payment, PaymentSuccessActivity.class);
        assertEquals(paid.getString(R.string.payment_success), ((TextView) paid.findViewById(R.id.tv_title)).getText().toString());

        // Nothing was bought: the match menu's live studio finds no template and opens no studio.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeFeedJobTest.openHome();
        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        StandIn.await("the live match", () -> LiveStreamJobTest.ongoing(matches) != null && LiveStreamJobTest.ongoing(matches).getChildCount() == 1);
        LiveStreamJobTest.ongoing(matches).getChildAt(0).findViewById(R.id.textViewOptions).performClick();
        ShadowLooper.idleMainLooper();
        LiveStreamJobTest.ongoingTab(matches).getView().findViewById(R.id.menu_live_studio).performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(true, progress instanceof android.app.ProgressDialog && progress.isShowing());
        StandIn.await("the templates answer", () -> !progress.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(progress, ShadowDialog.getLatestDialog()); // no template dialog
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
