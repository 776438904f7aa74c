/*
 * Shows a paged, searchable list of platform players in a RecyclerView, with each page loaded
 * through the PlayerRepository singleton. Every load goes through fetchPlayers, which registers a
 * new FetchCallback and requests one page using the current filter. The callback then either
 * replaces or extends the shared players list and passes it to the adapter. The search box, the
 * filter screen's result, the filter label, swipe-to-refresh and the retry view all restart at
 * page 0, while the scroll listener asks for the next page. hasMore acts as a gate for one request
 * at a time: the scroll listener closes it, and onPlayerList or resetPaging opens it again.
 */
package com.drareren.crickslab.Admin.Activities.Players.PublicPlayers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.players.PlayerAdapter;

import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.constants.AppConstants;

import app.imageupload.ImageUploadActivity;

import java.util.ArrayList;

import listeners.PlayerFetchListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.network.AdManager;
import app.network.PlayerRepository;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.retrofit.StateViewManager;

public class PublicPlayerListActivty extends ImageUploadActivity implements View.OnClickListener, StateViewManager.RetryListener {

    /**
     * The one list instance that backs the adapter; callbacks clear and refill it in place rather
     * than replacing it.
     */
    ArrayList<Player> players = new ArrayList<>();
    /**
     * The latest page response; the scroll listener reads its meta to choose the next page number,
     * and onPlayerList reads it to detect the end of the list.
     */
    PlayerListParentResponse response;
    private ProgressDialog progressDialog;
    private FloatingActionButton filterButton;
    TextView toolbarTitle;
    TextView filterLabel;
    TextView emptyText;
    private ImageView backButton;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Criteria sent with every request: rebuilt on each keystroke, replaced by the filter screen's
     * result, and reset when the filter label is tapped.
     */
    FilterSquadObject filter;
    /**
     * When true, the next successful response first empties the list and shows the empty message,
     * then clears the flag, so old rows never mix with filtered ones.
     */
    boolean filterApplied = false;
    boolean loadingMore = false;
    public BottomNavigationView bottomNav;
    private RecyclerView recyclerView;
    private PlayerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AppCompatActivity activity;

    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Nothing in this class assigns these, so every filter built here passes 0 for them.
     */
    private int minValue, maxValue, minAge;
    private String searchKeyword = "", searchCity = "", selectedTeam = "";

    private static Integer scrollThreshold = 300;
    /**
     * Gate for pagination: cleared just before a next-page request and set again by onPlayerList
     * or resetPaging.
     */
    private boolean hasMore = true;

    private LinearLayout contentLayout;
    private LinearLayout networkLayout;

