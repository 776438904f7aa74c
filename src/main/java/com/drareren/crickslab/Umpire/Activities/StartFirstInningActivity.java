/*
 * Shows the two teams of the match assignment stored in preferences and lets the user pick two
 * batsmen and a bowler, then sends them to the server to start the inning and moves on to
 * DashboardActivity. onCreate loads three lookup lists (team types, bowling types, batting types),
 * each read from the preference cache first and fetched from the network only when missing, and
 * reads the match details. onResume either asks for a squad check or builds the batting and
 * bowling player lists. Picking a player whose batting or bowling type is unset fetches that
 * player, asks for the missing types, saves them on the server, and only then records the pick.
 * Each manager singleton holds one callback, so every request sets its callback right before it is
 * sent, and the static AppConstants.selectedPlayerField records which picker was open so it can be
 * reopened after a squad change comes back through onNewIntent.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.data.remote.callbacks.MatchAssignmentCallback;
import core.data.remote.callbacks.MatchCallback;
import core.data.remote.callbacks.PlayerCallback;
import core.data.remote.managers.MatchAssignmentManager;
import core.data.remote.managers.MatchManager;
import core.data.remote.managers.PlayerManager;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionTeamBActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.adapters.BattingBowlingTypeAdapter;
import com.drareren.crickslab.Admin.adapters.PlayerListAdapter;
import com.drareren.crickslab.Admin.adapters.TeamTypeAdapter;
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
import com.drareren.crickslab.Utils.AppConstants;
import com.drareren.crickslab.Utils.PreferenceUtils;
import com.drareren.crickslab.Utils.images.ImageLoader;
import com.drareren.crickslab.Utils.helpers.AppMessages;
import com.drareren.crickslab.Utils.helpers.NetworkUtils;
import com.drareren.crickslab.Utils.dialogs.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One ProgressDialog is shared by every network step here. Each step shows it before sending its
 * request and dismisses it in both its success and error callbacks.
 */
