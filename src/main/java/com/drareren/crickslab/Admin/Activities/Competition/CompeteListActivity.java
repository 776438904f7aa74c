/*
 * Lists competitions in a paged RecyclerView, loading pages from the CompetitionApi singleton into
 * a list that the adapter also holds. Each fetch registers a DrawCallback whose
 * onCompetitionsLoaded appends the page, keeps its paging metadata and switches between list and
 * empty text. Scrolling to the bottom asks for the next page until the current page equals the
 * last, with canLoadMore blocking duplicate requests in flight. onResume clears the list and
 * reloads from page 0, and typing in the search field filters through the adapter's filter.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.ui.CompetitionAdapter;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CompeteListActivity extends AppCompatActivity implements View.OnClickListener {


    private AppCompatActivity activity;
    private Toolbar toolbar;
    private ImageView backButton;
    private CompetitionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageView addButton;
    private ImageView filterButton;
    private FloatingActionButton createButton;
    private EditText searchField;
    private ProgressDialog progressDialog;
    private TextView filterText;
    /**
     * Same list instance is handed to the adapter and appended by the load callback, so it must be
     * cleared, not replaced, before a reload.
     */
    ArrayList<Competition> competitions = new ArrayList<>();
    /**
     * Last page response; its meta supplies current and last page numbers for scroll paging, and
     * it is null until the first load succeeds.
     */
    CompetitionParent competitionPage;
    /**
     * Set false when a page request starts and back to true on success, error or no network, so
     * only one page request is in flight.
     */
    private boolean canLoadMore = true;
    boolean reloadRequested = false;
    /**
     * type comes from the "type" extra and picks which list endpoint fetchCompetitions calls.
     */
    int selectedFilter = 0, type;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    private static Integer pageSize = 300;
    private TextView titleText;
    private TextView emptyText;
    String competitionType = "club";
    boolean isAdmin = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        activity = this;
        if (getIntent() != null &&
                getIntent().getExtras() != null) {
            // getInt returns 0 when "type" is missing, which falls through to the default endpoint
            // unless a tournament type constant is also 0.
            type = getIntent().getExtras().getInt("type");
            isAdmin = getIntent().getExtras().getBoolean("isAdmin");
        }
        initViews();
        // Filtering is hidden here, so the click listeners on these two views have no visible
        // trigger.
        filterButton.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        setupToolbar();
    }


    private void initViews(){
        // Not cancelable, so the user cannot dismiss the first-page spinner; only the load
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        addButton = findViewById(R.id.ivAdd);
        createButton = findViewById(R.id.fabCreateClub);
        filterButton = findViewById(R.id.ivFilter);
        searchField = findViewById(R.id.etSearch);
        titleText = findViewById(R.id.tv_toolbar_title);
        emptyText = findViewById(R.id.emptyTv);
        searchField.setHint("Search Competition");
        titleText.setText("Competitions");
        emptyText.setText("There are no competitions to show");
        filterText = findViewById(R.id.filterText);
        recyclerView = findViewById(R.id.rvClubList);
        setupSearch();
        setupScrollPaging();

        if(isAdmin){
            createButton.setVisibility(View.VISIBLE);
        }else{
            createButton.setVisibility(View.GONE);

        }
        // The scroll listener reads child count and positions from this same layout manager.
        layoutManager = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CompetitionAdapter(activity,competitions,recyclerView);
        recyclerView.setAdapter(adapter);

        createButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterText.setOnClickListener(this);

    }

    /**
     * Registers the callback before issuing the request; page 0 shows a blocking spinner, later
     * pages load silently.
     */
    private void fetchCompetitions(int page){
        if(NetworkUtils.isConnected(getApplicationContext())){
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawItems) {

                }

                @Override
                public void onDrawLoaded(Draws item) {

                }

                @Override
                public void onError(String errorMessage) {
                    // Re-arms paging so a later scroll can retry after an error.
                    canLoadMore = true;
                    AppUtils.logMessage(CompeteListActivity.this,errorMessage);
                    progressDialog.dismiss();
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent item) {
                    canLoadMore = true;
                    competitionPage = item;
                    if (item.getData() != null) {
                        // Pages are appended, never replaced, so page 2 follows page 1 in the
                        // list.
                        competitions.addAll(competitionPage.getData());
                        adapter.updateItems(competitions);
                    }
                    // Toggles the empty message by list size after each load, including loads that
                    // return no data.
                    if (competitions != null && competitions.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onItemSaved(Object pageObject) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue item) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel item) {

                }
            });
            if(page==0)
                progressDialog.show();

            // tournamentTypeTwo loads the player list, tournamentTypeThree the official list, any
            // other type the general competition list.
            if (type == AppConstants.tournamentTypeTwo) {
                CompetitionApi.getInstance().getPlayersMyCompeteList2(page);
            }
            else if (type == AppConstants.tournamentTypeThree) {
                CompetitionApi.getInstance().getOfficialMyCompeteList(page);
            }
            else {
                CompetitionApi.getInstance().getCompeteList2(page);
            }

        }else{
            // Without a connection no request is made, so the flag is reset here to let a later
            // scroll try again.
            canLoadMore = true;
            AppUtils.logMessage(this,AppConstants.noInternetMessage);
        }
    }

    private void setupSearch(){
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // text was deleted: bring back the full list before filtering again
                if(count < before){
                    adapter.restoreItems();
                }
                // Filters on the full query text each time; deletions first restore the unfiltered
                // items so the narrower earlier result is not filtered again.
                adapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupScrollPaging(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger loading the next page.
                if(dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem =layoutManager.findFirstVisibleItemPosition();
                    if(canLoadMore) {
                        // Bottom is reached when first visible plus visible count covers the
                        // total, e.g. first 290, visible 10, total 300 gives 300 >= 300.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the request because onScrolled fires many times
                            // during one fling and would otherwise issue duplicate fetches.
                            canLoadMore = false;
                            // On the last page, or before any page has loaded, no request is made
                            // and canLoadMore stays false until the next onResume reload re-arms
                            // it.
                            if(competitionPage != null && !(competitionPage.getMeta().getCurrentPage() == competitionPage.getMeta().getLastPage()))
                                fetchCompetitions(competitionPage.getMeta().getCurrentPage()+1);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Handles the toolbar back button and the create button; clicks on other registered views
        // fall through with no action.
        switch (v.getId()){
            case R.id.btn_toolbar_back:{
                finish();
                break;
            }
            case R.id.fabCreateClub:{
               startActivity(new Intent(activity,CreateCompeteActivity.class));
                break;
            }
        }
    }

    /**
     * Clearing before reloading page 0 keeps the appended pages from duplicating, and refreshes
     * the list after returning from the create screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(competitions != null)
            competitions.clear();
        fetchCompetitions(0);

    }

    /**
     * Hides the default action bar title because the layout's own title text shows "Competitions";
     * the back button routes to onClick.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(CompeteListActivity.this);
    }

}
