/*
 * Shows a paged list of teams in a RecyclerView and loads each page through the TeamRepository
 * singleton, which reports back to a callback that is set again before every request. The "type"
 * extra picks the source: tournamentTypeTwo calls getPlayerTeamList2 and hides the filter and
 * create controls, while any other value calls getFilteredTeamList with the current
 * FilterTeamObject. Scrolling to the bottom asks for the next page, using the page meta of the
 * last reply and a canLoadMore guard. The isNewSearch flag makes the next reply replace the list
 * instead of adding to it. The filter and create screens return their results through
 * onActivityResult, and the search box filters the adapter locally.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.TeamListAdapter4;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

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

public class TeamListActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText searchInput;
    private ImageView addButton,backButton, filterButton;
    /**
     * Latest reply from onTeamsLoaded; its meta gives the current and last page for pagination,
     * and while it is null a scroll to the bottom never requests another page.
     */
    TeamListResponse lastResponse;
    /**
     * Shared with the adapter and changed in place, then followed by notifyDataSetChanged;
     * initViews replaces this first list before the adapter is built.
     */
    ArrayList<TeamModel> teams = new ArrayList<>();

    /**
     * When true, the next onTeamsLoaded clears teams before adding the reply and then sets this
     * back to false.
     */
    boolean isNewSearch = false;
    /**
     * Must equal the case 5 label in onActivityResult, which matches this code as a literal.
     */
    int filterRequestCode = 5;
    private AppCompatActivity activity;
    private RecyclerView teamRecycler;
    private TeamListAdapter4 teamAdapter;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private int visibleItemCount,totalItemCount,pastVisibleItems;
    private boolean canLoadMore = true;

    /**
     * These fields build the default, unfiltered FilterTeamObject; as declared, the strings start
     * empty, cities null and countryId 0.
     */
    String teamName = "",teamType = "";
    ArrayList<Cities> cities;
    int countryId;

    TextView emptyText,filterText;
    /**
     * Stays 0 when the intent has no extras.
     */
    int listType;
    FloatingActionButton createButton;

    /**
     * Static, so any code can set it; onResume clears it and reloads the first page.
     */
    public static boolean needsRefresh = false;

    /**
     * Must equal the case 22 label in onActivityResult.
     */
    private int createRequestCode = 22;
    private static Integer postDelayMillis = 300;
    /**
     * Criteria sent with every getFilteredTeamList call; set in onCreate, replaced by a filter
     * result, and rebuilt when the filter label is tapped.
     */
    FilterTeamObject filterObject;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5: {
                switch (resultCode) {
                    case RESULT_OK:
                        FilterTeamObject filterData;
                        // The filter screen returns its criteria under the "team" key; a null
                        // value only shows a message and leaves the current list unchanged.
                        filterData = (FilterTeamObject) data.getSerializableExtra("team");
                        this.filterObject = filterData;
                        if (filterData != null) {
                            // Marks the reply as a fresh search so it replaces the list, shows the
                            // filter label so the user can clear it, and reloads from page 0,
                            // which also shows the progress dialog.
                            isNewSearch = true;
                            filterText.setVisibility(View.VISIBLE);
                            fetchTeams(0);
                        } else {
                            AppUtils.logMessage(this,
                                    "Sorry, We haven't found any team with given search criteria.");
                        }
                        break;
                    case RESULT_CANCELED:
                        isNewSearch = false;
                        break;
                }

                break;
            }
            case 22: {
                switch (resultCode) {
                    case RESULT_OK: {
                        TeamModel returnedTeam =
                                (TeamModel)
                                        data.getSerializableExtra("team");
                        if (returnedTeam != null) {
                            // Puts the new team at the top without asking the server, so the list
                            // updates at once even while a filter is active.
                            teams.add(0, returnedTeam);
                            teamAdapter.notifyDataSetChanged();
                            teamRecycler.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case RESULT_CANCELED:
                        isNewSearch = false;
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is matched by reference and the rest by id; the toolbar add icon and the
        // floating button both open the create screen.
        if (view == backButton) {
            finish();
        } else if (view.getId() == R.id.ivAdd || view.getId() == R.id.fabCreateMatch) {
            openCreateTeamDelayed();
        } else if (view.getId() == R.id.ivFilter) {
            startActivityForResult(new Intent(activity, FilterTeamActivity.class),
                    filterRequestCode);
        } else if (view == filterText){
            // Clears the filter: hides the label, rebuilds the default criteria and reloads page
            // 0, replacing the filtered list.
            filterText.setVisibility(View.GONE);
            isNewSearch = true;
            filterObject = new FilterTeamObject(teamName,countryId,cities,teamType,"FROM_ACCOUNT","");
            fetchTeams(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        activity = this;
        // Guarded because the activity can start without extras.
        if (getIntent() != null && getIntent().getExtras() != null){
            listType = getIntent().getExtras().getInt("type");
        }
        initViews();
        if (listType == AppConstants.tournamentTypeTwo){
            filterButton.setVisibility(View.GONE);
            createButton.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
            AppUtils.showEmptyMessage(" teams ", emptyText, false);
        } else {
            // Non-player lists start with default criteria so getFilteredTeamList always gets a
            // filter object.
            filterObject = new FilterTeamObject(teamName,countryId,cities,teamType,
                    "FROM_ACCOUNT","");
            filterButton.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.VISIBLE);
        }
        fetchTeams(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsRefresh){
            // The list is emptied here, so the reply to this page 0 request fills an empty list
            // even though isNewSearch is false; the flag is cleared before fetching so that a
            // later resume does not reload again.
            if (teams != null) {
                teams.clear();
            }
            needsRefresh = false;
            fetchTeams(0);
        }
    }

    private void initViews() {
        // Not cancelable, so the dialog stays up until a reply or an error dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(TeamListActivity.this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The list must exist before the adapter is built, because it is passed to the adapter
        // below.
        teams = new ArrayList<>();
        addButton = findViewById(R.id.ivAdd);
        backButton = findViewById(R.id.btn_toolbar_back);
        filterButton = findViewById(R.id.ivFilter);
        searchInput = findViewById(R.id.etSearch);
        emptyText = findViewById(R.id.emptyTv);
        filterText = findViewById(R.id.filterText);
        createButton = findViewById(R.id.fabCreateMatch);
        teamRecycler = findViewById(R.id.rvTeamList);
        setupSearch();
        teamRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        teamRecycler.setLayoutManager(layoutManager);
        teamAdapter = new TeamListAdapter4(activity, teams, listType);
        teamRecycler.setAdapter(teamAdapter);
        setupPagination();
        addButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
    }

    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//                reset the adapter's list when characters were deleted
                if (count < before) {
                    teamAdapter.resetTeams();
                }
                teamAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setupPagination() {
        teamRecycler.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Upward scrolls never load more.
                        if (dy > 0) { // check for scroll down
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                            if (canLoadMore) {
                                // Example: first visible position 15 plus 5 visible rows reaches
                                // 20 items in total, so 20 >= 20 and the next page is requested.
                                if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                                    // This is cleared before the request so further scroll events
                                    // cannot start duplicate page loads; every reply, or no
                                    // connection, sets it back to true.
                                    canLoadMore = false;
                                    if (lastResponse != null && lastResponse.getMeta() != null) {
                                        // Example: current page 2 with last page 5 requests page
                                        // 3; on the last page nothing is requested and canLoadMore
                                        // stays false until a later reply resets it.
                                        if (lastResponse.getMeta().getCurrentPage()
                                                != lastResponse.getMeta().getLastPage()) {
                                            fetchTeams(lastResponse.getMeta().getCurrentPage() + 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void fetchTeams(int page) {
        if(NetworkUtils.isConnected(getApplicationContext())){
            // The repository singleton reports to whichever callback was set last, so it is
            // replaced before each request.
            TeamRepository.getInstance()
                    .setPresenter(
                            new TeamCallback() {
                                @Override
                                public void onResult(String wrappedErrorMessage, Object error) {

                                }

                                @Override
                                public void onNotice(String noticeMessage) {

                                }

                                @Override
                                public void onError(String message) {
                                    // Failures allow paging again so a later scroll can retry, and
                                    // close the dialog opened for page 0.
                                    AppUtils.logMessage(activity, message);
                                    canLoadMore = true;
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onCountriesLoaded(
                                        String wrappedErrorMessage, ArrayList<Countries> countriesList) {}

                                @Override
                                public void onTeamsLoaded(int type, TeamListResponse response) {
                                    // Paging is allowed again only after a reply arrives, which
                                    // keeps page requests one at a time.
                                    canLoadMore = true;
                                    lastResponse = response;
                                    if (isNewSearch) {
                                        teams.clear();
                                        isNewSearch = false;
                                        AppUtils.showEmptyMessage(" Team ", emptyText, true);
                                    }
                                    // An empty or missing page adds nothing, but the visibility
                                    // check below still runs, so an empty fresh search shows the
                                    // empty text.
                                    if (response != null
                                            && response.getTeams() != null
                                            && !response.getTeams().isEmpty()) {
                                        teams.addAll(lastResponse.getTeams());
                                        teamAdapter.notifyDataSetChanged();
                                    }
                                    if (teams != null && teams.size() > 0) {
                                        teamRecycler.setVisibility(View.VISIBLE);
                                        emptyText.setVisibility(View.GONE);
                                    } else {
                                        teamRecycler.setVisibility(View.GONE);
                                        emptyText.setVisibility(View.VISIBLE);
                                    }
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onTeamLoaded(TeamModel team) {
                                }

                                @Override
                                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypesList) {
                                }
                            });
                            // Only the first page blocks the screen with the dialog; later pages
                            // load in the background.
                            if (page == 0) {progressDialog.show();}
                            if (listType == AppConstants.tournamentTypeTwo) {
                                TeamRepository.getInstance().getPlayerTeamList2(page);
                            } else {
                                TeamRepository.getInstance().getFilteredTeamList(page, filterObject);
                            }
        }else{
            // Without a connection no request is made, so paging is allowed again to let the next
            // scroll retry.
            canLoadMore = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void openCreateTeamDelayed() {
        // The no-argument Handler posts to the current thread's looper, here the main thread, and
        // the create screen opens after postDelayMillis, 300 ms.
        new Handler()
                .postDelayed(
                        () -> {
                            openCreateTeam();
                        },
                        postDelayMillis);
    }

    private void openCreateTeam() {
        Intent createTeamIntent = new Intent(activity, CreateTeamActivity.class);
        // The created team comes back in onActivityResult under request code 22.
        startActivityForResult(createTeamIntent, createRequestCode);
    }

}
