/*
 * Builds a home screen, or forwards a deep link to its target screen and closes itself. Feed
 * sections are stacked in contentLayout: the locally built live stream row at index 0, then live
 * matches, featured players and featured tournaments. The last three load one after another
 * through the shared CricketApiClient. Each step sets its callback and fetches, and each callback,
 * on data or on error, starts the next step. The three match lists and featuredLoaded are shared
 * between the tournament loader and the spinner and tab listeners that swap its adapter. The
 * screen also runs a Play Store update check, a login prompt for the manage button, and a player
 * verification path that loads a profile into a bottom sheet.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.HomeFeedAdapter2;
import app.adapters.UserTypesSpinnerAdapter;
import app.adapters.VideosAdapter;
import app.callbacks.ErrorListener;
import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.imageupload.ImageUploadActivity;
import app.network.AccountRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.utils.PageIndicatorDecoration;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.HomeActivity;
import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadListingActivity;
import com.drareren.crickslab.Admin.Models.VideosModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.ApiCallback;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The drawer setup and the bottom navigation handlers registered with `this` are not declared in
 * this class. ErrorListener lets an outside caller restart the feed chain through onError.
 */
public class HomeFeedActivity extends ImageUploadActivity implements ErrorListener {

    ImageView backButton;
    /**
     * Assigned only in loadFeaturedMatches. The spinner and tab listeners created there read it
     * later to swap the tournament adapter.
     */
    RecyclerView featuredRecycler;
    CardView updateCard;
    /**
     * contentLayout holds the feed sections by index; moreLayout is only looked up.
     */
    private LinearLayout contentLayout, moreLayout;
    /**
     * Scratch reference, overwritten by each section builder with its freshly inflated row before
     * that row is placed in contentLayout.
     */
    private ConstraintLayout listingLayout;
    private LinearLayout parentLayout;
    private TextView emptyView;
    private Context context;
    private FloatingActionButton manageFab;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Created in setupViews. The deep-link path in onCreate never calls setupViews, which is why
     * onDestroy null-checks it.
     */
    private ProgressDialog progressDialog;
    private View bottomSheet;
    public View bottomSheetNav;
    /**
     * Set only on the player verification path, from the "muuid" extra, and passed to the profile
     * fetch in fetchConfig.
     */
    private String muuid;
    private boolean isPlayerVerification;
    /**
     * True once a featured tournaments response has arrived. It stops the players step from
     * loading tournaments again. An empty list, a build exception or a swipe refresh sets it back
     * to false so the next pass retries.
     */
    private boolean featuredLoaded=false;
    public BottomNavigationView bottomNav;

    /**
     * Filled by the state split in loadFeaturedMatches and read by the spinner and tab listeners.
     * They are cleared before each refill, so adapters built from them always see the latest
     * response.
     */
    ArrayList<HFFeaturedCompetitions> ongoingMatches =new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> upcomingMatches =new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> recentMatches =new ArrayList<>();
    boolean isPendingRefresh=false;
    /**
     * Read from the "isLogin" extra in onCreate; when true, setupViews re-registers the device
     * token instead of starting the feed.
     */
    boolean isLoginIntent=false;

    /**
     * Any error reported through ErrorListener restarts the feed at the live matches step, which
     * then leads on to featured players and featured tournaments.
     */
    @Override
    public void onError(String errorMessage) {
        loadLiveMatches();
    }

