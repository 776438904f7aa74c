/*
 * Lets the user search platform teams and pick one for a competition draw, or create a team and
 * use that one. The host Activity must be a TeamSingleSelectionActivity, because progress is shown
 * through it. onCreate reads the competition ids and the ids to exclude from the arguments, and
 * onViewCreated then binds the views and listeners. A search sends a request through the shared
 * ApiRepository instance, and the listener sends the result to showTeams, which filters out
 * excluded teams before filling the adapter. A picked or created team goes through
 * addTeamsToCompetition, and the host Activity then finishes with that team as its result.
 */
package app.teamselect;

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
import android.widget.Button;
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

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection.TeamSingleSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class TeamListingFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    /**
     * Read from the "competId" argument; it is -1 when that argument is absent.
     */
    private int competitionId;
    private LinearLayout searchLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ProgressDialog progressDialog;
    private CompetitionListAdapter teamAdapter;
    /**
     * The list the adapter is built on; later results reach the adapter through replaceItems
     * rather than through this field.
     */
    private ArrayList<?> items = new ArrayList<>();
    private LinearLayout resultsLayout;
    private Context activityContext;
    private ImageView clearSearchIcon;
    /**
     * Set to true while the search box is empty. A search response that arrives in that state is
     * dropped, so it cannot refill a list the user has just cleared.
     */
    private boolean searching;
    private LinearLayout inviteLayout;
    private String sourceType;
    private TextView searchButton;
    private Button inviteButton;
    private TextView inviteLinkText;
    private LinearLayout inviteLinkLayout;
    private ArrayList<TeamModel> teamModels = new ArrayList<>();
    /**
     * Holds the ids sent to addTeamsToCompetition. Each selection clears it first, so it holds
     * exactly one id per request.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private int viewMode = 2;
    private ArrayList<String> pendingIds = new ArrayList<>();
    //get the ids
    private String competitionUid;
    private int drawId;
    private EditText searchInput;
    private FloatingActionButton createMatchFab;
    /**
     * Request code used to start CreateTeamActivity and matched in onActivityResult.
     */
    private int createTeamRequestCode = 34;
    /**
     * Team ids already in the competition. They are stored as strings and parsed as ints in
     * showTeams, and matching search results are hidden.
     */
    private ArrayList<String> excludedTeamIds = new ArrayList<>();
    DialogConfirmListener selectionCallback;
    private BooleanCallback loadingCallback;
    private Fragment hostFragment;

    /**
     * A public no-argument constructor is what the framework uses when it recreates the fragment.
     * sourceType is then restored from the saved state in onCreate.
     */
    public TeamListingFragment() {
    }

    public TeamListingFragment(String type) {
        sourceType = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment, built without the type argument, gets it back in
        // onCreate.
        outState.putString("sourceType", sourceType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved type and keeps the current value if the key is missing.
        if (savedInstanceState != null) {
            sourceType = savedInstanceState.getString("sourceType", sourceType);
        }
        if (getArguments() != null) {
            competitionUid = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            drawId = getArguments().getInt("drawid");
            // The exclusion list is replaced only when the argument exists, so the field never
            // becomes null.
            if (getArguments().getStringArrayList("competTeamIds") != null)
                excludedTeamIds = getArguments().getStringArrayList("competTeamIds");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_listing_with_search, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // emptyText is bound in initViews, which onViewCreated runs before onResume.
        emptyText.setText("No such team available");
    }

    /**
     * Set to true once any response or error arrives for a request.
     */
    boolean loaded;

    private void requestTeams(int offset, boolean shouldReset, boolean addData,
                              TeamModel newteamModel) {
        // When offline, no listener is registered and no request is sent. The user is told,
        // progress is hidden and the list is hidden.
        if (NetworkUtils.isConnected(activityContext)) {
            // A new listener is registered on the shared repository for every call, capturing this
            // call's addData and newteamModel. Only onItemSelected and onError do anything here.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object response) {
                    loaded = true;
                    // A search response (addData false) fills the list unless the box was cleared
                    // meanwhile. An add response (addData true) goes to returnSelectedTeam with
                    // the team captured at call time.
                    if (!addData) {
                        if (!searching)
                            showTeams(response, shouldReset);
                    } else returnSelectedTeam(response, newteamModel);
                }

                @Override
                public void onGroundSelected(Ground grounds) {

                }

                @Override
                public void onGroundsLoaded(GroundParent grounds) {

                }

                @Override
                public void onObjectUpdated(Object object) {
                }

                @Override
                public void onError(String message) {
                    // On error, progress is hidden. For a search, the empty text is shown in place
                    // of the list.
                    loaded = true;
                    AppUtils.logMessage( activityContext, message);
                    loadingCallback.onToggled( false);
                    if (!addData) {
                        resultsLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel response) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String tabActivity, boolean shouldReset) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String response) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String type, boolean
                        shouldReset) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> response) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

                }
            });
            // Progress is shown only for offset 0, which every caller in this class passes.
            if (offset == 0) {
                loadingCallback.onToggled( true);
            }
            if (!addData) {
                // A search request is sent only when sourceType is "playerTeams". It uses the
                // current text of the search box with the "FROM_PLATFORM" search type.
                if (sourceType.matches("playerTeams")) {
                  ApiRepository.getInstance().loadTeamsBySearchType(searchInput.getText().toString(),  "FROM_PLATFORM", 0, null, 0, 0);
                }
            } else {
                // Adds the single team in selectedIds to the competition and draw read from the
                // arguments.
                ApiRepository.getInstance().addTeamsToCompetition( competitionUid, competitionId, selectedIds, drawId);
            }
        } else {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
            loadingCallback.onToggled( false);
            recyclerView.setVisibility(View.GONE);

        }
    }

    private void initViews(View view) {
        // This fragment serves as its own selection listener and its own progress callback.
        hostFragment = this;
        selectionCallback = this;
        // The dialog is configured here, but progress is actually shown through the host Activity
        // in onToggled.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        loadingCallback = this;
        searchButton = view.findViewById(R.id.search_button);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchInput = view.findViewById(R.id.et_search);
        resultsLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        searching = false;
        // Clears selections and cached models each time the view is rebuilt.
        selectedIds.clear();
        teamModels.clear();
        createMatchFab = view.findViewById(R.id.fabCreateMatch);
        searchInput.setHint("Search team...");
        resultsLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard( getActivity());
                clearSearchIcon.setVisibility(View.GONE);
                // Clearing the text fires the watcher's empty branch, which sets searching, clears
                // the adapter and hides the results.
                searchInput.setText("");
                inviteLayout.setVisibility(View.VISIBLE);
            }
        });
        createMatchFab.setOnClickListener(this::openCreateTeam);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this fragment as its DialogConfirmListener, and onDialogConfirmed
        // below handles TeamModel selections.
        teamAdapter = new CompetitionListAdapter(activityContext, items, "myTeams", getActivity(), selectionCallback);
        recyclerView.setAdapter(teamAdapter);

        addSearchWatcher();

        emptyText.setText("No such team available");

        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        TextView inviteText = view.findViewById(R.id.tv_invite_desc);
        TextView inviteLabel = view.findViewById(R.id.tv_lable_add);
        TextView inviteLabelPreInput = inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout orLayout = inviteLayout.findViewById(R.id.ll_or);
        LinearLayout orLayout2 = inviteLayout.findViewById(R.id.ll_or_bottom);
        inviteLabel.setText(R.string.add_team_manually);
        inviteText.setText(activityContext.getString(R.string.create_link_to_invite_captains_to_register_their_teams_directly_on_crickslab_app));

        //Initialize invite links layout
        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        inviteButton = view.findViewById(R.id.btn_invite);
        createMatchFab = view.findViewById(R.id.fabCreateMatch);
        inviteButton.setVisibility(View.INVISIBLE);
        inviteText.setVisibility(View.GONE);
        orLayout.setVisibility(View.INVISIBLE);
        orLayout2.setVisibility(View.INVISIBLE);
        inviteLabelPreInput.setVisibility(View.INVISIBLE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard( getActivity());
                // Runs a new search from offset 0 with the current text, which shows progress.
                requestTeams(0, false, false, null);
                clearSearchIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    private void openCreateTeam(View view) {
        // The created team comes back in onActivityResult under the same request code.
        startActivityForResult(new Intent(activityContext, CreateTeamActivity.class), createTeamRequestCode);
    }

    /**
     * The response object is not read; success is judged only by whether a team was captured.
     */
    private void returnSelectedTeam(Object response, TeamModel addedTeam) {
        try {
            // On success, the team goes back to the host Activity under the "team" extra with
            // RESULT_OK, and the Activity finishes.
            if (addedTeam != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("team",  addedTeam);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            } else {
                AppUtils.logMessage( activityContext, getString(R.string.team_not_added_to_competition));
                return;
            }
        } catch (Exception e) {
            AppUtils.logMessage( activityContext, e.toString());
        }

        loadingCallback.onToggled( false);
    }

    private void showTeams(Object response, boolean shouldReset) {

        try {
            // A response that is not an AdminTeams causes a ClassCastException, which the catch
            // block shows as the parser toast.
            AdminTeams filteredData = (AdminTeams) response;
            if (filteredData.getData().size() > 0) {

                ArrayList<TeamModel> finalModels = new ArrayList<>();

                finalModels.addAll(filteredData.getData());

                // When a team is removed, i is stepped back so the item that shifts into its slot
                // is also checked. For example, with ids [5, 7, 9] and excluded ["7"], the item at
                // index 1 is removed, i goes back to 0 and then to 1, and 9 is checked next.
                for (int i = 0; i < finalModels.size(); i++) {
                    for (int j = 0; j < excludedTeamIds.size(); j++) {
                        // A non-numeric excluded id throws NumberFormatException here, which also
                        // ends in the catch block.
                        if (finalModels.get(i).getId().intValue() == Integer.parseInt(excludedTeamIds.get(j))) {
                            finalModels.remove(i);
                            i--;
                            break;
                        }
                    }
                }

                // The list is shown even if filtering removed every team, in which case the
                // adapter gets an empty list.
                resultsLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                teamAdapter.replaceItems(finalModels);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                resultsLayout.setVisibility(View.VISIBLE);
            }
            loadingCallback.onToggled( false);

        } catch (Exception e) {
            resultsLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            AppUtils.showLongTopToast( activityContext, "Some issue with response parser");
            loadingCallback.onToggled( false);
        }
    }

    private void addSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {
            // Typed text shows the search button and hides the invite layout. Searches start only
            // from the button, not from typing.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    searching = false;
                    searchButton.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    clearSearchIcon.setVisibility(View.VISIBLE);
                } else {
                    // An empty box marks searching and clears the adapter and results, so a
                    // response still in flight is dropped in onItemSelected.
                    searching = true;
                    inviteLayout.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    teamAdapter.replaceItems(null);
                    clearSearchIcon.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is smaller than before only when the edit removed characters.
                if (count < before) {
                    // Characters were deleted; keep the clear icon while text remains
                    if (searchInput.getText().length() != 0)
                        clearSearchIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onToggled( boolean trigger) {
        // Both branches show or hide progress through TeamSingleSelectionActivity in the same way.
        // Any other host Activity throws ClassCastException here.
        if (sourceType.matches("playerTeams")) {
            if (trigger)
                ((TeamSingleSelectionActivity) activityContext).showProgress();
            else
                ((TeamSingleSelectionActivity) activityContext).hideProgress();
        } else {
            if (trigger)
                ((TeamSingleSelectionActivity) activityContext).showProgress();
            else
                ((TeamSingleSelectionActivity) activityContext).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object model, Dialog dialog, String reason) {
        // Only TeamModel selections act. The picked team's id replaces any earlier selection, and
        // it is then added to the competition.
        if (model instanceof TeamModel) {
            selectedIds.clear();
            TeamModel filteredData = (TeamModel) model;
            selectedIds.add(String.valueOf(filteredData.getId()));
            requestTeams(0, false, true, filteredData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createTeamRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The created team is read from the "team" extra. It then goes through the same
                // add-and-return path as a team picked from the list.
                TeamModel teamModel = (TeamModel) data.getSerializableExtra("team");
                selectedIds.clear();
                selectedIds.add(String.valueOf(teamModel.getId()));
                requestTeams(0, false, true, teamModel);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound here rather than in onCreateView, so they are ready before onResume
        // uses emptyText.
        initViews(view);
    }
}
