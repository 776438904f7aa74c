/*
 * Drives the team page, opened by its admin, through adding players to the squad. The seed makes a
 * team with one squad member and two more players. The page starts the selection screen for a
 * result, and the test builds that screen from the captured intent. The two screens talk only
 * through that intent and the result passed back with receiveResult. After saving, three places
 * must agree: the backend's team_players rows, the picker's result code and the team page's
 * reloaded list.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamSquadOnly;

import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.fragment;
import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.squad.selection.MyTeamPlayersFragment;
import app.teams.squad.TeamPlayersFragment;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: the team's admin adds players of theirs to the team's squad from the team page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TeamSquadJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Scans only the list's attached children, so the list must already be laid out and the row on
     * screen. A name with no matching tvTitle fails the test with that name instead of returning
     * null.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    @Test
    public void addsPlayersToTheSquad() {
        // The picker's count of three below is the one squad member given to seed.team plus the
        // two players seeded after it.
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali");
        seed.player("Babar");
        seed.player("Chand");
        // The id is read once and used twice: as the intent extra and as the filter on
        // team_players.
        int teamId = lions.get("id").getAsInt();

        // The page opens in admin mode; the add button awaited below is the admin's way into the
        // picker.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicTeamsDetailsActivity.class)
                .putExtra("teamId", teamId).putExtra("isAdmin", true);
        PublicTeamsDetailsActivity teamPage = Robolectric.buildActivity(PublicTeamsDetailsActivity.class, open).setup().get();
        // The fragment can still be missing right after setup, hence the null check. One row is
        // the squad member passed to seed.team.
        StandIn.await("the squad of one", () -> {
            TeamPlayersFragment players = fragment(teamPage, TeamPlayersFragment.class);
            return players != null && laidOut(players.getView(), R.id.rv_listing).getAdapter().getItemCount() == 1;
        });
        // The add button is shown only some time after setup, so the test waits for it before
        // clicking.
        StandIn.await("the add button", () -> teamPage.findViewById(R.id.fabCreateMatch).getVisibility() == View.VISIBLE);
        teamPage.findViewById(R.id.fabCreateMatch).performClick();
        // This request is used twice: to build the picker with the team page's extras, and to
        // deliver the picker's result back under the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(teamPage).getNextStartedActivityForResult();
        assertEquals(OnlyTeamPlayersSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());

        OnlyTeamPlayersSelectionActivity picker = Robolectric.buildActivity(OnlyTeamPlayersSelectionActivity.class, pick.intent).setup().get();
        // Three rows: the current squad member and the two seeded players.
        StandIn.await("my players", () -> {
            MyTeamPlayersFragment mine = fragment(picker, MyTeamPlayersFragment.class);
            return mine != null && laidOut(mine.getView(), R.id.rv_listing).getAdapter().getItemCount() == 3;
        });
        // The fragment is fetched again after the wait and its list laid out, so row() can find
        // the attached children.
        RecyclerView mine = laidOut(fragment(picker, MyTeamPlayersFragment.class).getView(), R.id.rv_listing);
        // Tapping each row's clMainContent marks it. The squad member is tapped too, and the count
        // of three below shows this neither duplicates nor drops his team_players row.
        for (String name : new String[]{"Babar", "Chand", "Ali"}) // Ali, already in the team, stays as he is
            Screens.tap(row(mine, name).findViewById(R.id.clMainContent));
        // In this flow the fragment's btnClose is the save button, as the label check confirms.
        TextView save = fragment(picker, MyTeamPlayersFragment.class).getView().findViewById(R.id.btnClose);
        assertEquals("Save", save.getText().toString());
        Screens.tap(save);
        // The picker finishing marks the end of the save.
        StandIn.await("the squad saved", picker::isFinishing);

        // Three rows for the team: one from the seed plus two added. A second row for the existing
        // member would make four.
        assertEquals(3, backend.table("team_players").where(tp -> tp.get("team_id").getAsInt() == teamId).size());
        ShadowActivity picked = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        // Robolectric does not route results between activities, so the picker's code and intent
        // are handed to the team page by hand.
        shadowOf(teamPage).receiveResult(pick.intent, Activity.RESULT_OK, picked.getResultIntent());
        // The list is read right after receiveResult, with no wait, so the team page must refresh
        // it on the result itself.
        RecyclerView squad = laidOut(fragment(teamPage, TeamPlayersFragment.class).getView(), R.id.rv_listing);
        assertEquals(3, squad.getAdapter().getItemCount());
        // The player's own teamIds also gain the team's id, so membership is stored on both the
        // team and the player.
        assertTrue(backend.table("players").first(p -> "Babar".equals(p.get("name").getAsString())).getAsJsonArray("teamIds").contains(lions.get("id")));
    }
}
