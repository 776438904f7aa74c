/*
 * Shows a paged list of grounds and fetches each page through the ApiRepository singleton, with
 * this activity registered as its listener. Pages arrive in onGroundsLoaded, which appends them to
 * the grounds list given to the adapter. Scrolling to the bottom requests the next page while the
 * response meta shows more pages, and isLoading keeps one request in flight at a time. Filter
 * criteria come back from GroundFilterActivity, and setting or clearing a filter raises filtering,
 * so the next response replaces the list instead of extending it. The search box only narrows the
 * already loaded items through the adapter's filter.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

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

import app.adapters2.GroundAdapter2;
import app.callbacks.MatchDataListener;
import app.network.ApiRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.SearchGroundObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GroundListing extends AppCompatActivity implements View.OnClickListener, MatchDataListener {

    private AppCompatActivity activity;
    /**
     * Delay in milliseconds before the create screen opens after the button is tapped.
     */
    private static Integer delayMillis = 300;

    private RecyclerView recyclerView;
    private EditText searchEditText;
    private ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    private GroundAdapter2 adapter;
    /**
     * True means no page request is in flight. It is cleared when a request starts and set again
     * in onGroundsLoaded or onError.
     */
    private boolean isLoading = true;
    private FloatingActionButton fab;
    private ImageView backButton, filterButton;

    TextView emptyTextView, toolbarTitle, filterText;

    /**
     * Tell the two child screens' results apart in onActivityResult.
     */
    int createRequestCode = 1, filterRequestCode = 2;
    String searchText = "";
    int searchMobile = 0;
    /**
     * When true, the next onGroundsLoaded clears the current items before adding the new page, so
     * filtered results are not mixed with earlier pages.
     */
    boolean filtering = false;

    GroundParent groundParent;
    ArrayList<Ground> grounds;
    SearchGroundObject searchObject;

    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * The listener is set again before each request because ApiRepository is a shared singleton.
     * The dialog shown here is dismissed in onGroundsLoaded or onError.
     */
    private void fetchGrounds(int page){
        progressDialog.show();
        ApiRepository.getInstance().setListener(this);

        ApiRepository.getInstance().loadMatchGrounds(page, searchObject);
    }

    private void openCreateGround() {
        // Posts to the current thread's looper and opens CreateGroundActivity after delayMillis.
        // Its result returns under createRequestCode.
        new Handler().postDelayed(() -> {
                    Intent intent = new Intent(activity, CreateGroundActivity.class);
                    startActivityForResult(intent, createRequestCode);
                }
                , delayMillis);
    }

    private void setupSearch() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: deleting the last letter of "ab" arrives as before=1 and count=0. The
                // full list is restored first, so filtering on "a" can bring back items that "ab"
                // had hidden.
                if (count < before) {
                    // We're deleting char so we need to reset the adapter data
                    adapter.resetGrounds();
                }

                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls skip the
                // check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        // Example: 5 visible rows starting at position 15 out of 20 items gives 5
                        // + 15 >= 20, so the bottom has been reached.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the request so further scroll events cannot start a
                            // second fetch for the same page.
                            isLoading = false;

                            // Load the next page unless the last one is already shown
                            if (null != groundParent && null != groundParent.getMeta() &&
                                    groundParent.getMeta().getCurrentPage() != groundParent.getMeta().getLastPage()){
                                // Example: meta with current page 2 and last page 5 requests page
                                // 3.
                                fetchGrounds(groundParent.getMeta().getCurrentPage() + 1);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initViews(){

        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        fab = findViewById(R.id.fab);
        searchEditText = findViewById(R.id.etSearch);
        emptyTextView = findViewById(R.id.emptyTv);
        filterText = findViewById(R.id.filterText);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        recyclerView = findViewById(R.id.rvRulesList);
        backButton = findViewById(R.id.btn_toolbar_back);
        filterButton = findViewById(R.id.ivFilter);

        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The list is created before the adapter and handed to it. Later changes to it are
        // followed by notifyDataSetChanged.
        grounds = new ArrayList<>();
        adapter = new GroundAdapter2(activity, grounds);
        recyclerView.setAdapter(adapter);

        setupSearch();
        setupScrollListener();
        fab.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(Object model) {
    }

    @Override
    public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String type, boolean onLoad) {
    }

    @Override
    public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {
    }

    @Override
    public void onError(String error) {
        // Resets the gate so a later scroll can retry the page that failed.
        isLoading = true;
        progressDialog.dismiss();
        AppUtils.logMessage(this, error);
    }

    @Override
    public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean onLoad) {

    }

    @Override
    public void onCommentaryLoaded(CommentaryInningParentModel commentaryParent) {

    }

    @Override
    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {

    }

    @Override
    public void onObjectUpdated(Object result) {
    }

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

    }

    @Override
    public void onVideosLoaded(VideosParentModel teamsParent) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onGroundsLoaded(GroundParent searchGroundParent) {
        groundParent = searchGroundParent;
        // A new filter or a cleared filter starts from an empty list. The flag is dropped so later
        // pages append normally.
        if (filtering) {
            grounds.clear();
            filtering = false;
            AppUtils.showEmptyMessage(" Ground ", emptyTextView, true);
        }
        isLoading = true;
        // A null or empty page adds nothing but still goes on to the empty-state check.
        if (null != groundParent.getData() && !groundParent.getData().isEmpty()) {
            grounds.addAll(groundParent.getData());
            adapter.notifyDataSetChanged();
        }

        // Switches between the list and the empty message depending on whether any grounds are
        // held after this page.
        if (grounds == null || grounds.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }

        progressDialog.dismiss();
    }

    @Override
    public void onGroundSelected(Ground ground) {

    }

    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> TimeZones) {

    }

    @Override
    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ground_listing);
        activity = this;
        initViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Default criteria: empty text, mobile 0 and the "FROM_ACCOUNT" tag. The same values are
        // used again when the filter is cleared.
        searchObject = new SearchGroundObject(searchText, searchMobile, "FROM_ACCOUNT");
        // Requests page 0. Later pages are requested from the scroll listener.
        fetchGrounds(0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_toolbar_back:
                finish();
                break;

            case R.id.fab:
                openCreateGround();
                break;

            // The filter label clears the filter. It hides itself, restores the default criteria
            // and reloads page 0, and filtering makes that response replace the list.
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                filtering = true;
                searchObject = new SearchGroundObject(searchText, searchMobile, "FROM_ACCOUNT");
                fetchGrounds(0);
                break;

            // Criteria come back in onActivityResult under filterRequestCode.
            case R.id.ivFilter:
                Intent intent = new Intent(activity, GroundFilterActivity.class);
                startActivityForResult(intent, filterRequestCode);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == createRequestCode) {
            if (resultCode == RESULT_OK) {
                // The created ground is appended locally instead of reloading pages from the
                // server.
                Ground ground = (Ground) data.getSerializableExtra("ground");
                if (null != ground) {
                    grounds.add(ground);
                    adapter.notifyDataSetChanged();
                }

                if (grounds == null || grounds.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }
            }
        }
        else if (requestCode == filterRequestCode){
            if (resultCode == RESULT_OK) {
                // The returned criteria replace searchObject and are used for this reload and for
                // all later page requests.
                searchObject = (SearchGroundObject) data.getSerializableExtra("ground");
                if (null != searchObject) {
                    filtering = true;
                    // Shows the label that clears this filter.
                    filterText.setVisibility(View.VISIBLE);
                    fetchGrounds(0);
                } else {
                    AppUtils.logMessage(this, "Sorry, We haven't found any grounds with given search criteria.");
                }
            }
            // Leaving the filter screen without a result drops the filtering flag and keeps the
            // current criteria and list.
            if (resultCode == RESULT_CANCELED) {
                filtering = false;
            }
        }
    }}
