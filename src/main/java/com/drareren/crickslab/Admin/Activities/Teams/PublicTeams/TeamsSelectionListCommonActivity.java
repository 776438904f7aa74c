/*
 * Shows a searchable, paged list of an association's teams, lets the user tick several of them,
 * and submits the ticked teams to a competition before returning them to the caller. On start it
 * loads team types into a spinner. Picking a type, typing in the search box, scrolling to the end
 * or returning from the filter screen all call fetchTeams. fetchTeams posts to
 * AssociationRepository, and its callback rebuilds or extends `teams`. Ticks arrive in
 * onDialogConfirmed and collect in selectedTeams, a list shared by both adapters and by
 * markSelectedTeams. The review dialog's confirm button calls addSelectedTeams, and a successful
 * response ends the activity through returnSelectedTeams. The fields canLoadMore, filterChanged
 * and teamListResponse link paging and filter resets across these callbacks.
 */
package com.drareren.crickslab.Admin.Activities.Teams.PublicTeams;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CompetitionListAdapter;
import adapters.TeamListAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.DialogActionListener;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.imageupload.ImageUploadActivity;
import app.network.ApiRepository;
import app.network.AssociationRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.util.ArrayList;
import java.util.Collection;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TeamsSelectionListCommonActivity extends ImageUploadActivity implements View.OnClickListener, DialogActionListener, DialogConfirmListener {

    /**
     * The association whose teams are listed, taken from the invite object. It is sent with every
     * team fetch and to the filter screen, and stays 0 when no invite object was passed.
     */
    int assocId;
    private CompetitionListAdapter teamsAdapter;
    /**
     * The last page response received. The scroll listener reads its meta current and last page to
     * decide whether to ask for another page; it is null until the first successful fetch.
     */
    TeamListResponse teamListResponse;
    /**
     * The rows shown in the main list. Fresh loads clear it and page loads append to it; it is
     * handed to the adapter through replaceItems.
     */
    ArrayList<TeamModel> teams;
    private LinearLayoutManager layoutManager;
    /**
     * Filled by the scroll listener on each downward scroll from the current layout manager, only
     * to test whether the end of the list has been reached.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Blocks duplicate page requests. The scroll listener clears it when it triggers, and every
     * fetch callback and the offline branch set it back to true.
     */
    private boolean canLoadMore = true;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<Cities> selectedCities;
    FilterTeamObject filterObject;
    /**
     * When true, the next successful fetch result first empties the list and shows the empty
     * message, then clears the flag.
     */
    boolean filterChanged = false;
    private String searchKeywords = "";
    /**
     * The type id put into newly built FilterTeamObject instances; fetchTeams overwrites the type
     * with selectedTypeId before each request.
     */
    private int typeId;
    private String lastQuery = "";
    private String pendingKeywords = "";
    private static Integer defaultPageSize = 300;
    private int screenType;

    TextView emptyText;
    ImageView backButton, filtersButton;
    TextView toolbarTitle, filterText, filterLabel;
    private Button createTeamButton;
    boolean multiSelectEnabled = false;
    /**
     * Request codes matched in onActivityResult: 100 >> 3 is 12 for edits and 33 for adds, while
     * the filter screen uses the literal 1.
     */
    private int requestEditTeam = 100 >> 3, requestAddTeam = 33;
    private boolean isTeamMode;
    private boolean isDeepLink;
    private String deepLinkValue;
    private boolean moveToHome;
    private Spinner filterSpinner;
    private String screenTag = "";
    private ArrayList<KeyValuePOJO> filterOptions = new ArrayList<>();
    private String selectedTypeKey = "";
    private DialogConfirmListener selectionListener;
    /**
     * One list object shared by the main adapter, the review dialog adapter and markSelectedTeams,
     * so a change made through one shows in the others after a notify call.
     */
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    private Dialog selectedTeamsDialog;
    private DialogActionListener dialogActionListener;
    private CommonInviteCreationObj inviteObject;
    private TeamListAdapter selectedTeamsAdapter;
    private String dialogHeading = "";
    /**
     * Mirrors selectedTeams.size() for the button label, for example "Selected Teams (3)".
     */
    private int selectedCount = 0;
    private AppCompatActivity activityContext;
    /**
     * The id of the type picked in the spinner; 0 is the "All" entry.
     */
    private int selectedTypeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_common);
        // Must be assigned before initViews, because the list adapter built there receives this
        // listener.
        selectionListener = this::onDialogConfirmed;
        activityContext = this;
        // Keeps the keyboard closed on entry even though the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent() != null) {
            // Deep-link extras are read only when the flag is set; otherwise deepLinkValue and
            // screenTag keep their defaults.
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            if (isDeepLink) {
                deepLinkValue = getIntent().getStringExtra(AppConstants.competitionLabel);
                screenTag = getIntent().getStringExtra("screenTag");
            }
            // Supplies a screenTag override, assocId, and the competition uid and id that
            // addSelectedTeams sends, so it has to be present before the user confirms a
            // selection.
            inviteObject = (CommonInviteCreationObj) getIntent().getSerializableExtra("commonPlayerParamsObj");
            if (null != inviteObject) {
                if (inviteObject.getScreenTag() != null && !inviteObject.getScreenTag().isEmpty())
                    screenTag = inviteObject.getScreenTag();
                assocId = inviteObject.getAssocId();
            }
            moveToHome = getIntent().getBooleanExtra("moveToHome", false);
            isTeamMode = getIntent().getBooleanExtra("isTeamM", false);
            // getInt returns 0 when the "type" key is absent.
            screenType = getIntent().getExtras().getInt("type");
        }
        // Runs after the extras are read because the initial filter's search type depends on
        // isTeamMode.
        initViews();
    }

    private void initViews() {
        // The dialog cannot be cancelled, so each network path dismisses it itself on success,
        // error or no connection.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        dialogActionListener = this::onDialogAction;
        CoordinatorLayout relativeLayoutParentContainer = findViewById(R.id.rl_main);
        LinearLayout relativeLayoutToolbarContainer = findViewById(R.id.lltoolbar);
        searchEditText = relativeLayoutParentContainer.findViewById(R.id.et_search);
        emptyText = relativeLayoutParentContainer.findViewById(R.id.tv_empty);
        filtersButton = relativeLayoutParentContainer.findViewById(R.id.iv_filters);
        // This floating button acts as the "Selected Teams (n)" button that opens the review
        // dialog; onDialogConfirmed shows it and hides it.
        createTeamButton = (Button) findViewById(R.id.fabCreateMatch);
        toolbarTitle = relativeLayoutToolbarContainer.findViewById(R.id.tv_toolbar_title);
        LinearLayout llSearch = relativeLayoutParentContainer.findViewById(R.id.ll_search);
        LinearLayout llFilter = relativeLayoutParentContainer.findViewById(R.id.ll_filter);
        filterLabel = relativeLayoutParentContainer.findViewById(R.id.tv_filter);
        filterSpinner = relativeLayoutParentContainer.findViewById(R.id.sp_filter);
        filterLabel.setOnClickListener(this);
        TextView tvTotalText = (TextView) relativeLayoutParentContainer.findViewById(R.id.tv_total);
        clearSearchButton = (ImageView) relativeLayoutParentContainer.findViewById(R.id.iv_clear_search);
        tvTotalText.setVisibility(View.VISIBLE);
        tvTotalText.setText(getResources().getString(R.string.team_formats));
        llFilter.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.VISIBLE);
        AppUtils.showEmptyMessage(getString(R.string.teams), emptyText, false);
        toolbarTitle.setText(getString(R.string.teams));
        filterText = relativeLayoutParentContainer.findViewById(R.id.filterText);
        recyclerView = relativeLayoutParentContainer.findViewById(R.id.rv_listing);
        backButton = relativeLayoutToolbarContainer.findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_pop);
        // Pull-to-refresh is turned off, so the user cannot start refreshTeams with a gesture
        // while this stays false.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        teams = new ArrayList<TeamModel>();
        // The adapter starts out over selectedTeams; the first fetch result replaces its items
        // with `teams`.
        teamsAdapter = new CompetitionListAdapter(this, selectedTeams, "myTeams", this, true, selectionListener);
        recyclerView.setAdapter(teamsAdapter);
        // The initial filter has empty keywords, null cities and type 0; only its search type
        // depends on isTeamMode.
        filterObject = isTeamMode ? new FilterTeamObject(searchKeywords, typeId, selectedCities, "", "FROM_ACCOUNT", "") :
                new FilterTeamObject(searchKeywords, typeId, selectedCities, "", "FROM_PLATFORM", "");
        filtersButton.setVisibility(View.VISIBLE);
        setupSearchWatcher();
        setupScrollListener();
        filtersButton.setOnClickListener(this);
        createTeamButton.setOnClickListener(this);
        // No team fetch is made here. The first fetch comes from the spinner's initial selection
        // of "All", which Android reports once the listener is attached, or from the type-loading
        // error path.
        loadTeamTypes();
        swipeRefreshLayout.setOnRefreshListener(this::refreshTeams);
    }

    public void showSelectedTeamsDialog() {
        // A new dialog is built each time, and the field is replaced so the click handlers and
        // onDialogAction act on the one most recently shown.
        selectedTeamsDialog = new Dialog(this);
        selectedTeamsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = selectedTeamsDialog.getWindow();
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(back);
        // Tapping outside or pressing back does not close it; only the close icon or a successful
        // submit does.
        selectedTeamsDialog.setCancelable(false);
        selectedTeamsDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The current window attributes are copied so that only width and height change when they
        // are applied below.
        params.copyFrom(window.getAttributes());
        RecyclerView recyclerView = selectedTeamsDialog.findViewById(R.id.list);
        LinearLayout linearLayout = selectedTeamsDialog.findViewById(R.id.bottomLayout);
        dialogHeading = "Selected Teams";
        LinearLayout addPlayersLayout = selectedTeamsDialog.findViewById(R.id.ll_add_player);
        addPlayersLayout.setVisibility(View.GONE);
        TextView headingText = (TextView) selectedTeamsDialog.findViewById(R.id.heading_two);
        TextView yesButton = selectedTeamsDialog.findViewById(R.id.btnYes);
        TextView noButton = selectedTeamsDialog.findViewById(R.id.btnNo);
        ImageView cancel = selectedTeamsDialog.findViewById(R.id.btnClose);
        // The No button and the add-player row are hidden, leaving the close icon and "Add &
        // Continue" as the only actions.
        noButton.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        yesButton.setText(getResources().getString(R.string.add_amp_continue));
        headingText.setText(dialogHeading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This adapter shows the same selectedTeams list and uses this activity as its listeners;
        // row removals come back through onDialogAction with the row position as text.
        selectedTeamsAdapter = new TeamListAdapter(this, selectedTeams, "selectedTeams", this, multiSelectEnabled, this);
        recyclerView.setAdapter(selectedTeamsAdapter);
        yesButton.setOnClickListener(this::onDialogYesClick);
        noButton.setOnClickListener(this::onDialogNoClick);
        cancel.setOnClickListener(this::onDialogCloseClick);
        addPlayersLayout.setOnClickListener(this::onAddPlayerLayoutClick);
        ColorDrawable insetBack = new ColorDrawable(Color.TRANSPARENT);
        // A 60 px transparent inset on every side leaves a margin around the full-width dialog. It
        // replaces the plain transparent background set earlier.
        int pad = 60;
        InsetDrawable inset = new InsetDrawable(insetBack, pad);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(inset);
        selectedTeamsDialog.show();
    }

    private void onDialogYesClick(View view) {
        // Submits only when at least one team is ticked; an empty selection shows a toast and
        // leaves the dialog open.
        if (selectedTeams.size() > 0) {
            addSelectedTeams(selectedTeamsDialog);
        } else {
            AppUtils.showShortToast(this, "Please select a team first");
        }
    }

    private void onDialogNoClick(View view) {
        selectedTeamsDialog.dismiss();
    }

    private void onDialogCloseClick(View view) {
        selectedTeamsDialog.dismiss();
    }

    private void onAddPlayerLayoutClick(View view) {
        selectedTeamsDialog.dismiss();
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String screenName) {
        // The adapter passes a TeamModel whose isSelected already holds the new state, so true
        // appends and false removes. No contains check is made, so a model reported as selected
        // twice is added twice.
        TeamModel teamModel = (TeamModel) object;
        if (teamModel.isSelected()) {
            selectedTeams.add(teamModel);
        } else {
            selectedTeams.remove(teamModel);
        }
        selectedCount = selectedTeams.size();
        // The button appears only while at least one team is ticked. With 2 ticked the label reads
        // "Selected Teams (2)".
        if(selectedCount > 0)
            createTeamButton.setVisibility(View.VISIBLE);
        else
            createTeamButton.setVisibility(View.GONE);
        createTeamButton.setText("Selected Teams ("+selectedCount+")");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump interceptors apply to every view inflated in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onDialogAction(Object object, Object resultObject, Object
            listener, DialogInterface dialogInterface, Dialog
                                       dialog, boolean value, String args) {
        // args carries the row's position in the review dialog as decimal text; text that is not a
        // number throws NumberFormatException.
        int position = Integer.parseInt(args);
        TeamModel team = (TeamModel) object;
        // Every entry with the same id as the removed team is unticked so the main list shows it
        // cleared. notifyDataSetChanged refreshes the whole main list because i indexes
        // selectedTeams, not the main list.
        for(int i = 0;i < selectedTeams.size();i++){
            if(selectedTeams.get(i).getId().equals(team.getId())){
                selectedTeams.get(i).setSelected(false);
                teamsAdapter.notifyItemChanged(i);
                teamsAdapter.notifyDataSetChanged();
            }
        }
        // The position comes from the dialog adapter, so it indexes selectedTeams. Removing
        // position 1 of 3 reports row 1 removed and rebinds 2 rows from position 1 onward.
        selectedTeams.remove(position);
        selectedTeamsAdapter.notifyItemRemoved(position);
        selectedTeamsAdapter.notifyItemRangeChanged(position, selectedTeams.size());
        selectedCount = selectedTeams.size();
        createTeamButton.setText("Selected Teams ("+selectedCount+")");
        // The dialog closes once the last team is removed; the button label still updates to show
        // the new count.
        if (selectedTeams.size() > 0) {
            selectedTeamsAdapter.setItems(selectedTeams);
        } else if (selectedTeamsDialog != null)
            selectedTeamsDialog.dismiss();
    }

    private void addSelectedTeams(Dialog dialog1) {
        if (NetworkUtils.isConnected(this)) {
            // ApiRepository is a shared instance, so this listener replaces any earlier one. Only
            // onError and onItemSelected act; the other callbacks are ignored.
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean notifyStatus) {
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String type) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String type, boolean isPreFetch) {

                }

                @Override
                public void onError(String error) {
                    // On failure the spinner is hidden but the review dialog stays open, so the
                    // user can press confirm again.
                    canLoadMore = true;
                    AppUtils.logMessage(TeamsSelectionListCommonActivity.this, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentary) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onItemSelected(Object object) {
                    // Signals success. returnSelectedTeams sets the result and finishes the
                    // activity, then the review dialog is dismissed.
                    canLoadMore = true;
                    returnSelectedTeams(object);
                    progressDialog.dismiss();
                    if (null != dialog1) {
                        dialog1.dismiss();
                    }
                }
            });
            progressDialog.show();
            // Each team is marked "added" and its id is sent as text, so the models returned to
            // the caller carry that action too.
            ArrayList<String> compIds = new ArrayList<>();
            compIds.clear();
            for (int i = 0; i < selectedTeams.size(); i++) {
                selectedTeams.get(i).setAction("added");
                compIds.add(String.valueOf(selectedTeams.get(i).getId()));
            }
            // Uses the competition uid and id from the invite object; both the id list and the
            // full models are sent.
            ApiRepository.getInstance().addMatchesToCompetitionSimple(inviteObject.getCompetUid(), inviteObject.getCompetId(), compIds, "added", selectedTeams);
        } else {
            // When offline nothing is sent and the review dialog stays open.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    private void returnSelectedTeams(Object object) {
        // The object argument is not read; the caller receives the whole selectedTeams list under
        // the "team" extra. A failure while building the result is only logged.
        try {
            AppUtils.showLongToast(TeamsSelectionListCommonActivity.this, "Teams added successfully!");
            Intent intent = new Intent();
            intent.putExtra("team", selectedTeams);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            AppUtils.logMessage(this, e.toString());
        }
        progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is FilterTeamActivity. The returned filter replaces the current one, with
        // keywords cleared and the search type reset to match isTeamMode. filterChanged makes the
        // reload empty the list first.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                FilterTeamObject returnedFilter = (FilterTeamObject) data.getSerializableExtra("team");
                if (null != returnedFilter) {
                    filterObject = returnedFilter;
                    filterChanged = true;
                    filterText.setVisibility(View.VISIBLE);
                    filterObject.setKeywords("");
                    filterObject.setSearch_type(isTeamMode ? "FROM_ACCOUNT" : "FROM_PLATFORM");
                    fetchTeams(0, false, false, selectedTypeId);
                } else {
                    AppUtils.logMessage(this, "Sorry, We haven't found any team with given search criteria.");
                }
            }
            // a pending filter reload must keep filterChanged set until its result arrives
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
        } else if (requestCode == requestAddTeam) {
            if (resultCode == Activity.RESULT_OK) {
                TeamModel newTeam = (TeamModel) data.getSerializableExtra("team");
                teams.add(0, newTeam);
                teamsAdapter.replaceItems(teams);
                filterChanged = false;
                // When deep-linked from the competition team screen, the new team is returned at
                // once as "teamModel" marked "added", and this screen closes.
                if (isDeepLink && AppConstants.currentScreenName.equalsIgnoreCase("CompetitionTeam")) {
                    newTeam.setAction("added");
                    Intent intent = new Intent();
                    intent.putExtra("teamModel", newTeam);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            return;
        } else if (requestCode == requestEditTeam) {
            if (resultCode == Activity.RESULT_OK) {
                TeamModel team = (TeamModel) data.getSerializableExtra("team");
                // An updatePos of -1 means the position is unknown, so the first page is fetched
                // again instead of replacing one row in place.
                int updatePos = data.getIntExtra("updatePos", -1);
                if (updatePos != -1) {
                    teams.set(updatePos, team);
                    teamsAdapter.replaceItems(teams);
                } else {
                    fetchTeams(0, false, false, selectedTypeId);
                }
            } else {
                return;
            }
        } else {
            return;
        }
        // Reached only after an edit returns RESULT_OK or the filter screen is cancelled; every
        // other path returns earlier.
        filterChanged = false;
    }

    @Override
    public void onBackPressed() {
        // With moveToHome set, back opens the home screen and closes this one instead of returning
        // to the previous screen.
        if (moveToHome) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
        // The shared screen name is cleared on both paths, so the deep-link check in
        // onActivityResult no longer matches once this screen is left.
        AppConstants.currentScreenName = "";
    }

    private void setupSearchWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter is rebuilt on every keystroke, which replaces any filter returned
                // from FilterTeamActivity with one holding only the keywords and the cities field.
                searchKeywords = searchEditText.getText().toString();
                filterObject = isTeamMode ? new FilterTeamObject(searchKeywords, typeId, selectedCities, "", "FROM_ACCOUNT", "") :
                        new FilterTeamObject(searchKeywords, typeId, selectedCities, "", "FROM_PLATFORM", "");
                // Fetches when text was deleted or the box holds more than 2 characters. Typing
                // "ab" sends nothing and "abc" sends a request; deleting back to "ab" also sends
                // one, because count 0 is less than before 1.
                if (count < before || searchEditText.getText().length() > 2) {
                    fetchTeams(0, false, true, selectedTypeId);
                }
            }
        });
    }

    private void refreshTeams() {
        // Passes fromSearch as true, so the list is cleared without the blocking progress dialog.
        swipeRefreshLayout.setRefreshing(true);
        fetchTeams(0, false, true, selectedTypeId);
    }

    private void setupScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls (dy negative) and layout passes (dy zero) never trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (canLoadMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Cleared before the page check. On the last page it stays false, so
                        // further scrolling sends nothing until a fetch result or a fetch asked
                        // offline sets it back.
                        canLoadMore = false;
                        if (teamListResponse == null || teamListResponse.getMeta().getCurrentPage() == teamListResponse.getMeta().getLastPage()) {
                            return;
                        }
                        // Clears the loader flag on the current last row before the next page is
                        // asked for; onResult sets it true again once meta "to" equals "total".
                        if (null != teams) {
                            if (teams.size() > 0 && teams.get(teams.size() - 1) != null && teamsAdapter != null) {
                                teams.get(teams.size() - 1).setDismissLoader(false);
                                teamsAdapter.notifyDataSetChanged();
                            }
                        }
                        // The next page number is current + 1, and showMore true makes the result
                        // append to `teams` instead of replacing it.
                        fetchTeams(teamListResponse.getMeta().getCurrentPage() + 1, true, false, selectedTypeId);
                    }
                }
            }
        });
    }

    private void loadTeamTypes() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // TeamRepository is a shared instance, so this presenter replaces any earlier one;
            // only onError and onTeamTypesLoaded act.
            TeamRepository.getInstance().setPresenter(new TeamCallback() {

                @Override
                public void onResult(String status, Object obj) {
                }

                @Override
                public void onNotice(String onNotice) {
                }

                @Override
                public void onError(String error) {
                    // When types fail to load, the list is still fetched with the current type id,
                    // which is 0 ("All") at this point.
                    AppUtils.showLongTopToast(TeamsSelectionListCommonActivity.this, error);
                    progressDialog.dismiss();
                    fetchTeams(0, false, false, selectedTypeId);
                }

                @Override
                public void onCountriesLoaded(String status, ArrayList<Countries> countries) {

                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypesPOJOS) {
                    // The progress dialog shown below stays up here; the fetch that the spinner's
                    // selection starts dismisses it.
                    setupTypeFilter(teamTypesPOJOS);
                }

                @Override
                public void onTeamsLoaded(int status, TeamListResponse teamListResponse) {

                }

                @Override
                public void onTeamLoaded(TeamModel team) {

                }
            });
            progressDialog.show();
            TeamRepository.getInstance().getTeamTypes();
        } else {
            // When offline neither the types nor the teams are requested, so the list stays empty
            // until a later action fetches.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    private void setupTypeFilter(ArrayList<TeamTypes> teamTypes) {
        // Cleared first so that reloading types does not duplicate spinner entries.
        filterOptions.clear();
        // "All", with value "0", always takes index 0 so spinner positions match filterOptions
        // indexes one to one.
        KeyValuePOJO kvPOJO = new KeyValuePOJO();
        kvPOJO.setType("all");
        kvPOJO.setKey("All");
        kvPOJO.setValue(String.valueOf(0));
        filterOptions.add(0, kvPOJO);
        if (null != teamTypes && teamTypes.size() > 0) {
            for (int i = 0; i < teamTypes.size(); i++) {
                KeyValuePOJO kvPOJO1 = new KeyValuePOJO();
                // The type key is the title with spaces turned into underscores, for example
                // "Under 19" becomes "Under_19"; the key shown is the plain title.
                kvPOJO1.setType(teamTypes.get(i).getTitle().replace(" ", "_"));
                kvPOJO1.setKey(teamTypes.get(i).getTitle());
                kvPOJO1.setValue(String.valueOf(teamTypes.get(i).getId()));
                filterOptions.add(kvPOJO1);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, android.R.id.text1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapter);
        // Entries are added in filterOptions order, which is what lets onItemSelected map a
        // position straight back to its option.
        for (int i = 0; i < filterOptions.size(); i++) {
            adapter.add(filterOptions.get(i).getKey());
        }
        adapter.notifyDataSetChanged();
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeKey = filterOptions.get(position).getType();
                filterLabel.setText(filterOptions.get(position).getKey());
                // The stored value is parsed back to the type id, 0 for "All", and a fresh first
                // page is fetched with the progress dialog shown.
                selectedTypeId = Integer.parseInt(filterOptions.get(position).getValue());
                fetchTeams(0, false, false, selectedTypeId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Page 0 starts a fresh list and later pages append when showMore is true. fromSearch also
     * forces a fresh list, skips the progress dialog and leaves the empty message's visibility as
     * it was.
     */
    private void fetchTeams(int page, boolean showMore, boolean fromSearch, int typeId) {
        if (NetworkUtils.isConnected(this)) {
            // The listener on the shared repository is replaced on every call, so any response
            // that arrives after this point is handled with this call's showMore and fromSearch
            // values.
            AssociationRepository.getInstance().setListener(new AssociationCallback() {

                @Override
                public void onResult(String responseString, Object obj) {
                    canLoadMore = true;
                    try {
                        teamListResponse = (TeamListResponse) obj;
                        canLoadMore = true;
                        // A pending filter change empties the list and the adapter once and shows
                        // the empty message before the new rows are added.
                        if (filterChanged) {
                            filterChanged = false;
                            teams.clear();
                            if (null != teamsAdapter) {
                                teamsAdapter.replaceItems(null);
                                teamsAdapter.notifyDataSetChanged();
                            }
                            AppUtils.showEmptyMessage(" Teams ", emptyText, true);
                        }
                        // Fresh loads clear `teams` and install a new layout manager; the scroll
                        // listener reads the field, so it queries this new instance from then on.
                        if (!showMore || fromSearch) {
                            if (teams != null)
                                teams.clear();
                            layoutManager = new LinearLayoutManager(TeamsSelectionListCommonActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setHasFixedSize(true);
                            if (null != teamsAdapter) {
                                teamsAdapter.replaceItems(null);
                            }
                        }
                        // Rows already in selectedTeams are marked ticked before they are
                        // appended, so a ticked team stays ticked when it reappears after a new
                        // search or page.
                        if (teamListResponse.getTeams() != null && teamListResponse.getTeams().size() > 0) {
                            teams.addAll(markSelectedTeams(teamListResponse.getTeams()));
                            teamsAdapter.replaceItems(teams);
                        }
                        if (null != teams && teams.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            if (!fromSearch) {
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                        progressDialog.dismiss();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Meta "to" equal to "total" means the last record has arrived. For
                        // example, to 40 and total 40 sets the loader flag on the last row.
                        if (teamListResponse != null && teamListResponse.getMeta().getTo() != null && teamListResponse.getMeta().getTotal() != null) {
                            if (teamListResponse.getMeta().getTo().equals(teamListResponse.getMeta().getTotal())) {
                                if (null != teams) {
                                    if (teams.size() > 0 && teams.get(teams.size() - 1) != null && teamsAdapter != null) {
                                        teams.get(teams.size() - 1).setDismissLoader(true);
                                        teamsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the result, such as a failed cast or
                        // missing meta, hides the list and shows the empty message.
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(TeamsSelectionListCommonActivity.this, error);
                    progressDialog.dismiss();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onAssociationsLoaded(String status, AssociationsListParentResponse associationsListParentResponse) {

                }

                @Override
                public void onLogout(String status, Logout logout) {
                    // A logout response only shows a generic error message and stops the progress
                    // indicators.
                    AppUtils.logMessage(TeamsSelectionListCommonActivity.this, getString(R.string.sorry_some_thing_went_wrong));
                    progressDialog.dismiss();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onAssociationLoaded(String status, AssociationEntityRes associationEntityRes) {

                }
            });
            // Only a fresh, non-search load blocks the screen; page loads and typing do not.
            if (page == 0 && !fromSearch) {
                progressDialog.show();
            }
            // These setters change the shared filterObject in place: the type comes from the
            // spinner, the keywords come from the search box text, and the search type is always
            // set to FROM_PLATFORM.
            filterObject.setType_id(typeId);
            filterObject.setKeywords(searchEditText.getText().toString());
            filterObject.setSearch_type("FROM_PLATFORM");
            AssociationRepository.getInstance().getAssociationTeams2(assocId, page, filterObject);
        } else {
            // Resetting canLoadMore when offline lets a later scroll try the next page again.
            canLoadMore = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private Collection markSelectedTeams(Object object) {
        // The list is changed in place and returned as it is; each page row is compared with each
        // selected team.
        ArrayList<TeamModel> list = (ArrayList<TeamModel>) object;
        for (int j = 0;j < selectedTeams.size();j++) {
            for (int i = 0; i < list.size(); i++) {
                // The page id is used as a regex that must match the whole selected id. For
                // digit-only ids this is equality: "12" matches "12" but not "123".
                if(selectedTeams.get(j).getId().toString().matches(String.valueOf(list.get(i).getId()))){
                    list.get(i).setSelected(true);
                    list.get(i).setAction("added");
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.btn_toolbar_back) {
            onBackPressed();
        } else if (id == R.id.tv_filter) {
            // Tapping the label opens the spinner dropdown, since the label stands in front of the
            // spinner.
            filterSpinner.performClick();
        } else if (id == R.id.iv_filters) {
            intent = new Intent(activityContext, FilterTeamActivity.class);
            intent.putExtra("assocId", assocId);
            // Request code 1 is the one onActivityResult handles for a returned filter.
            startActivityForResult(intent, 1);
        } else if (id == R.id.filterText) {
            // Clears the active filter: the empty filter plus filterChanged make the next result
            // replace the list. fetchTeams refills the null keywords from the search box.
            filterText.setVisibility(View.GONE);
            filterChanged = true;
            filterObject = new FilterTeamObject(null, 0, null, "", "FROM_PLATFORM", "");
            fetchTeams(0, false, false, selectedTypeId);
        } else if (id == R.id.fabCreateMatch) {
            // Opens the review dialog built from the current selectedTeams.
            showSelectedTeamsDialog();
        }
    }
}
