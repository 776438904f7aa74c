/*
 * Exercises a competition's sponsors from the organiser's side of the competition page.
 * openSponsorsTab signs the organiser in, opens the page, waits for it to load and switches to the
 * "Our Sponsors" tab until its SponsorsFragment has a view. New and edited sponsors go through
 * CreateSponsorActivity, opened for a result and built from the recorded intent. pickLogo seeds
 * one earlier logo so the form's logo picker has exactly one choice. Each test checks the
 * backend's sponsors table, and the listing where it matters.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateSponsorActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.boundaries.SponsorsFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a competition's sponsors. On the competition page the organiser adds a sponsor from the
 * sponsors tab, sees it listed, and deletes it.
 */
@RunWith(AppTestRunner.class)
public class SponsorsJobTest {
    /**
     * A fresh backend for each test method, since JUnit makes a new instance per test.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The Competition model is built from JSON with statusTitle "ongoing" and isAdmin true. The
     * page loads the rest itself; the wait on the league name shows it has loaded.
     */
    private PublicCompetitionDetailsActivity openSponsorsTab(CompetitionSeed seed) {
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        com.drareren.crickslab.Models.Competition c = new Gson().fromJson(Json.obj("id", seed.id(), "uid", seed.uuid(),
                "uuid", seed.uuid(), "title", "Spring Cup", "statusTitle", "ongoing", "isAdmin", true), com.drareren.crickslab.Models.Competition.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", c);
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, open).setup().get();
        TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the competition loaded", () -> "Spring Cup".contentEquals(name.getText()));
        CompetitionPageJobTest.selectTab(page, "Our Sponsors");
        // The tab's fragment is created lazily by the pager, so the test waits for both the
        // fragment and its view.
        StandIn.await("the sponsors tab", () -> sponsors(page) != null && sponsors(page).getView() != null);
        return page;
    }

