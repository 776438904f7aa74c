/*
 * Shows a searchable, paged list of officials fetched through OfficialRepository in a
 * RecyclerView, with pull-to-refresh, a retry screen for lost connectivity and links to filter and
 * create screens. Every load goes through getOfficialsList, which sends the current officialObject
 * query and either replaces or extends officialList, the same list the adapter draws from. Search
 * text, filter results, swipe refresh, retry and removing the filter change officialObject or
 * reuse it, then reload page 0. Scrolling to the end requests the next page. The userScrolled flag
 * keeps to one page request at a time. onActivityResult handles what the filter and create screens
 * return.
 */
package com.drareren.crickslab.HomeScreens;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.OfficialsAdapter2;
import app.base.BaseActivity;
import app.callbacks.OfficialCallback;
import app.constants.AppConstants;
import app.network.AdManager;
import app.network.OfficialRepository;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.OfficialFilterActivity;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class PublicOfficialsListActivity extends BaseActivity implements View.OnClickListener,TextWatcher, StateViewManager.RetryListener {

    RecyclerView rvOfficialsList;
    EditText et_search;
    TextView tvSearch;
    ImageView iv_clear_search;
    FloatingActionButton fabCreateOfficial, ivFilter;
    OfficialsAdapter2 adapter;
    OfficilasResponse officilasResponse;
    /**
     * The adapter is built on this same instance, so it is cleared and filled in place, followed
     * by a notify call, and never swapped.
     */
    ArrayList<OfficilasResponse.OfficialData> officialList = new ArrayList<>();
    /**
     * These are refreshed from the layout manager on each downward scroll to detect the end of the
     * list.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayoutManager mLayoutManager;
    /**
     * Set to false when a next-page request fires, and set back to true by the success callback,
     * the error callback or the offline branch, so that scrolling past the end cannot queue
     * duplicate page loads.
     */
    private boolean userScrolled = true;
    ProgressDialog pd;
    Toolbar toolBar;
    ImageView btn_toolbar_back;
    /**
     * Stays 0 when the intent carries no extras.
     */
    int typeId = 0;
    TextView tvNoMatchFound, filterText;
    /**
     * The query sent on every fetch. Search edits, the filter screen and the remove-filter tap
     * each build or replace it.
     */
    OfficialObject officialObject;
    String name = "", search = "", email = "", phoneNo = "";
    /**
     * When true, the create button is hidden and the adapter receives the flag.
     */
    boolean isMatch = false;
    boolean isFilterOn = false;
    /**
     * Passed to postDelayed, so it is a delay in milliseconds before the create screen opens.
     */
    static Integer createDelay = Integer.valueOf(300);
    /**
     * Set when a filter is applied or removed. The next successful load then clears the list and
     * shows the empty message through AppUtils, and resets the flag.
     */
    boolean isFiltered = false;

    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayout mContentLayout;
    private LinearLayout mNetworkLayout;

    private StateViewManager mStateViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officials_listing);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Without extras, typeId stays 0 and isMatch stays false.
        if (getIntent().getExtras() != null) {
            typeId = getIntent().getExtras().getInt("typeId");
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }
        // initView must run before getOfficialsList, because the load uses pd, mSwipeRefresh,
        // adapter and mStateViewManager, all of which are created here.
        initView();
        // The first query starts with the empty name, search, email and phone defaults and only
        // the typeId from the intent.
        officialObject = new OfficialObject(typeId, name, search, phoneNo, email, "FROM_PLATFORM");
        getOfficialsList(0, false);
        init();
    }

    void initView() {
        // The dialog cannot be cancelled by the user. It is dismissed in both the success and
        // error callbacks.
        pd = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        tvSearch = findViewById(R.id.tvSearch);
        iv_clear_search = findViewById(R.id.iv_clear_search);
        fabCreateOfficial = findViewById(R.id.fabCreateOfficial);
        ivFilter = findViewById(R.id.ivFilter);
        et_search = findViewById(R.id.et_search);

        rvOfficialsList = findViewById(R.id.rvOfficialsList);
        tvNoMatchFound = findViewById(R.id.emptyTv);
        tvNoMatchFound.setText("Nothing to Show");
        filterText = findViewById(R.id.filterText);

        mContentLayout = findViewById(R.id.llContentView);
        mNetworkLayout = findViewById(R.id.llNetworkLayout);

        AdView adView = findViewById(R.id.adOfficials);

        AdManager.getInstance().showBannerIfEnabled(this, adView);

        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color_pop);

        // Switches between the content layout and the network-error layout. Its retry button calls
        // onRetry.
        mStateViewManager = new StateViewManager(mContentLayout, mNetworkLayout);
        mStateViewManager.setRetryListener(this);

        et_search.addTextChangedListener(this);
        rvOfficialsList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvOfficialsList.setLayoutManager(mLayoutManager);

        setRecyclerListener();
        adapter = new OfficialsAdapter2(this, officialList, isMatch);
        rvOfficialsList.setAdapter(adapter);

        fabCreateOfficial.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        iv_clear_search.setOnClickListener(this);
        filterText.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        // The filter button is hidden in every case, whether or not isMatch is set.
        ivFilter.setVisibility(View.GONE);
        if (isMatch)
            fabCreateOfficial.setVisibility(View.GONE);

        // SetOnRefreshListener on SwipeRefreshLayout
        mSwipeRefresh.setOnRefreshListener(() -> getOfficialsSwip());
    }

    public void init(){
        toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
    }

    @Override
    public void onRetry() {
        // Reloads the first page from scratch after the network-error screen.
        getOfficialsList(0, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke only rebuilds the query, keeping the other criteria and replacing the
        // search text. No fetch is made until tvSearch is tapped.
        search = et_search.getText().toString();
        officialObject = new OfficialObject(officialObject.getType_id(), officialObject.getName(), search, officialObject.getPhone_number(), officialObject.getEmail(), "FROM_PLATFORM");
        // Reload the full list once the search text has been deleted
        if (count < before && et_search.getText().length() <= 0) {
            if (adapter != null) {
                officialList.clear();
                adapter.notifyDataSetChanged();
            }
            getOfficialsList(0, false);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
        // The clear and search buttons appear only while there is text, so neither can be tapped
        // on an empty field.
        if (s.length() > 0) {
            iv_clear_search.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            iv_clear_search.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);
        }
    }

    // Loads the next page when the list is scrolled to its end
    private void setRecyclerListener() {
        rvOfficialsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling during a pull-to-refresh, and any upward scroll (dy <= 0), is ignored.
                if (!mSwipeRefresh.isRefreshing()) {
                    if (dy > 0) {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        // The end is reached when the first visible position plus the visible
                        // count covers the total. For example, 15 + 5 >= 20 fires a request, while
                        // 14 + 5 does not.
                        if (userScrolled && (pastVisiblesItems + visibleItemCount >= totalItemCount)) {
                            userScrolled = false;
                            if ((officilasResponse != null)) {
                                // The next page is requested only while the current page differs
                                // from the last page. For example, current 2 with last 5 requests
                                // page 3. On the last page, userScrolled stays false until another
                                // load resets it.
                                if (!(officilasResponse.getMeta().getCurrentPage()
                                        .equals(officilasResponse.getMeta().getLastPage())))
                                    getOfficialsList(officilasResponse.getMeta().getCurrentPage() + 1, true);
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * page selects what to fetch, and isFromPagination decides whether the result is appended or
     * replaces the list. A new callback is handed to the shared repository before each fetch.
     */
    void getOfficialsList(int page, boolean isFromPagination) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            OfficialRepository
                    .getInstance()
                    .setListener(new OfficialCallback() {
                        @Override
                        public void onOfficialsLoaded(int page, OfficilasResponse officilas) {

                            // Allows the scroll listener to request the following page again.
                            userScrolled = true;

                            officilasResponse = officilas;
                            // After a filter change, the old rows are dropped and the empty
                            // message is prepared before the new data is added.
                            if (isFiltered) {
                                isFiltered = false;
                                officialList.clear();
                                AppUtils.showEmptyMessage(" Official ", tvNoMatchFound, true);
                            }
                            // Any non-pagination load, such as search, refresh, retry or filter,
                            // replaces the list instead of appending to it.
                            if (!isFromPagination) {
                                officialList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // A null or empty page adds nothing. After a replace, that leaves the
                            // list empty, so the empty text is shown below.
                            if (officilasResponse.getData() != null && officilasResponse.getData().size() > 0) {
                                officialList.addAll(officilasResponse.getData());
                                adapter.notifyDataSetChanged();
                            }
                            if (officialList != null && officialList.size() > 0) {
                                tvNoMatchFound.setVisibility(View.GONE);
                                rvOfficialsList.setVisibility(View.VISIBLE);
                            } else {
                                tvNoMatchFound.setVisibility(View.VISIBLE);
                                rvOfficialsList.setVisibility(View.GONE);
                            }

                            if(mSwipeRefresh.isRefreshing()){
                                mSwipeRefresh.setRefreshing(false);
                            }

                            // Brings the content back in case the network-error layout was
                            // showing.
                            mStateViewManager.showContent();
                            pd.dismiss();
                        }

                        @Override
                        public void onOfficialUpdated(int position, OfficilasResponse.OfficialData official) {

                        }

                        @Override
                        public void onOfficialRemoved(int position) {
                        }

                        @Override
                        public void onError(String message) {
                            // Only the pagination guard, dialog and refresh spinner are reset. The
                            // list and the current view state stay as they were.
                            userScrolled = true;
                            AppUtils.logMessage(PublicOfficialsListActivity.this, message);
                            pd.dismiss();
                            if(mSwipeRefresh.isRefreshing()){
                                mSwipeRefresh.setRefreshing(false);
                            }
                        }

                    });

            // The dialog appears only for first-page loads that are not swipe refreshes, because
            // the refresh has its own spinner. Next-page loads show neither.
            if (page == 0 && !mSwipeRefresh.isRefreshing())
                pd.show();

            OfficialRepository
                    .getInstance()
                    .fetchOfficials(page, officialObject);

        } else {
            userScrolled = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            if(mSwipeRefresh.isRefreshing()){
                mSwipeRefresh.setRefreshing(false);
            }
            // The network-error layout replaces the list only when nothing is loaded. Rows already
            // shown stay, and only the message is logged.
            if (adapter != null && adapter.getItemCount() < 1) {
                rvOfficialsList.setVisibility(View.GONE);
                tvNoMatchFound.setVisibility(View.GONE);

                mStateViewManager.showNetworkError();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.iv_clear_search:
                iv_clear_search.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                // Clearing non-empty text fires onTextChanged with count < before and an empty
                // field, which reloads the unsearched first page.
                et_search.setText("");
                break;
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                isFiltered = true;
                // Removing the filter keeps only the typed search text and resets type, name,
                // phone and email.
                officialObject = new OfficialObject(0, "", et_search.getText().toString(), "", "", "FROM_PLATFORM");
                // falls through to reload the list with the filter removed
            case R.id.tvSearch:
                getOfficialsList(0, false);
                break;
            case R.id.ivAdd:
            case R.id.fabCreateOfficial:
                goAfter();
                break;
            case R.id.ivFilter:
                // The filter screen's result comes back under CODE.
                startActivityForResult(new Intent(this, OfficialFilterActivity.class), CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void goAfter() {
        Handler handler = new Handler();
        // The create screen opens after createDelay milliseconds rather than immediately.
        handler.postDelayed(this::goForCreateOfficial, createDelay);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void goForCreateOfficial() {
        Intent createOfficialIntent = new Intent(this, CreateOfficialsActivity.class);
        createOfficialIntent.putExtra("isCreate", true);
        // The create screen's result is handled in the FILTER_CODE branch of onActivityResult.
        startActivityForResult(createOfficialIntent, FILTER_CODE);
    }

    private void getOfficialsSwip() {

        // Offline, no fetch is started from a swipe.
        if (NetworkUtils.isConnected(this)) {
            mSwipeRefresh.setRefreshing(true);
            getOfficialsList(0, false);
        }

    }

    static final int FILTER_CODE = 3;
    static final int CODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen returns an OfficialObject under officialKey, which becomes the new
        // query.
        if (requestCode == CODE) {
            if (resultCode == Activity.RESULT_OK) {
                officialObject = (OfficialObject) data.getSerializableExtra(AppConstants.officialKey);
                if (officialObject != null) {
                    isFiltered = true;
                    filterText.setVisibility(View.VISIBLE);
                    // The watcher is removed while the keywords are copied into the box, so that
                    // onTextChanged neither rebuilds officialObject nor triggers an empty-text
                    // reload. Without keywords, the typed text becomes the name criterion.
                    if (officialObject.getKeywords() != null) {
                        et_search.removeTextChangedListener(this);
                        et_search.setText(officialObject.getKeywords());
                        et_search.addTextChangedListener(this);
                    } else {
                        officialObject.setName(et_search.getText().toString());
                    }
                    officialObject.setSearch_type("FROM_PLATFORM");
                    getOfficialsList(0, false);
                } else {
                    AppUtils.logMessage(this, "Sorry, We haven't found any official with given search criteria.");
                }
            }
            // A cancelled filter screen leaves the query unchanged and clears the pending-filter
            // flag.
            if (resultCode == RESULT_CANCELED)
                isFiltered = false;
        }

        if (requestCode == FILTER_CODE) {
            // An OK result from the create screen first reloads page 0 with the current query.
            if (resultCode == Activity.RESULT_OK) {
                officialObject.setSearch_type("FROM_PLATFORM");
                if (officialObject != null) {
                    isFiltered = false;
                    getOfficialsList(0, false);
                } else{
                    AppUtils.logMessage(this, "Sorry, some thing went wrong.");
                }
            }
            // This second block runs for the same OK result after the reload above has been
            // requested.
            if (resultCode == Activity.RESULT_OK) {
                // A returned official is put on top of the list, otherwise the list is reloaded
                if (data != null && data.getSerializableExtra(AppConstants.officialKey) instanceof OfficilasResponse.OfficialData) {
                    OfficilasResponse.OfficialData tempOfficial = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey);
                    officialObject.setSearch_type("FROM_PLATFORM");
                    if (adapter != null){
                        if(officialList == null)
                            officialList = new ArrayList<>();
                        officialList.add(0, tempOfficial);
                        // notifyItemInserted(0) updates only the new row instead of rebinding the
                        // whole list.
                        adapter.notifyItemInserted(0);
                        tvNoMatchFound.setVisibility(View.GONE);
                        rvOfficialsList.setVisibility(View.VISIBLE);

                        if(mLayoutManager != null){
                            // Scrolls to the top so the new row is visible.
                            mLayoutManager.smoothScrollToPosition(rvOfficialsList, null, 0);
                        }
                    }
                }else{
                    getOfficialsList(0,false);
                }
            }
            if (resultCode == RESULT_CANCELED){
                isFiltered = false;
            }
        }
    }
}
