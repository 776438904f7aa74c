/*
 * Shows a paged, searchable list of clubs loaded through the ClubRepository singleton. It works in
 * two modes chosen by the "type" extra: the player's own clubs, or the full club list narrowed by
 * a FilterClubObject. Each fetch first registers a callback on the repository and then asks for
 * one page. Loaded pages are appended to the shared clubs list that the adapter shows, and
 * scrolling to the bottom asks for the next page. The filter screen returns its filter through
 * onActivityResult, and filterActive makes the next loaded page replace the old rows instead of
 * extending them.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.ClubListAdapter;
import app.callbacks.ClubListCallback;
import app.constants.AppConstants;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ClubsListActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText searchBox;
    private ImageView addButton, backButton, filterButton;
    private TextView emptyView, filterLabel;


    private RecyclerView clubRecyclerView;
    private AppCompatActivity activity;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    ClubListParentResponse parentResponse;
    ArrayList<ClubListResponse> clubs = new ArrayList<>();

    private FloatingActionButton createClubButton;
    private ClubListAdapter clubAdapter;
    /**
     * Pagination gate, set to false when the scroll reaches the end and set back to true when a
     * fetch returns a list, fails, or is skipped for lack of a connection, so one scroll burst
     * starts at most one request.
     */
    private boolean canLoadMore = true;

    /*Filter object*/
    FilterClubObject filter;
    /**
     * Together with stateId, districtId and sortOrder, these fields feed the default
     * FilterClubObject built in onCreate and when the filter label is tapped.
     */
    String searchText, clubType = "club";
    int stateId, districtId, sortOrder;
    boolean filterActive = false;


    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    private static Integer scrollThreshold = 300;

    /**
     * Read from the "type" extra and left at 0 when there are no extras; only
     * AppConstants.tournamentTypeTwo selects the own-clubs mode.
     */
    int listType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call made from the filter icon.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                filter = (FilterClubObject) data.getSerializableExtra("club");
                if (filter != null) {
                    // Android calls onActivityResult before onResume, so this flag makes onResume
                    // skip its own clear and refetch. It also makes onClubListLoaded drop the old
                    // rows before adding the filtered page.
                    filterActive = true;
                    filterLabel.setVisibility(View.VISIBLE);
                    fetchClubs(0);
                } else
                    AppUtils.logMessage(this, "Sorry, We haven't found any club with given search criteria.");
            }
            if (resultCode == RESULT_CANCELED) {
                // On cancel, the onResume that follows clears the list and reloads page 0 with the
                // filter it already held.
                filterActive = false;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        // The dialog is not cancelable and is dismissed only by the fetch callbacks, so a request
        // that never reports back would leave it showing.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        addButton = findViewById(R.id.ivAdd);
        createClubButton = findViewById(R.id.fabCreateClub);
        filterButton = findViewById(R.id.ivFilter);
        searchBox = findViewById(R.id.etSearch);
        filterLabel = findViewById(R.id.filterText);
        emptyView = findViewById(R.id.emptyTv);
        clubRecyclerView = findViewById(R.id.rvClubList);

        // These listeners only read clubAdapter and layoutManager when they fire, which is after
        // both are assigned further down.
        setupSearch();
        setupScrollListener();

        clubRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        clubRecyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        clubAdapter = new ClubListAdapter(activity, clubs, clubRecyclerView);
        // The adapter receives the same clubs instance that the load callback later fills and
        // passes back through updateClubs.
        clubRecyclerView.setAdapter(clubAdapter);
        createClubButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterLabel.setOnClickListener(this);
    }

    private void fetchClubs(int page) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The callback is registered before the request below so that the request's result
            // reaches this activity.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onResult(String message, Object result) {

                }

                @Override
                public void onError(String errorMesage) {
                    canLoadMore = true;
                    AppUtils.logMessage(activity, errorMesage);
                    progressDialog.dismiss();

                }

                @Override
                public void onCountLoaded(int tournamentCount) {

                }

                @Override
                public void onClubsLoaded(int tournamentCount, ClubListResponse clubListResponse) {

                }

                @Override
                public void onClubListLoaded(int clubCount, ClubListParentResponse clubListResponse) {
                    // Reached for both the first page and later pages. Without an active filter
                    // each page is added to the rows already in clubs, and onResume empties clubs
                    // before page 0.
                    canLoadMore = true;
                    parentResponse = clubListResponse;
                    // This is the first page after a filter change: the old rows are removed once
                    // and the flag is reset, so the pages that follow append again.
                    if (filterActive) {
                        clubs.clear();
                        filterActive = false;
                        AppUtils.showEmptyMessage(" Club ", emptyView, true);
                    }
                    if (parentResponse.getData() != null) {
                        clubs.addAll(parentResponse.getData());
                        clubAdapter.updateClubs(clubs);
                    }

                    // Visibility is decided from the whole accumulated list, not only the page
                    // just received.
                    if (clubs != null && clubs.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        clubRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        clubRecyclerView.setVisibility(View.GONE);
                    }
                    progressDialog.dismiss();
                }
            });
            // The dialog is shown only for page 0, so later pages load without blocking the
            // screen.
            if (page == 0)
                progressDialog.show();
            // Own-clubs mode ignores the filter and calls a different repository method.
            if (listType == AppConstants.tournamentTypeTwo)
                ClubRepository.getInstance().getPlayersMyClubList2(page);
            else
                ClubRepository.getInstance().getClubList2(page, filter, 0, "");

        } else {
            canLoadMore = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void setupSearch() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count smaller than before means characters were removed, for example going
                // from "abc" to "ab". The adapter is reset to all clubs first, so the shorter
                // query can match rows that the longer one had filtered out.
                if (count < before)
                    clubAdapter.resetToAll();
                clubAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupScrollListener() {
        clubRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Upward scrolls (dy <= 0) never trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Example: 5 children visible, the first at position 15, and 20 items in total
                    // gives 15 + 5 >= 20, so the end has been reached.
                    if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        canLoadMore = false;
                        // The next page is requested only while the current page differs from the
                        // last page. For example, page 2 of 4 requests page 3.
                        if (parentResponse != null && parentResponse.getMeta() != null)
                            if (parentResponse.getMeta().getCurrentPage() != parentResponse.getMeta().getLastPage())
                                fetchClubs(parentResponse.getMeta().getCurrentPage() + 1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabCreateClub:
                startActivity(new Intent(activity, CreateClubActivity.class));
                break;
            // The toolbar back icon is bound to this listener in setupToolbar.
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.filterText:
                // Tapping the label rebuilds the default filter from the stored fields and reloads
                // page 0. filterActive makes that reload replace the filtered rows.
                filterLabel.setVisibility(View.GONE);
                filterActive = true;
                filter = new FilterClubObject(searchText, stateId, districtId, clubType, 0, sortOrder, "FROM_ACCOUNT");
                fetchClubs(0);
                break;
            case R.id.ivFilter:
                // The result comes back in onActivityResult under request code 1.
                startActivityForResult(new Intent(activity, ClubFilterActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        activity = this;
        if (getIntent() != null && getIntent().getExtras() != null)
            listType = getIntent().getExtras().getInt("type");
        initViews();
        // Own-clubs mode hides the filter and create controls and builds no filter object.
        if (listType == AppConstants.tournamentTypeTwo) {
            filterButton.setVisibility(View.GONE);
            createClubButton.setVisibility(View.GONE);
            filterLabel.setVisibility(View.GONE);
            AppUtils.showEmptyMessage(" clubs ", emptyView, false);

        } else {
            filter = new FilterClubObject(searchText, stateId, districtId, clubType, 0, sortOrder, "FROM_ACCOUNT");
            filterButton.setVisibility(View.VISIBLE);
            createClubButton.setVisibility(View.VISIBLE);
        }
        // Runs after initViews, so the toolbar back button joins the same click handler.
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from page 0 on every resume, including the first one after
        // onCreate, unless a filter result has just set filterActive.
        if (!filterActive) {
            clubs.clear();
            fetchClubs(0);
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it is non-null
        // here.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this);
    }
}
