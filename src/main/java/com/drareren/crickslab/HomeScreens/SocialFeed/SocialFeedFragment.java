/*
 * Shows a horizontal strip of reels above a vertical social feed, loads both from
 * SocialFeedController a page at a time, and lets a signed-in user react to feed posts. After the
 * views are built, reels page 1 is requested. Its reply, or its error, then starts feed page 1; a
 * deep-link post fetch may come first and start the feed itself. Each request installs its own
 * callback on the shared controller just before it is sent. Scrolling near the end of either list
 * asks for the next page from the page metadata of the latest reply. Swipe-to-refresh and the
 * network-error retry both start again from reels page 1.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.DialogConfirmListener;
import app.callbacks.SocialFeedCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.feed.FeedActionListener;
import app.feed.FeedAdapter;
import app.network.SocialFeedController;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SocialFeedModelParent;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own dialog listener, which onDialogConfirmed uses to open the reels player.
 * It is also the retry target of the network error layout, handled by onRetry.
 */
public class SocialFeedFragment extends Fragment implements DialogConfirmListener, StateViewManager.RetryListener {
    /**
     * Set in onAttach. It is later cast to Activity and to HomeBaseMainActivity, so the fragment
     * must be hosted by a HomeBaseMainActivity.
     */
    private Context appContext;

    private RecyclerView socialFeedRecyclerView;
    private SocialFeedAdapter socialFeedAdapter;
    private TextView emptyView, reelsEmptyView;

    private RecyclerView reelsRecyclerView;
    private FeedAdapter reelsAdapter;

    private CoordinatorLayout contentView;
    private LinearLayout networkLayout;
    private StateViewManager networkStateHelper;

    /**
     * Backing list for the feed adapter. A first-page reply replaces it and later pages are
     * appended. The reaction methods index it with adapter positions, so it must stay in step with
     * what the adapter shows.
     */
    private List<SocialFeedModel> socialFeedItems;
    /**
     * Backing list for the reels adapter, replaced on page 1 and appended to on later pages.
     */
    private ArrayList<SocialFeedModel> reelsItems;
    private boolean isLoggedIn;
    /**
     * Latest reels reply. Its meta current and last page drive reels paging, and it is what the
     * watch-all header and onDialogConfirmed pass on.
     */
    private SocialFeedModelParent reelsParent;
    /**
     * Latest feed reply, whose meta drives feed paging.
     */
    private SocialFeedModelParent socialFeedParent;
    /**
     * Post fetched for a deep link. It is pinned at index 0 of the next first-page feed when
     * postId is above zero, then cleared.
     */
    private SocialFeedModel selectedPost;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog progressDialog;
    private DialogConfirmListener reelsListener;
    private ConstraintLayout reelsLayout;
    private TextView watchHeader;
    /**
     * Deep-link post id from the arguments. It stays 0 when there are no arguments, which also
     * turns off pinning.
     */
    private int postId;
    /**
     * Deep-link kind from the arguments. openDeepLinkPost sets it to null, so only the first reels
     * reply after a deep link fetches the post.
     */
    private String deepLinkType;
    private int socialFeedVisibleItemCount;
    private int socialFeedTotalItemCount;
    private int reelsVisibleItemCount;
    private int reelsTotalItemCount;
    private int reelsFirstVisibleItem;
    /**
     * Gate for reels paging. It is set to false when a page is requested and back to true by a
     * success or an offline attempt.
     */
    private boolean reelsCanLoadMore = true;
    private int firstVisibleItem;


    /**
     * Gate for feed paging, handled the same way as reelsCanLoadMore.
     */
    private boolean socialFeedCanLoadMore = true;
    private LinearLayoutManager socialFeedLayoutManager;
    private LinearLayoutManager reelsLayoutManager;

