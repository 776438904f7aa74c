/*
 * Lists a team's or club's squad players page by page in a RecyclerView and lets the user search,
 * filter and tick players for selection. onCreate reads the mode and ids from the arguments, and
 * onViewCreated builds the views and loads page 0 through fetchPlayers, which registers reply
 * callbacks on the PlayerRepository or ClubRepository singleton and then requests a page.
 * renderResponse appends the reply to squadPlayers or replaces it, and marks rows whose id is in
 * selectedIds. The scroll listener requests the next page while canLoadMore is true, and typing or
 * a new filter restarts at page 0. Selection changes from the adapter (onDialogConfirmed) and from
 * outside player events (onPlayerEvent) update selectedIds and addedPlayers and are passed to the
 * host through SquadSelectionListener.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.ClubRepository;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import listeners.PlayerEventListener;
import listeners.PlayerFetchListener;

/**
 * The fragment is its own progress callback, adapter selection listener, click handler and
 * search-box watcher, and setupViews wires each of these roles back to this instance.
 */
public class TeamSquadFragment2 extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher {
    /**
     * nationality, skillLevel, cities, filterState, sortOrder, minAge and maxAge go unchanged into
     * every filter rebuilt in setupViews and onTextChanged, so their initial values are what those
     * filters send.
     */
    String nationality = "";
    int skillLevel;
    /**
     * Gates paging: the scroll listener clears it before requesting a page, and every reply, error
     * or offline path in fetchPlayers sets it back to true.
     */
    boolean canLoadMore;
    ArrayList<Cities> cities;
    String filterState;
    DialogConfirmListener selectionListener;
    /**
     * Player ids as strings, matched against each loaded page in markSelected so that ticked
     * players stay ticked across pages, searches and filters.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> addedIds = new ArrayList<>();
    LinearLayout searchLayout;
    EditText searchInput;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    private BooleanCallback progressListener;
    private int totalItemCount, visibleItemCount, firstVisibleItem;
    private Fragment fragment;
    /**
     * Backs the adapter. renderResponse fills it, and its last element's dismissLoader flag is set
     * false when a next page is requested and true once the last record has arrived.
     */
    private ArrayList<Player> squadPlayers = new ArrayList<>();
    private CompetitionListAdapter squadAdapter;
    private PlayerListParentResponse squadResponse;
    private ArrayList<PreferencesResponseParentRes> preferences;
    private ArrayList<Player> addedPlayers = new ArrayList<>();
    private ArrayList<Player> removedPlayers = new ArrayList<>();
    private ArrayList<Player> allPlayers = new ArrayList<>();
    private int competitionId, minAge, maxAge;
    private int teamId;
    SquadSelectionListener listener;
    private boolean skipNextUpdate = false;
    private ArrayList<Player> filteredPlayers = new ArrayList<>();
    private String searchText, competitionUid, ownerName;
    private View bottomSheet;
    private LinearLayoutManager layoutManager;
    /**
     * Request code passed to FilterActivity and matched in onActivityResult.
     */
    private int filterRequestCode = 5;
    private FilterSquadObject filterObject;
    private Context context;
    private ImageView filterButton, clearSearchButton;
    private TextView filterTextView, closeButton;
    private String sortOrder = "";
    /**
     * Filter of type "included" holding only teamId, filled in setupViews. Every team-mode filter
     * object gets it attached, so requests stay scoped to this team.
     */
    private FilterSquadObject.TeamObj teamFilter = new FilterSquadObject.TeamObj();
    /**
     * clubMode, read in onCreate, chooses the adapter mode in setupViews and the repository in
     * fetchPlayers. resetOnNextLoad makes the next rendered reply clear the list first.
     */
    private boolean hasPreferences, searchCleared, resetOnNextLoad, clubMode = false;

    /**
     * Set to "club" or "team" in onCreate, and used in the empty-list text, the search hint and
     * the clear-search hint.
     */
    private String entityLabel = "team";

    /**
     * Public no-argument constructor, which Android uses when it recreates the fragment.
     */
    public TeamSquadFragment2() {
    }

