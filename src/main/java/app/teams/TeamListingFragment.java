/*
 * Lets the user search teams and pick one, returning it to the hosting activity as a "team" extra
 * with RESULT_OK. Typing shows a search button; pressing it calls fetchTeams, which registers a
 * listener on the ApiRepository singleton and requests teams matching the text, and the listener
 * passes results to handleTeamsResponse, which drops excluded ids and fills the adapter. A
 * TeamModel confirmed through onDialogConfirmed, or a team made in CreateTeamActivity and received
 * in onActivityResult, becomes the result and finishes the activity. Progress is shown and hidden
 * through onToggled, which requires the host to be AdminMatchesTeamSingleSelectionActivity.
 */
package app.teams;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Matches.AdminMatches.AdminMatchesTeamSingleSelectionActivity;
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

public class TeamListingFragment extends Fragment implements BooleanCallback , DialogConfirmListener {
    /**
     * Set in onAttach; used for views, toasts and logging, and cast to the host activity in
     * onToggled.
     */
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout searchLayout;
    private LinearLayout listingLayout;
    private LinearLayout inviteLayout;
    private EditText searchEditText;
    private CompetitionListAdapter adapter;
    /**
     * Handed to the adapter at construction; later results go to the adapter through replaceItems.
     */
    private ArrayList<?> listItems = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Points at this fragment once bindViews runs, so the network callbacks route progress changes
     * through onToggled.
     */
    private BooleanCallback callback;
    DialogConfirmListener selectionListener;
    private ArrayList<TeamModel> teams = new ArrayList<>();
    /**
     * Cleared and given the one chosen id just before a result is returned.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private TextView searchButton;
    private ImageView clearSearchIcon;
    /**
     * True while the search box is empty, so onItemSelected drops team responses that arrive after
     * the search was cleared; typing sets it back to false.
     */
    private boolean ignoreResponse;
    private int layoutType = 2;
    boolean responseReceived;

    private ArrayList<String> pendingIds = new ArrayList<>();
    private FloatingActionButton createMatchFab;
    /**
     * Matched in onActivityResult to recognise the result coming back from CreateTeamActivity.
     */
    private int requestCode = 34;
    /**
     * Team ids, as strings, that handleTeamsResponse leaves out of the results; each must parse as
     * an int, or the response handling falls into its error path.
     */
    private ArrayList<String> excludedTeamIds = new ArrayList<>();
    public TeamListingFragment() {

    }

