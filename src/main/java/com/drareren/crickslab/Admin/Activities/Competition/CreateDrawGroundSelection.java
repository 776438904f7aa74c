/*
 * Lets the user pick grounds for a draw from a paged list loaded through the ApiRepository
 * singleton. The list supports local text filtering, a server-side filter screen and a
 * create-ground screen, both opened for a result. onCreate either restores grounds cached in
 * AppUtils with their selection or requests page 0. Each response lands in onGroundsLoaded, which
 * appends to the list the adapter shows, or replaces it after a filter change. Save stores the
 * adapter's selection in DrawsModelStaticValues. The back paths cache the page metadata and the
 * full list in AppUtils for the next visit.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.GroundAdapter;
import app.callbacks.MatchDataListener;
import app.network.ApiRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Ground.CreateGroundActivity;
import com.drareren.crickslab.Admin.Activities.Ground.GroundFilterActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.DrawsModelStaticValues;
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

public class CreateDrawGroundSelection extends AppCompatActivity implements View.OnClickListener, MatchDataListener {

    /**
     * Delay in milliseconds before the create-ground screen is opened.
     */
    private static Integer delayMillis = 300;
    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    private GroundAdapter groundAdapter;
    private LinearLayoutManager layoutManager;
    private EditText searchField;
    TextView toolbarTitle;
    private ImageView toolbarBackButton;
    private ImageView filterButton;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    private FloatingActionButton addFab;
    /**
     * Guards scroll paging. It is set false when a next-page load is triggered and set true again
     * only in onGroundsLoaded.
     */
    private boolean canLoadMore = true;
    /**
     * These three are filled on each downward scroll. Only the sum of the child count and the
     * first visible position is tested, so which field holds which value does not change the
     * result.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    TextView emptyText;
    TextView filterLabel;
    Button saveButton;

    /**
     * The list object handed to the adapter in initViews. It is changed in place with clear,
     * addAll and add, so the adapter keeps showing it after notifyDataSetChanged.
     */
    ArrayList<Ground> grounds;
    /**
     * Last response from the server. Its meta current page and last page drive scroll paging.
     */
    GroundParent groundParent;
    SearchGroundObject searchRequest;
    /**
     * Request codes for startActivityForResult. The leading zero makes them octal literals, equal
     * to 1 and 2.
     */
    int createGroundRequest = 001;
    int filterGroundRequest = 002;
    String searchText = "";
    int searchPage = 0;
    /**
     * Set when a new filter request is sent, so the next onGroundsLoaded replaces the list instead
     * of appending to it.
     */
    boolean isFilterRefresh = false;
    ArrayList<Ground> selectedGrounds =  new ArrayList<Ground>();

    private void initViews() {

        // The dialog cannot be cancelled, so it stays until onGroundsLoaded or onError dismisses
        // it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        addFab = (FloatingActionButton) findViewById(R.id.fab);
        searchField = (EditText) findViewById(R.id.etSearch);
        emptyText = (TextView) findViewById(R.id.emptyTv);


        filterLabel = (TextView) findViewById(R.id.filterText);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.rvRulesList);
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        backButton = (ImageView) findViewById(R.id.back);
        saveButton = (Button) findViewById(R.id.btnSave);
        filterButton = findViewById(R.id.ivFilter);
        toolbarBackButton.setOnClickListener(this);
        // The filter icon and add button are hidden here, but their click listeners are still
        // attached below.
        filterButton.setVisibility(View.GONE);
        addFab.setVisibility(View.GONE);
        filterLabel.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        grounds = new ArrayList<Ground>();
        groundAdapter = new GroundAdapter(activity, grounds);
        recyclerView.setAdapter(groundAdapter);
        addSearchWatcher();
        addScrollListener();
        addFab.setOnClickListener(this);

    }

    /**
     * This screen is registered again as the repository listener on every call, so the response
     * comes back here. The dialog blocks input until it does.
     */
    private void fetchGrounds(int nextPage) {
        progressDialog.show();
        ApiRepository.getInstance().setListener(this);
        ApiRepository.getInstance().loadMatchGrounds(nextPage, searchRequest);
    }

    private void saveSelectedGrounds()
    {
        // The local selection is replaced with the adapter's current one. A null or empty
        // selection only shows an error and stores nothing.
        selectedGrounds =  groundAdapter.getSelectedGrounds();
        if(selectedGrounds!=null && selectedGrounds.size()>0) {
            DrawsModelStaticValues.setGrounds(selectedGrounds);
            onSelectionSaved();
        }
        else {
            AppUtils.logMessage(activity,getResources().getString(R.string.error_msg_create_draw_grounds));
        }
    }
    private void openCreateGround() {

        // The Handler uses the calling thread's looper, so the create-ground screen starts 300 ms
        // later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent createGroundIntent = new Intent(getActivity(CreateDrawGroundSelection.this), CreateGroundActivity.class);
                startActivityForResult(createGroundIntent, createGroundRequest);
            }
        }, delayMillis);
    }

    private void addSearchWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: deleting one character reports before 1 and count 0, which triggers the
                // reset. Typing one character reports before 0 and count 1, which does not.
                if (count < before) {
                    // We're deleting char so we need to reset the adapter data
                    getGroundAdapter(CreateDrawGroundSelection.this).resetGrounds();
                }
                // The filter always runs on the full text after any reset. Typing narrows the
                // shown list, and deleting rebuilds the list before narrowing it again.
                getGroundAdapter(CreateDrawGroundSelection.this).getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    setFirstVisibleItem(CreateDrawGroundSelection.this, getLayoutManager(CreateDrawGroundSelection.this).getChildCount());
                    setTotalItemCount(CreateDrawGroundSelection.this, getLayoutManager(CreateDrawGroundSelection.this).getItemCount());
                    setVisibleItemCount(CreateDrawGroundSelection.this, getLayoutManager(CreateDrawGroundSelection.this).findFirstVisibleItemPosition());


                    if (getCanLoadMore(CreateDrawGroundSelection.this)) {

                        // Worked example: 10 rows on screen starting at position 15, with 25 items
                        // loaded, gives 25 >= 25, so the next page is requested.
                        if ((getFirstVisibleItem(CreateDrawGroundSelection.this) + getVisibleItemCount(CreateDrawGroundSelection.this)) >= getTotalItemCount(CreateDrawGroundSelection.this)) {
                            // The guard is cleared before the page check. On the last page it
                            // stays false and no further load is tried until another response
                            // arrives.
                            setCanLoadMore(CreateDrawGroundSelection.this, false);
                            if (groundParent != null && groundParent.getMeta().getCurrentPage() != groundParent.getMeta().getLastPage()) {
                                // Example: current page 2 with last page 5 requests page 3.
                                loadNextPage(CreateDrawGroundSelection.this, groundParent.getMeta().getCurrentPage() + 1);
                            }
                        }

                    }
                }
            }
        });


    }

    @Override
   public void onItemSelected(Object object) {

    }

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

    }

    @Override
    public void onPublicMatchLoaded(PublicMatches publicMatches, String message, boolean isFront) {

    }

    @Override
    public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

    }

    @Override
    public void onGroundSelected(Ground ground) {

    }

    /**
     * Handles both first loads and later pages. It stores the response for paging, clears the list
     * first only after a filter change, appends any returned grounds and turns scroll paging back
     * on.
     */
    @Override
    public void onGroundsLoaded(GroundParent groundParent) {

        this.groundParent = groundParent;
        if (isFilterRefresh) {
            isFilterRefresh = false;
            AppUtils.showEmptyMessage(" Ground ", emptyText, true);

            grounds.clear();
        }
        canLoadMore = true;
        if (groundParent.getData()!=null && !groundParent.getData().isEmpty()) {
            grounds.addAll(groundParent.getData());
            groundAdapter.notifyDataSetChanged();
        }


        // Visibility follows the whole accumulated list, not just this page. An empty later page
        // keeps the earlier rows visible.
        if (grounds != null && grounds.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }


        progressDialog.dismiss();

    }

    private void onSelectionSaved() {
    }
    /**
     * The static accessors and setters below let the anonymous listeners reach this instance's
     * fields through an explicit reference. Each one reads or writes one field, or forwards to
     * fetchGrounds.
     */
    static AppCompatActivity getActivity(CreateDrawGroundSelection activitySelect) {
        return activitySelect.activity;
    }
    static boolean getCanLoadMore(CreateDrawGroundSelection activitySelect) {
        return activitySelect.canLoadMore;
    }

    static GroundAdapter getGroundAdapter(CreateDrawGroundSelection activitySelect) {
        return activitySelect.groundAdapter;
    }

    static LinearLayoutManager getLayoutManager(CreateDrawGroundSelection activitySelect) {
        return activitySelect.layoutManager;
    }


    static int getVisibleItemCount(CreateDrawGroundSelection activitySelect) {
        return activitySelect.visibleItemCount;
    }

    static int getTotalItemCount(CreateDrawGroundSelection activitySelect) {
        return activitySelect.totalItemCount;
    }

    static int getFirstVisibleItem(CreateDrawGroundSelection activitySelect) {
        return activitySelect.firstVisibleItem;
    }


    static void setCanLoadMore(CreateDrawGroundSelection activitySelect, boolean canLoadMore) {
        activitySelect.canLoadMore = canLoadMore;
    }


    static void setVisibleItemCount(CreateDrawGroundSelection activitySelect, int value) {
        activitySelect.visibleItemCount = value;
    }


    static void setTotalItemCount(CreateDrawGroundSelection activitySelect, int value) {
        activitySelect.totalItemCount = value;
    }


    static void setFirstVisibleItem(CreateDrawGroundSelection activitySelect, int value) {
        activitySelect.firstVisibleItem = value;
    }

    static void loadNextPage(CreateDrawGroundSelection groundListingActivity, int page) {
        groundListingActivity.fetchGrounds(page);
    }

    @Override
    public void onObjectUpdated(Object object) {

    }

    @Override
    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

    }

    @Override
    public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String text, boolean isFront) {

    }

    /**
     * Closes the blocking dialog and logs the server message.
     */
    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        AppUtils.logMessage(this, message);
    }

    @Override
    public void onVideosLoaded(VideosParentModel videosParentModel) {

    }

    /**
     * Wraps the base context with ViewPump, so view inflation for this screen passes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String playerIds) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new ground from CreateGroundActivity arrives under the extra key "ground" and is
        // appended to the current list.
        if (requestCode == createGroundRequest) {
            if (resultCode == RESULT_OK) {
                Ground ground = (Ground) data.getSerializableExtra("ground");
                if (ground != null) {
                    grounds.add(ground);
                    groundAdapter.notifyDataSetChanged();
                }
                if (grounds != null && !grounds.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }

            }
        } else if (requestCode == filterGroundRequest) {
            if (resultCode == RESULT_OK) {
                // The filter screen returns its search object under the same "ground" key. A
                // non-null one triggers a page-0 reload that replaces the list and shows the label
                // that clears the filter.
                searchRequest = (SearchGroundObject) data.getSerializableExtra("ground");
                if (searchRequest != null) {
                    isFilterRefresh = true;
                    filterLabel.setVisibility(View.VISIBLE);
                    fetchGrounds(0);
                } else {
                    AppUtils.logMessage(this, "Sorry, We haven't found any grounds with given search criteria.");
                }

            }
            // A cancelled filter screen leaves the current list and search request unchanged.
            if (resultCode == RESULT_CANCELED) {
                isFilterRefresh = false;
            }

        }

    }

    @Override
    public void onBackPressed() {
        // The grounds and page metadata are cached in AppUtils after the screen is finished.
        // onCreate can then restore the full unfiltered list and its selection on the next visit.
        super.onBackPressed();
        if (groundParent != null) {
            AppUtils.setGroundParent(groundParent);
        }
        if (groundAdapter != null && groundAdapter.getSelectedGrounds() != null)
            AppUtils.setGrounds(groundAdapter.getUnfilteredGrounds());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                openCreateGround();
                break;
            case R.id.btnSave:
                saveSelectedGrounds();
                break;
            case R.id.btn_toolbar_back:
                // Both back controls cache the same state as onBackPressed before finishing.
                if (groundParent != null) {
                    AppUtils.setGroundParent(groundParent);
                }
                if (groundAdapter != null && groundAdapter.getSelectedGrounds() != null) {
                    AppUtils.setGrounds(groundAdapter.getUnfilteredGrounds());
                }
                finish();
                break;
            case R.id.ivFilter:
                Intent filterIntent = new Intent(activity, GroundFilterActivity.class);
                startActivityForResult(filterIntent, filterGroundRequest);
                break;
            case R.id.back:
                if (groundParent != null) {
                    AppUtils.setGroundParent(groundParent);
                }
                if (groundAdapter != null && groundAdapter.getSelectedGrounds() != null) {
                    AppUtils.setGrounds(groundAdapter.getUnfilteredGrounds());
                }
                finish();
                break;
            // Tapping the filter label drops the server filter. It rebuilds the default request
            // from the empty search text and page 0, then reloads with the list replaced.
            case R.id.filterText:
                filterLabel.setVisibility(View.GONE);
                isFilterRefresh = true;
                searchRequest = new SearchGroundObject(searchText, searchPage, "FROM_ACCOUNT");
                fetchGrounds(0);
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ground_listing);
        activity = this;
        initViews();
        // The keyboard stays hidden on entry, even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchRequest = new SearchGroundObject(searchText, searchPage, "FROM_ACCOUNT");

        // A non-empty cache is used instead of the network, so no request is sent. The selection
        // is rebuilt from the cached grounds by AppUtils.filterSelectedGrounds, and groundParent
        // is restored only if it was cached.
        if (AppUtils.getGrounds() != null && AppUtils.getGrounds().size() > 0) {
            if (AppUtils.getGroundParent() != null) {
                groundParent = AppUtils.getGroundParent();
            }
            grounds.addAll(AppUtils.getGrounds());
            selectedGrounds.addAll(AppUtils.filterSelectedGrounds(AppUtils.getGrounds()));
            groundAdapter.setSelectedGrounds(selectedGrounds);
            groundAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            fetchGrounds(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

    }

    @Override
    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

    }
}
