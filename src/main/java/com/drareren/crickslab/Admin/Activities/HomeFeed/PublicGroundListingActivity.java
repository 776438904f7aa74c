/*
 * Shows a paged, searchable list of grounds fetched from the shared ApiRepository singleton and
 * loads more pages as the user scrolls. Each load registers a new MatchDataListener on the
 * repository and asks for a page filtered by the search box text. The callback passes the
 * GroundParent to handleGroundsResponse, which either rebuilds the main list or fills a separate
 * search-results list before pushing it into the adapter. The canLoadMore flag and the paging meta
 * of the last response let the scroll listener request one page at a time. Offline loads show the
 * StateViewManager network error, whose retry reloads page zero, and onDestroy releases the last
 * listener.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.retrofit.StateViewManager;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.constants.AppConstants;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.adapters.CompetitionListAdapter;

import app.callbacks.MatchDataListener;
import app.callbacks.DialogConfirmListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.network.AdManager;
import app.network.ApiRepository;

/**
 * Serves as the search box TextWatcher and as the retry target of the network error view;
 * initViews wires up both.
 */
public class PublicGroundListingActivity extends AppCompatActivity implements TextWatcher, StateViewManager.RetryListener {

    private RecyclerView rvListing;
    /**
     * onActivityResult inserts a ground only when a result returns with this code and RESULT_OK.
     */
    private int requestCode=33;
    private CompetitionListAdapter adapter;
    private EditText et_search;
    private TextView emptyTv,btnClose,tvSearch;
    TextView tvEnd,tv_title_screen;
    private LinearLayoutManager layoutManager;
    private boolean groundOnly;
    private FloatingActionButton fabCreateMatch;

    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private ProgressDialog progressDialog;
    ImageView backButton;
    private LinearLayout clListing,llNetworkLayout;
    private Context context;
    /**
     * Backs the adapter while not searching: fresh loads clear and refill it, next pages append to
     * it, and grounds returned through onActivityResult go in at index zero.
     */
    private ArrayList<Ground> grounds=new ArrayList<>();
    /**
     * Gathers the pages of a search; it is cleared only when a search response is not a next page.
     */
    private ArrayList<Ground> searchResults=new ArrayList<>();
    /**
     * Holds the ids of grounds added through onActivityResult; a fresh non-search load wipes it
     * together with selectedGrounds.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private int competitionId;
    private ArrayList<Ground> selectedGrounds=new ArrayList<>();
    /**
     * Gates paging and starts false, so scrolling cannot page before the first response. The
     * scroll listener clears it before requesting, and every callback and the offline path set it
     * back to true.
     */
    boolean canLoadMore;
    private Bundle extras;
    private ImageView iv_clear_search;
    private StateViewManager networkState;
    private Competition competition;
    private DialogConfirmListener groundListener;
    /**
     * Keeps the most recent response; the current and last page in its meta decide whether
     * scrolling asks for another page.
     */
    private GroundParent groundParent;
    private ArrayList<Ground> extraGrounds = new ArrayList<>();
    private ArrayList<Ground> pageGrounds = new ArrayList<>();
    private ArrayList<Ground> filteredGrounds = new ArrayList<>();
    /**
     * True while the adapter holds search results, so a scroll-triggered page continues the search
     * instead of the full list.
     */
    private boolean showingSearch;
    /**
     * Keeps the listener last registered with the repository so onDestroy can release that same
     * instance.
     */
    private MatchDataListener groundsListener;

