/*
 * Shows the teams the user can pick for the draw in a RecyclerView, loading pages from the
 * TeamRepository singleton as the list is scrolled. The search box filters the adapter locally.
 * Next stores the selected teams in DrawsModelStaticValues and opens ground selection. On creation
 * it reuses teams and a response cached in AppUtils, with their selection, when there are any;
 * otherwise it fetches page 0. Leaving through either back control writes the current response and
 * all adapter teams back to that cache. hasMore serves as a one-request lock that the scroll
 * listener clears and every fetch outcome sets again.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.TeamListAdapter5;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Models.DrawsModelStaticValues;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CreateDrawTeamSelection extends AppCompatActivity implements View.OnClickListener {
    ImageView  addButton,backButton,nextButton,filterButton,toolbarBackButton;
    private TeamListAdapter5 teamAdapter;//Recyclerview Adapter for team list
    EditText searchEdit;
    ArrayList<TeamModel> teamList;
    FloatingActionButton fabCreate;
    TeamListResponse teamResponse;
    private LinearLayoutManager layoutManager;
    private RecyclerView teamRecycler;
    /**
     * Pause in milliseconds before the team creation screen opens after a tap.
     */
    private static Integer delayMillis = 300;
    private AppCompatActivity activity;//Activity instance for view handling
    private ProgressDialog progressDialog;
    TextView emptyText;
    TextView filterText;
    RelativeLayout bottomLayout;
    /**
     * When true, the next loaded page replaces teamList instead of being appended to it, and the
     * flag is then cleared.
     */
    boolean isFiltering =false;
    /**
     * Request code that onActivityResult compares against to recognise a filter result.
     */
    int filterRequestCode = 5;
    //Fetch List Ui Related
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    /**
     * True means no page request is pending. The scroll listener sets it false before requesting.
     * onTeamsLoaded, onError and the no-network branch set it true again.
     */
    private boolean hasMore = true;

    /**
     * These default filter values (empty name and code, city id 0, null cities) build the
     * FilterTeamObject sent with each page request.
     */
    String filterTeamName="";
    int filterCityId;
    ArrayList<Cities> cities;
    String filterTeamCode="";
    FilterTeamObject filterObject;


    private void setupScrollListener() {
        teamRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load. For example, first visible item 15, 5
                // visible and 20 in total gives 15 + 5 >= 20, so the next page is requested.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (hasMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            hasMore = false;
                            // No request is made when nothing has loaded yet or the current page
                            // is already the last page. hasMore then stays false.
                            if (teamResponse == null || teamResponse.getMeta().getCurrentPage() == teamResponse.getMeta().getLastPage()) {
                                return;
                            } else {
                                fetchTeams(teamResponse.getMeta().getCurrentPage() + 1);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initViews() {
        // The dialog cannot be cancelled. fetchTeams shows it only for page 0, and the fetch
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        teamList = new ArrayList<>();
        addButton = (ImageView) findViewById(R.id.ivAdd);
        toolbarBackButton=(ImageView) findViewById(R.id.btn_toolbar_back);
        filterButton=(ImageView) findViewById(R.id.ivFilter);
        backButton=(ImageView) findViewById(R.id.back);
        nextButton=(ImageView) findViewById(R.id.next);
        searchEdit  = (EditText)findViewById(R.id.etSearch);
        emptyText = (TextView) findViewById(R.id.emptyTv);
        filterText = (TextView) findViewById(R.id.filterText);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.VISIBLE);
        fabCreate = (FloatingActionButton) findViewById(R.id.fabCreateMatch);
        fabCreate.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        teamRecycler = (RecyclerView) findViewById(R.id.rvTeamList);
        // The watcher reads teamAdapter only when the text changes, which is after this method has
        // assigned the adapter.
        setupSearchWatcher();
        teamRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        teamRecycler.setLayoutManager(layoutManager);
        teamAdapter = new TeamListAdapter5(activity, teamList);
        teamRecycler.setAdapter(teamAdapter);
        // Registered after layoutManager is set, because the listener reads positions from it.
        setupScrollListener();
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        fabCreate.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
    }


    private void fetchTeams(int nextPage) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Installs a fresh callback on the shared repository before each request. Only onError
            // and onTeamsLoaded act; the other callbacks are left empty.
            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onResult(String success, Object response) {

                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage(activity, error);
                    hasMore = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onCountriesLoaded(String success, ArrayList<Countries> countries) {

                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onTeamsLoaded(int success, TeamListResponse response) {
                    hasMore = true;
                    teamResponse = response;
                    // A filter fetch clears the old teams first, so the filtered page replaces the
                    // list rather than joining it.
                    if(isFiltering){
                        teamList.clear();
                        isFiltering = false;
                        AppUtils.showEmptyMessage(" Team ", emptyText, true);
                    }
                    if (response != null) {
                        // A null or empty page adds nothing. The visibility check below then shows
                        // the empty text only if no teams remain from before.
                        if (response.getTeams() != null && !response.getTeams().isEmpty()) {

                            teamList.addAll(teamResponse.getTeams());
                            teamAdapter.notifyDataSetChanged();
                        }
                    }
                    if (teamList != null && teamList.size() > 0) {
                        teamRecycler.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    } else {
                        teamRecycler.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();

                }

                @Override
                public void onNotice(String notice) {

                }

                @Override
                public void onTeamLoaded(TeamModel success) {

                }
            });
            // Only the first page shows the blocking progress dialog. Later pages load silently
            // while scrolling.
            if (nextPage == 0)
                progressDialog.show();
          // Every request carries filterObject, which onCreate sets to the default filter before
          // the first fetch.
          TeamRepository.getInstance().getFilteredTeamList(nextPage, filterObject);

        } else {
            // Restores the lock so that a later scroll can try again once a connection is back.
            hasMore = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void proceedWithTeams() {
        // Reads the selection from the adapter at tap time. Null or empty leaves the user here
        // with an error message.
        selectedTeams = teamAdapter.getSelectedTeams();
        if(selectedTeams!=null && selectedTeams.size()>0){
            DrawsModelStaticValues.setTeams(selectedTeams);
            startActivity(new Intent(activity, CreateDrawGroundSelection.class));
        }else{
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_create_draw_teams));
        }
    }

    private void openCreateTeam() {
        // The Handler is created on the UI thread, so the delayed Runnable also starts the
        // activity there, 300 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run () {
                Intent intent = new Intent(activity, CreateTeamActivity.class);
                startActivity(intent);
            }
        }, delayMillis);
    }


    private void setupSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count < before means text was removed, for example a backspace gives before 1
                // and count 0. Then resetTeams runs before the new query is filtered. When text is
                // typed, only the filter runs.
                if (count < before) {
                    teamAdapter.resetTeams();
                }
                teamAdapter.getFilter().filter(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so the locale from ViewPumpContextWrapper applies to this
        // activity's resources.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A successful filter result carries a FilterTeamObject under "team". When it is present,
        // filterText becomes visible and page 0 is fetched in filter mode. When it is null, a
        // message is shown instead. A cancelled result turns filter mode off.
        if (requestCode == filterRequestCode) {
            if (resultCode == RESULT_OK) {
                filterObject = (FilterTeamObject) data.getSerializableExtra("team");

                if(filterObject!=null){
                    isFiltering = true;
                    filterText.setVisibility(View.VISIBLE);
                    fetchTeams(0);
                }
                else{
                    String response = "Sorry, We haven\'t found any team with given search criteria.";
                    AppUtils.logMessage(this, response);
                }
            }
            if (resultCode == RESULT_CANCELED) {
                isFiltering = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the caching below still runs. It saves
        // the response and all adapter teams so that onCreate can restore them on the next visit.
        super.onBackPressed();
        if(teamResponse!=null){
            AppUtils.setTeamListResponse(teamResponse);
        }
        if (teamAdapter!=null && teamAdapter.getSelectedTeams()!= null){
            AppUtils.setTeamModels(teamAdapter.getAllTeams());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAdd:
            case R.id.fabCreateMatch:
                openCreateTeam();
                break;
            case R.id.btn_toolbar_back:
            case R.id.back:
                // Caches the same state as onBackPressed before finishing.
                if(teamResponse!=null){
                    AppUtils.setTeamListResponse(teamResponse);
                }
                if (teamAdapter!=null && teamAdapter.getSelectedTeams()!= null){
                    AppUtils.setTeamModels(teamAdapter.getAllTeams());
                }
                finish();
                break;
            case R.id.filterText:
                // filterText acts as the control that clears a filter. It hides itself, rebuilds
                // the default filter and reloads page 0, replacing the filtered list.
                filterText.setVisibility(View.GONE);
                isFiltering = true;
                filterObject = new FilterTeamObject(filterTeamName,filterCityId,cities,filterTeamCode,"FROM_ACCOUNT","");
                fetchTeams(0);
                break;
            case R.id.next:
                proceedWithTeams();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        activity = this;
        initViews();
        // Sets the default filter before any fetch, including the fetchTeams(0) below.
        filterObject = new FilterTeamObject(filterTeamName,filterCityId,cities,filterTeamCode,"FROM_ACCOUNT","");
        filterButton.setVisibility(View.GONE);
        // Restore path: no network call is made. The cached teams fill the list, the subset
        // returned by AppUtils.filterSelectedTeams is re-applied as the selection, and the cached
        // response lets scrolling continue from its page.
        if(AppUtils.getTeamModels()!=null && AppUtils.getTeamModels().size()>0){
            if(AppUtils.getTeamListResponse()!= null){
                teamResponse = AppUtils.getTeamListResponse();
            }
            teamList.addAll(AppUtils.getTeamModels());
            selectedTeams.addAll(AppUtils.filterSelectedTeams(AppUtils.getTeamModels()));
            teamAdapter.setSelectedTeams(selectedTeams);
            teamAdapter.notifyDataSetChanged();
            teamRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        else {
            fetchTeams(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
