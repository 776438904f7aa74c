package com.drareren.crickslab.Admin.Activities.Teams;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The older team list and team page, which nothing starts: opened directly, they show the admin's teams and a team's squad. */
@RunWith(AppTestRunner.class)
public class LegacyTeamScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void teamListShowsMyTeams() {
        TeamListActivity.needsRefresh = false; // as at the app's start; earlier tests' team and competition forms set it
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        seed.team("Lions", "Lahore");
        seed.team("Tigers", "Karachi");
        backend.table("teams").insert(Json.obj("title", "Eagles", "initials", "EAG", "owners", Json.arr(java.util.List.of(99))));
        TeamListActivity screen = Robolectric.buildActivity(TeamListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamListActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvTeamList);
        StandIn.await("my teams", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void teamPageShowsTheSquad() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar");
        TeamDetailActivity screen = Robolectric.buildActivity(TeamDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                        .putExtra("team", new Gson().fromJson(lions, TeamModel.class))).setup().get();
        RecyclerView squad = screen.findViewById(R.id.rvTeamPlayer);
        StandIn.await("the squad", () -> squad.getAdapter() != null && squad.getAdapter().getItemCount() == 2);
        assertEquals("Lions", ((TextView) screen.findViewById(R.id.tvTeamName)).getText().toString());
    }
}
