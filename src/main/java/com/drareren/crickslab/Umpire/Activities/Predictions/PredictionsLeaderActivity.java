/*
 * Shows a prediction leaderboard for one competition. The first three leaders fill a fixed header
 * with avatar, badge, name and points, and the rest go into a paged RecyclerView list. onCreate
 * reads the styling config and competition id from the intent, binds the views, asks the shared
 * PredictionRepository for page 0 and loads the banner images. Each response is stored in
 * parentResponse and merged by appendLeaderPage, which resets the list and header on a full load
 * or adds a further page. Scrolling to the end asks for currentPage + 1 until the response meta
 * reports the last page, and canLoadMore gates these scroll-triggered requests.
 */
package com.drareren.crickslab.Umpire.Activities.Predictions;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.callbacks.ApiCallback;
import app.callbacks.DialogConfirmListener;
import app.image.ImageLoader;
import app.location.ui.LocationActivity;
import app.prediction.PredictionLeaderAdapter;
import app.network.PredictionRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.PredictionLeaderParentResponse;
import com.drareren.crickslab.Models.PredictionLeaderResponse;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Passes itself to the list adapter as its DialogConfirmListener. onDialogConfirmed below takes no
 * action beyond a null check.
 */
public final class PredictionsLeaderActivity extends LocationActivity implements DialogConfirmListener
{
    /**
     * Set to the activity itself in onCreate and read through getContext, which throws if it is
     * called before setContext has run.
     */
    @NotNull
    public Context mContext;
    @NotNull
    public RecyclerView rvLeaders;
    @NotNull
    public ImageView sivBanner;
    @NotNull
    public TextView tvWinner1;
    @NotNull
    public ImageView ivLogo;
    @NotNull
    public TextView tvWinner2;
    @NotNull
    public TextView tvWinner3;
    @NotNull
    public ImageView ivWinner2;
    @NotNull
    public ImageView ivWinner3;
    @NotNull
    public ImageView ivWinner1;
    /**
     * ivB1 to ivB3 are bound to R.id.ivW1 to ivW3 and receive the badge icons of the first three
     * leaders.
     */
    @NotNull
    public ImageView ivB2;
    @NotNull
    public ImageView ivB3;
    @NotNull
    public ImageView ivB1;
    @NotNull
    public TextView tvWPoints1;
    @NotNull
    public TextView tvWPoints2;
    @NotNull
    public TextView tvWPoints3;
    @NotNull
    public ImageView ivBack;
    /**
     * When true, back opens the home screen as a new task instead of taking the normal back path.
     */
    private boolean openHomeOnBack; 
    
    @NotNull
    public TextView emptyTv;
    
    /**
     * Appended after each winner's points and passed to the adapter. It must be set by
     * readIntentExtras before initViews builds the adapter, or the adapter gets this empty
     * default.
     */
    private String unit = "";

    private PredictionConfigParent predictionConfig;

    /**
     * Sent as tournament_id with every leaderboard request and logged as fa_Id. It stays 0 when
     * the intent has no "competId" extra.
     */
    private int competitionId;

    /**
     * Holds every entry received since the last full load, in response order. Only its first three
     * entries are read, for the winners header.
     */
    @NotNull
    private ArrayList<PredictionLeaderResponse> leaders = new ArrayList();

    /**
     * Built in initViews as a themed dialog that the user cannot cancel.
     */
    private ProgressDialog progressDialog;
    /**
     * Gates scroll-triggered paging. It is false from creation until the first request answers or
     * fails, is cleared when a page request starts, and is set back to true when a request
     * answers, fails or finds no network. Once the last page is reached it stays false, so no
     * further pages are requested.
     */
    private boolean canLoadMore;
    /**
     * firstVisibleItem, visibleItemCount and totalItemCount are recomputed from the layout manager
     * on each downward scroll. Only the end-of-list check in onScrolled reads them.
     */
    private int firstVisibleItem;
    /**
     * Created in initViews with the context, this activity as listener and unit. updateAdapter
     * recreates it only if it is null.
     */
    private PredictionLeaderAdapter leaderAdapter;
    /**
     * Vertical, non-reversed manager. onScrolled reads its counts and falls back to 0 for each
     * count if it is null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The most recent response. Its meta's current and last page decide whether scrolling asks for
     * another page, and its data is what updateAdapter hands to the adapter.
     */
    private PredictionLeaderParentResponse parentResponse;
    /**
     * Written only in onBackPressed, where it is emptied and copied into
     * AppConstants.currentScreenName.
     */
    private String previousScreen;
    private int visibleItemCount;
    private int totalItemCount;

