/*
 * Tests the ground picker, the ground creation form with its place search, the grounds a
 * competition takes, the refusal of a ground with no location, and the ground filter form. seed
 * signs a user in and inserts two grounds: id 7 owned by that user and id 8 owned by id 999, so a
 * list of the user's own grounds holds exactly one row. Moves between screens are simulated. The
 * intent a screen started for a result is taken from its shadow and used to build the target
 * activity, and that activity's result code and intent are fed back with receiveResult.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.CompetitionPageJobTest;
import com.drareren.crickslab.Admin.Activities.Competition.CompetitionRulesJobTest;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** Job: pick one of my grounds, or add a new ground with its location, from the ground picker. */
@RunWith(AppTestRunner.class)
public class GroundsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The signed-in user; the id of this user owns ground 7 and is expected as owner_id of any
     * ground the form creates.
     */
    private JsonObject me;

    @Before
    public void seed() {
        me = backend.user("Sam", "Scorer", "sam@example.com", "3001234567", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        // Ground 7 is the only one owned by the user; the picker tests count on it being the
        // single listed row.
        backend.table("grounds").insert(Json.obj("id", 7, "title", "Gaddafi Stadium", "sub_title", "Gaddafi", "owner_id", me.get("id").getAsInt()));
        // The row owned by another id checks that the pickers leave out grounds that are not the
        // user's.
        backend.table("grounds").insert(Json.obj("id", 8, "title", "Someone's Park", "sub_title", "Park", "owner_id", 999));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsANewGroundAndHandsItBack() {
        SelectMyGroundsActivity picker = Robolectric.buildActivity(SelectMyGroundsActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_listing);
        // A count of 1 means ground 8 was filtered out.
        await("my grounds", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Checks that the add button renders the create_plus_icon drawable, using the picture name
        // given here.
        Pictures.assertShows(picker.findViewById(R.id.fabCreateMatch), R.drawable.create_plus_icon, "ground-picker-add");
        Screens.tap(picker.findViewById(R.id.fabCreateMatch));
        // The same request intent is kept so that the form's result can later be handed back to
        // the picker against it.
        Intent create = shadowOf(picker).getNextStartedActivityForResult().intent;
        CreateGroundActivityNew form = Robolectric.buildActivity(CreateGroundActivityNew.class, create).setup().get();
        ((EditText) form.findViewById(R.id.etTitle)).setText("Bagh-e-Jinnah Ground");
        ((EditText) form.findViewById(R.id.etSubTitle)).setText("Bagh-e-Jinnah");

        // Tapping the location field starts the places autocomplete for a result instead of taking
        // typed text.
        form.findViewById(R.id.etLocation).performClick();
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), search.getComponent().getClassName());
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ((EditText) places.findViewById(android.R.id.edit)).setText("Lawrence Road, Lahore, Pakistan @31.55,74.32");
        places.findViewById(android.R.id.button1).performClick();
        // Delivers the places screen's result to the form as Android would, and the form then
        // shows the chosen place in tvTitle.
        shadowOf(form).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertTrue(((TextView) form.findViewById(R.id.tvTitle)).getText().toString().contains("Lahore"));

        // btnClose acts as save on this form: the form finishes once the ground is stored.
        form.findViewById(R.id.btnClose).performClick();
        await("the ground saved", () -> form.isFinishing());
        JsonObject saved = backend.table("grounds").first(g -> "Bagh-e-Jinnah Ground".equals(Json.str(g, "title")));
        assertEquals(me.get("id").getAsInt(), saved.get("owner_id").getAsInt());
        assertTrue(Json.str(saved, "location").contains("Lahore"));
        // The saved row carries the sub title under "subTitle", while the seeded rows use
        // "sub_title".
        assertEquals("Bagh-e-Jinnah", Json.str(saved, "subTitle"));
        assertEquals("31.55", Json.str(saved, "lat"));
        assertEquals("74.32", Json.str(saved, "lon"));

        // Handing the form's result back makes the picker finish with RESULT_OK and the new ground
        // as the serializable "ground" extra.
        shadowOf(picker).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(picker.isFinishing());
        Ground picked = (Ground) shadowOf(picker).getResultIntent().getSerializableExtra("ground");
        assertEquals("Bagh-e-Jinnah Ground", picked.getTitle());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCompetitionTakesOneOfMyGrounds() {
        // A competition created by the user, whose dates run from 2020 to 2099, so it counts as
        // current.
        backend.table("competitions").insert(Json.obj("id", 3, "title", "Summer Cup", "created_by", me.get("id").getAsInt(),
                "start_date", "2020-01-01", "end_date", "2099-01-01"));
        // The competition's menu opens the picker on the competition, for its grounds only.
        PublicCompetitionDetailsActivity page = CompetitionPageJobTest.openFromList();
        // Waits on the league name, because the menu is opened only after the competition has
        // loaded.
        await("the competition loaded", () -> "Summer Cup".contentEquals(((TextView) page.findViewById(R.id.tv_league_name)).getText()));
        // Reuses the menu helper of another test and taps the entry labelled "Grounds" in the menu
        // dialog's window.
        Screens.tap(Screens.find(CompetitionRulesJobTest.openMenu(page).getDialog().getWindow().getDecorView(), "Grounds"));
        SelectGroundsActivity picker = Screens.next(page, SelectGroundsActivity.class);
        RecyclerView list = picker.findViewById(R.id.rv_listing);
        // The child count is awaited as well as the adapter count, so that a laid-out row exists
        // to tap.
        await("my grounds", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // Selecting the row picks ground 7, and btnClose then saves the selection and finishes the
        // picker.
        Screens.tap(list.getChildAt(0).findViewById(R.id.clMainContent));
        picker.findViewById(R.id.btnClose).performClick();
        await("the grounds saved", picker::isFinishing);
        // Any row will do, because the test expects the save to write a single link, from
        // competition 3 to ground 7.
        JsonObject row = backend.table("competition_grounds").first(g -> true);
        assertEquals(3, row.get("competition_id").getAsInt());
        assertEquals(7, row.get("ground_id").getAsInt());
    }

    @Test
    public void aGroundIsNotSavedWithoutItsLocation() {
        // Built with no intent, so no caller waits on its result.
        CreateGroundActivityNew form = Robolectric.buildActivity(CreateGroundActivityNew.class).setup().get();
        ((EditText) form.findViewById(R.id.etTitle)).setText("Bagh-e-Jinnah Ground");
        ((EditText) form.findViewById(R.id.etSubTitle)).setText("Bagh-e-Jinnah");
        // With no location picked, the save is refused. The error is set on tvTitle, the form
        // stays open and grounds still holds only the two seeded rows.
        form.findViewById(R.id.btnClose).performClick();
        assertEquals(form.getString(R.string.error_msg_location), ((TextView) form.findViewById(R.id.tvTitle)).getError().toString());
        assertEquals(false, form.isFinishing());
        assertEquals(2, backend.table("grounds").size());
    }

    @Test
    public void theGroundFilterTakesATenDigitMobile() {
        GroundFilterActivity form = Robolectric.buildActivity(GroundFilterActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edMobile)).setText("3001234567");
        // The ten-digit mobile typed above is accepted, so the filter finishes with RESULT_OK.
        Screens.tap(form.findViewById(R.id.btnYes));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
