/*
 * Lists the user's own teams in a scrolling, searchable list and lets one be picked and added to a
 * competition draw. After the view is created, initViews wires the widgets and requests page 0.
 * Each fetchTeams call installs a fresh callback on the shared ApiRepository, and the flags it
 * captures decide where the reply goes: to applyTeamsResponse, which fills or extends the list, or
 * to finishWithTeam, which returns the chosen team to the host activity and finishes it. A pick
 * arrives from the adapter through onDialogConfirmed, which puts the team's id in selectedIds
 * before the submit. Paging is driven by a scroll listener gated by canLoadMore, and progress is
 * shown through onToggled on the host, which must be a TeamSingleSelectionActivity.
 */
package app.teamselect;

import static android.app.Activity.RESULT_OK;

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
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection.TeamSingleSelectionActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.AdminTeams;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.util.ArrayList;

/**
 * Acts as its own loading, selection, click and text listener: initViews assigns this to
 * loadingListener and selectionListener, so network callbacks and the adapter's confirm both route
 * back here.
 */
public class TeamSelectionFragment extends Fragment implements BooleanCallback, DialogConfirmListener, View.OnClickListener, TextWatcher {
    private Context context;
    /**
     * Holds the last list reply; the scroll listener reads its meta current and last page to
     * decide whether another page exists, and it stays null until the first successful list reply.
     */
    private AdminTeams teamsResponse;
    /**
     * Backing list handed to the adapter; it is cleared on a fresh load and extended on a
     * next-page load with the raw data items of each reply.
     */
    private ArrayList<?> teamItems = new ArrayList<>();
    private CompetitionListAdapter teamsAdapter;
    private RecyclerView teamsList;
    private ProgressDialog progressDialog;
    private BooleanCallback loadingListener;
    /**
     * Gates page requests from scrolling: it starts false, is cleared when a next page is
     * requested, and is set back to true by any reply or error, so only one scroll-triggered load
     * is in flight at a time.
     */
    boolean canLoadMore;
    private String listType;
    private int totalItemCount, lastVisiblePosition, firstVisiblePosition;
    private TextView closeButton, emptyText;
    private LinearLayoutManager layoutManager;
    /**
     * Ids sent to addTeamsToCompetition; onDialogConfirmed clears it before adding, so a submit
     * from a pick carries exactly one id.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    DialogConfirmListener selectionListener;
    private Fragment fragment;
    private TextView searchButton;
    private ImageView clearSearchButton;
    private String searchQuery;
    /**
     * Filter for list requests; fetchTeams rebuilds it from the current search text before each
     * list request.
     */
    private FilterTeamObject filterRequest;
    private ImageView filtersButton;
    private TextView filterText;
    private boolean filterApplied;

    /**
     * Read from the fragment arguments in onCreate and passed with competitionUid to
     * addTeamsToCompetition.
     */
    private int competitionId, drawId;
    LinearLayout searchLayout;
    EditText searchInput;
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    private String competitionUid;

    /**
     * No-arg constructor used when the system recreates the fragment; listType then comes back
     * only from saved state.
     */
    public TeamSelectionFragment() {
    }

    /**
     * listType must be non-null before initViews runs, because it is matched there and in onResume
     * and onToggled; only "playerTeams" makes fetchTeams send a list request.
     */
    public TeamSelectionFragment(String listType) {
        this.listType = listType;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because listType lives only in a field set by the constructor, which is not called
        // on recreation.
        outState.putString("listType", listType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_teams, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value wins; if the key is missing, the default keeps whatever the constructor
        // set.
        if (savedInstanceState != null) {
            listType = savedInstanceState.getString("listType", listType);
        }

        // Missing keys give an empty uid, -1 for the competition id and 0 for the draw id.
        if (getArguments() != null) {

            competitionUid = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            drawId = getArguments().getInt("drawid");
        }
    }

    /**
     * Runs from onViewCreated, after onAttach has set context, which the progress dialog, layout
     * manager and adapter all need. It wires the listeners, binds the adapter to teamItems, resets
     * selections and the list, installs paging, and finally requests page 0.
     */
    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;

        teamsList = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        fragment = this;
        selectionListener = this;

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        teamsList.setLayoutManager(layoutManager);
        teamsList.setItemAnimator(new DefaultItemAnimator());
        closeButton = view.findViewById(R.id.btnClose);
        searchButton = view.findViewById(R.id.search_button);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchLayout = view.findViewById(R.id.ll_search);
        filtersButton = view.findViewById(R.id.iv_filters);
        filterText = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchInput = view.findViewById(R.id.et_search);

        searchLayout.setVisibility(View.VISIBLE);
        filtersButton.setVisibility(View.GONE);
        searchInput.setHint("Search in My Teams");

        clearSearchButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        searchInput.addTextChangedListener(this);

        // Replaces the listener set a few lines above on the same view, so clear clicks go to
        // onClearSearchClicked, which also hides the search button.
        clearSearchButton.setOnClickListener(this::onClearSearchClicked);

        searchButton.setOnClickListener(this::onSearchClicked);

        // The adapter gets this fragment as its confirm listener, so a confirmed team comes back
        // through onDialogConfirmed.
        teamsAdapter = new CompetitionListAdapter(context, teamItems, "myTeams", getActivity(), selectionListener);
        teamsList.setAdapter(teamsAdapter);

        listType.matches("playerTeams");
        emptyText.setText("You have no teams yet");
        emptyText.setVisibility(View.GONE);
        closeButton.setOnClickListener(this::onCloseClicked);

        // Each view creation starts with empty selections and an empty list until the first reply
        // arrives.
        if (teamsAdapter != null) {
            selectedIds.clear();
            selectedTeams.clear();
            teamItems.clear();
            teamsAdapter.replaceItems(teamItems);
        }

        setupScrollListener();
        // Page 0 as a fresh load in list mode: progress is shown and the reply replaces the list.
        fetchTeams(0, false, false,null);


    }

