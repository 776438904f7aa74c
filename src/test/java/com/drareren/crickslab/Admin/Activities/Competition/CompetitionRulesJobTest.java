package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.CompetitionOptionsFragment;
import app.dialog.RuleEditorFragment;
import jp.wasabeef.richeditor.RichEditor;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;

/**
 * Job: the competition admin menu and the rules text. The organiser opens the menu on the competition
 * page, picks "Rules", writes the rules, a contact and the opening date and saves; opening the editor
 * again shows them for update, and an update changes the same rule.
 */
@RunWith(AppTestRunner.class)
public class CompetitionRulesJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private PublicCompetitionDetailsActivity openAsOrganiser(CompetitionSeed seed) {
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        // Gson fills the model from JSON by its field names. The model carries isAdmin true with
        // the seeded id, uuid and title, and reaches the page under the extra key
        // "competeObjectDet".
        com.drareren.crickslab.Models.Competition c = new Gson().fromJson(Json.obj("id", seed.id(), "uid", seed.uuid(),
                "uuid", seed.uuid(), "title", seed.competition.get("title").getAsString(), "statusTitle", "ongoing", "isAdmin", true),
                com.drareren.crickslab.Models.Competition.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", c);
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, open).setup().get();
        TextView name = page.findViewById(R.id.tv_league_name);
        // await polls until the seeded title reaches the name view. Returning earlier could let
        // the toolbar tap act on a page that has not loaded the competition yet.
        StandIn.await("the competition loaded", () -> seed.competition.get("title").getAsString().contentEquals(name.getText()));
        return page;
    }

    /**
     * Taps the toolbar options button and runs the main looper so the click's fragment transaction
     * commits. It then checks that the fragment tagged "dialog" is the options menu before casting
     * it.
     */
    public static DialogFragment openMenu(PublicCompetitionDetailsActivity page) {
        page.findViewById(R.id.btn_toolbar_options).performClick();
        // Without idling, the transaction posted by the click may not have run yet, and
        // findFragmentByTag would find nothing.
        ShadowLooper.idleMainLooper();
        Fragment menu = page.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(CompetitionOptionsFragment.class, menu.getClass());
        return (DialogFragment) menu;
    }

    /**
     * Taps the menu's rules row and idles again. The editor is then looked up under the same
     * "dialog" tag and awaited until its view exists, because every field lookup in the test goes
     * through getView().
     */
    private static RuleEditorFragment openRules(PublicCompetitionDetailsActivity page) {
        openMenu(page).getDialog().findViewById(R.id.ll_rules).performClick();
        ShadowLooper.idleMainLooper();
        RuleEditorFragment editor = (RuleEditorFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        StandIn.await("the rules editor", () -> editor.getView() != null);
        return editor;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the editor's background is drawn into a bitmap each time it opens
    public void writesTheRulesAndUpdatesThem() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        PublicCompetitionDetailsActivity page = openAsOrganiser(seed);

        RuleEditorFragment editor = openRules(page);
        ((RichEditor) editor.getView().findViewById(R.id.et_rules)).setHtml("<b>Twenty overs</b> a side");
        ((EditText) editor.getView().findViewById(R.id.et_contact)).setText("0300 1234567");
        ((EditText) editor.getView().findViewById(R.id.et_open_date)).setText("2030-06-01");
        editor.getView().findViewById(R.id.btnCreateRule).performClick();
        StandIn.await("the rule saved", () -> backend.table("competition_rules").size() == 1);
        StandIn.await("the editor closed on the reply", () -> !editor.isAdded());
        JsonObject held = backend.table("competition_rules").all().get(0);
        assertEquals("<b>Twenty overs</b> a side", held.get("rules").getAsString());
        assertEquals("0300 1234567", held.get("contact").getAsString());
        // competition_id must match the seeded competition's id, so the rule is tied to the page
        // it was written from.
        assertEquals(seed.id(), held.get("competition_id").getAsInt());

        RuleEditorFragment again = openRules(page);
        TextView button = again.getView().findViewById(R.id.btnCreateRule);
        // The button text switching to "Update Rule" shows that the editor loaded the saved rule.
        // The contact field coming back filled confirms it.
        StandIn.await("the rule loaded for update", () -> "Update Rule".contentEquals(button.getText()));
        assertEquals("0300 1234567", ((EditText) again.getView().findViewById(R.id.et_contact)).getText().toString());
        ((RichEditor) again.getView().findViewById(R.id.et_rules)).setHtml("Twenty overs a side, no LBW");
        button.performClick();
        // The update must rewrite the row already held: row 0's rules text changes and the count
        // stays at one, so a second insert would fail the assertion below.
        StandIn.await("the rule updated", () -> "Twenty overs a side, no LBW".equals(
                backend.table("competition_rules").all().get(0).get("rules").getAsString()));
        assertEquals(1, backend.table("competition_rules").size());
    }
}
