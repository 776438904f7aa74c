package com.drareren.crickslab.Admin.Activities;

import android.content.Context;
import android.content.Intent;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ProfileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's tiles open the hub of a role the user holds, and otherwise offer an upgrade that gives the role. */
@RunWith(AppTestRunner.class)
public class DashboardJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Signs in before building the activity, so that HomeActivity's setup finds the seeded
     * session. A null role leaves "preferences" as an empty array, which is the user with no role.
     */
    private HomeActivity dashboardFor(String role) {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        JsonArray preferences = new JsonArray();
        // The role is stored as a key/value pair; the tiles are expected to read it from the
        // preferences array.
        if (role != null) preferences.add(Json.obj("key", role, "value", "yes"));
        me.add("preferences", preferences);
        backend.signIn(app, me);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void aPlayerOpensThePlayerHub() {
        // A value of -1 as the default for the "type" extra makes a missing extra fail the
        // assertion instead of passing.
        HomeActivity dashboard = dashboardFor(AppConstants.playerRoleKey);
        dashboard.findViewById(R.id.tvPlayer).performClick();
        Intent hub = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeBActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(AppConstants.tournamentTypeTwo, hub.getIntExtra("type", -1));

        // getNextStartedActivity pops a queue, so this reads the profile intent that the overview
        // tile starts, not the hub intent taken above.
        dashboard.findViewById(R.id.tvOverview).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** In the player hub, the match centre tapped when the player profile could not be had leaves the user on the hub. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMatchCentreWithoutAPlayerProfileStaysOnTheHub() {
        HomeActivity dashboard = dashboardFor(AppConstants.playerRoleKey);
        dashboard.findViewById(R.id.tvPlayer).performClick();
        // The hub is built from the very intent the dashboard started, so it gets the same "type"
        // extra.
        HomeBActivity hub = Robolectric.buildActivity(HomeBActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Waits for the hub's profile request to be answered before the tap, so that the tap tests
        // the state where no player profile came back.
        StandIn.awaitAnswers("the profile asked for");

        Screens.tap(hub.findViewById(R.id.btnMatchCenter));
        // A null result means the tap started no activity at all.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /** Without the role an upgrade is offered; its form makes the user an official, and the tile then opens the official's hub. */
    @Test
    public void withoutTheRoleAnUpgradeMakesAnOfficial() {
        HomeActivity dashboard = dashboardFor(null);
        // Polls until AppPrefs holds the loaded preferences, so the tile is tapped only after the
        // dashboard has its role data.
        StandIn.await("the role list", () -> AppPrefs.loadPreferences(dashboard) != null);
        dashboard.findViewById(R.id.tvOfficials).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first btnYes belongs to the upgrade offer. The dialog after it is the official form,
        // recognised by its spinner, and its own btnYes at the next click submits the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick(); // upgrade my profile
        StandIn.await("the official form", () -> ShadowDialog.getLatestDialog().findViewById(R.id.spOfficialType) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The only user seeded is the signed-in one, so row 0 is that user.
        JsonObject me = backend.table("users").all().get(0);
        StandIn.await("the role stored", () -> Json.objects(me.get("preferences")).stream()
                .anyMatch(p -> AppConstants.officialRoleKey.equals(Json.str(p, "key")) && "Yes".equals(Json.str(p, "value"))));
        // The new officials row must point back to the same user through user_id.
        assertEquals(me.get("id").getAsInt(), Json.integer(backend.table("officials").all().get(0), 0, "user_id"));

        StandIn.await("the answers", StandIn::callsAnswered);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        dashboard.findViewById(R.id.tvOfficials).performClick();
        Intent hub = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeBActivity.class.getName(), hub.getComponent().getClassName());
        // The official's hub is the same activity as the player's, told apart only by the
        // tournamentTypeThree value of "type".
        assertEquals(AppConstants.tournamentTypeThree, hub.getIntExtra("type", -1));
    }
}
