package com.drareren.crickslab.Admin.Activities.Clubs;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.R;

import app.club.seasons.ClubOfficialsFragment;
import app.club.seasons.ClubPlayersFragment;
import app.club.seasons.ClubTeamsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: a club row opens the club page: its header, then its teams, players and officials tabs. */
@RunWith(AppTestRunner.class)
public class ClubPageJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void aClubRowOpensItsPageWithItsTeamsPlayersAndOfficials() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        ClubSeed.team(backend, "Gymkhana Whites", club);
        ClubSeed.team(backend, "Gymkhana Greens", club);
        ClubSeed.inClub(backend, "club_players", club, "player_id", ClubSeed.player(backend, "Babar Azam", owner));
        ClubSeed.inClub(backend, "club_officials", club, "official_id", ClubSeed.official(backend, "Aleem Dar", 1, owner), "type_id", 1);

        Intent publicList = new Intent().putExtra("isPublicView", true);
        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class, publicList.setClassName("com.drareren.crickslab", ClubsListActivityNew.class.getName())).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("the club row", () -> rows.getAdapter().getItemCount() == 1);
        ClubSeed.row(rows, 0).itemView.findViewById(R.id.btn_insight).performClick();
        Intent opened = ClubSeed.started(list, ClubsDetailsActivityNew.class);

        ClubsDetailsActivityNew page = Robolectric.buildActivity(ClubsDetailsActivityNew.class, opened).setup().get();
        StandIn.await("the club's name", () -> "Lahore Gymkhana".contentEquals(((TextView) page.findViewById(R.id.tv_league_name)).getText()));
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        assertEquals(9, tabs.getTabCount());

        tabs.getTabAt(4).select(); // Teams
        ShadowLooper.idleMainLooper();
        StandIn.await("two teams", () -> ClubSeed.tabCount(page, ClubTeamsFragment.class) == 2);
        tabs.getTabAt(5).select(); // Players
        StandIn.await("one player", () -> ClubSeed.tabCount(page, ClubPlayersFragment.class) == 1);
        tabs.getTabAt(6).select(); // Officials
        StandIn.await("one official", () -> ClubSeed.tabCount(page, ClubOfficialsFragment.class) == 1);
    }
}
