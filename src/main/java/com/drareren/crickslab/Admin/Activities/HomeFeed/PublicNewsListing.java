/*
 * Shows a paged list of gallery media, news and blog posts, or episodes, picked by the
 * "homefeedflag" intent extra. onCreate reads the extras, initViews chooses the title and listing
 * type and builds the adapter, and loadNews then fetches page 0. loadNews installs a callback on
 * the shared ApiRepository and requests the media types that match the flag. The callback's
 * onItemSelected stores the reply in response, and renderGalleryItems either replaces galleryItems
 * or appends to it. Scrolling down requests the next page from response's page meta, while
 * swipe-to-refresh, the search box and the network retry view all restart from page 0.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

import app.adapters.HomeFeedAdapter3;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.imageupload.ImageUploadActivity;
import app.network.ApiRepository;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.GalleryParentResponseModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Handles its own view clicks in onClick and receives the offline view's retry taps through
 * onRetry.
 */
public class PublicNewsListing extends ImageUploadActivity implements View.OnClickListener, StateViewManager.RetryListener {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    TextView emptyText;
    private ProgressDialog progressDialog;
    private AppCompatActivity activity;
    private HomeFeedAdapter3 adapter;
    private FloatingActionButton filterFab;
    TextView titleText;
    FilterTeamObject filterObject;
    ArrayList<TeamModel> teams;
    ArrayList<FeaturedSponsorsModel> sponsors;
    private LinearLayoutManager layoutManager;
    private int visibleItemCount, totalItemCount;
    /**
     * Gate for the scroll listener. It is cleared when a next-page request starts and set back to
     * true by every reply, error or offline outcome of loadNews.
     */
    private boolean canLoadMore = true, isAccountMode;
    boolean filterCleared = false;
    TextView filterText;
    private SwipeRefreshLayout swipeRefresh;
    BottomNavigationView bottomNav;
    private String searchQuery = "", lastSearchQuery = "",filterTag = "",deepLinkValue;
    private int filterId = 0, createTeamRequestCode = 33, pageSize = 12;
    private boolean returnToHome = false;
    private ArrayList<Cities> cities;
    private FloatingActionButton createMatchFab;
    private TextView searchTextView;
    private ImageView clearSearchButton;
    /**
     * Delay, in milliseconds (300), between tapping the create FAB and opening the create screen.
     */
    private static Integer delayMillis = 300;
    private LinearLayout networkLayout;
    private boolean isDeepLink;
    private StateViewManager networkHelper;
    private LinearLayout contentView;
    private String homeFeedFlag = "";
    boolean hasPendingFilter = false;
    /**
     * Latest page reply from ApiRepository. The scroll listener reads its meta for the current and
     * last page numbers, so no next page is requested until a first reply has been stored.
     */
    private GalleryParentResponseModel response;
    private String photoType = AppConstants.MediaType2.photo.toString();
    private String blogType = AppConstants.MediaType2.blog.toString();


    /**
     * Default listing type. initViews replaces it according to homeFeedFlag and hands it to the
     * adapter.
     */
    private String listingType = AppConstants.ContentType.Gallery.toString();
    /**
     * Items from every page loaded so far. A fresh load empties it and a load-more appends to it.
     */
    private ArrayList<HomeFeedGalleryModel> galleryItems = new ArrayList<>();
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRetry() {
        // Reloads from page 0 with pageByPull set, so the blocking dialog stays hidden; on success
        // onItemSelected switches back to the content view.
        loadNews(0, false, true);
    }

