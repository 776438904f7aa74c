package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.utils.AppUtils;
import app.utils.CheckableSpinnerAdapter;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.AdvanceInsights.AdvanceInsightsActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Batsman;
import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.Models.BowlingScoreCard;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatchObj;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MatchDetailsModel;
import com.drareren.crickslab.Models.MetaDetails;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.PredictionPointsParent;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.StateVO;
import com.drareren.crickslab.Models.SubsResponsModel;
import com.drareren.crickslab.Models.TeamScoreCard;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import app.imageupload.ImageUploadActivity;

import app.dialog.CustomAlertDialogBuilder;

import app.predictions.PredictionSheet;

import app.elmetec.OfficialsFragment;
import app.elmetec.PlayingSquadFragment;
import app.elmetec.ScoreCardFragment;
import app.elmetec.MatchStatsFragment;
import app.elmetec.MatchHighlightsFragment;
import app.elmetec.ElmeTecFragment;
import app.elmetec.MatchAboutFragment;

import app.image.ImageLoader;

import app.match.sheet.MatchWinnerSheet;

import app.boundaries.MvpLeaderboardFragment;

import app.constants.AppBarStateChangeListener;

import app.socket.SocketClient;
import io.socket.emitter.Emitter;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import androidx.fragment.app.FragmentStatePagerAdapter;
import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.adapters2.StreamUrlAdapter;

import app.network.AdManager;
import app.network.ApiRepository;
import app.network.CricketApiClient;
import app.network.PredictionRepository;

import app.callbacks.ApiCallback;
import app.callbacks.MatchDataListener;
import app.callbacks.PredictionCallback;
import app.callbacks.RangeListener;

import listeners.DialogActionListener;

