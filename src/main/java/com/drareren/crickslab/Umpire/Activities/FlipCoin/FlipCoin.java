/*
 * Runs the pre-match coin toss for the match assignment stored in AppPrefs. The umpire taps the
 * team that calls, picks heads or tails and taps the coin; after a random flip animation the
 * screen names the toss winner and shows the batting/bowling choice. Every tap goes through the
 * one onClick switch, which updates shared fields (selectedTeamIndex, tossChoice, tossWinnerId,
 * selectedTeamId, selectionOption) that later steps read. Changing the calling team or the call
 * hides the result panel, so a new flip is needed before choosing again. The start button sends
 * the winner and the team batting first to MatchController; on success the returned assignment is
 * saved and StartFirstInningActivity replaces this screen.
 */
package com.drareren.crickslab.Umpire.Activities.FlipCoin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import animation.CoinFlipAnimation;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.callbacks.AssignmentListCallback;
import app.image.ImageLoader;
import app.network.MatchController;
import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;

import java.util.ArrayList;
import java.util.Random;

public class FlipCoin extends AppCompatActivity implements View.OnClickListener {
    public static final Random random;
    ScrollView scrollView;
    int flipDone = 0;
    LinearLayout battingLayout, bowlingLayout, strikerLayout, nonStrikerLayout;
    TextView battingTossText, bowlingTossText, congratulationText, tossStatusText, reFlipText, tailsText, headsText;
    ImageView backButton, coinImage, battingSelectIcon, bowlingSelectIcon, firstTeamLogo, secondTeamLogo;
    RelativeLayout flipLayout;
    ConstraintLayout firstBackground, secondBackground, selectionLayout;
    View divider;
    private MediaPlayer mediaPlayer;
    /**
     * Face the coin was last left showing. It starts as heads and is read by startCoinAnimation,
     * before flipCoin overwrites it, to pick the frame order and repeat count.
     */
    private int coinFaceRes = R.drawable.heads;
    /**
     * Outcome of the last flip: 0 lands on tails, 1 lands on heads.
     */
    private int coinResult;
    TextView firstTeamInitials, secondTeamInitials, tapToFlipText;
    Button startButton;
    int matchId;
    /**
     * Static, so every instance of this screen shares it; it is reloaded from AppPrefs in both
     * onCreate and populateTeams.
     */
    private static MatchAssignment currentMatch;
    /**
     * 0 means heads was called (the default), 1 means tails; the coin tap uses it to choose which
     * label flipCoin receives.
     */
    int tossChoice;
    ProgressDialog progressDialog;
    /**
     * Read from the launching intent and passed on both to startMatch and to the next screen.
     */
    boolean isTossChange = false;
    /**
     * Stays 0 until the first flip result is shown.
     */
    int tossWinnerId = 0;
    /**
     * Id of the team that bats first, derived from tossWinnerId and the batting/bowling option.
     */
    int selectedTeamId = 0;
    /**
     * True when the first team (TeamA) is the caller; passed to the next screen.
     */
    boolean teamASelected = false;
    String tossTeamName, selectionOption;
    /**
     * 1 when the first team called, 0 when the second did. Because it starts at 0, the second team
     * counts as the caller until a team is tapped.
     */
    int selectedTeamIndex;
    int headsSelected = 1;


    @Override
    public void onBackPressed() {
        // Resets the shared retry counter before the default back handling closes the screen.
        AppConstants.retryCount = 0;
        super.onBackPressed();
    }

