/*
 * Tests creating a match on CreateMatchActivity, refusing the same team twice, and editing the
 * start and end time of an existing match. seed signs a user in, keeps the token for direct
 * backend calls, and inserts two teams owned by the user, ground 7 and match type 5. Each picker
 * is simulated: it is built from the intent the screen started for a result and its result is fed
 * back through returnResult. The rules list is bypassed by handing a Rules object straight back.
 * The edit tests create the match through the backend call and open the screen with its id and
 * slug.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Ground.SelectMyGroundsActivity;
import com.drareren.crickslab.Admin.Activities.Matches.AdminMatches.AdminMatchesTeamSingleSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchHighlightsJobTest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: a new match, two teams, ground, rules, date, time and an official, from the create match screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CreateMatchJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private JsonObject me;
    /**
     * First element of what signIn returns; matchAtTen sends it with its direct backend call.
     */
    private String token;

    @Before
    public void seed() {
        me = backend.user("Sam", "Scorer", "sam@example.com", "3001234567", "Secret#123");
        token = backend.signIn(RuntimeEnvironment.getApplication(), me)[0];
        JsonArray owners = new JsonArray();
        owners.add(me.get("id").getAsInt());
        // Both teams list the user among their owners and have empty player lists; team 1 has the
        // initials "LIO" that the match listing is later searched by.
        backend.table("teams").insert(Json.obj("id", 1, "title", "Lions", "initials", "LIO", "owners", owners, "players", new JsonArray()));
        backend.table("teams").insert(Json.obj("id", 2, "title", "Tigers", "initials", "TIG", "owners", owners, "players", new JsonArray()));
        backend.table("grounds").insert(Json.obj("id", 7, "title", "Gaddafi Stadium", "sub_title", "Gaddafi", "owner_id", me.get("id").getAsInt()));
        // Match type 5, two overs an innings of six balls, is later handed back as the picked
        // rules.
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Two overs", "firstInningOvers", 2, "secondInningOvers", 2, "ballsPerOver", 6));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void createsAMatchBetweenTwoTeamsAtAGround() {
        CreateMatchActivity screen = Robolectric.buildActivity(CreateMatchActivity.class).setup().get();

        pickTeam(screen, R.id.ivTeamA, "Lions");
        pickTeam(screen, R.id.ivTeamB, "Tigers");
        // The first next checks the two teams and reveals llMainView with the rest of the form.
        screen.findViewById(R.id.ivNext).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMainView).getVisibility());

        screen.findViewById(R.id.etgroundName).performClick();
        Intent groundPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectMyGroundsActivity.class.getName(), groundPicker.getComponent().getClassName());
        SelectMyGroundsActivity grounds = Robolectric.buildActivity(SelectMyGroundsActivity.class, groundPicker).setup().get();
        RecyclerView groundList = grounds.findViewById(R.id.rv_listing);
        // Ground 7 is the user's only ground, so the picker shows exactly one row.
        await("my grounds", () -> groundList.getChildCount() == 1);
        Screens.tap(groundList.getChildAt(0).findViewById(R.id.clMainContent));
        returnResult(screen, groundPicker, grounds);
        assertEquals("Gaddafi Stadium", ((TextView) screen.findViewById(R.id.etgroundName)).getText().toString());

        // The rules come from the rules list, which hands back the rules picked.
        screen.findViewById(R.id.spMatchType).performClick();
        Intent rulesPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The rules are built from the stored row through Gson, so id 5 reaches the screen and the
        // saved match_type.
        Rules rules = new Gson().fromJson(backend.table("match_types").get(5), Rules.class);
        shadowOf(screen).receiveResult(rulesPicker, Activity.RESULT_OK, new Intent().putExtra("rules", rules));

        screen.findViewById(R.id.tvStartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 15:30 is shown as "3:30" with "PM" in a separate view, but saved in 24-hour form as
        // "15:30".
        time.updateTime(15, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("3:30", ((TextView) screen.findViewById(R.id.tvStartTime)).getText().toString());
        assertEquals("PM", ((TextView) screen.findViewById(R.id.tv_am1)).getText().toString());

        // Inserted right before the officials picker opens, so the picker's load finds it.
        backend.table("officials").insert(Json.obj("name", "Umar Umpire", "type_id", 1, "owner_id", me.get("id").getAsInt()));
        screen.findViewById(R.id.llBtnOfficials).performClick(); // Select Officials: Umar, Selected Officials (1), Yes
        Intent officialsPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        OfficialsSelectionActivityV2 officials = Robolectric.buildActivity(OfficialsSelectionActivityV2.class, officialsPicker).setup().get();
        // The official list is in the picker's first fragment; tapping Umar's row selects him.
        Screens.tap(Screens.row(officials.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_listing), "Umar Umpire").findViewById(R.id.clMainContent));
        // The button with the selected count opens the confirm dialog, found by its heading_two
        // view, and its btnYes confirms and finishes the picker.
        Screens.find(officials.getWindow().getDecorView(), "Selected Officials (1)").performClick();
        Screens.dialogWith(R.id.heading_two).findViewById(R.id.btnYes).performClick();
        returnResult(screen, officialsPicker, officials);

        // The second next submits. Once the match is saved a dialog with a btnNo button appears,
        // which is the sign awaited here.
        screen.findViewById(R.id.ivNext).performClick();
        await("the match created", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnNo) != null);
        JsonObject match = backend.table("matches").first(m -> true);
        assertEquals("Lions vs Tigers", match.get("matchTitle").getAsString());
        assertEquals(7, match.getAsJsonObject("ground").get("id").getAsInt());
        assertEquals(5, match.getAsJsonObject("match_type").get("id").getAsInt());
        assertEquals("15:30", match.get("scheduled_time").getAsString());
        // No date was picked, so scheduled_at must equal whatever date the screen showed by
        // default.
        assertEquals(((TextView) screen.findViewById(R.id.etStartDate)).getText().toString(), match.get("scheduled_at").getAsString());

        Dialog created = ShadowDialog.getLatestDialog();
        // btnNo closes the created-match dialog and finishes the screen with RESULT_OK.
        created.findViewById(R.id.btnNo).performClick(); // later
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get(); // My Matches → UPCOMING → the match → Match Info
        Screens.tap(Screens.find(matches.findViewById(R.id.tabs), "UPCOMING"));
        // The match row is found by team A's initials, and awaitTimed allows for the tab's load.
        Screens.awaitTimed("the match", () -> Screens.find(matches.getWindow().getDecorView(), "LIO") != null);
        Screens.tap(Screens.find(matches.getWindow().getDecorView(), "LIO"));
        MatchDetailActivityNew centre = Screens.next(matches, MatchDetailActivityNew.class);
        MatchHighlightsJobTest.selectTab(centre, "Match Info");
        // The official shows on Match Info with his role in brackets after his name.
        Screens.awaitTimed("Umar with his role", () -> "Umar Umpire(Umpire)".contentEquals(((TextView) centre.findViewById(R.id.tv_refrees)).getText()));
    }

    @Test
    public void theSameTeamTwiceIsRefused() {
        CreateMatchActivity screen = Robolectric.buildActivity(CreateMatchActivity.class).setup().get();
        pickTeam(screen, R.id.ivTeamA, "Lions");
        pickTeam(screen, R.id.ivTeamB, "Lions");
        screen.findViewById(R.id.ivNext).performClick();
        // Lions chosen twice keeps the form hidden, and the same-team error is the message shown.
        assertEquals(View.GONE, screen.findViewById(R.id.llMainView).getVisibility());
        assertEquals(screen.getString(R.string.error_msg_same_team_for_match), com.drareren.crickslab.Umpire.Activities.ScoringJobTest.message(screen));
    }

    /** Lions against Tigers at Gaddafi Stadium, on 20 December at 10:00. */
    private JsonObject matchAtTen() {
        // Creates the match straight on the backend with the seeded ids, teams 1 and 2, type 5 and
        // ground 7, so the edit tests start from a saved match.
        return backend.call(token, "POST", "matches/match-center/create", Json.obj("teamA", 1, "teamB", 2, "match_type_id", 5, "ground_id", 7,
                        "scheduled_at", "2026-12-20", "scheduled_time", "10:00"));
    }

    /** The match menu's "update" opens this screen on the match. */
    private static CreateMatchActivity editScreen(JsonObject created) {
        // The matchId and matchSlug extras put the screen in edit mode. The ground name filling in
        // is the sign that the match has loaded into the form.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateMatchActivity.class)
                .putExtra("matchId", created.get("id").getAsInt()).putExtra("matchSlug", Json.str(created, "slug"));
        CreateMatchActivity screen = Robolectric.buildActivity(CreateMatchActivity.class, edit).setup().get();
        await("the match loaded", () -> "Gaddafi Stadium".equals(((TextView) screen.findViewById(R.id.etgroundName)).getText().toString()));
        return screen;
    }

    @Test
    public void editsTheTimeOfAMatchFromTheMatchMenu() {
        JsonObject created = matchAtTen();
        CreateMatchActivity screen = editScreen(created);
        assertEquals("Lions", ((TextView) screen.findViewById(R.id.tvTeamA)).getText().toString());
        // With the loaded teams, next reveals the form just as it does on create.
        screen.findViewById(R.id.ivNext).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMainView).getVisibility());

        screen.findViewById(R.id.tvStartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving from edit mode updates the same match: there is still one row, the ground is kept
        // and only the time changes to 14:00.
        screen.findViewById(R.id.ivNext).performClick();
        await("the match updated", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject match = backend.table("matches").get(created.get("id").getAsInt());
        assertEquals("14:00", match.get("scheduled_time").getAsString());
        assertEquals(7, match.getAsJsonObject("ground").get("id").getAsInt());
        assertEquals(1, backend.table("matches").size());
    }

    /** An afternoon end time picked on the edit screen is saved as that afternoon time. */
    @Test
    public void savesAnAfternoonEndTime() {
        JsonObject created = matchAtTen();
        CreateMatchActivity screen = editScreen(created);
        screen.findViewById(R.id.ivNext).performClick();

        // The end time is picked with a tap on tvEndTime and must be saved in finished_time as the
        // 24-hour "16:30".
        Screens.tap(screen.findViewById(R.id.tvEndTime));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(16, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.ivNext).performClick();
        await("the match updated", screen::isFinishing);
        assertEquals("16:30", backend.table("matches").get(created.get("id").getAsInt()).get("finished_time").getAsString());
    }

    /** Opens the team picker from the create screen, picks the team by name and brings the result back. */
    private static void pickTeam(CreateMatchActivity screen, int opener, String title) {
        screen.findViewById(opener).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AdminMatchesTeamSingleSelectionActivity.class.getName(), intent.getComponent().getClassName());
        AdminMatchesTeamSingleSelectionActivity picker = Robolectric.buildActivity(AdminMatchesTeamSingleSelectionActivity.class, intent).setup().get();
        // teamRow gives null until the picker's list has loaded, so the await polls it.
        await("my teams", () -> teamRow(picker, title) != null);
        Screens.tap(teamRow(picker, title).findViewById(R.id.ll_item));
        returnResult(screen, intent, picker);
    }

    /** The row of this team, scrolled into view (the list shows a row or two at a time). */
    private static View teamRow(Activity picker, String title) {
        // Null while the list or its adapter is not yet there, which lets callers poll this
        // method.
        RecyclerView list = picker.findViewById(R.id.rv_listing);
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling bind the holder for position i; the holder is still null if
            // that row is not laid out.
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tv_team_name);
            if (name != null && title.equals(name.getText().toString())) return holder.itemView;
        }
        return null;
    }

    private static void returnResult(Activity caller, Intent request, Activity picker) {
        // The picker must have finished, because its result code and intent are read from its
        // shadow and passed back to the caller.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
