package com.drareren.crickslab.Admin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ProfileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's tiles open the hub of a role the user holds, and offer an upgrade otherwise. */
@RunWith(AppTestRunner.class)
public class DashboardJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private HomeActivity dashboardFor(String role) {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        JsonArray preferences = new JsonArray();
        if (role != null) preferences.add(Json.obj("key", role, "value", "yes"));
        me.add("preferences", preferences);
        backend.signIn(app, me);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void aPlayerOpensThePlayerHub() {
        HomeActivity dashboard = dashboardFor(AppConstants.playerRoleKey);
        dashboard.findViewById(R.id.tvPlayer).performClick();
        Intent hub = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeBActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(AppConstants.tournamentTypeTwo, hub.getIntExtra("type", -1));

        dashboard.findViewById(R.id.tvOverview).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** The player search filter hands what was typed back to the list that opened it; an empty form stays open. */
    @Test
    public void theFilterReturnsWhatWasTyped() {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filter.findViewById(R.id.btnYes).performClick();
        assertTrue(!filter.isFinishing());
        ((EditText) filter.findViewById(R.id.edName)).setText("Babar");
        filter.findViewById(R.id.btnYes).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        FilterSquadObject players = (FilterSquadObject) shadowOf(filter).getResultIntent().getSerializableExtra("players");
        assertEquals("Babar", players.getName());
    }

    @Test
    public void withoutTheRoleAnUpgradeIsOffered() {
        HomeActivity dashboard = dashboardFor(null);
        dashboard.findViewById(R.id.tvOfficials).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
