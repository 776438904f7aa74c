/*
 * Shows a team's squad as a paged, searchable and filterable player list, and lets the user tick
 * players in or out of the selection. setupViews builds the list and adapter and requests page 0.
 * fetchPlayers registers a callback on the shared ApiRepository before each request, and
 * renderResponse either replaces or appends to squadPlayers, re-ticking any player whose id is in
 * selectedIds. Ticks made in the adapter's dialog arrive in onDialogConfirmed, which updates
 * selectedIds, addedPlayers and removedPlayers and forwards the player to the host's
 * SquadSelectionListener. onPlayerEvent applies outside add, delete and create events to the same
 * lists.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Collection;

import listeners.PlayerEventListener;

/**
 * Acts as its own progress callback, dialog listener, click listener and search-box watcher. The
 * host context is cast to TeamPlayersSelectionActivityV2 and to
 * TeamSquadFragment2.SquadSelectionListener.
 */
public class TeamSquadFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher {

    /**
     * Read from the "isClubMgmt" argument in onCreate, which runs before setupViews, so it is set
     * when the adapter mode is chosen. When true, competitionId is sent as 0 in loadMyPlayers.
     */
    private boolean clubMode = false;
    private String competitionUid;
    private int competitionId;
    private RecyclerView recyclerView;
    /**
     * The list the adapter draws. It is given to the adapter at construction and passed again
     * through replaceItems after every change.
     */
    private ArrayList<Player> squadPlayers = new ArrayList<>();
    /**
     * Players ticked in this screen. It is kept free of duplicates only in onDialogConfirmed,
     * which checks contains before adding.
     */
    private ArrayList<Player> addedPlayers = new ArrayList<>();
    /**
     * Players unticked in this screen. It changes only for players whose id also appears in
     * allPlayers.
     */
    private ArrayList<Player> removedPlayers = new ArrayList<>();
    private ArrayList<Player> allPlayers = new ArrayList<>();
    private ArrayList<Player> filteredPlayers = new ArrayList<>();
    private boolean skipNextUpdate = false;
    /**
     * Computed in onCreate from the association preferences and passed only to the club-mode
     * adapter.
     */
    private boolean hasVerifiedPreference;
    private ProgressDialog progressDialog;
    private ArrayList<PreferencesResponseParentRes> assocPreferences;
    private TextView emptyView, closeButton, filterTextView;
    private LinearLayoutManager layoutManager;
    private Context context;
    private BooleanCallback booleanCallback;
    /**
     * Set when a filter is applied or removed. The next renderResponse then empties the list
     * before drawing, and clears the flag.
     */
    private boolean resetOnNextLoad;
    private CompetitionListAdapter squadAdapter;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private PlayerListParentResponse squadResponse;
    /**
     * Request code for FilterActivity. onActivityResult matches it to read the returned filter.
     */
    private int filterRequestCode = 5;
    /**
     * Sent with every loadMyPlayers call. It holds the search keywords and the filter fields.
     */
    private FilterSquadObject filterObject;
    private String searchQuery;
    private View bottomSheet;
    private ImageView filterButton, clearSearchButton;
    private String ownerName;
    private int teamId;
    DialogConfirmListener dialogConfirmListener;
    String sortOrder = "";
    TeamSquadFragment2.SquadSelectionListener listener;
    private Fragment fragment;
    /**
     * Gates paging from the scroll listener. It is cleared when a next-page request starts and set
     * true again on any response, error or offline result, so only one page request runs at a
     * time.
     */
    boolean canLoadMore;


    public TeamSquadFragment() {
    }

    public TeamSquadFragment(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
    }