    /**
     * Sends start to the repository as the page to fetch, always with the current search box text,
     * so even a non-search reload is filtered by any text left in the box. The isFromSearch flag
     * reaches handleGroundsResponse as its isExtraGrounds parameter; this method's own
     * isExtraGrounds only affects onError.
     */
    private void loadGrounds(int start, boolean isNextPage, boolean isExtraGrounds, boolean isFromScroll, boolean isFromSearch) {
        // Check internet connection
        if (NetworkUtils.isConnected(context)) {

            // Set listener for grounds callback
            ApiRepository.getInstance().setListener(groundsListener = new MatchDataListener() {

                @Override public void onItemSelected(Object response) {
                    // Reopens paging before the response is applied, so the scroll listener can
                    // ask for the next page afterwards.
                    canLoadMore = true;
                    handleGroundsResponse(response, isNextPage, isFromScroll, isFromSearch);
                }

                @Override public void onGroundsLoaded(GroundParent gb) {
                    // Not used here
                }

                @Override public void onGroundSelected(Ground ob) {
                    // Not used here
                }

                @Override public void onScoreCardLoaded(MatchAssignmentScoreCard mcs) {
                    // Not used here
                }

                @Override public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String eMsg, boolean isNextPage) {
                    // Not used here
                }

                @Override public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String entityType) {
                    // Not used here
                }

                @Override public void onObjectUpdated(Object object) {
                    // Not used here
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches mcs, String eMsg, boolean isNextPage) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel ob) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {
                    // Not used here
                }

                @Override public void onTimeZonesLoaded(ArrayList<TimeZone> dfObjArr) {
                    // Not used here
                }

                @Override public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummariesArrayList) {
                    // Not used here
                }

                @Override public void onVideosLoaded(VideosParentModel videosParentModel) {
                    // Not used here
                }

