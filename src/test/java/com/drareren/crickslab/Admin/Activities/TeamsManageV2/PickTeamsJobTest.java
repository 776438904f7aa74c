/*
 * Walks an organiser through TeamSelectionActivityV2, from the start of a competition's
 * manage-teams flow to the result it hands back. Two of the admin's own teams are picked in the
 * MyTeamsFragment tab. A third, owned by another user, is found by search in
 * PlatformTeamsFragment. Every pick raises the count on the screen-level Selected Teams button,
 * which is shared by both tabs. Confirming in the Selected Teams dialog writes competition_teams
 * rows, and the screen finishes with RESULT_OK and the picked TeamModel list. PickTeamsRulesTest
 * reuses tap and selectedTeamsButton.
 */
package com.drareren.crickslab.Admin.Activities.TeamsManageV2;

import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.fragment;
import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** Job: an organiser picks several teams (their own and others' from the platform) for a competition. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PickTeamsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Finds the row showing that team's title and taps its ll_item view.
     */
    static void tap(RecyclerView list, String team) {
        Screens.tap(Screens.row(list, team).findViewById(R.id.ll_item));
    }

    /** The screen's own "Selected Teams" button (the tabs' pages have a btnClose of their own). */
    static TextView selectedTeamsButton(Activity screen) {
        // Takes the root of the activity's layout inside the content frame and looks only at its
        // direct children. A btnClose nested inside a tab's page is deeper and so is never
        // matched.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).getId() == R.id.btnClose) return (TextView) root.getChildAt(i);
        // Failing here, not returning null, makes a layout change show up at this point rather
        // than as a later NullPointerException.
        throw new AssertionError("no Selected Teams button");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void picksTeamsForACompetition() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        seed.team("Lions", "Lahore");
        seed.team("Tigers", "Karachi");
        // Inserted straight into the table with owner 99, this team is not one of the admin's and
        // can only be reached from the platform tab.
        backend.table("teams").insert(Json.obj("title", "Eagles", "initials", "EAG", "owners", Json.arr(java.util.List.of(99))));
        JsonObject cup = backend.table("competitions").insert(Json.obj("title", "Summer Cup", "created_by", seed.admin.get("id"),
                "start_date", "2026-12-01", "end_date", "2026-12-31"));
        Competition competition = new Gson().fromJson(cup, Competition.class);

        // As the competition's "manage teams" screen starts it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), TeamSelectionActivityV2.class)
                .putExtra("competUId", cup.get("uuid").getAsString()).putExtra("drawid", 0)
                .putExtra("competId", cup.get("id").getAsInt()).putExtra("competeObjectDet", competition).putExtra("returnResult", true);
        // returnResult true makes the screen hand the chosen teams back in its result, which the
        // end of the test checks.
        TeamSelectionActivityV2 screen = Robolectric.buildActivity(TeamSelectionActivityV2.class, pick).setup().get();
        // Only the admin's two seeded teams are expected in the first tab; the directly inserted
        // team is not among them.
        StandIn.await("my teams", () -> {
            MyTeamsFragment mine = fragment(screen, MyTeamsFragment.class);
            return mine != null && laidOut(mine.getView(), R.id.rv_listing).getAdapter().getItemCount() == 2;
        });
        RecyclerView mine = laidOut(fragment(screen, MyTeamsFragment.class).getView(), R.id.rv_listing);
        // Compares a rendered picture of the selected tab, which is why this test uses native
        // graphics mode.
        Pictures.assertSelectedTabReadable(screen, screen.tabLayout, "team-picker");
        tap(mine, "Lions");
        tap(mine, "Tigers");
        TextView selected = selectedTeamsButton(screen);
        // The count sits on the screen-level button, so it stays visible after switching tabs and
        // keeps counting picks made there.
        assertEquals("Selected Teams (2)", selected.getText().toString());

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        StandIn.await("the platform tab", () -> fragment(screen, PlatformTeamsFragment.class) != null);
        View platform = fragment(screen, PlatformTeamsFragment.class).getView();
        assertTrue(platform.findViewById(R.id.ll_invite).isShown()); // until a search is typed, the tab offers to invite or add a team
        ((EditText) platform.findViewById(R.id.et_search)).setText("Eag");
        Screens.closeGuides(screen);
        Screens.tap(platform.findViewById(R.id.search_button));
        // The search for "Eag" finds only the inserted team.
        StandIn.await("the platform's teams", () -> laidOut(platform, R.id.rv_listing).getAdapter().getItemCount() == 1);
        tap(laidOut(platform, R.id.rv_listing), "Eagles");
        assertEquals("Selected Teams (3)", selected.getText().toString());

        Screens.tap(selected);
        Dialog chosen = ShadowDialog.getLatestDialog();
        Screens.tap(chosen.findViewById(R.id.btnYes)); // "Add & continue" below the three teams
        StandIn.await("the teams added", screen::isFinishing);

        // Only this competition's rows are counted: all three teams, own and platform alike.
        assertEquals(3, backend.table("competition_teams").where(ct -> ct.get("competition_id").getAsInt() == cup.get("id").getAsInt()).size());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The unchecked cast relies on the screen putting an ArrayList of TeamModel under the team
        // extra.
        ArrayList<TeamModel> returned = (ArrayList<TeamModel>) shadowOf(screen).getResultIntent().getSerializableExtra("team");
        assertEquals(3, returned.size());
    }
}
