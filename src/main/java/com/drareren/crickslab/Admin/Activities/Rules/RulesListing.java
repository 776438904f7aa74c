/*
 * Lists rule sets fetched page by page from the RulesRepository singleton, filters them by search
 * text and opens RulesDetailOne to create a new one. Loading starts from onResume or a retry:
 * loadRulesPage registers a callback and requests a page, and the callback appends it to
 * rulesList, the list the adapter was built with, then shows either the list or an empty message.
 * The scroll listener requests the next page near the end of the list. It uses the last response's
 * paging data and the canLoadMore flag to avoid overlapping requests. The isMatch extra changes
 * the title, the adapter and how the create screen is launched.
 */
package com.drareren.crickslab.Admin.Activities.Rules;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.RulesAdapter;
import app.callbacks.RulesCallback;
import app.constants.AppConstants;
import app.network.RulesRepository;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.MatchRulesParent;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.filterRulesObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class RulesListing extends AppCompatActivity implements View.OnClickListener, StateViewManager.RetryListener {

    private LinearLayout contentLayout, networkLayout;
    private StateViewManager networkStatusHelper;
    private EditText searchEditText;
    private TextView searchButton;
    private ImageView clearSearchButton;
    /**
     * Cleared when a next-page request starts and set again when a page arrives, so scrolling
     * cannot fire a second request while one is pending; it stays cleared after an error or on the
     * last page.
     */
    private boolean canLoadMore = true;
    private ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    private RecyclerView rulesRecyclerView;
    private RulesAdapter rulesAdapter;
    private FloatingActionButton addButton;
    private ImageView toolbarBackButton;
    private AppCompatActivity activity;
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * Delay in milliseconds between tapping the add button and opening the create screen.
     */
    private static Integer postDelayMillis = 300;
    ArrayList<Rules> rulesList;
    /**
     * Last loaded response; its meta page numbers drive paging, and it stays null until the first
     * page arrives.
     */
    MatchRulesParent rulesParent;
    boolean isLoading = false;
    boolean isMatch;
    TextView title, empty_tv;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by ViewPumpContextWrapper before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRetry() {
        // The list is cleared and the adapter refreshed before page 0 reloads, so the first page
        // is not appended after stale rows.
        if (rulesList != null) {
            rulesList.clear();
            rulesAdapter.notifyDataSetChanged();
        }
        loadRulesPage(0);
    }

    private void loadRulesPage(int page) {
        // Without a connection no request is sent; the error view is shown and a message is
        // logged, and onRetry later starts again from page 0.
        if (NetworkUtils.isConnected(getApplicationContext())) {

            // A new callback is handed to the shared repository before every request, so the
            // response to this call reaches this screen's list.
            RulesRepository.getInstance().setListener(new RulesCallback() {
                @Override
                public void onRulesLoaded(MatchRulesParent matchRulesParent) {
                    rulesParent = matchRulesParent;
                    canLoadMore = true;
                    // Pages are appended and never replace earlier rows; a page with null or empty
                    // data adds nothing but still ends the loading state.
                    if (rulesParent.getData() != null && !rulesParent.getData().isEmpty()) {
                        rulesList.addAll(rulesParent.getData());
                        rulesAdapter.notifyDataSetChanged();
                    }

                    // The empty message depends on the whole list, not the latest page, so an
                    // empty later page leaves earlier rows showing.
                    if (rulesList != null && rulesList.size() > 0) {
                        rulesRecyclerView.setVisibility(View.VISIBLE);
                        empty_tv.setVisibility(View.GONE);
                    } else {
                        rulesRecyclerView.setVisibility(View.GONE);
                        empty_tv.setVisibility(View.VISIBLE);
                    }

                    networkStatusHelper.showContent();
                    progressDialog.dismiss();
                }

                @Override
                public void onRulesUpdated(Rules rules, boolean isCopy) {

                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(RulesListing.this, message);
                    networkStatusHelper.showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                    progressDialog.dismiss();
                }
            });

            // The filter object is identical for every page; only the page number changes between
            // requests.
            filterRulesObject filterRulesObject = new filterRulesObject("", 1, "", "FROM_ACCOUNT");
            // The blocking dialog appears only for the first page, and later pages load behind the
            // list; both the success and error callbacks dismiss it.
            if (page == 0)
                progressDialog.show();

            RulesRepository.getInstance().getRules2(page, filterRulesObject);
        } else {
            networkStatusHelper.showNetworkError();
            AppUtils.logMessage(RulesListing.this, AppConstants.noInternetMessage);
        }
    }

    private void openCreateRuleScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // In match mode, the create screen starts with FORWARD_RESULT, so its result goes
                // to the activity that opened this list. Otherwise it is started for a result with
                // requestCode 1, which onActivityResult here only passes to super.
                Intent intent = new Intent(activity, RulesDetailOne.class);
                intent.putExtra("isCreate", true);
                if (isMatch) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }
        }, postDelayMillis);
    }

    int requestCode = 1;

    private void setupSearchWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A deletion reports fewer new characters than removed ones. For example, clearing
                // "abc" gives before 3 and count 0, so resetRules runs and the adapter filters
                // with an empty string. Typing does not filter; that waits for the search button.
                if (count < before) {
                    // We're backspacing, we can look from the full list again
                    if (searchEditText.getText().toString().length() > 0) {

                    } else {
                        rulesAdapter.resetRules();
                        rulesAdapter.getFilter().filter(s.toString());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search and clear buttons are both visible only while the field has text.
                if (s.length() > 0) {
                    searchButton.setVisibility(View.VISIBLE);
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                    clearSearchButton.setVisibility(View.GONE);
                }
            }
        });


    }

    private void setupScrollListener() {
        rulesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. firstVisibleItem holds the child count and
                // visibleItemCount the first visible position, and their sum reaching the item
                // count means the last item is on screen; for example, 4 children from position 16
                // of 20 items gives 20 >= 20.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            canLoadMore = false;
                            // With no response yet, or when the current page equals the last page,
                            // no request is sent and canLoadMore stays false.
                            if (rulesParent == null) {
                            } else {
                                if (rulesParent.getMeta().getCurrentPage() == rulesParent.getMeta().getLastPage()) {

                                } else {
                                    loadRulesPage(rulesParent.getMeta().getCurrentPage() + 1);
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    private void initViews() {


        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        addButton = (FloatingActionButton) findViewById(R.id.fab);
        searchEditText = (EditText) findViewById(R.id.etSearch);
        empty_tv = (TextView) findViewById(R.id.emptyTv);
        searchButton = (TextView) findViewById(R.id.search_button);
        clearSearchButton = (ImageView) findViewById(R.id.iv_clear_search);
        title = (TextView) findViewById(R.id.tv_toolbar_title);
        searchEditText.setHint(getResources().getString(R.string.hint_search_rules));
        rulesRecyclerView = (RecyclerView) findViewById(R.id.rvRulesList);
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);

        toolbarBackButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);


        // isMatch is read before the adapter is built, because the adapter receives it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }

        contentLayout = (LinearLayout) findViewById(R.id.llContentView);
        networkLayout = (LinearLayout) findViewById(R.id.llNetworkLayout);

        networkStatusHelper = new StateViewManager(contentLayout, networkLayout);
        networkStatusHelper.setRetryListener(this);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rulesRecyclerView.setLayoutManager(layoutManager);
        rulesList = new ArrayList<Rules>();
        rulesAdapter = new RulesAdapter(activity, rulesList,isMatch);

        rulesRecyclerView.setAdapter(rulesAdapter);
        setupSearchWatcher();
        setupScrollListener();

        if (isMatch) {
            title.setText(getResources().getString(R.string.txt_rule_listing_Heading));
        }

        addButton.setOnClickListener(this);

        //-------------------App invite
        AppController.getInstance().resetPendingInvites();

        // The pending invite entries are reset, then two are registered for the search field and
        // the add button before the dialog is shown from AppController's JSON response, which
        // onDestroy clears.
        AppController.getInstance().addPendingEntry(R.id.etSearch," Search Rule Sets",
                "Search for pre-made and custom rule sets that you have created ");
        AppController.getInstance().addPendingEntry(R.id.fab,"Add New Custom Rule Set","Tap the + Icon to Create your own set of Rules");

        AppController.getInstance().
                showInviteDialog(this, AppController.getInstance().getJsonResponse(), "",null,null );

        //-------------------App invite
    }

    @Override
    protected void onDestroy() {

        AppController.getInstance().clearJsonCache();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_toolbar_back:
                finish();
                break;

            case R.id.search_button:
                // Filtering goes through the adapter; loadRulesPage is not called, so only rows
                // already loaded can match.
                rulesAdapter.getFilter().filter(searchEditText.getText().toString());
                break;

            case R.id.iv_clear_search:
                // Emptying the text triggers the watcher, which resets the adapter's rules and
                // hides both buttons.
                searchEditText.setText("");
                searchEditText.setHint(R.string.txt_search_rules);
                break;

            case R.id.fab:
                openCreateRuleScreen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_listing);
        activity = this;

        initViews();


        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list loads only when the shared AppUtils.hasLoaded flag is set. It then clears the
        // list, loads page 0 and resets the flag, so the next resume does not reload. onCreate
        // sends no request, so the first load also depends on this flag.
        if (AppUtils.hasLoaded) {

            if (rulesList != null) {
                rulesList.clear();
            }
            loadRulesPage(0);
            AppUtils.hasLoaded = false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
