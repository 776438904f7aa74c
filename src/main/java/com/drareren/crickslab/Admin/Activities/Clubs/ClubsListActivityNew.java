/*
 * Shows a list of cricket clubs, either the current account's managed clubs or the public platform
 * list, and adds search, swipe-to-refresh, paging, edit, delete and details actions. Each request
 * registers a ClubListCallback on the shared ClubRepository and then issues the call; the
 * callbacks keep the local clubs list and the adapter in step and clear the loaders. onCreate
 * loads page 0 straight away and checks the location permission 500 ms later. If a last known
 * location is found and reverse-geocoded, its coordinates go into locationPOJO and page 0 is
 * loaded again with that location attached. Paging depends on the shared parentResponse metadata
 * and the canLoadMore flag.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.EntityListAdapter;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.imageupload.ImageUploadActivity;
import app.network.AdManager;
import app.network.ClubRepository;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.google.android.gms.tasks.Task;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Common.DynamicFormActivity;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.ContactInfo;
import com.drareren.crickslab.Models.OfficialType;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObjectPublic;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the club list screen. It receives row menu actions through
 * DialogConfirmListener, retry taps from the network error layout through RetryListener, and
 * clicks on the toolbar back button, the create button and the bottom button through
 * OnClickListener.
 */
public class ClubsListActivityNew extends ImageUploadActivity implements View.OnClickListener, StateViewManager.RetryListener, DialogConfirmListener {
    private AppCompatActivity activityContext;

    FloatingActionButton filterFab, createFab;
    RecyclerView recyclerView;
    EntityListAdapter clubsAdapter;
    LinearLayoutManager layoutManager;
    boolean isDataLoading;
    /**
     * Set only in the scroll listener, where it receives the layout manager's child count rather
     * than an item position.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Set from the layout manager's item count. Together with the two fields above, it decides
     * when the next page is requested.
     */
    private int totalItemCount;
    SwipeRefreshLayout swipeRefresh;
    TextView emptyText, toolbarTitle, filterText;
    LinearLayout searchLayout;
    EditText searchEdit;
    ImageView toolbarBackButton;
    private ProgressDialog progressDialog;
    /**
     * Holds the last page response that was bound. The scroll listener reads its meta current and
     * last page numbers to work out the next page to request.
     */
    ClubListParentResponse parentResponse;
    DialogConfirmListener eventListener;
    private Button bottomButton;
    private LinearLayout bottomButtonsLayout;
    private LinearLayout contentLayout;
    private LinearLayout networkLayout;
    private StateViewManager networkStatusHandler;
    LocationPOJO locationPOJO;
    androidx.appcompat.app.AlertDialog gpsDialog;
    /**
     * Both are read from the launching intent's extras and stay false when no extras were passed.
     * isPublicView chooses the public endpoint over the manager endpoint and turns off admin
     * actions in the adapter and in the details screen.
     */
    private boolean isBottomNav, isPublicView;
    /**
     * Request code for the fine location permission. onRequestPermissionsResult handles this code
     * and no other.
     */
    private final int permissionRequestCode = 95;
    /**
     * Request code for the app details settings screen. When it returns, onActivityResult tries to
     * fetch the location again.
     */
    private int settingsRequestCode = 55;
    private double latitude;
    private double longitude;
    private FusedLocationProviderClient locationClient;
    private Location lastLocation;
    /**
     * Request code for the system location settings screen, which is opened from the GPS dialog.
     * onActivityResult treats it in the same way as the settings code.
     */
    private final int gpsRequestCode = 1000;

