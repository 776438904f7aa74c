/*
 * Shows the signed-in user's teams as a paged list with search and pull-to-refresh, and returns
 * the tapped team to whoever launched the host activity. onViewCreated calls initViews, which
 * takes the search and filter layouts from the host activity, builds the adapter over teamList and
 * requests page 0. requestTeams registers a new callback on the ApiRepository singleton before
 * each load; only the results callback (onItemSelected) and onError act, and they feed showTeams
 * or the empty state. canLoadMore gates the scroll listener so that a next-page request is sent
 * only after the previous one has answered. A row tap comes back through onDialogConfirmed, which
 * sets RESULT_OK with a copied TeamModel and finishes the activity.
 */
package com.drareren.crickslab.Admin.Activities.Matches.AdminMatches;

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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.AdminTeams;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class MyTeamsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    private ConstraintLayout filterLayout;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private CompetitionListAdapter teamsAdapter;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private TextView searchButton;
    private SwipeRefreshLayout swipeRefresh;
    LinearLayoutManager layoutManager;
    /**
     * The same list object is given to the adapter and refilled in place, so clearing it here also
     * empties what the adapter was handed.
     */
    private ArrayList<?> teamList = new ArrayList<>();
    /**
     * Holds at most one id, because onDialogConfirmed clears it before each add.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private ArrayList<TeamModel> teamModels = new ArrayList<>();
    private AdminTeams teamsResponse;
    private Context context;
    private ArrayList<KeyValuePOJO> filterOptions = new ArrayList<>();
    private TextView filterText;
    private Spinner filterSpinner;
    private TextView closeButton;
    LinearLayout searchLayout;
    private BooleanCallback progressListener;
    DialogConfirmListener selectionListener;
    /**
     * Starts false, so the scroll listener asks for no extra page until the first response or
     * error sets it true.
     */
    boolean canLoadMore;

    /**
     * page 0 starts a fresh load; flag true means the result is appended to teamList rather than
     * replacing it, and is passed unchanged to showTeams.
     */
    private void requestTeams(int page, boolean flag) {

            if (NetworkUtils.isConnected(context)) {
                // The callback is set again before each load so the response to this call reaches
                // callbacks that know this call's flag.
                ApiRepository.getInstance().setListener(new MatchDataListener() {
                    @Override
                    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

                    }

                    @Override
                    public void onGroundsLoaded(GroundParent groundParent) {

                    }

                    @Override
                    public void onGroundSelected(Ground ground) {

                    }

                    @Override
                    public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                    }

                    @Override
                    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                    }

                    @Override
                    public void onMatchAssignmentsLoaded(MatchAssignmentParent loadedAssignments, String from, boolean isLoadingMore) {

                    }

                    @Override
                    public void onObjectUpdated(Object typecastedResponse) {

                    }

                    @Override public void onItemSelected(Object typeCastedResponse) {
                        // Re-enables paging only once a response arrives, which pairs with the
                        // scroll listener clearing the flag before it sends a request.
                        canLoadMore = true;
                        swipeRefresh.setRefreshing(false);
                        showTeams(typeCastedResponse,flag);
                    }

                    @Override
                    public void onPublicMatchLoaded(PublicMatches loadedMatches, String from, boolean isLoadingMore) {

                    }

                    @Override
                    public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                    }

                    @Override public void onError(String message) {
                        swipeRefresh.setRefreshing(false);
                        canLoadMore = true;
                        AppUtils.logMessage(context,message);
                        progressListener.onToggled(false);
                        // A failed later page leaves the items already loaded on screen; the empty
                        // text only replaces a list that has nothing in it.
                        if (teamsAdapter.getItemCount() < 1) {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onVideosLoaded(VideosParentModel videosParentModel) {

                    }

                    @Override
                    public void onMatchAssignmentUpdated(MatchAssignment matchAssignmentParent, String from) {

                    }

                    @Override
                    public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                    }
                });
                // The blocking progress is shown only for a first-page load that was not started
                // by pull-to-refresh, since the swipe spinner already shows that one.
                if (page == 0 && !swipeRefresh.isRefreshing()){
                    progressListener.onToggled(true);
                }
                // The current search text is sent as the query, so paging and refresh keep
                // whatever filter is typed in the box.
                ApiRepository.getInstance().loadMyTeams(searchEditText.getText().toString(),
                        "FROM_ACCOUNT",
                        page,
                        null);
            } else {
                // Offline gives the same end state as onError: spinners stopped, paging
                // re-enabled, and the empty text shown in place of an empty list.
                canLoadMore = true;
                swipeRefresh.setRefreshing(false);
                AppUtils.logMessage(context, AppConstants.noInternetMessage);
                progressListener.onToggled(false);
                if (teamsAdapter.getItemCount() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
    }

    private void initViews(View fragmentView) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressListener = this;
        // Casts the host to AdminMatchesTeamSingleSelectionActivity, so this fragment only works
        // inside that activity, and the search and filter views it edits belong to the activity,
        // not to this page.
        searchLayout = ((AdminMatchesTeamSingleSelectionActivity) context).searchLayout;
        filterLayout = ((AdminMatchesTeamSingleSelectionActivity) context).filterLayout;
        filterSpinner = filterLayout.findViewById(R.id.sp_filter);
        filterText = filterLayout.findViewById(R.id.tv_filter);
        searchLayout.setVisibility(View.VISIBLE);
        searchEditText = searchLayout.findViewById(R.id.et_search);
        searchEditText.setHint("Search team...");
        clearSearchButton = searchLayout.findViewById(R.id.iv_clear_search);
        searchButton = searchLayout.findViewById(R.id.search_button);
        swipeRefresh = fragmentView.findViewById(R.id.pullToRefresh);
        recyclerView = fragmentView.findViewById(R.id.rv_listing);
        emptyText = fragmentView.findViewById(R.id.tv_empty);
        // The fragment is the adapter's selection listener, which is how a row tap reaches
        // onDialogConfirmed.
        selectionListener = this;
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        closeButton = fragmentView.findViewById(R.id.btnClose);
        setupFilter();
        teamsAdapter = new CompetitionListAdapter(context, teamList, "myTeams", getActivity(), selectionListener);
        recyclerView.setAdapter(teamsAdapter);
        emptyText.setText("You have no teams yet");
        emptyText.setVisibility(View.GONE);
        // Resets the selection and both lists and pushes the empty list to the adapter, so a
        // re-created view starts from nothing before the first request fills it.
        if (teamsAdapter != null) {
            selectedIds.clear();
            teamModels.clear();
            teamList.clear();
            teamsAdapter.replaceItems(teamList);
        }
        swipeRefresh.setOnRefreshListener(this::refreshTeams);
        clearSearchButton.setOnClickListener(this::onClearSearchClicked);
        searchButton.setOnClickListener(this::onSearchClicked);
        // The scroll listener is attached before the first request; it cannot fire a page load yet
        // because canLoadMore is still false.
        setupScrollListener();
        requestTeams(0,false);
        setupSearchListener();
    }

    private void refreshTeams() {
        // Turning the spinner on first makes requestTeams skip the progress dialog, because of its
        // isRefreshing check.
        swipeRefresh.setRefreshing(true);
        requestTeams(0,false);
    }

    private void onClearSearchClicked(View view) {
        AppUtils.hideKeyboard(getActivity());
        clearSearchButton.setVisibility(View.GONE);
        // Setting empty text fires afterTextChanged, which clears the adapter and reloads page 0
        // without a search term.
        searchEditText.setText("");
    }

    private void onSearchClicked(View view) {
        AppUtils.hideKeyboard(getActivity());
        // Passing false replaces the current list with the first page of results for the typed
        // text.
        requestTeams(0,false);
        clearSearchButton.setVisibility(View.VISIBLE);
    }

    private void onFilterClicked(View view) {
        filterSpinner.performClick();
    }

    private void showTeams(Object typeCastedResponse, boolean isLoadingMore) {
        try {
            // A response that is not AdminTeams, or one whose data is null, throws here and ends
            // in the catch, which shows the empty text.
            teamsResponse = (AdminTeams) typeCastedResponse;
            if (teamsResponse.getData().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                if (!isLoadingMore) {
                    // A fresh load clears old rows first; a later page is appended, so page 2 adds
                    // its teams after those from page 1.
                    teamList.clear();
                }
                teamList.addAll((ArrayList) teamsResponse.getData());
                teamsAdapter.replaceItems(teamList);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            // Both the success and the failure path hide the progress dialog, so a shown dialog is
            // closed whatever the response holds.
            progressListener.onToggled(false);
        } catch (Exception e) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            AppUtils.logMessage(context, e.toString());
            progressListener.onToggled(false);
        }
    }

    private void setupSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing cancels any visible refresh spinner.
                swipeRefresh.setRefreshing(false);
                // Non-empty text only shows the buttons, and the search waits for the search
                // button; empty text clears the list and reloads unfiltered teams.
                if (s.length() > 0) {
                    searchButton.setVisibility(View.VISIBLE);
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                    clearSearchButton.setVisibility(View.GONE);
                    teamsAdapter.replaceItems(null);
                    requestTeams(0,false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count smaller than before means characters were deleted; the clear button stays
                // visible while any text remains.
                if (count < before) {
                    if (searchEditText.getText().length() != 0) {
                        clearSearchButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fills the host activity's filter spinner with a single "My Teams" option; the spinner shows
     * each option's key, added in list order.
     */
    private void setupFilter() {
        KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
        keyValuePOJO.setType("my_teams");
        keyValuePOJO.setKey("My Teams");
        keyValuePOJO.setValue(String.valueOf(1));
        filterOptions.add(keyValuePOJO);
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                android.R.id.text1);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(spinnerAdapter);
        for (int i = 0; i < filterOptions.size(); i++) {
            spinnerAdapter.add(filterOptions.get(i).getKey());
        }
        spinnerAdapter.notifyDataSetChanged();
        // Tapping the filter label opens the spinner's dropdown through performClick.
        filterText.setOnClickListener(this::onFilterClicked);
    }

    private void setupScrollListener() {
        // loads the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    int firstVisibleItemPosition = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        // The sum is the laid-out child count plus the first visible position, so
                        // with 10 children, first position 20 and 30 items it reaches 30 ≥ 30 and
                        // the next page is asked for.
                        if (firstVisibleItemPosition + visibleItemCount >=
                                totalItemCount) {
                            // The flag is cleared before the request so further scroll events
                            // cannot send the same page twice; the response or error sets it back.
                            canLoadMore = false;
                            // A next page is requested only while the current page differs from
                            // the last one, for example current 2 of last 5 loads page 3 and
                            // appends it.
                            if(teamsResponse != null && teamsResponse.getMeta() != null && teamsResponse.getMeta().getCurrentPage() != teamsResponse.getMeta().getLastPage()){
                                requestTeams(teamsResponse.getMeta().getCurrentPage() + 1,true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onToggled(boolean shouldShow) {
        if (shouldShow) {
            ((AdminMatchesTeamSingleSelectionActivity) context).showProgress();
        } else {
            ((AdminMatchesTeamSingleSelectionActivity) context).hideProgress();
        }
    }

    /**
     * Only a TeamModel result has any effect; it copies five fields into a new TeamModel, returns
     * it under "team" with RESULT_OK, and finishes the host activity.
     */
    @Override public void onDialogConfirmed(AppConstants.MenuAction actionRequested, Object result, Dialog dialog, String note) {
        if(result instanceof TeamModel){
            selectedIds.clear();
            TeamModel teamModel = (TeamModel) result;
            selectedIds.add(String.valueOf(teamModel.getId()));
            Intent intent = new Intent();
            TeamModel team = new TeamModel();
            team.setTitle(teamModel.getTitle());
            team.setLogo(teamModel.getLogo());
            team.setId(teamModel.getId());
            team.setSlug(teamModel.getSlug());
            team.setInitials(teamModel.getInitials());
            intent.putExtra("team", team);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        }
    }

    /**
     * Fragments must keep a public no-argument constructor so the framework can re-create them.
     */
    public MyTeamsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is the host activity that initViews and onToggled cast.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_my_teams_no_search, container, false);
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs after onViewCreated, so emptyText already exists; with resume-only-current behaviour
     * this runs when this tab becomes current.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("You have no teams yet");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view and listener, plus the first data request, is set up here because
        // fragmentView exists only from this point.
        initViews(view);
    }
}
