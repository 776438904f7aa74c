/*
 * Runs the app's home screen: a fragment container driven by a bottom navigation bar, a side
 * drawer built from a menu config fetched through AccountRepository, and a "more" bottom sheet of
 * public listings. onCreate first starts the menu fetch, then lets handleDeepLink read the intent
 * and AppConstants.currentScreenName, and only then builds the bottom bar, the first fragment and
 * the drawer, because those steps read the flags the deep-link pass sets. Drawer items, sheet
 * cards and social icons all end up in navigateTo, or in a delayed web view for "url" entries.
 * navigateTo checks login and role preferences before it starts the target activity.
 */
package com.drareren.crickslab.HomeScreens;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters2.NavigationAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.fragments.MatchesFragment;
import app.image.ImageLoader;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.AccountRepository;
import app.network.TypeRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Associations.AssociationListActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsListActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity;
import com.drareren.crickslab.Admin.Activities.HomeActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.PublicGroundListingActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.PublicNewsListing;
import com.drareren.crickslab.Admin.Activities.Matches.CreateMatchActivity;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Officials.OfficialsListActivity;
import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadListingActivity;
import com.drareren.crickslab.Admin.Activities.Players.PlayerListActivty;
import com.drareren.crickslab.Admin.Activities.Players.PublicPlayers.PublicPlayerListActivty;
import com.drareren.crickslab.Admin.Activities.Rules.RulesListing;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.ContactUsActivity;
import com.drareren.crickslab.HomeScreens.SocialFeed.SocialFeedFragment;
import com.drareren.crickslab.HomeScreens.SocialFeed.VideosListingActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.MenuDisplayItem;
import com.drareren.crickslab.Models.MenuSubChild;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.SocialUrl;
import com.drareren.crickslab.Models.TransactionObject;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Notifications.NotificationActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.ProfileActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.WebViewPrivacypolicy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * One onNavigationItemSelected body serves both the bottom bar and NavigationView, because the two
 * listener interfaces declare the same signature. The tournament and match cards in the more sheet
 * report their screen tag through onDialogConfirmed from DialogConfirmListener.
 */