    private void setupViews(View view) {
        // The dialog is configured here, but onToggled shows progress through the host activity
        // instead.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        booleanCallback = this;
        fragment = this;

        dialogConfirmListener = this;
        closeButton = (TextView) view.findViewById(R.id.btnClose);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setupScrollListener();
        bottomSheet = view.findViewById(R.id.bottom_sheet);

        if (!clubMode) {
            // The adapter mode string and the extra verified flag are what set the club list apart
            // from the own-squad list.
            squadAdapter = new CompetitionListAdapter(context, squadPlayers, "mySquad", getActivity(), dialogConfirmListener);
        } else {
            squadAdapter = new CompetitionListAdapter(context, squadPlayers, "clubSquad", getActivity(), hasVerifiedPreference, dialogConfirmListener);
        }

        recyclerView.setAdapter(squadAdapter);

        emptyView.setText("You have no Squad added yet");

        searchLayout = view.findViewById(R.id.ll_search);
        filterButton = view.findViewById(R.id.iv_filters);
        filterTextView = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchText = view.findViewById(R.id.et_search);


        searchLayout.setVisibility(View.VISIBLE);
        // Builds the starting filter from the default filter fields with the "FROM_ACCOUNT" search
        // type. fetchPlayers always has a filter to send, even before the user types or filters.
        filterObject = new FilterSquadObject(searchQuery, "FROM_ACCOUNT", null, nationality, filterState, skillLevel, cities, sortOrder, minAge, maxAge);
        recyclerView.setAdapter(squadAdapter);
        searchText.setHint("Search My Team Squad");
        emptyView.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        setupScrollListener();
        searchText.addTextChangedListener(this);
        searchCleared = false;
        // First page load. fetchMore and loadFiltered are both false, so renderResponse replaces
        // the list.
        fetchPlayers(0, false, false);


    }

