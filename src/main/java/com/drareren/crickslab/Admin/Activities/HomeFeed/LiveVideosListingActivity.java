/*
 * Lists live video highlights for a single competition, whose id comes from the intent extra
 * "competUId". onCreate reads the intent flags, and initViews builds the views and an adapter over
 * mediaItems. initViews then requests page 0 and attaches the scroll listener. fetchHighlights
 * registers a callback on the shared CricketApiClient and requests one page filtered to live
 * videos. The callback either replaces mediaItems (first page or refresh) or appends to it
 * (load-more). The canLoadMore flag keeps the scroll listener from firing overlapping requests.
 * Swipe-to-refresh reloads page 0, which replaces the whole list.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CompetitionListAdapter;
import app.constants.AppConstants;
import app.imageupload.ImageUploadActivity;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TournamentHighlightsObj;
import com.drareren.crickslab.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.callbacks.ApiCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LiveVideosListingActivity extends ImageUploadActivity {

    TextView emptyText;
    TextView toolbarTitle;
    TextView filterLabel;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    ArrayList<TeamModel> teams;
    private CompetitionListAdapter mediaAdapter;
    private static Integer pageSize = 300;

    private int visibleItemCount;
    private int firstVisibleItem;
    private int totalItemCount;
    /**
     * The scroll listener clears this flag just before asking for the next page. The start of each
     * callback path and the no-connection branch set it back to true, so at most one load-more
     * request is started at a time.
     */
    private boolean canLoadMore = true;

    boolean isSearching = false;

    private boolean openedFromHome;
    private FloatingActionButton filterButton;

    private SwipeRefreshLayout swipeRefresh;
    private TextView searchLabel;
    private ImageView clearSearchButton;
    private String searchQuery = "";
    private String lastSearchQuery = "";
    private String sortOrder = "";
    boolean isFiltered = false;
    private int pageNumber = 33;
    private int pageLimit = 12;
    private FloatingActionButton createMatchButton;
    private AppCompatActivity activity;
    CompeteMediaResponse mediaResponse;
    BottomNavigationView bottomNav;

    private String homeFeedFlag = "";
    private String photoType = AppConstants.MediaType2.photo.toString();
    private String blogType = AppConstants.MediaType2.blog.toString();
    private String mediaTypeFilter = AppConstants.ContentType.Gallery.toString();

    private boolean deepLink;
    private ImageView backButton;
    private String competitionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_public);
        activity = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if(getIntent()!=null){
            deepLink = getIntent().getBooleanExtra("isDeepLink", false);
            homeFeedFlag = getIntent().getStringExtra("homefeedflag");
            competitionId = getIntent().getStringExtra("competUId");
        }
        initViews();
    }

    /**
     * Accumulates every page loaded so far. The adapter is built over this list, and each
     * successful page passes the whole list, not only the new page, to replaceItems.
     */
    ArrayList<CompeteMediaResponse.DataObj> mediaItems = new ArrayList<>();
    private ArrayList<HomeFeedGalleryModel> galleryItems = new ArrayList<>();

    /**
     * The page number goes straight to the API. isLoadMore chooses between appending and
     * replacing, and also decides whether an empty page blanks the screen. The dialog is shown
     * when page is 0 or isRefreshed is true. For example, fetchHighlights(2, true, false) appends
     * page 2 silently, while fetchHighlights(0, false, true) shows the dialog and replaces the
     * list.
     */
    private void fetchHighlights(int page, boolean isLoadMore, boolean isRefreshed)
    {
        if (NetworkUtils.isConnected(activity))
        {

            // The listener is registered before the request is issued, so the callback is in place
            // when the response comes back.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    if (swipeRefresh != null && swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                    AppUtils.logMessage(activity, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Object result, String from) {

                    canLoadMore = true;
                    // Only results tagged "getMatchHighlights" touch the list; any other tag just
                    // re-enables paging.
                    if (from.equalsIgnoreCase("getMatchHighlights")){
                        try {
                            CompeteMediaResponse mediaResponses = (CompeteMediaResponse) result;
                            // Kept so the scroll listener can read the current and last page
                            // numbers from this latest response's meta.
                            mediaResponse = mediaResponses;
                            // An empty response for a first or refreshed page clears the adapter
                            // and shows emptyText; an empty load-more page keeps loaded items.
                            if (mediaResponses.getData() != null && mediaResponses.getData().size() > 0) {
                                if (!isLoadMore) {
                                    mediaItems.clear();
                                }
                                mediaItems.addAll(mediaResponses.getData());
                                mediaAdapter.replaceItems(mediaItems);

                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            } else if (!isLoadMore) {
                                if (mediaAdapter != null) {
                                    mediaAdapter.replaceItems(null);
                                }

                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            progressDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            AppUtils.logMessage(activity, e.toString());
                            progressDialog.dismiss();
                        }
                    }

                }
            });

            // Load-more pages are fetched without the blocking dialog. The dialog is created in
            // initViews before the first fetch, and the callbacks dismiss it on every path.
            if (page == 0 || isRefreshed) {
                progressDialog.show();
            }
            TournamentHighlightsObj homeFilter = new TournamentHighlightsObj();
            homeFilter.setMediaType("video");
            homeFilter.setStatus("live");
            // The filter is fixed to media type "video" and status "live", so this screen never
            // lists other media.
            CricketApiClient.getInstance().fetchTournamentHighlights(competitionId, page,homeFilter);
        } else {
            // Without a connection no request is made, so the paging flag and spinner are reset
            // here instead of in a callback.
            canLoadMore = true;
            if (swipeRefresh != null && swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }

    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onRefresh() {
        swipeRefresh.setRefreshing(true);
        // Passes isLoadMore as false so the reloaded page 0 replaces mediaItems rather than being
        // appended after the old items.
        fetchHighlights(0, false, true);
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // firstVisibleItem holds the count of attached child views and visibleItemCount
                // holds the first visible position. Their sum reaching totalItemCount means the
                // last item is on screen. For example, 5 children plus first position 15 reaches a
                // total of 20, which triggers the next page.
                if (dy > 0) { //check for scroll down
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = (layoutManager).findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            canLoadMore = false;
                            // The next page is current_page + 1 from the latest response. Nothing
                            // is requested once the meta reports the current page equals the last
                            // page.
                            if (mediaResponse != null && mediaResponse.getMeta().getCurrent_page() != mediaResponse.getMeta().getLastPage()) {
                                fetchHighlights(mediaResponse.getMeta().getCurrent_page() + 1, true, false);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Order matters here: progressDialog and mediaAdapter must exist before fetchHighlights(0,
     * false, true) runs, because its callbacks dismiss the dialog and call replaceItems.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        LinearLayout llsearch = findViewById(R.id.llsearch);
        RelativeLayout rlMainLayout = findViewById(R.id.rl_main);
        LinearLayout toolbarLayout = findViewById(R.id.lltoolbar);
        searchEditText = rlMainLayout.findViewById(R.id.et_search);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        CoordinatorLayout cl_bottom_nav = findViewById(R.id.cl_bottom_nav_home);
        bottomNav = cl_bottom_nav.findViewById(R.id.nav_view);
        cl_bottom_nav.setVisibility(View.GONE);
        // The activity itself serves as both bottom-navigation listeners through its superclass,
        // even though the navigation container is hidden just above.
        bottomNav.setOnNavigationItemSelectedListener(this);
        bottomNav.setOnNavigationItemReselectedListener(this);

        final Guideline gudline = findViewById(R.id.gudline);
        gudline.setGuidelinePercent(1.0f);

        emptyText = findViewById(R.id.emptyTv);
        filterButton = findViewById(R.id.fab_filter);
        createMatchButton=findViewById(R.id.fabCreateMatch);
        toolbarTitle = toolbarLayout.findViewById(R.id.tv_toolbar_title);
        llsearch.setVisibility(View.GONE);

        searchLabel = findViewById(R.id.tvSearch);
        clearSearchButton = findViewById(R.id.iv_clear_search);
        AppUtils.showEmptyMessage("News/Blogs ", emptyText, false);
        filterLabel = findViewById(R.id.filterText);
        searchEditText.setHint(R.string.search_images_video);
        recyclerView = findViewById(R.id.rvTeamList);
        backButton = toolbarLayout.findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);

        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        teams = new ArrayList<>();
        toolbarTitle.setText(R.string.live_stream);
        AppUtils.showEmptyMessage(AppConstants.ContentType.liveStreams.toString() + " ", emptyText, false);
        // Overrides the Gallery default set in the field initializer, so this screen's filter
        // value is live streams.
        mediaTypeFilter = AppConstants.ContentType.liveStreams.toString();
        AdView mAdView = findViewById(R.id.adTeams);
        mAdView.setVisibility(View.GONE);
        recyclerView.setPadding(50, 36, 50, 16);
        // The adapter starts with the same mediaItems list that fetchHighlights later fills and
        // passes back through replaceItems.
        mediaAdapter = new CompetitionListAdapter(activity, mediaItems, "mediaLiveVideos", null, false, null);
        recyclerView.setAdapter(mediaAdapter);
        fetchHighlights(0, false, true);
        setupScrollListener();
        backButton.setOnClickListener(this::onBackClicked);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before super makes this activity's resources come from the
        // context returned by ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When openedFromHome is set, back starts the home screen and finishes this activity
        // instead of returning to whatever launched it.
        if(openedFromHome)
        {
            Intent intent = new Intent(LiveVideosListingActivity.this, HomeBaseMainActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
        // The screen name is cleared on both back paths.
        AppConstants.currentScreenName = "";
    }
}
