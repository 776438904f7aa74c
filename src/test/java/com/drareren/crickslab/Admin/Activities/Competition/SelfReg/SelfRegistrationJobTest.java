/*
 * Walks a player through self-registration into a competition that has player_self_registration
 * set. competitionWithSelfRegistration inserts that competition for a fresh organiser.
 * fillBasicStep fills the first form step and builds the second step from the intent the first one
 * started. summaryToken reads the player token over HTTP from the backend's registration summary
 * endpoint, as the competition page's join panel gets it. The tests check the competition_players
 * and players tables after the second step's next button, and that missing input leaves them
 * empty.
 */
package com.drareren.crickslab.Admin.Activities.Competition.SelfReg;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a player registers into a competition that allows self-registration: the join panel of the
 * competition page hands the competition's player token to the two-step form, which sends it.
 */
@RunWith(AppTestRunner.class)
public class SelfRegistrationJobTest {
    /**
     * JUnit builds a fresh test instance, and so a fresh backend, for each test method.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The returned row is the stored one. It carries the id and uuid the insert assigned, which
     * the callers read back.
     */
    private JsonObject competitionWithSelfRegistration() {
        JsonObject organiser = backend.user("Omar", "Farooq", "omar@example.com", "3004445555", "Secret#123");
        return backend.table("competitions").insert(Json.obj("title", "Summer League", "short_title", "SL",
                "start_date", "2098-01-01", "end_date", "2099-12-31", "ballType", "Tennis Ball", "level", "Open",
                "player_self_registration", 1, "created_by", organiser.get("id")));
    }

    /**
     * Converts the stored row to the Competition model with Json.GSON and passes the token as
     * "invitation_token" alongside it.
     */
    private PlayerJoinAdditionalInfoActivity fillBasicStep(JsonObject row, String token) {
        Competition competition = Json.GSON.fromJson(row, Competition.class);
        return fillBasicStep(new Intent(RuntimeEnvironment.getApplication(), PlayerJoinBasicActivity.class)
                .putExtra("invitation_token", token).putExtra("competeObjectDet", competition));
    }

    private PlayerJoinAdditionalInfoActivity fillBasicStep(Intent open) {
        // The first step is built straight from the given intent, so a test can pass either the
        // page's own join intent or one made here.
        PlayerJoinBasicActivity basic = Robolectric.buildActivity(PlayerJoinBasicActivity.class, open).setup().get();
        ((EditText) basic.findViewById(R.id.etTitle)).setText("Bilal Ahmed");
        ((EditText) basic.findViewById(R.id.et_initials)).setText("BA");
        ((EditText) basic.findViewById(R.id.spCountry)).setText("Pakistan");
        ((EditText) basic.findViewById(R.id.spCity)).setText("Lahore");
        ((EditText) basic.findViewById(R.id.etDOB)).setText("2000-05-01");
        // Next must start the second step; otherwise the assertion fails with "second step
        // opened".
        basic.findViewById(R.id.next).performClick();
        Intent next = shadowOf(basic).getNextStartedActivity();
        assertNotNull("second step opened", next);
        return Robolectric.buildActivity(PlayerJoinAdditionalInfoActivity.class, next).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerJoinsFromTheCompetitionPage() {
        JsonObject row = competitionWithSelfRegistration();
        JsonObject player = backend.user("Bilal", "Ahmed", "bilal@example.com", "3006667777", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), player);
        // The model handed to the page has only summary fields plus player_self_registration = 1.
        // The page fills in the rest itself and decides from it whether to show the join panel.
        Competition listed = Json.GSON.fromJson(Json.obj("id", row.get("id"), "uid", row.get("uuid"), "uuid", row.get("uuid"),
                "title", "Summer League", "statusTitle", "upcoming", "player_self_registration", 1), Competition.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", listed);
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, open).setup().get();
        // The join panel appears only after the page has loaded, so the test polls its visibility.
        StandIn.await("the join panel", () -> page.findViewById(R.id.clJoin).getVisibility() == android.view.View.VISIBLE);
        android.widget.TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the page loaded", () -> "Summer League".contentEquals(name.getText()));
        Pictures.assertShows(page.findViewById(R.id.btn_toolbar_share), R.drawable.ic_share, "competition-share");
        page.findViewById(R.id.btnJoin).performClick();
        // The join form is started for a result, so it is read from the for-result queue rather
        // than getNextStartedActivity.
        Intent join = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PlayerJoinBasicActivity.class.getName(), join.getComponent().getClassName());

        PlayerJoinAdditionalInfoActivity extra = fillBasicStep(join);
        Spinner category = extra.findViewById(R.id.spCateg);
        // A count of 5 is the placeholder plus four categories. Selecting position 2 picks the
        // second real category.
        assertEquals("placeholder and the form's four categories", 5, category.getAdapter().getCount());
        category.setSelection(2);
        // Idling runs the spinner's selection callback, so the choice is recorded before next is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Pictures.assertShows(extra.findViewById(R.id.next), R.drawable.svg_forward_button_green, "self-registration-next");
        extra.findViewById(R.id.next).performClick();