    private StateViewManager networkHelper;
    private LinearLayout moreMenu;
    private TextView searchLabel;
    private EditText searchInput;
    private ImageView clearSearchButton;
    private boolean moreMenuOpen;
    /**
     * Taken from the "homefeedplayer" intent extra and copied onto the filter before each request,
     * because the filter object itself is often replaced.
     */
    private boolean featuredOnly = false;
    private ArrayList<Cities> cities;
    LinearLayout moreMenuItem;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_public);
        activity = this;
        // Keeps the soft keyboard hidden on entry even though a search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must exist first, since fetchPlayers uses swipeRefresh, progressDialog and the
        // adapter.
        initViews();
        filter = new FilterSquadObject("", "FROM_PLATFORM", null, searchKeyword, searchCity, minAge, cities, selectedTeam, minValue, maxValue);
        // Page 0 with append false, so the first response replaces the empty list.
        fetchPlayers(0, false);
    }

    /**
     * Carries the append mode chosen when the request was made, so one response handler serves
     * both full reloads and next-page loads.
     */
    private class FetchCallback implements PlayerFetchListener {
        private final boolean append;

        private FetchCallback(boolean append) {
            this.append = append;
        }

        @Override
        public void onPlayerList(PlayerListParentResponse response) {
            PublicPlayerListActivty.this.response = response;
            // Reopens the pagination gate that the scroll listener closed before requesting this
            // page.
            hasMore = true;
            // After a filter change, wipe the list and show the empty message first; if this
            // response has data, the block below fills the list again right away.
            if (filterApplied) {
                filterApplied = false;
                players.clear();
                adapter.updatePlayers(players);
                AppUtils.showEmptyMessage(" Player ", emptyText, true);
            }
            // A null or empty data list leaves the current rows untouched, so an empty next page
            // does not clear what is already shown.
            if (PublicPlayerListActivty.this.response.getData() != null && PublicPlayerListActivty.this.response.getData().size() > 0) {
                if (!append) {
                    players.clear();
                    // initViews already sets the layout manager, so this branch only runs if it is
                    // missing.
                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(PublicPlayerListActivty.this, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setHasFixedSize(true);
                    }
                }
                players.addAll(PublicPlayerListActivty.this.response.getData());
                adapter.updatePlayers(players);
            }
            // The end of the list is reached when meta "to" equals "total", e.g. to=40 and
            // total=40; the last row is then told to hide its footer loader.
            if (PublicPlayerListActivty.this.response != null && java.util.Objects.equals(PublicPlayerListActivty.this.response.getMeta().getTo(), PublicPlayerListActivty.this.response.getMeta().getTotal())) {
                if (players != null && players.size() > 0 && players.get(players.size() - 1) != null && adapter != null) {
                    players.get(players.size() - 1).setDismissLoader(true);
                    adapter.notifyDataSetChanged();
                }
            }
            if (players != null && players.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Switches back from the network or error layout to the content layout; the dialog is
            // dismissed even on pages where it was never shown.
            networkHelper.showContent();
            progressDialog.dismiss();
        }

        @Override
        public void onResult(Object failureResponse) {
        }

        @Override
        public void onFailureMessage(String cancelMessage) {
        }

        /**
         * Reopens paging and hides the footer loader; the error view replaces the list only when
         * nothing is loaded, so rows already shown stay visible after a failed next-page load.
         */
        @Override
        public void onError(String errorMessage) {
            AppUtils.logMessage(activity, errorMessage);
            progressDialog.dismiss();
            resetPaging();
            if (adapter == null || adapter.getItemCount() < 1) {
                networkHelper.showServiceError(errorMessage, AppConstants.ErrorType.service_unavailable.ordinal());
                emptyText.setVisibility(View.GONE);
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * page 0 with append false reloads from the start; a higher page with append true adds rows to
     * the end.
     */
    private void fetchPlayers(int page, boolean append) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // A new callback is registered before each request so that the response uses this
            // call's append mode.
            PlayerRepository.getInstance().setStatsCallback(new FetchCallback(append));
            // The blocking dialog is only for first-page loads that are not pull-to-refresh, since
            // the refresh spinner already shows progress there.
            if (page == 0 && !swipeRefresh.isRefreshing()) {
                progressDialog.show();
            }
            filter.setFeatured(featuredOnly);
            PlayerRepository.getInstance().getFilteredPlayers2(page, filter, 0, 0);
        } else {
            // Offline path: stop the spinner, reopen paging, and show the network error view only
            // when the list is empty.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
            resetPaging();
            emptyText.setVisibility(View.GONE);
            if (adapter == null || adapter.getItemCount() < 1) {
                networkHelper.showNetworkError();
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reopens the pagination gate and hides the loader on the last row, so the footer spinner does
     * not stay after a load that failed or never started.
     */
    private void resetPaging() {
        hasMore = true;
        if (players != null && players.size() > 0 && players.get(players.size() - 1) != null && adapter != null) {
            players.get(players.size() - 1).setDismissLoader(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        if (getIntent() != null) {
            // Read before the first request, because fetchPlayers copies this flag into the
            // filter.
            featuredOnly = getIntent().getBooleanExtra("homefeedplayer", false);
        }
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        CoordinatorLayout clNavBottom = (CoordinatorLayout) findViewById(R.id.cl_bottom_nav_home);
        bottomNav = (BottomNavigationView) clNavBottom.findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(this);
        bottomNav.setOnNavigationItemReselectedListener(this);
        // The bottom navigation is hidden here, and the guideline moved to 100% below gives the
        // layout the full height.
        clNavBottom.setVisibility(View.GONE);
        Guideline guideline = (Guideline) findViewById(R.id.gudline);
        guideline.setGuidelinePercent(1.0F);
        moreMenu = (LinearLayout) findViewById(R.id.ll_more);
        RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rl_main);
        LinearLayout llRibbonHeader = (LinearLayout) findViewById(R.id.lltoolbar);
        searchInput = (EditText) rlMain.findViewById(R.id.et_search);
        emptyText = (TextView) findViewById(R.id.emptyTv);
        AdView bottomAdLayout = findViewById(R.id.adTeams);
        AdManager.getInstance().showBannerIfEnabled(this,bottomAdLayout);
        contentLayout = (LinearLayout) rlMain.findViewById(R.id.llContentView);
        networkLayout = (LinearLayout) rlMain.findViewById(R.id.llNetworkLayout);
        // Switches between the content layout and the network or error layout; this activity
        // receives its retry callback.
        networkHelper = new StateViewManager(contentLayout, networkLayout);
        networkHelper.setRetryListener(this);
        searchLabel = (TextView) findViewById(R.id.tvSearch);
        clearSearchButton = (ImageView) findViewById(R.id.iv_clear_search);
        toolbarTitle = (TextView) llRibbonHeader.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("Players");
        searchInput.setHint("Search Players");
        recyclerView = (RecyclerView) findViewById(R.id.rvTeamList);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        backButton = (ImageView) llRibbonHeader.findViewById(R.id.btn_toolbar_back);
        filterButton = (FloatingActionButton) findViewById(R.id.fab_filter);
        filterLabel = (TextView) findViewById(R.id.filterText);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        filterButton.setVisibility(View.VISIBLE);
        filterLabel.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A new list is handed to the adapter; later updates change this same instance.
        players = new ArrayList<>();
        adapter = new PlayerAdapter(activity, players, recyclerView, false);
        recyclerView.setAdapter(adapter);
        setupSearch();
        setupScrollListener();
        filterButton.setOnClickListener(this);
        searchLabel.setOnClickListener(this::onSearchClicked);
        clearSearchButton.setOnClickListener(this::onClearSearchClicked);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The text watcher has already rebuilt the filter with the typed keyword, so this only starts
     * a fresh page-0 load; an empty box does nothing except hide the keyboard.
     */
    private void onSearchClicked(View view) {
        if (searchInput.getText().length() > 0) {
            fetchPlayers(0, false);
        }
        AppUtils.hideKeyboard(this);
    }

    private void onClearSearchClicked(View view) {
        // Setting empty text runs the text watcher, which rebuilds the filter with an empty
        // keyword before this reload.
        searchInput.setText("");
        fetchPlayers(0, false);
        AppUtils.hideKeyboard(this);
    }

    private void onRefresh() {
        // Turning the spinner on first makes fetchPlayers skip the progress dialog.
        swipeRefresh.setRefreshing(true);
        fetchPlayers(0, false);
    }

    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence value, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                // Each keystroke rebuilds the filter, putting the keyword in both the first and
                // fourth arguments; no request is sent here except in the case below.
                searchKeyword = searchInput.getText().toString();
                filter = new FilterSquadObject(searchKeyword, "FROM_PLATFORM", null, searchKeyword, searchCity, minAge, cities, selectedTeam, minValue, maxValue);
                // Text was deleted down to an empty field: reload the unfiltered list
                if (count < before && searchInput.getText().length() <= 0) {
                    // Example: "ab" to "a" has before=1, count=0 and length 1, so nothing happens;
                    // "a" to "" has length 0, so the list is cleared and reloaded.
                    if (adapter != null) adapter.updatePlayers(null);
                    fetchPlayers(0, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear and search icons appear only while the field has text.
                int visibility = editable.length() > 0 ? View.VISIBLE : View.GONE;
                clearSearchButton.setVisibility(visibility);
                searchLabel.setVisibility(visibility);
            }
        });
    }

    private void setupScrollListener() {
        // Add scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and never during a pull-to-refresh, so a refresh
                // and a next-page load do not run together.
                if (!swipeRefresh.isRefreshing() && dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // The last row is visible, e.g. 8 visible rows starting at position 12 with 20
                    // total gives 20 >= 20.
                    if (hasMore && visibleItemCount + firstVisibleItem >= totalItemCount) {

                        // The gate is closed before the request so that further scroll events
                        // cannot start duplicate loads; a response or resetPaging opens it again.
                        hasMore = false;
                        // No request is made when the current page is the last one, and the gate
                        // then stays closed until the next response.
                        if (response != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                            if (players != null && players.size() > 0 && players.get(players.size() - 1) != null && adapter != null) {
                                // Shows the loader on the last row while the next page is loading.
                                players.get(players.size() - 1).setDismissLoader(false);
                                adapter.notifyDataSetChanged();
                            }

                            fetchPlayers(response.getMeta().getCurrentPage() + 1,true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the quick menu each time: closing slides it out and hides it, while opening shows
     * it and adds two items.
     */
    public void toggleMoreMenu(boolean open) {
        moreMenu.removeAllViews();
        Animation slide_rtl = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_rtl);
        if (!open) {
            Animation slide_ltr = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_ltr);
            moreMenu.startAnimation(slide_ltr);
            moreMenu.setVisibility(View.GONE);
            moreMenuOpen = false;
        } else {
            moreMenuOpen = true;
            moreMenu.setVisibility(View.VISIBLE);
            // Each item is built in a runnable posted with no delay, so the items are added after
            // the slide-in animation has started; index is copied so each runnable keeps its own
            // value.
            for (int i = 0; i < 2; i++) {
                int index = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moreMenuItem = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_more_fab, null);
                        TextView actionType = (TextView) moreMenuItem.findViewById(R.id.tv_action_type);
                        ImageView moreImage = (ImageView) moreMenuItem.findViewById(R.id.iv_image);
                        LinearLayout itemMore = (LinearLayout) moreMenuItem.findViewById(R.id.item_more);
                        itemMore.setOnClickListener(v -> {
                            // Tags are compared ignoring case, so the "Teams" tag set below
                            // matches "teams"; both branches open another list screen and finish
                            // this one.
                            if (itemMore.getTag().toString().equalsIgnoreCase("teams")) {
                                Intent intent = new Intent(PublicPlayerListActivty.this, PublicTeamsListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                overridePendingTransition(0, 0);
                                intent.putExtra("moveToHome", true);
                                startActivity(intent);
                                finish();
                            } else if (itemMore.getTag().toString().equalsIgnoreCase("Profile")) {
                                // The "Profile" tag starts a new instance of this same screen.
                                Intent intent = new Intent(activity, PublicPlayerListActivty.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                overridePendingTransition(0, 0);
                                startActivity(intent);
                                finish();
                            }
                            moreMenuOpen = false;
                            moreMenu.setVisibility(View.GONE);
                        });
                        switch (index) {
                            case 0:
                                moreImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_players_quick_button));
                                actionType.setText("Players");
                                itemMore.setTag("Profile");
                                break;
                            case 1:
                                moreImage.setImageDrawable(getResources().getDrawable(R.drawable.svg_team));
                                actionType.setText("Teams");
                                itemMore.setTag("Teams");
                                break;
                            default:
                                break;
                        }
                        moreMenu.addView(moreMenuItem);
                    }
                }, 0);
            }
            moreMenu.startAnimation(slide_rtl);
        }
    }

    public boolean isMoreMenuOpen() {
        return moreMenuOpen;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated in this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRetry() {
        // The retry button in the error view restarts loading from page 0.
        fetchPlayers(0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the filter screen launch in onClick.
        if (requestCode != 1) {
            return;
        }
        // RESULT_OK carries the chosen filter under the "players" extra.
        if (resultCode == RESULT_OK) {
            FilterSquadObject filterSquadObject = (FilterSquadObject) data.getSerializableExtra("players");
            if (filterSquadObject != null) {
                this.filterApplied = true;
                this.filterLabel.setVisibility(View.VISIBLE);
                this.filter = filterSquadObject;
                // The returned filter drops any keyword and is forced to platform search;
                // filterApplied makes the next response replace the old rows.
                filterSquadObject.setKeywords("");
                this.filter.setSearch_type("FROM_PLATFORM");
                fetchPlayers(0, false);
            } else {
                AppUtils.logMessage(this, "Sorry, We haven't found any player with given search criteria.");
            }
        }
        // On RESULT_CANCELED the flag is dropped, so the next load appends or replaces as usual.
        if (resultCode == RESULT_CANCELED) {
            this.filterApplied = false;
        }
    }

    @Override
    public void onBackPressed() {
        // System back only closes this screen, unlike the toolbar back button, which opens the
        // home screen first.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_toolbar_back) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        } else if (id == R.id.fab_filter) {
            // The result is handled in onActivityResult under request code 1.
            startActivityForResult(new Intent(activity, FilterActivity.class), 1);
        } else if (id == R.id.filterText) {
            filterLabel.setVisibility(View.GONE);
            // Setting the flag makes the next response wipe the list again before new rows are
            // shown.
            filterApplied = true;
            if (adapter != null && players != null) {
                players.clear();
                adapter.updatePlayers(players);
            }
            // Resets the criteria to empty values and zeros; featuredOnly is applied again inside
            // fetchPlayers.
            filter = new FilterSquadObject("", "FROM_PLATFORM", null, null, null, 0, null, null, 0, 0);
            fetchPlayers(0, false);
        }
    }
}
