/*
 * Robolectric tests that drive the organiser's officials screens against the in-process StandIn
 * backend, then check what the screens wrote to its tables. FixtureSeed or MatchSeed fills the
 * backend with a competition, a round and officials, including the umpire and scorer that the
 * tests find as "Umar Umpire" and "Sana Scorer". Each test reaches its screen through the same
 * chain: openForMatch calls officialsTab, which opens the match centre through
 * MatchCentreJobTest.open, and then taps + to start MatchOfficialSelectionActivityV3. The pick,
 * selectTab and rowOf helpers tick, switch and locate rows, and competitionOfficials reads the
 * result back as sorted names. Tab fragments are looked up by their index in the fragment manager,
 * and backend answers arrive asynchronously, so the tests wait with Screens.awaitTimed before each
 * assertion.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection.CompetitionOfficialsListActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelectionV2.FixtureOfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew.OfficialsSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashDeepLinkTest;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchCentreJobTest;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchHighlightsJobTest;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Officials assigned to a match (and, below, to a competition and a fixture) from the organiser's own officials. */
@RunWith(AppTestRunner.class)
public class AssignOfficialsJobTest {
    /**
     * Each test gets its own backend tables from this rule: the seeds write to them and the
     * assertions read them back.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void assignsAnOfficialToAMatch() {
        // The seed builds the competition, its draw, round1 and the umpire and scorer officials
        // that every later lookup relies on.
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Rafay is added only to the organiser's own officials, so the only place he can be picked
        // from is the My Officials tab.
        JsonObject referee = seed.official("Rafay", "Referee", 3);
        // The fixture call answers with the created match under matchDetails, and its id is where
        // the saved officials are read back later.
        JsonObject fixture = seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00").getAsJsonObject("matchDetails");
        MatchOfficialSelectionActivityV3 screen = openForMatch(seed);

        selectTab(screen, "My Officials");
        // Fragment index 1 is the My Officials page. Its view exists only after selectTab has
        // selected the tab and laid it out.
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rv_listing);
        // The tap has to go to clMainContent, the row's content area, because that is the view
        // that ticks the official.
        Screens.tap(Screens.row(mine, "Rafay Referee").findViewById(R.id.clMainContent));
        // The button's label counts the picks, so finding "(1)" already proves the tap registered.
        // Clicking it opens the confirmation dialog.
        Screens.find(screen.getWindow().getDecorView(), "Selected Officials (1)").performClick();
        Dialog selected = Screens.dialogWith(R.id.heading_two);
        selected.findViewById(R.id.btnYes).performClick();
        // The screen finishes once the save has been answered. Reading the table before then would
        // find no officials.
        Screens.awaitTimed("the officials saved", screen::isFinishing);

        JsonArray officials = backend.table("matches").find(fixture.get("id").getAsInt()).getAsJsonArray("officials");
        assertEquals(1, officials.size());
        // Only one official was picked, so index 0 is Rafay, stored under his full name.
        assertEquals("Rafay Referee", officials.get(0).getAsJsonObject().get("name").getAsString());
        // The official's role is stored as a nested type object, and its title is what is checked
        // here.
        assertEquals("Referee", officials.get(0).getAsJsonObject().getAsJsonObject("type").get("title").getAsString());
    }

    /** A search in My Officials, cleared again, lists all the organiser's officials again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void clearingTheSearchInMyOfficialsListsThemAllAgain() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        seed.official("Rafay", "Referee", 3);
        seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00");
        MatchOfficialSelectionActivityV3 screen = openForMatch(seed);
        selectTab(screen, "My Officials");
        View mine = screen.getSupportFragmentManager().getFragments().get(1).requireView();
        RecyclerView list = mine.findViewById(R.id.rv_listing);
        android.widget.EditText search = mine.findViewById(R.id.et_search);
        // The list must show Umar before the search starts, so that his later absence can only
        // come from the filter.
        Screens.row(list, "Umar Umpire");

        search.setText("Raf");
        Screens.row(list, "Rafay Referee");
        // The filter may apply after setText returns, so the test waits until Umar's row is gone
        // rather than checking at once.
        Screens.awaitTimed("only the searched official", () -> Screens.find(list, "Umar Umpire") == null);
        // An empty query is the case under test: it must bring back every official, not keep the
        // last filtered list.
        search.setText("");
        Screens.row(list, "Umar Umpire");
        Screens.row(list, "Rafay Referee");
    }

    /** The match's officials screen made again (as when the phone turns) still takes a pick from My Officials. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOfficialsScreenMadeAgainStillTakesAPick() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        seed.official("Rafay", "Referee", 3);
        seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00");
        // The officials screen is built by hand from the intent the centre started, so the test
        // holds the ActivityController it needs in order to recreate it.
        MatchDetailActivityNew centre = officialsTab(seed);
        Screens.tap(centre.findViewById(R.id.fabCreateMatch));
        org.robolectric.android.controller.ActivityController<MatchOfficialSelectionActivityV3> shown = Robolectric.buildActivity(
                MatchOfficialSelectionActivityV3.class, Screens.started(centre, MatchOfficialSelectionActivityV3.class)).setup();
        // The lists are allowed to load before recreation, so the rebuilt screen has to restore or
        // reload them.
        Screens.settled("the lists");
        // recreate destroys the activity and makes a new instance. The screen must therefore be
        // taken from shown.get() only after this call.
        shown.recreate();
        MatchOfficialSelectionActivityV3 screen = shown.get();

        selectTab(screen, "My Officials");
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rv_listing);
        Screens.tap(Screens.row(mine, "Rafay Referee").findViewById(R.id.clMainContent));
        // Passes once the selection counter reads one, which shows the rebuilt tabs still report
        // picks to their activity.
        Screens.awaitTimed("the pick counted", () -> Screens.find(screen.getWindow().getDecorView(), "Selected Officials (1)") != null);
    }

    /** Then the Officials tab's ⋮ → Update official renames Sana: the match centre opened again lists her new name, on its Officials and Match Info tabs. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void removesAnOfficialFromAMatch() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // The fixture is posted directly with the seed's umpire and scorer already assigned, each
        // with its own type_id, so the match starts with two officials.
        JsonObject fixture = seed.call("POST", "competitions/" + seed.competition.get("id").getAsInt() + "/draws/" + seed.draw.get("id").getAsInt()
                + "/rounds/" + seed.roundId(seed.round1) + "/fixtures", Json.obj("round_id", seed.roundId(seed.round1), "teamA", 1, "teamB", 2,
                "scheduled_at", "2026-06-01", "scheduled_time", "10:00", "officials", Json.arr(java.util.List.of(
                        Json.obj("id", seed.umpire.get("id"), "type_id", 1), Json.obj("id", seed.scorer.get("id"), "type_id", 2)))));
        int matchId = fixture.getAsJsonObject("matchDetails").get("id").getAsInt();
        MatchOfficialSelectionActivityV3 screen = openForMatch(seed);

        // Fragment index 0 is the tab of officials already on the match, which is the tab shown
        // first, so no selectTab is needed.
        RecyclerView assigned = screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_listing);
        // On this list the chkIsSelect view opens a popup menu, which offers Delete official,
        // rather than ticking the row.
        Screens.row(assigned, "Umar Umpire").findViewById(R.id.chkIsSelect).performClick();
        Screens.popupItem("Delete official");
        // The delete confirmation is told apart from other dialogs by its player_name view.
        Screens.dialogWith(R.id.player_name).findViewById(R.id.btnYes).performClick();

        // The test waits until the match holds one official, and only then checks which one
        // remained.
        Screens.awaitTimed("the official removed", () -> backend.table("matches").find(matchId).getAsJsonArray("officials").size() == 1);
        assertEquals("Sana Scorer", backend.table("matches").find(matchId).getAsJsonArray("officials").get(0).getAsJsonObject().get("name").getAsString());
        // The list refreshes separately from the backend write, so its update is awaited on its
        // own.
        Screens.awaitTimed("the list without him", () -> Screens.find(assigned, "Umar Umpire") == null);

        // officialsTab opens the first match in the table, which is the one fixture this test
        // made.
        MatchDetailActivityNew centre = officialsTab(seed);
        // rowOf climbs from Sana's name to her whole row, where iv_details opens the row's menu.
        Screens.tap(rowOf(centre.getWindow().getDecorView(), "Sana Scorer").findViewById(R.id.iv_details));
        Screens.popupItem(centre.getString(R.string.update_official));
        CreateOfficialsActivity form = Screens.next(centre, CreateOfficialsActivity.class);
        android.widget.EditText name = form.findViewById(R.id.etName);
        // The form loads her current details asynchronously. Editing before they arrive could let
        // the loaded values replace the new name.
        Screens.awaitTimed("her details", () -> "Sana Scorer".contentEquals(name.getText()));
        name.setText("Sana Karim");
        ((android.widget.EditText) form.findViewById(R.id.etMobile)).setText("3001234567"); // the form asks for her number too
        Screens.tap(form.findViewById(R.id.btnCreateOfficial));
        Screens.awaitTimed("the form closes", form::isFinishing);
        // A fresh match centre is opened so the new name has to come back from the backend, not
        // from the edited screen.
        View again = officialsTab(seed).getWindow().getDecorView();
        Screens.awaitTimed("Sana under her new name", () -> Screens.find(again, "Sana Karim") != null);
        Screens.tap(Screens.find(again.findViewById(R.id.htab_tabs), "Match Info"));
        // Only the start of the Info tab's text is checked: her new name followed by an opening
        // parenthesis.
        Screens.awaitTimed("the Info tab's officials under her new name", () -> String.valueOf(((android.widget.TextView) again.findViewById(R.id.tv_refrees)).getText()).startsWith("Sana Karim("));
    }

    /** The organiser makes the match's invite link for officials; an official who opens it joins the match from its centre. */
    @Test
    public void anOfficialJoinsAMatchFromItsInviteLink() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        int matchId = seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00").getAsJsonObject("matchDetails").get("id").getAsInt();
        MatchOfficialSelectionActivityV3 screen = openForMatch(seed);
        selectTab(screen, "Add Officials");
        // The Add Officials page is found by its fragment class rather than by index.
        View add = ClubSeed.tabView(screen, OfficialSelectionFragment.class);
        add.findViewById(R.id.btn_invite).performClick();
        TextView link = add.findViewById(R.id.tv_invite_link);
        // The link is filled in once the backend answers the invite request.
        Screens.awaitTimed("the link", () -> link.getText().length() > 0);