    // ---------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predictions_leader);
        // The order here matters. setContext must run before initViews and loadBanners, which read
        // getContext. readIntentExtras must run before initViews, which passes unit to the adapter
        // and starts the first request with competitionId. loadBanners needs both the config and
        // the bound banner views.
        setContext(this);
        readIntentExtras();
        initViews();
        loadBanners();
        logScreenEvent();
    }


    @Override
    public void onBackPressed() 
    {
        // Clears the shared current screen name before leaving, so AppConstants.currentScreenName
        // is empty on both back paths.
        previousScreen = "";
        AppConstants.currentScreenName = previousScreen;
        if (openHomeOnBack == false) 
        {
            super.onBackPressed();
        }
        
        else 
        {
            // Home path: starts HomeBaseMainActivity in a new task with no animation, passes zero
            // transitions and finishes this activity, so back does not return here.
            Intent intent = new Intent(getContext(), HomeBaseMainActivity.class);    
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }
    }

    // ---------------------------------------------------------
    // Setup
    // ---------------------------------------------------------

    private Unit readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent, the config stays null, the banners fall back to null and
            // unit falls back to an empty string.
            predictionConfig = (PredictionConfigParent) getIntent().getSerializableExtra("tournamentStylingPredict");
            competitionId = getIntent().getIntExtra("competId", 0);
            // unit becomes empty when the config or its general styles config is missing.
            unit = (predictionConfig != null && predictionConfig.getPredictionsGeneralStylesConfig() != null)
                    ? predictionConfig.getPredictionsGeneralStylesConfig().getUnit()
                    : "";
        }
        // Returns Kotlin's Unit; onCreate ignores the value.
        return Unit.INSTANCE;
    }

    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(getContext(), R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        // Setting cancelable to false stops back presses from dismissing the dialog.
        progressDialog.setCancelable(false);
        View view = this.findViewById(R.id.tv_empty);
        // Each lookup is checked with Kotlin's checkNotNullExpressionValue, which throws if the id
        // is missing from the inflated layout. A layout change therefore fails here at once, not
        // later in a getter.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_empty)");
        setEmptyTv((TextView) view);
        view = this.findViewById(R.id.rv_listing);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.rv_listing)");
        setRvLeaders((RecyclerView) view);
        view = this.findViewById(R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivBack)");
        setIvBack((ImageView) view);
        view = this.findViewById(R.id.sivBanner);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sivBanner)");
        setSivBanner((ImageView) view);
        view = this.findViewById(R.id.ivLogo);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivLogo)");
        setIvLogo((ImageView) view);
        view = this.findViewById(R.id.ivWinner1);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivWinner1)");
        setIvWinner1((ImageView) view);
        view = this.findViewById(R.id.ivWinner2);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivWinner2)");
        setIvWinner2((ImageView) view);
        view = this.findViewById(R.id.ivWinner3);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivWinner3)");
        setIvWinner3((ImageView) view);
        // The ivW ids hold the badge images and are stored in the ivB fields.
        view = this.findViewById(R.id.ivW1);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivW1)");
        setIvB1((ImageView) view);
        view = this.findViewById(R.id.ivW2);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivW2)");
        setIvB2((ImageView) view);
        view = this.findViewById(R.id.ivW3);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivW3)");
        setIvB3((ImageView) view);
        view = this.findViewById(R.id.tvName1);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvName1)");
        setTvWinner1((TextView) view);
        view = this.findViewById(R.id.tvName2);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvName2)");
        setTvWinner2((TextView) view);
        view = this.findViewById(R.id.tvName3);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvName3)");
        this.setTvWinner3((TextView) view);
        view = this.findViewById(R.id.tvPoints1);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvPoints1)");
        this.setTvWPoints1((TextView) view);
        view = this.findViewById(R.id.tvPoints2);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvPoints2)");
        this.setTvWPoints2((TextView) view);
        view = this.findViewById(R.id.tvPoints3);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvPoints3)");
        this.setTvWPoints3((TextView) view);
        // Declares that item changes do not change the RecyclerView's own size.
        this.getRvLeaders().setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.getRvLeaders().setLayoutManager(this.layoutManager);
        // Uses unit, which readIntentExtras has already read from the intent.
        this.leaderAdapter = new PredictionLeaderAdapter(this.getContext(), (DialogConfirmListener) this, this.unit);
        this.getRvLeaders().setAdapter((RecyclerView.Adapter) this.leaderAdapter);
        // The on-screen back icon goes through onBackPressed, so it follows the same home-or-back
        // logic as the system back.
        this.getIvBack().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                PredictionsLeaderActivity.this.onBackPressed();
            }
        }));
        // The scroll listener is attached before the first request, but it cannot start a page
        // load until the first answer sets canLoadMore.
        this.setupPagination();
        // The first load is page 0 and not a load-more, so its result resets the list and fills
        // the winners header.
        this.fetchLeaders(0, false);
    }

    // ---------------------------------------------------------
    // API
    // ---------------------------------------------------------

    private void fetchLeaders(int page, boolean isLoadMore) {
        if (NetworkUtils.isConnected(this)) {
            PredictionRepository
                    .getInstance()
                    .setListener(new ApiCallback() {
                        @Override
                        public void onFailure(String message) {
                            Intrinsics.checkNotNullParameter(message, "message");
                            // Re-arming paging after a failure lets the next downward scroll at
                            // the end of the list retry.
                            PredictionsLeaderActivity.this.canLoadMore = true;
                            showEmptyStateIfNeeded();
                            hideProgress();
                            AppUtils.showLongTopToast(PredictionsLeaderActivity.this.getContext(), message);
                        }

                        // This activity handles leaderboard results in onSuccessWithMessage. This
                        // override only checks its argument.
                        @Override
                        public void onSuccess(Object genericObj) {
                            Intrinsics.checkNotNullParameter(genericObj, "genericObj");
                        }

                        @Override
                        public void onSuccessWithMessage(Object result, String message) {
                            // Set before parsing, so paging is re-armed even when the result is
                            // null or its handling throws.
                            PredictionsLeaderActivity.this.canLoadMore = true;

                            try {
                                if (result != null) {
                                    // A result of another type throws ClassCastException here and
                                    // takes the catch path, which shows the empty state.
                                    PredictionsLeaderActivity.this.parentResponse = (PredictionLeaderParentResponse) result;
                                    appendLeaderPage(page, isLoadMore);
                                } else {
                                    showEmptyStateIfNeeded();
                                }
                            } catch (Exception e) {
                                // On an exception the empty state is checked and progress is
                                // hidden. The hideProgress call after the try then runs a second
                                // time.
                                showEmptyStateIfNeeded();
                                hideProgress();
                            }

                            hideProgress();
                        }
                    });

            // Progress is shown only for the first page and not while the activity is finishing,
            // so load-more requests run without it.
            if (page == 0 && !isFinishing()) {
                this.showProgress();
            }

            HashMap<String, Object> params = new HashMap<>();
            // The page number goes to loadLeaderboard as its own argument; the map carries only
            // tournament_id.
            params.put("tournament_id",competitionId);
            PredictionRepository.getInstance().loadLeaderboard(params, page);
        }

        else {
            // Offline: paging is re-armed so a later scroll can retry, the no-internet message is
            // logged, and the empty state shows if the list has no rows.
            this.canLoadMore = true;
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            this.hideProgress();
            this.showEmptyStateIfNeeded();
        }
    }

    private void loadBanners() {
        // Loads the leaderboard background into sivBanner.
        ImageLoader.loadImageCropped(
                this.getContext(),
                predictionConfig != null && predictionConfig.getPredictionBannersConfig() != null
                        ? predictionConfig.getPredictionBannersConfig().getLeaderBoardBackground()
                        : null,
                this.getSivBanner()
        );

        // Loads the chip image of the home prediction banner into ivLogo. Each null check guards
        // one level of the config, and null is passed when any level is missing.
        ImageLoader.loadImageCropped(
                this.getContext(),
                predictionConfig != null && predictionConfig.getPredictionBannersConfig() != null && predictionConfig.getPredictionBannersConfig().getHomePredictBanner() != null
                        ? predictionConfig.getPredictionBannersConfig().getHomePredictBanner().getChip()
                        : null,
                this.getIvLogo()
        );
    }

    // ---------------------------------------------------------
    // Pagination
    // ---------------------------------------------------------

    private void setupPagination() {
        this.getRvLeaders().addOnScrollListener((RecyclerView.OnScrollListener) (new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Only downward scrolls (dy > 0) can trigger a page load.
                if (dy > 0) {
                    PredictionsLeaderActivity.this.visibleItemCount = PredictionsLeaderActivity.this.layoutManager != null ? PredictionsLeaderActivity.this.layoutManager.getChildCount() : 0;
                    PredictionsLeaderActivity.this.totalItemCount = PredictionsLeaderActivity.this.layoutManager != null ? PredictionsLeaderActivity.this.layoutManager.getItemCount() : 0;
                    PredictionsLeaderActivity.this.firstVisibleItem = PredictionsLeaderActivity.this.layoutManager != null ? PredictionsLeaderActivity.this.layoutManager.findFirstVisibleItemPosition() : 0;
                    if (PredictionsLeaderActivity.this.canLoadMore) {
                        // Fires when the last loaded row is on screen. For example, 8 visible rows
                        // starting at position 12 of 20 items gives 8 + 12 = 20 >= 20.
                        if (PredictionsLeaderActivity.this.visibleItemCount + PredictionsLeaderActivity.this.firstVisibleItem >= PredictionsLeaderActivity.this.totalItemCount) {
                            // Cleared before the request so further scroll events do not start
                            // more page requests. A response, a failed attempt or an offline
                            // request sets it back to true.
                            PredictionsLeaderActivity.this.canLoadMore = false;
                            Integer currentPage = PredictionsLeaderActivity.this.parentResponse != null
                                    ? (PredictionsLeaderActivity.this.parentResponse.getMeta() != null
                                    ? PredictionsLeaderActivity.this.parentResponse.getMeta().getCurrentPage()
                                    : null)
                                    : null;

                            Integer lastPage = PredictionsLeaderActivity.this.parentResponse != null
                                    ? (PredictionsLeaderActivity.this.parentResponse.getMeta() != null
                                    ? PredictionsLeaderActivity.this.parentResponse.getMeta().getLastPage()
                                    : null)
                                    : null;

                            // Intrinsics.areEqual treats two nulls as equal, so a response without
                            // meta stops paging just as reaching the last page does. With
                            // currentPage 2 and lastPage 5 this loads page 3; with 5 and 5 it
                            // loads nothing and leaves canLoadMore false.
                            if (!Intrinsics.areEqual(currentPage, lastPage)) {
                                Integer page = PredictionsLeaderActivity.this.parentResponse != null
                                        ? (PredictionsLeaderActivity.this.parentResponse.getMeta() != null
                                        ? PredictionsLeaderActivity.this.parentResponse.getMeta().getCurrentPage()
                                        : null)
                                        : null;
                                // Throws if currentPage is null while lastPage is not.
                                Intrinsics.checkNotNull(page);
                                int pageNumber = page;
                                loadPage(pageNumber + 1, true);
                            }
                        }
                    }
                }
            }
        }));
    }

    private void loadPage(int page, boolean isLoadMore) {
        // Forwards to fetchLeaders unchanged.
        this.fetchLeaders(page, isLoadMore);
    }

    private void appendLeaderPage(int page, boolean isLoadMore) {

        // Reads the response that the callback stored in parentResponse rather than taking it as a
        // parameter.
        PredictionLeaderParentResponse response = this.parentResponse;
        if (response == null) {
            return;
        }
        ArrayList data = response.getData();
        // A response with null or empty data leaves the list and header untouched and only checks
        // the empty state. This applies to a later page that comes back empty as well as to the
        // first one.
        if (data == null || data.size() <= 0) {
            showEmptyStateIfNeeded();
            return;
        }

        // On a full load, the adapter is emptied with updateData(null) and leaders is cleared, so
        // entries from an earlier load stay out of the header and list.
        if (!isLoadMore) {
            Intrinsics.checkNotNull(leaderAdapter);
            leaderAdapter.updateData(null);
            if (leaders != null) {
                leaders.clear();
            } else {
                leaders = new ArrayList();
            }
        } else {
            if (leaders == null) {
                leaders = new ArrayList();
            }
        }

        // leaders accumulates every page, while updateAdapter hands the adapter only this
        // response's data.
        leaders.addAll(response.getData());
        if (leaders.size() > 0) {
            // The header is bound only on full loads, so it shows the first three entries of the
            // first page. Load-more pages never touch it.
            if (!isLoadMore) {
                bindTopThreeWinners();
            }
            updateAdapter(isLoadMore);
        }

        // Checked after the adapter update, so a load that leaves the adapter reporting no rows
        // shows the empty text. A first page of three or fewer entries, all moved to the header,
        // is one such case.
        showEmptyStateIfNeeded();
    }

    // ---------------------------------------------------------
    // Adapter + UI binding
    // ---------------------------------------------------------

    private void updateAdapter(boolean isLoadMore) {
        ArrayList<PredictionLeaderResponse> toBindData;

        // Fallback for a null adapter. Normally initViews has already built it.
        if (leaderAdapter == null) {
            leaderAdapter = new PredictionLeaderAdapter(getContext(), this, unit);
            RecyclerView recyclerView = getRvLeaders();
            Intrinsics.checkNotNull(recyclerView);
            recyclerView.setAdapter(leaderAdapter);
        }

        // A load-more passes only the data of the page just received, not the whole leaders list.
        if (isLoadMore) {
            Intrinsics.checkNotNull(leaderAdapter);
            toBindData = parentResponse != null ? parentResponse.getData() : null;
            Intrinsics.checkNotNull(toBindData);
            leaderAdapter.updateData(toBindData);
        } else {
            Intrinsics.checkNotNull(leaderAdapter);
            toBindData = parentResponse != null ? parentResponse.getData() : null;
            Intrinsics.checkNotNull(toBindData);
            ArrayList<PredictionLeaderResponse> excludeTopThreeData = excludeTopThree(toBindData);
            leaderAdapter.updateData(excludeTopThreeData);
        }
    }

    /**
     * Keeps entries at index 3 and above, plus any null entry. For example, [A, B, C, D, E] gives
     * [D, E], [A, null, C, D] gives [null, D], and a list of three or fewer non-null entries gives
     * an empty list.
     */
    private ArrayList<PredictionLeaderResponse> excludeTopThree(ArrayList<PredictionLeaderResponse> list) {
        ArrayList<PredictionLeaderResponse> result = new ArrayList<PredictionLeaderResponse>();
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            // The first three entries are shown in the winners header instead
            if (list.get(i) == null || i >= 3) {
                result.add(list.get(i));
            }
        }
        return result;

    }

    /**
     * Fills the three header slots from leaders positions 0, 1 and 2. Null entries and positions 3
     * and above are skipped, so a missing leader leaves its slot as it was.
     */
    private void bindTopThreeWinners() {
        int size = this.leaders.size();

        for (int i = 0; i < size; ++i) {

            if (this.leaders.get(i) == null || i >= 3) {
                continue;
            }

            if (i == 0) {
                // The avatar, badge and name are written only when present; otherwise each view
                // keeps its current content.
                if (this.leaders.get(i).getUser() != null && (this.leaders.get(i).getUser().getAvatar() != null)) {
                    ImageLoader.loadProfileImageNoCache(this.getContext(), this.leaders.get(i).getUser().getAvatar(), this.getIvWinner1());
                }

                if (this.leaders.get(i).getBadge() != null && (this.leaders.get(i).getBadge().getIcon() != null)) {
                    ImageLoader.loadProfileImageNoCache(this.getContext(), this.leaders.get(i).getBadge().getIcon(), this.getIvB1());
                }

                if (this.leaders.get(i).getUser() != null && (this.leaders.get(i).getUser().getName() != null)) {
                    TextView nameView = this.getTvWinner1();
                    Intrinsics.checkNotNull(nameView);
                    String name = this.leaders.get(i).getUser().getName();
                    nameView.setText(name);
                }

                // Points are always written, followed by a space and the unit. For example, 120
                // points with unit "pts" shows "120 pts", and with an empty unit it shows "120 "
                // with a trailing space.
                this.getTvWPoints1().setText(this.leaders.get(i).getPoints() + " " + this.unit);
            }

            // The second slot is bound the same way as the first, using the ...2 views.
            if (i == 1) {
                if (this.leaders.get(i).getUser() != null && (this.leaders.get(i).getUser().getAvatar() != null)) {
                    ImageLoader.loadProfileImageNoCache(this.getContext(), this.leaders.get(i).getUser().getAvatar(), this.getIvWinner2());
                }

                if (this.leaders.get(i).getBadge() != null && (this.leaders.get(i).getBadge().getIcon() != null)) {
                    ImageLoader.loadProfileImageNoCache(this.getContext(), this.leaders.get(i).getBadge().getIcon(), this.getIvB2());
                }

                if (this.leaders.get(i).getUser() != null && (this.leaders.get(i).getUser().getName() != null)) {
                    TextView nameView = this.getTvWinner2();
                    Intrinsics.checkNotNull(nameView);
                    CharSequence name = this.leaders.get(i).getUser().getName();
                    nameView.setText(name);
                }

                this.getTvWPoints2().setText(this.leaders.get(i).getPoints() + " " + this.unit);
            }

            // The third slot is bound the same way, using the ...3 views.
            if (i == 2) {
                if (this.leaders.get(i).getUser() != null && (this.leaders.get(i).getUser().getAvatar() != null)) {
                    ImageLoader.loadProfileImageNoCache(this.getContext(), this.leaders.get(i).getUser().getAvatar(), this.getIvWinner3());
                }

                if (this.leaders.get(i).getBadge() != null && (this.leaders.get(i).getBadge().getIcon() != null)) {
                    ImageLoader.loadProfileImageNoCache(this.getContext(), this.leaders.get(i).getBadge().getIcon(), this.getIvB3());
                }

                if (this.leaders.get(i).getUser() != null && (this.leaders.get(i).getUser().getName() != null)) {
                    TextView nameView = this.getTvWinner3();
                    Intrinsics.checkNotNull(nameView);
                    CharSequence name = this.leaders.get(i).getUser().getName();
                    nameView.setText(name);
                }

                this.getTvWPoints3().setText(this.leaders.get(i).getPoints() + " " + this.unit);
            }
        }
    }

    // ---------------------------------------------------------
    // Utilities
    // ---------------------------------------------------------

    private void logScreenEvent() {
        // Logs the screen view with the competition id and this class's simple name.
        Bundle bundle = new Bundle();
        bundle.putInt("fa_Id", competitionId);
        bundle.putString("screen_class", PredictionsLeaderActivity.class.getSimpleName());
        AppUtils.logScreenEvent(this.getContext(), "jeetoElmeTecLeaderboard", bundle);
    }

    private void showEmptyStateIfNeeded() {
        // A missing adapter and an adapter reporting zero items both count as empty.
        boolean noAdapter = this.leaderAdapter == null;
        boolean hasItems = true;
        if (noAdapter || this.leaderAdapter != null && this.leaderAdapter.getItemCount() <= 0) {
            hasItems = false;
        }

        if (!hasItems) {
            View view = this.getRvLeaders();
            Intrinsics.checkNotNull(view);
            // INVISIBLE hides the list but keeps its layout space. This method only ever switches
            // toward the empty state; nothing here makes the list visible again.
            view.setVisibility(View.INVISIBLE);
            view = this.getEmptyTv();
            Intrinsics.checkNotNull(view);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, @Nullable Object extras, @Nullable Dialog dialog, @NotNull String eventLable) {
        // Only checks that the label is non-null; no action follows.
        Intrinsics.checkNotNullParameter(eventLable, "eventLable");
    }

    // -----------------------------
    // Getters/Setters
    // -----------------------------
    @NotNull
    public final Context getContext() { Context value = this.mContext; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("mContext"); } return value; }
    /**
     * Rejects null through checkNotNullParameter. The other setters below do the same.
     */
    public final void setContext(@NotNull Context value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.mContext = value; }

    /**
     * Each getter below throws Kotlin's uninitialized-property exception if its field is read
     * before the matching setter ran in initViews. Code such as showEmptyStateIfNeeded, which
     * reads rvLeaders and emptyTv, depends on initViews having run first.
     */
    @NotNull
    public final RecyclerView getRvLeaders() { RecyclerView value = this.rvLeaders; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("rvLeaders"); } return value; }
    public final void setRvLeaders(@NotNull RecyclerView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.rvLeaders = value; }

    @NotNull
    public final ImageView getSivBanner() { ImageView value = this.sivBanner; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("sivBanner"); } return value; }
    public final void setSivBanner(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.sivBanner = value; }

    @NotNull
    public final TextView getEmptyTv() { TextView value = this.emptyTv; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyTv"); } return value; }
    public final void setEmptyTv(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.emptyTv = value; }

    @NotNull
    public final TextView getTvWinner1() { TextView value = this.tvWinner1; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("tvWinner1"); } return value; }
    public final void setTvWinner1(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.tvWinner1 = value; }

    @NotNull
    public final ImageView getIvLogo() { ImageView value = this.ivLogo; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivLogo"); } return value; }
    public final void setIvLogo(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.ivLogo = value; }

    @NotNull
    public final TextView getTvWinner2() { TextView value = this.tvWinner2; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("tvWinner2"); } return value; }
    public final void setTvWinner2(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.tvWinner2 = value; }

    @NotNull
    public final TextView getTvWinner3() { TextView value = this.tvWinner3; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("tvWinner3"); } return value; }
    public final void setTvWinner3(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.tvWinner3 = value; }

    @NotNull
    public final ImageView getIvWinner2() { ImageView value = this.ivWinner2; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivWinner2"); }return value; }
    public final void setIvWinner2(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.ivWinner2 = value; }

    @NotNull
    public final ImageView getIvWinner3() { ImageView value = this.ivWinner3; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivWinner3"); }  return value; }
    public final void setIvWinner3(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>");this.ivWinner3 = value; }

    @NotNull
    public final ImageView getIvWinner1() { ImageView value = this.ivWinner1; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivWinner1");} return value; }
    public final void setIvWinner1(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>");this.ivWinner1 = value; }

    @NotNull
    public final ImageView getIvB2() { ImageView value = this.ivB2; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivB2"); } return value; }
    public final void setIvB2(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>");this.ivB2 = value; }

    @NotNull
    public final ImageView getIvB3() { ImageView value = this.ivB3;  if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivB3");} return value; }
    public final void setIvB3(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.ivB3 = value; }

    @NotNull
    public final ImageView getIvB1() { ImageView value = this.ivB1; if (value == null) {Intrinsics.throwUninitializedPropertyAccessException("ivB1");  } return value; }
    public final void setIvB1(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.ivB1 = value; }

    @NotNull
    public final TextView getTvWPoints1() { TextView value = this.tvWPoints1; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("tvWPoints1"); } return value; }
    public final void setTvWPoints1(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.tvWPoints1 = value; }

    @NotNull
    public final TextView getTvWPoints2() { TextView value = this.tvWPoints2; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("tvWPoints2"); }return value; }
    public final void setTvWPoints2(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.tvWPoints2 = value; }

    @NotNull
    public final TextView getTvWPoints3() { TextView value = this.tvWPoints3;if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("tvWPoints3"); } return value; }
    public final void setTvWPoints3(@NotNull TextView value) { Intrinsics.checkNotNullParameter(value, "<set-?>");this.tvWPoints3 = value;}

    @NotNull
    public final ImageView getIvBack() { ImageView value = this.ivBack; if (value == null) { Intrinsics.throwUninitializedPropertyAccessException("ivBack");} return value; }
    public final void setIvBack(@NotNull ImageView value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); this.ivBack = value; }
}
