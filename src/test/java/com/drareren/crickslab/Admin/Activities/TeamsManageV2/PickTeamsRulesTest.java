/*
 * Checks that the pick state of TeamSelectionActivityV2 stays consistent between the tab's list,
 * the Selected Teams count and what gets sent. Four taps with one team repeated leave two picked,
 * because a second tap unpicks. Deleting a team in the Selected Teams dialog lowers the count and
 * also clears its pick in the tab, which one more tap proves by picking it again. Confirming must
 * then store exactly the picked team ids for the competition.
 */
package com.drareren.crickslab.Admin.Activities.TeamsManageV2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Picking teams: a second tap unpicks, removing from the selected list unpicks in the tab too, and only what is picked is sent. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PickTeamsRulesTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpickingKeepsTheSelectionAndTheTabsInStep() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        seed.team("Lions", "Lahore");
        // Ids of the two teams expected to end up added; Lions is picked and then unpicked, so it
        // must be absent.
        int tigers = seed.team("Tigers", "Karachi").get("id").getAsInt();
        int panthers = seed.team("Panthers", "Multan").get("id").getAsInt();
        JsonObject cup = backend.table("competitions").insert(Json.obj("title", "Summer Cup", "created_by", seed.admin.get("id"),
                "start_date", "2026-12-01", "end_date", "2026-12-31"));
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), TeamSelectionActivityV2.class)
                .putExtra("competUId", cup.get("uuid").getAsString()).putExtra("drawid", 0).putExtra("competId", cup.get("id").getAsInt())
                .putExtra("competeObjectDet", new Gson().fromJson(cup, Competition.class)).putExtra("returnResult", true);
        TeamSelectionActivityV2 screen = Robolectric.buildActivity(TeamSelectionActivityV2.class, pick).setup().get();
        StandIn.await("my teams", () -> {
            MyTeamsFragment mine = TeamSeed.fragment(screen, MyTeamsFragment.class);
            return mine != null && TeamSeed.laidOut(mine.getView(), R.id.rv_listing).getAdapter().getItemCount() == 3;
        });
        View tab = TeamSeed.fragment(screen, MyTeamsFragment.class).getView();
        TextView selected = PickTeamsJobTest.selectedTeamsButton(screen);
        // Three picks and one repeat tap on Lions leave Tigers and Panthers picked, a count of 2.
        for (String team : new String[]{"Lions", "Tigers", "Panthers", "Lions"})
            PickTeamsJobTest.tap(TeamSeed.laidOut(tab, R.id.rv_listing), team);
        assertEquals("Selected Teams (2)", selected.getText().toString());

        selected.performClick();
        Dialog chosen = ShadowDialog.getLatestDialog();
        // The dialog's list is laid out so its rows exist as children before they are searched.
        RecyclerView list = TeamSeed.laidOut(chosen.getWindow().getDecorView(), R.id.list);
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Tigers".equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()))
                list.getChildAt(i).findViewById(R.id.delete).performClick();
        // The screen's button updates straight away from the dialog's delete.
        assertEquals("Selected Teams (1)", selected.getText().toString());
        // Unpicked in the tab as well: tapping it again picks it again.
        PickTeamsJobTest.tap(TeamSeed.laidOut(tab, R.id.rv_listing), "Tigers");
        // Back to 2 shows the tab had cleared its pick; had it kept the pick, this tap would have
        // unpicked the team instead of raising the count.
        assertEquals("Selected Teams (2)", selected.getText().toString());

        chosen.findViewById(R.id.btnYes).performClick();
        StandIn.await("the teams added", screen::isFinishing);
        Set<Integer> added = backend.table("competition_teams").where(ct -> ct.get("competition_id").getAsInt() == cup.get("id").getAsInt())
                .stream().map(ct -> ct.get("team_id").getAsInt()).collect(Collectors.toSet());
        // A set of exactly Tigers and Panthers shows the unpicked Lions was not sent, whatever the
        // order of inserts.
        assertEquals(Set.of(tigers, panthers), added);
    }
}
