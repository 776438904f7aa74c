/*
 * Shows the fixtures of one round of a draw in a competition as a paged list filtered by match
 * status. From here the user can create, edit, delete or move fixtures, and edit or delete the
 * round itself. Every server call goes through the shared CompetitionApi instance: each method
 * first installs its own DrawCallback with setView and then sends its request, and the reply goes
 * to that callback. Fixture pages pass from loadFixtures through onItemSaved into
 * handleFixtureResponse, which fills matchList and the adapter. assignmentParent keeps the latest
 * page's metadata for the scroll listener, and canLoadMore keeps paging to one request at a time.
 * Adapter rows, bottom sheets and popup choices report back through onDialogConfirmed, which
 * routes each action to a confirmation dialog or another screen.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CompetitionListAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.CompetitionApi;
import app.ui.CreateRoundSheet;
import app.ui.RoundSelectionSheet;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.UpdateRoundOfMatchPOGO;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Every list load needs the competition and draw extras. The round extra is optional for listing,
 * but the create, delete, move and edit paths call round.getId() directly.
 */
public class FixtureRoundsListingActivity extends AppCompatActivity implements DialogConfirmListener{

    ConstraintLayout toolbarLayout;
    TextView titleText;
    ImageView backIcon;
    FloatingActionButton createFab;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * These three are filled by the scroll listener on each downward scroll and only hold the
     * latest layout measurement.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    TextView emptyText,headerText,endText,matchTypeText;
    Spinner matchTypeSpinner;
    private Competition competition;
    private Draws draw;
    private Rounds round;
    private CompetitionListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Both ways of opening CreateFixtureActivity (create and edit) use this one request code, so a
     * single check in onActivityResult reloads the list after either.
     */
    private int requestCode=151;
    private Context context;
    /**
     * Both point at this activity, so the adapter and the bottom sheets deliver user choices to
     * onDialogConfirmed.
     */
    private DialogConfirmListener adapterListener,sheetListener;
    ConstraintLayout fixtureTypeLayout;
    /**
     * Stays null when the launching intent has no roundsList extra. It is passed as is to
     * RoundSelectionSheet.
     */
    private ArrayList<Rounds> roundsList;

    /**
     * The last fixture page received. Its meta current and last page numbers decide whether the
     * scroll listener asks for another page.
     */
    MatchAssignmentParent assignmentParent;

