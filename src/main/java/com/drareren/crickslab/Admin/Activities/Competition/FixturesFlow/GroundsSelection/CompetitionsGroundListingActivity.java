/*
 * Lists the grounds attached to a competition, loading them page by page from ApiRepository, and
 * returns the ground the user picks to the caller. onCreate reads the competition extra, builds
 * the views and the adapter, then requests page 0. Each page appends its grounds to the shared
 * grounds list and its ids to groundIds. Scrolling to the bottom requests the next page until the
 * meta's current page equals its last page, with canLoadMore allowing only one scroll request at a
 * time. A ground comes back either through the adapter's confirm callback or from
 * SelectMyGroundsActivity. Both paths finish with RESULT_OK and a "ground" extra.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.GroundsSelection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.GroundsAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Ground.SelectMyGroundsActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CompetitionsGroundListingActivity extends AppCompatActivity implements View.OnClickListener, DialogConfirmListener {

    /**
     * Holds the latest page response, and its meta drives the next-page check in the scroll
     * listener.
     */
    GroundParent groundParent;
    TextView tvFilter;
    /**
     * Delay in milliseconds before the ground-selection screen is opened.
     */
    private final static Integer delayMillis = 300;
    private AppCompatActivity context;
    private RecyclerView rvGrounds;
    private TextView tvCreateTeam;
    TextView tvEmpty, tvToolbarTitle;
    private ImageView ivBack, ivFilter;
    private EditText etSearch;
    private ProgressDialog progressDialog;
    private Competition competition;
    ArrayList<Ground> grounds = new ArrayList<>();
    private GroundsAdapter adapter;
    /**
     * Cleared when a scroll triggers a page request, and set again by either listener callback.
     * This keeps scrolling from issuing a second request while one is pending.
     */
    private boolean canLoadMore = true;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed from the layout manager on each downward scroll and used only for the end-of-list
     * test.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    int selectGroundRequestCode = 1;
    /**
     * Ids of every ground loaded so far, across all pages, passed to SelectMyGroundsActivity.
     */
    private ArrayList<Integer> groundIds = new ArrayList<>();
    private String competitionUid;
    /**
     * Points to this activity itself. It is set in onCreate before initViews hands it to the
     * adapter.
     */
    private DialogConfirmListener selectionListener;

    /**
     * The response object is cast to GroundParent. A different type or missing data falls into the
     * catch, which hides the list. An empty page also hides the list and shows the empty text,
     * whatever earlier pages added.
     */
    private void showGrounds(Object object, boolean fromScroll) {
        try {
            groundParent = (GroundParent) object;
            if (groundParent.getData().size() > 0) {
                rvGrounds.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                // Pages are appended rather than replacing earlier ones, and the adapter receives
                // the whole accumulated list each time.
                grounds.addAll(groundParent.getData());
                adapter.updateGrounds(grounds);
                for (int i = 0; i < groundParent.getData().size(); i++) {
                    groundIds.add(groundParent.getData().get(i).getId());
                }
            } else {
                rvGrounds.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            rvGrounds.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }
    }

    /**
     * Posts to the main thread after delayMillis (300 ms), then opens the selection screen with
     * the competition and the ids already listed.
     */
    private void launchSelectGrounds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CompetitionsGroundListingActivity.this, SelectMyGroundsActivity.class);
                intent.putExtra("competeObjectDet", competition);
                intent.putExtra("competeGroundIDs", groundIds);
                startActivityForResult(intent, selectGroundRequestCode);
            }
        }, delayMillis);

    }

    private void addSearchWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer characters inserted than replaced means text was deleted, for example
                // "abc" to "ab" gives before 1 and count 0. The adapter is reset to all items
                // first, so the shorter query can match items the longer one filtered out.
                if (count < before) {
                    adapter.resetToAll();
                }
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void addScrollListener() {
        rvGrounds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        // End-of-list test, for example 5 visible items starting at position 15
                        // out of 20 total gives 5 + 15 = 20 >= 20, which loads the next page.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the page check. Once the last page is reached, or
                            // before any response has arrived, it stays false and no further
                            // scroll loads start.
                            canLoadMore = false;
                            if (groundParent != null && groundParent.getMeta().getCurrentPage() != groundParent.getMeta().getLastPage())
                                fetchGrounds(groundParent.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        tvCreateTeam = findViewById(R.id.btnCreateTeam);
        etSearch = findViewById(R.id.etSearch);
        tvEmpty = findViewById(R.id.emptyTv);
        tvFilter = findViewById(R.id.filterText);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        rvGrounds = findViewById(R.id.rvRulesList);
        ivBack = findViewById(R.id.btn_toolbar_back);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.tournament_grounds));
        ivFilter = findViewById(R.id.ivFilter);
        ivFilter.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        ivFilter.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvGrounds.setLayoutManager(layoutManager);
        // A fresh list is created before the adapter so that the adapter and showGrounds share the
        // same instance.
        grounds = new ArrayList<>();
        adapter = new GroundsAdapter(context, grounds, "myGrounds", this, selectionListener);
        rvGrounds.setAdapter(adapter);
        addSearchWatcher();
        addScrollListener();
        tvCreateTeam.setOnClickListener(this);
    }

    /**
     * Replaces the repository's listener on every call, capturing isScroll for the callbacks. Only
     * onError and onItemSelected act here, and the page arrives through onItemSelected. The dialog
     * is shown only for page 0, so scroll loads run without it.
     */
    private void fetchGrounds(int page, boolean isScroll) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent object, String pastOrFuture, boolean isRefresh) {

                }

                @Override
                public void onError(String message) {
                    // Re-enables scroll loading so a later scroll can retry the failed page.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                    // A failed scroll load keeps the grounds already shown, while a failed first
                    // load hides the list.
                    if (!isScroll) {
                        rvGrounds.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onItemSelected(Object object) {
                    canLoadMore = true;
                    showGrounds(object, isScroll);
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignment) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches match, String pastOrFuture, boolean isRefresh) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInnings) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneArrayList) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }
            });
            if (page == 0) {
                progressDialog.show();
            }
            ApiRepository.getInstance().loadCompetGrounds(competition.getId(), page);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            rvGrounds.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selected item is cast to Ground whatever the menu action is, then returned to the
     * caller, and this screen closes.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object selectedItem, Dialog dialog, String otherItem) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ground", (Ground) selectedItem);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null "ground" extra closes this screen. Any other result
        // leaves the list open.
        if (requestCode == selectGroundRequestCode) {
            if (resultCode == RESULT_OK) {
                Ground ground = (Ground) data.getSerializableExtra("ground");
                if (ground != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ground", ground);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The filter text and icon also route clicks here, but they match no branch, so they do
        // nothing. Back finishes without setting a result.
        if (id == R.id.btnCreateTeam) {
            launchSelectGrounds();
        } else if (id == R.id.btn_toolbar_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ground_listing2);
        context = this;
        selectionListener = this;
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            if (competition != null) {
                competitionUid = competition.getUid();
            }
        }
        initViews();
        // Keeps the keyboard hidden when the screen opens, even though it has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The first load uses page 0 as a non-scroll request, so the progress dialog shows and a
        // failure hides the list.
        fetchGrounds(0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
