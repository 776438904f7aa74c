/*
 * Shows one club's header (name, location, image) and its teams in a searchable list, with actions
 * to add a team or edit the club. The club arrives serialized in the launching intent and fills
 * the header before any network call. Each onResume, when a connection is available, reloads the
 * club through the ClubRepository singleton, replaces the header data and the teams list, and
 * shows the add button and empty-state text only when there are no teams. The text watcher filters
 * the adapter in place, and onClick sends the add actions to CreateTeamActivity and the right
 * toolbar button to EditClubDetailsActivity.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.constants.AppConstants;

import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.callbacks.ClubListCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.adapters2.TeamListAdapter2;

import app.network.ClubRepository;

public class ClubTeamsListActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    /**
     * Kept so the delayed Runnable and the list setup can reach the activity.
     */
    private AppCompatActivity activity;
    private RecyclerView teamsRecycler;
    private Button addTeamButton;
    private ImageView profileImage;
    private TextView noTeamText;
    private ImageView addButton;
    private TeamListAdapter2 teamsAdapter;
    private EditText searchInput;
    /**
     * Delay in milliseconds before CreateTeamActivity is started.
     */
    private static Integer delayMillis = 300;
    TextView locationText;

    private TextView toolbarTitle;
    private ImageView toolbarRightButton;
    private ImageView toolbarBackButton;
    private Toolbar toolbar;
    private ImageView filterButton;
    /**
     * Must be non-null after loadIntentData, because bindViews, onResume and onClick dereference
     * it; each successful detail load replaces it.
     */
    ClubListResponse club;
    /**
     * Starts empty, so the list is blank until the first detail load; the adapter is built over
     * this list.
     */
    ArrayList<TeamModel> teams = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_teams_list);
        activity = this;

        // The order matters: loadIntentData sets club, and setupToolbar must run before bindViews
        // because bindViews writes the club name into toolbarTitle.
        loadIntentData();
        setupToolbar();
        bindViews();
    }

    private void loadIntentData() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

        // club is assigned only when the intent has extras.
        if (getIntent().getExtras() != null) {
            club = (ClubListResponse) getIntent().getSerializableExtra("club");
        }
    }

    /**
     * Does nothing beyond showing a message when offline. Otherwise it registers a callback on the
     * singleton and then requests the details with the "manager" argument; only onClubsLoaded and
     * onError are acted on.
     */
    private void loadClubDetails(int clubId) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalRecords, ClubListResponse response) {
                    club = response;
                    // Location and name are written only when non-empty, so an empty value from
                    // the server leaves the earlier text in place.
                    if (club.getLocation() != null && !club.getLocation().isEmpty())
                        locationText.setText(club.getLocation());
                    if (club.getName() != null && !club.getName().isEmpty())
                        toolbarTitle.setText(club.getName());
                    // Teams are always replaced. With zero teams the list empties and the add
                    // button and empty text are shown.
                    teams = club.getTeams() != null ? club.getTeams() : new ArrayList<TeamModel>();
                    teamsAdapter.updateTeams(teams);
                    int emptyVisibility = teams.size() > 0 ? View.GONE : View.VISIBLE;
                    addTeamButton.setVisibility(emptyVisibility);
                    noTeamText.setVisibility(emptyVisibility);
                    // Loaded without the cache so a picture changed on the edit screen shows after
                    // returning.
                    ImageLoader.loadImageNoCache(ClubTeamsListActivity.this, club.getImage(), profileImage);
                    progressDialog.dismiss();
                }

                @Override
                public void onClubListLoaded(int totalRecords, ClubListParentResponse response) {

                }

                @Override
                public void onResult(String _message, Object _result) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onError(String _message) {
                    // Shows the server message and dismisses the dialog; the displayed data stays
                    // as it was.
                    AppUtils.logMessage(ClubTeamsListActivity.this, _message);
                    progressDialog.dismiss();
                }
            });
            // Shown just before the request so a callback can dismiss it.
            progressDialog.show();
            ClubRepository.getInstance().getClubDetail2(clubId, "manager");
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Starts CreateTeamActivity after delayMillis, passing the id of whatever club is held when
     * the Runnable runs.
     */
    private void openCreateTeam() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, CreateTeamActivity.class);
                intent.putExtra("clubId", club.getId());
                startActivity(intent);
            }
        }, delayMillis);
    }

    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletions reset the adapter to its full list before filtering, so going from
                // "abc" to "ab" filters all teams on "ab" rather than only the rows that matched
                // "abc".
                if (count < before) {
                    // We're deleting char so we need to reset the adapter data
                    teamsAdapter.resetTeams();
                }
                teamsAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills the header from the intent's club straight away, so the screen shows data before the
     * network reply.
     */
    private void bindViews() {
        locationText = (TextView) findViewById(R.id.tvLocation);
        addButton = (ImageView) findViewById(R.id.ivAdd);
        addTeamButton = (Button) findViewById(R.id.btnAddTeam);
        noTeamText = (TextView) findViewById(R.id.noTeamText);
        profileImage = (ImageView) findViewById(R.id.ivProfile);
        filterButton = (ImageView) findViewById(R.id.ivFilter);
        searchInput = (EditText) findViewById(R.id.etSearch);
        teamsRecycler = (RecyclerView) findViewById(R.id.rvClubTeams);
        setupSearch();
        teamsRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        teamsRecycler.setLayoutManager(layoutManager);

        if (club.getLocation() != null && !club.getLocation().isEmpty())
            locationText.setText(club.getLocation());
        if (club.getName() != null && !club.getName().isEmpty())
            toolbarTitle.setText(club.getName());
        ImageLoader.loadImageNoCache(ClubTeamsListActivity.this, club.getImage(), profileImage);

        // teams is still the empty initial list here, so the add button and empty text are visible
        // until onClubsLoaded runs.
        if (teams != null && teams.size() > 0) {
            addTeamButton.setVisibility(View.GONE);
            noTeamText.setVisibility(View.GONE);
        } else {
            addTeamButton.setVisibility(View.VISIBLE);
            noTeamText.setVisibility(View.VISIBLE);
        }

        // Later loads push new data through updateTeams instead of creating a new adapter.
        teamsAdapter = new TeamListAdapter2(activity, teams);
        teamsRecycler.setAdapter(teamsAdapter);

        addButton.setOnClickListener(this);
        addTeamButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so team or club changes made in the screens
        // opened from here are picked up.
        loadClubDetails(club.getId());
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        // The default title is hidden so the custom toolbarTitle TextView carries the club name.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarBackButton.setOnClickListener(this);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarRightButton = (ImageView) findViewById(R.id.btn_toolbar_right);
        toolbarRightButton.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context in ViewPumpContextWrapper sends view inflation in this
        // activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.btnAddTeam:
            // The header add icon and the empty-state button perform the same action.
            case R.id.ivAdd:
                openCreateTeam();
                break;
            case R.id.btn_toolbar_right:
                Intent intent = new Intent(this, EditClubDetailsActivity.class);
                // The club passed on is the last one loaded, or the intent copy if no load has
                // succeeded.
                intent.putExtra(AppConstants.clubKey, club);
                startActivity(intent);
                break;
        }
    }

}
