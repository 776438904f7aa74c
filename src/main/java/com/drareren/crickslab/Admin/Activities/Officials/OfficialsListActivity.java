/*
 * Shows a paged, searchable list of officials, with entry points to create an official and to open
 * a filter screen. Every load goes through loadOfficials, which registers a callback on the shared
 * OfficialRepository and then asks it for one page using the current filterObject. Typing in the
 * search box, the filter screen's result, swipe-to-refresh and scrolling to the bottom all rebuild
 * or reuse filterObject and call loadOfficials. The loading flag, the last response's paging
 * metadata and the officials list (shared with the adapter) are the state these paths coordinate
 * through.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.OfficialsAdapter2;
import app.callbacks.OfficialCallback;
import app.constants.AppConstants;
import app.network.AdManager;
import app.network.OfficialRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class OfficialsListActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    TextView emptyText, filterTextView;
    /**
     * Delay in milliseconds before the create-official screen is opened from a click.
     */
    static Integer postDelay = 300;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter must
     * be notified after each change.
     */
    ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    RecyclerView recyclerView;
    EditText searchEditText;
    LinearLayoutManager layoutManager;
    /**
     * Guards infinite scroll. The scroll listener sets it to false when it starts a next-page
     * request, and every completion path of loadOfficials (success, error or offline) sets it back
     * to true.
     */
    private boolean loading = true;
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    FloatingActionButton fabCreate, filterFab;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefresh;
    OfficialsAdapter2 adapter;
    Toolbar toolbar;
    ImageView imageViewBack;
    int typeId = 0;
    String name = "", phone = "", email = "", keywords = "";
    OfficialObject filterObject;
    boolean isMatch = false, isFiltering = false;
    /**
     * Most recent page returned by the repository. Its meta current/last page drives which page
     * the scroll listener asks for next.
     */
    OfficilasResponse response;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_officials_listing);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent().getExtras() != null) {
            // When the extras are present, typeId seeds the initial filter and isMatch is passed
            // to the adapter in initViews.
            typeId = getIntent().getExtras().getInt("typeId");
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }
        // initViews must run before loadOfficials, which relies on progressDialog, swipeRefresh,
        // searchEditText and the adapter being set up.
        initViews();
        // The first filter uses only the incoming typeId, with empty name, keywords, phone and
        // email.
        filterObject = new OfficialObject(typeId, name, keywords, phone, email, "FROM_ACCOUNT");
        loadOfficials(0, false);
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();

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
            case R.id.fabCreateOfficial:
            case R.id.ivAdd:
                // Both the floating button and the add icon open the create screen through the
                // same delayed path.
                startCreateOfficialDelayed();
                break;
            case R.id.filterText:
                // Clearing the active filter hides this label and keeps only the current search
                // text as keywords. isFiltering makes the next successful load empty the list
                // first.
                filterTextView.setVisibility(View.GONE);
                isFiltering = true;
                filterObject = new OfficialObject(0, "", searchEditText.getText().toString(), "", "", "FROM_ACCOUNT");
                loadOfficials(0, false);
                break;
            case R.id.ivFilter:
                // Request code 1 is handled in onActivityResult, where a returned OfficialObject
                // becomes the new filter.
                startActivityForResult(new Intent(this, OfficialFilterActivity.class), 1);
                break;
        }
    }


    private void startCreateOfficial() {
        Intent createIntent = new Intent(this, CreateOfficialsActivity.class);
        createIntent.putExtra("isCreate", true);
        // Request code 3 tells onActivityResult that this result comes from the create screen.
        startActivityForResult(createIntent, 3);
    }

    /**
     * page is zero-based from the caller's side; the scroll listener passes the current page plus
     * one. isScrolling is captured by the callback and decides whether results are appended (true)
     * or replace the list (false).
     */
    void loadOfficials(int page, boolean isScrolling) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            OfficialRepository.getInstance().setListener(new OfficialCallback() {
                @Override
                public void onError(String error) {
                    // Resetting loading on error lets a later scroll retry the same page.
                    loading = true;
                    AppUtils.showLongTopToast(OfficialsListActivity.this, error);
                    progressDialog.dismiss();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onOfficialsLoaded(int page, OfficilasResponse response) {
                    loading = true;
                    // Stored so the scroll listener can read meta.getCurrentPage and
                    // meta.getLastPage from the latest page.
                    OfficialsListActivity.this.response = response;
                    if (isFiltering) {
                        isFiltering = false;
                        officials.clear();
                        AppUtils.showEmptyMessage(" Official ", emptyText, true);
                    }
                    if (!isScrolling) {
                        // A non-scrolling load is a fresh first page, so old rows are dropped
                        // before the new ones are added.
                        officials.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // A null or empty data list adds nothing, which leaves the list empty for a
                    // fresh load, or unchanged when paging.
                    if (OfficialsListActivity.this.response.getData() != null && OfficialsListActivity.this.response.getData().size() > 0) {
                        officials.addAll(OfficialsListActivity.this.response.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // The empty message and the list are toggled on the final list size, not on
                    // the size of this page alone.
                    if (officials != null && officials.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onOfficialUpdated(int position, OfficilasResponse.OfficialData official) {

                }

                @Override
                public void onOfficialRemoved(int position) {

                }
            });
            // The blocking dialog appears only for a first-page load with an empty search box
            // while swipeRefresh.isRefreshing() is false, so paging and typed searches do not block the
            // screen.
            if (page == 0 && searchEditText.getText().toString().isEmpty() && !swipeRefresh.isRefreshing()) {
                progressDialog.show();
            }
            // The request uses whatever filterObject holds at call time, so callers update it
            // before calling.
            OfficialRepository.getInstance().fetchOfficials(page, filterObject);
        } else {
            // Offline, no request is made. loading is reset and the refresh spinner is stopped so
            // the screen does not stay in a pending state.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            loading = true;
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden, and the back icon is wired to onClick, which finishes
        // the activity.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        imageViewBack = findViewById(R.id.btn_toolbar_back);
        imageViewBack.setOnClickListener(this);
    }

    private void refreshOfficials() {
        if (NetworkUtils.isConnected(this)) {
            // Turning the spinner on before loading makes the swipe indicator the only progress
            // shown for this reload.
            swipeRefresh.setRefreshing(true);
            loadOfficials(0, false);
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling during a pull-to-refresh never starts paging.
                if (!swipeRefresh.isRefreshing()) {
                    if (dy > 0) //check for scroll down
                    {
                        // Paging triggers when the child count plus the first visible position
                        // reaches the item count. Example: 10 children attached, first visible
                        // position 10, 20 items gives 20 >= 20, so the next page is requested.
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        if (loading) {
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                // Cleared before the request so further scroll events cannot start
                                // a duplicate page load until a callback resets it.
                                loading = false;
                                if (response != null) {
                                    // No request once the last page is reached. For example, with
                                    // current page 2 and last page 5, page 3 is loaded.
                                    if (response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                        loadOfficials(response.getMeta().getCurrentPage() + 1, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        keywords = searchEditText.getText().toString();
        // A new filter object keeps the existing type, name, phone and email and replaces only the
        // keywords, so typed search narrows within an applied filter.
        filterObject = filterObject == null
                ? new OfficialObject(typeId, name, keywords, phone, email, "FROM_ACCOUNT")
                : new OfficialObject(filterObject.getType_id(), filterObject.getName(), keywords, filterObject.getPhone_number(), filterObject.getEmail(), "FROM_ACCOUNT");
        // A reload runs when the box is cleared or holds three or more characters. Typing "ab"
        // (length 2) does nothing, while "abc" (length 3) reloads page 0.
        if (searchEditText.getText().length() == 0 || searchEditText.getText().length() > 2) {
            if (adapter != null) {
                // Rows are cleared immediately so stale results are not shown while the new search
                // is pending.
                officials.clear();
                adapter.notifyDataSetChanged();
            }
            loadOfficials(0, false);
        }
    }

    void initViews() {
        // Not cancelable, so the user cannot dismiss the blocking dialog during a first-page load.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        fabCreate = findViewById(R.id.fabCreateOfficial);
        filterFab = findViewById(R.id.ivFilter);
        searchEditText = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.rvOfficialsList);
        emptyText = findViewById(R.id.emptyTv);
        filterTextView = findViewById(R.id.filterText);
        AdView adView = findViewById(R.id.adOfficials);
        AdManager.getInstance().showBannerIfEnabled(this, adView);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        // The activity itself is the TextWatcher, so every edit ends in afterTextChanged.
        searchEditText.addTextChangedListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        setupScrollListener();
        // The adapter holds a reference to the officials list, which is why the list is mutated in
        // place rather than replaced.
        adapter = new OfficialsAdapter2(this, officials, isMatch);
        recyclerView.setAdapter(adapter);
        fabCreate.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        filterFab.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(() -> refreshOfficials());

    }

    public void startCreateOfficialDelayed() {
        // Handler() binds to the current thread's looper, here the main thread, so the start runs
        // on the UI thread after postDelay milliseconds.
        new Handler().postDelayed(() -> {
            startCreateOfficial();
        }, postDelay);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The filter screen returns its criteria as a serialized OfficialObject under
                    // officialKey.
                    filterObject = (OfficialObject) data.getSerializableExtra(AppConstants.officialKey);
                    if (filterObject != null) {
                        isFiltering = true;
                        filterTextView.setVisibility(View.VISIBLE);
                        if (filterObject.getKeywords() != null) {
                            // The watcher is detached while the text is set programmatically.
                            // Otherwise afterTextChanged would rebuild filterObject and start a
                            // second load.
                            searchEditText.removeTextChangedListener(this);
                            searchEditText.setText(filterObject.getKeywords());
                            searchEditText.addTextChangedListener(this);
                        } else {
                            // When the filter carries no keywords, the current search text is used
                            // as the name.
                            filterObject.setName(searchEditText.getText().toString());
                        }
                        // The search type is forced to FROM_ACCOUNT whatever the filter screen
                        // returned.
                        filterObject.setSearch_type("FROM_ACCOUNT");
                        loadOfficials(0, false);
                    } else {
                        AppUtils.logMessage(this, "Sorry, We haven't found any official with given search criteria.");
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    isFiltering = false;
                }
                break;
            case (3):
                if (resultCode == RESULT_OK) {
                    // After a successful create, a non-null filter leads to a fresh first-page
                    // load with the current criteria.
                    if (filterObject != null) {
                        filterObject.setSearch_type("FROM_ACCOUNT");
                        isFiltering = false;
                        loadOfficials(0, false);
                    } else {
                        AppUtils.logMessage(this, "Sorry, some thing went wrong.");
                    }
                }
                // This block also runs for the same RESULT_OK, after the one above. If no
                // OfficialData came back, the list reloads; otherwise the new official is
                // prepended locally.
                if (resultCode == RESULT_OK) {
                    if (data == null || !(data.getSerializableExtra(AppConstants.officialKey) instanceof OfficilasResponse.OfficialData)) {
                        loadOfficials(0, false);

                    } else {
                        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey);
                        if (filterObject != null)
                            filterObject.setSearch_type("FROM_ACCOUNT");
                        if (adapter != null) {
                            if (officials == null) {
                                officials = new ArrayList<>();
                            }
                            // Inserting at index 0 and notifying a single insertion shows the new
                            // official at the top without a full reload; the list then scrolls to
                            // it.
                            officials.add(0, official);
                            adapter.notifyItemInserted(0);
                            emptyText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (layoutManager != null) {
                                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                            }
                        }
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    isFiltering = false;
                }
                break;
        }
    }


}
