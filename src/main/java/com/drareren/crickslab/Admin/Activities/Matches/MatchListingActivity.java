/*
 * Shows matches in three pager tabs (in progress, scheduled, completed) and fills them from the
 * shared ApiRepository singleton. Reloads started here register this activity as the repository
 * listener, then pick loadPlayerMatches, loadOfficialMatches or loadMatchesList by the launch
 * extra type; only loadMatchesList also gets the filter state (filterType, competitionId, draw).
 * Results come back through onMatchAssignmentsLoaded or onError, which route them by match key or
 * pager position to the fragment at that position, and fragments ask for more rows through
 * requestPage. Reloads show a progress dialog that the callback or a 25 second timer closes, and
 * two public static flags let other code request a scheduled-tab reload on the next onResume.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.retrofit.StateViewManager;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.adapters2.MatchListAdapter;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.network.ApiRepository;
import paging.PageLoader;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Draw;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ProfileActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Acts as the repository callback (MatchDataListener), as the PageLoader handed to each tab
 * fragment, and as the retry target of the StateViewManager error view.
 */
public class MatchListingActivity extends AppCompatActivity implements View.OnClickListener,
        MatchDataListener, PageLoader, StateViewManager.RetryListener {

    /**
     * When set by other code, the next onResume that is not skipped reloads the scheduled list,
     * moves to its tab and clears this flag.
     */
    public static boolean needsRefresh = false;
    /**
     * Checked before needsRefresh in onResume: if set, that one resume does nothing but clear it,
     * and a pending needsRefresh stays true until the following resume.
     */
    public static boolean skipNextResume = false;

    BottomNavigationView bottomNav;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    FloatingActionButton createMatchFab;
    FloatingActionButton filterFab;
    /**
     * Read from the isBottomNav extra; when true, the system back action opens
     * HomeBaseMainActivity and finishes this screen instead of returning to the previous one.
     */
    private boolean showBottomNav;
    ImageView backButton;
    MatchPagerAdapter pagerAdapter;
    /**
     * Launch extra choosing the loader: tournamentTypeTwo uses loadPlayerMatches,
     * tournamentTypeThree uses loadOfficialMatches, and any other value, including 0 when no
     * extras arrive, uses loadMatchesList with the filter fields.
     */
    int type;
    /**
     * Built in initViews as non-cancelable, so only the dismiss calls in this class close it.
     */
    ProgressDialog progressDialog;

    // Filter
    private String filterType;
    /**
     * competitionId and draw are passed only to loadMatchesList; 0 and null are the unfiltered
     * values that resetFilter restores.
     */
    private int competitionId = 0;
    private Draw draw;

    private LinearLayout userProfileLayout;
    private TextView userProfileName;
    private TextView userEmail;
    private TextView filterText;
    /**
     * The order must match the pager positions, because loadMatches and onMatchAssignmentsLoaded index this
     * list by the selected tab position.
     */
    private ArrayList<String> tabKeys = new ArrayList<>();
    ImageView profileImage;

    private LinearLayout contentView;
    private LinearLayout networkLayout;
    /**
     * Switches between contentView and networkLayout; onRetry is called from its retry action.
     */
    public StateViewManager contentHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before the base is attached, so resources for this activity resolve
        // through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_listing);
        // Filled before initViews builds the pager and attaches the tab listeners that index this
        // list.
        tabKeys.add(AppConstants.inProgressSuffix);
        tabKeys.add(AppConstants.schedulesKey);
        tabKeys.add(AppConstants.completedKey);
        // Without extras, type stays 0 and showBottomNav stays false, so the general list and
        // normal back navigation are used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            showBottomNav = getIntent().getExtras().getBoolean("isBottomNav");
        }
        initViews();
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog.show();
        }
        // The repository reports to a single listener, so this must be set before the load or the
        // result goes to whichever screen registered last.
        ApiRepository.getInstance().setListener(this);
        filterType = AppConstants.FilterType.all.name();
        if (NetworkUtils.isConnected(this)) {
            // The first load targets the in-progress key because the pager starts at position 0,
            // with 0 as the second argument and show false.
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.inProgressSuffix, 0, false);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.inProgressSuffix, 0, false);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.inProgressSuffix, 0, false,
                        filterType, competitionId, draw);
            }
            // Backup close of the dialog in case neither onMatchAssignmentsLoaded nor onError
            // arrives.
            dismissProgressDelayed();
        } else {
            // Offline path: close the dialog and show the network error state; its retry action
            // comes back through onRetry.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            contentHelper.showNetworkErrorInvisible();
            AppUtils.showLongToast(this, AppConstants.noInternetMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRepository.getInstance().setListener(this);
        // Example: skipNextResume true and needsRefresh true means this resume only clears
        // skipNextResume, and the reload happens on the next resume.
        if (skipNextResume) {
            skipNextResume = false;
        } else if (needsRefresh) {
            needsRefresh = false;
            progressDialog.show();
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.schedulesKey, 0, false);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.schedulesKey, 0, false);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.schedulesKey, 0, false,
                        filterType, competitionId, draw);
            }
            // Moves to the Upcoming tab that was just reloaded; if the pager was on another tab,
            // this also fires onPageSelected, which calls loadMatches(true) for position 1.
            viewPager.setCurrentItem(1);
        }
        // Players and officials cannot create matches
        if (type != AppConstants.tournamentTypeTwo && type != AppConstants.tournamentTypeThree) {
            createMatchFab.setVisibility(View.VISIBLE);
        } else {
            createMatchFab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with isSquad true triggers the same scheduled-tab reload and tab switch
        // that onResume does for needsRefresh, here without checking any flag.
        if (intent.getBooleanExtra("isSquad", false)) {
            ApiRepository.getInstance().setListener(this);
            progressDialog.show();
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.schedulesKey, 0, false);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.schedulesKey, 0, false);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.schedulesKey, 0, false,
                        filterType, competitionId, draw);
            }
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one onClick uses for CreateMatchActivity; any result code,
        // including cancel, reloads the scheduled tab.
        if (requestCode == 10) {
            ApiRepository.getInstance().setListener(this);
            progressDialog.show();
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.schedulesKey, 0, false);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.schedulesKey, 0, false);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.schedulesKey, 0, false,
                        filterType, competitionId, draw);
            }
            viewPager.setCurrentItem(1);
        } else if (requestCode == 11) {
            // The changed match is read back from AppPrefs, not from the result Intent, and pushed
            // into the ongoing fragment at position 0 without a network call.
            MatchAssignment assignment = AppPrefs.loadMatchAssignment(this);
            // instantiateItem returns the fragment already held for that position, and the isAdded
            // and instanceof checks make sure it is attached and of the expected page type before
            // it is updated.
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (fragment != null && fragment.isAdded() && fragment instanceof OngoingMatchesFragment) {
                ((OngoingMatchesFragment) fragment).updateMatch(assignment);
            }
        } else if (requestCode == 141 && resultCode == RESULT_OK) {
            // Request 141 comes from FilterMatchesActivity and is handled only with RESULT_OK; a
            // missing competId gives 0, while a missing draw extra leaves the previous draw in
            // place, so picking only a competition keeps an earlier draw filter.
            competitionId = data.getIntExtra("competId", 0);
            if (data.getSerializableExtra("draw") != null) {
                draw = (Draw) data.getSerializableExtra("draw");
            }
            // filterText may be absent from the layout; when shown, tapping it clears the filter
            // through resetFilter.
            if (filterText != null) {
                filterText.setVisibility(View.VISIBLE);
            }
            // Reloads the current tab with the new filter through the guarded, non-forced path.
            loadMatches(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the system back action reaches this branch; the toolbar back button calls
        // super.onBackPressed directly and skips it.
        if (showBottomNav) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int requestCode;
        // The two cases that break out of the switch set both an Intent and a request code that
        // onActivityResult handles (10 and 141); every other case returns before
        // startActivityForResult.
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                super.onBackPressed();
                return;
            case R.id.fabCreateMatch:
                intent = new Intent(this, CreateMatchActivity.class);
                requestCode = 10;
                break;
            case R.id.fab_filter:
                intent = new Intent(this, FilterMatchesActivity.class);
                intent.putExtra("type", type);
                requestCode = 141;
                break;
            case R.id.filterText:
                resetFilter();
                return;
            case R.id.llUserProfile:
                startActivity(new Intent(this, ProfileActivity.class));
                return;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Static entry point used by the anonymous tab and page listeners to reach loadMatches.
     */
    static void refreshMatches(MatchListingActivity activity, boolean forceRefresh) {
        activity.loadMatches(forceRefresh);
    }

    private void loadMatches(boolean forceRefresh) {
        // Non-forced loads run only when the tab strip and the pager agree, e.g. tab 2 and pager
        // item 2 both give completedKey; if the strip still shows tab 0 while the pager is on 1,
        // the keys differ and nothing is loaded.
        if (!forceRefresh) {
            if (!Objects.equals(tabKeys.get(tabLayout.getSelectedTabPosition()), currentTabKey())) {
                return;
            }
        }

        // Registers again because another screen may have taken the repository listener since the
        // last load.
        ApiRepository.getInstance().setListener(this);
        progressDialog.show();

        // Always asks for the first chunk (0, show false) of the tab the pager currently shows.
        if (type == AppConstants.tournamentTypeTwo) {
            ApiRepository.getInstance().loadPlayerMatches(currentTabKey(), 0, false);
        } else if (type == AppConstants.tournamentTypeThree) {
            ApiRepository.getInstance().loadOfficialMatches(currentTabKey(), 0, false);
        } else {
            ApiRepository.getInstance().loadMatchesList(currentTabKey(), 0, false, filterType, competitionId, draw);
        }

        dismissProgressDelayed();
    }

    private String currentTabKey() {
        // Maps pager position to match key: 1 gives schedulesKey, 2 gives completedKey, and any
        // other position, including 0, gives inProgressSuffix; this must stay in step with the
        // fragment order in setupViewPager.
        return viewPager.getCurrentItem() == 1
                ? AppConstants.schedulesKey
                : viewPager.getCurrentItem() == 2
                ? AppConstants.completedKey
                : AppConstants.inProgressSuffix;
    }

    // Closes the progress dialog if no response has arrived in time
    void dismissProgressDelayed() {
        // Skipped while the activity is finishing, so no timer is queued against a closing screen.
        if (!isFinishing()) {
            // The no-argument Handler runs on the calling thread's looper; earlier posts are not
            // cancelled, so each one closes whatever dialog is showing when its 25000 ms elapse.
            new Handler().postDelayed(this::dismissProgress, 25000L);
        }
    }

    private void dismissProgress() {
        // Null check because a timer can fire before or after initViews has set the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initViews() {
        // The ContextThemeWrapper applies the circular progress style to the dialog only, not to
        // the activity.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppConstants.pleaseWaitDialogMessage);

        CoordinatorLayout bottomNavContainer = findViewById(R.id.cl_bottom_nav_home);
        backButton = findViewById(R.id.btn_toolbar_back);

        // When the app-wide flag hides the bottom bar, its container is removed and the guideline
        // is moved to 100 percent of the parent.
        if (AppController.isBottomNavHidden) {
            bottomNavContainer.setVisibility(View.GONE);
            ((Guideline) findViewById(R.id.gudline)).setGuidelinePercent(1.0f);
            float dpHeight = getResources().getDisplayMetrics().density;
        }

        // The bottom bar is looked up even when its container is hidden, and its menu item at
        // index 2 is marked checked.
        bottomNav = bottomNavContainer.findViewById(R.id.nav_view);
        bottomNav.getMenu().getItem(2).setChecked(true);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        toolbar = findViewById(R.id.toolbar);
        userProfileLayout = findViewById(R.id.llUserProfile);
        userProfileName = findViewById(R.id.tvUserProfileName);
        profileImage = findViewById(R.id.ivProfile);
        userEmail = findViewById(R.id.tvUserEmail);
        userProfileLayout.setOnClickListener(this);

        // filterText is optional in the layout, so it may stay null; onActivityResult and
        // resetFilter check for that.
        if (findViewById(R.id.filterText) != null) {
            filterText = findViewById(R.id.filterText);
            filterText.setOnClickListener(this);
        }

        contentView = findViewById(R.id.llContentView);
        networkLayout = findViewById(R.id.llNetworkLayout);
        // StateViewManager needs both layouts: content for results, networkLayout for offline and
        // service errors.
        contentHelper = new StateViewManager(contentView, networkLayout);
        contentHelper.setRetryListener(this);

        createMatchFab = findViewById(R.id.fabCreateMatch);
        filterFab = findViewById(R.id.fab_filter);
        createMatchFab.setOnClickListener(this);
        filterFab.setOnClickListener(this);

        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        // The filter button is visible for every type, while the create button is decided in
        // onResume.
        filterFab.setVisibility(View.VISIBLE);

        tabLayout.setTabTextColors(getResources().getColor(R.color.color_grey),
                getResources().getColor(R.color.color_pop));
        // The adapter must be attached before setupWithViewPager, because the tabs are built from
        // the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Only reselection reloads here; selecting a different tab changes the page and reloads
        // through onPageSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab reloads it through the guarded, non-forced
                // path.
                refreshMatches(MatchListingActivity.this, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {}
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // Built with the support FragmentManager, whose fragment list onError later indexes by
        // position.
        pagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());
        this.viewPager = viewPager;

        OngoingMatchesFragment pastFragment = new OngoingMatchesFragment();
        // The order of addFragment calls fixes positions 0, 1 and 2. tabKeys, currentTabKey,
        // onMatchAssignmentsLoaded and onError all depend on them.
        pagerAdapter.addFragment(pastFragment, "OnGoing".toUpperCase(), null);

        UpcomingMatchesFragment upcomingFragment = new UpcomingMatchesFragment();
        pagerAdapter.addFragment(upcomingFragment, "UPCOMING", null);

        RecentMatchesFragment recentFragment = new RecentMatchesFragment();
        pagerAdapter.addFragment(recentFragment, "RECENT", null);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // A limit of 3 keeps all three pages attached (the current one plus two off-screen), so
        // instantiateItem in the callbacks returns added fragments and results can reach tabs that
        // are not on screen.
        this.viewPager.setOffscreenPageLimit(3);

        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int value) {}

            @Override
            public void onPageSelected(int value) {
                // Marks the bottom sheet as collapsed in the app-wide controller on every page
                // change.
                AppController.getInstance().setBottomSheetCollapsed(true);
                // Forced, so the tab-agreement check in loadMatches is skipped while the tab strip
                // may still be catching up with the pager.
                refreshMatches(MatchListingActivity.this, true);
            }
        });
    }

    @Override
    public void onItemSelected(Object item) {}

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {}

    @Override
    public void onPublicMatchLoaded(PublicMatches matches, String iD, boolean isRequest) {}

    @Override
    public void onCommentaryLoaded(CommentaryInningParentModel model) {}

    /**
     * Called by the tab fragments after onMatchAssignmentsLoaded gives them this loader; the key
     * is matched case-insensitively, tIid and show are passed unchanged, an unknown key does
     * nothing, and neither the dialog nor the listener is touched.
     */
    @Override
    public void requestPage(String matchType, int tIid, boolean show) {
        if (matchType.equalsIgnoreCase(AppConstants.schedulesKey)) {
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.schedulesKey, tIid, show);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.schedulesKey, tIid, show);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.schedulesKey, tIid, show,
                        filterType, competitionId, draw);
            }
        } else if (matchType.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.inProgressSuffix, tIid, show);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.inProgressSuffix, tIid, show);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.inProgressSuffix, tIid, show,
                        filterType, competitionId, draw);
            }
        } else if (matchType.equalsIgnoreCase(AppConstants.completedKey)) {
            if (type == AppConstants.tournamentTypeTwo) {
                ApiRepository.getInstance().loadPlayerMatches(AppConstants.completedKey, tIid, show);
            } else if (type == AppConstants.tournamentTypeThree) {
                ApiRepository.getInstance().loadOfficialMatches(AppConstants.completedKey, tIid, show);
            } else {
                ApiRepository.getInstance().loadMatchesList(AppConstants.completedKey, tIid, show,
                        filterType, competitionId, draw);
            }
        }
    }

    @Override
    public void onGroundSelected(Ground ground) {}

    @Override
    public void onGroundsLoaded(GroundParent parent) {}

    @Override
    public void onObjectUpdated(Object data) {}

    @Override
    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {}

    @Override
    public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String matchType, boolean show) {
        if (matchType.equalsIgnoreCase(AppConstants.schedulesKey)) {
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
            if (fragment != null && fragment.isAdded() && fragment instanceof UpcomingMatchesFragment) {
                UpcomingMatchesFragment upcomingFragment = (UpcomingMatchesFragment) fragment;
                upcomingFragment.setMatches(parent, show);
                upcomingFragment.setPageLoader(this);
                upcomingFragment.hideLoading();
            }
            // A result with show false for a tab that is not selected ends here, after updating
            // its fragment, so the dialog and the content state are left alone; e.g. a schedules
            // result while tab 0 is selected.
            if (!show && !tabKeys.get(tabLayout.getSelectedTabPosition()).equalsIgnoreCase(matchType)) {
                return;
            }
        } else if (matchType.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (fragment != null && fragment.isAdded() && fragment instanceof OngoingMatchesFragment) {
                OngoingMatchesFragment ongoingFragment = (OngoingMatchesFragment) fragment;
                ongoingFragment.setMatches(parent, show);
                ongoingFragment.setPageLoader(this);
                ongoingFragment.hideLoading();
            }
            if (!show && !tabKeys.get(tabLayout.getSelectedTabPosition()).equalsIgnoreCase(matchType)) {
                return;
            }
        } else if (matchType.equalsIgnoreCase(AppConstants.completedKey)) {
            // The completed branch has no early return, so its results always reach the
            // showContent and dismiss steps below.
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 2);
            if (fragment != null && fragment.isAdded() && fragment instanceof RecentMatchesFragment) {
                RecentMatchesFragment recentFragment = (RecentMatchesFragment) fragment;
                recentFragment.setMatches(parent, show);
                recentFragment.setPageLoader(this);
                recentFragment.hideLoading();
            }
        }
        // Switches away from any error view shown by onError or the offline path.
        contentHelper.showContent();
        progressDialog.dismiss();
        // Queues another 25 second close even though the dialog was just dismissed, so a later
        // load's dialog can be closed by it.
        dismissProgressDelayed();
    }

    @Override
    public void onError(String message) {
        // Closed first so the error handling below never leaves the blocking dialog up.
        progressDialog.dismiss();
        // Fragments are taken by index from the FragmentManager list, which assumes that list
        // holds the three pages in pager order.
        if (viewPager.getCurrentItem() == 0) {
            if (getSupportFragmentManager().getFragments().get(0) != null
                    && getSupportFragmentManager().getFragments().get(0) instanceof OngoingMatchesFragment) {
                OngoingMatchesFragment ongoingFragment = (OngoingMatchesFragment) getSupportFragmentManager()
                        .getFragments().get(0);
                MatchListAdapter adapter = ongoingFragment.adapter;
                // Only an empty or missing list is replaced by the service error view; e.g. with 5
                // rows already shown, those rows stay and only the loading spinner is hidden.
                if (adapter == null || adapter.getItemCount() < 1) {
                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    contentHelper.showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                }
                ongoingFragment.hideLoading();
            }
        } else if (viewPager.getCurrentItem() == 1) {
            if (getSupportFragmentManager().getFragments().get(1) != null
                    && getSupportFragmentManager().getFragments().get(1) instanceof UpcomingMatchesFragment) {
                UpcomingMatchesFragment upcomingFragment = (UpcomingMatchesFragment) getSupportFragmentManager()
                        .getFragments().get(1);
                MatchListAdapter adapter = upcomingFragment.adapter;
                if (adapter == null || adapter.getItemCount() < 1) {
                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    contentHelper.showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                }
                upcomingFragment.hideLoading();
            }
        } else if (viewPager.getCurrentItem() == 2 && getSupportFragmentManager().getFragments().get(2) != null
                && getSupportFragmentManager().getFragments().get(2) instanceof RecentMatchesFragment) {
            // Same rule for the completed tab: the error view appears only when its adapter has no
            // rows.
            RecentMatchesFragment recentFragment = (RecentMatchesFragment) getSupportFragmentManager()
                    .getFragments().get(2);
            MatchListAdapter adapter = recentFragment.adapter;
            if (adapter == null || adapter.getItemCount() < 1) {
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                contentHelper.showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
            }
            recentFragment.hideLoading();
        }
        // Logged for every error, whichever tab was current.
        AppUtils.logMessage(this, message);
    }

    @Override
    public void onVideosLoaded(VideosParentModel model) {}

    @Override
    public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {}

    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> list) {}

    @Override
    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> list) {}

    /**
     * Clears only competitionId and draw; filterType keeps the value set in onCreate.
     */
    private void resetFilter() {
        competitionId = 0;
        draw = null;
        if (filterText != null) {
            filterText.setVisibility(View.GONE);
        }
        // Reloads the current tab through the guarded path, so a mismatch between the tab strip
        // and the pager skips the reload.
        loadMatches(false);
    }

    /**
     * Triggered from the error view: with no connection it shows the network error and toast
     * again; otherwise it reloads the current tab.
     */
    @Override
    public void onRetry() {
        if (!NetworkUtils.isConnected(this)) {
            contentHelper.showNetworkErrorInvisible();
            AppUtils.showLongToast(this, AppConstants.noInternetMessage);
        } else {
            loadMatches(false);
        }
    }

    /**
     * Keeps fragments and titles in parallel lists, so a page's position is its index in both and
     * addFragment call order fixes the tab order.
     */
    class MatchPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public MatchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager rather than creating a new fragment per
            // call.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title, Bundle arguments) {
            // Arguments are set before the fragment is stored; setupViewPager passes null for each
            // page.
            fragment.setArguments(arguments);
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
