/*
 * Shows match cards for a list of match assignments and lets the user participate in or subscribe
 * to a match. onBindViewHolder sets defaults and then takes one branch by the match's status id to
 * fill scores, overs, the batting icon and the team gradient; colours come from the optional
 * prediction config. The participate and subscribe buttons carry the row's assignment as their
 * tag. Participate opens the match detail screen; subscribe sends a request through
 * CricketApiClient while a shared progress dialog is shown. When showPoints is true, the subscribe
 * button becomes a disabled points label and the participate panel stays hidden.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.network.CricketApiClient;
import app.predictions.TournamentParticipateSheet;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.SubsResponsModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import java.util.ArrayList;

public class UpcomingMatchAdapter extends RecyclerView.Adapter<UpcomingMatchAdapter.UpcomingMatchViewHolder> implements View.OnClickListener {

    /**
     * Overwritten on every bind, so it holds only the last bound row; click handlers read button
     * tags instead.
     */
    private MatchAssignment currentAssignment;
    private RecyclerView recyclerView;
    private Activity activity;
    private ArrayList<MatchAssignment> matches;
    /**
     * Created lazily on first showProgressDialog and reused for every later request.
     */
    private ProgressDialog progressDialog;
    /**
     * Fixed at construction for all rows: true shows earned points and keeps participate hidden.
     */
    private boolean showPoints;
    /**
     * May be null, in which case applyTeamColors and the holder constructor skip all brand
     * styling.
     */
    private PredictionConfigParent predictionConfig;
    private TournamentParticipateSheet messageHandler;

    public UpcomingMatchAdapter(Activity context, ArrayList<MatchAssignment> upcomingMatches, RecyclerView recyclerView, PredictionConfigParent predictionConfig, TournamentParticipateSheet messageHandler, boolean showPoints) {
        this.matches = upcomingMatches;
        this.recyclerView = recyclerView;
        this.predictionConfig = predictionConfig;
        this.activity = context;
        this.messageHandler = messageHandler;
        this.showPoints = showPoints;

    }

    /**
     * Registered on every inflated row in onCreateViewHolder. Taps on the row body land here,
     * while the buttons get their own listeners in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    @NonNull
    @Override
    public UpcomingMatchViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redemee_upcoming_matches, parent, false);
        view.setOnClickListener(this);
        return new UpcomingMatchViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UpcomingMatchViewHolder holder, int position) {

        // Every branch below reads this field for the row at position.
        currentAssignment = matches.get(position);

        // The tags carry this row's own assignment, so click handlers resolve the right match even
        // after a view is recycled for another position.
        holder.participateButton.setTag(currentAssignment);
        holder.subscribeButton.setTag(currentAssignment);


        // Initials are written only when non-blank; logos likewise load only for a non-empty URL,
        // and they are fetched without caching.
        if (currentAssignment.getTeamA() != null && AppUtils.isNotBlank(currentAssignment.getTeamA().getInitials()))
            holder.team1Name.setText(currentAssignment.getTeamA().getInitials());
        if (currentAssignment.getTeamB() != null && AppUtils.isNotBlank(currentAssignment.getTeamB().getInitials()))
            holder.team2Name.setText(currentAssignment.getTeamB().getInitials());

        if (currentAssignment.getTeamA() != null && currentAssignment.getTeamA().getLogo() != null && !currentAssignment.getTeamA().getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(activity, currentAssignment.getTeamA().getLogo(), holder.team1Logo);
        }

        if (currentAssignment.getTeamB() != null && currentAssignment.getTeamB().getLogo() != null && !currentAssignment.getTeamB().getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(activity, currentAssignment.getTeamB().getLogo(), holder.team2Logo);
        }

        // Defaults reset on every bind, because views are recycled: an on_going tag, visible
        // names, the summary panel shown, and the gradient in the team-2 style. The status
        // branches below override parts of this.
        holder.matchTag.setText(activity.getString(R.string.on_going));
        holder.matchTag.setVisibility(View.VISIBLE);
        holder.team1Name.setVisibility(View.VISIBLE);
        holder.team2Name.setVisibility(View.VISIBLE);

        holder.participateLayout.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.VISIBLE);

        applyTeamColors(false, holder);

        // The status id is compared with AppConstants values, and a status matching none of them
        // keeps the defaults above.
        if (currentAssignment.getStatus().getId() == AppConstants.ballTypeOne) {

            // Here the score fields show the first and second team's initials instead of scores.
            // The names become INVISIBLE so they keep their layout space, and the overs are hidden
            // the same way.
            holder.matchTag.setText(activity.getString(R.string.upcoming));

            if (currentAssignment.getFirstTeam() != null && AppUtils.isNotBlank(currentAssignment.getFirstTeam().getInitials()))
                holder.score1.setText(currentAssignment.getFirstTeam().getInitials());
            if (currentAssignment.getSecondTeam() != null && AppUtils.isNotBlank(currentAssignment.getSecondTeam().getInitials()))
                holder.score2.setText(currentAssignment.getSecondTeam().getInitials());

            holder.team2Name.setVisibility(View.INVISIBLE);
            holder.team1Name.setVisibility(View.INVISIBLE);

            holder.score1.setVisibility(View.VISIBLE);
            holder.overs1.setVisibility(View.INVISIBLE);

            holder.score2.setVisibility(View.VISIBLE);
            holder.overs2.setVisibility(View.INVISIBLE);

            // Keeps only the date part of the "yyyy-MM-dd HH:mm:ss" schedule string, dropping the
            // time.
            String date = AppUtils.reformatDate(currentAssignment.getScheduled_at(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            holder.timeView.setText(date);

            // Clears bat icons that an earlier bind of this recycled view may have set.
            holder.score2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.score1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        } else if (currentAssignment.getStatus().getId() == AppConstants.ballTypeTwo) {

            // Without points mode, the participate panel replaces the summary, and its button only
            // shows a snackbar asking the user to wait for the innings.
            if (!showPoints) {
                holder.participateLayout.setVisibility(View.VISIBLE);
                holder.summaryLayout.setVisibility(View.GONE);
                holder.participateButton.setOnClickListener(this::onTossWaitClick);
            }

            holder.score1.setVisibility(View.VISIBLE);
            holder.overs1.setVisibility(View.VISIBLE);
            holder.score2.setVisibility(View.VISIBLE);
            holder.overs2.setVisibility(View.VISIBLE);

            // Both sides start with the wildcard score and the yet-to-bat label, because this
            // branch reads no innings data.
            holder.score2.setText(AppConstants.wildcardSymbol);
            holder.overs2.setText(AppConstants.yetToBatLabel);

            holder.score1.setText(AppConstants.wildcardSymbol);
            holder.overs1.setText(AppConstants.yetToBatLabel);

            // If the first team is batting, the bat icon goes in the right slot of team1Name and
            // the gradient switches to the team-1 style. If the second team is batting, the icon
            // goes in the left slot of team2Name. Each call replaces all four compound drawables,
            // so the later pair decides the final icons.
            if (currentAssignment.getFirstTeam().isBatting()) {

                holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                applyTeamColors(true, holder);

            } else if (currentAssignment.getSecondTeam().isBatting()) {

                holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);

                applyTeamColors(false, holder);

            } else {
                holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }


        } else if (currentAssignment.getStatus().getId() == AppConstants.ballTypeThree) {

            // In this status the participate button opens the match details for the tagged
            // assignment.
            if (!showPoints) {

                holder.participateLayout.setVisibility(View.VISIBLE);
                holder.summaryLayout.setVisibility(View.GONE);

                holder.participateButton.setOnClickListener(view -> onParticipateClick(holder, view));

            }

            // Only index 0 of each team's innings is shown. Runs, wickets and overs appear only
            // when the inning status matches inProgressStatus or completedStatus, ignoring case.
            // For example, 145 runs for 3 wickets in 18.2 overs shows "145/3" and "(18.2" followed
            // by oversSuffix.
            if (currentAssignment.getFirstTeam().getInnings().size() > 0 && currentAssignment.getFirstTeam().getInnings().get(0) != null) {
                Inning inning = currentAssignment.getFirstTeam().getInnings().get(0);

                if (inning != null) {

                    holder.score1.setVisibility(View.VISIBLE);
                    holder.overs1.setVisibility(View.VISIBLE);

                    if (inning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus) || inning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {

                        holder.score1.setText(inning.getTotalRuns() + "/" + inning.getTotalWickets());
                        holder.overs1.setText("(" + inning.getTotalOvers() + AppConstants.oversSuffix);

                        // The current inning puts the bat icon on team 1 and switches to the
                        // team-1 gradient.
                        if (inning.isCurrentInning()) {

                            holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                            holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            applyTeamColors(true, holder);

                        }

                    } else {

                        holder.score1.setText(AppConstants.wildcardSymbol);
                        holder.overs1.setText(AppConstants.yetToBatLabel);
                        holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }

                }
            }

            if (currentAssignment.getSecondTeam().getInnings().size() > 0 && currentAssignment.getSecondTeam().getInnings().get(0) != null) {
                Inning inning = currentAssignment.getSecondTeam().getInnings().get(0);

                if (inning != null) {

                    holder.score2.setVisibility(View.VISIBLE);
                    holder.overs2.setVisibility(View.VISIBLE);

                    if (inning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus) || inning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {

                        holder.score2.setText(inning.getTotalRuns() + "/" + inning.getTotalWickets());
                        holder.overs2.setText("(" + inning.getTotalOvers() + AppConstants.oversSuffix);

                        // The bat icon moves to team2Name, but applyTeamColors is not called, so
                        // the gradient keeps the team-2 style set in the defaults.
                        if (inning.isCurrentInning()) {

                            holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                        }

                    } else {

                        // An inning in any other state shows the yet-to-bat placeholders and no
                        // bat icon.
                        holder.score2.setText(AppConstants.wildcardSymbol);
                        holder.overs2.setText(AppConstants.yetToBatLabel);
                        holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }

                }
            }

        } else if (currentAssignment.getStatus().getId() == AppConstants.ballTypeFour || currentAssignment.getStatus().getId() == AppConstants.ballTypeSeven) {

            // For the two finished-type statuses, the first innings of each team is shown without
            // checking the inning status.
            holder.matchTag.setText(activity.getString(R.string.recent));

            if (currentAssignment.getFirstTeam() != null && currentAssignment.getFirstTeam().getInnings().size() > 0) {

                if (currentAssignment.getFirstTeam().getInnings().get(0) != null) {
                    Inning inning = currentAssignment.getFirstTeam().getInnings().get(0);

                    if (inning != null) {

                        holder.score1.setVisibility(View.VISIBLE);
                        holder.overs1.setVisibility(View.VISIBLE);

                        holder.score1.setText(inning.getTotalRuns() + "/" + inning.getTotalWickets());
                        holder.overs1.setText("(" + inning.getTotalOvers() + AppConstants.oversSuffix);

                    }

                    // The second team's score is read only inside this block, so it shows only
                    // when the first team's first inning entry is non-null.
                    if (currentAssignment.getSecondTeam() != null && currentAssignment.getSecondTeam().getInnings().size() > 0 && currentAssignment.getSecondTeam().getInnings().get(0) != null) {
                        Inning inning2 = currentAssignment.getSecondTeam().getInnings().get(0);

                        if (inning2 != null) {

                            holder.score2.setVisibility(View.VISIBLE);
                            holder.overs2.setVisibility(View.VISIBLE);

                            holder.score2.setText(inning2.getTotalRuns() + "/" + inning2.getTotalWickets());
                            holder.overs2.setText("(" + inning2.getTotalOvers() + AppConstants.oversSuffix);

                        }
                    }

                    holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else {

                    holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    // When the first team has no usable inning, both sides fall back to "0/0" and
                    // "(0" plus oversSuffix.
                    holder.score1.setText("0/0");
                    holder.overs1.setText("(0" + AppConstants.oversSuffix);

                    holder.score2.setText("0/0");
                    holder.overs2.setText("(0" + AppConstants.oversSuffix);

                }
            } else {

                holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                holder.score1.setText("0/0");
                holder.overs1.setText("(0" + AppConstants.oversSuffix);

                holder.score2.setText("0/0");
                holder.overs2.setText("(0" + AppConstants.oversSuffix);

            }

        } else if (currentAssignment.getStatus().getId() == AppConstants.ballTypeSix) {

            // A delayed match only changes the tag and clears the icons; the score views keep
            // their default visibility and text.
            holder.matchTag.setText(activity.getString(R.string.match_delayed));
            holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else if (currentAssignment.getStatus().getId() == AppConstants.ballTypeFive || currentAssignment.getStatus().getId() == AppConstants.ballTypeEight) {

            // Hides the tag and all four score views. Their text is still reset to the zero
            // placeholders.
            holder.matchTag.setVisibility(View.GONE);

            holder.score1.setVisibility(View.GONE);
            holder.overs1.setVisibility(View.GONE);

            holder.score2.setVisibility(View.GONE);
            holder.overs2.setVisibility(View.GONE);

            holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            holder.score1.setText("0/0");
            holder.overs1.setText("(0" + AppConstants.oversSuffix);

            holder.score2.setText("0/0");
            holder.overs2.setText("(0" + AppConstants.oversSuffix);

        }

        // In points mode the button is disabled and shows the match points, for example 25 gives
        // "25 Pts", and timeView is relabelled. This replaces the date set in the upcoming branch.
        if (showPoints) {

            holder.subscribeButton.setEnabled(false);
            holder.timeView.setText(activity.getString(R.string.total_earned_points));
            holder.subscribeButton.setText(currentAssignment.getPoints() + " Pts");

        } else {

            holder.subscribeButton.setEnabled(true);
            holder.subscribeButton.setText(activity.getString(R.string.subscribe));

        }

        // Set on every row, but a disabled button does not deliver click events, so subscribing
        // works only when showPoints is false.
        holder.subscribeButton.setOnClickListener(this::onSubscribeClick);
    }

    private void onTossWaitClick(View view) {
        messageHandler.showSnackbar(activity.getString(R.string.toss_is_done_wait_for_inning_to_start));
    }

    /**
     * Reads the tag from the holder's participate button rather than the clicked view, which for
     * this listener is the same button.
     */
    private void onParticipateClick(UpcomingMatchViewHolder holder, View view) {
        openMatchDetails((MatchAssignment) holder.participateButton.getTag());
    }

    private void onSubscribeClick(View view) {

        subscribe((MatchAssignment) view.getTag());

    }

    /**
     * Logs an analytics screen event with the match id and this adapter's simple class name before
     * launching. It then starts MatchDetailActivityNew with the prediction flag, the match and the
     * styling config as extras.
     */
    private void openMatchDetails(MatchAssignment matchAssignment) {

        Bundle bundle = new Bundle();
        bundle.putInt("fa_Id", matchAssignment.getId());
        bundle.putString("screen_class", getClass().getSimpleName());
        AppUtils.logScreenEvent(activity, "jeetoElmeTecMatchParticipateNow", bundle);

        Intent intent = new Intent(activity, MatchDetailActivityNew.class);
        intent.putExtra("isPredictions", true);
        intent.putExtra("match", matchAssignment);
        intent.putExtra("tournamentStylingPredict", predictionConfig);
        activity.startActivity(intent);
    }

    /**
     * Tints the side whose team is batting with the brand colour at alpha "0.09". If team 1 is
     * batting, the gradient runs from the tint to white and the top divider gets the full brand
     * colour. Otherwise the gradient runs from white to the tint and the bottom divider gets the
     * brand colour. Color.parseColor throws IllegalArgumentException if the brand hex cannot be
     * parsed.
     */
    private void applyTeamColors(boolean isTeam1Batting, UpcomingMatchViewHolder holder) {

        if (predictionConfig != null && predictionConfig.getPredictionsGeneralStylesConfig() != null) {

            predictionConfig.getPredictionsGeneralStylesConfig().getBrandColor().getOpacity();
            String teamColor = AppUtils.applyColorAlpha(predictionConfig.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex(), "0.09");

            String colorWhite = "#FFFFFF";

            if (!isTeam1Batting) {

                AppUtils.setGradientBackground(holder.teamsGradient, colorWhite, teamColor, 0);

                holder.topDivider.setBackgroundColor(Color.parseColor(colorWhite));
                holder.bottomDivider.setBackgroundColor(Color.parseColor(predictionConfig.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex()));

            } else {

                AppUtils.setGradientBackground(holder.teamsGradient, teamColor, colorWhite, 0);

                holder.topDivider.setBackgroundColor(Color.parseColor(predictionConfig.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex()));
                holder.bottomDivider.setBackgroundColor(Color.parseColor(colorWhite));
            }
        }
    }

    /**
     * The dialog is themed, non-cancelable and reused. The early return skips show() when the
     * dialog is already on screen.
     */
    public void showProgressDialog() {

        if (progressDialog == null) {

            progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));

            progressDialog.setMessage(AppConstants.pleaseWaitMessage);

            progressDialog.setCancelable(false);

        } else {

            if (progressDialog.isShowing()) {
                return;
            }
        }

        progressDialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (matches == null)
            return 0;
        else
            return matches.size();
    }

    /**
     * The listener is set before the request is sent, so the response can reach it, and the dialog
     * is shown before sending. The request carries the match's muuid and a one-element list
     * holding the PredictBall name. When offline, only a message is logged and no dialog appears.
     */
    public void subscribe(MatchAssignment matchAssignment) {

        if (NetworkUtils.isConnected(activity)) {

            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(activity, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(Object response, String tag) {

                    // Responses with any other tag are ignored. A SubsResponsModel gives the
                    // success snackbar, and any other object gives the error snackbar. The dialog
                    // is dismissed in both cases, and the repeated dismiss call has no effect
                    // because dismissProgressDialog checks isShowing.
                    if (tag.equalsIgnoreCase("makeSubscription")) {

                        if (response instanceof SubsResponsModel) {
                            SubsResponsModel subsResponsModel = (SubsResponsModel) response;

                            dismissProgressDialog();

                            messageHandler.showSnackbar("Subscription Updated!");
                        } else
                            messageHandler.showSnackbar("Something went wrong");

                        dismissProgressDialog();
                    }
                }
            });

            showProgressDialog();

            ArrayList<String> ballPredictionList = new ArrayList<>();
            ballPredictionList.add(AppConstants.BallPrediction.PredictBall.name());

            CricketApiClient.getInstance()
                    .subscribe(matchAssignment.getMuuid(), ballPredictionList);

        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }

    }

    /**
     * Checks for null and isShowing, so it can run before the dialog exists or more than once.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
    }


    /**
     * An inner class, so it reads the adapter's predictionConfig while each inflated row is set
     * up. With a config present, it styles the participate button with a radius-28 gradient built
     * from the first two commonBtnColor entries, so that list needs at least two items. It also
     * sets the teams gradient from white to the light brand colour and gives the bottom divider
     * that colour. A later applyTeamColors call on bind replaces the gradient and dividers with
     * the "0.09" tint.
     */
    protected class UpcomingMatchViewHolder extends RecyclerView.ViewHolder {

        public TextView team1Name, score1, overs1, team2Name, score2, overs2, matchTag, subscribeButton, timeView;
        public ImageView team1Logo, team2Logo;
        LinearLayout participateLayout, summaryLayout;
        Button participateButton;

        View topDivider, bottomDivider, teamsGradient;

        public UpcomingMatchViewHolder(View itemView) {

            super(itemView);

            topDivider = itemView.findViewById(R.id.view1);
            bottomDivider = itemView.findViewById(R.id.view2);

            team1Name = (TextView) itemView.findViewById(R.id.tv_team_1);
            score1 = (TextView) itemView.findViewById(R.id.tv_score_1);
            overs1 = (TextView) itemView.findViewById(R.id.tv_overs_1);
            team2Name = (TextView) itemView.findViewById(R.id.tv_team_2);
            score2 = (TextView) itemView.findViewById(R.id.tv_score_2);
            overs2 = (TextView) itemView.findViewById(R.id.tv_overs_2);

            matchTag = (TextView) itemView.findViewById(R.id.tvMatchTag);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            team1Logo = itemView.findViewById(R.id.team1);
            team2Logo = itemView.findViewById(R.id.team2);
            participateLayout = itemView.findViewById(R.id.llParticipate);
            summaryLayout = itemView.findViewById(R.id.llSummary);
            participateButton = itemView.findViewById(R.id.btnParticipate);
            subscribeButton = itemView.findViewById(R.id.tvSubscribe);

            teamsGradient = itemView.findViewById(R.id.teamsGradient);

            if (predictionConfig != null && predictionConfig.getPredictionsGeneralStylesConfig() != null) {

                String lightColor = AppUtils.applyColorAlpha(predictionConfig.getPredictionsGeneralStylesConfig().getBrandColor().getColorHex(),
                        predictionConfig.getPredictionsGeneralStylesConfig().getBrandColor().getOpacity());

                AppUtils.setGradientBackground(participateButton,
                        AppUtils.applyColorAlpha(predictionConfig.getPredictionsGeneralStylesConfig().getCommonBtnColor().get(0).getColorHex(), predictionConfig.getPredictionsGeneralStylesConfig().getCommonBtnColor().get(0).getOpacity()),
                        AppUtils.applyColorAlpha(predictionConfig.getPredictionsGeneralStylesConfig().getCommonBtnColor().get(1).getColorHex(), predictionConfig.getPredictionsGeneralStylesConfig().getCommonBtnColor().get(1).getOpacity()),
                        28);

                AppUtils.setGradientBackground(teamsGradient, "#FFFFFF", lightColor, 0);

                bottomDivider.setBackgroundColor(Color.parseColor(lightColor));

            }
        }
    }
}
