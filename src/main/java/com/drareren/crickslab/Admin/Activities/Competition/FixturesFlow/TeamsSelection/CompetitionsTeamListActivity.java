/*
 * Shows the teams of a competition draw, or of one round of it, and hands the team the user picks
 * back to the calling activity. onCreate reads the competition, draw and round from the intent and
 * builds the views. It then loads the round's teams if a round was passed, or the whole draw's
 * teams if not. Both loaders share the CricketApiClient singleton, and each replaces its listener
 * before sending its request. A filter sheet switches between the round list (type 0) and the
 * competition list (type 1), and the search box feeds its text into whichever loader is current. A
 * team chosen in the list, or returned by TeamSingleSelectionActivity, goes into the result intent
 * under "team" and the activity finishes.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TeamListAdapter;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.location.ui.LocationActivity;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ApiCallback;

import listeners.DialogActionListener;

public class CompetitionsTeamListActivity extends LocationActivity implements View.OnClickListener, DialogConfirmListener, DialogActionListener {

    /**
     * Delay in milliseconds between a tap on the create-team button and the opening of the
     * selection screen, used by openTeamSelectionDelayed.
     */
    private static Integer postDelayMillis = 300;

    TextView emptyText;
    private RecyclerView teamRecyclerView;
    private TeamListAdapter adapter;
    /**
     * Backing list given to the adapter when it is built; later loads change the adapter's content
     * through setTeams, not through this list.
     */
    private ArrayList<TeamModel> teamList = new ArrayList<TeamModel>();
    DialogConfirmListener itemClickListener;
    private Context context;
    private ProgressDialog progressDialog;

    private ImageView backIcon, clearIcon, filterIcon;
    private EditText searchEdit;
    TextView toolbarTitle, searchText, filterText;
    private TextView matchTypeText;
    private TextView createTeamButton;
    private LinearLayoutManager layoutManager;
    /**
     * drawId is 0 when the intent lacks "drawid". roundId is replaced by the passed round's id,
     * and a value of 0 leaves round_id out of the round request.
     */
    private int drawId, roundId;
    ArrayList<TeamModel> teams;

    private Rounds rounds;
    private String competitionUid;
    boolean awaitingResult = false;
    /**
     * Request code that onActivityResult matches for results coming back from
     * TeamSingleSelectionActivity.
     */
    int teamSelectRequestCode = 5;
    private LinearLayout searchLayout;
    private RelativeLayout dropDownLayout;
    boolean teamsLoaded;
    /**
     * "0" means the round list is showing and "1" the competition list. It is set by
     * onFilterSelected from the sheet's request code and by the startup fallback in
     * loadRoundTeams, and reloadSelectedTeams reads it.
     */
    private String selectedTypeId = "0";
    /**
     * Filter sheet entries, filled only when a round was passed: index 0 is the round and index 1
     * the competition, the same index onFilterSelected receives as requestCode.
     */
    private ArrayList<UserTypes> userTypes = new ArrayList<>();
    private String searchQuery;
    private Competition competition;

    /**
     * Empty-state texts with the same indexing as userTypes (0 round, 1 competition); both loaders
     * read them, so they need initViews to have filled the list.
     */
    private ArrayList<String> emptyMessages = new ArrayList<>();
    /**
     * Ids from the last non-empty competition-wide load, sent to the selection screen as
     * "competTeamIds"; a successful round load clears it.
     */
    private ArrayList<String> selectedTeamIds;
    private AdView adView;
    private FilterTeamObject filterObject;
    private DialogActionListener dialogActionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list_2);
        context = this;


        dialogActionListener = this;

        // The intent is read before initViews because initViews builds the empty messages from
        // competition and rounds.
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            drawId = getIntent().getIntExtra("drawid", 0);
            roundId = getIntent().getIntExtra("roundId", 0);
            rounds = (Rounds) getIntent().getSerializableExtra("rounds");
            // A passed round's id takes precedence over any "roundId" extra.
            if (rounds != null)
                roundId = rounds.getId();

            if (competition != null)
                competitionUid = competition.getUid();

        }


        initViews();


        // With a round, the round list loads first with onComplete true, so a round that has no
        // teams falls back to the competition list.
        if (rounds == null) {
            dropDownLayout.setVisibility(View.GONE);
            loadTeams(0, false);
        }
        else
        {
            setupRoundType();
            dropDownLayout.setVisibility(View.VISIBLE);
            loadRoundTeams(true);
        }
    }

    private void setupRoundType() {

        // Entry 0 must be the round and entry 1 the competition, because onFilterSelected uses the
        // sheet's request code as an index into this list.
        userTypes.add(new UserTypes(0, AppUtils.toTitleCase(AppUtils.toTitleCase(rounds.getTitle()))));
        userTypes.add(new UserTypes(1, AppUtils.toTitleCase(competition.getShort_title())));

        matchTypeText.setText(userTypes.get(0).getTitle());
    }

    /**
     * Fetches the draw's teams filtered by the search text, puts them in the adapter and records
     * their ids in selectedTeamIds. pageNum only decides whether the progress dialog is shown.
     */
    private void loadTeams(int pageNum, boolean isLoadMore) {

        // Set before the request so an empty or failed result shows the competition message.
        emptyText.setText(emptyMessages.get(1));
        if (NetworkUtils.isConnected(getApplicationContext())) {

            // The listener is installed before the request below, so this request's response
            // reaches this handler.
            CricketApiClient.getInstance().setListener(new ApiCallback() {

                @Override
                public void onSuccess(Object jsonObject, String apiName) {
                    teamsLoaded = true;
                    try {
                        // Unchecked cast: a response of another type throws here and lands in the
                        // catch, which shows the empty text and a toast.
                        ArrayList<TeamModel> teamModels = (ArrayList<TeamModel>) jsonObject;
                        if (teamModels.size() > 0) {

                            // Rebuilt from scratch on each non-empty result so ids from an earlier
                            // list do not remain; an empty result leaves the previous ids in
                            // place.
                            selectedTeamIds = new ArrayList<>();
                            for (int i = 0; i < teamModels.size(); i++)
                                selectedTeamIds.add(String.valueOf(teamModels.get(i).getId()));

                            adapter.setTeams(teamModels);
                            teamRecyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);

                        } else {
                            teamRecyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);

                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        teamRecyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        AppUtils.showLongToast(context, "Some issue with response parser");
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    teamsLoaded = true;
                    AppUtils.logMessage(context, errorMessage);
                    progressDialog.dismiss();
                    teamRecyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            });
            // Only page 0 shows the dialog; each callback path dismisses it.
            if (pageNum == 0)
                progressDialog.show();

            searchQuery = searchEdit.getText().toString();
            // Rebuilt from the current text so the request matches what is typed at this moment.
            filterObject = new FilterTeamObject("FROM_ACCOUNT", searchQuery);
            CricketApiClient.getInstance().fetchTeamsFiltered(competitionUid, drawId, filterObject);
        } else {
            // Offline: no request is sent, only the empty state is shown.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            teamRecyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    private void initViews() {

        // Not cancelable, so the user cannot dismiss it while a request runs; the loaders'
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        teams = new ArrayList<>();

        backIcon = (ImageView) findViewById(R.id.btn_toolbar_back);

        adView = findViewById(R.id.adTeams);
        adView.setVisibility(View.GONE);

        searchLayout = findViewById(R.id.llsearch);
        searchLayout.setVisibility(View.VISIBLE);

        filterIcon = findViewById(R.id.iv_filters);
        dropDownLayout = findViewById(R.id.rlDropDown);

        searchEdit = findViewById(R.id.et_search);
        searchText = findViewById(R.id.tvSearch);
        clearIcon = findViewById(R.id.iv_clear_search);

        emptyText = findViewById(R.id.emptyTv);
        filterText = findViewById(R.id.filterText);
        matchTypeText = findViewById(R.id.tv_match_type);


        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(R.string.competition_teams);

        // Falls back to the word "rounds" when there is no round or no round title; the next line
        // needs competition to be non-null.
        emptyMessages.add(String.format("Looks like %s has no team added yet. Click manage to add/remove teams.", rounds != null && rounds.getTitle() != null ? rounds.getTitle() : "rounds"));
        emptyMessages.add(String.format("Looks like %s has no team added yet. Click manage to add/remove teams.", competition.getTitle()));

        if (emptyMessages != null && emptyMessages.size() > 0)
            if (rounds != null)
                emptyText.setText(emptyMessages.get(0));
            else
                emptyText.setText(emptyMessages.get(1));


        createTeamButton = findViewById(R.id.btnCreateTeam);
        teamRecyclerView = (RecyclerView) findViewById(R.id.rvTeamList);

        createTeamButton.setVisibility(View.VISIBLE);

        // bindListeners needs the search views found above; its watcher only touches the adapter,
        // which is created below, once the text changes.
        bindListeners();

        teamRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        teamRecyclerView.setLayoutManager(layoutManager);

        itemClickListener = this;

        LinearLayoutManager teamLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        teamRecyclerView.setLayoutManager(teamLayout);
        teamRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This activity serves as both listener arguments, so a team chosen in a row arrives in
        // onDialogConfirmed.
        adapter = new TeamListAdapter(context, teamList, "myTeams", this, itemClickListener);

        teamRecyclerView.setAdapter(adapter);

        filterIcon.setOnClickListener(this);
        matchTypeText.setOnClickListener(this);
        createTeamButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
    }

    private void onClearSearch(View view) {
        AppUtils.hideKeyboard(this);
        clearIcon.setVisibility(View.GONE);
        searchText.setVisibility(View.GONE);

        // Clearing non-empty text fires the watcher with count below before and an empty field,
        // which reloads the unfiltered list; clearing an already empty field reloads nothing.
        searchEdit.setText("");
    }

    private void onSearchClick(View view) {

        AppUtils.hideKeyboard(this);
        reloadSelectedTeams();
    }

    /**
     * Reloads the round list only when a round exists and type "0" is selected; every other case
     * reloads the competition list.
     */
    private void reloadSelectedTeams() {
        if (rounds != null && "0".equals(selectedTypeId))
            loadRoundTeams(false);
        else
            loadTeams(0, false);
    }

    private void bindListeners() {

        clearIcon.setOnClickListener(view -> onClearSearch(view));
        searchText.setOnClickListener(view -> onSearchClick(view));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The filter follows each keystroke, but a request is sent only on search click or
                // when the field becomes empty.
                searchQuery = searchEdit.getText().toString();
                filterObject = new FilterTeamObject("FROM_ACCOUNT", searchQuery);
                // text was removed and the field is now empty: reload the unfiltered list
                if (count < before && searchEdit.getText().length() <= 0)
                {
                    // Clears the shown list first so stale filtered rows do not stay visible while
                    // the reload runs.
                    adapter.setTeams(null);
                    reloadSelectedTeams();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search and clear controls are visible only while the field has text.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                    searchText.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sends a non-paginated request for the round's teams with the current search text and shows
     * the result. onComplete is true only at startup: if the round then has no items, the method
     * switches to the competition list, relabels the dropdown, sets type "1" and returns. The
     * dialog stays up for loadTeams to dismiss.
     */
    private void loadRoundTeams(boolean onComplete) {

        emptyText.setText(emptyMessages.get(0));
        if (NetworkUtils.isConnected(context)) {

            CricketApiClient.getInstance().setListener(new ApiCallback() {

                @Override
                public void onSuccess(Object teamObject, String apiName) {

                    try {

                        // A response of another type throws ClassCastException and is handled by
                        // the catch below.
                        TeamListResponse baseResponse = (TeamListResponse) teamObject;
                        if (teams == null)
                            teams = new ArrayList<>();
                        else teams.clear();

                        // Round teams are not ids from the competition list, so the stored ids are
                        // dropped.
                        if (selectedTeamIds != null)
                            selectedTeamIds.clear();

                        if (baseResponse != null && baseResponse.getTeams() != null && baseResponse.getTeams().size() > 0) {
                            teams = baseResponse.getTeams();
                            adapter.setTeams(teams);

                        } else {
                            // With no teams in the response the adapter's restoreAllTeams is
                            // called, and the item count check below decides what is shown.
                            adapter.restoreAllTeams();
                        }


                        // Example: at startup a round with zero teams gives an item count of 0, so
                        // loadTeams(0, false) runs, the label becomes the competition's short
                        // title and selectedTypeId becomes "1".
                        if (onComplete && (adapter == null || adapter.getItemCount() < 1)) {
                            loadTeams(0, false);
                            matchTypeText.setText(competition.getShort_title());
                            selectedTypeId = "1";
                            return;
                        }
                        progressDialog.dismiss();

                        // Visibility follows the adapter's item count, not the response, so
                        // whatever restoreAllTeams leaves in the adapter counts.
                        if (adapter != null && adapter.getItemCount() > 0) {
                            teamRecyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            teamRecyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {

                        // On a parse failure the adapter's current contents are kept and shown if
                        // there are any.
                        progressDialog.dismiss();
                        if (adapter != null && adapter.getItemCount() > 0) {
                            teamRecyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            teamRecyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        if (e.getClass().getName().contains("ClassCastExc")) {
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    progressDialog.dismiss();
                    teamRecyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    if (errorMessage != null)
                        AppUtils.logMessage(context, errorMessage);
                }
            });

            if (progressDialog != null)
                progressDialog.show();

            // For roundId 7 the body is draw_id, round_id [7], is_not_paginated true and the search
            // text as keywords. A roundId of 0 omits round_id. The whole list comes back at page 0.
            HashMap<String, Object> params = new HashMap<>();
            params.put("draw_id", drawId);

            if (roundId > 0) {
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(roundId);
                params.put("round_id", ids);
            }

            params.put("is_not_paginated",true);
            params.put("keywords", searchEdit.getText().toString());
            // Page 0 is always requested because is_not_paginated asks for the whole list.
            CricketApiClient.getInstance().fetchPaginatedTournamentTeamsOfRounds(0, competition.getUid(), params);
        } else {
            // Offline: whatever the adapter already holds stays visible; only an empty adapter
            // shows the empty text.
            if (adapter != null && adapter.getItemCount() > 0) {
                teamRecyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                teamRecyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }


            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-null team coming back from TeamSingleSelectionActivity is passed on to this
        // activity's caller under the same "team" key, so a team picked one screen deeper reaches
        // the caller.
        if (requestCode == teamSelectRequestCode) {
            if (resultCode == RESULT_OK) {

                TeamModel team = (TeamModel) data.getSerializableExtra("team");

                if (team!=null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("team", team);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                awaitingResult = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The create buttons open the selection screen; the filter icon and the type label both
        // open the type sheet.
        switch (v.getId()) {

            case R.id.btnCreateTeam:
            case R.id.fabCreateMatch:
                openTeamSelectionDelayed();
                break;

            case R.id.btn_toolbar_back:
                finish();
                break;

            case R.id.iv_filters:
            case R.id.tv_match_type:
                openFilterDialog();
                break;

            default:
                break;
        }
    }

    private void openTeamSelectionDelayed()
    {
        // The Handler is bound to the main thread's looper, so openTeamSelection runs on the UI
        // thread postDelayMillis (300 ms) after the tap.
        new Handler().postDelayed(() ->
        {
            openTeamSelection();

        }, postDelayMillis);
    }

    private void openTeamSelection() {

        // These extras are the ones the selection activity hands to its fragments as arguments.
        Intent intent = new Intent(context, TeamSingleSelectionActivity.class);
        intent.putExtra("competUId", competitionUid);
        intent.putExtra("drawid", drawId);
        intent.putExtra("competId", competition.getId());
        intent.putExtra("competeObjectDet", competition);
        if (selectedTeamIds != null)
            intent.putStringArrayListExtra("competTeamIds", selectedTeamIds);

        // The result comes back in onActivityResult under teamSelectRequestCode.
        startActivityForResult(intent, teamSelectRequestCode);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String remarks) {

        // data must be a TeamModel; it is returned under the same "team" key as in
        // onActivityResult, so the caller handles both paths the same way.
        TeamModel selectedTeam = (TeamModel) data;
        Intent intent = new Intent();
        intent.putExtra("team", selectedTeam);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onFilterSelected(Object selectedObj, Object unSelectedObj, int requestCode, String id) {

        // requestCode doubles as the type index. Example: choosing the competition entry gives 1,
        // so selectedTypeId becomes "1", the label is taken from userTypes[1], the empty text from
        // emptyMessages[1], and loadTeams runs.
        selectedTypeId = String.valueOf(requestCode);
        if (userTypes != null && userTypes.size() > requestCode) {
            matchTypeText.setText(userTypes.get(requestCode).getTitle());
        }

        emptyText.setText(emptyMessages.get(requestCode));

        if (requestCode == 0) {
            loadRoundTeams(false);
        } else
        {
            loadTeams(0, false);
        }
    }

    void openFilterDialog()
    {
        Bundle args = new Bundle();
        // The current type id is passed so the sheet can show which entry is selected.
        args.putString("selectedId", selectedTypeId);

        FilterSheetLauncher.openFilterSheet(this, FilterSheetLauncher.createFilterArgs(userTypes, args), dialogActionListener, null, getSupportFragmentManager());
    }
}
