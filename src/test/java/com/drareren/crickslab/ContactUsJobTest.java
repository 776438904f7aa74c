/*
 * Checks the contact form and the app's web pages against the backend under Robolectric. fill
 * builds the contact screen, fills every field, picks the inquiry type by spinner position and
 * submits, then returns the screen so a test can read field errors. The web tests build the screen
 * that opens a page, follow the intent it starts and read the WebView's last loaded URL. Backend
 * effects are read from the inquiries table and from the moment row.
 */
package com.drareren.crickslab;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drareren.crickslab.Activities.WebViewActivity;
import com.drareren.crickslab.Activities.WebViewVideoActivity;
import com.drareren.crickslab.Admin.Activities.HomeBActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Umpire.Activities.WebViewPrivacypolicy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact form reaches the backend (an incomplete form is not sent); the web pages open where the program opens them. */
@RunWith(AppTestRunner.class)
public class ContactUsJobTest {
    /**
     * Backend rule; its inquiries, players and moments tables are seeded and read directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    private ContactUsActivity fill(String name, String email, String phone, int type, String message) {
        ContactUsActivity form = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        ((EditText) form.findViewById(R.id.etMobile)).setText(phone);
        ((Spinner) form.findViewById(R.id.spType)).setSelection(type);
        // Idles after the spinner selection so its selection callback runs before the message is
        // typed and the form is sent.
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.contactMessage)).setText(message);
        form.findViewById(R.id.btnSubmit).performClick();
        return form;
    }

    @Test
    public void theMessageIsKeptByTheBackend() {
        // Spinner position 2 is stored as the media type, as the assertion below checks.
        fill("Ali Khan", "ali@example.com", "3001234567", 2, "We would like a club page.");
        StandIn.await("the inquiry", () -> backend.table("inquiries").size() == 1);
        JsonObject inquiry = backend.table("inquiries").all().get(0);
        assertEquals("ali@example.com", Json.str(inquiry, "email"));
        assertEquals("We would like a club page.", Json.str(inquiry, "message"));
        assertEquals("media", Json.str(inquiry, "type"));
    }

    @Test
    public void aBadEmailStopsTheForm() {
        // An email of ali@ must leave an error on the field, and no inquiry may reach the backend.
        ContactUsActivity form = fill("Ali Khan", "ali@", "3001234567", 2, "Hello");
        assertNotNull(((EditText) form.findViewById(R.id.etEmail)).getError());
        assertEquals(0, backend.table("inquiries").size());
    }

    /** The home side menu's Privacy Policy opens the terms page in the app's web view. */
    @Test
    public void theSideMenuOpensThePrivacyPolicy() {
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        // The side menu items arrive later, so the test waits for children and then finds Privacy
        // Policy by its label; if no label matches, privacy stays null and the click throws.
        StandIn.await("the side menu", () -> menu.getChildCount() > 0);
        View privacy = null;
        for (int i = 0; i < menu.getChildCount(); i++)
            if ("Privacy Policy".contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_item)).getText())) privacy = menu.getChildAt(i);
        privacy.performClick();
        // A one-second idle lets any delayed start of the page run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewPrivacypolicy.class.getName(), opened.getComponent().getClassName());

        // The page is built from the recorded intent, and its WebView must have loaded the terms
        // URL.
        WebViewPrivacypolicy page = Robolectric.buildActivity(WebViewPrivacypolicy.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webViewPrivacyPolicy);
        assertEquals("https://scoring-app.example/terms-and-conditions", shadowOf(web).getLastLoadedUrl());
    }

    /** The player hub's Match Center opens the player's performance page, which stays open. */
    @Test
    public void thePlayerHubOpensThePlayersMatchCentrePage() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // The user gets the player role preference set to yes and a players row linked by user_id,
        // so the hub can find a player profile.
        JsonArray roles = new JsonArray();
        roles.add(Json.obj("key", AppConstants.playerRoleKey, "value", "yes"));
        me.add("preferences", roles);
        JsonObject player = backend.table("players").insert(Json.obj("name", "Ali Khan", "user_id", me.get("id")));
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        HomeBActivity hub = Robolectric.buildActivity(HomeBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeBActivity.class).putExtra("type", AppConstants.tournamentTypeTwo)).setup().get();
        // The hub's progress dialog closes once the profile is loaded; only then is Match Center
        // clicked.
        StandIn.await("my player profile", () -> !ShadowDialog.getLatestDialog().isShowing());
        hub.findViewById(R.id.btnMatchCenter).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // After five seconds of idle, the URL must be the player's performance page built from the
        // row's uuid and slug.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("https://scores.example/match-central/players/" + Json.str(player, "uuid") + "/" + Json.str(player, "slug") + "/performance",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The page must still be open after loading, and only the toolbar back button finishes it.
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.llUserProfile).isShown()); // the header with the signed-in user
        page.findViewById(R.id.btn_toolbar_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A competition's picture highlight opens in the media web view, as the competition's media list opens it, and counts a visit. */
    @Test
    public void aHighlightOpensInTheMediaPageAndCountsAVisit() {
        JsonObject moment = backend.table("moments").insert(Json.obj("muuid", "m-42", "title", "Winning moment", "mediaType", "image",
                "path", "https://media.example/winning-moment.jpg"));
        // The intent carries the extras the media list passes: type, muid, mid as the moment id
        // string, and url.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewVideoActivity.class).putExtra("type", "image")
                .putExtra("muid", "m-42").putExtra("mid", moment.get("id").getAsString()).putExtra("url", Json.str(moment, "path"));
        WebViewVideoActivity page = Robolectric.buildActivity(WebViewVideoActivity.class, open).setup().get();
        assertEquals("https://media.example/winning-moment.jpg", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The visit is read from the moment object returned by insert, whose visitCount must reach
        // 1.
        StandIn.await("the visit", () -> Json.integer(moment, 0, "visitCount") == 1);
    }
}
