/*
 * Shows a paged, swipe-refreshable list of matches requested under the completed key, with a
 * banner ad and a per-row match menu. Pages come from an injected PageLoader and arrive through
 * showMatches. That method fills matchList, the list instance the adapter draws, either replacing
 * it on a refresh or appending to it after a scroll request. A downward scroll to the last row
 * requests the next page; the isLoading flag is cleared per request and set again when a page
 * arrives. When the adapter binds a row, onAssignmentBound hands the row, the bottom-sheet view
 * and the progress dialog to AppController's match menu.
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

/**
 * Fragment to display list of completed matches
 */
public class PublicMatchesFragment extends Fragment implements AssignmentViewBinder, RangeListener {

	/**
	 * True means another page may be requested. It is cleared when the scroll listener sends a
	 * request and set again by showMatches.
	 */
	private boolean isLoading = true;
	private Context context;
	private RecyclerView recyclerView;
	public MatchListAdapter2 adapter;
	ProgressDialog progressDialog;
	private LinearLayoutManager layoutManager;
	private TextView emptyView;
	private int firstVisibleItem, visibleItemCount, totalItemCount;
	/**
	 * bottomSheet is the menu container passed to AppController for every bound row.
	 */
	private View rootView, bottomSheet;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Shared with the adapter, so it is changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<MatchAssignment> matchList = new ArrayList<>();
	PageLoader pageLoader;
	PublicMatches matches;
	/**
	 * Refers to this fragment and is passed to the adapter as its owning fragment.
	 */
	Fragment parentFragment;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated and wired once; on later calls the cached view is only detached
		// from its previous parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_matches, container, false);
			recyclerView = rootView.findViewById(R.id.matches_list);
			emptyView = rootView.findViewById(R.id.empty_list);
			bottomSheet = rootView.findViewById(R.id.cl_bottom_sheet_menu);
			attachScrollListener();
			parentFragment = this;
			AdView adView = rootView.findViewById(R.id.adCompeteLeague);
			AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);


			swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
			swipeRefresh.setColorSchemeResources(R.color.color_pop);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					//refresh you list
					if (NetworkUtils.isConnected(getHostContext())) {
						if (pageLoader != null) {
							swipeRefresh.setRefreshing(true);
							pageLoader.requestPage(AppConstants.completedKey, 0, false);
						}
					} else {
						if (getActivity() instanceof PublicMatchListingActivity) {
							((PublicMatchListingActivity) getActivity()).networkLayoutHelper.showNetworkError();
							AppUtils.showLongToast(getHostContext(), AppConstants.noInternetMessage);
						}
					}
				}
			});

			layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());

			recyclerView.setHasFixedSize(true);
			adapter = new MatchListAdapter2(context, parentFragment, matchList, recyclerView, AppConstants.completedKey, this, true);
			recyclerView.setAdapter(adapter);

		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} else
				((ViewGroup) rootView).removeView(rootView);
		}

		// A new dialog is built on every onCreateView, including reuse of the cached view. This
		// latest dialog is the one handed to the match menu.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(getContext(), R.style.progress_bar_circular_stylesty));
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);

		return rootView;
	}

	private void attachScrollListener() {

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView v, int dx, int dy) {
				// Upward scrolls and scrolls during a refresh never request pages.
				if (swipeRefresh.isRefreshing() || dy <= 0) {
					// refreshing is occuring or we are moving upwards hence returning control
					return;
				}
				visibleItemCount = layoutManager.getChildCount();
				totalItemCount = layoutManager.getItemCount();
				firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

				if (isLoading) {
					// The last item is visible; for example, 6 children from position 14 with 20
					// items gives 20 >= 20.
					if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
						isLoading = false;
						// The next page is requested only before the last page; for example,
						// current_page 1 with last_page 3 requests page 2, appended.
						if (matches != null && matches.getMeta().getCurrent_page() != matches.getMeta().getLast_page()) {
							if (matchList != null && matchList.size() > 0) {
								if (matchList.get(matchList.size() - 1) != null) {
									if (adapter != null) {
										// The last row's dismiss-loader flag is cleared and the
										// list redrawn before the request goes out.
										matchList.get(matchList.size() - 1).setDismissLoader(false);
										adapter.notifyDataSetChanged();
									}

								}
							}
							pageLoader.requestPage(AppConstants.completedKey, matches.getMeta().getCurrent_page() + 1, true);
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
	 * Receives each loaded page. It uses the views from onCreateView and does nothing to the list
	 * when there is no host activity.
	 */
	public void showMatches(PublicMatches matches, boolean append) {

		if (getActivity() != null) {

			isLoading = true;
			// An empty page shows the completed-empty text but keeps the existing matchList and
			// stored meta.
			if (matches.getData().size() > 0) {
				this.matches = matches;
				emptyView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);

				if (!append) {
					matchList.clear();
				}

				for (int i = 0; i < matches.getData().size(); i++) {
					// Null entries are dropped.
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
						adapter = new MatchListAdapter2(context, parentFragment, matchList, recyclerView, AppConstants.completedKey, this, true);
					}
				} else {
					adapter.notifyDataSetChanged();
				}

				// When to equals total, for example 25 of 25, no records remain, so the last row's
				// dismiss-loader flag is set.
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
				emptyView.setText(getResources().getString(R.string.txt_empty_completed));
			}
		}

		// The spinner is stopped whether or not the page was applied.
		if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(false);
		}
	}


	@Override
	public void onRangeChanged(int currentIndex, int maxRange) {
	}

	@Override
	public void onAssignmentBound(String userAction, TextView targetView, MatchAssignment assignment) {

		// Registers this fragment as AppController's match change listener, then builds the menu
		// for the bound row using the shared bottom sheet and progress dialog.
		AppController.getInstance().setMatchChangeListener(this);
		AppController.getInstance().configureMatchMenu(targetView, bottomSheet, getActivity(), userAction,
				progressDialog, assignment, null);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			int old_match_option = data.getIntExtra("match_option", 0);
			int current_match_id = data.getIntExtra("match_id", 0);
			String[] permissions = AppConstants.requiredPermissions;
		}
	}


	/**
	 * Returns the context stored in onAttach, which is null before the fragment is attached.
	 */
	private Context getHostContext() {
		return context;
	}
}