public class StartFirstInningActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity. It is used as the Context for intents, image loading, preferences and
     * adapters.
     */
    private AppCompatActivity context;
    private TextView toolbarTitle, firstTeamInitials, secondTeamInitials, changeSquadText;
    ImageView firstTeamLogo, secondTeamLogo, backButton;
    private Button startScoringButton, editTossButton;


    private EditText firstBatsmanField, secondBatsmanField, bowlerField;
    ProgressDialog progressDialog;

    /**
     * Player ids use 0 for "not picked yet", which is the default value of an int field. teamAId
     * and teamBId stay -1 until setupTeamsAndSquads matches the batting team, and after that
     * teamA* means the batting side and teamB* the bowling side, not the match's own team A and
     * team B.
     */
    int firstBatsmanId, secondBatsmanId, bowlerId, teamAId = -1, teamBId = -1;
    ArrayList<String> teamAPlayerNames;
    ArrayList<String> teamBPlayerNames;
    ArrayList<Player> teamAPlayers, teamBPlayers;
    ArrayList<BattingBowlingType> battingTypes, bowlingTypes;

    ArrayList<TeamTypes> teamTypes;
    /**
     * Filled by the spinners in showPlayerTypeDialog. In the bowler dialog the chosen bowling type
     * is also stored in selectedBattingTypeId. Both values outlive a dialog, so a later dialog
     * starts with the previous ids until its spinner reports a selection.
     */
    int selectedTeamTypeId, selectedBattingTypeId;
    int selectedTeamId;
    MatchAssignment matchAssignment;
    /**
     * Stays true until the first onNewIntent. While it is true, each onResume runs the squad
     * prompts.
     */
    boolean firstLaunch = true;

    /**
     * The inning id that startMatch sends. It is derived from the match assignment in
     * loadMatchDetails.
     */
    int inningsId;

    /**
     * Copied from the "isSquad" extra of a new intent. It decides whether fetchMatchAssignment
     * reopens the last player picker.
     */
    private boolean isSquad;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a.a.a.g_2.b(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_inning);
        // Clears any picker code left over from an earlier screen, so a stale value cannot reopen
        // a picker after a squad refresh.
        AppConstants.selectedPlayerField = 0;
        context = this;

        // The dialog is shown at once and cannot be cancelled. It is dismissed by whichever lookup
        // step finishes last, or by loadMatchDetails when all three lists are already present.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
        progressDialog.setCancelable(false);
        progressDialog.show();

        bindViews();

        // Lookups form a chain: team types, then bowling types, then batting types. The first list
        // that is missing or empty in the cache starts a network fetch, and that fetch's callback
        // carries on the chain. For example, if team types and bowling types are cached but
        // batting types are empty, only fetchBattingTypes runs.
        teamTypes = PreferenceUtils.getTeamTypes(this);
        if (teamTypes != null && teamTypes.size() > 0) {
            bowlingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BOWLING_TYPES_KEY);
            if (bowlingTypes != null && bowlingTypes.size() > 0) {
                battingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BATTING_TYPES_KEY);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    fetchBattingTypes();
                }
            } else {
                fetchBowlingTypes();
            }
        } else {
            loadTeamTypes();
        }

        // Runs right away, even while a lookup fetch is still pending. It only reads from the
        // preference cache.
        loadMatchDetails();

    }

    /**
     * Expects a match assignment to be saved in preferences already, because getId and getTeamA
     * are called on it without a null check. It also creates the name lists that
     * setupTeamsAndSquads later clears, so it must run before that method.
     */
    private void loadMatchDetails() {
        teamAPlayerNames = new ArrayList<>();
        teamBPlayerNames = new ArrayList<>();
        matchAssignment = PreferenceUtils.getMatchAssignment(this);

        int matchId = matchAssignment.getId();
        inningsId = AppMessages.getInningsId(matchAssignment);

        firstTeamInitials.setText(matchAssignment.getTeamA().getInitials());
        secondTeamInitials.setText(matchAssignment.getTeamB().getInitials());
        // A team logo is loaded only when its URL is non-empty. Otherwise the layout's default
        // image stays.
        if (matchAssignment.getTeamA().getLogo() != null && !matchAssignment.getTeamA().getLogo().isEmpty()) {
            ImageLoader.load(context, matchAssignment.getTeamA().getLogo(), firstTeamLogo);
        }
        if (matchAssignment.getTeamB().getLogo() != null && !matchAssignment.getTeamB().getLogo().isEmpty()) {
            ImageLoader.load(context, matchAssignment.getTeamB().getLogo(), secondTeamLogo);
        }

        // Dismisses only when all three lookup fields are set. If a fetch is still pending, its
        // callback dismisses the dialog later.
        if (teamTypes != null && bowlingTypes != null && battingTypes != null) progressDialog.dismiss();

    }

    /**
     * Puts the batting team into the teamA* fields and the fielding team into the teamB* fields,
     * whichever side of the match each one is. For example, if the batting team's id equals the
     * match's team B id, teamAPlayers gets team B's players and teamAId gets team B's id. If the
     * id matches neither team, both lists stay empty, the team ids keep their earlier values, and
     * empty lists are saved.
     */
    private void setupTeamsAndSquads() {
        teamAPlayers = new ArrayList<>();
        teamBPlayers = new ArrayList<>();
        teamAPlayerNames.clear();
        teamBPlayerNames.clear();
        // The batting team id is worked out from the assignment, which reflects the toss result
        // held there.
        selectedTeamId = AppMessages.getBattingTeamId(matchAssignment);

        if (selectedTeamId == matchAssignment.getTeamA().getId()) {
            toolbarTitle.setText(matchAssignment.getTeamA().getTitle());
            for (Player player : matchAssignment.getTeamA().getPlayers()) {
                teamAPlayerNames.add(player.getName());
            }
            for (Player player : matchAssignment.getTeamB().getPlayers()) {
                teamBPlayerNames.add(player.getName());
            }
            teamAPlayers = matchAssignment.getTeamA().getPlayers();
            teamBPlayers = matchAssignment.getTeamB().getPlayers();
            teamAId = matchAssignment.getTeamA().getId();
            teamBId = matchAssignment.getTeamB().getId();
        } else if (selectedTeamId == matchAssignment.getTeamB().getId()) {
            toolbarTitle.setText(matchAssignment.getTeamB().getTitle());
            for (Player player : matchAssignment.getTeamB().getPlayers()) {
                teamAPlayerNames.add(player.getName());
            }
            for (Player player : matchAssignment.getTeamA().getPlayers()) {
                teamBPlayerNames.add(player.getName());
            }
            teamAPlayers = matchAssignment.getTeamB().getPlayers();
            teamBPlayers = matchAssignment.getTeamA().getPlayers();
            teamAId = matchAssignment.getTeamB().getId();
            teamBId = matchAssignment.getTeamA().getId();
        }

        // Saves both lists under the batting and bowling keys. showPlayerListDialog reads these
        // back when the in-memory lists are empty.
        PreferenceUtils.savePlayers(this, teamAPlayers, AppConstants.BATTING_PLAYERS_KEY);
        PreferenceUtils.savePlayers(this, teamBPlayers, AppConstants.BOWLING_PLAYERS_KEY);
    }

    private void bindViews() {
        // Sets the static refresh flag of MatchListingActivity every time this screen is built.
        MatchListingActivity.refreshMatches = true;
        firstTeamInitials = findViewById(R.id.ivFirstTeam);
        secondTeamInitials = findViewById(R.id.ivSecondTeam);
        firstTeamLogo = findViewById(R.id.firstTeamLogo);
        secondTeamLogo = findViewById(R.id.secondTeamLogo);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        changeSquadText = findViewById(R.id.txtChangeSquad);

        backButton = findViewById(R.id.btn_toolbar_back);
        startScoringButton = findViewById(R.id.btnStartScoring);
        editTossButton = findViewById(R.id.btnEditToss);

        // These EditTexts act as pickers. A click opens the player list dialog instead of taking
        // typed text.
        firstBatsmanField = findViewById(R.id.spFirstBatsman);
        secondBatsmanField = findViewById(R.id.spSecondBatsman);
        bowlerField = findViewById(R.id.spBowler);

        firstBatsmanField.setOnClickListener(this);
        secondBatsmanField.setOnClickListener(this);
        bowlerField.setOnClickListener(this);
        startScoringButton.setOnClickListener(this);
        editTossButton.setOnClickListener(this);
        changeSquadText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Picker codes written to selectedPlayerField are 1 for the bowler, 2 for the first
        // batsman and 3 for the second batsman. fetchMatchAssignment reads the same codes to
        // reopen the matching picker.
        switch (view.getId()) {

            case R.id.btn_toolbar_back:
                AppConstants.selectedPlayerField = 0;
                finish();
                break;
            case R.id.spFirstBatsman:
                AppConstants.selectedPlayerField = 2;
                showPlayerListDialog(AppConstants.BATSMAN, AppConstants.FIRST_BATSMAN_TITLE, true);
                break;

            case R.id.spSecondBatsman:
                AppConstants.selectedPlayerField = 3;
                showPlayerListDialog(AppConstants.BATSMAN, AppConstants.SECOND_BATSMAN_TITLE, false);
                break;

            case R.id.spBowler:
                AppConstants.selectedPlayerField = 1;
                showPlayerListDialog(AppConstants.BOWLER, AppConstants.BOWLER_TITLE, false);
                break;

            case R.id.btnStartScoring:
                AppMessages.hideKeyboard(StartFirstInningActivity.this);
                // A batsman id of 0 means that slot was never filled. The two ids must also
                // differ. The bowler is not checked here, so bowlerId 0 is sent if no bowler was
                // chosen.
                if (firstBatsmanId == 0 || secondBatsmanId == 0) {
                    AppMessages.showError(this, "Please select batsman");
                } else if (firstBatsmanId == secondBatsmanId) {
                    AppMessages.showError(this, "Please select two different batsman");
                } else {
                    startMatch();
                }
                break;

            case R.id.btnEditToss:
                // openTossChange also finishes this activity.
                openTossChange();
                break;

            case R.id.txtChangeSquad:
                // Opens the full squad editor for the match instead of the single-team editor used
                // by the add-player button.
                openSquadSelection(false, -1);
                break;
        }
    }

    /**
     * Builds a non-cancelable picker over the batting side for BATSMAN or the bowling side for
     * BOWLER. The in-memory list is used when it has entries, and the saved copy otherwise. Any
     * other type shows an empty list. isFirstBatsMan matters only for batsmen, because it decides
     * which of the two batsman slots the choice fills.
     */
    public void showPlayerListDialog(final int type, final String title, final boolean isFirstBatsMan) {
        ArrayList<Player> array = new ArrayList<>();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.players_list_popup);
        RecyclerView list = dialog.findViewById(R.id.list);

        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        LinearLayout addPlayerButton = dialog.findViewById(R.id.ll_add_player);
        addPlayerButton.setVisibility(View.VISIBLE);

        TextView heading_two = dialog.findViewById(R.id.heading_two);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.select));
        heading_two.setText(title);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        if (type == AppConstants.BATSMAN) {
            if (teamAPlayers != null && teamAPlayers.size() > 0) {
                // The adapter gets the activity's own list. Later changes to that list, made by
                // updatePlayerInList, show up the next time the dialog opens.
                array = teamAPlayers;
            } else {
                array = PreferenceUtils.getPlayers(StartFirstInningActivity.this, AppConstants.BATTING_PLAYERS_KEY);
            }
        } else if (type == AppConstants.BOWLER) {
            if (teamBPlayers != null && teamBPlayers.size() > 0) {
                array = teamBPlayers;
            } else {
                array = PreferenceUtils.getPlayers(StartFirstInningActivity.this, AppConstants.BOWLING_PLAYERS_KEY);
            }
        }
        final PlayerListAdapter playerListAdapter = new PlayerListAdapter(this, array, null);
        list.setAdapter(playerListAdapter);
        // Confirming with no player selected keeps the dialog open and shows a message, because
        // onPlayerSelected dismisses only after a valid choice.
        btnYes.setOnClickListener(view -> onPlayerSelected(playerListAdapter, type, dialog, isFirstBatsMan, view));
        btnNo.setOnClickListener(view -> dialog.dismiss());
        addPlayerButton.setOnClickListener(view -> onAddPlayerClicked(dialog, type, view));
        // Replaces the transparent background set earlier with an inset of 20 pixels, so the popup
        // does not touch the screen edges.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * A player whose bowling type (for a bowler) or batting type (for a batsman) is 0 or the
     * default must get a real type first. For that player the picker stays open while
     * enterPlayerAndPromptType fetches them, and that request's callback closes it. Otherwise the
     * pick is recorded and the dialog closes at once. The same player can fill both batsman slots
     * here; only the start button rejects that.
     */
    private void onPlayerSelected(PlayerListAdapter adapter, int listType, Dialog dialog, boolean isFirstBatsman, View view) {
        Player player = adapter.getSelectedPlayer();
        if (player != null) {
            // Clears the selection flag on the shared Player object, so the row is not highlighted
            // when the list opens again.
            player.setSelected(false);
            if (listType == AppConstants.BOWLER) {
                if (player.getBowling_type() == 0 || player.getBowling_type() == AppConstants.DEFAULT_BOWLING_TYPE) {
                    enterPlayerAndPromptType(player.getId(), listType, isFirstBatsman, dialog);
                } else {
                    bowlerField.setText(player.getName());
                    bowlerId = player.getId();
                    dialog.dismiss();
                }
            } else if (listType == AppConstants.BATSMAN) {
                if (player.getBatting_type() == 0 || player.getBatting_type() == AppConstants.DEFAULT_BATTING_TYPE) {
                    enterPlayerAndPromptType(player.getId(), listType, isFirstBatsman, dialog);
                } else {
                    int id = player.getId();
                    if (isFirstBatsman) {
                        firstBatsmanId = id;
                        firstBatsmanField.setText(player.getName());
                    } else {
                        secondBatsmanId = id;
                        secondBatsmanField.setText(player.getName());
                    }
                    dialog.dismiss();
                }
            }

        } else {
            AppMessages.showMessage(this, "Please select the player");
        }
    }

    /**
     * The new player is added to the side the picker was for: the bowling team id for BOWLER, and
     * the batting team id otherwise. If setupTeamsAndSquads never matched a team, -1 is passed.
     */
    private void onAddPlayerClicked(Dialog dialog, int listType, View view) {
        dialog.dismiss();
        openSquadSelection(true, listType == AppConstants.BOWLER ? teamBId : teamAId);
    }


    @Override
    public void onBackPressed() {
        // Resets the picker code so no picker is reopened once this screen is gone.
        AppConstants.selectedPlayerField = 0;
        super.onBackPressed();
    }

    /**
     * Fetches the full player record before asking for types. If the player's type is null, 0 or
     * the default, the follow-up dialog also asks for the player type; otherwise it asks only for
     * the batting or bowling type. When offline, only an error is shown and the picker dialog
     * stays open.
     */
    private void enterPlayerAndPromptType(final int playerId, final int listType, final boolean isFirstBatsman, final Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Replaces whatever callback PlayerManager had, so any earlier PlayerManager request
            // still in flight now reports here.
            PlayerManager.getInstance().setCallback(new PlayerCallback() {
                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    AppMessages.showError(StartFirstInningActivity.this, error);
                }

                @Override
                public void onPlayerListReceived(PlayerListParentResponse playersListParentResponse) {

                }

                @Override
                public void onMessage(String msg) {

                }

                @Override
                public void onPlayerReceived(Player player) {
                    dialog.dismiss();
                    if (listType == AppConstants.BOWLER) {
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            // The flag passed as false appears only when getPlayerType() is
                            // non-null with a real id. updatePlayerDetails relies on that when it
                            // reads the existing player type.
                            showPlayerTypeDialog(true, player, listType, isFirstBatsman, " Player and Bowling Type");
                        } else {
                            showPlayerTypeDialog(false, player, listType, isFirstBatsman, " Bowling Type");
                        }
                    } else if (listType == AppConstants.BATSMAN) {
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            dialog.dismiss();
                            showPlayerTypeDialog(true, player, listType, isFirstBatsman, "Player and Batting Type");
                        } else {
                            dialog.dismiss();
                            showPlayerTypeDialog(false, player, listType, isFirstBatsman, "Batting Type");
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onBattingBowlingTypesReceived(ArrayList<BattingBowlingType> battingBowlingTypes, int type) {

                }

                @Override
                public void onCountriesReceived(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesReceived(List<CountryCodes> codes) {

                }

                @Override
                public void onPlayerRolesReceived(ArrayList<PlayerRole> playerRoles) {
                }

                @Override
                public void onTeamTypesReceived(int type, ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onPlayerResponse(int playerId, Player player) {

                }

                @Override
                public void onSquadListReceived(SquadListParentResponse squadListParentResponse) {

                }
            });
            progressDialog.show();
            PlayerManager.getInstance().requestPlayer(playerId);
        } else {
            AppMessages.showError(this, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Starts the lookup chain from team types. On error the chain still goes on to the bowling and
     * batting lookups, so teamTypes keeps the value read from the cache. When offline, the
     * progress dialog is dismissed and no other lookup is attempted.
     */
    private void loadTeamTypes() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerManager.getInstance().setCallback(new PlayerCallback() {
                @Override
                public void onError(String error) {
                    bowlingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BOWLING_TYPES_KEY);
                    if (bowlingTypes != null && bowlingTypes.size() > 0) {
                        battingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BATTING_TYPES_KEY);
                        if (battingTypes != null && battingTypes.size() > 0) {
                            progressDialog.dismiss();
                        } else {
                            fetchBattingTypes();
                        }
                    } else {
                        fetchBowlingTypes();
                    }
                }

                @Override
                public void onPlayerListReceived(PlayerListParentResponse playersListParentResponse) {
                }

                @Override
                public void onMessage(String msg) {
                }

                @Override
                public void onPlayerReceived(Player player) {

                }

                @Override
                public void onBattingBowlingTypesReceived(ArrayList<BattingBowlingType> battingBowlingTypes, int type) {

                }

                @Override
                public void onCountriesReceived(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesReceived(List<CountryCodes> codes) {

                }

                @Override
                public void onPlayerRolesReceived(ArrayList<PlayerRole> playerRoles) {

                }

                @Override
                public void onTeamTypesReceived(int type, ArrayList<TeamTypes> teamTypes) {
                    // Stored in both the field and preferences, so the next launch skips this
                    // request.
                    StartFirstInningActivity.this.teamTypes = teamTypes;
                    PreferenceUtils.saveTeamTypes(context, StartFirstInningActivity.this.teamTypes);
                    bowlingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BOWLING_TYPES_KEY);
                    if (bowlingTypes != null && bowlingTypes.size() > 0) {
                        battingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BATTING_TYPES_KEY);
                        if (battingTypes != null && battingTypes.size() > 0) {
                            progressDialog.dismiss();
                        } else {
                            fetchBattingTypes();
                        }
                    } else {
                        fetchBowlingTypes();
                    }
                }

                @Override
                public void onPlayerResponse(int playerId, Player player) {

                }

                @Override
                public void onSquadListReceived(SquadListParentResponse squadListParentResponse) {

                }
            });
            progressDialog.show();
            PlayerManager.getInstance().requestTeamTypes();
        } else {
            AppMessages.showError(this, AppConstants.NO_INTERNET_MESSAGE);
            progressDialog.dismiss();
        }

    }

    /**
     * Runs when a squad screen returns through onNewIntent. It downloads the match again, saves
     * it, and checks that each team has at least the match type's minimum player count, team A
     * first. For example, with a minimum of 11 and team B holding 9 players, the squad dialog
     * names team B. When both pass, the player lists are rebuilt and the picker named by
     * selectedPlayerField is reopened.
     */
    private void fetchMatchAssignment() {
        MatchManager.getInstance().setCallback(new MatchCallback() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                AppMessages.showError(StartFirstInningActivity.this, error);
            }

            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onInningsReceived(ArrayList<Inning> innings) {
            }

            @Override
            public void onMatchAssignmentReceived(MatchAssignment matchAssignment) {
                PreferenceUtils.saveMatchAssignment(StartFirstInningActivity.this, matchAssignment);
                StartFirstInningActivity.this.matchAssignment = matchAssignment;
                // A null player list counts as too small. A null team is skipped and not prompted.
                if (StartFirstInningActivity.this.matchAssignment.getTeamA() != null && (StartFirstInningActivity.this.matchAssignment.getTeamA().getPlayers() == null || StartFirstInningActivity.this.matchAssignment.getTeamA().getPlayers().size() < StartFirstInningActivity.this.matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadRequiredDialog("please select your " + StartFirstInningActivity.this.matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + StartFirstInningActivity.this.matchAssignment.getTeamA().getTitle() + " for this match");
                } else if (StartFirstInningActivity.this.matchAssignment.getTeamB() != null && (StartFirstInningActivity.this.matchAssignment.getTeamB().getPlayers() == null || StartFirstInningActivity.this.matchAssignment.getTeamB().getPlayers().size() < StartFirstInningActivity.this.matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadRequiredDialog("please select your " + StartFirstInningActivity.this.matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + StartFirstInningActivity.this.matchAssignment.getTeamB().getTitle() + " for this match");
                } else {
                    setupTeamsAndSquads();
                    // Reopen the player picker that was active before the squad was edited
                    if (isSquad) {
                        if (AppConstants.selectedPlayerField == 1) {
                            showPlayerListDialog(AppConstants.BOWLER, AppConstants.BOWLER_TITLE, false);
                        } else if (AppConstants.selectedPlayerField == 2) {
                            showPlayerListDialog(AppConstants.BATSMAN, AppConstants.FIRST_BATSMAN_TITLE, true);
                        } else if (AppConstants.selectedPlayerField == 3) {
                            showPlayerListDialog(AppConstants.BATSMAN, AppConstants.SECOND_BATSMAN_TITLE, false);
                        }
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCurrentOverReceived(String msg, CurrentOverDetail over) {
            }

            @Override
            public void onMatchActionsReceived(ArrayList<MatchActions> actions) {
            }

            @Override
            public void onPlayerReceived(Player player) {

            }

            @Override
            public void onBallInningUpdated(String msg, BallInningUpdate mBallInningUpdate) {
            }

            @Override
            public void onResponse(Object obj) {
            }

            @Override
            public void onInningsEndTypesReceived(String msg, ArrayList<InningsEndType> inningsEndTypes) {

            }

            @Override
            public void onManOfTheMatchReceived(ManOfTheMatch manOfTheMatch) {

            }

            @Override
            public void onInningReceived(String msg, Inning inning) {

            }

            @Override
            public void onExtraRunTypesReceived(ArrayList<ExtraRunTypes> extras, String msg) {

            }
        });
        progressDialog.show();
        // Uses the id of the assignment already held, so matchAssignment must be non-null here.
        MatchManager.getInstance().requestMatchAssignment(matchAssignment.getId());
    }

    /**
     * Last link of the lookup chain. On error only the dialog is dismissed, and battingTypes keeps
     * whatever the cache gave.
     */
    private void fetchBattingTypes() {
        PlayerManager.getInstance().setCallback(new PlayerCallback() {
            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
            }

            @Override
            public void onPlayerListReceived(PlayerListParentResponse playersListParentResponse) {

            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onPlayerReceived(Player player) {

            }

            @Override
            public void onBattingBowlingTypesReceived(ArrayList<BattingBowlingType> battingTypes, int type) {
                StartFirstInningActivity.this.battingTypes = battingTypes;
                PreferenceUtils.saveBattingBowlingTypes(context, StartFirstInningActivity.this.battingTypes, AppConstants.BATTING_TYPES_KEY);
                progressDialog.dismiss();
            }

            @Override
            public void onCountriesReceived(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesReceived(List<CountryCodes> codes) {

            }

            @Override
            public void onPlayerRolesReceived(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onTeamTypesReceived(int type, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onPlayerResponse(int playerId, Player player) {

            }

            @Override
            public void onSquadListReceived(SquadListParentResponse squadListParentResponse) {

            }
        });
        PlayerManager.getInstance().requestBattingTypes();

    }

    /**
     * On success or error the chain goes on to batting types, using the cached list when it has
     * entries and fetching otherwise.
     */
    private void fetchBowlingTypes() {
        PlayerManager.getInstance().setCallback(new PlayerCallback() {
            @Override
            public void onError(String errorMsg) {
                battingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BATTING_TYPES_KEY);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    fetchBattingTypes();
                }
            }

            @Override
            public void onPlayerListReceived(PlayerListParentResponse playersListParentResponse) {

            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onPlayerReceived(Player player) {

            }

            @Override
            public void onBattingBowlingTypesReceived(ArrayList<BattingBowlingType> bowlingTypes, int type) {
                StartFirstInningActivity.this.bowlingTypes = bowlingTypes;
                PreferenceUtils.saveBattingBowlingTypes(context, StartFirstInningActivity.this.bowlingTypes, AppConstants.BOWLING_TYPES_KEY);
                battingTypes = PreferenceUtils.getBattingBowlingTypes(context, AppConstants.BATTING_TYPES_KEY);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    fetchBattingTypes();
                }

            }

            @Override
            public void onCountriesReceived(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesReceived(List<CountryCodes> codes) {

            }

            @Override
            public void onPlayerRolesReceived(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onTeamTypesReceived(int type, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onPlayerResponse(int playerId, Player player) {
            }

            @Override
            public void onSquadListReceived(SquadListParentResponse squadListParentResponse) {

            }
        });
        PlayerManager.getInstance().requestBowlingTypes();

    }

    /**
     * The dialog cannot be dismissed without a choice. Cancel closes this screen, and select opens
     * the full squad editor, whose return comes back through onNewIntent.
     */
    private void showSquadRequiredDialog(String msg) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setIcon(0);
        builder.setCancelable(false);
        builder.setTitle("SELECT SQUAD");
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            finish();
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.select, (dialog, which) -> {
            openSquadSelection(false, -1);
            dialog.dismiss();
        });
        builder.create().show();
    }


    /**
     * Non-cancelable dialog whose close button is hidden, so the select button is the only way
     * out. The player-type spinner shows only when isPlayerTypeRequired is true. Its adapter is
     * still built from teamTypes, so that list is needed even when the spinner is hidden.
     */
    private void showPlayerTypeDialog(final boolean isPlayerTypeRequired, final Player player, final int listType, final boolean isFirstBatsman, final String title) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.select_bowler_bat_type_alert_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvPlayerName = dialog.findViewById(R.id.tvPlayerName);
        ImageView ivPlayer = dialog.findViewById(R.id.ivPlayer);
        TextView tvPlayerType = dialog.findViewById(R.id.tvPlayerType);
        Spinner spPlayersType = dialog.findViewById(R.id.spPlayersType);
        TextView tvBatBowlType = dialog.findViewById(R.id.tvbatBowlType);

        Spinner spBatBowlType = dialog.findViewById(R.id.spbatBowlType);
        Button btnSelctPlayer = dialog.findViewById(R.id.btnSelctPlayer);

        tvPlayerName.setText(player.getName());
        ImageLoader.load(context, player.getAvatar(), ivPlayer);

        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        if (isPlayerTypeRequired) {
            tvPlayerType.setVisibility(View.VISIBLE);
            spPlayersType.setVisibility(View.VISIBLE);
        } else {
            tvPlayerType.setVisibility(View.GONE);
            spPlayersType.setVisibility(View.GONE);
        }
        btnClose.setVisibility(View.GONE);

        tvTitle.setText(title);

        spPlayersType.setAdapter(new TeamTypeAdapter(this.context, teamTypes));
        // Android reports the spinner's first selection when it is laid out, so the first entry
        // becomes the value if the user changes nothing.
        spPlayersType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                // Assumes the selected row is a LinearLayout whose first child is a TextView, as
                // laid out by the adapter, and recolors that text.
                TextView tv = (TextView) ((LinearLayout) parent.getChildAt(0)).getChildAt(0);
                if (tv != null) tv.setTextColor(Color.parseColor("#8c8c8c"));
                selectedTeamTypeId = teamTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (listType == AppConstants.BATSMAN) {
            tvBatBowlType.setText("Batsman type");
            spBatBowlType.setAdapter(new BattingBowlingTypeAdapter(this.context, battingTypes));
            spBatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                    TextView tv = (TextView) ((LinearLayout) parent.getChildAt(0)).getChildAt(0);
                    if (tv != null) tv.setTextColor(Color.parseColor("#8c8c8c"));
                    selectedBattingTypeId = battingTypes.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (listType == AppConstants.BOWLER) {
            tvBatBowlType.setText("Bowler type");
            spBatBowlType.setAdapter(new BattingBowlingTypeAdapter(this.context, bowlingTypes));
            spBatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                    TextView tv = (TextView) ((LinearLayout) parent.getChildAt(0)).getChildAt(0);
                    if (tv != null) tv.setTextColor(Color.parseColor("#8c8c8c"));
                    // The bowling type id goes into selectedBattingTypeId, which reaches
                    // updatePlayerDetails as battingBowlingTypeId.
                    selectedBattingTypeId = bowlingTypes.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }


        btnSelctPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current field values at click time, not the values from when the
                // dialog was opened.
                updatePlayerDetails(player, listType, isPlayerTypeRequired, selectedTeamTypeId, selectedBattingTypeId, isFirstBatsman, dialog);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the whole player record again with the chosen types. The player type is the chosen id
     * when it was asked for, and the existing id otherwise. A batting or bowling type of 0 is
     * replaced by its default. For example, a bowler with batting_type 0 is saved with
     * DEFAULT_BATTING_TYPE next to the chosen bowling type. When offline, an error is shown and
     * the type dialog stays open.
     */
    private void updatePlayerDetails(final Player player, final int listType, final boolean isPlayerTypeRequired, final int teamTypeId, int battingBowlingTypeId, final boolean isFirstBatsman, final Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerManager.getInstance().setCallback(new PlayerCallback() {
                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    AppMessages.showError(StartFirstInningActivity.this, error);
                }

                @Override
                public void onPlayerListReceived(PlayerListParentResponse playersListParentResponse) {
                }

                @Override
                public void onMessage(String msg) {
                }

                @Override
                public void onPlayerReceived(Player updatedPlayer) {
                    // The list entry is replaced before the field is filled, so the next picker
                    // shows the updated types and skips the prompt for this player.
                    updatePlayerInList(listType, updatedPlayer);
                    if (listType == AppConstants.BOWLER) {
                        bowlerField.setText(updatedPlayer.getName());
                        bowlerId = updatedPlayer.getId();
                    } else if (listType == AppConstants.BATSMAN) {
                        if (isFirstBatsman) {
                            firstBatsmanId = updatedPlayer.getId();
                            firstBatsmanField.setText(updatedPlayer.getName());
                        } else {
                            secondBatsmanId = updatedPlayer.getId();
                            secondBatsmanField.setText(updatedPlayer.getName());
                        }
                    }
                    dialog.dismiss();
                    progressDialog.dismiss();
                }

                @Override
                public void onBattingBowlingTypesReceived(ArrayList<BattingBowlingType> battingBowlingTypes, int type) {
                }

                @Override
                public void onCountriesReceived(ArrayList<Countries> countries) {
                }

                @Override
                public void onCountryCodesReceived(List<CountryCodes> codes) {
                }

                @Override
                public void onPlayerRolesReceived(ArrayList<PlayerRole> playerRoles) {
                }

                @Override
                public void onTeamTypesReceived(int type, ArrayList<TeamTypes> teamTypes) {
                }

                @Override
                public void onPlayerResponse(int playerId, Player player) {
                }

                @Override
                public void onSquadListReceived(SquadListParentResponse squadListParentResponse) {
                }
            });
            progressDialog.show();
            int playerTypeId = isPlayerTypeRequired ? teamTypeId : player.getPlayerType().getId();
            int battingTypeId = player.getBatting_type() == 0 ? AppConstants.DEFAULT_BATTING_TYPE : player.getBatting_type();
            int bowlingTypeId = player.getBowling_type() == 0 ? AppConstants.DEFAULT_BOWLING_TYPE : player.getBowling_type();
            if (listType == AppConstants.BOWLER) {
                // For a bowler the chosen id fills the slot where the batsman branch passes the
                // player's existing bowling type, and the existing batting type fills the next
                // slot. The batsman branch does the reverse.
                PlayerManager.getInstance().updatePlayer(player.getId(), null, player.getName(), player.getBio(), player.getAddress(), player.getPhone_number(), player.getDob(), player.getCountry_code(), playerTypeId, battingBowlingTypeId, battingTypeId, player.getCountry_id(), player.getCountry_id(), player.getIsWicketKeeper(), player.getHeight(), player.getWeight(), player.getBirthPlace(), player.getInitials());
            } else if (listType == AppConstants.BATSMAN) {
                PlayerManager.getInstance().updatePlayer(player.getId(), null, player.getName(), player.getBio(), player.getAddress(), player.getPhone_number(), player.getDob(), player.getCountry_code(), playerTypeId, bowlingTypeId, battingBowlingTypeId, player.getCountry_id(), player.getCountry_id(), player.getIsWicketKeeper(), player.getHeight(), player.getWeight(), player.getBirthPlace(), player.getInitials());
            }
        } else {
            AppMessages.showError(this, AppConstants.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Sends the inning id, both batsman ids and the bowler id. On success the returned assignment
     * replaces the saved one before the dashboard opens.
     */
    private void startMatch() {
        MatchAssignmentManager.getInstance().setCallback(new MatchAssignmentCallback() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                AppMessages.showError(StartFirstInningActivity.this, error);
            }

            @Override
            public void onMatchAssignmentReceived(int type, MatchAssignment matchAssignment) {
                PreferenceUtils.saveMatchAssignment(StartFirstInningActivity.this, matchAssignment);
                progressDialog.dismiss();
                navigateToDashboard();
            }

            @Override
            public void onMatchAssignmentsReceived(int type, ArrayList<MatchAssignment> matchAssignment) {
            }
        });
        progressDialog.show();
        MatchAssignmentManager.getInstance().startInning(inningsId, firstBatsmanId, secondBatsmanId, bowlerId);
    }

    /**
     * Clears the picker code and finishes this screen, so Back from the dashboard does not return
     * here.
     */
    private void navigateToDashboard() {
        Intent intent = new Intent(context, DashboardActivity.class);
        AppConstants.selectedPlayerField = 0;
        startActivity(intent);
        finish();
    }

    /**
     * The "isTossChange" extra lets the toss screen know it was opened to change an existing toss.
     */
    public void openTossChange() {
        Intent intent = new Intent(context, ChooseTeamActivity.class);
        intent.putExtra("isTossChange", true);
        context.startActivity(intent);
        finish();
    }

    /**
     * With is2ndTeam true, it opens the single-team squad screen for teamId, from the add-player
     * button. Otherwise it opens the full squad editor. Both receive the match assignment as an
     * extra, and the shared selected squad in AppMessages is cleared first.
     */
    public void openSquadSelection(boolean is2ndTeam, final int teamId) {
        Intent intent = null;
        if (is2ndTeam) {
            intent = new Intent(context, SquadSelectionTeamBActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("screenType", "PLAYERFIRSTINNIG");
        } else {
            intent = new Intent(context, SquadSelectionActivity.class);
            intent.putExtra("screenType", "innning");
        }
        intent.putExtra("match", matchAssignment);
        AppMessages.setSelectedSquad(null);
        context.startActivity(intent);
    }

    /**
     * Replaces the player with the same id in the batting or bowling list and saves that list. The
     * nested type object's id is copied into the flat type field because onPlayerSelected reads
     * only the flat field. Without this copy, the player would be prompted again next time. If no
     * id matches, nothing changes.
     */
    private void updatePlayerInList(int listType, Player updatedPlayer) {
        if (listType == AppConstants.BOWLER) {
            for (int i = 0; i < teamBPlayers.size(); i++) {
                if (updatedPlayer.getId() == teamBPlayers.get(i).getId()) {
                    if (updatedPlayer.getBowlingType() != null) {
                        updatedPlayer.setBowling_type(updatedPlayer.getBowlingType().getId());
                    }
                    teamBPlayers.set(i, updatedPlayer);
                    PreferenceUtils.savePlayers(StartFirstInningActivity.this, teamBPlayers, AppConstants.BOWLING_PLAYERS_KEY);
                    break;
                }
            }
        } else if (listType == AppConstants.BATSMAN) {
            for (int i = 0; i < teamAPlayers.size(); i++) {
                if (updatedPlayer.getId() == teamAPlayers.get(i).getId()) {
                    if (updatedPlayer.getBattingType() != null) {
                        updatedPlayer.setBatting_type(updatedPlayer.getBattingType().getId());
                    }
                    teamAPlayers.set(i, updatedPlayer);
                    PreferenceUtils.savePlayers(StartFirstInningActivity.this, teamAPlayers, AppConstants.BATTING_PLAYERS_KEY);
                    break;
                }
            }
        }

    }

    /**
     * Marks the first launch as over, so onResume stops prompting. isSquad is updated only when
     * the new intent has extras. onResume runs after this method and builds lists from the current
     * assignment, and the fetch callback rebuilds them when the fresh assignment arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        firstLaunch = false;
        if (intent.getExtras() != null) {
            isSquad = intent.getBooleanExtra("isSquad", false);
        }
        if (intent.getBooleanExtra("isSquad", false)) {
            fetchMatchAssignment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent() still returns the launch intent here, because onNewIntent does not replace
        // it, so these flags always come from the original launch.
        Intent intent = getIntent();
        boolean isDashBoard = false;
        boolean isTossChange = false;
        if (intent != null && getIntent().getExtras() != null) {
            isDashBoard = getIntent().getBooleanExtra("isDashboard", false);
            isTossChange = getIntent().getBooleanExtra("isTossChange", false);
            if (isDashBoard) {
                changeSquadText.setVisibility(View.GONE);
                editTossButton.setVisibility(View.GONE);
            }
        }

        // While firstLaunch is true, each resume repeats these prompts until a squad screen
        // returns through onNewIntent: team A below the minimum, then team B, then a general
        // verification unless the screen came from the dashboard or a toss change. For example,
        // opened after a toss change with full squads, it skips every prompt and builds the lists.
        // Whenever a prompt is shown, the lists are not built on that resume.
        if (firstLaunch && this.matchAssignment.getTeamA() != null && (this.matchAssignment.getTeamA().getPlayers() == null || this.matchAssignment.getTeamA().getPlayers().size() < this.matchAssignment.getMatch_type().getMinPlayersCount())) {
            showSquadRequiredDialog("please select your " + this.matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + this.matchAssignment.getTeamA().getTitle() + " for this match");
        } else if (firstLaunch && this.matchAssignment.getTeamB() != null && (this.matchAssignment.getTeamB().getPlayers() == null || this.matchAssignment.getTeamB().getPlayers().size() < this.matchAssignment.getMatch_type().getMinPlayersCount())) {
            showSquadRequiredDialog("please select your " + this.matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + this.matchAssignment.getTeamB().getTitle() + " for this match");
        } else if (firstLaunch && !isDashBoard && !isTossChange) {
            showSquadRequiredDialog("please verify the match squad for both teams");
        } else {
            setupTeamsAndSquads();
        }

    }
}
