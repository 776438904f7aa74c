/*
 * Runs the toss screen for the match assignment cached in AppPrefs. It shows both teams, keeps the
 * batting and bowling type lists cached, and sends the user to squad selection until both squads
 * meet the match type's minimum; after that, setupTeams splits the players into batting and
 * bowling sides. Picker dialogs record the two batsman ids and the bowler id. A player without a
 * batting or bowling type is first fetched, then passes through a type dialog whose answer
 * savePlayerType sends to the server. PlayerRepository keeps one callback at a time, so each
 * request installs its own callback just before it is sent. AppConstants.retryCount remembers
 * which picker was open, so returning from squad selection with "isSquad" refetches the assignment
 * and reopens that picker.
 */
package com.drareren.crickslab.Umpire.Activities.NewTossDesign;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.PlayerListAdapter;
import app.adapters2.TeamTypeAdapter;
import app.callbacks.MatchCallback;
import app.callbacks.PlayerCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.MatchApiController;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionTeamBActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.Activities.MatchDelayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own views; onClick dispatches on the clicked view's id, and
 * ids with no case do nothing.
 */
public class TossActivityNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, then used as the Context for image loading, adapters, dialogs and
     * intents.
     */
    private androidx.appcompat.app.AppCompatActivity activity;
    private TextView headerText;
    ProgressDialog progressDialog;
    /**
     * firstTeamLayout and firstTeamLogoLayout are bound to the same view (linearLayout_Striker) in
     * bindViews.
     */
    LinearLayout firstTeamLayout, firstTeamLogoLayout, secondTeamLogoLayout, battingFlipLayout, bowlingFlipLayout;
    MatchAssignment matchAssignment;
    /**
     * battingTeamId and bowlingTeamId stay -1 until setupTeams matches the batting team, and
     * onAddPlayerClicked passes whichever is current on to squad selection. matchType receives
     * AppUtils.getPendingInningId in bindTeamDetails.
     */
    int secondBatsmanId, firstBatsmanId, bowlerId, battingTeamId = -1, bowlingTeamId = -1, matchType, matchId;
    /**
     * Built in bindTeamDetails and refilled by setupTeams. teamANames holds the batting side's
     * names, which are team B's when team B bats.
     */
    ArrayList<String> teamANames, teamBNames;
    boolean isFirstLoad = true;
    boolean isReady = true;
    /**
     * Each flag tracks only its own flip layout. Tapping one side resets the other side's
     * background but leaves the other side's flag unchanged.
     */
    boolean isBattingUnselected = true;
    boolean isBowlingUnselected = true;
    /**
     * -1 means no team has been chosen, and both flip handlers refuse to toggle while it holds -1.
     */
    int selectedTeamIndex = -1;
    /**
     * Batting team id taken from AppUtils.getBattingTeamId each time setupTeams runs.
     */
    int currentTeamId;

    ArrayList<TeamTypes> teamTypes;

    /**
     * Written by the spinner listeners in showPlayerTypeDialog and read only when that dialog's
     * submit button is pressed. They keep their last values between dialogs.
     */
    int selectedTypeId, selectedPlayerTypeId;
    ArrayList<BattingBowlingType> bowlingTypes, battingTypes;
    ArrayList<Player> battingPlayers, bowlingPlayers;
    /**
     * Stays true until onNewIntent runs. While it is true, onResume checks the squads and always
     * ends in a squad dialog or a toss-change/dashboard setup.
     */
    boolean isFreshLaunch = true;
    /**
     * Set from the "isSquad" extra in onNewIntent. It tells onAssignmentLoaded to reopen the
     * picker recorded in AppConstants.retryCount.
     */
    private boolean isSquadUpdate;

    ImageView firstTeamLogo, secondTeamLogo, battingFlipIcon, bowlingFlipIcon;
    TextView tossButton, firstTeamShortName, secondTeamShortName, firstTeamInitials, secondTeamInitials;
    private Button btnTeamA, btnTeamB, btnConfirm;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a logo or flip icon forwards the tap to its container with performClick, so
            // the tap comes back into this method under the container's id.
            case R.id.secondTeamLogo:
                secondTeamLogoLayout.performClick();
                break;
            case R.id.firstTeamLogo:

                firstTeamLogoLayout.performClick();

                break;
            case R.id.iv_selectBatting_Flip:

                battingFlipLayout.performClick();
                break;

            case R.id.iv_selectBowling_Flip:
                bowlingFlipLayout.performClick();
                break;

            case R.id.spFirstBatsman:
                // Records which picker is open (1 bowler, 2 first batsman, 3 second batsman) so
                // onAssignmentLoaded can reopen the same one after a return from squad selection.
                AppConstants.retryCount = 2;
                showPlayerListPopup(AppConstants.inningsStateZero, AppConstants.selectFirstBatsmanPrompt, true);
                break;

            case R.id.spSecondBatsman:
                AppConstants.retryCount = 3;
                showPlayerListPopup(AppConstants.inningsStateZero, AppConstants.selectSecondBatsmanPrompt, false);
                break;

            case R.id.btn_toolbar_back:
                // Resetting to 0 makes sure no picker reopens on a later assignment reload.
                AppConstants.retryCount = 0;
                finish();
                break;
            case R.id.btn_addSquad:
                openAddSquad();
                break;
            case R.id.ly_selectbatting_Flip:
                // The batting and bowling choice only applies once a team is selected, so the
                // click stops here with a toast.
                if (selectedTeamIndex == -1) {
                    AppUtils.logMessage(activity, "Please Select the Team First");
                    Toast.makeText(activity, "Please Select the Team First ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Selecting batting highlights it and resets the bowling background, and a second
                // tap clears the highlight. Example: with the flag true, a tap highlights and sets
                // it false; the next tap restores round_background and sets it true.
                if (isBattingUnselected) {
                    battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.selected_highlighted));
                    bowlingFlipLayout.setBackground(getResources().getDrawable(R.drawable.round_background));
                    isBattingUnselected = false;
                } else {
                    battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.round_background));
                    isBattingUnselected = true;

                }

                break;
            case R.id.ly_selectbowling_Flip:
                if (selectedTeamIndex == -1) {
                    Toast.makeText(this, "Please Select the Team First ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Mirrors the batting branch, with the two layouts swapped.
                if (isBowlingUnselected) {
                    bowlingFlipLayout.setBackground(getResources().getDrawable(R.drawable.selected_highlighted));
                    battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.round_background));
                    isBowlingUnselected = false;

                } else {
                    bowlingFlipLayout.setBackgroundResource(R.drawable.round_background);
                    isBowlingUnselected = true;
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);
        // Cleared at launch so a picker index left over from an earlier screen cannot trigger a
        // reopen.
        AppConstants.retryCount = 0;
        activity = this;
        // Created and shown before any loading begins; bindTeamDetails and the type-loading
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
        bindViews();

        // Checks the caches in order: player types, then bowling types, then batting types. The
        // first list that is missing or empty starts the network chain from that step, and each
        // step continues to the next. Example: player and bowling types cached but the batting
        // list empty leads to loadBattingTypes alone.
        teamTypes = AppPrefs.loadPlayerTypes(this);
        if (teamTypes != null && teamTypes.size() > 0) {
            bowlingTypes = AppPrefs.loadBattingBowlingTypes(this, AppConstants.bowlingTypeKey);
            if (bowlingTypes != null && bowlingTypes.size() > 0) {
                battingTypes = AppPrefs.loadBattingBowlingTypes(this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    loadBattingTypes();
                }
            } else {
                loadBowlingTypes();
            }
        } else {
            loadBattingBowlingTypes();
        }

        // Runs synchronously and ends by dismissing progressDialog, so the spinner closes here
        // even if a type request started above is still pending. It must run before onResume,
        // which reads matchAssignment.
        bindTeamDetails();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called when the activity is brought back with a new intent. Clearing the flag makes
        // onResume skip the fresh-launch squad checks and go straight to setupTeams.
        isFreshLaunch = false;
        if (intent.getExtras() != null) {
            isSquadUpdate = intent.getBooleanExtra("isSquad", false);
        }
        // Only an "isSquad" return refetches the assignment, so squad changes made on the other
        // screen reach this screen.
        if (intent.getBooleanExtra("isSquad", false)) {

            fetchMatchAssignment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags default to false when the intent carries no extras. getIntent() still returns
        // the launch intent, because onNewIntent does not replace it.
        boolean isDashboard = false;
        boolean isTossChange = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            isDashboard = getIntent().getBooleanExtra("isDashboard", false);
            isTossChange = getIntent().getBooleanExtra("isTossChange", false);
            if (isDashboard) {
                // From the dashboard, the header and the team B button are hidden.
                headerText.setVisibility(View.GONE);
                btnTeamB.setVisibility(View.GONE);
            }

        }
        // On a fresh launch, team A is checked first. A null player list, or fewer players than
        // the match type's minimum, opens the squad dialog. Example: minimum 11 with 9 players
        // gives "Please select your 11 squad of <title> for this match".
        if (isFreshLaunch && matchAssignment.getTeamA() != null && (matchAssignment.getTeamA().getPlayers() == null || matchAssignment.getTeamA().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
            showSquadSelectDialog("Please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamA().getTitle() + " for this match");
        } else if (isFreshLaunch && matchAssignment.getTeamB() != null && (matchAssignment.getTeamB().getPlayers() == null || matchAssignment.getTeamB().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
            showSquadSelectDialog("Please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamB().getTitle() + " for this match");
        } else {
            // After a return or on a dashboard or toss-change launch, the teams are set up
            // directly. A plain fresh launch with full squads still asks the user to verify both
            // squads.
            if (!isFreshLaunch || isDashboard || isTossChange) {
                setupTeams();
            } else {
                showSquadSelectDialog("Please verify the match squad for both teams");
            }
        }

    }


    /**
     * Fetches player types through getPlayerTypes2. On success it caches them and continues to the
     * bowling and batting checks, as onCreate does. On error it skips the player types and uses
     * the cached bowling and batting lists where present.
     */
    private void loadBattingBowlingTypes() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Replaces the repository's single callback, so it has to be installed before the
            // request below. Any later setPlayerCallback call would take over the reply.
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

                @Override
                public void onError(String message) {

                    bowlingTypes = AppPrefs.loadBattingBowlingTypes(TossActivityNew.this, AppConstants.bowlingTypeKey);
                    if (bowlingTypes != null && bowlingTypes.size() > 0) {
                        battingTypes = AppPrefs.loadBattingBowlingTypes(TossActivityNew.this, AppConstants.battingTypeKey);
                        if (battingTypes != null && battingTypes.size() > 0) {
                            progressDialog.dismiss();
                        } else {
                            loadBattingTypes();
                        }
                    } else {
                        loadBowlingTypes();
                    }
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse result) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> result) {

                }

                @Override
                public void onPlayerUpdated(int tid, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int teamId) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countriesArrayList) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> list) {

                }

                @Override
                public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypeArrayList) {
                    teamTypes = teamTypeArrayList;
                    // Cached so the next launch can skip this request; teamTypes also feeds the
                    // player-type spinner in showPlayerTypeDialog.
                    AppPrefs.savePlayerTypes(TossActivityNew.this, teamTypeArrayList);


                    bowlingTypes = AppPrefs.loadBattingBowlingTypes(TossActivityNew.this, AppConstants.bowlingTypeKey);
                    if (bowlingTypes != null && bowlingTypes.size() > 0) {
                        battingTypes = AppPrefs.loadBattingBowlingTypes(TossActivityNew.this, AppConstants.battingTypeKey);
                        if (battingTypes != null && battingTypes.size() > 0) {
                            progressDialog.dismiss();
                        } else {
                            loadBattingTypes();
                        }
                    } else {
                        loadBowlingTypes();
                    }

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }
            });

            progressDialog.show();
            PlayerRepository.getInstance().getPlayerTypes2();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Splits the squads by the batting team id. If currentTeamId matches neither team, both lists
     * stay empty and the team ids keep their earlier values.
     */
    private void setupTeams() {
        battingPlayers = new ArrayList<Player>();
        bowlingPlayers = new ArrayList<Player>();
        // Cleared first because onResume and onAssignmentLoaded can call this method again, and
        // refilling without clearing would duplicate the names.
        teamANames.clear();
        teamBNames.clear();
        currentTeamId = AppUtils.getBattingTeamId(matchAssignment);
        if (currentTeamId == matchAssignment.getTeamA().getId()) {
            // The first team view shows the batting team's full title here, replacing the initials
            // set in bindTeamDetails.
            firstTeamInitials.setText(matchAssignment.getTeamA().getTitle());
            for (Player player:matchAssignment.getTeamA().getPlayers())
                teamANames.add(player.getName());
            for (Player player:matchAssignment.getTeamB().getPlayers())
                teamBNames.add(player.getName());


            // These replace the empty lists created at the top of the method; updatePlayerInList
            // later edits them in place.
            battingPlayers = matchAssignment.getTeamA().getPlayers();
            bowlingPlayers = matchAssignment.getTeamB().getPlayers();
            battingTeamId = matchAssignment.getTeamA().getId();
            bowlingTeamId = matchAssignment.getTeamB().getId();


        } else if (currentTeamId == matchAssignment.getTeamB().getId()) {
           firstTeamInitials.setText(matchAssignment.getTeamB().getTitle());

            for (Player player:matchAssignment.getTeamB().getPlayers())
                teamANames.add(player.getName());
            for (Player player:matchAssignment.getTeamA().getPlayers())
                teamBNames.add(player.getName());
            battingPlayers = matchAssignment.getTeamB().getPlayers();
            bowlingPlayers = matchAssignment.getTeamA().getPlayers();
            battingTeamId = matchAssignment.getTeamB().getId();
            bowlingTeamId = matchAssignment.getTeamA().getId();


        }
        // Saved so showPlayerListPopup can fall back to the stored lists when the in-memory ones
        // are null or empty.
        AppPrefs.savePlayerList(this, battingPlayers, AppConstants.battingPlayersKey);
        AppPrefs.savePlayerList(this, bowlingPlayers, AppConstants.bowlingPlayersKey);
    }

    /**
     * Requires a MatchAssignment with both teams saved in AppPrefs before launch, because every
     * line below dereferences it.
     */
    private void bindTeamDetails() {
        teamANames = new ArrayList<>();
        teamBNames = new ArrayList<>();
        matchAssignment = AppPrefs.loadMatchAssignment(this);
        matchId = matchAssignment.getId();
        matchType = AppUtils.getPendingInningId(matchAssignment);
        firstTeamInitials.setText(matchAssignment.getTeamA().getInitials());
        secondTeamInitials.setText(matchAssignment.getTeamB().getInitials());
        firstTeamShortName.setText(matchAssignment.getTeamA().getInitials());
        secondTeamShortName.setText(matchAssignment.getTeamB().getInitials());
        // A logo loads only when its URL is non-null and non-empty; otherwise the view keeps the
        // image from the layout.
        if (matchAssignment.getTeamA().getLogo() != null && !matchAssignment.getTeamA().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamA().getLogo(), firstTeamLogo);

        if (matchAssignment.getTeamB().getLogo() != null && !matchAssignment.getTeamB().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamB().getLogo(), secondTeamLogo);

        // The flip icons always show team A on the batting side and team B on the bowling side,
        // whichever team is actually batting.
        if (matchAssignment.getTeamA().getLogo() != null && !matchAssignment.getTeamA().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamA().getLogo(), battingFlipIcon);

        if (matchAssignment.getTeamB().getLogo() != null && !matchAssignment.getTeamB().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamB().getLogo(), bowlingFlipIcon);

        progressDialog.dismiss();

    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel finishes the activity. Select
     * opens whole-match squad selection, and the picker index in retryCount is left as it is.
     */
    private void showSquadSelectDialog(String message) {
        new CustomAlertDialogBuilder(activity).setTitleLayoutVisibility(View.VISIBLE).setCancelable(false).setTitle("SELECT SQUAD").setMessage(message).setNegativeButtonResource(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TossActivityNew.this.finish();
                dialog.dismiss();
            }
        }).setPositiveButtonResource(R.string.select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSquadSelection(false, -1);
                dialog.dismiss();
            }
        }).createDefaultDialog().show();
    }

    private void bindViews() {
        battingFlipLayout = (LinearLayout) findViewById(R.id.ly_selectbatting_Flip);
        bowlingFlipLayout = (LinearLayout) findViewById(R.id.ly_selectbowling_Flip);
        MatchListingActivity.skipNextResume = true;

      firstTeamInitials = findViewById(R.id.iv_FirstTeam);
       secondTeamInitials = findViewById(R.id.iv_SecondTeam);

         battingFlipIcon=findViewById(R.id.iv_selectBatting_Flip);
         bowlingFlipIcon=findViewById(R.id.iv_selectBowling_Flip);
        firstTeamLogo = findViewById(R.id.firstTeamLogo);
        secondTeamLogo = findViewById(R.id.secondTeamLogo);
        firstTeamShortName = findViewById(R.id.ivFirstTeam);
        secondTeamShortName = findViewById(R.id.ivSecondTeam);
        // Both fields point at the same view, so the two setOnClickListener calls on it register
        // the same listener.
        firstTeamLayout = findViewById(R.id.linearLayout_Striker);
        firstTeamLogoLayout = findViewById(R.id.linearLayout_Striker);
        secondTeamLogoLayout = findViewById(R.id.linearLayout_NonStriker);
        tossButton = findViewById(R.id.btn_flipCoinToss);
        btnConfirm = findViewById(R.id.btn_start_match_toss);
        btnTeamA = findViewById(R.id.btnTeamA);
        btnTeamB = findViewById(R.id.btnTeamB);
        headerText = findViewById(R.id.headerText);

        // Every listener is this activity; a view whose id has no case in onClick reacts to
        // nothing.
        tossButton.setOnClickListener(this);
        firstTeamLayout.setOnClickListener(this);

        firstTeamLogo.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnTeamA.setOnClickListener(this);
        secondTeamLogo.setOnClickListener(this);
        bowlingFlipIcon.setOnClickListener(this);
        battingFlipIcon.setOnClickListener(this);
        firstTeamLogoLayout.setOnClickListener(this);
        secondTeamLogoLayout.setOnClickListener(this);
        battingFlipLayout.setOnClickListener(this);
        bowlingFlipLayout.setOnClickListener(this);

    }

    /**
     * id is the innings-state constant: inningsStateZero lists the batting side and
     * inningsStateOne the bowling side. Any other value leaves the list empty. isFirst decides
     * which batsman field the choice fills.
     */
    public void showPlayerListPopup(int id, String title, boolean isFirst) {
        final Dialog dialog = new Dialog(this);
        ArrayList<Player> players = new ArrayList<>();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.players_list_popup);
        RecyclerView rvSelectPlayer = dialog.findViewById(R.id.list);
        LinearLayout llBottomLay = dialog.findViewById(R.id.bottomLayout);
        LinearLayout llAddPlayer = dialog.findViewById(R.id.ll_add_player);
        llAddPlayer.setVisibility(View.VISIBLE);
        TextView tvTitle = dialog.findViewById(R.id.heading_two);
        TextView tvYes = dialog.findViewById(R.id.btnYes);
        TextView tvNo = dialog.findViewById(R.id.btnNo);
        tvNo.setVisibility(View.VISIBLE);
        tvYes.setText(getResources().getString(R.string.select));
        tvTitle.setText(title);
        rvSelectPlayer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));



        if (id == AppConstants.inningsStateZero) {
            // In-memory players win; the prefs copy saved by setupTeams or updatePlayerInList
            // covers a null or empty list.
            if (battingPlayers != null && battingPlayers.size() > 0)
                players = battingPlayers;
            else
                players = AppPrefs.loadPlayers(this, AppConstants.battingPlayersKey);
        }
        else if (id == AppConstants.inningsStateOne) {
            if (bowlingPlayers != null && bowlingPlayers.size() > 0)
                players = bowlingPlayers;
            else
                players = AppPrefs.loadPlayers(this, AppConstants.bowlingPlayersKey);
        }
        PlayerListAdapter adapter = new PlayerListAdapter(this, players, null, id);
        rvSelectPlayer.setAdapter(adapter);
        // Select passes the adapter's current choice to onPlayerPicked. Cancel only closes the
        // dialog. Add player closes it and opens squad selection for the side being picked.
        tvYes.setOnClickListener(v -> onPlayerPicked(adapter, id, dialog, isFirst, v));
        tvNo.setOnClickListener(v -> dismissPopup(dialog, v));
        llAddPlayer.setOnClickListener(v -> onAddPlayerClicked(dialog, id, v));

        // Replaces the plain transparent background set earlier with one inset by 20 pixels on
        // every side, which leaves a margin around the dialog.
        Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();

    }

    private void submitPlayerSelection(Player player, int id, boolean isID, boolean isFirst, Dialog dialog, View v) {
        // Passes the spinner ids as they stand at the moment of the click; the view argument is
        // not used.
        savePlayerType(player, id, isID, selectedPlayerTypeId, selectedTypeId, isFirst, dialog);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * If the chosen player has no type (0), or a type equal to the sentinel constant checked here,
     * the player is fetched and sent through the type dialog. Otherwise the id is stored straight
     * away. Bowlers are checked against AppConstants.DEFAULT_BOWLING_TYPE and batsmen against
     * AppConstants.DEFAULT_BATTING_TYPE. The picker stays open while the fetch is running, and
     * fetchPlayerForType closes it.
     */
    private void onPlayerPicked(PlayerListAdapter adapter, int id, Dialog dialog, boolean isFirst, View v) {
        Player player = adapter.getSelectedPlayer();
        if (player != null) {
            // Clears the selected flag so the same player is not shown pre-selected when a picker
            // opens again.
            player.setSelected(false);
            if (id == AppConstants.inningsStateOne && (player.getBowling_type() == 0 || player.getBowling_type() == AppConstants.DEFAULT_BOWLING_TYPE)) {
                fetchPlayerForType(player.getId(), id, isFirst, dialog);
            }
            else if (id == AppConstants.inningsStateOne) {
                // The player already has a bowling type, so the id is stored and the picker closes
                // without a network call.
                bowlerId = player.getId();
                dialog.dismiss();
            }
            else if (id == AppConstants.inningsStateZero && (player.getBatting_type() == 0 || player.getBatting_type() == AppConstants.DEFAULT_BATTING_TYPE)) {
                fetchPlayerForType(player.getId(), id, isFirst, dialog);
            }
            else if (id == AppConstants.inningsStateZero) {
                // isFirst decides which of the two batsman ids the player fills.
                if (isFirst)
                    firstBatsmanId = player.getId();
                else
                    secondBatsmanId = player.getId();
                dialog.dismiss();
            }
        } else {
            AppUtils.showLongTopToast(this, "Please select the player");
        }

    }

    private static void dismissPopup(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The picker closes before squad selection opens. retryCount still holds its index, so an
     * "isSquad" return reopens the same picker.
     */
    private void onAddPlayerClicked(Dialog dialog, int id, View v) {
        dialog.dismiss();
        // Bowler picks add to the bowling team and batsman picks to the batting team. Before
        // setupTeams has run, both ids are -1.
        openSquadSelection(true, id == AppConstants.inningsStateOne ? bowlingTeamId : battingTeamId);
    }

    /**
     * Opens MatchDelayActivity with the current assignment and the moveToHome extra, flagged to
     * start in a new task.
     */
    private void openAddSquad() {
        Intent intent = new Intent(this, MatchDelayActivity.class);
        intent.putExtra("matchAssignmentObj", matchAssignment);
        intent.putExtra("moveToHome", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Finds the player by id in the list for the given state, replaces it and saves the whole
     * list. Nothing changes or is saved when no id matches.
     */
    private void updatePlayerInList(int id, Player player) {
        if (id == AppConstants.inningsStateOne) {
            for (int i = 0; i < bowlingPlayers.size(); i++) {
                if (player.getId() == bowlingPlayers.get(i).getId()) {
                    // Copies the nested type object's id into the flat int that onPlayerPicked
                    // checks. Example: a saved bowler whose bowling type object has id 4 gets
                    // bowling_type 4, so the next pick stores the id directly instead of asking
                    // again.
                    if (player.getBowlingType() != null)
                        player.setBowling_type(player.getBowlingType().getId());
                    bowlingPlayers.set(i, player);
                    AppPrefs.savePlayerList(this, bowlingPlayers, AppConstants.bowlingPlayersKey);
                    break;
                }
            }
        } else if (id == AppConstants.inningsStateZero) {
            for (int i = 0; i < battingPlayers.size(); i++) {
                if (player.getId() == battingPlayers.get(i).getId()) {
                    if (player.getBattingType() != null)
                        player.setBatting_type(player.getBattingType().getId());
                    battingPlayers.set(i, player);
                    AppPrefs.savePlayerList(this, battingPlayers, AppConstants.battingPlayersKey);
                    break;
                }
            }
        }
    }

    /**
     * Second step of the type chain. Unlike loadBattingBowlingTypes, it makes no connectivity
     * check and does not show the spinner.
     */
    private void loadBowlingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {


            @Override
            public void onError(String message) {
                // When the bowling types fail, the chain still moves on to the batting types, from
                // the cache or from the network.
                battingTypes = AppPrefs.loadBattingBowlingTypes(TossActivityNew.this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    loadBattingTypes();
                }
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse result) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> result) {

            }

            @Override
            public void onPlayerUpdated(int tid, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int teamId) {
                // Bowler types arrive through onBattingTypesLoaded, the callback method used for
                // both kinds of type list, and are cached under the bowling key.
                bowlingTypes = battingBowlingTypes;
                AppPrefs.saveBattingBowlingTypes(TossActivityNew.this, bowlingTypes, AppConstants.bowlingTypeKey);


                battingTypes = AppPrefs.loadBattingBowlingTypes(TossActivityNew.this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    loadBattingTypes();
                }
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countriesArrayList) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> list) {

            }

            @Override
            public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypeArrayList) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }
        });
        PlayerRepository.getInstance().getBowlerTypes2();



    }

    /**
     * Last step of the type chain. Success and failure both close the spinner, and only success
     * caches the list.
     */
    private void loadBattingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

            @Override
            public void onError(String message) {

                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse result) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> result) {

            }

            @Override
            public void onPlayerUpdated(int tid, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int teamId) {
                battingTypes = battingBowlingTypes;
                AppPrefs.saveBattingBowlingTypes(TossActivityNew.this, battingTypes, AppConstants.battingTypeKey);


                progressDialog.dismiss();
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countriesArrayList) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> list) {

            }

            @Override
            public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypeArrayList) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }
        });
        PlayerRepository.getInstance().getBatsmanTypes2();

    }

    /**
     * Reloads the assignment by its current id through MatchApiController, whose presenter is
     * replaced here in the same one-callback way as PlayerRepository's.
     */
    private void fetchMatchAssignment() {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.showLongTopToast(TossActivityNew.this, message);
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onOverLoaded(String message, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> matchActionsArrayList) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String type, BallInningUpdate ballInningUpdate) {

            }

            @Override
            public void onObjectLoaded(Object object) {

            }

            @Override
            public void onInningsEndTypesLoaded(String type, ArrayList<InningsEndType> inningsEndTypeArrayList) {

            }

            @Override
            public void onInningLoaded(String message, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypesArrayList, String type) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> objects) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment object) {

                // The fresh copy replaces both the cached and the in-memory assignment, so later
                // reads of AppPrefs see the updated squads.
                AppPrefs.saveMatchAssignment(TossActivityNew.this, object);
                matchAssignment = object;
                // Repeats the squad minimum checks without the isFreshLaunch condition, because
                // the squads may still be short after the squad screen. When both squads are full,
                // the sides are rebuilt.
                if (matchAssignment.getTeamA() != null && (matchAssignment.getTeamA().getPlayers() == null || matchAssignment.getTeamA().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadSelectDialog("please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamA().getTitle() + " for this match");
                } else if (matchAssignment.getTeamB() != null && (matchAssignment.getTeamB().getPlayers() == null || matchAssignment.getTeamB().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadSelectDialog("please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamB().getTitle() + " for this match");
                } else
                    setupTeams();

                // Only a return flagged "isSquad" reopens a picker; retryCount 1, 2 or 3 picks the
                // bowler, first batsman or second batsman, and 0 reopens nothing.
                if (isSquadUpdate) {
                    if (AppConstants.retryCount == 1) {
                        showPlayerListPopup(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, false);
                    } else if (AppConstants.retryCount == 2) {
                        showPlayerListPopup(AppConstants.inningsStateZero, AppConstants.selectFirstBatsmanPrompt, true);
                    } else if (AppConstants.retryCount == 3) {
                        showPlayerListPopup(AppConstants.inningsStateZero, AppConstants.selectSecondBatsmanPrompt, false);
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
        });
        progressDialog.show();
        MatchApiController.getInstance().fetchMatchDetail(matchAssignment.getId());
    }

    /**
     * id is the player id and playerType is the innings-state id. If the fetched player has no
     * player type (null, id 0, or AppConstants.DEFAULT_PLAYER_TYPE), the type dialog also asks for the
     * player type. Otherwise it asks only for the batting or bowling type. Without a connection it
     * only logs, and the picker stays open.
     */
    private void fetchPlayerForType(int id, int playerType, boolean isFirst, Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

                @Override
                public void onError(String message) {

                    progressDialog.dismiss();
                    AppUtils.logMessage(TossActivityNew.this, message);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse result) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> result) {

                }

                @Override
                public void onPlayerUpdated(int tid, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {
                    // The picker closes only once the player has arrived, so a failed fetch leaves
                    // it open for another try.
                    dialog.dismiss();
                    if (playerType == AppConstants.inningsStateOne) {
                        // The player-type spinner is added only when the player has no usable
                        // player type. This keeps player.getPlayerType() non-null whenever
                        // savePlayerType later reads it with isID false.
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            showPlayerTypeDialog(true, player, playerType, isFirst, " Player and Bowling Type");
                        } else {
                            showPlayerTypeDialog(false, player, playerType, isFirst, " Bowling Type");
                        }
                    } else if (playerType == AppConstants.inningsStateZero) {
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            dialog.dismiss();
                            showPlayerTypeDialog(true, player, playerType, isFirst, "Player and Batting Type");
                        } else {
                            dialog.dismiss();
                            showPlayerTypeDialog(false, player, playerType, isFirst, "Batting Type");
                        }
                    }
                    // Closes the spinner shown before getPlayer2 after the type dialog has been
                    // opened.
                    progressDialog.dismiss();
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int teamId) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countriesArrayList) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> list) {

                }

                @Override
                public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypeArrayList) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getPlayer2(id);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);

        }
    }

    /**
     * Sends the chosen types for one player. On success it updates the cached list, records the
     * player in the bowler or batsman field, and closes both the type dialog and the spinner.
     * Offline it only logs, and the type dialog stays open.
     */
    private void savePlayerType(Player player, int id, boolean isID, int chosenPlayerTypeId, int chosenTypeId, boolean isFirst, Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(TossActivityNew.this, message);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse result) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> result) {

                }

                @Override
                public void onPlayerUpdated(int tid, Player player) {

                }

                @Override
                public void onPlayerSaved(Player mplayer) {

                    // Updates the list first, so the next pick of this player sees the new type
                    // and skips the dialog.
                    updatePlayerInList(id, mplayer);
                    if (id == AppConstants.inningsStateOne) {
                        bowlerId = mplayer.getId();
                    } else if (id == AppConstants.inningsStateZero) {
                      if (isFirst)
                        firstBatsmanId = mplayer.getId();
                        else
                        secondBatsmanId = mplayer.getId();
                    }
                    dialog.dismiss();
                    progressDialog.dismiss();

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int teamId) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countriesArrayList) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> list) {

                }

                @Override
                public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypeArrayList) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }
            });
            progressDialog.show();
            // isID true means the dialog asked for a player type, so the spinner's value is used;
            // otherwise the player keeps its own type id. Example: isID false and a player type id
            // of 5 sends 5.
            int playerTypeId = isID ? chosenPlayerTypeId : player.getPlayerType().getId();
            if (player.getBatting_type() == 0) {
                String[] defaultTypes = AppConstants.requiredPermissions;
            } else {
                player.getBatting_type();
            }
            if (player.getBowling_type() == 0) {
                String[] defaultTypes = AppConstants.requiredPermissions;
            } else {
                player.getBowling_type();
            }
            if (player.getNational_id() != null) {
                player.getNational_id();
            }

            // The chosen type goes third for a bowler and fourth for a batsman, with the other set
            // to 0. Example: a bowler with chosen type 3 sends (playerId, playerTypeId, 3, 0).
            if (id == AppConstants.inningsStateOne)
                PlayerRepository.getInstance().updatePlayerRole2(player.getId(), playerTypeId, chosenTypeId, 0);
            else if (id == AppConstants.inningsStateZero)
                PlayerRepository.getInstance().updatePlayerRole2(player.getId(), playerTypeId, 0, chosenTypeId);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }

    }

    /**
     * Builds the type dialog. The close icon is hidden and the dialog cannot be cancelled, so it
     * closes only when savePlayerType succeeds.
     */
    public void showPlayerTypeDialog(boolean isPlayerType, Player player, int id, boolean isFirst, String title) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.select_bowler_bat_type_alert_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvPlayerName = dialog.findViewById(R.id.tvPlayerName);
        ImageView ivPlayer = dialog.findViewById(R.id.ivPlayer);
        TextView tvPlayerType = dialog.findViewById(R.id.tvPlayerType);
        Spinner spPlayerType = dialog.findViewById(R.id.spPlayersType);
        TextView tvbatBowlType = dialog.findViewById(R.id.tvbatBowlType);
        Spinner spBatBowlType = dialog.findViewById(R.id.spbatBowlType);
        Button btnSubmit = dialog.findViewById(R.id.btnSelctPlayer);
        tvPlayerName.setText(player.getName());
        ImageLoader.loadImageNoCache(activity, player.getAvatar(), ivPlayer);
        ImageView ivClose = dialog.findViewById(R.id.btnClose);
        // The player-type row appears only when isPlayerType is true, and savePlayerType reads
        // selectedPlayerTypeId only in that case.
        if (isPlayerType) {
            tvPlayerType.setVisibility(View.VISIBLE);
            spPlayerType.setVisibility(View.VISIBLE);
        } else {
            tvPlayerType.setVisibility(View.GONE);
            spPlayerType.setVisibility(View.GONE);
        }
        ivClose.setVisibility(View.GONE);
        tvTitle.setText(title);

        // Backed by the cached or fetched teamTypes, and the listener maps the chosen position
        // back into that same list.
        TeamTypeAdapter typeAdapter = new TeamTypeAdapter(activity, teamTypes);
        spPlayerType.setAdapter(typeAdapter);

        spPlayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Greys the text of the spinner's displayed item. This assumes the adapter's item
                // view is a LinearLayout whose first child is a TextView.
                LinearLayout layout = (LinearLayout) parent.getChildAt(0);
                TextView textView = (TextView) layout.getChildAt(0);
                if (textView != null) {
                    textView.setTextColor(Color.parseColor("#8c8c8c"));
                }
                selectedPlayerTypeId = teamTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The second spinner takes batting types for batsman picks and bowling types for bowler
        // picks; any other state leaves it with no adapter.
        if (id == AppConstants.inningsStateZero) {
            tvbatBowlType.setText("Batsman type");
            BattingBowlingTypeAdapter adapter = new BattingBowlingTypeAdapter(activity, battingTypes);
            spBatBowlType.setAdapter(adapter);

            spBatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LinearLayout layout = (LinearLayout) parent.getChildAt(0);
                    TextView textView = (TextView) layout.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#8c8c8c"));
                    }
                    // A Spinner reports its initial selection, so selectedTypeId holds the first
                    // entry's id if the user changes nothing.
                    selectedTypeId = battingTypes.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else if (id == AppConstants.inningsStateOne) {
            tvbatBowlType.setText("Bowler type");
            BattingBowlingTypeAdapter adapter = new BattingBowlingTypeAdapter(activity, bowlingTypes);
            spBatBowlType.setAdapter(adapter);

            spBatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LinearLayout layout = (LinearLayout) parent.getChildAt(0);
                    TextView textView = (TextView) layout.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#8c8c8c"));
                    }
                    selectedTypeId = bowlingTypes.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Submit passes isPlayerType through as isID, which makes savePlayerType use the spinner's
        // player type only when that spinner was shown.
        btnSubmit.setOnClickListener(v -> submitPlayerSelection(player, id, isPlayerType, isFirst, dialog, v));
        ivClose.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * isTeamB2 true opens the single-team squad screen for teamId in "PLAYERFIRSTINNIG" mode.
     * Otherwise whole-match squad selection opens in "innning" mode. Both receive the current
     * assignment.
     */
    public void openSquadSelection(boolean isTeamB2, int teamId) {
        Intent intent = null;
        if (isTeamB2) {
            intent = new Intent(activity, SquadSelectionTeamBActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("screenType", "PLAYERFIRSTINNIG");
        } else {
            intent = new Intent(activity, SquadSelectionActivity.class);
            intent.putExtra("screenType", "innning");
        }
        intent.putExtra("match", this.matchAssignment);
        // Clears the squads held in AppUtils before the squad screen opens.
        AppUtils.setTeamSquads(null);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    @Override
    public void onBackPressed() {
        // Resets the picker index the same way as the toolbar back button, so no picker reopens on
        // a later return.
        AppConstants.retryCount = 0;
        super.onBackPressed();
    }
}
