/*
 * Shows public cricket matches in three swipeable tabs (ongoing, upcoming, recent) and loads each
 * tab's list through the shared ApiRepository, with this activity registered as its listener.
 * Fetches start in onCreate for the ongoing tab, run again when a page is selected or a tab is
 * reselected, and fetch later pages when a fragment calls requestPage. Results arrive in
 * onPublicMatchLoaded or onError, which take the matching fragment from the pager adapter by
 * position and either hand it the data or stop its refresh. The pager pages, the tabTypes list and
 * getCurrentTabType must all use the same order: ongoing, upcoming, recent. A blocking progress
 * dialog is shown before the fetches started from onCreate and fetchCurrentTab, and either
 * callback dismisses it.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.imageupload.ImageUploadActivity;
import app.matches.InProgressMatchesFragment;
import app.matches.MatchListFragment;
import app.matches.PublicMatchesFragment;
import app.network.ApiRepository;
import paging.PageLoader;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.HomeActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Of the listener callbacks overridden here, only onPublicMatchLoaded and onError do any work; the
 * rest are empty.
 */
public class PublicMatchListingActivity extends ImageUploadActivity implements  View.OnClickListener, MatchDataListener, PageLoader, StateViewManager.RetryListener {

    Toolbar toolbar;
    @Override
    public void onMatchAssignmentUpdated(MatchAssignment matchAssignmentInfo, String matchAssignmentId) {

    }

