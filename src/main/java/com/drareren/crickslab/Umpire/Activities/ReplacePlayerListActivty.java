/*
 * Shows an innings' batting or bowling summaries for a match and lets the user edit a player's
 * figures or replace that player, sending each change to the server. onCreate runs initViews to
 * read the intent extras, then loadInningSummaries fills the list through an adapter that calls
 * back onSummaryBound, which opens the row menu. Replacing a batsman goes through the players
 * popup, a confirmation, then changeBatsman; replacing a bowler first fetches and picks overs,
 * then follows the same popups into changeBowler. Fields carry the chosen batsman, bowler, overs,
 * current inning and open dialogs between these steps.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BowlerOversAdapter;
import app.adapters.InningsSummaryAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.adapters2.PlayerListAdapter;
import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import app.callbacks.SummaryViewBinder;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.ApiRepository;
import app.network.MatchApiController;
import app.network.PlayerRepository;
import listeners.PlayerFetchListener;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.BatsmanSummary;
import com.drareren.crickslab.Admin.Models.BowlerOvers;
import com.drareren.crickslab.Admin.Models.BowlerOversParentModel;
import com.drareren.crickslab.Admin.Models.BowlerSummary;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.BatBowlStatsUpdate;
import com.drareren.crickslab.Models.Batsman;
import com.drareren.crickslab.Models.Bowler;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.InningIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateBatObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateBowlerObject;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener for the toolbar back button and SummaryViewBinder so the summary
 * adapter can hand each bound row back to this activity.
 */
@SuppressLint("SetTextI18n")
public class ReplacePlayerListActivty extends AppCompatActivity implements View.OnClickListener, SummaryViewBinder {

    /**
     * Innings picker opened by a tap on matchTypeText; onCreate fills it with entries of id 1 for
     * the first innings and id 2 for the second.
     */
    Spinner matchTypeSpinner;
    TextView nrrText;
    TextView matchTypeText;
    TextView headerText;
    TextView emptyText;
    /**
     * Id of the team whose innings is picked in the spinner; loadTeamPlayers compares it with both
     * team ids, and when it matches neither, both player lists stay empty.
     */
    private int selectedTeamId = 0;
    /**
     * Innings being edited. It is set from the active innings in onCreate and from the spinner
     * choice, and is replaced by the server's copy after each successful change. Its id and team
     * ids feed every update request.
     */
    private Inning inning;
    private ImageView toolbarBack;
    TextView toolbarTitle;
    /**
     * Same object as this, set in onCreate before initViews so dialogs, adapters and the progress
     * dialog can be built on it.
     */
    private AppCompatActivity activity;
    /**
     * Popups held as fields so the back, close and confirm handlers of later popups can reshow or
     * dismiss earlier ones.
     */
    Dialog batsmanDialog;
    Dialog playersDialog;
    Dialog bowlerOversDialog;
    /**
     * Match from the launching intent. When it is null, the row menu only reports its choice back
     * to the caller instead of changing anything itself.
     */
    MatchAssignment matchAssignment;
    private RecyclerView playersRecyclerView;
    ConstraintLayout dropdownLayout;
    private InningsSummaryAdapter summaryAdapter;
    /**
     * Innings whose summaries are requested. It starts from the intent's InningId extra, but
     * initViews overwrites it with the first innings' id when the match has innings.
     */
    int inningId;
    /**
     * Chooses bowling or batting mode for headers and summaries, and which edit or replace path
     * runs.
     */
    boolean isBowl = false;
    int matchId;
    /**
     * Latest ball update from a batsman change. When a later update carries no ball, only its
     * inning is copied into this one.
     */
    BallInningUpdate ballInningUpdate;
    /**
     * Single-element list wrapping inningId, the form the summary request takes; it is rebuilt
     * each time the innings changes.
     */
    ArrayList<InningIdModel> inningIds;
    /**
     * Squad of the team not picked in the spinner, rebuilt by loadTeamPlayers and offered as
     * bowler replacements.
     */
    ArrayList<Player> otherTeamPlayers;
    InningIdModel inningIdModel;
    private ProgressDialog progressDialog;
    /**
     * Squad of the team picked in the spinner, rebuilt by loadTeamPlayers and filtered by
     * getEligiblePlayers for batsman replacements.
     */
    ArrayList<Player> selectedTeamPlayers;
    /**
     * Batsman being edited or replaced, built from a summary row. Its ids decide which player is
     * left out of lists and which is sent as the old batsman.
     */
    Batsman batsman;

    /**
     * Bowler being edited or replaced, built from a summary row. Its getBowler_id is sent as the
     * old bowler and used to fetch its overs.
     */
    Bowler bowler;
    /**
     * Overs ticked in the overs popup; changeBowler passes them along with the replace request.
     */
    ArrayList<BowlerOvers> bowlerOvers;
    /**
     * Reset to empty after a successful stats update or bowler change.
     */
    String pendingRemark = "";

    /**
     * Id of the player shown in the stats dialog, taken from getId for a batsman and getBowler_id
     * for a bowler.
     */
    private int playerId;

    private LinearLayoutManager layoutManager;