    /**
     * When the box held text, setting it empty fires onTextChanged as a deletion to empty, and
     * that call reloads the full list.
     */
    private void onClearSearchClicked(View v) {
        AppUtils.hideKeyboard(getActivity());
        clearSearchButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        searchInput.setText("");
    }

    /**
     * Search is explicit: the list reloads from page 0, and fetchTeams reads the current box text
     * when it sends.
     */
    private void onSearchClicked(View v) {
        AppUtils.hideKeyboard(getActivity());
        fetchTeams(0, false,false,null);
    }

    /**
     * Submits selectedIds without a team object, so a successful reply reaches finishWithTeam with
     * a null team and only logs; with nothing in selectedTeams, the user is asked to pick first.
     */
    private void onCloseClicked(View view) {
        if (selectedTeams.size() > 0) {
            fetchTeams(0, false,true,null);

        } else {
            AppUtils.showLongToast(context, "Please select a team first");
        }
    }

    // addToCompetition: submit the selected team instead of loading the team list
    private void fetchTeams(int lastSeenPage,boolean loadMore,boolean addToCompetition,TeamModel tm) {
        // Each call installs a new anonymous listener on the repository singleton, and the
        // loadMore, addToCompetition and tm values it captures decide how the reply is handled.
        // Only onItemSelected and onError act; the other callbacks do nothing here.
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onObjectUpdated(Object response) {

                }

                @Override
                public void onItemSelected(Object response) {
                    // Any reply reopens paging, including the reply to a submit.
                    canLoadMore = true;
                    if(!addToCompetition)
                    applyTeamsResponse(response,loadMore);
                    else
                        finishWithTeam(response,tm);
                }

                @Override
                public void onError(String message) {
                    // Paging is reopened and progress hidden in every mode, so a failed next-page
                    // load can be retried by scrolling again.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingListener.onToggled(false);
                    // A failed submit or next-page load leaves the list as it is; only a failed
                    // first list load switches to the empty text.
                    if (!addToCompetition && !loadMore) {
                        teamsList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String requestId, boolean loadTeams) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String apiId, boolean loadMore) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

                }
            });
            // Progress is shown only for page 0, so next-page loads run without the host's
            // spinner, while hiding it on a reply happens in every mode.
            if (lastSeenPage == 0)
                loadingListener.onToggled(true);
            if(!addToCompetition) {
                // The box text is read at send time, so the request matches what is on screen when
                // it is sent.
                filterRequest = new FilterTeamObject("FROM_ACCOUNT", searchInput.getText().toString());
                if (listType.matches("playerTeams")) {
                    ApiRepository.getInstance().loadTeamsBySearchType("", "FROM_ACCOUNT", lastSeenPage, filterRequest, 0, 0);
                }
            }
            else{
                    // Sends every id in selectedIds; the reply goes to finishWithTeam with the
                    // captured tm.
                    ApiRepository.getInstance().addTeamsToCompetition(competitionUid,competitionId, selectedIds, drawId);

            }
        } else {
            // Offline, nothing is sent in either mode: progress is hidden and the empty text
            // replaces the list.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            teamsList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the host activity with RESULT_OK and the team in the "team" extra for the caller's
     * result. A null team logs and returns early, before the progress toggle at the end. A
     * detached fragment, whose getActivity is null, lands in the catch and only logs.
     */
    private void finishWithTeam(Object o, TeamModel team) {
        try {

            if (team==null) {
                AppUtils.logMessage(context,"Team not added to competition.");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("team",team);
            getActivity().setResult(RESULT_OK, intent);
            getActivity().finish();

        } catch (Exception e) {
            AppUtils.logMessage(context, e.toString());
        }
        loadingListener.onToggled(false);
    }

    /**
     * Casts the reply to AdminTeams; a wrong type or null data throws, which is caught and shows
     * the empty text. A fresh load clears teamItems first, while a next-page load appends, so
     * pages of 20 and then 20 give 40 items. An empty data list hides the list in either mode.
     */
    private void applyTeamsResponse(Object o, boolean loadMore) {

        try {
            teamsResponse = (AdminTeams) o;

            if (!loadMore && teamItems != null) {
                teamItems.clear();
            }
            if (teamsResponse.getData().size() > 0) {
                teamsList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                teamItems.addAll((ArrayList) teamsResponse.getData());
                teamsAdapter.replaceItems(teamItems);

            } else {
                teamsList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            loadingListener.onToggled(false);
        } catch (Exception e) {
            teamsList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            AppUtils.logMessage(context, e.toString());
            loadingListener.onToggled(false);
        }
    }

    /**
     * Requests the next page when the last row comes into view while scrolling down.
     */
    private void setupScrollListener() {
        teamsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    // firstVisiblePosition gets the count of attached child rows and
                    // lastVisiblePosition the first visible position. Their sum reaching
                    // totalItemCount means the last row is on screen: 7 rows shown from position
                    // 13 of 20 gives 20 >= 20.
                    firstVisiblePosition = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // near the end of the list: load the next page
                    if (canLoadMore && (firstVisiblePosition + lastVisiblePosition) >= totalItemCount) {
                        // Closed here and reopened only by a reply or error; if the last page is
                        // already loaded, no request follows and later scrolls send nothing.
                        canLoadMore = false;

                        if (teamsResponse != null) {
                            // The next page is the current one plus one, so page 2 of 5 requests
                            // page 3; equal current and last pages mean the list is complete.
                            if (teamsResponse.getMeta().getCurrentPage() != teamsResponse.getMeta().getLastPage()) {
                                fetchTeams(teamsResponse.getMeta().getCurrentPage() + 1, true,false,null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Progress is delegated to the host activity cast to TeamSingleSelectionActivity, so any other
     * host throws ClassCastException; both list-type branches act the same.
     */
    @Override
    public void onToggled(boolean isToggled) {
        if (listType.matches("playerTeams")) {
            if (isToggled) {
                ((TeamSingleSelectionActivity) context).showProgress();
            } else {
                ((TeamSingleSelectionActivity) context).hideProgress();
            }
        } else {
            if (isToggled)
                ((TeamSingleSelectionActivity) context).showProgress();

            else {
                ((TeamSingleSelectionActivity) context).hideProgress();

            }
        }
    }

    /**
     * Stores the context used throughout; initViews and the network callbacks rely on it being set
     * before the view exists.
     */
    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
    }

    /**
     * Called from the adapter when a pick is confirmed, and any object that is not a TeamModel is
     * ignored. Replacing selectedIds with the single id makes the submit carry only this team, and
     * passing tm lets finishWithTeam return it.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuActionToPerform, Object object, Dialog dialog, String messageToShow) {
        if (object instanceof TeamModel) {
            selectedIds.clear();
            TeamModel tm = (TeamModel) object;
            selectedIds.add(String.valueOf(tm.getId()));
            fetchTeams(0,false,true,tm);
        }

    }

    /**
     * The clear and search buttons are visible only while the box holds text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {

            clearSearchButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {

            clearSearchButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listType.matches("playerTeams");
        // Resets the empty message each time the fragment resumes.
        emptyText.setText("You have no teams yet");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps searchQuery and filterRequest in step with every edit.
        searchQuery = searchInput.getText().toString();
        filterRequest = new FilterTeamObject("FROM_ACCOUNT", searchQuery);

        // Only a deletion that leaves the box empty reloads: clearing "abc" gives before 3 and
        // count 0, so the adapter is emptied and page 0 reloads unfiltered. Typing alone never
        // sends a request.
        if (count < before && searchInput.getText().length() <= 0) {
            teamsAdapter.replaceItems(null);
            fetchTeams(0,false, false,null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides this view, marks filterApplied and reloads page 0, and fetchTeams then builds
            // the request filter from the search box.
            case R.id.filterText: {
                filterText.setVisibility(View.GONE);
                filterApplied = true;
                filterRequest = new FilterTeamObject(null,0, null, "","FROM_ACCOUNT", "");
                fetchTeams(0,false, false,null);
                break;
            }
            case R.id.iv_clear_search: {
                clearSearchButton.setVisibility(View.GONE);
                searchInput.setText("");
                searchInput.setHint("Search in My Teams");
                break;
            }

        }
    }
}
