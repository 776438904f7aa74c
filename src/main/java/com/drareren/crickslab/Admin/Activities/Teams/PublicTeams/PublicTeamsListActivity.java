/*
 * Shows a paged, searchable and filterable list of teams from the cricket API, and lets the user
 * create, edit, delete or pick a team. onCreate reads the launch extras, initViews builds the
 * views and the first filter object, and loadTeams registers a callback on the shared
 * CricketApiClient and requests one page, which the callback merges into the teams list behind the
 * adapter. The fields teams, filterObject, teamListResponse, canLoadMore and filterApplied are
 * shared by loading, scrolling, searching and filtering. Adapter menu actions return through
 * onDialogConfirmed, and the filter, create and edit screens report back through onActivityResult.
 */
package com.drareren.crickslab.Admin.Activities.Teams.PublicTeams;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.imageupload.ImageUploadActivity;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.AdManager;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.ApiCallback;

import java.util.ArrayList;

public class PublicTeamsListActivity extends ImageUploadActivity implements View.OnClickListener, StateViewManager.RetryListener, DialogConfirmListener {

    private AppCompatActivity activityContext;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list for teamAdapter. The same instance is given to the adapter's constructor and to
     * every replaceItems call, so changes here and an adapter refresh go together.
     */
    ArrayList<TeamModel> teams;
    TextView emptyText, toolbarTitle, filterTextView;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    /**
     * Recomputed on each downward scroll to detect when the last row is on screen.
     */
    private int visibleCount, totalCount, pastVisibleCount;
    /**
     * Response for the most recent page. Its meta drives the next page number, the last-page check
     * and the loader flag on the last row.
     */
    TeamListResponse teamListResponse;
    /**
     * filterId and cities are never assigned in this class, so filter objects built here carry 0
     * and null for them unless the filter screen returns its own object.
     */
    private int filterId = 0;
    private ArrayList<Cities> cities;
    FilterTeamObject filterObject;
    /**
     * Gate for infinite scroll. It is cleared when a next-page request starts and set again on
     * success, failure and offline paths, so a fast scroll cannot start the same page twice.
     */
    private boolean canLoadMore = true;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton filterFab, createFab;
    private boolean isDeepLink, moveToHome, isTeamMode;
    private DialogConfirmListener clickListener;
    private String deepLinkValue, searchQuery = "", teamSearchTerm = "";
    private EditText searchEditText;
    private ImageView clearSearchIcon;
    private TextView searchHint;
    private CompetitionListAdapter teamAdapter;
    private LinearLayout contentView, networkLayout;
    private StateViewManager stateManager;
    private int listType;
    /**
     * Tells the next successful load to empty the current list before adding results. It is set
     * when a filter is applied or removed.
     */
    boolean filterApplied = false;
    private String pendingQuery = "";
    BottomNavigationView bottomNav;
    /**
     * Delay in milliseconds before the create-team screen opens after a tap on the create button.
     */
    private static Integer postDelayMillis = 300;
    boolean showEmptyTeamsMessage = false;
    /**
     * Request codes for the create and edit screens. The filter screen uses the literal 1.
     * drawTeamId is read from the "drawteam" extra.
     */
    private int createTeamRequestCode = 33, editTeamRequestCode = 12, drawTeamId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_public);
        // Method reference to this activity's own handler. It is handed to the adapter so that
        // per-row actions (delete, edit, open) come back to onDialogConfirmed.
        this.clickListener = this::onDialogConfirmed;
        activityContext = this;
        // Keep the soft keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent() != null) {
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            drawTeamId = getIntent().getIntExtra("drawteam", 0);
            if (isDeepLink) {
                deepLinkValue = getIntent().getStringExtra(AppConstants.competitionLabel);
            }
            moveToHome = getIntent().getBooleanExtra("moveToHome", false);
            isTeamMode = getIntent().getBooleanExtra("isTeamM", false);
            // "type" sets listType. That value chooses which buttons and search bar are shown in
            // initViews and which endpoint loadTeams calls.
            listType = getIntent().getExtras().getInt("type");
        }
        // initViews must run first, because loadTeams uses the progress dialog, adapter, state
        // manager and filterObject that it creates.
        initViews();
        loadTeams(0, false, false);
    }

    private void initViews() {
        // Non-cancelable progress dialog, shown for first-page loads and deletes and dismissed by
        // every callback path.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        CoordinatorLayout layout = findViewById(R.id.cl_bottom_nav_home);
        bottomNav = layout.findViewById(R.id.nav_view);
        // The bottom navigation container is hidden on this screen. The guideline is moved to the
        // far end (percent 1.0) of its layout.
        layout.setVisibility(View.GONE);
        bottomNav.setOnNavigationItemSelectedListener(this);
        bottomNav.setOnNavigationItemReselectedListener(this);
        Guideline gudeLine = findViewById(R.id.gudline);
        gudeLine.setGuidelinePercent(1.0f);

        RelativeLayout rl_main = findViewById(R.id.rl_main);
        LinearLayout toolbarTitleLay = findViewById(R.id.lltoolbar);
        searchEditText = rl_main.findViewById(R.id.et_search);
        LinearLayout llsearch = rl_main.findViewById(R.id.llsearch);
        emptyText = findViewById(R.id.emptyTv);
        filterFab = findViewById(R.id.fab_filter);
        createFab = findViewById(R.id.fabCreateMatch);
        toolbarTitle = toolbarTitleLay.findViewById(R.id.tv_toolbar_title);
        searchHint = findViewById(R.id.tvSearch);
        clearSearchIcon = findViewById(R.id.iv_clear_search);
        AdView adView = findViewById(R.id.adTeams);
        AdManager.getInstance().showBannerIfEnabled(this, adView);
        if (showEmptyTeamsMessage) {
            emptyText.setText(getString(R.string.tv_empty_teams_list));
        } else {
            AppUtils.showEmptyMessage("teams", emptyText, false);
        }
        contentView = rl_main.findViewById(R.id.llContentView);
        networkLayout = rl_main.findViewById(R.id.llNetworkLayout);
        // Swaps between the list content and the network or error layout. Its retry button calls
        // onRetry.
        stateManager = new StateViewManager(contentView, networkLayout);
        stateManager.setRetryListener(this);
        toolbarTitle.setText(getString(R.string.teams));
        filterTextView = findViewById(R.id.filterText);
        searchEditText.setHint("Search Teams");
        recyclerView = findViewById(R.id.rvTeamList);
        backButton = toolbarTitleLay.findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        teams = new ArrayList<>();
        // The adapter receives the shared teams list, the mode flag and clickListener, so row
        // actions route back into this activity.
        teamAdapter = new CompetitionListAdapter(activityContext, teams, "publicTeams", this, isTeamMode, clickListener);
        recyclerView.setAdapter(teamAdapter);
        // In account (team) mode both buttons show and only type three hides the filter button. In
        // platform mode, types two and three hide the create button, and type three also hides the
        // filter button and the whole search bar. For example, platform mode with
        // tournamentTypeThree shows neither button and no search bar.
        if (isTeamMode) {
            // The search_type "FROM_ACCOUNT" or "FROM_PLATFORM" follows isTeamMode. Every place
            // that rebuilds filterObject repeats this choice.
            filterObject = new FilterTeamObject(null, filterId, cities, "", "FROM_ACCOUNT", searchQuery);
            filterFab.setVisibility(View.VISIBLE);
            createFab.setVisibility(View.VISIBLE);
            if (listType == AppConstants.tournamentTypeTwo || listType == AppConstants.tournamentTypeThree || listType == AppConstants.tournamentTypeOne) {
                if (listType == AppConstants.tournamentTypeThree) {
                    filterFab.setVisibility(View.GONE);
                } else {
                    filterFab.setVisibility(View.VISIBLE);
                }
            }
        } else {
            filterObject = new FilterTeamObject(null, filterId, cities, "", "FROM_PLATFORM", searchQuery);
            if (listType == AppConstants.tournamentTypeTwo || listType == AppConstants.tournamentTypeThree) {
                createFab.setVisibility(View.GONE);
                if (listType == AppConstants.tournamentTypeThree) {
                    filterFab.setVisibility(View.GONE);
                    llsearch.setVisibility(View.GONE);
                } else {
                    filterFab.setVisibility(View.VISIBLE);
                }
            } else {
                filterFab.setVisibility(View.VISIBLE);
            }
        }
        setupSearchWatcher();
        setupScrollListener();
        searchHint.setOnClickListener(view -> onSearchClicked(view));
        clearSearchIcon.setOnClickListener(view -> onClearSearchClicked(view));
        filterFab.setOnClickListener(this);
        createFab.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(() -> onRefreshTeams());
    }

    /**
     * Loads one page. Page 0 shows the progress dialog. Only isSetInitialTeams true with
     * updateOnRefresh false (the scroll listener's next-page call) appends to the list; every
     * other combination clears it before adding results. updateOnRefresh only stops the empty-list
     * message from appearing.
     */
    private void loadTeams(int currentPageIndex, boolean isSetInitialTeams, boolean updateOnRefresh) {
        if (NetworkUtils.isConnected(this)) {
            // The callback is registered on the CricketApiClient singleton right before each
            // request, so it must be set again for every load, including next pages.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    // A failure keeps any teams already shown. The full-screen error state
                    // replaces the list only when the adapter is empty.
                    canLoadMore = true;
                    AppUtils.showInfoDialog(activityContext, errorMessage);
                    progressDialog.dismiss();
                    if (teamAdapter == null || teamAdapter.getItemCount() < 1) {
                        stateManager.showServiceError(errorMessage, AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyText.setVisibility(View.GONE);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(Object result, String url) {
                    canLoadMore = true;
                    try {
                        teamListResponse = (TeamListResponse) result;
                        canLoadMore = true;
                        // Runs once per applied filter. The flag is cleared here so later pages of
                        // the same filter append normally.
                        if (filterApplied) { // a new filter was applied: clear the current list once
                            filterApplied = false;
                            teams.clear();
                            if (teamAdapter != null) {
                                teamAdapter.replaceItems(null);
                                teamAdapter.notifyDataSetChanged();
                            }
                            AppUtils.showEmptyMessage("teams", emptyText, true);
                        }
                        // Append mode for the next page: new results are added below the existing
                        // ones.
                        if (isSetInitialTeams && !updateOnRefresh) {

                        } else {
                            if (teams != null) {
                                teams.clear();
                            }
                            // The layoutManager field is replaced, not just the RecyclerView's
                            // manager. The scroll listener reads the field, so it measures the new
                            // manager.
                            layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setHasFixedSize(true);
                            if (teamAdapter != null) {
                                teamAdapter.replaceItems(null);
                            }
                        }
                        if (teamListResponse.getTeams() != null && teamListResponse.getTeams().size() > 0) {
                            teams.addAll(teamListResponse.getTeams());
                            teamAdapter.replaceItems(teams);
                        }

                        if (teams != null && teams.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            // During a refresh or retry an empty result does not turn the empty
                            // message on.
                            if (!updateOnRefresh) {
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                        progressDialog.dismiss();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        stateManager.showContent();
                        // meta.to equal to meta.total means the last record is loaded. For
                        // example, to=45 and total=45 marks the final row so the adapter hides its
                        // loading indicator. equals compares values, since both getters can return
                        // null and so are objects.
                        if (teamListResponse != null && teamListResponse.getMeta().getTo() != null && teamListResponse.getMeta().getTotal() != null && teamListResponse.getMeta().getTo().equals(teamListResponse.getMeta().getTotal())) {
                            if (teams != null && teams.size() > 0 && teams.get(teams.size() - 1) != null && teamAdapter != null) {
                                teams.get(teams.size() - 1).setDismissLoader(true);
                                teamAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception error) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        stateManager.showContent();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            });
            // Only first-page loads block the screen. Next pages rely on the row loader.
            if (currentPageIndex == 0) progressDialog.show();
            //api call
            if (listType == AppConstants.tournamentTypeTwo) {
                CricketApiClient.getInstance().fetchUserTeamList(currentPageIndex, filterObject);
            } else {
                CricketApiClient.getInstance().fetchTeamList(currentPageIndex, filterObject);
            }
        } else {
            // Offline path. With more than one item the list stays visible, and with none the
            // network error layout is shown. With exactly one item neither branch runs and the
            // views stay as they were.
            canLoadMore = true;
            AppUtils.showInfoDialog(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            if (teamAdapter != null && teamAdapter.getItemCount() > 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            if (teamAdapter == null || teamAdapter.getItemCount() < 1) {
                stateManager.showNetworkError();
                emptyText.setVisibility(View.GONE);
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Asks for confirmation and, on Delete, removes the team on the server and then at updatePos
     * in the local list.
     */
    public void showDeleteDialog(TeamModel model, int updatePos) {
        new CustomAlertDialogBuilder(this)
                .setMessage(getString(R.string.are_you_sure_del) + " " + model.getTitle() + "?")
                .setMessageVisibility(0)
                .setTitleResource(R.string.delete_team_Q)
                .setSubtitleVisibility(View.GONE)
                .setPlayerName(model.getTitle())
                .setNameVisibility(0)
                .setTitleLayoutVisibility(0)
                .setImageVisibility(0)
                .setImageUrl(model.getLogo())
                .withCloseButton()
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> {
                    dialog.dismiss();
                    deleteTeam(model, updatePos);
                })
                .createDeleteDialog()
                .show();
    }

    /**
     * The meaning of position depends on the action. For proceed and edit it is a list index
     * parsed with Integer.parseInt, which throws on non-numeric text. For undo (a row tap) it is
     * parsed as the "isAdmin" flag, which Boolean.parseBoolean makes true only for "true" in any
     * case. Any other action opens the edit screen.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction mAction, Object item, Dialog dialog, String position) {
        TeamModel model = (TeamModel) item;
        if (mAction == AppConstants.MenuAction.proceed) {
            showDeleteDialog(model, Integer.parseInt(position));
        } else if (mAction == AppConstants.MenuAction.undo) {//team clicked
            if (!isDeepLink) {
                activityContext.startActivity(new Intent(activityContext, PublicTeamsDetailsActivity.class).putExtra("teamId", model.getId())
                        .putExtra("teamSlug", model.getSlug())
                        .putExtra("isAdmin", Boolean.parseBoolean(position)));
            } else {//add team part
                // When launched from a deep link, tapping a team asks to add it to the competition
                // named by deepLinkValue instead of opening its details.
                showAddTeamDialog(model, deepLinkValue, "Do you want to add your team in ", -1);
            }
        } else {
            Intent i = new Intent(activityContext, CreateTeamActivity.class);
            i.putExtra("team", model);
            i.putExtra("updatePos", Integer.parseInt(position));
            startActivityForResult(i, editTeamRequestCode);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump interceptors apply to the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRetry() {
        // Retry reloads the first page in refresh mode.
        loadTeams(0, false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter result. On RESULT_OK the method returns before the filterApplied reset at the
        // end, so the next load clears the list. A cancelled filter screen falls through and
        // clears the flag.
        if (requestCode == 1) {// filter
            if (resultCode == RESULT_OK) {
                filterObject = (FilterTeamObject) data.getSerializableExtra("team");
                if (filterObject != null) {
                    filterApplied = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    // search_type is overwritten to match the current mode, whatever the filter
                    // screen set.
                    filterObject.setSearch_type(isTeamMode ? "FROM_ACCOUNT" : "FROM_PLATFORM");
                    loadTeams(0, false, false);
                } else {
                    AppUtils.showInfoDialog(this, "Sorry, We haven't found any team with given search criteria.");
                }
            }
            // only a cancelled filter screen resets the filter flag
            if (resultCode != RESULT_CANCELED) {
                return;
            }
        } else if (requestCode == createTeamRequestCode) {//create team
            if (resultCode == RESULT_OK) {
                TeamModel model = (TeamModel) data.getSerializableExtra("team");
                // A new team goes to the top of the list without a reload. This branch always
                // returns, so filterApplied is reset here only on success.
                teams.add(0, model);
                teamAdapter.replaceItems(teams);
                filterApplied = false;
                if (isDeepLink) {
                    // currentScreenName is a global value compared case-insensitively. When it
                    // names the competition-team flow, the new team is sent straight back to the
                    // caller under "teamModel" and this screen closes.
                    if (AppConstants.currentScreenName.equalsIgnoreCase("CompetitionTeam")) {// team created from a competition deep link: return it directly
                        model.setAction("added");
                        setResult(RESULT_OK, new Intent().putExtra("teamModel", model));
                        finish();
                        return;
                    }
                }
            }
            return;
        } else if (requestCode == editTeamRequestCode && resultCode == RESULT_OK) {//edit team
            TeamModel model = (TeamModel) data.getSerializableExtra("team");
            int pos = data.getIntExtra("updatePos", -1);
            // A valid index replaces that row in place. A missing index (-1) reloads the first
            // page instead.
            if (pos != -1) {
                teams.set(pos, model);
                teamAdapter.replaceItems(teams);
            } else {
                loadTeams(0, false, false);
            }
        } else {
            return;
        }
        filterApplied = false;
    }

    @Override
    public void onBackPressed() {
        if (moveToHome) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
        // Runs after either back path, so the global screen name is cleared whether this screen
        // finishes or returns home.
        AppConstants.currentScreenName = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_filter:
                Intent intent = new Intent(activityContext, FilterTeamActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.fabCreateMatch:
                openCreateTeamDelayed();
                break;
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.filterText:
                filterTextView.setVisibility(View.GONE);
                filterApplied = true;
                // Tapping the filter label removes the filter. A fresh filter object with an empty
                // search and no cities is built, and filterApplied makes the reload clear the
                // list. The text in the search box is left as typed.
                filterObject = isTeamMode ? new FilterTeamObject(null, 0, null, "", "FROM_ACCOUNT", "") : new FilterTeamObject(null, 0, null, "", "FROM_PLATFORM", "");
                loadTeams(0, false, false);
                break;
        }
    }

    private void setupSearchWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds filterObject with the current text but does not send a
                // request. Searches are sent from the search hint, except for the case below.
                searchQuery = searchEditText.getText().toString();
                filterObject = (isTeamMode) ? new FilterTeamObject(null, filterId, cities, "", "FROM_ACCOUNT", searchQuery) : new FilterTeamObject(null, filterId, cities, "", "FROM_PLATFORM", searchQuery);
                // A deletion that leaves the box empty (fewer characters inserted than removed,
                // length 0) reloads the unfiltered first page in refresh mode. Typing "ab" and
                // deleting both characters triggers it once.
                if (count < before && searchEditText.getText().length() <= 0) {
                    loadTeams(0, false, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon and the search hint appear only while there is text.
                if (s.length() > 0) {
                    clearSearchIcon.setVisibility(View.VISIBLE);
                    searchHint.setVisibility(View.VISIBLE);
                } else {
                    clearSearchIcon.setVisibility(View.GONE);
                    searchHint.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked.
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                    // Load more teams when user scrolls to bottom of the list.
                    if (canLoadMore && (visibleCount + pastVisibleCount) >= totalCount) {
                        canLoadMore = false;
                        // canLoadMore stays false when the current page is the last one, until
                        // another load sets it again.
                        if (teamListResponse != null && teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage()) {
                            if (teams != null && teams.size() > 0 && teams.get(teams.size() - 1) != null && teamAdapter != null) {
                                // Clears the last row's dismiss flag so its loader shows while the
                                // next page is fetched. It is set again by the last-page check in
                                // loadTeams.
                                teams.get(teams.size() - 1).setDismissLoader(false);
                                teamAdapter.notifyDataSetChanged();
                            }
                            // Requests the page after the current one in append mode.
                            loadTeams(teamListResponse.getMeta().getCurrentPage() + 1, true, false);
                        }
                    }
                }
            }
        });
    }

    private void onSearchClicked(View v) {
        // filterObject already holds the query from the text watcher, so this only sends it when
        // the box is not empty.
        if (searchEditText.getText().length() > 0) {
            loadTeams(0, false, false);
        }
        AppUtils.hideKeyboard(PublicTeamsListActivity.this);
    }

    private void onClearSearchClicked(View view) {
        // Clearing non-empty text fires the watcher's own refresh-mode load, so this action can
        // send two first-page requests.
        searchEditText.setText("");
        loadTeams(0, false, false);
        AppUtils.hideKeyboard(PublicTeamsListActivity.this);
    }

    private void onRefreshTeams() {
        swipeRefresh.setRefreshing(true);
        loadTeams(0, false, true);
    }

    private void openCreateTeamDelayed() {
        // The handler is bound to the calling thread's looper. The create screen opens 300 ms
        // later.
        new Handler().postDelayed(this::openCreateTeam, postDelayMillis);
    }

    private void openCreateTeam() {
        Intent in = new Intent(activityContext, CreateTeamActivity.class);
        startActivityForResult(in, createTeamRequestCode);
    }

    private void deleteTeam(TeamModel model, int index) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Only onItemSaved and onError are handled. The draw, competition and round callbacks
            // are left empty for this delete call.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent response) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel rounds) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawList) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue result) {

                }

                @Override
                public void onItemSaved(Object response) {
                    progressDialog.dismiss();
                    Logout logout = (Logout) response;
                    // The reply is cast to Logout. Only the status "ok" (any case) removes the row
                    // at index. The server message is shown as a toast in either case.
                    if (logout.getStatus().equalsIgnoreCase("ok")) {
                        teams.remove(index);
                        teamAdapter.replaceItems(teams);
                    }
                    AppUtils.showLongToast(PublicTeamsListActivity.this, logout.getMessage());
                }

                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    AppUtils.showInfoDialog(PublicTeamsListActivity.this, error);
                }
            });
            progressDialog.show();
            CompetitionApi.getInstance().deleteTeam(model.getId());
        } else {
            AppUtils.showInfoDialog(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * The model is marked "added" before the dialog opens, so it keeps that action even if the
     * user cancels. The message is addMessage followed directly by the competition label.
     */
    private void showAddTeamDialog(final TeamModel model, String competitionLabel, String addMessage, int pos) {
        model.setAction("added");
        new CustomAlertDialogBuilder(activityContext)
                .setMessage(addMessage + competitionLabel)
                .setMessageVisibility(0)
                .setTitleResource(R.string.invited_for_compet_team_add)
                .setSubtitleVisibility(View.GONE)
                .setPlayerName(model.getTitle())
                .setNameVisibility(0)
                .setTitleLayoutVisibility(0)
                .setImageVisibility(0)
                .setImageUrl(model.getLogo())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> cancelDialog(dialog, which))
                .setPositiveButtonResource(R.string.add, (dialog, which) -> returnSelectedTeam(model, dialog, which))
                .createDeleteDialog().show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns the picked team under the "team" key (the create path uses "teamModel") and closes
     * this screen.
     */
    private void returnSelectedTeam(TeamModel model, DialogInterface dialog, int which) {
        dialog.dismiss();
        setResult(RESULT_OK, new Intent().putExtra("team", model));
        finish();
    }

}