    /**
     * Builds a non-cancelable popup that shows the outgoing player beside the chosen one and asks
     * whether to move the stats. Role inningsStateFour reads the batsman field and
     * inningsStateFive the bowler field, so the matching field must be set before this is called;
     * any other role leaves the names and text unset. Yes runs confirmReplacement, No and close
     * end the chain, and back returns to the players list.
     */
    private void showReplaceConfirmation(int role, Player selectedPlayer) {
        Dialog confirmationPopup = new Dialog(this);
        confirmationPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmationPopup.setCancelable(false);
        confirmationPopup.setContentView(R.layout.replace_bat_bowl_confirmation);

        ImageView playerImage1 = confirmationPopup.findViewById(R.id.ivPlayerImg);
        ImageView playerImage2 = confirmationPopup.findViewById(R.id.ivPlayerImgSecond);
        ImageView backButton = confirmationPopup.findViewById(R.id.btnBack);
        ImageView closeButton = confirmationPopup.findViewById(R.id.btnClose);
        TextView playerName1 = confirmationPopup.findViewById(R.id.tvPlayerName);
        TextView playerName2 = confirmationPopup.findViewById(R.id.tvPlayerNameSecond);
        TextView confirmationText = confirmationPopup.findViewById(R.id.tvTxtSelected);
        TextView btnYes = confirmationPopup.findViewById(R.id.btnYes);
        TextView btnNo = confirmationPopup.findViewById(R.id.btnNo);

        if (role == AppConstants.inningsStateFour) {
            playerName1.setText(batsman.getName());
            ImageLoader.loadProfileImageNoCache(activity, batsman.getAvatar(), playerImage1);
            playerName2.setText(selectedPlayer.getName());
            ImageLoader.loadProfileImageNoCache(activity, selectedPlayer.getAvatar(), playerImage2);
            confirmationText.setText("Are you sure you want to\n" + "change batsman and transfer all\n" + "the batting stats?");
        } else if (role == AppConstants.inningsStateFive) {
            playerName1.setText(bowler.getName());
            ImageLoader.loadProfileImageNoCache(activity, bowler.getAvatar(), playerImage1);
            playerName2.setText(selectedPlayer.getName());
            ImageLoader.loadProfileImageNoCache(activity, selectedPlayer.getAvatar(), playerImage2);
            confirmationText.setText("Are you sure you want to\n" + "change bowler and transfer all\n" + "the bowling stats?");
        }

        // Back hides only this popup and reshows the players list that onPlayerSelected hid.
        backButton.setOnClickListener(v -> {
            returnToPlayersPopup(confirmationPopup, v);
        });

        // Close ends the whole replace flow, including the players and overs popups.
        closeButton.setOnClickListener(v -> {
            dismissAllPopups(confirmationPopup, v);
        });

        // Yes passes on the same role and player this popup was built with, so the request matches
        // what was shown.
        btnYes.setOnClickListener(v -> {
            confirmReplacement(role, selectedPlayer, confirmationPopup, v);
        });

        btnNo.setOnClickListener(v -> {
            cancelReplacement(confirmationPopup, v);
        });

        confirmationPopup.show();
    }

    /**
     * Opens a form with the six figure fields filled from the given batsman or bowler, relabelling
     * the same inputs for each role. For a batsman they are deliveries, sixes, fours, singles and
     * doubles; for a bowler they are overs, wickets, extras, no-balls and wides. The batsman
     * argument is checked first, so passing both uses the batsman. The passed player also replaces
     * the matching field, and Update hands the inputs to validateAndSubmitStats.
     */
    private void showUpdateStatsDialog(boolean isBowl, Batsman batsman, Bowler bowler) {
        Dialog statsDialog = new Dialog(this);
        statsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statsDialog.setCancelable(false);
        statsDialog.setContentView(R.layout.update_bat_bowl_stats);

        TextView playerNameView = statsDialog.findViewById(R.id.tvPlayerName);
        TextView btnUpdate = statsDialog.findViewById(R.id.btnUpdate);
        TextView btnCancel = statsDialog.findViewById(R.id.btnCancel);
        TextView oversLabel = statsDialog.findViewById(R.id.tvOversDeleiv);
        TextView sixesLabel = statsDialog.findViewById(R.id.tvSixesWick);
        TextView foursLabel = statsDialog.findViewById(R.id.tvFourExtra);
        TextView singlesLabel = statsDialog.findViewById(R.id.tvSingleNos);
        TextView doublesLabel = statsDialog.findViewById(R.id.tvDoubleWide);
        EditText runsInput = statsDialog.findViewById(R.id.etRuns);
        EditText oversInput = statsDialog.findViewById(R.id.etOvers);
        EditText sixesInput = statsDialog.findViewById(R.id.etSix);
        EditText foursInput = statsDialog.findViewById(R.id.etFours);
        EditText singlesInput = statsDialog.findViewById(R.id.etSingle);
        EditText doublesInput = statsDialog.findViewById(R.id.etDouble);
        ImageView closeButton = statsDialog.findViewById(R.id.btnClose);
        ImageView playerImage = statsDialog.findViewById(R.id.ivPlayerImg);

        // Storing the batsman here keeps the field in step with the form, since later steps read
        // the field rather than the argument.
        if (batsman != null) {
            playerId = batsman.getId();
            this.batsman = batsman;

            oversLabel.setText("Deliveries");
            sixesLabel.setText("Sixes");
            foursLabel.setText("Fours");
            singlesLabel.setText("Singles");
            doublesLabel.setText("Doubles");

            ImageLoader.loadProfileImageNoCache(activity, batsman.getAvatar(), playerImage);
            playerNameView.setText(batsman.getName());

            runsInput.setText(String.valueOf(batsman.getRuns()));
            oversInput.setText(String.valueOf(batsman.getDeliveries()));
            sixesInput.setText(String.valueOf(batsman.getSixes()));
            foursInput.setText(String.valueOf(batsman.getFours()));
            singlesInput.setText(String.valueOf(batsman.getSingleScore()));
            doublesInput.setText(String.valueOf(batsman.getDoubleScore()));
        } else if (bowler != null) {
            oversLabel.setText("Overs");
            sixesLabel.setText("Wickets");
            foursLabel.setText("Extras");
            singlesLabel.setText("No's");
            doublesLabel.setText("Wides");

            playerId = bowler.getBowler_id();
            this.bowler = bowler;

            playerNameView.setText(bowler.getName());
            ImageLoader.loadProfileImageNoCache(activity, bowler.getAvatar(), playerImage);

            runsInput.setText(String.valueOf(bowler.getRuns()));
            oversInput.setText(String.valueOf(bowler.getTotalOvers()));
            sixesInput.setText(String.valueOf(bowler.getTotalWickets()));
            foursInput.setText(String.valueOf(bowler.getTotalExtraRuns()));
            singlesInput.setText(String.valueOf(bowler.getTotalNos()));
            doublesInput.setText(String.valueOf(bowler.getTotalWides()));
        }

        statsDialog.show();

        closeButton.setOnClickListener(v -> {
            closeStatsDialog(statsDialog, v);
        });

        btnCancel.setOnClickListener(v -> {
            cancelStatsDialog(statsDialog, v);
        });

        // All six inputs, the role and the dialog go to the validator, which closes the dialog
        // only after a request is sent.
        btnUpdate.setOnClickListener(v -> {
            validateAndSubmitStats(runsInput, oversInput, sixesInput, foursInput, singlesInput, doublesInput, isBowl, bowler, statsDialog, batsman, v);
        });
    }

