package com.drareren.crickslab.Application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.DialogConfirmListener;
import app.callbacks.ErrorListener;
import app.callbacks.IndexedDialogListener;
import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.match.listeners.ManOfTheMatchClickListener;
import app.network.ApiRepository;
import app.network.MatchApiController;
import app.utils.AppUtils;
import app.views.ViewBinder;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Application subclass that also serves as activity lifecycle, click and checked-change listener,
 * and builds the match dialogs shown over whichever Activity is passed in.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static boolean debugMode = false;
    public static boolean isFirstLaunch = true;

    ErrorListener dataManager;
    TextView matchDetailText;
    LinearLayout containerLayout;
    LinearLayout contentLayout;
    LinearLayout optionsLayout;
    LinearLayout actionLayout;
    LinearLayout detailsLayout;
    LinearLayout footerLayout;
    ViewBinder viewBinder;
    private int currentStep = 1;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    public ArrayList<Cities> cities2;
    int inningsCountOne = 0, pendingCount = 0;
    IndexedDialogListener dashboardActivity = null;
    DialogConfirmListener pendingCallback = null;
    private String email = "";

    /**
     * Builds and shows the match summary dialog. With a null assignment the views are bound and
     * the title is set, but the method returns before show(), so nothing appears.
     */
    public void showMatchDetailPopup(Activity activity, MatchAssignment assignment, boolean isInnings) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed by back press or an outside tap, so btnClose below is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_match_detail);


        TextView txtHeading = dialog.findViewById(R.id.txtHeading);
        TextView matchResult = dialog.findViewById(R.id.txt_match_result);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvScheduleTime = dialog.findViewById(R.id.tv_schedule_time);
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        ImageView team1 = dialog.findViewById(R.id.team1);
        ImageView team2 = dialog.findViewById(R.id.team2);
        TextView tvTeam1 = dialog.findViewById(R.id.tv_team_1);
        TextView tvTeam2 = dialog.findViewById(R.id.tv_team_2);
        TextView tvScore1 = dialog.findViewById(R.id.tv_score_1);
        TextView tvScore2 = dialog.findViewById(R.id.tv_score_2);
        TextView tvOvers1 = dialog.findViewById(R.id.tv_overs_1);
        TextView tvOvers2 = dialog.findViewById(R.id.tv_overs_2);
        TextView optionsTextView = dialog.findViewById(R.id.textViewOptions);
        TextView tossTime = dialog.findViewById(R.id.txt_toss_time);
        TextView matchStartTimeText = dialog.findViewById(R.id.tv_match_start_time);
        TextView matchEndTimeText = dialog.findViewById(R.id.tv_match_end_time);
        TextView inning1StartTimeText = dialog.findViewById(R.id.tv_1st_innings_start);
        TextView inning1EndTimeText = dialog.findViewById(R.id.tv_1st_innings_end);
        TextView inning2StartTimeText = dialog.findViewById(R.id.tv_2nd_innings_start);
        TextView inning2EndTimeText = dialog.findViewById(R.id.tv_2nt_innings_end);
        TextView label2ndInning = dialog.findViewById(R.id.tv_2nd_teamname);
        TextView tv_1st_innings = dialog.findViewById(R.id.tv_1st_teamname);
        TextView tossTimeTextView = dialog.findViewById(R.id.tv_toss_time);
        TextView matchStartTimeTextView = dialog.findViewById(R.id.txt_match_start_time);

        TextView inning1StartTimeTextView = dialog.findViewById(R.id.label_1st_innings_start);
        TextView inning1EndTimeTextView = dialog.findViewById(R.id.label_1st_innings_end);

        TextView inning2StartTimeTextView = dialog.findViewById(R.id.label_2nd_innings_start);

        TextView inning2EndTimeTextView = dialog.findViewById(R.id.label_2nd_innings_end);
        tvTitle.setText("Match Details");
        // Every lookup above must succeed, because the views are used without null checks; each id
        // has to exist in popup_match_detail.
        if (assignment == null) return;
        if (assignment.getFirstTeam() != null&&assignment.getFirstTeam().getInitials()!=null) {
            tvTeam1.setText(assignment.getFirstTeam().getInitials());
        }
        if (assignment.getSecondTeam() != null&&assignment.getSecondTeam().getInitials()!=null) {
            tvTeam2.setText(assignment.getSecondTeam().getInitials());
        }
        if (assignment.getFirstTeam() != null&&assignment.getFirstTeam().getLogo()!=null) {
            ImageLoader.loadImageNoCache(activity, assignment.getFirstTeam().getLogo(), team1);
        }
        if (assignment.getSecondTeam() != null&&assignment.getSecondTeam().getLogo()!=null) {
            ImageLoader.loadImageNoCache(activity, assignment.getSecondTeam().getLogo(), team2);
        }
        // Each time field falls back to "N/A" when the value is null, so a stale layout default
        // never shows.
        if (assignment.getToss_datetime() != null) {
            displayFormattedDate(tossTime, assignment.getToss_datetime());
        } else {
            tossTime.setText("N/A");
        }
        if (assignment.getStart_datetime() != null) {
            displayFormattedDate(matchStartTimeText, assignment.getStart_datetime());
        } else {
            matchStartTimeText.setText("N/A");
        }
        if (assignment.getFinish_datetime() != null) {
            displayFormattedDate(matchEndTimeText, assignment.getFinish_datetime());
        } else {
            matchEndTimeText.setText("N/A");
        }
        if (assignment.getMatchResult() != null && assignment.getMatchResult().getDescription() != null) {
            matchResult.setText(assignment.getMatchResult().getDescription());
        }

        if (assignment.getScheduledDateTime() != null) {
            displayFormattedDate(tvScheduleTime, assignment.getScheduledDateTime());
        } else {
            tvScheduleTime.setText("N/A");
        }
        optionsTextView.setVisibility(View.GONE);
        if (assignment.getMatchTitle() != null && !assignment.getMatchTitle().isEmpty()) {
            String titleText;

            // With a type name the title reads, for example, "Final" and "T20" giving "Final |
            // T20": one space before the bar and two after it, from the two " " arguments. Two
            // lines are allowed so the longer text can wrap.
            if (assignment.getMatch_type() != null && assignment.getMatch_type().getName() != null && !assignment.getMatch_type().getName().isEmpty()) {
                tvTime.setMaxLines(2);
                titleText = String.format("%s%s| %s%s",
                        assignment.getMatchTitle(),
                        " ",
                        " ",
                        assignment.getMatch_type().getName());
            } else {
                titleText = assignment.getMatchTitle();
            }

            tvTime.setText(titleText);
        } else if (assignment.getScheduledDateTime() == null) {
            tvTime.setText(" ");
        }else {
            tvTime.setText(assignment.getScheduledDateTime());
        }
        // The label is set only when the team has a title, but its text uses the initials; a null
        // initials value prints as "null".
        if(assignment.getSecondTeam() != null && assignment.getSecondTeam().getTitle()!=null) {
            label2ndInning.setText(assignment.getSecondTeam().getInitials() + " ( 2nd Innings ) ");
        }
        if(assignment.getFirstTeam() != null && assignment.getFirstTeam().getTitle()!=null) {
            tv_1st_innings.setText(assignment.getFirstTeam().getInitials() + " ( 1st Innnings )");
        }
        // isInnings reads innings from the assignment itself. Otherwise each team's own innings
        // list is read.
        if (isInnings) {

            if (assignment.getInnings() != null) {
                // Index 0 fills the first team's row. Every later index writes to the second
                // team's row, so with three or more innings the last one wins.
                for (int i = 0; i < assignment.getInnings().size(); i++) {

                    if (i == 0) {
                        Inning summary = assignment.getInnings().get(i);

                        tvScore1.setVisibility(View.VISIBLE);
                        tvOvers1.setVisibility(View.VISIBLE);

                        // The score prints as runs/wickets, for example "145/6".
                        // getInningSummary() must be non-null here, because there is no check
                        // before getCurrentOver().
                        tvScore1.setText(summary.getRuns() + "/" + summary.getWickets());
                        tvOvers1.setText("(" + summary.getInningSummary().getCurrentOver() + AppConstants.oversSuffix);

                        // Times arrive as "yyyy-MM-dd HH:mm:ss" and are shown as month, day and
                        // 12-hour time with AM/PM. An absent start or end leaves the label
                        // unchanged.
                        if (summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                            inning1StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));

                        if (assignment.getInnings() != null && summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null) {
                            inning1EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                        }
                    } else {
                        Inning summary = assignment.getInnings().get(i);

                        tvScore2.setVisibility(View.VISIBLE);
                        tvOvers2.setVisibility(View.VISIBLE);

                        tvScore2.setText(summary.getRuns() + "/" + summary.getWickets());
                        tvOvers2.setText("(" + summary.getInningSummary().getCurrentOver() + AppConstants.oversSuffix);

                        if (summary.getTimeStatus() != null && summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                            inning2StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                        if (summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null)
                            inning2EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                    }
                }
                // Clears any drawable the layout places around the team names once scores are
                // shown.
                tvTeam1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTeam2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {

            // Every iteration rewrites the same first-team views, so only the last innings in the
            // list remains visible. This path uses the totals getters, not the live inning
            // summary.
            if (assignment.getFirstTeam() != null && assignment.getFirstTeam().getInnings() != null) {
                for (int i = 0; i < assignment.getFirstTeam().getInnings().size(); i++) {
                    Inning summary = assignment.getFirstTeam().getInnings().get(i);

                    tvScore1.setVisibility(View.VISIBLE);
                    tvOvers1.setVisibility(View.VISIBLE);

                    tvScore1.setText(assignment.getFirstTeam().getInnings().get(i).getTotalRuns() + "/" + assignment.getFirstTeam().getInnings().get(i).getTotalWickets());
                    tvOvers1.setText("(" + assignment.getFirstTeam().getInnings().get(i).getTotalOvers() + AppConstants.oversSuffix);

                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                        inning1StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));

                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null)
                        inning1EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                }
            }
            // Same rule for the second team: the last innings in its list decides the row.
            if (assignment.getSecondTeam() != null && assignment.getSecondTeam().getInnings() != null) {
                for (int i = 0; i < assignment.getSecondTeam().getInnings().size(); i++) {
                    Inning summary = assignment.getSecondTeam().getInnings().get(i);

                    tvScore2.setVisibility(View.VISIBLE);
                    tvOvers2.setVisibility(View.VISIBLE);

                    tvScore2.setText(assignment.getSecondTeam().getInnings().get(i).getTotalRuns() + "/" + assignment.getSecondTeam().getInnings().get(i).getTotalWickets());
                    tvOvers2.setText("(" + assignment.getSecondTeam().getInnings().get(i).getTotalOvers() + AppConstants.oversSuffix);
                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                        inning2StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null) {
                        inning2EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                    }
                }
            }

            tvTeam1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvTeam2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> cancelDialog(dialog, view));

        // This replaces the transparent background set earlier with one inset 20 raw pixels on
        // every side, not dp. The visible gap therefore varies with screen density.
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
        int margin = 20; // margin in pixels
        InsetDrawable insetDrawable = new InsetDrawable(backgroundDrawable, margin);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);

        dialog.show();
        // Width fills the screen and height wraps the content. It is applied after show() so it
        // acts on the window that show() set up.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }




    /**
     * Shows the match-end popup. match must be non-null, and its result description is rendered as
     * HTML.
     */
    public void showManOfTheMatchPopup(Activity activity, ProgressDialog progressDialog, int matchId, ManOfTheMatch match) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.match_end_popup);


        TextView tvTagLine = dialog.findViewById(R.id.tvTagLine);
        TextView tvhead = dialog.findViewById(R.id.tvhead);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnUndo = dialog.findViewById(R.id.btnundo);
        ImageView ivteam = dialog.findViewById(R.id.ivTeam);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnProceed = dialog.findViewById(R.id.btnProceed);
        LinearLayout confirmBottom = dialog.findViewById(R.id.ll_confirmation_bottom);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);

        tvTagLine.setText(Html.fromHtml(match.getResultDescription()));
        ImageLoader.loadImageNoCache(activity, match.getLogo(), ivteam);
        // The listener receives the dialog and the progress dialog so it can close them itself
        // after its request.
        btnYes.setOnClickListener(new ManOfTheMatchClickListener(this, activity, progressDialog, matchId, match, dialog));
        btnNo.setOnClickListener(view -> {
            applyOptionAndClose(matchId, dialog, view);
        });

        // Only a DashboardActivity is kept as the indexed dialog listener. Any other activity
        // leaves the value from an earlier call in place.
        if (activity instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) activity;
        }

        btnUndo.setOnClickListener(view -> undoAndDismiss(dialog, view));
        // Proceed switches the bottom area to the link view inside the same dialog; it does not
        // open a new one.
        btnProceed.setOnClickListener(v -> showLinkView(confirmBottom, bottomLayout, tvhead, v));
        dialog.show();
    }


    /**
     * Requests an invite link and reports the result to confirmListener. A success sends proceed
     * with the returned object; an error sends undo with the message.
     */
    public void sendInviteLink(DialogConfirmListener confirmListener, int id, String postType, int teamId, int userId) {
        MatchDataListener listener = new MatchDataListener() {
            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String postType) {

            }

            @Override
            public void onGroundsLoaded(GroundParent grounds) {

            }

            @Override
            public void onObjectUpdated(Object object) {
                // The listener is kept in pendingCallback before it is invoked, so it is still
                // reachable after this call returns.
                if (confirmListener != null) {
                    pendingCallback = confirmListener;
                    confirmListener.onDialogConfirmed(AppConstants.DialogAction.proceed, object, null, "");
                }
            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignment, String postType, boolean isLoadMore) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel model) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onModelLoaded(Object data) {

            }

            @Override
            public void onError(String message) {
                if (confirmListener != null) {
                    pendingCallback = confirmListener;
                    confirmListener.onDialogConfirmed(AppConstants.DialogAction.undo, null, null, message);
                }
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matches) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String postType, boolean isLoadMore) {

            }
        };
        // The listener is installed on the shared repository before any request goes out, so the
        // response finds it. This happens even when postType matches no case below.
        ApiRepository.getInstance().setListener(listener);

        // A null postType throws NullPointerException at the switch. An unlisted type sends no
        // request, so confirmListener is never called.
        switch (postType) {
            // Club and association types differ only in the trailing flag. MatchOfficial uses
            // teamId alone, and the competition types pass id as a String.
            case "ClubPlayer", "ClubOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, id, false));
            case "MatchOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(teamId, postType));
            case "AssociationClub", "AssociationOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, id, true));
            case "CompetitionTeam", "CompetitionOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, String.valueOf(id)));
            case "CompetitionTeamPlayer" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, String.valueOf(id), teamId, userId, ""));
        }
    }



    /**
     * Loads match-award data and shows the matching popup. On a DashboardActivity it asks for the
     * winner; elsewhere it asks for the full list.
     */
    public void fetchManOfTheMatch(Activity activity, ProgressDialog progressDialog, int matchId) {
        // The presenter is replaced before the request starts, so the response goes to this
        // callback and not an earlier one.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {
                // The popup is shown first and the progress dialog is dismissed after, so no gap
                // appears between them.
                showManOfTheMatchPopup(activity, progressDialog, matchId, manOfTheMatch);
                progressDialog.dismiss();
            }

            @Override
            public void onObjectLoaded(Object object) {
                // The object must be an ArrayList. Its element type is not checked here, so a
                // wrong element type fails only when an entry is read.
                ArrayList<ManOfTheMatch> assignments = (ArrayList<ManOfTheMatch>) object;

                showManOfTheMatchDialog(activity, progressDialog, matchId, assignments);
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }


            @Override
            public void onInningsLoaded(ArrayList<Inning> inningArrayList) {

            }

            @Override
            public void onInningLoaded(String postType, Inning inning) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onOverLoaded(String over, CurrentOverDetail model) {

            }

            @Override
            public void onBallUpdated(String postType, BallInningUpdate model) {

            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                progressDialog.dismiss();
            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String postType) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onInningsEndTypesLoaded(String postType, ArrayList<InningsEndType> endTypes) {

            }
        });
        // Shown before the request so that even an immediate reply finds it showing when dismiss()
        // is called.
        progressDialog.show();
        if (activity instanceof DashboardActivity) {

            MatchApiController.getInstance().fetchWinnerOfMatch(matchId);
        } else {

            MatchApiController.getInstance().fetchManOfTheMatchList(matchId);
        }
    }
}