    @Override
    public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String fetchType, boolean isPulledToRefresh) {

    }

    @Override
    public void onError(String errorMessage) {
        // The dialog is dismissed first, so the blocking spinner is closed after a failed request
        // whichever tab is showing.
        progressDialog.dismiss();
        AppUtils.logMessage(this, errorMessage);
        // Only the visible page is updated. The error view covers the content only when that page
        // has no rows yet, so a list that is already loaded stays visible while its
        // pull-to-refresh spinner stops. For example, a failed page-2 fetch on a RECENT list
        // holding 20 matches only stops refreshing.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                // instantiateItem returns the fragment the adapter already holds for this
                // position, so the cast relies on the page order set in setupViewPager.
                InProgressMatchesFragment inProgressMatchesFragment = (InProgressMatchesFragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                if (inProgressMatchesFragment.adapter == null || inProgressMatchesFragment.adapter.getItemCount() < 1) {
                    networkLayoutHelper.showServiceError(errorMessage, AppConstants.ErrorType.service_unavailable.ordinal());
                }
                inProgressMatchesFragment.stopRefreshing();
            } else if (viewPager.getCurrentItem() == 1) {
                MatchListFragment matchListFragment = (MatchListFragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
                if (matchListFragment.adapter == null || matchListFragment.adapter.getItemCount() < 1) {
                    networkLayoutHelper.showServiceError(errorMessage, AppConstants.ErrorType.service_unavailable.ordinal());
                }
                matchListFragment.stopRefreshing();
            } else if (viewPager.getCurrentItem() == 2) {
                PublicMatchesFragment publicMatchesFragment = (PublicMatchesFragment) viewPager.getAdapter().instantiateItem(viewPager, 2);
                if (publicMatchesFragment.adapter == null || publicMatchesFragment.adapter.getItemCount() < 1) {
                    networkLayoutHelper.showServiceError(errorMessage, AppConstants.ErrorType.service_unavailable.ordinal());
                }
                publicMatchesFragment.stopRefreshing();
            }
        }
    }

    @Override
    public void onVideosLoaded(VideosParentModel assignmentVideosParentModel) {

    }

    @Override
    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelList) {

    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in each list refers to the same
     * tab; the page count comes from the fragment list alone.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Arguments are attached before the fragment is stored. All fragments are added before the
         * adapter is handed to the ViewPager, because getCount reads the list size.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }
    }

    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter tabAdapter;
    ProgressDialog progressDialog;
    /**
     * Read from the launching intent's extra and passed unchanged to every fetchPublicMatches
     * call.
     */
    private boolean homeFeedPlayer;
    private LinearLayout profileLayout;
    private TextView profileNameText, profileEmailText;
    boolean refreshPending = false;
    ImageView profileImage;
    private FloatingActionButton createMatchButton;
    ImageView backButton, manageCricIcon;
    private LinearLayout moreLayout;
    private ConstraintLayout parentLayout;
    private Context context;
    public StateViewManager networkLayoutHelper;
    private LinearLayout contentLayout;
    private LinearLayout networkLayout;
    public View bottomSheetNav;
    public BottomNavigationView bottomNavigation;

    /**
     * Tab-type keys indexed by tab position, filled in onCreate in the same order as the pager
     * pages.
     */
    private ArrayList<String> tabTypes = new ArrayList<>();

    /**
     * Static entry point used by the pager and tab listeners, which pass this activity in.
     */
    static void refreshTab(PublicMatchListingActivity activity, boolean reload) {
        activity.fetchCurrentTab(reload);
    }

    /**
     * With reload true it always fetches page 0 of the current tab. With reload false it fetches
     * only when the key at the tab strip's selected position equals the key for the pager's
     * current page, and returns otherwise. Because the tab strip is linked to the pager, both
     * normally point at the same tab. The listener is set again before the call so the result
     * comes back here.
     */
    private void fetchCurrentTab(boolean reload) {
        String crtTabType = getCurrentTabType();
        if (!reload) {
            if (Objects.equals(tabTypes.get(tabLayout.getSelectedTabPosition()), crtTabType)) {
                ;
            } else {
                return;
            }
        }
        ApiRepository.getInstance().setListener(this);
        progressDialog.show();
        ApiRepository.getInstance().fetchPublicMatches(crtTabType, 0, false,homeFeedPlayer);
    }

    // Page 0 lists ongoing matches, 1 upcoming and 2 recent ones.
    private String getCurrentTabType() {
        // Any page index other than 1 or 2 falls back to the ongoing key.
        String ret = AppConstants.inProgressSuffix;
        if (viewPager.getCurrentItem() == 1) {
            ret = AppConstants.schedulesKey;
        } else if (viewPager.getCurrentItem() == 2) {
            ret = AppConstants.completedKey;
        }
        return ret;
    }

    /**
     * Sign-up stays offered unless the stored side-menu config has a home config that says sign-up
     * is not required; a null at any level keeps the default of true.
     */
    private void showLoginDialog() {
        SideMenuConfigResponseNew sideMenuConfigResponseNew = AppPrefs.loadSideMenuConfig(context);
        boolean shouldShowSignUp = true;
        if (sideMenuConfigResponseNew != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig() != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig() != null) {
            shouldShowSignUp = sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        // Login sits on the negative button and registration on the positive one, which is hidden
        // when sign-up is not offered; the close listener only dismisses the dialog.
        new CustomAlertDialogBuilder(this).setMessage("Please login to access your profile").setTitle("Log in").setHidePositive(!shouldShowSignUp).setTitleLayoutVisibility(0).setNegativeButtonResource(R.string.login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The global offline-mode flag is set before LoginActivity starts.
                AppConstants.isOfflineMode = true;
                Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(goToLogin);
            }
        }).setCloseListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        }).setPositiveButtonResource(R.string.register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Intent goToLogin = new Intent(getApplicationContext(), SignUpActivityNew.class);
                startActivity(goToLogin);
            }
        }).createNewDialog().show();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Fragments are added in the order ongoing, upcoming, recent. This order must match
     * getCurrentTabType, tabTypes and the positions used in onPublicMatchLoaded and onError.
     */
    private void setupViewPager(ViewPager viewPager) {
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager = viewPager;
        InProgressMatchesFragment inProgressMatchesFragment = new InProgressMatchesFragment();
        tabAdapter.addFragment(inProgressMatchesFragment, "OnGoing".toUpperCase(), null);
        MatchListFragment matchListFragment = new MatchListFragment();
        tabAdapter.addFragment(matchListFragment, "UPCOMING", null);
        PublicMatchesFragment publicMatchesFragment = new PublicMatchesFragment();
        tabAdapter.addFragment(publicMatchesFragment, "RECENT", null);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.setAdapter(tabAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // With only three pages, a limit of 3 keeps every page's fragment alive, so the callbacks
        // can reach tabs that are off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(final int i) {

            }

            @Override
            public void onPageSelected(final int i) {
                AppController.getInstance().setBottomSheetCollapsed(true);
                // Each page change reloads page 0 of the newly selected tab, whether the user
                // swiped or tapped a tab.
                PublicMatchListingActivity.refreshTab(PublicMatchListingActivity.this, true);
            }
        });
    }

    private void initViews() {
        if (getIntent() != null) {
            // Defaults to false when the extra is absent.
            this.homeFeedPlayer = getIntent().getBooleanExtra("homefeedplayer", false);
        }
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        // The spinner is not cancelable, so the user cannot dismiss it; only onPublicMatchLoaded
        // or onError closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppConstants.pleaseWaitDialogMessage);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Guideline verticalGuideline = (Guideline) findViewById(R.id.gudline);
        CoordinatorLayout bottomNav = (CoordinatorLayout) findViewById(R.id.cl_bottom_nav_home);
        bottomNavigation = (BottomNavigationView) bottomNav.findViewById(R.id.nav_view);
        manageCricIcon = (ImageView) bottomNav.findViewById(R.id.iv_manage__cric);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        bottomNavigation.setOnNavigationItemReselectedListener(this);
        // The bottom navigation is hidden and the guideline is pushed to 100% of the width, while
        // menu item 3 is still marked as checked.
        bottomNav.setVisibility(View.GONE);
        verticalGuideline.setGuidelinePercent(1f);
        bottomNavigation.getMenu().getItem(3).setChecked(true);
        parentLayout = (ConstraintLayout) findViewById(R.id.ll_parent);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        contentLayout = findViewById(R.id.llContentView);
        networkLayout = findViewById(R.id.llNetworkLayout);
        // Switches between the content layout and the network or error layout; retries come back
        // through onRetry.
        networkLayoutHelper = new StateViewManager(contentLayout, networkLayout);
        networkLayoutHelper.setRetryListener(this);
        profileLayout = (LinearLayout) findViewById(R.id.llUserProfile);
        profileNameText = (TextView) findViewById(R.id.tvUserProfileName);
        profileImage = (ImageView) findViewById(R.id.ivProfile);
        profileEmailText = (TextView) findViewById(R.id.tvUserEmail);
        profileLayout.setOnClickListener(this);
        createMatchButton = (FloatingActionButton) findViewById(R.id.fabCreateMatch);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        createMatchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        manageCricIcon.setOnClickListener(this);
        bottomSheetNav = findViewById(R.id.bottom_sheet_nav);



        backButton.setVisibility(View.VISIBLE);
        // Replaces the activity-wide click listener set on the back button above, so back clicks
        // go to onBackClicked instead of onClick.
        backButton.setOnClickListener(v -> onBackClicked(v));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_grey),
                getResources().getColor(R.color.color_pop));
        setupViewPager(viewPager);
        // Linking the tab strip after the adapter is set lets the tabs take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab refetches it through the reload-false check in
                // fetchCurrentTab.
                refreshTab(PublicMatchListingActivity.this, false);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> arrayList) {

    }

    @Override
    public void onItemSelected(Object object) {

    }

    @Override
    public void onObjectUpdated(Object object) {
    }

    @Override
    public void onGroundsLoaded(GroundParent groundParent) {

    }

    @Override
    public void onGroundSelected(Ground ground) {

    }

    @Override
    public void onPublicMatchLoaded(PublicMatches publicMatches, String bundleName, boolean isPulledToRefresh) {
        // The response is routed by its bundle key, compared without regard to case, to the
        // fragment at the matching page. The isAdded check skips a fragment that is not attached.
        // The upcoming tab gets this activity as its presenter and the other tabs get it as their
        // page loader, so each can ask for further pages.
        if (bundleName.equalsIgnoreCase(AppConstants.schedulesKey)) {
            Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
            if (page != null && page.isAdded() && page instanceof MatchListFragment) {
                MatchListFragment upcomingMatchFragment = (MatchListFragment) page;
                upcomingMatchFragment.showMatches(publicMatches, isPulledToRefresh);
                upcomingMatchFragment.setPresenter(this);
            }
        } else if (bundleName.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
            Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (page != null && page.isAdded() && page instanceof InProgressMatchesFragment) {
                InProgressMatchesFragment inProgressMatchesFragment = (InProgressMatchesFragment) page;
                inProgressMatchesFragment.showMatches(publicMatches, isPulledToRefresh);
                inProgressMatchesFragment.setPageLoader(this);
            }
        } else if (bundleName.equalsIgnoreCase(AppConstants.completedKey)) {
            Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 2);
            if (page != null && page.isAdded() && page instanceof PublicMatchesFragment) {
                PublicMatchesFragment publicMatchesFragment = (PublicMatchesFragment) page;
                publicMatchesFragment.showMatches(publicMatches, isPulledToRefresh);
                publicMatchesFragment.setPageLoader(this);
            }
        }
        // These two calls run even when no branch matched, so every response shows the content
        // view and dismisses the dialog.
        networkLayoutHelper.showContent();
        progressDialog.dismiss();
    }

    @Override
    public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

    }

    @Override
    public void requestPage(String fetchType, int pageIndex, boolean isPulledToRefresh) {
        if (fetchType.equalsIgnoreCase(AppConstants.schedulesKey)) {
            ApiRepository.getInstance().fetchPublicMatches(AppConstants.schedulesKey, pageIndex, isPulledToRefresh,homeFeedPlayer);
        } else if (fetchType.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
            ApiRepository.getInstance().fetchPublicMatches(AppConstants.inProgressSuffix, pageIndex, isPulledToRefresh,homeFeedPlayer);
        } else if (fetchType.equalsIgnoreCase(AppConstants.completedKey)) {
            ApiRepository.getInstance().fetchPublicMatches(AppConstants.completedKey, pageIndex, isPulledToRefresh,homeFeedPlayer);
        }
    }

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of using the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_listing);
        // The order must match the pager: position 0 is ongoing, 1 is upcoming and 2 is recent.
        tabTypes.add(AppConstants.inProgressSuffix);
        tabTypes.add(AppConstants.schedulesKey);
        tabTypes.add(AppConstants.completedKey);
        context = this;
        initViews();
        // Only the ongoing tab, the first page, loads at start; the other tabs load when selected.
        if (NetworkUtils.isConnected(this)) {
            progressDialog.show();
            ApiRepository.getInstance().setListener(this);
            ApiRepository.getInstance().fetchPublicMatches(AppConstants.inProgressSuffix, 0, false,homeFeedPlayer);
        } else {
            // With no connection, the network error view is shown and no request is made.
            networkLayoutHelper.showNetworkError();


            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the checked navigation item and registers this activity again with the shared
        // repository instance, since other code can set a different listener on it.
        bottomNavigation.getMenu().getItem(3).setChecked(true);
        ApiRepository.getInstance().setListener(this);
        // The create-match button and the profile block are hidden on every resume.
        createMatchButton.setVisibility(View.GONE);
        profileLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> arrayList) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fabCreateMatch) {
            Intent intent = new Intent(this, CreateMatchActivity.class);
            // Started with request code 10; onActivityResult only passes results on to the
            // superclass.
            startActivityForResult(intent, 10);
        }else  if (viewId == R.id.iv_manage__cric) {
            // A stored user counts as logged in: item 2 is checked and HomeActivity opens.
            // Otherwise the login dialog is shown.
            if (AppPrefs.loadUser(context) != null) {
                bottomNavigation.getMenu().getItem(2).setChecked(true);
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
            } else {
                showLoginDialog();
            }
        }
    }

    @Override
    public void onRetry() {

        // Retry checks the connection again and then refetches page 0 of the current tab, without
        // showing the progress dialog.
        if (!NetworkUtils.isConnected(this)) {
            networkLayoutHelper.showNetworkError();


            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        } else {

            if (getCurrentTabType().equalsIgnoreCase(AppConstants.schedulesKey)) {
                ApiRepository.getInstance().fetchPublicMatches(AppConstants.schedulesKey, 0, false,homeFeedPlayer);
            } else if (getCurrentTabType().equalsIgnoreCase(AppConstants.inProgressSuffix)) {
                ApiRepository.getInstance().fetchPublicMatches(AppConstants.inProgressSuffix, 0, false,homeFeedPlayer);
            } else if (getCurrentTabType().equalsIgnoreCase(AppConstants.completedKey)) {
                ApiRepository.getInstance().fetchPublicMatches(AppConstants.completedKey, 0, false,homeFeedPlayer);
            }
        }
    }
}