import app.callbacks.OversListener;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailActivityNew extends ImageUploadActivity implements View.OnClickListener, RangeListener, ScoreCardCallback, DialogActionListener {
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     * setSummaryCallback writes it and summaryListener reads it to pass live inning summaries on;
     * while it is null, summary events are parsed and then dropped.
     */
    static OversListener oversListener;
    /**
     * Latest score card shown in the header. applyScoreCard sets it only when the response has a
     * teams list, while updateScoreCard overwrites it for every socket update as well. Sharing,
     * the options menu, predictions, getTeamTitles and showBallChips all read it.
     */
    private MatchAssignmentScoreCard scoreCard;
    /**
     * Match passed in the intent's "match" extra. It stays null for a push launch that is not also
     * a deep link, so prediction setup, the FAB checks, downloads and openPredictions depend on
     * which launch path onCreate took.
     */
    private MatchAssignment matchAssignment;
    private PredictionConfigParent predictionConfig;
    /**
     * Receives the choice from the filter sheets. showDecisionDialog and showPenaltyOptions set it
     * to this activity before opening a sheet, so the result comes back through onFilterSelected.
     */
    private DialogActionListener popupCallback;
    /**
     * Set to this activity in onCreate before connectSocket runs, because scorecardListener calls
     * it for every scorecard event.
     */
    ScoreCardCallback matchListener;
    /**
     * Second dialog, driven only by showLoading, which builds a new one on each show.
     * progressDialog is separate: initViews builds it once, and several request paths show and
     * dismiss it.
     */
    private ProgressDialog loadingDialog;
    ProgressDialog progressDialog;
    public FloatingActionButton createMatchFab;
    /**
     * Set to this activity at the top of onCreate; dialogs, image loading and network checks below
     * take it as their Context.
     */
    private AppCompatActivity activityContext;
    /**
     * Taken from AppController in connectSocket, so it is null until the first connectSocket call;
     * disconnectSocket checks for that.
     */
    private SocketClient socket;
    /**
     * muuid, slug and matchId identify the match. onCreate fills them from the serialized match
     * or, for push launches, from separate extras, and a deep link overwrites them again. muuid
     * also builds every live channel name, as in "match-<muuid>-scorecard".
     */
    String muuid;
    String slug;
    int matchId;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView endButton;
    public ImageView notifButton;
    public TextView menuButton;
    ImageView backButton;

    public TextView team1Name;
    public ImageView team1Logo;
    public TextView team1Score;
    public TextView team1Overs;
    public TextView team2Name;
    public ImageView team2Logo;
    public TextView team2Score;
    public TextView team2Overs;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Read from the "isPublic" extra with false as default. isAdminView returns its negation, so a
     * missing extra gives the admin layout with the options menu, the FAB rules and the Officials
     * tab.
     */
    Boolean publicView;
    String defaultText = "";
    /**
     * Last status passed to onRangeChanged. The back paths compare it with
     * AppConstants.matchTypeOne to choose between returning a result and a normal back.
     */
    int selectedTabOption = 0;
    /**
     * Set to FALSE by the socket's disconnect event and back to TRUE by its connect event; both
     * writes are moved onto the main thread first.
     */
    private Boolean connected = Boolean.TRUE;

    /**
     * Posted from onCreate to run 12000 ms later. It dismisses both progressDialog and the loading
     * dialog whether or not the first load has finished, so neither stays on screen past that
     * point.
     */
    private void hideProgressLater() {
        hideProgress();
        showLoading(false);
    }

    /**
     * predictionFooter's tag carries the PredictionConfigParent that bindPredictionConfig or
     * initViews puts there; openPredictions reads it back from the tag rather than from a field.
     */
    private ConstraintLayout predictionFooter, scoringLayout, fanPredictLayout;
    private ImageView predictionLogo;
    private ImageView predictionBadge;
    private TextView predictionTitle;
    private TextView predictionPoints;
    private LinearLayout userInfoLayout;
    /**
     * viewersText and goLiveButton are rebound to the live or finished header's own copies by
     * bindLayoutForStatus; updateScoreCard writes the visit count into viewersText.
     */
    private TextView viewersText, goLiveButton;
    private TextView runRateText, tagLine, partnershipText;
    /**
     * Three alternative headers. bindLayoutForStatus shows one of them for each status it knows
     * and points the shared view fields at that header's children.
     */
    private ConstraintLayout upcomingHeader, liveHeader, recentHeader;

    /**
     * Bound from the live header in bindLayoutForStatus; updateScoreCard outlines whichever
     * batsman is on strike with these avatars.
     */
    private ShapeableImageView bowlerAvatar;
    private ShapeableImageView batsman1Avatar, batsman2Avatar, userAvatar;
    private TextView batsman1Name, batsman1Score, batsman2Name, batsman2Score;
    private TextView bowlerName, bowlerEcon, overHeader;
    /**
     * scoreTagLayout holds one chip per ball of the current over, and scoreFeedLayout is the row
     * around it that is hidden when the bowler has no balls yet.
     */
    private LinearLayout scoreTagLayout, scoreFeedLayout;

    /**
     * Advanced insights entry. The live branch of bindLayoutForStatus hides it, and the finished
     * branch makes it clickable, which leads to openAdvanceInsights through onClick.
     */
    private LinearLayout advancedStatsLayout;
    private Spinner eventSpinner;
    /**
     * Scratch list: setupEventFilter uses it to seed stateList and then clears it, and
     * subscribeMatch refills it with the titles checked in stateList before sending them.
     */
    private ArrayList<String> selectedEvents = new ArrayList<>();
    /**
     * Options shown in eventSpinner, one StateVO per event with a selected flag. setupEventFilter
     * creates it, bindSubstitutes marks and extends it from the server, and subscribeMatch reads
     * it.
     */
    private ArrayList<StateVO> stateList;

    /**
     * Pager adapter holding fragments and titles in two parallel lists, so index i of each
     * describes the same tab. addFragment is the only way to append, and setupTabs fills a fresh
     * adapter each time it builds tabs.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Base arguments; setupTabs hands the same Bundle instance to every addFragment call, and
         * getItem copies it so per-tab values stay apart.
         */
        private Bundle bundle;
        /**
         * Maps a tab title to the detailsType string written into that tab's arguments, for
         * example "Ball by Ball" to "commentary".
         */
        private final HashMap<String, String> detailsMap;

        public TabPagerAdapter(FragmentManager fm, int behavior, Bundle bundle, HashMap<String, String> detailsMap) {
            super(fm, behavior);
            this.bundle = bundle;
            this.detailsMap = detailsMap;
        }

        @Override
        public int getCount() {
            // The count is the number of addFragment calls, so the pager shows exactly as many
            // tabs as setupTabs added for the status.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment of this adapter gets its own copy of the Bundle passed in from
            // setupTabs, with detailsType set for the requested tab before the arguments are attached.
            // The keys of detailsMap are adapter titles such as "Scorecard", not tabNames entries.
            if (fragments.get(position) != null) {
                // Writing into a copy keeps one tab's detailsType out of the shared base Bundle
                // and out of the other tabs' arguments.
                Bundle args = bundle != null ? new Bundle(bundle) : null;
                if (detailsMap != null && detailsMap.get(titles.get(position)) != null) {
                    args.putString("detailsType", detailsMap.get(titles.get(position)));
                }
                if (args != null) {
                    fragments.get(position).setArguments(args);
                }
            }
            return fragments.get(position);
        }

        /**
         * Hands the caller's Bundle straight to setArguments, so fragments given the same Bundle
         * share it until getItem swaps in a copy.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Socket events arrive on the socket library's own thread, so each handler here moves its work
     * onto the UI thread before touching activity state.
     */
    private void onConnect(Object[] os) {
        runOnUiThread(() -> markConnected());
    }

    /**
     * Flips connected back to TRUE only if a disconnect had set it to FALSE.
     */
    private void markConnected() {
        Log.i("MatchDetail", "disconnected");
        if (!connected) {
            connected = Boolean.TRUE;
        }
    }

    private void onDisconnect(Object[] os) {
        runOnUiThread(() -> markDisconnected());
    }

    private void markDisconnected() {
        Log.i("MatchDetail", "disconnected");
        connected = Boolean.FALSE;
    }

    /**
     * Registered for both "connect_error" and "connect_timeout" in connectSocket; either event
     * only writes an error log entry.
     */
    private void onConnectError(Object[] os) {
        runOnUiThread(() -> logConnectError());
    }

    private static void logConnectError() {
        Log.e("MatchDetail", "Error connecting");
    }

    /**
     * Overview events are handed to onMatchUpdated on the main thread; overviewListener is
     * detached in onTabChanged and disconnectSocket.
     */
    private void onOverviewUpdated(Object[] os) {
        runOnUiThread(() -> onMatchUpdated(os));
    }

    /**
     * Expects os[0] to be the event's JSONObject, and any other payload type fails the cast. The
     * same payload is also parsed into a MatchAssignment with Gson.
     */
    private static void onMatchUpdated(Object[] os) {
        Log.i("MatchDetail", "thread:updated 1458");
        JSONObject data = (JSONObject) os[0];
        MatchAssignment match = new Gson().fromJson(os[0].toString(), MatchAssignment.class);
    }

    /**
     * Listeners live in fields so the exact instance registered with socket.on can later be passed
     * to socket.off; a new lambda would be a different object and would not be removed.
     */
    private Emitter.Listener onDisconnect = (Object[] os) -> {
        MatchDetailActivityNew.this.onDisconnect(os);
    };
    private Emitter.Listener onConnectError = (Object[] os) -> {
        MatchDetailActivityNew.this.onConnectError(os);
    };

    /**
     * Handles "match-<muuid>-summary" events, which carry a JSON array of inning summaries.
     * bindLayoutForStatus, refreshFirstTab, connectSocket and loadFragmentForTab attach it only
     * while the status is "in-progress".
     */
    private Emitter.Listener summaryListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("MatchDetail", "thread:updated 1398");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // args[0] must be a JSONArray; the null check covers an event sent with a null
                    // payload.
                    JSONArray data = (JSONArray) args[0];
                    if (data != null) {
                        Gson jsonParser = new Gson();
                        Type oversListType = new TypeToken<List<MatchInningSummary>>() {
                        }.getType();
                        // Gson builds an ArrayList when asked for a List type, which is what lets
                        // this cast succeed.
                        ArrayList<MatchInningSummary> summaries = (ArrayList<MatchInningSummary>) jsonParser
                                .fromJson(data.toString(), oversListType);
                        // Reading the static once into a local keeps the null check and the call
                        // on the same listener reference.
                        OversListener listener = MatchDetailActivityNew.oversListener;
                        if (listener != null) {
                            listener.onInningSummariesUpdated(summaries);
                        }
                    }
                }
            });
        }
    };
    private Button typeButton;

    /**
     * Approval control from the activity layout. It is looked up only in the finished-match branch
     * of bindLayoutForStatus, so it is null before then, which is why updateScoreCard checks it
     * before attaching a listener.
     */
    private TextView approvalButton;
    public ImageView approvedIcon;
    /**
     * pendingAction holds the deep link's type, such as "MatchOfficial", which triggers the
     * invitation dialog, and invitationToken holds the token sent when accepting. The back and
     * dialog paths reset pendingAction to an empty string.
     */
    private String pendingAction = "", invitationToken = "";
    /**
     * isPush chooses where onCreate reads the match ids from. deepLink marks a deep-link launch,
     * which also triggers the invitation check after each score card load. Both are set only when
     * the activity has an intent.
     */
    Boolean isPush, deepLink;
    /**
     * When true, the predictions sheet opens after the score card is applied; openPredictions
     * resets it so a later refresh does not open the sheet again.
     */
    private boolean isPredictions = false;
    /**
     * Set for deep-link launches so that back starts the home screen in a new task instead of
     * returning to an earlier screen.
     */
    private boolean openHomeOnBack;

    /**
     * Copied from each score card in admin view only; loadFragmentForTab reads it to show or hide
     * the upload FAB on the Highlights tab.
     */
    private boolean allowedUploading;
    /**
     * Intent extras, reused as the base arguments for every tab fragment. setupTabs creates an
     * empty Bundle when the intent had no extras and writes the match identity into it.
     */
    private Bundle arguments;

    private Emitter.Listener onConnect = os -> MatchDetailActivityNew.this.onConnect(os);
    private Emitter.Listener overviewListener = os -> MatchDetailActivityNew.this.onOverviewUpdated(os);
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TabPagerAdapter tabAdapter;
    private ViewPager viewPager;
    /**
     * Handles "match-<muuid>-scorecard". connectSocket attaches it whichever tab is selected, so
     * header scores keep updating on every tab.
     */
    private Emitter.Listener scorecardListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("MatchDetail", "thread:updated 1385");
            runOnUiThread(() -> {
                // The Handler is created inside the UI-thread runnable and so binds to the main
                // looper. Parsing happens 150 ms later, and onScoreCardUpdated waits another 100
                // ms, so a header update lands about 250 ms after the event.
                new Handler().postDelayed(() -> updateScorecard(args), 150);
            });
        }

        // args[0] is turned into text and parsed into a full score card, which goes to
        // matchListener, this activity's onScoreCardUpdated.
        private void updateScorecard(Object[] args) {
            MatchAssignmentScoreCard data = new Gson().fromJson(args[0].toString(), MatchAssignmentScoreCard.class);
            matchListener.onScoreCardUpdated(data);
        }
    };
    private TabLayout tabLayout;

    /**
     * Tab keys in the same order as the adapter's titles, rebuilt by setupTabs. The scorecard tab
     * is stored here as "Scoreard", and loadFragmentForTab and connectSocket compare against that
     * same string.
     */
    private ArrayList<String> tabNames = new ArrayList<>();

    /**
     * The fully qualified name refers to a type in this package rather than to the
     * OversUpdateListener class nested below.
     */
    private Emitter.Listener commentaryListener = new com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.OversUpdateListener(this);

    /**
     * Requests the tournament's prediction settings and then the user's points, in that order: the
     * success callback binds the config and calls loadPredictionPoints, which installs its own
     * listener on the same repository. Callers check that matchAssignment is non-null with a
     * tournament id above 0 before calling. A failure hides the prediction footer.
     */
    private void loadPredictionConfig() {
        PredictionRepository.getInstance().setListener(new PredictionCallback() {
            @Override
            public void onRequestFailed(String message) {
                hideProgress();
                predictionFooter.setVisibility(View.GONE);
            }

            @Override
            public void onResultWithMethod(Object response, String method) {
            }

            @Override
            public void onResult(Object response) {
                hideProgress();
                if (response instanceof PredictionConfigParent) {
                    bindPredictionConfig((PredictionConfigParent) response);
                }
                loadPredictionPoints();
            }
        });

        // The listener is in place before the request starts, and progressDialog stays up until
        // one of its callbacks hides it.
        showProgress();
        PredictionRepository.getInstance().loadTournamentConfig(matchAssignment.getTournament_id());
    }

    private PredictionSheet predictionDialog;

    /**
     * Nested listener that logs each event it receives; its constructor takes the activity but
     * does not keep it.
     */
    static class OversUpdateListener implements Emitter.Listener {

        public OversUpdateListener(MatchDetailActivityNew view) {
        }

        @Override
        public void call(final Object... args) {
            Log.i("MatchDetail", "thread:updated 1371");
        }
    }

    /**
     * Man-of-the-match response stored by bindMomDetails and passed to AdvanceInsightsActivity; it
     * is null until loadManOfTheMatch succeeds.
     */
    private MatchDetailsModel matchDetails;

    /**
     * Every tab change first passes the commentary, summary and overview listeners to socket.off.
     * loadFragmentForTab then passes to socket.on only the summary or commentary listener the new
     * tab uses, and only while status is "in-progress".
     */
    private void onTabChanged(TabLayout.Tab tab, String status) {
        socket.off("match-" + muuid + "-commentary", commentaryListener);
        socket.off("match-" + muuid + "-summary", summaryListener);
        socket.off("match-" + muuid + "-overview", overviewListener);
        // The switch works by position, not by name, so which tab allows the FAB depends on the
        // list setupTabs built. For an in-progress admin match the tabs are Scorecard, Ball by
        // Ball, Squad, Stats, Highlights, Officials, Match Info, so positions 1, 4 and 5 pass
        // true; for a scheduled admin match they are Squad, Officials, Match Info, so only
        // Officials does.
        switch (tab.getPosition()) {
            case 0:
                showFragmentAt(0, false, status);
                break;
            case 1:
                showFragmentAt(1, true, status);
                break;
            case 2:
                showFragmentAt(2, false, status);
                break;
            case 3:
                showFragmentAt(3, false, status);
                break;
            case 4:
                showFragmentAt(4, true, status);
                break;
            case 5:
                showFragmentAt(5, true, status);
                break;
            case 6:
                showFragmentAt(6, false, status);
                break;
        }
    }

    /**
     * getItem also resets the fragment's arguments to a fresh copy. A fragment not yet added to
     * the FragmentManager is skipped entirely, FAB update and data load included.
     */
    private void showFragmentAt(int position, boolean fabAllowed, String status) {
        Fragment fragment = tabAdapter.getItem(position);
        if (fragment.isAdded()) {
            updateCreateButton(fabAllowed, position, status);
            loadFragmentForTab(fragment, position, status);
        }
    }

    /**
     * Public views hide the FAB outright. In admin view it is hidden for tabs passed with
     * fabAllowed false and when the intent carried no match or no status; otherwise
     * updateFabVisibility decides by tab name and status.
     */
    private void updateCreateButton(boolean fabAllowed, int position, String status) {

        if (isAdminView()) {
            if (!fabAllowed || matchAssignment == null || matchAssignment.getStatus() == null) {
                createMatchFab.setVisibility(View.GONE);
            } else {
                updateFabVisibility(status, position);
            }
        } else createMatchFab.setVisibility(View.GONE);
    }

    /**
     * Each tab name is matched to the fragment type setupTabs stored at that index, cast, and its
     * load method runs. Live listeners are attached only when status is "in-progress", which
     * bindLayoutForStatus also passes for "TossDone". Any exception, a failed cast included, is
     * shown as a toast and logged instead of propagating.
     */
    private void loadFragmentForTab(Fragment fragment, int position, String status) {
         try {
             if (tabNames.get(position).equalsIgnoreCase("Squad")) {
                 ((PlayingSquadFragment) fragment).loadPlayingSquads();
             } else if (tabNames.get(position).equalsIgnoreCase("Scoreard")) {
                 if (status.equalsIgnoreCase("in-progress")) {
                     socket.on("match-" + muuid + "-summary", summaryListener);
                 }
                 ((ScoreCardFragment) fragment).setupAdapters();
                 ((ScoreCardFragment) fragment).loadScoreCard();
             } else if (tabNames.get(position).equalsIgnoreCase("Ball by Ball")) {
                 if (status.equalsIgnoreCase("in-progress")) {
                     socket.on("match-" + muuid + "-commentary", commentaryListener);
                 }
                 ((ElmeTecFragment) fragment).setupEventFilter();
             } else if (tabNames.get(position).equalsIgnoreCase("Match Info")) {
                 ((MatchAboutFragment) fragment).loadMatchInfo();
             } else if (tabNames.get(position).equalsIgnoreCase("Stats")) {
                 ((MatchStatsFragment) fragment).configureChart();
                 ((MatchStatsFragment) fragment).loadStats();
             }
             else if (tabNames.get(position).equalsIgnoreCase("Officials")) {
                 ((OfficialsFragment) fragment).loadOfficials(0, false);
                 ((OfficialsFragment) fragment).updateFab();
                 // Only the icon is set here; the FAB's visibility for Officials comes from
                 // updateCreateButton, which showFragmentAt ran just before.
                 createMatchFab.setImageDrawable(getResources().getDrawable(R.drawable.create_plus_icon));
                 showTabCreateHint(fragment, "Add / Update Officials", "Manage your match Officials or create new one");
             } else if (tabNames.get(position).equalsIgnoreCase("MVP")) {
                 ((MvpLeaderboardFragment) fragment).resetList();
                 ((MvpLeaderboardFragment) fragment).fetchMvp(0, false);
                 showTabCreateHint(fragment, "Add MVP", "Announce your match Most Valuable Player or create new one");
             }
             else if (tabNames.get(position).equalsIgnoreCase("Highlights")) {
                 ((MatchHighlightsFragment) fragment).setupHighlightList();
                 // This runs after updateCreateButton, so for Highlights the upload permission
                 // from the score card overrides whatever visibility that step chose.
                 if (allowedUploading) {
                     createMatchFab.setVisibility(View.VISIBLE);
                     createMatchFab.setImageDrawable(getResources().getDrawable(R.drawable.projector));
                     ((MatchHighlightsFragment) fragment).updateFab();
                 } else {
                     createMatchFab.setVisibility(View.GONE);
                 }
                 showTabCreateHint(fragment, "Add Match Highlights", "By Clicking on this you can upload Highlights and show your spark to the world.");
             }
         }
         catch (Exception e){
             Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
             Log.i("MatchDetailsNew", "loadFragmentForTab: " + e.toString());
         }
    }

    /**
     * The pending list is reset first so the invite dialog gets just this one entry for the FAB,
     * keyed to the fragment's class name; the cached JSON is cleared once the dialog has been
     * shown.
     */
    private void showTabCreateHint(Fragment fragment, String title, String message) {
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, title, message);
        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), fragment.getClass().getName(), null, null);
        AppController.getInstance().clearJsonCache();
    }

    private void showMatchDetailsDialog() {
        // The sheet shows the current score card; its dismissal callback does nothing.
        MatchWinnerSheet matchDetails = MatchWinnerSheet.companion.newInstance(scoreCard, () -> doNothing());
        matchDetails.show(getSupportFragmentManager(), MatchWinnerSheet.class.getSimpleName());
    }

    private static void doNothing() {
    }

    /**
     * Passes the intent's match, the latest score card and the man-of-the-match data; the last is
     * null when loadManOfTheMatch has not succeeded.
     */
    private void openAdvanceInsights() {
        startActivity(new Intent(activityContext, AdvanceInsightsActivity.class)
                .putExtra("matchAssignmentObj", matchAssignment)
                .putExtra("matchDetMeta", scoreCard)
                .putExtra("momObjDet", matchDetails)
        );
    }

    /**
     * Opens the predictions sheet for this match with the styling kept in predictionFooter's tag
     * and the current score card; setCancelable(false) keeps back presses and outside taps from
     * closing it. A screen event is logged before showing, and isPredictions is cleared so a later
     * applyScoreCard does not reopen the sheet.
     */
    private void openPredictions() {

        showLoading(false);
        predictionDialog = new PredictionSheet();
        predictionDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        // The id comes from matchAssignment rather than matchId, so the intent match must be
        // present here.
        bundle.putInt("matchId", matchAssignment.getId());
        bundle.putSerializable("tournamentStylingPredict", (PredictionConfigParent) predictionFooter.getTag());
        bundle.putSerializable("matchAssignmentObj", scoreCard);
        predictionDialog.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("fa_Id", matchAssignment.getId());
        bundle2.putString("screen_class", this.getClass().getSimpleName());
        AppUtils.logScreenEvent(activityContext, "jeetoElmeTecMatchDetailBanner", bundle2);
        predictionDialog.show(getSupportFragmentManager(), predictionDialog.getTag());
        isPredictions = false;
    }

    /**
     * A logged-out user gets the login prompt instead of the sheet.
     */
    private void onPredictClick(View view) {
        if (AppPrefs.loadUser(this) == null) {
            showLoginPrompt("Please login to access this feature");
        } else {
            openPredictions();
        }
    }

    private void onBannerClick(View view) {
        showMatchDetailsDialog();
    }

    /**
     * Offers three decisions with ids 1 to 3; the third has the rematch title and the reschedule
     * key, and the key is what onFilterSelected later receives as actionKey.
     */
    private void showDecisionDialog(MatchAssignmentScoreCard matchAssignmentObj) {
        ArrayList<UserTypes> list = new ArrayList<>();
        popupCallback = this;
        list.clear();
        UserTypes approve = new UserTypes(1, AppConstants.MatchAction.approve.name());
        approve.setKey(AppConstants.MatchAction.approve.name());
        list.add(approve);
        UserTypes award = new UserTypes(2, AppConstants.MatchAction.award.name());
        award.setKey(AppConstants.MatchAction.award.name());
        list.add(award);
        UserTypes rematch = new UserTypes(3, AppConstants.MatchAction.rematch.name());
        rematch.setKey(AppConstants.MatchAction.reschedule.name());
        list.add(rematch);

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.please_select_your_decision));
        bundle.putSerializable("matchAssignmentObj", matchAssignmentObj);
        FilterSheetLauncher.openFilterDialog(activityContext, FilterSheetLauncher.createFilterArgs(list, bundle), popupCallback);
    }

    /**
     * Builds a non-cancelable dialog listing the match's overlay streams. The request starts
     * before the dialog is shown, and its callbacks in loadObservers either fill the list or show
     * the empty view.
     */
    public void showObserversPopup() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_list_pop_up, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        TextView emptyView = dialogView.findViewById(R.id.emptyTv);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);

        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_listing);
        recyclerView.setLayoutManager(new LinearLayoutManager(MatchDetailActivityNew.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        iv_close.setOnClickListener(view -> dismissDialog(alertDialog, view));

        loadObservers(alertDialog, progressBar, emptyView, recyclerView);

        // Replaces the transparent background set above with one inset by 20 pixels on every side,
        // which leaves a margin around the content.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        alertDialog.getWindow().setBackgroundDrawable(inset);

        alertDialog.show();
    }

    private static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Installs a listener on ApiRepository and requests the overlay list for muuid. Only
     * onItemSelected and onError act: a non-empty list swaps the progress bar for the list, while
     * an empty list changes nothing and leaves the progress bar on screen. Offline, the empty view
     * shows at once.
     */
    private void loadObservers(Dialog alertDialog, ProgressBar progressBar, TextView emptyView, RecyclerView recyclerView) {
        if (NetworkUtils.isConnected(MatchDetailActivityNew.this)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String message, boolean isRefresh) {
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard response) {
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches response, String tag, boolean isMore) {
                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {
                }

                @Override
                public void onGroundSelected(Ground onGroundsLoaded) {
                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {
                }

                @Override
                public void onItemSelected(Object response) {
                    // The response is treated as a raw list of stream items and handed as it is to
                    // StreamUrlAdapter in "obs" mode.
                    ArrayList streams = (ArrayList) response;
                    if (streams.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        StreamUrlAdapter adapter = new StreamUrlAdapter(getApplicationContext(), streams, null, "obs");
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                public void onObjectUpdated(Object response) {
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {
                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(MatchDetailActivityNew.this, message);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideosLoaded(VideosParentModel response) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> zones) {
                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> parents) {
                }
            });
            ApiRepository.getInstance().loadMatchOverlays(muuid);

        } else {
            AppUtils.logMessage(MatchDetailActivityNew.this, AppConstants.noInternetMessage);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts the stored invitation as a match official. The callback reacts only to the
     * "acceptPlayerTeamInvit" method name; on success both dialogs close and pendingAction is
     * stored through AppUtils.markPreferenceSet. currentScreenName is cleared only when the
     * response carries a message; otherwise, and on any exception, a toast reports the failure.
     */
    private void joinMatchAsOfficial(DialogInterface dialog) {
        if (NetworkUtils.isConnected(MatchDetailActivityNew.this)) {

            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccessWithMessage(Object response, String method) {
                    if (method.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            Logout logout = (Logout) response;
                            dialog.dismiss();
                            progressDialog.dismiss();
                            AppUtils.markPreferenceSet(activityContext, pendingAction);
                            if (logout != null && logout.getMessage() != null) {
                                AppConstants.currentScreenName = "";
                            } else {
                                AppUtils.showLongToast(MatchDetailActivityNew.this, "Sorry! Something went wrong.");
                            }
                        } catch (Exception e) {
                            AppUtils.showLongToast(MatchDetailActivityNew.this, "Sorry! Some thing went wrong...");
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(MatchDetailActivityNew.this, message);
                    progressDialog.dismiss();
                }
            });
            // progressDialog is shown once the listener is in place, just before the request goes
            // out.
            progressDialog.show();
            CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, "MatchOfficial", 0);
        } else {
            AppUtils.logMessage(MatchDetailActivityNew.this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Closes the invite dialog before the join request starts.
     */
    private void onJoinClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        joinMatchAsOfficial(dialog);
    }

    /**
     * Clears the deep-link state and moves the pager by status: page 1 for "schedules", page 5 for
     * "in-progress", no move otherwise. In the admin tab lists that setupTabs builds, both pages
     * are the Officials tab.
     */
    private void onViewMatchClick(MatchAssignmentScoreCard matchAssignmentObj, DialogInterface dialog, int which) {
        pendingAction = "";
        AppConstants.currentScreenName = "";
        if (matchAssignmentObj.getStatus().equalsIgnoreCase("schedules")) {
            viewPager.setCurrentItem(1);
        } else if (matchAssignmentObj.getStatus().equalsIgnoreCase("in-progress")) {
            viewPager.setCurrentItem(5);
        }
    }

    /**
     * Same page choice as onViewMatchClick, with the dialog dismissed first.
     */
    private void onCancelInviteClick(MatchAssignmentScoreCard matchAssignmentObj, DialogInterface dialog, int which) {
        dialog.dismiss();
        pendingAction = "";
        AppConstants.currentScreenName = "";
        if (matchAssignmentObj.getStatus().equalsIgnoreCase("schedules")) {
            viewPager.setCurrentItem(1);
        } else if (matchAssignmentObj.getStatus().equalsIgnoreCase("in-progress")) {
            viewPager.setCurrentItem(5);
        }
    }
    /**
     * Fetches match details of type "manOfTheMatch". When the response has a man of the match,
     * bindMomDetails fills the strip; when it does not, the scoring layout is hidden. Only the
     * "getMatchInfodetails" method name is handled. The method does not show progressDialog
     * itself, but each callback dismisses it.
     */
    private void loadManOfTheMatch() {
        if (NetworkUtils.isConnected(activityContext)) {

            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccessWithMessage(Object response, String method) {
                    if (method.equalsIgnoreCase("getMatchInfodetails")) {
                        if (response instanceof MatchDetailsModel) {
                            MatchDetailsModel matchDetails = (MatchDetailsModel) response;
                            if (matchDetails.getMomModelMatchDet() != null) {
                                bindMomDetails(matchDetails);
                            } else {
                                // The static accessor returns the current scoringLayout field,
                                // which is null until bindLayoutForStatus has bound a live or
                                // finished header.
                                if (getScoringLayout(MatchDetailActivityNew.this) != null) {
                                    getScoringLayout(MatchDetailActivityNew.this).setVisibility(View.GONE);
                                }
                            }
                            progressDialog.dismiss();
                        } else {
                            AppUtils.showLongToast(activityContext, "Something went wrong");
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(activityContext, message);
                    progressDialog.dismiss();
                }
            });
            CricketApiClient.getInstance().fetchMatchDetails(getMuuid(), getSlug(), "manOfTheMatch");
        } else {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
        }
    }

    /**
     * Replaces the prediction listener and requests the user's points. Points arrive through
     * onResultWithMethod, not onResult, and go to showPredictionPoints.
     */
    private void loadPredictionPoints() {
        PredictionRepository.getInstance().setListener(new PredictionCallback() {
            @Override
            public void onRequestFailed(String message) {
                hideProgress();
            }

            @Override
            public void onResultWithMethod(Object response, String method) {
                hideProgress();
                if (response instanceof PredictionPointsParent) {
                    showPredictionPoints((PredictionPointsParent) response);
                }
            }

            @Override
            public void onResult(Object response) {
            }
        });
        PredictionRepository.getInstance().loadUserPoints();
    }

    /**
     * Shows the footer with the tournament logo and title, keeps the config in the footer's tag
     * for openPredictions, and tints the background from the brand colour.
     * AppUtils.applyColorAlpha combines the hex colour with the opacity, and Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    private void bindPredictionConfig(PredictionConfigParent data) {
        if (data.getPredictionBannersConfig() != null) {
            ImageLoader.loadImageCropped(activityContext, data.getPredictionBannersConfig().getTournament(), predictionLogo);
        }
        predictionTitle.setText(data.getTitle());
        predictionFooter.setTag(data);
        predictionFooter.setVisibility(View.VISIBLE);

        if (data.getPredictionsGeneralStylesConfig() != null) {
            if (data.getPredictionsGeneralStylesConfig().getBrandColor() != null) {
                if (data.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex() != null) {
                    predictionFooter.setBackgroundColor(Color.parseColor(AppUtils.applyColorAlpha(data.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex(),
                            data.getPredictionsGeneralStylesConfig().getBrandColor().getOpacity())));
                }
            }
        }
    }

    /**
     * Fills the man-of-the-match strip inside the finished-match header and keeps data for
     * openAdvanceInsights. Batting shows runs(deliveries) plus strike rate and boundaries, so 45
     * runs off 30 balls reads "45(30)". Bowling shows wickets-runs (overs) plus economy and
     * maidens, so 2 wickets for 24 in 4 overs reads "2-24 (4)". Without bowling details the
     * bowling block turns INVISIBLE and keeps its space.
     */
    private void bindMomDetails(MatchDetailsModel data) {
        matchDetails = data;
        LinearLayout momStrip = recentHeader.findViewById(R.id.ll_mom);
        TextView playerName = momStrip.findViewById(R.id.tv_team1);
        TextView playerType = momStrip.findViewById(R.id.tv_compet_name);
        TextView batting = momStrip.findViewById(R.id.tv_batting_stats1);
        TextView battingScore = momStrip.findViewById(R.id.tv_batting_stats);
        TextView bowling = momStrip.findViewById(R.id.tv_bowling_stats1);
        TextView bowlingScore = momStrip.findViewById(R.id.tv_bowling_stats);
        ImageView playerAvatar = momStrip.findViewById(R.id.iv_player_image);
        ConstraintLayout clBowling = momStrip.findViewById(R.id.cl_bowling);

        if (data.getMomModelMatchDet() != null) {
            ManOfTheMatchObj mom = data.getMomModelMatchDet();
            playerName.setText(mom.getName());
            ImageLoader.loadProfileImageNoCache(activityContext, mom.getAvatar(), playerAvatar);
            playerType.setText((mom.getDisplayType() != null ? mom.getDisplayType() : "N/A"));
            if (mom.getBattingDetails() != null) {
                batting.setText(mom.getBattingDetails().getRuns() + "(" + mom.getBattingDetails().getDeliveries() + ")");
                battingScore.setText("SR: " + mom.getBattingDetails().getStrikeRate() + ", " + mom.getBattingDetails().getFours() + "x4s, " + mom.getBattingDetails().getSixes() + "x6s");
            }

            if (mom.getBowlingDetails() != null) {
                bowling.setText(mom.getBowlingDetails().getTotalWickets() + "-" + mom.getBowlingDetails().getTotalRuns() + " (" + mom.getBowlingDetails().getTotalOvers() + ")");
                bowlingScore.setText("Eco: " + mom.getBowlingDetails().getEconRate() + ", " + mom.getBowlingDetails().getTotalMaidens() + "M");
            } else clBowling.setVisibility(View.INVISIBLE);
        }

        // scoringLayout points at whichever header bindLayoutForStatus bound last, so this reveals
        // the scoring area of that header.
        if (scoringLayout != null) {
            scoringLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Routes header button clicks. noMsg collects a login message: notifications and advanced
     * insights need a stored user, and when there is none the login prompt shows with that message
     * after the switch.
     */
    @Override
    public void onClick(View view) {
        String noMsg = "";
        switch (view.getId()) {
            case R.id.iv_back:
                disconnectSocket();
                // A matchTypeOne choice made through onRangeChanged is returned to the caller;
                // otherwise the activity goes back through its own onBackPressed.
                if (selectedTabOption == AppConstants.matchTypeOne) {
                    finishWithResult(matchId, selectedTabOption);
                } else {
                    onBackPressed();
                }
                break;
            // The end button shares the match through a short dynamic link.
            case R.id.iv_end:
                shareMatchSummary();
                break;
            case R.id.iv_menu_opt:
                // The popup is anchored to menuButton, the one bound from the current header.
                showOptionsMenu(menuButton, this);
                break;
            case R.id.iv_notif:
                if (AppPrefs.loadUser(activityContext) != null) {
                    // Loads the user's current subscriptions and then opens the event spinner with
                    // them checked.
                    loadActiveSubs();
                } else noMsg = "Please login for receiving notifications";
                break;
            case R.id.llIxleNia:
                if (AppPrefs.loadUser(activityContext) != null) {
                    openAdvanceInsights();
                } else noMsg = "Please login to access this feature";
                break;
        }
        if (!noMsg.isEmpty()) showLoginPrompt(noMsg);
    }

    /**
     * The order matters. Match ids come from the intent first, matchListener is set before the
     * socket can deliver scorecard events, and initViews runs before loadMatchDetails and
     * connectSocket because both use views and dialogs it creates, such as progressDialog,
     * swipeRefresh and tabLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail_new);
        activityContext = MatchDetailActivityNew.this;
        AdView mAdView = findViewById(R.id.adMatchDetail);
        AdManager.getInstance().showBannerIfEnabled(this, mAdView);
        if (getIntent() != null) {
            arguments = getIntent().getExtras();
            isPush = getIntent().getBooleanExtra("isPush", false);
            isPredictions = getIntent().getBooleanExtra("isPredictions", false);
            predictionConfig = (PredictionConfigParent) getIntent().getSerializableExtra("tournamentStylingPredict");
            // A non-push launch must carry a serialized match under "match"; a push launch
            // supplies muuid, slug and matchId as plain extras and leaves matchAssignment null.
            if (!isPush) {
                matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("match");
                muuid = matchAssignment.getMuuid();
                slug = matchAssignment.getSlug();
                matchId = matchAssignment.getId();
            } else {
                muuid = getIntent().getStringExtra("muuid");
                slug = getIntent().getStringExtra("slug");
                matchId = getIntent().getIntExtra("matchId", 0);
            }
            publicView = getIntent().getBooleanExtra("isPublic", false);
            deepLink = getIntent().getBooleanExtra("isDeepLink", false);
            // A deep link reads the match again, overwrites the ids from either branch above, and
            // copies them into the AppConstants link fields. The token and match are also written
            // into arguments, which become the tabs' base arguments.
            if (deepLink) {
                matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("match");
                AppConstants.currentScreenName = getIntent().getStringExtra("linkType");
                pendingAction = AppConstants.currentScreenName;
                AppConstants.linkTargetId = matchId = matchAssignment.getId();
                AppConstants.linkTargetUuid = muuid = matchAssignment.getMuuid();
                AppConstants.linkTargetSlug = slug = matchAssignment.getSlug();
                AppConstants.linkInvitationToken = getIntent().getExtras().getString("invitation_token");
                invitationToken = AppConstants.linkInvitationToken;
                arguments.putString("invitation_token", invitationToken);
                arguments.putSerializable("match", matchAssignment);
                openHomeOnBack = true;
            }
        }
        matchListener = this;
        initViews();
        loadMatchDetails(false);
        // Replaces the listener initViews set on the same button; both routes disconnect the
        // socket and then either finish with a result or go back.
        backButton.setOnClickListener(view -> onBackPressedClick(view));
        connectSocket();
        // setupEventFilter needs eventSpinner, so it runs only after initViews has looked it up.
        setupEventFilter();
        new Handler().postDelayed(this::hideProgressLater, 12000);
    }

    /**
     * Same steps as the iv_back case in onClick; onBackPressed repeats the disconnect and the
     * matchTypeOne check, so a normal back passes through both.
     */
    private void onBackPressedClick(View view) {
        disconnectSocket();
        if (selectedTabOption == AppConstants.matchTypeOne) {
            finishWithResult(matchId, selectedTabOption);
        } else {
            onBackPressed();
        }
    }

    /**
     * progressDialog is created first because loadPredictionConfig, called further down, shows
     * it. It stays up until applyScoreCard or an error path dismisses it.
     */
    private void initViews() {
        // The themed wrapper gives this dialog the circular progress style.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        backButton = findViewById(R.id.iv_back);
        collapsingToolbar = findViewById(R.id.htab_collapse_toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        team1Name = findViewById(R.id.tv_team_1);
        titleText = findViewById(R.id.tv_title_screen);
        subtitleText = findViewById(R.id.tv_sub_title);
        createMatchFab = findViewById(R.id.fabCreateMatch);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        eventSpinner = findViewById(R.id.sp_event);
        fanPredictLayout = findViewById(R.id.clFanPredict);
        predictionFooter = findViewById(R.id.clFooterPredictMatch);
        // The footer's child views are looked up before any config is bound into them.
        bindPredictionViews(predictionFooter);
        // A config passed in the intent is shown at once, before any network request.
        if (predictionConfig != null) {
            bindPredictionConfig(predictionConfig);
        }

        predictionFooter.setOnClickListener(view -> onPredictClick(view));
        fanPredictLayout.setOnClickListener(view -> onBannerClick(view));

        viewPager = findViewById(R.id.htab_viewpager);
        tabLayout = findViewById(R.id.htab_tabs);
        team2Name = findViewById(R.id.tv_team_2);

        team1Logo = findViewById(R.id.team1);
        team2Logo = findViewById(R.id.team2);
        endButton = findViewById(R.id.iv_end);
        recentHeader = findViewById(R.id.cl_recent_header);
        liveHeader = findViewById(R.id.cl_live_header);
        upcomingHeader = findViewById(R.id.cl_upcoming_header);
        team1Score = findViewById(R.id.tv_score_1);
        team1Overs = findViewById(R.id.tv_overs_1);
        team2Score = findViewById(R.id.tv_score_2);
        team2Overs = findViewById(R.id.tv_overs_2);
        typeButton = findViewById(R.id.btn_type);
        batsman1Name = findViewById(R.id.tv_bats_man1);
        batsman1Score = findViewById(R.id.tv_bats_man1_score);
        batsman2Name = findViewById(R.id.tv_bats_man2);
        batsman2Score = findViewById(R.id.tv_bats_man2_score);
        partnershipText = findViewById(R.id.tv_partnership);
        notifButton = findViewById(R.id.iv_notif);
        tagLine = findViewById(R.id.tv_tag_header);
        bowlerName = findViewById(R.id.tv_bowler);
        bowlerEcon = findViewById(R.id.tv_bowler_eco);
        runRateText = findViewById(R.id.tv_rr_ps);
        viewersText = findViewById(R.id.tv_viewers);
        goLiveButton = findViewById(R.id.tv_go_live);
        overHeader = findViewById(R.id.tv_over_h);
        scoreTagLayout = findViewById(R.id.ll_score_tagline);
        scoreFeedLayout = findViewById(R.id.ll_score_feed);
        // These listeners sit on the activity-level views; bindLayoutForStatus later points the
        // same fields at the chosen header's views and sets listeners there.
        endButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressDialog.show();

        // Pull-to-refresh is enabled only when the app bar is fully expanded; collapsed and
        // in-between states disable it, so the refresh gesture does not fire while the header is
        // scrolled.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state.name().equals(State.COLLAPSED.name()) || state.name().equals(State.IDLE.name())) {
                    swipeRefresh.setEnabled(false);
                } else if (state.name().equals(State.EXPANDED.name())) {
                    swipeRefresh.setEnabled(true);
                }
            }
        });
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        // Without the predictions flag, prediction settings are fetched only for a tournament
        // match with ball predictions on. With the flag, the intent's config goes straight into
        // the footer tag, stored points are shown, and the second tab is selected 2000 ms later.
        if (!isPredictions) {
            if (matchAssignment != null && matchAssignment.getTournament_id() > 0 && matchAssignment.isPredictBall()) {
                loadPredictionConfig();
            }
        } else {
            predictionFooter.setTag(predictionConfig);
            predictionFooter.setVisibility(View.VISIBLE);
            showPredictionPoints(null);
            // selectSecondTab acts only if by then the tabs exist and there are at least two.
            new Handler(Looper.getMainLooper()).postDelayed(this::selectSecondTab, 2000);
        }
    }

    /**
     * The refresh passes true, which skips the loading dialog and makes applyScoreCard reselect
     * the current tab instead of rebuilding the tabs.
     */
    private void onRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
            loadMatchDetails(true);
        }
    }

    /**
     * The prompt can be dismissed only when the side-menu config says signup is not required; a
     * missing config, or a missing level inside it, counts as required. Login is wired to the
     * negative button and registration to the positive one.
     */
    private void showLoginPrompt(String noMsg) {
        SideMenuConfigResponseNew config = AppPrefs.loadSideMenuConfig(activityContext);
        boolean signupRequired = config == null ||
                config.getAdditionalDataSideConfig() == null ||
                config.getAdditionalDataSideConfig().getHomeConfig() == null
                || config.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();

        new CustomAlertDialogBuilder(this)
                .setMessage(noMsg)
                .setTitle("Log in")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setCancelable(!signupRequired)
                .setNegativeButtonResource(R.string.login, (dialog, which) -> onLoginClick(dialog, which))
                .setCloseListener((dialog, which) -> onCancelClick(dialog, which))
                .setPositiveButtonResource(R.string.register, (dialog, which) -> onRegisterClick(dialog, which))
                .createNewDialog()
                .show();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Sets offline mode, then opens login with request code 601 and "returnIntent", so the result
     * comes back here; onActivityResult passes it to super and to every fragment.
     */
    private void onLoginClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConstants.isOfflineMode = true;
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("returnIntent", true);
        startActivityForResult(intent, 601);
    }

    private void onRegisterClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), SignUpActivityNew.class);
        startActivity(intent);
    }

    /**
     * Looks up the footer's child views once; bindPredictionConfig and showPredictionPoints write
     * into them.
     */
    private void bindPredictionViews(ConstraintLayout footer) {
        predictionLogo = footer.findViewById(R.id.ivLogo);
        predictionBadge = footer.findViewById(R.id.ivBadge);
        userAvatar = footer.findViewById(R.id.ivUser);
        predictionTitle = footer.findViewById(R.id.tvTitle);
        predictionPoints = footer.findViewById(R.id.tvPoints);
        userInfoLayout = footer.findViewById(R.id.llUserInfo);
    }

    /**
     * Picks a header by status and points the shared view fields at that header's children, which
     * reuse the same ids, so later updates write into the visible header. The tab status is
     * reduced to three values: "schedules"; "in-progress" for in-progress and TossDone;
     * "completed" for completed, Cancelled and Abandoned. Any other status leaves headers and tabs
     * as they are but still updates the score card.
     */
    private void bindLayoutForStatus(MatchAssignmentScoreCard data, boolean updateTabs) {
        // Made visible first and hidden again only in the finished-match branch.
        fanPredictLayout.setVisibility(View.VISIBLE);
        String status;
        if (data.getStatus().equalsIgnoreCase("schedules")) {
            liveHeader.setVisibility(View.GONE);
            upcomingHeader.setVisibility(View.VISIBLE);
            recentHeader.setVisibility(View.GONE);
            subtitleText.setVisibility(View.VISIBLE);
            typeButton.setVisibility(View.GONE);
            backButton = upcomingHeader.findViewById(R.id.iv_back);
            notifButton = upcomingHeader.findViewById(R.id.iv_notif);
            team1Name = upcomingHeader.findViewById(R.id.tv_team_1);
            titleText = upcomingHeader.findViewById(R.id.tv_title_screen);
            subtitleText = upcomingHeader.findViewById(R.id.tv_sub_title);
            menuButton = upcomingHeader.findViewById(R.id.iv_menu_opt);
            team2Name = upcomingHeader.findViewById(R.id.tv_team_2);
            team1Logo = upcomingHeader.findViewById(R.id.team1);
            team2Logo = upcomingHeader.findViewById(R.id.team2);
            endButton = upcomingHeader.findViewById(R.id.iv_end);
            backButton = upcomingHeader.findViewById(R.id.iv_back);
            endButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            notifButton.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            status = "schedules";
            if (!publicView) {
                menuButton.setVisibility(View.VISIBLE);
            } else {
                menuButton.setVisibility(View.GONE);
            }
            // On a refresh the tabs are kept: selecting the current tab again fires
            // onTabReselected, which runs onTabChanged and reloads that tab's data.
            if (updateTabs) {
                if (tabLayout != null) {
                    tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                }
            } else {
                setupTabs(viewPager, status);
            }
        } else if (data.getStatus().equalsIgnoreCase("in-progress") || (data.getStatus().equalsIgnoreCase("TossDone"))) {
            liveHeader.setVisibility(View.VISIBLE);
            recentHeader.setVisibility(View.GONE);
            upcomingHeader.setVisibility(View.GONE);
            // Removing before adding keeps a single summary registration however many times the
            // score card is reloaded.
            socket.off("match-" + muuid + "-summary", summaryListener);
            socket.on("match-" + muuid + "-summary", summaryListener);
            backButton = liveHeader.findViewById(R.id.iv_back);
            notifButton = liveHeader.findViewById(R.id.iv_notif);
            team1Name = liveHeader.findViewById(R.id.tv_team_1);
            titleText = liveHeader.findViewById(R.id.tv_title_screen);
            subtitleText = liveHeader.findViewById(R.id.tv_sub_title);
            goLiveButton = liveHeader.findViewById(R.id.tv_go_live);
            viewersText = liveHeader.findViewById(R.id.tv_viewers);
            scoringLayout = liveHeader.findViewById(R.id.cl_scoring_main);
            advancedStatsLayout = liveHeader.findViewById(R.id.llIxleNia);
            advancedStatsLayout.setVisibility(View.GONE);
            team2Name = liveHeader.findViewById(R.id.tv_team_2);
            batsman1Avatar = liveHeader.findViewById(R.id.ivBatsman1);
            batsman2Avatar = liveHeader.findViewById(R.id.ivBatsman2);
            bowlerAvatar = liveHeader.findViewById(R.id.ivBowler);
            team1Logo = liveHeader.findViewById(R.id.team1);
            team2Logo = liveHeader.findViewById(R.id.team2);
            endButton = liveHeader.findViewById(R.id.iv_end);
            backButton = liveHeader.findViewById(R.id.iv_back);
            endButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            notifButton.setOnClickListener(this);
            menuButton = liveHeader.findViewById(R.id.iv_menu_opt);
            menuButton.setOnClickListener(this);
            if (!publicView) {
                menuButton.setVisibility(View.VISIBLE);
            } else {
                menuButton.setVisibility(View.GONE);
            }
            subtitleText.setVisibility(View.GONE);
            typeButton.setVisibility(View.VISIBLE);
            status = "in-progress";
            if (updateTabs) {
                if (tabLayout != null) {
                    tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                }
            } else {
                setupTabs(viewPager, status);
            }
        } else if (data.getStatus().equalsIgnoreCase("completed") || (data.getStatus().equalsIgnoreCase("Cancelled")) || (data.getStatus().equalsIgnoreCase("Abandoned"))) {
            liveHeader.setVisibility(View.GONE);
            upcomingHeader.setVisibility(View.GONE);
            fanPredictLayout.setVisibility(View.GONE);
            recentHeader.setVisibility(View.VISIBLE);
            backButton = recentHeader.findViewById(R.id.iv_back);
            notifButton = recentHeader.findViewById(R.id.iv_notif);
            titleText = recentHeader.findViewById(R.id.tv_title_screen);
            team1Name = recentHeader.findViewById(R.id.tv_team_1);
            subtitleText = recentHeader.findViewById(R.id.tv_sub_title);
            viewersText = recentHeader.findViewById(R.id.tv_viewers);
            advancedStatsLayout = recentHeader.findViewById(R.id.llIxleNia);
            team1Score = recentHeader.findViewById(R.id.tv_score_1);
            team1Overs = recentHeader.findViewById(R.id.tv_overs_1);
            team2Score = recentHeader.findViewById(R.id.tv_score_2);
            team2Overs = recentHeader.findViewById(R.id.tv_overs_2);
            typeButton = recentHeader.findViewById(R.id.btn_type);
            advancedStatsLayout.setOnClickListener(this);
            tagLine = recentHeader.findViewById(R.id.tv_tag_header);
            scoringLayout = recentHeader.findViewById(R.id.cl_scoring_main);
            // Looked up in the whole activity layout rather than inside recentHeader.
            approvalButton = findViewById(R.id.tvMatchApproval);
            approvedIcon = recentHeader.findViewById(R.id.ivApproved);
            team2Name = recentHeader.findViewById(R.id.tv_team_2);
            team1Logo = recentHeader.findViewById(R.id.team1);
            team2Logo = recentHeader.findViewById(R.id.team2);
            endButton = recentHeader.findViewById(R.id.iv_end);
            endButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            notifButton.setOnClickListener(this);
            notifButton.setVisibility(View.GONE);
            SideMenuConfigResponseNew config = AppPrefs.loadSideMenuConfig(activityContext);
            User loggedUser = AppPrefs.loadUser(MatchDetailActivityNew.this);
            // Approval controls appear only in admin view, for a logged-in club manager, when the
            // match config enables result approval and the match is completed. An isApproved of
            // null or "No" shows the approval button; any other value shows the approved icon.
            if (isAdminView() && loggedUser != null && AppUtils.hasPreferenceYes(loggedUser.getPreferences(), AppConstants.clubManagerRoleKey)) {
                if (config != null && config.getAdditionalDataSideConfig() != null && config.getAdditionalDataSideConfig().getMatchConfig() != null) {
                    if (data.getStatus().equalsIgnoreCase("completed") && config.getAdditionalDataSideConfig().getMatchConfig().isResultApproval()) {
                        if (data.getIsApproved() != null && !data.getIsApproved().equalsIgnoreCase("No")) {
                            approvalButton.setVisibility(View.GONE);
                            approvedIcon.setVisibility(View.VISIBLE);
                        } else {
                            approvalButton.setVisibility(View.VISIBLE);
                            approvedIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
            menuButton = recentHeader.findViewById(R.id.iv_menu_opt);
            // Finished matches hide the options menu.
            menuButton.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            typeButton.setVisibility(View.VISIBLE);
            status = "completed";
            if (updateTabs) {
                if (tabLayout != null) {
                    tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                }
            } else {
                setupTabs(viewPager, status);
            }
        }
        // Runs after the tabs are set up, for every status including ones none of the branches
        // handle.
        updateScoreCard(data);
    }

    /**
     * Builds the official-invite dialog: cancel runs onCancelInviteClick, join runs onJoinClick,
     * and close runs onViewMatchClick.
     */
    private void showInvitePopup(MatchAssignmentScoreCard matchAssignmentObj, String matchTitle, String message, int overIndex) {
        new CustomAlertDialogBuilder(this).setSubtitle(matchAssignmentObj.getMatchTitle())
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.official_invite)
                .setMessageVisibility(View.GONE)
                .setPlayerName(matchAssignmentObj.getMatchTitle())
                .setNameVisibility(View.GONE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.GONE)
                .setCloseVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> onCancelInviteClick(matchAssignmentObj, dialog, which))
                .setPositiveButtonResource(R.string.join_match, (dialog, which) -> onJoinClick(dialog, which))
                .setCloseListener((dialog, which) -> onViewMatchClick(matchAssignmentObj, dialog, which))
                .createDeleteDialog().show();
    }


    public void setAllowedUploading(boolean allowed) {
        this.allowedUploading = allowed;
    }

    public String getMuuid() {
        return this.muuid;
    }

    public boolean isAllowedUploading() {
        return this.allowedUploading;
    }

    public String getSlug() {
        return this.slug;
    }

    /**
     * Shows the user's avatar and points in the prediction footer. A non-null result is saved onto
     * the stored user first; with a null result, as initViews passes, the summary saved earlier is
     * used. If neither exists the dereference throws and the catch leaves points and badge
     * unchanged. The badge loads only when its icon contains "http", ignoring case; logged-out
     * users see no change.
     */
    public void showPredictionPoints(PredictionPointsParent result) {
        User loggedUser = AppPrefs.loadUser(MatchDetailActivityNew.this);
        if (loggedUser != null) {
            try {
                ImageLoader.loadProfileImageNoCache(activityContext, loggedUser.getAvatar(), userAvatar);
                userInfoLayout.setVisibility(View.VISIBLE);
                if (result != null) {
                    loggedUser.setPointsSummary(result);
                }
                AppPrefs.saveUser(activityContext, loggedUser);
                if (loggedUser.getPointsSummary() != null) {
                    result = loggedUser.getPointsSummary();
                }
                predictionPoints.setText(result.getAvailablePoints() + " Pts");
                if (result.getBadge() != null) {
                    if (result.getBadge().getIcon() != null && result.getBadge().getIcon().toLowerCase().contains("http")) {
                        ImageLoader.loadImageCropped(activityContext, result.getBadge().getIcon(), predictionBadge);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns two titles, taken from the score card when it has at least two teams, else from the
     * intent match's two teams, else from the header text views. Each branch adds exactly two
     * entries.
     */
    public ArrayList<String> getTeamTitles() {
        ArrayList<String> teamTitles = new ArrayList<>();
        teamTitles.clear();
        if (this.scoreCard != null && this.scoreCard.getTeams().size() > 1) {
            teamTitles.add(this.scoreCard.getTeams().get(0).getTitle());
            teamTitles.add(this.scoreCard.getTeams().get(1).getTitle());
        } else {
            if (matchAssignment != null && matchAssignment.getTeamA() != null && matchAssignment.getTeamB() != null) {
                teamTitles.add(matchAssignment.getTeamA().getTitle());
                teamTitles.add(matchAssignment.getTeamB().getTitle());
            } else {
                teamTitles.add(team1Name.getText().toString());
                teamTitles.add(team2Name.getText().toString());
            }
        }
        return teamTitles;
    }

    public boolean isAdminView() {
        return !this.publicView;
    }

    /**
     * Null-checked so showProgress and hideProgress can be called before initViews has created
     * progressDialog.
     */
    public void hideProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Builds a share link: a long link to the site URL from the score card's meta details, with
     * the match id, muuid and slug as query parameters, wrapped as a dynamic link and then sent
     * with the same parameters to get a short link. For matchId 12, muuid m1 and slug s the query
     * part is "?id=12&linkType=match&muuid=m1&slug=s". Success shares the short link; failure
     * hides the progress dialog.
     */
    private void shareMatchSummary() {

        if (scoreCard != null && scoreCard.getMetaDetails() != null) {
            showProgress();
            MetaDetails details = scoreCard.getMetaDetails();
            String initTitle = "";
            String imageLink = "";
            String websiteLink = "";
            if (details != null) {
                // Html.fromHtml below turns this title into plain text for the link preview
                // description.
                initTitle = scoreCard.getMetaDetails().getTitle() != null ? scoreCard.getMetaDetails().getTitle() : "";
                imageLink = scoreCard.getMetaDetails().getUri() != null ? scoreCard.getMetaDetails().getUri() : "";
                websiteLink = scoreCard.getMetaDetails().getUrl() != null ? scoreCard.getMetaDetails().getUrl() : "";
            }
            String link = websiteLink + "?id=" + matchId + "&linkType=match&muuid=" + muuid + "&slug=" + slug;
            DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
                    .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.iosBundleId).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                    .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(activityContext.getString(R.string.match_summary)).setDescription(String.valueOf(Html.fromHtml(initTitle))).setImageUrl(Uri.parse(imageLink)).build()).buildDynamicLink();
            // The second builder asks the Dynamic Links service for a short form of the long link
            // built above; passing this activity ties the completion listener to the activity's
            // lifecycle.
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(dynamicLink.getUri()).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.iosBundleId).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                    .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(activityContext.getString(R.string.match_summary)).setDescription(String.valueOf(Html.fromHtml(initTitle))).setImageUrl(Uri.parse(imageLink)).build())
                    .buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(Task<ShortDynamicLink> task) {
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();
                        task.getResult().getPreviewLink();
                        shareLink(shortLink.toString());
                    } else {
                        hideProgress();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    hideProgress();
                    Toast.makeText(activityContext, "Failed: ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            AppUtils.showLongTopToast(activityContext, "Sorry , can't create link to share.");
        }
    }

    /**
     * Sends the link as plain text through the system chooser. Without a score card the text is a
     * web summary path built from muuid and slug plus the link. With a meta title the text is the
     * description with HTML removed, then "Or visit app :" and the link; without one it is just
     * "visit app :" and the link. If no app can take the intent, a toast reports it.
     */
    void shareLink(String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (scoreCard == null) {
            intent.putExtra(Intent.EXTRA_TITLE, "Match Summary");
            intent.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml("https://matchcenter.example/match-central/matches/summary/" + muuid + "/" + slug
                            + "\nvisit app :  " + link));
        } else {
            if (scoreCard.getMetaDetails() != null && scoreCard.getMetaDetails().getTitle() != null) {
                intent.putExtra(Intent.EXTRA_TITLE, "Match Summary\n" + scoreCard.getMetaDetails().getTitle());
            } else {
                intent.putExtra(Intent.EXTRA_TITLE, "Match Summary\n");
            }
            StringBuilder text = new StringBuilder();
            String visitText;
            if (scoreCard.getMetaDetails() != null && scoreCard.getMetaDetails().getTitle() != null) {
                text.append(Html.fromHtml(scoreCard.getMetaDetails().getDescription() != null ? scoreCard.getMetaDetails().getDescription() : ""));
                visitText = "\nOr visit app :  ";
            } else {
                visitText = "visit app :  ";
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.append(visitText).append(link).toString());
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "Match Details");
        try {
            hideProgress();
            startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } catch (ActivityNotFoundException e) {
            hideProgress();
            AppUtils.showShortToast(this, "Whatsapp have not been installed.");
        }
    }

    /**
     * Only the Highlights and Officials tabs are handled; on any other tab the FAB keeps its
     * current visibility. Highlights shows it for in-progress, completed and Cancelled, and
     * Officials for in-progress, schedules and TossDone.
     */
    private void updateFabVisibility(String status, int position) {
        switch (tabNames.get(position)) {
            case "Highlights":
                if (status.equalsIgnoreCase("in-progress") || status.equalsIgnoreCase("completed")
                        || status.equalsIgnoreCase("Cancelled")) {
                    createMatchFab.setVisibility(View.VISIBLE);
                } else {
                    createMatchFab.setVisibility(View.GONE);
                }
                break;
            case "Officials":
                if (status.equalsIgnoreCase("in-progress") || status.equalsIgnoreCase("schedules")
                        || status.equalsIgnoreCase("TossDone")) {
                    createMatchFab.setVisibility(View.VISIBLE);
                } else {
                    createMatchFab.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Chooses the run-rate line for the team at index: a positive target gives the chase line,
     * else a non-empty projected score, else the run rate alone. A chase of 151 at 7.5 needing 8.2
     * shows "Run Rate: 7.5 | Req RR: 8.2 | Target: 151".
     */
    private void bindRunRate(MatchAssignmentScoreCard data, int index) {
        if (data.getTeams().get(index).getTargetRuns() > 0) {
            runRateText.setText("Run Rate: " + data.getTeams().get(index).getRunRate() + " | Req RR: " + data.getTeams().get(index).getReqRunRate() + " | Target: " + data.getTeams().get(index).getTargetRuns());
        } else if (data.getTeams().get(index).getProjectedScore() != null && (data.getTeams().get(index).getProjectedScore() == null
                || !data.getTeams().get(index).getProjectedScore().isEmpty())) {
            runRateText.setText("Run Rate: " + data.getTeams().get(index).getRunRate() + " | Projected Score: " + data.getTeams().get(index).getProjectedScore());
        } else {
            runRateText.setText("Run Rate: " + data.getTeams().get(index).getRunRate());
        }
    }

    /**
     * Reached from back, the back button and onDestroy, so it can run more than once per exit. The
     * null check covers calls before connectSocket. It passes each channel name and listener pair
     * that connectSocket, bindLayoutForStatus, refreshFirstTab and loadFragmentForTab pass to
     * socket.on.
     */
    private void disconnectSocket() {
        if (socket == null) return;
        socket.disconnect();
        socket.off("connect", onConnect);
        socket.off("disconnect", onDisconnect);
        socket.off("connect_error", onConnectError);
        socket.off("connect_timeout", onConnectError);
        socket.off("match-" + muuid + "-commentary", commentaryListener);
        socket.off("match-" + muuid + "-summary", summaryListener);
        socket.off("match-" + muuid + "-scorecard", scorecardListener);
        socket.off("match-" + muuid + "-overview", overviewListener);

    }

    /**
     * Connects the socket fetched from AppController. Each listener is removed before it is added,
     * so the repeated calls from onCreate, onResume and every applyScoreCard leave one
     * registration each. The scorecard channel is attached on every call, while summary and
     * commentary depend on the selected tab.
     */
    private void connectSocket() {
        int tabNum = tabLayout.getSelectedTabPosition();

        socket = AppController.getInstance().getSocket();
        socket.off("connect", onConnect);
        socket.off("disconnect", onDisconnect);
        socket.off("connect_error", onConnectError);
        socket.off("connect_timeout", onConnectError);
        socket.off("match-" + muuid + "-scorecard", scorecardListener);
        socket.on("connect", onConnect);
        socket.on("disconnect", onDisconnect);
        socket.on("connect_error", onConnectError);
        socket.on("connect_timeout", onConnectError);
        socket.on("match-" + muuid + "-scorecard", scorecardListener);
        // The tabNames check keeps the lookup below from running before setupTabs, when no tab is
        // selected and the position is -1. The status read here is the intent match's, not the
        // latest score card's.
        if (matchAssignment != null && matchAssignment.getStatus() != null && tabNames.size() > 0) {
            // live listeners depend on the selected tab
            if (tabNames.get(tabNum).equalsIgnoreCase("Scoreard")) {
                if (matchAssignment.getStatus().getTitle().equalsIgnoreCase("in-progress")) {
                    socket.off("match-" + muuid + "-summary", summaryListener);
                    socket.on("match-" + muuid + "-summary", summaryListener);
                }
            } else if (tabNames.get(tabNum).equalsIgnoreCase("Ball by Ball")) {
                if (matchAssignment.getStatus().getTitle().equalsIgnoreCase("in-progress")) {
                    socket.off("match-" + muuid + "-commentary", commentaryListener);
                    socket.on("match-" + muuid + "-commentary", commentaryListener);
                }
            }
        }
        socket.connect();
    }

    /**
     * Marks each spinner entry whose title matches a subscribed event, ignoring case, and removes
     * that event from meta, which is changed in place. Events left in meta are appended as new
     * checked entries. The spinner then gets a fresh adapter and opens its dropdown through
     * performClick.
     */
    private void bindSubstitutes(List<String> meta) {
        // mark already subscribed events as selected in the spinner adapter
        for (int p = 0; p < stateList.size(); p++) {
            for (int m = 0; m < meta.size(); m++) {
                if (stateList.get(p).getTitle().equalsIgnoreCase(meta.get(m))) {
                    stateList.get(p).setSelected(true);
                    meta.remove(m);
                }
            }
        }
        for (int i = 0; i < meta.size(); i++) {    // add non listed items as selected
            StateVO stateVO = new StateVO();
            stateVO.setTitle(meta.get(i));
            stateVO.setSelected(true);
            stateList.add(stateVO);
        }
        CheckableSpinnerAdapter spinnerAdapter = new CheckableSpinnerAdapter(MatchDetailActivityNew.this, 0,
                stateList);
        eventSpinner.setAdapter(spinnerAdapter);
        eventSpinner.performClick();
    }

    /**
     * With a matchTypeOne choice the activity returns its result. Otherwise the deep-link state is
     * cleared; a deep-link launch then starts the home screen in a new task without animation and
     * finishes, while any other launch takes the default back.
     */
    @Override
    public void onBackPressed() {
        disconnectSocket();
        if (selectedTabOption == AppConstants.matchTypeOne) {
            finishWithResult(matchId, selectedTabOption);
        } else {
            pendingAction = "";
            AppConstants.currentScreenName = "";
            if (openHomeOnBack) {
                Intent intent = new Intent(this, HomeBaseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            } else super.onBackPressed();
        }
    }

    /**
     * Builds the tab set for a status from scratch. All eight fragments are created, but only
     * those for the status are added: Scorecard and Ball by Ball for live and finished matches,
     * Squad for all, Stats and Highlights unless scheduled, MVP only when finished, Officials only
     * in admin view for live or scheduled matches, and Match Info last. A completed match gets
     * Scorecard, Ball by Ball, Squad, Stats, MVP, Highlights, Match Info.
     */
    private void setupTabs(ViewPager viewPager, String status) {
        tabNames.clear();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // The base arguments carry the match identity and the admin flag to every tab.
        arguments.putString("muuid", muuid);
        arguments.putString("slug", slug);
        arguments.putInt("matchId", matchId);
        arguments.putBoolean("isAdmin", !publicView);
        arguments.putSerializable("match", matchAssignment);
        HashMap<String, String> detailsMap = new HashMap<>();
        detailsMap.put("Scorecard", "Scorecard");
        detailsMap.put("Ball by Ball", "commentary");
        detailsMap.put("Squad", "Squad");
        detailsMap.put("Stats", "Stats");
        detailsMap.put("MVP", "matchMvp");
        detailsMap.put("Highlights", "Highlights");
        detailsMap.put("Match Info", "Match Info");
        detailsMap.put("Officials", "officials");

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, arguments, detailsMap);

        Fragment playingSquadFragment = new PlayingSquadFragment(this);
        // Each detailsType written here is overwritten by the next put, because all eight
        // fragments get the same arguments Bundle. TabPagerAdapter.getItem writes the right value when a
        // tab is fetched.
        arguments.putString("detailsType", "Squad");
        playingSquadFragment.setArguments(arguments);
        Fragment matchDetailsFragment = new MatchAboutFragment(this);
        arguments.putString("detailsType", "Match Info");
        matchDetailsFragment.setArguments(arguments);
        Fragment scoreCardFragment = new ScoreCardFragment(this);
        arguments.putString("detailsType", "Scorecard");
        scoreCardFragment.setArguments(arguments);
        Fragment statsFragment = new MatchStatsFragment(this);
        arguments.putString("detailsType", "Stats");
        statsFragment.setArguments(arguments);
        Fragment mvpFragment = new MvpLeaderboardFragment(this);
        arguments.putString("detailsType", "matchMvp");
        mvpFragment.setArguments(arguments);
        Fragment elmeTecFragment = new ElmeTecFragment(this);
        arguments.putString("detailsType", "commentary");
        elmeTecFragment.setArguments(arguments);
        Fragment matchHighlightsFragment = new MatchHighlightsFragment(this);
        arguments.putString("detailsType", "Highlights");
        matchHighlightsFragment.setArguments(arguments);
        Fragment officialsFragment = new OfficialsFragment(this);
        arguments.putString("detailsType", "officials");
        officialsFragment.setArguments(arguments);

        if (status.equalsIgnoreCase("in-progress") || status.equalsIgnoreCase("completed")
                || status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Abandoned")) {
            tabAdapter.addFragment(scoreCardFragment, "Scorecard", arguments);
            tabNames.add("Scoreard");
            tabAdapter.addFragment(elmeTecFragment, "Ball by Ball", arguments);
            tabNames.add("Ball by Ball");
        }
        tabAdapter.addFragment(playingSquadFragment, "Squad", arguments);
        tabNames.add("Squad");

        if (!status.equalsIgnoreCase("schedules")) {
            tabAdapter.addFragment(statsFragment, "Stats", arguments);
            tabNames.add("Stats");
            if (!status.equalsIgnoreCase("in-progress")) {
                tabAdapter.addFragment(mvpFragment, "MVP", arguments);
                tabNames.add("MVP");
            }

            tabAdapter.addFragment(matchHighlightsFragment, "Highlights", arguments);
            tabNames.add("Highlights");
        }
        if (isAdminView() && (status.equalsIgnoreCase("in-progress") || status.equalsIgnoreCase("schedules"))) {
            tabAdapter.addFragment(officialsFragment, "Officials", arguments);
            tabNames.add("Officials");
        }
        tabAdapter.addFragment(matchDetailsFragment, "Match Info", arguments);
        tabNames.add("Match Info");
        viewPager.setAdapter(tabAdapter);
        // An off-screen limit of 7 keeps every page alive, since no status adds more than seven
        // tabs.
        viewPager.setOffscreenPageLimit(7);
        tabLayout.setupWithViewPager(viewPager);
        // The listener captures status as it was when the tabs were built; refreshes reselect tabs
        // without rebuilding them, so they keep passing this value.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChanged(tab, status);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabChanged(tab, status);
            }
        });
        // The first tab's data is loaded here directly.
        refreshFirstTab(tabAdapter, status);
    }

    private static ConstraintLayout getScoringLayout(MatchDetailActivityNew matchDetailActivityNew) {
        return matchDetailActivityNew.scoringLayout;
    }

    /**
     * Loads data for the tab at index 0: squads when scheduled, otherwise the score card when that
     * fragment is a ScoreCardFragment, with the summary channel attached first for live matches.
     * Nothing loads when the fragment is not yet added to the FragmentManager.
     */
    private void refreshFirstTab(TabPagerAdapter adapter, String status) {
        Fragment cachedFragment;
        if (adapter.getItem(0) != null) {
            cachedFragment = adapter.getItem(0);
        } else cachedFragment = (Fragment) adapter.instantiateItem(viewPager, 0);
        if (cachedFragment != null && cachedFragment.isAdded()) {
            if (status.equalsIgnoreCase("schedules")) {
                if (cachedFragment instanceof PlayingSquadFragment) {
                    ((PlayingSquadFragment) cachedFragment).loadPlayingSquads();
                }
            } else {
                if (status.equalsIgnoreCase("in-progress")) {
                    socket.off("match-" + muuid + "-summary", summaryListener);
                    socket.on("match-" + muuid + "-summary", summaryListener);
                }
                if (cachedFragment instanceof ScoreCardFragment) {
                    ((ScoreCardFragment) cachedFragment).setupAdapters();
                    ((ScoreCardFragment) cachedFragment).loadScoreCard();
                }
            }
        }
    }

    @Override
    public void onScoreCardUpdated(MatchAssignmentScoreCard matchAssignmentScoreCard) {
        Log.i("MatchDetail", "thread:updated 1458");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> updateScoreCard(matchAssignmentScoreCard));
            }
        }, 100);
    }

    /**
     * Static, so a caller can register without holding the activity; the listener stays until it
     * is replaced.
     */
    public static void setSummaryCallback(OversListener listener) {
        Log.i("MatchDetail", "thread:updated 1453");
        MatchDetailActivityNew.oversListener = listener;
    }

    /**
     * Stores data as the current score card, fills the header fields bound for its status, then
     * sets the tagline, the title and the approval tap. Socket updates call it directly, so it
     * runs without the header switch in bindLayoutForStatus.
     */
    private void updateScoreCard(MatchAssignmentScoreCard data) {
        scoreCard = data;
        if (!publicView) {
            setAllowedUploading(data.isAllowedUploading());
        }
        // Scheduled match: team 0 fills the left slots and any other index the right ones, and a
        // green bat marks the team that batted most recently, on the end side for team 1 and the
        // start side for team 2.
        if (data.getStatus().equalsIgnoreCase("schedules")) {
            for (int i = 0; i < data.getTeams().size(); i++) {
                if (i == 0) {
                    team1Name.setText(data.getTeams().get(i).getInitials());
                    ImageLoader.loadImageWithPlaceholder(getApplicationContext(), data.getTeams().get(i).getLogo(), team1Logo);
                    if (data.getTeams().get(i).isRecentBat()) {
                        team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                        team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    team2Name.setText(data.getTeams().get(i).getInitials());
                    ImageLoader.loadImageWithPlaceholder(getApplicationContext(), data.getTeams().get(i).getLogo(), team2Logo);
                    if (data.getTeams().get(i).isRecentBat()) {
                        team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                    }
                }
                if (data.getTeams().size() > 1) {
                    titleText.setText(data.getTeams().get(0).getInitials() + " vs " + data.getTeams().get(1).getInitials());
                } else if (data.getTeams().size() > 0) {
                    titleText.setText(data.getTeams().get(0).getInitials() + " vs -");
                }
            }
            if (data.getScheduledDateTime() != null) {
                AppUtils.setHtmlText(subtitleText, data.getScheduledDateTime());
            }
        } else if (!data.getStatus().equalsIgnoreCase("in-progress") && !data.getStatus().equalsIgnoreCase("TossDone")) {
            // Finished matches fetch the man of the match, except when abandoned. Scores read
            // runs/wickets, such as "150/6", and overs start with "(" and end with
            // AppConstants.oversSuffix.
            if (data.getStatus().equalsIgnoreCase("completed") || data.getStatus().equalsIgnoreCase("Cancelled")
                    || data.getStatus().equalsIgnoreCase("Abandoned")) {
                if (!data.getStatus().equalsIgnoreCase("Abandoned")) {
                    loadManOfTheMatch();
                }
                for (int i = 0; i < data.getTeams().size(); i++) {
                    titleText.setText(data.getTeams().get(0).getInitials() + " vs " + data.getTeams().get(1).getInitials());
                    AppUtils.setHtmlText(subtitleText, data.getMatchTitle());
                    subtitleText.setSelected(true);
                    viewersText.setText(data.getVisitCount().toString() + " People visited");
                    if (i == 0) {
                        team1Name.setText(data.getTeams().get(i).getInitials());
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(), data.getTeams().get(i).getLogo(), team1Logo);
                        team1Score.setText(data.getTeams().get(i).getRuns() + "/" + data.getTeams().get(i).getWickets());
                        team1Overs.setText("(" + data.getTeams().get(i).getOvers() + AppConstants.oversSuffix);
                    } else {
                        team2Name.setText(data.getTeams().get(1).getInitials());
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(), data.getTeams().get(1).getLogo(), team2Logo);
                        team2Score.setText(data.getTeams().get(1).getRuns() + "/" + data.getTeams().get(1).getWickets());
                        team2Overs.setText("(" + data.getTeams().get(1).getOvers() + AppConstants.oversSuffix);
                    }
                }
            }
        } else {
            // Live match, in-progress or TossDone: the go-live control is hidden when isGoLive is
            // false.
            if (!data.isGoLive()) {
                goLiveButton.setVisibility(View.GONE);
            }
            for (int i = 0; i < data.getTeams().size(); i++) {
                if (data.getTeams().size() > 1) {
                    titleText.setText(data.getTeams().get(0).getInitials() + " vs " + data.getTeams().get(1).getInitials());
                } else if (data.getTeams().size() > 0) {
                    titleText.setText(data.getTeams().get(0).getInitials() + " vs -");
                }
                AppUtils.setHtmlText(subtitleText, data.getMatchTitle());
                subtitleText.setSelected(true);
                viewersText.setText(data.getVisitCount().toString() + " People visited");
                if (i == 0) {
                    TeamScoreCard team = data.getTeams().get(0);
                    team1Name.setText(team.getInitials());
                    ImageLoader.loadImageWithPlaceholder(getApplicationContext(), team.getLogo(), team1Logo);
                    team1Score.setText(team.getRuns() + "/" + team.getWickets());
                    team1Overs.setText("(" + team.getOvers() + AppConstants.oversSuffix);
                    // Team 1 shows the not-batted placeholders when its overs text is empty or "0"
                    // and team 2 has 0 runs.
                    if ((team.getOvers().isEmpty() || team.getOvers().trim().matches("0"))
                            && data.getTeams().get(1) != null && data.getTeams().get(1).getRuns() == 0) {
                        team1Score.setText(AppConstants.notBattedScore);
                        team1Overs.setText(AppConstants.notBattedOvers);
                        team1Score.setTypeface(team2Score.getTypeface(), Typeface.BOLD);
                    }
                    // Only the team that batted most recently gets the run rate, partnership,
                    // batsmen, bowler and ball chips.
                    if (team.isRecentBat()) {
                        bindRunRate(data, 0);
                        team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                        team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        if (team.getPartnership() != null) {
                            // Batting and extra runs are parsed as integers and added before the
                            // text is joined, so "38" and "4" over 30 balls show "42(30)
                            // Partnership"; a non-numeric value throws NumberFormatException.
                            partnershipText.setText(Integer.parseInt(team.getPartnership().getRunsX())
                                    + Integer.parseInt(team.getPartnership().getExtraRuns()) + "("
                                    + team.getPartnership().getBalls() + ") Partnership");
                        }
                        if (team.getBatting() != null) {
                            // The first batting entry fills slot 1; a second entry, when present,
                            // fills slot 2.
                            Batsman batsman = team.getBatting().get(0);
                            batsman1Name.setText(batsman.getShortName());
                            batsman1Score.setText(String.valueOf(batsman.getRuns()) + "(" + batsman.getDeliveries() + ")");
                            ImageLoader.loadProfileImage(activityContext, batsman.getAvatar(), batsman1Avatar);
                            if (team.getBatting().size() > 1) {
                                Batsman partner = team.getBatting().get(1);
                                batsman2Name.setText(partner.getShortName());
                                batsman2Score.setText(partner.getRuns() + "(" + partner.getDeliveries() + ")");
                                ImageLoader.loadProfileImage(activityContext, partner.getAvatar(), batsman2Avatar);
                                // The partner is checked before the first batsman, so when both
                                // are flagged on strike the first batsman's styling is applied
                                // last and stays.
                                if (partner.isOnStrike()) {
                                    batsman2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                    batsman1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    batsman2Name.setTextColor(activityContext.getResources().getColor(R.color.color_pop));
                                    batsman1Name.setTextColor(activityContext.getResources().getColor(R.color.light_black_text));
                                    batsman1Avatar.setStrokeColorResource(R.color.gray_light);
                                    batsman2Avatar.setStrokeColorResource(R.color.color_pop);
                                }
                            }
                            if (batsman.isOnStrike()) {
                                batsman1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                batsman2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                batsman1Name.setTextColor(activityContext.getResources().getColor(R.color.color_pop));
                                batsman2Name.setTextColor(activityContext.getResources().getColor(R.color.light_black_text));
                                batsman1Avatar.setStrokeColorResource(R.color.color_pop);
                                batsman2Avatar.setStrokeColorResource(R.color.gray_light);
                            }
                        }
                        if (team.getBowling() != null) {
                            BowlingScoreCard bowling = team.getBowling();
                            bowlerName.setText(bowling.getName());
                            bowlerEcon.setText(bowling.getTotalWickets() + "/" + bowling.getTotalRuns() + " | "
                                    + bowling.getTotalOvers() + " Overs");
                            overHeader.setText("Over " + team.getOvers() + " : ");
                            ImageLoader.loadProfileImage(activityContext, bowling.getAvatar(), bowlerAvatar);
                            ArrayList<String> balls = new ArrayList<>();
                            // Balls are collected from the last index down, with "<br />" removed
                            // and a trailing space added; showBallChips reverses them back. For
                            // balls b0, b1, b2 this list holds t2, t1, t0.
                            for (int j = bowling.getBalls().size() - 1; j >= 0; j--) {
                                balls.add(bowling.getBalls().get(j).getDisplayText().replace("<br />", "") + " ");
                            }
                            if (bowling.getBalls().size() > 0) {
                                showBallChips(balls, 0);
                            } else {
                                scoreFeedLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (data.getTeams().size() > 1) {
                    TeamScoreCard team = data.getTeams().get(1);
                    team2Name.setText(team.getInitials());
                    ImageLoader.loadImageWithPlaceholder(getApplicationContext(), team.getLogo(), team2Logo);
                    team2Score.setText(team.getRuns() + "/" + team.getWickets());
                    team2Overs.setText("(" + team.getOvers() + AppConstants.oversSuffix);
                    // Because && binds tighter than ||, team 2 shows the placeholders when it is
                    // not the most recent batting side, or when it is but has empty or "0" overs
                    // and 0 runs.
                    if (!team.isRecentBat() || (team.getOvers().isEmpty() || team.getOvers().trim().matches("0"))
                            && team.getRuns() == 0) {
                        team2Score.setText(AppConstants.notBattedScore);
                        team2Overs.setText(AppConstants.notBattedOvers);
                        team2Score.setTypeface(team2Score.getTypeface(), Typeface.BOLD);
                    }
                    if (team.isRecentBat()) {
                        bindRunRate(data, 1);
                        team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                        if (team.getPartnership() != null) {
                            partnershipText.setText(Integer.parseInt(team.getPartnership().getRunsX())
                                    + Integer.parseInt(team.getPartnership().getExtraRuns()) + "("
                                    + team.getPartnership().getBalls() + ") Partnership");
                        }
                        if (team.getBatting() != null) {
                            Batsman batsman = team.getBatting().get(0);
                            batsman1Name.setText(batsman.getShortName());
                            batsman1Score.setText(String.valueOf(batsman.getRuns()) + "(" + batsman.getDeliveries() + ")");
                            ImageLoader.loadProfileImage(activityContext, batsman.getAvatar(), batsman1Avatar);
                            if (team.getBatting().size() > 1) {
                                Batsman partner = team.getBatting().get(1);
                                batsman2Name.setText(partner.getShortName());
                                batsman2Score.setText(partner.getRuns() + "(" + partner.getDeliveries() + ")");
                                ImageLoader.loadProfileImage(activityContext, partner.getAvatar(), batsman2Avatar);
                            }
                            // Here the first batsman is checked before the partner, so a partner
                            // flagged on strike is styled last.
                            if (batsman.isOnStrike()) {
                                batsman1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                batsman2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                batsman1Name.setTextColor(activityContext.getResources().getColor(R.color.color_pop));
                                batsman2Name.setTextColor(activityContext.getResources().getColor(R.color.light_black_text));
                                batsman1Avatar.setStrokeColorResource(R.color.color_pop);
                                batsman2Avatar.setStrokeColorResource(R.color.gray_light);
                            }
                            if (team.getBatting().size() > 1 && team.getBatting().get(1).isOnStrike()) {
                                batsman2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                batsman1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                batsman2Name.setTextColor(activityContext.getResources().getColor(R.color.color_pop));
                                batsman1Name.setTextColor(activityContext.getResources().getColor(R.color.light_black_text));
                                batsman1Avatar.setStrokeColorResource(R.color.gray_light);
                                batsman2Avatar.setStrokeColorResource(R.color.color_pop);
                            }
                        }
                        if (team.getBowling() != null) {
                            BowlingScoreCard bowling = team.getBowling();
                            bowlerName.setText(bowling.getName());
                            bowlerEcon.setText(bowling.getTotalWickets() + "/" + bowling.getTotalRuns() + " | "
                                    + bowling.getTotalOvers() + " Overs");
                            overHeader.setText("Over " + team.getOvers() + " : ");
                            ImageLoader.loadProfileImage(activityContext, bowling.getAvatar(), bowlerAvatar);
                            ArrayList<String> balls = new ArrayList<>();
                            for (int j = bowling.getBalls().size() - 1; j >= 0; j--) {
                                balls.add(bowling.getBalls().get(j).getDisplayText().replace("<br />", "") + " ");
                            }
                            if (bowling.getBalls().size() > 0) {
                                showBallChips(balls, 1);
                            } else {
                                scoreFeedLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        tagLine.setText(Html.fromHtml(data.getTagLine()));
        tagLine.setSelected(true);
        // A non-null match title replaces the team-initials title set in the branches above.
        if (data.getMatchTitle() != null) {
            titleText.setText(data.getMatchTitle());
        }
        titleText.setSelected(true);
        // Tapping the approval button opens the penalty options as a first pop-up with nothing
        // preselected.
        if (approvalButton != null) {
            approvalButton.setOnClickListener(view -> onScoreCardTap(data, view));
        }
    }

    /**
     * Applies a loaded score card only when it has a teams list: it stores it, reconnects the
     * socket so channel registrations match the status, switches the header and tabs, and opens
     * predictions if requested. Both dialogs are dismissed in every case, including a response
     * without teams.
     */
    private void applyScoreCard(MatchAssignmentScoreCard data, boolean updateTabs) {
        if (data.getTeams() != null) {
            scoreCard = data;
            connectSocket();
            bindLayoutForStatus(data, updateTabs);
            if (isPredictions) {
                openPredictions();
            }

            if (endButton != null) {
                endButton.setVisibility(View.VISIBLE);
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showLoading(false);
    }

    /**
     * Draws one round chip per ball of the current over, replacing earlier chips. The text list
     * and the score card's own ball list are both reversed in place, and the index sizeList - 1 -
     * i pairs them again: with balls b0, b1, b2 the texts become t0, t1, t2, the stored list
     * becomes b2, b1, b0, and i = 0 reads index 2, which is b0. The score card's list is left
     * reversed.
     */
    void showBallChips(ArrayList<String> balls, int teamIndex) {
        if (scoreTagLayout.getChildCount() > 0) {
            scoreTagLayout.removeAllViews();
        }
        Collections.reverse(balls);
        Collections.reverse(scoreCard.getTeams().get(teamIndex).getBowling().getBalls());
        for (int i = 0; i < balls.size(); i++) {
            TextView view = (TextView) LayoutInflater.from(activityContext).inflate(R.layout.rounded_score, null);
            view.setText(balls.get(i).trim());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are plain pixel values, while width and height come from a 30dp dimension
            // resource.
            p.setMargins(3, 2, 16, 2);
            p.height = getResources().getDimensionPixelSize(R.dimen.icon_normal_30dp);
            p.width = getResources().getDimensionPixelSize(R.dimen.icon_normal_30dp);
            view.setLayoutParams(p);
            int sizeList = balls.size();
            ArrayList<BallDetail> ballDetails = scoreCard.getTeams().get(teamIndex).getBowling().getBalls();
            int bgColor;
            int textColor;

            // The ball's background class picks the chip colour: extra runs, highest runs and
            // wickets get their own colours with black or white text, and any other class gets the
            // normal-ball colour with black text.
            if (ballDetails.get(sizeList - 1 - i).getBackgroundClass().equalsIgnoreCase("extra-runs")) {
                bgColor = ContextCompat.getColor(activityContext, R.color.color_extras);
                textColor = (activityContext.getResources().getColor(R.color.black));
            } else if (ballDetails.get(sizeList - 1 - i).getBackgroundClass().equalsIgnoreCase("highest-runs")) {
                bgColor = ContextCompat.getColor(activityContext, R.color.color_pop);
                textColor = (activityContext.getResources().getColor(R.color.white));
            } else if (ballDetails.get(sizeList - 1 - i).getBackgroundClass().equalsIgnoreCase("wicket-down")) {
                bgColor = ContextCompat.getColor(activityContext, R.color.color_wicket);
                textColor = (activityContext.getResources().getColor(R.color.white));
            } else {
                bgColor = ContextCompat.getColor(activityContext, R.color.color_normal_ball);
                textColor = (activityContext.getResources().getColor(R.color.black));
            }

            view.setTextColor(textColor);
            view.getBackground().clearColorFilter();
            // SRC_IN keeps the chip background's shape and replaces its colour with bgColor.
            view.getBackground().setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
            scoreTagLayout.addView(view);
            scoreFeedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the options menu, but with no score card it returns before showing anything. Live and
     * scheduled matches hide download and, in admin view, show live overlays; completed and
     * cancelled ones hide both items and also hide the anchor itself. Other statuses keep the menu
     * resource's defaults.
     */
    public void showOptionsMenu(TextView anchor, Context context) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, anchor, Gravity.RIGHT);
        popupMenu.inflate(R.menu.match_options_det);
        Menu menu = popupMenu.getMenu();
        MenuItem downloadItem = menu.findItem(R.id.download_match);
        MenuItem overlaysItem = menu.findItem(R.id.live_scoring_overlays);
        if (scoreCard == null) {
            return;
        }
        if (scoreCard.getStatus().equalsIgnoreCase("in-progress") || scoreCard.getStatus().equalsIgnoreCase("TossDone")
                || scoreCard.getStatus().equalsIgnoreCase("schedules")) {
            downloadItem.setVisible(false);
            if (!publicView) {
                overlaysItem.setVisible(true);
            }
        } else if (scoreCard.getStatus().equalsIgnoreCase("completed") || scoreCard.getStatus().equalsIgnoreCase("Cancelled")) {
            downloadItem.setVisible(false);
            overlaysItem.setVisible(false);
            anchor.setVisibility(View.GONE);
        }
        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
        popupMenu.show();
    }

    /**
     * Download copies the score card's muuid and slug into matchAssignment first, so it needs the
     * intent match to be present. Live overlays opens the stream list. The social bundle item is
     * reported as handled without any action here.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.download_match) {
            matchAssignment.setMuuid(scoreCard.getMuuid());
            matchAssignment.setSlug(scoreCard.getSlug());
            AppController.getInstance().downloadResult(this, progressDialog, matchAssignment);
            return true;
        } else if (id == R.id.live_scoring_overlays) {
            showObserversPopup();
            return true;
        }
        return id == R.id.social_bundle;
    }

    /**
     * Loads the full score card through ApiRepository.loadMatchShare. The flag serves twice: it
     * skips the loading dialog and, through applyScoreCard, makes the tabs reselect instead of
     * rebuild. After each load a deep-link launch checks the invitation: with no stored user the
     * app-wide login prompt appears, and a logged-in user with a "MatchOfficial" action gets the
     * invitation dialog.
     */
    void loadMatchDetails(boolean isRefreshing) {
        if (NetworkUtils.isConnected(activityContext)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String message, boolean isRefresh) {
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard response) {
                    applyScoreCard(response, isRefreshing);
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (deepLink && invitationToken != null) {
                        User loggedUser = AppPrefs.loadUser(MatchDetailActivityNew.this);
                        if (loggedUser == null) {
                            AppController.getInstance().showLoginPrompt(MatchDetailActivityNew.this);
                        } else {
                            if (pendingAction != null) {
                                if (pendingAction.equalsIgnoreCase("MatchOfficial")) {
                                    showInvitationDialog(MatchDetailActivityNew.this, response, response.getMatchTitle(), "You are invited to join  ", -1);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches response, String tag, boolean isMore) {
                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {
                }

                @Override
                public void onGroundSelected(Ground onGroundsLoaded) {
                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {
                }

                @Override
                public void onItemSelected(Object response) {
                }

                @Override
                public void onObjectUpdated(Object response) {
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {
                }

                @Override
                public void onError(String message) {
                    // Errors close both dialogs and the refresh spinner before the message is
                    // shown.
                    progressDialog.dismiss();
                    showLoading(false);
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    AppUtils.logMessage(MatchDetailActivityNew.this, message);
                }

                @Override
                public void onVideosLoaded(VideosParentModel response) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {
                    progressDialog.dismiss();
                    showLoading(false);
                    AppUtils.logMessage(MatchDetailActivityNew.this, message);
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> zones) {
                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> parents) {
                }
            });
            // Skipped while finishing and on a refresh, where the swipe spinner already shows
            // progress.
            if (!isFinishing()) {
                if (!isRefreshing) {
                    showLoading(true);
                }
            }
            ApiRepository.getInstance().loadMatchShare(muuid, slug);
        } else {
            AppUtils.showLongTopToast(activityContext, AppConstants.noInternetMessage);
        }

    }

    void showInvitationDialog(MatchDetailActivityNew matchDetailActivityNew, MatchAssignmentScoreCard response, String matchTitle, String message, int overIndex) {
        showInvitePopup(response, matchTitle, message, overIndex);
    }

    /**
     * Selects index 1 when there are at least two tabs: Ball by Ball for live and finished
     * matches, Officials for a scheduled admin match, Match Info for a scheduled public one.
     */
    private void selectSecondTab() {
        if (tabLayout != null) {
            if (tabLayout.getTabCount() > 1) {
                tabLayout.getTabAt(1).select();
            }
        }
    }

    /**
     * Seeds stateList with the six event titles below, all unchecked, and gives the spinner its
     * first adapter. selectedEvents only stages the titles and is cleared at the end, so
     * subscribeMatch starts from an empty list.
     */
    void setupEventFilter() {
        selectedEvents.add("Toss");
        selectedEvents.add("Wicket");
        selectedEvents.add("Boundary");
        selectedEvents.add("Achievement");
        selectedEvents.add("Result");
        selectedEvents.add("CatchDrop");
        stateList = new ArrayList<>();
        for (int i = 0; i < selectedEvents.size(); i++) {
            StateVO stateVO = new StateVO();
            stateVO.setTitle(selectedEvents.get(i));
            stateVO.setSelected(false);
            stateList.add(stateVO);
        }
        selectedEvents.clear();
        CheckableSpinnerAdapter spinnerAdapter = new CheckableSpinnerAdapter(MatchDetailActivityNew.this, 0,
                stateList);
        eventSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * A null action key submits approval, and updatePoints submits penalty points. isFirstPopUp
     * opens the penalty options with id 4 preselected, and any other key reopens the decision
     * dialog. selection carries the options map on both submit paths.
     */
    @Override
    public void onFilterSelected(Object selection, Object source, int type, String actionKey) {
        if (actionKey == null) {
            submitPoints((HashMap<String, String>) selection, true);
        } else if (actionKey.equalsIgnoreCase(AppConstants.MatchAction.updatePoints.name())) {
            submitPoints((HashMap<String, String>) selection, false);
        } else if (actionKey.equalsIgnoreCase("isFirstPopUp")) {
            showPenaltyOptions(scoreCard, 4);
        } else showDecisionDialog(scoreCard);
    }

    /**
     * Sends the options map either as a result approval or as penalty points. Success can arrive
     * through onItemSelected, which also hides the approval button, or through onObjectUpdated;
     * both show the message and reload with the refresh flag, so the tabs are reselected rather
     * than rebuilt.
     */
    void submitPoints(HashMap<String, String> options, boolean approve) {
        if (NetworkUtils.isConnected(activityContext)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String message, boolean isRefresh) {
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard response) {
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches response, String tag, boolean isMore) {
                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {
                }

                @Override
                public void onGroundSelected(Ground onGroundsLoaded) {
                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {
                }

                @Override
                public void onItemSelected(Object response) {
                    showLoading(false);
                    progressDialog.dismiss();
                    if (response instanceof Logout) {
                        Logout logout = (Logout) response;
                        getApprovalButton(MatchDetailActivityNew.this).setVisibility(View.GONE);
                        AppUtils.logMessage(MatchDetailActivityNew.this, logout.getMessage());
                        loadMatchDetails(true);
                    }
                }

                @Override
                public void onObjectUpdated(Object response) {
                    showLoading(false);
                    progressDialog.dismiss();
                    if (response instanceof Logout) {
                        Logout logout = (Logout) response;
                        AppUtils.logMessage(MatchDetailActivityNew.this, logout.getMessage());
                        loadMatchDetails(true);
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {
                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    showLoading(false);
                    AppUtils.logMessage(MatchDetailActivityNew.this, message);
                }

                @Override
                public void onVideosLoaded(VideosParentModel response) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> zones) {
                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> parents) {
                }
            });
            if (!isFinishing()) {
                showLoading(true);
            }
            if (approve) {
                ApiRepository.getInstance().approveMatchResult2(muuid, options);
            } else
                ApiRepository.getInstance().awardPenaltyPoints2(muuid, options);
        } else {
            AppUtils.showLongTopToast(this.activityContext, AppConstants.noInternetMessage);
        }
    }

    /**
     * Lists Declare Result (id 5, key "result") above Penalty Points (id 4, key "points"). An id
     * below 1 marks the sheet as the first pop-up, and an id above 0 preselects that id and
     * changes the title. So onScoreCardTap's -1 opens a plain first pop-up, onFilterSelected's 4
     * reopens with Penalty Points checked, and 0 would give neither.
     */
    private void showPenaltyOptions(MatchAssignmentScoreCard response, int id) {
        ArrayList<UserTypes> list = new ArrayList<>();
        popupCallback = this;
        list.clear();
        UserTypes penalty = new UserTypes(4, "Penalty Points");
        penalty.setKey("points");
        UserTypes declare = new UserTypes(5, "Declare Result");
        declare.setKey("result");
        list.add(declare);
        list.add(penalty);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.please_select_an_option));
        bundle.putSerializable("matchAssignmentObj", response);
        bundle.putBoolean("isFirstPopUp", id < 1);
        if (id > 0) {
            bundle.putString("selectedId", String.valueOf(id));
            bundle.putString("title", getString(R.string.award_penalty_points));
        }
        FilterSheetLauncher.openFilterDialog(activityContext, FilterSheetLauncher.createFilterArgs(list, bundle), popupCallback);
    }

    private void onScoreCardTap(MatchAssignmentScoreCard response, View view1) {
        showPenaltyOptions(response, -1);
    }

    /**
     * Loads the events the user already follows for this match. A non-empty list checks them in
     * the spinner through bindSubstitutes, which also opens it; an empty list opens the spinner as
     * it is. Only the "getActiveSubs" method name is handled.
     */
    private void loadActiveSubs() {
        if (NetworkUtils.isConnected(activityContext)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccessWithMessage(Object response, String method) {
                    if (method.equalsIgnoreCase("getActiveSubs")) {
                        if (response instanceof SubsResponsModel) {
                            SubsResponsModel subsResponsModel = (SubsResponsModel) response;
                            if (subsResponsModel.getEvents() != null && subsResponsModel.getEvents().size() > 0) {
                                bindSubstitutes(subsResponsModel.getEvents());
                            } else {
                                getEventSpinner(MatchDetailActivityNew.this).performClick();
                            }
                            progressDialog.dismiss();
                        } else {
                            AppUtils.showLongToast(activityContext, "Something went wrong");
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(MatchDetailActivityNew.this, message);
                    Log.i("matchEr", message);
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchActiveSubs(getMuuid());
        } else {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
        }
    }

    private static Spinner getEventSpinner(MatchDetailActivityNew matchDetailActivityNew) {
        return matchDetailActivityNew.eventSpinner;
    }

    /**
     * Sends the checked spinner titles as the user's subscription for this match; an empty
     * selection sends an empty list. On success a toast confirms and detachSpinner closes the
     * dropdown. Only the "makeSubscription" method name is handled.
     */
    public void subscribeMatch() {
        if (NetworkUtils.isConnected(activityContext)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccessWithMessage(Object response, String method) {
                    if (method.equalsIgnoreCase("makeSubscription")) {
                        if (response instanceof SubsResponsModel) {
                            SubsResponsModel subsResponsModel = (SubsResponsModel) response;
                            AppUtils.showLongToast(activityContext, "Subscription Updated!");
                            detachSpinner(eventSpinner);
                            progressDialog.dismiss();
                        } else {
                            AppUtils.showLongToast(activityContext, "Something went wrong");
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(activityContext, message);
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            selectedEvents.clear();
            if (stateList.size() > 0) {
                for (int u = 0; u < stateList.size(); u++) {
                    if (stateList.get(u).isSelected()) {
                        selectedEvents.add(stateList.get(u).getTitle());
                    }
                }
            }
            CricketApiClient.getInstance().subscribe(getMuuid(), selectedEvents);
        } else {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
        }
    }

    // Closes the spinner dropdown through its hidden onDetachedFromWindow().
    public void detachSpinner(Spinner spinner) {
        try {
            // The method is looked up on Spinner and made accessible by reflection; any failure is
            // caught and printed, and the dropdown then stays open.
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen status for the back paths. matchTypeThree finishes at once with pos
     * returned as the match id; any other status marks the intent match as player of the match
     * when it exists.
     */
    @Override
    public void onRangeChanged(int pos, int status) {
        selectedTabOption = status;
        if (status == AppConstants.matchTypeThree) {
            finishWithResult(pos, status);
        } else if (matchAssignment != null)
            matchAssignment.setPlayerOfTheMatch(true);
    }

    static TextView getApprovalButton(MatchDetailActivityNew mContext) {
        return mContext.approvalButton;
    }

    /**
     * Returns RESULT_OK with "match_option" and "match_id" extras, then finishes.
     */
    public void finishWithResult(int matchId2, int status) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("match_option", status);
        returnIntent.putExtra("match_id", matchId2);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * This dialog is separate from progressDialog. Showing always replaces any loading dialog
     * already up, so at most one exists.
     */
    public void showLoading(boolean flag) {
        if (flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
            loadingDialog.setMessage(AppConstants.pleaseWaitMessage);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes 1888 and 2 are passed on to the fragments only
        if (requestCode != 1888 && requestCode != 2) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Every result, including request 601 from login, goes to every fragment the
        // FragmentManager holds, not only the visible tab.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results also go to every fragment, after the activity's own handling.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disconnectSocket also runs on the back paths, so on a normal exit this is a second call
        // that repeats the disconnect and the removals.
        disconnectSocket();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects on every resume; because each listener is removed before it is added, the
        // resume right after onCreate does not register anything twice.
        connectSocket();
    }

}