    /**
     * Loads one page of players. pageNum 0 shows progress. fetchMore marks a scroll page that is
     * appended. loadFiltered forces a replace even when fetchMore is set. With no connection, it
     * hides the list and shows the empty text instead.
     */
    private void fetchPlayers(int pageNum, boolean fetchMore, boolean loadFiltered) {
        if (NetworkUtils.isConnected(context)) {
            // The callback is registered on the singleton before the request, so the response for
            // this call reaches this fragment. Only onItemSelected and onError act; the other
            // callbacks are left empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object item) {
                    // Paging is re-enabled before rendering, so the scroll listener can ask for
                    // the next page once this one is drawn.
                    canLoadMore = true;
                    // While searchCleared is true, responses are dropped. Emptying the box keeps it
                    // false, so the unsearched reload started for the deletion is drawn.
                    if (!searchCleared)
                        renderResponse(item, fetchMore, loadFiltered);


                    // Once meta "to" equals "total", the last item has arrived. For example, total
                    // 45 and to 45 marks the last player with dismissLoader true, so the adapter
                    // can hide its footer loader.
                    if (squadResponse != null) {
                        if (squadResponse.getMeta().getTo() != null && squadResponse.getMeta().getTotal() != null)
                            if (squadResponse.getMeta().getTo().equals(squadResponse.getMeta().getTotal())) {

                                if (squadPlayers != null && squadPlayers.size() > 0) {
                                    if (squadPlayers.get(squadPlayers.size() - 1) != null && squadAdapter != null) {
                                        squadPlayers.get(squadPlayers.size() - 1).setDismissLoader(true);
                                        squadAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                    }
                }

                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    // An error hides the whole list and shows the empty text, even when earlier
                    // pages are already loaded.
                    booleanCallback.onToggled(false);
                    AppUtils.logMessage(context, error);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onGroundsLoaded(GroundParent groundList) {
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard score) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryParent) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matches, String activity, boolean flush) {
                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryParse) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String s, boolean checkStatus) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onObjectUpdated(Object updateObject) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment updatedMatch, String type) {
                }

            });

            // Only the first page shows the progress indicator. Scroll pages rely on the footer
            // loader set in the scroll listener.
            if (pageNum == 0)
                booleanCallback.onToggled(true);

            // The competition is sent only outside club mode. The final 0 is passed through
            // unchanged.
            ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", pageNum, filterObject, !clubMode ? competitionId : 0, teamId, 0);
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            booleanCallback.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a PlayerListParentResponse into list rows. Any exception, such as a response of
     * another type failing the cast, falls to the catch block. There it shows a toast, hides
     * progress and shows the empty text if nothing is listed.
     */
    private void renderResponse(Object item, boolean fetchMore, boolean loadFiltered) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            squadResponse = (PlayerListParentResponse) item;
            canLoadMore = true;
            // A pending reset from applying or removing a filter clears both the list and the
            // adapter before new rows are added.
            if (resetOnNextLoad) {
                resetOnNextLoad = false;
                squadPlayers.clear();
                if (squadAdapter != null) {
                    squadAdapter.replaceItems(null);
                    squadAdapter.notifyDataSetChanged();
                }

                AppUtils.showEmptyMessage(" squad ", emptyView, true);
            }

            // Page 0 loads and search loads replace the rows, while scroll pages append. For
            // example, page 1 gives 20 rows; then page 2 with fetchMore true and loadFiltered
            // false adds 20 more, for 40.
            if (!fetchMore || loadFiltered) {
                if ((squadPlayers != null)) {
                    squadPlayers.clear();
                }
            }

            // An empty page adds nothing. The empty text appears only if the adapter already has
            // no rows.
            if (squadResponse.getData().size() > 0) {
                squadPlayers.addAll(markSelected(squadResponse.getData()));
            } else if (squadAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // The adapter gets the list again after each change, and progress is hidden whether or
            // not rows were added.
            squadAdapter.replaceItems(squadPlayers);
            booleanCallback.onToggled(false);

        } catch (Exception e) {
            if (squadAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, e.toString());
            booleanCallback.onToggled(false);

        }
    }

    /**
     * Ticks every player in the page whose id is in selectedIds, so a selection survives paging,
     * searching and filtering. The page list itself is changed and returned.
     */
    private Collection markSelected(Object item) {
        ArrayList<Player> playerList = ((ArrayList<Player>) item);
        for (int i = 0; i < selectedIds.size(); i++) {

            for (int j = 0; j < playerList.size(); j++) {
                // String.matches needs the whole id to match. For example, selected "12" matches
                // player 12 but not player 120.
                if (selectedIds.get(i).matches(String.valueOf(playerList.get(j).getId()))) {
                    playerList.get(j).setSelected(true);
                    playerList.get(j).setAction("added");
                }
            }
        }
        return playerList;
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyView.setText("You have no Squad added yet");
        skipNextUpdate = false;
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls are checked for the end of the list.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        // Fires when the last visible row reaches the end of the loaded rows. For
                        // example, 8 visible rows starting at 12 out of 20 loaded gives 8 + 12 >=
                        // 20, so the next page is requested.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            canLoadMore = false;
                            // No request is made after the last page. canLoadMore still stays
                            // false until a later response, error or offline result sets it back.
                            if (squadResponse != null)
                                if (squadResponse.getMeta().getCurrentPage() != squadResponse.getMeta().getLastPage()) {
                                    if (squadPlayers != null && squadPlayers.size() > 0) {
                                        if (squadPlayers.get(squadPlayers.size() - 1) != null && squadAdapter != null) {
                                            // Shows the footer loader on the last row before
                                            // asking for currentPage + 1 as an appended page.
                                            squadPlayers.get(squadPlayers.size() - 1).setDismissLoader(false);
                                            squadAdapter.notifyDataSetChanged();
                                        }
                                    }


                                    fetchPlayers(squadResponse.getMeta().getCurrentPage() + 1, true, false);
                                }

                        }
                    }
                }
            }
        });
    }


    @Override
    public void onToggled(boolean toggled) {
        // The cast and null check come before each use. A host that is not
        // TeamPlayersSelectionActivityV2 would throw here.
        if ((TeamPlayersSelectionActivityV2) context == null)
            return;
        if (toggled)
            ((TeamPlayersSelectionActivityV2) context).showProgress();
        else
            ((TeamPlayersSelectionActivityV2) context).hideProgress();
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String id) {

        if (item instanceof Player) {
            Player player = ((Player) item);

            // The unverified action opens the player sheet, and the tick or untick below still
            // runs for the same player.
            if (action != null && action == AppConstants.MenuAction.unVerified) {
                AppUtils.showUnverifiedPlayerSheet(getActivity(), player, true, bottomSheet, competitionId, teamId, null);
            }

            // The adapter's selected flag decides the direction. A tick records the id once, adds
            // the player once to addedPlayers, and takes it back out of removedPlayers.
            if (player.isSelected()) {
                player.setAction("added");
                if (!selectedIds.contains(id))
                    selectedIds.add(id);
                if (!addedPlayers.contains(player))
                    addedPlayers.add(player);

                for (int i = 0; i < allPlayers.size(); i++) {
                    if (allPlayers.get(i).getId() == player.getId()) {
                        removedPlayers.remove(player);
                    }
                }

            } else {
                player.setAction("deleted");
                selectedIds.remove(id);
                addedPlayers.remove(player);

                // An untick marks the player "deleted" and drops it from selectedIds and
                // addedPlayers. It adds the player to removedPlayers once for each matching entry
                // in allPlayers.
                for (int i = 0; i < allPlayers.size(); i++) {
                    if (allPlayers.get(i).getId() == player.getId()) {
                        removedPlayers.add(player);
                    }
                }
            }

            // The host hears about every tick and untick. No host is told when onAttach could not
            // cast the context.
            if (listener != null)
                listener.onPlayerSelected(player);



        }

    }

    @Override
    public void onPlayerEvent(Object object, String type) {

        Player player = (Player) object;
        if (player != null) {
            // The type string picks how an outside event updates the rows in squadPlayers, matched
            // by player id. The "added" and "deleted" types only change the tick and action of
            // rows already shown.
            if (type.equalsIgnoreCase("added")) {
                if (squadPlayers.size() > 0)
                    for (int i = 0; i < squadPlayers.size(); i++) {
                        if (squadPlayers.get(i).getId() == player.getId()) {
                            squadPlayers.get(i).setSelected(true);
                            squadPlayers.get(i).setAction("added");
                        }
                    }
            } else if (type.equalsIgnoreCase("deleted")) {
                if (squadPlayers.size() > 0)
                    for (int i = 0; i < squadPlayers.size(); i++) {
                        if (squadPlayers.get(i).getId() == player.getId()) {
                            squadPlayers.get(i).setSelected(false);
                            squadPlayers.get(i).setAction("");
                        }
                    }
            } else if (type.equalsIgnoreCase("created")) {
                // A newly created player is put first in the rows, the ids and addedPlayers, and
                // is reported to the host as selected.
                selectedIds.add(0, String.valueOf(player.getId()));
                addedIds.add(0, String.valueOf(player.getId()));
                player.setAction("added");
                squadPlayers.add(0, player);
                addedPlayers.add(0, player);
                recyclerView.setVisibility(View.VISIBLE);

                listener.onPlayerSelected(player);
            } else {
                // Any other type unselects the player everywhere: it leaves addedPlayers,
                // selectedIds and addedIds and is unticked in the rows.
                addedPlayers.remove(player);
                selectedIds.remove(String.valueOf(player.getId()));
                addedIds.remove(String.valueOf(player.getId()));
                if (squadPlayers.size() > 0) {
                    for (int i = 0; i < squadPlayers.size(); i++) {
                        if (squadPlayers.get(i).getId() == player.getId()) {
                            squadPlayers.get(i).setSelected(false);
                            squadPlayers.get(i).setAction("");
                        }
                    }
                }
            }

            // The rows are redrawn after every event type, and the empty text follows the row
            // count.
            squadAdapter.replaceItems(squadPlayers);

            if (squadPlayers != null && squadPlayers.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else if (squadPlayers != null) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Ids of ticked players as strings. markSelected checks each page against them.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Ids of players created or returned here. They are removed again by the last branch of
     * onPlayerEvent.
     */
    ArrayList<String> addedIds = new ArrayList<>();
    private int minAge, maxAge;

    private EditText searchText;
    private LinearLayout searchLayout;
    private boolean searchCleared;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with a non-null filter reloads. A null filter from the "players" extra
        // just shows a message, and a cancel clears any pending reset.
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                filterObject = ((FilterSquadObject) data.getSerializableExtra("players"));
                if (filterObject != null) {
                    // Setting the reset before the reload makes renderResponse empty the list
                    // first. The visible filter label makes onTextChanged keep this filter and
                    // only change its keywords.
                    resetOnNextLoad = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_ACCOUNT");
                    fetchPlayers(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }

            }

            if (resultCode == Activity.RESULT_CANCELED) {
                resetOnNextLoad = false;
            }
        } else if (requestCode == 34) {
            // Request code 34 returns one player in the "player" extra. It is put at the top,
            // ticked, and given dismissLoader true so its row shows no loader.
            if (resultCode == Activity.RESULT_OK && data.getSerializableExtra("player") != null) {

                Player item = (Player) data.getSerializableExtra("player");
                item.setAction("added");
                item.setSelected(true);
                item.setDismissLoader(true);

                // The id is added here and again checked in onDialogConfirmed below. That call
                // finds it already present and does not add it a second time, and likewise for
                // addedPlayers.
                selectedIds.add(String.valueOf(item.getId()));
                addedPlayers.add(item);

                squadPlayers.add(0, item);
                for (int i = 0; i < allPlayers.size(); i++) {
                    if (allPlayers.get(i).getId() == item.getId()) {
                        removedPlayers.remove(item);
                    }
                }

                if (squadAdapter != null)
                    squadAdapter.replaceItems(squadPlayers);
                // Passing a null action runs the tick path of onDialogConfirmed without opening
                // the unverified sheet. This also reports the player to the host.
                dialogConfirmListener.onDialogConfirmed(null, item, null, String.valueOf(item.getId()));

                if (squadPlayers != null && squadPlayers.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else if (squadPlayers != null) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                resetOnNextLoad = false;
            }
        }


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is stored here and used later by setupViews, fetchPlayers and onToggled.
        // onAttach runs before onViewCreated, so it is set in time.
        this.context = context;
        // A host that does not implement SquadSelectionListener leaves listener null and shows the
        // cast error as a toast.
        try {
            listener = (TeamSquadFragment2.SquadSelectionListener) context;
        } catch (ClassCastException ex) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only the clear button's visibility depends on the text. searchCleared ends false on both
        // paths.
        if (s.length() > 0) {
            searchCleared = false;
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            searchCleared = false;
            clearSearchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Puts the current text into the filter on every keystroke. A fetch runs when text is
     * deleted or when the text is longer than 2 characters. For example, typing "ab" does not
     * fetch, "abc" does, and going from "abc" back to "ab" fetches again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        searchQuery = searchText.getText().toString();
        // A filter returned by the filter screen is kept and only takes the search text.
        if (filterTextView.getVisibility() == View.VISIBLE && filterObject != null)
            filterObject.setKeywords(searchQuery);
        else
            filterObject = new FilterSquadObject(searchText.getText().toString(), "FROM_ACCOUNT", null,
                    nationality, filterState, skillLevel, cities, sortOrder, minAge, maxAge);

        // count < before means characters were removed.
        if (count < before || searchText.getText().length() > 2) {
            // The adapter is emptied first, and loadFiltered true makes renderResponse replace
            // rows rather than append.
            squadAdapter.replaceItems(null);
            fetchPlayers(0, false, true);
        }
    }

    /**
     * Default filter fields passed into each new FilterSquadObject built in setupViews and
     * onTextChanged.
     */
    String nationality = "";
    ArrayList<Cities> cities;
    int skillLevel;
    String filterState;

    @Override
    public void onClick(View v) {
        // The filter icon opens FilterActivity, the filter label removes the filter, and the clear
        // icon empties the search box.
        switch (v.getId()) {

            case R.id.iv_filters:
                Intent filterIntent = new Intent(context, FilterActivity.class);
                startActivityForResult(filterIntent, filterRequestCode);
                break;
            case R.id.filterText:
                // Hiding the label makes onTextChanged build fresh filter objects again. The reset
                // and blank filter then reload page 0 without any criteria.
                filterTextView.setVisibility(View.GONE);
                resetOnNextLoad = true;
                searchCleared = false;
                filterObject = new FilterSquadObject("", "FROM_ACCOUNT", null,
                        null, null, 0, null, null, 0, 0);
                fetchPlayers(0, false, false);
                break;

            // setText("") causes a reload through onTextChanged. searchCleared stays false
            // so that reload is drawn.
            case R.id.iv_clear_search:
                clearSearchButton.setVisibility(View.GONE);
                searchText.setText("");
                searchText.setHint("Search My Team Squad");
                searchCleared = false;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The id arguments default to -1 when absent, and the UID defaults to an empty string.
            clubMode = getArguments().getBoolean("isClubMgmt", false);
            competitionUid = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            teamId= getArguments().getInt("teamId", -1);

            if (getArguments().getSerializable("assocPrefrences") != null)
                assocPreferences = (ArrayList<PreferencesResponseParentRes>) getArguments().getSerializable("assocPrefrences");
            // Runs even when no preferences argument was passed, in which case assocPreferences
            // stays null.
            hasVerifiedPreference = AppController.hasVerifiedPlayerPreference(assocPreferences);
        }
    }
}
