/*
 * Shows a paged, swipe-refreshable list of in-progress matches with a banner ad. Pages are fetched
 * through an injected PageLoader and delivered back through showMatches. The host calls
 * setPageLoader; a pull-to-refresh asks for page 0 to replace the list, and scrolling down to the
 * last row asks for the next page to be appended. showMatches fills matchList, the same list
 * instance the adapter draws, and flags its last item according to whether more records remain.
 * The isLoading flag links the two paths: a scroll request clears it and each showMatches call
 * sets it again.
 */
package app.matches;

import android.content.Context;
import android.os.Bundle;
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
import app.constants.AppConstants;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import paging.PageLoader;
import app.network.AdManager;

/**
 * This class hold scrolling UI for in-progress matches fetched by page loader
 */
public class InProgressMatchesFragment extends Fragment implements AssignmentViewBinder {

	/**
	 * Despite its name, true means another page may be requested. The scroll listener clears it
	 * before requesting, and showMatches sets it again, so at most one next-page request goes out
	 * per delivered page.
	 */
	private boolean isLoading = true;
	private Context context;
	private RecyclerView recyclerView;
	public MatchListAdapter2 adapter;
	private LinearLayoutManager layoutManager;
	private TextView emptyView;
	/**
	 * Scratch values read from the layout manager on every downward scroll event.
	 */
	private int firstVisibleItem, visibleItemCount, totalItemCount;
	private View rootView;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
	 * rather than replaced.
	 */
	ArrayList<MatchAssignment> matchList = new ArrayList<>();
	PageLoader pageLoader;
	/**
	 * Latest non-empty page received; its meta paging fields decide whether a next page exists.
	 */
	PublicMatches matches;
	Fragment fragment;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is kept across view recreation, so setup runs once. Later calls only
		// detach the cached view from its old parent before returning it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_matches, container, false);
			recyclerView = rootView.findViewById(R.id.matches_list);
			emptyView = rootView.findViewById(R.id.empty_list);
			attachScrollListener();
			fragment = this;
			AdView adView = rootView.findViewById(R.id.adCompeteLeague);
			AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);


			swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
			swipeRefresh.setColorSchemeResources(R.color.color_pop);
			layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setHasFixedSize(true);
			adapter = new MatchListAdapter2(context, fragment, matchList, recyclerView, AppConstants.inProgressSuffix, this, true);
			recyclerView.setAdapter(adapter);
			swipeRefresh.setOnRefreshListener(() -> {

				refreshMatches();
			});

		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} else
				((ViewGroup) rootView).removeView(rootView);
		}

		return rootView;
	}

	private void refreshMatches() {

		// An offline refresh stops the spinner. Only under PublicMatchListingActivity does it also
		// show that activity's network error and a toast.
		if (NetworkUtils.isConnected(context)) {
			if (pageLoader != null) {
				swipeRefresh.setRefreshing(true);
				// Page 0 with append false makes showMatches clear matchList before adding the
				// result.
				pageLoader.requestPage(AppConstants.inProgressSuffix, 0, false);
			} else {
				stopRefreshing();
			}

		} else {
			stopRefreshing();
			if (getActivity() instanceof PublicMatchListingActivity) {
				((PublicMatchListingActivity) getActivity()).networkLayoutHelper.showNetworkError();
				AppUtils.showLongToast(context, AppConstants.noInternetMessage);
			}
		}
	}


	private void attachScrollListener() {

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView v, int dx, int dy) {
				// Only downward scrolls while no refresh is running can trigger a next-page load.
				if (swipeRefresh.isRefreshing() || dy <= 0) {
					// refreshing is in progress or the list is scrolled upwards
					return;
				}
				visibleItemCount = layoutManager.getChildCount();
				totalItemCount = layoutManager.getItemCount();
				firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

				if (isLoading) {
					// This is true once the last adapter item is on screen; for example, 5
					// children starting at position 15 of 20 items gives 20 >= 20.
					if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
						isLoading = false;
						// A request is sent only when the current page differs from the last page;
						// for example, current_page 2 of last_page 4 asks for page 3, appended.
						if (matches != null && matches.getMeta().getCurrent_page() != matches.getMeta().getLast_page()) {
							if (matchList != null && matchList.size() > 0) {
								if (matchList.get(matchList.size() - 1) != null) {
									if (adapter != null) {
										// The last row's dismiss-loader flag is cleared and the
										// list redrawn before the request is sent.
										matchList.get(matchList.size() - 1).setDismissLoader(false);
										adapter.notifyDataSetChanged();
									}

								}
							}
							pageLoader.requestPage(AppConstants.inProgressSuffix, matches.getMeta().getCurrent_page() + 1, true);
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

	public void setPageLoader(PageLoader pageLoader) {
		this.pageLoader = pageLoader;
	}

	/**
	 * Called with each loaded page. It needs the views built in onCreateView, and it leaves the
	 * list untouched while the fragment is detached, though the refresh spinner is still stopped.
	 */
	public void showMatches(PublicMatches matches, boolean append) {

		if (getActivity() != null) {

			isLoading = true;
			// An empty page shows the empty text and leaves matchList and the stored meta as they
			// were.
			if (matches.getData().size() > 0) {
				this.matches = matches;
				emptyView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);

				if (!append) {
					matchList.clear();
				}
				for (int i = 0; i < matches.getData().size(); i++) {
					// Null entries in the page are skipped.
					if (matches.getData().get(i) != null) {
						matchList.add(matches.getData().get(i));
					}

				}

				if (adapter == null) {
					layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setItemAnimator(new DefaultItemAnimator());

					String Event = getActivity().getClass().getName();
					if (Event.equalsIgnoreCase(PublicMatchListingActivity.class.getName())) {
						adapter = new MatchListAdapter2(context, fragment, matchList, recyclerView, AppConstants.inProgressSuffix, this, true);
					}
				} else {
					adapter.notifyDataSetChanged();
				}

				// When the page ends at the total record count, for example to 40 of total 40, the
				// last row gets the dismiss-loader flag set.
				if (matches.getMeta().getTo() == matches.getMeta().getTotal()) {
					if (matchList != null && matchList.size() > 0)
						if (matchList.get(matchList.size() - 1) != null) {

							if (adapter != null) {
								matchList.get(matchList.size() - 1).setDismissLoader(true);
								adapter.notifyDataSetChanged();
							}

						}
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				emptyView.setText(getResources().getString(R.string.txt_empty_inprogress));
			}
		}

		stopRefreshing();

	}

	/**
	 * Binding callbacks from the adapter are ignored for in-progress matches.
	 */
	@Override
	public void onAssignmentBound(String userAction, TextView targetView, MatchAssignment assignment) {

	}
}