public class HomeBaseMainActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener,
        NavigationView.OnNavigationItemSelectedListener, DialogConfirmListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private LinearLayout sideMenuHeader;
    private BottomNavigationView bottomNavigation;
    private ImageView tabbarIcon, notificationIcon, manageCricButton, topRightIcon;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View bottomSheetView, bottomSheetNavView;
    /**
     * Created once in onCreate. It is shown only when the side-menu fetch starts from a tap on the
     * menu icon, and the repository callbacks dismiss it on success or error.
     */
    private ProgressDialog progressDialog;
    /**
     * Copied from the "isLogin" intent extra and passed as the "isLogin" argument of every
     * fragment that switchFragment shows.
     */
    private boolean isLoginFlag;
    /**
     * Set from the "isDeepLink" extra. When it is true, switchFragment also passes deepLinkId and
     * the current screen name to the fragment and checks the second bottom tab.
     */
    private Boolean isDeepLink;
    /**
     * Reloaded from AppPrefs at several points. A null value means nobody is logged in: login-only
     * menu entries are hidden and the drawer header offers a login prompt.
     */
    private User currentUser;
    private Context appContext;
    /**
     * Stays null until a fetch succeeds. While it is null, a tap on the menu icon fetches the
     * config instead of opening the drawer.
     */
    private SideMenuConfigResponseNew sideMenuConfig;
    boolean isSetUp = true;
    /**
     * menuLevel is 1 while the drawer lists the main entries and 2 while it lists one entry's
     * children. selectedMenuIndex indexes the config's left display items and is -1 when no entry
     * is open.
     */
    private int menuLevel = 1, selectedMenuIndex = -1;
    /**
     * Set by handleDeepLink for a "playerVerification" link. setupBottomNavigation then runs
     * loginWithMuuid with the muuid read from the same intent.
     */
    private boolean isPlayerVerification;
    private String muuid;
    /**
     * Filled only for a "SocialFeed" link and left at 0 otherwise. switchFragment passes it as the
     * "id" argument.
     */
    private int deepLinkId;

    /**
     * Used as the request code when the profile is opened for an update. onActivityResult compares
     * against it before refreshing the drawer header.
     */
    private int updateRequestCode = 396;
    private final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;

        // The themed wrapper gives the dialog the circular progress style. Making it
        // non-cancelable means it only goes away when a repository callback dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Must come before setupBottomNavigation and setupDrawer, which look up their views in
        // this layout.
        setContentView(R.layout.home_base_activity);

        // When the device is offline the fetch is skipped and sideMenuConfig stays null, so the
        // first tap on the menu icon retries through loadSideMenuConfig.
        if (!this.isFinishing() && NetworkUtils.isConnected(appContext)) {
            // A null view means no progress dialog and no replayed click when the config arrives.
            loadSideMenuConfig(null);
        }
        // handleDeepLink has to run first. It sets isDeepLink and isPlayerVerification, and for
        // most link types it starts another screen and finishes this one. setupBottomNavigation
        // reads those flags, and it also reads currentScreenName to choose the first fragment.
        handleDeepLink();
        setupBottomNavigation();
        // Cleared only after setupBottomNavigation has used the value. Later switchFragment calls
        // with isDeepLink still true therefore pass an empty "deepLinkType".
        AppConstants.currentScreenName = "";
        syncData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes resources and strings resolve with the locale from
        // ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Only the profile-update screen feeds back here. With request code 396 and RESULT_OK the
     * stored user is reloaded into the drawer header; a cancelled result leaves the header as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == updateRequestCode && resultCode == RESULT_OK) {
            refreshUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the tab checkmark with the fragment actually in the container after another
        // activity returns. Indexes 0, 1 and 3 are the same positions that switchFragment checks.
        if (getCurrentFragment() != null) {
            if (getCurrentFragment() instanceof HomeFeedFragment) {
                bottomNavigation.getMenu().getItem(0).setChecked(true);
            } else if (getCurrentFragment() instanceof SocialFeedFragment) {
                bottomNavigation.getMenu().getItem(1).setChecked(true);
            } else if (getCurrentFragment() instanceof MatchesFragment) {
                bottomNavigation.getMenu().getItem(3).setChecked(true);
            }
        }
        // Picks up profile changes made in other screens, for example a new avatar or name.
        refreshUserInfo();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in a fixed order: the drawer first, then the sheet when it is expanded,
        // then the fragment.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // Resets the icon to the same state that collapseBottomSheet leaves, so the button
            // matches the collapsed sheet.
            manageCricButton.setImageDrawable(getDrawable(R.drawable.svg_my_cric));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // replaceFragment never adds to the back stack, so back cannot pop to an earlier
            // fragment. From the home feed it closes every activity in the task affinity. From any
            // other fragment it shows a fresh home feed.
            if (isHomeFragmentShown()) {
                finishAffinity();
            } else {
                Fragment homeFragment = new HomeFeedFragment();
                switchFragment(homeFragment);
            }
        }
    }

    /**
     * Registering this listener means the bottom bar does not call onNavigationItemSelected again
     * when the current tab is tapped a second time, so a reselect starts no navigation.
     */
    @Override
    public void onNavigationItemReselected(MenuItem menuItem) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any tab tap closes the more sheet first, which also makes switchFragment wait for the
        // sheet to settle.
        collapseBottomSheet();
        switch (item.getItemId()) {
            case R.id.navigation_home:
                // The Home tab restarts this activity instead of swapping the fragment. The new
                // instance runs onCreate again, with a new config fetch and a fresh home feed.
                // Zero transitions and NO_ANIMATION keep the swap visually instant, and finish
                // drops the old instance.
                Intent homeIntent = new Intent(this, HomeBaseMainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(homeIntent);
                finish();
                return true;
            case R.id.navigation_competitions:
                // The competitions tab shows the social feed fragment.
                switchFragment(new SocialFeedFragment());
                return true;
            case R.id.navigation_matches:
                switchFragment(new MatchesFragment());
                return true;
            // The scoring tab toggles the more sheet. Returning true marks the item as selected in
            // the bar.
            case R.id.navigation_scoring:
                toggleMoreSheet();
                return true;
            case R.id.navigation_profile:
                if (AppPrefs.loadUser(this) != null) {
                    Intent profilePageIntent = new Intent(this, HomeActivity.class);
                    profilePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(profilePageIntent);
                } else {
                    AppController.getInstance().showLoginPrompt(this);
                }
                // Falls through to return false, so the profile tab is never shown as selected.
                // Either HomeActivity opens or the login prompt appears.
                break;
        }
        return false;
    }

    /**
     * Wraps every fragment in the same argument bundle, checks its tab, then shows it on the main
     * looper. It returns false only for a null fragment.
     */
    protected boolean switchFragment(Fragment fragment) {
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMyCompet", false);
            bundle.putBoolean("goBack", true);
            bundle.putBoolean("isLogin", isLoginFlag);
            bundle.putBoolean("isDeepLink", isDeepLink);
            // isDeepLink is also true for deep links handled by other screens, but those paths
            // finish this activity before any fragment is built.
            if (isDeepLink) {
                bundle.putInt("id", deepLinkId);
                bundle.putString("deepLinkType", AppConstants.currentScreenName);
                if (bottomNavigation != null) {
                    bottomNavigation.getMenu().getItem(1).setChecked(true);
                }
            }
            fragment.setArguments(bundle);

            // The checkmark is set here because switchFragment is also reached without a tab tap,
            // from startup and from onBackPressed.
            if (fragment instanceof HomeFeedFragment) {
                MenuItem item = bottomNavigation.getMenu().getItem(0);
                item.setChecked(true);
            } else if (fragment instanceof SocialFeedFragment) {
                MenuItem item = bottomNavigation.getMenu().getItem(1);
                item.setChecked(true);
            } else if (fragment instanceof MatchesFragment) {
                MenuItem item = bottomNavigation.getMenu().getItem(3);
                item.setChecked(true);
            }

            // If the sheet is expanded or settling, the swap waits 300 ms; otherwise it is posted
            // with 0 ms. After a tab tap, collapseBottomSheet has just requested collapse and the
            // sheet is usually still settling, so the 300 ms branch applies.
            int delay = isBottomSheetExpanded() ? 300 : 0;
            new Handler(Looper.getMainLooper()).postDelayed(() -> showFragment(fragment), delay);
            return true;
        }
        return false;
    }

    /**
     * Registers a ScreenCallback on the shared AccountRepository and then starts the side-menu
     * fetch. The fetch result arrives through that callback. loginWithMuuid registers its own
     * callback, which also handles side-menu results, but without dismissing the dialog.
     */
    public void loadSideMenuConfig(ImageView view) {
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onUserLoaded(String screen, User user) {
                AppConstants.currentScreenName = "";
                progressDialog.dismiss();
            }

            @Override
            public void onLogoutResult(String screen, Logout result) {
            }

            @Override
            public void onMediaLoaded(String screen, MediaResponseModel model) {

            }

            @Override
            public void onSideMenuConfigLoaded(String screen, SideMenuConfigResponseNew config) {
                // Clears the deep-link screen name once a result is back, so later code no longer
                // treats the screen as deep-linked.
                AppConstants.currentScreenName = "";
                progressDialog.dismiss();
                sideMenuConfig = config;
                // The config is also saved to AppPrefs besides being kept in the field.
                AppPrefs.saveSideMenuConfig(appContext, sideMenuConfig);
                refreshSideMenu();
                // The home feed's ad service starts only once the config is present, and only if
                // the home feed is the fragment currently in the container.
                Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent);
                if (homeFragment != null && homeFragment instanceof HomeFeedFragment) {
                    ((HomeFeedFragment) getSupportFragmentManager().findFragmentById(homeFragment.getId())).initAdService();
                }
                // The view is non-null only for a fetch started from the menu icon. Replaying its
                // click now finds sideMenuConfig set and toggles the drawer, so the user's tap
                // completes without a second tap.
                if (view != null) {
                    view.performClick();
                }
            }

            @Override
            public void onBannersLoaded(String screen, BannersResponse config) {

            }

            @Override
            public void onLoaded(String screen, Object payload) {
            }

            @Override
            public void onNotice(String message) {

            }

            // sideMenuConfig keeps its old value on error, so if it was null the next tap on the
            // menu icon starts another fetch.
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.showLongTopToast(appContext, message);
            }
        });
        // The dialog appears only for a user-started fetch; the startup fetch in onCreate runs
        // without it.
        if (view != null) {
            progressDialog.show();
        }
        AccountRepository.getInstance().fetchSideMenu();
    }

    /**
     * Only updates the header once setupSideMenuHeader has bound sideMenuHeader. A null or empty
     * avatar or name leaves the shown value unchanged, and a logged-out user leaves the whole
     * header as it is.
     */
    void refreshUserInfo() {
        if (appContext != null) {
            currentUser = AppPrefs.loadUser(appContext);
            if (currentUser != null && sideMenuHeader != null) {
                ImageView userProfile = sideMenuHeader.findViewById(R.id.iv_user_image);
                if (currentUser.getAvatar() != null && !currentUser.getAvatar().isEmpty()) {
                    ImageLoader.loadProfileImageNoCache(this, currentUser.getAvatar(), userProfile);
                }
                TextView name = sideMenuHeader.findViewById(R.id.tv_user_name);
                if (currentUser.getName() != null && !currentUser.getName().isEmpty()) {
                    name.setText(currentUser.getName());
                }
            }
        }
    }

    private void hideTopRightIcon(boolean visible) {
        topRightIcon.setVisibility(View.GONE);
    }

    /**
     * No addToBackStack, so onBackPressed alone decides what back does. If commit throws, for
     * example IllegalStateException after the state is saved, the catch drops it and the container
     * keeps its current fragment.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout_parent, fragment)
                    .commit();
        } catch (Exception e) {
        }
    }

    /**
     * Called at the end of setupBottomNavigation. The drawer's menu items themselves are added
     * later, by refreshSideMenu once a config is loaded.
     */
    public void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout.setBackgroundColor(Color.WHITE);
        drawerLayout.setDrawerElevation(0.1f);
        LinearLayout sideMenuItemsLayout = findViewById(R.id.side_menu_main_content_layout);
        // Loaded before setupSideMenuHeader, which picks the logged-in or logged-out header from
        // currentUser.
        currentUser = AppPrefs.loadUser(this);
        setupSideMenuHeader();
        ImageView menuIcon = findViewById(R.id.iv_back);
        menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.svg_menu));
        // With a config the tap toggles the drawer. Without one, the icon is handed to
        // loadSideMenuConfig, which shows the dialog and clicks the icon again once the config
        // arrives.
        menuIcon.setOnClickListener(v -> {
            if (sideMenuConfig != null) {
                toggleDrawer();
            } else {
                loadSideMenuConfig(menuIcon);
            }
        });
    }

    private void syncData() {
        if (!this.isFinishing() && NetworkUtils.isConnected(appContext)) {
            TypeRepository.getInstance().loadPlayerTypes();
        }
    }

    // Handle screen navigation
    private void onSideMenuItemSelected(LinearLayout parentMenuItem, LinearLayout subMenuContainer) {
        // The tag is the string index set by populateSideMenu. For example, tag "2" selects
        // display item 2; if that item has children they are shown, otherwise item 2 itself is
        // navigated to.
        if (parentMenuItem.getTag() != null) {
            if (sideMenuConfig != null && sideMenuConfig.getMenus() != null && sideMenuConfig.getMenus().getLeft() != null) {
                selectedMenuIndex = Integer.parseInt(String.valueOf(parentMenuItem.getTag()));
                ArrayList<MenuSubChild> subMenuItems = new ArrayList<>();
                if (sideMenuConfig.getMenus().getLeft().getMenuDisplayItems() != null &&
                        sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().size() > 0) {
                    // This looks up the same config list the tag was built from. Sub-children
                    // replace the main items in the same container; an item with no children
                    // navigates directly.
                    subMenuItems = sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().get(selectedMenuIndex).getMenuSubChildren();
                }
                // A null or empty child list counts as no children, so the item navigates
                // directly.
                if (subMenuItems != null && subMenuItems.size() > 0) {
                    populateSubMenu(subMenuItems, subMenuContainer);
                } else {
                    handleMenuItemClick(sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().get(selectedMenuIndex));
                }
            }
        }
    }

    /**
     * The type is compared to "url" without regard to case. A url entry closes the drawer and
     * opens its target in the web view 250 ms later. Any other type treats "to" as a screen name
     * for navigateTo. A null config, type or target does nothing.
     */
    private void handleMenuItemClick(MenuDisplayItem menuDisplayItem) {
        if (menuDisplayItem == null) return;
        if (menuDisplayItem.getMenuNavigationConfig() != null && menuDisplayItem.getMenuNavigationConfig().getType() != null) {
            if (menuDisplayItem.getMenuNavigationConfig().getType().toLowerCase().equalsIgnoreCase("url")) {
                if (menuDisplayItem.getMenuNavigationConfig().getTo() != null) {
                    closeDrawer();
                    openWebUrlDelayed(menuDisplayItem.getMenuNavigationConfig().getTo(), menuDisplayItem.getTitle());
                }
            } else {
                if (menuDisplayItem.getMenuNavigationConfig().getTo() != null) {
                    navigateTo(menuDisplayItem.getMenuNavigationConfig().getTo());
                }
            }
        }
    }

    /**
     * Uses the same rules as handleMenuItemClick, applied to a child entry of an opened parent.
     */
    private void handleSubMenuClick(MenuSubChild subMenuItem) {
        if (subMenuItem == null) return;
        if (subMenuItem.getMenuNavigationConfig() != null && subMenuItem.getMenuNavigationConfig().getType() != null) {
            if (subMenuItem.getMenuNavigationConfig().getType().toLowerCase().equalsIgnoreCase("url")) {
                if (subMenuItem.getMenuNavigationConfig().getTo() != null) {
                    closeDrawer();
                    openWebUrlDelayed(subMenuItem.getMenuNavigationConfig().getTo(), subMenuItem.getTitle());
                }
            } else {
                if (subMenuItem.getMenuNavigationConfig().getTo() != null) {
                    navigateTo(subMenuItem.getMenuNavigationConfig().getTo());
                }
            }
        }
    }

    /**
     * Applies the login gate, picks an activity and extras for the screen name, then starts it 170
     * ms later with the "isBottomNav" extra. Unknown names start nothing.
     */
    private void navigateTo(String screenName) {
        Intent composeIntent;
        User user = AppPrefs.loadUser(this);
        // Only public screens, contact, news, gallery and privacy are open without login
        if (screenName != null) {
            // For example, "publicClubs" passes because it contains "public", while "manageTeams"
            // without a stored user closes the drawer and shows the login prompt. Every name that
            // reaches a user.getPreferences call below fails this filter, so user is non-null
            // there.
            if (!screenName.toLowerCase().contains("public") && !screenName.toLowerCase().equalsIgnoreCase("contactUs")
                    && !screenName.toLowerCase().equalsIgnoreCase("newsBlogs") && !screenName.toLowerCase().equalsIgnoreCase("gallery")
                    && !screenName.toLowerCase().equalsIgnoreCase("privacy")) {
                if (user == null) {
                    closeDrawer();
                    AppController.getInstance().showLoginPrompt(this);
                    return;
                }
            }
        }
        // Resets the more-sheet button icon for every navigation that passes the login gate.
        manageCricButton.setImageDrawable(getDrawable(R.drawable.svg_my_cric));
        // The switch is case-sensitive, unlike the gate above. A name such as "ContactUs" passes
        // the gate but hits default and opens nothing.
        switch (screenName) {
            case "manageTeams":
                composeIntent = new Intent(this, PublicTeamsListActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                composeIntent.putExtra("isTeamM", true);
                composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                break;
            case "manageClubs":
            case "myClubs":
                // A user without the club manager preference is sent to the contact screen instead
                // of the club list. managePlayers and officials use the same pattern with their
                // own role keys.
                if (AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.clubManagerRoleKey)) {
                    composeIntent = new Intent(this, ClubsListActivityNew.class);
                    composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                    composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    composeIntent = new Intent(appContext, ContactUsActivity.class);
                }
                break;
            case "manageMatch":
                composeIntent = new Intent(this, MatchListingActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These AppController flags are set before the match listing opens.
                AppController.debugMode = false;
                AppController.isFirstLaunch = true;
                break;
            case "manageLeague":
                composeIntent = new Intent(this, CompetitionNavigationActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                composeIntent.putExtra("isAdmin", true);
                composeIntent.putExtra("isMyCompet", true);
                composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                break;
            case "createLeague":
                composeIntent = new Intent(this, CompetitionNavigationActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                composeIntent.putExtra("isAdmin", true);
                composeIntent.putExtra("isCreate", true);
                composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                break;
            case "createMatch":
                composeIntent = new Intent(this, CreateMatchActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "publicMatches":
                composeIntent = new Intent(this, PublicMatchListingActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "publicPlayers":
                composeIntent = new Intent(this, PublicPlayerListActivty.class);
                composeIntent.putExtra("isFromAdmin", false);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                break;
            case "publicTeams":
                composeIntent = new Intent(this, PublicTeamsListActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                composeIntent.putExtra("isTeamM", false);
                break;
            case "myAssociation":
            case "manageAssociation":
                // The association case tests associationManagerRoleLabel, whereas the other role
                // checks use a *RoleKey constant.
                if (!AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.associationManagerRoleLabel)) {
                    composeIntent = new Intent(appContext, ContactUsActivity.class);
                } else {
                    // When the config carries an association entity, it opens that association's
                    // details in admin mode; otherwise it falls back to the association list.
                    if (sideMenuConfig.getAdditionalDataSideConfig() != null &&
                            sideMenuConfig.getAdditionalDataSideConfig().getAssociationConfig() != null &&
                            sideMenuConfig.getAdditionalDataSideConfig().getAssociationConfig().getAssociationEntityRes() != null) {
                        composeIntent = new Intent(appContext, AssociationDetailsActivity.class);
                        composeIntent.putExtra("mAssoc", sideMenuConfig.getAdditionalDataSideConfig().getAssociationConfig().getAssociationEntityRes());
                        composeIntent.putExtra("isAdmin", true);
                    } else {
                        composeIntent = new Intent(this, AssociationListActivity.class);
                        composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                break;
            case "publicAssociation":
                composeIntent = new Intent(this, AssociationListActivity.class);
                composeIntent.putExtra("isPublicView", true);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "publicClubs":
                composeIntent = new Intent(this, ClubsListActivityNew.class);
                composeIntent.putExtra("isPublicView", true);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "publicGrounds":
                composeIntent = new Intent(this, PublicGroundListingActivity.class);
                composeIntent.putExtra("homefeedplayer", false);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "publicTournaments":
                composeIntent = new Intent(this, CompetitionNavigationActivity.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                break;
            case "managePlayers":
                if (AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.playerRoleKey)) {
                    composeIntent = new Intent(this, PlayerListActivty.class);
                    composeIntent.putExtra("isFromAdmin", true);
                    composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                } else {
                    composeIntent = new Intent(appContext, ContactUsActivity.class);
                }
                break;
            case "officials":
                if (AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.officialRoleKey)) {
                    composeIntent = new Intent(this, OfficialsListActivity.class);
                    composeIntent.putExtra("type", AppConstants.tournamentTypeOne);
                    composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    composeIntent = new Intent(appContext, ContactUsActivity.class);
                }
                break;
            case "manageRules":
                composeIntent = new Intent(appContext, RulesListing.class);
                // This flag on AppUtils is set before the rules listing opens.
                AppUtils.hasLoaded = true;
                break;
            case "publicOfficials":
                composeIntent = new Intent(this, PublicOfficialsListActivity.class);
                composeIntent.putExtra("homefeedplayer", false);
                composeIntent.putExtra("isMatch", true);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "newsBlogs":
                // News and gallery open the same listing and differ only in the "homefeedflag"
                // media type, blog or photo.
                composeIntent = new Intent(appContext, PublicNewsListing.class)
                        .putExtra("homefeedflag", AppConstants.MediaType2.blog.toString());
                break;
            case "gallery":
                composeIntent = new Intent(appContext, PublicNewsListing.class)
                        .putExtra("homefeedflag", AppConstants.MediaType2.photo.toString());
                break;
            case "contactUs":
                composeIntent = new Intent(appContext, ContactUsActivity.class);
                break;
            case "privacy":
                composeIntent = new Intent(this, WebViewPrivacypolicy.class);
                composeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            default:
                return;
        }
        // Every branch that reaches here has assigned composeIntent; default returns before this
        // point.
        startActivityDelayed(composeIntent);
    }

    /**
     * Only closes when the drawer is open at the start edge. It is used before web views and login
     * prompts.
     */
    private void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void toggleDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    }

    /**
     * Snapshots the current fragment's view into a mutable ARGB_8888 copy. It then blurs the copy
     * with ScriptIntrinsicBlur at radius 25, the largest radius that script accepts, and writes
     * the result back into the same bitmap. The finished image goes to the sheet's background
     * view. It runs on every toggle, including when the sheet collapses.
     */
    private void blurBackground() {
        View bgView = getCurrentFragment().getView();
        bgView.setDrawingCacheEnabled(true);
        Bitmap bgBitmap = bgView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        // The RenderScript context is destroyed right after the output is copied out, so a fresh
        // one is made on each call.
        final RenderScript rs = RenderScript.create(this);
        final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation allocation = Allocation.createFromBitmap(rs, bgBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        final Allocation outAlloc = Allocation.createTyped(rs, allocation.getType());
        final float blurRadius = 25f;
        blurScript.setRadius(blurRadius);
        blurScript.setInput(allocation);
        blurScript.forEach(outAlloc);
        outAlloc.copyTo(bgBitmap);
        rs.destroy();
        ((ImageView) bottomSheetNavView.findViewById(R.id.ivBlurBg)).setImageBitmap(bgBitmap);
    }

    /**
     * Rebinds the whole drawer header and its listeners on each call from setupDrawer,
     * populateSideMenu and populateSubMenu, so it reflects the current menuLevel,
     * selectedMenuIndex and currentUser.
     */
    private void setupSideMenuHeader() {
        sideMenuHeader = findViewById(R.id.side_menu_main_content_layout).findViewById(R.id.ll_header_side_menu);
        LinearLayout sideMenuOfficialHeader = sideMenuHeader.findViewById(R.id.ll_logo);
        LinearLayout profileHeader = sideMenuHeader.findViewById(R.id.profile_header);
        LinearLayout subMenuHeader = sideMenuHeader.findViewById(R.id.ll_Sub_menu_header);
        // Level 1 shows the profile header; level 2 shows the sub-menu header with a back arrow
        // and the parent's title.
        if (menuLevel == 1) {
            profileHeader.setVisibility(View.VISIBLE);
            subMenuHeader.setVisibility(View.GONE);
        } else {
            subMenuHeader.setVisibility(View.VISIBLE);
            profileHeader.setVisibility(View.GONE);
        }
        ImageView profileImageView = sideMenuHeader.findViewById(R.id.iv_user_image);
        ImageView menuBack = sideMenuHeader.findViewById(R.id.iv_menu_back);
        TextView menuMainTitle = sideMenuHeader.findViewById(R.id.tv_menu_title);
        // The title is set only while an entry is open, meaning selectedMenuIndex is not -1, and
        // the config list is present.
        if (selectedMenuIndex >= 0 && sideMenuConfig != null && sideMenuConfig.getMenus() != null &&
                sideMenuConfig.getMenus().getLeft() != null && sideMenuConfig.getMenus().getLeft().getMenuDisplayItems() != null &&
                sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().size() > 0) {
            menuMainTitle.setText(sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().get(selectedMenuIndex).getTitle());
        }
        // Going back resets the level and selection and rebuilds the main list from the config.
        menuBack.setOnClickListener(v -> {
            menuLevel = 1;
            selectedMenuIndex = -1;
            refreshSideMenu();
        });
        menuMainTitle.setOnClickListener(v -> menuBack.performClick());
        DrawerLayout slideMenuLayout = findViewById(R.id.drawer);
        // The name, email and role views forward their taps to the profile image, so they all
        // share one handler.
        if (currentUser != null) {
            ImageLoader.loadProfileImageNoCache(this, currentUser.getAvatar(), profileImageView);
            TextView profileNameTextView = sideMenuHeader.findViewById(R.id.tv_user_name);
            TextView profileEmailTextView = sideMenuHeader.findViewById(R.id.tv_user_email);
            TextView userAttachedRoles = sideMenuHeader.findViewById(R.id.tv_user_account_type);
            profileNameTextView.setText(currentUser.getName());
            if (currentUser.getEmail() != null) {
                profileEmailTextView.setText(currentUser.getEmail());
            }
            profileEmailTextView.setOnClickListener(v -> profileImageView.performClick());
            profileNameTextView.setOnClickListener(v -> profileImageView.performClick());
            userAttachedRoles.setOnClickListener(v -> profileImageView.performClick());
        } else {
            LinearLayout loggedInFields = sideMenuHeader.findViewById(R.id.ll_loged_in_fields);
            TextView loginTextView = sideMenuHeader.findViewById(R.id.tv_login_sign_up);
            loggedInFields.setVisibility(View.GONE);
            loginTextView.setVisibility(View.VISIBLE);
            loginTextView.setOnClickListener(v -> profileImageView.performClick());
        }
        // The user is re-read at click time, because the login state may have changed since the
        // header was built. The profile opens 250 ms after the drawer is told to close.
        profileImageView.setOnClickListener(v -> {
            currentUser = AppPrefs.loadUser(appContext);
            slideMenuLayout.closeDrawer(GravityCompat.START);
            if (currentUser != null) {
                openProfileDelayed();
            } else {
                AppController.getInstance().showLoginPrompt(this);
            }
        });
        sideMenuHeader.findViewById(R.id.iv_close_drawer).setOnClickListener(v -> slideMenuLayout.closeDrawer(GravityCompat.START));
    }

    /**
     * The five public listings shown in the sheet's grid. The third argument is the screen name
     * that navigateTo switches on.
     */
    private ArrayList<TransactionObject> buildTransactionList() {
        ArrayList<TransactionObject> items = new ArrayList<>();
        items.clear();
        items.add(new TransactionObject("Clubs", getResources().getDrawable(R.drawable.svg_nav_clubs_new), "publicClubs"));
        items.add(new TransactionObject("Teams", getResources().getDrawable(R.drawable.svg_nav_teams_new), "publicTeams"));
        items.add(new TransactionObject("Players", getResources().getDrawable(R.drawable.svg_nav_players_new), "publicPlayers"));
        items.add(new TransactionObject("Officials", getResources().getDrawable(R.drawable.svg_nav_officials_new), "publicOfficials"));
        items.add(new TransactionObject("Grounds", getResources().getDrawable(R.drawable.svg_nav_grounds_new), "publicGrounds"));
        return items;
    }

    private void setupTransactionList(ArrayList<TransactionObject> items) {
        RecyclerView transactionListView = bottomSheetNavView.findViewById(R.id.rv_listing);
        transactionListView.setHasFixedSize(true);
        // Three columns, so the five entries fill one row of three and one of two. The adapter is
        // rebuilt on every sheet toggle.
        transactionListView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        NavigationAdapter transactionAdapter = new NavigationAdapter(items, this);
        transactionListView.setAdapter(transactionAdapter);
    }

    /**
     * Fills the two fixed cards above the grid. Their clicks go through onDialogConfirmed with
     * "isMoreNav", which collapses the sheet and skips the drawer's login check. Both tags contain
     * "public", so navigateTo does not ask for a login either.
     */
    void setupTournamentAndMatchNav() {
        ConstraintLayout tournamentNavView = bottomSheetNavView.findViewById(R.id.clTournament);
        LinearLayout viewBottom = bottomSheetNavView.findViewById(R.id.llViewBottom);
        CardView tournamentNavCard = tournamentNavView.findViewById(R.id.cvNavItem);
        TextView navNameTV = tournamentNavView.findViewById(R.id.nav_name);
        ImageView navImageIcon = tournamentNavView.findViewById(R.id.nav_img);
        viewBottom.setVisibility(View.VISIBLE);
        tournamentNavCard.setCardBackgroundColor(Color.WHITE);
        ConstraintLayout matchNavView = bottomSheetNavView.findViewById(R.id.clMatches);
        CardView matchNavCard = matchNavView.findViewById(R.id.cvNavItem);
        TextView matchNameTV = matchNavView.findViewById(R.id.nav_name);
        ImageView matchImageIcon = matchNavView.findViewById(R.id.nav_img);
        matchNavCard.setCardBackgroundColor(Color.WHITE);
        TransactionObject tournamentObj = new TransactionObject("Tournaments", getResources().getDrawable(R.drawable.svg_nav_tournaments_new), "publicTournaments");
        navNameTV.setText(tournamentObj.gettName());
        navImageIcon.setImageDrawable(tournamentObj.getImagePath());
        tournamentNavCard.setOnClickListener(view -> {
            if (this != null) {
                this.onDialogConfirmed(null, tournamentObj.getNavigationTag(), null, "isMoreNav");
            }
        });
        TransactionObject matchObj = new TransactionObject("Matches", getResources().getDrawable(R.drawable.svg_nav_matches_new), "publicMatches");
        matchNameTV.setText(matchObj.gettName());
        matchImageIcon.setImageDrawable(matchObj.getImagePath());
        matchNavCard.setOnClickListener(view -> {
            if (this != null) {
                this.onDialogConfirmed(null, matchObj.getNavigationTag(), null, "isMoreNav");
            }
        });
    }

    /**
     * Fetches the profile for the deep link's muuid. When the user arrives, the verification sheet
     * is shown in bottomSheetView. This callback also accepts side-menu results, in case the
     * startup fetch reports while it is registered.
     */
    private void loginWithMuuid() {
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onUserLoaded(String screen, User user) {
                AppConstants.currentScreenName = "";
                progressDialog.dismiss();
                // The dialog is dismissed here even though this path never shows it.
                AppUtils.showUserVerificationSheet(appContext, user, true, bottomSheetView);
            }

            @Override
            public void onLogoutResult(String screen, Logout result) {
            }

            @Override
            public void onMediaLoaded(String screen, MediaResponseModel model) {

            }

            @Override
            public void onSideMenuConfigLoaded(String screen, SideMenuConfigResponseNew config) {
                sideMenuConfig = config;
                AppPrefs.saveSideMenuConfig(appContext, sideMenuConfig);
                refreshSideMenu();
                Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent);
                if (homeFragment instanceof HomeFeedFragment) {
                    ((HomeFeedFragment) homeFragment).initAdService();
                }
            }

            @Override
            public void onBannersLoaded(String screen, BannersResponse config) {

            }

            @Override
            public void onLoaded(String screen, Object payload) {
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.showLongTopToast(appContext, message);
            }
        });
        AccountRepository.getInstance().getProfileInfo2(muuid);
    }

    /**
     * Binds the bottom bar and its sheet views, shows the first fragment and builds the drawer. It
     * relies on handleDeepLink having already set isDeepLink, isPlayerVerification and muuid.
     */
    private void setupBottomNavigation() {
        CoordinatorLayout bottomNavView = findViewById(R.id.cl_bottom_nav_home);
        bottomNavigation = bottomNavView.findViewById(R.id.nav_view);
        manageCricButton = bottomNavView.findViewById(R.id.iv_manage__cric);
        drawerLayout = findViewById(R.id.drawer);
        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheetNavView = findViewById(R.id.bottom_sheet_nav);
        notificationIcon = findViewById(R.id.iv_tabbar_notif);
        // The notification icon is hidden, but it still gets a click handler that opens
        // notifications or asks for a login.
        notificationIcon.setVisibility(View.GONE);
        notificationIcon.setOnClickListener(v -> {
            currentUser = AppPrefs.loadUser(this);
            if (currentUser != null) {
                startActivity(new Intent(this, NotificationActivity.class));
            } else {
                AppController.getInstance().showLoginPrompt(this);
            }
        });
        // topRightIcon is assigned only when the layout contains the view; otherwise it stays
        // null.
        if (findViewById(R.id.iv_tabbar_right) != null) {
            topRightIcon = findViewById(R.id.iv_tabbar_right);
        }
        tabbarIcon = findViewById(R.id.tabbar);
        tabbarIcon.setOnClickListener(v -> {
        });
        // Reads the deep-link screen name before onCreate clears it. "SocialFeed", in any case,
        // opens the social feed; any other value, including none, opens the home feed.
        String currentScreenName = AppConstants.currentScreenName;
        if (currentScreenName != null && !currentScreenName.isEmpty()) {
            if (AppConstants.currentScreenName.equalsIgnoreCase("SocialFeed")) {
                switchFragment(new SocialFeedFragment());
            } else {
                switchFragment(new HomeFeedFragment());
            }
        } else {
            switchFragment(new HomeFeedFragment());
        }
        if (isPlayerVerification) {
            loginWithMuuid();
        }
        manageCricButton.setOnClickListener(v -> toggleMoreSheet());
        // The listeners are attached after the first switchFragment call, which sets checkmarks
        // directly rather than through a selection event.
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        bottomNavigation.setOnNavigationItemReselectedListener(this);
        bottomNavigation.getMenu().getItem(0).setChecked(true);
        setupDrawer();
    }

    /**
     * Link types that finish this activity still let onCreate continue with setupBottomNavigation,
     * since finish only schedules the close.
     */
    private void handleDeepLink() {
        if (getIntent() != null) {
            isLoginFlag = getIntent().getBooleanExtra("isLogin", false);
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
        }
        // Apart from the "isLogin" and "isDeepLink" extras, the link target comes from
        // AppConstants. Its id, uuid/uid and slug are read from linkTargetId, linkTargetUuid
        // and linkTargetSlug, and the invitation token from linkInvitationToken.
        if (AppConstants.currentScreenName != null) {
            if (AppConstants.currentScreenName.equalsIgnoreCase("playerVerification")) {
                isPlayerVerification = true;
                // muuid stays null if the intent has no "muuid" extra, and loginWithMuuid then
                // passes null on.
                muuid = getIntent().getStringExtra("muuid");
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("SocialFeed")) {
                // The SocialFeed link needs a numeric "id" extra; without one deepLinkId keeps its
                // current value.
                try {
                    // A missing extra gives parseInt a null string, which also throws
                    // NumberFormatException, so the same catch covers it.
                    deepLinkId = Integer.parseInt(getIntent().getStringExtra("id"));
                } catch (NumberFormatException e) {
                }
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("Reels")) {
                // Reels starts the video listing but does not finish, so the home screen stays
                // beneath it in the stack.
                Intent intent = new Intent(appContext, VideosListingActivity.class);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("id", AppConstants.linkTargetId);
                startActivity(intent);
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("CompetitionTeam")) {
                Intent intent = new Intent(appContext, PublicCompetitionDetailsActivity.class);
                Competition competeObjectDet = new Competition();
                competeObjectDet.setId(AppConstants.linkTargetId);
                competeObjectDet.setUid(AppConstants.linkTargetUuid);
                // Only the CompetitionTeam link also carries the draw id; the official and player
                // variants set id and uid only.
                competeObjectDet.setDrawId(AppConstants.linkDrawId);
                intent.putExtra("invitation_token", AppConstants.linkInvitationToken);
                intent.putExtra("competeObjectDet", competeObjectDet);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("linkType", AppConstants.currentScreenName);
                startActivity(intent);
                finish();
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("CompetitionOfficial") || AppConstants.currentScreenName.equalsIgnoreCase("CompetitionPlayer")) {
                Intent intent = new Intent(appContext, PublicCompetitionDetailsActivity.class);
                Competition competeObjectDet = new Competition();
                competeObjectDet.setId(AppConstants.linkTargetId);
                competeObjectDet.setUid(AppConstants.linkTargetUuid);
                intent.putExtra("invitation_token", AppConstants.linkInvitationToken);
                intent.putExtra("competeObjectDet", competeObjectDet);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("linkType", AppConstants.currentScreenName);
                startActivity(intent);
                finish();
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("MatchOfficial")) {
                Intent intent = new Intent(appContext, MatchDetailActivityNew.class);
                MatchAssignment matchObj = new MatchAssignment();
                matchObj.setId(AppConstants.linkTargetId);
                matchObj.setMuuid(AppConstants.linkTargetUuid);
                matchObj.setSlug(AppConstants.linkTargetSlug);
                intent.putExtra("invitation_token", AppConstants.linkInvitationToken);
                intent.putExtra("match", matchObj);
                intent.putExtra("isPublic", true);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("linkType", AppConstants.currentScreenName);
                startActivity(intent);
                finish();
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("AssociationClub") || AppConstants.currentScreenName.equalsIgnoreCase("AssociationOfficial")) {
                Intent intent = new Intent(appContext, AssociationDetailsActivity.class);
                com.drareren.crickslab.Models.AssociationEntityRes mAssocObj = new AssociationEntityRes();
                mAssocObj.setId(AppConstants.linkTargetId);
                mAssocObj.setUuid(AppConstants.linkTargetUuid);
                mAssocObj.setSlug(AppConstants.linkTargetSlug);
                intent.putExtra("invitation_token", AppConstants.linkInvitationToken);
                intent.putExtra("mAssoc", mAssocObj);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("linkType", AppConstants.currentScreenName);
                startActivity(intent);
                finish();
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("ClubPlayer") || AppConstants.currentScreenName.equalsIgnoreCase("ClubOfficial")) {
                Intent intent = new Intent(appContext, ClubsDetailsActivityNew.class);
                ClubListResponse mClub = new ClubListResponse();
                mClub.setId(AppConstants.linkTargetId);
                mClub.setUuid(AppConstants.linkTargetUuid);
                mClub.setSlug(AppConstants.linkTargetSlug);
                intent.putExtra("invitation_token", AppConstants.linkInvitationToken);
                intent.putExtra("club", mClub);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("linkType", AppConstants.currentScreenName);
                startActivity(intent);
                finish();
            } else if (AppConstants.currentScreenName.equalsIgnoreCase("CompetitionTeamPlayer")) {
                Intent intent = new Intent(appContext, TeamSquadListingActivity.class);
                Competition competeObjectDet = new Competition();
                competeObjectDet.setId(AppConstants.linkTargetId);
                competeObjectDet.setUid(AppConstants.linkTargetUuid);
                intent.putExtra("competId", AppConstants.linkTargetId);
                intent.putExtra("competUId", AppConstants.linkTargetUuid);
                // The team id goes as a string, while the competition id and uid are passed as
                // they are stored in AppConstants.
                intent.putExtra("teamId", String.valueOf(AppConstants.linkTeamId));
                intent.putExtra("competeObjectDet", competeObjectDet);
                intent.putExtra("invitation_token", AppConstants.linkInvitationToken);
                intent.putExtra("isDeepLink", true);
                intent.putExtra("linkType", AppConstants.currentScreenName);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Gets the behavior of the sheet view on each call and disables dragging, so only the button,
     * back, a tab tap or a card closes the sheet. The grid, the two cards and the blurred
     * background are rebuilt every time.
     */
    public void toggleMoreSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetNavView);
        bottomSheetBehavior.setDraggable(false);
        // This icon is set before the state is read; the branch below sets the final icon for the
        // new state.
        manageCricButton.setImageDrawable(getDrawable(R.drawable.svg_pop_close));
        ArrayList<TransactionObject> items = buildTransactionList();
        setupTransactionList(items);
        setupTournamentAndMatchNav();
        blurBackground();
        // If the sheet is collapsed, expansion is requested and the close icon shown.
        // Any other state requests collapse and restores the my_cric icon.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            manageCricButton.setImageDrawable(getDrawable(R.drawable.svg_pop_close));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            manageCricButton.setImageDrawable(getDrawable(R.drawable.svg_my_cric));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Two callers use this method. With "isMoreNav" the sheet collapses and navigateTo alone gates
     * login. Otherwise a drawer must exist, it is closed, and a null currentUser gets the login
     * prompt before any navigation. resource must be the String screen name.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object resource, Dialog dialog, String options) {
        if (options != null && options.equalsIgnoreCase("isMoreNav")) {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                if (currentUser == null) {
                    AppController.getInstance().showLoginPrompt(this);
                    return;
                }
            } else {
                return;
            }
        }
        navigateTo((String) resource);
    }

    /**
     * Applies the home config flags before redrawing: social-media login sets AppController's
     * auto-dismiss, and the top-right icon is handled. The menu itself is rebuilt from
     * sideMenuConfig each time.
     */
    private void refreshSideMenu() {
        LinearLayout sideMenu = findViewById(R.id.ll_main_menu);
        if (sideMenuConfig != null && sideMenuConfig.getAdditionalDataSideConfig() != null &&
                sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig() != null) {
            AppController.getInstance().setAutoDismiss(sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isSocialMediaLogin());
            hideTopRightIcon(sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isTopRightCornerIcon());
        }
        populateSideMenu(sideMenu);
    }

    /**
     * Clears and rebuilds the main drawer list, header and footer. It expects sideMenuConfig with
     * non-null menus and a left display-item list.
     */
    private void populateSideMenu(LinearLayout navigationItemsLayout) {
        if (navigationItemsLayout.getChildCount() > 0) {
            navigationItemsLayout.removeAllViews();
        }
        setupSideMenuHeader();
        setupSideMenuFooter();
        // Reset after setupSideMenuHeader has read the level, so a call made while a sub-list is
        // open builds that header for level 2.
        menuLevel = 1;
        // Login-only items are skipped when no user is stored; the config's own list is left
        // whole so they can show once a user logs in.
        for (int i = 0; i < sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().size(); i++) {
            LinearLayout iconNavLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.side_menu_nav_right_icon, null);
            TextView headerTitle = iconNavLayout.findViewById(R.id.tv_menu_item);
            MenuDisplayItem menuDisplayItem = sideMenuConfig.getMenus().getLeft().getMenuDisplayItems().get(i);
            ImageView menuIcon = iconNavLayout.findViewById(R.id.iv_menu_ic);
            if (currentUser == null && menuDisplayItem.getLoginOnly() == 1) {
                continue;
            } else {
                headerTitle.setText(menuDisplayItem.getTitle());
                // The config names icons with dashes, and drawable names use underscores, so
                // "nav-home" would look up the drawable "nav_home".
                String identifier = menuDisplayItem.getIcon().replace("-", "_").trim();
                menuIcon.setImageResource(getResources().getIdentifier(identifier, "drawable", getPackageName()));
                if (menuDisplayItem.getMenuSubChildren() != null) {
                    int subMenuCount = menuDisplayItem.getMenuSubChildren().size();
                }
                // The tag is the item's index in the config list. onSideMenuItemSelected uses it
                // against that same list.
                iconNavLayout.setTag(String.valueOf(i));
                iconNavLayout.setOnClickListener(v -> onSideMenuItemSelected(iconNavLayout, navigationItemsLayout));
                navigationItemsLayout.addView(iconNavLayout);
            }
        }
    }

    /**
     * Replaces the main entries in the same container with the opened entry's children. It sets
     * menuLevel to 2 before the header is rebuilt, so the back arrow and title show.
     */
    private void populateSubMenu(ArrayList<MenuSubChild> options, LinearLayout container) {
        container.removeAllViews();
        menuLevel = 2;
        setupSideMenuHeader();
        for (int i = 0; i < options.size(); i++) {
            LinearLayout sideMenuItem = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.side_menu_nav_right_icon, null);
            TextView itemTitle = sideMenuItem.findViewById(R.id.tv_menu_item);
            ImageView itemArrow = sideMenuItem.findViewById(R.id.iv_arrow_right);
            ImageView itemIcon = sideMenuItem.findViewById(R.id.iv_menu_ic);
            // A login-only child is removed from the passed list, and i steps back so the next
            // child, now shifted into slot i, is not skipped. For [A login-only, B], A is removed
            // at 0, i goes to -1 and then 0, and B is shown.
            if (currentUser == null && options.get(i).getLoginOnly() == 1) {
                options.remove(i);
                i--;
            } else {
                MenuSubChild subMenuItem = options.get(i);
                itemTitle.setText(subMenuItem.getTitle());
                String identifier = subMenuItem.getIcon().replace("-", "_").trim();
                itemIcon.setImageResource(getResources().getIdentifier(identifier, "drawable", getPackageName()));
                // The child itself is the tag, and the click handler reads it back to navigate.
                sideMenuItem.setTag(subMenuItem);
                container.addView(sideMenuItem);
                sideMenuItem.setOnClickListener(view -> handleSubMenuClick((MenuSubChild) sideMenuItem.getTag()));
            }
        }
    }

    /**
     * The version label is always set from the string resource plus AppConstants.libraryVersion.
     * The social row becomes visible only when the config has at least one social URL.
     */
    private void setupSideMenuFooter() {
        View sideMenu = findViewById(R.id.side_menu_main_content_layout);
        LinearLayout sideMenuFooter = sideMenu.findViewById(R.id.ll_footer);
        LinearLayout sideMenuSocialSection = sideMenu.findViewById(R.id.llSocialParent);
        LinearLayout socialIconListView = sideMenu.findViewById(R.id.llSocial);
        TextView versionNumber = sideMenuFooter.findViewById(R.id.tv_footer);
        HorizontalScrollView scrollView = sideMenuFooter.findViewById(R.id.hsv_social);
        String versionText = getString(R.string.crickslab_version) + AppConstants.libraryVersion;
        versionNumber.setText(versionText);
        if (sideMenuConfig != null && sideMenuConfig.getSocialUrls() != null &&
                sideMenuConfig.getSocialUrls().size() > 0) {
            sideMenuSocialSection.setVisibility(View.VISIBLE);
            populateSocialIcons(socialIconListView, sideMenuConfig.getSocialUrls());
        }
    }

    private void populateSocialIcons(LinearLayout container, ArrayList<SocialUrl> iconItems) {
        container.removeAllViews();
        for (int i = 0; i < iconItems.size(); i++) {
            View iconView = getLayoutInflater().inflate(R.layout.item_social_icons, null);
            ImageView icon = iconView.findViewById(R.id.ivSocialFeed);
            // The target URL is stored as the tag through String.valueOf, so a null "to" becomes
            // the text "null".
            iconView.setTag(String.valueOf(iconItems.get(i).getConfig().getTo()));
            String identifier = iconItems.get(i).getIcon().replace("-", "_").trim();
            String socialTitle = iconItems.get(i).getTitle();
            icon.setImageResource(getResources().getIdentifier(identifier, "drawable", getPackageName()));
            container.addView(iconView);
            // A click closes the drawer and opens the tag's URL in the web view 250 ms later,
            // titled with the entry's title.
            icon.setOnClickListener(v -> {
                String url = String.valueOf(iconView.getTag());
                closeDrawer();
                openWebUrlDelayed(url, socialTitle);
            });
        }
    }

    /**
     * Only an expanded sheet is collapsed. A settling or already collapsed sheet keeps its state
     * and icon.
     */
    private void collapseBottomSheet() {
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            manageCricButton.setImageDrawable(getDrawable(R.drawable.svg_my_cric));
        }
    }

    /**
     * Every navigateTo start waits 170 ms. Handler() here binds to the looper of the calling
     * thread.
     */
    private void startActivityDelayed(Intent intent) {
        new Handler().postDelayed(() -> {
            startIntentFromBottomNav(intent);
        }, 170);
    }

    /**
     * Every activity reached through navigateTo gets "isBottomNav" set to true.
     */
    private void startIntentFromBottomNav(Intent intent) {
        intent.putExtra("isBottomNav", true);
        startActivity(intent);
    }

    private boolean isHomeFragmentShown() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent);
        return currentFragment != null && currentFragment instanceof HomeFeedFragment;
    }

    /**
     * Only the expanded and settling states count. switchFragment's 300 ms delay depends on this.
     */
    private boolean isBottomSheetExpanded() {
        return bottomSheetBehavior != null &&
                (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING);
    }

    /**
     * The result comes back to onActivityResult under updateRequestCode, which reloads the drawer
     * header.
     */
    private void openProfileForUpdate() {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("isUpdate", true);
        startActivityForResult(intent, updateRequestCode);
    }

    private void openProfileDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(this::openProfileForUpdate, 250);
    }

    /**
     * The web view opens 250 ms later on the main looper. Every caller closes the drawer just
     * before this.
     */
    private void openWebUrlDelayed(String url, String menuTitle) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> openWebUrl(url, menuTitle), 250);
    }

    /**
     * The same web view activity serves menu URLs and social links: it gets the target URL and the
     * entry title as its name.
     */
    private void openWebUrl(String redirectUrl, String menuTitle) {
        startActivity(new Intent(this, WebViewPrivacypolicy.class)
                .putExtra("redirectUrl", redirectUrl)
                .putExtra("name", menuTitle)
        );
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent);
    }

    /**
     * All fragment swaps from switchFragment pass through here to replaceFragment.
     */
    private void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }
}