        // The registration is written asynchronously, so the test waits for exactly one link row.
        StandIn.await("player registered", () -> backend.table("competition_players").size() == 1);
        JsonObject link = backend.table("competition_players").all().get(0);
        assertEquals(row.get("id").getAsInt(), Json.integer(link, 0, "competition_id"));
        // A self-registration starts as "pending" and points at a new players row named from the
        // basic step and tied to the signed-in user.
        assertEquals("pending", Json.str(link, "status"));
        JsonObject saved = backend.table("players").get(Json.integer(link, 0, "player_id"));
        assertEquals("Bilal Ahmed", Json.str(saved, "name"));
        assertEquals(player.get("id").getAsInt(), Json.integer(saved, 0, "user_id"));
    }

    @Test
    public void noCategoryNoRegistration() {
        JsonObject row = competitionWithSelfRegistration();
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Bilal", "Ahmed", "bilal@example.com", "3006667777", "Secret#123"));
        // No category is selected, so next must refuse and nothing may be registered.
        PlayerJoinAdditionalInfoActivity extra = fillBasicStep(row, summaryToken(row));
        extra.findViewById(R.id.next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The message is read from the snackbar text view in the window's decor view.
        android.widget.TextView bar = extra.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(extra.getString(R.string.please_select_a_category), bar.getText().toString()); // the top toast falls back to a snackbar
        assertEquals(0, backend.table("competition_players").size());
    }

    @Test
    public void theCategoryPickedStaysWhenTheStepIsOpenedAgain() {
        JsonObject row = competitionWithSelfRegistration();
        // signIn returns an array whose first element is the session token, used here for a direct
        // API call.
        String token = backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Bilal", "Ahmed", "bilal@example.com", "3006667777", "Secret#123"))[0];
        // The competition is taken as the GET endpoint returns it, so the form gets the API's
        // shape rather than the raw table row.
        JsonObject shown = backend.call(token, "GET", "competitions/" + row.get("id").getAsInt(), null);
        PlayerJoinAdditionalInfoActivity extra = fillBasicStep(shown, summaryToken(row));
        ((Spinner) extra.findViewById(R.id.spCateg)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After going back, a new activity is built from the same intent and no category is picked
        // in it. The registration still succeeds, so the earlier choice must be kept beyond the
        // first activity.
        extra.findViewById(R.id.back).performClick();

        PlayerJoinAdditionalInfoActivity again = Robolectric.buildActivity(PlayerJoinAdditionalInfoActivity.class, extra.getIntent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        again.findViewById(R.id.next).performClick();
        StandIn.await("player registered", () -> backend.table("competition_players").size() == 1);
    }

    @Test
    public void theBasicStepNeedsANameAndABirthDate() {
        JsonObject row = competitionWithSelfRegistration();
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Bilal", "Ahmed", "bilal@example.com", "3006667777", "Secret#123"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerJoinBasicActivity.class)
                .putExtra("invitation_token", summaryToken(row)).putExtra("competeObjectDet", Json.GSON.fromJson(row, Competition.class));
        PlayerJoinBasicActivity basic = Robolectric.buildActivity(PlayerJoinBasicActivity.class, open).setup().get();
        ((EditText) basic.findViewById(R.id.et_initials)).setText("BA");
        ((EditText) basic.findViewById(R.id.spCountry)).setText("Pakistan");
        ((EditText) basic.findViewById(R.id.spCity)).setText("Lahore");
        // Without a name, next starts no activity.
        basic.findViewById(R.id.next).performClick();
        assertNull("no name", shadowOf(basic).getNextStartedActivity());
        ((EditText) basic.findViewById(R.id.etTitle)).setText("Bilal Ahmed");
        ((EditText) basic.findViewById(R.id.etDOB)).setText("");
        // With the name set and the birth date empty, next still starts nothing.
        basic.findViewById(R.id.next).performClick();
        assertNull("no birth date", shadowOf(basic).getNextStartedActivity());
    }

    /** What the competition page's join panel gets from the registration summary. */
    private String summaryToken(JsonObject row) {
        // An IOException is turned into an AssertionError, so the helper needs no throws clause
        // and a failed fetch fails the test. The path is appended straight to backend.url().
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "v1/competitions/"
                    + row.get("id").getAsInt() + "/players/registration/summary").openConnection();
            // The whole response body is read as UTF-8 and parsed as JSON, and its "token" field
            // is returned.
            String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return Json.str(com.google.gson.JsonParser.parseString(body).getAsJsonObject(), "token");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