    /**
     * ownerName is set only through this constructor, so a fragment the system recreates through
     * the no-argument one has it null.
     */
    public TeamSquadFragment2(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Checks every selectedIds entry against every player in the page, an O(selected × page) scan.
     * Matching players are set selected with action "added" in place, and the same list object is
     * returned.
     */
    private Collection markSelected(Object response) {
        ArrayList<Player> tempPlayers = ((ArrayList<Player>) response);
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < tempPlayers.size(); j++) {
                // String.matches needs the whole id string to match, so with selectedIds ["12"] a
                // page with ids 12 and 120 marks only player 12.
                if (selectedIds.get(i).matches(String.valueOf(tempPlayers.get(j).getId()))) {
                    tempPlayers.get(j).setSelected(true);
                    tempPlayers.get(j).setAction("added");
                }
            }
        }
        return tempPlayers;
    }

    /**
     * pageToLoad is zero-based for the first load. needAppendData and searchByText are captured by
     * both callbacks registered below and passed to renderResponse to decide between appending and
     * replacing.
     */
    private void fetchPlayers(int pageToLoad, boolean needAppendData, boolean searchByText) {
        if (NetworkUtils.isConnected(context)) {
            PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
                @Override
                public void onPlayerList(PlayerListParentResponse response) {
                    // Every reply path sets canLoadMore back to true. The scroll listener clears
                    // it before each page request, so it stays false until this point or until
                    // the page is asked for offline.
                    canLoadMore = true;
                    // While searchCleared is true, the reply is
                    // dropped and the list is left as it is. The loader and progress are still
                    // settled below.
                    if (!searchCleared) renderResponse(response, needAppendData, searchByText);
                    // When the reply's meta "to" equals its "total", for example to = 40 and total
                    // = 40, the last loaded row is the final record, so its loader flag is
                    // dismissed.
                    if (squadResponse != null && Objects.equals(squadResponse.getMeta().getTo(), squadResponse.getMeta().getTotal()) && squadPlayers != null && squadPlayers.size() > 0 && squadPlayers.get(squadPlayers.size() - 1) != null && squadAdapter != null) {
                        squadPlayers.get(squadPlayers.size() - 1).setDismissLoader(true);
                        squadAdapter.notifyDataSetChanged();
                    }
                    // Progress is hidden whether or not the reply was rendered.
                    progressListener.onToggled(false);
                }

                @Override
                public void onResult(Object flag) {

                }


                @Override
                public void onError(String errorMessage) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, errorMessage);
                    progressListener.onToggled(false);
                    // The empty view replaces the list only when nothing has loaded yet. Rows
                    // already shown stay on an error for a later page.
                    if (squadPlayers.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailureMessage(String status) {

                }
            });
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalClubs, ClubListResponse clubListResponse) {

                }

                @Override
                public void onClubListLoaded(int size, ClubListParentResponse response) {

                }

                @Override
                public void onCountLoaded(int size) {

                }

                // Club replies arrive as a plain Object. renderResponse casts it to
                // PlayerListParentResponse, and a failed cast ends in its catch block.
                @Override
                public void onResult(String clubType, Object object) {
                    canLoadMore = true;
                    if (!searchCleared) renderResponse(object, needAppendData, searchByText);
                    if (squadResponse != null && Objects.equals(squadResponse.getMeta().getTo(), squadResponse.getMeta().getTotal()) && squadPlayers != null && squadPlayers.size() > 0 && squadPlayers.get(squadPlayers.size() - 1) != null && squadAdapter != null) {
                        squadPlayers.get(squadPlayers.size() - 1).setDismissLoader(true);
                        squadAdapter.notifyDataSetChanged();
                    }
                    progressListener.onToggled(false);
                }

                @Override
                public void onError(String errorMessage) {
                    canLoadMore = true;
                    progressListener.onToggled(false);
                    AppUtils.logMessage(context, errorMessage);
                    if (squadPlayers.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The blocking progress indicator appears only for a fresh, unsearched first page.
            // Paging and search typing load without it.
            if (pageToLoad == 0 && !searchByText) progressListener.onToggled(true);
            // Team mode sends the user's filterObject, which is scoped to this team by teamFilter.
            // Club mode ignores filterObject and sends a FROM_PLATFORM filter carrying only the
            // search text, with competitionUid.
            if (!clubMode) {
                PlayerRepository.getInstance().getTeamPlayers(teamId, pageToLoad, filterObject, competitionId, teamId, null);
            } else {
                // searchText is null until the user first types, so an empty string is sent
                // instead.
                ClubRepository.getInstance().getClubPlayers(pageToLoad, new FilterSquadObject(searchText == null ? "" : searchText, "FROM_PLATFORM", null, "", "", 0, null, "", 0, 0), competitionUid, teamId);
            }
        } else {
            // Offline, canLoadMore is restored so a later scroll can retry, and the list is hidden
            // even when rows are already loaded.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressListener.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from onViewCreated, after onCreate has set clubMode and hasPreferences, which the
     * adapter choice below depends on.
     */
    private void setupViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressListener = this;
        fragment = this;
        selectionListener = this;
        closeButton = (TextView) view.findViewById(R.id.btnClose);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setupScrollListener();
        if (!clubMode) {
            // The adapter gets squadPlayers and this fragment as its selection listener, so
            // ticking a row calls onDialogConfirmed.
            squadAdapter = new CompetitionListAdapter(context, squadPlayers, "mySquad", getActivity(), selectionListener);
        } else {
            squadAdapter = new CompetitionListAdapter(context, squadPlayers, "clubSquad", getActivity(), hasPreferences, selectionListener);
        }
        recyclerView.setAdapter(squadAdapter);
        emptyView.setText(entityLabel + " has no Squad added yet");
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        filterButton = (ImageView) view.findViewById(R.id.iv_filters);
        filterTextView = (TextView) view.findViewById(R.id.filterText);
        clearSearchButton = (ImageView) view.findViewById(R.id.iv_clear_search);
        searchInput = (EditText) view.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        bottomSheet = view.findViewById(R.id.bottom_sheet);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(teamId);
        // teamFilter is filled before the first filterObject is built, so the very first request
        // is already limited to this team.
        teamFilter.setIds(ids);
        teamFilter.setType("included");
        // searchText is still null here, so the first load carries no keywords.
        filterObject = new FilterSquadObject(searchText, "FROM_PLATFORM", teamFilter, nationality, filterState, skillLevel, cities, sortOrder, minAge, maxAge);
        recyclerView.setAdapter(squadAdapter);
        searchInput.setHint("Search " + entityLabel + " players...");
        emptyView.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        setupScrollListener();
        searchInput.addTextChangedListener(this);
        searchCleared = false;
        fetchPlayers(0, false, false);
    }

    /**
     * Casts the reply. If resetOnNextLoad is set, the list and adapter are emptied first. Existing
     * rows are then kept or cleared, the new page is marked and added, and the adapter is given
     * the result. Any exception, such as a failed cast or null data, shows a toast and the empty
     * view when the adapter is empty.
     */
    private void renderResponse(Object response, boolean needAppendData, boolean searchByText) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            squadResponse = (PlayerListParentResponse) response;
            canLoadMore = true;
            if (resetOnNextLoad) {
                resetOnNextLoad = false;
                squadPlayers.clear();
                if (squadAdapter != null) {
                    squadAdapter.replaceItems(null);
                    squadAdapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" squad ", emptyView, true);
            }
            // Rows are kept only for a plain next-page load, for example scrolling to page 2 with
            // needAppendData true and searchByText false. A search reply or a fresh load replaces
            // the list.
            if (needAppendData && searchByText == false) {
            } else {
                if (squadPlayers != null) squadPlayers.clear();
            }
            if (squadResponse.getData().size() > 0) {
                squadPlayers.addAll(markSelected(squadResponse.getData()));
            } else {
                // An empty page shows the empty view only when the adapter has no rows. An empty
                // later page leaves the loaded rows visible.
                if (squadAdapter.getItemCount() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            squadAdapter.replaceItems(squadPlayers);
            progressListener.onToggled(false);
        } catch (Exception e) {
            if (squadAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, e.toString());
            progressListener.onToggled(false);
        }
    }

    /**
     * Reacts only to downward scrolls. firstVisibleItem holds the child count and visibleItemCount
     * holds the first visible position, and their sum reaching the item count means the end is on
     * screen. For example, 5 children from position 15 out of 20 items gives 20 >= 20, which
     * triggers a request.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //isScrollingDown
                {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        // Cleared before the request so further scroll events do not start
                        // duplicate requests. On the last page no request is made, so it stays
                        // false until another fetch resets it.
                        canLoadMore = false;
                        if (squadResponse != null && squadResponse.getMeta().getCurrentPage() != squadResponse.getMeta().getLastPage()) {
                            if (squadPlayers != null && squadPlayers.size() > 0 && squadPlayers.get(squadPlayers.size() - 1) != null && squadAdapter != null) {
                                // The last row's loader is shown while the next page loads.
                                squadPlayers.get(squadPlayers.size() - 1).setDismissLoader(false);
                                squadAdapter.notifyDataSetChanged();
                            }
                            fetchPlayers(squadResponse.getMeta().getCurrentPage() + 1, true, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * The fragment must be hosted by TeamPlayersSelectionActivityV2. It returns quietly while
     * context is still null, before onAttach.
     */
    @Override
    public void onToggled(boolean showProgress) {
        if (((TeamPlayersSelectionActivityV2) context) == null) {
            return;
        }
        if (showProgress) {
            ((TeamPlayersSelectionActivityV2) context).showProgress();
        } else {
            ((TeamPlayersSelectionActivityV2) context).hideProgress();
        }
    }

    /**
     * Called by the adapter after it toggles a row, so isSelected already holds the new state. An
     * unverified-player action shows the sheet first and then falls through to the add or delete
     * bookkeeping.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String selectedId) {
        if (object instanceof Player) {
            Player selectedPlayer = (Player) object;
            if (menuAction != null && menuAction == AppConstants.MenuAction.unVerified) {
                AppUtils.showUnverifiedPlayerSheet(getActivity(), selectedPlayer, true, bottomSheet, competitionId, teamId, null);
            }
            // A newly ticked player is recorded in selectedIds so that markSelected keeps it
            // ticked on later pages. Unticking removes that id again.
            if (selectedPlayer.isSelected()) {
                selectedPlayer.setAction("added");
                selectedIds.add(selectedId);
                addedPlayers.add(selectedPlayer);
                for (int i = 0; i < allPlayers.size(); i++) {
                    if (allPlayers.get(i).getId() == selectedPlayer.getId()) {
                        removedPlayers.remove(selectedPlayer);
                    }
                }
            } else {
                selectedPlayer.setAction("deleted");
                selectedIds.remove(selectedId);
                addedPlayers.remove(selectedPlayer);
                for (int i = 0; i < allPlayers.size(); i++) {
                    if (allPlayers.get(i).getId() == selectedPlayer.getId()) {
                        removedPlayers.add(selectedPlayer);
                    }
                }
            }
            // The host is told about both adding and removing. Nothing is sent when the host does
            // not implement SquadSelectionListener.
            if (listener != null) listener.onPlayerSelected(selectedPlayer);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Emptying the box keeps searchCleared false so the unsearched reload started for the
        // deletion is rendered.
        if (editable.length() > 0) {
            searchCleared = false;
            // The clear button is shown only while the box has text.
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            searchCleared = false;
            clearSearchButton.setVisibility(View.GONE);
        }
    }

    /**
     * A filter from FilterActivity replaces filterObject. teamFilter and the FROM_PLATFORM search
     * type are set on it again so the result stays scoped to this team. The visible filter label
     * marks an active filter, which onTextChanged checks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                filterObject = (FilterSquadObject) data.getSerializableExtra("players");
                if (filterObject != null) {
                    // The current rows are cleared when the filtered reply is rendered, not
                    // straight away, so the old list shows until then.
                    resetOnNextLoad = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    filterObject.setTeam(teamFilter);
                    filterObject.setSearch_type("FROM_PLATFORM");
                    fetchPlayers(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }
            }
            // A cancelled filter screen leaves the current filter and list as they were, and drops
            // any pending reset.
            if (resultCode == Activity.RESULT_CANCELED) {
                //RESULT CANCELED
                resetOnNextLoad = false;
            }
        }
    }

    /**
     * Implemented by the host activity, which receives each player whose selection changes here.
     */
    public interface SquadSelectionListener {
        void onPlayerSelected(Player selectedPlayer);
    }

    /**
     * Stores the context that onToggled and every toast or network check use. If the host does not
     * implement SquadSelectionListener, a toast shows the error and listener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (SquadSelectionListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches taps from the clear-search icon, the active-filter label and the filter icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_search:
                clearSearchButton.setVisibility(View.GONE);
                // setText("") fires the watcher. onTextChanged starts a fetch for the deletion,
                // and afterTextChanged keeps searchCleared false. The next lines keep it false, so
                // that fetch's reply is rendered and the unsearched list comes back.
                searchInput.setText("");
                searchInput.setHint("Search  " + entityLabel + "  players");
                searchCleared = false;
                break;
            // Tapping the filter label drops the filter: it is rebuilt with only the team scope
            // and empty keywords, and the list resets to page 0.
            case R.id.filterText:
                filterTextView.setVisibility(View.GONE);
                resetOnNextLoad = true;
                searchCleared = false;
                filterObject = new FilterSquadObject("", "FROM_PLATFORM", teamFilter, null, null, 0, null, null, 0, 0);
                fetchPlayers(0, false, false);
                break;
            case R.id.iv_filters:
                // The result comes back through onActivityResult under filterRequestCode.
                startActivityForResult(new Intent(context, FilterActivity.class), filterRequestCode);
                break;
        }
    }

    /**
     * Missing competId or teamId becomes -1, and a missing competUId becomes an empty string.
     * preferences stays null when its argument is absent and is passed on as is. Without
     * arguments, team mode and the "team" label stay in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            clubMode = getArguments().getBoolean("isClubMgmt", false);
            competitionUid = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            teamId = getArguments().getInt("teamId", -1);
            if (getArguments().getSerializable("assocPrefrences") != null) {
                preferences = (ArrayList<PreferencesResponseParentRes>) getArguments().getSerializable("assocPrefrences");
            }
            hasPreferences = AppController.hasVerifiedPlayerPreference(preferences);
            entityLabel = clubMode ? "club" : "team";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
    }

    /**
     * Restores the empty-list text for the current mode each time the fragment comes back to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyView.setText(entityLabel + "  has no Squad added yet");
        skipNextUpdate = false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Kept in searchText because the club-mode request in fetchPlayers reads it.
        searchText = searchInput.getText().toString();
        // A filter returned by FilterActivity is kept and only takes the search text. Otherwise
        // the filter is rebuilt from the stored fields on each keystroke.
        if (filterTextView.getVisibility() == View.VISIBLE && filterObject != null)
            filterObject.setKeywords(searchText);
        else
            filterObject = new FilterSquadObject(searchInput.getText().toString(), "FROM_PLATFORM", teamFilter, nationality, filterState, skillLevel, cities, sortOrder, minAge, maxAge);
        // A fetch runs when text was deleted (fewer characters inserted than replaced) or when the
        // text is longer than two characters. For example, "ab" does not search but "abc" does,
        // and any backspace searches.
        if (count < before || searchInput.getText().length() > 2) {
            // Old rows are cleared straight away. Because searchByText is true, the reply replaces
            // the list rather than appending to it.
            squadAdapter.replaceItems(null);
            fetchPlayers(0, false, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Keeps the shown rows in step with player changes made elsewhere. "added" and "deleted" only
     * change the flags on matching rows, "created" puts a new selected player at the top, and any
     * other status is treated as removal. A null player is ignored.
     */
    @Override
    public void onPlayerEvent(Object object, String status) {
        Player stateChangedPlayer = (Player) object;
        if (stateChangedPlayer == null) {
            return;
        }
        if (status.equalsIgnoreCase("added")) {
            if (squadPlayers.size() > 0) {
                for (int i = 0; i < squadPlayers.size(); i++) {
                    if (squadPlayers.get(i).getId() == stateChangedPlayer.getId()) {
                        squadPlayers.get(i).setSelected(true);
                        squadPlayers.get(i).setAction("added");
                    }
                }
            }
        } else {
            if (status.equalsIgnoreCase("deleted")) {
                if (squadPlayers.size() > 0) {
                    for (int i = 0; i < squadPlayers.size(); i++) {
                        if (squadPlayers.get(i).getId() == stateChangedPlayer.getId()) {
                            squadPlayers.get(i).setSelected(false);
                            squadPlayers.get(i).setAction("");
                        }
                    }
                }
            } else {
                if (status.equalsIgnoreCase("created")) {
                    //ADD THIS PLAYER TO LIST
                    selectedIds.add(0, String.valueOf(stateChangedPlayer.getId()));
                    addedIds.add(0, String.valueOf(stateChangedPlayer.getId()));
                    stateChangedPlayer.setAction("added");
                    squadPlayers.add(0, stateChangedPlayer);
                    addedPlayers.add(0, stateChangedPlayer);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The new player is also passed to the host as a selection.
                    listener.onPlayerSelected(stateChangedPlayer);
                } else {
                    //REMOVE PLAYER FROM LIST
                    addedPlayers.remove(stateChangedPlayer);
                    selectedIds.remove(String.valueOf(stateChangedPlayer.getId()));
                    addedIds.remove(String.valueOf(stateChangedPlayer.getId()));
                    if (squadPlayers.size() > 0) {
                        for (int i = 0; i < squadPlayers.size(); i++) {
                            if (squadPlayers.get(i).getId() == stateChangedPlayer.getId()) {
                                squadPlayers.get(i).setSelected(false);
                                squadPlayers.get(i).setAction("");
                            }
                        }
                    }
                }
            }
        }
        // The adapter is refreshed after every event with a non-null player, whether or not any
        // row matched.
        squadAdapter.replaceItems(squadPlayers);
    }

}
