/*
 * Drives the rounds screen of a draw the way an organiser reaches it: open() seeds a competition
 * with one draw and two rounds, taps the draw's row on the draws listing, and builds
 * RoundsListingActivity from the intent that tap started. open() also keeps the seed and the
 * activity controller, so the tests that follow can add, drag, rename, delete or recreate on the
 * same screen. The list and title helpers lay the RecyclerView out before each read, and heldOrder
 * turns the backend's rounds table into titles sorted by roundNumber. Each test checks the visible
 * rows and the backend table.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import touch.ItemTouchAdapter;
import app.ui.CreateRoundSheet;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: manage the rounds of a draw. From the draw the organiser opens its rounds, adds one, drags the
 * new one to the top and saves the order, then deletes a round; the stand-in holds the rounds and
 * their order after each step.
 */
@RunWith(AppTestRunner.class)
public class ManageRoundsJobTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own backend with
     * empty tables. Rows inserted here are what the screens load.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Set by open(). It stays null until open() has run.
     */
    private CompetitionSeed seed;
    /**
     * Kept so the rotation test can recreate the very activity that open() built.
     */
    private ActivityController<RoundsListingActivity> controller;

    /** The rounds screen as the program reaches it: the competition's draws list, a tap on the draw's row. */
    private RoundsListingActivity open() {
        seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        int drawId = seed.draw.get("id").getAsInt();
        // The two rounds get roundNumber and sort_order 0 and 1. The list therefore opens as Round
        // 1, Round 2, and heldOrder returns them in that order until something is saved.
        backend.table("rounds").insert(Json.obj("draw_id", drawId, "title", "Round 1", "roundNumber", 0, "sort_order", 0));
        backend.table("rounds").insert(Json.obj("draw_id", drawId, "title", "Round 2", "roundNumber", 1, "sort_order", 1));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        // The model is built by Gson from JSON, so it carries exactly these fields. It is passed
        // under the "competeObjectDet" extra, the same key the other tests here use for a
        // competition.
        com.drareren.crickslab.Models.Competition c = new Gson().fromJson(Json.obj("id", seed.id(), "uid", seed.uuid(), "uuid", seed.uuid(),
                "title", "Spring Cup", "isAdmin", true), com.drareren.crickslab.Models.Competition.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsListingActivity.class)
                .putExtra("competeObjectDet", c);
        com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsListingActivity draws =
                Robolectric.buildActivity(com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsListingActivity.class, start).setup().get();
        RecyclerView drawList = draws.findViewById(R.id.rv_listing);
        // The draws load asynchronously from the backend, so the test polls. The seed makes a
        // single draw, so exactly one row is expected.
        StandIn.await("the draw listed", () -> drawList.getAdapter() != null && drawList.getAdapter().getItemCount() == 1);
        // Robolectric does no window layout pass, so the list is measured and laid out at
        // 1080x1920 by hand. Without this, no view holders are bound and
        // findViewHolderForAdapterPosition returns null.
        drawList.measure(0, 0);
        drawList.layout(0, 0, 1080, 1920);
        drawList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        // Under Robolectric the tap only records the started intent. The rounds screen is built
        // from that recorded intent, so it receives whatever extras the draws screen put in.
        Intent open = shadowOf(draws).getNextStartedActivity();
        assertEquals(RoundsListingActivity.class.getName(), open.getComponent().getClassName());
        controller = Robolectric.buildActivity(RoundsListingActivity.class, open).setup();
        RoundsListingActivity screen = controller.get();
        StandIn.await("the two rounds", () -> list(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    /**
     * The list is laid out again on every call, because rows added or moved since the last layout
     * have no view holder until then.
     */
    private static RecyclerView list(RoundsListingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Throws NullPointerException if the row has no bound view holder, for example when it is past
     * the laid-out area.
     */
    private static String title(RoundsListingActivity screen, int row) {
        return ((TextView) list(screen).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_fixture_title)).getText().toString();
    }

    /**
     * The rows are copied before sorting so the table's own list is not reordered. A row with no
     * roundNumber is sorted as 0, and the subtraction comparator is fine for small round numbers.
     */
    private List<String> heldOrder() {
        List<JsonObject> rounds = new ArrayList<>(backend.table("rounds").all());
        rounds.sort((a, b) -> Json.integer(a, 0, "roundNumber") - Json.integer(b, 0, "roundNumber"));
        List<String> titles = new ArrayList<>();
        for (JsonObject r : rounds) titles.add(Json.str(r, "title"));
        return titles;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addsReordersAndDeletesRounds() {
        RoundsListingActivity screen = open();
        Screens.closeGuides(screen);
        Screens.tap(screen.findViewById(R.id.btn_edit_round));
        // Lets the fragment transaction that shows the sheet commit. Without it the loop below
        // finds no CreateRoundSheet and the sheet stays null.
        ShadowLooper.idleMainLooper();
        CreateRoundSheet sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CreateRoundSheet) sheet = (CreateRoundSheet) f;
        ((EditText) sheet.getView().findViewById(R.id.et_round_name)).setText("Final");
        ((EditText) sheet.getView().findViewById(R.id.et_round_order)).setText("2");
        // Order "2" puts the new round after the seeded rounds 0 and 1. It lands in the third row,
        // index 2, as the next lines check.
        sheet.getView().findViewById(R.id.btn_save).performClick();
        StandIn.await("the new round listed", () -> list(screen).getAdapter().getItemCount() == 3);
        assertEquals("Final", title(screen, 2));
        assertEquals(3, backend.table("rounds").size());

        // dragging by the handle: the touch helper moves the row one place at a time
        ItemTouchAdapter rows = (ItemTouchAdapter) list(screen).getAdapter();
        // Two single-step moves stand in for one drag. Moving 2 to 1 gives Round 1, Final, Round
        // 2, and moving 1 to 0 gives Final, Round 1, Round 2. Only the adapter changes here; the
        // backend only changes on the update-order tap.
        rows.onItemMove(2, 1);
        rows.onItemMove(1, 0);
        Screens.tap(screen.findViewById(R.id.btn_update_order));
        // heldOrder sorts by roundNumber, so this passes only once the saved order has been
        // written back as round numbers.
        StandIn.await("the order saved", () -> List.of("Final", "Round 1", "Round 2").equals(heldOrder()));

        // After the reorder, row 2 holds Round 2. This icon opens that row's menu.
        Screens.tap(list(screen).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_add));
        CompetitionSeed.pickFromMenu("Delete round");
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btnNo).performClick(); // "Yes" sits on the negative slot
        // The backend row and the list row go away separately, so the test waits for each in turn.
        StandIn.await("the round deleted", () -> backend.table("rounds").size() == 2);
        StandIn.await("the row gone", () -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals(List.of("Final", "Round 1"), heldOrder());
    }

    /**
     * Idles the main looper first so a just-requested sheet is attached. It fails with an
     * AssertionError rather than returning null.
     */
    private static CreateRoundSheet sheet(RoundsListingActivity screen) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CreateRoundSheet) return (CreateRoundSheet) f;
        throw new AssertionError("no round sheet");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void renamesARoundFromItsMenu() {
        RoundsListingActivity screen = open();
        Screens.closeGuides(screen);
        // Row 1 holds the seeded Round 2, whose title the edit sheet must show pre-filled.
        Screens.tap(list(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add));
        CompetitionSeed.pickFromMenu("Update round");
        CreateRoundSheet edit = sheet(screen);
        EditText name = edit.getView().findViewById(R.id.et_round_name);
        assertEquals("Round 2", name.getText().toString());
        name.setText("Semi-finals");
        edit.getView().findViewById(R.id.btn_save).performClick();
        StandIn.await("the round renamed", () -> backend.table("rounds").first(r -> "Semi-finals".equals(Json.str(r, "title"))) != null);
        StandIn.await("the row renamed", () -> "Semi-finals".equals(title(screen, 1)));
        // The table still has two rows, so saving the edit updated the round rather than adding a
        // new one.
        assertEquals(2, backend.table("rounds").size());
    }

    @Test
    public void aRoundNeedsANameAndAnOrder() {
        RoundsListingActivity screen = open();
        screen.findViewById(R.id.btn_edit_round).performClick();
        CreateRoundSheet create = sheet(screen);
        // With both fields empty, only the name error is checked. The order error is checked after
        // a name is filled in, and nothing reaches the backend either time.
        create.getView().findViewById(R.id.btn_save).performClick();
        assertEquals(screen.getString(R.string.enter_round_name),
                String.valueOf(((EditText) create.getView().findViewById(R.id.et_round_name)).getError()));
        ((EditText) create.getView().findViewById(R.id.et_round_name)).setText("Final");
        create.getView().findViewById(R.id.btn_save).performClick();
        assertEquals(screen.getString(R.string.enter_round_sequence),
                String.valueOf(((EditText) create.getView().findViewById(R.id.et_round_order)).getError()));
        assertEquals(2, backend.table("rounds").size());
    }

    /** The round order takes digits only: a letter typed there is not taken, so saving asks for the order. */
    @Test
    public void theRoundOrderTakesDigitsOnly() {
        RoundsListingActivity screen = open();
        screen.findViewById(R.id.btn_edit_round).performClick();
        CreateRoundSheet create = sheet(screen);
        ((EditText) create.getView().findViewById(R.id.et_round_name)).setText("Final");
        EditText order = create.getView().findViewById(R.id.et_round_order);
        order.requestFocus();
        // Typing through dispatchKeyEvent runs the field's own key handling, which setText would
        // skip. So this checks what the field accepts from the keyboard.
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_X));
        create.getView().findViewById(R.id.btn_save).performClick();
        assertEquals(screen.getString(R.string.enter_round_sequence), String.valueOf(order.getError()));
        assertEquals(2, backend.table("rounds").size());
    }

    /** A turn of the phone with the new round sheet open closes the sheet, and the rounds are listed again. */
    @Test
    public void aTurnOfThePhoneWithTheRoundSheetOpenClosesIt() {
        RoundsListingActivity screen = open();
        screen.findViewById(R.id.btn_edit_round).performClick();
        sheet(screen);
        // recreate destroys the activity and creates a new one, as a rotation would. The old
        // screen reference is stale afterwards, so the new one is read from the controller.
        controller.recreate();
        RoundsListingActivity turned = controller.get();
        ShadowLooper.idleMainLooper();
        // No CreateRoundSheet survives the restore.
        assertEquals(0, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CreateRoundSheet).count());
        StandIn.await("the two rounds again", () -> list(turned).getAdapter().getItemCount() == 2);
    }
}
