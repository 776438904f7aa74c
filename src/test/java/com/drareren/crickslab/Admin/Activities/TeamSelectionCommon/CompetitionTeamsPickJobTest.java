/*
 * Drives the competition team picker against the StandIn backend. It seeds three teams through
 * TeamSeed and one more team inserted straight into the table, then opens
 * TeamsSelectionActivityCommonFil the way the competition page does. It checks the Add Team tab's
 * invite area and name search, selects two teams on the first tab, and confirms through the
 * screen's own button and dialog. It then reads back which teams the competition_teams table links
 * to the cup. The list inside TeamSelectionFragment is looked up again on every poll through
 * myTeams, because that fragment's view may not exist yet.
 */
package com.drareren.crickslab.Admin.Activities.TeamSelectionCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** Job: a competition's admin picks teams of theirs from the competition page's "add teams" screen. */
@RunWith(AppTestRunner.class)
public class CompetitionTeamsPickJobTest {
    /**
     * Every call the screens make lands in this rule's tables, so the test seeds those tables and
     * checks them directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Returns the laid-out rv_listing of the first attached TeamSelectionFragment that has a view.
     * It returns null while no such fragment has a view, so a caller that polls must check for
     * null first.
     */
    static RecyclerView myTeams(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
            if (f instanceof TeamSelectionFragment && f.getView() != null) {
                return Screens.laidOut(f.getView().findViewById(R.id.rv_listing));
            }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picksTeamsForTheCompetition() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        int lions = seed.team("Lions", "Lahore").get("id").getAsInt();
        seed.team("Tigers", "Karachi");
        int panthers = seed.team("Panthers", "Multan").get("id").getAsInt();
        // Eagles goes straight into the table with owner 99 instead of through the seed. The My
        // Teams list, awaited below at exactly three rows, leaves it out, yet the platform search
        // on the Add Team tab still finds it.
        backend.table("teams").insert(Json.obj("title", "Eagles", "initials", "EAG", "owners", Json.arr(java.util.List.of(99))));
        JsonObject cup = backend.table("competitions").insert(Json.obj("title", "Summer Cup", "created_by", seed.admin.get("id"),
                "start_date", "2026-12-01", "end_date", "2026-12-31"));

        // As the competition page opens it for a competition of no association.
        CommonInviteCreationObj invite = new CommonInviteCreationObj();
        // The invite names the link type, import source, selection tag and screen tag. It also
        // carries the cup's id and uuid, and it has no association id.
        invite.setInviteLinkType("CompetitionTeam");
        invite.setScreenTypeEnum(AppConstants.ImportSource.fromClubAdmin);
        invite.setSelectionTag("team");
        invite.setCompetId(cup.get("id").getAsInt());
        invite.setCompetUid(cup.get("uuid").getAsString());
        invite.setScreenTag("competTeams");
        // The intent repeats the competition id and uuid as extras next to the invite, and sets
        // clubsTeamSelection to false.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamsSelectionActivityCommonFil.class)
                .putExtra("competId", cup.get("id").getAsInt()).putExtra("drawteam", 0).putExtra("competUId", cup.get("uuid").getAsString())
                .putExtra("isAdmin", true).putExtra("commonPlayerParamsObj", invite).putExtra("clubsTeamSelection", false);
        TeamsSelectionActivityCommonFil screen = Robolectric.buildActivity(TeamsSelectionActivityCommonFil.class, open).setup().get();
        // Waits until the fragment has a view, its list has an adapter, and that adapter holds the
        // three seeded teams.
        StandIn.await("my teams", () -> myTeams(screen) != null && myTeams(screen).getAdapter() != null && myTeams(screen).getAdapter().getItemCount() == 3);

        // The Add Team tab offers to invite or add a team, and finds the platform's teams by name.
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Index 1 is the Add Team tab. Its AddTeamFragment view only appears after the tab is
        // selected, which is why the test waits for it.
        tabs.getTabAt(1).select();
        StandIn.await("the Add Team tab", () -> ClubSeed.tabView(screen, AddTeamFragment.class) != null);
        View add = ClubSeed.tabView(screen, AddTeamFragment.class);
        assertTrue(add.findViewById(R.id.ll_invite).isShown());
        ((EditText) add.findViewById(R.id.et_search)).setText("Eag");
        Screens.closeGuides(screen);
        Screens.tap(add.findViewById(R.id.search_button));
        Screens.row(add.findViewById(R.id.rv_listing), "Eagles"); // the platform's team, found
        tabs.getTabAt(0).select();
        // Back on tab 0, only Lions and Panthers are tapped and Tigers is left out. The final set
        // comparison depends on that choice.
        for (String name : new String[]{"Lions", "Panthers"}) Screens.tap(Screens.row(myTeams(screen), name).findViewById(R.id.ll_item));
        // Checks that the selected tab's label renders readably, under the native graphics mode
        // this test sets.
        Pictures.assertSelectedTabReadable(screen, screen.tabLayout, "competition-team-picker");
        // The screen's own "Selected Teams" button (the tab's page holds a btnClose of its own).
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Only the direct children of the content root are scanned. That way the btnClose nested
        // deeper inside the tab's page is never clicked.
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).getId() == R.id.btnClose) root.getChildAt(i).performClick();
        // The button raises a confirmation dialog, and its btnYes submits the selection.
        Dialog chosen = ShadowDialog.getLatestDialog();
        chosen.findViewById(R.id.btnYes).performClick();
        // The screen finishes once the submit's reply has been handled.
        StandIn.await("the teams added", screen::isFinishing);

        // Collects the team ids linked to this cup into a set, so row order and duplicate rows do
        // not matter.
        Set<Integer> added = backend.table("competition_teams").where(ct -> ct.get("competition_id").getAsInt() == cup.get("id").getAsInt())
                .stream().map(ct -> ct.get("team_id").getAsInt()).collect(Collectors.toSet());
        assertEquals(Set.of(lions, panthers), added);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