    /**
     * Without a connection it logs the no-internet message, hides progress and the list, and sends
     * no request. With one, it installs a new listener before the request so the response sees
     * this call's updateState; only onError and onItemSelected act, and the other callbacks are
     * empty.
     */
    private void fetchTeams(int page, final boolean updateState) {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }


                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> inningParentModels) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String genre) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCardModel) {

                }

                @Override
                public void onError(String errorMessage) {
                    // An error shows the listing area with the empty message and no list, and
                    // hides progress.
                    responseReceived = true;
                    AppUtils.logMessage(context, errorMessage);
                    callback.onToggled(false);
                    listingLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onItemSelected(Object object) {
                    responseReceived = true;
                    // A response is dropped if the search box was emptied after the request went
                    // out.
                    if (!ignoreResponse) {
                        handleTeamsResponse(object, updateState);
                    }
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String url, boolean isFeed) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String sorted, boolean isHead) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }
            });
            // Only page 0 shows progress; the request itself is built from the search text and
            // fixed arguments, not from page.
            if (page == 0) {
                callback.onToggled(true);
            }
            ApiRepository.getInstance().loadTeamsBySearchType(searchEditText.getText().toString(), "FROM_PLATFORM", 0, null, 0, 0);


        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            callback.onToggled(false);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onAttach, since it uses context, and before any search, since callback,
     * selectionListener and the adapter are set here. The screen starts with the invite area shown
     * and both the listing and the search button hidden.
     */
    private void bindViews(View view) {
        selectionListener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        callback = this;
        searchButton = view.findViewById(R.id.search_button);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        // Clearing both lists keeps a recreated view from carrying over an earlier selection or
        // team list.
        selectedIds.clear();
        teams.clear();
        createMatchFab = view.findViewById(R.id.fabCreateMatch);
        searchEditText.setHint("Search team...");
        ignoreResponse = false;
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        TeamListingFragment fragment = this;
        // The create button opens CreateTeamActivity for a result that onActivityResult handles.
        createMatchFab.setOnClickListener(view1 -> fragment.openCreateTeam(view1));

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0, so the progress indicator is shown while the search runs.
                fetchTeams(0, false);
                clearSearchIcon.setVisibility(View.VISIBLE);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this fragment as its DialogConfirmListener, which is where a confirmed
        // TeamModel is handled.
        adapter = new CompetitionListAdapter(context, listItems, "myTeams", getActivity(), selectionListener);
        recyclerView.setAdapter(adapter);
        setupSearch();
        emptyText.setText("No such team available");
        LinearLayout ll_invite_link = view.findViewById(R.id.ll_invite_link);
        TextView tv_invite_desc = view.findViewById(R.id.tv_invite_desc);
        TextView tv_lable_add = view.findViewById(R.id.tv_lable_add);
        TextView inviteLabel = inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout llOr = inviteLayout.findViewById(R.id.ll_or);
        LinearLayout llOrBottom = inviteLayout.findViewById(R.id.ll_or_bottom);
        tv_lable_add.setText(R.string.add_team_manually);
        tv_invite_desc.setText(context.getString(R.string.create_link_to_invite_captains_to_register_their_teams_directly_on_crickslab_app));
        Button btnInvite = inviteLayout.findViewById(R.id.btn_invite);
        // INVISIBLE hides these invite parts but keeps their layout space, leaving the
        // add-manually label and invite link in place.
        btnInvite.setVisibility(View.INVISIBLE);
        tv_invite_desc.setVisibility(View.INVISIBLE);
        llOr.setVisibility(View.INVISIBLE);
        llOrBottom.setVisibility(View.INVISIBLE);
        inviteLabel.setVisibility(View.INVISIBLE);
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                clearSearchIcon.setVisibility(View.GONE);
                // Setting empty text fires the empty branch of afterTextChanged, which empties the
                // adapter and sets ignoreResponse, so a search still in flight is not shown.
                searchEditText.setText("");

                inviteLayout.setVisibility(View.VISIBLE);

            }
        });
    }

    private void openCreateTeam(View view) {
        Intent intent = new Intent (context, CreateTeamActivity.class);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Any exception here, such as object not being AdminTeams, null data or a non-numeric excluded
     * id, lands in the catch, which shows the empty message and a toast. Every path ends by hiding
     * progress.
     */
    private void handleTeamsResponse(Object object, boolean updateState) {
        try {
            AdminTeams teams = (AdminTeams) object;
            ArrayList<TeamModel> teamModels;
            if (teams.getData().size() > 0) {
                // Filtering works on a copy, so the list inside the response keeps all its items.
                teamModels = new ArrayList<>();
                teamModels.addAll(teams.getData());
                for (int i = 0; i < teamModels.size(); i++) {
                    for (int j = 0; j < excludedTeamIds.size(); j++) {
                        if (teamModels.get(i).getId() == Integer.parseInt(excludedTeamIds.get(j))) {
                            teamModels.remove(i);
                            // Stepping back after a removal re-checks the item that slid into slot
                            // i; for ids [5, 7, 9] with excluded "7", 7 is removed at i=1, i drops
                            // to 0, and the loop next checks 9 at i=1. The break stops comparing
                            // an item already removed.
                            i--;
                            break;
                        }
                    }
                }
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                adapter.replaceItems(teamModels);
            } else {
                // An empty response shows the empty message inside the listing area.
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.VISIBLE);
            }
            callback.onToggled(false);
        } catch (Exception e) {
            listingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Some issue with response parser", Toast.LENGTH_SHORT).show();
            callback.onToggled(false);
        }


    }

    /**
     * Drives the visibility of the search button, clear icon, invite area and listing from the
     * text alone; nothing is fetched while typing.
     */
    private void setupSearch() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count < before means characters were removed; the clear icon stays shown while
                // some text remains.
                if (count < before && searchEditText.getText().length() != 0) {
                    clearSearchIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ignoreResponse = false;
                    searchButton.setVisibility(View.VISIBLE);
                    clearSearchIcon.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                } else {
                    searchButton.setVisibility(View.GONE);
                    clearSearchIcon.setVisibility(View.GONE);
                    // Empty text puts the screen back in its starting state and sets
                    // ignoreResponse.
                    adapter.replaceItems(null);
                    inviteLayout.setVisibility(View.VISIBLE);
                    listingLayout.setVisibility(View.GONE);
                    ignoreResponse = true;
                }
            }
        });
    }


    @Override
    public void onToggled(boolean show) {
        if (show) {
            ((AdminMatchesTeamSingleSelectionActivity) context).showProgress();
        } else {
            ((AdminMatchesTeamSingleSelectionActivity) context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String value) {
        if (object instanceof TeamModel) {
            selectedIds.clear();
            TeamModel teamModel = (TeamModel) object;
            selectedIds.add(String.valueOf(teamModel.getId()));
            Intent i = new Intent();
            TeamModel teamModel1 = new TeamModel();
            teamModel1.setTitle(teamModel.getTitle());
            teamModel1.setLogo(teamModel.getLogo());
            teamModel1.setId(teamModel.getId());
            teamModel1.setSlug(teamModel.getSlug());
            teamModel1.setInitials(teamModel.getInitials());
            i.putExtra("team", teamModel1);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            TeamModel teamModel = (TeamModel) data.getSerializableExtra("team");
            selectedIds.clear();
            selectedIds.add(String.valueOf(teamModel.getId()));
            Intent i = new Intent();
            i.putExtra("team", teamModel);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onResume() {
        super.onResume();
        // bindViews has already run in onViewCreated, which comes before onResume, so emptyText is
        // set here.
        emptyText.setText("No such team available");
    }
}
