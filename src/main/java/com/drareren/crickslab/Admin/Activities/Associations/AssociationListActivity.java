/*
 * Shows a paged, searchable list of associations and opens a detail screen for a confirmed item.
 * onCreate builds the views in initViews and then loads page 0 through fetchAssociations, which
 * sets a listener on the shared AssociationRepository instance and calls the public or admin
 * endpoint. The repository answers through onAssociationsLoaded into handleResponse, which either
 * replaces or extends the associations list and the adapter together. The scroll listener, search,
 * clear search and swipe-to-refresh all call fetchAssociations. They share the fields response,
 * canLoadMore and associations.
 */
package com.drareren.crickslab.Admin.Activities.Associations;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.EntityListAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.imageupload.ImageUploadActivity;
import app.network.AssociationRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.AssociationsPOGO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Passes itself to the adapter as the DialogConfirmListener and to the bottom navigation view as
 * both its selected and its reselected listener.
 */
public class AssociationListActivity extends ImageUploadActivity implements View.OnClickListener, DialogConfirmListener {

    /**
     * Set to this in onCreate before initViews runs, and used as the Context for dialogs, the
     * layout manager, the adapter and intents.
     */
    private AppCompatActivity activity;
    private ImageView backButton;
    private TextView filterText;
    private EntityListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    LinearLayout searchLayout;
    private LinearLayout moreLayout;
    TextView toolbarTitle;
    private ProgressDialog progressDialog;

    /**
     * Gates scroll paging. It is cleared when a page request starts, and set back by
     * handleResponse, by onError or by the offline branch.
     */
    private boolean canLoadMore = true;
    /**
     * Recomputed from the layout manager on each downward scroll. Their sum is compared with the
     * item count to detect that the end of the list has been reached.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem=0;
    boolean isLoading = false;
    private boolean isPublicView = false;
    private FloatingActionButton filterFab;
    SwipeRefreshLayout swipeRefresh;
    private TextView searchText;
    private ImageView clearSearchIcon;
    /**
     * Holds the last page response. Its meta supplies the current and last page numbers, and while
     * it is null a scroll to the end starts no request.
     */
    AssociationsListParentResponse response;
    DialogConfirmListener itemListener;
    /**
     * Kept in step with the adapter: handleResponse clears both or appends the same data to both.
     * setLoaderVisible reads this list to find the last row.
     */
    ArrayList<AssociationEntityRes> associations = new ArrayList<>();
    /**
     * Delay in milliseconds, here 300, between a confirmed item and the start of the detail
     * screen.
     */
    private static  Integer navigateDelayMs = 300;
    /**
     * Read from the "isBottomNav" extra. When it is true, back navigation goes to
     * HomeBaseMainActivity instead of the previous screen.
     */
    private boolean fromBottomNav;
    TextView emptyText;
    public BottomNavigationView bottomNav;

