/*
 * Hosts a three-page tournament list (ongoing, upcoming, recent) behind a tab strip, with a search
 * box, filter and create buttons, and an optional bottom navigation bar or side drawer. onCreate
 * builds a progress dialog and calls initViews, which reads the launch extras, decides which
 * chrome to show, builds the pager through setupTabs, wires every click handler and schedules the
 * coach marks. Search, tab selection and the create button all look up the current page index and
 * cast the adapter's fragment at that index to its concrete list type before calling into it. The
 * extras, the myCompetitions and bottomNav flags and the competitionType are read once in
 * initViews and then steer visibility, back navigation and the arguments every page receives.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.utils.AppUtils;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.imageupload.ImageUploadActivity;
import app.competition.CompetitionListFragment;
import app.competition.CompetitionListFragment2;
import app.competition.CompetitionListFragment3;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.HomeActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Umpire.Activities.FilterCompetitionsListingActivity;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CompetitionNavigationActivity extends ImageUploadActivity {
    public BottomNavigationView bottomNavigation;
    private Context context;
    private boolean myCompetitions;
    private boolean bottomNav;
    private boolean hideBackButton;
    private ProgressDialog progressDialog;
    public ViewPager viewPager;
    ImageView backButton;
    TabLayout tabLayout;
    FloatingActionButton fabFilter;
    FloatingActionButton fabCreateMatch;
    CompetitionPagerAdapter pagerAdapter;
    /**
     * Request code for the filter screen; its result returns through onActivityResult, which hands
     * it to every attached fragment.
     */
    private int requestCode = 353;
    public View bottomSheet;
    private EditText searchEditText;
    private TextView searchText;
    private ImageView manageCricImage;
    private ImageView clearSearchIcon;
    private LinearLayout moreLayout;
    JSONArray list = new JSONArray();
    private boolean createOnLaunch = false;

    boolean homeFeedPlayer;
    private Bundle extras;
    private int competitionType;

    /**
     * Opens the filter screen for a result rather than applying filters here, so the list pages
     * receive the outcome through the forwarded onActivityResult.
     */
    private void openFilter(View v) {

        Intent intent = new Intent(this, FilterCompetitionsListingActivity.class);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Runs from a main-thread handler 800 ms after initViews, so the views checked for visibility
     * in showCoachMarks have had time to settle; coach marks appear only when hideBackButton or
     * myCompetitions is true.
     */
    private void refreshIfNeeded() {

        if (hideBackButton || myCompetitions) {
            showCoachMarks();
        }
    }

    private void setupSearch() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count < before means characters were removed. Deleting the last character of
                // "ab" gives before 1, count 0 and an empty field, so performSearch reloads the
                // current page with an empty query; deleting only "b" leaves length 1 and nothing
                // runs.
                if (count < before) {
                    if (searchEditText.getText().length() <= 0) {
                        performSearch();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon and the search label are shown only while the field holds text,
                // so both click handlers below are reachable only with a non-empty query.
                if (editable.length() > 0) {
                    clearSearchIcon.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);

                } else {
                    clearSearchIcon.setVisibility(View.GONE);
                    searchText.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Entries must be queued before showInviteDialog reads them, and the queue is reset first so a
     * repeated call does not stack old entries. Only views visible at call time get an entry, so a
     * hidden create button produces no coach mark. The JSON cache is cleared after the dialog has
     * been given the current response.
     */
    private void showCoachMarks() {

        AppController.getInstance().resetPendingInvites();

        if (searchEditText.getVisibility() == View.VISIBLE)
            AppController.getInstance().addPendingEntry(R.id.et_search, "Search Tournaments", "Search for Leagues and Tournaments to join or follow");

        if (fabCreateMatch.getVisibility() == View.VISIBLE)
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Create New Tournament", "Tap to create a new tournament");

        if (fabFilter.getVisibility() == View.VISIBLE)
            AppController.getInstance().addPendingEntry(R.id.fab_filter, "Filter Tournament List", "Apply Filters such as location & tournament type");

        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), "", null, null);

        AppController.getInstance().clearJsonCache();
    }

    /**
     * Builds the pager with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
     * resumed. The same extras Bundle object is set as arguments on all three pages.
     */
    private void setupTabs(ViewPager viewPager) {
        //initialize view pager and corresponding adapter
        pagerAdapter = new CompetitionPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        CompetitionListFragment upcomingFragment = new CompetitionListFragment("UPCOMING");
        CompetitionListFragment3 recentFragment = new CompetitionListFragment3("RECENT");
        // Only the ongoing page receives this activity, the myCompetitions flag and the
        // competitionType; the other two take just their label.
        CompetitionListFragment2 ongoingFragment = new CompetitionListFragment2("ONGOING", this, myCompetitions, competitionType);

        // Add order fixes the page index: 0 is ONGOING (CompetitionListFragment2), 1 is UPCOMING
        // (CompetitionListFragment), 2 is RECENT (CompetitionListFragment3). The casts in
        // performSearch, onCreateMatchClick and the tab handlers depend on this order.
        pagerAdapter.addFragment(ongoingFragment, "ONGOING", this.extras);
        pagerAdapter.addFragment(upcomingFragment, "UPCOMING", this.extras);
        pagerAdapter.addFragment(recentFragment, "RECENT", this.extras);

        //set tabs to fixed mode
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //associate adapter with the viewpager
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.viewPager.setOffscreenPageLimit(0);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Any page change, whether swiped or selected by tab, clears the global
                // first-launch flag shared through AppConstants.
                AppConstants.isFirstLaunch = false;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppConstants.isFirstLaunch = false;
                // Each tab selection reloads its page from offset 0 with an empty query and the
                // search flag false, so leaving a search by switching tabs shows the unfiltered
                // list on the new page.
                if (tab.getPosition() == 1) {
                    ((CompetitionListFragment) pagerAdapter.getItem(1)).fetchCompetitions(0, false, false, "");
                } else if (tab.getPosition() == 2) {
                    ((CompetitionListFragment3) pagerAdapter.getItem(2)).loadCompetitions(0, false, false, "");
                } else if(tab.getPosition() == 0){
                    ((CompetitionListFragment2) pagerAdapter.getItem(0)).loadCompetitions(0, false, false, "",false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its interceptors apply to every view inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Pages are kept in two parallel lists, so getItem(i) and getPageTitle(i) return the fragment and title added
     * i-th; addFragment is the only place that grows them.
     */
    class CompetitionPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CompetitionPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        /**
         * Sets arguments before the fragment is stored, since a fragment's arguments must be set
         * before it is added to a FragmentManager.
         */
        public void addFragment(Fragment fragment, String title, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            titles.add(title);
        }


    }

    private void showLoginDialog() {
        // Sign-up is offered by default; only a saved side-menu config with a home config can turn
        // it off. A missing config at any level keeps the register button.
        boolean showSignUp = true;
        SideMenuConfigResponseNew model = AppPrefs.loadSideMenuConfig(context);
        if (model != null && model.getAdditionalDataSideConfig() != null && model.getAdditionalDataSideConfig().getHomeConfig() != null)
            showSignUp = model.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();

        // The login action sits on the negative button and registration on the positive one;
        // setHidePositive hides registration when sign-up is not required.
        new CustomAlertDialogBuilder(CompetitionNavigationActivity.this)
                .setMessage("Please login to access your profile")
                .setTitle("Log in")
                .setHidePositive(!showSignUp)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, this::onLoginClicked)
                .setCloseListener(CompetitionNavigationActivity::onDialogDismiss)
                .setPositiveButtonResource(R.string.register, this::onRegisterClicked)
                .createNewDialog()
                .show();
    }

    /**
     * Dispatches by current page index using the order fixed in setupTabs, passing the field text
     * with the third flag true; the ongoing page also takes a trailing true. Any index other than
     * 0 to 2 does nothing.
     */
    private void performSearch() {
        if(viewPager.getCurrentItem()==1){
            ((CompetitionListFragment) pagerAdapter.getItem(1)).fetchCompetitions(0, false, true, searchEditText.getText().toString());
        } else if(viewPager.getCurrentItem()==2){
            ((CompetitionListFragment3) pagerAdapter.getItem(2)).loadCompetitions(0, false, true, searchEditText.getText().toString());
        } else if(viewPager.getCurrentItem()==0){
           ((CompetitionListFragment2) pagerAdapter.getItem(0)).loadCompetitions(0, false, true, searchEditText.getText().toString(),true);
        }
    }

    private void initViews() {

        // Extras are optional: without them every flag stays false, competitionType stays 0 and
        // the pages get null arguments.
        if (getIntent() != null) {

            if (getIntent().getExtras() != null) {
                this.extras = getIntent().getExtras();
                this.competitionType = getIntent().getExtras().getInt("type");
                myCompetitions = getIntent().getExtras().getBoolean("isMyCompet", false);
                bottomNav = getIntent().getExtras().getBoolean("isBottomNav", false);

                // isCreate and homefeedplayer are read from the Intent directly, but still only
                // when the extras bundle exists.
                this.createOnLaunch = getIntent().getBooleanExtra("isCreate", false);

                homeFeedPlayer = getIntent().getBooleanExtra("homefeedplayer", false);

            }

        }
        CoordinatorLayout cl_bottom_nav_home = findViewById(R.id.cl_bottom_nav_home);
        bottomNavigation = cl_bottom_nav_home.findViewById(R.id.nav_view);
        manageCricImage = cl_bottom_nav_home.findViewById(R.id.iv_manage__cric);
        bottomSheet = this.findViewById(R.id.bottom_sheet_nav);

        fabCreateMatch = findViewById(R.id.fabCreateMatch);
        fabFilter = findViewById(R.id.fab_filter);
        // The create button starts hidden; the competitionType checks further down decide whether
        // it is shown.
        fabCreateMatch.setVisibility(View.GONE);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        searchEditText = findViewById(R.id.et_search);
        backButton = findViewById(R.id.iv_back);
        clearSearchIcon = findViewById(R.id.iv_clear_search);
        searchText = findViewById(R.id.tvSearch);

        if (!hideBackButton) {
            backButton.setVisibility(View.VISIBLE);
        }
        moreLayout = findViewById(R.id.ll_more);

        AppUtils.hideKeyboard(this);
        // A screen opened for the user's own competitions or from a bottom-navigation host hides
        // the bottom bar and moves the guideline to 100% so the content takes the full height.
        if (this.myCompetitions || bottomNav) {
            cl_bottom_nav_home.setVisibility(View.GONE);
            Guideline gudline = findViewById(R.id.gudline);
            gudline.setGuidelinePercent(1f);
            gudline.setVisibility(View.GONE);
        }

        // With the bottom bar visible, the back button serves the side drawer; otherwise it is
        // shown and performs the back navigation in onBackPressed.
        if (cl_bottom_nav_home.getVisibility() == View.VISIBLE) {
            setupDrawer(backButton, (DrawerLayout) findViewById(R.id.drawer), (NavigationView) findViewById(R.id.navigation_view),
                    (LinearLayout) findViewById(R.id.side_menu_main_content_layout));
        } else {
            backButton.setVisibility(View.VISIBLE);
            float scale = getResources().getDisplayMetrics().density;
            backButton.setOnClickListener(this::onBackClicked);
        }
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        bottomNavigation.setOnNavigationItemReselectedListener(this);
        // Marks the second bottom item as current; onResume repeats this because onManageClick
        // checks the third item before leaving.
        bottomNavigation.getMenu().getItem(1).setChecked(true);

        moreLayout = findViewById(R.id.ll_more);

        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);

        // setupTabs must run before setupWithViewPager so the tab strip takes its titles from the
        // adapter's page titles.
        setupTabs(viewPager);

        tabLayout.setupWithViewPager(viewPager);

        // The create button is shown only for tournamentTypeOne on the user's own list; types two
        // and three always keep it hidden.
        if (competitionType == AppConstants.tournamentTypeOne && this.myCompetitions) {
            fabCreateMatch.setVisibility(View.VISIBLE);
        }
        if (competitionType == AppConstants.tournamentTypeTwo || competitionType == AppConstants.tournamentTypeThree) {
            fabCreateMatch.setVisibility(View.GONE);
        } else if (competitionType == AppConstants.tournamentTypeOne) {
        }

        setupSearch();

        fabCreateMatch.setOnClickListener(this::onCreateMatchClick);
        manageCricImage.setOnClickListener(this::onManageClick);
        searchText.setOnClickListener(this::onSearchTextClick);
        clearSearchIcon.setOnClickListener(this::onClearSearchClick);
        fabFilter.setOnClickListener(this::openFilter);

        // A second tab listener alongside the one in setupTabs: every tab change also saves an
        // empty filter object, so a filter chosen on one tab does not carry over to the next.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CompeteObjectNew con = new CompeteObjectNew("","",
                        "","",
                        "","",
                        "",null);
                AppPrefs.saveCompeteFilter(CompetitionNavigationActivity.this, con);


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::refreshIfNeeded, 800);

        AppUtils.hideKeyboard(this);

        // Runs after the pager is built so the click finds the adapter; at launch the current page
        // is index 0, so the ongoing page shows the tournament type dialog.
        if (createOnLaunch) {
            fabCreateMatch.performClick();
        }

    }

    private void onLoginClicked(DialogInterface d, int which) {
        d.dismiss();
        // Sets the global offline-mode flag before opening the login screen.
        AppConstants.isOfflineMode = true;
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    private static void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onRegisterClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), SignUpActivityNew.class);
        startActivity(intent);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Same page-index dispatch as performSearch, but any index other than 1 or 2 falls through to
     * the ongoing page at index 0.
     */
    private void onCreateMatchClick(View view) {
        if (viewPager.getCurrentItem() == 1) {
            ((CompetitionListFragment) pagerAdapter.getItem(1)).showTournamentTypeDialog();
        } else if (viewPager.getCurrentItem() == 2) {
            ((CompetitionListFragment3) pagerAdapter.getItem(2)).showTournamentTypeDialog();
        } else
            ((CompetitionListFragment2) pagerAdapter.getItem(0)).showTournamentTypeDialog();
    }

    /**
     * Managing requires a saved user; without one the login dialog is shown and no navigation
     * happens.
     */
    private void onManageClick(View view) {
        if (AppPrefs.loadUser(context) != null) {
            bottomNavigation.getMenu().getItem(2).setChecked(true);
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
        } else {
            showLoginDialog();
        }
    }

    /**
     * An empty query is ignored here; only the keyboard is hidden.
     */
    private void onSearchTextClick(View view) {
        if (searchEditText.getText().length() > 0) {
            performSearch();
        }
        AppUtils.hideKeyboard(this);
    }

    private void onClearSearchClick(View view) {
        // setText triggers the watcher's deletion branch when the field held text, so the current
        // page also reloads from there as well as from the call below.
        searchEditText.setText("");
        performSearch();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, tabLayout.getSelectedTabPosition(), data);
        }
    }

    @Override
    public void onBackPressed() {
        // From a bottom-navigation host the screen simply finishes. The user's own list uses
        // default back handling and returns early; any other entry opens the home screen before
        // finishing.
        if (!bottomNav) {

            if (myCompetitions) {
                super.onBackPressed();

                return;
            } else {
                Intent intent = new Intent(this, HomeBaseMainActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.competitions_activity_new);
        // context is assigned before initViews, since the login dialog and manage handler read it.
        context = this;
        // The progress dialog cannot be cancelled by the user and is dismissed in onDestroy so its
        // window is not left attached to the destroyed activity.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setCancelable(false);


        progressDialog.setMessage(AppConstants.pleaseWaitDialogMessage);

        // Keeps the soft keyboard hidden on entry and stops it from resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initViews();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the second bottom item as checked after returning from a screen opened by
        // onManageClick.
        bottomNavigation.getMenu().getItem(1).setChecked(true);

    }


    /**
     * Exposes the flag read from the isMyCompet extra; it is false when that extra is absent.
     */
    public boolean isMyCompetitions() {
        return myCompetitions;
    }
}
