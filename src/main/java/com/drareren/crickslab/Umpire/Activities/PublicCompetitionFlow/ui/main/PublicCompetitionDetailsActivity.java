/*
 * Shows one tournament's details screen. It has a header with title, dates, follow and view
 * counts, a draw picker, a season picker, and a tab pager whose pages show matches, squads,
 * leaderboards, awards, officials and more. Start-up runs initViews, then loadDraws, which either
 * asks for a self-registration token or goes straight to loadCompetitionDetails. The details
 * response feeds applyCompetitionDetails, which may fetch the club through loadClubAssociations
 * before handleCompetitionLoaded builds the tabs once and shows any deep-link invite dialog. The
 * fields competition, competitionAbout, drawId and the one competitionArgs Bundle are shared by
 * tab setup, the create button and the result handlers. Each network request first installs its
 * own listener on a singleton client and only then issues the call.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tournament.clubplayers.ClubPlayersFragment;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity;
import com.drareren.crickslab.Admin.Activities.Competition.CreateDrawActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateFixtureActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateSponsorActivity;
import com.drareren.crickslab.Admin.Activities.Competition.SelfReg.PlayerJoinBasicActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.TeamSelectionCommon.TeamsSelectionActivityCommonFil;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.TeamsSelectionListCommonActivity;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.CompetAwardsModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MetaDetails;
import com.drareren.crickslab.Models.PlayerDetAwardsModel;
import com.drareren.crickslab.Models.PlayerSelfRegToken;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.PredictionPointsParent;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.SystemAwardObj;
import com.drareren.crickslab.Models.SystemAwardsModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.adapters.CompetitionListAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.adapters2.DrawAdapter;
import app.adapters2.SeasonsAdapter;
import app.callbacks.ApiCallback;
import app.boundaries.AwardsFragment;
import app.boundaries.BoundariesFragment;
import app.boundaries.CompetitionOverviewFragment;
import app.boundaries.LeaderboardFragment;
import app.boundaries.MvpLeaderboardFragment;
import app.boundaries.OfficialsFragment;
import app.boundaries.RulesFragment;
import app.boundaries.SponsorsFragment;
import app.boundaries.TeamListingFragment;
import app.boundaries.TournamentInfoFragment;
import app.boundaries.TournamentMatchesFragment;
import app.callbacks.ClubListCallback;
import app.callbacks.DrawCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.PredictionCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CompetitionOptionsFragment;
import app.dialog.CustomAlertDialogBuilder;
import listeners.DialogActionListener;
import app.filter.HighlightsFragment;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.AccountPresenter;
import app.network.ClubRepository;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.network.PredictionRepository;
import app.predictions.TournamentParticipateSheet;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Tournament details screen built on ImageUploadActivity. It acts as its own season-pick listener
 * (onSeasonSelected), filter-sheet listener (onFilterSelected) and list-dialog confirm listener
 * (onDialogConfirmed), so the adapters and sheets it opens report back to the methods below.
 */
public class PublicCompetitionDetailsActivity extends ImageUploadActivity implements SeasonsAdapter.OnSeasonSelectedListener, DialogActionListener, DialogConfirmListener {

    /**
     * Detail response from fetchAboutShare, set in loadCompetitionDetails. It supplies the draws
     * list, the meta details used for sharing, the join token and the header texts, and stays null
     * until the first successful load.
     */
    public CompetitionAbout competitionAbout;
    /**
     * Holds one entry per draw. Its selection listener, attached in setDrawPickerAndAdapter, keeps
     * drawId and the match-type label in step and reloads the current tab.
     */
    Spinner drawSpinner;
    public AppBarLayout appBar;
    private TextView matchTypeView, leagueNameView, dateView, followersView, followView, viewsView, optionsButtonView,
            seasonText, seasonTitleView;
    private ImageView backButton, shareButton, seasonArrow;
    private ProgressDialog progressDialog;
    ConstraintLayout headerLayout;
    private RelativeLayout drawDropDown, seasonDropDown;
    /**
     * Import source read from the "screenTypee" extra and passed on to the tab fragments and to
     * the non-association team picker.
     */
    private AppConstants.ImportSource screenType;

    public FloatingActionButton fabCreateMatch, fabSeason;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;
    /**
     * From the "moveToMyCompet" extra. It makes handleCompetitionLoaded select tab 1 (Matches)
     * after loading, adds the tournament type to the Back intent, and is copied into
     * competitionArgs.
     */
    private boolean moveToMyCompet;
    /**
     * When true, Back only finishes this screen and starts nothing.
     */
    private boolean goBack;
    /**
     * Forces isAdminUser to false, and applyCompetitionDetails also clears the competition's admin
     * flag when it is set.
     */
    private boolean hideAdminOptions;
    private boolean isDeepLink;
    /**
     * Set only for deep links. It makes Back open HomeBaseMainActivity instead of the competition
     * list.
     */
    private boolean launchedFromHome;

    /**
     * Id of the selected draw, handed to fragments as "drawType" and to the fixture, prediction
     * and team screens. setupDrawSpinner and setDrawPickerAndAdapter reset it from the draws list,
     * the spinner listener changes it, and a draw-creation result sets it to the new draw.
     */
    private int drawId;
    private boolean allowUploading;

    private CoordinatorLayout coordinatorLayout;
    private BottomSheetBehavior seasonSheet;
    private LinearLayout seasonLayout;

    private TournamentParticipateSheet predictSheet;

    private String screenTag = "";
    /**
     * Suppresses the tab reload for the first selection event the draw spinner delivers, since
     * that event only reports the initial pick made in setDrawPickerAndAdapter.
     */
    boolean initialSpinnerEvent = true;
    /**
     * One Bundle handed as arguments to every tab fragment. Because the object is shared, each
     * later put also changes what earlier fragments see, so per-tab keys such as detailsType are
     * rewritten by TabsPagerAdapter.getItem just before a page is handed out.
     */
    Bundle competitionArgs = new Bundle();
    private int assocId;
    private int clubId;
    /**
     * Replaced in initViews by the "clubUid" extra, which Android returns as null when the extra
     * is absent, and by the club's uuid when loadClubAssociations finds a club.
     */
    private String clubUid = "0";
    /**
     * Request code 59 for CreateTeamActivity and PublicTeamsListActivity. Its result moves the
     * pager to Squads and is forwarded to every fragment with "drawteam" set to
     * AppConstants.linkDrawId.
     */
    private final int teamRequestCode = 59;
    private String logTag = "PublicCompetDet";
    /**
     * Request code 44 for both team pickers started by openTeamSelection. Its result may carry
     * "dontAddLocally" when drawChanged is set.
     */
    private int teamSelectRequestCode = 44;
    private int fixtureRequestCode = 36;
    /**
     * Set to this activity in initViews and given to DrawAdapter, so a draw picked in
     * showDrawsDialog arrives in onDialogConfirmed.
     */
    private DialogConfirmListener itemRemovalListener;
    /**
     * Set to this activity in initViews and given to the filter sheet, so its pick arrives in
     * onFilterSelected.
     */
    private DialogActionListener dialogActionListener;

    private int sponsorRequestCode = 21;
    /**
     * joinToken is the player token from the details' join token and is used by openPlayerJoin.
     * linkType is the deep link's "linkType" extra, and it selects which invite dialog
     * handleCompetitionLoaded shows.
     */
    private String joinToken = "", linkType = "";

    private int officialRequestCode = 48;
    private String dialogTitle = "";

    /**
     * Request code sent to each AwardsFragment by assignAward, together with the newly awarded
     * nominee, in place of a real activity result.
     */
    private int awardRequestCode = 332;
    /**
     * The one list dialog currently built. showAwardsDialog, showDrawsDialog and
     * showAwardNomineesDialog each replace it, and the small dismiss handlers close whichever one
     * it holds.
     */
    private Dialog listDialog;

    /**
     * Set by openTeamSelection when teams are picked for a draw other than drawId. The next
     * teamSelectRequestCode result turns it into the "dontAddLocally" extra and clears it.
     */
    private boolean drawChanged;

    private CompetitionListAdapter listAdapter;

    private ArrayList<PlayerDetAwardsModel.Data> playerAwards = new ArrayList<>();

    /**
     * Tab titles in pager order, filled together with the adapter in setupTabs. Tab lookups by
     * title (indexOf, configureTabFragment, onCreateAction) rely on it matching the adapter's
     * order.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Competition from the "competeObjectDet" extra. applyCompetitionDetails overwrites its ids,
     * status, admin and club fields from each detail load, and onSeasonSelected switches it to
     * another season.
     */
    Competition competition;
    Context activityContext;

    private SystemAwardsModel systemAwards;
    Draws selectedDraw;
    private ArrayList<CompetAwardsModel> awardNominees;

    /**
     * Seasons cached after the first loadSeasons success. While it is null, the next season tap
     * fetches them again.
     */
    public ArrayList<SeasonsResponse> seasons;
    private ArrayList<KeyValuePOJO> filterList = new ArrayList<>();

    private View createSheetView;
    /**
     * Prediction footer. Its tag holds the PredictionConfigParent set by bindPredictionConfig,
     * which openPredictionSheet reads back.
     */
    private ConstraintLayout clFooterPredictMatch;
    private ImageView ivLogo, ivBadge;
    private ShapeableImageView ivUser;
    private TextView tvTitle, tvPoints;
    private LinearLayout llUserInfo;

    private LinearLayoutCompat filterLayout;
    /**
     * Invitation token from the deep link extras. It is sent when accepting an official invite and
     * when opening the team list, and without it no invite dialog is shown.
     */
    private String invitationToken;

    /**
     * False when there is no competition, admin options are hidden or the competition is
     * completed; otherwise it returns the competition's admin flag. That flag is copied from the
     * details in applyCompetitionDetails and cleared for player-link visitors in
     * handleCompetitionLoaded.
     */
    public boolean isAdminUser() {
        if (competition == null || hideAdminOptions) return false;
        if (competition.isCompleted()) return false;
        return competition.isAdmin();
    }

