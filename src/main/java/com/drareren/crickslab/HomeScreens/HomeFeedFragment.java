/*
 * Builds a vertical home feed by inflating one section view per list in a feed response and
 * stacking the sections in a container, with a stored side-menu config deciding which optional
 * sections appear. Data arrives through callbacks installed on shared API singletons. It comes
 * either from one full-feed request (loadHomeFeed) or from a chain of section requests 1, 2 and 3
 * (loadHomeFeedSecApi), where each section's outcome starts the next. Start-up in initViews may
 * first register or fetch a device token, with onError then starting the feed load, while swipe
 * and retry go through loadPredictionConfigs to the full feed. The fragment also checks for an app
 * update and prompts at most once per session flag, and it runs repeating timers for sponsor
 * carousels that are cancelled whenever the container is cleared or the view is destroyed. Both
 * the progress dialog and the swipe indicator are ended through stopRefreshing.
 */
package com.drareren.crickslab.HomeScreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.GuessWinAdapter;
import app.adapters.HomeFeedAdapter2;
import app.adapters.HomeFeedAdapter3;
import app.adapters.HomeFeedAdapter4;
import app.adapters.UserTypesSpinnerAdapter;
import app.adapters.VideosAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.ErrorListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.network.AdManager;
import app.network.CricketApiClient;
import app.network.PredictionRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.retrofit.StateViewManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.drareren.crickslab.Admin.Activities.Common.DynamicFormActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.GuessWinListing;
import com.drareren.crickslab.Admin.Activities.HomeFeed.PublicNewsListing;
import com.drareren.crickslab.Admin.Activities.Players.PublicPlayers.PublicPlayerListActivty;
import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.HomeFeedRes;
import com.drareren.crickslab.Admin.Models.VideosModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.HFFeaturedPlayers;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.PromoBanner;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Utils.AutoScrollRecyclerView;
import com.drareren.crickslab.Utils.dialogs.BSContactLiveStreamFragment;
import com.google.android.gms.ads.AdView;

import app.fragments.MatchesFragment;

import app.dialog.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ErrorListener so that an error reported by AppController after device-token work
 * still starts a feed load through onError. It also implements RetryListener so the retry action
 * of the state view manager reloads the feed through onRetry.
 */
public class HomeFeedFragment extends Fragment implements ErrorListener, StateViewManager.RetryListener {

    /**
     * Matches the id of the first entry in both the matches spinner and the tournaments spinner,
     * so case ONGOING_TYPE_ID handles the OnGoing and Ongoing choices.
     */
    private static final int ONGOING_TYPE_ID = 1;
    private boolean refreshed = false;
    /**
     * Tournament buckets are filled by showTournaments from each item's current state, and each
     * non-empty bucket ends with a view-all marker. They are fields because the spinner listener
     * reads them later, at selection time, not when the section is built.
     */
    ArrayList<HFFeaturedCompetitions> ongoingTournaments = new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> upcomingTournaments = new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> completedTournaments = new ArrayList<>();
    /**
     * Match buckets are filled by showMatches from each match's status title and read later by its
     * spinner listener. Every call clears them, so they only ever hold the latest matches list.
     */
    ArrayList<MatchAssignment> liveMatches = new ArrayList<>();
    ArrayList<MatchAssignment> scheduledMatches = new ArrayList<>();
    ArrayList<MatchAssignment> completedMatches = new ArrayList<>();
    /**
     * Chooses the loading mode. False uses the section chain, and a swipe or retry in that mode
     * runs the full feed in its non-refresh order; true uses the full feed in its refresh order.
     * initViews sets it to false before choosing a start path. addSponsorsSection, showBlogs,
     * showGallery and showPlayers also read it to decide styling or whether to end the refresh.
     */
    boolean isRefreshing;
    /**
     * Holds the recycler of the most recently built tournaments section. showFeaturedMatches and
     * setListOrLayoutVisible act on whatever it holds when the spinner fires.
     */
    RecyclerView tournamentsList;
    /**
     * Becomes visible when the user skips or closes the update dialog; its button runs
     * onUpdateRetry to check for an update again.
     */
    CardView updateCard;
    AdView adView;
    /**
     * contentContainer holds the stacked section views. Its child count serves as the test for
     * whether anything is shown yet, and as the base for the fixed slot indexes. networkLayout and
     * contentView are handed to StateViewManager in initViews.
     */
    private LinearLayout contentContainer, networkLayout, contentView;
    private TextView emptyText;
    /**
     * Created in initViews as non-cancelable, so only dismissProgress, posted by stopRefreshing,
     * closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Captured in onAttach and used throughout. Several methods cast it to Activity or
     * HomeBaseMainActivity, so the host must be that activity type.
     */
    private Context context;
    /**
     * Read from the "isLogin" argument in onCreate; when true, initViews takes the device-token
     * registration path before loading the feed.
     */
    private boolean isLogin;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Reassigned by each of several show methods, so it only points at the last section they
     * built. The spinner listeners capture local views, not this field.
     */
    private ConstraintLayout currentSection;
    private HomeFeedAdapter3 blogsAdapter;
    private StateViewManager stateLayoutManager;
    /**
     * Holds one Timer per sponsors section that has been added; cancelSponsorTimers cancels them
     * and empties the list.
     */
    private final ArrayList<Timer> sponsorTimers = new ArrayList<>();

    public HomeFeedFragment() {
    }

