/*
 * Robolectric tests for the two officials lists. The first test reaches the public list from the
 * home screen's side menu without signing in, and checks that a search narrows it. The second test
 * signs in an admin, opens their own list, and filters it through OfficialFilterActivity. The
 * filter's result is fed back by hand. Officials are seeded through ClubSeed.official with an
 * owner row from the backend.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.PublicOfficialsListActivity;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The officials directory: the public list from the side menu, an admin's list with its filter. */
@RunWith(AppTestRunner.class)
public class OfficialsDirectoryJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theMenuListsThePlatformsOfficialsAndASearchNarrowsThem() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        ClubSeed.official(backend, "Aleem Dar", 1, owner);
        ClubSeed.official(backend, "Ahsan Raza", 2, owner);
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        // The menu is built after setup. The test waits until position 6 exists, because that
        // entry is expected to open the public officials list.
        StandIn.await("the side menu", () -> menu.getChildCount() > 6);
        menu.getChildAt(6).performClick();
        Intent opened = ClubSeed.started(home, PublicOfficialsListActivity.class);
        assertNotNull(opened);

        PublicOfficialsListActivity list = Robolectric.buildActivity(PublicOfficialsListActivity.class, opened).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvOfficialsList);
        StandIn.await("both officials", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        ((EditText) list.findViewById(R.id.et_search)).setText("aleem");
        list.findViewById(R.id.tvSearch).performClick();
        StandIn.await("the searched official", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theAdminFiltersTheirOfficials() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        ClubSeed.official(backend, "Aleem Dar", 1, owner);
        ClubSeed.official(backend, "Ahsan Raza", 2, owner);
        // A third official owned by another user must not appear in the signed-in admin's list,
        // which is why two rows are expected.
        ClubSeed.official(backend, "Someone Else", 1, backend.user("Other", "Admin", "o@example.com", "3009998887", "Secret#123"));

        OfficialsListActivity list = Robolectric.buildActivity(OfficialsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficialsListActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvOfficialsList);
        StandIn.await("my two officials", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.ivFilter).performClick();
        Intent filter = ClubSeed.started(list, OfficialFilterActivity.class);
        assertNotNull(filter);
        // The controller is kept so the same filter activity is read for both its result code and
        // its result intent.
        ActivityController<OfficialFilterActivity> form = Robolectric.buildActivity(OfficialFilterActivity.class, filter).setup();
        ((EditText) form.get().findViewById(R.id.edName)).setText("Aleem");
        form.get().findViewById(R.id.btnYes).performClick();
        // Applying the filter must end with RESULT_OK, and that result is then handed to the list
        // as the system would.
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
        shadowOf(list).receiveResult(filter, Activity.RESULT_OK, shadowOf(form.get()).getResultIntent());
        StandIn.await("the filtered official", () -> rows.getAdapter().getItemCount() == 1);
        // Of the signed-in admin's two officials, only the one whose name contains "Aleem"
        // remains.
        assertEquals("Aleem Dar", ((TextView) ClubSeed.row(rows, 0).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
