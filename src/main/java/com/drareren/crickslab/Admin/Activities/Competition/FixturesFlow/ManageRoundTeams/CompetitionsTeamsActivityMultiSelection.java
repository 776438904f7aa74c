/*
 * Activity that lists the teams already in a competition round's draw, lets the user toggle them
 * or pick new ones, and holds those edits as pending until they are sent to the server. onCreate
 * reads the competition, draw id and round id from the intent, builds the views in initViews, then
 * calls loadTeams to fetch the list filtered by the search text. Toggles come back from the
 * adapter through onDialogConfirmed. Teams picked in TeamSelectionActivityV2 return through
 * onActivityResult and handleSelectedTeams. Both paths record edits in the addedTeams and
 * removedTeams maps, which applyChanges merges and sends through TeamRepository.addTeamsToRound.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.ManageRoundTeams;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.TeamsManageV2.TeamSelectionActivityV2;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.gms.ads.AdView;

import app.adapters.TeamListAdapter;
import app.constants.AppConstants;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TeamCallback;
import app.callbacks.ApiCallback;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.CricketApiClient;
import app.network.TeamRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CompetitionsTeamsActivityMultiSelection extends AppCompatActivity implements View.OnClickListener, DialogConfirmListener {

    /**
     * Delay in milliseconds that openCreateTeam waits before launching the team selection screen.
     */
    private static Integer navigateDelayMs = 300;
    ArrayList<TeamModel> teams;
    private ImageView backButton;

    private Competition competition;
    private LinearLayoutManager layoutManager;
    private TeamListAdapter teamAdapter;
    private RecyclerView recyclerView;

    private LinearLayout searchLayout;
    private TextView createTeamButton;
    private TextView applyChangesButton;
    TextView emptyText;

    private EditText searchEditText;
    TextView toolbarTitle;
    TextView searchButton;
    private ImageView clearSearchButton;

    private AppCompatActivity activity;
    private String searchKeyword;
    private FilterTeamObject filter;
    /**
     * Ids, as strings, of the teams from the last non-empty load; passed to the selection screen
     * as competTeamIds, and stays null until such a load succeeds.
     */
    private ArrayList<String> selectedTeamIds;

    private ImageView filterIcon;
    TextView filterText;
    private AdView adView;

    private ProgressDialog progressDialog;

    private int drawId;
    private int roundId;
    private String competitionUid;
    private int competitionId;

    boolean isReturning = false;
    boolean dataLoaded;

    DialogConfirmListener callback;
    /**
     * Request code used to start TeamSelectionActivityV2 and matched again in onActivityResult.
     */
    int teamSelectRequestCode = 5;

    private ArrayList<TeamModel> displayedTeams = new ArrayList<>();
    /**
     * Pending edits keyed by team id, so a team toggled many times holds at most one entry per
     * map; applyChanges merges both maps into a single request.
     */
    private HashMap<Integer,TeamModel> addedTeams = new HashMap<Integer,TeamModel>();
    private HashMap<Integer,TeamModel> removedTeams = new HashMap<Integer,TeamModel>();

    /**
     * Emptying the field fires the TextWatcher below: onTextChanged sees fewer characters and an
     * empty field, and reloads the full list.
     */
    private void onClearSearchClick(View v) {
        AppUtils.hideKeyboard(this);
        clearSearchButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        searchEditText.setText("");
    }

    private void onSearchClick(View v) {
        AppUtils.hideKeyboard(this);
        loadTeams(0,false);
    }

    /**
     * Merges teams returned by the selection screen into the list as pending additions; any
     * exception thrown here is caught by onActivityResult.
     */
    private void handleSelectedTeams(Intent data){
        ArrayList<TeamModel> returnedTeam = new ArrayList<>();
        // The "team" extra holds either one TeamModel or a list; this check picks the cast, and
        // any non-TeamModel value is cast to ArrayList.
        boolean isSingleTeam = data.getSerializableExtra("team") instanceof TeamModel;
        Serializable result = data.getSerializableExtra("team");
        if(isSingleTeam){
            returnedTeam.add((TeamModel) result);
        }else{
            returnedTeam = (ArrayList) result;
        }

        // Null when the extra is absent, since the cast of a null extra yields null.
        if (returnedTeam != null) {

            for(TeamModel team : returnedTeam){

                    team.setSelected(true);
                    team.setAction("added");
                    if(teamAdapter!=null)
                        teamAdapter.addTeam(team);

                    // Keyed by id, so picking a team already pending replaces the earlier entry
                    // rather than duplicating it.
                    addedTeams.put(team.getId(),team);
                    applyChangesButton.setVisibility(View.VISIBLE);

                if(layoutManager!=null && recyclerView!=null){
                    // Scrolls back to the first row after each team is added.
                    layoutManager.smoothScrollToPosition(recyclerView,null,0);
                }

            }


        }
    }

    private void openCreateTeam() {
        // The Handler is bound to the looper of the calling thread, which is the main thread for
        // click callbacks.
        new Handler().postDelayed(() -> openTeamSelection(), navigateDelayMs);
    }

    private void setupListeners() {
        clearSearchButton.setOnClickListener(this::onClearSearchClick);
        searchButton.setOnClickListener(this::onSearchClick);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keyword and filter are refreshed on every edit, but loadTeams reads the text
                // again itself.
                searchKeyword = searchEditText.getText().toString();
                filter = new FilterTeamObject("FROM_ACCOUNT", searchKeyword);
                // Reload the full list once the search text has been deleted
                if (count < before) {
                    // Reload happens only once the field is fully empty: deleting the last
                    // character of "a" gives before=1, count=0 and length 0, so it reloads, while
                    // going from "ab" to "a" does not.
                    if (searchEditText.getText().length() <= 0) {
                        teamAdapter.setTeams(null);
                        loadTeams(0,false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search and clear buttons are shown while there is any text and hidden once it is
                // empty.
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        // The dialog cannot be cancelled by the user, so every result, error and offline path
        // dismisses it explicitly.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        teams = new ArrayList<>();
        backButton = findViewById(R.id.btn_toolbar_back);
        adView = findViewById(R.id.adTeams);
        adView.setVisibility(View.GONE);

        searchLayout = findViewById(R.id.llsearch);
        searchLayout.setVisibility(View.VISIBLE);
        filterIcon = findViewById(R.id.iv_filters);
        searchEditText = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.tvSearch);
        clearSearchButton = findViewById(R.id.iv_clear_search);

        emptyText=findViewById(R.id.emptyTv);

        filterText = findViewById(R.id.filterText);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(R.string.competition_teams);

        createTeamButton = findViewById(R.id.btnCreateTeam);
        applyChangesButton = findViewById(R.id.btnApplyChanges);
        recyclerView = findViewById(R.id.rvTeamList);

        createTeamButton.setVisibility(View.VISIBLE);
        // Uses competition, so onCreate must have read the competition extra before calling
        // initViews.
        emptyText.setText(String.format("Looks like %s has no team added yet. Click manage to add/remove teams", competition.getTitle()));
        setupListeners();
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity as its confirm listener, which is how row toggles reach
        // onDialogConfirmed.
        callback = this;

        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        // The adapter starts on the empty displayedTeams list; loadTeams later replaces its
        // contents through setTeams.
        teamAdapter = new TeamListAdapter(activity, displayedTeams, "myTeams", this,callback);
        teamAdapter.setRoundId(roundId);
        teamAdapter.setDrawId(drawId);
        recyclerView.setAdapter(teamAdapter);

        filterIcon.setOnClickListener(this);
        createTeamButton.setOnClickListener(this);
        applyChangesButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
    }

    /**
     * Sends the pending added and removed teams of the round to the server
     */
    private void applyChanges() {
        // Sends every pending addition and removal in one request; the maps are not cleared
        // afterwards.
        if (NetworkUtils.isConnected(this)) {
            TeamRepository tRepo = TeamRepository.getInstance();
            // The repository is a shared instance, so setting the presenter replaces any earlier
            // one for every later call.
            tRepo.setPresenter(new TeamCallback() {
                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onTeamsLoaded(int totalTeams, TeamListResponse teamListResponse) {

                }

                @Override
                public void onResult(String response, Object data) {
                    dataLoaded = true;
                    progressDialog.dismiss();
                    // A Logout result shows its message and closes the screen; other results only
                    // dismiss the dialog.
                    if(data instanceof Logout){
                        Logout logout = (Logout) data;
                        AppUtils.logMessage(activity,logout.getMessage());
                        onBackPressed();
                    }

                }

                @Override
                public void onError(String error) {
                    dataLoaded = true;
                    AppUtils.logMessage(activity, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onCountriesLoaded(String action, ArrayList<Countries> countries) {

                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onTeamLoaded(TeamModel team) {

                }
            });

            // Additions are put first and removals second, so a team id present in both maps ends
            // up with its removedTeams entry.
            HashMap<Integer,TeamModel> newTeamHash = new HashMap<>();
            newTeamHash.putAll(addedTeams);
            newTeamHash.putAll(removedTeams);

            // Each team carries its own action, "added" or "deleted", so one list serves both
            // kinds of change.
            ArrayList<TeamModel> newTeams = new ArrayList<>(newTeamHash.values());
            HashMap<String,Object> params = new HashMap<>();
            params.put("competUId",competitionUid);
            params.put("drawId",drawId);
            params.put("roundId",roundId);
            params.put("competition_id",competitionId);
            progressDialog.show();

            tRepo.addTeamsToRound(params,null,"added",newTeams);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            // Dismissing here is harmless even though the dialog was never shown on this path.
            progressDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation for this activity passes through
        // its interceptors.
        Context context = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    /**
     * Fetches the round's teams for the current search text; page only decides whether the
     * progress dialog is shown, and the request itself always asks for page 0 with
     * is_not_paginated true, so the whole list arrives at once.
     */
    private void loadTeams(int page,boolean isExtendable) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The API client is a single shared instance, so each call replaces the listener set
            // by the previous one.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    dataLoaded = true;
                    AppUtils.logMessage(getActivity(), error);
                    progressDialog.dismiss();
                    getRecyclerView().setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(Object data, String responseMessage) {
                    dataLoaded = true;
                    try {
                        TeamListResponse tResponse = (TeamListResponse) data;

                        if (tResponse != null) {
                            // A response without a team list only dismisses the dialog, leaving
                            // the current list and empty text as they were.
                            if (tResponse.getTeams() == null) {
                                progressDialog.dismiss();
                                return;
                            }

                            ArrayList<TeamModel> teams = tResponse.getTeams();
                            if (teams.size() > 0) {


                                // Rebuilds selectedTeamIds from this response, so teams with ids 3
                                // and 9 give ["3", "9"] for the selection screen.
                                setSelectedTeamIds(new ArrayList<>());
                                for (int i = 0; i < teams.size(); i++) {
                                    getSelectedTeamIds().add(String.valueOf(teams.get(i).getId()));
                                }
                                // Replaces the adapter contents, while the pending added and
                                // removed maps are kept as they are.
                                getTeamAdapter().setTeams(teams);
                                getRecyclerView().setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            } else {
                                getRecyclerView().setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }

                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        getRecyclerView().setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        AppUtils.showLongToast(getActivity(), "Some issue with response parser");
                        progressDialog.dismiss();
                    }
                }
            });

            // Every current caller passes 0, so the dialog is shown on each load.
            if (page == 0) {
                progressDialog.show();
            }
            HashMap<String, Object> params = new HashMap<>();
            searchKeyword = searchEditText.getText().toString();
            params.put("keywords", (searchKeyword));
            params.put("search_type", "FROM_ACCOUNT");
            // Limits the result to teams of the draw id read from the intent.
            params.put("draw_id",drawId);
            params.put("is_not_paginated",true);
            CricketApiClient.getInstance().fetchPaginatedTournamentTeamsOfRounds(0, competitionUid, params);
        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        }
    }


    private void openTeamSelection() {

        // Passes the competition identifiers so the selection screen can scope its list;
        // returnResult asks it to send the picks back.
        Intent intent = new Intent(activity, TeamSelectionActivityV2.class);
        intent.putExtra("competUId", competitionUid);
        intent.putExtra("drawid", drawId);
        intent.putExtra("competId",competition.getId());
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("returnResult",true);
        // Left out until a load has returned at least one team.
        if (selectedTeamIds != null) {
            intent.putStringArrayListExtra("competTeamIds", selectedTeamIds);
        }
        startActivityForResult(intent, teamSelectRequestCode);
    }

    @Override
    public void onClick(View v) {
        // The fabCreateMatch id shares the branch that opens team selection.
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                // Closes the screen without sending pending edits.
                finish();
                break;
            case R.id.fabCreateMatch:
            case R.id.btnCreateTeam:
                openCreateTeam();
                break;
            case R.id.btnApplyChanges:
                applyChanges();
                break;
        }
    }

    private ArrayList<String> getSelectedTeamIds() {
        return selectedTeamIds;
    }

    private void setSelectedTeamIds(ArrayList<String> selectedTeamIds) {
        this.selectedTeamIds = selectedTeamIds;
    }

    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private AppCompatActivity getActivity() {
        return activity;
    }

    private TeamListAdapter getTeamAdapter() {
        return teamAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_list_multi_select);
        activity = this;
        // The competition extra is required: its uid and id are copied here, and initViews reads
        // its title.
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");

            // A missing drawid or roundId extra falls back to 0.
            drawId = getIntent().getIntExtra("drawid",0);
            roundId = getIntent().getIntExtra("roundId",0);

            competitionUid = competition.getUid();
            competitionId = competition.getId();

        }

        initViews();
        // Hidden after initViews because initViews registers the icon but leaves it visible.
        filterIcon.setVisibility(View.GONE);
        loadTeams(0,false);
    }

    /**
     * Marks the toggled team as pending addition or removal
     * @param menuAction menu action of the dialog
     * @param data the TeamModel that was toggled
     * @param dialog dialog instance
     * @param message dialog message
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object data, Dialog dialog,String message) {
        TeamModel team = (TeamModel) data;
        // Pending maps are keyed by this id, matching handleSelectedTeams and applyChanges.
        int teamId = team.getId();

        // Toggle rules: a selected team pending removal leaves removedTeams, otherwise it flips
        // in and out of addedTeams. A deselected team is always dropped from addedTeams and flips
        // in and out of removedTeams. For example, deselecting team 7 once marks it "deleted".
        // Deselecting it again clears the action and the removal.
        if (team.isSelected()) {
            if (removedTeams.containsKey(teamId)) {
                team.setAction("");
                removedTeams.remove(teamId);
            } else if(addedTeams.containsKey(teamId)) {
                team.setAction("");
                addedTeams.remove(teamId);
            }else{
                team.setAction("added");
                addedTeams.put(teamId,team);
            }
        } else {
            addedTeams.remove(teamId);
            if(removedTeams.containsKey(teamId)) {
                team.setAction("");
                removedTeams.remove(teamId);
            }else{
                team.setAction("deleted");
                removedTeams.put(teamId,team);
            }
        }
        // Apply stays visible while either map holds an entry, so toggling a team and then
        // toggling it back hides it again.
        applyChangesButton.setVisibility((addedTeams.size()>0 || removedTeams.size()>0) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the picks are merged; if that throws, the pending edits are sent at once
        // through applyChanges instead.
        if (requestCode == teamSelectRequestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    handleSelectedTeams(data);
                }catch (Exception ex){
                    applyChanges();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                // A cancelled selection resets isReturning.
                isReturning = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behaviour, so leaving this way also drops any pending edits not
        // yet applied.
        super.onBackPressed();
    }

}