    /**
     * Splits the match's two squads into the picked team and the other team by comparing
     * selectedTeamId with each team id, skipping squads whose list is null. Both lists are always
     * replaced with new ones before filling. Example: a selectedTeamId equal to the second team's
     * id puts the second squad in selectedTeamPlayers and the first in otherTeamPlayers.
     */
    private void loadTeamPlayers() {
        selectedTeamPlayers = new ArrayList<>();
        otherTeamPlayers = new ArrayList<>();
        if (selectedTeamId == matchAssignment.getFirstTeam().getId()) {
            if (matchAssignment.getFirstTeam().getPlayers() != null) {
                selectedTeamPlayers.addAll(matchAssignment.getFirstTeam().getPlayers());
            }
            if (matchAssignment.getSecondTeam().getPlayers() != null) {
                otherTeamPlayers.addAll(matchAssignment.getSecondTeam().getPlayers());
            }
        } else if (selectedTeamId == matchAssignment.getSecondTeam().getId()) {
            if (matchAssignment.getSecondTeam().getPlayers() != null) {
                selectedTeamPlayers.addAll(matchAssignment.getSecondTeam().getPlayers());
            }
            if (matchAssignment.getFirstTeam().getPlayers() != null) {
                otherTeamPlayers.addAll(matchAssignment.getFirstTeam().getPlayers());
            }
        }
        // Both lists are saved under the batting and bowling keys so showPlayersPopup and
        // getEligiblePlayers can read them back from preferences.
        AppPrefs.savePlayerList(this, selectedTeamPlayers, AppConstants.battingPlayersKey);
        AppPrefs.savePlayerList(this, otherTeamPlayers, AppConstants.bowlingPlayersKey);
    }

