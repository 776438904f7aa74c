/*
 * Robolectric tests for creating and editing officials. Before each test, signedIn clears the
 * app-wide official listener and signs in a seeded user. openList builds the officials list, and
 * form builds the create form from the intent the list started, then waits for the official types
 * to fill its spinner. returnTo waits for the form to finish and passes its result back to the
 * list, which Robolectric does not do by itself. So openList must run before form or returnTo,
 * since they use the list and rows fields.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An admin creates an official from their officials list (a known contact offers the existing one), and edits one from his row. */
@RunWith(AppTestRunner.class)
public class CreateOfficialJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The signed-in user's stored row. Its id is compared with the owner_id of new officials.
     */
    private JsonObject me;
    /**
     * The list and its rows are only set by openList. The detail-page test never calls it, so
     * there they stay null.
     */
    private OfficialsListActivity list;
    private RecyclerView rows;

    @Before
    public void signedIn() {
        AppController.setOfficialCreatedListener(null); // no other screen waits for a new official
        me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
    }

    private void openList() {
        list = Robolectric.buildActivity(OfficialsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficialsListActivity.class).putExtra("type", 1)).setup().get();
        rows = list.findViewById(R.id.rvOfficialsList);
    }

    private CreateOfficialsActivity form(Intent opened) {
        // If the screen never started the form, this fails here instead of inside Robolectric's
        // builder.
        assertNotNull(opened);
        CreateOfficialsActivity form = Robolectric.buildActivity(CreateOfficialsActivity.class, opened).setup().get();
        Spinner types = form.findViewById(R.id.spCategory);
        // The types are loaded after setup, so the test waits until the spinner holds more than
        // one entry before any selection.
        StandIn.await("the official types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
        return form;
    }

    private void returnTo(Intent opened, CreateOfficialsActivity form) {
        StandIn.await("the form closes", form::isFinishing);
        // The form's result code and intent reach the list as if the system had delivered them, so
        // the list can reload.
        shadowOf(list).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void theAdminCreatesAnOfficialAndSeesHimInTheList() {
        openList();
        StandIn.await("an empty list", () -> rows.getAdapter() != null);
        list.findViewById(R.id.fabCreateOfficial).performClick();
        Intent opened = ClubSeed.started(list, CreateOfficialsActivity.class);
        CreateOfficialsActivity form = form(opened);

        // Three submits with incomplete input check the order of validation: the name first, then
        // the mobile, then the email format. "aleem@example" has no dot after the at sign and is
        // rejected.
        form.findViewById(R.id.btnCreateOfficial).performClick(); // nothing typed: the name is asked for
        assertNotNull(((EditText) form.findViewById(R.id.etName)).getError());
        ((EditText) form.findViewById(R.id.etName)).setText("Aleem Dar");
        form.findViewById(R.id.btnCreateOfficial).performClick(); // then the mobile
        assertNotNull(((TextInputLayout) form.findViewById(R.id.mobileWrapper)).getError());
        ((EditText) form.findViewById(R.id.etMobile)).setText("3007654321");
        ((EditText) form.findViewById(R.id.etEmail)).setText("aleem@example");
        form.findViewById(R.id.btnCreateOfficial).performClick(); // then a valid email
        assertNotNull(((EditText) form.findViewById(R.id.etEmail)).getError());
        // Three rejected submits must store nothing.
        assertEquals(0, backend.table("officials").size());

        ((EditText) form.findViewById(R.id.etEmail)).setText("aleem@example.com");
        Spinner types = form.findViewById(R.id.spCategory);
        types.setSelection(1);
        // Spinner position 1 is expected to match the stored type row at index 1, so its id is
        // what the new official must carry.
        int typeId = Json.integer(backend.table("official_types").all().get(1), 0, "id");
        form.findViewById(R.id.btnCreateOfficial).performClick();
        StandIn.await("the official stored", () -> backend.table("officials").size() == 1);
        JsonObject official = backend.table("officials").all().get(0);
        assertEquals("Aleem Dar", Json.str(official, "name"));
        assertEquals("3007654321", Json.str(official, "phoneNumber"));
        assertEquals("aleem@example.com", Json.str(official, "email"));
        assertEquals(typeId, Json.integer(official, 0, "type_id"));
        // The new official belongs to the signed-in user.
        assertEquals(me.get("id").getAsInt(), Json.integer(official, 0, "owner_id"));

        returnTo(opened, form);
        StandIn.await("the new official in my list", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Aleem Dar", ((TextView) ClubSeed.row(rows, 0).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theAdminRenamesAnOfficialFromHisRow() {
        JsonObject aleem = ClubSeed.official(backend, "Aleem Dar", 1, me);
        openList();
        StandIn.await("my official", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The row's checkbox opens a choice list. ClubSeed.choose then picks the entry with the
        // app's "edit" string.
        ClubSeed.row(rows, 0).itemView.findViewById(R.id.chkIsSelect).performClick();
        ClubSeed.choose(RuntimeEnvironment.getApplication().getString(R.string.edit));
        Intent opened = ClubSeed.started(list, CreateOfficialsActivity.class);
        CreateOfficialsActivity form = form(opened);
        EditText name = form.findViewById(R.id.etName);
        // The form fills in the official's details after it opens, so the test waits for the name
        // before reading the email.
        StandIn.await("his details", () -> "Aleem Dar".contentEquals(name.getText()));
        assertEquals("aleem.dar@example.com", ((EditText) form.findViewById(R.id.etEmail)).getText().toString());

        name.setText("Aleem Dar Sr");
        ((EditText) form.findViewById(R.id.etMobile)).setText("3007654321");
        form.findViewById(R.id.btnCreateOfficial).performClick();
        StandIn.await("the new name stored", () -> "Aleem Dar Sr".equals(Json.str(backend.table("officials").get(aleem.get("id").getAsInt()), "name")));
        // Still one row means saving updated the existing official and did not add a second one.
        assertEquals(1, backend.table("officials").size());
        assertNull(name.getError());

        returnTo(opened, form);
        StandIn.await("the renamed row", () -> rows.getAdapter().getItemCount() == 1
                && "Aleem Dar Sr".contentEquals(((TextView) ClubSeed.row(rows, 0).itemView.findViewById(R.id.tvTitle)).getText()));
    }

    /** The official's detail page, its edit button, then the plain edit form: a new name saved reaches the server and closes the form. */
    @Test
    public void theAdminRenamesAnOfficialFromHisDetailPage() {
        // The detail page is opened directly, without the list. It receives a Serializable
        // OfficialData built by Gson from JSON shaped like an official record, passed under
        // officialKey.
        JsonObject aleem = ClubSeed.official(backend, "Aleem Dar", 1, me);
        OfficilasResponse.OfficialData shown = new com.google.gson.Gson().fromJson(Json.obj("id", aleem.get("id"), "name", "Aleem Dar",
                "email", "aleem.dar@example.com", "phoneNumber", "3007654321", "countryCode", "+92", "type", Json.obj("id", 1)), OfficilasResponse.OfficialData.class);
        OfficialDetailActivity page = Robolectric.buildActivity(OfficialDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OfficialDetailActivity.class).putExtra(AppConstants.officialKey, shown)).setup().get();
        // The toolbar's right button is expected to start EditOfficialDetails, which is then built
        // from the recorded intent.
        page.findViewById(R.id.btn_toolbar_right).performClick();
        EditOfficialDetails form = Robolectric.buildActivity(EditOfficialDetails.class, ClubSeed.started(page, EditOfficialDetails.class)).setup().get();
        ((EditText) form.findViewById(R.id.etName)).setText("Aleem Dar Sr");
        form.findViewById(R.id.btnCreateOfficial).performClick();

        StandIn.await("the new name stored", () -> "Aleem Dar Sr".equals(Json.str(backend.table("officials").get(aleem.get("id").getAsInt()), "name")));
        StandIn.await("the form closes", form::isFinishing);
    }

    @Test
    public void aKnownContactOffersTheExistingOfficialInsteadOfASecond() {
        JsonObject aleem = ClubSeed.official(backend, "Aleem Dar", 1, me);
        openList();
        StandIn.await("my official", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.fabCreateOfficial).performClick();
        Intent opened = ClubSeed.started(list, CreateOfficialsActivity.class);
        CreateOfficialsActivity form = form(opened);
        ((EditText) form.findViewById(R.id.etName)).setText("A. Dar");
        ((EditText) form.findViewById(R.id.etMobile)).setText("3007654321");
        ((EditText) form.findViewById(R.id.etEmail)).setText("aleem.dar@example.com");
        form.findViewById(R.id.btnCreateOfficial).performClick();

        // The offer dialog appears after a server reply, so the test waits for a dialog that
        // contains the name view.
        StandIn.await("the existing official offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvScore) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Aleem Dar", ((TextView) offer.findViewById(R.id.tvScore)).getText().toString());
        // Accepting the offer closes the form without adding an official. The result intent
        // carries the existing record.
        offer.findViewById(R.id.btnStartInning).performClick();
        StandIn.await("the form closes", form::isFinishing);
        assertEquals(1, backend.table("officials").size());
        OfficilasResponse.OfficialData taken = (OfficilasResponse.OfficialData)
                shadowOf(form).getResultIntent().getSerializableExtra(AppConstants.officialKey);
        // The returned official must be the seeded one, compared by id.
        assertEquals(aleem.get("id").getAsInt(), taken.getId());
    }
}
