package app.club.seasons;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;

/** The club's admin adds a season from the Season tab and renames one through its menu. */
@RunWith(AppTestRunner.class)
public class ClubSeasonsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Native graphics mode lets views draw real pixels, which the picture check on the row menu
     * compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAdminAddsASeasonAndRenamesAnother() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        // Signing in before the activity is built means the page starts with the owner's session.
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = backend.table("clubs").insert(Json.obj("name", "Lahore Gymkhana", "owner_id", owner.get("id"), "isConfirmed", 1));
        backend.table("seasons").insert(Json.obj("title", "Summer 2024", "shortTitle", "S24", "club_id", club.get("id"),
                "start_date", "2024-04-01", "end_date", "2024-08-31", "created_by", owner.get("id")));

        ClubListResponse picked = Json.GSON.fromJson(club, ClubListResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubsDetailsActivityNew.class)
                .putExtra("club", picked).putExtra("isAdmin", true).putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        ClubsDetailsActivityNew page = Robolectric.buildActivity(ClubsDetailsActivityNew.class, intent).setup().get();
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the tabs", () -> tabs.getTabCount() == 9);
        tabs.getTabAt(2).select(); // Season
        // The list must first hold only the seeded season, so a count of two later means the form
        // added exactly one.
        StandIn.await("the season", () -> ClubSeed.tabCount(page, ClubSeasonsFragment.class) == 1);

        page.findViewById(R.id.fabCreateMatch).performClick();
        // The dialog opened by the click is only shown once the main looper runs its posted work.
        ShadowLooper.idleMainLooper();
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_round_name)).setText("Winter 2024");
        ((EditText) form.findViewById(R.id.et_start_date)).setText("2024-11-01");
        ((EditText) form.findViewById(R.id.et_end_date)).setText("2025-02-28");
        ((SwitchCompat) form.findViewById(R.id.swCurrentSeason)).setChecked(true);
        form.findViewById(R.id.btn_save).performClick();
        StandIn.await("the new season", () -> backend.table("seasons").size() == 2 && ClubSeed.tabCount(page, ClubSeasonsFragment.class) == 2);
        // The seeded season is the first row, so index 1 reads the one the form created.
        JsonObject added = backend.table("seasons").all().get(1);
        assertEquals(club.get("id").getAsInt(), Json.integer(added, 0, "club_id"));
        // The checked current-season switch is stored as 1.
        assertEquals(1, Json.integer(added, 0, "isCurrent"));

        android.view.View menu = ClubSeed.row(ClubSeed.tabList(page, ClubSeasonsFragment.class), 1).itemView.findViewById(R.id.iv_menu);
        Pictures.assertShows(menu, R.drawable.ic_more_vert_black_24dp, "season-menu");
        menu.performClick();
        ClubSeed.popupMenu().performItemClick(null, 0, 0); // the only item a season shows: Update season
        ShadowLooper.idleMainLooper();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_round_name)).setText("Summer 2024 League");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit counts as done only once the backend row holds the new title, not when the
        // dialog closes.
        StandIn.await("the renamed season", () -> "Summer 2024 League".equals(Json.str(backend.table("seasons").get(1), "title")));
    }
}
