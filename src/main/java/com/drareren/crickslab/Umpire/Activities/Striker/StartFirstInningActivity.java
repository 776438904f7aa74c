/*
 * Screen where the umpire picks the striker, the non-striker and the opening bowler, then starts
 * the pending inning. It loads the saved match assignment and shows the toss result. On resume it
 * checks that both squads meet the match type's minimum, then loadTeams splits the players into a
 * batting list and a bowling list and saves both to preferences. Tapping a slot opens a player
 * list dialog: a player whose batting or bowling type is already set fills the slot at once;
 * otherwise the player is fetched, a type dialog collects the missing types, the role is saved on
 * the server and the local list is updated. Before leaving for squad selection, the open list is
 * recorded in AppConstants.retryCount, so the refresh run from onNewIntent can reopen it. The
 * start button checks the three ids and sends them to the server, then moves to the dashboard.
 */
package com.drareren.crickslab.Umpire.Activities.Striker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import app.network.PlayerSelector;
import app.network.TypeRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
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
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class StartFirstInningActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Static, so it is shared across instances of this screen. onCreate, loadMatchDetails and
     * refreshMatchSquads each replace it with the stored or freshly fetched assignment.
     */
    private static MatchAssignment matchAssignment;
    private TextView firstTeamInitials;
    private TextView secondTeamInitials;
    private TextView toolbarTitle;
    ImageView toolbarBackIcon;
    ImageView firstTeamLogo;
    ImageView secondTeamLogo;
    ImageView bowlerImage;
    ImageView strikerSelectIcon;
    ImageView nonStrikerSelectIcon;
    LinearLayout bowlerLayout;
    LinearLayout strikerLayout;
    LinearLayout nonStrikerLayout;
    ImageView backButton;
    ImageView editButton;
    ImageView editStriker, editNonStriker, editBowler;
    TextView txt_TapHere_Bowler;
    TextView txt_TabHere_Striker;
    TextView txt_TapHere_NonStriker;

    TextView tv_TossWinner;
    TextView tv_Decision;
    TextView strikerLabel;
    TextView nonStrikerLabel;
    TextView bowlerLabel;

    private AppCompatActivity context;
    TextView strikerName;
    TextView nonStrikerName;
    TextView bowlerName;

    ConstraintLayout secondBatsmanLayout;
    ConstraintLayout firstBatsmanLayout;
    private Button startMatchButton;
    /**
     * Players of the batting side after loadTeams, whichever of team A or team B that is.
     * showPlayersListDialog uses it for both batter slots, and replacePlayerInTeam keeps it in
     * step with the copy in preferences.
     */
    ArrayList<Player> teamAPlayers;
    /**
     * Players of the bowling side after loadTeams, used for the bowler list.
     */
    ArrayList<Player> teamBPlayers;
    /**
     * Type lists filled by loadCachedLists; they are the spinner sources in showPlayerTypeDialog,
     * and any of them may still be null after loading.
     */
    ArrayList<TeamTypes> teamTypes;
    ArrayList<BattingBowlingType> battingTypes;
    ArrayList<BattingBowlingType> bowlingTypes;
    /**
     * Shared loader: shown before each network call and dismissed in that call's success and error
     * callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Set from the isSquad extra in onNewIntent. When true, refreshMatchSquads reopens the list
     * recorded in AppConstants.retryCount.
     */
    private boolean isSquadUpdate;
    /**
     * Zero means no player picked yet. The start button relies on that for all three.
     */
    int strikerId, nonStrikerId, bowlerId;
    /**
     * Holds the batting team's id from AppUtils.getBattingTeamId, which loadTeams compares with
     * team A's and team B's ids.
     */
    int selectedTeamIndex;
    int selectedInningIndex = 0;
    /**
     * True until onNewIntent runs. While true, onResume checks squad sizes and may ask the user to
     * verify squads instead of calling loadTeams.
     */
    boolean isFirstLaunch = true;
    /**
     * Pending inning found in onCreate; only its inning type is read, to switch the screen into
     * super-over mode.
     */
    private Inning currentInning;
    /**
     * Last choices reported by the spinners in showPlayerTypeDialog. Because they are fields, a
     * value from an earlier dialog stays until a spinner reports a new one. selectedBattingTypeId
     * holds either a batting type id or a bowling type id, depending on which list the dialog
     * showed.
     */
    int selectedPlayerTypeId;
    int selectedBattingTypeId;

    /**
     * Opens a non-cancelable dialog that lists one side's players. A team of
     * AppConstants.inningsStateZero gives the batting side, inningsStateOne gives the bowling
     * side, and any other value gives an empty list. isStriker only matters for the batting side,
     * where it chooses between the striker and non-striker slots. The chosen player either fills
     * the slot at once or goes through loadSelectedPlayer.
     */
    public void showPlayersListDialog(final int team, String title, final boolean isStriker) {
        final List<Player> players;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.players_list_popup);

        RecyclerView recylerView = dialog.findViewById(R.id.list);
        LinearLayout linearLayout = dialog.findViewById(R.id.bottomLayout);
        LinearLayout addPlayerLayout = dialog.findViewById(R.id.ll_add_player);
        addPlayerLayout.setVisibility(View.VISIBLE);
        TextView textHead = dialog.findViewById(R.id.heading_two);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.select));

        textHead.setText(title);

        recylerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // In-memory lists are used first. When loadTeams has not run yet or left a list empty, the
        // copy saved in preferences under the matching key is used instead.
        if (team == AppConstants.inningsStateZero) {
            if (teamAPlayers != null && teamAPlayers.size() > 0) {
                players = teamAPlayers;
            } else {
                players = AppPrefs.loadPlayers(this, AppConstants.battingPlayersKey);
            }
        } else if (team == AppConstants.inningsStateOne) {
            if (teamBPlayers != null && teamBPlayers.size() > 0) {
                players = teamBPlayers;
            } else {
                players = AppPrefs.loadPlayers(this, AppConstants.bowlingPlayersKey);
            }
        } else {
            players = new ArrayList<Player>();
        }
        PlayerListAdapter adapter = new PlayerListAdapter(this, (ArrayList<Player>) players, null, team);
        recylerView.setAdapter(adapter);
        // Select button: a null selection only shows a toast and leaves the dialog open.
        btnYes.setOnClickListener(view -> {
            Player player = adapter.getSelectedPlayer();
            if (player != null) {
                player.setSelected(false);
                if (team == AppConstants.inningsStateOne) {

                    // A player already carrying a bowling type, other than 0 or
                    // AppConstants.DEFAULT_BOWLING_TYPE, is taken straight away. Anyone else goes to the
                    // server fetch and then the type dialog.
                    if (player.getBowling_type() != 0 && player.getBowling_type() != AppConstants.DEFAULT_BOWLING_TYPE) {
                        bowlerName.setText(player.getName());
                        ImageLoader.loadImageNoCache(context, player.getAvatar(), bowlerImage);
                        bowlerLabel.setVisibility(View.VISIBLE);
                        bowlerId = player.getId();
                        editBowler.setVisibility(View.VISIBLE);
                        // Posting the scroll lets it run after the views just changed have been
                        // laid out, so the bottom of the page comes into view.
                        scrollView.post(new ScrollToBottomFirst(this));

                        txt_TapHere_Bowler.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    } else {
                        // The list dialog stays open here. loadSelectedPlayer dismisses it once
                        // the player has been fetched, and leaves it open when offline.
                        loadSelectedPlayer(player.getId(), team, isStriker, dialog);
                    }

                } else if (team == AppConstants.inningsStateZero) {
                    // Same shortcut for batters, using the batting type and
                    // AppConstants.DEFAULT_BATTING_TYPE as the excluded values.
                    if (player.getBatting_type() != 0 && player.getBatting_type() != AppConstants.DEFAULT_BATTING_TYPE) {
                        // isStriker picks the slot; picking again for the same slot simply
                        // overwrites its id and views.
                        if (isStriker) {
                            strikerId = player.getId();
                            strikerName.setText(player.getName());
                            ImageLoader.loadImageNoCache(context, player.getAvatar(), strikerSelectIcon);
                            editStriker.setVisibility(View.VISIBLE);
                            strikerLabel.setVisibility(View.VISIBLE);
                            txt_TabHere_Striker.setVisibility(View.VISIBLE);
                            scrollView.post(new ScrollToBottomSecond(this));
                        } else {
                            ImageLoader.loadImageNoCache(context, player.getAvatar(), nonStrikerSelectIcon);
                            nonStrikerId = player.getId();
                            nonStrikerName.setText(player.getName());
                            editNonStriker.setVisibility(View.VISIBLE);
                            txt_TapHere_NonStriker.setVisibility(View.VISIBLE);
                            scrollView.post(new ScrollToBottomThird(this));
                        }
                        dialog.dismiss();
                    } else {
                        loadSelectedPlayer(player.getId(), team, isStriker, dialog);
                    }

                }
            } else {
                AppUtils.showLongTopToast(this, "Please select the player");
            }
        });
        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Adding a player leaves for squad selection of the side being shown: teamBId for the
        // bowling list, teamAId for the batting list, both -1 until loadTeams has run. onClick set
        // AppConstants.retryCount before this dialog opened, so a refresh after the return can
        // reopen the same list.
        addPlayerLayout.setOnClickListener(view -> {
            dialog.dismiss();
            openSquadSelection(true, team == AppConstants.inningsStateOne ? teamBId : teamAId);
        });

        // The inset background replaces the transparent one set above and leaves a 20-pixel
        // transparent margin around the dialog content.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        int margin = 20;
        InsetDrawable insetDrawable = new InsetDrawable(d, margin);

        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    /**
     * Resets the shared retry counter, so refreshMatchSquads starts from 0 again, then opens the
     * dashboard and closes this screen.
     */
    private void openDashboard() {
        Intent intent = new Intent(context, DashboardActivity.class);
        AppConstants.retryCount = 0;
        startActivity(intent);
        finish();
    }

    /**
     * Scroll container for the page; the ScrollToBottom runnables scroll it fully down.
     */
    ScrollView scrollView;
    /**
     * Id of the loaded assignment, set in loadMatchDetails.
     */
    int matchId;
    /**
     * Pending inning id from AppUtils.getPendingInningId; startMatch sends it as the inning to
     * start.
     */
    int inningsNumber;

    /**
     * Writes a player returned by the server back into its side's list and that list's copy in
     * preferences. The nested batting or bowling type object is first flattened into the plain
     * type field, so the shortcut in showPlayersListDialog sees it next time. Example: a bowler
     * saved with bowling type 7 gets bowling_type 7, and reopening the bowler list takes him
     * straight away unless 7 equals the default bowling type. If the id is not in the list,
     * nothing changes and nothing is saved. Expects loadTeams to have set the lists.
     */
    private void replacePlayerInTeam(int playerType, Player player) {
        if (playerType == AppConstants.inningsStateOne) {
            for (int i = 0; i < teamBPlayers.size(); i++) {
                if (player.getId() == teamBPlayers.get(i).getId()) {
                    if (player.getBowlingType() != null)
                        player.setBowling_type(player.getBowlingType().getId());
                    teamBPlayers.set(i, player);
                    AppPrefs.savePlayerList(this, teamBPlayers, AppConstants.bowlingPlayersKey);
                    break;
                }
            }
        } else if (playerType == AppConstants.inningsStateZero) {
            for (int i = 0; i < teamAPlayers.size(); i++) {
                if (player.getId() == teamAPlayers.get(i).getId()) {
                    if (player.getBattingType() != null)
                        player.setBatting_type(player.getBattingType().getId());
                    teamAPlayers.set(i, player);
                    AppPrefs.savePlayerList(this, teamAPlayers, AppConstants.battingPlayersKey);
                    break;
                }
            }
        }

    }

    /**
     * Splits the assignment's players into the batting side (teamAPlayers, teamAId) and the
     * bowling side (teamBPlayers, teamBId) by comparing the batting team's id with each team's id.
     * If neither team matches, both lists stay empty and the ids keep their earlier values. Both
     * lists are saved to preferences either way, and showPlayersListDialog falls back on those
     * copies. loadMatchDetails must have created the two name lists first.
     */
    private void loadTeams() {
        teamAPlayers = new ArrayList<>();
        teamBPlayers = new ArrayList<>();

        firstTeamNames.clear();
        secondTeamNames.clear();

        selectedTeamIndex = AppUtils.getBattingTeamId(matchAssignment);

        // Team A bats, so names and lists keep the A-then-B order.
        if (selectedTeamIndex == matchAssignment.getTeamA().getId()) {
            for (Player player :
                    matchAssignment.getTeamA().getPlayers()) {
                firstTeamNames.add(player.getName());
            }
            for (Player player :
                    matchAssignment.getTeamB().getPlayers()) {
                secondTeamNames.add(player.getName());
            }
            teamAPlayers = matchAssignment.getTeamA().getPlayers();
            teamBPlayers = matchAssignment.getTeamB().getPlayers();
            teamAId = matchAssignment.getTeamA().getId();
            teamBId = matchAssignment.getTeamB().getId();
        } else if (selectedTeamIndex == matchAssignment.getTeamB().getId()) {
            for (Player player :
                    matchAssignment.getTeamB().getPlayers()) {
                firstTeamNames.add(player.getName());
            }
            for (Player player :
                    matchAssignment.getTeamA().getPlayers()) {
                secondTeamNames.add(player.getName());
            }
            teamAPlayers = matchAssignment.getTeamB().getPlayers();
            teamBPlayers = matchAssignment.getTeamA().getPlayers();

            teamAId = matchAssignment.getTeamB().getId();
            teamBId = matchAssignment.getTeamA().getId();
        }

        AppPrefs.savePlayerList(this, teamAPlayers, AppConstants.battingPlayersKey);
        AppPrefs.savePlayerList(this, teamBPlayers, AppConstants.bowlingPlayersKey);
    }

    /**
     * Fetches the picked player from the server, then closes the list dialog and opens the type
     * dialog. Offline, only a message is shown and the list dialog stays open.
     */
    private void loadSelectedPlayer(int playerId, int playerType, boolean isStriker, Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {


            // The callback is set on the shared repository before the request is sent. Only
            // onPlayerSaved and onError act; the other methods are left empty.
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onPlayersLoaded(PlayerListParentResponse listParentResponse) {

                }

                @Override
                public void onPlayerSaved(Player player) {
                    dialog.dismiss();
                    if (playerType == AppConstants.inningsStateOne) {
                        // The player-type spinner is added only when the player has no type, a
                        // type id of 0, or AppConstants.DEFAULT_PLAYER_TYPE. savePlayerSelection relies
                        // on this, because with the spinner hidden it reads the player's existing
                        // type.
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE)
                            showPlayerTypeDialog(true, player, playerType, isStriker, " Player and Bowling Type");
                        else
                            showPlayerTypeDialog(false, player, playerType, isStriker, " Bowling Type");

                    } else if (playerType == AppConstants.inningsStateZero) {
                        // Same spinner rule as the bowler branch, with batting-type titles.
                        if (player.getPlayerType() == null || player.getPlayerType().getId() == 0 || player.getPlayerType().getId() == AppConstants.DEFAULT_PLAYER_TYPE) {
                            dialog.dismiss();
                            showPlayerTypeDialog(true, player, playerType, isStriker, "Player and Batting Type");
                        } else {
                            dialog.dismiss();
                            showPlayerTypeDialog(false, player, playerType, isStriker, "Batting Type");
                        }


                    }
                    // The loader shown before the request is closed here on success and in onError
                    // on failure.
                    progressDialog.dismiss();
                }

                @Override
                public void onPlayerUpdated(int playerId, Player player) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int matchType) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onError(String message) {

                    progressDialog.dismiss();
                    AppUtils.logMessage(StartFirstInningActivity.this, message);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onTeamTypesForId(int teams, ArrayList<TeamTypes> teamTypes) {
                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse parentResponse) {

                }
            });
            // The loader is non-cancelable, so the screen is blocked until the fetch answers.
            progressDialog.show();
            PlayerRepository.getInstance().getPlayer2(playerId);
        } else {
            AppUtils.logMessage(StartFirstInningActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Prefers the lists held in AppUtils and falls back to preferences for each one that is null.
     * Any of them can still be null afterwards; onCreate then requests player types from the
     * server.
     */
    private void loadCachedLists() {
        battingTypes = AppUtils.battingTypes;
        if (battingTypes == null) {
            battingTypes = AppPrefs.loadBattingBowlingTypes(context, AppConstants.battingTypeKey);
        }

        bowlingTypes = AppUtils.bowlingTypes;
        if (bowlingTypes == null) {
            bowlingTypes = AppPrefs.loadBattingBowlingTypes(context, AppConstants.bowlingTypeKey);
        }

        teamTypes = AppUtils.teamTypes;
        if (teamTypes == null)
            teamTypes = AppPrefs.loadPlayerTypes(context);
    }

    /**
     * Names of the batting and bowling sides in loadTeams order, created in loadMatchDetails.
     */
    ArrayList<String> firstTeamNames;
    ArrayList<String> secondTeamNames;

    /**
     * Reloads the assignment from preferences, keeps its id and pending inning id, and shows both
     * teams' initials and logos. A logo is loaded only when its string is non-null and non-empty.
     * It also closes the loader that onCreate showed, so it must run after that dialog exists.
     */
    private void loadMatchDetails() {

        firstTeamNames = new ArrayList<>();
        secondTeamNames = new ArrayList<>();

        matchAssignment = AppPrefs.loadMatchAssignment(this);
        matchId = matchAssignment.getId();
        inningsNumber = AppUtils.getPendingInningId(matchAssignment);

        firstTeamInitials.setText(matchAssignment.getTeamA().getInitials());
        secondTeamInitials.setText(matchAssignment.getTeamB().getInitials());
        if (matchAssignment.getTeamA().getLogo() != null && !matchAssignment.getTeamA().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(context, matchAssignment.getTeamA().getLogo(), firstTeamLogo);

        if (matchAssignment.getTeamB().getLogo() != null && !matchAssignment.getTeamB().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(context, matchAssignment.getTeamB().getLogo(), secondTeamLogo);
        progressDialog.dismiss();

    }

    /**
     * Non-cancelable prompt. Cancel closes this screen; Select opens the squad selection screen
     * for the whole match. Only a later intent whose isSquad extra is true makes onNewIntent fetch
     * the match again.
     */
    private void showSquadSelectionDialog(String message) {
        new CustomAlertDialogBuilder(context)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setCancelable(false)
                .setTitle("SELECT SQUAD")
                .setMessage(message)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                }).setPositiveButtonResource(R.string.select, (dialogInterface, i) -> {
                    openSquadSelection(false, -1);
                    dialogInterface.dismiss();
                })
                .createDefaultDialog()
                .show();
    }

    /**
     * Saves the player's role and the chosen batting or bowling type on the server, then fills the
     * matching slot. bothSelected is true when the type dialog showed the player-type spinner: the
     * spinner's selectedPlayerType is then sent; otherwise the player's own type is sent, which
     * loadSelectedPlayer only allows when getPlayerType is non-null. selectedBattingBowlingType
     * goes in the third argument of updatePlayerRole2 for a bowler and in the fourth for a batter,
     * with 0 in the other.
     */
    private void savePlayerSelection(Player player, int playerType, boolean bothSelected, int selectedPlayerType, int selectedBattingBowlingType, boolean isStriker, Dialog dialog) {


        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onPlayersLoaded(PlayerListParentResponse listParentResponse) {

                }

                @Override
                public void onPlayerSaved(Player player) {
                    // The local list is updated first, so the next time this list opens the player
                    // already carries the type and is taken without this round trip.
                    replacePlayerInTeam(playerType, player);

                    if (playerType == AppConstants.inningsStateOne) {
                        bowlerName.setText(player.getName());

                        editBowler.setVisibility(View.VISIBLE);
                        ImageLoader.loadProfileImageNoCache(StartFirstInningActivity.this, player.getAvatar(), bowlerImage);
                        txt_TapHere_Bowler.setVisibility(View.VISIBLE);
                        bowlerId = player.getId();
                    } else if (playerType == AppConstants.inningsStateZero) {

                        if (isStriker) {
                            strikerId = player.getId();
                            ImageLoader.loadProfileImageNoCache(StartFirstInningActivity.this, player.getAvatar(), strikerSelectIcon);
                            strikerName.setText(player.getName());

                            txt_TabHere_Striker.setVisibility(View.VISIBLE);
                            editStriker.setVisibility(View.VISIBLE);

                        } else {
                            nonStrikerId = player.getId();
                            ImageLoader.loadProfileImageNoCache(StartFirstInningActivity.this, player.getAvatar(), nonStrikerSelectIcon);
                            txt_TapHere_NonStriker.setVisibility(View.VISIBLE);
                            nonStrikerName.setText(player.getName());
                            editNonStriker.setVisibility(View.VISIBLE);

                        }

                        // Shown for either batter slot.
                        strikerLabel.setVisibility(View.VISIBLE);
                    }
                    // The type dialog and the loader close only on success. On error the type
                    // dialog stays open, so the user can submit again.
                    dialog.dismiss();
                    progressDialog.dismiss();
                }

                @Override
                public void onPlayerUpdated(int playerId, Player player) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int matchType) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onError(String message) {

                    progressDialog.dismiss();
                    AppUtils.logMessage(StartFirstInningActivity.this, message);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onTeamTypesForId(int teams, ArrayList<TeamTypes> teamTypes) {
                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse parentResponse) {

                }
            });

            progressDialog.show();

            int playerTypeId;
            if (!bothSelected) {
                playerTypeId = player.getPlayerType().getId();
            } else {
                playerTypeId = selectedPlayerType;
            }
            Object battingType = player.getBatting_type() == 0 ? AppConstants.requiredPermissions : player.getBatting_type();
            Object bowlingType = player.getBowling_type() == 0 ? AppConstants.requiredPermissions : player.getBowling_type();
            String nationalID = "";
            if (player.getNational_id() != null) {
                nationalID = player.getNational_id();
            }
            if (playerType == AppConstants.inningsStateOne) {
                PlayerRepository.getInstance().updatePlayerRole2(player.getId(), playerTypeId, selectedBattingBowlingType, 0);
            } else if (playerType == AppConstants.inningsStateZero) {

                PlayerRepository.getInstance().updatePlayerRole2(player.getId(), playerTypeId, 0, selectedBattingBowlingType);
            }
        } else {
            // No request is sent and the type dialog stays open.
            AppUtils.logMessage(StartFirstInningActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Ids of the batting team (teamAId) and the bowling team (teamBId). Both are -1 until
     * loadTeams matches the batting team, and they are used when opening squad selection from the
     * list dialog.
     */
    int teamBId = -1;
    int teamAId = -1;

    /**
     * Wraps the base context with ViewPump so that inflated views pass through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Finds every view and sets this activity as the click listener for the two batter slots, the
     * bowler slot, and the edit, start and back buttons; onClick tells them apart by id. Must run
     * right after setContentView and before any method that touches these views.
     */
    private void bindViews() {

        scrollView = findViewById(R.id.scroll_striker);
        firstBatsmanLayout = findViewById(R.id.firstBatsman_Striker);
        secondBatsmanLayout = findViewById(R.id.secondBatsman_striker);
        editButton = findViewById(R.id.btn_feather_edit);
        tv_TossWinner = findViewById(R.id.tv_TossWinner);
        tv_Decision = findViewById(R.id.tv_Decision);
        startMatchButton = findViewById(R.id.btn_start_match_Flip);
        txt_TabHere_Striker = findViewById(R.id.txt_TabHere_Striker);
        txt_TapHere_NonStriker = findViewById(R.id.txt_TapHere_NonStriker);
        txt_TapHere_Bowler = findViewById(R.id.txt_TapHere_Bowler);

        bowlerImage = findViewById(R.id.iv_bowler_Striker);
        strikerSelectIcon = findViewById(R.id.iv_Striker_Select);
        nonStrikerSelectIcon = findViewById(R.id.iv_NonStriker_Select);
        backButton = findViewById(R.id.btn_toolbar_back_striker);
        editStriker = findViewById(R.id.edit_Striker);
        editNonStriker = findViewById(R.id.edit_NonStriker);
        editBowler = findViewById(R.id.edit_Bowler);

        strikerLabel = findViewById(R.id.tv_Striker);
        nonStrikerLabel = findViewById(R.id.tv_NonStriker);
        bowlerLabel = findViewById(R.id.tv_bowler);

        strikerLayout = findViewById(R.id.linearLayout_Striker);
        nonStrikerLayout = findViewById(R.id.linearLayout_NonStriker);


        bowlerName = findViewById(R.id.txt_BowlerStriker);
        strikerName = findViewById(R.id.txt_Striker);
        firstBatsmanLayout = findViewById(R.id.firstBatsman_Striker);
        secondBatsmanLayout = findViewById(R.id.secondBatsman_striker);
        bowlerLayout = findViewById(R.id.ly_bowler_Striker);
        nonStrikerName = findViewById(R.id.txt_NonStriker);
        MatchListingActivity.skipNextResume = true;

        firstTeamInitials = findViewById(R.id.iv_FirstTeam);
        secondTeamInitials = findViewById(R.id.iv_SecondTeam);
        firstTeamLogo = findViewById(R.id.firstTeamLogo);
        secondTeamLogo = findViewById(R.id.secondTeamLogo);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarBackIcon = findViewById(R.id.btn_toolbar_back);

        firstBatsmanLayout.setOnClickListener(this);
        secondBatsmanLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        startMatchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        bowlerLayout.setOnClickListener(this);


    }

    /**
     * Order matters. The loader is shown first and the views are bound. The assignment is loaded
     * for the toss banner and the super-over check. The type lists are loaded, and
     * loadMatchDetails finally closes the loader. onResume then checks squads and builds the team
     * lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_inning);
        // Clears any list-reopen request left from an earlier visit.
        AppConstants.retryCount = 0;
        context = StartFirstInningActivity.this;
        // showing a loader while the initial inning data loads
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();

        bindViews(); // binding view

        // The toss winner and play-first values are compared with team ids. If neither team id
        // matches, the toss banner keeps its layout text.
        matchAssignment = AppPrefs.loadMatchAssignment(this);
        currentInning = AppUtils.findPendingInning(matchAssignment);

        // highlight the team that won the toss and show its decision
        if (matchAssignment.getToss_winning_team() == matchAssignment.getTeamA().getId()) {
            // The toss winner's frame gets the green background: the striker layout for the first
            // team here, the non-striker layout for the second.
            strikerLayout.setBackground(getResources().getDrawable(R.drawable.greenline_shadow_background));
            firstTeamLogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_10alph), PorterDuff.Mode.LIGHTEN);
            firstTeamLogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_20alph), PorterDuff.Mode.LIGHTEN);
            nonStrikerLayout.setBackground(getResources().getDrawable(R.drawable.simple_team_border));
            secondTeamLogo.clearColorFilter();
            tv_TossWinner.setText(matchAssignment.getTeamA().getTitle() + " has won the TOSS ");
            // Team A won the toss. A play-first value equal to team A means they bat first; any
            // other value is shown as bowling first.
            if (matchAssignment.getPlay_first_team() == matchAssignment.getTeamA().getId())
                tv_Decision.setText("and they elected to Bat first");
            else
                tv_Decision.setText("and they elected to Bowl first");
        } else if (matchAssignment.getToss_winning_team() == matchAssignment.getTeamB().getId()) {
            nonStrikerLayout.setBackground(getResources().getDrawable(R.drawable.greenline_shadow_background));
            secondTeamLogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_10alph), PorterDuff.Mode.LIGHTEN);
            strikerLayout.setBackground(getResources().getDrawable(R.drawable.simple_team_border));
            firstTeamLogo.clearColorFilter();
            tv_TossWinner.setText(matchAssignment.getTeamB().getTitle() + " has won the TOSS ");
            if (matchAssignment.getPlay_first_team() == matchAssignment.getTeamB().getId())
                tv_Decision.setText("has elected to Bat first");
            else tv_Decision.setText("has elected to Bowl first");
        }

        /*
        below block executes only in case of super over
         */
        if (currentInning != null && currentInning.getInningType() != null && currentInning.getInningType().getId() == 2929) {
            // Super-over mode hides back and edit, so onBackPressed ignores the back key and the
            // toss cannot be changed from here.
            backButton.setVisibility(View.INVISIBLE);

            toolbarTitle.setText(getResources().getString(R.string.super_over));
            tv_TossWinner.setText(R.string.cool);
            tv_Decision.setText(R.string.select_strinker_non_bowler_to_start);
            editButton.setVisibility(View.INVISIBLE);
        }

        loadCachedLists(); // reads the cached batting, bowling and player types
        // The server request is made only when no cached player types exist, the screen is not
        // closing and the device is online. The result is not assigned in this method.
        if (teamTypes == null && !isFinishing() && NetworkUtils.isConnected(context))
            TypeRepository.getInstance().loadPlayerTypes();
        PlayerSelector.getInstance().start(this, progressDialog);
        loadMatchDetails();  // loading initial data

    }

    /**
     * Handles a new intent sent to this existing instance. Clearing isFirstLaunch makes the next
     * onResume skip the squad checks and call loadTeams directly. When the intent has no extras,
     * isSquadUpdate keeps its earlier value. Only an isSquad extra of true starts a fresh fetch of
     * the match.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFirstLaunch = false;
        if (intent.getExtras() != null) {
            isSquadUpdate = intent.getBooleanExtra("isSquad", false);
        }
        if (intent.getBooleanExtra("isSquad", false)) {
            refreshMatchSquads();
        }
    }

    /**
     * Fetches the match again, saves it and checks both squads against the match type's minimum.
     * When both pass, it then reopens whichever list the user had open, as recorded in retryCount
     * by onClick.
     */
    private void refreshMatchSquads() {

        // Only onError and onAssignmentLoaded act. The presenter is set before fetchMatchDetail,
        // so the reply reaches it.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(StartFirstInningActivity.this, message);
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onOverLoaded(String ignore, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> matchActions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }

            @Override
            public void onBallUpdated(String ignore, BallInningUpdate ball) {

            }

            @Override
            public void onObjectLoaded(Object playerObject) {

            }

            @Override
            public void onInningsEndTypesLoaded(String ignore, ArrayList<InningsEndType> inningsEndTypes) {

            }

            @Override
            public void onInningLoaded(String ignore, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRuns, String ignore) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> matchInnings) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {
                AppPrefs.saveMatchAssignment(StartFirstInningActivity.this, assignment);
                matchAssignment = assignment;
                // Team A is checked before team B, so at most one prompt shows per refresh. A null
                // team is skipped, and a null player list counts as short. Example: with a minimum
                // of 11 and team A holding 9 players, the team A prompt shows and loadTeams is not
                // called.
                if (matchAssignment.getTeamA() != null && (matchAssignment.getTeamA().getPlayers() == null || matchAssignment.getTeamA().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadSelectionDialog("please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamA().getTitle() + " for this match");
                } else if (matchAssignment.getTeamB() != null && (matchAssignment.getTeamB().getPlayers() == null || matchAssignment.getTeamB().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                    showSquadSelectionDialog("please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamB().getTitle() + " for this match");
                } else {
                    // Both squads are large enough: the side lists are rebuilt, then the list the
                    // user left from is reopened.
                    loadTeams();
                    // retryCount values are 1 for bowler, 2 for striker and 3 for non-striker, as
                    // set in onClick; 0 or any other value reopens nothing.
                    if (isSquadUpdate) {
                        if (AppConstants.retryCount == 1) {
                            showPlayersListDialog(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, false); /// reopen the bowler list
                        } else if (AppConstants.retryCount == 2) {
                            showPlayersListDialog(AppConstants.inningsStateZero, AppConstants.selectFirstBatsmanPrompt, true); /// reopen the batting list for the striker
                        } else if (AppConstants.retryCount == 3) {
                            showPlayersListDialog(AppConstants.inningsStateZero, AppConstants.selectSecondBatsmanPrompt, false); /// reopen the batting list for the non-striker
                        }
                    }
                }
                // Closes the loader whichever branch ran.
                progressDialog.dismiss();
            }
        });
        progressDialog.show();
        MatchApiController.getInstance().fetchMatchDetail(matchAssignment.getId());
    }

    /**
     * getIntent still returns the launching intent here, because onNewIntent does not call
     * setIntent. An isDashboard extra of true hides back and edit, so onBackPressed then ignores
     * the back key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isDashboard = false;
        boolean isTossChange = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            isDashboard = getIntent().getBooleanExtra("isDashboard", false);
            isTossChange = getIntent().getBooleanExtra("isTossChange", false);
            if (getIntent().getBooleanExtra("isDashboard", false)) {
                backButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
            }
        }
        // Same minimum check as refreshMatchSquads, team A first. The early return skips both the
        // verify prompt and loadTeams.
        if (isFirstLaunch) {
            if (matchAssignment.getTeamA() != null && (matchAssignment.getTeamA().getPlayers() == null || matchAssignment.getTeamA().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                showSquadSelectionDialog("Please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamA().getTitle() + " for this match");
                return;
            } else if (matchAssignment.getTeamB() != null && (matchAssignment.getTeamB().getPlayers() == null || matchAssignment.getTeamB().getPlayers().size() < matchAssignment.getMatch_type().getMinPlayersCount())) {
                showSquadSelectionDialog("Please select your " + matchAssignment.getMatch_type().getMinPlayersCount() + " squad of " + matchAssignment.getTeamB().getTitle() + " for this match");
                return;
            }

        }
        // A first launch that came from neither the dashboard nor a toss change asks to verify
        // squads without building the lists, so the list dialog falls back on the player lists in
        // preferences. Every other case calls loadTeams.
        if (isFirstLaunch && !isDashboard && !isTossChange) showSquadSelectionDialog("Please verify the match squad for both teams");
        else loadTeams();
    }

    /**
     * isTeamA true opens SquadSelectionTeamBActivity for the given team id; false opens
     * SquadSelectionActivity without a team id. The shared squads in AppUtils are cleared before
     * either screen starts, and this screen is not finished.
     */
    public void openSquadSelection(boolean isTeamA, int squadsSelectionTeamId) {
        Intent intent;
        String screenType = "PLAYERFIRSTINNIG";
        if (isTeamA) {
            intent = new Intent(context, SquadSelectionTeamBActivity.class);
            intent.putExtra("teamId", squadsSelectionTeamId);
        } else {
            intent = new Intent(context, SquadSelectionActivity.class);
            screenType = "innning";
        }
        intent.putExtra("screenType", screenType);
        intent.putExtra("match", matchAssignment);
        AppUtils.setTeamSquads(null);
        context.startActivity(intent);
    }

    /**
     * Does not call super, so back does nothing while the back button is hidden (super over, or
     * opened from the dashboard).
     */
    @Override
    public void onBackPressed() {
        if (backButton.getVisibility() == View.VISIBLE) finish();
    }

    /**
     * Each slot tap stores its slot in AppConstants.retryCount before opening the list, so
     * refreshMatchSquads can reopen the same list after squad selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back_striker:
                AppConstants.retryCount = 0;
                finish();
                break;
            case R.id.ly_bowler_Striker:
                AppConstants.retryCount = 1;
                showPlayersListDialog(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, false); /// list of the bowling team's players
                break;

            case R.id.firstBatsman_Striker:
                AppConstants.retryCount = 2;
                showPlayersListDialog(AppConstants.inningsStateZero, AppConstants.selectFirstBatsmanPrompt, true); /// list of the batting team's players

                break;

            case R.id.secondBatsman_striker:
                AppConstants.retryCount = 3;
                showPlayersListDialog(AppConstants.inningsStateZero, AppConstants.selectSecondBatsmanPrompt, false); /// list of the batting team's players

                break;

            case R.id.btn_feather_edit:
                openChooseTeam();
                break;

            case R.id.txtChangeSquad:
                openSquadSelection(false, -1);
                break;
            // The checks run in order: striker, non-striker, the same batter twice, then bowler;
            // only the first failing check is reported. Example: striker 12, non-striker 12 and
            // bowler 5 give the different-batter message and send no request.
            case R.id.btn_start_match_Flip:
                AppUtils.hideKeyboard(this);
                if (strikerId == 0) {
                    AppUtils.logMessage(this, "Please select batter");
                } else if (nonStrikerId == 0) {
                    AppUtils.logMessage(this, "Please select batter");
                } else if (strikerId == nonStrikerId) {
                    AppUtils.logMessage(this, "Please select two different batter");
                } else if (bowlerId == 0) {
                    AppUtils.logMessage(this, "Please select bowler");
                } else {
                    startMatch();
                }
                break;

        }
    }

    /**
     * Sends the pending inning id with the three chosen ids. On success the returned assignment
     * replaces the stored one and the dashboard opens. On error the loader closes and the message
     * is shown, and the selections stay in place.
     */
    private void startMatch() {
        MatchController.getInstance().setListener(new AssignmentListCallback() {
            @Override
            public void onListLoaded(int i, ArrayList<MatchAssignment> arrayList) {

            }

            @Override
            public void onItemLoaded(int matchId, MatchAssignment match) {
                AppPrefs.saveMatchAssignment(StartFirstInningActivity.this, match);
                progressDialog.dismiss();
                openDashboard();
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(StartFirstInningActivity.this, message);
            }
        });
        progressDialog.show();
        MatchController.getInstance().startInning2(inningsNumber, strikerId, nonStrikerId, bowlerId);
    }

    /**
     * Dialog that collects the missing types for one player. isShowTypelayout shows the
     * player-type spinner. The second spinner lists batting types for the batting side and bowling
     * types for the bowling side, and its label is set to match. It has no cancel path: cancel is
     * off and the close button is hidden, so it closes only after a successful save.
     */
    private void showPlayerTypeDialog(boolean isShowTypelayout, Player player, int playerType, boolean isStriker, String title) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.select_bowler_bat_type_alert_layout);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvPlayerName = dialog.findViewById(R.id.tvPlayerName);

        ImageView ivPlayer = dialog.findViewById(R.id.ivPlayer);
        TextView tvPlayerType = dialog.findViewById(R.id.tvPlayerType);
        Spinner spPlayerType = dialog.findViewById(R.id.spPlayersType);
        TextView tvbatBowlType = dialog.findViewById(R.id.tvbatBowlType);
        Spinner spbatBowlType = dialog.findViewById(R.id.spbatBowlType);
        Button btnSelctPlayer = dialog.findViewById(R.id.btnSelctPlayer);


        tvPlayerName.setText(player.getName());
        ImageLoader.loadImageNoCache(StartFirstInningActivity.this, player.getAvatar(), ivPlayer);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);

        if (isShowTypelayout) {
            tvPlayerType.setVisibility(View.VISIBLE);
            spPlayerType.setVisibility(View.VISIBLE);
        } else {
            tvPlayerType.setVisibility(View.GONE);
            spPlayerType.setVisibility(View.GONE);
        }
        btnClose.setVisibility(View.GONE);

        tvTitle.setText(title);


        spPlayerType.setAdapter(new TeamTypeAdapter(context, teamTypes));
        spPlayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Treats the spinner's first child as a LinearLayout whose first child is the
                // text. That text is recoloured, then the picked item's id is stored by position
                // from the same list the adapter was given.
                LinearLayout linearLayout = (LinearLayout) adapterView.getChildAt(0);
                TextView textView = (TextView) linearLayout.getChildAt(0);
                if (textView != null) {
                    textView.setTextColor(Color.parseColor("#8c8c8c"));
                }
                selectedPlayerTypeId = teamTypes.get(pos).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (playerType == AppConstants.inningsStateZero) {
            tvbatBowlType.setText("Batter type");
            spbatBowlType.setAdapter(new BattingBowlingTypeAdapter(context, battingTypes));
            spbatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    LinearLayout linearLayout = (LinearLayout) adapterView.getChildAt(0);
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#8c8c8c"));
                    }
                    // For the batting side this field holds a batting type id, which
                    // savePlayerSelection sends as the batter's type.
                    selectedBattingTypeId = battingTypes.get(pos).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (playerType == AppConstants.inningsStateOne) {
            tvbatBowlType.setText("Bowler type");
            spbatBowlType.setAdapter(new BattingBowlingTypeAdapter(context, bowlingTypes));
            spbatBowlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    LinearLayout linearLayout = (LinearLayout) adapterView.getChildAt(0);
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#8c8c8c"));
                    }
                    // Same field, here holding a bowling type id.
                    selectedBattingTypeId = bowlingTypes.get(pos).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }


        // Submits with whatever the spinner fields hold when the button is pressed.
        btnSelctPlayer.setOnClickListener(view -> {
            submitPlayerSelection(player, playerType, isShowTypelayout, isStriker, dialog, view);
        });
        btnClose.setOnClickListener(view -> {
            dismissDialog(dialog, view);
        });

        dialog.show();
    }

    /**
     * isShowTypelayout becomes bothSelected, which decides whether the spinner's player type or
     * the player's own type is sent.
     */
    private void submitPlayerSelection(Player player, int playerType, boolean isShowTypelayout, boolean isStriker, Dialog dialog, View view) {

        savePlayerSelection(player, playerType, isShowTypelayout, selectedPlayerTypeId, selectedBattingTypeId, isStriker, dialog);
    }

    /**
     * Only reachable from the close button, which showPlayerTypeDialog hides.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Opens the toss screen with isTossChange set to true and closes this one.
     */
    public void openChooseTeam() {
        Intent intent = new Intent(context, ChooseTeamActivity.class);
        intent.putExtra("isTossChange", true);
        startActivity(intent);
        finish();
    }
}