    /**
     * Scans the activity's fragment manager for the sponsors fragment and returns null until the
     * pager has made it. Callers either wait for non-null or call it after such a wait.
     */
    private static SponsorsFragment sponsors(PublicCompetitionDetailsActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof SponsorsFragment) return (SponsorsFragment) f;
        return null; // the pager has not made the tab yet
    }

    /**
     * Lays the list out by hand on each call so rows added since the last layout get view holders.
     */
    private static RecyclerView list(PublicCompetitionDetailsActivity page) {
        RecyclerView list = sponsors(page).getView().findViewById(R.id.rv_listing);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The page's floating button starts the sponsor form for a result. The intent is asserted to
     * target CreateSponsorActivity before the form is built from it.
     */
    private static CreateSponsorActivity openForm(PublicCompetitionDetailsActivity page) {
        page.findViewById(R.id.fabCreateMatch).performClick();
        Intent form = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CreateSponsorActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(CreateSponsorActivity.class, form).setup().get();
    }

    /**
     * Used both as the seeded earlier logo and as the logo value the saved sponsor must hold.
     */
    private static final String LOGO = "http://127.0.0.1/media/acme.png";

    /** Taps the logo, and in the pop-up of earlier sponsor logos picks the one the test seeded. */
    private void pickLogo(CreateSponsorActivity form) {
        // A media row of type "sponsor-logos" is what the picker lists. One row means one entry,
        // which is what the wait below expects.
        backend.table("media").insert(Json.obj("type", "sponsor-logos", "url", LOGO, "path", "media/acme.png"));
        form.findViewById(R.id.ivProfile).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView logos = picker.findViewById(R.id.rv_listing);
        StandIn.await("the logos listed", () -> logos.getAdapter().getItemCount() == 1);
        logos.measure(0, 0);
        logos.layout(0, 0, 1080, 1920);
        Screens.tap(logos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_banner));
        // Picking a logo must also close the picker.
        assertEquals(false, picker.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addsASponsorAndDeletesIt() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        PublicCompetitionDetailsActivity page = openSponsorsTab(seed);

        CreateSponsorActivity form = openForm(page);
        ((EditText) form.findViewById(R.id.etTitle)).setText("Acme Bats");
        ((EditText) form.findViewById(R.id.etShort)).setText("https://acme.example.com");
        ((Spinner) form.findViewById(R.id.spMatchLevel)).setSelection(2); // Gold
        ((EditText) form.findViewById(R.id.et_about_sponsor)).setText("Bats since 1990");
        ((EditText) form.findViewById(R.id.etSortOrder)).setText("1");
        pickLogo(form);
        form.findViewById(R.id.btnCreateCompete).performClick();
        // The form finishes once the save succeeds, so finishing is the signal to check the table.
        StandIn.await("the sponsor saved", () -> form.isFinishing());
        JsonObject held = backend.table("sponsors").all().get(0);
        assertEquals("Acme Bats", held.get("title").getAsString());
        assertEquals("Gold", held.get("category").getAsString());
        assertEquals(seed.id(), held.get("competition_id").getAsInt());
        assertEquals(LOGO, held.get("logo").getAsString());

        // Robolectric does not route results between separately built activities, so the form's
        // result is handed to the page by hand. The wait below shows the page reloads its list
        // from it.
        shadowOf(page).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StandIn.await("the sponsor listed", () -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 1);
        assertEquals("Acme Bats", ((TextView) list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sponsor_name)).getText().toString());

        // The delete button asks for confirmation before anything is removed.
        list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDel).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btnNo).performClick(); // "continue" deletes
        StandIn.await("the sponsor deleted", () -> backend.table("sponsors").size() == 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsASponsorFromItsRow() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        // A sponsor is seeded directly, so the edit form must load its fields, including category
        // "Gold".
        backend.table("sponsors").insert(Json.obj("competition_id", seed.id(), "title", "Acme Bats", "url", "https://acme.example.com",
                "category", "Gold", "description", "Bats since 1990", "order", 1, "logo", LOGO));
        PublicCompetitionDetailsActivity page = openSponsorsTab(seed);
        StandIn.await("the sponsor listed", () -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 1);
        Screens.closeGuides(page);
        View editButton = list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit);
        Pictures.assertShows(editButton, R.drawable.ic_edit, "sponsor-edit");
        Screens.tap(editButton);
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        CreateSponsorActivity form = Robolectric.buildActivity(CreateSponsorActivity.class, edit).setup().get();
        assertEquals("Acme Bats", ((EditText) form.findViewById(R.id.etTitle)).getText().toString());
        // The stored category "Gold" maps back to spinner position 2, the same position the add
        // test selects.
        assertEquals(2, ((Spinner) form.findViewById(R.id.spMatchLevel)).getSelectedItemPosition()); // Gold
        ((EditText) form.findViewById(R.id.etTitle)).setText("Acme Bats & Balls");
        form.findViewById(R.id.btnCreateCompete).performClick();
        StandIn.await("the sponsor updated", () -> form.isFinishing());
        // Still one row, so saving the edit updated the sponsor rather than adding another.
        assertEquals(1, backend.table("sponsors").size());
        JsonObject held = backend.table("sponsors").all().get(0);
        assertEquals("Acme Bats & Balls", held.get("title").getAsString());
        assertEquals("Gold", held.get("category").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void needsACategory() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        PublicCompetitionDetailsActivity page = openSponsorsTab(seed);
        CreateSponsorActivity form = openForm(page);
        ((EditText) form.findViewById(R.id.etTitle)).setText("Acme Bats");
        ((EditText) form.findViewById(R.id.etShort)).setText("https://acme.example.com");
        ((EditText) form.findViewById(R.id.et_about_sponsor)).setText("Bats since 1990");
        ((EditText) form.findViewById(R.id.etSortOrder)).setText("1");
        pickLogo(form);
        // The category spinner is left where the form opened it, so saving must be refused.
        form.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals("Select sponsor category", CompetitionSeed.message(form));
        assertEquals(0, backend.table("sponsors").size());
        // The form sets no result, so the page would have nothing to reload.
        assertNull(shadowOf(form).getResultIntent());
    }
}
