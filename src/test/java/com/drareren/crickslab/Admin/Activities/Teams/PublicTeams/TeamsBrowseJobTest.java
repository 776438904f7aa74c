/*
 * Browses the platform's teams as any user does. The test inserts three teams straight into the
 * backend and opens the public list. It searches by name, clears the search, and applies a
 * location filter by building FilterTeamActivity from the list's request and passing its result
 * back. Finally it taps the one remaining row and checks that the details screen is asked for with
 * that team's id. titleAt lays the list out on each call, because new adapter data has no child
 * views until a layout pass.
 */
package com.drareren.crickslab.Admin.Activities.Teams.PublicTeams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: browse the platform's teams, search them, filter them, open one. */
@RunWith(AppTestRunner.class)
public class TeamsBrowseJobTest {
    /**
     * Every call the screens make lands in this rule's tables, which the asserts read directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Inserts a team with country 1 and the given city. Its initials are the first three letters
     * of the title in upper case, so the title needs at least three characters.
     */
    private JsonObject team(String title, String location, int cityId) {
        return backend.table("teams").insert(Json.obj("title", title, "initials", title.substring(0, 3).toUpperCase(),
                "location", location, "country_id", 1, "city_id", cityId));
    }

    /**
     * isTeamM is false, so the list opens in browsing mode, as the drawer entry opens it.
     */
    private PublicTeamsListActivity openList() {
        Intent drawerTap = new Intent(RuntimeEnvironment.getApplication(), PublicTeamsListActivity.class).putExtra("isTeamM", false);
        return Robolectric.buildActivity(PublicTeamsListActivity.class, drawerTap).setup().get();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rvTeamList);
    }

    /**
     * Measures the list and lays it out at a fixed 1080 by 4000, then reads the name in the i-th
     * laid-out row.
     */
    private static String titleAt(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_team_name)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchesFiltersAndOpensATeam() {
        team("Karachi Kings", "National Stadium, Karachi", 1);
        team("Lahore Lions", "Gaddafi Stadium, Lahore", 2);
        JsonObject qalandars = team("Lahore Qalandars", "Model Town, Lahore", 2);
        PublicTeamsListActivity screen = openList();
        RecyclerView list = list(screen);
        StandIn.await("all teams", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Qalandars was inserted last and is listed first.
        assertEquals("Lahore Qalandars", titleAt(list, 0)); // newest first

        ((EditText) screen.findViewById(R.id.et_search)).setText("lions");
        // Searching for "lions" in lower case finds "Lahore Lions", so the search does not depend
        // on letter case.
        screen.findViewById(R.id.tvSearch).performClick();
        StandIn.await("the search result", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lahore Lions", titleAt(list, 0));
        screen.findViewById(R.id.iv_clear_search).performClick();
        // Clearing reloads twice (the emptied text and the tap): both answers are in before the filter is set.
        StandIn.await("all teams again", () -> {
            // Waits until every backend call is answered, then idles the main looper so those
            // replies reach the list before its count is read.
            if (!StandIn.callsAnswered()) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getItemCount() == 3;
        });

        // The filter button starts FilterTeamActivity for a result, and the test takes that
        // request from the list's shadow.
        screen.findViewById(R.id.fab_filter).performClick();
        ShadowActivity.IntentForResult filterRequest = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FilterTeamActivity.class.getName(), filterRequest.intent.getComponent().getClassName());
        // The filter screen is built from the list's own request intent, so it receives the extras
        // the list sent.
        ActivityController<FilterTeamActivity> filterScreen = Robolectric.buildActivity(FilterTeamActivity.class, filterRequest.intent).setup();
        FilterTeamActivity filter = filterScreen.get();
        ((EditText) filter.findViewById(R.id.edLocation)).setText("Model Town");
        // btnYes sets RESULT_OK, and the result intent carries the filter.
        filter.findViewById(R.id.btnYes).performClick();
        ShadowActivity filterShadow = shadowOf(filter);
        assertEquals(Activity.RESULT_OK, filterShadow.getResultCode());
        // Passes the filter screen's result intent back to the list as the answer to its pending
        // request.
        shadowOf(screen).receiveResult(filterRequest.intent, Activity.RESULT_OK, filterShadow.getResultIntent());
        // Filtering on "Model Town" leaves only Qalandars, the one team whose location contains
        // it.
        StandIn.await("the filtered teams", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lahore Qalandars", titleAt(list, 0));

        Screens.tap(list.getChildAt(0).findViewById(R.id.ll_item));
        // Tapping a row starts PublicTeamsDetailsActivity rather than returning a result.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicTeamsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The teamId extra carries the tapped team's id, and a missing extra would read as 0.
        assertEquals(qalandars.get("id").getAsInt(), opened.getIntExtra("teamId", 0));
    }
}