    /**
     * Both lists start empty and non-null, so the paging branches can append to them before any
     * first-page reply has arrived.
     */
    public SocialFeedFragment() {
        socialFeedItems = new ArrayList<>();
        reelsItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_social_feed, container, false);
    }

    /**
     * Arguments are read before setupViews because setupViews starts the reels load, and that
     * reply checks deepLinkType.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupViews(view);
    }

    /**
     * Missing arguments leave postId at 0 and deepLinkType at null, so no deep-link post is
     * fetched and none is pinned.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            postId = args.getInt("id");
            deepLinkType = args.getString("deepLinkType");
        }
    }

    /**
     * Run through a Handler from hideProgress, so a dismissal can land after a delay.
     */
    private void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Expects emptyView and reelsListener to be set already, and setupViews does this before
     * calling here. It also builds the StateViewManager that swaps between contentView and the
     * network layout, which the later load and update methods rely on.
     */
    private void setupReelsRecycler(View view) {
        emptyView.setVisibility(View.GONE);
        reelsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_reels);
        reelsEmptyView = view.findViewById(R.id.tvEmptyReel);

        reelsRecyclerView.setClipToPadding(false);
        contentView = view.findViewById(R.id.colContentView);
        networkLayout = view.findViewById(R.id.llNetworkLayout);
        networkStateHelper = new StateViewManager(contentView, networkLayout);
        networkStateHelper.setRetryListener(this);
        reelsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        reelsRecyclerView.setLayoutManager(reelsLayoutManager);
        reelsRecyclerView.setHasFixedSize(false);
        // The adapter starts with no items. Reel selections reach onDialogConfirmed through
        // reelsListener, which is this fragment.
        reelsAdapter = new FeedAdapter(requireContext(), null, reelsListener);
        reelsRecyclerView.setVisibility(View.VISIBLE);
        reelsRecyclerView.setAdapter(reelsAdapter);
        TextView tvRvHeader = (TextView) view.findViewById(R.id.tv_rv_header_reels);
        watchHeader = (TextView) view.findViewById(R.id.watch_all_reels);
        // At first setup reelsParent is still null, so the watch-all header starts hidden.
        // updateReels shows it once the reels adapter has items.
        if (reelsParent == null || reelsParent.getData() == null || reelsParent.getData().size() == 0)
            watchHeader.setVisibility(View.GONE);
        watchHeader.setOnClickListener(v -> onWatchAllReelsClicked(v));

        setupReelsScrollListener();
    }

    /**
     * Must run after setupReelsRecycler, because the offline and empty-state checks read both
     * adapters and use networkStateHelper.
     */
    private void setupSocialFeedRecycler(View view) {
        emptyView.setVisibility(View.GONE);
        socialFeedRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        socialFeedLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        socialFeedRecyclerView.setLayoutManager(socialFeedLayoutManager);
        socialFeedRecyclerView.setHasFixedSize(false);
        socialFeedRecyclerView.suppressLayout(false);
        socialFeedAdapter = new SocialFeedAdapter(requireActivity(), null);
        // Must follow adapter creation, since the listener is set on socialFeedAdapter.
        setupReactionListener();
        socialFeedRecyclerView.setVisibility(View.VISIBLE);
        socialFeedRecyclerView.setAdapter(socialFeedAdapter);
        RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    AppUtils.showLongTopToast(requireContext(), "touched");
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        setupSocialFeedScrollListener();
    }

    /**
     * Pages only on rightward scrolls (dx > 0). Scrolling back left never asks for more.
     */
    private void setupReelsScrollListener() {
        reelsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dx > 0) { // Scrolling horizontally to the right
                    reelsVisibleItemCount = reelsLayoutManager.getChildCount();
                    reelsTotalItemCount = reelsLayoutManager.getItemCount();
                    reelsFirstVisibleItem = reelsLayoutManager.findFirstVisibleItemPosition();

                    // Fires when the last item is in view: e.g. 4 visible from position 16 with 20
                    // items gives 20 >= 20, so page current+1 is requested. The flag drops before
                    // the request and only a successful reels reply or an offline request sets
                    // it back, so a burst of scroll events asks once; on the last page it stays
                    // false until a later success.
                    if (reelsCanLoadMore && (reelsVisibleItemCount + reelsFirstVisibleItem >= reelsTotalItemCount)) {
                        reelsCanLoadMore = false;
                        // When the current page equals the last page nothing is requested, and
                        // reelsCanLoadMore stays false.
                        if (reelsParent != null && reelsParent.getMeta().getCurrentPage() != reelsParent.getMeta().getLastPage()) {
                            loadReels("Reels", reelsParent.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    private void setupSocialFeedScrollListener() {
        socialFeedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and layout passes with dy 0 are ignored. Only downward motion can
                // trigger paging.
                if (dy <= 0) return;
                socialFeedVisibleItemCount = socialFeedLayoutManager.getChildCount();
                socialFeedTotalItemCount = socialFeedLayoutManager.getItemCount();
                firstVisibleItem = socialFeedLayoutManager.findFirstVisibleItemPosition();

                if (!socialFeedCanLoadMore) return;

                // Same rule as the reels: 5 visible from position 15 with 20 items gives 20 >= 20
                // and requests the next page once, with socialFeedCanLoadMore false until the next
                // successful feed reply or an offline request.
                if ((socialFeedVisibleItemCount + firstVisibleItem) >= socialFeedTotalItemCount) {
                    socialFeedCanLoadMore = false;
                    // Load more items here
                    if (socialFeedParent != null) {
                        // Page numbers come from the latest feed reply. For example, current 2 and
                        // last 5 requests page 3, while current 5 and last 5 requests nothing.
                        if (socialFeedParent.getMeta().getCurrentPage() != socialFeedParent.getMeta().getLastPage())
                            loadSocialFeed("SocialFeed", socialFeedParent.getMeta().getCurrentPage() + 1, true);
                    }
                }
            }
        });
    }

    /**
     * Loads Reels from network.
     */
    private void loadReels(String type, int pageNum, boolean isLoadMore) {

        // type is sent as a one-element list under "types", with expand=author. When isLoadMore is
        // false the reply replaces the reels and goes on to the feed load; when true it only
        // appends.
        if (NetworkUtils.isConnected(getActivity())) {
            SocialFeedController.getInstance().setListener(new SocialFeedCallback() {
                @Override
                public void onSuccess(Object obj) {
                    reelsParent = (SocialFeedModelParent) obj;
                    reelsCanLoadMore = true;
                    updateReels(reelsParent, isLoadMore);
                    if (!isLoadMore) {
                        // The dialog is shown again if it is not showing, so it stays up across
                        // the feed load that follows.
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // Any deepLinkType other than "SocialFeed" starts a feed load here.
                        // openDeepLinkPost loads feed page 1 itself once the post fetch ends.
                        if (deepLinkType != null && deepLinkType.equalsIgnoreCase("SocialFeed")) {
                            openDeepLinkPost();
                        } else {
                            loadSocialFeed("SocialFeed", 1, false);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // On failure, reels that are already loaded stay visible. With none loaded,
                    // the whole reels block is hidden and the reels empty text is shown.
                    AppUtils.showLongTopToast(appContext, errorMessage);
                    if (reelsAdapter != null && reelsAdapter.getItemCount() > 0) {
                        reelsRecyclerView.setVisibility(View.VISIBLE);
                        reelsEmptyView.setVisibility(View.GONE);
                    } else {
                        reelsEmptyView.setVisibility(View.VISIBLE);
                        reelsLayout.setVisibility(View.GONE);
                    }
                    // A failed first reels page still goes on to feed page 1, so the feed can
                    // appear without reels.
                    if (!isLoadMore) {
                        loadSocialFeed("SocialFeed", 1, false);
                    }
                }

                @Override
                public void onReactionUpdated(SocialFeedReaction r) {

                }
            });
            // Only first-page loads show the blocking dialog. Paging loads run without it.
            if (!isLoadMore) {
                progressDialog.show();
            }
            HashMap<String, Object> queryParams = new HashMap<>();
            ArrayList types = new ArrayList();
            types.add(type);
            queryParams.put("types", types);
            queryParams.put("expand", "author");

            SocialFeedController.getInstance().fetchSocialFeed(queryParams, pageNum);
        } else {
            // Offline resets the flag so a later scroll can try again. The full-screen network
            // error appears only when both lists are empty, so any loaded content stays on screen.
            reelsCanLoadMore = true;
            AppUtils.logMessage(appContext, AppConstants.noInternetMessage);
            if ((reelsAdapter == null || reelsAdapter.getItemCount() < 1) && (socialFeedAdapter == null || socialFeedAdapter.getItemCount() < 1)) {
                networkStateHelper.showNetworkError();
            }
            hideProgress(false);
        }
    }


    /**
     * The order of steps matters. The dialog must exist before loadReels shows it, reelsListener
     * must be set before the reels adapter is built, and emptyView must be found before both
     * recycler setups hide it.
     */
    private void setupViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(appContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        reelsListener = this;
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        reelsLayout = view.findViewById(R.id.cl_recycler_view_reels);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_pop);

        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        emptyView.setTextColor(appContext.getResources().getColor(R.color.light_black_text));
        setupReelsRecycler(view);
        setupSocialFeedRecycler(view);
        loadReels("Reels", 1, false);
        swipeRefreshLayout.setOnRefreshListener(this::refreshAll);
    }

    /**
     * Clearing selectedPost keeps the refreshed feed from pinning a previously deep-linked post
     * again. The host activity is also asked to reload its side menu config.
     */
    private void refreshAll() {
        swipeRefreshLayout.setRefreshing(true);
        // Refresh items
        selectedPost = null;
        ((HomeBaseMainActivity) appContext).loadSideMenuConfig(null);

        // Feed page 1 is requested from the reels callback once the reels reply is handled.
        loadReels("Reels", 1, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoggedIn = getArguments().getBoolean("isLogin");
        }
    }

    /**
     * A true argument delays the dialog dismissal by 1600 ms, and false dismisses it on the next
     * pass of the handler. The refresh spinner is stopped at once in both cases. Dismissal is
     * skipped while the host activity is finishing.
     */
    void hideProgress(boolean isUpdateDelayed) {
        if (progressDialog != null && !((Activity) appContext).isFinishing()) {
            Handler handler = new Handler();
            long delay = isUpdateDelayed ? 1600 : 0;
            handler.postDelayed(this::dismissProgress, delay);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRetry() {
        // Online, this does the same as refreshAll except for the spinner. Offline, the error
        // layout is shown only when both lists are empty.
        if (NetworkUtils.isConnected(appContext)) {
            selectedPost = null;
            ((HomeBaseMainActivity) appContext).loadSideMenuConfig(null);
            // Feed page 1 is requested from the reels callback once the reels reply is handled.
            loadReels("Reels", 1, false);
        } else {
            if ((reelsAdapter == null || reelsAdapter.getItemCount() < 1) && (socialFeedAdapter == null || socialFeedAdapter.getItemCount() < 1)) {
                networkStateHelper.showNetworkError();
            }
            AppUtils.logMessage(appContext, AppConstants.noInternetMessage);
        }
    }

    /**
     * A success resets the paging flag, hides the progress and hands the reply to
     * updateSocialFeed. An error only hides the progress and shows a toast, so
     * socialFeedCanLoadMore stays false until a later success.
     */
    private void loadSocialFeed(String type, int pageNum, boolean isLoadMore) {
        if (NetworkUtils.isConnected(getActivity())) {
            SocialFeedController.getInstance().setListener(new SocialFeedCallback() {
                @Override
                public void onSuccess(Object obj) {
                    socialFeedParent = (SocialFeedModelParent) obj;
                    socialFeedCanLoadMore = true;
                    hideProgress(false);
                    updateSocialFeed(socialFeedParent, isLoadMore);
                }

                @Override
                public void onError(String errorMessage) {
                    hideProgress(false);
                    AppUtils.showLongTopToast(appContext, errorMessage);
                }

                @Override
                public void onReactionUpdated(SocialFeedReaction r) {

                }
            });
            // The dialog is shown only if it is not already up, for example when the reels
            // callback has already shown it.
            if (!isLoadMore) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            HashMap<String, Object> queryParams = new HashMap<>();
            ArrayList types = new ArrayList();
            types.add(type);
            queryParams.put("types", types);
            queryParams.put("expand", "author");
            SocialFeedController.getInstance().fetchSocialFeed(queryParams, pageNum);
        } else {
            // Offline reverts the paging gate and hides any progress. The error layout appears
            // only when both lists are empty.
            socialFeedCanLoadMore = true;
            AppUtils.logMessage(appContext, AppConstants.noInternetMessage);
            if ((reelsAdapter == null || reelsAdapter.getItemCount() < 1) && (socialFeedAdapter == null || socialFeedAdapter.getItemCount() < 1)) {
                networkStateHelper.showNetworkError();
            }
            hideProgress(false);
        }
    }

    /**
     * For a first page (isLazyLoading false), the list is taken from the reply and the whole reels
     * block, including the watch-all header, is shown or hidden depending on whether any items
     * came back. For a later page, non-empty data is appended and the adapter gets the grown list.
     */
    private void updateReels(SocialFeedModelParent rs, boolean isLazyLoading) {
        if (!isLazyLoading) {
            if (reelsAdapter != null) {
                if (reelsItems != null) {
                    reelsItems.clear();
                } else {
                    reelsItems = new ArrayList<>();
                }
                if (rs != null && rs.getData() != null) {
                    reelsItems = rs.getData();
                }
                reelsAdapter.setItems(reelsItems);
            }
            if (reelsAdapter != null && reelsAdapter.getItemCount() > 0) {
                reelsLayout.setVisibility(View.VISIBLE);
                reelsRecyclerView.setVisibility(View.VISIBLE);
                reelsEmptyView.setVisibility(View.GONE);
                watchHeader.setVisibility(View.VISIBLE);
            } else {
                reelsLayout.setVisibility(View.GONE);
            }
        } else {
            if (rs.getData() != null && rs.getData().size() > 0) {
                reelsItems.addAll(rs.getData());
                reelsAdapter.setItems(reelsItems);
            }
            if (reelsAdapter == null || reelsAdapter.getItemCount() <= 0) {
                reelsEmptyView.setVisibility(View.VISIBLE);
                reelsLayout.setVisibility(View.GONE);
            } else {
                reelsRecyclerView.setVisibility(View.VISIBLE);
                reelsEmptyView.setVisibility(View.GONE);
            }
        }
        // Every reels update switches the screen back from the network error layout to the
        // content.
        networkStateHelper.showContent();
    }

    /**
     * Opens the reels player with the latest reels reply under "imageFile", but only when that
     * reply has items.
     */
    private void onWatchAllReelsClicked(View v) {
        if (reelsParent != null && reelsParent.getData() != null && reelsParent.getData().size() > 0) {
            startActivity(new Intent(appContext, VideosListingActivity.class).putExtra("imageFile", reelsParent));
        }
    }

    /**
     * For a first page, the list is replaced and a deep-linked post may be pinned on top. For a
     * later page, non-empty data is appended. The dialog dismissal is delayed by 1600 ms.
     */
    private void updateSocialFeed(SocialFeedModelParent sfp, boolean isPaging) {
        if (!isPaging) {
            if (socialFeedAdapter != null) {
                if (socialFeedItems != null) {
                    socialFeedItems.clear();
                } else {
                    socialFeedItems = new ArrayList<>();
                }
                if (sfp != null && sfp.getData() != null) {
                    socialFeedItems = sfp.getData();
                }
                // For example, a deep link with postId 42 whose fetch succeeded gives [fetched
                // post, page-1 items...]. selectedPost is then cleared, so the next refresh does
                // not pin it again.
                if (selectedPost != null && postId > 0)
                    socialFeedItems.add(0, selectedPost);

                socialFeedAdapter.setItems(socialFeedItems);
                selectedPost = null;
            }
            if (socialFeedAdapter != null && socialFeedAdapter.getItemCount() > 0) {
                socialFeedRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else if ((socialFeedAdapter == null && reelsAdapter == null) || (socialFeedAdapter.getItemCount() == 0 && reelsAdapter.getItemCount() == 0)) {
                emptyView.setVisibility(View.VISIBLE);
                socialFeedRecyclerView.setVisibility(View.GONE);
                reelsLayout.setVisibility(View.GONE);
            }
        } else {
            if (sfp.getData() != null && sfp.getData().size() > 0) {
                socialFeedItems.addAll(sfp.getData());
                socialFeedAdapter.setItems(socialFeedItems);
            }
            if (socialFeedAdapter == null || socialFeedAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                socialFeedRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        hideProgress(true);
        networkStateHelper.showContent();
    }

    /**
     * Called from toggleReaction once the server returns the new reaction. The reaction is stamped
     * with the stored user's id, appended to the item's reactions, and the adapter row is
     * replaced. A negative position is ignored.
     */
    void addReactionToItem(int position, SocialFeedReaction reaction) {
        if (position < 0) return;

        SocialFeedModel socialFeedModel = socialFeedItems.get(position);

        ArrayList<SocialFeedReaction> reactions = socialFeedModel.getReaction();
        reaction.setReactedBy(AppPrefs.loadUser(getActivity()).getId());
        reactions.add(reaction);

        socialFeedModel.setReactions(reactions);
        socialFeedItems.set(position, socialFeedModel);
        if (socialFeedAdapter != null) {
            socialFeedAdapter.replaceItem(position, socialFeedModel);
        }
    }

    /**
     * The changed reaction and its index are handed to the model's setReactions overload, and the
     * adapter row is refreshed. Negative position or index returns early.
     */
    void updateReactionInItem(int position, int userIndex, SocialFeedReaction reaction) {
        if (position < 0 || userIndex < 0) return;
        SocialFeedModel socialFeedModel = socialFeedItems.get(position);
        ArrayList<SocialFeedReaction> reactions = socialFeedModel.getReaction();
        socialFeedModel.setReactions(reaction, userIndex);
        socialFeedItems.set(position, socialFeedModel);
        if (socialFeedAdapter != null) {
            socialFeedAdapter.replaceItem(position, socialFeedModel);
        }
    }

    /**
     * Runs before the server removal, so the row updates immediately. A userIndex of -1 (no
     * reaction by this user) returns at the guard, leaving the item and label unchanged.
     */
    void removeReactionFromItem(int position, int userIndex, SocialFeedReaction reaction, TextView reactionCountView, String reactionType) {
        if (position < 0 || userIndex < 0) return;

        SocialFeedModel socialFeedModel = socialFeedItems.get(position);
        ArrayList<SocialFeedReaction> reactions = socialFeedModel.getReaction();

        // Removing reaction from array
        if (userIndex >= reactions.size()) {
            reactions.remove(reaction);
        } else {
            reactions.remove(userIndex);
        }

        socialFeedModel.setReactions(reactions);
        socialFeedItems.set(position, socialFeedModel);

        // Updating like count on view
        String updatedText = "Like";
        // The label reads "Like" when no reactions remain, otherwise the count. For example, 3
        // remaining gives "3 Like".
        if (socialFeedModel.getReaction() != null && socialFeedModel.getReaction().size() > 0) {
            int count = socialFeedModel.getReaction().size();
            updatedText = count + " Like";
        }
        reactionCountView.setText(updatedText);

        // Refresh the item in adapter
        if (socialFeedAdapter != null) {
            socialFeedAdapter.replaceItem(position, socialFeedModel);
        }
    }

    /**
     * A tap removes the current user's reaction. A long press adds a reaction, or changes the
     * existing one to the key mapped from the chosen type. A signed-out user gets the login prompt
     * in both cases.
     */
    void setupReactionListener() {
        socialFeedAdapter.setActionListener(new FeedActionListener() {
            @Override
            public void onFeedItemSelected(SocialFeedModel activityModel, int position, String type, View view, View textViewLike) {
                List<SocialFeedReaction> reactions = activityModel.getReaction();
                String reaction = ReactionMapper.toReactionKey(type);
                int userIndex;
                SocialFeedReaction savedReaction = null;
                User currentUser = AppPrefs.loadUser(getActivity());

                if (currentUser == null) {
                    AppController.getInstance().showLoginPromptForResult(getActivity(), true);
                } else {
                    // The control stays disabled until removeReaction re-enables it, either from a
                    // server callback or straight away when there is nothing to remove.
                    view.setEnabled(false);
                    userIndex = findUserReactionIndex(reactions, currentUser);

                    // user already reacted
                    if (userIndex > -1) {
                        savedReaction = reactions.get(userIndex);
                    }

                    // The local removal runs before the server call. When the user has no
                    // reaction, userIndex is -1 and savedReaction is null, so both calls skip
                    // their work and the view is enabled again.
                    removeReactionFromItem(position, userIndex, savedReaction, (TextView) textViewLike, type);
                    removeReaction(position, savedReaction, userIndex, view);
                }
            }

            @Override
            public void onFeedItemLongPressed(SocialFeedModel activityModel, int position, String type, View view, View textViewLike) {
                List<SocialFeedReaction> reactions = activityModel.getReaction();
                String reaction = ReactionMapper.toReactionKey(type);
                int userIndex;
                SocialFeedReaction savedReaction = null;
                User currentUser = AppPrefs.loadUser(getActivity());

                if (currentUser == null) {
                    AppController.getInstance().showLoginPromptForResult(getActivity(), true);
                } else {
                    userIndex = findUserReactionIndex(reactions, currentUser);

                    // user already reacted
                    if (userIndex > -1) {
                        savedReaction = reactions.get(userIndex);
                    }
                    view.setEnabled(false);
                    // For an add, the label is set ahead of the reply as current count + 1. For
                    // example, 2 reactions and type "Love" gives "3 Love". The reaction itself is
                    // appended only when onReactionUpdated arrives.
                    if (savedReaction == null) {
                        //-- adding reaction
                        toggleReaction(position, reaction, false, 0, view);
                        String updatedText = (activityModel.getReaction() != null && activityModel.getReaction().size() > 0 ? activityModel.getReaction().size() : 0) + 1 + " " + type;
                        ((TextView) textViewLike).setText(updatedText);
                    } else {
                        //-- updating reaction
                        savedReaction.setReaction(reaction);
                        updateReactionInItem(position, userIndex, savedReaction);
                        toggleReaction(position, reaction, true, userIndex, view);
                        String updatedText = (activityModel.getReaction() != null && activityModel.getReaction().size() > 0 ? activityModel.getReaction().size() : 0) + " " + type;
                        ((TextView) textViewLike).setText(updatedText);
                    }
                }
            }
        });
    }

    /**
     * Sends a reaction on a feed item to the server. When {@code isAdd} is false, the reaction
     * returned by the server is added to the item at {@code position}.
     *
     * @param position      position of the item in the social feed list
     * @param reactionKey   key of the reaction to send
     * @param isAdd         false when the user had no reaction on the item yet
     * @param userIndex     index of the user's existing reaction
     * @param progressIndex view that is enabled again once the request finishes
     */
    void toggleReaction(int position, String reactionKey, Boolean isAdd, int userIndex, View progressIndex) {
        //-- Updating reaction on server
        if (NetworkUtils.isConnected(getActivity())) {
            // Only onReactionUpdated and onError act. Both re-enable the view, and an add also
            // appends the server's reaction to the item at position.
            SocialFeedController.getInstance().setListener(new SocialFeedCallback() {
                @Override
                public void onSuccess(Object obj) {
                }

                @Override
                public void onError(String errorMessage) {
                    progressIndex.setEnabled(true);
                    hideProgress(false);
                }

                @Override
                public void onReactionUpdated(SocialFeedReaction r) {
                    progressIndex.setEnabled(true);
                    hideProgress(false);
                    if (!isAdd) {
                        addReactionToItem(position, r);
                    }
                }
            });
            // position indexes socialFeedItems when the request is sent and again when the reply
            // arrives. If the list changes in between, the reaction lands on whatever item is then
            // at that index.
            SocialFeedController.getInstance().addReaction(socialFeedItems.get(position).getId(), reactionKey);
        } else {
            // Offline, the view is re-enabled and the progress hidden. The local label or reaction
            // edit made by the caller stays in place.
            progressIndex.setEnabled(true);
            hideProgress(false);
            AppUtils.logMessage(appContext, AppConstants.noInternetMessage);
        }
    }

    /**
     * Removes the user's reaction from a feed item on the server.
     *
     * @param position      position of the item in the social feed list
     * @param r             the user's reaction to remove
     * @param userIndex     index of the user's reaction in the item's reactions
     * @param progressIndex view that is enabled again once the request finishes
     */
    void removeReaction(int position, SocialFeedReaction r, int userIndex, View progressIndex) {
        //-- Updating reaction on server
        if (NetworkUtils.isConnected(getActivity())) {
            // A successful removal re-enables the view and dismisses the progress after the 1600
            // ms delay. An error dismisses it at once.
            SocialFeedController.getInstance().setListener(new SocialFeedCallback() {
                @Override
                public void onSuccess(Object obj) {
                }

                @Override
                public void onError(String errorMessage) {
                    progressIndex.setEnabled(true);
                    hideProgress(false);
                }

                @Override
                public void onReactionUpdated(SocialFeedReaction r) {
                    progressIndex.setEnabled(true);
                    hideProgress(true);
                }
            });

            // With no saved reaction no request is sent, and the view is re-enabled here because
            // no callback will arrive.
            if (socialFeedItems != null && socialFeedItems.get(position) != null && r != null) {
                SocialFeedController.getInstance().removeReaction(socialFeedItems.get(position).getId(), r.getId());
            } else {
                progressIndex.setEnabled(true);
            }
        } else {
            progressIndex.setEnabled(true);
            AppUtils.logMessage(appContext, AppConstants.noInternetMessage);
        }
    }

    /**
     * Returns the index of the first reaction whose reactedBy equals the user's id, or -1 when
     * none matches or the list is empty.
     */
    private int findUserReactionIndex(List<SocialFeedReaction> reactions, User user) {
        for (int i = 0; i < reactions.size(); i++) {
            if (user.getId() == reactions.get(i).getReactedBy()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fetches the deep-linked post by postId. A video post that has files opens the reels player
     * with a one-item list, and any other post opens the image viewer. Feed page 1 is loaded
     * afterwards in both cases, and on error too, with selectedPost kept for pinning. Offline,
     * only the progress is hidden and no feed load is started.
     */
    private void openDeepLinkPost() {
        if (NetworkUtils.isConnected(getActivity())) {
            SocialFeedController.getInstance().setListener(new SocialFeedCallback() {
                @Override
                public void onSuccess(Object obj) {
                    selectedPost = (SocialFeedModel) obj;
                    socialFeedCanLoadMore = true;
                    if (selectedPost != null) {
                        if (selectedPost.getPost_files() != null && !selectedPost.getPost_files().isEmpty() && selectedPost.getType().equalsIgnoreCase("video")) {
                            ArrayList<SocialFeedModel> data = new ArrayList<>();
                            data.add(selectedPost);

                            SocialFeedModelParent feeds = new SocialFeedModelParent();
                            feeds.setData(data);

                            appContext.startActivity(new Intent(appContext, VideosListingActivity.class).putExtra("imageFile", feeds).putExtra("screenTag", "socialfeed").putExtra("playbackPos", 0));
                        } else {
                            appContext.startActivity(new Intent(appContext, ImageViewActivity.class).putExtra("screenTag", "socialfeed").putExtra("imageFile", selectedPost));
                        }
                    }
                    loadSocialFeed("SocialFeed", 1, false);
                }

                @Override
                public void onError(String errorMessage) {
                    loadSocialFeed("SocialFeed", 1, false);
                }

                @Override
                public void onReactionUpdated(SocialFeedReaction r) {

                }
            });
            // Cleared before the request is sent, so later first-page reels replies, such as after
            // a refresh, go straight to the feed load.
            deepLinkType = null;
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            SocialFeedController.getInstance().fetchPost(postId);
        } else {
            AppUtils.logMessage(appContext, AppConstants.noInternetMessage);
            hideProgress(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On the proceed action, the data of reelsParent itself is replaced with the list from the
     * dialog, since the local variable is the same object. The reels player is then opened at
     * playbackPos, which must be a numeric string or parseInt throws NumberFormatException.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object obj, Dialog dialog, String playbackPos) {
        if (action != null && action.equals(AppConstants.MenuAction.proceed)) {
            SocialFeedModelParent socialFeedModelParent = reelsParent;
            socialFeedModelParent.setData((ArrayList<SocialFeedModel>) obj);
            startActivity(new Intent(appContext, VideosListingActivity.class).putExtra("imageFile", socialFeedModelParent).putExtra("playbackPos", Integer.parseInt(playbackPos)));
        }
    }
}
