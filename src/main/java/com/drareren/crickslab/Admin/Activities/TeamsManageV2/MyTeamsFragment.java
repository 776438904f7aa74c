/*
 * Shows a paged, searchable and filterable list of the user's own teams and lets the host screen
 * pick teams from it. onCreateView reads the arguments, then onViewCreated builds the views and
 * starts the first fetch. fetchTeams sets a MatchDataListener on the shared ApiRepository instance
 * and requests one page, and its onItemSelected passes the answer to onTeamsLoaded, which replaces
 * or appends to teams and hands the list to CompetitionListAdapter. The scroll listener, search
 * button, filter screen result and text watcher all lead back to fetchTeams, with canLoadMore and
 * resetList carrying state between a request and its answer. Selection changes arrive through
 * onDialogConfirmed and onPlayerEvent, which update selectedIds, addedTeams and removedTeams and
 * report to the host through TeamChangeListener.
 */
package com.drareren.crickslab.Admin.Activities.TeamsManageV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.AdminTeams;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.util.ArrayList;
import java.util.Collection;

import listeners.PlayerEventListener;

/**
 * The fragment is its own loading, dialog, player-event, click and text listener, and initViews
 * stores it in loadingListener and itemListener so those callbacks come back here.
 */
@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class MyTeamsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher {
    // Gate for infinite scroll. onScrolled sets it false when it starts a next-page request, and
    // every answer, error or offline path sets it true again, so further scroll events don't start
    // a second page request while one is pending.
    boolean canLoadMore;
    // Set from the host in onAttach and left null if the host does not implement
    // TeamChangeListener; onDialogConfirmed and onPlayerEvent call it without a null check.
    TeamChangeListener listener;
    LinearLayout searchLayout;
    EditText searchInput;
    private boolean isClubSelection;
    private int clubId;
    private RecyclerView recyclerView;
    private TextView emptyView;
    // Ids of selected teams as strings. markSelectedTeams checks every loaded page against them,
    // so selection survives paging and new searches.
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> addedIds = new ArrayList<>();
    private ProgressDialog progressDialog;
    // teams backs the adapter and is cleared or appended to on each load. A team goes into
    // removedTeams only if its id is also in originalTeams.
    private ArrayList<TeamModel> teams = new ArrayList<>(), addedTeams = new ArrayList<>(), removedTeams = new ArrayList<>(), originalTeams = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    // onScrolled fills these from the layout manager: firstVisibleItem gets the child count and
    // visibleItemCount the first visible position. Only their sum is compared, so which field
    // holds which value does not change the test.
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private CompetitionListAdapter teamsAdapter;
    private Fragment fragment;
    private String competitionUid;
    private int competitionId;
    private Competition competition;
    private Context context;
    private BooleanCallback loadingListener;
    private int drawId;
    // Last page response. Its meta (current page, last page, to, total) decides whether another
    // page is requested and when the loader on the last row is dismissed.
    private AdminTeams adminTeams;
    private int assocId;
    private boolean isAdmin;
    DialogConfirmListener itemListener;
    private ArrayList<TeamModel> searchResults = new ArrayList<>();

    private ImageView filtersIcon, clearSearchIcon;
    private TextView searchText,filterText;
    // Request code for FilterTeamActivity; onActivityResult ignores results with any other code.
    int filterRequestCode = 5;
    private AppConstants.ImportSource screenType;
    public MyTeamsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the ints stay 0, the booleans false and screenType null.
        if (getArguments() != null) {
            drawId = getArguments().getInt("drawid");
            isClubSelection = getArguments().getBoolean("clubsTeamSelection", false);
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            // assocId is read only for the association admin source; otherwise it keeps the field
            // default 0, not the -1 fallback.
            if(screenType == AppConstants.ImportSource.fromAssocAdmin)
            {
                assocId = getArguments().getInt("assocId", -1);
            }
            // Club and competition arguments are read in the alternative. In a club selection only
            // clubId is read (default 0); otherwise the competition fields are read and clubId
            // stays 0, which is the value loadTeamsBySearchType then receives.
            if (!isClubSelection) {
                competitionUid = getArguments().getString("competUId", "");
                competitionId = getArguments().getInt("competId", -1);
                competition = (Competition) getArguments().getSerializable("competeObjectDet");
            } else {
                clubId = getArguments().getInt("clubId", 0);
            }
            isAdmin = getArguments().getBoolean("isAdmin", false);
        }
        View view = inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are built here, after onAttach has set context, which the progress dialog, layout
        // manager and adapter all need.
        initViews(view);
    }

    // Implemented by the host to hear of each team selected, deselected or created through this
    // list.
    public interface TeamChangeListener {
        void onTeamChanged(TeamModel model);
    }
    int cityId;
    ArrayList<Cities> cities;

    String searchTeamName = "", searchCategory = "";
    private FilterTeamObject filterObject;
    private String searchQuery = "";

    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Every onToggled call lands on this fragment, which forwards it to the host's
        // showProgress or hideProgress.
        loadingListener = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        fragment = this;
        itemListener = this;

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        filtersIcon = view.findViewById(R.id.iv_filters);
        searchText = view.findViewById(R.id.tvSearch);
        filterText = view.findViewById(R.id.filterText);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        searchInput = (EditText) view.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        // The first filter has an empty name, category and query, cityId 0 and null cities;
        // onTextChanged and the filter screen replace it later.
        filterObject = new FilterTeamObject(searchTeamName, cityId, cities, searchCategory, "FROM_ACCOUNT", searchQuery);

        // The adapter is built on the same teams list object and receives this fragment as its
        // DialogConfirmListener.
        teamsAdapter = new CompetitionListAdapter(context, teams, "myTeams", getActivity(), itemListener);
        recyclerView.setAdapter(teamsAdapter);
        searchInput.setHint("Search in My Teams");
        emptyView.setText("You have no teams yet");
        emptyView.setVisibility(View.GONE);

        //Listeners
        clearSearchIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        filtersIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        // Scroll and text listeners are attached before the first page 0 fetch below.
        setupInfiniteScroll();
        searchInput.addTextChangedListener(this);
        //Fetch list
        fetchTeams(0, false, false);
    }

    // page is the server page number; appendData keeps the rows already loaded, and isRefresh
    // forces a clear and skips the loader. Each call sets a fresh listener on the shared
    // ApiRepository instance before making the request.
    private void fetchTeams(int page, boolean appendData, boolean isRefresh) {

        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onGroundsLoaded(GroundParent model) {

                }



                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> parentModels) {

                }



                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String string, boolean fetchMoreData) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel model) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel parentModel) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                // Team pages come back through onItemSelected; the other MatchDataListener
                // callbacks do nothing here.
                @Override
                public void onItemSelected(Object item) {
                    canLoadMore = true;
                    onTeamsLoaded(item, appendData, isRefresh);
                    // When meta.to equals meta.total the last record has arrived, so the loader on
                    // the final row is dismissed. For example, to 40 of total 40 dismisses it,
                    // while to 20 of total 40 leaves it showing.
                    if (adminTeams != null && adminTeams.getMeta().getTo() != null && adminTeams.getMeta().getTotal() != null && adminTeams.getMeta().getTo().equals(adminTeams.getMeta().getTotal())) {
                        if(teams != null && teams.size() > 0)
                        {
                            if(teams.get((teams.size() - 1))!=null){
                                if(teamsAdapter!=null)
                                {
                                    teams.get((teams.size() - 1)).setDismissLoader(true);
                                    teamsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    loadingListener.onToggled(false);
                }

                @Override
                public void onObjectUpdated(Object object) {


                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard parentModel) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String msg, boolean isMixerList) {

                }

                // Reopens paging and shows the empty view only when no rows are loaded, so a
                // failed next page keeps the rows already on screen.
                @Override
                public void onError(String errorMsg) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, errorMsg);
                    loadingListener.onToggled(false);
                    if (teams.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String action) {

                }
            });

            // The loader shows only for a fresh first load; scroll pages (appendData) and
            // refreshes fetch without it.
            if (!isRefresh && !appendData) {
                loadingListener.onToggled(true);
            }
            // The search box text is sent as the search string alongside filterObject, whose
            // keywords onTextChanged keeps in step with that text.
            ApiRepository.getInstance().loadTeamsBySearchType((searchInput.getText().toString()), "FROM_ACCOUNT", page, filterObject, clubId, 0);
        } else {
            // Offline, the same state reset as onError is applied and no request is made.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            if (teams.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Casts the answer to AdminTeams. A different type or missing data throws into the catch,
    // which hides the list only when it is empty and stops the loader.
    private void onTeamsLoaded(Object object, boolean appendData, boolean isRefresh) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adminTeams = (AdminTeams) object;
            canLoadMore = true;
            // resetList is set when a filter is applied or removed. The list and adapter are
            // emptied once before the new results, and the flag is cleared so later pages append.
            if (resetList) {
                resetList = false;
                teams.clear();
                if(teamsAdapter!=null){
                    teamsAdapter.replaceItems(null);
                    teamsAdapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" team ",emptyView,true);
            }
            // A first page or a refresh replaces the list, and only a scroll page is appended. For
            // example, fetchTeams(3, true, false) appends, while fetchTeams(0, false, false)
            // replaces.
            if (!appendData || isRefresh) {
                if (teams != null) {
                    teams.clear();
                }
            }
            if (adminTeams.getData().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Each new page is marked against selectedIds before it is added, then the whole
                // list is handed to the adapter again.
                teams.addAll(markSelectedTeams(adminTeams.getData()));
                teamsAdapter.replaceItems(teams);
            } else {
                // An empty page shows the empty view only if no earlier rows remain.
                if (teams.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            loadingListener.onToggled(false);
        } catch (Exception e) {
            Log.i("myTeem","excep: "+e.toString());
            if (teams.size() < 1)
                recyclerView.setVisibility(View.GONE);
            loadingListener.onToggled(false);
        }
    }

    // Compares every selected id with every team id on the page and marks matches as selected with
    // action added; teams without a match are left as they are. String.matches treats the selected
    // id as a regular expression, so a string of digits matches only the identical id. The page
    // list is changed in place and the same list is returned.
    private Collection markSelectedTeams(Object object) {
        ArrayList<TeamModel> teamModels = (ArrayList<TeamModel>) object;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < teamModels.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(teamModels.get(j).getId()))) {
                    teamModels.get(j).setSelected(true);
                    teamModels.get(j).setAction("added");
                }
            }
        }
        return teamModels;
    }

    @Override
    public void onToggled(boolean enable) {
        // The host context must be TeamSelectionActivityV2, or this cast throws
        // ClassCastException.
        if (enable) {
            ((TeamSelectionActivityV2) context).showProgress();
        } else {
            ((TeamSelectionActivityV2) context).hideProgress();
        }
    }


    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String selectedValue) {
        // The model's current isSelected flag decides between add and remove, and selectedValue is
        // the string added to or removed from selectedIds.
        if (object instanceof TeamModel) {
            TeamModel teamModel = (TeamModel) object;
            if( teamModel.isSelected()){
                teamModel.setAction("added");
                selectedIds.add(selectedValue);
                addedTeams.add(teamModel);
                // Selecting again a team that is in originalTeams cancels its pending removal.
                for (int i = 0; i < originalTeams.size(); i++) {
                    if (originalTeams.get(i).getId() == teamModel.getId()) {
                        removedTeams.remove(teamModel);
                    }
                }
            }else{
                teamModel.setAction("deleted");
                selectedIds.remove(selectedValue);
                addedTeams.remove(teamModel);
                // Only teams whose id is in originalTeams are recorded as removed; deselecting any
                // other team just drops it from addedTeams.
                for (int i = 0; i < originalTeams.size(); i++) {
                    if (originalTeams.get(i).getId() == teamModel.getId()) {
                        removedTeams.add(teamModel);
                    }
                }
            }
            listener.onTeamChanged(teamModel);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Typing only toggles the search and clear controls; no fetch happens until the search
        // text is tapped or the field is emptied.
        if (editable.length() > 0) {
            searchText.setVisibility(View.VISIBLE);
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            searchText.setVisibility(View.GONE);
            clearSearchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    private boolean resetList;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a FilterTeamObject applies a filter: the list is reset, the filter
        // label shown, the search type forced to FROM_ACCOUNT and page 0 fetched. A cancelled
        // filter screen clears resetList and keeps the previous filter.
        if(requestCode==filterRequestCode){
            if(resultCode==Activity.RESULT_OK){
               filterObject = (FilterTeamObject) data.getSerializableExtra("team");
               if(filterObject!=null)
               {
                   resetList = true;
                   filterText.setVisibility(View.VISIBLE);
                   filterObject.setSearch_type("FROM_ACCOUNT");
                   fetchTeams(0,false,false);
               }else{
                   AppUtils.logMessage(context,"Sorry, We haven't found any team with given search criteria.");
               }
            }if(resultCode==Activity.RESULT_CANCELED){
                resetList = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement TeamChangeListener leaves listener null instead of
        // failing here.
        try {
            this.listener = (TeamChangeListener) context;
        } catch (ClassCastException ignored) {

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the filter label removes the filter: a blank FilterTeamObject with cityId 0
            // replaces it, and page 0 is fetched after a list reset.
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                resetList = true;
                filterObject = new FilterTeamObject(null, 0, null, "", "FROM_ACCOUNT", "");
                fetchTeams(0, false, false);
                break;
            // The reload after clearing comes from onTextChanged, which sees the text go from
            // non-empty to empty.
            case R.id.iv_clear_search:
                AppUtils.hideKeyboard(getActivity());
                clearSearchIcon.setVisibility(View.GONE);
                searchInput.setText("");
                searchInput.setHint("Search in My Teams");
                break;
            case R.id.iv_filters:
                // The chosen filter comes back in onActivityResult under filterRequestCode.
                startActivityForResult(new Intent(context, FilterTeamActivity.class), filterRequestCode);
                break;
            // This is the only place where typed text starts a search; it fetches page 0 and
            // replaces the list with the results.
            case R.id.tvSearch:
                AppUtils.hideKeyboard(getActivity());
                fetchTeams(0, false, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view is hidden on every resume, even when the list is empty, until the next
        // load or error shows it again.
        emptyView.setVisibility(View.GONE);
        emptyView.setText("You have no teams yet");
    }

    // Loads the next page when a downward scroll reaches the end. For example, 10 children on
    // screen, first visible position 30 and 40 items give 10 + 30 >= 40, which fetches currentPage
    // + 1 with appendData true. canLoadMore is cleared first so later scroll events wait for the
    // answer.
    private void setupInfiniteScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (((canLoadMore)) && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        canLoadMore = (false);
                        // On the last page no request is made, and canLoadMore stays false until
                        // some other fetch gets an answer.
                        if (adminTeams != null && adminTeams.getMeta().getCurrentPage() != adminTeams.getMeta().getLastPage()) {
                            if(teams != null && teams.size() > 0)
                            {
                                if(teams.get((teams.size() - 1))!=null){
                                    if(teamsAdapter!=null)
                                    {
                                        // The loader on the last row is shown again before the
                                        // next page is requested.
                                        teams.get((teams.size() - 1)).setDismissLoader(false);
                                        teamsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                                fetchTeams(adminTeams.getMeta().getCurrentPage() + 1, true, false);
                        }
                    }
                }
            }
        });
    }

    // Every edit puts the current text into an applied filter, or else rebuilds filterObject from
    // it, which resets the category to "". before is the number of characters replaced and count the
    // number inserted. So count < before on an empty field means the text was deleted, and the full list
    // is fetched again.
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        searchQuery = searchInput.getText().toString();
        if (filterText.getVisibility() == View.VISIBLE && filterObject != null)
            filterObject.setKeywords(searchQuery);
        else
            filterObject = new FilterTeamObject(searchTeamName, cityId, cities, "", "FROM_ACCOUNT", searchQuery);
        // For example, deleting the only character gives before 1, count 0 and length 0, so the
        // list reloads; typing gives count >= before, so nothing is fetched.
        if (count < before && searchInput.getText().length() <= 0) {
            teamsAdapter.replaceItems(null);
            fetchTeams(0, false, false);
        }
    }

    @Override
    public void onPlayerEvent(Object object, String msg) {
        // The object must be a TeamModel or the cast throws. With msg "created", the new team is
        // put first in teams, selectedIds, addedIds and addedTeams and reported to the listener.
        // Any other msg removes it from those lists and unselects every row with its id, without
        // notifying the listener. A null model leaves the adapter untouched.
        TeamModel model = (TeamModel) object;
            if (model != null) {
               if(!msg.equalsIgnoreCase("created")){
                   // added Functionality
                   addedTeams.remove(model);

                   // selected functionality
                   selectedIds.remove(String.valueOf(model.getId()));

                   //added ids
                   addedIds.remove(String.valueOf(model.getId()));
                   if(teams.size() > 0)
                   {
                       for(int i = 0; i < teams.size(); i++)
                       {
                           if(teams.get(i).getId() == model.getId())
                           {
                               teams.get(i).setSelected(false);
                               teams.get(i).setAction("");
                           }
                       }
                   }
               }else{
                   // selected functionality
                   selectedIds.add(0,String.valueOf(model.getId()));
                   //added ids
                   addedIds.add(0,String.valueOf(model.getId()));

                   model.setAction("added");
                   // The created team is inserted at index 0 with its loader dismissed, so it
                   // shows at the top once replaceItems runs.
                   teams.add(0, model);
                   model.setDismissLoader(true);

                   // added Functionality
                   addedTeams.add(0, model);

                   recyclerView.setVisibility(View.VISIBLE);

               listener.onTeamChanged(model);
            }
            teamsAdapter.replaceItems(teams);
        }
    }
}
