/*
 * Shows a paged list of match assignments in a RecyclerView, with pull-to-refresh, loading more on
 * scroll, an empty-state message and a banner ad. A PageLoader supplied through setPresenter is
 * asked for pages, and its results come back through showMatches. That method fills the shared
 * matchList, which the adapter renders by reference. The loading flag is cleared when a next page
 * is requested and set again when any response arrives, so scrolling asks for at most one page at
 * a time. Refreshing and loading more both need setPresenter to have been called first.
 */
package app.matches;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.MatchListAdapter2;
import app.callbacks.AssignmentViewBinder;
import app.callbacks.RangeListener;
import app.constants.AppConstants;
import app.network.AdManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import paging.PageLoader;

public class MatchListFragment extends Fragment implements AssignmentViewBinder, RangeListener {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private int visibleCount;
    private Context context;
    /**
     * Kept across view recreation, so later onCreateView calls reuse the inflated layout, adapter
     * and listeners instead of building them again.
     */
    private View rootView = null;
    private View bottomSheetMenu;
    private TextView emptyView;
    Fragment fragment;
    /**
     * True means a next-page request is allowed. The scroll listener sets it false before
     * requesting, and showMatches sets it true again.
     */
    private boolean loading = true;
    private int totalCount;
    SwipeRefreshLayout swipeRefresh;
    private int firstVisible;
    public MatchListAdapter2 adapter;
    /**
     * The adapter holds this same list object, so showMatches changes it in place and then
     * notifies the adapter.
     */
    ArrayList<MatchAssignment> matchList = new ArrayList<>();
    PublicMatches matches;
    PageLoader presenter;
    ProgressDialog progressDialog;


    public MatchListFragment() {
// Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires views. Later calls detach the cached view from
        // its old parent, because a view can belong to only one parent.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_matches, container, false);
            this.recyclerView = this.rootView.findViewById(R.id.matches_list);
            emptyView = this.rootView.findViewById(R.id.empty_list);
            swipeRefresh = this.rootView.findViewById(R.id.swipe_refresh);
            bottomSheetMenu = this.rootView.findViewById(R.id.cl_bottom_sheet_menu);
            swipeRefresh.setColorSchemeResources(R.color.color_pop);
            addScrollListener();
            fragment = this;
            AdView adView = rootView.findViewById(R.id.adCompeteLeague);
            AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setHasFixedSize(true);
            this.adapter = new MatchListAdapter2(context, fragment, matchList, recyclerView, AppConstants.schedulesKey,this, true);
            recyclerView.setAdapter(adapter);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
// Check if there is Internet connectivity
                    if (NetworkUtils.isConnected(context)) {
                        if (presenter != null) {
                            swipeRefresh.setRefreshing(true);
                            presenter.requestPage(AppConstants.schedulesKey, 0, false);
                        }
                    } else {
                        // When offline, the spinner is stopped at once, and the network error and
                        // toast appear only if the host is PublicMatchListingActivity.
                        swipeRefresh.setRefreshing(false);
                        if (getActivity() instanceof PublicMatchListingActivity) {
                            ((PublicMatchListingActivity) getActivity()).networkLayoutHelper.showNetworkError();
                            AppUtils.showLongToast(context, AppConstants.noInternetMessage);

                        }
                    }
                }
            });

        } else {
            if ((rootView.getParent() != null)) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                ((ViewGroup) this.rootView).removeView(rootView);
            }

        }

        // A new non-cancelable dialog is built on every view creation, and onAssignmentBound
        // passes it to the match menu.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(getContext(), R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used by the adapter, the connectivity check and the toast; it is null again after
        // onDetach.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll-triggered loading is skipped while the refresh spinner is active, so a
                // refresh and a next-page load never overlap.
                if (!swipeRefresh.isRefreshing()) {

                    if (dy > 0) {
                        // firstVisible holds the number of attached children and visibleCount
                        // holds the first visible position. Their sum reaching the item count
                        // means the last row is on screen.
                        firstVisible = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        visibleCount = layoutManager.findFirstVisibleItemPosition();


                        // Example: with 5 attached children, first visible position 15 and 20
                        // items, 5 + 15 >= 20 triggers a load, provided loading is still true.
                        if (loading && (firstVisible + visibleCount) >= totalCount) {
                            loading = false;
                            // The next page is requested only while the current page differs from
                            // the last page. For example, current page 2 of last page 4 requests
                            // page 3.
                            if (matches != null && matches.getMeta().getCurrent_page() != matches.getMeta().getLast_page()) {
                                if (matchList != null && matchList.size() > 0) {
                                    if (matchList.get(matchList.size() - 1) != null) {
                                        if (adapter != null) {
                                            // Clearing the dismiss flag on the final row lets the
                                            // adapter show its loader at the end while the next
                                            // page is fetched.
                                            matchList.get(matchList.size() - 1).setDismissLoader(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                presenter.requestPage(AppConstants.schedulesKey, matches.getMeta().getCurrent_page() + 1, true);
                            }

                        }
                    }


                }
            }
        });
    }

    public void stopRefreshing() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void setPresenter(PageLoader presenter) {
        this.presenter = presenter;
    }


    public void showMatches(PublicMatches matches, boolean pagination) {
        // Paging is re-enabled on every response, including an empty one.
        this.loading = true;
        // An empty response leaves matches and matchList unchanged and only swaps in the empty
        // message.
        if (matches.getData().size() > 0) {
            this.matches = matches;
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            // A refresh replaces the rows, while pagination appends them. Null entries from the
            // response are dropped.
            if (!pagination) {
                matchList.clear();
            }
            for (int i = 0; i < matches.getData().size(); i++) {

                if (matches.getData().get(i) != null) {
                    matchList.add(matches.getData().get(i));

                }
            }

            if (adapter == null) {

                layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // A new adapter is built over matchList only when the host activity's class name
                // equals PublicMatchListingActivity.
                if (getActivity().getClass().getName().equalsIgnoreCase(PublicMatchListingActivity.class.getName())) {

                    adapter = new MatchListAdapter2(context, fragment, matchList, recyclerView, AppConstants.schedulesKey,this, true);
                }

            } else {
                adapter.notifyDataSetChanged();
            }

            // When meta "to" equals "total" (for example 50 of 50), the last record has arrived,
            // so the final row is marked to hide its loader.
            if (matches.getMeta().getTo() == matches.getMeta().getTotal()) {
                if (matchList != null && matchList.size() > 0) {
                    if (matchList.get(matchList.size() - 1) != null) {
                        if (adapter != null) {
                            matchList.get(matchList.size() - 1).setDismissLoader(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            emptyView.setText(getResources().getString(R.string.txt_empty_shedule));

        }

        // The spinner is stopped after both the filled and the empty outcome.
        if (swipeRefresh != null && this.swipeRefresh.isRefreshing())
            this.swipeRefresh.setRefreshing(false);


    }

    @Override
    public void onAssignmentBound(String type, TextView btnShareScore, MatchAssignment object) {
        // Registers this fragment as the match change listener before the menu for the bound row
        // is set up with the shared bottom sheet and progress dialog.
        AppController.getInstance().setMatchChangeListener(this);
        AppController.getInstance().configureMatchMenu(btnShareScore, bottomSheetMenu, getActivity(), type, progressDialog,object,null);


    }

    @Override
    public void onRangeChanged(int visibleRangePosition, int lastVisibleRangePosition) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Both extras default to 0 when absent.
            int option = data.getIntExtra("match_option", 0);
            int matchId = data.getIntExtra("match_id", 0);
            String[] options = AppConstants.matchOptions;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