    /**
     * Shows exactly one of the two views: the tournaments list when true, or the given no-item
     * layout when false.
     */
    private void setListOrLayoutVisible(boolean isListVisible, ConstraintLayout cv) {
        if (isListVisible) {
            tournamentsList.setVisibility(View.VISIBLE);
            cv.setVisibility(View.GONE);
        } else {
            tournamentsList.setVisibility(View.GONE);
            cv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates a sponsors carousel, binds it to a horizontal auto-scrolling recycler and appends
     * it at the end of the container. A repeating timer fires at 0, 1300, 2600 ms and so on; each
     * firing pauses the scroll and posts a restart 1200 ms later. For example, a pause at 1300 ms
     * is followed by a restart at 2500 ms, 100 ms before the next pause at 2600 ms.
     */
    private void addSponsorsSection(ArrayList<FeaturedSponsorsModel> sponsorList) {
        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        currentSection = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_sponser_home, null);

        AutoScrollRecyclerView autoScrollRecyclerView = currentSection.findViewById(R.id.rv_sponser_home);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext());
        horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        autoScrollRecyclerView.setLayoutManager(horizontalLayoutManager);
        autoScrollRecyclerView.setHasFixedSize(true);
        autoScrollRecyclerView.setAdapter(new HomeFeedAdapter3(getContext(), sponsorList, "sponsors"));
        autoScrollRecyclerView.startAutoScroll();
        autoScrollRecyclerView.setLoopEnabled(true);

        // periodically pause the auto scroll and restart it shortly after
        Timer sponsorTimer = new Timer();
        // The timer is registered before it is scheduled so that cancelSponsorTimers can stop it
        // when the container is cleared or the view is destroyed. Without that, the timer thread
        // would keep firing against a carousel that is no longer shown.
        sponsorTimers.add(sponsorTimer);
        sponsorTimer.schedule(new TimerTask() {
            // run executes on the Timer's own background thread, so pauseAutoScroll is called
            // there, while the restart is handed to the main thread.
            @Override
            public void run() {
                autoScrollRecyclerView.pauseAutoScroll(true);
                // A Handler bound to the main looper is needed because the timer thread has no
                // looper of its own, and the restart touches views.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    autoScrollRecyclerView.startAutoScroll();
                    autoScrollRecyclerView.setLoopEnabled(true);
                }, 1200);
            }
        }, 0, 1300);


        autoScrollRecyclerView.setTag("sponsor");
        contentContainer.addView(currentSection);
        // In refresh mode, sponsors is the last list section added before the banners. Adding it
        // ends the refresh and shows the content; the caller does the same itself when the
        // response has no sponsors.
        if (isRefreshing) {
            stateLayoutManager.showContent();
            stopRefreshing(true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before the super call so it is available to every later lifecycle method and
        // callback.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isLogin keeps its default of false.
        if (getArguments() != null) {
            isLogin = getArguments().getBoolean("isLogin");
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first because it assigns updateCard and the other views that the update
        // dialog's handlers and the feed callbacks use.
        initViews(view);
        registerUpdateCheck();
    }

    @Override
    public void onDestroyView() {
        // Cancels sponsor timers before the view goes away, so no pause or restart runs against
        // destroyed carousels.
        cancelSponsorTimers();
        super.onDestroyView();
    }

    /**
     * Cancels each timer, then clears the list so the same timer is not cancelled again later.
     * With no sponsors sections the loop does nothing.
     */
    private void cancelSponsorTimers() {
        for (Timer timer : sponsorTimers) {
            timer.cancel();
        }
        sponsorTimers.clear();
    }


    /**
     * Only forwards to showUpdateDialog, which holds the duplicate guard.
     */
    private void promptUpdate(){
        showUpdateDialog();


    }

    private void showUpdateDialog(){
        //prevent duplicate dialog
        if (AppConstants.isSessionActive) return;
        // The flag is static and shared. Once it is set, every later call returns early until
        // onUpdateRetry clears it, even across fragment instances.
        AppConstants.isSessionActive = true;

        // The close control is hidden. Skip and the close listener both mark the update as
        // rejected and reveal the update card, while update opens the store.
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("New Version of app is available for update")
                .setTitle("Update Available")
                .setCloseVisibility(View.GONE)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.skip, this::onUpdateSkip)
                .setCloseListener(this::onUpdateDismissed)
                .setPositiveButtonResource(R.string.update, this::openStoreForUpdate)
                .createNewDialog()
                .show();
    }

    /**
     * Loads the whole feed in one request. It installs a callback on the shared client, shows
     * progress unless the swipe indicator is active, then fetches. A "getHomeFeed" response clears
     * the container and rebuilds every section in the order set by isRefreshing. When offline it
     * logs the no-internet message and shows the empty text instead.
     */
    private void loadHomeFeed() {
        if (NetworkUtils.isConnected(context)) {
            // The callback is installed before fetchHomeFeed below is called, so the response of
            // that request is delivered here.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {

                    // The service-error screen appears only when nothing is shown yet. A failed
                    // refresh over an existing feed keeps the old sections and only logs the
                    // message.
                    if (contentContainer.getChildCount() < 1) {
                        stateLayoutManager.showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyText.setVisibility(View.GONE);
                    }

                    AppUtils.logMessage(context, message);
                    stopRefreshing(false);
                }

                @Override
                public void onResponse(Object response, String tag) {

                    // Clearing the views removes any sponsors carousels, so their timers are
                    // cancelled at the same time to stop them from driving detached views.
                    if (contentContainer != null && contentContainer.getChildCount() > 0) {
                        contentContainer.removeAllViews();
                        cancelSponsorTimers();
                    }
                    if (tag.equalsIgnoreCase("getHomeFeed")) {

                        try {
                            // A response of another type throws a ClassCastException, which the
                            // catch below turns into the error toast.
                            HomeFeedRes res = ((HomeFeedRes) response);

                            if (res != null) {

                                // All four flags default to false. With no stored config, or no
                                // home config in it, the optional sections (episodes, promo
                                // banner, guess and win, live stream banner) stay hidden, while
                                // the plain lists still show.
                                boolean cricksTalk = false, promotionBanner = false, guessAndWin = false, livestreamBanner = false;

                                // The config is reloaded from preferences on every response rather
                                // than cached in the fragment.
                                SideMenuConfigResponseNew sideMenuConfig = AppPrefs.loadSideMenuConfig(context);
                                if (sideMenuConfig != null && sideMenuConfig.getAdditionalDataSideConfig() != null) {

                                    if (sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig() != null) {

                                        cricksTalk = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isCricksTalk();

                                        guessAndWin = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isGuessAndWin();

                                        promotionBanner = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isPromotionBanner();

                                        livestreamBanner = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isLivestreamBanner();

                                    }

                                }

                                // isRefreshing picks one of two orders for adding sections. Order
                                // matters because showMatches, showPlayers and showTournaments put
                                // their section at fixed child indexes (5, 7, 8) once the
                                // container holds more children than that index. Moving a call
                                // shifts where its section lands.
                                if (isRefreshing) {
                                    // Refresh order: blogs, live streams, matches, tournaments,
                                    // players, gallery and sponsors, followed by the promo,
                                    // guess-and-win and episode sections. Each list is added only
                                    // when it is non-null and non-empty.
                                    if (res.getFeaturedPostsArrayList() != null && res.getFeaturedPostsArrayList().size() > 0) {
                                        showBlogs(res.getFeaturedPostsArrayList(), null);
                                    }

                                    if (res.getFeaturedStreamArrayList() != null && res.getFeaturedStreamArrayList().size() > 0) {
                                        showLiveStreams(res.getFeaturedStreamArrayList());
                                    }

                                    if (res.getFeaturedMatchesArrayList() != null && res.getFeaturedMatchesArrayList().size() > 0) {
                                        showMatches(res.getFeaturedMatchesArrayList());
                                    }

                                    if (res.getFeaturedTournamentsArrayList() != null && res.getFeaturedTournamentsArrayList().size() > 0) {
                                        showTournaments(res.getFeaturedTournamentsArrayList());
                                    }

                                    if (res.getFeaturedPlayersArrayList() != null && res.getFeaturedPlayersArrayList().size() > 0) {
                                        showPlayers(res.getFeaturedPlayersArrayList());
                                    }

                                    if (res.getFeaturedGalleryArrayList() != null && res.getFeaturedGalleryArrayList().size() > 0) {
                                        showGallery(res.getFeaturedGalleryArrayList());
                                    }


                                    if (res.getFeaturedSponsorsArrayList() != null && res.getFeaturedSponsorsArrayList().size() > 0) {
                                        addSponsorsSection(res.getFeaturedSponsorsArrayList());
                                    } else {
                                        // With no sponsors, addSponsorsSection does not run to end
                                        // the refresh, so it ends here. The promo, guess-and-win
                                        // and episode sections below are still added in this same
                                        // call.
                                        stateLayoutManager.showContent();
                                        stopRefreshing(true);
                                    }

                                    // The promo banner needs both the home-config flag and a
                                    // banner object in the config; either one missing skips it.
                                    if (promotionBanner && (sideMenuConfig != null && sideMenuConfig.getAdditionalDataSideConfig() != null && sideMenuConfig.getAdditionalDataSideConfig().getPromotionBanner() != null)) {
                                        showPromoBanner(sideMenuConfig.getAdditionalDataSideConfig().getPromotionBanner());
                                    }

                                    if (guessAndWin && (res.getFeaturedContestsArrayList() != null && res.getFeaturedContestsArrayList().size() > 0)) {
                                        showGuessWin(res.getFeaturedContestsArrayList());
                                    }

                                    if (cricksTalk && (res.getFeaturedEpisodeArrayList() != null && res.getFeaturedEpisodeArrayList().size() > 0)) {
                                        showEpisodes(res.getFeaturedEpisodeArrayList());
                                    }


                                } else {
                                    // Uses the configs stored by loadPredictionConfigs; it stays null when
                                    // that request failed or returned nothing.
                                    if (AppUtils.getPredictionConfigs() != null) {
                                        // showPredictionBanner also returns early on an empty
                                        // list, so a stored but empty config adds nothing.
                                        showPredictionBanner(AppUtils.getPredictionConfigs());
                                    }

                                    if (guessAndWin && (res.getFeaturedContestsArrayList() != null && res.getFeaturedContestsArrayList().size() > 0)) {
                                        showGuessWin(res.getFeaturedContestsArrayList());
                                    }

                                    // Unlike the other sections, the live stream banner needs only
                                    // the flag, not any list from the response.
                                    if (livestreamBanner) {
                                        showLiveStreamBanner();
                                    }

                                    if (cricksTalk && (res.getFeaturedEpisodeArrayList() != null && res.getFeaturedEpisodeArrayList().size() > 0)) {
                                        showEpisodes(res.getFeaturedEpisodeArrayList());
                                    }

                                    if (res.getFeaturedStreamArrayList() != null && res.getFeaturedStreamArrayList().size() > 0) {
                                        showLiveStreams(res.getFeaturedStreamArrayList());
                                    }

                                    if (promotionBanner && (sideMenuConfig != null && sideMenuConfig.getAdditionalDataSideConfig() != null && sideMenuConfig.getAdditionalDataSideConfig().getPromotionBanner() != null)) {
                                        showPromoBanner(sideMenuConfig.getAdditionalDataSideConfig().getPromotionBanner());
                                    }

                                    if (res.getFeaturedMatchesArrayList() != null && res.getFeaturedMatchesArrayList().size() > 0) {
                                        showMatches(res.getFeaturedMatchesArrayList());
                                    }


                                    if (res.getFeaturedSponsorsArrayList() != null && res.getFeaturedSponsorsArrayList().size() > 0) {
                                        addSponsorsSection(res.getFeaturedSponsorsArrayList());
                                    }

                                    if (res.getFeaturedPlayersArrayList() != null && res.getFeaturedPlayersArrayList().size() > 0) {
                                        showPlayers(res.getFeaturedPlayersArrayList());
                                    }

                                    if (res.getFeaturedTournamentsArrayList() != null && res.getFeaturedTournamentsArrayList().size() > 0) {
                                        showTournaments(res.getFeaturedTournamentsArrayList());
                                    }

                                    if (res.getFeaturedGalleryArrayList() != null && res.getFeaturedGalleryArrayList().size() > 0) {
                                        showGallery(res.getFeaturedGalleryArrayList());
                                    }

                                    // Blogs come last in this order. showBlogs, called with a null
                                    // section, ends the refresh without starting any section
                                    // request; the else branch ends it when there are no posts.
                                    if (res.getFeaturedPostsArrayList() != null && res.getFeaturedPostsArrayList().size() > 0) {
                                        showBlogs(res.getFeaturedPostsArrayList(), null);
                                    } else {
                                        stateLayoutManager.showContent();
                                        stopRefreshing(true);
                                    }

                                }

                            } else {
                                // A null response hides the container and shows the empty text,
                                // even if sections were shown before the clear above.
                                contentContainer.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                                stopRefreshing(false);
                                AppUtils.showLongToast(context, "Sorry! Some thing went wrong...");
                            }
                        } catch (Exception e) {
                            // Covers any exception thrown while sections are built, such as a
                            // failed cast. Sections added before the exception stay in the
                            // container.
                            stopRefreshing(false);
                            AppUtils.showLongToast(context, "Sorry! Some thing went wrong...");

                        }

                    } else {
                        // A response with any other tag only stops the indicators.
                        stopRefreshing(false);
                    }
                }
            });
            // Progress shows only when it is not already showing, the host activity is not
            // finishing, and the swipe indicator is not already spinning. This avoids two spinners
            // during a pull-to-refresh.
            if (progressDialog != null && !progressDialog.isShowing()) {
                if (!((Activity) context).isFinishing()) {
                    if (!swipeRefresh.isRefreshing()) {
                        progressDialog.show();
                    }
                }
            }
            // Called after the callback is installed, so the response cannot arrive before there
            // is a callback to receive it.
            CricketApiClient.getInstance().fetchHomeFeed();
        } else {
            // When offline, the feed is not requested, the indicators stop, and the empty text
            // replaces the container.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            stopRefreshing(false);
            contentContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one of three feed sections and chains to the next. Section 1 clears the container and
     * adds the banners once; sections 2 and 3 append below. Section 1 leads to 2 and section 2 to
     * 3, either through showBlogs when posts exist or directly otherwise; section 3 ends the
     * chain. Failure, a null response and exceptions also advance the chain, so one broken section
     * does not block the later ones.
     */
    private void loadHomeFeedSecApi(final int section) {
        // Any exception ends this attempt silently, including the IllegalStateException that
        // requireActivity throws when the fragment is not attached.
        try {
            if (NetworkUtils.isConnected(requireActivity())) {
                CricketApiClient.getInstance().setListener(new ApiCallback() {
                    @Override
                    public void onFailure(String message) {

                        // A failure hides the container only when nothing has been shown yet, so
                        // earlier sections stay visible when a later one fails.
                        if (contentContainer.getChildCount() < 1) {
                            contentContainer.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        stopRefreshing(false);
                        // The error screen appears for every section 1 failure, and for later
                        // sections only when the container is still empty. For example, a failed
                        // section 2 after a section 1 that added content shows no error.
                        if (section == 1 || contentContainer.getChildCount() < 1) {
                            AppUtils.logMessage(context, message);
                            stateLayoutManager.showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                            emptyText.setVisibility(View.GONE);
                        }

                        // The chain continues after a failure: 1 leads to 2, 2 leads to 3, and 3
                        // stops.
                        if (section == 1) {
                            loadHomeFeedSecApi(2);
                        } else if (section == 2) {
                            loadHomeFeedSecApi(3);
                        }

                    }

                    @Override
                    public void onResponse(Object response, String tag) {
                        if (tag.equalsIgnoreCase("getHomeFeedSecApi")) {
                            // Only section 1 clears the container and its sponsor timers, so
                            // sections 2 and 3 stack under what section 1 added.
                            if (contentContainer != null && contentContainer.getChildCount() > 0 && section == 1) {
                                contentContainer.removeAllViews();
                                cancelSponsorTimers();
                            }
                            try {
                                HomeFeedRes res = ((HomeFeedRes) response);
                                if (res != null) {

                                    boolean cricksTalk = false, promotionBanner = false, guessAndWin = false, livestreamBanner = false;

                                    SideMenuConfigResponseNew sideMenuConfig = AppPrefs.loadSideMenuConfig(context);
                                    if (sideMenuConfig != null && sideMenuConfig.getAdditionalDataSideConfig() != null) {

                                        if (sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig() != null) {

                                            cricksTalk = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isCricksTalk();

                                            guessAndWin = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isGuessAndWin();

                                            promotionBanner = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isPromotionBanner();

                                            livestreamBanner = sideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isLivestreamBanner();

                                        }

                                    }


                                    // The prediction banner, the live stream banner and the promo
                                    // banner are added only for section 1, so they appear once at
                                    // the top rather than once per section.
                                    if (section == 1) {
                                        if (AppUtils.getPredictionConfigs() != null) {
                                            showPredictionBanner(AppUtils.getPredictionConfigs());
                                        }
                                    }

                                    // The guess-and-win, episode, stream, match, sponsor, player,
                                    // tournament and gallery sections are added for every section
                                    // whose response holds a non-empty list.
                                    if (guessAndWin && (res.getFeaturedContestsArrayList() != null && res.getFeaturedContestsArrayList().size() > 0)) {
                                        showGuessWin(res.getFeaturedContestsArrayList());
                                    }

                                    if (section == 1) {
                                        if (livestreamBanner) {
                                            showLiveStreamBanner();
                                        }
                                    }

                                    if (cricksTalk && (res.getFeaturedEpisodeArrayList() != null && res.getFeaturedEpisodeArrayList().size() > 0)) {
                                        showEpisodes(res.getFeaturedEpisodeArrayList());
                                    }

                                    if (res.getFeaturedStreamArrayList() != null && res.getFeaturedStreamArrayList().size() > 0) {
                                        showLiveStreams(res.getFeaturedStreamArrayList());
                                    }

                                    if (section == 1 && promotionBanner && (sideMenuConfig != null && sideMenuConfig.getAdditionalDataSideConfig() != null && sideMenuConfig.getAdditionalDataSideConfig().getPromotionBanner() != null)) {
                                        showPromoBanner(sideMenuConfig.getAdditionalDataSideConfig().getPromotionBanner());
                                    }

                                    // showMatches, showPlayers and showTournaments count all
                                    // children added so far, including those from earlier
                                    // sections, when they choose their slot.
                                    if (res.getFeaturedMatchesArrayList() != null && res.getFeaturedMatchesArrayList().size() > 0) {
                                        showMatches(res.getFeaturedMatchesArrayList());
                                    }

                                    if (res.getFeaturedSponsorsArrayList() != null && res.getFeaturedSponsorsArrayList().size() > 0) {
                                        addSponsorsSection(res.getFeaturedSponsorsArrayList());
                                    }

                                    if (res.getFeaturedPlayersArrayList() != null && res.getFeaturedPlayersArrayList().size() > 0) {
                                        showPlayers(res.getFeaturedPlayersArrayList());
                                    }

                                    if (res.getFeaturedTournamentsArrayList() != null && res.getFeaturedTournamentsArrayList().size() > 0) {
                                        showTournaments(res.getFeaturedTournamentsArrayList());
                                    }

                                    if (res.getFeaturedGalleryArrayList() != null && res.getFeaturedGalleryArrayList().size() > 0) {
                                        showGallery(res.getFeaturedGalleryArrayList());
                                    }

                                    if (res.getFeaturedPostsArrayList() != null && res.getFeaturedPostsArrayList().size() > 0) {
                                        // Passing the section number lets showBlogs start the next
                                        // section request after it has added itself.
                                        showBlogs(res.getFeaturedPostsArrayList(), section);
                                    } else {
                                        // Without posts, showBlogs is not called, so this branch
                                        // ends the indicators and moves the chain on in its place.
                                        stopRefreshing(true);
                                        if (section == 1) {
                                            loadHomeFeedSecApi(2);
                                        } else if (section == 2) {
                                            loadHomeFeedSecApi(3);
                                        }
                                    }

                                } else {
                                    // A null response counts as a failure: the empty text shows
                                    // only if nothing is visible, and the chain still advances.
                                    if (contentContainer.getChildCount() < 1) {
                                        contentContainer.setVisibility(View.GONE);
                                        emptyText.setVisibility(View.VISIBLE);
                                    }
                                    stopRefreshing(false);
                                    // The toast shows for section 1, or when nothing at all is on
                                    // screen, so later sections fail quietly beneath existing
                                    // content.
                                    if (section == 1 || contentContainer.getChildCount() < 1) {
                                        AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                                    }
                                    if (section == 1) {
                                        loadHomeFeedSecApi(2);
                                    } else if (section == 2) {
                                        loadHomeFeedSecApi(3);
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions while sections are built follow the same rule as a
                                // null response: stop the indicators, toast conditionally, and
                                // advance the chain.
                                stopRefreshing(false);
                                if (section == 1 || contentContainer.getChildCount() < 1) {
                                    AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                                }
                                if (section == 1) {
                                    loadHomeFeedSecApi(2);
                                } else if (section == 2) {
                                    loadHomeFeedSecApi(3);
                                }
                            }

                        } else {
                            stopRefreshing(false);
                        }
                    }
                });
                // The blocking dialog appears for section 1, or when nothing is shown, and only if
                // the swipe indicator is not spinning. Sections 2 and 3 normally load without it.
                if (!swipeRefresh.isRefreshing() && (section == 1 || contentContainer.getChildCount() < 1)) {
                    progressDialog.show();
                }
                // The callback installed above receives this section's response, and it carries
                // the section number in its closure.
                CricketApiClient.getInstance().fetchHomeFeedSection(section);
            } else {
                // When offline, the chain stops here, because no callback will run to start the
                // next section.
                AppUtils.logMessage(context, AppConstants.noInternetMessage);
                stopRefreshing(false);
                if (contentContainer.getChildCount() < 1) {
                    contentContainer.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Binds the given list, one of the tournament buckets when called from the tournaments
     * spinner, to tournamentsList through a new adapter in "FeaturedMatches" mode.
     */
    private void showFeaturedMatches(ArrayList competetions) {

        HomeFeedAdapter2 tournamnets = new HomeFeedAdapter2(context, competetions, "FeaturedMatches");
        tournamentsList.setAdapter(tournamnets);
        tournamentsList.getAdapter().notifyDataSetChanged();
    }


    /**
     * Runs the Play Core update query asynchronously. The result goes to onAppUpdateResult and a
     * failure to onUpdateError. It runs on view creation and again from the update card's button.
     */
    private void registerUpdateCheck() {
        AppUpdateManagerFactory.create(context).getAppUpdateInfo()
                .addOnSuccessListener(this::onAppUpdateResult)
                .addOnFailureListener(HomeFeedFragment::onUpdateError);
    }

    /**
     * Binds the views and creates the progress dialog, the ad and the state manager, then picks a
     * start path. Connected with a stored token, it registers the token when coming from login,
     * while the app controller is syncing, or when the stored status is not "active"; otherwise it
     * loads the feed at once. Connected without a token, it fetches one. Offline, it shows the
     * network error.
     */
    private void initViews(View view) {
        // Read before any views are bound; an empty or missing token leads to the token-fetch
        // branch below.
        String mDeviceToken = AppPrefs.getString(context, "deviceToken");
        // The theme wrapper applies the circular progress style to a dialog built from a plain
        // context.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);


        AppPrefs.loadUser(context);

        contentContainer = view.findViewById(R.id.ll_main);
        networkLayout = view.findViewById(R.id.llNetworkLayout);
        contentView = view.findViewById(R.id.llContentView);
        emptyText = view.findViewById(R.id.tv_empty);
        updateCard = view.findViewById(R.id.ll_update_app);
        Button btnUpdate = view.findViewById(R.id.btn_update);
        // The color is taken from the context's resources, so it follows the host activity's theme
        // resources.
        emptyText.setTextColor(context.getResources().getColor(R.color.light_black_text));
        adView = view.findViewById(R.id.adView);
        initAdService();
        // Set to false just before the start decision, so the direct load below always uses the
        // section chain.
        isRefreshing = false;

        // The manager switches between the content view and the network layout, and its retry
        // action calls onRetry on this fragment.
        stateLayoutManager = new StateViewManager(contentView, networkLayout);
        stateLayoutManager.setRetryListener(this);


        if (NetworkUtils.isConnected(context) && getActivity() != null) {
            if (mDeviceToken != null && !mDeviceToken.equalsIgnoreCase("")) {
                // The status comparison ignores case, so "Active" also counts as active. Taking
                // this branch leaves the progress dialog showing until a later stopRefreshing
                // call.
                if (isLogin || AppController.getInstance().isSyncing || !AppPrefs.getString(context, "status").equalsIgnoreCase("active")) {
                    if (!getActivity().isFinishing()) {
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    //setting api error listner
                    AppController.getInstance().setErrorListener(this::onError);
                    // Only the error listener is installed here; onError starts the feed load
                    // whenever the controller reports an error during registration.
                    AppController.getInstance().registerDeviceToken(getActivity(), mDeviceToken, "android");
                } else {
                    // isRefreshing was just set to false, so this branch calls
                    // loadHomeFeedSecApi(1).
                    if (!isRefreshing) {
                        loadHomeFeedSecApi(1);
                    } else
                        loadHomeFeed();

                }
            } else {
                if (!getActivity().isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                //setting api error listner
                AppController.getInstance().setErrorListener(this::onError);
                // The same error listener covers token fetching, so a failed fetch still leads to
                // onError and a feed load.
                AppController.getInstance().fetchDeviceToken(getActivity());

            }
        } else {
            stopRefreshing(false);
            if (contentContainer.getChildCount() < 1) {
                contentContainer.setVisibility(View.GONE);
                // The empty text is hidden as well because the state manager's network error view
                // takes its place.
                emptyText.setVisibility(View.GONE);
                stateLayoutManager.showNetworkError();
            }
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }

        // setting listners
        swipeRefresh.setOnRefreshListener(this::refreshFeed);
        // The swipe listener goes to refreshFeed and the update card's button to onUpdateRetry;
        // both are set after the first load has started.
        btnUpdate.setOnClickListener(this::onUpdateRetry);


    }

    /**
     * Runs from a Handler posted by stopRefreshing, after a delay of 0 or 1600 ms.
     */
    private void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Every result stores appUpdateStats as 1. UPDATE_AVAILABLE marks the app outdated and prompts,
     * UPDATE_NOT_AVAILABLE marks it updated, and any other value marks it outdated without a prompt.
     */
    private void onAppUpdateResult(AppUpdateInfo result) {
       AppPrefs.saveInt(context, "appUpdateStats", 1);

        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE){
            //update available
            AppConstants.syncStatus = AppConstants.SyncStatus.outdated;
            // showUpdateDialog's static session flag keeps repeated checks from stacking dialogs.
            promptUpdate();
        }else {
            AppConstants.syncStatus = (result.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE ? AppConstants.SyncStatus.updated : AppConstants.SyncStatus.outdated);
        }
    }

    /**
     * Static, with a signature that matches the failure listener, so it can be passed as a method
     * reference.
     */
    private static void onUpdateError(Exception error) {
        // a failed update check is ignored
    }

    /**
     * In the sectioned mode a swipe does not rerun the section chain. It goes through
     * loadPredictionConfigs, which then makes the single full-feed request in the non-refresh order.
     */
    private void refreshFeed() {
        // The indicator is set before the load starts, so the load methods see isRefreshing() as
        // true and skip the blocking progress dialog.
        swipeRefresh.setRefreshing(true);
        refreshed = false;
        // The side-menu config is reloaded on the host, which must be a HomeBaseMainActivity
        // because of the cast. The feed response then reads whatever config is stored at that
        // moment.
        if (NetworkUtils.isConnected(context) && getActivity() != null) {
            ((HomeBaseMainActivity) context).loadSideMenuConfig(null);
            if (!isRefreshing) {
                loadPredictionConfigs();
            } else {
                loadHomeFeed();
            }
        } else {
            // When offline, the indicator stops at once, and the network error shows only if the
            // container is empty.
            swipeRefresh.setRefreshing(false);
            if (contentContainer.getChildCount() < 1) {
                contentContainer.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                stateLayoutManager.showNetworkError();
            }
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Clears the static session flag so that a new update result can show the dialog again, then
     * repeats the check.
     */
    private void onUpdateRetry(View v) {
        AppConstants.isSessionActive = false;
        registerUpdateCheck();
    }

    /**
     * The listing screens receive a "homefeedflag" extra made from an enum's toString. The same
     * screen serves blogs, episodes and gallery, told apart by that value.
     */
    private void openBlogs(View v) {
        startActivity(new Intent(context, PublicNewsListing.class).putExtra("homefeedflag", AppConstants.MediaType2.blog.toString()));
    }

    private void openEpisodes(View v) {
        startActivity(new Intent(context, PublicNewsListing.class).putExtra("homefeedflag", AppConstants.MediaType2.Episodes.toString()));
    }

    private void openGallery(View v) {
        startActivity(new Intent(context, PublicNewsListing.class).putExtra("homefeedflag", AppConstants.MediaType2.photo.toString()));
    }

    /**
     * Guess-and-win opens its own listing screen, with the flag taken from the HomeSection enum.
     */
    private void openGuessWin(View v) {
        startActivity(new Intent(context, GuessWinListing.class).putExtra("homefeedflag", AppConstants.HomeSection.guessWin.toString()));
    }

    /**
     * A tap on the match-type label forwards a click to the spinner, which opens its dropdown.
     */
    private static void openSpinner(Spinner matchType, View v) {
        matchType.performClick();
    }

    /**
     * A blurred snapshot of the window's root view is passed to the bottom sheet. The same bundle
     * is logged as the "streamQuery" event and then set as the sheet's arguments.
     */
    private void openLiveStreamBanner(View v) {
        Bitmap observedView = AppUtils.captureBlurredView(getActivity().getWindow().getDecorView().getRootView());

        Bundle bundle = new Bundle();
        bundle.putString("fa_title", "streamQuery");
        bundle.putString("screen_class", getClass().getSimpleName());
        AppUtils.logScreenEvent(context, "streamQuery", bundle);

        BSContactLiveStreamFragment fragment = new BSContactLiveStreamFragment(observedView);

        fragment.setArguments(bundle);
        fragment.show(getParentFragmentManager(), fragment.getTag());
    }

    /**
     * This does not start a new screen; it asks the host activity to swap in a MatchesFragment.
     */
    private void openLiveStreams(View v) {
        ((HomeBaseMainActivity) context).switchFragment(new MatchesFragment());
    }

    /**
     * Forwards a tap on the live-stream label to the spinner, in the same way openSpinner does for
     * matches.
     */
    private static void openSpinnerList(Spinner sp, View v) {
        sp.performClick();
    }

    /**
     * The "homefeedplayer" extra tells the player list that it was opened from the home feed.
     */
    private void openPlayers(View v) {
        Intent intent = new Intent(context, PublicPlayerListActivty.class);
        intent.putExtra("homefeedplayer", true);
        startActivity(intent);
    }

    /**
     * Builds a Competition that carries only the tournament id of the first config and opens its
     * details with admin options hidden. showPredictionBanner returns on an empty list, so get(0)
     * has an element whenever this click listener exists.
     */
    private void openPredictionCompetition(ArrayList<PredictionConfigParent> mPredictionConfigParent, View v) {
        Competition mSelectedCompetition = new Competition();
        mSelectedCompetition.setId(mPredictionConfigParent.get(0).getTournamentId());

        Bundle bundle = new Bundle();
        bundle.putInt("fa_Id", mSelectedCompetition.getId());
        bundle.putString("screen_class", getClass().getSimpleName());
        AppUtils.logScreenEvent(context, "jeetoElmeTecHomeBanner", bundle);


        Intent intent = new Intent(context, PublicCompetitionDetailsActivity.class);
        intent.putExtra("competeObjectDet", mSelectedCompetition);
        intent.putExtra("hideAdminOpt", true);
        intent.putExtra("goBack", true);
        startActivity(intent);
    }

    /**
     * Forwards a tap on the tournament-type label to the spinner.
     */
    private static void openTournamentSpinner(Spinner spinner, View v) {
        spinner.performClick();
    }

    /**
     * Marks the update as rejected for the session and reveals the update card, so the user can
     * still update later.
     */
    private void onUpdateSkip(DialogInterface dialog, int which) {
        AppConstants.syncStatus = AppConstants.SyncStatus.rejected;
        updateCard.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * Closing the dialog has the same effect as skipping it.
     */
    private void onUpdateDismissed(DialogInterface dialog, int which) {
        AppConstants.syncStatus = AppConstants.SyncStatus.rejected;
        updateCard.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed first. The market URI opens the store app; if no activity can handle
     * it, the ActivityNotFoundException leads to the store's web page for the same package name.
     */
    private void openStoreForUpdate(DialogInterface dialog, int which) {
        dialog.dismiss();
        String appPackageName = context.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * AdManager decides whether the banner loads into adView; this fragment only supplies the
     * activity and the view.
     */
    public void initAdService() {
        AdManager.getInstance().showBannerIfEnabled(this.getActivity(), adView);
    }

    /**
     * Adds the news and blog section as a horizontal list; the layout manager override and
     * suppressLayout(true) turn off scrolling. A null section means the full-feed path, where no
     * request follows. In non-refresh mode it ends the indicators, shows the content and, for
     * section 1 or 2, starts the next section request.
     */
    private void showBlogs(ArrayList<FeaturedSponsorsModel> dataList, Integer section) {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        currentSection = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = currentSection.findViewById(R.id.recycler_view);
        recyclerView.setClipToPadding(false);
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);

        // The adapter is kept in a field, so it always refers to the most recently built blogs
        // list.
        blogsAdapter = new HomeFeedAdapter3(getContext(), dataList, "Blogs");
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(blogsAdapter);
        TextView title = currentSection.findViewById(R.id.tv_rv_header);
        TextView timetv = currentSection.findViewById(R.id.tv_time);
        TextView nrr = currentSection.findViewById(R.id.tv_nrr);
        title.setText("News / Blog");
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        nrr.setVisibility(View.GONE);
        // viewmorestxt and nrr look up the same tv_nrr view, so the VISIBLE here overrides the
        // GONE set on nrr above and the view-all link shows.
        TextView viewmorestxt = currentSection.findViewById(R.id.tv_nrr);
        viewmorestxt.setVisibility(View.VISIBLE);
        viewmorestxt.setText("VIEW ALL");

        recyclerView.setTag("blogs");
        contentContainer.addView(currentSection);
        // The view-all link opens the blogs listing screen.
        nrr.setOnClickListener(this::openBlogs);

        if (!isRefreshing) {
            // A successful stop delays closing the dialog by 1600 ms, giving the new sections time
            // to appear behind it.
            stopRefreshing(true);
            stateLayoutManager.showContent();
            // Section 1 leads to 2 and section 2 to 3; section 3 and null stop, so the chain ends
            // with the last blogs section.
            if (section != null && section == 1) {
                loadHomeFeedSecApi(2);
            } else if (section != null && section == 2) {
                loadHomeFeedSecApi(3);
            }
        }

    }

    /**
     * Adds the episodes section. The view-all link is made visible only for two or more items;
     * with a single item it keeps whatever visibility the layout gives it.
     */
    private void showEpisodes(ArrayList<HomeFeedGalleryModel> dataList) {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        ConstraintLayout episodesSection = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = episodesSection.findViewById(R.id.recycler_view);
        recyclerView.setClipToPadding(false);
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);

        HomeFeedAdapter4 adapterNews = new HomeFeedAdapter4(getContext(), dataList);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapterNews);
        TextView title = episodesSection.findViewById(R.id.tv_rv_header);
        title.setText(context.getString(R.string.crickTalks));
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        TextView nrr = episodesSection.findViewById(R.id.tv_nrr);
        if (dataList.size() > 1) {
            nrr.setVisibility(View.VISIBLE);
        }
        nrr.setText(context.getString(R.string.viewall));
        // The gradient is applied after the plain text is set, using the same string.
        AppUtils.applyGradientText(context.getString(R.string.viewall), nrr);

        // The recycler is tagged with a string resource rather than a literal, unlike most other
        // sections.
        recyclerView.setTag(context.getString(R.string.episodes));

        nrr.setOnClickListener(this::openEpisodes);
        contentContainer.addView(episodesSection);

    }

    /**
     * Adds the gallery section on the grey layout. The background is made transparent only in
     * refresh mode.
     */
    private void showGallery(ArrayList<HomeFeedGalleryModel> dataList) {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        ConstraintLayout gallerySection = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.listing_with_grey, null);
        RecyclerView recyclerView = gallerySection.findViewById(R.id.recycler_view);

        if (isRefreshing) {
            gallerySection.setBackgroundColor(Color.TRANSPARENT);
        }

        recyclerView.setClipToPadding(false);
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);

        HomeFeedAdapter3 adapterNews = new HomeFeedAdapter3(getContext(), dataList, "Gallery");
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setAdapter(adapterNews);
        TextView title = gallerySection.findViewById(R.id.tv_rv_header);
        // viewAll and viewmorestxt refer to the same tv_nrr view, so the click listener set later
        // belongs to the visible "VIEW ALL" text.
        View viewAll = gallerySection.findViewById(R.id.tv_nrr);
        title.setText("Gallery / Media");
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        TextView viewmorestxt = gallerySection.findViewById(R.id.tv_nrr);
        viewmorestxt.setVisibility(View.VISIBLE);
        viewmorestxt.setText("VIEW ALL");

        recyclerView.setTag("Gallery");

        viewAll.setOnClickListener(this::openGallery);
        contentContainer.addView(gallerySection);

    }

    /**
     * Adds the guess-and-win section with GuessWinAdapter. The right padding and the view-all link
     * both depend on having more than one contest.
     */
    private void showGuessWin(ArrayList<HomeFeedGalleryModel> dataList) {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        ConstraintLayout guessWinSection = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = guessWinSection.findViewById(R.id.recycler_view);
        recyclerView.setClipToPadding(false);
        // With clipToPadding false, items can draw into this 70 px right padding; it is added only
        // for two or more items.
        if (dataList.size() > 1) {
            recyclerView.setPadding(0, 0, 70, 0);
        }
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);

        GuessWinAdapter adapterNews = new GuessWinAdapter(getContext(), dataList);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapterNews);
        TextView title = guessWinSection.findViewById(R.id.tv_rv_header);
        title.setText(context.getString(R.string.guess_and_win));
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        TextView nrr = guessWinSection.findViewById(R.id.tv_nrr);
        if (dataList.size() > 1) {
            nrr.setVisibility(View.VISIBLE);
        }
        nrr.setText(context.getString(R.string.viewall));
        AppUtils.applyGradientText(context.getString(R.string.viewall), nrr);

        recyclerView.setTag(context.getString(R.string.guess_and_win));

        nrr.setOnClickListener(this::openGuessWin);
        contentContainer.addView(guessWinSection);

    }

    /**
     * Splits matches into live, scheduled and completed buckets by status title. It picks the
     * first non-empty bucket in that order for the initial list and returns without adding
     * anything when all three are empty. Otherwise it adds a view-all marker to each non-empty
     * bucket and places the section at slot 5 or appends it. The spinner listener rebuilds the
     * adapter from the bucket fields whenever the user picks a type.
     */
    private void showMatches(ArrayList<MatchAssignment> dataList) {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // currentSection is reassigned here; later statements and the listener use the local views
        // taken from it.
        currentSection = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = currentSection.findViewById(R.id.recycler_view);
        RelativeLayout rlLsiting = currentSection.findViewById(R.id.rlListing);
        // Matches always get the light grey background, unlike players, who get it only in refresh
        // mode.
        currentSection.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        recyclerView.setClipToPadding(false);
        if (dataList.size() > 1) {
            recyclerView.setPadding(0, 0, 70, 0);
        }
        TextView title = currentSection.findViewById(R.id.tv_rv_header);
        TextView nrr = currentSection.findViewById(R.id.tv_nrr);
        title.setText(R.string.featuredmatches);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        TextView matchType = currentSection.findViewById(R.id.tv_match_type);
        Spinner spinner = currentSection.findViewById(R.id.sp_match_type);

        ConstraintLayout noItemCl = currentSection.findViewById(R.id.ll_noItem);
        TextView noitemTv = currentSection.findViewById(R.id.noItemtxt);

        matchType.setVisibility(View.VISIBLE);
        // The spinner itself is reached by tapping the visible type label.
        matchType.setOnClickListener(view -> this.openSpinner(spinner, view));

        ArrayList<UserTypes> matchTypes = new ArrayList<>();
        matchTypes.clear();
        matchTypes.add(new UserTypes(1, "OnGoing"));
        matchTypes.add(new UserTypes(2, "Recent"));

        spinner.setAdapter(new UserTypesSpinnerAdapter(context, matchTypes));
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the bucket fields when it fires, not at build time, so it
                // shows whatever the latest showMatches call left in them.
                UserTypes type = (UserTypes) parent.getItemAtPosition(position);
                matchType.setText(type.getTitle());

                // Ids come from matchTypes above: 1 (ONGOING_TYPE_ID) is OnGoing and shows
                // liveMatches; 2 is Recent and shows completedMatches, or scheduledMatches when
                // none are completed.
                switch (type.getId()) {
                    // OnGoing with no live matches shows the no-item layout with the
                    // no-live-matches text in place of the list.
                    case ONGOING_TYPE_ID:
                        if (liveMatches.size() > 0) {
                            HomeFeedAdapter2 matchesAdapter = new HomeFeedAdapter2(context, liveMatches, "LiveMatchesIndicater");
                            recyclerView.setAdapter(matchesAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            noItemCl.setVisibility(View.GONE);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            noitemTv.setText(R.string.no_live_matches);
                            recyclerView.setVisibility(View.GONE);
                            noItemCl.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        // Recent prefers completed matches and falls back to scheduled ones. For
                        // example, 0 completed and 3 scheduled matches show the 3 scheduled plus
                        // the view-all marker, 4 items in all.
                        ArrayList<MatchAssignment> recentMatches = completedMatches.size() > 0 ? completedMatches : scheduledMatches;
                        if (recentMatches.size() > 0) {
                            HomeFeedAdapter2 matchesAdapter = new HomeFeedAdapter2(context, recentMatches, "LiveMatchesIndicater");
                            recyclerView.setAdapter(matchesAdapter);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            noItemCl.setVisibility(View.GONE);
                        } else {
                            noitemTv.setText(R.string.no_recent_matches);
                            recyclerView.setVisibility(View.GONE);
                            noItemCl.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nrr.setVisibility(View.GONE);
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        int i;

        // Clearing first keeps the buckets from mixing matches from an earlier response.
        scheduledMatches.clear();
        completedMatches.clear();
        liveMatches.clear();
        for (i = 0; i < dataList.size(); i++) {
            // Status titles are compared ignoring case against "schedules", "Completed" and
            // "in-progress"; a match with any other status falls into no bucket and is not shown.
            if (dataList.get(i).getStatus().getTitle().equalsIgnoreCase("schedules")) {
                scheduledMatches.add(dataList.get(i));
            } else if (dataList.get(i).getStatus().getTitle().equalsIgnoreCase("Completed")) {
                completedMatches.add(dataList.get(i));
            } else if (dataList.get(i).getStatus().getTitle().equalsIgnoreCase("in-progress")) {
                liveMatches.add(dataList.get(i));
            }
        }

        recyclerView.setTag("liveMatches");
        currentSection.setTag("featuredMatches");

        // The initial choice is live, then scheduled, then completed. Live selects spinner entry
        // 0, and either of the others selects entry 1 (Recent). For example, no live matches and 2
        // completed ones select entry 1 with the completed list.
        if (liveMatches.size() > 0) {
            HomeFeedAdapter2 matchesAdapter = new HomeFeedAdapter2(context, liveMatches, "LiveMatchesIndicater");
            spinner.setSelection(0);
            recyclerView.setAdapter(matchesAdapter);
        } else if (scheduledMatches.size() > 0) {
            HomeFeedAdapter2 matchesAdapter = new HomeFeedAdapter2(context, scheduledMatches, "LiveMatchesIndicater");
            spinner.setSelection(1);
            recyclerView.setAdapter(matchesAdapter);
        } else if (completedMatches.size() > 0) {
            HomeFeedAdapter2 matchesAdapter = new HomeFeedAdapter2(context, completedMatches, "LiveMatchesIndicater");
            spinner.setSelection(1);
            recyclerView.setAdapter(matchesAdapter);
        } else {
            // Returning here leaves the section out of the container, so nothing shows when no
            // match has a known status.
            return;
        }

        recyclerView.setTag("FeaturedTournament");

        // One marker object, with its view-all flag set, is appended to every non-empty bucket so
        // that each list ends with a view-all entry.
        MatchAssignment viewAll = new MatchAssignment();
        viewAll.setViewAll(true);
        if (scheduledMatches != null && scheduledMatches.size() > 0)
            scheduledMatches.add(viewAll);
        if (liveMatches != null && liveMatches.size() > 0)
            liveMatches.add(viewAll);
        if (completedMatches != null && completedMatches.size() > 0)
            completedMatches.add(viewAll);

        // With more than five children already present, the section is placed at index 5; an
        // earlier matches section in that slot is replaced, any other view is kept and moves down.
        // With 5 or fewer children, the section is appended.
        if (contentContainer.getChildCount() > 5) {
            // The tag set on currentSection above is what lets a later call recognise and replace
            // an earlier matches section in this slot.
            if ("featuredMatches".equals(contentContainer.getChildAt(5).getTag())) {
                contentContainer.removeViewAt(5);
            }
            contentContainer.addView(currentSection, 5);
        } else {
            contentContainer.addView(currentSection);
        }

    }

    /**
     * Adds a fixed live-stream banner from a drawable; tapping it opens the contact bottom sheet
     * through openLiveStreamBanner.
     */
    private void showLiveStreamBanner() {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // The banner layout is inflated with no parent, so the container supplies its layout
        // params when the view is added.
        LinearLayout promoBanner = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.custo_home_banner, null);
        ImageView bannerImage = promoBanner.findViewById(R.id.promo_banner);
        try {
            bannerImage.setBackground(getResources().getDrawable(R.drawable.iv_live_stream_banner_home));
        } catch (Exception e) {
            // the banner is shown without a background
        }
        bannerImage.setOnClickListener(this::openLiveStreamBanner);
        contentContainer.addView(promoBanner);
    }

    /**
     * Adds the live streams section with VideosAdapter on the listing_with_header layout. The
     * view-all link appears only for more than one stream and switches the host to the matches
     * screen. The type spinner is set up with the label hidden, and its listener only updates the
     * label's text.
     */
    private void showLiveStreams(ArrayList<VideosModel> dataList) {
        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        currentSection = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header, null);
        RecyclerView recyclerView = currentSection.findViewById(R.id.recycler_view);
        recyclerView.setClipToPadding(false);
        if (dataList.size() > 1) {
            // As with the other sections, the 70 px right padding is added only when the list
            // holds two or more streams.
            recyclerView.setPadding(0, 0, 70, 0);
        }
        TextView title = currentSection.findViewById(R.id.tv_rv_header);
        TextView nrr = currentSection.findViewById(R.id.tv_nrr);
        TextView viewAll = currentSection.findViewById(R.id.tvViewAll);
        title.setText(R.string.live_stream);
        title.setTextColor(getResources().getColor(R.color.black));
        nrr.setVisibility(View.GONE);
        if (dataList.size() > 1) {
            viewAll.setVisibility(View.VISIBLE);
        }
        viewAll.setText(context.getString(R.string.viewall));
        AppUtils.applyGradientText(context.getString(R.string.viewall), viewAll);
        viewAll.setOnClickListener(this::openLiveStreams);


        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        recyclerView.setAdapter(new VideosAdapter(getActivity(), dataList));
        recyclerView.setTag("liveFeed");


        // The section is added before its spinner is configured; the spinner is set up on the
        // attached views.
        contentContainer.addView(currentSection);

        TextView matchType = currentSection.findViewById(R.id.tv_match_type);
        Spinner spinner = currentSection.findViewById(R.id.sp_match_type);

        matchType.setVisibility(View.GONE);

        matchType.setOnClickListener(view -> this.openSpinnerList(spinner, view));

        ArrayList<UserTypes> matchTypes = new ArrayList<>();
        matchTypes.clear();
        matchTypes.add(new UserTypes(1, "OnGoing"));
        matchTypes.add(new UserTypes(2, "Recent"));

        spinner.setAdapter(new UserTypesSpinnerAdapter(context, matchTypes));
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes type = (UserTypes) parent.getItemAtPosition(position);
                matchType.setText(type.getTitle());
                type.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Adds the featured players section and places it at slot 7 or appends it. The grey background
     * applies only in refresh mode. The recycler gets a plain horizontal LinearLayoutManager, set
     * after the adapter.
     */
    private void showPlayers(ArrayList<HFFeaturedPlayers> dataList) {
        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        currentSection = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = currentSection.findViewById(R.id.recycler_view);
        if (isRefreshing) {
            currentSection.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        }
        recyclerView.setClipToPadding(false);
        if (dataList.size() > 1) {
            recyclerView.setPadding(0, 0, 70, 0);
        }
        TextView title = currentSection.findViewById(R.id.tv_rv_header);
        TextView nrr = currentSection.findViewById(R.id.tv_nrr);
        title.setText(R.string.featured_players);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        nrr.setVisibility(View.VISIBLE);
        nrr.setText(R.string.viewall);

        // The view-all link opens the public player list.
        nrr.setOnClickListener(this::openPlayers);

        // This literal replaces the text set from the featured_players resource a few lines above,
        // so the literal is what shows.
        title.setText("Featured Players");
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };


        HomeFeedAdapter2 playersAdapter = new HomeFeedAdapter2(context, dataList, "FeaturedPlayers");
        recyclerView.setAdapter(playersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setTag("featuredPlayers");
        currentSection.setTag("featuredPlayers");
        // Same slot rule as for matches, at index 7. With 8 or more children, an earlier players
        // section at 7 is replaced and any other view there moves down; otherwise the section is
        // appended.
        if (contentContainer.getChildCount() > 7) {
            // The "featuredPlayers" tag set just above on currentSection is what this check
            // matches on a later call.
            if ("featuredPlayers".equals(contentContainer.getChildAt(7).getTag())) {
                contentContainer.removeViewAt(7);
            }
            contentContainer.addView(currentSection, 7);
        } else {
            contentContainer.addView(currentSection);
        }

    }

    /**
     * Adds a banner image taken from the first prediction config and returns early on an empty
     * list. A tap opens that config's tournament through openPredictionCompetition.
     */
    private void showPredictionBanner(ArrayList<PredictionConfigParent> mPredictionConfigParent) {
        if (mPredictionConfigParent.size() == 0) return;

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        LinearLayout promoBanner = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.predict_banner, null);
        ImageView bannerImage = promoBanner.findViewById(R.id.promo_banner);
        try {
            // A null at any step of this getter chain throws and is caught, so the banner is still
            // added and still clickable without an image.
            ImageLoader.loadImageWithoutFallback(getContext(), mPredictionConfigParent.get(0).getPredictionBannersConfig().getHomePredictBanner().getThin(), bannerImage);
        } catch (Exception e) {
            // the banner is shown without an image
        }
        bannerImage.setOnClickListener(v -> openPredictionCompetition(mPredictionConfigParent, v));
        contentContainer.addView(promoBanner);

    }

    /**
     * Adds the promo banner image from the config; tapping it opens DynamicFormActivity.
     */
    private void showPromoBanner(PromoBanner banner) {

        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        LinearLayout promoBanner = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.promo_banner, null);
        ImageView bannerImage = promoBanner.findViewById(R.id.promo_banner);
        ImageLoader.loadImageWithoutFallback(getContext(), banner.getBanner(), bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DynamicFormActivity.class));
            }
        });
        contentContainer.addView(promoBanner);
    }

    /**
     * Adds the tournaments section. It sorts tournaments into upcoming, completed and ongoing
     * buckets by current state, appends a view-all marker to each non-empty bucket, and opens on
     * the first non-empty bucket in the order ongoing, upcoming, completed. For example, 0
     * ongoing, 2 upcoming and 1 completed give selectedPage 1 with 3 upcoming entries. With all
     * buckets empty it returns without adding the section.
     */
    private void showTournaments(ArrayList<HFFeaturedCompetitions> dataList) {
        contentContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        currentSection = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        // The field is assigned here, which redirects showFeaturedMatches and
        // setListOrLayoutVisible to this section's list.
        tournamentsList = currentSection.findViewById(R.id.recycler_view);
        tournamentsList.setClipToPadding(false);
        // Unlike the other sections, this right padding does not depend on the item count.
        tournamentsList.setPadding(0, 0, 70, 0);
        // These layout params replace the ones from the XML with wrap-content sizing and a 30 px
        // bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 30);
        tournamentsList.setLayoutParams(layoutParams);

        TextView title = currentSection.findViewById(R.id.tv_rv_header);
        ConstraintLayout noItemCl = currentSection.findViewById(R.id.ll_noItem);
        TextView noitemTv = currentSection.findViewById(R.id.noItemtxt);
        TextView viewAll = currentSection.findViewById(R.id.tv_nrr);
        TextView tournType = currentSection.findViewById(R.id.tv_match_type);
        Spinner spinner = currentSection.findViewById(R.id.sp_match_type);
        tournType.setVisibility(View.VISIBLE);

        tournType.setOnClickListener(view -> this.openTournamentSpinner(spinner, view));

        ArrayList<UserTypes> matchTypes = new ArrayList<>();
        matchTypes.clear();
        matchTypes.add(new UserTypes(1, "Ongoing"));
        matchTypes.add(new UserTypes(2, "Upcoming"));
        matchTypes.add(new UserTypes(3, "Recent"));

        spinner.setAdapter(new UserTypesSpinnerAdapter(context, matchTypes));
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes type = (UserTypes) parent.getItemAtPosition(position);
                tournType.setText(type.getTitle());

                // Ids come from matchTypes above: 1 (ONGOING_TYPE_ID) Ongoing, 2 Upcoming, 3
                // Recent, which shows completedTournaments.
                switch (type.getId()) {
                    // The case values are the ids 1 to 3 given to the spinner entries above. Each
                    // choice either binds its bucket or shows the no-item layout with a matching
                    // message.
                    case ONGOING_TYPE_ID:
                        if (ongoingTournaments.size() > 0) {
                            showFeaturedMatches(ongoingTournaments);
                            setListOrLayoutVisible(true, noItemCl);

                        } else {
                            noitemTv.setText(R.string.no_ongoing_tournament);
                            setListOrLayoutVisible(false, noItemCl);
                        }
                        break;
                    case 2:
                        if (upcomingTournaments.size() > 0) {
                            showFeaturedMatches(upcomingTournaments);
                            setListOrLayoutVisible(true, noItemCl);
                        } else {
                            setListOrLayoutVisible(false, noItemCl);
                            noitemTv.setText(R.string.no_upcoming_tournament);
                        }
                        break;
                    case 3:
                        if (completedTournaments.size() > 0) {
                            showFeaturedMatches(completedTournaments);
                            setListOrLayoutVisible(true, noItemCl);
                        } else {
                            setListOrLayoutVisible(false, noItemCl);
                            noitemTv.setText(R.string.no_recent_tournament);
                        }
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        title.setText(getString(R.string.tournamets));
        title.setTextColor(getResources().getColor(R.color.light_black_text));
        viewAll.setVisibility(View.GONE);
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        tournamentsList.setNestedScrollingEnabled(false);
        tournamentsList.setLayoutManager(layoutManager);
        tournamentsList.setHasFixedSize(false);
        tournamentsList.suppressLayout(true);

        // Clearing first keeps the buckets from mixing tournaments from an earlier response.
        upcomingTournaments.clear();
        completedTournaments.clear();
        ongoingTournaments.clear();
        for (int i = 0; i < dataList.size(); i++) {

            // States are compared ignoring case against "upcoming", "completed" and "ongoing"; any
            // other state is dropped.
            if (dataList.get(i).getCurrentState().equalsIgnoreCase("upcoming")) {
                upcomingTournaments.add(dataList.get(i));
            } else if (dataList.get(i).getCurrentState().equalsIgnoreCase("completed")) {
                completedTournaments.add(dataList.get(i));
            } else if (dataList.get(i).getCurrentState().equalsIgnoreCase("ongoing")) {

                ongoingTournaments.add(dataList.get(i));
            }
        }

        int selectedPage = 0;

        // The marker is appended before the adapter is chosen below, so the size checks that
        // follow include it. Empty buckets stay empty because they never receive it.
        HFFeaturedCompetitions viewall = new HFFeaturedCompetitions();
        viewall.setViewAll(true);
        if (upcomingTournaments != null && upcomingTournaments.size() > 0)
            upcomingTournaments.add(viewall);
        if (ongoingTournaments != null && ongoingTournaments.size() > 0)
            ongoingTournaments.add(viewall);
        if (completedTournaments != null && completedTournaments.size() > 0)
            completedTournaments.add(viewall);

        HomeFeedAdapter2 tournamentsAdapter;

        if (ongoingTournaments.size() > 0) {
            selectedPage = 0;
            tournamentsAdapter = new HomeFeedAdapter2(context, ongoingTournaments, "FeaturedMatches");

        } else if (upcomingTournaments.size() > 0) {
            selectedPage = 1;
            tournamentsAdapter = new HomeFeedAdapter2(context, upcomingTournaments, "FeaturedMatches");

        } else if (completedTournaments.size() > 0) {
            selectedPage = 2;
            tournamentsAdapter = new HomeFeedAdapter2(context, completedTournaments, "FeaturedMatches");
        } else {
            return;
        }

        // Indexes 0 to 2 match the spinner entries Ongoing, Upcoming and Recent.
        spinner.setSelection(selectedPage);
        tournamentsList.setAdapter(tournamentsAdapter);

        tournamentsList.setTag("FeaturedTournament");
        currentSection.setTag("featuredTournaments");

        // Same slot rule, at index 8. With 9 or more children, an earlier tournaments section at
        // 8 is replaced and any other view there moves down; otherwise the section is appended.
        if (contentContainer.getChildCount() > 8) {
            // The "featuredTournaments" tag set just above is what lets a later call replace this
            // section in place.
            if ("featuredTournaments".equals(contentContainer.getChildAt(8).getTag())) {
                contentContainer.removeViewAt(8);
            }
            contentContainer.addView(currentSection, 8);
        } else {
            contentContainer.addView(currentSection);
        }


    }

    /**
     * Loads the prediction configs and then always continues to loadHomeFeed, whether the request
     * reports failure or success with a message. The configs are stored in AppUtils, where the
     * full-feed response later reads them for the prediction banner.
     */
    void loadPredictionConfigs() {
        if (NetworkUtils.isConnected(getActivity())) {
            PredictionRepository.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String errorMessage) {

                    // A failed config load still loads the feed; the banner then depends on any
                    // configs stored earlier.
                    loadHomeFeed();

                }

                @Override
                public void onSuccessWithMessage(Object responseObject, String message) {
                    try {
                        if (responseObject != null) {

                            // The finally block runs loadHomeFeed even if this cast throws, so the
                            // feed still loads.
                            AppUtils.setPredictionConfigs((ArrayList<PredictionConfigParent>) responseObject);
                        }
                    } finally {
                        loadHomeFeed();
                    }

                }

                @Override
                public void onSuccess(Object responseObject) {

                }
            });

            // The dialog shows only when the swipe indicator is not spinning, which keeps it
            // hidden during a pull-to-refresh.
            if (progressDialog != null && !((Activity) context).isFinishing() && !swipeRefresh.isRefreshing()) {
                progressDialog.show();
            }

            PredictionRepository.getInstance().loadHomeBanners();
        } else {
            // When offline, the indicators stop and the existing container is left as it is.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            stopRefreshing(false);
        }
    }

    /**
     * Ends both loading indicators. The dialog is dismissed through a posted Handler, 1600 ms
     * later on success or on the next loop pass on failure. The swipe indicator stops at once, and
     * only if it is currently spinning.
     */
    void stopRefreshing(boolean isSuccess) {
        if (progressDialog != null && !((Activity) context).isFinishing()) {
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the main thread where the callbacks run.
            new Handler().postDelayed(HomeFeedFragment.this::dismissProgress, (isSuccess) ? 1600 : 0);
        }
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Any error reported by AppController during token registration or fetch starts a feed load;
     * while isRefreshing is false, that load is section 1 of the chain.
     */
    @Override
    public void onError(String message) {
        if (!isRefreshing) {
            loadHomeFeedSecApi(1);
        } else {
            loadHomeFeed();
        }
    }

    /**
     * Behaves like refreshFeed but does not turn on the swipe indicator, so loadPredictionConfigs
     * shows the blocking progress dialog. When offline, the indicators are left unchanged and the
     * network error shows only if the container is empty.
     */
    @Override
    public void onRetry() {
        refreshed = false;
        if (NetworkUtils.isConnected(context) && getActivity() != null) {
            ((HomeBaseMainActivity) context).loadSideMenuConfig(null);
            if (!isRefreshing) {
                loadPredictionConfigs();
            } else {
                loadHomeFeed();
            }
        } else {
            if (contentContainer.getChildCount() < 1) {
                contentContainer.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                stateLayoutManager.showNetworkError();
            }
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

}