    private void openDetailsAfterDelay(AssociationEntityRes mAssoc, int navItemId) {
        // The Handler is created on the calling thread, the UI thread when reached from
        // onDialogConfirmed, so openDetails runs there after the delay.
        new Handler().postDelayed(() -> {
            openDetails(mAssoc);
        }, navigateDelayMs);
    }
    private void setupScrollPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is skipped while a pull-to-refresh is running, so a page-0 reload and a
                // next-page request don't overlap.
                if (!swipeRefresh.isRefreshing()) {
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // canLoadMore is cleared before the page check, so one scroll can start at
                        // most one request. handleResponse, an error or being offline sets it back,
                        // so after the last page it stays false until a later response arrives.
                        if (canLoadMore &&  (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            // The meta numbers are Integer objects, so equals compares their
                            // values. Example: current 3 and last 3 returns with canLoadMore left
                            // false; current 2 and last 5 goes on to request page 3.
                            if (response == null || response.getMeta().getCurrentPage()==null
                                    || response.getMeta().getLastPage()==null || response.getMeta().getCurrentPage().equals(response.getMeta().getLastPage()))
                                return;

                            // Shows the row loader on the current last item before the request,
                            // and handleResponse or onError clears it again.
                            setLoaderVisible(true);
                            fetchAssociations(response.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the flag directly to setDismissLoader on the last item and redraws only that row.
     * Nothing happens when the list is empty or the adapter is not yet built.
     */
    private void setLoaderVisible(boolean setVisible) {
        if (associations != null && associations.size() > 0 && adapter != null) {
            AssociationEntityRes item = associations.get(associations.size() - 1);
            item.setDismissLoader(setVisible);
            adapter.updateItem(associations.size() - 1, item);
       }
    }

    /**
     * Only an AssociationsListParentResponse changes state; any other object only dismisses the
     * dialog. A page-0 load (isLoadMore false) clears the old rows first. For example, a search
     * with no results leaves the list empty and shows the empty text.
     */
    private void handleResponse(Object o, boolean isLoadMore) {
        if (o instanceof AssociationsListParentResponse) {
            response = (AssociationsListParentResponse) o;
            canLoadMore = true;
            if (!isLoadMore) {
                associations.clear();
                adapter.clearItems();
            }

            if (response.getData() != null && response.getData().size() > 0) {
                // Clears the loader flag on the old last row before appending, because after the
                // append that row is no longer last and would not be reached by the call below.
                setLoaderVisible(false);
                associations.addAll(response.getData());
                adapter.appendItems(response.getData());
            }
            if (associations != null && associations.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else
                emptyText.setVisibility(View.VISIBLE);

            if (swipeRefresh != null && swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
            // Clears the flag on the new last row, or on the old one if nothing was appended.
            setLoaderVisible(false);
        }
        // Runs for every call, whatever type o has, so the blocking dialog from a page-0 load is
        // always closed here.
        progressDialog.dismiss();

    }

    private void initViews() {
        // The dialog is not cancelable, so during a page-0 load the user waits for a result or an
        // error.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        itemListener = this;

        if (getIntent() != null && getIntent().getExtras() != null) {
            fromBottomNav = getIntent().getExtras().getBoolean("isBottomNav");
        }

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_bottom_nav_home);
        bottomNav = coordinatorLayout.findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(this);
        bottomNav.setOnNavigationItemReselectedListener(this);
        // The bottom navigation gets its listeners but stays hidden on this screen.
        coordinatorLayout.setVisibility(View.GONE);

        Guideline guideline = (Guideline) findViewById(R.id.gudline);
        // A percent of 1.0 places the guideline at the parent's end edge.
        guideline.setGuidelinePercent(1.0f);

        moreLayout = findViewById(R.id.ll_more);
        RelativeLayout toolBarLayout = findViewById(R.id.rl_main);
        LinearLayout toobarLayout = findViewById(R.id.lltoolbar);
        searchEditText = toolBarLayout.findViewById(R.id.et_search);
        searchLayout = toolBarLayout.findViewById(R.id.llsearch);
        emptyText = (TextView) findViewById(R.id.emptyTv);
        searchEditText.setHint(getString(R.string.search_assoc_hint));
        emptyText.setText(activity.getResources().getString(R.string.no_association_yet));

        toolbarTitle = toobarLayout.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(activity.getResources().getString(R.string.associations));
        searchLayout.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.rvTeamList);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        backButton = toobarLayout.findViewById(R.id.btn_toolbar_back);
        filterFab = findViewById(R.id.fab_filter);
        filterText = findViewById(R.id.filterText);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        filterFab.setVisibility(View.GONE);
        filterText.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);

        searchText = findViewById(R.id.tvSearch);
        clearSearchIcon = findViewById(R.id.iv_clear_search);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletion is detected as fewer new characters than removed ones. The list reloads
                // from page 0 only when a deletion empties the field; typing alone starts no
                // search.
                if (count<before) {
                    if (searchEditText.getText().length()<=0) {
                        fetchAssociations(0, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button and the clear icon are shown only while the field has text.
                if (s.length() > 0) {
                    clearSearchIcon.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                } else {
                    clearSearchIcon.setVisibility(View.GONE);
                    searchText.setVisibility(View.GONE);
                }
            }
        });

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // A new list replaces the field before the adapter is built, so the adapter is given this
        // instance.
        associations = new ArrayList<>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            isPublicView = getIntent().getExtras().getBoolean("isPublicView");
        }
        // itemListener is this activity, so the adapter's confirmations arrive in
        // onDialogConfirmed.
        adapter = new EntityListAdapter(activity, associations, "assocListAdmin", false, itemListener, null);

        recyclerView.setAdapter(adapter);
         setupScrollPagination();

        filterFab.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this::refreshAssociations);
        searchText.setOnClickListener(this::onSearchClicked);
        clearSearchIcon.setOnClickListener(this::onClearSearchClicked);
    }


    /**
     * Sets a new listener on the shared repository for each request, and the listener captures
     * this call's isLoadMore for handleResponse. Every request sends the current search text, so
     * later pages keep the same filter. Example: with "north" typed, a scroll to the end requests
     * the next page filtered by "north".
     */
    private void fetchAssociations(int page, boolean isLoadMore) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String errorMessage) {
                    // Resets the loading state like a successful response does, so a later scroll
                    // can try the same page again.
                    AppUtils.logMessage(activity,errorMessage);
                    progressDialog.dismiss();
                    canLoadMore = true;
                    setLoaderVisible(false);
                    if (swipeRefresh != null && swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);

                }

