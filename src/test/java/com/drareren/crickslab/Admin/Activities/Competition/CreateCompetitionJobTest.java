package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: create a competition. The organiser taps "create" on the competitions screen, picks a single
 * tournament, fills in the form (dates from the date pickers) and lands on the success screen, whose
 * button goes on to the draw screen; the stand-in holds the competition as entered.
 */
@RunWith(AppTestRunner.class)
public class CreateCompetitionJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Signs in a new user and opens the tournaments screen with the tournamentTypeOne extra. It
     * taps create, chooses the first button of the kind dialog, and builds the newer form from the
     * intent that screen started, asserting its class first.
     */
    private CreateCompeteActivityNew openForm() {
        JsonObject me = backend.user("Omar", "Organiser", "omar@example.com", "3007654321", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompetitionNavigationActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne);
        CompetitionNavigationActivity list = Robolectric.buildActivity(CompetitionNavigationActivity.class, open).setup().get();
        list.findViewById(R.id.fabCreateMatch).performClick();
        Dialog kind = ShadowDialog.getLatestDialog();
        kind.findViewById(R.id.btnYes).performClick(); // "Single tournament"
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started afterwards.
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateCompeteActivityNew.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(CreateCompeteActivityNew.class, form).setup().get();
    }

    /**
     * Opens the picker by tapping the field, sets the date and confirms it. The month is
     * zero-based as in DatePicker, so (2030, 5, 1) ends up stored as "2030-06-01", as the first
     * test asserts.
     */
    private static void pickDate(CreateCompeteActivityNew form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button hands the date to the form, and idling lets the field update before
        // the next step reads or submits it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static void fill(CreateCompeteActivityNew form, String title, String shortTitle) {
        ((EditText) form.findViewById(R.id.etTitle)).setText(title);
        ((EditText) form.findViewById(R.id.etShort)).setText(shortTitle);
    }

    @Test
    public void createsATournamentAndGoesOnToItsDraw() {
        CreateCompeteActivityNew form = openForm();
        fill(form, "Summer League", "SL");
        form.findViewById(R.id.iv_tennis_ball).performClick();
        form.findViewById(R.id.chip_corporate).performClick();
        pickDate(form, R.id.etStartDate, 2030, 5, 1);
        pickDate(form, R.id.etEndDate, 2030, 5, 30);
        form.findViewById(R.id.btnCreateCompete).performClick();

        // Waits with peek, which leaves the intent in place, so the later getNextStartedActivity
        // can still take it.
        StandIn.await("the success screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        List<JsonObject> held = backend.table("competitions").all();
        assertEquals(1, held.size());
        JsonObject c = held.get(0);
        assertEquals("Summer League", c.get("title").getAsString());
        assertEquals("Tennis Ball", c.get("ballType").getAsString());
        assertEquals("Corporate", c.get("level").getAsString());
        // The start picked as (2030, 5, 1) is stored as "2030-06-01" and the end (2030, 5, 30) as
        // "2030-06-30".
        assertEquals("2030-06-01", c.get("start_date").getAsString());
        assertEquals("2030-06-30", c.get("end_date").getAsString());

        Intent success = shadowOf(form).getNextStartedActivity();
        assertEquals(CompetCreateSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is built from the form's intent. Its close button starts the draw
        // screen with isCreateCompet set true.
        CompetCreateSuccessActivity done = Robolectric.buildActivity(CompetCreateSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btnClose).performClick();
        Intent draw = shadowOf(done).getNextStartedActivity();
        assertEquals(CreateDrawActivityNew.class.getName(), draw.getComponent().getClassName());
        assertTrue(draw.getBooleanExtra("isCreateCompet", false));
    }

    /** My Tournaments, from the side menu's Manage, shows its hints first: the one for + at the screen's foot shows its text, and then + is tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myTournamentsHintForCreateShowsItsText() {
        // The Config qualifiers give a 360 by 640 dp screen, so the hint for + must fit near the
        // foot of a small screen.
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Omar", "Organiser", "omar@example.com", "3007654321", "Secret#123"));
        CompetitionNavigationActivity list = openMyTournaments();
        View screen = list.getWindow().getDecorView();
        Screens.tap(Screens.find(screen, "Search Tournaments")); // the first hint, read
        TextView hint = Screens.find(screen, "Tap to create a new tournament");
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true only when part of the view is visible. A visible
        // height equal to the full height means no part of the hint is cut off.
        assertTrue("the hint for + is on screen", hint.getGlobalVisibleRect(seen) && seen.height() == hint.getHeight());
        // The remaining hints are closed first so that the tap reaches the + button rather than a
        // guide.
        Screens.closeGuides(list);
        Screens.tap(list.findViewById(R.id.fabCreateMatch));
        // The kind dialog appearing, with its first choice button, shows that + reacted.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes)); // single tournament or seasoned
    }

    /** The signed-in user's My Tournaments, from home's side menu (Manage, then My Tournaments), once its hints show. */
    static CompetitionNavigationActivity openMyTournaments() {
        // Opens home through the home feed test's helper and waits until the side menu has rows.
        // It then taps "Manage" followed by "My Tournaments", matching each row's tv_menu_item
        // text, and the inner break stops at the first match for each title.
        HomeBaseMainActivity home = HomeFeedJobTest.openHome();
        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        StandIn.await("the side menu", () -> menu.getChildCount() > 0);
        for (String item : new String[]{"Manage", "My Tournaments"})
            for (int i = 0; i < menu.getChildCount(); i++)
                if (item.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_item)).getText())) {
                    menu.getChildAt(i).performClick();
                    break;
                }
        // The tournaments screen is built from the intent ClubSeed.started returns for home and
        // this class.
        CompetitionNavigationActivity list = Robolectric.buildActivity(CompetitionNavigationActivity.class,
                ClubSeed.started(home, CompetitionNavigationActivity.class)).setup().get();
        // The wait ends only once the first hint's text "Search Tournaments" can be found in the
        // window.
        Screens.awaitTimed("the hints", () -> Screens.find(list.getWindow().getDecorView(), "Search Tournaments") != null);
        return list;
    }

    @Test
    public void startsASeasonedTournamentUnderANewSeason() {
        JsonObject me = backend.user("Omar", "Organiser", "omar@example.com", "3007654321", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompetitionNavigationActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne);
        CompetitionNavigationActivity list = Robolectric.buildActivity(CompetitionNavigationActivity.class, open).setup().get();
        list.findViewById(R.id.fabCreateMatch).performClick();
        // The second button of the kind dialog chooses a seasoned tournament. A season picker then
        // follows, awaited until the latest dialog is the one with the create icon.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick(); // "Seasoned"
        StandIn.await("the season picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_create) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.iv_create).performClick();
        ((EditText) picker.findViewById(R.id.et_round_name)).setText("Summer League");
        picker.findViewById(R.id.btn_save).performClick();
        StandIn.await("the season saved", () -> backend.table("seasons").size() == 1);
        JsonObject season = backend.table("seasons").all().get(0);
        assertEquals("Summer League", season.get("title").getAsString());

        // After the season is saved the list starts the form, which comes up with the season's
        // name already in its title field.
        StandIn.await("the form opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent formIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateCompeteActivityNew.class.getName(), formIntent.getComponent().getClassName());
        CreateCompeteActivityNew form = Robolectric.buildActivity(CreateCompeteActivityNew.class, formIntent).setup().get();
        assertEquals("Summer League", ((EditText) form.findViewById(R.id.etTitle)).getText().toString());
        ((EditText) form.findViewById(R.id.etShort)).setText("SL25");
        pickDate(form, R.id.etStartDate, 2030, 5, 1);
        pickDate(form, R.id.etEndDate, 2030, 5, 30);
        form.findViewById(R.id.btnCreateCompete).performClick();
        // The label is built once, before waiting, so a failed wait reports whatever message the
        // form showed just after the submit.
        StandIn.await("the competition saved (" + CompetitionSeed.message(form) + ")", () -> backend.table("competitions").size() == 1);
        // The saved competition's season_id must equal the new season's id, linking the
        // competition to that season.
        assertEquals(season.get("id").getAsInt(), backend.table("competitions").all().get(0).get("season_id").getAsInt());
    }

    /** The older competitions list's create button opens the plain form; a filled form creates the competition and closes. */
    @Test
    public void thePlainFormFromTheCompetitionsListCreatesTheCompetition() {
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Omar", "Organiser", "omar@example.com", "3007654321", "Secret#123"));
        // The older list is opened with isAdmin true, and its create button starts the plain form
        // rather than the newer one.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompeteListActivity.class).putExtra("isAdmin", true);
        CompeteListActivity list = Robolectric.buildActivity(CompeteListActivity.class, open).setup().get();
        list.findViewById(R.id.fabCreateClub).performClick();
        Intent formIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateCompeteActivity.class.getName(), formIntent.getComponent().getClassName());
        CreateCompeteActivity form = Robolectric.buildActivity(CreateCompeteActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.etTitle)).setText("Winter Cup");
        ((EditText) form.findViewById(R.id.etShort)).setText("WC");
        ((EditText) form.findViewById(R.id.etStartDate)).setText("2030-12-01");
        ((EditText) form.findViewById(R.id.etEndDate)).setText("2030-12-20");
        form.findViewById(R.id.btnCreateCompete).performClick();

        StandIn.await("the competition saved", () -> backend.table("competitions").size() == 1);
        assertEquals("Winter Cup", backend.table("competitions").all().get(0).get("title").getAsString());
        // Beyond the saved row, the form must finish on its own after the save.
        StandIn.await("the form closed", form::isFinishing);
    }

    @Test
    public void refusesAnEndDateBeforeTheStart() {
        CreateCompeteActivityNew form = openForm();
        fill(form, "Summer League", "SL");
        pickDate(form, R.id.etStartDate, 2030, 5, 10);
        pickDate(form, R.id.etEndDate, 2030, 5, 1);
        form.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals("End date must be after start date", CompetitionSeed.message(form));
        assertTrue(backend.table("competitions").all().isEmpty());
    }

    @Test
    public void refusesTheSameStartAndEndDay() {
        CreateCompeteActivityNew form = openForm();
        fill(form, "Summer League", "SL");
        // Both pickers are set to 10 June, which the form refuses with its own message, distinct
        // from the earlier-end case.
        pickDate(form, R.id.etStartDate, 2030, 5, 10);
        pickDate(form, R.id.etEndDate, 2030, 5, 10);
        form.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals("Start and End date can not be same", CompetitionSeed.message(form));
        assertTrue(backend.table("competitions").all().isEmpty());
    }

    @Test
    public void asksForATitleFirst() {
        CreateCompeteActivityNew form = openForm();
        // Submitting an untouched form puts the title error on titleWrapper, and no next screen is
        // started.
        form.findViewById(R.id.btnCreateCompete).performClick();
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // comparison rather than throwing.
        assertEquals(form.getString(R.string.error_msg_title),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.titleWrapper)).getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The form as the competition page's admin menu ("Edit") opens it, loaded with the competition. */
    private static CreateCompeteActivityNew openFromAdminMenu(CompetitionSeed seed, StandIn backend) {
        // Opens the competition page as the rules test does, then taps the menu's edit row. The
        // title "Spring Cup" is hard-coded here, so the seed must carry that title or both waits
        // never end.
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        com.drareren.crickslab.Models.Competition c = new com.google.gson.Gson().fromJson(standin.Json.obj("id", seed.id(), "uid", seed.uuid(),
                "uuid", seed.uuid(), "title", "Spring Cup", "statusTitle", "ongoing", "isAdmin", true), com.drareren.crickslab.Models.Competition.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", c);
        com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity page =
                Robolectric.buildActivity(com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity.class, open).setup().get();
        android.widget.TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the competition loaded", () -> "Spring Cup".contentEquals(name.getText()));
        page.findViewById(R.id.btn_toolbar_options).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.ll_edit_compet).performClick();
        // The page starts the form for a result, so its intent comes from
        // getNextStartedActivityForResult rather than the plain started list.
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        CreateCompeteActivityNew form = Robolectric.buildActivity(CreateCompeteActivityNew.class, edit).setup().get();
        // The form fills its fields from the passed model, so the test waits for the title before
        // changing anything.
        StandIn.await("the form filled", () -> "Spring Cup".contentEquals(((EditText) form.findViewById(R.id.etTitle)).getText()));
        return form;
    }

    @Test
    public void editsACompetitionFromItsAdminMenu() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        CreateCompeteActivityNew form = openFromAdminMenu(seed, backend);
        fill(form, "Spring Cup 2030", "SPC");
        // Submitting the changed title updates the seeded row in place, leaving one competition
        // whose title is now "Spring Cup 2030".
        form.findViewById(R.id.btnCreateCompete).performClick();
        StandIn.await("the form closed", form::isFinishing);
        assertEquals(1, backend.table("competitions").size());
        assertEquals("Spring Cup 2030", seed.competition.get("title").getAsString());
        // The form finishes with RESULT_OK for the page that started it for a result.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void aCloneNeedsATitleOfItsOwn() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        // The model carries only id, uid and title. With purpose cloneTournament the form starts
        // filled from it.
        com.drareren.crickslab.Models.Competition c = new com.google.gson.Gson().fromJson(standin.Json.obj("id", seed.id(), "uid", seed.uuid(),
                "title", "Spring Cup"), com.drareren.crickslab.Models.Competition.class);
        Intent clone = new Intent(RuntimeEnvironment.getApplication(), CreateCompeteActivityNew.class).putExtra("competeObjectDet", c)
                .putExtra("purpose", app.constants.AppConstants.CompetitionCreationMode.cloneTournament); // as the club's tournaments list sends it
        CreateCompeteActivityNew form = Robolectric.buildActivity(CreateCompeteActivityNew.class, clone).setup().get();
        StandIn.await("the form filled", () -> "Spring Cup".contentEquals(((EditText) form.findViewById(R.id.etTitle)).getText()));
        pickDate(form, R.id.etStartDate, 2030, 5, 1);
        pickDate(form, R.id.etEndDate, 2030, 5, 30);
        // The first submit keeps the original title, so the form sets the same-title error and the
        // table still holds only the seeded row.
        form.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals(form.getString(R.string.error_msg_same_title),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.titleWrapper)).getError()));
        assertEquals(1, backend.table("competitions").size());

        ShadowDialog.getLatestDialog().dismiss();
        fill(form, "Spring Cup II", "SC2");
        form.findViewById(R.id.btnCreateCompete).performClick();
        // With a title of its own, the clone is inserted as a second row, while the seeded
        // competition keeps its original title.
        StandIn.await("the clone saved", () -> backend.table("competitions").size() == 2);
        assertEquals("Spring Cup II", backend.table("competitions").all().get(1).get("title").getAsString());
        assertEquals("Spring Cup", seed.competition.get("title").getAsString());
    }
}