    @Override
    public void onBackPressed() {

        // When returnToHome is set, back opens the home activity and finishes this one instead of
        // popping the stack.
        if (returnToHome) {
            Intent intent = new Intent(this, HomeBaseMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
        // Runs in both branches, so the stored screen name is always cleared on back.
        AppConstants.currentScreenName = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;

            case R.id.fab_filter:
                Intent intent = new Intent(activity, FilterTeamActivity.class);
                // Opens the filter screen for a result under request code 1.
                startActivityForResult(intent, 1);
                break;

            case R.id.fabCreateMatch:
                openCreateMatchDelayed();
                break;

            case R.id.filterText:
                // Tapping the filter label hides it, resets filterObject to an empty filter for
                // the current mode, and reloads from page 0 with the loading dialog.
                filterText.setVisibility(View.GONE);
                filterCleared = true;
                filterObject = isAccountMode ? new FilterTeamObject(null, 0, null, "", "FROM_ACCOUNT", "") :
                        new FilterTeamObject(null, 0, null, "", "FROM_PLATFORM", "");
                loadNews(0, false, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_public);
        activity = this;

        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // deepLinkValue is read only when the intent is flagged as a deep link; otherwise it stays
        // null.
        if (getIntent() != null) {
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            homeFeedFlag = getIntent().getStringExtra("homefeedflag");
            if (isDeepLink) {
                deepLinkValue = getIntent().getStringExtra(AppConstants.competitionLabel);
            }
        }

        initViews();

        loadNews(0, false, false);
        setupScrollListener();
    }

    public void hideLoader() {
        // progressDialog is created in initViews, so calls made before that point do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showLoader() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }


    private void initViews() {
        // The dialog cannot be cancelled by the user; only hideLoader or the offline path in
        // loadNews dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.cl_bottom_nav_home);
        bottomNav = coordinatorLayout.findViewById(R.id.nav_view);
        // The bottom navigation is hidden, but its listeners are still pointed at this activity.
        coordinatorLayout.setVisibility(View.GONE);
        bottomNav.setOnNavigationItemSelectedListener(this);
        bottomNav.setOnNavigationItemReselectedListener(this);

        Guideline guideline = findViewById(R.id.gudline);
        // A percent of 1 moves the guideline to the far edge of its parent, at 100%.
        guideline.setGuidelinePercent(1);
        RelativeLayout relativeLayout = findViewById(R.id.rl_main);
        LinearLayout lltoolbar = findViewById(R.id.lltoolbar);

        searchEditText = relativeLayout.findViewById(R.id.et_search);
        emptyText = findViewById(R.id.emptyTv);
        filterFab = findViewById(R.id.fab_filter);
        createMatchFab = findViewById(R.id.fabCreateMatch);
        titleText = lltoolbar.findViewById(R.id.tv_toolbar_title);
         LinearLayout searchLayout = findViewById(R.id.llsearch);
        searchLayout.setVisibility(View.GONE);
        contentView = relativeLayout.findViewById(R.id.llContentView);
        networkLayout = relativeLayout.findViewById(R.id.llNetworkLayout);
        // StateViewManager switches between the content layout and the network error layout; its
        // retry button calls back into onRetry.
        networkHelper = new StateViewManager(contentView, networkLayout);
        networkHelper.setRetryListener(this);

        searchTextView = findViewById(R.id.tvSearch);
        clearSearchButton = findViewById(R.id.iv_clear_search);
        // Default empty-state text. The photo and episode branches below replace it.
        AppUtils.showEmptyMessage("News/Blogs ", emptyText, false);
        filterText = findViewById(R.id.filterText);
        searchEditText.setHint(R.string.search_images_video);
        recyclerView = findViewById(R.id.rvTeamList);
        backButton = lltoolbar.findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);

        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);

        // The list's size does not depend on adapter changes, so the RecyclerView can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        teams = new ArrayList<>();

        // When no branch matches, listingType keeps its Gallery default and the title is left as
        // it is here.
        if (homeFeedFlag.equalsIgnoreCase(AppConstants.MediaType2.photo.toString())){
            titleText.setText(R.string.gallerymedia);
            listingType = AppConstants.ContentType.GalleryListing.toString();
            AppUtils.showEmptyMessage("Media ", emptyText, false);
        } else if (homeFeedFlag.equalsIgnoreCase(AppConstants.MediaType2.blog.toString())) {
            titleText.setText(R.string.title_news_blog);
            listingType = AppConstants.ContentType.BlogsList.toString();
        } else if (homeFeedFlag.equalsIgnoreCase(AppConstants.MediaType2.Episodes.name())){
            titleText.setText(R.string.episodes);
            AppUtils.showEmptyMessage(AppConstants.ContentType.Episodes.toString() + " ", emptyText, false);
            listingType = AppConstants.ContentType.Episodes.toString();
        }
        // The adapter is created before any data arrives, so renderGalleryItems normally takes its
        // append or replace path instead of building a new adapter.
        adapter = new HomeFeedAdapter3(activity, sponsors, listingType);
        recyclerView.setAdapter(adapter);

        // Both modes build the same filter except for the source tag. The filter FAB is hidden in
        // both, and the create FAB only in account mode.
        if (isAccountMode) {
            filterObject = new FilterTeamObject(searchQuery,
                    filterId,
                    cities,
                    "",
                    "FROM_ACCOUNT",
                    "");
            filterFab.setVisibility(View.GONE);
            createMatchFab.setVisibility(View.GONE);
        } else {
            filterObject = new FilterTeamObject(searchQuery,
                    filterId,
                    cities,
                    "",
                    "FROM_PLATFORM",
                    "");
            filterFab.setVisibility(View.GONE);
        }

        setupSearchWatcher();
        setupScrollListener();

        searchTextView.setOnClickListener(v -> onSearchClicked(v));
        clearSearchButton.setOnClickListener(v -> onClearSearchClicked(v));
        filterFab.setOnClickListener(this);

        createMatchFab.setOnClickListener(this);

        // A pull triggers onSwipeRefresh, which reloads page 0 without the dialog.
        swipeRefresh.setOnRefreshListener(() -> onSwipeRefresh());

    }



    private void openCreateTeam() {
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        // Request code 33 marks results coming back from the create screen.
        startActivityForResult(intent, createTeamRequestCode);
    }

    private void onSearchClicked(View v) {
        // An empty field does not trigger a reload; the keyboard is hidden either way.
        if (searchEditText.getText().length() > 0)
            loadNews(0, false, false);
        AppUtils.hideKeyboard(PublicNewsListing.this);
    }

    private void onClearSearchClicked(View v) {
        // Empties the field, then reloads page 0 with the loading dialog.
        searchEditText.setText("");
        loadNews(0, false, false);
        AppUtils.hideKeyboard(PublicNewsListing.this);
    }

    private void onSwipeRefresh() {
        // The spinner is set explicitly before the reload, and pageByPull stops loadNews from also
        // showing the dialog.
        swipeRefresh.setRefreshing(true);
        loadNews(0, false, true);
    }

    private void openCreateMatchDelayed() {
        // A Handler built with no arguments uses the calling thread's looper, here the main
        // thread, so the start happens on the UI thread 300 ms later.
        new Handler().postDelayed(() -> openCreateTeam(), delayMillis);
    }
    private void setupSearchWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change rebuilds filterObject from the current text, keeping the
                // query, filter id and cities together.
                searchQuery = searchEditText.getText().toString();
                filterObject = isAccountMode ? new FilterTeamObject(searchQuery,
                        filterId,
                        cities,
                        "",
                        "FROM_ACCOUNT",
                        "") : new FilterTeamObject(searchQuery,
                        filterId,
                        cities,
                        "",
                        "FROM_PLATFORM",
                        "");
                // Reloads only when text was removed and the field is now empty. For example,
                // deleting the last "a" gives before=1 and count=0 with length 0, so page 0
                // reloads without the dialog. Typing or replacing text does not reload.
                if (count < before && searchEditText.getText().length() <=0) {
                    loadNews(0, false, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear and search buttons are shown only while the field has text.
                clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchTextView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadNews(int page, boolean fromLoadMore, boolean pageByPull) {

        // Offline, no request is sent and the else branch resets the UI state instead.
        if (NetworkUtils.isConnected(PublicNewsListing.this)) {
            // A new listener is set on each call and captures this call's page, fromLoadMore and
            // pageByPull. The reply is then rendered in the mode of the request that produced it.
            // Only onItemSelected and onError act; the other callbacks are empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches response, String status, boolean isLoadMore) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String status, boolean isLoadMore) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String message) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onGroundsLoaded(GroundParent response) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onItemSelected(Object object) {
                    // Re-opens the gate even when the reply is null, so scrolling can retry.
                    canLoadMore = true;
                    if (object != null) {
                        // The reply is cast to the gallery model; an object of any other type
                        // would throw ClassCastException.
                        response = (GalleryParentResponseModel) object;
                        renderGalleryItems(page,fromLoadMore,pageByPull);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // Checked after rendering, so an empty first page leaves the list hidden and
                    // the empty text shown.
                    if ( adapter == null || adapter.getItemCount() <= 0) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    }

                    // Restores the content view in case an earlier offline attempt had shown the
                    // network error view.
                    networkHelper.showContent();
                    hideLoader();
                }


                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onError(String message) {
                    // The same cleanup as a success, but the list data is left untouched and the
                    // message is shown as a toast.
                    canLoadMore = true;
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if ( adapter == null || adapter.getItemCount() <= 0) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    hideLoader();
                    AppUtils.showLongTopToast(activity,message);
                }
            });

            // The dialog appears only for a first load that is not a pull. Load-more pages and
            // pulls show no dialog.
            if (page == 0 && !pageByPull) {
                showLoader();
            }

            // Media types to request. The photo flag asks for videos and photos, blog asks for
            // blog and news, and Episodes asks for episodes alone. Any other flag leaves the list
            // empty, but the request is still sent.
            ArrayList<String> em=new ArrayList<>();
            if (homeFeedFlag.equalsIgnoreCase(AppConstants.MediaType2.photo.toString())) {
                titleText.setText(getString(R.string.gallerymedia));
                em.add(AppConstants.MediaType2.videos.toString());
                em.add(AppConstants.MediaType2.photo.toString());

            }else if(homeFeedFlag.equalsIgnoreCase(AppConstants.MediaType2.blog.toString())) {
                titleText.setText(R.string.title_news_blog);
                em.add(AppConstants.MediaType2.blog.toString());
                em.add(AppConstants.MediaType2.news.toString());
            }
            else if(homeFeedFlag.equalsIgnoreCase(AppConstants.MediaType2.Episodes.toString())) {
                titleText.setText(R.string.episodes);
                em.add(AppConstants.MediaType2.Episodes.toString());
            }
            ApiRepository.getInstance().loadGallery(em,null,null,page);
        } else {
            // Offline path. It dismisses the dialog, re-opens the gate and stops the spinner so
            // the screen is not left waiting.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            canLoadMore = true;
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Switches to the network error view only when nothing is listed, so pages that were
            // already loaded stay visible while offline.
            if (adapter == null || adapter.getItemCount() < 1){
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                networkHelper.showNetworkError();
            }
        }
    }
    private void renderGalleryItems(int page, boolean fromLoadMore, boolean pageByPull) {
        // A null reply changes nothing. A reply with no items hides the list and shows the empty
        // text.
        if (response != null) {
            if (response.getHomeFeedGalleryModels() != null &&
                    response.getHomeFeedGalleryModels().size() > 0) {

                if (adapter == null) {
                    adapter = new HomeFeedAdapter3(activity, response.getHomeFeedGalleryModels(), listingType);
                    recyclerView.setAdapter(adapter);
                } else {
                    // A fresh load (fromLoadMore false) empties the adapter and galleryItems
                    // before adding the new page. A load-more adds to the existing items. For
                    // example, page 0 with 12 items followed by page 1 with 12 items gives the
                    // adapter 24.
                    if (!fromLoadMore) {
                        adapter.setItems(null);
                        if (galleryItems != null) {
                            galleryItems.clear();
                        } else {
                            galleryItems = new ArrayList<>();
                        }
                    } else {
                        if (galleryItems == null) {
                            galleryItems = new ArrayList<>();
                        }
                    }
                    // The adapter is handed the shared galleryItems list, not a copy of the reply.
                    galleryItems.addAll(response.getHomeFeedGalleryModels());
                    adapter.setItems(galleryItems);
                }

                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

    }


    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger a next-page request.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // only one page request at a time; reset when the request ends or cannot be sent
                    if (canLoadMore) {
                        canLoadMore = false;

                        // Objects.equals also matches when both page values are null. For example,
                        // currentPage 2 and lastPage 5 lead to a request for page 3, while 5 and 5
                        // send nothing. In that case canLoadMore stays false until another
                        // loadNews outcome resets it.
                        if (response != null &&
                                !Objects.equals(response.getMeta().getCurrentPage(), response.getMeta().getLastPage())) {

                            // If the teams list has a non-null last element, its loader flag is
                            // cleared and the adapter is refreshed before the request.
                            if (teams != null && teams.size() > 0 &&
                                    teams.get(teams.size() - 1) != null) {
                                if (adapter != null) {
                                    teams.get(teams.size() - 1).setDismissLoader(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // Requests the page after the current one in append mode and without
                            // the dialog.
                            loadNews(response.getMeta().getCurrentPage() + 1, true, false);
                        }

                    }
                }
            }
        });
    }


}