    /**
     * First network step of the feed chain. With a connection it sets its callback on the shared
     * client, shows the progress dialog unless a swipe refresh is running, and fetches live
     * matches. The result fills index 1, and the callback then moves on to loadFeaturedPlayers.
     * Offline, it hides the content, shows the empty view and ends the chain here.
     */
    private void loadLiveMatches() {
        if (NetworkUtils.isConnected(HomeFeedActivity.this)) {
            // The callback is set before fetchLiveMatches is called, so the response reaches this
            // step's handlers and not those of a later step.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    contentLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    AppUtils.logMessage(HomeFeedActivity.this, errorMessage);
                    progressDialog.dismiss();
                    if(swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                    loadFeaturedPlayers();
                }

                @Override
                public void onLoaded(Object data, String TAG) {
                    // Only a response tagged getLiveMatches builds the row; any other tag skips it
                    // but still falls through to the next step.
                    if (TAG.equalsIgnoreCase("getLiveMatches")) {
                        try {
                            // The data is cast to a raw list. A cast failure or any exception
                            // while building the row is caught below and ignored, and the chain
                            // continues.
                            final ArrayList liveMatchesList = (ArrayList) data;
                            if (liveMatchesList.size() > 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // Inflated with no parent, so the row gets its layout params when
                                // addView places it in contentLayout.
                                listingLayout = (ConstraintLayout) LayoutInflater.from(HomeFeedActivity.this).inflate(R.layout.listing_with_header, null);
                                RecyclerView Recycler = listingLayout.findViewById(R.id.recycler_view);
                                Recycler.setClipToPadding(false);

                                TextView txtHeader = listingLayout.findViewById(R.id.tv_rv_header);
                                TextView txtHeader2 = listingLayout.findViewById(R.id.tv_nrr);

                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setText(R.string.live_matches);
                                txtHeader2.setVisibility(View.GONE);

                                // With horizontal scrolling reported as false, finger drags do not
                                // move the row.
                                LinearLayoutManager linearlayoutCompetitions = new LinearLayoutManager(HomeFeedActivity.this, RecyclerView.HORIZONTAL, false) {

                                    @Override
                                    public boolean canScrollHorizontally() {
                                        return false;
                                    }
                                };

                                Recycler.setNestedScrollingEnabled(false);
                                Recycler.setLayoutManager(linearlayoutCompetitions);
                                Recycler.setHasFixedSize(false);
                                // Layout is suppressed after the layout manager is set, so the row
                                // keeps the layout it gets without responding to later layout or
                                // scroll requests.
                                Recycler.suppressLayout(true);

                                HomeFeedAdapter2 adapterCompetetions = new HomeFeedAdapter2(HomeFeedActivity.this, liveMatchesList, "LiveMatches");
                                Recycler.setAdapter(adapterCompetetions);

                                PagerSnapHelper snapHelper = new PagerSnapHelper();
                                snapHelper.attachToRecyclerView(Recycler);

                                Recycler.addItemDecoration(new PageIndicatorDecoration());
                                Recycler.setTag("liveMatches");


                                // Live matches own slot 1. With more than one child, the view at 1
                                // is swapped in place. With only the live stream section (slot
                                // 0), this listing goes after it. Otherwise the layout is cleared
                                // and this listing becomes its only child.
                                if (contentLayout.getChildCount() > 1) {
                                    // On a first load after showLiveFeed, contentLayout holds only
                                    // the live stream row, so the middle branch puts this row at
                                    // index 1. On a refresh with all four sections present, the
                                    // count is 4 and the view at index 1 is replaced.
                                    contentLayout.removeViewAt(1);
                                    contentLayout.addView(listingLayout, 1);
                                } else if (contentLayout.getChildCount() == 1 && contentLayout.getChildAt(0).findViewWithTag("liveFeed") != null) {
                                    contentLayout.addView(listingLayout, 1);
                                } else {
                                    // Reached when contentLayout is empty, or when its single
                                    // child is not the live stream row. An example is when
                                    // showLiveFeed has not run first; this row then becomes index
                                    // 0.
                                    contentLayout.removeAllViews();
                                    contentLayout.addView(listingLayout);

                                }


                            } else {
                                // An empty list hides the whole content area, including the live
                                // stream row, and shows the empty view instead.
                                contentLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                AppUtils.showLongToast(HomeFeedActivity.this, "Sorry! Some thing went wrong...");
                            }
                        } catch (Exception e) {

                        }
                    }
                    // The next step runs after both branches of the tag check, so a live matches
                    // result of any kind still loads featured players.
                    loadFeaturedPlayers();
                }
            });
            // The dialog is shown only when swipeRefresh.isRefreshing() is false. The swipe handler calls
            // setRefreshing(true) before reaching here.
            if(!swipeRefresh.isRefreshing()){
                progressDialog.show();
            }
            // Fetched only after the callback is in place; the response arrives through onLoaded
            // or onError above.
            CricketApiClient.getInstance().fetchLiveMatches();
        } else {
            // Offline, neither later step is started, so featured players and tournaments are not
            // loaded on this pass.
            AppUtils.logMessage(HomeFeedActivity.this, AppConstants.noInternetMessage);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if(swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before any resource is read, so strings and layouts resolve
        // through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Back finishes this activity together with the activities below it in the task that share its
     * affinity, instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    /**
     * Routes on the shared AppConstants.currentScreenName. A recognised deep-link type builds an
     * intent for its target, starts it and finishes this screen without building the feed.
     * "playerVerification" builds the feed in verification mode. Any other value builds the normal
     * feed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_feed);
        context = this;
        if (getIntent() != null) {
            // Defaults to false when the extra is missing; setupViews uses it to choose between
            // re-registering the device token and starting the feed.
            isLoginIntent=getIntent().getBooleanExtra("isLogin",false);
        }
        if (!AppConstants.currentScreenName.equalsIgnoreCase("playerVerification")) {
            // Deep links open their target screen directly
            Intent mIntent=null;
            Competition mComp =null;
            // Deep-link data arrives through shared AppConstants fields. linkTargetId carries
            // the id, linkTargetUuid the uuid, linkTargetSlug the slug, linkInvitationToken
            // the invitation token and linkTeamId the team id.
            if(AppConstants.currentScreenName.equalsIgnoreCase("CompetitionTeam")){
                mIntent =new Intent(this, PublicCompetitionDetailsActivity.class);
                mComp =new Competition();
                mComp.setId(AppConstants.linkTargetId);
                mComp.setUid(AppConstants.linkTargetUuid);
                mIntent.putExtra("invitation_token",AppConstants.linkInvitationToken);
                mIntent.putExtra("competeObjectDet",mComp);

            }else if(AppConstants.currentScreenName.equalsIgnoreCase("CompetitionOfficial")||AppConstants.currentScreenName.equalsIgnoreCase("CompetitionPlayer")){
                mIntent =new Intent(this, PublicCompetitionDetailsActivity.class);
                mComp =new Competition();
                mComp.setId(AppConstants.linkTargetId);
                mComp.setUid(AppConstants.linkTargetUuid);
                mIntent.putExtra("invitation_token",AppConstants.linkInvitationToken);
                mIntent.putExtra("competeObjectDet",mComp);
            }else if(AppConstants.currentScreenName.equalsIgnoreCase("MatchOfficial")){
                mIntent =new Intent(this, MatchDetailActivityNew.class);
                MatchAssignment matchAssignment = new MatchAssignment();
                matchAssignment.setId(AppConstants.linkTargetId);
                matchAssignment.setMuuid(AppConstants.linkTargetUuid);
                matchAssignment.setSlug(AppConstants.linkTargetSlug);
                mIntent.putExtra("invitation_token",AppConstants.linkInvitationToken);
                mIntent.putExtra("match", matchAssignment);
                mIntent.putExtra("isPublic", true);
            }else if(AppConstants.currentScreenName.equalsIgnoreCase("AssociationClub")||AppConstants.currentScreenName.equalsIgnoreCase("AssociationOfficial")){
                mIntent =new Intent(this, AssociationDetailsActivity.class);
                AssociationEntityRes mAssoc = new AssociationEntityRes();
                mAssoc.setId(AppConstants.linkTargetId);
                mAssoc.setUuid(AppConstants.linkTargetUuid);
                mAssoc.setSlug(AppConstants.linkTargetSlug);
                mIntent.putExtra("invitation_token",AppConstants.linkInvitationToken);
                mIntent.putExtra("mAssoc", mAssoc);
            }else if(AppConstants.currentScreenName.equalsIgnoreCase("ClubPlayer")||AppConstants.currentScreenName.equalsIgnoreCase("ClubOfficial")){
                mIntent =new Intent(this, ClubsDetailsActivityNew.class);
                ClubListResponse club = new ClubListResponse();
                club.setId(AppConstants.linkTargetId);
                club.setUuid(AppConstants.linkTargetUuid);
                club.setSlug(AppConstants.linkTargetSlug);
                mIntent.putExtra("invitation_token",AppConstants.linkInvitationToken);
                mIntent.putExtra("mAssoc", club);
            }else if(AppConstants.currentScreenName.equalsIgnoreCase("CompetitionTeamPlayer")){

                mIntent =new Intent(this, TeamSquadListingActivity.class);
                mComp =new Competition();
                mComp.setId(AppConstants.linkTargetId);
                mComp.setUid(AppConstants.linkTargetUuid);
                mIntent.putExtra("competId",AppConstants.linkTargetId);
                mIntent.putExtra("competUId",AppConstants.linkTargetUuid);
                mIntent.putExtra("teamId",String.valueOf(AppConstants.linkTeamId));
                mIntent.putExtra("competeObjectDet",mComp);
                mIntent.putExtra("invitation_token",AppConstants.linkInvitationToken);
            }else{
                setupViews();
                return;
            }

            // Each deep-link branch reaches here with mIntent set. The extras let the target know
            // it came from a link and which link type was used.
            mIntent.putExtra("isDeepLink",true);
            mIntent.putExtra("linkType",AppConstants.currentScreenName);
            startActivity(mIntent);
            // Finishing inside onCreate skips onStart and onResume, so onResume never reads the
            // bottomNav that setupViews would have assigned.
            finish();
        } else {
            // Verification mode. setupViews checks this flag and calls fetchConfig, which looks up
            // the profile for the muuid read here.
            isPlayerVerification = true;
            muuid = getIntent().getStringExtra("muuid");
            setupViews();
        }
    }

    /**
     * Dismissing the dialog before the activity goes away keeps its window from outliving the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Re-checks the first bottom navigation item each time the screen returns. The manage button
     * checks item 2 before it leaves for HomeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bottomNav.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Finds the views, wires the drawer, bottom navigation, manage button, swipe refresh and
     * update button, then starts one of the first steps. Those are a device token fetch, a token
     * re-registration, or the live stream row plus the live matches chain, or the offline empty
     * view when there is no connection.
     */
    private void setupViews() {


        CoordinatorLayout mCV = (CoordinatorLayout)findViewById(R.id.cl_bottom_nav_home);
        bottomNav = (BottomNavigationView) mCV.findViewById(R.id.nav_view);
        manageFab = (FloatingActionButton) mCV.findViewById(R.id.iv_manage__cric);
        moreLayout = findViewById(R.id.ll_more);

        // The activity itself is registered as both selection and reselection listener for the
        // bottom navigation.
        bottomNav.setOnNavigationItemSelectedListener(this);
        bottomNav.setOnNavigationItemReselectedListener(this);

        bottomNav.getMenu().getItem(0).setChecked(true);

        contentLayout = (LinearLayout) findViewById(R.id.ll_main);
        parentLayout = findViewById(R.id.ll_parent);
        backButton = findViewById(R.id.iv_back);


        // The back button view is passed in with the drawer, its navigation view and the side menu
        // content layout.
        setupDrawer(backButton, (DrawerLayout) findViewById(R.id.drawer), (NavigationView) findViewById(R.id.navigation_view), (LinearLayout) findViewById(R.id.side_menu_main_content_layout));
        // Not cancelable, so the user cannot dismiss it by tapping outside or pressing back. The
        // chain's callbacks close it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        bottomSheet = findViewById(R.id.bottom_sheet);

        bottomSheetNav = findViewById(R.id.bottom_sheet_nav);
        if (isPlayerVerification) {
            // Runs after the progress dialog exists, because fetchConfig's callbacks dismiss it.
            fetchConfig();
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        // Read once here. The manage button's click handler keeps this value, so a login made
        // later is seen only when setupViews runs again.
        User loggedInUser = AppPrefs.loadUser(context);

        contentLayout = findViewById(R.id.ll_main);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        updateCard = (CardView) findViewById(R.id.ll_update_app);
        Button btnUpdate = (Button) findViewById(R.id.btn_update);


        emptyView.setTextColor(context.getResources().getColor(R.color.white));

        // A logged-in user goes to HomeActivity with item 2 checked; without a stored user the
        // login prompt is shown instead.
        manageFab.setOnClickListener((View v) -> {
            if (loggedInUser != null) {
                bottomNav.getMenu().getItem(2).setChecked(true);
                Intent data = new Intent(context, HomeActivity.class);
                startActivity(data);
            } else {
                showLoginDialog();
            }
        });

        View tabbar = (ImageView) findViewById(R.id.tabbar);
        // Every setup checks for an app update; the dialog is still limited to once per session by
        // showUpdateDialog.
        checkForAppUpdate();
        tabbar.setOnClickListener(v -> {

        });

        // The stored device token decides the first step. When it is null or blank, a token fetch
        // runs. When it is present and the screen was opened after login, the token is
        // re-registered. When it is present otherwise, the feed starts. Only the last case starts
        // the feed from this method.
        String deviceToken = AppPrefs.getString(this, "deviceToken");
        if (NetworkUtils.isConnected(HomeFeedActivity.this)) {
            // trim() makes a token of only spaces count as blank, like an empty one.
            if (deviceToken == null || deviceToken.trim().equalsIgnoreCase("")) {
                progressDialog.show();
                AppController.getInstance().fetchDeviceToken(this);
                AppController.getInstance().fetchDeviceToken(this);
            }else{
                // After login the stored token is re-registered for this device with the "android"
                // platform value while the dialog is shown.
                if(isLoginIntent){
                    progressDialog.show();
                    AppController.getInstance().fetchDeviceToken(this);
                    AppController.getInstance().registerDeviceToken(this, deviceToken, "android");
                }else{
                    // The live stream row is placed first so the live matches step finds it at
                    // index 0 and puts its own row at index 1.
                    showLiveFeed();
                    loadLiveMatches();
                }

            }
        } else {
            // Offline at startup, the feed area is hidden and the empty view is shown; a later
            // swipe runs loadLiveMatches, which checks the connection again.
            AppUtils.logMessage(HomeFeedActivity.this, AppConstants.noInternetMessage);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if(swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }

        }


        // A refresh reruns the chain from live matches. The live stream row is not rebuilt, so it
        // stays at index 0.
        swipeRefresh.setOnRefreshListener(() -> {

            // Setting refreshing first makes loadLiveMatches skip the progress dialog, so the
            // spinner is the only loading indicator during a refresh.
            swipeRefresh.setRefreshing(true);
            // Cleared so the players step loads tournaments again instead of keeping the earlier
            // ones.
            featuredLoaded=false;
            loadLiveMatches();
        });

        // Clearing the shared session flag first lets showUpdateDialog show again when the new
        // check still finds an update.
        btnUpdate.setOnClickListener((View v) -> {
            AppConstants.isSessionActive = false;

            checkForAppUpdate();
        });

    }

    /**
     * Asks the Play Core update manager for this app's update info. On success it goes to
     * onAppUpdateInfo; a failure is only logged.
     */
    private void checkForAppUpdate() {
        AppUpdateManagerFactory
                .create(context)
                .getAppUpdateInfo()
                .addOnSuccessListener(this::onAppUpdateInfo)
                .addOnFailureListener(HomeFeedActivity::onAppUpdateFailure);
    }

    /**
     * The prompt's negative button opens login and its positive button opens sign-up. The close
     * control only dismisses the prompt.
     */
    private void showLoginDialog() {
        // Sign-up defaults to true. It is replaced only when the config, its additional data and
        // its home config are all present; the register button is hidden only when it is false.
        SideMenuConfigResponseNew sidemenuConfig=AppPrefs.loadSideMenuConfig(context);
        boolean enableSignup=true;
        if(sidemenuConfig!=null && sidemenuConfig.getAdditionalDataSideConfig()!=null && sidemenuConfig.getAdditionalDataSideConfig().getHomeConfig()!=null ){
            enableSignup=sidemenuConfig.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }

        new CustomAlertDialogBuilder(this).setMessage("Please login to access your profile").setTitle("Log in")
                .setHidePositive(!enableSignup).setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, (dialog, which) -> onLoginClicked(dialog, which))
                .setCloseListener((dialog, which) -> onCancelClicked(dialog, which))
                .setPositiveButtonResource(R.string.register, (dialog, which) -> onSignUpClicked(dialog, which))
                .createNewDialog().show();
    }

    /**
     * Dismisses the prompt and sets the shared offline-mode flag to true before LoginActivity
     * starts.
     */
    private void onLoginClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConstants.isOfflineMode = true;
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));

    }

    /**
     * Static because it needs nothing from the activity; it only dismisses the prompt.
     */
    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onSignUpClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(getApplicationContext(), SignUpActivityNew.class));
    }

    /**
     * Maps the Play Core availability value to the shared sync status, and shows the update dialog
     * only for an available update.
     */
    private void onAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        // Recorded on every successful check, whatever the result.
        AppPrefs.saveInt(context, "appUpdateStats", 1);
        // 2: update available, 1: no update available
        if (appUpdateInfo.updateAvailability() == 2) {
            AppConstants.syncStatus = AppConstants.SyncStatus.outdated;
            Log.i("AppUpdate", "UPDATE_AVAILABLE");
            showUpdateAvailable();
        } else if (appUpdateInfo.updateAvailability() == 1) {
            AppConstants.syncStatus = AppConstants.SyncStatus.updated;
            Log.i("AppUpdate", "UPDATE_NOT_AVAILABLE");
        } else {
            // Any other availability value, such as unknown or an update already in progress, is
            // marked outdated but shows no dialog.
            AppConstants.syncStatus = AppConstants.SyncStatus.outdated;
            Log.i("AppUpdate", "outdated");
        }
    }

    private static void onAppUpdateFailure(Exception e) {
        Log.i("AppUpdate", "onFailure: " + e.toString());
    }

    /**
     * Opens the spinner's dropdown, so a click on the label next to it acts like a click on the
     * spinner.
     */
    private static void performSpinnerClick(Spinner spinner, View view) {
        spinner.performClick();
    }

    /**
     * Closing the update dialog counts as a rejection: the status is recorded and the update card
     * is shown so the user can update later.
     */
    private void onUpdateRejected(DialogInterface dialogInterface, int i) {
        AppConstants.syncStatus = AppConstants.SyncStatus.rejected;
        updateCard.setVisibility(View.VISIBLE);
        dialogInterface.dismiss();
    }

    /**
     * Tries the store app's market scheme for this package first.
     */
    private void openPlayStore(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        final String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Builds the live stream row at index 0 of contentLayout. It is not loaded through the shared
     * client, so it does not take part in the callback chain.
     */
    private void showLiveFeed() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listingLayout = (ConstraintLayout) LayoutInflater.from(HomeFeedActivity.this).inflate(R.layout.listing_with_header, null);
        RecyclerView Recycler = listingLayout.findViewById(R.id.recycler_view);
        Recycler.setClipToPadding(false);

        TextView txtHeader = listingLayout.findViewById(R.id.tv_rv_header);
        TextView txtHeader2 = listingLayout.findViewById(R.id.tv_nrr);

        txtHeader.setText(R.string.live_stream);
        txtHeader2.setVisibility(View.GONE);

        LinearLayoutManager linearlayoutCompetitions = new LinearLayoutManager(HomeFeedActivity.this, RecyclerView.HORIZONTAL, false) {

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        Recycler.setNestedScrollingEnabled(false);
        Recycler.setLayoutManager(linearlayoutCompetitions);
        Recycler.setHasFixedSize(false);
        Recycler.suppressLayout(true);
        // The row is filled from two VideosModel entries built right here, with ids 335 and 336;
        // no response feeds it.
        ArrayList<VideosModel> list = new ArrayList<>();

        VideosModel model = new VideosModel();

        model.setTags("https://youtu.be/5JiF_fnK8DI");
        model.setIsAproved("https://youtu.be/5JiF_fnK8DI");
        model.setVideoUrl("https://youtu.be/5JiF_fnK8DI");
        model.setDescription("Demo Stream 1.Northwind Media partner");
        model.setTitle("Demo Stream 1");
        model.set_id("335");
        list.add(model);
        model = new VideosModel();
        model.setTags("https://youtu.be/md0RXKXFBME");
        model.setIsAproved("https://youtu.be/md0RXKXFBME");
        model.setVideoUrl("https://youtu.be/md0RXKXFBME");
        model.setDescription("Demo Stream 1.Northwind Media partner");
        model.setTitle("Demo Stream 1");
        model.set_id("336");
        list.add(model);


        VideosAdapter adapterCompetetions = new VideosAdapter(context, list);
        Recycler.setAdapter(adapterCompetetions);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(Recycler);

        Recycler.addItemDecoration(new PageIndicatorDecoration());
        Recycler.setTag("liveFeed");

        // Index 0 belongs to this row. If anything is already there it is replaced; an empty
        // layout simply gets the row as its first child.
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeViewAt(0);
            contentLayout.addView(listingLayout, 0);
        } else {
            contentLayout.removeAllViews();
            contentLayout.addView(listingLayout);
        }

        // The row's match-type label is hidden. Its click still opens the spinner, whose choices
        // are OnGoing (1) and Recent (2).
        TextView txtMatchType = listingLayout.findViewById(R.id.tv_match_type);
        Spinner spinner = listingLayout.findViewById(R.id.sp_match_type);

        txtMatchType.setVisibility(View.GONE);
        txtMatchType.setOnClickListener((View v) -> performSpinnerClick(spinner, v));

        ArrayList<UserTypes> matchTypes = new ArrayList<>();
        matchTypes.clear();
        matchTypes.add(new UserTypes(1, "OnGoing"));
        matchTypes.add(new UserTypes(2, "Recent"));

        UserTypesSpinnerAdapter spinnerAdapter = new UserTypesSpinnerAdapter(HomeFeedActivity.this, matchTypes);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(0);
        // A selection copies the chosen title into the hidden label; the row's adapter is not
        // changed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                UserTypes selectedMatchType = (UserTypes) parent.getItemAtPosition(position);
                txtMatchType.setText(selectedMatchType.getTitle());
                selectedMatchType.getId();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Verification mode only. It sets a callback on the shared AccountRepository and fetches the
     * profile for muuid; of the callbacks, only errors and the loaded user act.
     */
    private void fetchConfig() {
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onLoaded(String tag, Object data) {
            }

            @Override
            public void onNotice(String message) {
            }

            @Override
            public void onError(String errorMessage) {
                // On error the dialog is closed and the message shown; no verification sheet
                // appears.
                progressDialog.dismiss();
                AppUtils.showShortToast(HomeFeedActivity.this, errorMessage);
            }

            @Override
            public void onSideMenuConfigLoaded(String successMessage, SideMenuConfigResponseNew sideMenuConfigResponse) {
            }

            @Override
            public void onLogoutResult(String message, Logout logoutResponse) {
            }

            @Override
            public void onBannersLoaded(String tag, BannersResponse bannersResponse) {
            }

            @Override
            public void onUserLoaded(String successMessage, User userResponse) {
                // The screen name is cleared first, so a re-created activity opens the normal feed
                // instead of verifying again.
                AppConstants.currentScreenName="";
                progressDialog.dismiss();
                // The loaded user is shown in the verification sheet inside the bottomSheet view
                // found in setupViews.
                AppUtils.showUserVerificationSheet(HomeFeedActivity.this, userResponse, true, bottomSheet);
            }

            @Override
            public void onMediaLoaded(String successMessage, MediaResponseModel mediaResponse) {
            }
        });

        // Fetched only after the callback is set, so the response reaches the handlers above.
        AccountRepository.getInstance().getProfileInfo2(muuid);
    }

    /**
     * Binds the hidden tournament tabs to the shared lists. The tab position picks the list and
     * the tournament row gets a new adapter over it.
     */
    private void bindTabSelection(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomeFeedAdapter2 featuredAllAdapter = null;
                // Positions follow addTab order, which is ongoing, upcoming, recent, not the
                // newTab order in loadFeaturedMatches. Position 2 is therefore the recent tab.
                switch (tab.getPosition())
                {
                    case 0:
                    {
                        featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, ongoingMatches, "FeaturedMatches");
                        break;
                    }
                    case 1:
                    {
                        featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, upcomingMatches, "FeaturedMatches");
                        break;
                    }
                    case 2:
                    {
                        featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, recentMatches, "FeaturedMatches");
                        break;

                    }
                    // A position outside 0 to 2 leaves the current adapter in place.
                    default:
                        return;
                }
                // A new adapter over the shared list is set on every selection, so the row shows
                // the list's current contents.
                featuredRecycler.setAdapter(featuredAllAdapter);
                featuredRecycler.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }
    private void showUpdateAvailable() {
        showUpdateDialog();
    }

    /**
     * Shows the update dialog at most once while the shared isSessionActive flag stays set. The
     * update card's button clears the flag so it can appear again.
     */
    private void showUpdateDialog() {

        // A second check in the same session, such as the one each setupViews run starts, returns
        // here without a dialog.
        if(AppConstants.isSessionActive){
            return;
        }
        AppConstants.isSessionActive = true;
        new CustomAlertDialogBuilder(this).setMessage("New Version of app is available for update").setTitle("Update Available").setCloseVisibility(View.GONE)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.skip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skip has the same effect as closing: status rejected, update card
                        // visible, dialog dismissed.
                        AppConstants.syncStatus = AppConstants.SyncStatus.rejected;
                        updateCard.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                })
                .setCloseListener((dialog, which) -> onUpdateRejected(dialog, which))
                .setPositiveButtonResource(R.string.update, (dialog, which) -> this.openPlayStore(dialog, which))
                .createNewDialog().show();
    }

    /**
     * Last step of the feed chain. It fetches featured tournaments and splits them by current
     * state into the three shared lists. It builds a row whose spinner switches between them,
     * places it at index 3 and closes the dialog and spinner. Offline, it only closes them.
     */
    private void loadFeaturedMatches() {
        if (NetworkUtils.isConnected(HomeFeedActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(HomeFeedActivity.this, errorMessage);
                    progressDialog.dismiss();
                    if(swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onLoaded(Object data, String TAG) {
                    // Set before the tag check, so any response counts as loaded unless the empty
                    // or exception branch below clears it again.
                    featuredLoaded=true;
                    if (TAG.equalsIgnoreCase("getFeaturedMatchesHF")) {
                        try {
                            // The unchecked cast means a non-list response or an element of
                            // another type fails inside the try, which the catch below handles by
                            // clearing featuredLoaded.
                            final ArrayList<HFFeaturedCompetitions> hfFeaturedCompetitionsList = (ArrayList<HFFeaturedCompetitions>) data;
                            if (hfFeaturedCompetitionsList.size() > 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // Uses the layout variant that also holds the tab bar and
                                // match-type spinner.
                                listingLayout = (ConstraintLayout) LayoutInflater.from(HomeFeedActivity.this).inflate(R.layout.listing_with_header_wl, null);

                                featuredRecycler = listingLayout.findViewById(R.id.recycler_view);
                                featuredRecycler.setClipToPadding(false);
                                // The 70 px right padding with clipToPadding off lets items draw
                                // into the padded strip at the row's end.
                                featuredRecycler.setPadding(0,0,70,0);

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, 0, 30);
                                featuredRecycler.setLayoutParams(params);

                                TextView txtHeader = listingLayout.findViewById(R.id.tv_rv_header);
                                TextView txtHeader2 = listingLayout.findViewById(R.id.tv_nrr);
                                TextView txtStatus = listingLayout.findViewById(R.id.tv_match_type);
                                Spinner spinner = listingLayout.findViewById(R.id.sp_match_type);

                                TabLayout final_tabLayout = listingLayout.findViewById(R.id.tabs);


                                final_tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop),
                                        getResources().getColor(R.color.white));

                                // The tab bar is hidden and the match-type spinner is shown
                                // instead; the tabs stay attached so the code below can still
                                // select them.
                                final_tabLayout.setVisibility(View.GONE);
                                final_tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                final_tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                                final_tabLayout.setSelectedTabIndicatorColor(0);
                                txtStatus.setVisibility(View.VISIBLE);
                                txtStatus.setOnClickListener((View v) -> performSpinnerClick(spinner, v));

                                ArrayList<UserTypes> matchTypes = new ArrayList<>();
                                matchTypes.clear();
                                // The ids picked in the spinner map as follows: 1 is ongoing, 2 is
                                // upcoming and 3 is recent. The switch below relies on these ids,
                                // not on spinner positions.
                                matchTypes.add(new UserTypes(1, "Ongoing"));
                                matchTypes.add(new UserTypes(2, "Upcoming"));
                                matchTypes.add(new UserTypes(3, "Recent"));

                                UserTypesSpinnerAdapter spinnerAdapter = new UserTypesSpinnerAdapter(HomeFeedActivity.this, matchTypes);
                                spinner.setAdapter(spinnerAdapter);
                                spinner.setSelection(0);
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> parent, View view,
                                                               int position, long id) {
                                        UserTypes selectedMatchType = (UserTypes) parent.getItemAtPosition(position);
                                        txtStatus.setText(selectedMatchType.getTitle());

                                        HomeFeedAdapter2 featuredAllAdapter = null;

                                        // Picks the list by the item's id, so reordering the
                                        // spinner items does not change which list each title
                                        // shows.
                                        switch (selectedMatchType.getId())
                                        {
                                            case 1:
                                            {
                                                featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, ongoingMatches, "FeaturedMatches");
                                                break;
                                            }
                                            case 2:
                                            {
                                                featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, upcomingMatches, "FeaturedMatches");
                                                break;
                                            }
                                            case 3:
                                            {
                                                featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, recentMatches, "FeaturedMatches");
                                                break;

                                            }
                                            default:
                                                return;
                                        }
                                        featuredRecycler.setAdapter(featuredAllAdapter);
                                        featuredRecycler.getAdapter().notifyDataSetChanged();
                                    }
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                                TabLayout.Tab tabOngoing = final_tabLayout.newTab();
                                TabLayout.Tab tabRecent = final_tabLayout.newTab();
                                TabLayout.Tab tabUpcoming = final_tabLayout.newTab();
                                tabOngoing.setText(R.string.ongoing);
                                tabUpcoming.setText(getString(R.string.upcoming));
                                tabRecent.setText(R.string.recent);

                                // Added as ongoing, upcoming, recent, which sets tab positions 0,
                                // 1 and 2 for bindTabSelection.
                                final_tabLayout.addTab(tabOngoing);
                                final_tabLayout.addTab(tabUpcoming);
                                final_tabLayout.addTab(tabRecent);

                                txtHeader.setText(getString(R.string.tournamets));
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader2.setVisibility(View.GONE);

                                LinearLayoutManager linearlayoutCompetitions = new LinearLayoutManager(HomeFeedActivity.this, RecyclerView.HORIZONTAL, false) {

                                    @Override
                                    public boolean canScrollHorizontally() {
                                        return false;
                                    }
                                };

                                featuredRecycler.setNestedScrollingEnabled(false);
                                featuredRecycler.setLayoutManager(linearlayoutCompetitions);
                                featuredRecycler.setHasFixedSize(false);
                                featuredRecycler.suppressLayout(true);

                                // Cleared before the split so a refresh does not append to the
                                // previous response's matches.
                                upcomingMatches.clear();
                                recentMatches.clear();
                                ongoingMatches.clear();

                                // Each item goes to one list by a case-insensitive match on its
                                // state. For states "Ongoing", "completed", "upcoming" and "live",
                                // the lists get one item each and the "live" item goes to none. A
                                // null state throws and is caught below.
                                for (int i = 0; i < hfFeaturedCompetitionsList.size(); i++) {
                                    if (hfFeaturedCompetitionsList.get(i).getCurrentState().equalsIgnoreCase("upcoming")) {
                                        upcomingMatches.add(hfFeaturedCompetitionsList.get(i));
                                    } else if (hfFeaturedCompetitionsList.get(i).getCurrentState().equalsIgnoreCase("completed")) {
                                        recentMatches.add(hfFeaturedCompetitionsList.get(i));
                                    } else if (hfFeaturedCompetitionsList.get(i).getCurrentState().equalsIgnoreCase("ongoing")) {
                                        ongoingMatches.add(hfFeaturedCompetitionsList.get(i));

                                    }
                                }

                                // Bound after the tabs are added, so the explicit select below
                                // reaches onTabSelected.
                                bindTabSelection(final_tabLayout);
                                HomeFeedAdapter2 featuredAllAdapter = null;

                                // The row starts on ongoing matches when there are any.
                                if (ongoingMatches.size() > 0) {
                                    featuredAllAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, ongoingMatches, "FeaturedMatches");
                                } else {
                                    // With no ongoing matches, selecting the recent tab runs the
                                    // tab listener, which sets an adapter over the recent list.
                                    TabLayout.Tab tab = final_tabLayout.getTabAt(2);
                                    if (tab != null) {
                                        // Select it
                                        tab.select();
                                    }
                                }

                                // Null only in the fallback case, where the tab listener has
                                // already set the adapter.
                                if (featuredAllAdapter != null) {
                                    featuredRecycler.setAdapter(featuredAllAdapter);
                                }
                                featuredRecycler.setTag("FeaturedTournaments");


                                // Index 3 is this row's place. On a normal first load,
                                // contentLayout holds three children at this point, so the row is
                                // appended and becomes index 3. On a refresh with four children,
                                // the old row at index 3 is replaced.
                                if (contentLayout.getChildCount() > 3) {
                                    contentLayout.removeViewAt(3);
                                    contentLayout.addView(listingLayout, 3);
                                } else {
                                    contentLayout.addView(listingLayout);
                                }
                            } else {
                                // An empty list clears the flag so the next players callback tries
                                // tournaments again.
                                featuredLoaded=false;
                                AppUtils.showLongToast(HomeFeedActivity.this, "Sorry! Some thing went wrong...");
                            }
                        } catch (Exception e) {
                            // A failure while building also clears the flag, so a later pass
                            // retries.
                            featuredLoaded=false;
                        }
                    }
                    // The chain ends here, so the dialog shown by loadLiveMatches and any swipe
                    // spinner are closed whatever the outcome.
                    progressDialog.dismiss();
                    if(swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });

            CricketApiClient.getInstance().fetchFeaturedMatches();
        } else {
            // Offline, the dialog and spinner are closed and no tournaments row is built.
            AppUtils.logMessage(HomeFeedActivity.this, AppConstants.noInternetMessage);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if(swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }
        }

    }
    /**
     * Middle step of the feed chain. It fetches featured players and places their row at index 2,
     * then goes on to loadFeaturedMatches unless tournaments have already loaded.
     */
    private void loadFeaturedPlayers() {
        if (NetworkUtils.isConnected(HomeFeedActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(HomeFeedActivity.this, errorMessage);
                    progressDialog.dismiss();
                    if(swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                    // A failed players fetch still continues to tournaments when they have not
                    // loaded yet.
                    if(!featuredLoaded){
                        loadFeaturedMatches();
                    }
                }

                @Override
                public void onLoaded(Object data, String TAG) {
                    // Only a getFeaturedPlayers response builds the row; other tags and swallowed
                    // exceptions fall through to the next step.
                    if (TAG.equalsIgnoreCase("getFeaturedPlayers")) {
                        try {
                            final ArrayList hfFeaturedPlayersList = (ArrayList) data;
                            if (hfFeaturedPlayersList.size() > 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                listingLayout = (ConstraintLayout) LayoutInflater.from(HomeFeedActivity.this).inflate(R.layout.listing_with_header, null);
                                RecyclerView Recycler = listingLayout.findViewById(R.id.recycler_view);
                                Recycler.setClipToPadding(false);
                                // Same 70 px right padding with clipping off as the tournament
                                // row.
                                Recycler.setPadding(0,0,70,0);

                                TextView txtHeader = listingLayout.findViewById(R.id.tv_rv_header);
                                TextView txtHeader2 = listingLayout.findViewById(R.id.tv_nrr);

                                txtHeader.setText(R.string.featured_players);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader2.setVisibility(View.GONE);

                                LinearLayoutManager featuredplayerLayoutmanager = new LinearLayoutManager(HomeFeedActivity.this, RecyclerView.HORIZONTAL, false) {

                                    @Override
                                    public boolean canScrollHorizontally() {
                                        return false;
                                    }
                                };

                                Recycler.setNestedScrollingEnabled(false);
                                Recycler.setLayoutManager(featuredplayerLayoutmanager);
                                Recycler.setHasFixedSize(false);
                                Recycler.suppressLayout(true);

                                HomeFeedAdapter2 featuredPlayersAdapter = new HomeFeedAdapter2(HomeFeedActivity.this, hfFeaturedPlayersList, "FeaturedPlayers");
                                Recycler.setAdapter(featuredPlayersAdapter);
                                Recycler.setTag("featuredPlayers");
                                // On a normal first load, contentLayout has two children here, so
                                // the row is appended at index 2. On a refresh with four children,
                                // the view at index 2 is replaced.
                                if (contentLayout.getChildCount() > 2) {
                                    contentLayout.removeViewAt(2);
                                    contentLayout.addView(listingLayout, 2);
                                } else {
                                    contentLayout.addView(listingLayout);
                                }

                            } else {
                                AppUtils.showLongToast(HomeFeedActivity.this, "Sorry! Some thing went wrong...");
                            }
                        } catch (Exception e) {
                        }
                    }
                    // When tournaments have already loaded, the chain stops here, and the dialog
                    // and spinner are not closed by this callback.
                    if(!featuredLoaded){
                        loadFeaturedMatches();
                    }
                }
            });

            CricketApiClient.getInstance().fetchFeaturedPlayers();
        } else {
            // Offline, the chain stops at this step after closing the dialog and spinner.
            AppUtils.logMessage(HomeFeedActivity.this, AppConstants.noInternetMessage);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if(swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }
        }

    }

}