    @Override
    public void onBackPressed() {
        // When the screen was opened from the bottom navigation, back starts the home activity and
        // closes this one instead of returning to whatever was below it.
        if (isBottomNav) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission flag is reset first. It ends up true only if this is the location request
        // and the first result is a grant, and only then is the location fetched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils.hideKeyboard(this);
        hasLocationPermission = false;
        switch (requestCode) {
            case (permissionRequestCode): {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasLocationPermission = true;
                    fetchDeviceLocation();
                } else {
                    hasLocationPermission = false;
                    // After a denial, a false rationale flag usually means the user chose not to
                    // be asked again. In that case only the settings screen can grant access, so
                    // the dialog offering to go there is shown, provided the activity is not
                    // finishing.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (!isFinishing()) {
                            showLocationRequiredDialog();
                            return;
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Two-button prompt. "No thanks" only dismisses it. "Yes please" opens the instructions
     * dialog, which leads to the app settings screen and, on return, to a new location attempt.
     */
    private void showLocationRequiredDialog() {
        new CustomAlertDialogBuilder(this)
                .setMessage(activityContext.getResources().getString(R.string.current_location_req))
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no_thanks, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButtonResource(R.string.yes_please, (dialog, which) -> {
                    dialog.dismiss();
                    showPermissionSettingsDialog();
                })
                .createDefaultDialog().show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity go through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadClubs, because loadClubs reads searchEdit, swipeRefresh
        // and the adapter. The permission check is posted 500 ms later, so the first page is
        // requested without a location.
        setContentView(R.layout.activity_public_clubs_gray);
        activityContext = this;
        initViews();
        loadClubs(0, false);
        new Handler().postDelayed(this::checkLocationPermissionDelayedInternal, 500);
    }

    /**
     * Delay, in milliseconds, before the details screen opens after a "proceed" row action.
     */
    private int clubDetailsDelayMillis = 300;

    /**
     * Binds the views, the progress dialog, the ad banner and the listeners. The clubs list and
     * the launch extras are set up before the adapter is created, so the adapter gets the right
     * backing list and admin flag.
     */
    private void initViews() {
        locationPOJO = new LocationPOJO();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The dialog is not cancelable, so the user cannot dismiss it while a blocking request
        // runs. Only showProgress(false) or a callback closes it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        AdView mAdView = findViewById(R.id.adClubs);
        AdManager.getInstance().showBannerIfEnabled(this, mAdView);
        eventListener = this;
        createFab = findViewById(R.id.fabCreateMatch);

        bottomButtonsLayout = findViewById(R.id.llButtonsBottom);
        bottomButton = findViewById(R.id.btnBottom);
        bottomButton.setOnClickListener(this);

        searchTextView = findViewById(R.id.tvSearch);
        clearSearchIcon = findViewById(R.id.iv_clear_search);

        Guideline guideline = findViewById(R.id.gudline);
        // A percent of 1.0 places this guideline at the far end of its parent.
        guideline.setGuidelinePercent(1.0f);

        LinearLayout rl_main = (LinearLayout) this.findViewById(R.id.rl_main);
        LinearLayout lltoolbar = (LinearLayout) this.findViewById(R.id.lltoolbar);
        searchEdit = (EditText) rl_main.findViewById(R.id.et_search);
        searchLayout = rl_main.findViewById(R.id.llsearch);

        emptyText = findViewById(R.id.emptyTv);
        contentLayout = findViewById(R.id.llContentView);
        networkLayout = findViewById(R.id.llNetworkLayout);
        networkStatusHandler = new StateViewManager(contentLayout, networkLayout);
        networkStatusHandler.setRetryListener(this);
        emptyText.setText(this.activityContext.getResources().getString(R.string.no_club_yet));
        toolbarTitle = lltoolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(this.activityContext.getResources().getString(R.string.tv_clubs));

        searchLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) this.findViewById(R.id.rvTeamList);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        toolbarBackButton = lltoolbar.findViewById(R.id.btn_toolbar_back);

        filterFab = findViewById(R.id.fab_filter);

        // Typing does not search on its own; a search runs only when the search view is tapped.
        // The watcher reloads the unfiltered list when deletions empty the field, and it shows or
        // hides the search and clear controls to match the text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count < before means characters were removed. For example, deleting the only
                // character "a" gives before 1 and count 0, the length becomes 0, and page 0 is
                // loaded again without a filter.
                if (count < before) {
                    if (searchEdit.getText().length()
                            <= 0) {
                        loadClubs(0, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearSearchIcon.setVisibility(View.VISIBLE);
                    searchTextView.setVisibility(View.VISIBLE);
                } else {
                    clearSearchIcon.setVisibility(View.GONE);
                    searchTextView.setVisibility(View.GONE);
                }
            }
        });
        filterText = findViewById(R.id.filterText);
        toolbarBackButton.setVisibility(View.VISIBLE);
        toolbarBackButton.setOnClickListener(this);
        filterFab.setVisibility(View.GONE);
        createFab.setVisibility(View.GONE);
        filterText.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);

        searchEdit.setHint(getString(R.string.hint_search_club));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        clubs = new ArrayList<>();
        searchLayout.setVisibility(View.VISIBLE);

        if (getIntent() != null && getIntent().getExtras() != null) {
            isBottomNav = getIntent().getExtras().getBoolean("isBottomNav");
            isPublicView = getIntent().getExtras().getBoolean("isPublicView");
            if (isPublicView) {
                createFab.setVisibility(View.GONE);
                bottomButtonsLayout.setVisibility(View.VISIBLE);
            }
        }
        // The bottom buttons are shown whatever the extras say, so the bottom button that opens
        // the form screen is always visible.
        bottomButtonsLayout.setVisibility(View.VISIBLE);

        // The adapter gets the same clubs list, the "clubListAdmin" mode, an admin flag equal to
        // !isPublicView, and this activity as the listener for row actions, which arrive in
        // onDialogConfirmed.
        clubsAdapter = new EntityListAdapter(activityContext, clubs, "clubListAdmin", !isPublicView,
                eventListener, null);
        recyclerView.setAdapter(clubsAdapter);
        setupScrollListener();

        filterFab.setOnClickListener(this);
        createFab.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        searchTextView.setOnClickListener(this::onSearchClicked);
        clearSearchIcon.setOnClickListener(this::onClearSearchClicked);
    }

