package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.club.seasons.ClubPlayersFragment;
import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 5: the club admin adds one of their players to the club: Players tab, +, Add existing, pick, confirm. */
@RunWith(AppTestRunner.class)
public class AddClubPlayersJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theAdminPicksAPlayerAndTheClubHasHim() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        JsonObject babar = ClubSeed.player(backend, "Babar Azam", owner);
        ClubSeed.player(backend, "Shaheen Afridi", owner);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubsDetailsActivityNew.class)
                .putExtra("club", Json.GSON.fromJson(club, ClubListResponse.class)).putExtra("isAdmin", true)
                .putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        ClubsDetailsActivityNew page = Robolectric.buildActivity(ClubsDetailsActivityNew.class, intent).setup().get();
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the tabs", () -> tabs.getTabCount() == 9);
        tabs.getTabAt(5).select(); // Players
        StandIn.await("no players yet", () -> ClubSeed.tabCount(page, ClubPlayersFragment.class) == 0);
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_add_existing).performClick();
        Intent pick = ClubSeed.started(page, PlayersSelectionActivityCommon.class);
        assertNotNull(pick);

        PlayersSelectionActivityCommon picker = Robolectric.buildActivity(PlayersSelectionActivityCommon.class, pick).setup().get();
        StandIn.await("my two players", () -> ClubSeed.tabCount(picker, PlayerSelectionFragment.class) == 2);
        RecyclerView mine = ClubSeed.tabList(picker, PlayerSelectionFragment.class);
        int row = "Babar Azam".equals(((android.widget.TextView) ClubSeed.row(mine, 0).itemView.findViewById(R.id.tvTitle)).getText().toString()) ? 0 : 1;
        ClubSeed.row(mine, row).itemView.findViewById(R.id.clMainContent).performClick();
        android.widget.TextView selected = ClubSeed.own(picker, R.id.btnClose);
        assertEquals(picker.getString(R.string.selected_players) + " (1)", selected.getText().toString());
        selected.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        StandIn.await("the club's player", () -> backend.table("club_players").size() == 1);
        assertEquals(babar.get("id").getAsInt(), Json.integer(backend.table("club_players").all().get(0), 0, "player_id"));
        StandIn.await("the picker closes", picker::isFinishing);
    }
}
