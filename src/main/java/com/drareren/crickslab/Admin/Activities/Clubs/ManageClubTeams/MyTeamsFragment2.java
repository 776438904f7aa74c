/*
 * Shows the teams returned for the "FROM_ACCOUNT" search type under the club and association
 * passed in the arguments, with page-by-page loading, a search box, a filter screen and per-team
 * selection. setupViews builds the list and the first filter object, then calls fetchTeams.
 * fetchTeams sets a listener on the shared ApiRepository and requests a page; that listener's
 * success path goes through onTeamsFetched, which marks teams whose ids are in selectedIds.
 * Selection changes arrive through onDialogConfirmed and onPlayerEvent and are passed on to the
 * host. onAttach must supply context and onCreate must supply club and association before the
 * first fetch runs.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ManageClubTeams;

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
import listeners.PlayerEventListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Serves as its own loading callback, item confirm listener, player event listener, click listener
 * and search watcher; setupViews stores these self-references.
 */
public class MyTeamsFragment2 extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener,
              TextWatcher {

    /**
     * Built over the teams list itself; later updates go through replaceItems with that same list.
     */
    private CompetitionListAdapter teamAdapter;
    private RecyclerView recyclerView;
    private String teamType;
    private LinearLayoutManager layoutManager;
    /**
     * Points back to this fragment, whose onToggled shows or hides the host activity's progress.
     */
    private BooleanCallback loadingListener;
    private ProgressDialog progressDialog;
    private PlayerEventListener parentListener;
    /**
     * Holds the last page response; its meta drives paging and the end-of-list loader flag.
     */
    private TeamListResponse teamResponse;
    private TextView emptyView;
    private Fragment fragment;
    private ClubListResponse club;
    private AssociationEntityRes association;
    /**
     * Also this fragment; it is given to the adapter and called directly when a team comes back in
     * onActivityResult.
     */
    DialogConfirmListener teamItemListener;

    /**
     * Ids of selected teams as text; markSelectedTeams re-marks each newly fetched page from them,
     * so selection survives paging, searches and filter changes.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Ids of teams reported as created through onPlayerEvent, newest first.
     */
    ArrayList<String> createdIds = new ArrayList<>();

    LinearLayout searchLayout;
    EditText searchInput;
    private TextView filterText, closeButton;
    private ImageView clearSearchButton, filtersButton;
    private String searchText;
    /**
     * Becomes true when typing leaves the box empty; it is read in the fetch success path.
     */
    private boolean searchEmpty;
    /**
     * Criteria sent with every fetch; replaced on search, clear, filter screen result and filter
     * removal.
     */
    private FilterTeamObject filterObject;
    ArrayList<Cities> cities;
    int radius;
    /**
     * Set when a filter is applied or removed so that the next successful fetch empties the list
     * and adapter before adding the new page.
     */
    private boolean resetTeams;
    /**
     * Rows shown by the adapter; the list is changed in place and handed back through
     * replaceItems.
     */
    private ArrayList<TeamModel> teams = new ArrayList<>();
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    private ArrayList<TeamModel> unselectedTeams = new ArrayList<>();
    private ArrayList<TeamModel> allTeams = new ArrayList<>();
    private boolean refreshPending = false;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Gate for the scroll listener: cleared when it asks for a next page and set again by any
     * response, error or offline result, so scrolling requests at most one further page until one
     * of those arrives.
     */
    boolean canLoadMore;
    private ArrayList<TeamModel> filteredTeams = new ArrayList<>();
    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    private int filterRequestCode = 5;
    int pageNumber = 0;
    String filterTeamName = "", filterLocation = "", filterTournament = "", filterAgeGroup = "";
    private ArrayList<String> unusedIds = new ArrayList<>();
    String filterOrder = "";
    /**
     * The host activity, cast in onAttach; it is told about each confirmed selection change.
     */
    MyTeamsFragment.OnTeamChangeListener teamChangeListener;

    public MyTeamsFragment2() {
    }

    public MyTeamsFragment2(String teamType){
        this.teamType = teamType;
    }

    /**
     * Set in onAttach and used for views, dialogs, network checks and host casts, so every use
     * here follows attachment.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // The layout must contain every id that setupViews looks up.
       return inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Builds the progress dialog, list, adapter and search controls, attaches click and text
     * listeners, then starts the first page load.
     */
    private void setupViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = MyTeamsFragment2.this;
        fragment = this;
        teamItemListener = MyTeamsFragment2.this;
        closeButton = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the teams list itself, so changes to teams reach it after a notify
        // or replaceItems.
        teamAdapter = new CompetitionListAdapter(context, teams, "myTeams", getActivity(), teamItemListener);

        setupScrollListener();

        recyclerView.setAdapter(teamAdapter);
        emptyView.setText("You have no team added yet");

        searchLayout = view.findViewById(R.id.ll_search);
        filtersButton = view.findViewById(R.id.iv_filters);
        filterText = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchInput = view.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        // Initial criteria use an empty name and order, radius 0, and null cities and search text,
        // because none of those fields has been set yet.
        filterObject = new FilterTeamObject(filterTeamName, radius, cities, filterOrder, "FROM_ACCOUNT", searchText);
        recyclerView.setAdapter(teamAdapter);
        searchInput.setHint("Search in My Teams");
        // The empty view stays hidden until a fetch finds nothing.
        emptyView.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        setupScrollListener();
        searchInput.addTextChangedListener(this);
        searchEmpty = false;

        // Page 0 is neither a paging nor a search request, so its results replace the list.
        fetchTeams(0, false, false);

    }

    /**
     * Requests one page of teams. fromFilters marks a scroll paging request whose results are
     * appended; fromOptimizedFilters marks a search-text request, which skips the loader and
     * replaces the list. When offline, it only re-enables paging, reports the message, hides the
     * loader and shows the empty view if the adapter holds nothing.
     */
    private void fetchTeams(int pageIndex, boolean fromFilters, boolean fromOptimizedFilters) {
        if (NetworkUtils.isConnected(context)) {
            // The repository is a single shared instance, so the listener is set anew before each
            // request. Only onError and onItemSelected do any work here; the other callbacks are
            // left empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matches, String pageNumber, boolean updateNeeded) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard card) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String pageNumber, boolean scoreCardNeeded) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel models) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onError(String message) {
                    // A response can arrive after the view has been destroyed; updating views then
                    // would fail, so the response is dropped.
                    if (getView() == null) {
                        return;
                    }
                    // Paging is re-opened so that the user can retry by scrolling again.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    if (teamAdapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    loadingListener.onToggled(false);
                }

                @Override
                public void onItemSelected(Object item) {
                    if (getView() == null) {
                        return;
                    }
                    canLoadMore = true;
                    // Search-driven results are applied only while the search box is not flagged
                    // empty. afterTextChanged sets the flag, but the clear button bypasses that method.
                    if (!searchEmpty || !fromOptimizedFilters) {
                        onTeamsFetched(item, fromFilters, fromOptimizedFilters);
                    }
                    // When meta's "to" equals its total, the last page is in, and the last team is
                    // flagged with dismissLoader before a full refresh. For example, to=40 and
                    // total=40 sets the flag, while to=20 and total=40 does not.
                    if (teamResponse != null && teamResponse.getMeta().getTo() != null && teamResponse.getMeta().getTotal() != null &&
                            Objects.equals(teamResponse.getMeta().getTo(), teamResponse.getMeta().getTotal()) && teams != null &&
                            teams.size() > 0 && teams.get(teams.size() - 1) != null && teamAdapter != null) {
                        teams.get(teams.size() - 1).setDismissLoader(true);

                        teamAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGroundsLoaded(GroundParent parentRes) {

                }

                @Override
                public void onGroundSelected(Ground parentRes) {

                }

                @Override
                public void onObjectUpdated(Object item) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel res) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> res) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String message) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }
            });
            // Progress shows only for the first page of a non-search load, so paging and typing
            // keep the list usable.
            if (pageIndex == 0 && !fromOptimizedFilters)
                loadingListener.onToggled(true);
            // The club and association ids come from the arguments read in onCreate.
            ApiRepository.getInstance().loadTeamsParentRes("", "FROM_ACCOUNT", pageIndex, filterObject,
                    club.getId(),association.getId(), 0);
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context,AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            if (teamAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks, in place, each fetched team whose id text matches a stored selected id through
     * String.matches, setting it selected and "added", and returns the same list. It compares
     * every pair, so the cost is the number of selections times the page size.
     */
    private Collection markSelectedTeams(Object item) {
        ArrayList<TeamModel> models = (ArrayList<TeamModel>) item;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < models.size(); j++) {
                if (selectedIds.get(i).matches(models.get(j).getId() + "")) {
                    models.get(j).setSelected(true);
                    models.get(j).setAction("added");
                }
            }
        }
        return models;
    }

    /**
     * Applies a successful TeamListResponse; any other item only turns off the loader.
     */
    private void onTeamsFetched(Object item, boolean fromFilters, boolean fromOptimizedFilters) {
        if (item instanceof TeamListResponse) {
            try {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                teamResponse = (TeamListResponse) item;
                canLoadMore = true;
                // A filter change empties both the list and the adapter before the new page is
                // added.
                if (resetTeams) {
                    resetTeams = false;
                    teams.clear();
                    if (teamAdapter != null) {
                        teamAdapter.replaceItems(null);
                        teamAdapter.notifyDataSetChanged();
                    }
                    AppUtils.showEmptyMessage(" team ", emptyView, true);
                }
                // Page 0 loads and searches replace the list; only scroll paging, with fromFilters
                // true and fromOptimizedFilters false, appends. For example, scrolling to page 2
                // keeps the teams from page 1 and adds those from page 2.
                if (!fromFilters || fromOptimizedFilters) {
                    if (teams != null) {
                        teams.clear();
                    }
                }
                // An empty page shows the empty view only when nothing is listed yet, so an empty
                // later page leaves earlier rows visible.
                if (teamResponse.getTeams().size() > 0) {
                    teams.addAll(markSelectedTeams(teamResponse.getTeams()));
                } else if (teamAdapter.getItemCount() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                teamAdapter.replaceItems(teams);
                loadingListener.onToggled(false);
            } catch (Exception e) {
                if (teamAdapter.getItemCount() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                AppUtils.showLongToast(context, e.toString());
                loadingListener.onToggled(false);
            }
            loadingListener.onToggled(false);
        }
        loadingListener.onToggled(false);
    }

    /**
     * Requests the next page when the user scrolls down to the end. For example, 10 visible rows
     * starting at index 30 of 40 gives 40 >= 40, so page currentPage+1 is fetched unless the
     * current page is the last.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount(); //will give number of visible items;
                    totalItemCount = layoutManager.getItemCount(); //will give total number of items;
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();  //will give first visible item number;

                    if (canLoadMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            // On the last page no request is made, and canLoadMore stays false
                            // until another fetch result sets it.
                            if (teamResponse != null && teamResponse.getMeta() != null && teamResponse.getMeta().getCurrentPage() != teamResponse.getMeta().getLastPage()) {
                                fetchTeams(teamResponse.getMeta().getCurrentPage() + 1, true, false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Forwards the loader state to the host as ClubTeamsSelectionActivityV3, so this fragment
     * expects that activity as its host.
     */
    @Override
    public void onToggled(boolean show) {
        if ((ClubTeamsSelectionActivityV3) context == null) {
            return;
        }

        if (show) {
            ((ClubTeamsSelectionActivityV3) context).showProgress();
        } else {
            ((ClubTeamsSelectionActivityV3) context).hideProgress();
        }

    }

    /**
     * Receives a team from the adapter's listener or from onActivityResult, with isSelected
     * already holding its new state and event holding its id as text. A selected team is recorded
     * in selectedIds and selectedTeams, a deselected one is removed from both, and the host is
     * told in either case.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String event) {
        if (object instanceof TeamModel) {
            TeamModel model = (TeamModel) object;
            if (model.isSelected()) {
                model.setAction("added");
                // Ids are added without a duplicate check, so confirming the same team twice
                // stores its id twice, and a later removal drops only one copy.
                selectedIds.add(event);
                selectedTeams.add(model);
                // unselectedTeams changes once for each allTeams entry that shares this team's id;
                // with no such entry it is left unchanged.
                for (int i = 0; i < allTeams.size(); i++) {
                    if (Objects.equals(allTeams.get(i).getId(), model.getId())) {
                        unselectedTeams.remove(model);
                    }
                }
            } else {
                model.setAction("deleted");
                selectedIds.remove(event);
                selectedTeams.remove(model);
                for (int i = 0; i < allTeams.size(); i++) {
                    if (Objects.equals(allTeams.get(i).getId(), model.getId())) {
                        unselectedTeams.add(model);
                    }
                }
            }
            if (teamChangeListener != null) {
                teamChangeListener.onTeamChanged(model);
            }
        }
    }

    /**
     * Records whether the box is empty and shows the clear button only while it holds text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            searchEmpty = false;
            clearSearchButton.setVisibility(View.VISIBLE);

        } else {
            searchEmpty = true;
            clearSearchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Handles the filter screen and request code 34; both return a serializable under the "team"
     * key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned filter replaces keywords and order. resetTeams makes the next page
                // replace the list, and filterText becomes visible so that the user can remove the
                // filter.
                filterObject = (FilterTeamObject) data.getSerializableExtra("team");
                if (filterObject != null) {
                    resetTeams = true;
                    filterText.setVisibility(View.VISIBLE);
                    // The search type is forced to FROM_ACCOUNT whatever the filter screen
                    // returned.
                    filterObject.setSearch_type("FROM_ACCOUNT");
                    fetchTeams(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any team with given search criteria.");
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled screen clears any pending reset.
                resetTeams = false;
            }
        } else if (requestCode == 34) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra("team") != null) {
                    // The returned team goes to the top of the list, already selected and with its
                    // loader dismissed.
                    TeamModel model = (TeamModel) data.getSerializableExtra("team");
                    model.setAction("added");
                    model.setSelected(true);
                    model.setDismissLoader(true);
                    teams.add(0, model);

                    for (int i = 0; i < allTeams.size(); i++) {
                        if (allTeams.get(i).getId() == model.getId()) {
                            unselectedTeams.remove(model);
                        }
                    }
                    if (teamAdapter != null) {
                        teamAdapter.replaceItems(teams);
                    }
                    // Sends the new team through the confirmation path, which adds it to the
                    // selection lists and tells teamChangeListener about it.
                    teamItemListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
                    if (teams != null && teams.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else if (teams != null) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                resetTeams = false;
            }
        }
    }


    /**
     * Stores the context first, because setupViews and every fetch use it. If the host does not
     * implement PlayerEventListener, neither listener is set; if it lacks only
     * OnTeamChangeListener, parentListener is kept and teamChangeListener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            parentListener = (PlayerEventListener) context;
            teamChangeListener = (MyTeamsFragment.OnTeamChangeListener) context;
        } catch (ClassCastException e) {
        }
    }



    /**
     * Handles the three controls: clear search, open filters and remove the applied filter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_search:
                clearSearchButton.setVisibility(View.GONE);
                // Detaching the watcher stops setText from running onTextChanged, which would
                // otherwise start its own search fetch alongside the one below.
                searchInput.removeTextChangedListener(this);
                searchInput.setText("");
                searchInput.setHint("Search My Teams");
                searchInput.addTextChangedListener(this);
                searchText = "";
                // Keeps the name, radius and cities, but drops the order and keywords.
                filterObject = new FilterTeamObject(filterTeamName, radius, cities, "", "FROM_ACCOUNT", searchText);
                fetchTeams(0, false, false);
                break;
            case R.id.iv_filters:
                Intent filtersIntent = new Intent(context, FilterTeamActivity.class);
                // The result returns in onActivityResult under filterRequestCode.
                startActivityForResult(filtersIntent, filterRequestCode);
                break;
            case R.id.filterText:
                // Resets every criterion and reloads page 0; resetTeams makes that load empty the
                // list first.
                filterText.setVisibility(View.GONE);
                resetTeams = true;
                filterObject = new FilterTeamObject(null, 0, null, "", "FROM_ACCOUNT", "");
                fetchTeams(0, false, false);
                break;
        }
    }

    /**
     * Reads club and association; fetchTeams calls getId on both, so the arguments must carry
     * "club" and "mAssoc".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            club = (ClubListResponse) getArguments().getSerializable("club");
            association = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshPending = false;
    }

    /**
     * Runs on each keystroke and on programmatic text changes while the watcher is attached.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchText = searchInput.getText().toString();
        // Each keystroke puts the current text into an applied filter, or else rebuilds the filter
        // from it with an empty order.
        if (filterText.getVisibility() == View.VISIBLE && filterObject != null)
            filterObject.setKeywords(searchText);
        else
            filterObject = new FilterTeamObject(filterTeamName, radius, cities, "", "FROM_ACCOUNT", searchText);
        // Fetches on any deletion (count < before) or once the text is longer than two characters.
        // For example, typing "ab" fetches nothing, "abc" fetches, and deleting back to "ab"
        // fetches again. The adapter is emptied first, and the search fetch replaces the list.
        if (count < before || searchInput.getText().length() > 2) {
            teamAdapter.replaceItems(null);
            fetchTeams(0, false, true);
        }
    }

    /**
     * Applies a team event from elsewhere to the list. "added" and "deleted" only switch the flags
     * on matching rows; "created" inserts the team at the top of the list and the selection lists;
     * any other status removes it from selection and clears matching rows. The object must be a
     * TeamModel and the status must not be null.
     */
    @Override
    public void onPlayerEvent(Object object, String status) {
        TeamModel team = (TeamModel) object;
        if (team != null) {
            if (status.equalsIgnoreCase("added")) {
                if (teams.size() > 0) {
                    for (int i = 0; i < teams.size(); i++) {
                        if (Objects.equals(teams.get(i).getId(), team.getId())) {
                            teams.get(i).setSelected(true);
                            teams.get(i).setAction("added");
                        }
                    }
                }
            } else if (status.equalsIgnoreCase("deleted")) {
                if (teams.size() > 0) {
                    for (int i = 0; i < teams.size(); i++) {
                        if (Objects.equals(teams.get(i).getId(), team.getId())) {
                            teams.get(i).setSelected(false);
                            teams.get(i).setAction("");
                        }
                    }
                }
            } else if (status.equalsIgnoreCase("created")) {
                // A created team goes first in selectedIds, createdIds, teams and selectedTeams,
                // so later pages mark it selected as well.
                selectedIds.add(0,String.valueOf(team.getId()));
                createdIds.add(0,String.valueOf(team.getId()));
                team.setAction("added");
                teams.add(0, team);
                selectedTeams.add(0, team);
            } else {
                selectedTeams.remove(team);
                selectedIds.remove(String.valueOf(team.getId()));
                createdIds.remove(String.valueOf(team.getId()));
                if (teams.size() > 0) {
                    for (int i = 0; i < teams.size(); i++) {
                        if (Objects.equals(teams.get(i).getId(), team.getId())) {
                            teams.get(i).setSelected(false);
                            teams.get(i).setAction("");
                        }
                    }
                }
            }
            // The adapter is refreshed after every event, and the list or the empty view is shown
            // according to the list's size.
            teamAdapter.replaceItems(teams);
            if (teams != null && teams.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else if (teams != null) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
