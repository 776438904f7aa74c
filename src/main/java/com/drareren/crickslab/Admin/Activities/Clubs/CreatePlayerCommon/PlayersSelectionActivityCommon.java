/*
 * Runs a two-tab player picker and sends the chosen players to a team, club or competition. Intent
 * extras are read into fields in onCreate, then written back into one bundle that both tab
 * fragments get as arguments. The pager adapter keeps the shared `players` list and relays each
 * selection between the selection tab (index 0) and the search tab (index 1). The close button
 * opens a popup that lists the selection. Its confirm button registers repository callbacks and
 * then sends one request; on success the list is returned with result code 1 and the screen
 * finishes.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.constants.AppConstants;
import app.constants.AppConstants.ImportSource;
import app.constants.AppConstants.MenuAction;

import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayerSelectionFragment.PlayerSelectionListener;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CompetitionListAdapter;

import app.callbacks.DialogConfirmListener;
import app.callbacks.ClubListCallback;
import app.callbacks.MatchDataListener;
import app.callbacks.TeamCallback;

import listeners.PlayerEventListener;

import app.network.ApiRepository;
import app.network.ClubRepository;
import app.network.TeamRepository;

public class PlayersSelectionActivityCommon extends AppCompatActivity implements PlayerSelectionListener, PlayerEventListener, DialogConfirmListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    PlayersPagerAdapter pagerAdapter;
    ImageView backButton;
    private ProgressDialog progressDialog;
    /**
     * Shared selection, newest first because additions go to index 0; it is returned in the
     * result, shown in the popup, and selectedCount mirrors its size.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private ArrayList<PreferencesResponseParentRes> assocPreferences;
    private Bundle extras;
    TextView titleView;
    /**
     * Recomputed from players.size() after every add or remove, never adjusted step by step.
     */
    public int selectedCount = 0;
    TextView closeButton;
    TextView endText;
    private boolean isAdmin;
    private CommonInviteCreationObj inviteParams;
    private int clubId;
    private String clubUid = "";
    /**
     * True only when screenType is fromAssocAdmin and screenTag equals "assocClubTeamSquad"
     * ignoring case; it sends the submit to the team request.
     */
    private boolean isAssocClubSquad;
    private int assocId = 0;
    private String screenTag = "";
    private ImportSource screenType;
    private boolean requestFailed;
    private String popupTitle;
    private Dialog popupDialog;
    /**
     * Created only in showSelectedPopup, so onDialogConfirmed needs the popup to have been shown
     * at least once.
     */
    private CompetitionListAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                inviteParams = (CommonInviteCreationObj) extras.getSerializable("commonPlayerParamsObj");
                // With an invite object, club id, club uid, tag and association id all come from
                // it; otherwise only the tag is read, defaulting to "" when absent.
                if (inviteParams != null) {
                    clubId = inviteParams.getClubId();
                    clubUid = inviteParams.getClubtUid();
                    screenTag = inviteParams.getScreenTag();
                    assocId = inviteParams.getAssocId();
                } else {
                    screenTag = extras.getString("screenTag", "");
                }
                isAdmin = extras.getBoolean("isAdmin", false);
                screenType = (ImportSource) extras.getSerializable("screenTypee");
                // Both conditions are needed: the same tag from another source leaves
                // isAssocClubSquad false and submitPlayers treats it differently.
                if (screenType != null && screenType == ImportSource.fromAssocAdmin) {
                    if (screenTag != null && screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                        isAssocClubSquad = true;
                    }
                }
                // Clears any player-created listener held by AppController when this screen
                // starts.
                AppController.setPlayerCreatedListener(null);
                if (extras.getSerializable("assocPrefrences") != null) {
                    // Unchecked cast: the extra is assumed to be an ArrayList of
                    // PreferencesResponseParentRes.
                    assocPreferences = (ArrayList<PreferencesResponseParentRes>) extras.getSerializable("assocPrefrences");
                }

            }
        }
        // initViews writes into extras, so the launching intent is expected to carry extras.
        initViews();
    }

    /**
     * Stores pages and titles in two parallel lists indexed by tab position, and routes selection
     * events between tabs, assuming index 0 is a PlayerSelectionFragment and index 1 a
     * PlayerSearchFragment as added in setupViewPager.
     */
    class PlayersPagerAdapter extends FragmentStatePagerAdapter implements PlayerSelectionListener, PlayerEventListener {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PlayersPagerAdapter(FragmentManager fm, int behaviour) {
            super(fm, behaviour);
        }

        /**
         * Call order sets tab position; arguments must be set here, before the fragment is
         * attached.
         */
        public void addFragment(Fragment fragment, String fragmentTitle, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            titles.add(fragmentTitle);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns the Fragment at the given position.
         *
         * @param position The position of the fragment to return
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After state restore the pager may hand back a restored fragment rather than the one
            // added, so the list slot is replaced to make routing reach the live instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        /**
         * Codes ending in 2 are mirrored to tab 0 and codes ending in 1 to tab 1; plain
         * "unSelected" goes to both. Example: a player added with "showSelected1" goes to the
         * front of players, tab 1 gets "showSelected", and a count of 2 becomes 3, so the button
         * shows the selected_players text followed by " (3)".
         */
        @Override
        public void onSelectionChanged(Player player, String value) {

            // Only "added" and "deleted" actions change the list; any other action just refreshes
            // the count and label.
            if (player.getAction().equalsIgnoreCase("added")) {
                // No id check here, so adding a player already listed gives two entries.
                players.add(0, player);
                if (value.equalsIgnoreCase("showSelected2")) {
                    if (fragments != null && fragments.size() > 0) {
                        ((PlayerSelectionFragment) fragments.get(0)).onPlayerEvent(player, "showSelected");
                    }
                }
                if (value.equalsIgnoreCase("showSelected1")) {
                    if (fragments != null && fragments.size() > 1) {
                        ((PlayerSearchFragment) fragments.get(1)).onSelectionChanged(player, "showSelected");
                    }
                }
            } else if (player.getAction().equalsIgnoreCase("deleted")) {
                // Removes every entry with the same id; i-- rechecks the element that shifts into
                // slot i. Example: ids [5,5,7] minus 5 removes at i=0 twice and leaves [7].
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).getId() == player.getId()) {
                        players.remove(i);
                        i--;
                    }
                }
                if (value.equalsIgnoreCase("unSelected2") || value.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 0) {
                        ((PlayerSelectionFragment) fragments.get(0)).onPlayerEvent(player, "unSelected");
                    }
                }
                if (value.equalsIgnoreCase("unSelected1") || value.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 1) {
                        ((PlayerSearchFragment) fragments.get(1)).onSelectionChanged(player, "unSelected");
                    }
                }
            }
            selectedCount = players.size();
            // Hiding the button when the list is empty keeps the popup from being opened with
            // nothing in it.
            if (selectedCount > 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            String title = getString(R.string.selected_players) + " (" + selectedCount + ")";
            closeButton.setText(title);

        }

        /**
         * Sends the same action to both tabs; tab 1 gets it cast to Player, so with two tabs the
         * object must be a Player.
         */
        @Override
        public void onPlayerEvent(Object object, String action) {
            if (fragments != null && fragments.size() > 0) {
                ((PlayerSelectionFragment) fragments.get(0)).onPlayerEvent(object, action);
                if (fragments != null && fragments.size() > 1) {
                    ((PlayerSearchFragment) fragments.get(1)).onSelectionChanged((Player) object, action);
                }
            }
            // A "created" event opens the selected-players popup through the close button's click
            // listener.
            if (action.equalsIgnoreCase("created")) {
                closeButton.performClick();
            }
        }


    }

    private void initViews() {
        // Writes the parsed values back into extras, which becomes the argument bundle of both
        // fragments; this must happen before setupViewPager below.
        extras.putSerializable("commonPlayerParamsObj", inviteParams);
        extras.putSerializable("assocPrefrences", assocPreferences);
        extras.putString("screenTag", screenTag);
        extras.putSerializable("screenTypee", screenType);

        // Not cancelable, so the user cannot dismiss it while a request is pending; callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_screen);
        closeButton = (TextView) findViewById(R.id.btnClose);
        endText = (TextView) findViewById(R.id.tv_end);
        endText.setVisibility(View.GONE);
        titleView.setText(R.string.select_add_players);
        closeButton.setOnClickListener(view -> onCloseButtonClick(view));


        // First colour is for unselected tabs and second for the selected tab; with the indicator
        // height set to 0, colour is the only cue.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupViewPager(viewPager);
        // Must follow setupViewPager, because the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(view -> onBackButtonClick(view));
    }

    private void onCloseButtonClick(View view) {
        showSelectedPopup();
    }

    private void onBackButtonClick(View view) {
        super.onBackPressed();
    }

    /**
     * Both fragments share one bundle instance as arguments; only the resumed page gets onResume
     * under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    private void setupViewPager(ViewPager viewPager) {
        extras.putSerializable("assocPrefrences", assocPreferences);
        pagerAdapter = new PlayersPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        PlayerSelectionFragment selectionFragment = new PlayerSelectionFragment();
        PlayerSearchFragment searchFragment = new PlayerSearchFragment();
        pagerAdapter.addFragment(selectionFragment, getString(R.string.select_players).toUpperCase(), extras);
        pagerAdapter.addFragment(searchFragment, getString(R.string.tv_add_player).toUpperCase(), extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // ViewPager treats limits below 1 as 1, so the neighbouring page stays loaded and both
        // tabs can receive routed events.
        this.viewPager.setOffscreenPageLimit(0);
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends no request; it registers a presenter on the TeamRepository singleton. Of its
     * callbacks, only onTeamLoaded and onError act: a non-null team finishes the screen via
     * onPlayersAdded, and an error shows a toast.
     */
    private void fetchTeamDetails() {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onCountriesLoaded(String message, ArrayList<Countries> list) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onTeamsLoaded(int count, TeamListResponse response) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {
                if (team != null) {
                    onPlayersAdded(team);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResult(String message, Object object) {

            }

            @Override
            public void onError(String errorMessage) {
                AppUtils.showLongToast(PlayersSelectionActivityCommon.this, errorMessage);
                // Unlike onTeamLoaded, this dismisses without a null check.
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String notice) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the current page's fragment, looked up by index in the fragment
        // manager's list, so that list's order must match the page order.
        if (viewPager.getCurrentItem() == 0) {
            ((PlayerSelectionFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 1) {
            ((PlayerSearchFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ignores its argument. It returns the current players, and inviteParams when present. An
     * exception is only logged, and the progress dialog is dismissed in both cases.
     */
    private void onPlayersAdded(Object object) {
        try {
            AppUtils.showLongToast(PlayersSelectionActivityCommon.this, "Players added successfully!");
            if (popupDialog != null) {
                popupDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("playersList", players);
            if (inviteParams != null) {
                intent.putExtra("commonPlayerParamsObj", inviteParams);
            }
            // Result code is 1, not Activity.RESULT_OK (-1), so callers must test for 1 to read
            // "playersList".
            setResult(1, intent);
            finish();
        } catch (Exception e) {
            AppUtils.logMessage(PlayersSelectionActivityCommon.this, e.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * Registers callbacks on the club, API and team repositories before sending one request, so
     * whichever repository handles it reports back here. Any success path finishes the screen. An
     * error is logged and the popup stays open so the user can retry.
     */
    private void submitPlayers(Dialog popup) {
        if (NetworkUtils.isConnected(PlayersSelectionActivityCommon.this)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse clubs) {

                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse clubs) {

                }

                @Override
                public void onError(String message) {
                    requestFailed = true;
                    AppUtils.logMessage(PlayersSelectionActivityCommon.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String message, Object object) {
                    requestFailed = true;
                    onPlayersAdded(object);
                    progressDialog.dismiss();
                }
            });

            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object item) {
                    requestFailed = true;
                    onPlayersAdded(item);
                    progressDialog.dismiss();
                    if (popup != null) {
                        popup.dismiss();
                    }
                }

                @Override
                public void onGroundsLoaded(GroundParent response) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard body) {
                }

                @Override
                public void onError(String message) {
                    requestFailed = true;
                    AppUtils.logMessage(PlayersSelectionActivityCommon.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment item, String action) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timezones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onObjectUpdated(Object o) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String assignmentType, boolean isFullDetailsRequest) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches responseObject, String tag, boolean isNewRequest) {

                }


                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {

                }
            });
            fetchTeamDetails();
            progressDialog.show();
            ArrayList<String> playerIdsList = new ArrayList<>();
            playerIdsList.clear();
            // Marks every player "added" and collects ids as strings for the club and competition
            // requests.
            for (int i = 0; i < players.size(); i++) {
                players.get(i).setAction("added");
                playerIdsList.add(String.valueOf(players.get(i).getId()));
            }

            // Team and club squads are handled here; every other case falls through to the competition request below.
            if ((isAssocClubSquad || (screenTag != null) || (screenType != null))
                    && (isAssocClubSquad || screenTag == null || (!screenTag.equalsIgnoreCase("assocClubTeamSquad") && !screenTag.equalsIgnoreCase("assocTournamentTeamSquad") && !screenTag.equalsIgnoreCase("associatedCompetTeamSquad")))) {
                // Trace: tag "assocClubTeamSquad" with fromAssocAdmin makes isAssocClubSquad true,
                // giving the team request. The same tag without fromAssocAdmin fails the outer
                // test and goes to the competition request. "clubTeamSquad" gives the team
                // request, "clubSquad" the club request, and "" matches neither and falls through.
                if (isAssocClubSquad || (screenTag != null && (screenTag.equalsIgnoreCase("clubTeamSquad")))) {
                    ArrayList<PlayerIdModel> playersList = new ArrayList<PlayerIdModel>();
                    for (int i = 0; i < players.size(); i++) {
                        // Each entry has team id 0 and carries only the player id; the target team
                        // id is passed separately from inviteParams, which must be non-null here.
                        PlayerIdModel playerIdModel = new PlayerIdModel(players.get(i).getId(), 0);
                        playerIdModel.setTeam_id(0);
                        players.get(i).setAction("added");
                        playerIdModel.setPlayer_id(players.get(i).getId());
                        playersList.add(playerIdModel);
                    }
                    TeamRepository.getInstance().addPlayersToTeam(inviteParams.getTeamId(), playersList);
                    // Returning here stops the competition request below from also being sent.
                    return;
                } else if (screenTag != null && screenTag.equalsIgnoreCase("clubSquad")) {
                    ClubRepository.getInstance().addPlayersToClub(clubId, clubUid, playerIdsList, "added", players);
                    return;
                }
            }

            // Uses competition uid, competition id and team id from inviteParams, so this path
            // also needs the invite object.
            ApiRepository.getInstance().addPlayersToCompetition(inviteParams.getCompetUid(), inviteParams.getCompetId(), inviteParams.getTeamId(), playerIdsList, "added", players, clubId);

        } else {
            // Without a connection nothing is sent and the message is only logged, so the user
            // sees no toast.
            AppUtils.logMessage(PlayersSelectionActivityCommon.this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Fragments reach the adapter's routing through the activity, so list and count updates happen
     * in one place.
     */
    @Override
    public void onSelectionChanged(Player object, String value) {
        pagerAdapter.onSelectionChanged(object, value);
    }

    @Override
    public void onPlayerEvent(Object object, String action) {
        pagerAdapter.onPlayerEvent(object, action);
    }


    @Override
    public void onDialogConfirmed(MenuAction action, Object object, Dialog dialog, String index) {
        if (object instanceof Player) {
            int position = Integer.parseInt(index);
            Player player = (Player) object;
            // Uses the fragment manager's list rather than the adapter's, with the same index 0
            // selection and 1 search assumption.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                ((PlayerSelectionFragment) fragments.get(0)).onPlayerEvent(player, "unSelected");
            }
            if (fragments != null && fragments.size() > 1) {
                ((PlayerSearchFragment) fragments.get(1)).onSelectionChanged(player, "unSelected");
            }
            // Removes by position only, unlike the id-based removal in the adapter.
            players.remove(position);
            selectedAdapter.notifyItemRemoved(position);
            selectedAdapter.notifyItemRangeChanged(position, players.size());
            selectedCount = players.size();
            if (selectedCount > 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            String title = getString(R.string.selected_players) + " (" + selectedCount + ")";
            closeButton.setText(title);
            // Refreshes the popup while players remain and closes it when the last one is removed;
            // the close button is already hidden then.
            if (players.size() > 0) {
                selectedAdapter.replaceItems(players);
            } else {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        }

    }

    public void showSelectedPopup() {
        // A new dialog is built on each call, replacing popupDialog and selectedAdapter; it is not
        // cancelable, so only its buttons close it.
        popupDialog = new Dialog(PlayersSelectionActivityCommon.this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        RecyclerView selectListView = (RecyclerView) popupDialog.findViewById(R.id.list);
        LinearLayout prompt = (LinearLayout) popupDialog.findViewById(R.id.bottomLayout);

        popupTitle = "Selected Players";
        LinearLayout addPlayerLayout = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        // Hidden, so the add-player listener set below cannot be reached.
        addPlayerLayout.setVisibility(View.GONE);

        TextView headingTv = (TextView) popupDialog.findViewById(R.id.heading_two);
        TextView yesBtn = (TextView) popupDialog.findViewById(R.id.btnYes);
        TextView noBtn = (TextView) popupDialog.findViewById(R.id.btnNo);
        ImageView closeBtn = (ImageView) popupDialog.findViewById(R.id.btnClose);
        // Only the confirm and close buttons are shown, so the "no" listener is never used.
        noBtn.setVisibility(View.GONE);
        closeBtn.setVisibility(View.VISIBLE);
        yesBtn.setText(getResources().getString(R.string.add_amp_continue));
        headingTv.setText(popupTitle);

        selectListView.setLayoutManager(new LinearLayoutManager(PlayersSelectionActivityCommon.this, RecyclerView.VERTICAL, false));

        // The adapter is given the players field, and this activity is passed as the listener
        // arguments it takes.
        selectedAdapter = new CompetitionListAdapter(PlayersSelectionActivityCommon.this, players, "selectedTeamSquad", this, PlayersSelectionActivityCommon.this);
        selectListView.setAdapter(selectedAdapter);
        yesBtn.setOnClickListener(view -> {
            onPopupYesClick(view);
        });
        noBtn.setOnClickListener(view -> {
            onPopupNoClick(view);
        });
        closeBtn.setOnClickListener(view -> {
            onPopupCloseClick(view);
        });
        addPlayerLayout.setOnClickListener(view -> {
            onAddPlayerLayoutClick(view);
        });
        // Margin in pixels for every side of the inset background: on a 1080-pixel-wide window
        // with MATCH_PARENT width, about 1080 - 2 × 60 = 960 pixels stay visible.
        int different = 60;
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Width and height must be set before this call for the attributes to take effect.
        window.setAttributes(layoutParams);
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, different);
        window.setBackgroundDrawable(insetDrawable);
        popupDialog.show();


    }

    private void onPopupNoClick(View view) {
        popupDialog.dismiss();
    }

    private void onPopupYesClick(View view) {
        // Needs at least one player; the popup is passed along so the success listener can dismiss
        // it.
        if (players.size() > 0) {
            submitPlayers(popupDialog);
        } else {
            AppUtils.showShortToast(PlayersSelectionActivityCommon.this, "Please select a player first");
        }
    }


    /**
     * Closes without sending anything; the selection stays and the popup can be reopened.
     */
    private void onPopupCloseClick(View view) {
        popupDialog.dismiss();
    }

    /**
     * Only closes the popup; its row is hidden in showSelectedPopup.
     */
    private void onAddPlayerLayoutClick(View view) {
        popupDialog.dismiss();
    }


}