    @Override
    public void onRetry() {
        loadClubs(0, false);
    }

    private void checkLocationPermissionDelayedInternal() {
        checkLocationPermission(false);
    }

    private void onRefresh() {
        // The refreshing state is set before loading. While it is on, showProgress keeps the
        // blocking dialog hidden and the scroll listener does not page.
        swipeRefresh.setRefreshing(true);
        loadClubs(0, false);
    }

    private void onSearchClicked(View view) {
        // An empty field does not search from here, because the watcher has already reloaded the
        // unfiltered list when the text was cleared.
        if (searchEdit.getText().length() > 0) {
            loadClubs(0, false);
        }
        AppUtils.hideKeyboard(this);
    }

    private void onClearSearchClicked(View view) {
        // When the field held text, setText("") also fires the watcher's deletion branch, which
        // calls loadClubs(0, false) as well as the explicit call below.
        searchEdit.setText("");
        loadClubs(0, false);
        AppUtils.hideKeyboard(this);
    }

    private void setupScrollListener() {
        // Pagination runs only while scrolling down (dy > 0) and not while swipeRefresh.isRefreshing() is
        // true. With firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20 the sum reaches
        // the total and the next page is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (swipeRefresh.isRefreshing())
                    return;
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            // canLoadMore is cleared before the request so later scroll events
                            // cannot ask for the same page again. It stays false until bindClubs,
                            // a failed or offline loadClubs, or a delete or assign callback, sets it
                            // back to true.
                            canLoadMore = false;
                            // The next page is requested only when the meta holds both a current
                            // and a last page and they differ. For example, current 2 and last 5
                            // requests page 3. On the last page, or with no meta, canLoadMore
                            // stays false and no request is made.
                            if (parentResponse != null) {
                                if (parentResponse.getMeta() != null &&
                                        parentResponse.getMeta().getCurrentPage() != null &&
                                        parentResponse.getMeta().getLastPage() != null) {
                                    if (!(parentResponse.getMeta().getCurrentPage()
                                            .equals(parentResponse.getMeta().getLastPage()))) {
                                        // Marks the current last row to show the footer loader
                                        // before the next page is fetched.
                                        setFooterLoader(true);
                                        loadClubs(parentResponse.getMeta().getCurrentPage()
                                                + 1, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the flag to setDismissLoader on the last club and rebinds that row only. For example,
     * with 20 clubs, index 19 is updated. Nothing happens when the list is empty or the adapter is
     * not yet created.
     */
    private void setFooterLoader(boolean show_loader) {
        if (clubs != null && clubs.size() > 0 && clubsAdapter != null) {
            ClubListResponse temp = clubs.get(clubs.size() - 1);
            temp.setDismissLoader(show_loader);
            clubsAdapter.updateItem(clubs.size() - 1, temp);
        }
    }

    /**
     * Local copy of the adapter's rows. Each insert and removal is applied to both, so positions
     * from the adapter can index this list.
     */
    ArrayList<ClubListResponse> clubs = new ArrayList<>();

    /**
     * Paging gate. The scroll listener clears it before requesting a page, and it is set back to
     * true when a response is bound or a request fails.
     */
    boolean canLoadMore = true;

    /**
     * Opens the create screen with the club and its position for editing. The result comes back
     * under request code 57.
     */
    private void openEditClub(ClubListResponse c, int updatedPosition) {
        Intent intent = new Intent(activityContext,
                CreateClubActivity.class);
        intent.putExtra("club", c);
        intent.putExtra("updatePos", updatedPosition);
        startActivityForResult(intent, 57);
    }

    /**
     * Opens the details screen, and passes admin rights only when this is not the public view.
     * FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    private void openClubDetails(ClubListResponse c) {
        Intent intent = new Intent(activityContext,
                ClubsDetailsActivityNew.class);
        intent.putExtra("club", c);
        intent.putExtra("isAdmin", !isPublicView);
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openClubDetailsDelayed(ClubListResponse c, int position) {
        // Opens the details screen after clubDetailsDelayMillis (300 ms).
        new Handler().postDelayed(() -> openClubDetails(c), clubDetailsDelayMillis);
    }

    /**
     * Binds a page response. Page 0 replaces both lists, and later pages are appended. A non-null
     * response of any other type changes no rows, but the content view is still shown and the
     * progress dialog closed.
     */
    private void bindClubs(Object object, boolean isLoadMore) {
        if (object instanceof ClubListParentResponse) {
            parentResponse = (ClubListParentResponse) object;
            canLoadMore = true;
            if (!isLoadMore) {
                clubs.clear();
                clubsAdapter.clearItems();
            }
            if (parentResponse.getData() != null && parentResponse.getData().size() > 0) {
                // Clears the loader flag on the old last row before new rows push it up. The call
                // near the end of this method then clears it on the new last row too. For example,
                // 20 rows plus a page of 20 gives 40, with index 39 cleared.
                setFooterLoader(false);
                clubs.addAll(parentResponse.getData());
                clubsAdapter.appendItems(parentResponse.getData());
            }
            // When there are no rows after binding, the empty text is shown and the recycler keeps
            // its current visibility.
            if (clubs != null
                    && clubs.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else
                emptyText.setVisibility(View.VISIBLE);
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            setFooterLoader(false);
        }
        networkStatusHandler.showContent();
        progressDialog.dismiss();
    }

    /**
     * Deletes a club on the server. pos is the adapter position that reached onDialogConfirmed
     * through the type string, and on success it is removed from both the adapter and the clubs
     * list.
     */
    private void deleteClub(int pos,
                            ClubListResponse match) {
        if (NetworkUtils.isConnected(activityContext)) {
            // The callback is registered on the shared repository before the request is made, so
            // the delete result arrives here.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int requestedPageNumber, ClubListParentResponse response) {

                }

                @Override
                public void onClubsLoaded(int requestedPageNumber, ClubListResponse response) {

                }

                @Override
                public void onResult(String resultFrom, Object o) {
                    canLoadMore = true;
                    AppUtils.showLongToast(activityContext, "Clubs deleted successfully!");
                    clubsAdapter.removeItem(pos);
                    // Uses the int overload of remove, which removes by index to match the adapter
                    // removal above.
                    clubs.remove(pos);
                    // When the last row has been deleted, the empty text replaces the list.
                    if (clubsAdapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void
                onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(activityContext, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onCountLoaded(int count) {

                }
            });
            progressDialog.show();
            ClubRepository.getInstance().deleteClub2(match.getId());
        } else {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Adds the chosen official to the club as "added" and confirmed. On success it builds a
     * ContactInfo from the official, sets it as the club's manager, and inserts the club at the
     * top of the list.
     */
    private void assignManager(ClubListResponse match, OfficilasResponse.OfficialData details) {
        if (NetworkUtils.isConnected(activityContext)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int requestedPageNumber, ClubListParentResponse response) {

                }

                @Override
                public void onClubsLoaded(int requestedPageNumber, ClubListResponse response) {

                }

                @Override
                public void onResult(String resultFrom, Object o) {
                    ContactInfo contactInfo = new ContactInfo();
                    if (details != null) {
                        contactInfo.setName(details.getName());
                        if (details.getAvatar() != null)
                            contactInfo.setAvatar(details.getAvatar());
                        // The official's type is copied into a new OfficialType. The type title
                        // fills both name and title, and the numeric id is stored as a string.
                        if (details.getType() != null) {
                            OfficialType officialType = new OfficialType();
                            officialType.setName(
                                    details.getType().getTitle());

                            officialType.setTitle(
                                    details.getType().getTitle());

                            officialType.setCategory(
                                    details.getType().getCategory());
                            officialType.setId(String.valueOf(details.getType().getId()));
                            contactInfo.setType(officialType);
                        }

                    } else {
                        contactInfo.setName("");
                    }
                    match.setManager(contactInfo);
                    // The club is inserted at index 0 in both lists and the list scrolls to the
                    // top, so the new row is visible.
                    clubsAdapter.addItemAtTop(match);
                    clubs.add(0, match);
                    if (layoutManager != null)
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);

                    progressDialog.dismiss();
                }

                @Override
                public void
                onError(String error) {
                    canLoadMore = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onCountLoaded(int count) {

                }
            });
            progressDialog.show();
            // The request carries a one-element id list and the same official, marked as added and
            // confirmed with 1.
            ArrayList<String> ids = new ArrayList<>();
            ids.clear();
            ids.add(String.valueOf(details.getId()));
            details.setAction("added");
            details.setIsConfirmed(1);
            ArrayList<OfficilasResponse.OfficialData> data = new ArrayList<>();
            data.add(details);
            ClubRepository.getInstance().addOfficialsToClub(match.getId(),
                    ids,
                    "added", data);
        } else {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction requestedAction, Object object,
                                  Dialog builder,
                                  String type) {
        // Row menu dispatcher. "proceed" opens details after a delay, "edit" opens the editor with
        // position 0, and "del" asks for confirmation. For delete, type must hold the row position
        // as a decimal string; Integer.parseInt throws NumberFormatException on any other text.
        // Other actions are ignored.
        if (requestedAction != null) {
            if (requestedAction == AppConstants.MenuAction.proceed) {
                openClubDetailsDelayed((ClubListResponse) object, 0);
            } else if (requestedAction == AppConstants.MenuAction.edit) {
                openEditClub((ClubListResponse) object, 0);

            } else if (requestedAction == AppConstants.MenuAction.del) {
                showDeleteConfirmation((ClubListResponse) object,
                        Integer.parseInt(type));

            }
        }
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Shows the GPS prompt when the GPS provider is off. Otherwise, if permission is held, it asks
     * the fused client for the last known location. Because the listener is registered with this
     * activity, it is scoped to the activity's lifecycle. A SecurityException is only logged.
     */
    void checkGpsAndFetchLocation() {
        final LocationManager manager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else {
            try {
                if (hasLocationPermission) {
                    locationClient.getLastLocation().addOnCompleteListener(this,
                            this::onLocationResult);
                }
            } catch (SecurityException e) {
                Log.e("Exception: %s", e.getMessage());
            }
        }
    }

    /**
     * Non-cancelable prompt. "Yes" opens the system location settings under gpsRequestCode. On
     * return, onActivityResult checks GPS again and can show this prompt again if GPS is still
     * off.
     */
    private void showGpsDisabledDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,
                R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false).setPositiveButton(
                        "Yes", (dialogInterface, i) -> {
                            Intent intent =
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, gpsRequestCode);
                        }).setNegativeButton(
                        "No", (dialogInterface, i) -> cancelDialog(dialogInterface, i));
        gpsDialog = builder.create();
        gpsDialog.show();
    }

    /**
     * Ends quietly when the task fails, when no last location exists, when the geocoder throws
     * IOException, or when no address comes back. Only with at least one address are the
     * coordinates stored as strings and the list reloaded.
     */
    private void onLocationResult(Task<Location> task) {
        if (task.isSuccessful()) {
            Location location = task.getResult();
            lastLocation = location;

            if (lastLocation != null) {
                Geocoder geocoder = new Geocoder(ClubsListActivityNew.this);
                List<Address> addresses = null;
                try {
                    // Reverse-geocode the last known latitude and longitude
                    addresses = geocoder.getFromLocation(lastLocation.getLatitude(),
                            lastLocation.getLongitude(), 1);
                } catch (IOException ignored) {
                    return;
                }
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // Values are stored with String.valueOf. For example, latitude 12.5 becomes
                    // "12.5", which loadClubs then sends with the filter.
                    locationPOJO.setLat(String.valueOf(lastLocation.getLatitude()));
                    locationPOJO.setLon(String.valueOf(lastLocation.getLongitude()));
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    refreshLocationUi();
                }
            }
        }
    }

    ImageView clearSearchIcon;
    private TextView searchTextView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from either settings screen tries the location again, whatever the result
        // code.
        if ((requestCode == settingsRequestCode || requestCode == gpsRequestCode)) {
            fetchDeviceLocation();
            return;
        }
        // Request code 56 is used by both the create button and the bottom form button. A returned
        // club together with an official goes to assignManager. A club alone is inserted at the
        // top. An OK result without a club reloads page 0.
        if (requestCode == 56) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra("club") != null) {
                    if (data.getSerializableExtra(AppConstants.officialKey) != null
                            && data.getSerializableExtra("club")
                            != null) {
                        assignManager((ClubListResponse)
                                        data.getSerializableExtra(
                                                "club"),
                                (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey));
                    } else {
                        ClubListResponse newPlayer = (ClubListResponse)
                                data.getSerializableExtra(
                                        "club");
                        if (newPlayer != null) {
                            clubsAdapter.addItemAtTop(newPlayer);
                            clubs.add(0, newPlayer);
                        } else
                            return;
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                } else {
                    loadClubs(0, false);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
        } else if (requestCode == 57) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra("club")
                        != null) {
                    int positionUpdated = data.getIntExtra("updatePos", -1);
                    if (positionUpdated > 0) {
                        ClubListResponse
                                newUpdatedPlayer = (ClubListResponse) data.getSerializableExtra("club");
                        if (newUpdatedPlayer != null) {
                            clubsAdapter.updateItem(positionUpdated,
                                    newUpdatedPlayer);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else
                            return;

                    } else {
                        loadClubs(0, false);
                    }

                } else {
                    loadClubs(0, false);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
        }
    }

    /**
     * Single-button dialog that explains the steps in Settings and then opens the app details
     * screen.
     */
    private void showPermissionSettingsDialog() {
        new CustomAlertDialogBuilder(this).setMessage(
                        "On Settings screen,tap on Permissions , then tap on Location to enable location access!")
                .setTitleLayoutVisibility(View.GONE).setPositiveButtonResource(R.string.ok,
                        (dialogInterface, i) -> openAppSettings(dialogInterface, i)).createSingleButtonDialog().show();
    }

    /**
     * The "package" URI built from this app's package name points the settings intent at this
     * app's details screen. The result comes back under settingsRequestCode.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package",
                getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);
    }

    private void showProgress(boolean showProgress) {
        // Nothing happens while the activity is finishing or the swipe indicator is active. The
        // dialog is shown only if it is not already showing, and it is dismissed when false is
        // passed.
        if (activityContext != null && !isFinishing() && !swipeRefresh.isRefreshing()) {
            if (progressDialog != null) {
                if (showProgress && !progressDialog.isShowing()) {

                    progressDialog.show();
                } else if (!showProgress)
                    progressDialog.dismiss();
            }
        }
    }

    /**
     * Requests one page. pageNo 0 with isLoadMore false replaces the list, and a higher page with
     * true appends to it. The callback is registered before the request so the response reaches
     * bindClubs or the error handling below.
     */
    private void loadClubs(int pageNo, boolean isLoadMore) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int requestedPageNumber, ClubListParentResponse response) {
                    bindClubs(response, isLoadMore);
                    if (swipeRefresh != null) {
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onClubsLoaded(int requestedPageNumber, ClubListResponse response) {

                }

                @Override
                public void onResult(String resultFrom, Object o) {

                }

                @Override
                public void
                onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(activityContext, error);
                    progressDialog.dismiss();
                    setFooterLoader(false);
                    if (swipeRefresh != null) {
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                    // The full-screen service error is shown only when there are no rows. When
                    // rows are already shown, a failed page leaves them in place after the message
                    // has been logged.
                    if (clubsAdapter == null || clubsAdapter.getItemCount() < 1) {
                        networkStatusHandler.showServiceError(error,
                                AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCountLoaded(int count) {

                }
            });
            // The blocking dialog is only for page 0; later pages use the footer loader.
            // showProgress does nothing while the activity is finishing or while swipeRefresh.isRefreshing()
            // is true.
            if (pageNo == 0) showProgress(false);
            if (pageNo == 0)
                showProgress(true);
            // The location is sent unless both coordinates are unset ("0" or "null")
            if (!isPublicView) {
                if ((locationPOJO != null
                        && locationPOJO.getLat() != null)
                        && locationPOJO.getLon() != null) {
                    if ((locationPOJO.getLat().equalsIgnoreCase("0") ||
                            locationPOJO.getLat()
                                    .equalsIgnoreCase("null"))
                            && (locationPOJO.getLon()
                            .equalsIgnoreCase("0") ||
                            locationPOJO.getLon().equalsIgnoreCase("null"))) {
                        // The manager list always sends the search text, zero numeric filters, an
                        // empty string, and the "FROM_ACCOUNT" source, with the lower-cased
                        // "manager" type. Only the location argument changes between these
                        // branches. For example, lat "0" with lon "77.5" still sends locationPOJO.
                        ClubRepository.getInstance().getManagerClubList2(pageNo,
                                new FilterClubObject(searchEdit.getText().toString(),
                                        0, 0,
                                        "",
                                        0,
                                        0,
                                        "FROM_ACCOUNT", null), "manager".toLowerCase());
                    } else
                        ClubRepository.getInstance().getManagerClubList2(pageNo,
                                new FilterClubObject(searchEdit.getText().toString(),
                                        0, 0,
                                        "", 0,
                                        0,
                                        "FROM_ACCOUNT", locationPOJO), "manager".toLowerCase());
                } else
                    ClubRepository.getInstance().getManagerClubList2(pageNo,
                            new FilterClubObject(searchEdit.getText().toString(),
                                    0, 0,
                                    "", 0, 0, "FROM_ACCOUNT",
                                    null), "manager".toLowerCase());
            } else {
                if ((locationPOJO
                        != null && locationPOJO.getLat()
                        != null)
                        && locationPOJO.getLon() != null) {
                    if ((locationPOJO.getLat().equalsIgnoreCase("0") ||
                            locationPOJO
                                    .getLat().equalsIgnoreCase("null"))
                            && (locationPOJO.getLon().equalsIgnoreCase(
                            "0") ||
                            locationPOJO.getLon().equalsIgnoreCase("null"))) {
                        // The public list sends the search text, the "FROM_PLATFORM" source and an
                        // empty type. The location is attached by the same test as in the manager
                        // branch.
                        ClubRepository.getInstance().getPublicClubList2(pageNo,
                                new FilterClubObjectPublic(searchEdit.getText().toString(),
                                        "FROM_PLATFORM", null), "");
                    } else
                        ClubRepository.getInstance().getPublicClubList2(pageNo,
                                new FilterClubObjectPublic(searchEdit.getText().toString(),
                                        "FROM_PLATFORM", locationPOJO), "");
                } else
                    ClubRepository.getInstance().getPublicClubList2(pageNo,
                            new FilterClubObjectPublic(searchEdit.getText().toString(),
                                    "FROM_PLATFORM", null), "");
            }
        } else {
            // When offline, the footer and the refresh indicator are stopped and paging is
            // re-enabled. The full-screen network error appears only if the adapter holds no rows.
            canLoadMore = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            setFooterLoader(false);
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            // The empty text is shown first and then hidden again when there are no rows, because
            // the network error layout takes over in that case.
            emptyText.setVisibility(View.VISIBLE);
            if (clubsAdapter == null || clubsAdapter.getItemCount() < 1) {
                networkStatusHandler.showNetworkError();
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The create button and the bottom form button both start their screens under request code
        // 56, so both results go through the same branch of onActivityResult.
        if (view.getId() == R.id.btn_toolbar_back) {
            onBackPressed();
        } else if (view.getId() == R.id.fabCreateMatch) {
            Intent intent = new Intent(this, CreateClubActivity.class);
            startActivityForResult(intent, 56);
        } else if (view.getId() == R.id.btnBottom) {
            Intent intent = new Intent(this, DynamicFormActivity.class);
            startActivityForResult(intent, 56);
        }
    }

    /**
     * Builds a delete dialog with the club's name and image. Cancel only dismisses it. Delete
     * dismisses it and then calls deleteClub with the row position.
     */
    private void showDeleteConfirmation(ClubListResponse club, int pos) {
        new CustomAlertDialogBuilder(activityContext)
                .setSubtitle(
                        activityContext.getString(R.string.are_you_sure_del) + " " + club.getName() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_club_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(club.getName())
                .setNameVisibility(
                        View.VISIBLE)
                .setSubtitleVisibility(
                        View.VISIBLE)
                .setImageUrl(
                        club.getImage())
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel,
                        (dialogInterface, i) -> dismissDialog(dialogInterface,
                                i))
                .setPositiveButtonResource(R.string.delete,
                        (dialogInterface, i) -> confirmDeleteClub(pos, club, dialogInterface,
                                i)).createDeleteDialog().show();

    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void confirmDeleteClub(int pos, ClubListResponse club,
                                   DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        deleteClub(pos, club);
    }

    /**
     * Clears lastLocation when permission is not held, and always reloads page 0, which picks up
     * any coordinates now stored in locationPOJO.
     */
    private void refreshLocationUi() {
        Log.e("mlm", "updateLocationUI");
        try {
            if (!hasLocationPermission) {
                lastLocation = null;
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
        loadClubs(0, false);
    }

    /**
     * Entry point for location fetches after a permission grant, a settings return, or an initial
     * check that finds permission already granted.
     */
    private void fetchDeviceLocation() {
        Log.e("mlm", "getDeviceLocation");
        checkGpsAndFetchLocation();
    }

    /**
     * Set by the permission check and the permission result. checkGpsAndFetchLocation requests the
     * last location only while this is true.
     */
    private boolean hasLocationPermission;

    /**
     * When permission is missing, it is requested (unless fromResultCallback is true) and the
     * answer arrives in onRequestPermissionsResult under code 95. When permission is held, the
     * flag is set and the location is fetched straight away.
     */
    public void checkLocationPermission(boolean fromResultCallback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!fromResultCallback)
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        permissionRequestCode);
        } else {
            hasLocationPermission = true;
            fetchDeviceLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a GPS prompt that is still showing, so its window is not left attached to the
        // destroyed activity.
        if (gpsDialog != null)
            gpsDialog.dismiss();
        super.onDestroy();
    }
}
