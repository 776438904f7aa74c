package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayers.PlayerSelectionFragment;
import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayers.PlayersSelectionActivityV5;
import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2.TeamPlayersSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2.TeamSquadFragment2;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.google.gson.JsonObject;
import com.drareren.crickslab.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The older squad pickers, which nothing starts: opened directly, they list the team's squad and the manager's players. */
@RunWith(AppTestRunner.class)
public class LegacySquadPickersTest {
    @Rule
    public StandIn backend = new StandIn();

    static int rows(Activity screen, Class<? extends Fragment> page) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rv_listing);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, 6000);
                return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
            }
        return -1;
    }

    @Test
    public void teamPlayersPickerListsTheSquad() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand");
        TeamPlayersSelectionActivityV2 screen = Robolectric.buildActivity(TeamPlayersSelectionActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamPlayersSelectionActivityV2.class)
                        .putExtra("teamId", lions.get("id").getAsInt())).setup().get();
        StandIn.await("the team's players", () -> rows(screen, TeamSquadFragment2.class) == 3);
    }

    @Test
    public void playersPickerListsMyPlayers() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        seed.player("Ali");
        seed.player("Babar");
        PlayersSelectionActivityV5 screen = Robolectric.buildActivity(PlayersSelectionActivityV5.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayersSelectionActivityV5.class).putExtra("isAdmin", true)).setup().get();
        StandIn.await("my players", () -> rows(screen, PlayerSelectionFragment.class) == 2);
    }
}
