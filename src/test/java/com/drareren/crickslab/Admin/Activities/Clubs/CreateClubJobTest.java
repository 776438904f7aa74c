/*
 * Tests drive the club form and the club list under Robolectric against the StandIn backend, then
 * check the rows that land in its tables. Each test creates and signs in a user before any screen
 * is built, so the screens act for that user. The open and pickLocation helpers start the form and
 * answer its location picker with a fixed place. Results are waited for with StandIn.await rather
 * than asserted at once. The deletion test also checks that paging still works after the list
 * shrinks.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Ground.SelectLocationActivityCommon;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user creates a club (location from the picker) and becomes its manager. */
@RunWith(AppTestRunner.class)
public class CreateClubJobTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own StandIn
     * instance and sees only the rows it seeds.
     */
    @Rule
    public StandIn backend = new StandIn();

    private CreateClubActivity open() {
        // The form gets an assocId extra of 0, and setup() runs it through create, start and
        // resume so its views exist.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CreateClubActivity.class).putExtra("assocId", 0);
        return Robolectric.buildActivity(CreateClubActivity.class, create).setup().get();
    }

    private static void pickLocation(CreateClubActivity form) {
        form.findViewById(R.id.etLocation).performClick();
        // ClubSeed.started idles the main looper, then skips any other started intents until one
        // targets the location picker; the assert fails if the click started none.
        Intent picker = ClubSeed.started(form, SelectLocationActivityCommon.class);
        assertNotNull(picker);
        LocationPOJO place = new LocationPOJO();
        place.setFullText("Mall Road, Lahore");
        place.setCity("Lahore");
        place.setLat("31.55");
        place.setLon("74.34");
        place.setPostal_code("54000");
        // The result is matched against the picker's own intent, so the form receives it as the
        // answer to its request, carrying a LocationPOJO under "location" as the picker would
        // return it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("location", place));
    }

    @Test
    public void theNewClubIsStoredAndItsCreatorBecomesManager() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        // Signing in happens before open(), so the form is created with this user's session
        // already in place.
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        CreateClubActivity form = open();
        ((EditText) form.findViewById(R.id.etTitle)).setText("Lahore Gymkhana");
        pickLocation(form);
        form.findViewById(R.id.btnCreateClub).performClick();

        // The click sends the club in the background, so the test polls until exactly one club row
        // exists.
        StandIn.await("the club", () -> backend.table("clubs").size() == 1);
        JsonObject club = backend.table("clubs").all().get(0);
        assertEquals("Lahore Gymkhana", Json.str(club, "name"));
        // Location and post code are never typed here; they come from the picker's LocationPOJO,
        // its full text and postal code.
        assertEquals("Mall Road, Lahore", Json.str(club, "location"));
        assertEquals("54000", Json.str(club, "postCode"));
        assertEquals("Club", Json.str(club, "type"));

        StandIn.await("the manager question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick(); // add yourself
        // The manager is not stored on the club: the test follows club_officials.official_id into
        // officials, with 0 as the default when a field is absent.
        StandIn.await("the manager", () -> backend.table("club_officials").size() == 1);
        JsonObject manager = backend.table("officials").get(Json.integer(backend.table("club_officials").all().get(0), 0, "official_id"));
        // The official created must point back at the signed-in user.
        assertEquals(me.get("id").getAsInt(), Json.integer(manager, 0, "user_id"));
        StandIn.await("the form closes", form::isFinishing);
    }

    /** The club list's "Update Club" opens the form filled from the club, its type picked; the change is stored. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theManagerUpdatesHisClub() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        // The test treats the object insert returns as the stored row. Setting type and postCode
        // here changes the club the list loads, and the await below reads the update from this
        // same object.
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", me);
        club.addProperty("type", "School");
        club.addProperty("postCode", "54000");
        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("his club", () -> rows.getAdapter().getItemCount() == 1);
        // ClubSeed.row lays the list out at 1080x1920 first, so row 0 has a view holder and its
        // menu button can be tapped.
        Screens.tap(ClubSeed.row(rows, 0).itemView.findViewById(R.id.tv_menu_option));
        // choose finds the popup item by its title and throws AssertionError if no item matches.
        ClubSeed.choose(list.getString(R.string.update_club));
        Intent edit = ClubSeed.started(list, CreateClubActivity.class);
        CreateClubActivity form = Robolectric.buildActivity(CreateClubActivity.class, edit).setup().get();
        EditText name = form.findViewById(R.id.etTitle);
        // The edit form must arrive filled from the club, not blank.
        assertEquals("Lahore Gymkhana", name.getText().toString());
        name.setText("Lahore Gymkhana School");
        form.findViewById(R.id.btnCreateClub).performClick();
        StandIn.await("the new name", () -> "Lahore Gymkhana School".equals(Json.str(club, "name")));
        // Only the name was changed, so "School" surviving shows the form kept the club's stored
        // type instead of a default.
        assertEquals("School", Json.str(club, "type"));
        StandIn.await("the form closes", form::isFinishing);
    }

    /** After "Delete club" on his list, scrolling on still brings the next page of his clubs. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theManagerDeletesAClubAndScrollsToTheNextPage() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        // Seventeen clubs is more than one page, since the first page shows 15.
        for (int i = 1; i <= 17; i++) ClubSeed.club(backend, "Club " + i, me);
        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("his first page", () -> rows.getAdapter().getItemCount() == 15);
        Screens.tap(ClubSeed.row(rows, 0).itemView.findViewById(R.id.tv_menu_option));
        ClubSeed.choose(list.getString(R.string.delete_club));
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes));
        // After one club from the first page is deleted, the table holds 16 and the list 14; both
        // counts must hold before scrolling.
        StandIn.await("the club deleted", () -> backend.table("clubs").size() == 16 && rows.getAdapter().getItemCount() == 14);

        // Dragging to the end must still ask for the next page; the count is awaited to climb from
        // 14 back to 15.
        Screens.dragToEnd(rows);
        Screens.awaitTimed("the next page", () -> rows.getAdapter().getItemCount() == 15);
    }

    @Test
    public void aClubWithoutLocationIsNotSent() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        // A title, address and zip are given, but the location picker is never answered.
        CreateClubActivity form = open();
        ((EditText) form.findViewById(R.id.etTitle)).setText("Lahore Gymkhana");
        ((EditText) form.findViewById(R.id.etAddress)).setText("Mall Road");
        ((EditText) form.findViewById(R.id.etZip)).setText("54000");
        form.findViewById(R.id.btnCreateClub).performClick();
        // Idling lets any work the click posted run before the test checks that nothing was stored
        // and the form stayed open.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, backend.table("clubs").size());
        assertTrue(!form.isFinishing());
    }
}