    /**
     * When offline, nothing is requested and the tabs are not built from this path. The tabs are
     * built in onClubsLoaded, after the club uuid (when present) is stored, and in onError without
     * it. The other callbacks only close the progress dialog.
     */
    private void loadClubAssociations(boolean reload) {
        if (NetworkUtils.isConnected(PublicCompetitionDetailsActivity.this)) {
            // The callback is installed on the shared ClubRepository before getClubDetail2 is
            // called, so the club response reaches this screen's handlers.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onError(String message) {
                    handleCompetitionLoaded(reload);
                    dismissProgress();
                }

                @Override
                public void onResult(String tag, Object data) {
                    dismissProgress();
                }

                @Override
                public void onCountLoaded(int total) {

                }

                @Override
                public void onClubsLoaded(int total, ClubListResponse club) {
                    if (club != null) {
                        // clubUid must be stored before handleCompetitionLoaded, because setupTabs
                        // copies it into competitionArgs and openTeamSelection puts it into the
                        // team-picker invite object.
                        clubUid = club.getUuid();
                    }
                    handleCompetitionLoaded(reload);
                    dismissProgress();
                }

                @Override
                public void onClubListLoaded(int total, ClubListParentResponse response) {

                }


            });
            ClubRepository.getInstance().getClubDetail2(clubId, "associations,manager");
        }
    }

    /**
     * Refreshes the tab fragment at currentPos according to its title, not its position, by
     * casting it to the fragment type setupTabs created for that title and asking it to reload
     * from page 0. Since titles and fragments are added together, title and type agree. Any
     * exception, including a failed cast or index, is shown as a toast with the exception text.
     */
    private void configureTabFragment(Fragment fragment, int currentPos) {
        try {
            if (competitionArgs != null) {
                // Writes the current drawId into the shared arguments. loadTabContent calls
                // getItem first, which writes the adapter's fixed drawType, so this later put is
                // the one the fragment sees.
                competitionArgs.putInt("drawType", drawId);
            }
            // The season drop-down belongs only to Overview, so every other tab hides it.
            if (!tabTitles.get(currentPos).equalsIgnoreCase("Overview")) {
                seasonDropDown.setVisibility(View.GONE);
            }
            if (tabTitles.get(currentPos).equalsIgnoreCase("Overview")) {
                ((CompetitionOverviewFragment) fragment).loadPointTable(0);
                // Shown only when the competition has a season uuid, the same value loadSeasons
                // sends to fetch the season list.
                if (competition != null &&
                        competition.getSeason() != null &&
                        competition.getSeason().getUuid() != null) {
                    seasonDropDown.setVisibility(View.VISIBLE);
                }
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Matches")) {
                ((TournamentMatchesFragment) fragment).resetMatches();
                ((TournamentMatchesFragment) fragment).setupRecyclerLayout();
                ((TournamentMatchesFragment) fragment).loadMatches(0, false);
                // The coach mark points at fabCreateMatch, the button that runs onCreateAction for
                // this tab.
                showCreateButtonCoachMark(fragment, "Add / Update fixtures", getString(R.string.manage_your_tournament));
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Squads")) {
                ((TeamListingFragment) fragment).loadTeams(0, false);
                showCreateButtonCoachMark(fragment, "Add / Update Teams", "Manage your tournament Team's squads or add new ");
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("MVP")) {
                ((MvpLeaderboardFragment) fragment).resetList();
                ((MvpLeaderboardFragment) fragment).fetchMvp(0, false);
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Leaderboard")) {
                ((LeaderboardFragment) fragment).resetList();
                // The leaderboard list is always reset, but it is loaded only when the pager's
                // current page really is a LeaderboardFragment. getFragmentAt reads the list
                // without rewriting arguments.
                if (pagerAdapter.getFragmentAt(viewPager.getCurrentItem()) instanceof LeaderboardFragment) {
                    ((LeaderboardFragment) fragment).loadPage(0, false);
                }
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Highlights")) {

                ((HighlightsFragment) fragment).setupHighlights();
                showCreateButtonCoachMark(fragment, "Add Match Highlights", "By Clicking on this you can upload Highlights and show your spark to the world.");
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Boundaries")) {
                ((BoundariesFragment) fragment).loadBoundaries();
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Awards")) {
                ((AwardsFragment) fragment).loadAwards(0, false);
                // For Awards the create button is additionally shown for admins of a competition
                // whose status title is "recent", unless admin options are hidden. In every other
                // case the visibility loadTabContent set stays.
                if (competition != null) {
                    if (competition.isAdmin()) {
                        if (!hideAdminOptions) {
                            if (competition.getStatusTitle().equalsIgnoreCase("recent"))
                                fabCreateMatch.setVisibility(View.VISIBLE);
                        }
                    }
                }
                showCreateButtonCoachMark(fragment, "Add Awarded Players", "Manage your tournament Top Performers or create new one");
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Officials")) {
                // Officials closes the progress dialog first, since it may still be showing from
                // the load chain or an earlier request.
                progressDialog.dismiss();
                // Viewer mode for non-admins and admin mode for admins. Both load page 0, but only
                // admins get the coach mark for adding officials.
                if (!isAdminUser()) {
                    ((OfficialsFragment) fragment).setupViewerMode();
                    ((OfficialsFragment) fragment).loadOfficials(0, false);
                } else {
                    ((OfficialsFragment) fragment).setupAdminMode();
                    ((OfficialsFragment) fragment).loadOfficials(0, false);
                    showCreateButtonCoachMark(fragment, "Add / Update Officials", "Manage your tournament Officials or create new one");
                }

            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Our Sponsors")) {
                ((SponsorsFragment) fragment).loadSponsors(0, false);
                showCreateButtonCoachMark(fragment, "Add /  Update Sponsor", "By Clicking on this you can manage Tournament Sponsors.");
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Players")) {
                // The Players create button uses the same test that decides in setupTabs whether
                // the Players tab exists: an admin, self-registration equal to 1 and an "upcoming"
                // status title.
                if (isAdminUser() && getCompetitionObject().getPlayer_self_registration() == 1) {
                    if (competition.getStatusTitle().equalsIgnoreCase("upcoming")) {
                        fabCreateMatch.setVisibility(View.VISIBLE);
                    } else {
                        fabCreateMatch.setVisibility(View.GONE);
                    }
                } else {
                    fabCreateMatch.setVisibility(View.GONE);
                }

                ((ClubPlayersFragment) fragment).setupRecyclerView();
                ((ClubPlayersFragment) fragment).resetList();
                ((ClubPlayersFragment) fragment).loadPlayers(0, false);
                showCreateButtonCoachMark(fragment, "Add/Invite Players", "By Clicking on this you can invite players to Tournament.");
            } else if (tabTitles.get(currentPos).equalsIgnoreCase("Tournament's Information")) {
                ((TournamentInfoFragment) fragment).loadCompetitionDetails();
            }

        } catch (Exception E) {
            Toast.makeText(this, E.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills drawSpinner with one entry per draw and picks the initial draw: position 0 normally,
     * or for deep links the draw whose id matches linkDrawId. It then attaches the listener that
     * keeps drawId and the label in step and reloads the current tab. setupTabs calls it before
     * the pager adapter is built, and onActivityResult calls it again when the draws list grows
     * past one entry.
     */
    private void setDrawPickerAndAdapter() {
        // drawId starts at the first draw's id. The drop-down is shown here only for two or more
        // draws; with one or none its visibility is left as setupDrawSpinner set it.
        if (competitionAbout.getDrawsArrayList() != null && competitionAbout.getDrawsArrayList().size() > 0) {
            drawId = competitionAbout.getDrawsArrayList().get(0).getId();
            if (competitionAbout.getDrawsArrayList().size() > 1) {
                drawDropDown.setVisibility(View.VISIBLE);
            }
        }
        drawSpinner.setPopupBackgroundResource(R.drawable.bg_white_gray);

        // Each entry's id is its list position, so position k has id k; draws A, B, C give entries
        // (0, A), (1, B), (2, C).
        ArrayList<UserTypes> drawAdapterDropDownList = new ArrayList<>();
        drawAdapterDropDownList.clear();
        for (int i = 0; competitionAbout.getDrawsArrayList() != null && i < competitionAbout.getDrawsArrayList().size(); i++) {
            drawAdapterDropDownList.add(new UserTypes(i, competitionAbout.getDrawsArrayList().get(i).getName()));
        }
        // The tag holds the selected entry's id as text, "0" until a selection is made.
        drawSpinner.setTag(String.valueOf(0));
        // The filter sheet is bound to drawSpinner. The chosen position comes back through
        // onFilterSelected, which sets the selection and so fires the listener below.
        matchTypeView.setOnClickListener(view -> {
            openFilterSheet(drawAdapterDropDownList, view);
        });
        UserTypesSpinnerAdapter dataAdapter = new UserTypesSpinnerAdapter(this, drawAdapterDropDownList);
        drawSpinner.setAdapter(dataAdapter);
        // The listener is attached only after this selection, so the first onItemSelected it
        // receives reports this initial pick, and initialSpinnerEvent keeps that event from
        // reloading a tab.
        if (!isDeepLink) {
            drawSpinner.setSelection(0);
        } else {
            if (competitionAbout != null) {
                if (competitionAbout.getDrawsArrayList() != null) {
                    for (int k = 0; k < competitionAbout.getDrawsArrayList().size(); k++) {
                        // For a deep link, the draw whose id equals
                        // AppConstants.linkDrawId (set from competition.getDrawId() in
                        // initViews) is selected. If none matches, the spinner and the tag stay at
                        // position 0 and drawId stays at the first draw.
                        if (AppConstants.linkDrawId == competitionAbout.getDrawsArrayList().get(k).getId()) {
                            // Because entry ids equal positions, the tag here becomes the matching
                            // position k.
                            UserTypes userTypes = drawAdapterDropDownList.get(k);
                            drawSpinner.setTag(String.valueOf(userTypes.getId()));
                            drawId = competitionAbout.getDrawsArrayList().get(k).getId();
                            drawSpinner.setSelection(k);
                        }
                    }
                }
            }
        }


        // Runs when a draw is picked, including picks routed through the filter sheet and
        // onFilterSelected.
        drawSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (competitionAbout != null) {
                    if (competitionAbout.getDrawsArrayList() != null) {
                        // Spinner position and draw index match because the entries were built in
                        // list order; for example, picking position 1 sets drawId to the second
                        // draw's id and shows that draw's name.
                        drawId = competitionAbout.getDrawsArrayList().get(pos).getId();
                        matchTypeView.setText(competitionAbout.getDrawsArrayList().get(pos).getName());
                    }
                }
                drawSpinner.setTag(String.valueOf(id));
                if (tabLayout != null) {
                    int index = tabLayout.getSelectedTabPosition();
                    // getItem also rewrites that fragment's detailsType and drawType in the shared
                    // arguments before it is returned.
                    Fragment fragment = pagerAdapter.getItem(index);
                    // The first event only clears the flag. After that, the current tab is
                    // reloaded, but only when its fragment is attached, since configureTabFragment
                    // drives the fragment's views and loaders.
                    if (!initialSpinnerEvent) {
                        if (fragment.isAdded()) {
                            configureTabFragment(fragment, index);
                        }
                    }
                    initialSpinnerEvent = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    /**
     * Lays out the header for the number of draws. With two or more it shows the draw drop-down
     * and the rlDummy row and gives drawSpinner an adapter. With one or none it hides both and
     * gives headerLayout a 150-pixel bottom margin instead. drawId is reset to the first draw's id
     * whenever a draw exists. applyCompetitionDetails calls it on every details load.
     */
    private void setupDrawSpinner() {
        RelativeLayout rlDummy = findViewById(R.id.rlDummy);
        if (competitionAbout.getDrawsArrayList() != null && competitionAbout.getDrawsArrayList().size() > 0) {
            drawId = competitionAbout.getDrawsArrayList().get(0).getId();
            if (competitionAbout.getDrawsArrayList().size() > 1) {
                drawDropDown.setVisibility(View.VISIBLE);
                rlDummy.setVisibility(View.VISIBLE);
                ArrayList<UserTypes> drawAdapterDropDownList = new ArrayList<>();

                drawAdapterDropDownList.clear();

                for (int i = 0; i < competitionAbout.getDrawsArrayList().size(); i++) {
                    drawAdapterDropDownList.add(new UserTypes(i, competitionAbout.getDrawsArrayList().get(i).getName()));
                }
                UserTypesSpinnerAdapter dataAdapter = new UserTypesSpinnerAdapter(this, drawAdapterDropDownList);
                drawSpinner.setAdapter(dataAdapter);
            } else {
                // The new LayoutParams replace the header's existing ones; setMargins takes
                // pixels.
                ViewGroup.MarginLayoutParams params = (new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.setMargins(0, 0, 0, 150);
                headerLayout.setLayoutParams(params);
                rlDummy.setVisibility(View.GONE);
                drawDropDown.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.MarginLayoutParams params = (new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.setMargins(0, 0, 0, 150);
            headerLayout.setLayoutParams(params);
            rlDummy.setVisibility(View.GONE);
            drawDropDown.setVisibility(View.GONE);

        }

    }

    /**
     * Runs the create action for the current page, chosen by tab title. Squads adds teams, Matches
     * opens fixture creation, Our Sponsors and Officials open their forms, Awards loads the award
     * types and Players opens the invite sheet. Forms started for a result come back through
     * onActivityResult, which passes most codes on to the tab fragments.
     */
    private void onCreateAction() {
        if (viewPager == null) return;
        int pos = viewPager.getCurrentItem();
        if (tabTitles.get(pos).equalsIgnoreCase("Squads")) {
            if (competitionAbout != null) {
                if (competitionAbout.getDrawsArrayList() != null && competitionAbout.getDrawsArrayList().size() > 0) {
                    // One draw goes straight to team selection and several open the draw dialog,
                    // whose pick returns through onDialogConfirmed. With no draws, a draw is created
                    // first, and its result (code 50) clicks the create button again.
                    if (competitionAbout.getDrawsArrayList().size() == 1) {
                        openTeamSelection(competitionAbout.getDrawsArrayList().get(0).getId());
                    } else {
                        showDrawsDialog();
                    }
                } else {
                    openCreateDraw();
                }
            }
        } else if (tabTitles.get(pos).equalsIgnoreCase("Matches")) {

            // The fixture form gets the competition and the draw picked in the draw spinner.
            Intent intent = new Intent(this, CreateFixtureActivity.class);
            intent.putExtra("competeObjectDet", competition);
            intent.putExtra("drawId", drawId);
            startActivityForResult(intent, fixtureRequestCode);

        } else if (tabTitles.get(pos).equalsIgnoreCase("Our Sponsors")) {

            Intent intent = new Intent(this, CreateSponsorActivity.class);
            intent.putExtra("competeObjectDet", getCompetitionObject());
            startActivityForResult(intent, sponsorRequestCode);

        } else if (tabTitles.get(pos).equalsIgnoreCase("Rules")) {
            Fragment fragment = pagerAdapter.getItem(pos);
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof RulesFragment) {
                    RulesFragment rulesFragment = (RulesFragment) fragment;
                    rulesFragment.showCompetitionDialog();
                }
            }
        } else if (tabTitles.get(pos).equalsIgnoreCase("Officials")) {

            Intent intent = new Intent(this, OfficialsSelectionActivityV2.class);
            intent.putExtra("isOfficialOnly", true);
            // The officials picker needs the competition id, uid and object; its result returns
            // with officialRequestCode (48).
            intent.putExtra("competUId", competition.getUid());
            intent.putExtra("competeObjectDet", competition);
            intent.putExtra("competId", competition.getId());
            startActivityForResult(intent, officialRequestCode);

        } else if (tabTitles.get(pos).equalsIgnoreCase("Awards")) {
            // Nothing opens yet; the award list dialog appears when the award types arrive.
            loadSystemAwards();
        } else if (tabTitles.get(pos).equalsIgnoreCase("Players")) {
            openPlayerInviteFlow();
        }
    }

    private void onCreateFabClick(View view) {
        onCreateAction();
    }

    /**
     * Starts team selection for draw drawIdnew through one of two screens. Association
     * competitions (association id above 0) use TeamsSelectionListCommonActivity with the club
     * ids. Other competitions use TeamsSelectionActivityCommonFil, set up as a club or competition
     * team picker. Both return with teamSelectRequestCode (44).
     */
    private void openTeamSelection(int drawIdnew) {
        // The association id is read from the competition on every call and replaces the value
        // taken from the intent.
        assocId = competition.getAssociation_id();
        CommonInviteCreationObj commonInviteCreationObj = new CommonInviteCreationObj();
        Intent intent;
        if (assocId > 0) {
            commonInviteCreationObj.setClubId(clubId);
            commonInviteCreationObj.setCompetId(getCompetitionId());
            commonInviteCreationObj.setCompetUid(getCompetitionUid());
            commonInviteCreationObj.setAssocId(assocId);
            commonInviteCreationObj.setClubtUid(clubUid);
            commonInviteCreationObj.setScreenTag(screenTag);
            commonInviteCreationObj.setActivityResultRequestCode(teamSelectRequestCode);
            intent = new Intent(this, TeamsSelectionListCommonActivity.class);
            intent.putExtra("commonPlayerParamsObj", commonInviteCreationObj);
            intent.putExtra("isClubMgmt", true);
            intent.putExtra("drawteam", drawIdnew);
            intent.putExtra("screenTag", screenTag);
            intent.putExtra("isTeamM", true);
            intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        }

        else {
            commonInviteCreationObj.setInviteLinkType("CompetitionTeam");
            commonInviteCreationObj.setScreenTypeEnum(AppConstants.ImportSource.fromClubAdmin);
            commonInviteCreationObj.setSelectionTag("team");
            commonInviteCreationObj.setCompetId(getCompetitionId());
            commonInviteCreationObj.setCompetUid(getCompetitionUid());
            // A missing club id falls back to the competition's club id. With neither, the picker
            // is configured with the "competTeams" tag and no club.
            if (clubId < 1) {
                if (competition.getClub_id() > 0) {
                    clubId = competition.getClub_id();
                }
            }
            if (clubId > 0) {
                commonInviteCreationObj.setScreenTag("clubTournamentTeams");

                commonInviteCreationObj.setClubId(clubId);
                commonInviteCreationObj.setClubtUid(clubUid);
            } else {
                commonInviteCreationObj.setScreenTag("competTeams");
            }
            commonInviteCreationObj.setActivityResultRequestCode(teamSelectRequestCode);
            // Marks a pick for a draw other than the current one; for example, drawId 12 and
            // drawIdnew 15 set drawChanged. If either id is 0 or less the flag is left unchanged.
            if (drawId > 0 && drawIdnew > 0) {
                if (drawId != drawIdnew)
                    drawChanged = true;
            }
            intent = new Intent(this, TeamsSelectionActivityCommonFil.class);
            intent.putExtra("competId", getCompetitionId());
            intent.putExtra("drawteam", drawIdnew);
            intent.putExtra("competUId", getCompetitionUid());
            intent.putExtra("isAdmin", isAdminUser());
            intent.putExtra("commonPlayerParamsObj", commonInviteCreationObj);
            intent.putExtra("screenTypee", screenType);
            intent.putExtra("clubsTeamSelection", false);
        }

        startActivityForResult(intent, teamSelectRequestCode);
    }

    /**
     * Builds all tabs once. It fills competitionArgs, builds the title-to-detailsType map used by
     * TabsPagerAdapter.getItem, sets up the draw picker, adds the fragments in a fixed order and
     * attaches the tab listener. The order is Overview, Matches, Squads, optional Players, MVP,
     * Leaderboard, Highlights, Boundaries, Awards, Officials, Our Sponsors and Tournament's
     * Information: 11 tabs, or 12 with Players. The tab-listener positions and the
     * setCurrentItem(2) jumps to Squads depend on this order.
     */
    private void setupTabs(ViewPager viewPager) {
        competitionArgs.putSerializable("competeObjectDet", competition);
        competitionArgs.putBoolean("moveToMyCompet", moveToMyCompet);
        competitionArgs.putInt("assocId", assocId);
        competitionArgs.putInt("clubId", clubId);
        competitionArgs.putString("clubUid", clubUid);
        competitionArgs.putString("screenTag", screenTag);
        competitionArgs.putSerializable("screenTypee", screenType);
        // Keys are tab titles. getItem writes the mapped value into the shared bundle as
        // detailsType when a page is requested, and a title without an entry, such as Our
        // Sponsors, leaves both keys as they are.
        HashMap<String, String> detailsType = new HashMap<>();
        detailsType.put("Overview", "overview");
        detailsType.put("Matches", "matches");
        detailsType.put("Squads", "teams");
        // Players is included only for admins of an upcoming competition with self-registration
        // equal to 1. The same test gates the fragment below and picks the position map in the tab
        // listener.
        if (isAdminUser() && getCompetitionObject().getPlayer_self_registration() == 1) {
            if (competition.getStatusTitle().equalsIgnoreCase("upcoming")) {
                detailsType.put("Players", "players");
            }
        }
        detailsType.put("MVP", "mvp");
        detailsType.put("Leaderboard", "leadersboard");
        detailsType.put("Highlights", "Highlights".toLowerCase());
        detailsType.put("Boundaries", "boundaries");
        detailsType.put("Awards", "Awards");
        detailsType.put("Officials", "officials");
        detailsType.put("Tournament's Information", "Tournament's Information".toLowerCase(Locale.ROOT));

        // This must run before the adapter is created, because it sets drawId from the draws
        // (first draw or the deep-link match) and the adapter keeps that value as its fixed
        // drawType.
        setDrawPickerAndAdapter();

        // Only the visible page is resumed.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, competitionArgs, detailsType, drawId);

        // Every fragment receives the same competitionArgs object, so puts made for later tabs
        // also change what this fragment's arguments hold until getItem rewrites detailsType and
        // drawType.
        Fragment overviewFragment = new CompetitionOverviewFragment(this);
        competitionArgs.putString("detailsType", "overview");
        competitionArgs.putInt("drawType", drawId);
        overviewFragment.setArguments(competitionArgs);
        tabTitles.add("Overview");
        pagerAdapter.addFragment(overviewFragment, "Overview", competitionArgs);

        Fragment matchesFragment = new TournamentMatchesFragment(this);
        competitionArgs.putString("detailsType", "matches");
        competitionArgs.putInt("drawType", drawId);
        matchesFragment.setArguments(competitionArgs);
        tabTitles.add("Matches");
        pagerAdapter.addFragment(matchesFragment, "Matches", competitionArgs);

        Fragment teamsFragment = new TeamListingFragment(this);
        // The draw data is stored in this activity's own intent under "drawobject", not in
        // competitionArgs.
        getIntent().putExtra("drawobject", competitionAbout);
        competitionArgs.putInt("drawType", drawId);
        competitionArgs.putString("detailsType", "teams");
        teamsFragment.setArguments(competitionArgs);
        tabTitles.add("Squads");
        pagerAdapter.addFragment(teamsFragment, "Squads", competitionArgs);

        if (isAdminUser() && getCompetitionObject().getPlayer_self_registration() == 1) {
            if (competition.getStatusTitle().equalsIgnoreCase("upcoming")) {
                Fragment playersFragment = new ClubPlayersFragment();
                competitionArgs.putInt("drawType", drawId);
                competitionArgs.putString("detailsType", "players");
                playersFragment.setArguments(competitionArgs);
                tabTitles.add("Players");
                pagerAdapter.addFragment(playersFragment, "Players", competitionArgs);
            }
        }

        Fragment mvpFragment = new MvpLeaderboardFragment(this);
        competitionArgs.putString("detailsType", "mvp");
        competitionArgs.putInt("drawType", drawId);
        mvpFragment.setArguments(competitionArgs);
        tabTitles.add("MVP");
        pagerAdapter.addFragment(mvpFragment, "MVP", competitionArgs);

        Fragment leadersboardFragment = new LeaderboardFragment(this);
        competitionArgs.putString("detailsType", "leaderboard");
        competitionArgs.putInt("drawType", drawId);
        // The leaderboard also gets the tournament title from the details as "competName".
        competitionArgs.putString("competName", competitionAbout.getTitle());
        leadersboardFragment.setArguments(competitionArgs);
        tabTitles.add("Leaderboard");
        pagerAdapter.addFragment(leadersboardFragment, "Leaderboard", competitionArgs);

        Fragment highlightsFragment = new HighlightsFragment(this);
        competitionArgs.putString("detailsType", "Highlights".toLowerCase());
        competitionArgs.putInt("drawType", drawId);
        competitionArgs.putString("competName", competitionAbout.getTitle());
        // "highlightsType" tells the highlights page which kind of object it shows, here the
        // competition.
        competitionArgs.putString("highlightsType", "competObj");
        highlightsFragment.setArguments(competitionArgs);
        tabTitles.add("Highlights");
        pagerAdapter.addFragment(highlightsFragment, "Highlights", competitionArgs);

        Fragment boundariesFragment = new BoundariesFragment(this);
        competitionArgs.putString("detailsType", "boundaries");
        competitionArgs.putInt("drawType", drawId);
        boundariesFragment.setArguments(competitionArgs);
        tabTitles.add("Boundaries");
        pagerAdapter.addFragment(boundariesFragment, "Boundaries", competitionArgs);

        Fragment awardsFragment = new AwardsFragment();
        competitionArgs.putString("detailsType", "Awards");
        competitionArgs.putInt("drawType", drawId);
        awardsFragment.setArguments(competitionArgs);
        tabTitles.add("Awards");
        pagerAdapter.addFragment(awardsFragment, "Awards", competitionArgs);

        Fragment officialFragment = new OfficialsFragment(this);
        competitionArgs.putString("detailsType", "officials");
        competitionArgs.putInt("drawType", drawId);
        officialFragment.setArguments(competitionArgs);
        tabTitles.add("Officials");
        pagerAdapter.addFragment(officialFragment, "Officials", competitionArgs);

        Fragment sponsorFragment = new SponsorsFragment(this);
        competitionArgs.putString("detailsType", "Highlights".toLowerCase());
        competitionArgs.putInt("drawType", drawId);
        sponsorFragment.setArguments(competitionArgs);
        tabTitles.add("Our Sponsors");
        pagerAdapter.addFragment(sponsorFragment, "Our Sponsors", competitionArgs);

        Fragment infoFragment = new TournamentInfoFragment(this);
        competitionArgs.putString("detailsType", "Tournament's Information".toLowerCase(Locale.ROOT));
        competitionArgs.putInt("drawType", drawId);
        infoFragment.setArguments(competitionArgs);
        tabTitles.add("Tournament's Information");
        pagerAdapter.addFragment(infoFragment, "Tournament's Information", competitionArgs);

        // The adapter is attached only after every fragment is added, since getCount is the size
        // of its fragment list.
        viewPager.setAdapter(pagerAdapter);


        // Tab positions shift by one when the Players tab is present
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Picks the position map for the current layout. The test matches the one that
                // added the Players tab, which shifts every later tab by one.
                if (isAdminUser() && getCompetitionObject().getPlayer_self_registration() == 1
                        && competition.getStatusTitle().equalsIgnoreCase("upcoming")) {
                    // With Players, the create button is requested for Matches, Squads, Players,
                    // Awards, Officials, Our Sponsors and Tournament's Information (positions 1 to
                    // 3 and 8 to 11). It is withheld for Overview, MVP, Leaderboard, Highlights
                    // and Boundaries (0 and 4 to 7).
                    switch (position) {
                        case 1:
                        case 2:
                        case 3:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            loadTabContent(position, true);
                            break;
                        case 0:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 12:
                            loadTabContent(position, false);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without Players, the button is requested for Matches, Squads, Awards,
                    // Officials and Our Sponsors (1, 2 and 7 to 9). It is withheld for Overview,
                    // MVP, Leaderboard, Highlights, Boundaries and Tournament's Information (0, 3
                    // to 6 and 10).
                    switch (position) {
                        case 1:
                        case 2:
                        case 7:
                        case 8:
                        case 9:
                            loadTabContent(position, true);
                            break;
                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 10:
                            loadTabContent(position, false);
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab reloads it the same way. handleCompetitionLoaded relies
            // on this when it selects the current tab again after a season change.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (isAdminUser() && getCompetitionObject().getPlayer_self_registration() == 1
                        && competition.getStatusTitle().equalsIgnoreCase("upcoming")) {
                    switch (position) {
                        case 1:
                        case 2:
                        case 3:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            loadTabContent(position, true);
                            break;
                        case 0:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 12:
                            loadTabContent(position, false);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Same as the selection map, except that position 6 (Boundaries) requests the
                    // create button here.
                    switch (position) {
                        case 1:
                        case 2:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            loadTabContent(position, true);
                            break;
                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 10:
                            loadTabContent(position, false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Closes the progress dialog opened by loadDraws; each tab shows its own loading
        // afterwards.
        if (progressDialog != null) progressDialog.dismiss();

    }

    /**
     * Sets the create button for a tab (a true bFilter asks for it, still subject to the admin and
     * completion checks) and reloads the fragment. getItem runs first and writes the adapter's
     * construction-time drawType into the shared bundle; configureTabFragment then writes the
     * current drawId, so the current draw wins. A fragment not yet attached is skipped entirely
     * and the button is left unchanged.
     */
    private void loadTabContent(int position, boolean bFilter) {
        Fragment fragment = pagerAdapter.getItem(position);
        if (fragment.isAdded()) {
            setCreateFabVisible(bFilter);
            configureTabFragment(fragment, position);
        }
    }

    /**
     * Queues one coach mark for fabCreateMatch and asks AppController to show it, keyed by the
     * fragment's class name. Pending entries are reset first and the cached JSON is cleared
     * afterwards, so entries queued by earlier calls are not carried into this one.
     */
    private void showCreateButtonCoachMark(Fragment fragment, String title, String desc) {
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, title, desc);
        AppController.getInstance().showInviteDialog(PublicCompetitionDetailsActivity.this, AppController.getInstance().getJsonResponse(), fragment.getClass().getName(), null, null);
        AppController.getInstance().clearJsonCache();
    }

    private void onShareClick(View view) {
        shareTournament();
    }

    /**
     * The sheet's pick comes back through dialogActionListener (this activity) as
     * onFilterSelected, together with drawSpinner, which then sets the selection.
     */
    private void openFilterSheet(ArrayList<UserTypes> modes, View anchor) {
        // Bundle arguments for the bottom sheet
        Bundle args = FilterSheetLauncher.createFilterArgs(modes, null);

        // Show the filter bottom sheet bound to the draw spinner
        FilterSheetLauncher.openFilterSheet(activityContext, args, dialogActionListener, drawSpinner, getSupportFragmentManager());
    }

    /**
     * Fetches the award types. When the "getSystemAwards" tag arrives with a SystemAwardsModel,
     * the list dialog opens. The progress dialog is closed on failure and on that tag only.
     */
    private void loadSystemAwards() {
        if (NetworkUtils.isConnected(PublicCompetitionDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccessWithMessage(Object object, String message) {
                    if (message.equalsIgnoreCase("getSystemAwards")) {
                        if (object instanceof SystemAwardsModel) {
                            systemAwards = (SystemAwardsModel) object;
                            if (systemAwards != null) {
                                showAwardsDialog();
                            } else {
                                AppUtils.showLongTopToast(PublicCompetitionDetailsActivity.this, "Nothing to display");
                            }

                        }
                        progressDialog.dismiss();
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchSystemAwards(0);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Shows the award types in a listing_popup dialog held in listDialog, with only the close
     * button active. The CompetitionListAdapter in "awardType" mode receives this activity as its
     * listener, and onDialogConfirmed's show action loads the nominees for the picked award.
     * systemAwards must already be set, which loadSystemAwards does before calling.
     */
    public void showAwardsDialog() {
        listDialog = new Dialog(PublicCompetitionDetailsActivity.this);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = listDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back and outside taps do not close it; only the close button does.
        listDialog.setCancelable(false);

        listDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // The window's current attributes are copied so that only width and height change when
        // they are applied below.
        wlp.copyFrom(window.getAttributes());

        RecyclerView listView = listDialog.findViewById(R.id.list);
        View bottomLayout = (LinearLayout) listDialog.findViewById(R.id.bottomLayout);


        dialogTitle = "Select Award";
        LinearLayout addPer = listDialog.findViewById(R.id.ll_add_player);
        TextView tv_empty = listDialog.findViewById(R.id.tv_empty);
        addPer.setVisibility(View.GONE);
        TextView title = listDialog.findViewById(R.id.heading_two);
        TextView yesBtn = listDialog.findViewById(R.id.btnYes);
        TextView noBtn = listDialog.findViewById(R.id.btnNo);
        ImageView btnClose = listDialog.findViewById(R.id.btnClose);
        noBtn.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        yesBtn.setVisibility(View.GONE);
        yesBtn.setText(getResources().getString(R.string.add_amp_continue));
        title.setText(dialogTitle);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listAdapter = new CompetitionListAdapter(this, systemAwards.getTournaments(), "awardType", null, this, listDialog);
        listView.setAdapter(listAdapter);

        tv_empty.setText(getResources().getString(R.string.no_award_added_yet));
        // With no award types the empty text is shown and the list stays visible.
        if (systemAwards.getTournaments().size() < 1) {
            tv_empty.setText(getResources().getString(R.string.no_award_added_yet));
            tv_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        yesBtn.setOnClickListener(view ->
                dismissOkClick(view)
        );
        noBtn.setOnClickListener(view ->
                dismissNoClick(view)
        );
        btnClose.setOnClickListener(view ->
                dismissCloseClick(view)
        );


        addPer.setOnClickListener(view ->
                onAddClick(view)
        );

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // A 60-pixel transparent inset replaces the plain transparent background set above,
        // leaving a margin around the full-width dialog.
        InsetDrawable inset = new InsetDrawable(back, 60);

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(inset);
        listDialog.show();
    }

    /**
     * Closing the nominees dialog goes back to the award-type list, rebuilt from the cached
     * systemAwards without a new request.
     */
    private void onAwardCloseClick(View view) {
        listDialog.dismiss();
        showAwardsDialog();
    }

    private void onAwardBackClick(View view) {
        listDialog.dismiss();

    }

    private void dismissOkClick(View view) {
        listDialog.dismiss();
    }

    private void dismissNoClick(View view) {
        listDialog.dismiss();
    }

    private void dismissCloseClick(View view) {
        listDialog.dismiss();
    }

    private void onAddClick(View view) {
        listDialog.dismiss();
    }

    /**
     * The filter sheet is bound to drawSpinner, so setting the selection here fires the spinner's
     * listener, which updates drawId and reloads the tab. Picking the position that is already
     * selected fires no callback.
     */
    @Override
    public void onFilterSelected(Object item, Object spinner, int pos, String type) {
        if (spinner instanceof Spinner) {
            Spinner spinnerList = (Spinner) spinner;
            spinnerList.setSelection(pos);
        }
    }

    /**
     * Replaces the competition only when one is already set; with none the call is ignored.
     */
    public void setCompetition(Competition competition) {
        if (this.competition == null) {
            return;
        }
        this.competition = competition;
    }

    /**
     * Lists the draws in listDialog so a draw can be chosen for adding teams. DrawAdapter gets
     * itemRemovalListener (this activity). A pick arrives in onDialogConfirmed as returnId, which
     * closes listDialog and opens team selection for that draw. onCreateAction calls this only
     * when there are at least two draws.
     */
    public void showDrawsDialog() {

        listDialog = new Dialog(PublicCompetitionDetailsActivity.this);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = listDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.setCancelable(false);

        listDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());

        RecyclerView listView = listDialog.findViewById(R.id.list);
        View bottomView = listDialog.findViewById(R.id.bottomLayout);
        dialogTitle = getString(R.string.select_draw);
        LinearLayout addPer = listDialog.findViewById(R.id.ll_add_player);
        addPer.setVisibility(View.GONE);
        // INVISIBLE hides the bottom buttons but keeps their space in the layout.
        bottomView.setVisibility(View.INVISIBLE);
        TextView title = listDialog.findViewById(R.id.heading_two);
        TextView yesBtn = listDialog.findViewById(R.id.btnYes);
        TextView noBtn = listDialog.findViewById(R.id.btnNo);
        ImageView btnClose = listDialog.findViewById(R.id.btnClose);
        noBtn.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        yesBtn.setText(getResources().getString(R.string.add_amp_continue));
        title.setText(dialogTitle);

        if (competitionAbout != null) {
            if (competitionAbout.getDrawsArrayList().size() > 0) {
                listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                DrawAdapter listAdapter = new DrawAdapter(this, competitionAbout.getDrawsArrayList(), itemRemovalListener);
                listView.setAdapter(listAdapter);
            }
        }
        yesBtn.setOnClickListener(view ->
                onDrawOkClick(view)
        );
        noBtn.setOnClickListener(view ->
                onDrawNoClick(view)
        );
        btnClose.setOnClickListener(view ->
                onDrawDismissClick(view)
        );

        addPer.setOnClickListener(view ->
                onDrawAddClick(view)

        );

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 60);

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(inset);
        listDialog.show();
    }

    private void onDrawDismissClick(View view) {
        listDialog.dismiss();
    }

    private void onDrawOkClick(View view) {
        listDialog.dismiss();
    }

    private void onDrawNoClick(View view) {
        listDialog.dismiss();
    }

    private void onDrawAddClick(View view) {
        listDialog.dismiss();
    }

    public void showProgress() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Routes results by request code. Codes 50 and 51 update the draws list and return, and 59
     * moves to Squads, forwards to every fragment and returns. 77 replaces the competition and 44
     * may add "dontAddLocally"; these and every other code are then forwarded to all fragments
     * except TeamListingFragment. The superclass handler is skipped for codes 1888 and 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != 1888 && requestCode != 2) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Result of openCreateDraw. The new draw is appended and becomes drawId, the picker is
        // rebuilt once there are two or more draws, and performClick runs onCreateAction again.
        // For example, starting with no draws, the list now has one, so Squads goes straight to
        // openTeamSelection with that draw's id.
        if (requestCode == 50) {
            if (data != null && data.getSerializableExtra("draws") != null) {
                Draws draws = (Draws) data.getSerializableExtra("draws");
                if (competitionAbout != null) {
                    if (competitionAbout.getDrawsArrayList() == null) {
                        competitionAbout.setDrawsArrayList(new ArrayList<>());
                    }
                    competitionAbout.getDrawsArrayList().add(draws);
                    competitionAbout.setDrawsArrayList(competitionAbout.getDrawsArrayList());
                    drawId = draws.getId();
                    if (competitionAbout.getDrawsArrayList().size() > 1) {
                        setDrawPickerAndAdapter();
                    }
                    fabCreateMatch.performClick();
                }
            }
            return;
        }
        // Replaces the whole draws list with the returned one; the picker is rebuilt only when the
        // new list has more than one draw.
        if (requestCode == 51) {
            if (data != null && data.getSerializableExtra("drawsList") != null) {
                ArrayList<Draws> drawsList = (ArrayList<Draws>) data.getSerializableExtra("drawsList");
                if (competitionAbout != null) {
                    if (competitionAbout.getDrawsArrayList() == null) {
                        competitionAbout.setDrawsArrayList(new ArrayList<>());
                    }
                    competitionAbout.setDrawsArrayList(drawsList);

                    if (drawsList.size() > 1) {
                        setDrawPickerAndAdapter();
                    }
                }
            }
            return;
        }
        if (requestCode == 77) {
            if (resultCode == RESULT_OK) {
                competition = (Competition) data.getSerializableExtra("competeObjectDet");
            }
        } else if (requestCode == 59) {
            viewPager.setCurrentItem(2);
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (data != null) {
                    data.putExtra("drawteam", AppConstants.linkDrawId);
                }
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            return;
        } else if (requestCode == teamSelectRequestCode) {
            if (drawChanged && data != null) {
                data.putExtra("dontAddLocally", drawChanged);
                drawChanged = false;
            }
        }

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // TeamListingFragment is left out of this general forwarding; it only receives the
            // code-59 results above.
            if (!(fragment instanceof TeamListingFragment))
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onFollowTap(View view) {
        followOrLogin();
    }

    /**
     * Any earlier options dialog tagged "dialog" is removed in the same transaction, and the
     * transaction is added to the back stack so Back closes the options sheet.
     */
    private void onOptionsClick(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        new CompetitionOptionsFragment();
        CompetitionOptionsFragment.newInstance(competition).show(ft, "dialog");
    }

    /**
     * Clears the link type here and in AppConstants, then shows Squads (position 2).
     */
    private void onSkipInvite(DialogInterface dialogInterface, int i) {
        linkType = "";
        AppConstants.currentScreenName = "";
        viewPager.setCurrentItem(2);
    }

    private void onInviteClose(DialogInterface dialogInterface, int i) {
        AppConstants.currentScreenName = "";
        linkType = "";
        viewPager.setCurrentItem(2);
    }

    /**
     * Invite dialog for a team-link deep link. Add existing opens the public team list with the
     * invitation token, add new opens CreateTeamActivity, and close clears the link state and
     * shows Squads. Both screens return with teamRequestCode (59), whose result also moves to
     * Squads.
     */
    private void showTeamInviteDialog(CompetitionAbout competitionAbout, String name, String desc, int position) {
        new CustomAlertDialogBuilder(PublicCompetitionDetailsActivity.this)
                .setMessage(desc + name)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_compet_team_add)
                .setSubtitleVisibility(View.GONE)
                .setSubtitle(competitionAbout.getTitle())
                .setMessageVisibility(View.VISIBLE)
                .setNameVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(competitionAbout.getLogo())
                .setCombination(AppConstants.ComboKind.comb3)
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.add_existing,(dialog, which) -> {
                    onAddExistingTeam(competitionAbout, dialog, which);
                })
                .setPositiveButtonResource(R.string.add_new, (dialog, which) -> {
                    onAddNewTeam(dialog, which);
                })
                .withCloseButton().setCloseListener((dialog, which) -> {
                    onInviteClose(dialog, which);
                })
                .createInviteDialog()
                .show();
    }

    private void onAddNewTeam(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this, CreateTeamActivity.class);
        startActivityForResult(intent, teamRequestCode);
    }

    private void onAddExistingTeam(CompetitionAbout competitionAbout, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The tournament title is passed to the team list as its title extra.
        String competitionShortTitle = competitionAbout.getTitle();
        openTeamList(competitionShortTitle);
    }

    /**
     * Invite dialog for an official-link deep link. Join accepts the invite through
     * acceptOfficialInvite, while cancel and close clear the link state and, for admins, move to
     * the Officials tab.
     */
    private void showOfficialInviteDialog(CompetitionAbout competitionAbout, String name, String desc, int position) {
        new CustomAlertDialogBuilder(PublicCompetitionDetailsActivity.this)
                .setMessage(desc + name)
                .setMessage(competitionAbout.getTitle())
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.official_invite)
                .setSubtitleVisibility(View.VISIBLE)
                .setSubtitle(competitionAbout.getTitle())
                .setMessageVisibility(View.GONE)
                .setNameVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(competitionAbout.getLogo())
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel,(dialog, which) -> {
                    onOfficialInviteLater(dialog, which);
                })
                .setPositiveButtonResource(R.string.join_tournament,(dialog, which) -> {
                    onJoinOfficialConfirm(dialog, which);
                })
                .withCloseButton().setCloseListener((dialog, which) -> {
                    onOfficialInviteDeclined(dialog, which);
                })
                .createInviteDialog()
                .show();
    }

    private void onOfficialInviteDeclined(DialogInterface dialog, int which) {
        linkType = "";
        AppConstants.currentScreenName = "";
        if (isAdminUser()) {
            // The Officials position is looked up by title, so it is right whether or not the
            // Players tab shifted the tabs.
            viewPager.setCurrentItem(tabTitles.indexOf("Officials"));
        }
    }

    private void onJoinOfficialConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        acceptOfficialInvite(dialog);
    }

    /**
     * Invite dialog for a player-link deep link. The logo is used only when present and non-empty,
     * and the tournament name is upper-cased, so "City Cup" shows as "CITY CUP". Join opens
     * PlayerJoinBasicActivity with joinToken, and cancel and close clear the link state and show
     * Squads.
     */
    private void showPlayerInviteDialog(CompetitionAbout competitionAbout, String name, String desc, int position) {
        String imgLogo = "";
        if (competitionAbout.getLogo() != null && !competitionAbout.getLogo().isEmpty()) {
            imgLogo = competitionAbout.getLogo();
        }
        new CustomAlertDialogBuilder(PublicCompetitionDetailsActivity.this)
                .setMessage(desc + name.toUpperCase())
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.player_invitation)
                .setSubtitleVisibility(View.GONE)
                .setSubtitle(competitionAbout.getTitle())
                .setMessageVisibility(View.VISIBLE)
                .setNameVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(imgLogo)
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    onPlayerInviteCancel(dialog, which);
                })
                .setPositiveButtonResource(R.string.join, (dialog, which) -> {
                    onJoinConfirmed(dialog, which);
                })
                .withCloseButton().setCloseListener((dialog, which) -> {
                    onSkipInvite(dialog, which);
                })
                .createInviteDialog()
                .show();

    }

    /**
     * Accepts an official invite by sending invitationToken with the type "CompetitionOfficial";
     * the success response comes with the tag "acceptPlayerTeamInvit". Success, a null message,
     * failure and exceptions all end with admins moved to the Officials tab. Offline, only a
     * message is logged and the progress dialog is closed.
     */
    private void acceptOfficialInvite(DialogInterface dialogInt) {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                    progressDialog.dismiss();
                    if (isAdminUser()) {
                        viewPager.setCurrentItem(tabTitles.indexOf("Officials"));
                    }
                }

                @Override
                public void onSuccessWithMessage(Object object, String tag) {
                    if (tag.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            // The response is read as a Logout only for its message; a failed cast
                            // lands in the catch block and shows the generic error toast.
                            Logout response = (Logout) object;
                            dialogInt.dismiss();
                            progressDialog.dismiss();
                            // The preference for the link type is recorded before
                            // currentScreenName is cleared. Admins are then moved to the
                            // Officials tab whatever the outcome.
                            AppUtils.markPreferenceSet(PublicCompetitionDetailsActivity.this, linkType);
                            if (response != null && response.getMessage() != null) {
                                AppConstants.currentScreenName = "";
                                AppUtils.showLongToast(PublicCompetitionDetailsActivity.this, response.getMessage());
                                if (isAdminUser()) {
                                    viewPager.setCurrentItem(tabTitles.indexOf("Officials"));
                                }
                            } else {
                                AppConstants.currentScreenName = "";
                                AppUtils.showLongToast(PublicCompetitionDetailsActivity.this, "Sorry! Something went wrong.");
                                if (isAdminUser()) {
                                    viewPager.setCurrentItem(tabTitles.indexOf("Officials"));
                                }

                            }
                        } catch (Exception ex) {
                            AppUtils.showLongToast(PublicCompetitionDetailsActivity.this, "Sorry! Some thing went wrong...");
                            progressDialog.dismiss();
                            if (isAdminUser()) {
                                viewPager.setCurrentItem(tabTitles.indexOf("Officials"));
                            }

                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, "CompetitionOfficial", 0);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    private void onJoinConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        openPlayerJoin();
    }

    private void onPlayerInviteCancel(DialogInterface dialog, int which) {
        viewPager.setCurrentItem(2);
        linkType = "";
        AppConstants.currentScreenName = "";
        dialog.dismiss();

    }

    private void openPlayerJoin() {
        Intent intent = new Intent(this, PlayerJoinBasicActivity.class);
        intent.putExtra("invitation_token", joinToken);
        intent.putExtra("competeObjectDet", getCompetitionObject());
        // Request code 202 is not handled above, so its result is forwarded to the tab fragments
        // other than TeamListingFragment.
        startActivityForResult(intent, 202);
    }

    private void onOfficialInviteLater(DialogInterface dialog, int which) {
        dialog.dismiss();
        linkType = "";
        AppConstants.currentScreenName = "";
        if (isAdminUser()) {
            viewPager.setCurrentItem(tabTitles.indexOf("Officials"));
        }
    }

    /**
     * Marks the current screen as "CompetitionTeam" in AppConstants and passes the deep link's
     * draw id, the invitation token and the tournament title to the team list. The result returns
     * with teamRequestCode (59).
     */
    private void openTeamList(String competTitleShort) {
        Intent intent = new Intent(this, PublicTeamsListActivity.class);
        AppConstants.currentScreenName = "CompetitionTeam";
        intent.putExtra("moveToHome", true);
        intent.putExtra("isTeamM", true);
        intent.putExtra("drawteam", AppConstants.linkDrawId);
        intent.putExtra(AppConstants.competitionTitleExtra, competTitleShort);
        intent.putExtra("invitation_token", invitationToken);
        intent.putExtra("isDeepLink", true);
        startActivityForResult(intent, teamRequestCode);
    }

    /**
     * Lists the nominees for one award in listDialog. The award object is stored as the title
     * view's tag so that onDialogConfirmed's proceed action can read it back from the dialog. The
     * adapter runs in "awardPlayers" mode with this activity as its listener.
     */
    public void showAwardNomineesDialog(SystemAwardObj award, ArrayList<CompetAwardsModel> data) {
        listDialog = new Dialog(PublicCompetitionDetailsActivity.this);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = listDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.setCancelable(false);

        listDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());

        RecyclerView listView = listDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = listDialog.findViewById(R.id.bottomLayout);

        dialogTitle = award.getTitle();
        LinearLayout addPer = listDialog.findViewById(R.id.ll_add_player);
        addPer.setVisibility(View.GONE);
        TextView title = listDialog.findViewById(R.id.heading_two);
        TextView tv_empty = listDialog.findViewById(R.id.tv_empty);
        TextView yesBtn = listDialog.findViewById(R.id.btnYes);
        TextView noBtn = listDialog.findViewById(R.id.btnNo);
        ImageView btnClose = listDialog.findViewById(R.id.btnClose);
        noBtn.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        yesBtn.setVisibility(View.GONE);
        yesBtn.setText(getResources().getString(R.string.add_amp_continue));
        title.setText(dialogTitle);
        title.setTag(award);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listAdapter = new CompetitionListAdapter(this, data, "awardPlayers", null, this, listDialog);
        listView.setAdapter(listAdapter);
        tv_empty.setText(getResources().getString(R.string.no_player_added_yet));
        // With no nominees the empty text is shown and the list stays visible.
        if (data.size() < 1) {

            tv_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        yesBtn.setOnClickListener(view ->
                dismissNomineesOk(view)
        );
        noBtn.setOnClickListener(view ->
                dismissNomineesNo(view)

        );
        btnClose.setOnClickListener(view ->
                dismissNomineesClose(view)
        );

        // setOnClickListener keeps only the latest listener, so noBtn ends with onAwardBackClick
        // and btnClose with onAwardCloseClick, which reopens the award-type list.
        noBtn.setOnClickListener(view ->
                onAwardBackClick(view)

        );
        btnClose.setOnClickListener(view ->
                onAwardCloseClick(view)
        );

        addPer.setOnClickListener(view ->
                onAwardDialogClose(view)
        );

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 60);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(inset);
        listDialog.show();
    }

    private void onAwardDialogClose(View view) {
        listDialog.dismiss();
    }

    private void dismissNomineesOk(View view) {
        listDialog.dismiss();
    }

    private void dismissNomineesNo(View view) {
        listDialog.dismiss();

    }

    private void dismissNomineesClose(View view) {
        listDialog.dismiss();
    }

    /**
     * Handles picks from the list dialogs. The show action loads the nominees for the picked
     * award. Proceed asks to confirm the picked nominee, with the award read back from the dialog
     * title's tag. returnId is a draw picked in showDrawsDialog, which closes listDialog and opens
     * team selection for it. A null action is ignored.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String menuTag) {
        if (action == null) {
            return;
        }
        if (action == AppConstants.MenuAction.show) {
            loadAwardNominees((SystemAwardObj) object, dialog);
        } else if (action == AppConstants.MenuAction.proceed) {
            SystemAwardObj awardObj = null;
            if (dialog != null) {
                awardObj = (SystemAwardObj) ((TextView) dialog.findViewById(R.id.heading_two)).getTag();
            }
            showAwardConfirm((CompetAwardsModel) object, awardObj, dialog);
        } else if (action == AppConstants.MenuAction.returnId) {
            if (listDialog != null) {
                listDialog.dismiss();
            }
            Draws draws = (Draws) object;
            selectedDraw = draws;
            openTeamSelection(draws.getId());
        }
    }

    /**
     * Fetches nominees for one award by competition uid and award key. On the
     * "callAwardNomineeApi" tag, the award-type dialog is closed and the nominees dialog replaces
     * it; a null list shows the no-nominees toast instead.
     */
    private void loadAwardNominees(SystemAwardObj awardType, Dialog dialog) {
        if (NetworkUtils.isConnected(PublicCompetitionDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccessWithMessage(Object object, String message) {
                    if (message.equalsIgnoreCase("callAwardNomineeApi")) {
                        awardNominees = (ArrayList<CompetAwardsModel>) object;
                        if (awardNominees != null) {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            showAwardNomineesDialog(awardType, awardNominees);
                        } else {
                            AppUtils.showLongTopToast(PublicCompetitionDetailsActivity.this, getResources().getString(R.string.no_nominees_found));
                        }
                        progressDialog.dismiss();
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchAwardNominees(0, getCompetitionUid(), awardType.getAward_key());
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Asks for confirmation before awarding. The message joins the want_to_declare text, the
     * nominee name and the upper-cased award title; for example, nominee N and award "Best Bowler"
     * end with "N as BEST BOWLER!". Declare closes this dialog and calls assignAward with the
     * nominees dialog, and cancel only closes it.
     */
    public void showAwardConfirm(CompetAwardsModel data, SystemAwardObj awardType, Dialog dialog) {
        new CustomAlertDialogBuilder(PublicCompetitionDetailsActivity.this)
                .setMessage(getString(R.string.want_to_declare) + " " + data.getName() + " as " + awardType.getTitle().toUpperCase() + "!")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.assign_award)
                .setSubtitleVisibility(View.GONE)
                .setSubtitle(data.getName())
                .setMessageVisibility(View.VISIBLE)
                .setNameVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(data.getPhoto())
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel,(confirmDialog, which) -> {
                    dismissDialog(confirmDialog, which);
                })
                .setPositiveButtonResource(R.string.declare_,(confirmDialog, which) -> {
                    onAwardDeclared(data, awardType, dialog, confirmDialog, which);
                })
                .createInviteDialog()
                .show();
    }

    private void onAwardDeclared(CompetAwardsModel data, SystemAwardObj awardType, Dialog dialog, DialogInterface confirmDialog, int which) {
        confirmDialog.dismiss();
        assignAward(data, awardType, dialog);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    /**
     * Awards the nominee by sending the award id, the nominee id, the nominee's team id, the
     * trimmed award key and the competition uid. On the "callAwardPlayer" tag with a
     * CompetAwardsModel, it closes the nominees dialog and passes the new award to every
     * AwardsFragment as a result with awardRequestCode (332), RESULT_OK and the "awardNominee"
     * extra.
     */
    private void assignAward(CompetAwardsModel data, SystemAwardObj awardType, Dialog dialog) {
        if (NetworkUtils.isConnected(PublicCompetitionDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccessWithMessage(Object object, String message) {
                    if (message.equalsIgnoreCase("callAwardPlayer")) {
                        if (object instanceof CompetAwardsModel) {
                            CompetAwardsModel addAward = (CompetAwardsModel) object;
                            String msg = "Sorry! Something went wrong.";
                            if (addAward != null) {
                                msg = "Player awarded successfully";

                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                for (Fragment fragment : fragments) {
                                    // A fresh Intent is built for each fragment, each carrying the
                                    // same awarded model.
                                    Intent intent = new Intent();
                                    intent.putExtra("awardNominee", addAward);
                                    if (fragment != null && fragment instanceof AwardsFragment) {
                                        fragment.onActivityResult(awardRequestCode, RESULT_OK, intent);
                                    }
                                }

                            }
                            AppUtils.showLongTopToast(PublicCompetitionDetailsActivity.this, msg);
                        }
                        progressDialog.dismiss();
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().callAwardPlayer(awardType.getId(), data.getId(), data.getTeam().getId(), awardType.getAward_key().trim(), getCompetitionUid());
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Builds the invite data for players of this competition and lets AppController open the
     * invite sheet in createSheetView, using this screen's progress dialog and create button.
     * Selection is hidden under the same condition that adds the Players tab, and the invite's
     * result code is 202. A competition must be set.
     */
    void openPlayerInviteFlow() {
        CommonInviteCreationObj inviteExtras = new CommonInviteCreationObj();
        inviteExtras.setId(getCompetitionObject().getId());
        inviteExtras.setUId(getCompetitionObject().getUid());
        inviteExtras.setSlug(getCompetitionObject().getSlug());
        inviteExtras.setCompetId(getCompetitionObject().getId());
        inviteExtras.setCompetUid(getCompetitionObject().getUid());
        inviteExtras.setSlug(getCompetitionObject().getSlug());
        inviteExtras.setHideSelection(isAdminUser() && getCompetitionObject().getPlayer_self_registration() == 1
                && competition.getStatusTitle().equalsIgnoreCase("upcoming"));
        inviteExtras.setInviteLinkType("CompetitionPlayer");
        inviteExtras.setSelectionTag("player");
        inviteExtras.setActivityResultRequestCode(202);
        AppController.setupInviteSheet(this, inviteExtras, true, createSheetView, progressDialog, null, fabCreateMatch);
    }

    /**
     * Returns -1 when no competition is set; follow, prediction and detail requests send this id.
     */
    public int getCompetitionId() {
        if (competition == null) {
            return -1;
        }
        return competition.getId();
    }

    public String getCompetitionSlug() {
        return this.competition == null ? "" : this.competition.getSlug();
    }

    /**
     * Returns an empty string when there is no competition or its uid is null, so callers such as
     * the award and token requests never receive null.
     */
    public String getCompetitionUid() {
        if (competition == null) {
            return "";
        }
        if (competition.getUid() == null) {
            return "";
        }
        return competition.getUid();
    }

    public Competition getCompetitionObject() {
        return competition == null ? null : competition;
    }

    /**
     * The first tap fetches the seasons; later taps reuse the cached list.
     */
    private void onSeasonsClick(View view) {
        if (seasons == null) {
            loadSeasons();
        } else {
            showSeasonPicker(seasons);
        }
    }

    /**
     * Fetches the seasons of the competition's season uuid; the drop-down that leads here is shown
     * only when that uuid exists. On the "apiTournamentSeasons" tag the list is cached and the
     * picker opens. With more than one season the drop-down is shown with the short title.
     * Exceptions while reading the result are logged.
     */
    private void loadSeasons() {
        if (NetworkUtils.isConnected(PublicCompetitionDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                }

                @Override
                public void onSuccessWithMessage(Object object, String message) {
                    if (message.equalsIgnoreCase("apiTournamentSeasons")) {
                        progressDialog.dismiss();
                        try {
                            seasons = (ArrayList<SeasonsResponse>) object;
                            if (seasons !=null) {
                                if (seasons.size() > 1) {
                                    seasonDropDown.setVisibility(View.VISIBLE);
                                    seasonText.setText(getCompetitionObject().getShort_title());
                                    seasonTitleView.setText(getCompetitionObject().getShort_title());
                                }
                                showSeasonPicker(seasons);
                            }
                        } catch (Exception ex) {
                            AppUtils.logMessage(PublicCompetitionDetailsActivity.this, ex.toString());
                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchTournamentSeasons(competition.getSeason().getUuid());
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Opens the season list in the bottom_sheet, with the entry for the current competition
     * marked. The season drop-down and the create button are hidden while it is open. The callback
     * added here restores them when the sheet collapses, and any other state hides them again.
     */
    private void showSeasonPicker(ArrayList<SeasonsResponse> result) {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.htab_maincontent);
        View bottomSheet = findViewById(R.id.bottom_sheet);

        seasonSheet = BottomSheetBehavior.from(bottomSheet);
        seasonSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    seasonDropDown.setVisibility(View.VISIBLE);
                    seasonArrow.setRotation(0);
                    // On collapse the create button is offered for positions 1, 2, 5, 6, 7 and 8
                    // (Matches, Squads, Highlights, Boundaries, Awards and Officials when there is
                    // no Players tab), still subject to setCreateFabVisible's admin checks.
                    if (viewPager.getCurrentItem() == 1 ||
                            viewPager.getCurrentItem() == 2 ||
                            viewPager.getCurrentItem() == 5 ||
                            viewPager.getCurrentItem() == 6 ||
                            viewPager.getCurrentItem() == 7 ||
                            viewPager.getCurrentItem() == 8) {
                        setCreateFabVisible(true);
                    }
                } else {
                    seasonDropDown.setVisibility(View.GONE);
                    setCreateFabVisible(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        RecyclerView listView = (RecyclerView) bottomSheet.findViewById(R.id.rv_listing);
        TextView bottomSheetLabel = (TextView) bottomSheet.findViewById(R.id.tv_title);
        ImageView closeBttomSheet = bottomSheet.findViewById(R.id.iv_close);
        TextView tvNone = bottomSheet.findViewById(R.id.tvNone);
        TextView tvSubtitle = bottomSheet.findViewById(R.id.tvSubtitle);
        tvNone.setVisibility(View.GONE);
        tvSubtitle.setVisibility(View.GONE);
        setCreateFabVisible(false);
        bottomSheetLabel.setText(getString(R.string.seasons));
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this));

        for (int i = 0; i < result.size(); i++) {
            // A season is marked by id equality; a competition id of 40 marks only the season
            // whose id is 40.
            result.get(i).setSelected(result.get(i).getId() == competition.getId());
        }

        listView.setAdapter(new SeasonsAdapter(result, this));
        seasonDropDown.setVisibility(View.GONE);
        seasonSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        seasonArrow.setRotation(180);

        closeBttomSheet.setOnClickListener(view -> {
            onSeasonDropDownClick(view);
        });
    }

    private void onSeasonDropDownClick(View view) {
        seasonDropDown.setVisibility(View.VISIBLE);
        seasonArrow.setRotation(0);
        seasonSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Switches the screen to another season by giving competition that season's id, uid, slug and
     * status, then reloading details. With reload false and the tabs already built,
     * handleCompetitionLoaded selects the current tab again, and onTabReselected reloads its
     * content for the new season.
     */
    @Override
    public void onSeasonSelected(SeasonsResponse seasonsResponse) {
        seasonSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        seasonDropDown.setVisibility(View.VISIBLE);
        if (competition != null) {
            competition.setId(seasonsResponse.getId());
            competition.setUid(seasonsResponse.getUuid());
            competition.setSlug(seasonsResponse.getSlug());
            competition.setStatus(String.valueOf(seasonsResponse.getStatus()));
        }
        loadCompetitionDetails(false);
    }

    /**
     * Shares the link through the system chooser. Without details it sends only the link. With
     * details it puts the meta title in the title extra and the HTML meta description followed by
     * the link in the text, so the meta details must be non-null there. The progress dialog is
     * closed before the chooser opens.
     */
    void shareLink(String link) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        if (competitionAbout == null) {
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Tournament Summary");
            sendIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(" \nvisit app :  " + link.toString()));
        } else {
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Tournament Summary\n" + competitionAbout.getMetaDetails().getTitle());
            sendIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(competitionAbout.getMetaDetails().getDescription()) + "\nOr visit app :  " + link.toString());
        }
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tournament Details");
        try {
            dismissProgress();
            startActivity(Intent.createChooser(sendIntent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } catch (ActivityNotFoundException ex) {
            dismissProgress();
            AppUtils.showShortToast(PublicCompetitionDetailsActivity.this, "Whatsapp have not been installed.");
        }
    }

    /**
     * Builds a Firebase Dynamic Link to the competition and shares its short form. The long link
     * is the meta URL plus the query; for example, URL U, id 7, uid u7 and slug city-cup give
     * U?id=7&linkType=competition&muuid=u7&slug=city-cup. Success passes the short link to
     * shareLink, and failure only closes the progress dialog. competitionAbout must be set, and
     * the share button is made visible in applyCompetitionDetails after that.
     */
    private void shareTournament() {

        if (competitionAbout.getMetaDetails() == null) {
            AppUtils.showLongTopToast(this, "Sorry , can't create link to share.");
            return;
        }
        showProgress();
        String url = "";
        String imageUri = "";

        MetaDetails metaDetails = competitionAbout.getMetaDetails();
        if (metaDetails != null) {
            if (competitionAbout.getMetaDetails().getUrl() != null) {
                url = competitionAbout.getMetaDetails().getUrl();
            }
            if (competitionAbout.getMetaDetails().getUri() != null) {
                imageUri = competitionAbout.getMetaDetails().getUri();
            }
        }
        DynamicLink.AndroidParameters androidParameters = (new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)
                .setMinimumVersion(25)).build();
        DynamicLink.IosParameters iosParameters = (new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                .setMinimumVersion("1.0.1")).build();
        DynamicLink.SocialMetaTagParameters msocialMetaTagParams = (new DynamicLink.SocialMetaTagParameters.Builder())
                .setTitle("Tournament Details")
                .setDescription((Html.fromHtml(competitionAbout.getMetaDetails().getTitle())).toString())
                .setImageUrl(Uri.parse(imageUri))
                .build();
        String queryParams = "id=" + competitionAbout.getId() + "&linkType=competition&muuid=" + competitionAbout.getUid() + "&slug=" + competitionAbout.getSlug();

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(url + "?" + queryParams))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(androidParameters)
                .setIosParameters(iosParameters)
                .setSocialMetaTagParameters(msocialMetaTagParams)
                .buildDynamicLink();
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(dynamicLink.getUri())
                .setAndroidParameters(androidParameters)
                .setIosParameters(iosParameters)
                .setSocialMetaTagParameters(msocialMetaTagParams)
                .buildShortDynamicLink()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Short link created
                        Uri shortLink = task.getResult().getShortLink();
                        task.getResult().getPreviewLink();
                        shareLink(shortLink.toString());
                    } else {
                        dismissProgress();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        dismissProgress();
                        Toast.makeText(PublicCompetitionDetailsActivity.this, "Failed: ", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Logged-out users get the login prompt; logged-in users send the follow toggle.
     */
    private void followOrLogin() {
        if (AppPrefs.loadUser(this) == null) {
            showLoginPrompt();
        } else {
            followCompetition();
        }
    }

    /**
     * Offers login and register. Register is hidden when the stored home configuration says
     * sign-up is not required; when that setting is missing, signInReq stays true and both buttons
     * show.
     */
    private void showLoginPrompt() {
        SideMenuConfigResponseNew configResponseNew = AppPrefs.loadSideMenuConfig(this);
        boolean signInReq = true;

        if (configResponseNew != null && configResponseNew.getAdditionalDataSideConfig() != null) {
            if (configResponseNew.getAdditionalDataSideConfig().getHomeConfig() != null) {
                signInReq = configResponseNew.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
            }
        }
        new CustomAlertDialogBuilder(this).setMessage("Please login to follow/unfollow")
                .setTitle("Log in")
                .setHidePositive(!signInReq)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, (dialog, which) -> {
                    onLoginConfirm(dialog, which);
                })
                .withCloseButton().setCloseListener((dialog, which) -> {
                    dismissDialogQuiet(dialog, which);
                })
                .setPositiveButtonResource(R.string.register, (dialog, which) -> {
                    onRegisterConfirm(dialog, which);
                })
                .createNewDialog()
                .show();
    }

    private void onRegisterConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(this, SignUpActivityNew.class));
    }

    private void onLoginConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The offline-mode flag is set in AppConstants before the login screen opens.
        AppConstants.isOfflineMode = true;
        startActivity(new Intent(this, LoginActivity.class));
    }

    private static void dismissDialogQuiet(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the prediction footer with the tournament banner and title, and stores the config as
     * the footer's tag for openPredictionSheet. The brand colour is applied only when the colour
     * hex and opacity are both present, combined by AppUtils.applyColorAlpha. Color.parseColor
     * throws IllegalArgumentException if the combined text is not a valid colour.
     */
    private void bindPredictionConfig(PredictionConfigParent configParent) {
        ImageLoader.loadImageCropped(activityContext, configParent.getPredictionBannersConfig().getTournament(), ivLogo);
        tvTitle.setText(configParent.getTitle());
        clFooterPredictMatch.setTag(configParent);
        clFooterPredictMatch.setVisibility(View.VISIBLE);
        if (configParent.getPredictionsGeneralStylesConfig() != null) {
            if (configParent.getPredictionsGeneralStylesConfig().getBrandColor() != null) {
                if (configParent.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex() != null) {
                    if (configParent.getPredictionsGeneralStylesConfig().getBrandColor().getOpacity() != null) {
                        clFooterPredictMatch.setBackgroundColor(Color.parseColor(AppUtils.applyColorAlpha(configParent.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex(), configParent.getPredictionsGeneralStylesConfig().getBrandColor().getOpacity())));
                    }
                }
            }
        }
    }

    /**
     * Stores the points summary in the saved user, then shows the avatar and points; 150 available
     * points read "150 Pts". Nothing is shown when no user is stored.
     */
    private void bindUserPoints(PredictionPointsParent summary) {
        User loadUser = AppPrefs.loadUser(this);
        if (loadUser != null) {
            loadUser.setPointsSummary(summary);
            AppPrefs.saveUser(activityContext, loadUser);
            ImageLoader.loadProfileImageNoCache(activityContext, loadUser.getAvatar(), ivUser);
            llUserInfo.setVisibility(View.VISIBLE);
            tvPoints.setText(summary.getAvailablePoints() +" Pts");
            if (summary.getBadge() != null) {
                String icon = summary.getBadge().getIcon();
                // The badge loads only when its icon contains "http", compared case-insensitively.
                if (icon != null && icon.toLowerCase().contains("http")) {
                    ImageLoader.loadImageCropped(activityContext, summary.getBadge().getIcon(), ivBadge);
                }
            }
        }
    }

    /**
     * Shows or closes the progress dialog only when that changes its state and the activity is not
     * finishing.
     */
    void toggleProgress(boolean show) {
        if (show) {
            if (progressDialog != null) {
                if (!progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.show();
                }
            }
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Opens the prediction sheet for this competition and the current draw, with the styling
     * config stored on the footer. The sheet cannot be cancelled. Before it opens, a screen event
     * with the competition id and this class name is logged.
     */
    private void openPredictionSheet() {
        predictSheet = new TournamentParticipateSheet();
        predictSheet.setCancelable(false);
        Bundle args = new Bundle();
        args.putInt("competId", getCompetitionId());
        args.putInt("drawId", drawId);
        args.putSerializable("tournamentStylingPredict", (PredictionConfigParent) clFooterPredictMatch.getTag());
        predictSheet.setArguments(args);
        Bundle eventArgs = new Bundle();
        eventArgs.putInt("fa_Id", getCompetitionId());
        eventArgs.putString("screen_class", getClass().getSimpleName());
        AppUtils.logScreenEvent(activityContext, "jeetoElmeTecTournamentBanner", eventArgs);
        predictSheet.show(getSupportFragmentManager(), predictSheet.getTag());
    }
    /**
     * Loads the tournament's prediction config. Success binds the footer and, for a logged-in
     * user, chains fetchUserPoints, which installs its own listener on the same repository;
     * failure hides the footer.
     */
    private void loadPredictions() {
        PredictionRepository.getInstance().setListener(new PredictionCallback() {
            @Override
            public void onFailure(String error) {
                toggleProgress(false);
                clFooterPredictMatch.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object model) {
                toggleProgress(false);
                if (model instanceof PredictionConfigParent) {
                    PredictionConfigParent configParent = (PredictionConfigParent) model;
                    bindPredictionConfig(configParent);
                }
                if (AppPrefs.loadUser(PublicCompetitionDetailsActivity.this) != null) {
                    fetchUserPoints();
                }
            }

            @Override
            public void onSuccessWithMessage(Object model, String msg) {

            }
        });
        toggleProgress(true);
        PredictionRepository.getInstance().loadTournamentConfig(getCompetitionId());
    }


    /**
     * Points arrive through onSuccessWithMessage, so the empty onSuccess ignores any plain
     * success. The progress dialog is closed on failure or when points arrive.
     */
    private void fetchUserPoints() {
        PredictionRepository.getInstance().setListener(new PredictionCallback() {
            @Override
            public void onFailure(String error) {
                toggleProgress(false);
            }

            @Override
            public void onSuccess(Object model) {
            }

            @Override
            public void onSuccessWithMessage(Object model, String msg) {

                toggleProgress(false);
                if (model instanceof PredictionPointsParent) {
                    PredictionPointsParent summary = (PredictionPointsParent) model;
                    bindUserPoints(summary);
                }
            }
        });

        PredictionRepository.getInstance().loadUserPoints();
    }

    private void onPredictClick(View view) {
        if (AppPrefs.loadUser(this) == null) {
            AppController.getInstance().showLoginPrompt(this);
        } else {
            openPredictionSheet();
        }
    }

    private void bindPredictionViews(ConstraintLayout clFooterPredictMatch) {
        ivLogo = clFooterPredictMatch.findViewById(R.id.ivLogo);
        ivBadge = clFooterPredictMatch.findViewById(R.id.ivBadge);
        ivUser = clFooterPredictMatch.findViewById(R.id.ivUser);
        tvTitle = clFooterPredictMatch.findViewById(R.id.tvTitle);
        tvPoints = clFooterPredictMatch.findViewById(R.id.tvPoints);
        llUserInfo = clFooterPredictMatch.findViewById(R.id.llUserInfo);
    }


    /**
     * The button shows only when requested, a competition is set, it is not completed and the user
     * counts as admin; in every other case it is GONE.
     */
    private void setCreateFabVisible(boolean visible) {
        fabCreateMatch.setVisibility(visible && competition != null && !competition.isCompleted() && isAdminUser() ? View.VISIBLE : View.GONE);
    }

    /**
     * Request code 50, whose result adds the draw and continues the add-teams flow through
     * onActivityResult.
     */
    private void openCreateDraw() {
        Intent intent = new Intent(this, CreateDrawActivityNew.class);
        intent.putExtra("competeObjectDet", competition);
        startActivityForResult(intent, 50);
    }


    /**
     * Keeps the tab fragments and titles in two parallel lists filled by addFragment. Every
     * fragment shares the activity's competitionArgs bundle, and getItem rewrites its detailsType
     * and drawType for the requested title just before the fragment is handed out. drawType is
     * fixed when the adapter is created and does not follow later draw picks.
     */
    private static class TabsPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private Bundle bundle;
        private HashMap<String, String> detailsType;
        private final int drawType;


        public TabsPagerAdapter(FragmentManager fm, int behavior, Bundle extras, HashMap<String, String> detailsType, int drawType) {
            super(fm, behavior);
            this.bundle = extras;
            this.detailsType = detailsType;
            this.drawType = drawType;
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
         * setArguments gives the fragment the same bundle object, not a copy made here.
         */
        public void addFragment(Fragment fragment, String title, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null) {
                if (detailsType != null) {
                    // Only titles present in the detailsType map rewrite the two keys; for any
                    // other title the bundle keeps whatever values it last held.
                    if (detailsType.get(titles.get(position)) != null) {
                        bundle.putString("detailsType", detailsType.get(titles.get(position)));
                        bundle.putInt("drawType", drawType);
                    }
                }
                if (bundle != null) {
                    fragments.get(position).setArguments(bundle);
                }
            }
            return fragments.get(position);
        }

        public Fragment getFragmentAt(int position) {
            return fragments.get(position);
        }
    }




    /**
     * Clears the deep-link state and the cached user types, then leaves. With goBack the screen
     * only finishes. Otherwise it opens the competition list with "isMyCompet", adding the
     * tournament type when moveToMyCompet is set and clearing the screens above it, or, after a
     * deep link, opens HomeBaseMainActivity as a new task without animation.
     */
    @Override
    public void onBackPressed() {
        AppConstants.currentScreenName = linkType = "";
        if (AppUtils.userTypes != null) {
            AppUtils.userTypes.clear();
        }
        if (!goBack) {
            Intent intent;
            if (!launchedFromHome) {
                intent = new Intent(this, CompetitionNavigationActivity.class);
                if (moveToMyCompet) {
                    intent.putExtra("type", AppConstants.tournamentTypeOne);
                }
                intent.putExtra("isMyCompet", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent = new Intent(this, HomeBaseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
            }

            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void setAllowUploading(boolean allowUploading) {
        this.allowUploading = allowUploading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, which finds every view in it.
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_public_competition_details_new);
        initViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from another screen can trigger the fetch again when
        // the cache has been emptied.
        super.onResume();
        // User types are fetched only for a logged-in user with an empty cache. onBackPressed here
        // and in the fixture form clear that cache, so the next visit or return fetches again.
        if (AppPrefs.loadUser(this) != null) {
            ArrayList<UserTypes> userTypes = AppUtils.userTypes;
            if (userTypes == null || userTypes.isEmpty()) {
                AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, null);
            }
        }
    }

    /**
     * Creates the progress dialog, binds the views, reads the intent extras, queues coach marks
     * for options, share and follow, attaches the click listeners, and finally calls loadDraws to
     * start the network load chain. Every later use of competition depends on the
     * "competeObjectDet" extra read here.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        itemRemovalListener = this;
        dialogActionListener = this;
        drawDropDown = findViewById(R.id.drawDropDown);
        appBar = (AppBarLayout) findViewById(R.id.htab_appbar);
        leagueNameView = (TextView) findViewById(R.id.tv_league_name);
        dateView = findViewById(R.id.tvTournamentDate);
        headerLayout = (ConstraintLayout) findViewById(R.id.htab_header);
        followersView = findViewById(R.id.tv_followers);
        followView = findViewById(R.id.tv_follow);
        viewsView = findViewById(R.id.tv_views);
        backButton = findViewById(R.id.btn_toolbar_back);
        shareButton = findViewById(R.id.btn_toolbar_share);
        fabCreateMatch = findViewById(R.id.fabCreateMatch);
        fabSeason = findViewById(R.id.fabSeason);
        optionsButtonView = (TextView) findViewById(R.id.btn_toolbar_options);
        seasonLayout = findViewById(R.id.ll_season);
        seasonDropDown = findViewById(R.id.rlDropDown);
        seasonArrow = findViewById(R.id.ivSeason);
        seasonText = findViewById(R.id.tv_season);
        seasonTitleView = findViewById(R.id.tvSeasonsDDTitle);
        drawSpinner = (Spinner) findViewById(R.id.sp_match_type);
        matchTypeView = findViewById(R.id.tv_match_type);
        filterLayout = findViewById(R.id.ll_filter);
        createSheetView = findViewById(R.id.bottom_sheet_create);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        clFooterPredictMatch = findViewById(R.id.clFooterPredictMatch);
        bindPredictionViews(clFooterPredictMatch);
        clFooterPredictMatch.setOnClickListener(this::onPredictClick);
        // The first colour is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_dark),
                getResources().getColor(R.color.color_pop));
        if (getIntent() != null) {

            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            moveToMyCompet = getIntent().getBooleanExtra("moveToMyCompet", false);
            goBack = getIntent().getBooleanExtra("goBack", false);
            hideAdminOptions = getIntent().getBooleanExtra("hideAdminOpt", false);
            assocId = getIntent().getIntExtra("assocId", 0);
            clubId = getIntent().getIntExtra("clubId", 0);
            clubUid = getIntent().getStringExtra("clubUid");
            screenType = (AppConstants.ImportSource) getIntent().getSerializableExtra("screenTypee");
            screenTag = getIntent().getStringExtra("screenTag");
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            // Deep links require competition to be non-null here. Its id, uid and draw id are
            // stored in shared AppConstants fields. linkDrawId is later read as a draw
            // id by setDrawPickerAndAdapter, openTeamList and onActivityResult. launchedFromHome
            // makes Back go to HomeBaseMainActivity.
            if (isDeepLink) {
                this.linkType = AppConstants.currentScreenName = getIntent().getStringExtra("linkType");
                AppConstants.linkTargetId = competition.getId();
                AppConstants.linkTargetUuid = competition.getUid();
                AppConstants.linkDrawId = competition.getDrawId();
                drawId = competition.getDrawId();
                invitationToken = AppConstants.linkInvitationToken = getIntent().getExtras().getString("invitation_token");
                competitionArgs.putString("invitation_token", AppConstants.linkInvitationToken);
                competitionArgs.putSerializable("competeObjectDet", competition);
                launchedFromHome = true;
            }
        }
        // The options coach mark is queued only for admins of an unfinished competition with admin
        // options shown; share and follow marks are always queued.
        AppController.getInstance().resetPendingInvites();
        if (competition != null && !competition.isCompleted() && competition.isAdmin() && !hideAdminOptions) {
            optionsButtonView.setVisibility(View.VISIBLE);
            AppController.getInstance().addPendingEntry(R.id.btn_toolbar_options, "Manage Tournament", getString(R.string.manage_tournament));
        }
        AppController.getInstance().addPendingEntry(R.id.btn_toolbar_share, "Share Tournament Summary", "You can share the tournament summary with the world by clicking this");
        AppController.getInstance().addPendingEntry(R.id.tv_follow, "Follow Tournament", "Get instant updates of a tournament by following it.");
        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), "", null, null);
        AppController.getInstance().clearJsonCache();
        followView.setOnClickListener(view ->
                onFollowTap(view)

        );

        shareButton.setOnClickListener(view ->
                onShareClick(view)
        );

        optionsButtonView.setOnClickListener(view ->
                onOptionsClick(view)
        );

        backButton.setOnClickListener(view ->
                onBackClick(view)
        );


        fabCreateMatch.setOnClickListener(view ->
                onCreateFabClick(view)
        );
        // Tapping the season label behaves like tapping the season arrow.
        seasonDropDown.setOnClickListener(view ->
                onSeasonLabelClick(view)

        );
        seasonArrow.setOnClickListener(view ->
                        onSeasonsClick(view)
        );
        loadDraws();
    }

    private void onSeasonLabelClick(View view) {
        seasonArrow.performClick();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Sends the follow toggle with followView's tag ("follow" or "un-follow", set by
     * applyCompetitionDetails and by earlier responses). The response sets the button's look, text
     * and next tag, and the follower count. Exceptions while reading the response are ignored.
     */
    private void followCompetition() {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                }

                @Override
                public void onSuccessWithMessage(Object object, String message) {
                    try {
                        FollowResponse response = (FollowResponse) object;
                        if (response.isFollowed()) {
                            followView.setBackground(getResources().getDrawable(R.drawable.bg_item_white_gray_border_10_));
                            followView.setTextColor(activityContext.getResources().getColor(R.color.color_dark));
                            followView.setText(getString(R.string.unfollow));
                            followView.setTag("un-follow");
                        } else {
                            followView.setBackground(getResources().getDrawable(R.drawable.layout_gradient_background_button_new));
                            followView.setTextColor(activityContext.getResources().getColor(R.color.white));
                            followView.setText(getString(R.string.follow));
                            followView.setTag("follow");
                        }
                        followersView.setText(response.getFollowersCount());
                    } catch (Exception ex) {

                    }
                }
            });
            CricketApiClient.getInstance().followCompetition(getCompetitionId(), "competitions", String.valueOf(followView.getTag()));
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to every attached fragment, since the tab fragments
        // request permissions through this activity.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts the load chain. For an upcoming competition with self-registration equal to 1 it
     * first requests the self-registration token. onItemSaved then binds the join card and loads
     * details, and onError loads details without it. Every other case goes straight to
     * loadCompetitionDetails. The progress dialog shown here is closed by tab setup or the details
     * callbacks.
     */
    public void loadDraws() {
        CompetitionApi.getInstance().setView(new DrawCallback() {
            @Override
            public void onError(String error) {
                loadCompetitionDetails(false);
            }

            @Override
            public void onDrawsLoaded(ArrayList<Draws> list) {

            }

            @Override
            public void onRoundsLoaded(RoundsParentModel parent) {

            }

            @Override
            public void onDropDownsLoaded(DrawDropDownsValue data) {

            }

            @Override
            public void onCompetitionsLoaded(CompetitionParent parent) {

            }

            @Override
            public void onDrawLoaded(Draws draw) {

            }

            @Override
            public void onCompetitionLoaded(Competition competition) {
            }

            @Override
            public void onItemSaved(Object object) {
                bindPlayerJoin(object);
                loadCompetitionDetails(false);
            }

        });
        if (getCompetitionObject() != null && getCompetitionObject().getPlayer_self_registration() == 1) {
            if (getCompetitionObject().getStatusTitle().equalsIgnoreCase("upcoming")) {
                showProgress();
                CompetitionApi.getInstance().getSelfRegToken(getCompetitionUid());
            } else {
                showProgress();
                loadCompetitionDetails(false);
            }
        } else {
            showProgress();
            loadCompetitionDetails(false);
        }

    }

    /**
     * Treats the object as a PlayerSelfRegToken and fills the join card with total and confirmed
     * counts and the expiry. The card becomes visible only when the expiry is non-empty, and the
     * join button acts on this token.
     */
    private void bindPlayerJoin(Object object) {
        PlayerSelfRegToken playerSelfRegToken = (PlayerSelfRegToken) object;
        ConstraintLayout clJoin = findViewById(R.id.clJoin);
        if (playerSelfRegToken != null) {
            TextView tvTotalPlayers = findViewById(R.id.tvTotalPlayers);
            TextView tvConfirmedPlayers = findViewById(R.id.tvConfirmedPlayers);
            TextView tvLastDate = findViewById(R.id.tvLastDate);
            TextView btnJoin = findViewById(R.id.btnJoin);
            AppUtils.applyGradientText(getString(R.string.join_as_player), btnJoin);
            tvTotalPlayers.setText(String.valueOf(playerSelfRegToken.getTotal()));
            tvConfirmedPlayers.setText(String.valueOf(playerSelfRegToken.getConfirmed()));
            tvLastDate.setText(String.valueOf(playerSelfRegToken.getExpiry()));
            if (playerSelfRegToken.getExpiry() != null && !playerSelfRegToken.getExpiry().isEmpty()) {
                clJoin.setVisibility(View.VISIBLE);
            }
            btnJoin.setOnClickListener(view -> {
                onJoinAsPlayer(playerSelfRegToken, view);

            });
        }

    }

    /**
     * Logged-in users open the join form with the token. Logged-out users first have the player
     * link target (type, id, uid and draw id) stored in AppConstants and then see the login
     * prompt.
     */
    private void onJoinAsPlayer(PlayerSelfRegToken playerSelfRegToken, View v) {
        if (AppPrefs.loadUser(activityContext) != null) {
            openPlayerJoinWithToken(playerSelfRegToken.getToken());
        } else {
            AppConstants.currentScreenName = "CompetitionPlayer";
            AppConstants.linkTargetId = getCompetitionId();
            AppConstants.linkTargetUuid = getCompetitionUid();
            AppConstants.linkDrawId = getCompetitionObject().getDrawId();
            AppController.getInstance().showLoginPrompt(this);
        }
    }

    private void openPlayerJoinWithToken(String token) {
        Intent intent = new Intent(this, PlayerJoinBasicActivity.class);
        intent.putExtra("invitation_token", token);
        intent.putExtra("competeObjectDet", getCompetitionObject());
        startActivityForResult(intent, 202);
    }

    /**
     * Fetches the details for the current competition id. A result with the
     * "getCompeteDetAboutShare" tag that is a CompetitionAbout is applied and shows the season
     * drop-down when a season uuid exists. Failure also shows it under that condition and closes
     * the progress dialog.
     */
    private void loadCompetitionDetails(boolean reload) {
        if (NetworkUtils.isConnected(PublicCompetitionDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicCompetitionDetailsActivity.this, message);
                    if (competition != null &&
                            competition.getSeason() != null &&
                            competition.getSeason().getUuid() != null) {
                        seasonDropDown.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccessWithMessage(Object objectAbout, String tag) {
                    if (tag.equalsIgnoreCase("getCompeteDetAboutShare") && objectAbout instanceof CompetitionAbout) {
                        competitionAbout = (CompetitionAbout) objectAbout;
                        if (competitionAbout != null) {
                            applyCompetitionDetails(competitionAbout, reload);
                            if (competition != null &&
                                    competition.getSeason() != null &&
                                    competition.getSeason().getUuid() != null) {
                                seasonDropDown.setVisibility(View.VISIBLE);
                            }
                        } else {
                            AppUtils.showLongTopToast(PublicCompetitionDetailsActivity.this, "Nothing to display");
                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchAboutShare(getCompetitionId());
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Copies the detail fields onto competition and fills the header: draw picker, season label,
     * follow button, counts, logo and banner. It then continues the chain: club competitions fetch
     * the club first through loadClubAssociations, and others go straight to
     * handleCompetitionLoaded. competition must be non-null.
     */
    void applyCompetitionDetails(CompetitionAbout competitionAbout, boolean reload) {
        if (competitionAbout != null) {
            competition.setId(competitionAbout.getId());
            competition.setUid(competitionAbout.getUid());
            competition.setSlug(competitionAbout.getSlug());
            competition.setTitle(competitionAbout.getTitle());
            competition.setStatusTitle(competitionAbout.getStatusTitle());
            competition.setAdmin(competitionAbout.isAdmin());
            competition.setClub_id(competitionAbout.getClub_id());
            competition.setAllowedUploading(competitionAbout.isAllowedUploading());
            if (competitionAbout.getAdditionalData() != null) {
                competition.setAdditionalData(competitionAbout.getAdditionalData());
            }
            // Reads the admin flag just copied above, so upload permission is stored only for
            // admins.
            if (isAdminUser()) {
                setAllowUploading(competitionAbout.isAllowedUploading());
            }
            // Self-registration is copied before the tabs are built, since setupTabs uses it to
            // decide whether the Players tab exists.
            getCompetitionObject().setPlayer_self_registration(competitionAbout.getPlayer_self_registration());
            if (competitionAbout.getJoinToken() != null) {
                joinToken = competitionAbout.getJoinToken().getPlayerToken();
                competition.setJoinToken(competitionAbout.getJoinToken());
                if (competitionAbout.getAdditionalData() != null) {
                    competition.setAdditionalData(competitionAbout.getAdditionalData());
                }
            }
            // Resets drawId to the first draw and lays out the header before the tabs read drawId.
            setupDrawSpinner();
            if (competitionAbout.getSeason() != null) {
                // Season title S and short title T give "S ( T ) "; without a season only the
                // short title is shown.
                seasonText.setText(competitionAbout.getSeason().getTitle() + " ( " + competitionAbout.getShort_title() + " ) ");
            } else {
                seasonText.setText(competitionAbout.getShort_title());
            }
            seasonTitleView.setText(seasonText.getText().toString());
            // The admin flag copied above is cleared again when admin options are hidden.
            if (hideAdminOptions) {
                competition.setAdmin(false);
            }
            competition.setPlayer_self_registration(competitionAbout.getPlayer_self_registration());
            if (competitionAbout.getClub_id() > 0) {
                // A club id from the intent is kept; the details' club id is used only when none
                // was given.
                if (clubId == 0) {
                    clubId = competitionAbout.getClub_id();
                }
                loadClubAssociations(reload);
            } else {
                handleCompetitionLoaded(reload);
            }
            shareButton.setVisibility(View.VISIBLE);
            leagueNameView.setText(competitionAbout.getTitle());
            dateView.setText(competitionAbout.getStart_date() + " - " + competitionAbout.getEnd_date());
            if (competitionAbout.getType() != null && !competitionAbout.getType().isEmpty()) {
                for (String w : competitionAbout.getType().replace("-", " ").trim().split("\\s+")) {
                    String first = w.substring(0, 1).toUpperCase();
                    new StringBuilder().append(first).append(w.substring(1));
                }
            }

            // The tag set here is what followCompetition sends as the current follow state.
            if (competitionAbout.isFollowed()) {
                followView.setText("Unfollow");
                followView.setTag("un-follow");
                followView.setBackground(getResources().getDrawable(R.drawable.bg_item_white_gray_border_10_));
                followView.setTextColor(activityContext.getResources().getColor(R.color.color_dark));
            } else {
                followView.setText("Follow");
                followView.setTag("follow");
                followView.setBackground(getResources().getDrawable(R.drawable.layout_gradient_background_button_new));
                followView.setTextColor(activityContext.getResources().getColor(R.color.white));
            }
            if (competitionAbout.isAdmin() && !hideAdminOptions) {
                if (!competitionAbout.isCompleted()) {
                    optionsButtonView.setVisibility(View.VISIBLE);
                }
            }

            followersView.setText(String.valueOf(competitionAbout.getFollowersCount()));
            viewsView.setText(String.valueOf(competitionAbout.getVisitCount()));
            ConstraintLayout constraintLayout = findViewById(R.id.cl_banner);
            ImageView competLogo = findViewById(R.id.compet_logo);

            ImageLoader.loadImageNoCache(this, competitionAbout.getLogo(), competLogo);
            // The banner becomes the background of cl_banner once Glide delivers it; a failed load
            // leaves the background unchanged.
            Glide.with(this).load(competitionAbout.getBanner())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            constraintLayout.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });
            // Predictions are loaded only when the competition's additional data enables them.
            if (competition != null && competition.getAdditionalData() != null) {
                if (competition.getAdditionalData().isElmeTecPredication()) {
                    loadPredictions();
                }
            }
        }
    }

    /**
     * Finishes a details load; every call in this class passes reload false. When the pager has no
     * page views yet, the tabs are built, otherwise the current tab is selected again so it
     * reloads. Then for deep links with a token it shows the invite dialog matching linkType to
     * logged-in users, or the login prompt to others. Without a deep link, moveToMyCompet selects
     * tab 1.
     */
    private void handleCompetitionLoaded(boolean reload) {
        if (!reload) {
            // A pager with no child views is taken as "tabs not built yet", so later loads such as
            // a season change do not add the tabs a second time.
            if (viewPager != null && viewPager.getChildCount() < 1) {
                if (isDeepLink) {
                    if (linkType != null && linkType.equalsIgnoreCase("CompetitionPlayer")) {
                        // Visitors from a player link lose admin rights before the tabs are built,
                        // so they get the viewer tabs without Players.
                        competition.setAdmin(false);
                    }
                }
                setupTabs(viewPager);
                // setupWithViewPager runs after setupTabs because it reads the titles from the
                // adapter just attached.
                tabLayout.setupWithViewPager(viewPager);
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                try {
                    if (viewPager != null && tabLayout != null) {
                        // Selecting the already selected tab fires onTabReselected, which reloads
                        // that page; a missing tab throws and is ignored.
                        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                    }
                } catch (Exception e) {
                }
            }
            if (isDeepLink && invitationToken != null) {
                if (AppPrefs.loadUser(this) != null) {
                    if (linkType != null) {
                        if (linkType.equalsIgnoreCase("CompetitionTeam")) {
                            showTeamInviteDialog(competitionAbout, competitionAbout.getTitle(), "You are invited to add your team in ", -1);
                        } else if (linkType.equalsIgnoreCase("CompetitionPlayer")) {
                            showPlayerInviteDialog(competitionAbout, competitionAbout.getTitle(), "Do you want to add yourself in ", -1);
                        } else if (linkType.equalsIgnoreCase("CompetitionOfficial")) {
                            showOfficialInviteDialog(competitionAbout, competitionAbout.getTitle(), "You are invited to join  ", -1);
                        }
                    }
                } else {
                    AppController.getInstance().showLoginPrompt(this);
                }
            } else {
                if (moveToMyCompet) {
                    try {
                        if (viewPager != null) {
                            // Matches (tab 1) is selected only once more than one page view is
                            // attached to the pager.
                            if (viewPager.getChildCount() > 1 && tabLayout != null)
                                tabLayout.getTabAt(1).select();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }
}
