/*
 * Shows a contest's leaderboard: holders of badges 1 to 3 fill a podium of avatar and name views,
 * and entries with higher badges go into a RecyclerView. onCreate reads the contest from the
 * launching intent, then initViews builds the views and adapter and requests page 0 of the
 * winners. loadContestants registers an anonymous MatchDataListener on the shared ApiRepository
 * instance before asking it for the contest's winners. Only onError and onItemSelected react; they
 * feed updateLeaders or the empty view and hide the progress dialog. The listener is released in
 * onDestroy, and back navigation opens the home screen instead when the screen came from a deep
 * link.
 */
package com.drareren.crickslab.Admin.Activities.GuessWin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ContestWinnerAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.ContestantListParentResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PersonObj;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class ContestLeaderActivity extends AppCompatActivity implements DialogConfirmListener {
    RecyclerView recyclerView;
    ImageView backButton, winner1Avatar, winner2Avatar, winner3Avatar;
    TextView winner1Name, winner2Name, winner3Name, emptyView;
    private ProgressDialog progressDialog;
    private Context context;
    private LinearLayoutManager layoutManager;
    private boolean deepLink;
    private boolean responseReceived;
    private HomeFeedGalleryModel contestEvent;
    private ContestWinnerAdapter adapter;
    private int contestId;
    /**
     * Latest response, set in onItemSelected just before updateLeaders reads it.
     */
    private ContestantListParentResponse leaderResponse;
    /**
     * Accumulates entries across pages; the same list is handed to the adapter when it is built in
     * initViews.
     */
    private ArrayList<PersonObj> persons;
    private String savedText;
    /**
     * Kept so onDestroy releases the same instance that was registered; stays null when no request
     * was made because the device was offline.
     */
    private MatchDataListener leaderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_leader);
        persons = new ArrayList<>();
        context = this;
        // Must run before initViews, because initViews starts the request that needs contestId.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            contestEvent = (HomeFeedGalleryModel) getIntent().getSerializableExtra("ContestEvent");
            contestId = contestEvent.getId();
            // Defaults to false when the extra is absent, which gives normal back navigation.
            deepLink = getIntent().getBooleanExtra("isDeepLink", false);
        }
    }

    private void initViews() {
        // Not cancelable, so it stays up until a listener callback or the offline path dismisses
        // it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.rv_listing);
        backButton = findViewById(R.id.ivBack);
        winner1Avatar = findViewById(R.id.ivWinner1);
        winner2Avatar = findViewById(R.id.ivWinner2);
        winner3Avatar = findViewById(R.id.ivWinner3);
        winner1Name = findViewById(R.id.tvName1);
        winner2Name = findViewById(R.id.tvName2);
        winner3Name = findViewById(R.id.tvName3);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as the DialogConfirmListener; its onDialogConfirmed does nothing.
        adapter = new ContestWinnerAdapter(context, persons, this);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this::onBackClicked);
        // Called last because the response path uses the adapter, the podium views and the empty
        // view created above.
        loadContestants(0, false);
    }

    private void loadContestants(final int pageNumber, final boolean appendList) {
        if (NetworkUtils.isConnected(this)) {
            // Assigned to leaderListener in the same expression. pageNumber and appendList are
            // captured, so a response is applied with the arguments of the request that registered
            // this listener.
            ApiRepository.getInstance().setListener(leaderListener = new MatchDataListener() {
                @Override
                public void onError(String errorMessage) {
                    updateEmptyState();
                    dismissProgress();
                    AppUtils.showLongTopToast(context, errorMessage);
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean initialLoad) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosModel) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignment, String type, boolean initialLoad) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String type) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onItemSelected(Object object) {
                    // Set here but not read anywhere in this class.
                    responseReceived = true;
                    // A response of another type fails the cast and is caught below, so it ends in
                    // the empty view.
                    try {
                        if (object != null) {
                            leaderResponse = (ContestantListParentResponse) object;
                            updateLeaders(pageNumber, appendList);
                        } else {
                            updateEmptyState();
                        }
                    } catch (Exception e) {
                        updateEmptyState();
                        // The extra dismiss below has no effect, since dismissProgress checks
                        // isShowing first.
                        dismissProgress();
                    }
                    dismissProgress();
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignment) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentIg) {

                }
            });
            // The blocking dialog is shown only for the first page and never on a finishing
            // window.
            if (pageNumber == 0 && !isFinishing()) {
                showProgress();
            }
            ApiRepository.getInstance().loadWinners(contestId, pageNumber);
        } else {
            // Offline path: no request is sent, the dialog is hidden and the empty view is shown.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            dismissProgress();
            updateEmptyState();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void updateLeaders(int pageNumber, boolean appendList) {
        if (leaderResponse != null) {
            // A null or empty page leaves lists and podium untouched; only updateEmptyState runs,
            // so rows from an earlier load stay visible.
            if (leaderResponse.getData() != null && leaderResponse.getData().size() > 0) {
                // A fresh load empties the accumulated list before adding this page; an appended
                // load extends it.
                if (!appendList) {
                    adapter.setWinners(null);
                    if (persons != null) {
                        persons.clear();
                    } else {
                        persons = new ArrayList<>();
                    }
                } else {
                    if (persons == null) {
                        persons = new ArrayList<>();
                    }
                }
                persons.addAll(leaderResponse.getData());
                if (persons.size() > 0) {

                    // Scans every accumulated entry. For badges 2, 1, 3, 4, 6 the second, first
                    // and third entries fill podium slots 1, 2 and 3. If two entries share a
                    // badge, the later one overwrites the slot. A null avatar or name leaves that
                    // view as it was.
                    for (int i = 0; i < persons.size(); i++) {
                        if (persons.get(i) != null && persons.get(i).getBadge() <= 3) {
                            if (persons.get(i).getBadge() == 1) {
                                if (persons.get(i).getAvatar() != null) {
                                    ImageLoader.loadProfileImageNoCache(context, persons.get(i).getAvatar(), winner1Avatar);
                                }
                                if (persons.get(i).getName() != null) {
                                    winner1Name.setText(persons.get(i).getName());
                                }
                            }
                            if (persons.get(i).getBadge() == 2) {
                                if (persons.get(i).getAvatar() != null) {
                                    ImageLoader.loadProfileImageNoCache(context, persons.get(i).getAvatar(), winner2Avatar);
                                }
                                if (persons.get(i).getName() != null) {
                                    winner2Name.setText(persons.get(i).getName());
                                }
                            }
                            if (persons.get(i).getBadge() == 3) {
                                if (persons.get(i).getAvatar() != null) {
                                    ImageLoader.loadProfileImageNoCache(context, persons.get(i).getAvatar(), winner3Avatar);
                                }
                                if (persons.get(i).getName() != null) {
                                    winner3Name.setText(persons.get(i).getName());
                                }
                            }
                        }
                    }
                    if (adapter == null) {

                        adapter = new ContestWinnerAdapter(context, filterNonWinners(leaderResponse.getData()), this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // List rows are built from this response's data alone, not from the
                        // accumulated persons list.
                        adapter.setWinners(filterNonWinners(leaderResponse.getData()));
                    }
                }

            }
            updateEmptyState();
        }
    }

    // Keeps entries below the top three badges (and null entries) for the list
    private ArrayList<PersonObj> filterNonWinners(ArrayList<PersonObj> winners) {
        // Example: entries with badge 1, null and badge 4 give null and badge 4. An entry with
        // badge 0 or a negative badge is dropped from the list and also fills no podium slot.
        ArrayList<PersonObj> leaderBoardWinnerList = new ArrayList<>();
        for (int i = 0; i < winners.size(); i++) {
            if(winners.get(i)!=null) {
                if (winners.get(i).getBadge() > 3) {
                    leaderBoardWinnerList.add(winners.get(i));
                }
            }else{
                leaderBoardWinnerList.add(winners.get(i));
            }
        }
        return leaderBoardWinnerList;
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String action) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with setListener in loadContestants on the shared repository instance, then lets
        // the activity be destroyed.
        ApiRepository.getInstance().releaseListener(leaderListener);
        super.onDestroy();
    }

    public void showProgress() {
        // isFinishing guards against showing the dialog on a window that is going away.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // The isShowing check makes repeated calls harmless, as in the error path of
        // onItemSelected.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        savedText = "";
        // Clears the shared static screen name before leaving in either case.
        AppConstants.currentScreenName = "";
        if (!deepLink) {
            super.onBackPressed();
        } else {
            // A deep-linked screen may have no screen below it, so it starts the home activity in
            // a new task with no animation and finishes itself.
            Intent intent = new Intent(context, HomeBaseMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }
    }

    void updateEmptyState() {
        // Only switches to the empty view when the adapter has no rows; nothing here makes the
        // list visible again once it is hidden.
        if (adapter == null || adapter.getItemCount() <= 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