    /**
     * Sends edited figures for one player in one innings. Only the object matching isBowl is sent,
     * so the other may be null. The listener is set on the shared PlayerRepository before the
     * request, because the reply goes to whichever listener was set last. Without network, a
     * message is shown and nothing is sent.
     */
    private void updateBatBowlStats(boolean isBowl, UpdateBatObject updateBatObject, UpdateBowlerObject updateBowlerObject, int inningId, int playerId) {
        if (NetworkUtils.isConnected(this)) {
            PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(ReplacePlayerListActivty.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailureMessage(String notice) {

                }

                @Override
                public void onPlayerList(PlayerListParentResponse response) {

                }

                @Override
                public void onResult(Object statsUpdate) {
                    // The result is cast to BatBowlStatsUpdate; its inning replaces the stored
                    // copy so later requests use the updated totals.
                    BatBowlStatsUpdate batBowlStats = (BatBowlStatsUpdate) statsUpdate;
                    replaceInningInMatch(batBowlStats.getInning());
                    pendingRemark = "";
                    progressDialog.dismiss();
                    AppUtils.logMessage(ReplacePlayerListActivty.this, "Stats updated successfully");
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            // isBowl picks the endpoint, and with it which of the two request objects is used.
            if (isBowl) {
                PlayerRepository.getInstance().updateBowlerStats(updateBowlerObject, inningId, playerId);
            } else {
                PlayerRepository.getInstance().updateBatterStats(updateBatObject, inningId, playerId);
            }
        } else {
            AppUtils.logMessage(ReplacePlayerListActivty.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Fetches the overs one bowler bowled in one innings and, on success, opens the overs popup
     * with them. It shares the listener slot with updateBatBowlStats, so the most recent call's
     * listener receives the reply.
     */
    private void loadBowlerOvers(int inningId, int bowlerId) {
        if (NetworkUtils.isConnected(this)) {
            PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(ReplacePlayerListActivty.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailureMessage(String notice) {

                }

                @Override
                public void onPlayerList(PlayerListParentResponse response) {

                }

                @Override
                public void onResult(Object bowlerOversModel) {
                    // The cast relies on this request returning a BowlerOversParentModel; its data
                    // list feeds the overs popup directly.
                    BowlerOversParentModel bowlerOversParentModel = (BowlerOversParentModel) bowlerOversModel;
                    showBowlerOversPopup(bowlerOversParentModel.getData());
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getBowlerOvers(inningId, bowlerId);
        } else {
            AppUtils.logMessage(ReplacePlayerListActivty.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Requests summaries for the listed innings of a match and binds them to the main list,
     * passing this activity as the binder so each row can open the stats menu. isBowl is passed on
     * to InningsSummaryAdapter. The progress dialog is shown before the call and dismissed in both
     * the success and error callbacks.
     */
    private void loadInningSummaries(boolean isBowl, int matchId, ArrayList<InningIdModel> inningId) {
        if (NetworkUtils.isConnected(activity)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object object) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scorecard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String nextCursor, boolean isForward) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object minute_update) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelList) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String nextCursor, boolean isForward) {

                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(activity, message);
                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String type) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                // Only this callback and onError act; the other methods are required by
                // MatchDataListener and do nothing here.
                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {
                    progressDialog.dismiss();
                    // An empty reply leaves the current adapter in place and only shows a toast.
                    if (inningSummaries.size() > 0) {
                        summaryAdapter = new InningsSummaryAdapter(activity, inningSummaries, isBowl, ReplacePlayerListActivty.this);
                        playersRecyclerView.setAdapter(summaryAdapter);
                    } else {
                        Toast.makeText(activity, "Nothing to show", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            progressDialog.show();
            ApiRepository.getInstance().loadMatchSummaryByInning(matchId, inningId);
        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }

    /**
     * Closes the current popup and reshows the players list if one was built, keeping its earlier
     * selection screen intact.
     */
    private void returnToPlayersPopup(Dialog popupToHide, View view) {
        popupToHide.dismiss();
        if (playersDialog != null) {
            playersDialog.show();
        }
    }

    /**
     * Closes the given popup and every earlier step of the replace flow, ending it without sending
     * anything.
     */
    private void dismissAllPopups(Dialog popupToHide, View view) {
        popupToHide.dismiss();
        if (playersDialog != null) {
            playersDialog.dismiss();
        }
        if (bowlerOversDialog != null) {
            bowlerOversDialog.dismiss();
        }
    }

    /**
     * Closes the earlier popups and sends the change with an empty remark, operation CHANGE and no
     * error field, so server errors appear as a message. Any role other than inningsStateFour is
     * treated as a bowler change, which uses the bowler field and the overs picked earlier.
     */
    private void confirmReplacement(int role, Player selectedPlayer, Dialog popupToHide, View view) {
        if (playersDialog != null) {
            playersDialog.dismiss();
        }
        if (bowlerOversDialog != null) {
            bowlerOversDialog.dismiss();
        }
        if (role == AppConstants.inningsStateFour) {
            changeBatsman(batsman.getBatsman_id(), selectedPlayer.getId(), "", "CHANGE", null);
        } else {
            changeBowler(bowler.getBowler_id(), selectedPlayer.getId(), "", "CHANGE", null);
        }
        popupToHide.dismiss();
    }

    /**
     * Ends the flow the same way as close, without sending a request.
     */
    private void cancelReplacement(Dialog popupToHide, View view) {
        playersDialog.dismiss();
        if (bowlerOversDialog != null) {
            bowlerOversDialog.dismiss();
        }
        popupToHide.dismiss();
    }

    /**
     * cancel, unlike dismiss, also runs a cancel listener if one is set; none is set on the stats
     * dialog here.
     */
    private static void closeStatsDialog(Dialog popupToClose, View view) {
        popupToClose.cancel();
    }

    private static void cancelStatsDialog(Dialog popupToClose, View view) {
        popupToClose.cancel();
    }

    /**
     * Reads the six inputs, stops at the first empty one with a prompt naming it, then builds the
     * request for the role. Batsman inputs go to UpdateBatObject in screen order, while bowler
     * inputs are reordered as overs, runs, extras, wickets, no-balls, wides. Example: a bowler
     * form of runs 24, overs 4, wickets 2, extras 3, no-balls 1, wides 2 becomes (4, 24, 3, 2, 1,
     * 2). The dialog closes right after sending, before the reply.
     */
    private void validateAndSubmitStats(EditText etRuns, EditText etOvers, EditText etSix, EditText etFours, EditText etSingle, EditText etDouble,
                                        boolean isBowl, Bowler bowler, Dialog dialogue, Batsman batsman, View view) {
        String runs = etRuns.getText().toString();
        String overs = etOvers.getText().toString();
        String six = etSix.getText().toString();
        String four = etFours.getText().toString();
        String single = etSingle.getText().toString();
        String dube = etDouble.getText().toString();
        UpdateBatObject updateBatObject = null;
        UpdateBowlerObject updateBowlerObject = null;
        int inningId = 0;
        int playerId = 0;

        // Checks run in screen order, so only the first empty field is reported; a field holding
        // only spaces is not empty and reaches Integer.parseInt.
        if (!isBowl) {
            if (runs.equalsIgnoreCase("")) {
                showMissingField("runs");
                return;
            } else if (overs.equalsIgnoreCase("")) {
                showMissingField("deliveries");
                return;
            } else if (six.equalsIgnoreCase("")) {
                showMissingField("six");
                return;
            } else if (four.equalsIgnoreCase("")) {
                showMissingField("four");
                return;
            } else if (single.equalsIgnoreCase("")) {
                showMissingField("single");
                return;
            } else if (dube.equalsIgnoreCase("")) {
                showMissingField("double");
                return;
            } else {
                updateBatObject = new UpdateBatObject(Integer.parseInt(runs), Integer.parseInt(overs), Integer.parseInt(six), Integer.parseInt(four), Integer.parseInt(single), Integer.parseInt(dube));
                // The innings id comes from the current inning field, not from the dialog, so it
                // follows the spinner's latest choice.
                inningId = inning.getId();
                playerId = batsman.getBatsman_id();
            }
        } else {
            if (runs.equalsIgnoreCase("")) {
                showMissingField("runs");
                return;
            } else if (overs.equalsIgnoreCase("")) {
                showMissingField("overs");
                return;
            } else if (six.equalsIgnoreCase("")) {
                showMissingField("wickets");
                return;
            } else if (four.equalsIgnoreCase("")) {
                showMissingField("extras");
                return;
            } else if (single.equalsIgnoreCase("")) {
                showMissingField("No's");
                return;
            } else if (dube.equalsIgnoreCase("")) {
                showMissingField("wide");
                return;
            } else {
                updateBowlerObject = new UpdateBowlerObject(Integer.parseInt(overs), Integer.parseInt(runs), Integer.parseInt(four), Integer.parseInt(six), Integer.parseInt(single), Integer.parseInt(dube));
                inningId = inning.getId();
                playerId = bowler.getBowler_id();
            }
        }

        // Reached only when every field was filled; each early return leaves the dialog open for
        // correction.
        updateBatBowlStats(isBowl, updateBatObject, updateBowlerObject, inningId, playerId);
        dialogue.cancel();
    }

    /**
     * Requires a chosen player and rejects the player being replaced, comparing the new player's
     * id with the batsman's getBatsman_id and the bowler's getBowler_id. The chosen row's selected
     * flag is cleared first. On success the confirmation opens and this list is hidden rather than
     * dismissed, so back can show it again.
     */
    private void onPlayerSelected(PlayerListAdapter playersAdapter, int role, Dialog popupToHide, View view) {
        Player selectedPlayer = playersAdapter.getSelectedPlayer();
        if (selectedPlayer == null) {
            AppUtils.showLongTopToast(ReplacePlayerListActivty.this, "Please select the player");
        } else {
            selectedPlayer.setSelected(false);
            if (batsman != null && batsman.getBatsman_id() == selectedPlayer.getId()) {
                AppUtils.showLongTopToast(ReplacePlayerListActivty.this, "Please select different batsman");
                return;
            }
            if (bowler != null && bowler.getBowler_id() == selectedPlayer.getId()) {
                AppUtils.showLongTopToast(ReplacePlayerListActivty.this, "Please select different bowler");
                return;
            }
            showReplaceConfirmation(role, selectedPlayer);
            popupToHide.hide();
        }
    }

    /**
     * Back from the players list returns to the step before it: the batsman popup for
     * inningsStateFour, the overs popup for any other role.
     */
    private void returnToPreviousPopup(Dialog currentPopup, int role, View view) {
        currentPopup.dismiss();
        if (role == AppConstants.inningsStateFour) {
            if (batsmanDialog != null) {
                batsmanDialog.show();
            }
        } else {
            if (bowlerOversDialog != null) {
                bowlerOversDialog.show();
            }
        }
    }


    private static void closeOversPopup(Dialog popupToClose, View view) {
        popupToClose.dismiss();
    }

    private static void backFromOversPopup(Dialog popupToClose, View view) {
        popupToClose.dismiss();
    }

    /**
     * Stores the overs ticked in the overs popup and moves on to the bowler list only when at
     * least one is picked. inningsStateOne makes the list show the other team's squad, and
     * inningsStateFive marks the step as a bowler replacement.
     */
    private void confirmOverSelection(BowlerOversAdapter bowlerOversAdapter, Dialog popupToHide, View view) {
        bowlerOvers = bowlerOversAdapter.getSelectedOvers();
        if (bowlerOvers != null && bowlerOvers.size() > 0) {
            showPlayersPopup(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, "", AppConstants.inningsStateFive);
            popupToHide.hide();
        } else
            AppUtils.showLongTopToast(ReplacePlayerListActivty.this, "Please select the Over");
    }

    private static void cancelOversPopup(Dialog popupToClose, View view) {
        popupToClose.dismiss();
    }

    /**
     * Handles edit and replace for one summary row. Both pack the row's bowler, batsman and
     * isBowler with an isReplace flag; without a match that bundle is returned to the caller and
     * the activity finishes. With a match, the branch follows the activity's isBowl field, builds
     * a Batsman or Bowler from the summary, and opens the stats form or starts the replace flow.
     * Returns true only for these two items.
     */
    private boolean onStatsMenuItemClicked(BowlerSummary bowler, BatsmanSummary batsman, boolean isBowler, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.edit) {
            Intent intent = new Intent();
            Bundle arguments = new Bundle();
            arguments.putSerializable("bowler", bowler);
            arguments.putSerializable("batsman", batsman);
            arguments.putBoolean("isBowler", isBowler);
            arguments.putBoolean("isReplace", false);
            intent.putExtras(arguments);
            if (matchAssignment == null) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (!isBowl) {
                    // Only avatar, id, name, runs, deliveries, sixes and fours are copied, so the
                    // form's singles and doubles start from the new object's defaults.
                    Batsman replacementPlayer = new Batsman();
                    replacementPlayer.setAvatar(batsman.getAvatar());
                    replacementPlayer.setId(batsman.getBatsmanId());
                    replacementPlayer.setName(batsman.getBatsmanName());
                    replacementPlayer.setRuns(batsman.getRuns());
                    replacementPlayer.setDeliveries(batsman.getDeliveries());
                    replacementPlayer.setSixes(batsman.getSixes());
                    replacementPlayer.setFours(batsman.getFours());
                    showUpdateStatsDialog(false, replacementPlayer, null);
                } else {
                    Bowler replacementBowler = new Bowler();
                    replacementBowler.setAvatar(bowler.getAvatar());
                    replacementBowler.setBowler_id(bowler.getBowlerId());
                    // The summary holds wickets and runs as text, so Integer.parseInt converts
                    // them to the ints Bowler expects.
                    replacementBowler.setTotalWickets(Integer.parseInt(bowler.getTotalWickets()));
                    replacementBowler.setName(bowler.getBowlerName());
                    replacementBowler.setRuns(Integer.parseInt(bowler.getTotalRuns()));
                    replacementBowler.setOvers(bowler.getTotalOvers());
                    showUpdateStatsDialog(true, null, replacementBowler);
                }
            }
            return true;
        } else if (itemId == R.id.replace) {
            Intent intent = new Intent();
            Bundle arguments = new Bundle();
            arguments.putSerializable("bowler", bowler);
            arguments.putSerializable("batsman", batsman);
            arguments.putBoolean("isBowler", isBowler);
            arguments.putBoolean("isReplace", true);
            intent.putExtras(arguments);
            if (matchAssignment == null) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (!isBowl) {
                    Batsman replacementPlayer = new Batsman();
                    replacementPlayer.setAvatar(batsman.getAvatar());
                    replacementPlayer.setId(batsman.getBatsmanId());
                    replacementPlayer.setName(batsman.getBatsmanName());
                    replacementPlayer.setRuns(batsman.getRuns());
                    replacementPlayer.setDeliveries(batsman.getDeliveries());
                    // Stored before the list opens because getEligiblePlayers, onPlayerSelected
                    // and the confirmation popup read this field for the outgoing batsman.
                    this.batsman = replacementPlayer;
                    showPlayersPopup(AppConstants.inningsStateZero, AppConstants.selectBatsmanPrompt, null, AppConstants.inningsStateFour);
                } else {
                    Bowler replacementBowler = new Bowler();
                    replacementBowler.setAvatar(bowler.getAvatar());
                    replacementBowler.setBowler_id(bowler.getBowlerId());
                    replacementBowler.setTotalWickets(Integer.parseInt(bowler.getTotalWickets()));
                    replacementBowler.setName(bowler.getBowlerName());
                    replacementBowler.setRuns(Integer.parseInt(bowler.getTotalRuns()));
                    replacementBowler.setOvers(bowler.getTotalOvers());
                    // Stored before the fetch because the overs popup and later confirmation read
                    // the bowler from this field.
                    this.bowler = replacementBowler;
                    // Bowler replacement starts with the overs list rather than the players list,
                    // so the overs to move are known before the new bowler is chosen.
                    loadBowlerOvers(inning.getId(), this.bowler.getBowler_id());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Lets the visible text label open the spinner's dropdown.
     */
    private void openMatchTypeSpinner(View view) {
        matchTypeSpinner.performClick();
    }

    /**
     * Sends a batsman replacement for the current innings and batting team. When errorPlaceholder
     * is given, server errors are written into it with a leading asterisk instead of shown as a
     * message. The reply arrives through onBallUpdated, which saves the update, swaps the returned
     * inning into the match and reloads the summaries.
     */
    private void changeBatsman(int oldBatsmanId, int newBatsmanId, String remark, String operationType, EditText errorPlaceholder) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String s) {
                progressDialog.dismiss();
                if (errorPlaceholder == null) {
                    AppUtils.logMessage(ReplacePlayerListActivty.this, s);
                } else {
                    errorPlaceholder.setText("*" + s);
                    errorPlaceholder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNotice(String s) {

            }

            @Override
            public void onOverLoaded(String mode, CurrentOverDetail overDetail) {
                progressDialog.dismiss();
            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> matchActions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String type, BallInningUpdate ballInningUpdate) {
                AppUtils.logMessage(ReplacePlayerListActivty.this, ballInningUpdate.getMessage());
                // An update without a ball keeps the stored update and only refreshes its inning;
                // otherwise the new update replaces it. Example: the first reply is stored whole,
                // and a later ball-less reply only changes its inning.
                if (ReplacePlayerListActivty.this.ballInningUpdate != null && ballInningUpdate.getBall() == null) {
                    ReplacePlayerListActivty.this.ballInningUpdate.setInning(ballInningUpdate.getInning());
                } else
                    ReplacePlayerListActivty.this.ballInningUpdate = ballInningUpdate;
                // Saved to preferences so other screens can read the latest ball state after this
                // activity closes.
                AppPrefs.saveBallUpdate(ReplacePlayerListActivty.this, ReplacePlayerListActivty.this.ballInningUpdate);
                replaceInningInMatch(ReplacePlayerListActivty.this.ballInningUpdate.getInning());
                loadInningSummaries(isBowl, matchId, inningIds);
                progressDialog.dismiss();
            }

            @Override
            public void onObjectLoaded(Object playerType) {

            }

            @Override
            public void onInningsEndTypesLoaded(String type, ArrayList<InningsEndType> inningsEndTypes) {

            }

            @Override
            public void onInningLoaded(String type, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String ballType) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment matchAssignment) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manofthematch) {

            }
        });
        progressDialog.show();
        int innID = inning.getId();
        // Team id comes from the batting side of the current inning, so inning must already be
        // set.
        int teamID = inning.getBatting().getTeam_id();
        MatchApiController.getInstance().replaceBatsman(innID, teamID, newBatsmanId, oldBatsmanId, remark, operationType);
    }

    /**
     * Works like changeBatsman but for the bowling side, also passing the overs picked in the
     * overs popup. Its reply comes through onInningLoaded instead of onBallUpdated.
     */
    private void changeBowler(int oldBowlerId, int newBowlerId, String remark, String operationType, EditText errorPlaceholder) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String s) {
                progressDialog.dismiss();
                if (errorPlaceholder == null) {
                    AppUtils.logMessage(ReplacePlayerListActivty.this, s);
                } else {
                    errorPlaceholder.setText("*" + s);
                    errorPlaceholder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNotice(String s) {

            }

            @Override
            public void onOverLoaded(String mode, CurrentOverDetail overDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> matchActions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String type, BallInningUpdate ballInningUpdate) {

            }

            @Override
            public void onObjectLoaded(Object playerType) {

            }

            @Override
            public void onInningsEndTypesLoaded(String type, ArrayList<InningsEndType> inningsEndTypes) {

            }

            @Override
            public void onInningLoaded(String type, Inning inning) {
                AppUtils.logMessage(ReplacePlayerListActivty.this, "Player Changed Successfully");
                // The returned inning becomes the current one before the summaries reload, so the
                // list shows the new bowler.
                replaceInningInMatch(inning);
                pendingRemark = "";
                loadInningSummaries(isBowl, matchId, inningIds);
                progressDialog.dismiss();
            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String ballType) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment matchAssignment) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manofthematch) {

            }
        });

        progressDialog.show();
        int innID = inning.getId();
        int teamID = inning.getBowling().getTeam_id();
        MatchApiController.getInstance().replaceBowler(innID, teamID, newBowlerId, oldBowlerId, remark, operationType, bowlerOvers);
    }

    /**
     * Swaps the given inning into the match's innings list at the entry with the same id, stopping
     * at the first match, and makes it the current inning. An id not in the list leaves the list
     * unchanged but still sets the current inning, and a null argument sets the current inning to
     * null.
     */
    private void replaceInningInMatch(Inning iInning) {
        for (int i = 0; i < matchAssignment.getInnings().size(); i++) {
            if (iInning != null && iInning.getId() == matchAssignment.getInnings().get(i).getId()) {
                matchAssignment.getInnings().set(i, iInning);
                break;
            }
        }
        this.inning = iInning;
    }


    /**
     * Shows a top toast naming the empty field, used by every validation branch.
     */
    private void showMissingField(String fieldName) {
        AppUtils.showLongTopToast(ReplacePlayerListActivty.this, "please select " + fieldName);
    }

    /**
     * Finds the views, reads the launch extras and sets the headers for the mode. It must run
     * after setContentView and after activity is set, since the progress dialog is built on it.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        headerText = findViewById(R.id.tv_rv_header);
        dropdownLayout = findViewById(R.id.cl_dropdown_replace);
        matchTypeText = findViewById(R.id.tv_match_type);
        nrrText = findViewById(R.id.tv_nrr);
        matchTypeSpinner = findViewById(R.id.sp_match_type);
        emptyText = findViewById(R.id.emptyTv);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);

        TextView headerField1 = findViewById(R.id.txtTitle);
        TextView headerField2 = findViewById(R.id.txtOvershead);
        TextView headerField3 = findViewById(R.id.txtBallsHEad);

        // Extras are read only when present; otherwise the mode stays batting and the match stays
        // null.
        if (getIntent().getExtras() != null) {
            isBowl = getIntent().getExtras().getBoolean("isBowl");
            matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("match");
            matchId = getIntent().getExtras().getInt("matchId");
            inningId = getIntent().getExtras().getInt("InningId");
        }

        // Bowling mode shows the extra overs column and labels the last column W; batting hides
        // overs and labels it B.
        if (isBowl) {
            headerField1.setText("BOWLING");
            headerField3.setText("W");
            headerField2.setVisibility(View.VISIBLE);
            toolbarTitle.setText("Bowling Stats");
        } else {
            headerField1.setText("BATSMAN");
            headerField3.setText("B");
            headerField2.setVisibility(View.GONE);
            toolbarTitle.setText("Batting Stats");
        }

        // With innings present, the first innings' id replaces the one from the intent.
        if (matchAssignment != null) {
            if (matchAssignment.getInnings() != null && matchAssignment.getInnings().size() > 0)
                inningId = matchAssignment.getInnings().get(0).getId();
        }

        playersRecyclerView = findViewById(R.id.rvPlayersList);
        toolbarBack = findViewById(R.id.btn_toolbar_back);


        toolbarBack.setOnClickListener(this);

        if (matchAssignment != null && matchAssignment.getFirstTeam() != null) {
            if (matchAssignment.getFirstTeam().getTitle() != null)
                headerText.setText(matchAssignment.getFirstTeam().getTitle());
        }

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        playersRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Called by the summary adapter for each bound row, so tapping a row's options view opens its
     * menu.
     */
    @Override
    public void onSummaryBound(TextView optionsView, BowlerSummary bowler, BatsmanSummary batsman, boolean isBowler) {
        showStatsMenu(optionsView, bowler, batsman, isBowler);
    }

    /**
     * Builds the player chooser. inningState picks the source: inningsStateZero takes eligible
     * batters of the picked team, inningsStateOne the other team's squad, and any other value an
     * empty list. state is the role passed on to back and apply, and state 0 hides back and
     * cancel. A new dialog is made on every call and stored in playersDialog for later popups.
     */
    public void showPlayersPopup(int inningState, String promptText, String playerIdsJson, int state) {
        ArrayList<Player> players = new ArrayList<>();
        playersDialog = new Dialog(ReplacePlayerListActivty.this);
        // the listeners keep this instance even if the field is reassigned later
        Dialog playersPopup = playersDialog;
        playersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playersDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        playersDialog.setCancelable(false);
        playersDialog.setContentView(R.layout.players_list_popup);

        RecyclerView rcvPlayerList = playersDialog.findViewById(R.id.list);
        LinearLayout llBottom = playersDialog.findViewById(R.id.bottomLayout);
        LinearLayout clAddPlayer = playersDialog.findViewById(R.id.ll_add_player);
        TextView tvPrompt = playersDialog.findViewById(R.id.heading_two);
        TextView btnApply = playersDialog.findViewById(R.id.btnYes);
        TextView cancelButton = playersDialog.findViewById(R.id.btnNo);
        ImageView backButton = playersDialog.findViewById(R.id.back);
        // The add-player row is always hidden here, since only existing squad members can be
        // chosen.
        clAddPlayer.setVisibility(View.GONE);
        if (state == 0) {
            cancelButton.setVisibility(View.GONE);
            btnApply.setText(getResources().getString(R.string.tv_apply));
            cancelButton.setText(getResources().getString(R.string.add));
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            btnApply.setText(getResources().getString(R.string.tv_next));
            cancelButton.setText(getResources().getString(R.string.tv_cancel));
        }
        backButton.setOnClickListener(v -> {
            returnToPreviousPopup(playersPopup, state, v);
        });
        tvPrompt.setText(promptText);
        rcvPlayerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (inningState == AppConstants.inningsStateZero) {
            players = getEligiblePlayers(state);
        } else if (inningState == AppConstants.inningsStateOne) {
            loadTeamPlayers();
            if (otherTeamPlayers != null) {
                players = otherTeamPlayers;
            } else {
                players = AppPrefs.loadPlayers(this, AppConstants.bowlingPlayersKey);
            }
        }
        PlayerListAdapter playersAdapter = new PlayerListAdapter(this, players, null, inningState);
        rcvPlayerList.setAdapter(playersAdapter);
        // Apply validates the choice with the same role this popup was opened for.
        btnApply.setOnClickListener(v -> {
            onPlayerSelected(playersAdapter, state, playersPopup, v);

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playersPopup.dismiss();
            }
        });

        // Replaces the transparent background set above with an inset one, leaving a 20-pixel
        // margin around the popup.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        playersDialog.getWindow().setBackgroundDrawable(inset);
        playersDialog.show();
    }

    /**
     * Lists the fetched overs for the user to tick; unlike the other popups it can be cancelled by
     * outside touch. Next checks the selection through confirmOverSelection, while close, back and
     * cancel all just dismiss it, ending the flow.
     */
    public void showBowlerOversPopup(ArrayList<BowlerOvers> bowlerOvers) {
        bowlerOversDialog = new Dialog(ReplacePlayerListActivty.this);
        // the listeners keep this instance even if the field is reassigned later
        Dialog oversPopup = bowlerOversDialog;
        bowlerOversDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bowlerOversDialog.setCancelable(true);
        bowlerOversDialog.setContentView(R.layout.bowler_overs_list_popup);

        ListView listview = bowlerOversDialog.findViewById(R.id.list);
        LinearLayout llBottom = bowlerOversDialog.findViewById(R.id.bottomLayout);
        TextView tvOver = bowlerOversDialog.findViewById(R.id.heading);
        ImageView closeButton = bowlerOversDialog.findViewById(R.id.btnClose);
        ImageView backButton = bowlerOversDialog.findViewById(R.id.btnBack);
        TextView yesButton = bowlerOversDialog.findViewById(R.id.btnYes);
        TextView noButton = bowlerOversDialog.findViewById(R.id.btnNo);

        llBottom.setVisibility(View.VISIBLE);
        yesButton.setText("NEXT");
        noButton.setText("CANCEL");
        tvOver.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(v -> {
            closeOversPopup(oversPopup, v);
        });
        backButton.setOnClickListener(v -> {
            backFromOversPopup(oversPopup, v);
        });
        BowlerOversAdapter bowlerOversAdapter = new BowlerOversAdapter(activity, bowlerOvers);
        listview.setAdapter(bowlerOversAdapter);
        yesButton.setOnClickListener(v -> {
            confirmOverSelection(bowlerOversAdapter, oversPopup, v);
        });

        noButton.setOnClickListener(v -> {
            cancelOversPopup(oversPopup, v);
        });

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        bowlerOversDialog.getWindow().setBackgroundDrawable(inset);
        // The check avoids calling show again on a dialog already on screen.
        if (!bowlerOversDialog.isShowing())
            bowlerOversDialog.show();
    }

    /**
     * Opens the row menu at the options view with role-specific titles. The edit item is hidden,
     * so only replace is offered, while onStatsMenuItemClicked still handles both items.
     */
    public void showStatsMenu(TextView anchor, BowlerSummary bowler, BatsmanSummary batsman, boolean isBowler) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, anchor, Gravity.RIGHT);
        popup.inflate(R.menu.replace_edit_bat_bowl_options);
        Menu menuOptions = popup.getMenu();
        MenuItem editStats = menuOptions.findItem(R.id.edit);
        editStats.setVisible(false);
        MenuItem replaceStats = menuOptions.findItem(R.id.replace);