    static {
        random = new Random();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_toolbar_back:
                FlipCoin.this.finish();
                break;


            case R.id.btn_start_match_Flip:

                // Sends whatever tossWinnerId and selectedTeamId hold at tap time; if no option
                // was tapped yet, selectedTeamId is still 0.
                submitToss(currentMatch.getId(), tossWinnerId, selectedTeamId);

                break;


            case R.id.firstTeamLogo:
                // Logo taps are forwarded to the enclosing team layout so that both run the same
                // selection branch.
                strikerLayout.performClick();
                break;
            case R.id.secondTeamLogo:
                nonStrikerLayout.performClick();
                break;

            case R.id.coinFlipImage:

                // The chosen label's view is passed so flipCoin can read its id and know which
                // face was called.
                if (tossChoice == 1)
                    flipCoin(coinImage, tailsText);
                else
                    flipCoin(coinImage, headsText);

                break;

            case R.id.tv_HeadsFlipCoin:
                headsSelected = 1;
                tossChoice = 0;

                // Selecting a new call hides any earlier result, so the winner must be decided by
                // a fresh flip.
                headsText.setBackground(getResources().getDrawable(R.drawable.toss_selected));
                tailsText.setBackgroundResource(0);
                tailsText.setTextColor(getResources().getColor(R.color.black));
                headsText.setTextColor(getResources().getColor(R.color.white));
                headsText.setTypeface(null, Typeface.BOLD);
                tailsText.setTypeface(null, Typeface.NORMAL);
                setResultVisibility(View.INVISIBLE);


                break;

            case R.id.tv_TailsFlipCoin:
                headsSelected = 0;
                tossChoice = 1;

                headsText.setTypeface(null, Typeface.NORMAL);
                tailsText.setTypeface(null, Typeface.BOLD);
                tailsText.setBackground(getResources().getDrawable(R.drawable.toss_selected));
                headsText.setBackgroundResource(0);
                tailsText.setTextColor(getResources().getColor(R.color.white));
                headsText.setTextColor(getResources().getColor(R.color.black));
                setResultVisibility(View.INVISIBLE);


                break;
            case R.id.linearLayout_Striker:

                // The first team becomes the caller: its card is highlighted, its logo is
                // lightened, and the coin is shown.
                strikerLayout.setBackground(getResources().getDrawable(R.drawable.greenline_shadow_background));
                nonStrikerLayout.setBackground(getResources().getDrawable(R.drawable.simple_team_border));
                firstBackground.setBackgroundColor(Color.parseColor("#f5f5f5"));


                firstTeamLogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_20alph), PorterDuff.Mode.LIGHTEN);
                secondTeamLogo.clearColorFilter();
                coinImage.setVisibility(View.VISIBLE);
                secondBackground.setVisibility(View.VISIBLE);

                // Later read by flipCoin to decide the winner, and by openStartInning.
                selectedTeamIndex = 1;
                tossTeamName = firstTeamInitials.getText().toString();
                teamASelected = true;
                setResultVisibility(View.INVISIBLE);
                break;
            case R.id.linearLayout_NonStriker:

                nonStrikerLayout.setBackground(getResources().getDrawable(R.drawable.greenline_shadow_background));
                strikerLayout.setBackground(getResources().getDrawable(R.drawable.simple_team_border));

                firstBackground.setBackgroundColor(Color.parseColor("#f5f5f5"));

                secondTeamLogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_20alph), PorterDuff.Mode.LIGHTEN);
                firstTeamLogo.clearColorFilter();
                coinImage.setVisibility(View.VISIBLE);
                secondBackground.setVisibility(View.VISIBLE);
                // Mirror of the first-team branch: the second team is the caller.
                selectedTeamIndex = 0;
                tossTeamName = secondTeamInitials.getText().toString();
                teamASelected = false;
                setResultVisibility(View.INVISIBLE);
                break;
            case R.id.ly_selectbatting_Flip:
                // Taps on the option rows are forwarded to the icons, which hold the selection
                // logic.
                battingSelectIcon.performClick();
                break;
            case R.id.ly_selectbowling_Flip:
                bowlingSelectIcon.performClick();
                break;
            case R.id.iv_selectBatting_Flip:
                battingSelectIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_pop), PorterDuff.Mode.MULTIPLY);
                bowlingSelectIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

                battingLayout.setBackground(getResources().getDrawable(R.drawable.circular_selected_highlighted));
                bowlingLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
                selectionOption = battingTossText.getText().toString();
                // Batting: the winner bats first. Example: TeamA id 7, TeamB id 9, winner 7 gives
                // selectedTeamId 7; winner 9 gives 9.
                if(tossWinnerId == currentMatch.getTeamA().getId()){
                    selectedTeamId = currentMatch.getTeamA().getId();
                }
                else{
                    selectedTeamId = currentMatch.getTeamB().getId();
                }

                break;
            case R.id.iv_selectBowling_Flip:
                bowlingSelectIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_pop), PorterDuff.Mode.MULTIPLY);
                battingSelectIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                bowlingLayout.setBackground(getResources().getDrawable(R.drawable.circular_selected_highlighted));
                battingLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
                selectionOption = bowlingTossText.getText().toString();
                // Bowling: the other team bats first. Example: TeamA id 7 wins and bowls, so
                // selectedTeamId becomes 9.
                if(tossWinnerId == currentMatch.getTeamA().getId()){
                    selectedTeamId = currentMatch.getTeamB().getId();
                }
                else{
                    selectedTeamId = currentMatch.getTeamA().getId();
                }

                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_coin);
        bindViews();

        // Not cancelable, so it stays up while a startMatch reply is pending; onDestroy uses
        // isShowing to detect that case.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        currentMatch = AppPrefs.loadMatchAssignment(this);
        // Without extras, isTossChange keeps its default of false.
        if (getIntent() != null && getIntent().getExtras() != null) {

            isTossChange = getIntent().getBooleanExtra("isTossChange", false);
        }

        // Must come after bindViews, since it writes into the bound views.
        populateTeams();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

    }

    /**
     * Decides the toss: it picks a random face, plays the sound and animation, and after the
     * animation shows who won. The caller wins when the landed face matches the call and loses
     * otherwise. v2 must be a TextView, the heads or tails label.
     */
    public void flipCoin(final View v, final View v2) {
        int viewId = ((TextView) v2).getId();
        // A new Random is made on each call; nextInt(2) gives 0 (tails) or 1 (heads).
        coinResult = new Random().nextInt(2);
        // Releases any player left over from an earlier flip before creating the next one.
        stopMediaPlayer();
        mediaPlayer = MediaPlayer.create(this, R.raw.app_src_main_res_raw_coin_flip);
        mediaPlayer.start();
        if (coinResult == 0) {
            // True when the coin already shows tails, meaning the face does not change on this
            // flip.
            boolean initialFaceHead = coinFaceRes == R.drawable.ic_tail_coin;
            final long delayMillis = startCoinAnimation(initialFaceHead);

            // Set the final face to tails after the animation completes
            coinFaceRes = R.drawable.ic_tail_coin;
            flipDone = 1;
            // The Handler posts to the looper of the calling thread, here the UI thread. The extra
            // 100 ms lets the animation finish before the result appears.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Heads was called and the coin landed on tails, so the caller loses. Example:
                    // the first team called (index 1), so TeamB wins.
                    if (viewId == R.id.tv_HeadsFlipCoin) {
                        if (selectedTeamIndex == 1) {
                            tossStatusText.setText(currentMatch.getTeamB().getTitle() + " has won the Toss");
                            tossWinnerId = currentMatch.getTeamB().getId();
                        } else {
                            tossStatusText.setText(currentMatch.getTeamA().getTitle() + " has won the Toss");
                            tossWinnerId = currentMatch.getTeamA().getId();
                        }
                    } else {
                        // Tails was called and the coin landed on tails, so the caller wins:
                        // second team (index 0) gives TeamB, first team gives TeamA.
                        if (selectedTeamIndex != 1) {
                            tossStatusText.setText(currentMatch.getTeamB().getTitle() + " has won the Toss");
                            tossWinnerId = currentMatch.getTeamB().getId();
                        } else {
                            tossStatusText.setText(currentMatch.getTeamA().getTitle() + " has won the toss ");
                            tossWinnerId = currentMatch.getTeamA().getId();
                        }
                    }
                    // Re-clicks any option chosen earlier so selectedTeamId is recomputed against
                    // the new winner after a re-flip.
                    reapplySelection();
                    scrollToBottom();
                    setResultVisibility(View.VISIBLE);
                }

            }, delayMillis + 100);

        } else if (coinResult == 1) {
            // True when the coin already shows heads, meaning the face does not change on this
            // flip.
            boolean initialFaceHead = coinFaceRes == R.drawable.heads;
            final long delayMillis = startCoinAnimation(initialFaceHead);

            // Set the final face to heads after the animation completes
            coinFaceRes = R.drawable.heads;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Tails was called and the coin landed on heads, so the caller loses and the
                    // other team takes the toss.
                    if (viewId == R.id.tv_TailsFlipCoin) {
                        if (selectedTeamIndex == 1) {
                            tossStatusText.setText(currentMatch.getTeamB().getTitle() + " has won the toss");
                            tossWinnerId = currentMatch.getTeamB().getId();
                        } else {
                            tossStatusText.setText(currentMatch.getTeamA().getTitle() + " has won the toss");
                            tossWinnerId = currentMatch.getTeamA().getId();
                        }
                    } else {
                        // Heads was called and the coin landed on heads, so the caller wins:
                        // second team (index 0) gives TeamB, first team gives TeamA.
                        if (selectedTeamIndex != 1) {
                            tossStatusText.setText(currentMatch.getTeamB().getTitle() + " has won the toss");
                            tossWinnerId = currentMatch.getTeamB().getId();
                        } else {
                            tossStatusText.setText(currentMatch.getTeamA().getTitle() + " has won the toss");
                            tossWinnerId = currentMatch.getTeamA().getId();
                        }
                    }
                    reapplySelection();
                    scrollToBottom();
                    setResultVisibility(View.VISIBLE);
                }

            }, delayMillis + 100);


        }
    }

    private void submitToss(int fixtureId, int tossWinnerId, int SelectedTeamId) {

        // The listener is registered before startMatch is called so the reply has a receiver.
        MatchController.getInstance().setListener(new AssignmentListCallback() {
            @Override
            public void onListLoaded(int responseCode, ArrayList<MatchAssignment> assignments) {


            }

            @Override
            public void onItemLoaded(int responseCode, MatchAssignment assignment) {


                // The returned assignment replaces the stored one before the next screen opens, so
                // that screen reads updated data.
                AppPrefs.saveMatchAssignment(FlipCoin.this, assignment);
                progressDialog.dismiss();
                openStartInning();


            }

            @Override
            public void onError(String errorMsg) {
                // On failure only the dialog closes; the user stays here and can tap start again.
                progressDialog.dismiss();
                AppUtils.logMessage(FlipCoin.this, errorMsg);
            }
        });

        progressDialog.show();

        MatchController.getInstance().startMatch(fixtureId, tossWinnerId, SelectedTeamId, isTossChange);


    }


    /**
     * Starts the flip and returns its total length in ms. Frame order follows the face currently
     * shown. The repeat count is 5 when the face stays the same and 6 when it changes, so the
     * number of runs differs by one.
     */
    private long startCoinAnimation(boolean isHead) {
        CoinFlipAnimation coinFlipAnimation = null;
        // Reads coinFaceRes before flipCoin updates it, so this is the face shown before the flip.
        if (coinFaceRes == R.drawable.heads) {
            coinFlipAnimation = new CoinFlipAnimation(coinImage, R.drawable.ic_head_png, R.drawable.ic_tail_png, 0, 180, 0, 0, 0, 0);
        } else {
            coinFlipAnimation = new CoinFlipAnimation(coinImage, R.drawable.ic_tail_png, R.drawable.ic_head_png, 0, 180, 0, 0, 0, 0);
        }
        coinFlipAnimation.setRepeatCount(isHead ? 5 : 6);
        coinFlipAnimation.setDuration(110);

        coinFlipAnimation.setInterpolator(new LinearInterpolator());

        coinImage.startAnimation(coinFlipAnimation);

        // Total = duration × (repeats + 1): 110 × 6 = 660 ms when the face stays, 110 × 7 = 770 ms
        // when it changes.
        long delayMillis = coinFlipAnimation.getDuration() * (coinFlipAnimation.getRepeatCount() + 1);
        return delayMillis;
    }

    /**
     * Shows or hides the whole result area together, including the batting/bowling selection.
     */
    private void setResultVisibility(int visibility) {
        flipLayout.setVisibility(visibility);
        tapToFlipText.setVisibility(visibility);
        congratulationText.setVisibility(visibility);
        tossStatusText.setVisibility(visibility);
        reFlipText.setVisibility(visibility);
        divider.setVisibility(visibility);
        selectionLayout.setVisibility(visibility);

    }

    /**
     * Passes the toss details on, then finishes so that back does not return to this screen.
     */
    private void openStartInning() {
        Intent intent = new Intent(this, StartFirstInningActivity.class);
        // teamASelected and tossTeamName describe the team that called, which need not be the
        // winner.
        intent.putExtra("selectedTeamA", teamASelected);
        intent.putExtra("isSquad", false);
        intent.putExtra("isTossChange", isTossChange);
        intent.putExtra("TossTeam", tossTeamName);
        intent.putExtra("Selection_opt", selectionOption);
        startActivity(intent);
        finish();
    }

    private void scrollToBottom() {
        // Posted so the scroll runs after the layout pass that shows the result views; ScrollView
        // clamps the target to its scroll range.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, scrollView.getHeight());
            }
        });
    }

    private void populateTeams() {
        currentMatch = AppPrefs.loadMatchAssignment(this);
        matchId = currentMatch.getId();
        firstTeamInitials.setText(currentMatch.getTeamA().getInitials());
        secondTeamInitials.setText(currentMatch.getTeamB().getInitials());
        // A logo is loaded only when its URL is non-empty; otherwise the view keeps its layout
        // image.
        if (currentMatch.getTeamA().getLogo() != null && !currentMatch.getTeamA().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(this, currentMatch.getTeamA().getLogo(), firstTeamLogo);
        if (currentMatch.getTeamB().getLogo() != null && !currentMatch.getTeamB().getLogo().isEmpty())
            ImageLoader.loadImageNoCache(this, currentMatch.getTeamB().getLogo(), secondTeamLogo);

    }

    @Override
    protected void onDestroy() {
        stopMediaPlayer();
        // A showing dialog means a startMatch reply may still arrive; the listener is released
        // before the dialog closes.
        if (progressDialog != null && progressDialog.isShowing()) {
            // a toss reply is still pending; keep it from reaching this screen
            MatchController.getInstance().releaseListener();
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void reapplySelection() {
        // Null until batting or bowling has been tapped, so there is nothing to reapply.
        if (selectionOption == null) return;
        // Matches the stored label text against the batting label to find which icon to re-click.
        if (selectionOption.equals(battingTossText.getText().toString()))
            battingSelectIcon.performClick();
        else
            bowlingSelectIcon.performClick();
    }

    private void stopMediaPlayer() {
        // Stops and releases the player, then clears the field so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * Must run after setContentView. It binds the views and registers this activity as the click
     * listener for every tappable view that onClick handles.
     */
    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollFlip);
        firstTeamLogo = (ImageView) findViewById(R.id.firstTeamLogo);
        secondTeamLogo = (ImageView) findViewById(R.id.secondTeamLogo);
        battingTossText = (TextView) findViewById(R.id.battingToss);
        bowlingTossText = (TextView) findViewById(R.id.bowlingToss);
        startButton = (Button) findViewById(R.id.btn_start_match_Flip);
        strikerLayout = (LinearLayout) findViewById(R.id.linearLayout_Striker);
        nonStrikerLayout = (LinearLayout) findViewById(R.id.linearLayout_NonStriker);
        secondTeamInitials = (TextView) findViewById(R.id.iv_SecondTeam);
        firstBackground = (ConstraintLayout) findViewById(R.id.firstbackground_FlipCoin);
        secondBackground = (ConstraintLayout) findViewById(R.id.secondbackground_FlipCoin);
        firstTeamInitials = (TextView) findViewById(R.id.iv_FirstTeam);
        flipLayout = (RelativeLayout) findViewById(R.id.relativeLayoutFlip);
        tapToFlipText = (TextView) findViewById(R.id.tv_tapToFlip);
        congratulationText = (TextView) findViewById(R.id.tv_Congratulation);
        tossStatusText = (TextView) findViewById(R.id.tv_Toss_status);
        reFlipText = (TextView) findViewById(R.id.tv_Tap_to_ReFlip);
        divider = findViewById(R.id.divider2);
        selectionLayout = (ConstraintLayout) findViewById(R.id.batting_BowlingSelection);
        coinImage = (ImageView) findViewById(R.id.coinFlipImage);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        headsText = (TextView) findViewById(R.id.tv_HeadsFlipCoin);
        tailsText = (TextView) findViewById(R.id.tv_TailsFlipCoin);
        battingSelectIcon = (ImageView) findViewById(R.id.iv_selectBatting_Flip);
        bowlingSelectIcon = (ImageView) findViewById(R.id.iv_selectBowling_Flip);
        bowlingLayout = (LinearLayout) findViewById(R.id.ly_selectbowling_Flip);
        battingLayout = (LinearLayout) findViewById(R.id.ly_selectbatting_Flip);
        coinImage.setOnClickListener(this);
        headsText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        tailsText.setOnClickListener(this);
        battingSelectIcon.setOnClickListener(this);
        bowlingSelectIcon.setOnClickListener(this);
        bowlingLayout.setOnClickListener(this);
        battingLayout.setOnClickListener(this);
        strikerLayout.setOnClickListener(this);
        nonStrikerLayout.setOnClickListener(this);
    }
}
