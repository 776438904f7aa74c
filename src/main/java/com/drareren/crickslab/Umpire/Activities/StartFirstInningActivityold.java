/*
 * Drives the screen where the umpire picks the two opening batsmen and the bowler before the first
 * innings is started. onCreate shows a progress dialog and fills the team-type, bowling-type and
 * batting-type lists from AppPrefs, fetching and caching any list that is missing. onResume then
 * checks both squads against the match type's minimum size and either asks for squad selection or
 * splits the players into batting and bowling sides. Tapping a player field opens a picker; a
 * picked player whose batting or bowling type is unset is fetched and typed through a second
 * dialog before the field is filled. Start Scoring posts the chosen ids and moves to the
 * dashboard, while AppConstants.retryCount remembers which picker to reopen after a squad change
 * returns here through onNewIntent.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.PlayerListAdapter;
import app.adapters2.TeamTypeAdapter;
import app.callbacks.AssignmentListCallback;
import app.callbacks.MatchCallback;
import app.callbacks.PlayerCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.MatchApiController;
import app.network.MatchController;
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
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class StartFirstInningActivityold extends AppCompatActivity implements View.OnClickListener {
    private Button startScoringButton;
    private Button editTossButton;
    private AppCompatActivity activity;
    private EditText firstBatsmanField, secondBatsmanField, bowlerField;
    ProgressDialog progressDialog;
    ArrayList<Player> battingTeamPlayers, bowlingTeamPlayers;
    ArrayList<BattingBowlingType> battingTypes, bowlingTypes;
    ArrayList<TeamTypes> teamTypes;
    ArrayList<String> battingPlayerNames, bowlingPlayerNames;
    private TextView firstTeamInitials, secondTeamInitials;
    ImageView firstTeamLogo, secondTeamLogo;
    private TextView toolbarTitle;
    ImageView toolbarBackButton;
    MatchAssignment matchAssignment;
    /**
     * Both team ids stay -1 until setupTeams finds the batting team among team A and team B;
     * onAddPlayerClicked passes one of them on to squad selection.
     */
    int matchInningId, matchId, battingTeamId = -1, bowlingTeamId = -1;
    /**
     * An id of 0 means no player has been chosen yet; onClick refuses to start while either
     * batsman id is 0.
     */
    int firstBatsmanId, secondBatsmanId, bowlerId;
    /**
     * Cleared only in onNewIntent, so the squad checks in onResume run only while the activity has
     * not been brought back by a new intent.
     */
    boolean isFirstVisit = true;
    private TextView changeSquadText;
    /**
     * Taken from the "isSquad" extra of a new intent; when true, onAssignmentLoaded reopens the
     * picker recorded in AppConstants.retryCount.
     */
    private boolean isSquad;
    /**
     * selectedPlayerType holds the id of the item shown in the player-type spinner of the type
     * dialog; selectedTeamId is the batting team id worked out in setupTeams.
     */
    int selectedPlayerType, selectedTeamId;
    /**
     * One field serves both spinners: it holds a batting type id in the batsman dialog and a
     * bowling type id in the bowler dialog, and is sent as the chosen role in savePlayerStats.
     */
    int selectedBatType;


    /**
     * The listener is installed on the shared MatchController before startInning2 is called. The
     * progress dialog stays up until one of the callbacks dismisses it.
     */
    private void startMatch() {
        MatchController.getInstance().setListener(new AssignmentListCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(StartFirstInningActivityold.this, message);

            }

            @Override
            public void onListLoaded(int requestCode, ArrayList<MatchAssignment> assignmentList) {

            }

            @Override
            public void onItemLoaded(int requestCode, MatchAssignment item) {
                // The returned assignment is saved before leaving, so the dashboard can load it
                // from AppPrefs.
                AppPrefs.saveMatchAssignment(StartFirstInningActivityold.this, item);
                progressDialog.dismiss();
                openDashboard();
            }
        });

        progressDialog.show();
        // Sends the pending inning id found in setupMatchViews, the two batsman ids and bowlerId;
        // bowlerId is still 0 if no bowler was picked.
        MatchController.getInstance().startInning2(matchInningId, firstBatsmanId, secondBatsmanId, bowlerId);
    }

    /**
     * Last step of the type-loading chain that starts in onCreate or requestTeamTypes. On success
     * the list is stored under battingTypeKey so later launches skip the fetch; on error the
     * progress dialog is only dismissed.
     */
    private void requestBattingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse data) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onPlayerUpdated(int playerId, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int requesCode) {
                battingTypes = types;
                AppPrefs.saveBattingBowlingTypes(StartFirstInningActivityold.this, types, AppConstants.battingTypeKey);
                progressDialog.dismiss();
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countries) {

            }

            @Override
            public void onTeamTypesForId(int id, ArrayList<TeamTypes> types) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse data) {

            }
        });
        // The callback is set first so that the reply from getBatsmanTypes2 reaches this handler.
        PlayerRepository.getInstance().getBatsmanTypes2();
    }

    /**
     * Middle step of the loading chain: it fetches bowling types and then falls through to the
     * batting-type step. Both the success path and the error path look at the cached batting types
     * and call requestBattingTypes only when that cache is null or empty.
     */
    private void requestBowlingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onError(String message) {
                // After an error no bowling types are stored, but the chain still goes on to the
                // batting types so the progress dialog is eventually dismissed.
                battingTypes = AppPrefs.loadBattingBowlingTypes(StartFirstInningActivityold.this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    requestBattingTypes();
                }
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse data) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onPlayerUpdated(int playerId, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            // The bowling-type reply arrives through the same onBattingTypesLoaded callback, so
            // here the list is saved under bowlingTypeKey instead.
            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int requesCode) {
                bowlingTypes = types;
                AppPrefs.saveBattingBowlingTypes(StartFirstInningActivityold.this, types, AppConstants.bowlingTypeKey);
                battingTypes = AppPrefs.loadBattingBowlingTypes(StartFirstInningActivityold.this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    requestBattingTypes();
                }
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countries) {

            }

            @Override
            public void onTeamTypesForId(int id, ArrayList<TeamTypes> types) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse data) {

            }
        });
        PlayerRepository.getInstance().getBowlerTypes2();
    }

    /**
     * Fetches a fresh copy of the current match after a squad change, so the new players replace
     * the copy loaded from AppPrefs in setupMatchViews. It uses matchAssignment.getId(), so
     * setupMatchViews must already have run.
     */
    private void reloadMatchAssignment() {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {

            @Override
            public void onError(String data) {
                progressDialog.dismiss();

            }

            @Override
            public void onNotice(String data) {

            }

            @Override
            public void onOverLoaded(String notice, CurrentOverDetail detail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String notice, BallInningUpdate update) {

            }

            @Override
            public void onObjectLoaded(Object object) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> types) {

            }

            @Override
            public void onInningLoaded(String notice, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> types, String notice) {
            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {
                AppPrefs.saveMatchAssignment(StartFirstInningActivityold.this, assignment);
                matchAssignment = assignment;
                // Same squad-size rule as onResume, checked against the fresh assignment: team A
                // is checked first. With a minimum of 11 and a team A of 9 players, the dialog
                // asks for "your 11 squad of" team A and team B is not checked. A null player list
                // also counts as too small.
                if (matchAssignment.getTeamA() != null && (matchAssignment.getTeamA().getPlayers() == null || matchAssignment.getTeamA().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadDialog("please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamA().getTitle() + " for this match");
                } else {
                    if (matchAssignment.getTeamB() != null && (matchAssignment.getTeamB().getPlayers() == null || matchAssignment.getTeamB().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                        showSquadDialog("please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamB().getTitle() + " for this match");
                    } else {


                        // setupTeams runs only when both squads are large enough; otherwise the
                        // side lists keep their earlier contents.
                        setupTeams();
                    }
                }
                // reopen the picker that was open before the squad was changed
                if (isSquad) {
                    if (AppConstants.retryCount == 1) {
                        showPlayerListDialog(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, false);
                    } else if (AppConstants.retryCount == 2) {
                        showPlayerListDialog(AppConstants.inningsStateZero, AppConstants.selectFirstBatsmanPrompt, true);
                    } else if (AppConstants.retryCount == 3) {
                        showPlayerListDialog(AppConstants.inningsStateZero, AppConstants.selectSecondBatsmanPrompt, false);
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
     * Called from onPlayerPicked when the picked player's batting or bowling type counts as unset.
     * It loads the full player record and replaces the picker dialog with the type dialog. Without
     * a connection only a message is shown and the picker stays open.
     */
    private void fetchPlayerForType(int playerId, int playerKind, boolean isFirstBatsman, Dialog playerTypeDialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(StartFirstInningActivityold.this, message);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

                }

                @Override
                public void onPlayerUpdated(int playerId, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                    // The full player record arrives through onPlayerSaved. The picker dialog is
                    // closed before the type dialog opens, so only one dialog is on screen at a
                    // time.
                    playerTypeDialog.dismiss();
                    // A bowler (inningsStateOne) gets a bowling-type prompt and a batsman
                    // (inningsStateZero) gets a batting-type prompt. Any other kind opens no
                    // dialog, but the progress dialog is still dismissed.
                    if (playerKind == AppConstants.inningsStateOne) {
                        // A missing player type, id 0 or DEFAULT_PLAYER_TYPE makes the dialog also show
                        // the player-type spinner. Otherwise only the batting or bowling type is
                        // asked for.
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            showPlayerTypeDialog(true, player, playerKind, isFirstBatsman, " Player and Bowling Type");
                        } else {
                            showPlayerTypeDialog(false, player, playerKind, isFirstBatsman, " Bowling Type");
                        }
                    } else if (playerKind == AppConstants.inningsStateZero) {
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            playerTypeDialog.dismiss();
                            showPlayerTypeDialog(true, player, playerKind, isFirstBatsman, "Player and Batting Type");
                        } else {
                            playerTypeDialog.dismiss();
                            showPlayerTypeDialog(false, player, playerKind, isFirstBatsman, "Batting Type");
                        }
                    }

                    progressDialog.dismiss();
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> playerRoles, int requesCode) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countries) {

                }

                @Override
                public void onTeamTypesForId(int id, ArrayList<TeamTypes> types) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse data) {

                }
            });
            progressDialog.show();
            // The callback is installed before getPlayer2 is called, and it replaces whatever
            // callback the repository held before.
            PlayerRepository.getInstance().getPlayer2(playerId);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternet);
        }
    }

    /**
     * First step of the loading chain. It fetches the player types, caches them, then moves on to
     * bowling and batting types, fetching each only if its cache is null or empty. An error still
     * moves on to the bowling and batting steps. Without a connection nothing is fetched and the
     * progress dialog shown by onCreate is dismissed.
     */
    private void requestTeamTypes() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    bowlingTypes = AppPrefs.loadBattingBowlingTypes(StartFirstInningActivityold.this, AppConstants.bowlingTypeKey);
                    if (bowlingTypes != null && bowlingTypes.size() > 0) {
                        battingTypes = AppPrefs.loadBattingBowlingTypes(StartFirstInningActivityold.this, AppConstants.battingTypeKey);
                        if (battingTypes != null && battingTypes.size() > 0) {
                            progressDialog.dismiss();
                        } else {
                            requestBattingTypes();
                        }
                    } else {
                        requestBowlingTypes();
                    }
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

                }

                @Override
                public void onPlayerUpdated(int playerId, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> playerRoles, int requesCode) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countries) {

                }

                @Override
                public void onTeamTypesForId(int id, ArrayList<TeamTypes> data) {
                    // teamTypes feeds the player-type spinner in showPlayerTypeDialog; saving it
                    // lets onCreate skip this request on later launches.
                    teamTypes = data;
                    AppPrefs.savePlayerTypes(StartFirstInningActivityold.this, teamTypes);
                    bowlingTypes = AppPrefs.loadBattingBowlingTypes(StartFirstInningActivityold.this, AppConstants.bowlingTypeKey);
                    if (bowlingTypes != null && bowlingTypes.size() > 0) {
                        battingTypes = AppPrefs.loadBattingBowlingTypes(StartFirstInningActivityold.this, AppConstants.battingTypeKey);
                        if (battingTypes != null && battingTypes.size() > 0) {
                            progressDialog.dismiss();
                        } else {
                            requestBattingTypes();
                        }
                    } else {
                        requestBowlingTypes();
                    }
                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse data) {

                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getPlayerTypes2();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternet);
            progressDialog.dismiss();
        }
    }

    /**
     * Passes the two spinner selections from the type dialog to savePlayerStats: the player type
     * goes in the selectedPlayerId slot and the batting or bowling type in the
     * selectedPlayerTypeRole slot.
     */
    private void confirmPlayerType(Player player, int playerKind, boolean showBothList, boolean isFirstBatsman, Dialog dialog, View view) {

        savePlayerStats(player, playerKind, showBothList, selectedPlayerType, selectedBatType, isFirstBatsman, dialog);

    }


    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Handles "Select" in the player picker. A player with a usable type goes straight into the
     * matching field. One whose type counts as unset is first typed through fetchPlayerForType,
     * and the field is filled later in savePlayerStats. With nothing selected, a toast is shown
     * and the dialog stays open.
     */
    private void onPlayerPicked(PlayerListAdapter playerListAdapter, int playerKind, Dialog playersListDialog, boolean isFirstBatsman, View view) {
        Player selectedPlayer = playerListAdapter.getSelectedPlayer();
        if (selectedPlayer != null) {
            // The selection flag is cleared on the player object, so when this list is shown again
            // the player is not still marked as selected.
            selectedPlayer.setSelected(false);
            if (playerKind == AppConstants.inningsStateOne) {

                // A bowling type of 0 or AppConstants.DEFAULT_BOWLING_TYPE counts as unset and needs a
                // type chosen first.
                if (selectedPlayer.getBowling_type() == 0 || selectedPlayer.getBowling_type() == AppConstants.DEFAULT_BOWLING_TYPE) {
                    fetchPlayerForType(selectedPlayer.getId(), playerKind, isFirstBatsman, playersListDialog);
                } else {
                    bowlerField.setText(selectedPlayer.getName());
                    bowlerId = selectedPlayer.getId();
                    playersListDialog.dismiss();
                }
            } else if (playerKind == AppConstants.inningsStateZero) {
                // For batsmen, a batting type of 0 or AppConstants.DEFAULT_BATTING_TYPE counts as
                // unset.
                if (selectedPlayer.getBatting_type() == 0 || selectedPlayer.getBatting_type() == AppConstants.DEFAULT_BATTING_TYPE) {
                    fetchPlayerForType(selectedPlayer.getId(), playerKind, isFirstBatsman, playersListDialog);
                } else {
                    int playerId = selectedPlayer.getId();
                    if (isFirstBatsman) {
                        firstBatsmanId = playerId;
                        firstBatsmanField.setText(selectedPlayer.getName());
                    } else {
                        secondBatsmanId = playerId;
                        secondBatsmanField.setText(selectedPlayer.getName());
                    }
                    playersListDialog.dismiss();
                }
            }


        } else {
            AppUtils.showLongTopToast(this, "Please select the player");
        }
    }

    private static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The "add player" row sends the user to team squad selection for the side being picked from:
     * the bowling team when choosing a bowler, and the batting team otherwise.
     */
    private void onAddPlayerClicked(Dialog dialog, int playerKind, View view) {

        dialog.dismiss();
        boolean isOpponentPlayer = playerKind == AppConstants.inningsStateOne;
        int teamId = isOpponentPlayer ? bowlingTeamId : battingTeamId;
        openSquadSelection(true, teamId);
    }


    /**
     * retryCount is reset so that no picker is reopened later. finish() removes this screen from
     * the back stack once the dashboard starts.
     */
    private void openDashboard() {
        Intent dashboardIntent = new Intent(activity, DashboardActivity.class);
        AppConstants.retryCount = 0;
        startActivity(dashboardIntent);
        finish();
    }

    /**
     * Puts the updated player back into the side list in place of the entry with the same id, then
     * saves that list to AppPrefs. The nested type object's id is first copied into the plain
     * batting or bowling type field, because that plain field is what onPlayerPicked checks, so
     * this player is not asked for a type again. If no entry has the id, nothing changes.
     */
    private void updatePlayerInList(int playerKind, Player player) {
        if (playerKind == AppConstants.inningsStateOne) {
            for (int i = 0; i < bowlingTeamPlayers.size(); i++) {
                if (player.getId() == bowlingTeamPlayers.get(i).getId()) {
                    if (player.getBowlingType() != null)
                        player.setBowling_type(player.getBowlingType().getId());
                    bowlingTeamPlayers.set(i, player);
                    AppPrefs.savePlayerList(this, bowlingTeamPlayers, AppConstants.bowlingPlayersKey);
                    break;
                }
            }
        } else if (playerKind == AppConstants.inningsStateZero) {
            for (int i = 0; i < battingTeamPlayers.size(); i++) {
                if (player.getId() == battingTeamPlayers.get(i).getId()) {
                    if (player.getBattingType() != null)
                        player.setBatting_type(player.getBattingType().getId());
                    battingTeamPlayers.set(i, player);
                    AppPrefs.savePlayerList(this, battingTeamPlayers, AppConstants.battingPlayersKey);
                    break;
                }
            }

        }
    }


    /**
     * Splits the two squads into batting and bowling sides, using the batting team id from
     * AppUtils.getBattingTeamId. The toolbar shows the batting team's title. If that id matches
     * neither team, both side lists stay empty, the team ids keep their earlier values and the
     * empty lists are still saved. Needs setupMatchViews to have created the name lists and loaded
     * matchAssignment.
     */
    private void setupTeams() {
        battingTeamPlayers = new ArrayList<>();
        bowlingTeamPlayers = new ArrayList<>();
        battingPlayerNames.clear();
        bowlingPlayerNames.clear();
        selectedTeamId = AppUtils.getBattingTeamId(matchAssignment);
        if (selectedTeamId == matchAssignment.getTeamA().getId()) {
            toolbarTitle.setText(matchAssignment.getTeamA().getTitle());
            for (Player player : matchAssignment.getTeamA().getPlayers()) {
                battingPlayerNames.add(player.getName());
            }
            for (Player player : matchAssignment.getTeamB().getPlayers()) {
                bowlingPlayerNames.add(player.getName());
            }
            battingTeamPlayers = matchAssignment.getTeamA().getPlayers();
            bowlingTeamPlayers = matchAssignment.getTeamB().getPlayers();
            battingTeamId = matchAssignment.getTeamA().getId();
            bowlingTeamId = matchAssignment.getTeamB().getId();
        } else if (selectedTeamId == matchAssignment.getTeamB().getId()) {

            toolbarTitle.setText(matchAssignment.getTeamB().getTitle());

            for (Player player : matchAssignment.getTeamB().getPlayers()) {
                battingPlayerNames.add(player.getName());
            }
            for (Player player : matchAssignment.getTeamA().getPlayers()) {
                bowlingPlayerNames.add(player.getName());
            }
            battingTeamPlayers = matchAssignment.getTeamB().getPlayers();
            bowlingTeamPlayers = matchAssignment.getTeamA().getPlayers();
            battingTeamId = matchAssignment.getTeamB().getId();
            bowlingTeamId = matchAssignment.getTeamA().getId();


        }

        // Both sides are saved so that showPlayerListDialog can fall back to them when its
        // in-memory list is empty.
        AppPrefs.savePlayerList(this, battingTeamPlayers, AppConstants.battingPlayersKey);
        AppPrefs.savePlayerList(this, bowlingTeamPlayers, AppConstants.bowlingPlayersKey);

    }

    /**
     * Loads the stored match assignment and fills the team header. It must run before onResume,
     * which reads matchAssignment straight away. A logo is loaded only when its URL is non-null
     * and non-empty, so an empty value leaves the layout's default image in place.
     */
    private void setupMatchViews() {
        battingPlayerNames = new ArrayList<>();
        bowlingPlayerNames = new ArrayList<>();
        matchAssignment = AppPrefs.loadMatchAssignment(this);
        matchId = matchAssignment.getId();

        // This is the inning id that startMatch later sends.
        matchInningId = AppUtils.getPendingInningId(matchAssignment);
        firstTeamInitials.setText(matchAssignment.getTeamA().getInitials());
        secondTeamInitials.setText(matchAssignment.getTeamB().getInitials());
        if (matchAssignment.getTeamA().getLogo() != null && !matchAssignment.getTeamA().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamA().getLogo(), firstTeamLogo);
        if (matchAssignment.getTeamB().getLogo() != null && !matchAssignment.getTeamB().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamB().getLogo(), secondTeamLogo);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel closes this activity; Select
     * opens squad selection for the match, not the team-B screen.
     */
    private void showSquadDialog(String msg) {
        new CustomAlertDialogBuilder(activity)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setCancelable(false)
                .setTitle("SELECT SQUAD")
                .setMessage(msg)
                .setNegativeButtonResource(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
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

    /**
     * Saves the type chosen in the type dialog, then fills the matching field from the player
     * returned by the server. The player type sent is the one chosen in the spinner when that
     * spinner was shown (showBothList), and otherwise the player's existing type id. Without a
     * connection only a message is shown and the type dialog stays open.
     */
    private void savePlayerStats(Player player, int playerKind, boolean showBothList, int selectedPlayerId, int selectedPlayerTypeRole, boolean isFirstBatsman, Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(StartFirstInningActivityold.this, message);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

                }

                @Override
                public void onPlayerUpdated(int playerId, Player player1) {

                }

                @Override
                public void onPlayerSaved(Player player1) {
                    // The list is updated before the field is filled, so the cached list already
                    // holds the new type when the picker is opened again.
                    updatePlayerInList(playerKind, player1);
                    if (playerKind == AppConstants.inningsStateOne) {
                        bowlerField.setText(player1.getName());
                        bowlerId = player1.getId();
                    } else {
                        if (playerKind == AppConstants.inningsStateZero) {
                            if (isFirstBatsman) {
                                firstBatsmanId = player1.getId();
                                firstBatsmanField.setText(player1.getName());
                            } else {
                                secondBatsmanId = player1.getId();
                                secondBatsmanField.setText(player1.getName());
                            }
                        }


                    }
                    // Both the type dialog and the progress dialog close only on success; after an
                    // error the type dialog stays open so the user can try again.
                    dialog.dismiss();
                    progressDialog.dismiss();
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> playerRoles, int requesCode) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countries) {

                }

                @Override
                public void onTeamTypesForId(int id, ArrayList<TeamTypes> types) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse data) {

                }
            });
            progressDialog.show();
            int playerType = showBothList ? selectedPlayerId : player.getPlayerType().getId();
            String[] battingTypeDefaults = player.getBatting_type() == 0 ? AppConstants.requiredPermissions : null;
            String[] bowlingTypeDefaults = player.getBowling_type() == 0 ? AppConstants.requiredPermissions : null;

            String nationalId = player.getNational_id() != null ? player.getNational_id() : "";
            if (playerKind == AppConstants.inningsStateOne) {
                // For a bowler the chosen type goes in the third argument and 0 in the fourth; the
                // batsman branch below swaps the two.
                PlayerRepository.getInstance().updatePlayerRole2(player.getId(), playerType, selectedPlayerTypeRole, 0);
            } else if (playerKind == AppConstants.inningsStateZero) {

                PlayerRepository.getInstance().updatePlayerRole2(player.getId(), playerType, 0, selectedPlayerTypeRole);
            }

        } else {
            AppUtils.logMessage(this, AppConstants.noInternet);
        }


    }

    /**
     * Looks up the header, toolbar, buttons and player fields, and routes all their clicks to
     * onClick. It also sets the static MatchListingActivity.skipNextResume flag to true.
     */
    private void bindViews() {
        MatchListingActivity.skipNextResume = true;
        firstTeamInitials = findViewById(R.id.ivFirstTeam);
        secondTeamInitials = findViewById(R.id.ivSecondTeam);
        firstTeamLogo = findViewById(R.id.firstTeamLogo);
        secondTeamLogo = findViewById(R.id.secondTeamLogo);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        changeSquadText = findViewById(R.id.txtChangeSquad);
        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        startScoringButton = findViewById(R.id.btnStartScoring);
        editTossButton = findViewById(R.id.btnEditToss);
        firstBatsmanField = findViewById(R.id.spFirstBatsman);
        secondBatsmanField = findViewById(R.id.spSecondBatsman);
        bowlerField = findViewById(R.id.spBowler);


        firstBatsmanField.setOnClickListener(this);
        secondBatsmanField.setOnClickListener(this);
        bowlerField.setOnClickListener(this);
        startScoringButton.setOnClickListener(this);
        editTossButton.setOnClickListener(this);
        changeSquadText.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);
    }


    /**
     * Builds the dialog that asks for a player's batting or bowling type, and also their player
     * type when showBothList is true. The dialog cannot be cancelled and its close button is
     * hidden, so the only way out is the select button, which calls confirmPlayerType. It reads
     * teamTypes, battingTypes and bowlingTypes, so the loading chain must have filled them.
     */
    private void showPlayerTypeDialog(boolean showBothList, Player detailedPlayer, int playerKind, boolean isFirstBatsman, String prompt) {


        Dialog playerTypeDialog = new Dialog(this);
        playerTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playerTypeDialog.setCancelable(false);
        playerTypeDialog.setContentView(R.layout.select_bowler_bat_type_alert_layout);
        playerTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvDialogTitle = playerTypeDialog.findViewById(R.id.tvTitle);
        TextView tvPlayerNameField = playerTypeDialog.findViewById(R.id.tvPlayerName);
        ImageView ivPlayer = playerTypeDialog.findViewById(R.id.ivPlayer);
        TextView tvPlayerType = playerTypeDialog.findViewById(R.id.tvPlayerType);
        Spinner spPlayerType = playerTypeDialog.findViewById(R.id.spPlayersType);
        TextView tvbatBowlType = playerTypeDialog.findViewById(R.id.tvbatBowlType);
        Spinner spbatBowlType = playerTypeDialog.findViewById(R.id.spbatBowlType);
        Button btnSelelctPlayer = playerTypeDialog.findViewById(R.id.btnSelctPlayer);
        tvPlayerNameField.setText(detailedPlayer.getName());
        ImageLoader.loadImageNoCache(activity, detailedPlayer.getAvatar(), ivPlayer);
        ImageView btnClose = playerTypeDialog.findViewById(R.id.btnClose);
        if (showBothList) {
            tvPlayerType.setVisibility(View.VISIBLE);
            spPlayerType.setVisibility(View.VISIBLE);
        } else {
            tvPlayerType.setVisibility(View.GONE);
            spPlayerType.setVisibility(View.GONE);
        }
        btnClose.setVisibility(View.GONE);
        tvDialogTitle.setText(prompt);
        spPlayerType.setAdapter(new TeamTypeAdapter(activity, teamTypes));
        // A Spinner reports its first item to onItemSelected once it is laid out, so
        // selectedPlayerType holds the first type even if the user never touches the spinner.
        spPlayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The cast assumes the adapter's item view is a LinearLayout whose first child is
                // the text; the selected text is shown in grey.
                LinearLayout ll = (LinearLayout) parentView.getChildAt(0);
                TextView tv = (TextView) ll.getChildAt(0);
                if (tv != null) {
                    tv.setTextColor(Color.parseColor("#8c8c8c"));
                }

                selectedPlayerType = teamTypes.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        // The same spinner shows batting types for a batsman and bowling types for a bowler. Both
        // write the chosen id into selectedBatType.
        if (playerKind == AppConstants.inningsStateZero) {

            tvbatBowlType.setText("Batsman type");

            spbatBowlType.setAdapter(new BattingBowlingTypeAdapter(activity, battingTypes));
            spbatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    LinearLayout ll = (LinearLayout) parentView.getChildAt(0);
                    TextView tv = (TextView) ll.getChildAt(0);
                    if (tv != null) {
                        tv.setTextColor(Color.parseColor("#8c8c8c"));
                    }

                    selectedBatType = battingTypes.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {


                }

            });
        } else if (playerKind == AppConstants.inningsStateOne) {

            tvbatBowlType.setText("Bowler type");

            spbatBowlType.setAdapter(new BattingBowlingTypeAdapter(activity, bowlingTypes));
            spbatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    LinearLayout ll = (LinearLayout) parentView.getChildAt(0);
                    TextView tv = (TextView) ll.getChildAt(0);
                    if (tv != null) {
                        tv.setTextColor(Color.parseColor("#8c8c8c"));
                    }

                    selectedBatType = bowlingTypes.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {


                }

            });
        }

        // The view argument is passed along but the helpers do not use it.
        btnSelelctPlayer.setOnClickListener((v) -> confirmPlayerType(detailedPlayer, playerKind, showBothList, isFirstBatsman, playerTypeDialog, v));
        btnClose.setOnClickListener((v) -> dismissDialog(playerTypeDialog, v));

        playerTypeDialog.show();
    }


    /**
     * Opens the toss screen in toss-change mode and finishes this screen, so the innings setup is
     * shown again only if that screen starts it.
     */
    public void openTossChange() {
        Intent intent = new Intent(activity, ChooseTeamActivity.class);
        intent.putExtra("isTossChange", true);

        activity.startActivity(intent);

        finish();
    }


    /**
     * The team-B screen receives the single team id and the "PLAYERFIRSTINNIG" screen type; the
     * other screen receives only the "innning" screen type. Both receive the match assignment. The
     * shared squad selection in AppUtils is cleared first.
     */
    public void openSquadSelection(boolean isTeamB, int teamId) {
        Intent intent;
        if (isTeamB) {
            intent = new Intent(activity, SquadSelectionTeamBActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("screenType", "PLAYERFIRSTINNIG");
        } else {
            intent = new Intent(activity, SquadSelectionActivity.class);
            intent.putExtra("screenType", "innning");
        }
        intent.putExtra("match", matchAssignment);
        AppUtils.setTeamSquads(null);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with ViewPump so that its inflation interceptors apply to
        // this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        // retryCount is reset so that a later screen does not reopen a picker that belongs to this
        // one.
        AppConstants.retryCount = 0;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.btnEditToss:
                openTossChange();
                break;
            case R.id.btnStartScoring:


                AppUtils.hideKeyboard(this);
                // Only the batsmen are validated here: both must be chosen and they must be
                // different players. Then startMatch sends them together with bowlerId.
                if (firstBatsmanId != 0 && secondBatsmanId != 0) {
                    if (firstBatsmanId != secondBatsmanId) {

                        //call inning start api here
                        startMatch();


                    } else {
                        AppUtils.logMessage(StartFirstInningActivityold.this, "Please select two different batsman");
                    }
                } else {
                    AppUtils.logMessage(StartFirstInningActivityold.this, "Please select batsman");
                }
                break;
            case R.id.btn_toolbar_back:
                AppConstants.retryCount = 0;
                finish();
                break;
            case R.id.spFirstBatsman:

                // Each picker records its number in retryCount before opening, so a return from
                // squad selection through onNewIntent can reopen the same picker.
                AppConstants.retryCount = 2;
                showPlayerListDialog(AppConstants.inningsStateZero, AppConstants.selectFirstBatsmanPrompt, true);
                break;
            case R.id.spSecondBatsman:
                AppConstants.retryCount = 3;
                showPlayerListDialog(AppConstants.inningsStateZero, AppConstants.selectSecondBatsmanPrompt, false);
                break;
            case R.id.spBowler:
                AppConstants.retryCount = 1;
                showPlayerListDialog(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, false);
                break;
            case R.id.txtChangeSquad:
                openSquadSelection(false, -1);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress dialog is shown before anything is loaded, and it is dismissed only when
        // the last step of the type-loading chain finishes.
        setContentView(R.layout.activity_first_inningold);

        AppConstants.retryCount = 0;
        activity = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
        bindViews();

        teamTypes = AppPrefs.loadPlayerTypes(this);
        // Each cache is used only when it is non-null and non-empty; the first missing list starts
        // the network chain from that step, and each later step is fetched only if its own cache
        // is also missing.
        if (teamTypes != null && teamTypes.size() > 0) {
            bowlingTypes = AppPrefs.loadBattingBowlingTypes(this, AppConstants.bowlingTypeKey);
            if (bowlingTypes != null && bowlingTypes.size() > 0) {
                battingTypes = AppPrefs.loadBattingBowlingTypes(this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0) {
                    progressDialog.dismiss();
                } else {
                    requestBattingTypes();
                }
            } else {
                requestBowlingTypes();
            }
        } else {
            requestTeamTypes();
        }

        // This runs after the type requests are sent, but it does not wait for them, since
        // matchAssignment comes from AppPrefs.
        setupMatchViews();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From here on, onResume skips the squad prompts and only rebuilds the sides from the
        // current assignment.
        isFirstVisit = false;
        if (intent.getExtras() != null) {
            isSquad = intent.getBooleanExtra("isSquad", false);
        }

        // The extra is read again here; an intent without extras leaves isSquad at its old value
        // but does not trigger the reload.
        if (intent.getBooleanExtra("isSquad", false)) {
            reloadMatchAssignment();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        boolean isDashboard = false;
        boolean isTossChange = false;
        // The "isDashboard" and "isTossChange" extras are read from the intent that started the
        // activity, since onNewIntent does not replace it. Coming from the dashboard hides the
        // change-squad text and the edit-toss button.
        if (intent != null && getIntent().getExtras() != null) {
            isDashboard = getIntent().getBooleanExtra("isDashboard", false);
            isTossChange = getIntent().getBooleanExtra("isTossChange", false);
            if (isDashboard) {
                changeSquadText.setVisibility(View.GONE);
                editTossButton.setVisibility(View.GONE);
            }
        }
        // On a first visit, each squad is checked in turn against the match type's minimum. Even
        // when both are large enough, a fresh start that is neither from the dashboard nor a toss
        // change still asks the user to verify both squads, and setupTeams is not called here in
        // that case.
        if (isFirstVisit && matchAssignment.getTeamA() != null && (matchAssignment.getTeamA().getPlayers() == null || matchAssignment.getTeamA().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
            showSquadDialog("Please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamA().getTitle() + " for this match");
        } else {
            if (isFirstVisit && matchAssignment.getTeamB() != null && (matchAssignment.getTeamB().getPlayers() == null || matchAssignment.getTeamB().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                showSquadDialog("Please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamB().getTitle() + " for this match");
            } else {
                if (isFirstVisit && !isDashboard && !isTossChange) {
                    showSquadDialog("Please verify the match squad for both teams");
                } else {
                    setupTeams();
                }
            }
        }

    }

    //start player list dialog
    public void showPlayerListDialog(int playerKind, String title, boolean isFirstBatsman) {

        // Opens a dialog listing the players who can be picked. Batting sides are used for batsmen
        // (inningsStateZero) and bowling sides for the bowler (inningsStateOne). The in-memory
        // side is used when it is non-empty, and otherwise the list saved in AppPrefs.
        ArrayList<Player> playersList = new ArrayList<>();


        final Dialog playersListDialog;
        playersListDialog = new Dialog(StartFirstInningActivityold.this);

        playersListDialog.requestWindowFeature(1);

        playersListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        playersListDialog.setCancelable(false);
        playersListDialog.setContentView(R.layout.players_list_popup);


        RecyclerView list = playersListDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = playersListDialog.findViewById(R.id.bottomLayout);

        LinearLayout llAddLayer = playersListDialog.findViewById(R.id.ll_add_player);
        llAddLayer.setVisibility(View.VISIBLE);
        TextView heading = playersListDialog.findViewById(R.id.heading_two);
        TextView btnYes = playersListDialog.findViewById(R.id.btnYes);
        TextView btnNo = playersListDialog.findViewById(R.id.btnNo);
        btnNo.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.select));
        heading.setText(title);

        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        if (playerKind == AppConstants.inningsStateZero) {
            if (battingTeamPlayers != null && battingTeamPlayers.size() > 0) {
                playersList = battingTeamPlayers;
            } else {
                playersList = AppPrefs.loadPlayers(this, AppConstants.battingPlayersKey);
            }
        } else if (playerKind == AppConstants.inningsStateOne) {
            if (bowlingTeamPlayers != null && bowlingTeamPlayers.size() > 0) {
                playersList = bowlingTeamPlayers;
            } else {
                playersList = AppPrefs.loadPlayers(this, AppConstants.bowlingPlayersKey);
            }
        }


        // No second list is given to the adapter. The adapter holds the selection that
        // onPlayerPicked later reads through getSelectedPlayer.
        PlayerListAdapter adapter = new PlayerListAdapter(StartFirstInningActivityold.this, playersList, null, playerKind);
        list.setAdapter(adapter);
        btnYes.setOnClickListener((view) -> onPlayerPicked(adapter, playerKind, playersListDialog, isFirstBatsman, view));
        btnNo.setOnClickListener((view) -> cancelDialog(playersListDialog, view));
        llAddLayer.setOnClickListener((view) -> onAddPlayerClicked(playersListDialog, playerKind, view));

        // This background replaces the plain transparent one set earlier and adds a 20-pixel
        // transparent margin around the dialog.
        InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
        playersListDialog.getWindow().setBackgroundDrawable(inset);
        playersListDialog.show();
    }
}