                @Override public void onError(String eMsg) {
                    canLoadMore = true;  // Allow further loading after error

                    // Report error
                    AppUtils.logMessage(context, eMsg);

                    // Dismiss loading indicator
                    progressDialog.dismiss();

                    // If list is empty, handle UI updates
                    if (grounds.size() < 1) {
                        // Reached only when no grounds are loaded; the empty message appears
                        // unless this load was flagged as extra grounds.
                        if (!isExtraGrounds) {
                            // Hide ground list and show empty text
                            rvListing.setVisibility(View.GONE);
                            emptyTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Show the progress dialog only for the first request
            if (start == 0) progressDialog.show();
            // Example: the first load with an empty box requests page 0 with "" and shows the
            // dialog. A scroll while on page 2 of a search for "park" requests page 3 with "park"
            // and shows no dialog.
            ApiRepository.getInstance().loadGrounds(start,et_search.getText().toString(),"FROM_PLATFORM");
        } else {
            // Handle no internet scenario
            progressDialog.dismiss();
            canLoadMore = true;
            // Replaces the list with the network error only when nothing is displayed; if items
            // are already shown they stay and only the message is logged.
            if (adapter == null || adapter.getItemCount() < 1) {
                rvListing.setVisibility(View.GONE);
                emptyTv.setVisibility(View.GONE);
                networkState.showNetworkError();
            }

            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }



    private void initViews() {
        // Keeps the keyboard hidden on entry and stops the window from resizing when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        progressDialog = new ProgressDialog(new ContextThemeWrapper(PublicGroundListingActivity.this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Must be assigned before the code below uses it, such as the title text, the layout
        // manager and the adapter.
        context = PublicGroundListingActivity.this;
        AdView mAdView = findViewById(R.id.adGrounds);
        AdManager.getInstance().showBannerIfEnabled(PublicGroundListingActivity.this, mAdView);

        backButton = findViewById(R.id.iv_back);
        tv_title_screen = findViewById(R.id.tv_title_screen);
        tvEnd = findViewById(R.id.tv_end);
        tvSearch=findViewById(R.id.tvSearch);
        iv_clear_search=findViewById(R.id.iv_clear_search);
        tvEnd.setVisibility(View.GONE);
        tv_title_screen.setText(context.getString(R.string.tv_grounds));

        btnClose = findViewById(R.id.btnClose);

        fabCreateMatch = findViewById(R.id.fabCreateMatch);
        clListing = findViewById(R.id.cl_listing);

        llNetworkLayout = findViewById(R.id.llNetworkLayout);
        // Switches between the listing container and the network layout; its retry button calls
        // onRetry.
        networkState = new StateViewManager(clListing, llNetworkLayout);
        networkState.setRetryListener(this);
        fabCreateMatch.setVisibility(View.GONE);

        et_search = findViewById(R.id.et_search);
        et_search.setHint("Search ground...");
        // Registering this activity drives afterTextChanged and onTextChanged.
        et_search.addTextChangedListener(this);

        AppUtils.hideKeyboard(PublicGroundListingActivity.this);

        rvListing = findViewById(R.id.rv_listing);
        emptyTv=findViewById(R.id.emptyTv); emptyTv.setText("You have no grounds yet");
        layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        rvListing.setLayoutManager(layoutManager);
        rvListing.setItemAnimator(new DefaultItemAnimator());
        // Wraps the same grounds list that handleGroundsResponse fills. It is created before the
        // first load because the offline path reads its item count.
        adapter = new CompetitionListAdapter(context,grounds,"myGrounds",this,groundListener);
        rvListing.setAdapter(adapter);

        backButton.setOnClickListener(this::onBackClick);
        tvSearch.setOnClickListener(this::onSearchClick);
        iv_clear_search.setOnClickListener(this::onClearSearchClick);
        // Installed before the first load so paging works as soon as the first response reopens
        // canLoadMore.
        setupScrollListener();

        // Fetches page 0 as a non-search load, which shows the progress dialog.
        loadGrounds(0, false, false, false, false);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        AppUtils.hideKeyboard(PublicGroundListingActivity.this);
        // Runs the search as a fresh page 0 load flagged as a search, so the response fills
        // searchResults instead of grounds.
        loadGrounds(0,false,false,false,true);
    }
    private void onClearSearchClick(View view) {
        iv_clear_search.setVisibility(View.GONE);
        tvSearch.setVisibility(View.GONE);
        // Emptying non-empty text counts as a deletion in onTextChanged, which reloads the full
        // list.
        et_search.setText("");
    }

    /**
     * The last parameter is the search flag from loadGrounds. A response that is not a
     * GroundParent throws on the cast, and a null data list throws on size(); both land in the
     * catch below.
     */
    private void handleGroundsResponse(Object response, boolean isNextPage, boolean isFromScroll, boolean isExtraGrounds) {

        try {
            groundParent = (GroundParent) response;
            // Ensure RecyclerView is visible
            rvListing.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);

            // If neither a next page nor a search, clear all data and reset selections
            if (!isNextPage && !isExtraGrounds) {
                // A fresh non-search load drops earlier selections as well as the listed grounds.
                selectedIds.clear();
                selectedGrounds.clear();
                pageGrounds.clear();
                grounds.clear(); // Reset main grounds list
            }

            // If not part of a search operation, update main ground list and adapter directly
            if (!isExtraGrounds) {

                // Safely add new grounds if available
                if (groundParent.getData().size() > 0) {
                    // Appends, so next pages extend the list; a first page of 10 followed by a
                    // second page of 10 leaves 20 items.
                    grounds.addAll(groundParent.getData());
                } else {
                    // If no grounds and no existing data, show empty message
                    if (grounds.size() < 1) {
                        rvListing.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                }

                // Refresh adapter with current ground list
                adapter.replaceItems(grounds);
                // Later scroll pages will continue the full list.
                showingSearch = false;

            } else if (isExtraGrounds) {
                // If performing a new search, clear previous search results
                if (!isNextPage) searchResults.clear();
                showingSearch = true;

                // Empties the adapter before the search results are filled in.
                adapter.replaceItems(null);

                if (groundParent != null){

                // Search pages append here; a fresh search cleared the list above, so page 0 of a
                // new search replaces the earlier results.
                searchResults.addAll(groundParent.getData());
                // Show results if available
                rvListing.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);

                } else{
                    // No results for search, show empty state
                    rvListing.setVisibility(View.GONE);
                    emptyTv.setVisibility(View.VISIBLE);
                }
                // Refresh adapter with search results
                adapter.replaceItems(searchResults);
                progressDialog.dismiss();

            } else {
                // Fallback: store the page data
                if (groundParent != null) {
                    selectedIds.clear();
                    selectedGrounds.clear();
                    pageGrounds.clear();
                    pageGrounds.addAll(groundParent.getData());
                    grounds.addAll(groundParent.getData());
                }else {
                    if (grounds.size() < 1) {
                        rvListing.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Switch UI state to show content
            networkState.showContent();

            // Dismiss progress dialog
            progressDialog.dismiss();

        }catch (Exception e){

            // Any failure while applying the response shows the empty message only if no grounds
            // are loaded; existing items stay visible.
            if (grounds.size() < 1) {
                rvListing.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();

        }
    }

    private void setupScrollListener() {
        rvListing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView rvListing, int dx, int dy) {
                // Load the next page when scrolling down reaches the end of the list
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Example: with 8 children visible, a first visible position of 12 and 20
                    // items in total, 8 + 12 >= 20, so the end has been reached.
                    if (canLoadMore && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                        // Cleared before the page check so a burst of scroll events triggers only
                        // one request. On the last page it stays false until another load sets it
                        // back.
                        canLoadMore = false;

                        // Example: current page 2 with last page 5 requests page 3; current page 5
                        // with last page 5 requests nothing.
                        if (groundParent != null && groundParent.getMeta().getCurrentPage() != groundParent.getMeta().getLastPage()) {
                            // Passes showingSearch so the next page joins search results or the
                            // full list, whichever is on screen.
                            loadGrounds(groundParent.getMeta().getCurrentPage() + 1, true, false, false, showingSearch);
                        }
                    }
                }
            }
        });
    }



    @Override
    public void afterTextChanged(Editable s) {

        // The clear and search buttons appear only while the box has text; a search runs only when
        // tvSearch is tapped, not on typing.
        if (s.length() > 0) {
            iv_clear_search.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
        }else {
            iv_clear_search.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }




    @Override
    public void onRetry() {
        // Retrying from the network error restarts at page 0 as a non-search load.
        loadGrounds(0, false, false, false, false);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == this.requestCode && resultCode == RESULT_OK) {


            Ground ground = (Ground) data.getSerializableExtra("ground");// Selected ground

            ArrayList<Ground> grounds_array=new ArrayList<>();

            ground.setSelected(true);
            ground.setAction("added");
            // Records the returned ground as selected; selectedGrounds and the displayed list both
            // get it at position zero.
            selectedIds.add(String.valueOf(ground.getId()));
            selectedGrounds.add(0, ground); //Add selected ground at the top
            grounds_array.add(ground);
            grounds.addAll(0,grounds_array); //Insert at the top of the list
            // Re-sets the adapter so the inserted ground shows first, even if the empty message
            // was visible.
            adapter.replaceItems(grounds);
            rvListing.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grounds);

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            // Defaults are -1 for the competition id and false for the ground-only flag when the
            // extras lack them.
            competitionId = extras.getInt("competId", -1);
            groundOnly = extras.getBoolean("isGroundOnly", false);
            competition = (Competition) extras.getSerializable("competeObjectDet");
        }
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Releases the listener registered by the latest load before the activity is torn down.
        ApiRepository.getInstance().releaseListener(groundsListener);
        super.onDestroy();
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A count lower than before means characters were removed; typing new characters never
        // triggers a load.
        if (count<before){ //characters were removed

            if (et_search.getText().length()<=0) //search cleared: reload all grounds
            {
                // Once the box is fully emptied, reloads page 0 as a non-search load, which also
                // clears showingSearch when the response arrives.
                loadGrounds(0,false, false, true,false);
            }
        }
    }


}