    /**
     * Accumulates rows across pages. A page-0 reply clears it and later pages append to it. Delete
     * and move remove entries by the adapter position they were given.
     */
    private ArrayList<MatchAssignment> matchList =new ArrayList<>();
    /**
     * True when no page request is in flight. setupScrollListener clears it, and loadFixtures sets
     * it back.
     */
    private boolean canLoadMore=true;
    /**
     * The status sent with every fixture request. The spinner listener sets it to in-progress,
     * schedules, completed or all. It stays null until the first spinner selection arrives.
     */
    String statusFilter;

    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to this
     * screen's views.
     */
    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase)); }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, because initViews reads round for the title.
        // setupScrollListener needs the recyclerView and layoutManager that initViews creates. No
        // list load is started directly here; the list is loaded from the match type spinner's
        // selection listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draws_listing);
        readIntentExtras();
        initViews();
        setupScrollListener();

    }

    /**
     * Moves the fixture at position in matchList from the current round to the round the user
     * picked. position comes from the msg string handed to onDialogConfirmed and must be a valid
     * index into matchList. On success the row is removed locally, because the match no longer
     * belongs to this round. The empty text replaces the list when nothing is left.
     */
    private void moveMatchToRound(SeasonsResponse rounds,int position) {
        CompetitionApi.getInstance().setView(new DrawCallback() {
            @Override
            public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

            }

            @Override
            public void onItemSaved(Object savedData) {
                progressDialog.dismiss();
                if(matchList!=null && adapter!=null){
                    if(matchList.size()>0) matchList.remove(position);
                    adapter.replaceItems(matchList);
                    if(adapter.getItemCount()>0 ) {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The success body is read as a Logout only for its message. A null or empty
                    // message falls back to the generic updated string.
                    Logout data=(Logout)savedData;
                    if(data.getMessage()!=null && !data.getMessage().isEmpty())AppUtils.showLongTopToast(context, data.getMessage());
                    else AppUtils.showLongTopToast(context,context.getResources().getString(R.string.updated_succesdully));
                }

            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                AppUtils.showLongTopToast(context, errorMsg);
            }

            @Override
            public void onCompetitionsLoaded(CompetitionParent parent) {

            }

            @Override
            public void onCompetitionLoaded(Competition data) {

            }

            @Override
            public void onDrawsLoaded(ArrayList<Draws> draws) {

            }

            @Override
            public void onDrawLoaded(Draws draw) {

            }

            @Override
            public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

            }
        });

        // setView is called above before this request, so the reply is routed to that callback.
        progressDialog.show();
        // UpdateRoundOfMatchPOGO takes the current round id first and the target round id second.
        CompetitionApi.getInstance().changeRoundOfMatch2(matchList.get(position).getId(), new UpdateRoundOfMatchPOGO(round.getId(),rounds.getId()));

    }

    /**
     * Requests one page of fixtures for the current competition, draw and optional round, filtered
     * by statusFilter. A page-0 reply replaces the list and later pages append, as handled in
     * handleFixtureResponse. Without a connection nothing is sent. The paging flag and the
     * pull-to-refresh spinner are still reset in that case, so the user can scroll or pull again
     * to retry.
     */
    private void loadFixtures(int pageNo) {
        if(NetworkUtils.isConnected(FixtureRoundsListingActivity.this)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

                }

                @Override
                public void onItemSaved(Object savedData) {
                    // Paging is re-armed when the request ends, whether it succeeds or fails.
                    canLoadMore=true;
                    handleFixtureResponse(savedData, pageNo);
                }

                @Override
                public void onError(String errorMsg) {
                    // On failure the empty text is shown, but the recycler's visibility is left as
                    // it was, so rows already listed stay in place.
                    progressDialog.dismiss();
                    canLoadMore=true;
                    AppUtils.showLongToast(FixtureRoundsListingActivity.this, errorMsg);
                    emptyText.setVisibility(View.VISIBLE);
                    if (swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent parent) {

                }

                @Override
                public void onCompetitionLoaded(Competition data) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }
            });
            // The blocking dialog is shown only for page 0 and not while swipeRefresh.isRefreshing() holds;
            // later pages rely on the row marked in the scroll listener.
            if (!swipeRefresh.isRefreshing() && pageNo==0)progressDialog.show();
            // The round filter is sent as a list. With no round extra the list goes out empty
            // rather than holding a null id.
            ArrayList<Integer> roundIds=new ArrayList<>();
            if(round!=null)roundIds.add(round.getId());
            CompetitionApi.getInstance().getFixtureMatches(statusFilter,pageNo,competition.getId(),draw.getId(),roundIds);
        }else {
            canLoadMore=true;
            if (swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Deletes the whole round on the server. On a reply with a message, this screen closes with
     * RESULT_OK so the caller can refresh. It builds its own local progress dialog, which shadows
     * the field, so dismissing it here leaves the list's shared dialog alone.
     */
    private void deleteRound() {

        final ProgressDialog progressDialog=new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));

        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        if(NetworkUtils.isConnected(this.getApplicationContext())) {

            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

                }

                @Override
                public void onItemSaved(Object savedData) {

                    progressDialog.dismiss();

                    Logout data = (Logout) savedData;
                    // A reply without a message is treated as failure: the screen stays open and a
                    // generic toast is shown.
                    if (data != null && data.getMessage() != null) {
                        AppUtils.showLongToast(FixtureRoundsListingActivity.this, data.getMessage());
                        setResult(RESULT_OK);// setting resultcode
                        finish();
                    }else AppUtils.showLongToast(FixtureRoundsListingActivity.this,"Sorry! Something went wrong.");

               }

                @Override
                public void onError(String errorMsg) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(FixtureRoundsListingActivity.this, errorMsg);
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent parent) {

                }

                @Override
                public void onCompetitionLoaded(Competition data) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }
            });

            progressDialog.show();
            CompetitionApi.getInstance().deleteRound2(competition.getId(), draw.getId(), round.getId());
        }else  AppUtils.logMessage(this, AppConstants.noInternetMessage);
    }

    /**
     * Deletes one fixture on the server. i is the fixture's position in matchList, as reported by
     * the adapter through onDialogConfirmed. In onItemSaved the row is removed locally as soon as
     * any reply arrives, before the message is checked.
     */
    private void deleteFixture(MatchAssignment fixture, int i) {

        if(NetworkUtils.isConnected(this.getApplicationContext())) {

            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

                }

                @Override
                public void onItemSaved(Object savedData) {

                    progressDialog.dismiss();

                    Logout data = (Logout) savedData;
                    matchList.remove(i);
                    adapter.replaceItems(matchList);
                    if (data != null && data.getMessage() != null) {
                        AppUtils.showLongToast(FixtureRoundsListingActivity.this, data.getMessage());

                    }else AppUtils.showLongToast(FixtureRoundsListingActivity.this,"Sorry! Something went wrong.");
                }

                @Override
                public void onError(String errorMsg) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(FixtureRoundsListingActivity.this, errorMsg);
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent parent) {

                }

                @Override
                public void onCompetitionLoaded(Competition data) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }
            });

            progressDialog.show();
            CompetitionApi.getInstance().deleteFixture2(competition.getId(), draw.getId(), round.getId(),fixture.getId());
        }else  AppUtils.logMessage(this, AppConstants.noInternetMessage);

    }

    /**
     * The extra keys must match the ones the launching screen puts. competition and draw are used
     * unconditionally by loadFixtures; round is null-checked there and for the title, but not on
     * the other paths.
     */
    private void readIntentExtras() {
        competition=(Competition) getIntent().getSerializableExtra("competeObjectDet");
        draw=(Draws) getIntent().getSerializableExtra("draw");
        round=(Rounds) getIntent().getSerializableExtra("rounds");
        // The unchecked cast relies on the extra being an ArrayList of Rounds. When the extra is
        // absent, roundsList is left null.
        if(getIntent().getSerializableExtra("roundsList")!=null)roundsList=(ArrayList<Rounds>) getIntent().getSerializableExtra("roundsList");


    }

    private void initViews() {
        // init toolbar components
        toolbarLayout=findViewById(R.id.toolBar);
        // adapterListener is set before the adapter is built further down, because the adapter
        // receives it in its constructor.
        adapterListener=this;
        titleText=toolbarLayout.findViewById(R.id.tv_title_screen);
        backIcon=toolbarLayout.findViewById(R.id.iv_back);
        endText=toolbarLayout.findViewById(R.id.tv_end);
        recyclerView=findViewById(R.id.rv_listing);
        emptyText=findViewById(R.id.tv_empty);
        createFab=findViewById(R.id.fabCreateDraw);

        fixtureTypeLayout=findViewById(R.id.cl_fixtureTypeDd);




        swipeRefresh=findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        sheetListener=this;


        // The end text acts as the overflow menu icon, drawn with a string glyph at a large size.
        // It starts invisible.
        endText.setText(getResources().getString(R.string.menu_3dots_code)+"\t");
        endText.setTextColor(getResources().getColor(R.color.black));
        endText.setTextSize(28);
        endText.setVisibility(View.INVISIBLE);


        layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize only tells RecyclerView that changes to the items do not resize the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        headerText=findViewById(R.id.tv_rv_header);
        matchTypeText=findViewById(R.id.tv_match_type);

        matchTypeSpinner=findViewById(R.id.sp_match_type);


        context=this;

        // The shared blocking dialog is used by list loads, fixture delete and fixture move. Back
        // and outside touches cannot cancel it, so each success and error path of those calls
        // dismisses it.
        progressDialog=new ProgressDialog(new ContextThemeWrapper(this,R.style.progress_bar_circular_stylesty));

        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

         // The adapter starts with a null item list. Rows arrive later through replaceItems, and
         // its callbacks go to adapterListener.
         adapter=new CompetitionListAdapter(this,null,"fixtures", this,true,adapterListener);
        recyclerView.setAdapter(adapter);

        emptyText.setText(R.string.round_has_no_fixture_yet);


        // When there is no round extra, the title keeps its layout default.
        if(round!=null)titleText.setText(round.getTitle());

        fixtureTypeLayout.setVisibility(View.VISIBLE);


        backIcon.setOnClickListener(v->{onBackClicked(v);});

        createFab.setOnClickListener(v->{onAddFixtureClicked(v);});

        endText.setOnClickListener(v->{onMenuClicked(v);});

        // pending entry for invite feature
        AppController.getInstance().resetPendingInvites();
        // Clears any pending invite entries, registers two new ones keyed by the menu and button
        // view ids, and then shows the invite dialog from AppController's cached JSON response.
        AppController.getInstance().addPendingEntry(R.id.tv_end,"Manage Rounds","By Clicking on this you can delete draw's fixture");
        AppController.getInstance().addPendingEntry(R.id.fabCreateDraw,"Create Fixture","By Clicking on this you can create a new fixture");

        AppController.getInstance().showInviteDialog(FixtureRoundsListingActivity.this,AppController.getInstance().getJsonResponse(),"",null,null);

        // Pull-to-refresh always reloads page 0 with the current status filter.
        swipeRefresh.setOnRefreshListener(()->{onRefresh();});


        matchTypeText.setVisibility(View.VISIBLE);
        matchTypeText.setOnClickListener(v->{onMatchTypeClicked(v);});

        // Each spinner entry pairs an id with a title. The id, not the spinner position, selects
        // the status string in the listener. Position 0 holds id 4, so the default entry is All.
        ArrayList<UserTypes> mData=new ArrayList<>();
        mData.clear();
        mData.add(new UserTypes(4, AppUtils.toTitleCase("all")));
        mData.add(new UserTypes(1, AppUtils.toTitleCase("live")));
        mData.add(new UserTypes(2, "Upcoming"));
        mData.add(new UserTypes(3, "Recent"));

        // spinner adapter with the match type filters
        UserTypesSpinnerAdapter spAdapter = new UserTypesSpinnerAdapter(FixtureRoundsListingActivity.this,  mData);
        matchTypeSpinner.setAdapter(spAdapter);

        // Position 0 makes All the starting filter. The listener below then maps that selection to
        // the status all and loads page 0.
        matchTypeSpinner.setSelection(0);

        matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes gover = (UserTypes) parent.getItemAtPosition(position);


                matchTypeText.setText(gover.getTitle());

                // Every case restarts at page 0, so a filter change replaces the list. For
                // example, choosing Upcoming (id 2) sets schedules and reloads from page 0. An id
                // outside 1 to 4 would change only the shown text.
                switch (gover.getId()){
                    case 1:
                        statusFilter= "in-progress";
                        loadFixtures(0);
                        break;
                    case 2:
                        statusFilter= "schedules";
                        loadFixtures(0);
                        break;
                    case 3:
                        statusFilter= "completed";
                        loadFixtures(0);
                        break;
                    case 4:
                        statusFilter= "all".toLowerCase();
                        loadFixtures(0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Handles the round overflow menu. Delete asks for confirmation first. Update opens
     * CreateRoundSheet seeded with the current round, with the competition and draw ids in its
     * arguments. Returns true when an item is handled and false for any other item, so the menu
     * treats that tap as not consumed.
     */
    private boolean onPopupItemClicked(MenuItem item) {
        switch (item.getItemId()){
            case R.id.delete_match:
               showDeleteRoundDialog();
               return true;
            case R.id.update_round:
                // sheetListener is this activity, so the sheet's result comes back through
                // onDialogConfirmed.
                CreateRoundSheet sheet=new CreateRoundSheet(sheetListener,round);
                Bundle bundle=new Bundle();
                bundle.putInt("competID",competition.getId());
                bundle.putInt("drawId",draw.getId());

                sheet.setArguments(bundle);

                sheet.show(getSupportFragmentManager(), sheet.getTag());

                return true;
        }
        return false;
    }

    /**
     * Starts the fixture delete and closes the confirmation dialog at once; the shared progress
     * dialog covers the wait.
     */
    private void confirmDeleteFixture(MatchAssignment matchesData, int i,DialogInterface dialog, int which) {
        deleteFixture(matchesData,i);
        dialog.dismiss();
    }

    /**
     * Starts the round delete, which shows its own progress dialog, and then closes the
     * confirmation dialog.
     */
    private void confirmDeleteRound(DialogInterface dialog, int which) {
        deleteRound();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    private static void dismissDialogNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs when the user confirms the move. i is the list position that onDialogConfirmed parsed
     * from the message.
     */
    private void confirmMoveFixture(SeasonsResponse item, int i,DialogInterface dialog, int which) {
        moveMatchToRound(item,i);
        dialog.dismiss();
    }

/*---------------------------------------------Click Listeners -----------------------------------*/
    private void onBackClicked(View v) {

        onBackPressed();
    }

    /**
     * Opens the create screen with the same request code as edit, so a successful save reloads the
     * list. Needs a non-null round.
     */
    private void onAddFixtureClicked(View v) {
        Intent intent=new Intent(this,CreateFixtureActivity.class);
        intent.putExtra("competeObjectDet",competition);
        intent.putExtra("drawId",draw.getId());
        intent.putExtra("roundsId",round.getId());
        intent.putExtra("rounds",round);
        startActivityForResult(intent,requestCode);
    }

    /**
     * Anchors the popup on the end text view.
     */
    private void onMenuClicked(View v) {
        showOptionsMenu(endText,this);
    }

    /**
     * The refreshing flag is set first, so loadFixtures skips the blocking dialog and the scroll
     * listener ignores scrolling until the reply clears it.
     */
    private void onRefresh() {
        swipeRefresh.setRefreshing(true);
        loadFixtures(0);
    }

    private void onMatchTypeClicked(View v) {
        matchTypeSpinner.performClick();
    }

    /**
     * Applies a fixture reply. Anything other than a MatchAssignmentParent shows the empty state.
     * A page-0 reply clears matchList and the adapter before adding rows; later pages append to
     * what is already there. A reply with no rows shows the empty text and hides the list,
     * whatever the page. The refresh spinner and the progress dialog are cleared at the end on
     * every path.
     */
    private void handleFixtureResponse(Object savedData, int pageNo) {
        if(savedData instanceof MatchAssignmentParent) {
            assignmentParent=(MatchAssignmentParent) savedData;
            if(pageNo==0 ){
                if(matchList!=null)matchList.clear();
                else matchList=new ArrayList<>();

                if(adapter!=null)adapter.clearItems();
            }

            if(assignmentParent!=null && assignmentParent.getData()!=null && assignmentParent.getData().size()>0) {
                matchList.addAll(assignmentParent.getData());

                // The whole accumulated list is passed each time, not only the new page.
                adapter.replaceItems(matchList);
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
        progressDialog.dismiss();

    }

    /**
     * Loads the next page when the user scrolls down to the end of the list.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls outside a refresh are considered; dy is positive when the
                // user scrolls toward the end of the list.
                if (!swipeRefresh.isRefreshing() && dy > 0) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // End test example: with 20 loaded rows and 7 on screen starting at position
                    // 13, 7 + 13 = 20 >= 20, so a request is sent. Starting at position 12 gives
                    // 19, so nothing is sent.
                    if (canLoadMore && (visibleItemCount + firstVisibleItem) >=totalItemCount) {

                        // Cleared before asking for the next page so further scroll events cannot
                        // queue a second request; loadFixtures sets it back to true when the
                        // request ends or cannot be sent.
                        canLoadMore=false;

                        // If the current page already equals the last page, no request is made and
                        // canLoadMore stays false. No further page requests go out until another
                        // load ends and re-arms it. Example: meta current 2 and last 5 leads to a
                        // request for page 3.
                        if(assignmentParent!=null && assignmentParent.getMeta().getCurrentPage()!=assignmentParent.getMeta().getLastPage()) {

                            // The last item of the latest page is also the last entry in
                            // matchList, because addAll shares references. Setting its
                            // dismiss-loader flag to false and redrawing marks that row while the
                            // next page loads.
                            if(assignmentParent.getData()!=null && assignmentParent.getData().size()>0 && assignmentParent.getData().get(assignmentParent.getData().size()-1)!=null && adapter!=null){
                                assignmentParent.getData().get(assignmentParent.getData().size()-1).setDismissLoader(false);
                                adapter.notifyDataSetChanged();
                            }
                            loadFixtures(assignmentParent.getMeta().getCurrentPage()+1);
                        }
                    }

                }

            }
        });
    }


    /**
     * Builds a styled popup from the round options menu, anchored at view and aligned right, and
     * routes taps to onPopupItemClicked. context supplies the base for the theme wrapper.
     */
    public void showOptionsMenu(TextView view,Context context) {

        int styleId = R.style.popupMenuStyle;
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleId);

        PopupMenu popupMenu = new PopupMenu(wrapper, view,Gravity.RIGHT);
        //inflating menu from xml resource
        popupMenu.inflate(R.menu.match_options_round);

        popupMenu.getMenu();

        //adding click listener
        popupMenu.setOnMenuItemClickListener(item -> onPopupItemClicked(item));


        //displaying the popup
        popupMenu.show();

    }

    /**
     * Single entry point for adapter rows and bottom sheets; action decides how object and msg are
     * read. For cancel, object is a TextView whose id is registered again as a pending entry. For
     * show, msg is a new title. For proceed and change, object is a MatchAssignment and msg its
     * list position as a decimal integer. For update, object is the chosen SeasonsResponse round
     * and msg the position. Any other action, null included, opens the fixture for editing.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String msg) {
        if(action!=null && AppConstants.MenuAction.cancel==action) {
            int id=((TextView)object).getId();
            AppController.getInstance().addPendingEntry(id,"Manage Fixtures","By Clicking on this you can update/delete draw's fixtures ");
            AppController.getInstance().clearJsonCache();
        }else  if(action==AppConstants.MenuAction.show){
            titleText.setText(msg);
        }
        else  if(action==AppConstants.MenuAction.proceed){
            showDeleteFixtureDialog((MatchAssignment) object,Integer.parseInt(msg));
        }else if(action==AppConstants.MenuAction.change){
            // change opens the round picker for this match, with the match id and the parsed
            // position in the sheet arguments.
            showRoundSelectionSheet(((MatchAssignment)object).getId(),Integer.parseInt(msg));
        } else if(action== AppConstants.MenuAction.update){
            showMoveFixtureDialog((SeasonsResponse) object,Integer.parseInt(msg));
        }else{

            // In the edit path no rounds object is sent, unlike create. fixtureObj is added only
            // when the item is non-null.
            MatchAssignment item = (MatchAssignment) object;

            Intent intent = new Intent(this, CreateFixtureActivity.class);
            intent.putExtra("competeObjectDet", competition);
            intent.putExtra("drawId", draw.getId());
            intent.putExtra("roundsId", round.getId());
            if (item != null) intent.putExtra("fixtureObj", item);
            startActivityForResult(intent, requestCode);

        }


    }

    /**
     * The destructive action sits on the negative button (continued), and the positive button
     * (dont_delete) only closes the dialog.
     */
    public void showDeleteRoundDialog() {

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(FixtureRoundsListingActivity.this);




        builder.setSubtitle(getString(R.string.delete_round_alert_mesage));
        builder.setTitle("Are you sure?");

        builder.setTitleLayoutVisibility(View.VISIBLE);
        builder.setSubtitleVisibility(View.VISIBLE);
        builder.setMessageVisibility(View.GONE);

        builder.setNegativeButtonResource(R.string.continued,(dialog,which)->{confirmDeleteRound(dialog,which);});
        builder.setPositiveButtonResource(R.string.dont_delete,(dialog,which)->{dismissDialog(dialog,which);});



        builder.createDefaultDialog().show();
    }

    /**
     * The same button layout as the round dialog. The fixture and its list position are carried
     * through to confirmDeleteFixture.
     */
    public void showDeleteFixtureDialog(MatchAssignment matchesData, int i) {

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(FixtureRoundsListingActivity.this);




        builder.setSubtitle("Deleting Fixture will also Delete all stats belonging to it.");
        builder.setTitle("Are you sure?");

        builder.setTitleLayoutVisibility(View.VISIBLE);
        builder.setMessageVisibility(View.GONE);
        builder.setSubtitleVisibility(View.VISIBLE);

        builder.setNegativeButtonResource(R.string.continued, (dialog, which) -> {confirmDeleteFixture(matchesData,i,dialog,which);});
        builder.setPositiveButtonResource(R.string.dont_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });



        builder.createDefaultDialog().show();
    }

    /**
     * Here negative cancels and positive performs the move. The subtitle appends the target
     * round's title.
     */
    public void showMoveFixtureDialog(SeasonsResponse item,int i) {

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(FixtureRoundsListingActivity.this);




        builder.setSubtitle(getString(R.string.you_want_to_move_)+" "+item.getTitle());
        builder.setTitle("Are you sure?");

        builder.setTitleLayoutVisibility(View.VISIBLE);
        builder.setSubtitleVisibility(View.VISIBLE);
        builder.setMessageVisibility(View.GONE);

        builder.setNegativeButtonResource(R.string.cancel,(dialog,which)->{dismissDialogNegative(dialog,which);});
        builder.setPositiveButtonResource(R.string.move,(dialog,which)->{confirmMoveFixture(item,i,dialog,which);});



        builder.createDefaultDialog().show();
    }

    /**
     * The sheet gets the full roundsList, which may be null. Its arguments carry the current round
     * id, the match id and the match's list position.
     */
    void showRoundSelectionSheet(int matchId,int position) {

        RoundSelectionSheet sheet=new RoundSelectionSheet(sheetListener,roundsList);

        Bundle bundle=new Bundle();

        bundle.putInt("roundId",round.getId());
        bundle.putInt("matchId",matchId);
        bundle.putInt("itemPos",position);

        sheet.setArguments(bundle);

        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * Only a successful return for request code 151 refreshes the list. The adapter is emptied,
     * the spinner is set back to All, and page 0 is loaded directly with the current statusFilter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==this.requestCode && resultCode==RESULT_OK){
            matchTypeSpinner.setSelection(0);
            adapter.replaceItems(null);
            loadFixtures(0);
            matchTypeSpinner.setSelection(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops AppController's cached JSON before the activity is torn down.
        AppController.getInstance().clearJsonCache();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



}