        AppPrefs.loadUser(this);

        editStats.setVisible(false);

        if (isBowler) {
            editStats.setTitle("Edit bowler stat");
            replaceStats.setTitle("Replace bowler");
        } else {
            editStats.setTitle("Edit batsman stat");
            replaceStats.setTitle("Replace batsman");
        }
        popup.setOnMenuItemClickListener(item -> {
            return onStatsMenuItemClicked(bowler, batsman, isBowler, item);
        });
        popup.show();
    }

    /**
     * Builds the candidate list from the picked team's squad, falling back to the saved batting
     * list when that squad is empty. For inningsStateFour only the batsman being replaced is
     * removed; for other states, players already out and the current striker and non-striker are
     * removed. Example: squad A, B, C with A out and B on strike gives C for state one, and A, C
     * when B is replaced under state four.
     */
    public ArrayList<Player> getEligiblePlayers(int state) {
        loadTeamPlayers();
        ArrayList<Player> eligiblePlayers = new ArrayList<>();
        ArrayList<Player> squadPlayers;
        if (selectedTeamPlayers != null && selectedTeamPlayers.size() != 0) {
            squadPlayers = selectedTeamPlayers;
        } else {
            squadPlayers = AppPrefs.loadPlayers(this, AppConstants.battingPlayersKey);
        }
        for (int i = 0; i < squadPlayers.size(); i++) {
            if (state == AppConstants.inningsStateFour) {
                // A null batsman skips every player, so the list comes back empty.
                if (batsman == null)
                    continue;
                else if (batsman.getId() == squadPlayers.get(i).getId()) continue;
            } else if (squadPlayers.get(i).isOut()) {
                continue;
            } else {
                // Striker and non-striker may be null between deliveries, so each is checked
                // before its id is compared.
                if (inning.getBatting().getStriker() != null) {
                    if (inning.getBatting().getStriker().getId() == squadPlayers.get(i).getId())
                        continue;
                }
                if (inning.getBatting().getNonStriker() != null) {
                    if (inning.getBatting().getNonStriker().getId() == squadPlayers.get(i).getId())
                        continue;
                }
            }
            eligiblePlayers.add(squadPlayers.get(i));
        }
        return eligiblePlayers;
    }


    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the toolbar back button is registered with this listener, and it closes the screen
        // without returning a result.
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Order matters here: activity is set before initViews, which reads the match the rest relies
     * on, and the active inning is looked up only when a match is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_bat_bowl);
        activity = this;
        initViews();
        // Without a match the innings dropdown is hidden and inning stays null, so only the
        // return-to-caller menu path can run.
        if (matchAssignment == null) {
            dropdownLayout.setVisibility(View.GONE);
        } else {
            dropdownLayout.setVisibility(View.VISIBLE);
            inning = AppUtils.findActiveInning(matchAssignment);
        }
        // The first load uses the innings id chosen in initViews.
        inningIds = new ArrayList<>();
        inningIdModel = new InningIdModel();
        inningIdModel.setInning_id(inningId);
        inningIds.add(inningIdModel);
        loadInningSummaries(isBowl, matchId, inningIds);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        matchTypeText.setVisibility(View.VISIBLE);
        matchTypeText.setOnClickListener(v -> {
            openMatchTypeSpinner(v);

        });
        ArrayList<UserTypes> spinnerValues = new ArrayList<>();
        spinnerValues.clear();
        // One entry is added per team that has a title: id 1 for the first innings and id 2 for
        // the second.
        if (matchAssignment != null && matchAssignment.getFirstTeam() != null) {
            if (matchAssignment.getFirstTeam().getTitle() != null)
                spinnerValues.add(new UserTypes(1, getString(R.string.First_Innings)));
        }
        if (matchAssignment != null && matchAssignment.getSecondTeam() != null) {
            if (matchAssignment.getSecondTeam().getTitle() != null)
                spinnerValues.add(new UserTypes(2, getString(R.string.second_Innings)));
        }
        UserTypesSpinnerAdapter adapter = new UserTypesSpinnerAdapter(activity, spinnerValues);
        matchTypeSpinner.setAdapter(adapter);
        matchTypeSpinner.setSelection(0);
        matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The entry's id, not its position, decides which innings loads, so a missing
                // first team still maps the second entry to id 2.
                UserTypes type = (UserTypes) parent.getItemAtPosition(position);
                matchTypeText.setText(type.getTitle());
                switch (type.getId()) {
                    case 1:
                        // Without a match the selection only changes the label.
                        if (matchAssignment == null) return;
                        // When the innings list is empty, the previous inningId and inning are
                        // kept but the summaries still reload.
                        if (matchAssignment.getInnings().size() > 0) {
                            inningId = matchAssignment.getInnings().get(0).getId();
                            inning = matchAssignment.getInnings().get(0);
                        }
                        // Picking the innings also picks the team whose squad later feeds the
                        // batsman list.
                        selectedTeamId = matchAssignment.getFirstTeam().getId();
                        inningIds = new ArrayList<>();
                        inningIdModel = new InningIdModel();
                        inningIdModel.setInning_id(inningId);
                        inningIds.add(inningIdModel);
                        loadInningSummaries(isBowl, matchId, inningIds);
                        headerText.setText(matchAssignment.getFirstTeam().getTitle());
                        break;
                    case 2:

                        if (matchAssignment == null) return;
                        // The second innings needs at least two innings; otherwise the previous
                        // inningId is requested again under the second team's header.
                        if (matchAssignment.getInnings().size() > 1) {
                            inningId = matchAssignment.getInnings().get(1).getId();
                            inning = matchAssignment.getInnings().get(1);
                        }
                        selectedTeamId = matchAssignment.getSecondTeam().getId();
                        inningIds = new ArrayList<>();
                        inningIdModel = new InningIdModel();
                        inningIdModel.setInning_id(inningId);
                        inningIds.add(inningIdModel);
                        loadInningSummaries(isBowl, matchId, inningIds);
                        headerText.setText(matchAssignment.getSecondTeam().getTitle());
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
