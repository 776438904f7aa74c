/*
 * Runs a guess-and-win quiz for one contest: it loads the contest through the shared
 * ApiRepository, shows its questions in a horizontal RecyclerView, and sends the chosen answers
 * back. The contest passed in as the "ContestEvent" extra drives both the toolbar title and every
 * request. The questions adapter reports user actions through onDialogConfirmed: moving forward or
 * back scrolls the list and updates the progress bar and subtitle, "upload" submits the answers,
 * and "details" asks for login. Depending on the loaded contest's result and participation flags,
 * the screen either shows questions or hands over to SuccessActivity or ContestLeaderActivity and
 * finishes.
 */
package com.drareren.crickslab.Admin.Activities.GuessWin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QuizAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.QuizObj;
import com.drareren.crickslab.Admin.Models.QuizOptPOJO;
import com.drareren.crickslab.Admin.Models.QuizParentPOJO;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;

import java.util.ArrayList;
import java.util.HashMap;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GuessWinQuestionnaireFormActivity extends AppCompatActivity implements DialogConfirmListener {
    /**
     * contestEvent comes from the intent and supplies the id for loading and submitting;
     * fetchedContest holds the server copy once a load succeeds and stays null until then.
     */
    private HomeFeedGalleryModel contestEvent, fetchedContest;
    TextView toolbarTitle, toolbarSubtitle;
    ProgressBar progressBar;
    ImageView backButton;
    private Context context;
    /**
     * Shared by both the login and the register screens; onActivityResult does not tell them apart
     * and reloads the contest after either one returns RESULT_OK.
     */
    private final int requestCode = 728;
    private boolean isDeepLink;
    /**
     * Read from the intent (0 when absent) and only forwarded to SuccessActivity; requests use
     * contestEvent.getId() instead.
     */
    private int contestId = 0;
    private String contestName = "";
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    private QuizAdapter adapter;
    /**
     * Stays null until the first showQuestions call with questions, so the adapter built in
     * setupViews starts without a list.
     */
    private ArrayList<QuizObj> questions;
    private Group progressGroup;

    /**
     * Only ever reset to an empty string on back navigation.
     */
    private String pendingToken = "";

    /**
     * Shows a non-cancelable dialog offering login or registration, both of which return here
     * through onActivityResult.
     */
    private void showLoginPrompt() {
        SideMenuConfigResponseNew sideMenuResponse = AppPrefs.loadSideMenuConfig(context);
        // True when the side-menu config is missing at any level, or when isSignupRequired() is
        // true; the close button is shown only when the whole chain exists and isSignupRequired()
        // returns false.
        boolean isSkipAllowed = sideMenuResponse == null ||
                sideMenuResponse.getAdditionalDataSideConfig() == null ||
                sideMenuResponse.getAdditionalDataSideConfig().getHomeConfig() == null ||
                sideMenuResponse.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        // Notify user to login
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(GuessWinQuestionnaireFormActivity.this);
        builder.setMessage("Please login to participate!")
                .setTitle("Log in")
                .setCloseVisibility(!isSkipAllowed ? View.VISIBLE : View.GONE)
                .setCancelable(false)
                .setPositiveButtonResource(R.string.login, this::onLoginClicked)
                .setCloseListener((dialog, which) -> onCancelClicked(dialog, which))
                .setNegativeButtonResource(R.string.register, this::onRegisterClicked)
                .createNewDialog()
                .show();

    }

    private void setupViews() {
        // One dialog is reused for every request; showProgress and hideProgress only act on it
        // when it exists.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        View lltoolbar = findViewById(R.id.lltoolbar);
        toolbarTitle = lltoolbar.findViewById(R.id.tv_toolbar_title);
        // Needs a non-null contestEvent, which readIntentExtras must have set from the
        // "ContestEvent" extra before this runs.
        if (contestEvent.getTitle() != null) {
            toolbarTitle.setText(contestEvent.getTitle());
        }
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler);
        backButton = lltoolbar.findViewById(R.id.btn_toolbar_back);
        toolbarSubtitle = findViewById(R.id.tv_toolbar_subtitle);
        progressGroup = findViewById(R.id.groupProgressRef);
        recyclerView.setHasFixedSize(true);
        // Questions sit in a single horizontal row, and moving between them happens through
        // smoothScrollToPosition in onDialogConfirmed.
        layoutManager = new LinearLayoutManager(GuessWinQuestionnaireFormActivity.this, LinearLayoutManager.HORIZONTAL, false);
        //禁止手动滑动
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Once a drag has started, this returns true so the rest of the gesture goes to
                // this listener's empty onTouchEvent and not to the RecyclerView, which stops the
                // user from swiping between questions.
                return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // questions is still null here, so showQuestions later passes the loaded list through
        // setQuizList.
        adapter = new QuizAdapter(context, questions, GuessWinQuestionnaireFormActivity.this);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this::onBackClicked);

        //Load contest
        loadContest(contestEvent.getId());
    }

    private void onLoginClicked(DialogInterface dialogInterface, int position) {
        dialogInterface.dismiss();
        // Sets the app-wide offline-mode flag before the login screen opens.
        AppConstants.isOfflineMode = true;
        startActivityForResult(new Intent(context, LoginActivity.class).putExtra("returnIntent", true), requestCode);
    }

    private static void onCancelClicked(DialogInterface dialogInterface, int position) {
        dialogInterface.dismiss();
    }

    private void onRegisterClicked(DialogInterface dialogInterface, int position) {
        dialogInterface.dismiss();
        startActivityForResult(new Intent(context, SignUpActivityNew.class).putExtra("returnIntent", true), requestCode);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Copies the loaded questions into the field list that the adapter shares, then resets the
     * progress bar and subtitle to the first question; a null list gets an error toast and an
     * empty one only hides the progress group.
     */
    private void showQuestions(ArrayList<QuizObj> questions) {
        // Clears the previous questions first so a reload after login replaces them and does not
        // add to them.
        if (this.questions != null)
            this.questions.clear();
        if (questions != null) {
            if (questions.size() > 0) {
                // With exactly one question there is nothing to step through, so the progress bar
                // and subtitle group is hidden.
                if (questions.size() <= 1) {
                    hideProgressGroup();
                }
                if (this.questions == null) {
                    this.questions = new ArrayList<>();
                }
                this.questions.addAll(questions);
                // For 5 questions the bar runs from 0 to 5, and the subtitle starts at "1/5".
                progressBar.setMax(questions.size());
                progressBar.setProgress(0);
                toolbarSubtitle.setText(context.getResources().getString(R.string.question) + " 1/" + this.questions.size());

                if (this.questions.size() > 0) {
                    // After setupViews the adapter already exists, so the list is normally handed
                    // over through setQuizList.
                    if (adapter == null) {
                        adapter = new QuizAdapter(context, this.questions, GuessWinQuestionnaireFormActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setQuizList(this.questions);
                    }
                }
            } else {
                hideProgressGroup();
            }
            // The list is made INVISIBLE, not GONE, when the adapter reports no items.
            hideRecyclerIfEmpty();

        } else {
            hideProgressGroup();
            AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
        }
    }

    /**
     * Fetches the quiz for the given contest id; the outcome arrives in the listener's
     * onItemSelected or onError, and only those two callbacks do anything.
     */
    private void loadContest(int contestId) {
        if (NetworkUtils.isConnected(this)) {
            // The repository holds a single listener, so it must be set before loadQuizContent;
            // any later setListener call, such as the one in submitAnswers, replaces this one.
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String page, boolean isNextPageAvailable) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatch, String page, boolean isNextPageAvailable) {

                }

                @Override
                public void onItemSelected(Object obj) {

                    try {
                        if (obj != null) {
                            fetchedContest = (HomeFeedGalleryModel) obj;
                            // Result not announced yet: a user who has not taken part gets the
                            // questions, and a user who has is sent to SuccessActivity with the
                            // "already participated" title.
                            if (fetchedContest.getIsresultAnnounced() != null && fetchedContest.getIsresultAnnounced() == 0) {
                                if (!fetchedContest.getIsParticipated()) {
                                    // If the question list is null nothing is shown, and the
                                    // screen stays as it was.
                                    if (fetchedContest.getQuizQuestions() != null) {
                                        showQuestions(fetchedContest.getQuizQuestions());
                                    }
                                } else {
                                    hideProgress();
                                    //Open Contest with participated status
                                    startActivity(new Intent(context, SuccessActivity.class)
                                            .putExtra("ContestEvent", fetchedContest)
                                            .putExtra("contestId", GuessWinQuestionnaireFormActivity.this.contestId)
                                            .putExtra("title", context.getString(R.string.already_participated))
                                            .putExtra("contestName", contestName)
                                            .putExtra("isDeepLink", isDeepLink));
                                    finish();
                                }
                            } else if (fetchedContest.getIsresultAnnounced() != null && fetchedContest.getIsresultAnnounced() == 1) {
                                hideProgress();
                                startActivity(new Intent(context, ContestLeaderActivity.class)
                                        .putExtra("ContestEvent", contestEvent)
                                        .putExtra("isDeepLink", isDeepLink));
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        hideProgress();
                    }
                    // Runs on every path, including the one that shows questions, since
                    // showQuestions never dismisses the dialog; calling it twice after an
                    // exception is harmless because hideProgress checks isShowing.
                    hideProgress();
                }

                @Override
                public void onError(String msg) {
                    hideProgress();
                    AppUtils.showLongTopToast(context, msg);
                }

                @Override
                public void onObjectUpdated(Object res) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosModel) {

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
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

                }
            });
            // Skips showing the dialog window when the activity is already finishing.
            if (!isFinishing()) {
                showProgress();
            }
            ApiRepository.getInstance().loadQuizContent(contestId);
        } else {
            // Offline: it logs the no-internet message and makes no request.
            AppUtils.logMessage(GuessWinQuestionnaireFormActivity.this, AppConstants.noInternetMessage);
            hideProgress();
        }
    }

    /**
     * Sends the chosen answers for contestEvent's id; a response that is a Logout object with a
     * non-null message opens the thank-you screen.
     */
    private void submitAnswers(HashMap<Integer, QuizOptPOJO> selectedQuestions) {
        if (NetworkUtils.isConnected(this)) {
            // Replaces the loading listener, so from here on a late quiz-load response would
            // arrive at this handler and be cast to Logout.
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onItemSelected(Object obj) {
                    try {
                        if (obj != null) {
                            if (((Logout) obj).getMessage() != null) {
                                openThankYouScreen();
                            }
                        }
                    } catch (Exception e) {
                        hideProgress();
                    }
                    hideProgress();
                }

                @Override
                public void onError(String msg) {
                    hideProgress();
                    AppUtils.showLongTopToast(context, msg);
                }

                @Override
                public void onObjectUpdated(Object res) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosModel) {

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
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String page, boolean isNextPageAvailable) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatch, String page, boolean isNextPageAvailable) {

                }
            });
            if (!isFinishing()) {
                showProgress();
            }
            if (selectedQuestions != null) {
                // Only the map's values are sent, and a HashMap gives them in no defined order, so
                // the request does not depend on answer order.
                ArrayList<QuizOptPOJO> pojosList = new ArrayList<>(selectedQuestions.values());
                QuizParentPOJO pojo = new QuizParentPOJO(pojosList);
                ApiRepository.getInstance().submitQuiz2(contestEvent.getId(), pojo);
            } else {
                AppUtils.logMessage(GuessWinQuestionnaireFormActivity.this, "Sorry! Something went wrong.");

            }
        } else {
            AppUtils.logMessage(GuessWinQuestionnaireFormActivity.this, AppConstants.noInternetMessage);
            hideProgress();
        }
    }

    /**
     * Passes no "isDeepLink" or "goBack" extra, so SuccessActivity uses false for both, and its
     * back action opens the contest listing.
     */
    private void openThankYouScreen() {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("title", context.getResources().getString(R.string.thank_you));
        intent.putExtra("desc", context.getResources().getString(R.string.thank_you));
        intent.putExtra("contestId", contestId);
        intent.putExtra("contestName", contestName);
        // Prefers the server copy, falling back to the intent's copy when no load succeeded.
        intent.putExtra("ContestEvent", fetchedContest == null ? contestEvent : fetchedContest);
        startActivity(intent);
        finish();
    }

    /**
     * Each field keeps its default when an extra is missing, and contestName becomes null in that
     * case.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            contestEvent = (HomeFeedGalleryModel) getIntent().getSerializableExtra("ContestEvent");
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            contestId = getIntent().getIntExtra("contestId", 0);
            contestName = getIntent().getStringExtra("contestName");
        }
    }

    void hideProgressGroup() {
        progressGroup.setVisibility(View.GONE);
    }

    void hideRecyclerIfEmpty() {
        if (adapter == null || adapter.getItemCount() <= 0) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Called by the adapter with the position as a decimal string; Integer.parseInt throws
     * NumberFormatException for anything else, and nothing happens when action is null or the
     * layout manager was never set.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object obj, Dialog dialog, String pos) {

        if (action == AppConstants.MenuAction.details) {
            // Notify user to login
            showLoginPrompt();
            return;
        } else {
            if (layoutManager != null) {
                if (action != null) {
                    if (action == AppConstants.MenuAction.proceed) {
                        // Example: with pos "2" and 5 questions, it scrolls to index 3, sets the
                        // progress to 3 and shows "4/5"; the progress value always equals the
                        // index being scrolled to.
                        int position = Integer.parseInt(pos);
                        layoutManager.smoothScrollToPosition(recyclerView, null, position + 1);
                        progressBar.setProgress(position + 1);
                        toolbarSubtitle.setText(context.getResources().getString(R.string.question) + " " + (position + 2) + "/" + questions.size());
                    } else if (action == AppConstants.MenuAction.undo) {
                        // Example: pos "2" scrolls back to index 1 with progress 1 and "2/5"; pos
                        // "0" or anything below it stays on index 0 with "1/5".
                        int position = Integer.parseInt(pos);
                        if (position > 0) {
                            layoutManager.smoothScrollToPosition(recyclerView, null, position - 1);
                            progressBar.setProgress(position - 1);
                            toolbarSubtitle.setText(context.getResources().getString(R.string.question) + " " + position + "/" + questions.size());
                        } else {
                            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                            progressBar.setProgress(0);
                            toolbarSubtitle.setText(context.getResources().getString(R.string.question) + " 1/" + questions.size());
                        }
                    } else if (action == AppConstants.MenuAction.upload) {
                        // The adapter must pass a HashMap<Integer, QuizOptPOJO> here; the
                        // unchecked cast is not verified until its elements are used.
                        submitAnswers((HashMap<Integer, QuizOptPOJO>) obj);
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity go through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this screen's request code after a successful login or registration, so
        // the participation state is checked again.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadContest(contestEvent.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the app-wide current screen name before leaving, on both paths.
        pendingToken = "";
        AppConstants.currentScreenName = "";
        // A deep-linked launch may have no screen below it, so it starts the home screen in a new
        // task with no animation and finishes.
        if (!isDeepLink) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(GuessWinQuestionnaireFormActivity.this, HomeBaseMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The order matters: the layout must be set before setupViews looks up views, and
     * readIntentExtras must run first because setupViews reads contestEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_win_questionary_form);
        context = this;
        readIntentExtras();
        setupViews();
    }

    /**
     * Dismisses only a dialog that is showing, so callers may call it more than once on one path.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
