/*
 * Shows a paged, searchable list of players loaded through the shared PlayerRepository, in one of
 * two modes chosen by the launch extras. With isFromAdmin set, the list is for managing players:
 * the floating button and the adapter's flags lead to creating, editing or deleting a player, and
 * the results are patched into the list. Without it, a team passed in the extras is used instead.
 * Players already on that team are dropped from each page, and the rows picked in the adapter are
 * sent to TeamRepository, after which the grown team is returned to the caller. Every load goes
 * through fetchPlayers, which sets a fresh callback on the repository singleton before each
 * request. The players list is shared by reference with the adapter, so each change here is
 * followed by a notify call.
 */
package com.drareren.crickslab.Admin.Activities.Players;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.PlayerListAdapter3;
import app.callbacks.FlagChangeListener;
import app.callbacks.PlayerCallback;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.PlayerRepository;
import app.network.TeamRepository;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, adapter-flag and retry listener interfaces itself, so this activity is
 * registered as each of those listeners.
 */
public class PlayerListActivty extends AppCompatActivity implements
        View.OnClickListener,
        FlagChangeListener,
        StateViewManager.RetryListener {

    /**
     * Built over the same players list object, so it sees every add, remove, set and clear made in
     * this class.
     */
    private PlayerListAdapter3 adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    TextView emptyText;
    TextView titleText;
    TextView filterText;
    private EditText searchEditText;
    private ProgressDialog progressDialog;
    Button addPlayerButton;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown in the list; shared with the adapter, so each change is paired with a notify call
     * on the adapter.
     */
    ArrayList<Player> players;
    /**
     * Players picked in the adapter when the add button was pressed, kept in a field so the team
     * callback can append them to team once the server answers.
     */
    ArrayList<Player> selectedPlayers;
    /**
     * Last page response received; its meta values (current page, last page, to, total) drive
     * paging and the end-of-list loader flag.
     */
    PlayerListParentResponse playerListResponse;
    private AppCompatActivity activity;
    private LinearLayout contentLayout;
    private LinearLayout networkLayout;
    private StateViewManager networkStateView;
    /**
     * Read from the extras before initViews builds the adapter; false selects team mode, which
     * filters out the team's current players and shows the add-selected button.
     */
    boolean isFromAdmin = false;
    /**
     * Team from the extras; when none is passed, teamId stays 0 and that 0 is what the create
     * screen and addPlayersToTeam receive.
     */
    TeamModel team;
    /**
     * Filter values copied into every query built for a text search; nothing in this class assigns
     * them, so they keep these defaults (empty strings, zero ints, null cities).
     */
    private String role = "";
    private String nationality = "";
    private int battingType;
    private int minAge;
    private int maxAge;
    private ArrayList<Cities> cities;
    private String cityName = "";
    /**
     * Current query sent with every list request, including next-page requests, so paging keeps
     * the same search or filter.
     */
    FilterSquadObject searchFilter;
    /**
     * When true, the next successful load replaces the list instead of appending, and that load
     * sets it back to false.
     */
    boolean isSearching = false;
    private FloatingActionButton fab;
    private FloatingActionButton fabFilter;
    private ImageView addImage, filterImage;
    int teamId;
    /**
     * Scroll metrics refreshed on each downward scroll to test whether the last row is on screen.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Gate that lets one scroll gesture start at most one page request until a load finishes.
     */
    private boolean canLoadMore = true;
    /**
     * Delay in milliseconds before the create or edit screen is opened.
     */
    private static Integer postDelayMillis = 300;
    private ImageView backButton;

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through its
     * inflation interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) { super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);
        activity = this;
        // Extras are optional; without them team stays null, isFromAdmin false and teamId 0.
        if (getIntent().getExtras() != null) {
            team = (TeamModel) getIntent().getExtras().getSerializable("team");
            isFromAdmin = getIntent().getExtras().getBoolean("isFromAdmin");
        }
        if (team != null) {
            teamId = team.getId();
        }
        // Keeps the keyboard closed when the screen opens, even though it holds the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run after the extras are read, because the adapter is created with isFromAdmin.
        initViews();
        // Initial query: empty text, account-wide search type and the default filter values.
        searchFilter = new FilterSquadObject("", "FROM_ACCOUNT"
                , null, nationality, role, battingType, cities, cityName, minAge, maxAge);
        // Page 0 clears the list and, outside a pull-to-refresh, shows the blocking progress
        // dialog.
        fetchPlayers(0, false, -1);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void initViews() {
        // Non-cancelable dialog used as the blocking loader; every repository callback that ends a
        // request dismisses it.
        progressDialog = new ProgressDialog(new android.view.ContextThemeWrapper(activity,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        addImage = findViewById(R.id.ivAdd);
        // The toolbar add and filter icons are hidden; the two floating buttons take their place.
        addImage.setVisibility(View.GONE);
        fab = findViewById(R.id.fab);
        filterImage = findViewById(R.id.ivFilter);
        fabFilter = findViewById(R.id.fab_filter);
        searchEditText = findViewById(R.id.etSearch);
        emptyText = findViewById(R.id.emptyTv);
        filterText = findViewById(R.id.filterText);
        titleText = findViewById(R.id.tv_toolbar_title);
        titleText.setText("Players");
        searchEditText.setHint(getResources().getString(R.string.hint_search_player));
        addPlayerButton = findViewById(R.id.btnAddPlayer);
        addPlayerButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rvTeamList);
        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        contentLayout = findViewById(R.id.llContentView);
        networkLayout = findViewById(R.id.llNetworkLayout);
        // Swaps between the content layout and the network layout; its retry button comes back
        // through onRetry.
        networkStateView = new StateViewManager(contentLayout, networkLayout);
        networkStateView.setRetryListener(this);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        players = new ArrayList<>();
        // The adapter gets the same players object and the mode flag, so it must be built after
        // isFromAdmin is known.
        adapter = new PlayerListAdapter3(activity, players, false, isFromAdmin, this);
        recyclerView.setAdapter(adapter);
        setupSearch();
        setupPagination();
        filterImage.setVisibility(View.GONE);
        fabFilter.setOnClickListener(this);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        // Starts with the plain, non-search wording of the empty message.
        AppUtils.showEmptyMessage(" Player ", emptyText, false);
        swipeRefresh.setOnRefreshListener(this::refreshPlayers);
    }

    /**
     * Reloads from page 0; because the spinner is already showing, fetchPlayers skips the progress
     * dialog and the scroll listener requests no pages meanwhile.
     */
    private void refreshPlayers() {
        swipeRefresh.setRefreshing(true);
        fetchPlayers(0, false, -1);
    }

    /**
     * Requests the next page when the user scrolls down to the last loaded row.
     */
    private void setupPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // No paging during a pull-to-refresh, since that reload replaces the list.
                if (!swipeRefresh.isRefreshing()) {
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        if (canLoadMore) {
                            // Example: 20 rows loaded, 5 child views laid out and the first
                            // visible at 15 gives 5 + 15 = 20 >= 20, so the end is reached.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                // Cleared before the request and set back in onPlayersLoaded or
                                // when asked offline. After an error it stays false, so scrolling
                                // asks for nothing more until a later load succeeds.
                                canLoadMore = false;
                                // Do pagination.. i.e. fetch new data
                                if (playerListResponse != null && playerListResponse.getMeta().getCurrentPage() != playerListResponse.getMeta().getLastPage()) {
                                    if (players != null && players.size() > 0 && players.get(players.size() - 1) != null &&
                                            adapter != null) {
                                        // Sets the last row's dismiss-loader flag to false and
                                        // redraws, marking it as waiting for more rows.
                                        players.get(players.size() - 1).setDismissLoader(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The page number comes from the stored meta: current page 2
                                    // asks for page 3, and since it is not 0 the result is
                                    // appended.
                                    fetchPlayers(playerListResponse.getMeta().getCurrentPage() + 1, false, -1);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs searches from the text field while the user types or deletes.
     */
    private void setupSearch() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletion case: count smaller than before means characters were removed, so any
                // remaining text is searched, even one or two characters; erasing "ab" to "a"
                // searches for "a" here while afterTextChanged returns early.
                if (count < before) {
                    if (searchEditText.getText().length() != 0) {
                        searchFilter = new FilterSquadObject(searchEditText.getText().toString(), "FROM_ACCOUNT", null, nationality, role, battingType, cities, cityName, minAge, maxAge);
                        fetchPlayers(0, false, -1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing searches only from three characters on, an empty field resets to an
                // unfiltered query, and one or two characters leave the current query alone.
                if (s.length() > 2) {
                    searchFilter = new FilterSquadObject(searchEditText.getText().toString(), "FROM_ACCOUNT", null, nationality, role, battingType, cities, cityName, minAge, maxAge);
                } else {
                    if (s.length() == 0) {
                        searchFilter = new FilterSquadObject("", "FROM_ACCOUNT", null, nationality, role, battingType, cities, cityName, minAge, maxAge);
                    } else {
                        return;
                    }
                }
                fetchPlayers(0, false, -1);
            }
        });
    }

    /**
     * Posts the open call on a Handler bound to the calling thread's looper, so it runs
     * postDelayMillis later; the parameters are reordered when forwarded.
     */
    private void openCreatePlayerDelayed(final boolean isEditing, final int editID, final int itemPos) {
        new Handler().postDelayed(() -> {
            openCreatePlayer(editID, isEditing, itemPos);
        }, postDelayMillis);

    }

    /**
     * In admin mode a nonzero editID makes this an edit request (code 3, carrying the ID and row
     * position), otherwise a create request (code 2); both come back in onActivityResult.
     */
    private void openCreatePlayer(int editID, boolean isEditing, int itemPos) {
        Intent intent = new Intent(activity, CreatePlayerActivity.class);
        if (isFromAdmin) {
            intent.putExtra("isFromAdmin", true);
            int requestCode = 2;
            if (editID != 0) {
                intent.putExtra("isEditing", isEditing);
                intent.putExtra("editID", editID);
                intent.putExtra("itemPos", itemPos);
                requestCode = 3;
            }
            startActivityForResult(intent, requestCode);
        } else {
            // Team mode: the create screen gets the team ID and, through
            // FLAG_ACTIVITY_FORWARD_RESULT, takes over this activity's result; this screen then
            // closes, so what the create screen returns goes to the activity that started this
            // one.
            intent.putExtra("teamId", teamId);
            intent.putExtra("isFromAdmin", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads one page of players or, when deletePlayer is true, deletes the player whose ID is
     * passed in page; position is the row to drop after a delete and -1 otherwise. Before the
     * request, a new callback that captures this call's page and position is set on the repository
     * singleton.
     */
    private void fetchPlayers(int page, boolean deletePlayer, final int position) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int flag) {
                }

                @Override
                public void onTeamTypesForId(int flag, ArrayList<TeamTypes> types) {
                }

                @Override
                public void onError(String message) {
                    // Existing rows stay in place on error; the full-screen service error replaces
                    // the content only when the adapter holds no rows.
                    AppUtils.logMessage(getActivityContext(PlayerListActivty.this), message);
                    if (getSwipeRefresh(PlayerListActivty.this).isRefreshing()) {
                        getSwipeRefresh(PlayerListActivty.this).setRefreshing(false);
                    }
                    if (adapter == null || adapter.getItemCount() < 1) {
                        getNetworkStateView(PlayerListActivty.this).showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyText.setVisibility(View.GONE);
                    }
                    getProgressDialog(PlayerListActivty.this).dismiss();
                }

                @Override
                public void onNotice(String message) {
                    // onNotice answers a delete: the row at position is removed and, if no rows
                    // are left, the empty text takes the list's place.
                    if (position != -1) {
                        players.remove(position);
                        getAdapter(PlayerListActivty.this).notifyItemRemoved(position);
                    }
                    if (players != null && players.size() < 1) {
                        emptyText.setVisibility(View.VISIBLE);
                        getRecyclerView(PlayerListActivty.this).setVisibility(View.GONE);
                    }
                    getProgressDialog(PlayerListActivty.this).dismiss();
                    getNetworkStateView(PlayerListActivty.this).showContent();
                    AppUtils.showLongToast(getActivityContext(PlayerListActivty.this), AppConstants.playerDeletedMessage);
                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {
                }

                @Override
                public void onPlayerUpdated(int position, Player player) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {
                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {
                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerResponse) {
                    // Stored first because the scroll listener reads its meta for the next page
                    // number.
                    playerListResponse = playerResponse;
                    canLoadMore = true;
                    // A first page, or a load after a filter change, replaces the list; the search
                    // wording of the empty message is used only when there is typed text and
                    // isSearching is set.
                    if (isSearching || page == 0) {
                        players.clear();
                        adapter.notifyDataSetChanged();
                        if (searchEditText.getText().length() > 0 && isSearching) {
                            AppUtils.showEmptyMessage(" Player ", emptyText, true);
                        } else {
                            AppUtils.showEmptyMessage(" Player ", emptyText, false);
                        }
                        isSearching = false;
                    }
                    if (playerListResponse.getData() != null && !playerListResponse.getData().isEmpty()) {
                        ArrayList<Player> newPlayers;
                        // In team mode, players already on the team are removed from the page
                        // before appending.
                        if (isFromAdmin) {
                            newPlayers = playerListResponse.getData();
                        } else {
                            newPlayers = removeExistingPlayers(playerListResponse.getData());
                        }
                        players.addAll(newPlayers);
                        adapter.notifyDataSetChanged();
                    }
                    // to and total are null-checked objects compared with equals; when they match,
                    // for example to 40 of total 40, the last record is loaded and the last row's
                    // dismiss-loader flag is set true.
                    if (playerListResponse != null && playerListResponse.getMeta().getTo() != null &&
                            playerListResponse.getMeta().getTotal() != null &&
                            playerListResponse.getMeta().getTo().equals(playerListResponse.getMeta().getTotal())) {
                        if (players != null && players.size() > 0 && players.get(players.size() - 1) != null &&
                                adapter != null) {
                            players.get(players.size() - 1).setDismissLoader(true);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // The list and the empty text are shown alternately, depending on whether any
                    // rows remain after the load.
                    if (players != null && players.size() > 0) {
                        getRecyclerView(PlayerListActivty.this).setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    } else {
                        getRecyclerView(PlayerListActivty.this).setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    // The add-selected button shows after a load in team mode only.
                    addPlayerButton.setVisibility(isFromAdmin ? View.GONE : View.VISIBLE);
                    if (getSwipeRefresh(PlayerListActivty.this).isRefreshing()) {
                        getSwipeRefresh(PlayerListActivty.this).setRefreshing(false);
                    }
                    // Content view replaces any earlier network or service error now that data
                    // arrived.
                    getNetworkStateView(PlayerListActivty.this).showContent();
                    getProgressDialog(PlayerListActivty.this).dismiss();
                }

                @Override
                public void onPlayerSaved(Player player) {

                }
            });
            // The blocking dialog is shown only for page 0 requests that are not a
            // pull-to-refresh.
            if (page == 0 && !swipeRefresh.isRefreshing()) {
                progressDialog.show();
            }
            // The search sends the current searchFilter; a delete passes the player ID carried in
            // page.
            if (!deletePlayer) {
                PlayerRepository.getInstance().searchPlayers(page, searchFilter, 0, 0);
            } else {
                PlayerRepository.getInstance().deletePlayer(page);
            }
        } else {
            // When offline, the network-error view replaces the content only if no rows are shown.
            // Existing rows stay visible, and paging is reopened.
            canLoadMore = true;
            // The spinner is stopped and noInternetMessage is passed to logMessage in every
            // offline case.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (adapter == null || adapter.getItemCount() < 1) {
                networkStateView.showNetworkError();
                emptyText.setVisibility(View.GONE);
            }
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Removes, in place, page players whose ID matches one on the team and returns the same list
     * object; with no team or no team players, the list comes back untouched.
     */
    private ArrayList<Player> removeExistingPlayers(ArrayList<Player> remainingPlayers) {
        if (team != null && team.getPlayers() != null) {
            for (int i = 0; i < team.getPlayers().size(); i++) {
                for (int j = 0; j < remainingPlayers.size(); j++) {
                    if (team.getPlayers().get(i).getId() == remainingPlayers.get(j).getId()) {
                        remainingPlayers.remove(j);
                    }
                }
            }
        }
        return remainingPlayers;
    }

    @Override
    public void onRetry() {
        fetchPlayers(0, false, -1);
    }

    @Override
    public void onFlagChanged(boolean delete, int playerID, int position) {
        if (delete) {
            if (playerID != 0) {
                openCreatePlayerDelayed(delete, playerID, position);
            }
        }
        if (!delete && (playerID > 0)) {
            fetchPlayers(playerID, true, position);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the filter screen, 2 is create and 3 is edit.
        if (requestCode == 2) {
            // creation request
            if (resultCode == RESULT_OK) {
                // Created players arrive as a list in the "player" extra; each is inserted at
                // index 0, so [a, b] ends up shown as b, a at the top.
                ArrayList<Player> newPlayer = (ArrayList<Player>) data.getSerializableExtra("player");
                if (newPlayer != null) {
                    for (int i = 0; i < newPlayer.size(); i++) {
                        players.add(0, newPlayer.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.logMessage(this, "Sorry, Something went wrong");
                }
            }
            // A cancel from any of the three screens only clears isSearching.
            if (resultCode == RESULT_CANCELED) {
                isSearching = false;
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The filter screen returns its query under the "players" key; it becomes the
                // current searchFilter, row selection is hidden and filterText appears so the
                // filter can later be cleared.
                searchFilter = (FilterSquadObject) data.getSerializableExtra("players");
                if (searchFilter != null) {
                    isSearching = true;
                    adapter.setSelectionHidden(true);
                    filterText.setVisibility(View.VISIBLE);
                    // The search type is forced to the account-wide value, whatever the filter
                    // screen set.
                    searchFilter.setSearch_type("FROM_ACCOUNT");
                    fetchPlayers(0, false, -1);
                } else {
                    AppUtils.logMessage(this, "Sorry, We haven't found any player with given search criteria.");
                }
            }
            if (resultCode == RESULT_CANCELED) {
                isSearching = false;
            }
        } else if (requestCode == 3) {
            // editing request
            if (resultCode == RESULT_OK) {
                ArrayList<Player> newPlayer = (ArrayList<Player>) data.getSerializableExtra("player");
                // The row position sent with the edit request comes back here, and the first
                // returned player replaces that row.
                int itemPosition = data.getIntExtra("itemPos", -1);
                if (newPlayer != null && newPlayer.size() > 0) {
                    players.set(itemPosition, newPlayer.get(0));
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.logMessage(this, "Sorry, Something went wrong");
                }
            }
            if (resultCode == RESULT_CANCELED) {
                isSearching = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // Create request: editID 0 means no edit, so the admin path uses request code 2.
                openCreatePlayerDelayed(false, 0, -1);
                break;
            case R.id.fab_filter:
                // Request code 1 marks the filter screen in onActivityResult.
                startActivityForResult(new Intent(activity, FilterActivity.class), 1);
                break;
            case R.id.btnAddPlayer:
                addSelectedPlayers();
                break;
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.filterText:
                // Clears the filter: the query is reset to empty text with null filter values,
                // selection is shown again, and isSearching makes the reload replace the list.
                filterText.setVisibility(View.GONE);
                isSearching = true;
                adapter.setSelectionHidden(false);
                searchFilter = new FilterSquadObject("", "FROM_ACCOUNT", null, null, null, 0, null, null, 0, 0);
                fetchPlayers(0, false, -1);
                break;
        }
    }

    /**
     * Sends the IDs of the rows picked in the adapter to TeamRepository for teamId, setting the
     * callback before the request. On success, the picked players go back to the caller inside the
     * "team" extra with RESULT_OK and the screen closes; on error, only the message is logged and
     * the dialog dismissed.
     */
    private void addSelectedPlayers() {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> types) {

            }

            @Override
            public void onCountriesLoaded(String task, ArrayList<Countries> countries) {

            }

            @Override
            public void onTeamsLoaded(int insertchoice, TeamListResponse teamlist) {

            }

            @Override
            public void onTeamLoaded(TeamModel teamModel) {
                Intent intent = new Intent();
                // Builds the result from the local team object: a missing player list is created
                // first, then the picked players are appended.
                if (team.getPlayers() == null) {
                    team.setPlayers(new ArrayList<>());
                }
                team.getPlayers().addAll(selectedPlayers);
                intent.putExtra("team",team);
                setResult(RESULT_OK, intent);
                finish();
                getProgressDialog(PlayerListActivty.this).dismiss();
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(getActivityContext(PlayerListActivty.this), message);
                getProgressDialog(PlayerListActivty.this).dismiss();
            }

            @Override
            public void onResult(String message, Object flag) {

            }

            @Override
            public void onNotice(String message) {

            }
        });
        // With nothing picked, no request is sent and only the notice is logged.
        selectedPlayers = adapter.getSelectedPlayers();
        if (selectedPlayers != null && selectedPlayers.size() > 0) {
            progressDialog.show();
            // Each picked player becomes a PlayerIdModel holding just its ID.
            ArrayList<PlayerIdModel> idList = new ArrayList<>();
            for (int i = 0; i < selectedPlayers.size(); i++) {
                PlayerIdModel slm = new PlayerIdModel();
                slm.setPlayer_id(selectedPlayers.get(i).getId());
                idList.add(slm);
            }
            TeamRepository.getInstance().addPlayersToTeam(teamId, idList);
        } else {
            AppUtils.logMessage(this, "No Player Selected");
        }
    }

    /**
     * These static accessors return the given activity's fields; the anonymous callbacks above
     * reach the context, views and dialog through them.
     */
    private static Context getActivityContext(PlayerListActivty playerListActivty) {
        return playerListActivty.activity;
    }

    private static SwipeRefreshLayout getSwipeRefresh(PlayerListActivty playerListActivty) {
        return playerListActivty.swipeRefresh;
    }

    private static ProgressDialog getProgressDialog(PlayerListActivty playerListActivty) {
        return playerListActivty.progressDialog;
    }

    private static StateViewManager getNetworkStateView(PlayerListActivty playerListActivty) {
        return playerListActivty.networkStateView;
    }

    private static PlayerListAdapter3 getAdapter(PlayerListActivty playerListActivty) {
        return playerListActivty.adapter;
    }

    private static RecyclerView getRecyclerView(PlayerListActivty playerListActivty) {
        return playerListActivty.recyclerView;
    }
}
