/*
 * Lets the user pick players for a team through a three-tab ViewPager (squad or club players, "My
 * Players", "Add Players"), then saves the picks and hands them back to the caller as the activity
 * result. The tab fragments report selection changes through the listener interfaces this activity
 * implements. The pager adapter forwards each change to the other tabs and updates the shared
 * selectedPlayers list and the count button. The count button opens a dialog listing the picks:
 * removing one there is broadcast back to the tabs, and confirming submits through ApiRepository
 * (competition mode) or TeamRepository (club mode). onCreate must read the intent extras before
 * initViews, because setupViewPager writes into that same Bundle.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2;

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

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TeamCallback;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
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

import listeners.PlayerEventListener;

public class TeamPlayersSelectionActivityV2 extends AppCompatActivity implements TeamSquadFragment2.SquadSelectionListener, PlayerEventListener, DialogConfirmListener {
    ImageView backButton;
    TextView titleView;
    TextView endView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    PlayerPagerAdapter pagerAdapter;
    /**
     * Defaults to -1 when the intent carries no "competId"; it is passed unchanged to the
     * competition save call.
     */
    private int competitionId;
    private String competitionUId;
    private int teamId;
    /**
     * Set to true by both outcomes of the competition save callback.
     */
    private boolean requestDone;
    private ProgressDialog progressDialog;
    private Bundle extras;
    //Clubs
    private boolean clubMgmt;
    private ArrayList<PreferencesResponseParentRes> assocPreferences;
    private CommonInviteCreationObj commonPlayerParams;
    /**
     * Stays 0 unless commonPlayerParams carries a positive club id; it is sent with the
     * competition save request.
     */
    private int clubId;

    /**
     * The one live selection list, shared by the pager adapter, the dialog's adapter and the
     * result intent; newly added players go to index 0.
     */
    private ArrayList<Player> selectedPlayers = new ArrayList<>();
    private Dialog selectedDialog;
    private CompetitionListAdapter selectedAdapter;
    private TextView selectedCountView;
    private String headingText;

    /**
     * Mirrors selectedPlayers.size() after each change, and feeds the "Selected Players (n)"
     * label.
     */
    public int selectedCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            clubMgmt = extras.getBoolean("isClubMgmt", false);
            competitionUId = extras.getString("competUId");
            competitionId = extras.getInt("competId", -1);
            teamId = extras.getInt("teamId");
            commonPlayerParams = (CommonInviteCreationObj) extras.getSerializable("commonPlayerParamsObj");
            // Non-positive club ids are ignored, so clubId keeps its default of 0.
            if (commonPlayerParams != null && commonPlayerParams.getClubId() > 0) {
                clubId = commonPlayerParams.getClubId();
            }
            if (extras.getSerializable("assocPrefrences") != null) {
                assocPreferences = (ArrayList<PreferencesResponseParentRes>) extras.getSerializable("assocPrefrences");
            }
        }

        initViews();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        AppController.setPlayerCreatedListener(null);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title_screen);
        endView = findViewById(R.id.tv_end);
        endView.setVisibility(View.GONE);
        selectedCountView = findViewById(R.id.btnClose);
        titleView.setText("Select/Add Player");
        // Unselected tabs use color_pop and the selected tab uses white; a zero indicator height
        // hides the underline.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The adapter must be attached before setupWithViewPager, because the TabLayout builds its
        // tabs from the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // The selected-count label doubles as the button that opens the selected-players dialog.
        selectedCountView.setOnClickListener(this::onSelectedPlayersClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        super.onBackPressed();
    }


    private void setupViewPager(ViewPager viewPager) {
        // With this behaviour only the visible page reaches the resumed state; the other pages
        // stay started.
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        // Writes commonPlayerParams back into extras, and all three fragments receive this same
        // Bundle as their arguments.
        extras.putSerializable("commonPlayerParamsObj", commonPlayerParams);
        TeamSquadFragment2 squadfragment = new TeamSquadFragment2("playerTeams");
        TeamSquadFragment myPlayerfragment = new TeamSquadFragment("playerTeams");
        TeamSquadPlayersFragment addPlayersfragment = new TeamSquadPlayersFragment("playerTeams");
        if (!clubMgmt) {
            // Only the tab title depends on clubMgmt; the same squad fragment is used in both
            // modes.
            pagerAdapter.addFragment(squadfragment, "Team Players", extras);
        } else {
            pagerAdapter.addFragment(squadfragment, "Club Players", extras);
        }
        // Insertion order fixes the indices that the rest of this class casts by: 0 is
        // TeamSquadFragment2, 1 is TeamSquadFragment and 2 is TeamSquadPlayersFragment.
        pagerAdapter.addFragment(myPlayerfragment, "My Players", extras);
        pagerAdapter.addFragment(addPlayersfragment, "Add Players", extras);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);

        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // With three pages, a limit of 2 keeps every page instantiated from any position, so each
        // tab can receive forwarded events even when it is off screen.
        viewPager.setOffscreenPageLimit(2);
    }

    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    @Override
    public void onPlayerSelected(Player player) {
        pagerAdapter.onPlayerSelected(player);
    }

    @Override
    public void onPlayerEvent(Object message, String action) {
        pagerAdapter.onPlayerEvent(message, action);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object obj, Dialog dialog, String itemPosition) {

        // Handles removal from the selected-players dialog. itemPosition is parsed as a decimal
        // index into selectedPlayers, and a non-numeric string throws NumberFormatException.
        if (obj instanceof Player) {
            int position = Integer.parseInt(itemPosition);
            Player player = (Player) obj;
            // Fragments are taken from the FragmentManager and cast by index, which relies on them
            // being listed in the tab order.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            if (fragments != null && fragments.size() > 0) {
                ((TeamSquadFragment2) fragments.get(0)).onPlayerEvent(player, "message");
            }
            if (fragments != null && fragments.size() > 1) {
                ((TeamSquadFragment) fragments.get(1)).onPlayerEvent(player, "message");
            }
            if (fragments != null && fragments.size() > 2) {
                TeamSquadPlayersFragment addPlayersFragment = (TeamSquadPlayersFragment) fragments.get(2);
                // Clears the player's action before the add-players tab sees it.
                player.setAction("");
                addPlayersFragment.onPlayerSelected(player);
            }

            selectedPlayers.remove(position);
            selectedAdapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their positions shift down; with four
            // players and position 1, three remain and rows from index 1 onward are refreshed.
            selectedAdapter.notifyItemRangeChanged(position, selectedPlayers.size());
            selectedCount = selectedPlayers.size();
            selectedCountView.setText("Selected Players (" + selectedCount + ")");
            // selectedAdapter only exists after the dialog has been shown once. The dialog closes
            // itself when the last pick is removed.
            if (selectedPlayers.size() > 0) {
                selectedAdapter.replaceItems(selectedPlayers);
            } else {
                if (selectedDialog != null) {
                    selectedDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only tabs 1 and 2 receive activity results, and they get them only while they are the
        // current page; tab 0 never does.
        if (viewPager.getCurrentItem() == 1) {
            ((TeamSquadFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 2) {

            ((TeamSquadPlayersFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (selectedDialog != null) {
            selectedDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Holds the tab fragments and their titles in parallel lists that share the same index, and
     * relays selection events between tabs.
     */
    class PlayerPagerAdapter extends FragmentStatePagerAdapter implements TeamSquadFragment2.SquadSelectionListener, PlayerEventListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PlayerPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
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
        public void onPlayerSelected(Player player) {
            // The routing sends each event to every tab except the current one. From tab 0 it goes
            // to tabs 1 and 2, from tab 1 to tabs 0 and 2, and from tab 2 to tabs 0 and 1.
            if (fragments.size() > 0) {
                // Keep the tabs other than the current one in sync with the player's state
                if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 2) {
                    if (fragments != null && fragments.size() > 1) {
                        ((TeamSquadFragment) fragments.get(1)).onPlayerEvent(player, player.getAction());
                    }
                }
                if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
                    if (fragments != null && fragments.size() > 1) {
                        ((TeamSquadFragment2) fragments.get(0)).onPlayerEvent(player, player.getAction());
                    }
                }
                if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1) {
                    if (fragments != null && fragments.size() > 2) {
                        ((TeamSquadPlayersFragment) fragments.get(2)).onPlayerSelected(player);
                    }
                }
            }


            // Matching ignores case. Actions other than added or deleted leave the list as it is
            // but still refresh the count.
            if (player.getAction().equalsIgnoreCase("added")) {
                getSelectedPlayers().add(0, player);

            } else if (player.getAction().equalsIgnoreCase("deleted")) {
                // Deletion removes every entry with the player's id, and the i-- re-checks the
                // slot that shifted down. For ids [5, 7, 5], deleting 5 leaves [7].
                for (int i = 0; i < TeamPlayersSelectionActivityV2.this.getSelectedPlayers().size(); i++) {
                    if (TeamPlayersSelectionActivityV2.this.getSelectedPlayers().get(i).getId() == player.getId()) {
                        TeamPlayersSelectionActivityV2.this.getSelectedPlayers().remove(i);
                        i--;
                    }
                }
            }
            selectedCount = TeamPlayersSelectionActivityV2.this.getSelectedPlayers().size();
            int count = selectedCount;
            TextView currentCountView = TeamPlayersSelectionActivityV2.this.getSelectedCountView();
            // The label is hidden whenever no player is selected. The same check is repeated after
            // the text is set, with the same outcome.
            if (count > 0) {
                currentCountView.setVisibility(View.VISIBLE);
            } else {
                currentCountView.setVisibility(View.GONE);
            }

            TeamPlayersSelectionActivityV2.this.getSelectedCountView().setText("Selected Players (" + selectedCount + ")");
            count = selectedCount;
            currentCountView = TeamPlayersSelectionActivityV2.this.getSelectedCountView();
            if (count > 0) {
                currentCountView.setVisibility(View.VISIBLE);
            } else {
                currentCountView.setVisibility(View.GONE);
            }


        }

        /**
         * Unlike onPlayerSelected, this broadcasts to all tabs, including the current one, and
         * does not change selectedPlayers.
         */
        @Override
        public void onPlayerEvent(Object message, String action) {

            if (fragments != null && fragments.size() > 0) {
                ((TeamSquadFragment2) fragments.get(0)).onPlayerEvent(message, action);
            }
            if (fragments != null && fragments.size() > 1) {
                ((TeamSquadFragment) fragments.get(1)).onPlayerEvent(message, action);
            }
            // The third tab expects a Player, so message must be a Player whenever three fragments
            // are registered; any other type fails the cast.
            if (fragments != null && fragments.size() > 2) {
                ((TeamSquadPlayersFragment) fragments.get(2)).onPlayerSelected((Player) message);
            }
            selectedCount = TeamPlayersSelectionActivityV2.this.getSelectedPlayers().size();
            int count = selectedCount;
            TextView currentCountView = TeamPlayersSelectionActivityV2.this.getSelectedCountView();
            if (count > 0) {
                currentCountView.setVisibility(View.VISIBLE);
            } else {
                currentCountView.setVisibility(View.GONE);
            }

            TeamPlayersSelectionActivityV2.this.getSelectedCountView().setText("Selected Players (" + selectedCount + ")");
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Arguments are set before the fragment is handed to the pager, and the same Bundle
         * instance goes to every tab.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }


    }

    /**
     * Offline, it only shows the no-internet message. Online, it registers the save callback on
     * the ApiRepository singleton, shows progress and sends the selected player ids.
     */
    private void submitSelectedPlayers() {
        if (NetworkUtils.isConnected(this)) {


            MatchDataListener networkCallback = new MatchDataListener() {
                @Override
                public void onError(String message) {
                    // Failure keeps the activity open with the current selection, so the user can
                    // retry.
                    requestDone = true;
                    AppUtils.logMessage(TeamPlayersSelectionActivityV2.this, message);
                    getProgressDialog().dismiss();
                }

                @Override
                public void onObjectUpdated(Object model) {

                }

                @Override
                public void onItemSelected(Object model) {
                    // Success goes through handleSaveResponse, which sets the result and finishes;
                    // the selection dialog is then closed as well.
                    requestDone = true;
                    handleSaveResponse(model);
                    getProgressDialog().dismiss();
                    if (selectedDialog != null)
                        selectedDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel model) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> response) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard response) {

                }

                @Override
                public void onGroundsLoaded(GroundParent model) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel response) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches model, String message, boolean isLoaded) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent model, String message, boolean isLoaded) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment model, String reason) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> response) {

                }
            };
            ApiRepository.getInstance().setListener(networkCallback);
            progressDialog.show();
            ArrayList<String> playersList = new ArrayList<>();
            playersList.clear();
            // Player ids are sent as strings, in the list's order, newest first.
            for (int i = 0; i < selectedPlayers.size(); i++) {
                playersList.add(String.valueOf(selectedPlayers.get(i).getId()));
            }
            if (!clubMgmt) {
                ApiRepository.getInstance().addPlayersToCompetition(competitionUId, competitionId,
                        teamId, playersList, "added", selectedPlayers, clubId);
            } else {
                addPlayersToTeam();
            }

        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();

        }
    }

    private void addPlayersToTeam() {

        TeamCallback mCallback = new TeamCallback() {
            @Override
            public void onTeamsLoaded(int page, TeamListResponse model) {

            }

            @Override
            public void onTeamLoaded(TeamModel model) {
                // The success toast depends on a non-null model, but the result is set and the
                // activity finishes either way.
                if (model != null) {
                    AppUtils.showLongToast(TeamPlayersSelectionActivityV2.this, "Player Added Successfully");
                }
                Intent i = new Intent();
                // The caller receives the selected players under "playersList".
                i.putExtra("playersList", getSelectedPlayers());
                setResult(RESULT_OK, i);
                finish();
                getProgressDialog().dismiss();
            }

            @Override
            public void onError(String message) {
                AppUtils.showLongToast(TeamPlayersSelectionActivityV2.this, message);
                getProgressDialog().dismiss();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypesArrayList) {

            }

            @Override
            public void onResult(String msg, Object response) {

            }

            @Override
            public void onCountriesLoaded(String message, ArrayList<Countries> countriesArrayList) {


            }
        };

        TeamRepository.getInstance().setPresenter(mCallback);
        if (selectedPlayers != null && selectedPlayers.size() > 0) {
            ArrayList<PlayerIdModel> playercategories = new ArrayList<PlayerIdModel>();
            for (int i = 0; i < selectedPlayers.size(); i++) {
                // Each entry carries the player's id with a team id of 0; the target team is
                // passed separately as teamId.
                PlayerIdModel idModel = new PlayerIdModel(selectedPlayers.get(i).getId(), 0);
                idModel.setTeam_id(0);
                idModel.setPlayer_id(selectedPlayers.get(i).getId());
                playercategories.add(idModel);
            }
            TeamRepository.getInstance().addPlayersToTeam(teamId, playercategories);
        } else {
            AppUtils.logMessage(this, "Please select a player first");
        }
    }


    private void handleSaveResponse(final Object response) {
        try {
            // The response is cast to Logout to read its message. If that or any later step
            // throws, the error is logged, the activity stays open, and the progress dialog is
            // still dismissed.
            AppUtils.showLongToast(this, ((Logout) response).getMessage());
            Intent i = new Intent();
            i.putExtra("playersList", selectedPlayers);
            setResult(RESULT_OK, i);
            finish();
        } catch (Exception e) {
            AppUtils.logMessage(this, e.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * Each call builds a new dialog and adapter, replacing the previous ones. The adapter is bound
     * to the live selectedPlayers list, so removals made through onDialogConfirmed show up in it
     * directly.
     */
    public void showSelectedPlayersDialog() {
        selectedDialog = new Dialog(this);
        selectedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = selectedDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so it closes only through the close icon, a successful
        // save, or removing the last player.
        selectedDialog.setCancelable(false);
        selectedDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(window.getAttributes());

        final RecyclerView rvList = selectedDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = selectedDialog.findViewById(R.id.bottomLayout);
        headingText = "Selected Players";
        LinearLayout ll_add_player = selectedDialog.findViewById(R.id.ll_add_player);
        // The add-player row and the "no" button are hidden, so their click listeners cannot fire
        // while the dialog is shown.
        ll_add_player.setVisibility(View.GONE);
        TextView headingTwo = selectedDialog.findViewById(R.id.heading_two);
        TextView yes = selectedDialog.findViewById(R.id.btnYes);
        TextView no = selectedDialog.findViewById(R.id.btnNo);
        ImageView cancel = selectedDialog.findViewById(R.id.btnClose);
        no.setVisibility(View.GONE);

        cancel.setVisibility(View.VISIBLE);
        // The confirm button leads to onSubmitClick, which saves the current selection.
        yes.setText(getResources().getString(R.string.add_amp_continue));
        headingTwo.setText(headingText);
        rvList.setLayoutManager(new LinearLayoutManager(TeamPlayersSelectionActivityV2.this, RecyclerView.VERTICAL, false));

        selectedAdapter = new CompetitionListAdapter
                (this, selectedPlayers, "selectedTeamSquad", TeamPlayersSelectionActivityV2.this, TeamPlayersSelectionActivityV2.this);
        rvList.setAdapter(selectedAdapter);
        yes.setOnClickListener(this::onSubmitClick);
        no.setOnClickListener(this::onCancelClick);
        cancel.setOnClickListener(this::onCloseClick);
        ll_add_player.setOnClickListener(this::onAddPlayerRowClick);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background is inset by 60 pixels on each side, which leaves a margin
        // around the full-width dialog; this replaces the plain background set earlier.
        InsetDrawable inset = new InsetDrawable(back, 60);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(inset);
        selectedDialog.show();
    }

    private void onAddPlayerRowClick(View view) {
        selectedDialog.dismiss();
    }

    private void onCloseClick(View view) {
        selectedDialog.dismiss();
    }

    private void onCancelClick(View view) {
        selectedDialog.dismiss();
    }

    private void onSubmitClick(View v) {
        // An empty selection gets a toast instead of a request.
        if (selectedPlayers.size() > 0) {
            submitSelectedPlayers();

        } else {
            AppUtils.showShortToast(TeamPlayersSelectionActivityV2.this, "Please select a player first");
        }
    }

    private ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Returns the live list rather than a copy, so the inner adapter's changes go straight to the
     * shared selection.
     */
    private ArrayList<Player> getSelectedPlayers() {
        return selectedPlayers;
    }

    private TextView getSelectedCountView() {
        return selectedCountView;
    }

    private void onSelectedPlayersClick(View view) {
        showSelectedPlayersDialog();
    }
}
