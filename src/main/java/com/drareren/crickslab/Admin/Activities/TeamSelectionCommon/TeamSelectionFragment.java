/*
 * Shows a paged, searchable list of teams inside a host selection activity and tracks which teams
 * the user has picked. Once the view is built, the filter spinner's selection sets the team scope
 * and calls fetchTeams. fetchTeams picks a request on one of two repository singletons by scope
 * and screen tag, and their listener callbacks pass each page to onTeamsLoaded, which marks teams
 * already picked and appends the page to the adapter. Scrolling to the end asks for the next page,
 * gated by canLoadMore, which each response or error sets again. Picks come from the adapter
 * through onDialogConfirmed and from the host through onPlayerEvent, and both keep selectedIds,
 * selectedTeams and the loaded rows in step while reporting to TeamSelectionListener.
 */
package com.drareren.crickslab.Admin.Activities.TeamSelectionCommon;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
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

import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;

import app.constants.AppConstants;

import app.adapters2.TeamListAdapter3;

import app.network.ApiRepository;
import app.network.ClubRepository;

import listeners.PlayerEventListener;

/**
 * Serves as its own loader toggle, adapter item listener, host event listener, click handler and
 * search-field watcher, so all of these callbacks share the fields below.
 */
public class TeamSelectionFragment extends Fragment implements
        BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher {
    private LinearLayoutManager layoutManager;
    /**
     * Scroll snapshot refreshed on each downward scroll and compared in attachScrollListener to
     * decide whether the end of the list is visible.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Paging gate: cleared when an end-of-list request is sent, and set again by each success,
     * error and offline path in the fetch code.
     */
    boolean canLoadMore;
    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * Buffer holding only the most recently loaded page, plus any team created here on top;
     * onTeamsLoaded clears and refills it for each page, and updateLoaderItem uses its last entry.
     */
    private ArrayList<TeamModel> teams = new ArrayList<>();
    /**
     * Every team shown by the adapter, across all loaded pages.
     */
    private ArrayList<TeamModel> loadedTeams = new ArrayList<>();
    /**
     * Last page response; its meta current and last page numbers decide whether scrolling asks for
     * another page.
     */
    private TeamListResponse teamListResponse;
    private ProgressDialog progressDialog;
    private Context context;
    private FilterTeamObject filterObject;
    private CommonInviteCreationObj inviteArgs;
    /**
     * Set when a filter is applied or cleared, so that the next onTeamsLoaded wipes the list
     * before adding results; onTeamsLoaded resets it.
     */
    private boolean refreshRequested;

    /**
     * Chosen in setupFilterOptions from screenTag and passed to the adapter; stays null for screen
     * tags that method does not name.
     */
    private String selectionMode;
    /**
     * Ids as strings, which markSelectedTeams uses to re-mark picked teams on every page load;
     * ArrayList.remove drops only the first match, so an id added twice leaves one copy behind.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Holds only the ids of teams created from this screen, each inserted at the front.
     */
    ArrayList<String> addedIds = new ArrayList<>();

    private BooleanCallback loaderCallback;
    DialogConfirmListener itemCallback;
    private Fragment parentFragment;
    private TeamListAdapter3 teamsAdapter;
    private TextView filterText, filterTextView;
    private ImageView iv_clear_search, filterIcon;
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    /**
     * Teams unpicked in onDialogConfirmed that also have an id in originalTeams; picking such a
     * team again removes it.
     */
    private ArrayList<TeamModel> pendingTeams = new ArrayList<>();
    private ArrayList<TeamModel> originalTeams = new ArrayList<>();

    private ArrayList<TeamModel> filteredTeams = new ArrayList<>();

    /**
     * Request code that ties the result of FilterTeamActivity back to onActivityResult.
     */
    int requestCode = 5;
    EditText etSearch;
    private String etText = "";
    LinearLayout ll_search;
    private TextView search_button;
    private LinearLayout ll_filter;
    String stateName = "";
    ArrayList<Cities> cities;
    int cityIndex;

    private String locationText = "";
    int radius = 0;
    String areaName = "";
    private TextView tv_total;
    private View bottomSheetView;
    private boolean isDeepLink = false;
    private boolean returnIntent = false, singleSelection = false;

    /**
     * Null when the host does not implement TeamSelectionListener; selection changes are then not
     * reported anywhere.
     */
    TeamSelectionListener callback;
    private Spinner filterSpinner;
    private String clubName = "";
    private ArrayList<KeyValuePOJO> filterOptions = new ArrayList<>();
    private String screenTag = "";
    private String filterKeyword = "";

    private String competUid, clubUid = "";

    private int assocId = 0;
    private int clubId = 0;
    private int teamId = 0;
    /**
     * Spinner option type, my_teams or club_teams, set by the spinner listener; the online path of
     * fetchTeams dereferences it, so no fetch may run before a spinner selection.
     */
    private String teamScope;
    private int competId;

    public TeamSelectionFragment() {
    }


    /**
     * Host hook for selection changes; the action is showSelected1 or unSelected1 from the adapter
     * path and showSelected for a team created here.
     */
    public interface TeamSelectionListener {
        void onTeamStateChanged(TeamModel teamModel, String action);
    }

    /**
     * Drives the host activity's full-screen progress; the cast requires the context to be a
     * TeamsSelectionActivityCommonFil.
     */
    @Override
    public void onToggled(boolean show) {
        if (show) {
            ((TeamsSelectionActivityCommonFil) context).showProgress();
        } else {
            ((TeamsSelectionActivityCommonFil) context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String idToSendRequest) {
        // Only TeamModel payloads are handled; any other payload is ignored.
        if (data instanceof TeamModel) {

            TeamModel teamModel = (TeamModel) data;
            // The team's current isSelected flag picks the branch: true records a pick, false
            // records an unpick.
            if (teamModel.isSelected()){

                ((TeamModel) data).setAction("added");
                // idToSendRequest, not the model's own id, goes into selectedIds, so
                // markSelectedTeams re-marks this team on later pages only when that string equals
                // the numeric id.
                selectedIds.add(idToSendRequest);
                selectedTeams.add((TeamModel) data);
                // need to remove from pending
                for (int i = 0; i < originalTeams.size(); i++) {
                    if (originalTeams.get(i).getId() == (teamModel.getId())) {
                        pendingTeams.remove(teamModel);
                    }
                }
                // The fields are updated before this return, so only the host notification is
                // skipped.
                if (callback==null) {
                    return;
                }
                callback.onTeamStateChanged((TeamModel) data, "showSelected1");

            }
            else {

                ((TeamModel) data).setAction("deleted");
                    selectedIds.remove(idToSendRequest);
                selectedTeams.remove((TeamModel) data);
                // need to add in pending
                for (int i = 0; i < originalTeams.size(); i++) {
                    if (originalTeams.get(i).getId() == (teamModel.getId())) {
                        pendingTeams.add(teamModel);
                    }
                }
                if (callback==null) {
                    return;
                }

                callback.onTeamStateChanged((TeamModel) data, "unSelected1");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The search and clear buttons are shown only while the field has text.
        if (editable.length() > 0){
            search_button.setVisibility(View.VISIBLE);
            iv_clear_search.setVisibility(View.VISIBLE);
        } else {
            search_button.setVisibility(View.GONE);
            iv_clear_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the filter screen launched with requestCode are handled here.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen returns its criteria as a serializable extra under the key
                // team.
                filterObject = (FilterTeamObject) data.getSerializableExtra("team");
                if (filterObject!=null) {
                    // refreshRequested makes onTeamsLoaded wipe the current rows before the
                    // filtered page arrives; the visible filterText chip makes later keystrokes
                    // edit this filter instead of replacing it.
                    refreshRequested = true;
                    filterText.setVisibility(View.VISIBLE);
                    // The search type is forced to FROM_ACCOUNT, whatever the filter screen sent.
                    filterObject.setSearch_type("FROM_ACCOUNT");
                    fetchTeams(0, false, false);
                }
                else {
                    AppUtils.logMessage(context,"Sorry, We haven't found any team with given search criteria.");
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling drops any pending wipe, so the list stays as it was.
                refreshRequested = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for view creation, network checks, messages and the host-activity cast in
        // onToggled.
        this.context = context;

        // The host may not implement TeamSelectionListener; the cast failure is swallowed and
        // callback stays null.
        try {
            //called context here to attach listener to
            callback = (TeamSelectionListener) context;
        } catch (ClassCastException e) {
            //catch exception if caller didn't implement listener
        }

    }


    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        switch (viewId) {


            case R.id.tv_filter:
                // The label only opens the spinner; the fetch itself happens in the spinner's
                // selection listener.
                filterSpinner.performClick();
                break;

            case R.id.filterText:
                // Tapping the filter chip removes the applied filter: a blank FROM_ACCOUNT filter
                // replaces it and the list reloads from page 0.
                filterText.setVisibility(View.GONE);
                refreshRequested = true;
                filterObject = new FilterTeamObject(null, 0, null, "", "FROM_ACCOUNT", "");
                fetchTeams(0, false, false);
                break;

            case R.id.iv_clear_search:
                iv_clear_search.setVisibility(View.GONE);

                // Emptying the field fires onTextChanged, which clears the list and fetches again,
                // so no fetch is needed here.
                etSearch.setText("");
                etSearch.setHint("Search Teams");

                AppUtils.hideKeyboard(getActivity());
                break;

            case R.id.search_button:
                AppUtils.hideKeyboard(getActivity());
                // Sends the filter that onTextChanged has kept in step with the typed keywords.
                fetchTeams(0, false, false);

                break;

            case R.id.iv_filters:
                // The result comes back through onActivityResult with this request code.
                startActivityForResult(new Intent(context, FilterTeamActivity.class), requestCode);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When inviteArgs is present, its ids replace the competId and competUid just read and
        // screenTag comes only from it; without it, screenTag falls back to the plain argument.
        if (getArguments() != null) {
            inviteArgs = (CommonInviteCreationObj) getArguments().getSerializable("commonPlayerParamsObj");
            competId = getArguments().getInt("competId", 0);
            competUid = getArguments().getString("competUId");
            if (inviteArgs != null) {
                clubId = inviteArgs.getClubId();
                competId = inviteArgs.getCompetId();
                competUid = inviteArgs.getCompetUid();
                clubUid = inviteArgs.getClubtUid();
                assocId = inviteArgs.getAssocId();
                screenTag = inviteArgs.getScreenTag();
                teamId = inviteArgs.getTeamId();
            }
            else {
                   screenTag = getArguments().getString("screenTag", "");
            }
              clubName = getArguments().getString("clubName", "");
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isDeepLink = getArguments().getBoolean("isDeepLink", false);
        }
        // Views are wired later, in onViewCreated through initViews, after these fields have been
        // read.
        return inflater.inflate(R.layout.fragment_my_filtered_tab_v2, container, false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Puts the current text into an applied filter, or else rebuilds the filter, on every
        // keystroke so a later search-button tap sends it. Only clearing the field triggers a
        // fetch here.
        etText = etSearch.getText().toString();
        if (filterText.getVisibility() == View.VISIBLE && filterObject != null)
            filterObject.setKeywords(etText);
        else
            filterObject = new FilterTeamObject(stateName, cityIndex, cities, "", "FROM_ACCOUNT", etText);

        // text was removed and the field is now empty
        if (count < before && etSearch.getText().length() <= 0) {
            // Clears both lists and the adapter, then fetches page 0 with refreshRequested1 true,
            // which skips the full-screen loader.
            teams.clear();
            teamsAdapter.clearItems();
            loadedTeams.clear();
            fetchTeams(0, false, true);
        }

   }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // View lookup, adapter setup and the first fetch, which comes through the spinner, all
        // start here.
        initViews(view);

    }

    @Override
    public void onPlayerEvent(Object data, String action) {
        // data must be a TeamModel or null; a null skips everything below.
        TeamModel teamModel = (TeamModel) data;
        if (teamModel != null) {
            if (action.equalsIgnoreCase("created")) {
                // a newly created team is put on top and marked as selected
                selectedIds.add(0, String.valueOf(teamModel.getId()));
                addedIds.add(0, String.valueOf(teamModel.getId()));
                teamModel.setAction("added");
                teamModel.setSelected(true);
                teams.add(0, teamModel);
                loadedTeams.add(0, teamModel);
                selectedTeams.add(0, teamModel);
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // Like onDialogConfirmed, the host is called only when it implements the listener.
                if (callback != null) {
                    callback.onTeamStateChanged(teamModel, "showSelected");
                }
                // prependItem adds the row to the adapter directly, and scrolling to position 0
                // brings it into view.
                teamsAdapter.prependItem(teamModel);
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            } else {
                // A pick from the host marks matching loaded rows by id and adds the id to
                // selectedIds so that later pages re-mark it; selectedTeams is not touched on this
                // path.
                if (action.equalsIgnoreCase("showSelected")) {
                    if (loadedTeams.size() > 0) {
                        for (int i = 0; i < loadedTeams.size(); i++) {
                            if (loadedTeams.get(i).getId() == teamModel.getId()) {
                                loadedTeams.get(i).setSelected(true);
                                loadedTeams.get(i).setAction("added");
                            }
                        }
                    }
                    // Added even when the id is already present or no loaded row matches it.
                    selectedIds.add(String.valueOf(teamModel.getId()));
                } else if (action.equalsIgnoreCase("unSelected")) {
                    // An unpick from the host removes the team from all three selection lists,
                    // selectedTeams by TeamModel equality and the id lists by string, then clears
                    // the flag on matching loaded rows.
                    selectedTeams.remove(teamModel);
                    selectedIds.remove(String.valueOf(teamModel.getId()));
                    addedIds.remove(String.valueOf(teamModel.getId()));
                    if (loadedTeams.size() > 0) {
                        for (int i = 0; i < loadedTeams.size(); i++) {
                            if (loadedTeams.get(i).getId() == teamModel.getId()) {
                                loadedTeams.get(i).setSelected(false);
                                loadedTeams.get(i).setAction("");
                            }
                        }
                    }
                }
                // Full rebind, because the loops may have changed any loaded row.
                teamsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The fragment is its own loader callback and item listener, which the fetch paths and the
        // adapter call back into.
        loaderCallback = this;
        search_button = view.findViewById(R.id.search_button);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        parentFragment = this;
        itemCallback = this;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_search = view.findViewById(R.id.ll_search);
        ll_filter = view.findViewById(R.id.ll_filter);
        filterIcon = view.findViewById(R.id.iv_filters);
        filterText = view.findViewById(R.id.filterText);
        filterTextView = view.findViewById(R.id.tv_filter);
        filterSpinner = view.findViewById(R.id.sp_filter);
        filterTextView.setOnClickListener(TeamSelectionFragment.this);

        tv_total = view.findViewById(R.id.tv_total);
        iv_clear_search = view.findViewById(R.id.iv_clear_search);
        tv_total.setVisibility(View.VISIBLE);
        tv_total.setText(context.getResources().getString(R.string.filter_team));
        etSearch = view.findViewById(R.id.et_search);

        ll_filter.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.VISIBLE);

        bottomSheetView = view.findViewById(R.id.bottom_sheet);

        // The starting filter has an empty state name, city index 0, no city list and the current
        // keywords.
        filterObject = new FilterTeamObject(stateName, cityIndex, cities, filterKeyword, "FROM_ACCOUNT", etText);

        CommonInviteCreationObj commonInviteCreationObj = new CommonInviteCreationObj();
        if (screenTag!=null&&!screenTag.equalsIgnoreCase("assocClubTeamSquad")){
            commonInviteCreationObj.setUnverifPlayerRestricted(false);
        }

            // Built before setupFilterOptions sets selectionMode; setupFilterOptions then replaces
            // it with an adapter that carries the mode.
            teamsAdapter = new TeamListAdapter3(context, teams, "myTeams", getActivity(), itemCallback, selectionMode);

        recyclerView.setAdapter(teamsAdapter);
        etSearch.setHint("Search Teams");
        emptyText.setText("You have no Teams yet");
        emptyText.setVisibility(View.GONE);

        iv_clear_search.setOnClickListener(TeamSelectionFragment.this);
        filterIcon.setOnClickListener(TeamSelectionFragment.this);
        filterText.setOnClickListener(TeamSelectionFragment.this);
        search_button.setOnClickListener(TeamSelectionFragment.this);

        // The scroll listener, text watcher and spinner setup are attached only after the adapter
        // and views exist, because each can start a fetch that touches them.
        attachScrollListener();

        etSearch.addTextChangedListener(TeamSelectionFragment.this);

        setupFilterOptions();

    }


    /**
     * Loads page currentPage of teams; tempVarForNow marks a scroll-driven next page and
     * refreshRequested1 a refetch after the search field was emptied, and both flags decide in
     * onTeamsLoaded whether existing rows are kept.
     */
    private void fetchTeams(int currentPage, boolean tempVarForNow, boolean refreshRequested1) {
        if (NetworkUtils.isConnected(context)) {

            // Listeners go on both repository singletons before any request, each capturing this
            // call's flags, because whichever route is taken answers through them.
            fetchOwnTeams(tempVarForNow, refreshRequested1);
            fetchClubs( tempVarForNow, refreshRequested1);

            // The search button, filter changes and spinner selection also pass both flags false
            // and so show the loader; scroll fetches and cleared-search fetches do not.
            if (!refreshRequested1 && !tempVarForNow) {
                loaderCallback.onToggled(true); // only shows full screen loader in first screen
            }

            // my_teams always uses loadTeamsParentRes with FROM_ACCOUNT, passing clubId plus
            // competId for competTeams, clubId plus assocId for untagged or other tags, and clubId
            // alone for clubTeam.
            if (teamScope.equalsIgnoreCase("my_teams")) {
                filterObject.setSearch_type("FROM_ACCOUNT");
                if (screenTag!=null&&screenTag.equalsIgnoreCase("clubTeam")) {
                    ApiRepository.getInstance().loadTeamsParentRes("", "FROM_ACCOUNT", currentPage, filterObject, clubId, 0, 0);
                }
                else if (screenTag!=null&&screenTag.equalsIgnoreCase("competTeams")){
                    ApiRepository.getInstance().loadTeamsParentRes("", "FROM_ACCOUNT", currentPage, filterObject, clubId, 0, competId);

                } else {
                    ApiRepository.getInstance().loadTeamsParentRes("", "FROM_ACCOUNT", currentPage, filterObject, clubId, assocId, 0);
                }
            } else if (teamScope.equalsIgnoreCase("club_teams")) {

                // For club_teams, clubTeam uses the same account call as above,
                // clubTournamentTeams asks for club teams in a competition, and assocClubTeam or
                // any other tag uses getClubTeams2 with clubId and assocId, without the text
                // filter.
                if (screenTag!=null&&screenTag.equalsIgnoreCase("assocClubTeam")) {
                    ClubRepository.getInstance().getClubTeams2(clubId,currentPage,assocId,null,0);
                }
                else if (screenTag!=null&&screenTag.equalsIgnoreCase("clubTeam")) {
                    ApiRepository.getInstance().loadTeamsParentRes("", "FROM_ACCOUNT", currentPage, filterObject, clubId, 0, 0);

                }
                else if (screenTag!=null&&screenTag.equalsIgnoreCase("clubTournamentTeams")) {
                    // club_id is set on the filter only for a positive clubId; otherwise the
                    // filter keeps whatever it already held.
                    if (clubId > 0) {
                        filterObject.setClub_id(clubId);
                    }

                    filterObject.setSearch_type("FROM_ACCOUNT");
                    ClubRepository.getInstance().getClubsInTeams("", "FROM_ACCOUNT", filterObject, 0, currentPage, 0, null,competId);

                }
                else {

                    ClubRepository.getInstance().getClubTeams2(clubId,currentPage,assocId,null,0);
                }
            }
        } else {
            // Offline: the paging gate is re-armed so a later scroll can retry, the loader is
            // hidden, and the empty text shows only if the adapter holds no rows.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderCallback.onToggled(false);
            if (teamsAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registers the ApiRepository listener; only onItemSelected and onError act, and every other
     * callback does nothing.
     */
    private void fetchOwnTeams(boolean tempVarForNow, boolean refreshRequested1) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object data) {
                canLoadMore = true;
                onTeamsLoaded(data, tempVarForNow, refreshRequested1);
                loaderCallback.onToggled(false);
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String message, boolean flag) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentary) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onGroundsLoaded(GroundParent grounds) {

            }

            @Override
            public void onObjectUpdated(Object data) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String message, boolean flag) {

            }

            @Override
            public void onError(String message) {
                canLoadMore = true;
                AppUtils.logMessage(context, message);
                loaderCallback.onToggled(false);
                // Emptiness is judged here by the page buffer teams, not by the adapter count as
                // in onTeamsLoaded.
                if (teams.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

            }
        });
    }

    /**
     * Registers the ClubRepository callback; results and errors are handled as in the
     * ApiRepository listener, except that an error also clears the footer loader through
     * updateLoaderItem.
     */
    private void fetchClubs(boolean tempVarForNow, boolean refreshRequested1) {
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onClubsLoaded(int requestCode, ClubListResponse response) {

            }
            @Override
            public void onClubListLoaded(int requestCode, ClubListParentResponse response) {

            }

            @Override
            public void onError(String message) {
                canLoadMore = true;
                AppUtils.logMessage(context,message);
                loaderCallback.onToggled(false);
                updateLoaderItem(true);
                if (teams.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(String message, Object data) {
                canLoadMore = true; // so that next request loads the items
                onTeamsLoaded(data, tempVarForNow, refreshRequested1);
                loaderCallback.onToggled(false);
            }

            @Override
            public void onCountLoaded(int count) {

            }


        });
    }

    /**
     * Marks, in place, each team in the page whose id string equals an entry of selectedIds,
     * setting it selected, added and loader-dismissed, and returns the same list. Each id string
     * is used as a regex, which for plain digits matches only the identical string; for example,
     * selectedIds [12] against page ids 7 and 12 marks only the second team.
     */
    private Collection markSelectedTeams(Object data) {
        ArrayList<TeamModel> teams = (ArrayList<TeamModel>) data;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < teams.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(teams.get(j).getId()))) {
                    teams.get(j).setSelected(true);
                    teams.get(j).setDismissLoader(true);
                    teams.get(j).setAction("added");
                }
            }
        }
        return teams;
    }

    /**
     * Merges one response page into the list. A pending filter refresh, a first-page load or a
     * cleared-search refetch first clears teams, loadedTeams and the adapter; only a plain scroll
     * load, with tempVarForNow true and refreshRequested1 false, keeps existing rows. Any
     * exception, such as data not being a TeamListResponse, lands in the catch, which hides both
     * loaders and shows the empty text when nothing is displayed.
     */
    private void onTeamsLoaded(Object data, boolean tempVarForNow, boolean refreshRequested1) {

        try {
            teamListResponse = (TeamListResponse) data;
            canLoadMore = true;
            if (refreshRequested) {
                refreshRequested = false;
                teams.clear();
                loadedTeams.clear();
                if (teamsAdapter!=null) {
                    teamsAdapter.clearItems();
                }
                AppUtils.showEmptyMessage(" team ", emptyText, true);
            }

            if (tempVarForNow&&!refreshRequested1) {
                // no need to clear list in scroll
            } else {
                if (teams!=null) {
                    teams.clear();
                    loadedTeams.clear();
                    teamsAdapter.clearItems();
                }
            }

            // teams is reset to just this page before marking, so after the append it mirrors the
            // last page while loadedTeams accumulates; for example, two pages of 20 leave 20 in
            // teams and 40 in loadedTeams.
            if (teamListResponse.getTeams().size() > 0) {
                // Runs before teams is cleared, so the footer flag is removed from the previous
                // page's last row.
                updateLoaderItem(true);
                teams.clear();
                teams.addAll((Collection<? extends TeamModel>) markSelectedTeams(teamListResponse.getTeams()));

                        teamsAdapter.appendItems(teams);
                        loadedTeams.addAll(teams);
            }

            // Visibility follows the adapter count, which includes rows from earlier pages.
            if (teamsAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }

            updateLoaderItem(true);
            loaderCallback.onToggled(false);

        } catch (Exception e) {
            updateLoaderItem(true);
            if (teamsAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            loaderCallback.onToggled(false);
        }

    }

    /**
     * Adds the paging listener; upward or sideways scrolls, where dy is not positive, never
     * trigger a load.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // The end counts as reached when the first visible index plus the visible
                        // count reaches the total; for example, first 12, 8 visible and 20 total
                        // gives 20 >= 20.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Disarmed until the response, an error or an offline request
                            // re-arms it, so one end-of-list reach sends one request.
                            canLoadMore = false;
                            // On the last page no request is sent and the gate stays closed until
                            // another fetch re-arms it; otherwise the last row is flagged for its
                            // loader and the next page is requested as a scroll load.
                            if (teamListResponse != null && teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage()) {
                                updateLoaderItem(false);
                                fetchTeams(teamListResponse.getMeta().getCurrentPage() + 1, true, false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets dismissLoader on the last entry of the page buffer and redraws the adapter's last
     * position; false is passed while a next page is requested and true once a response or error
     * arrives, and nothing happens while the buffer is empty.
     */
    private void updateLoaderItem(boolean dismissLoader) {

        if (teams != null && teams.size() > 0 && teamsAdapter != null) {
            TeamModel teamModel = teams.get(teams.size() - 1);
            teamModel.setDismissLoader(dismissLoader);
            teamsAdapter.updateItem(teamsAdapter.getItemCount() - 1, teamModel, recyclerView);
        }
    }
    
    /**
     * Builds the spinner options and selectionMode from screenTag, then rebuilds the adapter so
     * that it carries the mode.
     */
    private void setupFilterOptions() {
        // assocClubTeam gets two options, My Teams and Club Teams; every other tag gets exactly
        // one.
        if (screenTag!=null&&screenTag.equalsIgnoreCase("assocClubTeam")) {
            selectionMode = "inAssocAndClub";
            for (int i = 0; i < 2; i++) {
                KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
                if (i == 0) {
                    keyValuePOJO.setType("my_teams");
                    keyValuePOJO.setKey("My Teams");
                    keyValuePOJO.setValue(String.valueOf(1));

                } else {
                    keyValuePOJO.setType("club_teams");
                    keyValuePOJO.setKey("Club Teams");
                    keyValuePOJO.setValue(String.valueOf(2));
                }

                filterOptions.add(keyValuePOJO);
            }
        }
        else {

            KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
            // clubTournamentTeams offers only Club Teams; other tags offer only My Teams, with
            // selectionMode inClub for clubTeam, inCompet for competTeams and left unset for the
            // rest.
            if (screenTag != null && screenTag.equalsIgnoreCase("clubTournamentTeams")) {
                selectionMode = "inCompet";
                keyValuePOJO.setType("club_teams");
                keyValuePOJO.setKey("Club Teams");

            } else {
                if (screenTag != null && screenTag.equalsIgnoreCase("clubTeam")) {
                    selectionMode = "inClub";
                }
                if (screenTag != null && screenTag.equalsIgnoreCase("competTeams")) {
                    selectionMode = "inCompet";
                }

                keyValuePOJO.setType("my_teams");
                keyValuePOJO.setKey("My Teams");

            }

            keyValuePOJO.setValue(String.valueOf(1));
            filterOptions.add(keyValuePOJO);

        }
        // Replaces the adapter made in initViews and is given the same teams list.
        teamsAdapter = new TeamListAdapter3(context, teams, "myTeams", getActivity(), itemCallback, selectionMode);
        recyclerView.setAdapter(teamsAdapter);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, android.R.id.text1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapter);

        // Spinner labels are added in filterOptions order, so one position indexes both.
        for (int n = 0; n < filterOptions.size(); n++) {
            adapter.add(filterOptions.get(n).getKey());
        }

        adapter.notifyDataSetChanged();
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // teamScope has to be set before fetchTeams, which routes on it; each selection
                // reloads from page 0 with the full-screen loader.
                teamScope = filterOptions.get(i).getType();
                filterTextView.setText(filterOptions.get(i).getKey());

                fetchTeams(0, false, false);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


}
