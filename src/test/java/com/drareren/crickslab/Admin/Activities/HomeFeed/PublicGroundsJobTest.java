/*
 * Tests the public ground listing opened from the side menu. Three grounds with no owner are
 * inserted and the listing must show all of them. A search for "gaddafi" run by the tvSearch tap
 * narrows the list to one row. Clearing the search box brings back all three rows without another
 * tap.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Anyone browses the grounds of the platform from the side menu, and finds one by name. */
@RunWith(AppTestRunner.class)
public class PublicGroundsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void listsEveryGroundAndSearchesByName() {
        // No owner_id is set, unlike the picker tests, because this listing is expected to show
        // grounds whatever their owner.
        backend.table("grounds").insert(Json.obj("title", "Gaddafi Stadium", "location", "Lahore", "subTitle", "Ferozpur Road, Lahore"));
        backend.table("grounds").insert(Json.obj("title", "National Stadium", "location", "Karachi", "subTitle", "Stadium Road, Karachi"));
        backend.table("grounds").insert(Json.obj("title", "Pindi Cricket Stadium", "location", "Rawalpindi", "subTitle", "Rawalpindi"));
        // The "homefeedplayer" extra is set to false, as the side menu passes it.
        Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), PublicGroundListingActivity.class).putExtra("homefeedplayer", false);
        PublicGroundListingActivity screen = Robolectric.buildActivity(PublicGroundListingActivity.class, fromMenu).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        Screens.await("every ground", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Screens.row finds the row showing that title, proving that the rows are bound and not
        // only counted.
        assertNotNull(Screens.row(list, "National Stadium"));

        ((EditText) screen.findViewById(R.id.et_search)).setText("gaddafi");
        screen.findViewById(R.id.tvSearch).performClick();
        Screens.await("the ground found", () -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.row(list, "Gaddafi Stadium"));
        // Screens.find gives null when no view shows the text, so the other grounds are gone from
        // the list.
        assertNull(Screens.find(list, "National Stadium"));

        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // Only the text is cleared, with no tap, so the listing must reload on its own when the
        // box empties.
        Screens.await("every ground again once the search is cleared", () -> list.getAdapter().getItemCount() == 3);
    }
}
