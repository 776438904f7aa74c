/*
 * Walks a player manager through My Players: create a player from the list's add button, then
 * rename that player from the row's popup menu. The list starts the player form for a result both
 * times, and the test builds each form from the captured intent. The test returns each form's
 * result with receiveResult and then waits for the list to show the change. The assertions read
 * the players table to check the stored phone and owner. They also check that the edit changed the
 * same record instead of adding another.
 */
package com.drareren.crickslab.Admin.Activities.Players;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.PopupMenus;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.constants.AppConstants;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: a player manager creates a player from My Players, then edits it from the row's menu. */
@RunWith(AppTestRunner.class)
public class CreatePlayerJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Reads the tvTitle of the i-th child after Screens.laidOut, so it sees only rows that are
     * laid out; index 0 is the top row.
     */
    static String title(RecyclerView list, int i) {
        return ((TextView) Screens.laidOut(list).getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void createsAPlayerThenEditsIt() {
        // The seed's admin is the owner that the new player's owner_id is compared with below.
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        // One owned player, so the list starts with one row and grows to two after the create.
        seed.player("Ali Raza");
        // As at the app's start: no squad screen's result listener left registered (squad screens of
        // earlier tests leave theirs, and the editor then answers 100011, which My Players ignores).
        com.drareren.crickslab.Application.AppController.setPlayerCreatedListener(null);
        // Opens the list as the admin side does, showing the manager's own players.
        Intent managePlayers = new Intent(RuntimeEnvironment.getApplication(), PlayerListActivty.class)
                .putExtra("isFromAdmin", true).putExtra("type", AppConstants.tournamentTypeOne);
        PlayerListActivty myPlayers = Robolectric.buildActivity(PlayerListActivty.class, managePlayers).setup().get();
        RecyclerView list = myPlayers.findViewById(R.id.rvTeamList);
        // The adapter can be null until the first load arrives, so it is checked before its count.
        StandIn.await("my players", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        myPlayers.findViewById(R.id.fab).performClick();
        // Idling 400 ms lets a delayed start after the button's click run; without it the request
        // may not yet be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowActivity.IntentForResult createRequest = shadowOf(myPlayers).getNextStartedActivityForResult();
        // The form is built from the list's own request, so it gets exactly the extras the list
        // put in.
        CreatePlayerActivity create = Robolectric.buildActivity(CreatePlayerActivity.class, createRequest.intent).setup().get();
        // The form counts as ready once its player-type spinner has an adapter, and only then are
        // the fields filled.
        StandIn.await("the player types", () -> ((android.widget.Spinner) create.findViewById(R.id.spPlayerType)).getAdapter() != null);
        ((EditText) create.findViewById(R.id.etTitle)).setText("Imran Khan");
        ((EditText) create.findViewById(R.id.etMobile)).setText("3011112222");
        create.findViewById(R.id.btnCreatePlayer).performClick();
        // The form finishing marks the save as done.
        StandIn.await("the player saved", create::isFinishing);

        // The new record is found by name; first returns the first match.
        JsonObject imran = backend.table("players").first(p -> "Imran Khan".equals(p.get("name").getAsString()));
        assertEquals("3011112222", imran.get("phone_number").getAsString());
        // The new player is owned by the seed's admin, who created it.
        assertEquals(seed.admin.get("id"), imran.get("owner_id"));
        // The form's own result code and intent are passed on instead of assuming RESULT_OK.
        shadowOf(myPlayers).receiveResult(createRequest.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // The new player joins the one seeded player, giving two rows.
        StandIn.await("the new player listed", () -> list.getAdapter().getItemCount() == 2);
        // The newest player is listed at the top.
        assertEquals("Imran Khan", title(list, 0));

        // textViewOptions opens the row's popup menu, and PopupMenus.pick chooses the update
        // entry.
        Screens.laidOut(list).getChildAt(0).findViewById(R.id.textViewOptions).performClick();
        PopupMenus.pick(R.id.menu_update_player);
        ShadowActivity.IntentForResult editRequest = shadowOf(myPlayers).getNextStartedActivityForResult();
        // The edit uses the same form class, told apart only by the intent the list started.
        CreatePlayerActivity edit = Robolectric.buildActivity(CreatePlayerActivity.class, editRequest.intent).setup().get();
        EditText name = edit.findViewById(R.id.etTitle);
        // The form loads the player's details after setup, so typing before the name appears would
        // race that load.
        StandIn.await("the player's details", () -> "Imran Khan".equals(name.getText().toString()));
        name.setText("Imran Ahmed Khan");
        edit.findViewById(R.id.btnCreatePlayer).performClick();
        StandIn.await("the change saved", edit::isFinishing);
        // The same id now holds the new name, so the edit updated the record in place.
        assertEquals("Imran Ahmed Khan", backend.table("players").get(imran.get("id").getAsInt()).get("name").getAsString());
        // The phone was not touched in the edit and keeps its stored value.
        assertEquals("3011112222", backend.table("players").get(imran.get("id").getAsInt()).get("phone_number").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Passing the result on makes the list reload the changed row.
        shadowOf(myPlayers).receiveResult(editRequest.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        StandIn.await("the row changed", () -> "Imran Ahmed Khan".equals(title(list, 0)));
        // Still two players: the edit created no new record.
        assertEquals(2, backend.table("players").size());
    }
}