                @Override
                public void onResult(String tag, Object result) {
                }

                @Override
                public void onLogout(String tag, Logout logout) {
                }

                @Override
                public void onAssociationsLoaded(String tag, AssociationsListParentResponse result) {
                    handleResponse(result,isLoadMore);

                    if (swipeRefresh != null && swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onAssociationLoaded(String tag, AssociationEntityRes association) {
                }
            });

            // The blocking dialog is used only for page 0 when swipeRefresh.isRefreshing() is false. Later
            // pages rely on the row loader instead.
            if (page == 0 && !swipeRefresh.isRefreshing() && progressDialog!=null)
                progressDialog.show();

            // isPublicView comes from the "isPublicView" extra read in initViews and selects the
            // public or the admin list request.
            if (isPublicView) {
                AssociationRepository.getInstance().getPublicAssociations(page, new AssociationsPOGO(searchEditText.getText().toString(),"","","",""));
            } else {
                AssociationRepository.getInstance().getAssociations(page,new AssociationsPOGO(searchEditText.getText().toString(),"","","","") );
            }
        } else {
            // Offline: no request is sent, and the paging flag, row loader and refresh spinner are
            // reset so a later action can retry.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            canLoadMore = true;
            setLoaderVisible(false);
            if (swipeRefresh != null && swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);

        }
    }

  private void openDetails(AssociationEntityRes item) {
        // isAdmin is the inverse of isPublicView, so the detail screen opens in admin mode for the
        // admin list.
        Intent intent = new Intent(activity, AssociationDetailsActivity.class);
        intent.putExtra("mAssoc", item);
        intent.putExtra("isAdmin", !isPublicView);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

  private void refreshAssociations() {
        // Because refreshing is set first, fetchAssociations shows no blocking dialog for this
        // page-0 reload.
        swipeRefresh.setRefreshing(true);
        fetchAssociations(0,false);
    }

    private void onSearchClicked(View v) {
     // With an empty field no request is sent, and the keyboard is still hidden.
     if (searchEditText.getText().length()>0)
        fetchAssociations(0,false);
        AppUtils.hideKeyboard(this);
    }


    private void onClearSearchClicked(View v) {
        // Emptying the field first means the page-0 request below is sent without a search filter.
        searchEditText.setText("");
        fetchAssociations(0,false);

        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction actionName, Object data, Dialog dialog, String url) {
        // Only the proceed action is handled, and its data is expected to be an
        // AssociationEntityRes.
        if (actionName!=null && actionName == AppConstants.MenuAction.proceed) {
            AssociationEntityRes mAssoc= (AssociationEntityRes) data;
            openDetailsAfterDelay(mAssoc,0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its view inflation interceptors apply to
        // this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When opened from the bottom navigation, back starts the home screen and finishes this
        // one instead of popping the stack.
        if (fromBottomNav) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Only the toolbar back button has a case; clicks from filterText and filterFab match
        // none.
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_public);
        activity = this;
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // The first load must follow initViews, because fetchAssociations uses swipeRefresh,
        // searchEditText and progressDialog.
        fetchAssociations(0, false);
    }
}
