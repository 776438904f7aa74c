package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's Clubs item lists the platform's clubs; a search narrows them; the legacy list's filter screen. */
@RunWith(AppTestRunner.class)
public class BrowseClubsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theMenuOpensThePublicClubListAndASearchNarrowsIt() {
        backend.table("clubs").insert(Json.obj("name", "Lahore Gymkhana", "location", "Lahore", "isConfirmed", 1));
        backend.table("clubs").insert(Json.obj("name", "Karachi Gymkhana", "location", "Karachi", "isConfirmed", 1));

        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        StandIn.await("the side menu", () -> menu.getChildCount() > 4);
        menu.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ClubsListActivityNew.class.getName(), opened.getComponent().getClassName());

        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class, opened).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("both clubs", () -> rows.getAdapter().getItemCount() == 2);

        ((TextView) list.findViewById(R.id.et_search)).setText("lahore");
        list.findViewById(R.id.tvSearch).performClick();
        StandIn.await("the searched club", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theLegacyListFiltersClubsByName() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me); // the legacy list holds the clubs one manages
        ClubSeed.club(backend, "Lahore Gymkhana", me);
        ClubSeed.club(backend, "Karachi Gymkhana", me).addProperty("location", "Karachi");
        ClubsListActivity list = Robolectric.buildActivity(ClubsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubsListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvClubList);
        StandIn.await("both clubs", () -> rows.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.ivFilter).performClick();
        Intent filter = ClubSeed.started(list, ClubFilterActivity.class);
        ActivityController<ClubFilterActivity> form = Robolectric.buildActivity(ClubFilterActivity.class, filter).setup();
        form.get().findViewById(R.id.btnYes).performClick(); // nothing chosen: the filter stays open
        assertEquals(false, form.get().isFinishing());
        ((EditText) form.get().findViewById(R.id.edName)).setText("lahore");
        form.get().findViewById(R.id.btnYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
        shadowOf(list).receiveResult(filter, Activity.RESULT_OK, shadowOf(form.get()).getResultIntent());
        StandIn.await("the Lahore club", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Lahore Gymkhana", ((TextView) ClubSeed.row(rows, 0).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
