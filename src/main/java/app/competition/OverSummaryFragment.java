/*
 * Shows an end-of-over summary popup built from the last saved ball update and asks whether to go
 * on or undo. onCreateView inflates the layout, keeps getContext() as context and calls bindViews,
 * which wires the two buttons and then fills the views through updateScoreboard. updateScoreboard
 * loads the BallInningUpdate from AppPrefs using the Context stored in onAttach. It writes the
 * batsmen, totals, extras and inning label, then builds the over's ball list newest-first and
 * hands it to showOverBalls, which adds one colored badge per ball to the strip. Becoming visible
 * forces a detach and attach, so the summary is rebuilt from the saved data.
 */
package app.competition;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.callbacks.IndexedDialogListener;
import app.popup.MatchPopupFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Batsman;
import com.drareren.crickslab.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class OverSummaryFragment extends Fragment {

    int sourceType;
    MatchPopupFragment listener;
    IndexedDialogListener actionHandler;
    TextView yesButton;
    TextView noButton;
    TextView firstNameLabel;
    TextView secondNameLabel;
    TextView firstNameValue;
    TextView secondNameValue;
    TextView nonStrikerJerseyView;
    TextView strikerJerseyView;
    int badgeColor;
    TextView scoringStripView;
    /**
     * attachedContext comes from onAttach and is used only to load the saved ball update; context
     * comes from getContext() in onCreateView and is used for image loading, inflation and colors.
     */
    private Context context , attachedContext;
    public LinearLayout parentLayout;
    TextView overScoreView;
    TextView oversCompletedView;
    TextView extrasView;
    TextView scoreWicketView;
    TextView subHeadingView;
    /**
     * Kept as a field because showOverBalls reads the over's balls from it again to pick each
     * badge color.
     */
    BallInningUpdate ballInningUpdate;
    LinearLayout scoringStripLayout;
    ImageView teamLogoView;

    public OverSummaryFragment() {
        this(0, null, null);
    }

    @SuppressLint("ValidFragment")
    public OverSummaryFragment(int sourceType  , MatchPopupFragment listener , IndexedDialogListener actionHandler) {
        this.sourceType = sourceType ;
        this.listener = listener;
        this.actionHandler = actionHandler ;
    }

    private void bindViews(View root) {
        parentLayout = root.findViewById(R.id.rl_parent_layout);
        subHeadingView = root.findViewById(R.id.tv_sub_heading);
        scoreWicketView =  root.findViewById(R.id.tv_score_wick);
        oversCompletedView =  root.findViewById(R.id.tv_overs_completed);
        extrasView =  root.findViewById(R.id.tv_extras);
        overScoreView = root.findViewById(R.id.tv_over_score);
        scoringStripView = root.findViewById(R.id.tv_scoring_strip);
        firstNameLabel = root.findViewById(R.id.tv_first_name_label);
        secondNameLabel = root.findViewById(R.id.tv_second_name_label);
        firstNameValue  = root.findViewById(R.id.tv_first_name_value);
        secondNameValue  = root.findViewById(R.id.tv_second_name_value);
        nonStrikerJerseyView = root.findViewById(R.id.tvJerseyNonStriker);
        strikerJerseyView = root.findViewById(R.id.tvJerseyStriker);
        teamLogoView = root.findViewById(R.id.iv_logo);
        scoringStripLayout = root.findViewById(R.id.ll_scoring_strip);
        yesButton =  root.findViewById(R.id.btnYes) ;
        noButton =  root.findViewById(R.id.btnNo) ;

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons send result code 98 with a MenuAction, proceed here and undo on the
                // other button, and then dismiss the popup, so the listener hears the answer
                // before the popup closes.
                actionHandler.onIndexedDialogResult(98 , AppConstants.MenuAction.proceed , null);
                listener.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.onIndexedDialogResult(98 , AppConstants.MenuAction.undo , null);
                listener.dismiss();
            }
        });

        updateScoreboard() ;
    }

    private void updateScoreboard() {

        ballInningUpdate = AppPrefs.loadBallUpdate(attachedContext) ;


        if(ballInningUpdate != null) {
            // Nothing is written unless the inning, its striker and the ball are all present; if
            // any is missing, the views keep their inflated defaults. The non-striker is checked
            // separately below, so a missing non-striker still leaves the striker and totals
            // shown.
            if (ballInningUpdate.getInning() != null && ballInningUpdate.getInning().getBatting().getStriker() != null && ballInningUpdate.getBall() != null) {
                Batsman firstBatsman = ballInningUpdate.getInning().getBatting().getStriker() ;

                ImageLoader.loadImageNoCache(context , ballInningUpdate.getInning().getBatting().getTeamLogo() , teamLogoView);

                firstNameValue.setText(firstBatsman.getRuns() + " (" + firstBatsman.getDeliveries() + ")");
                firstNameLabel.setText(firstBatsman.getName());
                // The jersey badge is made visible only when a non-empty number exists; otherwise
                // it keeps the visibility set in the layout.
                if(firstBatsman.getJersey_number() !=null && !firstBatsman.getJersey_number().isEmpty()){
                    strikerJerseyView.setText(firstBatsman.getJersey_number());
                    strikerJerseyView.setVisibility(View.VISIBLE);
                }

                if(ballInningUpdate.getInning().getBatting().getNonStriker() != null){
                    Batsman secondBatsman = ballInningUpdate.getInning().getBatting().getNonStriker() ;
                    secondNameLabel.setText(secondBatsman.getName());
                    secondNameValue.setText(secondBatsman.getRuns() + " (" + secondBatsman.getDeliveries() + ")");
                    if (secondBatsman.getJersey_number() != null && !secondBatsman.getJersey_number().isEmpty()) {
                        nonStrikerJerseyView.setText(secondBatsman.getJersey_number());
                        nonStrikerJerseyView.setVisibility(View.VISIBLE);
                    }
                }

                extrasView.setText(String.valueOf(ballInningUpdate.getInning().getBowling().getExtraRuns()));
                // Shown as runs over wickets; for example, 142 runs and 3 wickets give "142/3".
                scoreWicketView.setText(ballInningUpdate.getInning().getInningSummary().getTotalRuns() + "/" + ballInningUpdate.getInning().getWickets());
                overScoreView.setText(String.valueOf(ballInningUpdate.getInning().getBowling().getCurrentBowler().getTeamRuns() + " Runs"));
                oversCompletedView.setText(ballInningUpdate.getInning().getInningSummary().getCurrentOver() + " Over(s)");

                // team name
                if(ballInningUpdate.getInning().isCurrentInning()){
                    // The label comes from the target: a target of "0" or less gives " (1st
                    // Innings)", and a positive target such as "150" gives " (2nd Innings)". The
                    // target goes through Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException.
                    String inningName = Integer.parseInt(ballInningUpdate.getInning().getInningSummary().getTargetRuns()) <= 0 ? " (1st Innings)" : " (2nd Innings)" ;
                    subHeadingView.setText(ballInningUpdate.getInning().getBatting().getTeam() + inningName);
                }

                StringBuilder overBalls = new StringBuilder();
                ArrayList<String> ballsString = new ArrayList<>() ;
                // Walks the over's balls from last to first, so overBalls and ballsString hold
                // them in reverse order; with three balls the loop reads indexes 2, 1, 0. Each
                // display text loses its "<br />" tags and gets a trailing space.
                for(int i = ballInningUpdate.getInning().getOverBalls().size() - 1 ; i>= 0   ; i--){

                    // Each pass overwrites the strip text, and the setText after the loop replaces
                    // it again, so only the joined HTML string remains.
                    scoringStripView.setText(ballInningUpdate.getInning().getOverBalls().get(i).getDisplayText() + " ");
                    overBalls.append(ballInningUpdate.getInning().getOverBalls().get(i).getDisplayText().replace("<br />","") + " ");
                    ballsString.add(ballInningUpdate.getInning().getOverBalls().get(i).getDisplayText().replace("<br />","") + " ") ;
                }

                scoringStripView.setText(Html.fromHtml(String.valueOf(overBalls)));

                showOverBalls(ballsString) ;
            }
        }
    }

    /**
     * Appends one badge per entry of balls, in list order, to scoringStripLayout. The layout comes
     * from the view just inflated in onCreateView, so each rebuild starts from an empty strip.
     */
    void showOverBalls(ArrayList<String> balls){

        for(int i = 0 ; i< balls.size() ; i++){

            TextView areaTextView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.rounded_score, null);

            areaTextView.setText(balls.get(i).trim());

            // Each badge is sized to the icon_large_40dp dimension on both sides, with 2 px above
            // and below and 16 px on its right to space the badges apart.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(0, 2, 16,
                    2);
            linearLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.icon_large_40dp);
            linearLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.icon_large_40dp);


            areaTextView.setLayoutParams(linearLayoutParams);
            // balls were collected in reverse order, so map back to the original index
            int i_ = balls.size() - 1;

            // Because balls was filled in reverse, entry i matches over ball size-1-i; with six
            // balls, badge 0 takes its color from over ball 5 and badge 5 from over ball 0. Class
            // names are compared case-insensitively: extras, highest runs and wickets each get
            // their own color with white text, and any other class gets the normal color with
            // black text.
            if (ballInningUpdate.getInning().getOverBalls().get(i_ - i).getBackgroundClass().equalsIgnoreCase("extra-runs")) {
                badgeColor = ContextCompat.getColor(context, R.color.color_extras);
                areaTextView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (ballInningUpdate.getInning().getOverBalls().get(i_ - i).getBackgroundClass().equalsIgnoreCase("highest-runs")) {
                badgeColor = ContextCompat.getColor(context, R.color.color_pop);
                areaTextView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (ballInningUpdate.getInning().getOverBalls().get(i_ - i).getBackgroundClass().equalsIgnoreCase("wicket-down")) {
                badgeColor = ContextCompat.getColor(context, R.color.color_wicket);
                areaTextView.setTextColor(context.getResources().getColor(R.color.white));
            } else {

                badgeColor = ContextCompat.getColor(context, R.color.color_normal_ball);
                areaTextView.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The old filter is cleared before the new one is set; SRC_IN keeps the shape of the
            // background drawable and fills it with badgeColor.
            areaTextView.getBackground().clearColorFilter();
            areaTextView.getBackground().setColorFilter(new PorterDuffColorFilter(badgeColor, PorterDuff.Mode.SRC_IN));
            scoringStripLayout.addView(areaTextView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this is set before bindViews reaches
        // updateScoreboard.
        this.attachedContext = context ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.popup_over_summay, container, false);
        this.context = getContext() ;
        bindViews(inflate);
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Detaching and attaching in one transaction destroys and recreates the view, so
        // onCreateView runs again and the summary is reloaded from AppPrefs whenever the page
        // becomes visible. This is skipped when there is no FragmentManager, such as before the
        // fragment is added.
        if (isVisibleToUser && getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }
}
