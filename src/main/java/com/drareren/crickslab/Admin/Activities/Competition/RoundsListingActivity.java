/*
 * Lists the rounds of one draw in a competition, and lets the user create, edit, delete, reorder
 * and open them. fetchRounds sets this activity as CompetitionApi's view before it requests the
 * draw's rounds, and onRoundsLoaded hands the result to showRounds. The rounds list is passed to
 * CompetitionListAdapter when the adapter is built, and after each add, change, delete or reorder
 * it is updated by hand alongside the adapter. Row actions come back through onDialogConfirmed.
 * Deleting and saving the order each set their own anonymous DrawCallback as the API's view, and
 * onResume re-fetches and sets this activity back.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.CompetitionApi;
import app.ui.CreateRoundSheet;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.utils.SwipeDragCallback;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureRoundsListingActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.ManageRoundTeams.CompetitionsTeamsActivityMultiSelection;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.UpdateRoundOrderPOGO;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import touch.DragStarter;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class RoundsListingActivity extends AppCompatActivity implements DrawCallback,
        DialogConfirmListener, DragStarter {


    TextView totalRunsText;
    TextView emptyText;
    TextView endText;
    ImageView backButton;
    TextView titleText;
    TextView hundredsText;
    TextView statusText;
    TextView fiftiesText;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private CompetitionListAdapter roundsAdapter;
    private boolean loaded;
    private FloatingActionButton editRoundButton;
    /**
     * Both listener and callback are set to this activity in initViews, and are passed to the
     * adapter and the round sheets.
     */
    private DialogConfirmListener listener;
    private DragStarter callback;
    private Competition competition;
    private Draws draws;
    private RoundsParentModel roundsParent;
    LinearLayout toolBar;
    TextView updateOrderButton;
    private LinearLayout closeLayout;
    RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    private ArrayList items = new ArrayList<>();
    /**
     * The activity's own copy of the round order. updateRoundOrder sends it to the server, and the
     * fixtures screen receives it as "roundsList".
     */
    private ArrayList<Rounds> rounds = new ArrayList<>();

    /**
     * Must run after roundsAdapter exists, because SwipeDragCallback wraps it. It must also run
     * before any row calls onStartDrag, which uses itemTouchHelper.
     */
    private void setupDragDrop() {
        SwipeDragCallback callback =
                new SwipeDragCallback(roundsAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void onUpdateOrderClick(View view) {
        updateRoundOrder();
    }

    /**
     * On a non-empty result, both rounds and the adapter are refilled from the server data. On an
     * empty result, only the empty text is shown, and the earlier list and recycler visibility
     * stay as they were. In both cases the shared progress dialog is dismissed.
     */
    public void showRounds(RoundsParentModel parent) {
        loaded = true;
        if (parent.getData().size() > 0) {
            rounds.clear();
            roundsParent = parent;
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rounds.addAll(parent.getData());
            roundsAdapter.replaceItems(parent.getData());
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        progressDialog.dismiss();
    }

    private void openManageTeams(Rounds round) {
        Intent intent = new Intent(this, CompetitionsTeamsActivityMultiSelection.class);
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("roundId", round.getId());
        intent.putExtra("drawid", draws.getId());
        // onActivityResult acts only on request code 30. The list is refreshed after this screen
        // returns because onResume calls fetchRounds.
        startActivityForResult(intent, 564);
    }

    private void fetchRounds() {
        // When offline, only a message is logged, so no progress dialog is left showing.
        if (NetworkUtils.isConnected(this)) {
            CompetitionApi.getInstance().setView(this);
            CompetitionApi.getInstance().getDrawRounds(competition.getId(),draws.getId());
            progressDialog.show();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void updateRoundOrder() {
        // This callback replaces this activity as the API's view until onResume or fetchRounds
        // sets it back. Only onItemSaved and onError act; the other methods are empty.
        CompetitionApi.getInstance().setView(new DrawCallback() {
            @Override
            public void onDropDownsLoaded(DrawDropDownsValue dd) {

            }

            @Override
            public void onItemSaved(Object item) {
                // A Logout reply means the order was saved, so the update-order bar that the
                // proceed branch revealed is hidden again.
                if (item instanceof Logout) {
                    Logout parent = (Logout) item;
                    closeLayout.setVisibility(View.GONE);
                    AppUtils.logMessage(RoundsListingActivity.this, parent.getMessage());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                AppUtils.logMessage(RoundsListingActivity.this, error);
                progressDialog.dismiss();
            }

            @Override
            public void onCompetitionsLoaded(CompetitionParent parent) {

            }

            @Override
            public void onCompetitionLoaded(Competition competition) {

            }

            @Override
            public void onDrawLoaded(Draws draw) {

            }

            @Override
            public void onDrawsLoaded(ArrayList<Draws> draws) {

            }

            @Override
            public void onRoundsLoaded(RoundsParentModel parent) {

            }
        });
        progressDialog.show();
        // Sends the whole rounds list, whose round numbers the proceed branch has already set to
        // their new 0-based positions.
        CompetitionApi.getInstance().updateRoundOrder2(competition.getId(), draws.getId(),
                new UpdateRoundOrderPOGO(draws.getId(), rounds));
    }

    private void deleteRound(Rounds data, int position) {
        // A local dialog that shadows the field, so dismissing it here leaves the shared one
        // untouched.
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (NetworkUtils.isConnected(getApplicationContext())) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dd) {

                }

                @Override
                public void onItemSaved(Object item) {
                    progressDialog.dismiss();
                    Logout response = (Logout) item;
                    // The row is removed only when the reply carries a message. A null reply or a
                    // null message shows the generic toast and leaves both lists unchanged.
                    if (response != null && response.getMessage() != null) {
                        AppUtils.showLongToast(RoundsListingActivity.this, response.getMessage());
                        if(roundsAdapter!=null){
                            // position is the index that the adapter reported in
                            // onDialogConfirmed. Removing the same index from the adapter and from
                            // rounds keeps the two in step. For example, deleting index 1 of three
                            // rounds leaves two rounds in both.
                            roundsAdapter.removeItemAt(position);
                            rounds.remove(position);
                            // Deleting the last round hides the list and shows the empty text.
                            if (roundsAdapter.getItemCount() < 1) {
                                recyclerView.setVisibility(View.INVISIBLE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        AppUtils.showLongToast(RoundsListingActivity.this, "Sorry! Something went wrong.");
                    }
                }

                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(RoundsListingActivity.this, error);
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent parent) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel parent) {

                }
            });
            progressDialog.show();
            CompetitionApi.getInstance().deleteRound2(competition.getId(), draws.getId(), data.getId());
        } else {
            AppUtils.logMessage(RoundsListingActivity.this, AppConstants.noInternetMessage);
        }

    }

    private void initViews() {

        toolBar = findViewById(R.id.toolBar);
        // The toolbar text fields are used as named: totalRunsText shows the draw type,
        // hundredsText the season, statusText the status, and fiftiesText the team count.
        titleText = toolBar.findViewById(R.id.tv_title_screen);
        backButton = toolBar.findViewById(R.id.iv_back);
        endText = toolBar.findViewById(R.id.tv_end);
        hundredsText=toolBar.findViewById(R.id.tv_100s);
        totalRunsText=toolBar.findViewById(R.id.tv_total_runs);
        statusText=toolBar.findViewById(R.id.tv_draw_status);
        fiftiesText=toolBar.findViewById(R.id.tv_50s);
        recyclerView = findViewById(R.id.rv_listing);
        emptyText = findViewById(R.id.tv_empty);
        editRoundButton = findViewById(R.id.btn_edit_round);
        updateOrderButton = findViewById(R.id.btn_update_order);
        closeLayout = findViewById(R.id.btnClose);
        callback = this;
        listener = this;
        endText.setVisibility(View.INVISIBLE);
        // Replaced by the draw's name below whenever the intent is present.
        titleText.setText("Draws");
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The adapter reports row actions to this activity through listener, and starts drags
        // through callback (the DragStarter).
        roundsAdapter = new CompetitionListAdapter(this, rounds, "drawRounds",this,callback, listener);
        recyclerView.setAdapter(roundsAdapter);
        // competition and draws come only from these extras, and every API call and round sheet
        // below reads their ids.
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("compete");
            draws=(Draws)getIntent().getSerializableExtra("draw");
            titleText.setText(draws.getName());
            // Hyphens become spaces before title-casing, so "round-robin" turns into "round robin"
            // and is then passed to toTitleCase.
            totalRunsText.setText(AppUtils.toTitleCase(draws.getDraw_type().replace("-"," ")));
            totalRunsText.setSelected(true);
            hundredsText.setText(draws.getSeason());
            statusText.setText("("+draws.getStatus()+")");
            fiftiesText.setText(String.valueOf(draws.getTeamCount()));
        }
        backButton.setOnClickListener(this::onBackClick);
        editRoundButton.setOnClickListener(this::onEditRoundClick);
        updateOrderButton.setOnClickListener(this::onUpdateOrderClick);
        setupDragDrop();

    }

    private void onDeleteConfirmed(Rounds data, int position, DialogInterface dialog, int which) {
        deleteRound(data, position);
        // The dialog closes as soon as the request starts; the result arrives later through
        // deleteRound's callback.
        dialog.dismiss();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onEditRoundClick(View view) {
        // A null round together with no "itemPos" argument makes the sheet a create sheet, unlike
        // the update branch. The sheet reports back through listener, which is this activity.
        CreateRoundSheet addCompetitionBottomSheet = new CreateRoundSheet(listener,(Rounds) null);
        Bundle bundle = new Bundle();
        bundle.putInt("competID", competition.getId());
        bundle.putInt("drawId", draws.getId());
        addCompetitionBottomSheet.setArguments(bundle);
        addCompetitionBottomSheet.show(getSupportFragmentManager(), addCompetitionBottomSheet.getTag());
    }

    @Override
    public void onCompetitionsLoaded(CompetitionParent parent) {

    }

    @Override
    public void onDropDownsLoaded(DrawDropDownsValue dd) {

    }

    @Override
    public void onItemSaved(Object item) {

    }

    @Override
    public void onError(String error) {
        // Dismisses the shared dialog that fetchRounds showed, and shows the empty text whatever
        // the list currently holds.
        progressDialog.dismiss();
        AppUtils.showLongToast(this, error);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with ViewPump lets that library's inflation interceptors act
        // on this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object obj, Dialog dialog, String index) {
        if (action == AppConstants.MenuAction.show) {
            Rounds item = (Rounds) obj;
            // A newly created round is appended to rounds, and the whole list is then handed to
            // the adapter again.
            rounds.add(item);
            roundsAdapter.replaceItems(rounds);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        } else if (action == AppConstants.MenuAction.change) {
            Rounds item = (Rounds) obj;
            int pos = Integer.parseInt(index);
            // rounds and the adapter are both updated at the same position, so the order sent by
            // updateRoundOrder matches the screen.
            rounds.set(pos, item);
            roundsAdapter.replaceItemAt(pos, item);
        } else if (action == AppConstants.MenuAction.del) {
            confirmDelete((Rounds) obj, Integer.parseInt(index));
        } else if (action == AppConstants.MenuAction.update) {
            Rounds round = (Rounds) obj;
            CreateRoundSheet createRoundSheet = new CreateRoundSheet(listener, round);
            Bundle bundle = new Bundle();
            bundle.putInt("competID", competition.getId());
            bundle.putInt("drawId", draws.getId());
            bundle.putInt("itemPos", Integer.parseInt(index));
            createRoundSheet.setArguments(bundle);
            createRoundSheet.show(getSupportFragmentManager(), createRoundSheet.getTag());
        } else if (action == AppConstants.MenuAction.manage) {
            Rounds round = (Rounds) obj;
            openManageTeams(round);
        } else if (action == AppConstants.MenuAction.proceed) {
            // obj is the reordered list from the adapter. Nothing is sent to the server here; the
            // update-order bar is shown and waits for its button.
            rounds.clear();
            ArrayList<Rounds> reOrdered = (ArrayList<Rounds>) obj;
            // Renumber the rounds in their new order
            for (int i = 0; i < reOrdered.size(); i++) {
                // Numbers start at 0. For example, three rounds dragged into the order C, A, B get
                // the numbers 0, 1 and 2.
                reOrdered.get(i).setRoundNumber(i);
            }
            rounds.addAll(reOrdered);
            if (closeLayout.getVisibility() != View.VISIBLE) {
                closeLayout.setVisibility(View.VISIBLE);
            }
        } else if (obj instanceof Rounds) {
            // This local variable shadows the rounds field, which is why the full list below is
            // read through this.rounds.
            Rounds rounds = (Rounds) obj;
            Intent intent = new Intent(this, FixtureRoundsListingActivity.class);
            intent.putExtra("competeObjectDet", competition);
            intent.putExtra("draw", draws);
            intent.putExtra("rounds", rounds);
            intent.putExtra("roundsList", this.rounds);
            // Request code 30 is the one onActivityResult answers with a re-fetch.
            startActivityForResult(intent, 30);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter through the DragStarter it was given, so dragging a row's handle
        // hands that row to itemTouchHelper.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDrawLoaded(Draws draws) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-fetches only when the fixtures screen reports RESULT_OK.
        if (requestCode == 30&&resultCode==RESULT_OK) {
            fetchRounds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rounds_listing);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clears AppController's JSON cache before the activity is torn down.
        AppController.getInstance().clearJsonCache();
        super.onDestroy();
    }
    @Override
    public void onCompetitionLoaded(Competition competition) {

    }

    @Override
    public void onDrawsLoaded(ArrayList<Draws> draws) {

    }
    @Override
    public void onRoundsLoaded(RoundsParentModel roundsParent) {
            // Routes the rounds that fetchRounds requested into showRounds.
            this.showRounds(roundsParent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including just after onCreate, so this activity becomes the API's
        // view again after the delete and order callbacks replaced it.
        fetchRounds();
        AppController.getInstance().resetPendingInvites();
        // Adds a hint entry for the create-round button before asking AppController to show its
        // invite dialog with the stored JSON response.
        AppController.getInstance().addPendingEntry(R.id.btn_edit_round, "Create Round", "By Clicking on this you can create a new round for a draw");
        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), "", null, null);
    }

    public void confirmDelete(Rounds data, int position){
        // The "yes" label is on the negative button and runs the delete, while "no" is on the
        // positive button and only dismisses, so the handlers follow the labels, not the button
        // roles.
        new CustomAlertDialogBuilder(this)
                .setSubtitle(getString(R.string.delete_round_alert_mesage))
                .setTitle("Are you sure?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)
                .setNegativeButtonResource(R.string.yes, (dialog, which) -> onDeleteConfirmed(data, position, dialog, which))
                .setPositiveButtonResource(R.string.no, (dialog, which) -> onDeleteCancelled(dialog, which))
                .createDefaultDialog()
                .show();
    }
}
