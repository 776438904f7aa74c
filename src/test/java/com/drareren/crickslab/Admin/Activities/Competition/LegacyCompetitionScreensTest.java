package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsFragment;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.R;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;

/**
 * The legacy competition screens nothing in the app starts any more (CompeteListActivity,
 * CompeteDetailActivity, DrawDetailActivity, the four-step draw wizard, the old create forms): started directly, each opens
 * and works on the stand-in's data.
 */
@RunWith(AppTestRunner.class)
public class LegacyCompetitionScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    private static com.drareren.crickslab.Models.Competition competition(CompetitionSeed seed) {
        return new Gson().fromJson(Json.obj("id", seed.id(), "uid", seed.uuid(), "uuid", seed.uuid(), "title", "Spring Cup",
                "status", "ongoing"), com.drareren.crickslab.Models.Competition.class);
    }

    private static RecyclerView list(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.rv_listing);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Fragment shown(androidx.appcompat.app.AppCompatActivity screen) {
        ShadowLooper.idleMainLooper();
        return screen.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void competitionDetailShowsItsOverviewAndDraws() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompeteDetailActivity.class).putExtra("compete", competition(seed));
        CompeteDetailActivity screen = Robolectric.buildActivity(CompeteDetailActivity.class, open).setup().get();
        assertEquals("Spring Cup", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        Fragment overview = shown(screen);
        assertEquals(CompeteOverviewFragment.class, overview.getClass());
        StandIn.await("the overview rows", () -> list(overview).getAdapter() != null && list(overview).getAdapter().getItemCount() >= 5);

        screen.findViewById(R.id.rbDraws).performClick();
        Fragment draws = shown(screen);
        assertEquals(DrawsFragment.class, draws.getClass());
        StandIn.await("the draw listed", () -> list(draws).getAdapter() != null && list(draws).getAdapter().getItemCount() == 1);
    }

    @Test
    public void drawDetailShowsItsRoundsAndStandings() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        int drawId = seed.draw.get("id").getAsInt();
        backend.table("rounds").insert(Json.obj("draw_id", drawId, "title", "Group stage", "roundNumber", 0));
        backend.table("matches").all().get(0).add("matchResult", Json.obj("winning_team", seed.lions.get("id"), "result", "Result"));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        Draws draw = new Gson().fromJson(Json.obj("id", drawId, "name", "Group A"), Draws.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DrawDetailActivity.class)
                .putExtra("compete", competition(seed)).putExtra("draw", draw);
        DrawDetailActivity screen = Robolectric.buildActivity(DrawDetailActivity.class, open).setup().get();
        assertEquals("Standings", ((TextView) screen.findViewById(R.id.rbDraws)).getText().toString());
        Fragment rounds = shown(screen);
        StandIn.await("the round listed", () -> list(rounds).getAdapter() != null && list(rounds).getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.rbDraws).performClick();
        Fragment standings = shown(screen);
        assertEquals(StandingsFragment.class, standings.getClass());
        StandIn.await("both teams in the table", () -> list(standings).getAdapter() != null && list(standings).getAdapter().getItemCount() == 2);
    }

    @Test
    public void competitionListShowsTheOrganisersCompetitions() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompeteListActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne).putExtra("isAdmin", true);
        CompeteListActivity screen = Robolectric.buildActivity(CompeteListActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvClubList);
        StandIn.await("the competition listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> step) {
        Intent opened = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(step.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(step, opened).setup().get();
    }

    @Test
    public void drawWizardCarriesItsChoicesThroughTeamsAndGrounds() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        seed.lions.add("owners", Json.arr(java.util.List.of(seed.organiser.get("id"))));
        backend.table("grounds").insert(Json.obj("title", "Bagh-e-Jinnah", "owner_id", seed.organiser.get("id")));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        app.utils.AppUtils.setTeamModels(null); // nothing kept from an earlier visit of the pickers
        app.utils.AppUtils.setGrounds(null);

        CreateDrawDetailActivity detail = Robolectric.buildActivity(CreateDrawDetailActivity.class).setup().get();
        android.widget.Spinner rules = detail.findViewById(R.id.spMatchRule);
        StandIn.await("the rule sets offered", () -> rules.getAdapter() != null && rules.getAdapter().getCount() == 3);
        ((android.widget.EditText) detail.findViewById(R.id.etdrawName)).setText("Group B");
        detail.findViewById(R.id.next).performClick();
        assertEquals("Group B", com.drareren.crickslab.Admin.Models.DrawsModelStaticValues.getName());

        CreateDrawStructureActivity structure = next(detail, CreateDrawStructureActivity.class);
        structure.findViewById(R.id.edFixture).performClick();
        android.widget.ListView generations = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        generations.performItemClick(null, 1, 1); // Manual
        structure.findViewById(R.id.etStartDate).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(2099, 2, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ((android.widget.Spinner) structure.findViewById(R.id.spDrawEnd)).setSelection(1); // after rounds
        ShadowLooper.idleMainLooper();
        structure.findViewById(R.id.next).performClick();
        assertEquals("rounds are asked for", null, org.robolectric.Shadows.shadowOf(structure).peekNextStartedActivity());
        ((android.widget.EditText) structure.findViewById(R.id.etRounds)).setText("3");
        structure.findViewById(R.id.next).performClick();
        assertEquals("manual", com.drareren.crickslab.Admin.Models.DrawsModelStaticValues.getDrawfixtureGener());
        assertEquals("2099-03-05", com.drareren.crickslab.Admin.Models.DrawsModelStaticValues.getDrawstartDate());
        assertEquals("3", com.drareren.crickslab.Admin.Models.DrawsModelStaticValues.getDrawrounds());

        CreateDrawTeamSelection teams = next(structure, CreateDrawTeamSelection.class);
        RecyclerView teamList = teams.findViewById(R.id.rvTeamList);
        StandIn.await("my team listed", () -> teamList.getAdapter().getItemCount() == 1);
        laidOut(teamList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clContent).performClick();
        teams.findViewById(R.id.next).performClick();
        assertEquals("Lions", com.drareren.crickslab.Admin.Models.DrawsModelStaticValues.getTeams().get(0).getTitle());

        CreateDrawGroundSelection grounds = next(teams, CreateDrawGroundSelection.class);
        RecyclerView groundList = grounds.findViewById(R.id.rvRulesList);
        StandIn.await("my ground listed", () -> groundList.getAdapter().getItemCount() == 1);
        laidOut(groundList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clMain).performClick();
        grounds.findViewById(R.id.btnSave).performClick();
        assertEquals("Bagh-e-Jinnah", com.drareren.crickslab.Admin.Models.DrawsModelStaticValues.getGrounds().get(0).getTitle());
    }

    @Test
    public void oldCreateFormsOpenAndCheckTheirFieldsInOrder() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        CreateCompeteActivity compete = Robolectric.buildActivity(CreateCompeteActivity.class).setup().get();
        com.google.android.material.textfield.TextInputLayout title = compete.findViewById(R.id.titleWrapper), shortName = compete.findViewById(R.id.shortWrapper);
        compete.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals(compete.getString(R.string.error_msg_title), String.valueOf(title.getError()));
        assertEquals(null, shortName.getError());
        ((android.widget.EditText) compete.findViewById(R.id.etTitle)).setText("Winter Cup");
        compete.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals(compete.getString(R.string.error_msg_short), String.valueOf(shortName.getError()));

        com.drareren.crickslab.Admin.Activities.Tournaments.CreateTournamentActivity tournament =
                Robolectric.buildActivity(com.drareren.crickslab.Admin.Activities.Tournaments.CreateTournamentActivity.class).setup().get();
        assertEquals("prompt and three match types", 4, ((android.widget.Spinner) tournament.findViewById(R.id.spMatchType)).getAdapter().getCount());
    }
}