        // A separate user signs in, so the link is opened by someone other than the organiser who
        // made it.
        JsonObject rafay = backend.user("Rafay", "Referee", "rafay@example.com", "3007654321", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), rafay);
        // screenOpenedBy turns the link into the intent the launcher would start, which the next
        // line opens as the match centre.
        Intent opened = SplashDeepLinkTest.screenOpenedBy(link.getText().toString());
        MatchDetailActivityNew centre = Robolectric.buildActivity(MatchDetailActivityNew.class, opened).setup().get();
        String join = centre.getString(R.string.join_match);
        Screens.awaitTimed("the invitation", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The invitation is recognised by a showing dialog whose btnYes reads the join_match
            // text, which tells it apart from any other dialog that is open.
            return d != null && d.isShowing() && d.findViewById(R.id.btnYes) != null && join.contentEquals(((TextView) d.findViewById(R.id.btnYes)).getText());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // has() is checked first because the match row may have no officials array yet, and size()
        // would then fail on the missing value.
        Screens.awaitTimed("the official in the match", () -> backend.table("matches").find(matchId).has("officials")
                && backend.table("matches").find(matchId).getAsJsonArray("officials").size() == 1);
        // Joining gives the user an official record tied to his user id. Json.integer falls back
        // to 0 when a row has no user_id.
        JsonObject his = backend.table("officials").first(o -> Json.integer(o, 0, "user_id") == rafay.get("id").getAsInt());
        // The match's single official must be that same record, compared by id.
        assertEquals(his.get("id"), backend.table("matches").find(matchId).getAsJsonArray("officials").get(0).getAsJsonObject().get("id"));
    }

    /** The match's manager accepts an official who asked to join it from its invite link, as Umpire: he shows as Umpire. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theManagerAcceptsAnOfficialWhoAskedToJoinAsUmpire() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // The official is inserted with only a name, so the row starts with no role.
        JsonObject rafay = backend.table("officials").insert(Json.obj("name", "Rafay Khan"));
        backend.table("matches").find(seed.id()).add("officials", Json.arr(List.of(Json.obj("id", rafay.get("id"),
                "name", "Rafay Khan", "isConfirmed", 0)))); // as the link's join leaves him: no role, pending
        // The match list is opened as the manager, and its UPCOMING tab holds the seeded match.
        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        Screens.tap(Screens.find(matches.findViewById(R.id.tabs), "UPCOMING"));
        // The seeded match's card is found by the text "LIO" on it.
        Screens.awaitTimed("the match", () -> Screens.find(matches.getWindow().getDecorView(), "LIO") != null);
        Screens.tap(Screens.find(matches.getWindow().getDecorView(), "LIO"));
        MatchDetailActivityNew centre = Screens.next(matches, MatchDetailActivityNew.class);

        MatchHighlightsJobTest.selectTab(centre, "Officials");
        View decor = centre.getWindow().getDecorView();
        Screens.awaitTimed("Rafay asking to join", () -> Screens.find(decor, "Rafay Khan") != null);
        Screens.closeGuides(centre);
        // tv_approval is the pending official's label. Tapping it opens the accept dialog, whose
        // roles are radio buttons in rg_roles.
        Screens.tap(rowOf(decor, "Rafay Khan").findViewById(R.id.tv_approval));
        Dialog accept = Screens.dialogWith(R.id.rg_roles);
        Screens.tap(Screens.find(accept.findViewById(R.id.rg_roles), "Umpire"));
        Screens.tap(accept.findViewById(R.id.btnYes));
        // The row's tvType changes to the chosen role once the acceptance is saved.
        Screens.awaitTimed("Rafay as Umpire", () -> "Umpire".contentEquals(((TextView) rowOf(decor, "Rafay Khan").findViewById(R.id.tvType)).getText()));
    }

    /** The official's row in the list: the view around his name that holds the row's approval label. */
    private static View rowOf(View screen, String name) {
        // Screens.find must find the name, and some ancestor must hold tv_approval. Otherwise the
        // climb runs past the root and the cast or call fails.
        View row = Screens.find(screen, name);
        while (row.findViewById(R.id.tv_approval) == null) row = (View) row.getParent();
        return row;
    }

    /** The match's officials screen as the organiser opens it: the match centre's Officials tab, then +. */
    static MatchOfficialSelectionActivityV3 openForMatch(FixtureSeed seed) {
        MatchDetailActivityNew centre = officialsTab(seed);
        // On the Officials tab, the fabCreateMatch button starts the officials selection screen.
        Screens.tap(centre.findViewById(R.id.fabCreateMatch));
        return Screens.next(centre, MatchOfficialSelectionActivityV3.class);
    }

    /** The match centre as the organiser opens it, on its Officials tab. */
    static MatchDetailActivityNew officialsTab(FixtureSeed seed) {
        // The first match in the table is used, so callers seed exactly one match before calling
        // this.
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, seed.backend.table("matches").all().get(0), false);
        // The tabs are built only after the match loads, so the Officials tab is awaited before it
        // is tapped.
        Screens.awaitTimed("the Officials tab", () -> Screens.find(centre.findViewById(R.id.htab_tabs), "Officials") != null);
        Screens.tap(Screens.find(centre.findViewById(R.id.htab_tabs), "Officials"));
        Screens.closeGuides(centre);
        StandIn.awaitAnswers("the match centre's answers"); // its answers go to the screen that asks last
        return centre;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addsAnOfficialToTheCompetition() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        seed.official("Rafay", "Referee", 3);
        // These extras are the ones the competition's options screen passes, with isOfficialOnly
        // set to true.
        Intent fromOptions = new Intent(RuntimeEnvironment.getApplication(), OfficialsSelectionActivityV2.class)
                .putExtra("isOfficialOnly", true).putExtra("competUId", seed.competition.get("uid").getAsString())
                .putExtra("competId", seed.competition.get("id").getAsInt());
        OfficialsSelectionActivityV2 screen = Robolectric.buildActivity(OfficialsSelectionActivityV2.class, fromOptions).setup().get();

        // Umar is already one of the competition's officials, so ticking him must not add to the
        // count.
        pick(screen, 0, "Umar Umpire");
        org.junit.Assert.assertNull("an official of the competition is not picked again", Screens.find(screen.getWindow().getDecorView(), "Selected Officials (1)"));
        pick(screen, 0, "Rafay Referee");
        Screens.find(screen.getWindow().getDecorView(), "Selected Officials (1)").performClick();
        Screens.dialogWith(R.id.heading_two).findViewById(R.id.btnYes).performClick();
        Screens.awaitTimed("the officials saved", screen::isFinishing);

        // The sorted names show that the save added only Rafay and kept the two officials the
        // competition already had.
        assertEquals(java.util.List.of("Rafay Referee", "Sana Scorer", "Umar Umpire"), competitionOfficials(seed));
    }

    /** The older picker, for a competition with one official: its Add tab's search leaves him out, as he is in already. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOlderPickersAddTabLeavesOutTheCompetitionsOneOfficial() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Removing the scorer's link leaves the umpire as the competition's only official.
        backend.table("competition_officials").removeIf(x -> Json.integer(x, 0, "official_id") == seed.scorer.get("id").getAsInt());
        // Umair matches the same "Uma" search as Umar, so the search result shows whether Umar is
        // excluded or simply never matched.
        seed.official("Umair", "Referee", 3);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficialsSelectionActivity.class)
                .putExtra("isOfficialOnly", true).putExtra("competUId", seed.competition.get("uid").getAsString())
                .putExtra("competId", seed.competition.get("id").getAsInt());
        OfficialsSelectionActivity screen = Robolectric.buildActivity(OfficialsSelectionActivity.class, open).setup().get();
        // The first tab is awaited and the screen allowed to settle before switching, so the Add
        // tab loads with the competition's list known.
        Screens.row(screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_listing), "Umar Umpire");
        Screens.settled("the first tab loaded");

        selectTab(screen, "Add Officials");
        // Fragment index 1 is the Add Officials page.
        View add = screen.getSupportFragmentManager().getFragments().get(1).requireView();
        ((android.widget.EditText) add.findViewById(R.id.et_search)).setText("Uma");
        RecyclerView found = add.findViewById(R.id.rv_listing);
        Screens.row(found, "Umair Referee");
        org.junit.Assert.assertNull("the competition's official is not offered again", Screens.find(found, "Umar Umpire"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addsAnOfficialForAFixtureFromTheCompetitionList() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        CompetitionOfficialsListActivity list = competitionOfficialsList(seed);
        RecyclerView shown = list.findViewById(R.id.rvOfficialsList);
        // Waiting for Umar's row makes sure the list has loaded before the add.
        Screens.row(shown, "Umar Umpire");
        addRafayReferee(list);

        assertEquals(java.util.List.of("Rafay Referee", "Sana Scorer", "Umar Umpire"), competitionOfficials(seed));
        // After returning from the picker, the list shows the new official without being reopened.
        Screens.row(shown, "Rafay Referee");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFixtureOfficialsStayListedWhenOneIsAddedAfterASearchIsCleared() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        CompetitionOfficialsListActivity list = competitionOfficialsList(seed);
        RecyclerView shown = list.findViewById(R.id.rvOfficialsList);
        Screens.row(shown, "Umar Umpire");
        android.widget.EditText search = list.findViewById(R.id.etSearch);
        search.setText("Uma");
        // "Uma" leaves only Umar among the umpire and the scorer.
        Screens.await("the searched official", () -> shown.getAdapter().getItemCount() == 1);
        search.setText("");
        // Two rows means both seeded officials are back before the add, which is the state the add
        // must keep.
        Screens.await("both officials again", () -> shown.getAdapter().getItemCount() == 2);
        addRafayReferee(list);

        // All three rows must be present: the added one plus the two that were listed before the
        // search.
        Screens.row(shown, "Rafay Referee");
        Screens.row(shown, "Umar Umpire");
        Screens.row(shown, "Sana Scorer");
    }

    /** The competition's officials list as its form opens it, Rafay Referee one of the club's officials. */
    private static CompetitionOfficialsListActivity competitionOfficialsList(FixtureSeed seed) {
        // Rafay is added to the club's officials only, not to the competition, so he has to come
        // through the picker.
        seed.official("Rafay", "Referee", 3);
        Intent fromForm = new Intent(RuntimeEnvironment.getApplication(), CompetitionOfficialsListActivity.class)
                .putExtra("competeObjectDet", seed.competitionModel());
        return Robolectric.buildActivity(CompetitionOfficialsListActivity.class, fromForm).setup().get();
    }

    /** Adds Rafay Referee from the list's +, through the officials picker, back on the list. */
    private static void addRafayReferee(CompetitionOfficialsListActivity list) {
        list.findViewById(R.id.fabCreateOfficial).performClick();
        // peekNextStartedActivity only looks and does not consume, so Screens.started can still
        // take the intent afterwards.
        Screens.awaitTimed("the officials picker", () -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        // The picker is built from the exact intent the list started, carrying whatever extras the
        // list passed to it.
        Intent pickerIntent = Screens.started(list, FixtureOfficialsSelectionActivityV2.class);
        FixtureOfficialsSelectionActivityV2 picker = Robolectric.buildActivity(FixtureOfficialsSelectionActivityV2.class, pickerIntent).setup().get();
        pick(picker, 0, "Rafay Referee");
        Screens.find(picker.getWindow().getDecorView(), "Selected Officials (1)").performClick();
        Screens.dialogWith(R.id.heading_two).findViewById(R.id.btnYes).performClick();
        // The picker finishes once the save is answered, which is when its result can go back.
        Screens.awaitTimed("the official added", picker::isFinishing);
        // The finished picker is handed back to the list, so the list reacts as it would on
        // returning from it.
        Screens.returnTo(list, pickerIntent, picker);
    }

    /** Ticks the official on the tab (its list of officials) of the screen. */
    static void pick(androidx.fragment.app.FragmentActivity screen, int tab, String name) {
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(tab);
        Screens.layout(screen.getWindow().getDecorView());
        // The fragment index is used as the tab index, which relies on the fragment manager
        // listing the pager's pages in tab order.
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.rv_listing);
        Screens.tap(Screens.row(list, name).findViewById(R.id.clMainContent));
    }

    /**
     * Each competition_officials row is mapped to its official's name. Sorting with a null
     * comparator uses natural order, so assertions do not depend on table order, and duplicates
     * are kept.
     */
    static java.util.List<String> competitionOfficials(FixtureSeed seed) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonObject row : seed.backend.table("competition_officials").all())
            out.add(seed.backend.table("officials").find(row.get("official_id").getAsInt()).get("name").getAsString());
        out.sort(null);
        return out;
    }

    /**
     * Every tab whose text equals the title is selected. If no tab matches, the selection stays
     * where it was.
     */
    static void selectTab(android.app.Activity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // Laying out afterwards makes the newly selected page's views measurable and findable.
        Screens.layout(screen.getWindow().getDecorView());
    }
}
