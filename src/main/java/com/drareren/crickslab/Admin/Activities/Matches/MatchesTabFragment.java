package com.drareren.crickslab.Admin.Activities.Matches;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters2.MatchListAdapter;
import app.callbacks.AssignmentViewBinder;
import app.callbacks.RangeListener;
import app.constants.AppConstants;
import paging.PageLoader;

/**
 * One tab of MatchListingActivity: the caller's matches of one list (key: in progress, upcoming
 * or completed), filled by the activity's loads; pull to refresh asks for page 0 again and
 * scrolling to the end asks for the next page. A row's options button opens the match menu, whose
 * actions report back here (a deleted match leaves the list, a player of the match is marked).
 */
abstract class MatchesTabFragment extends Fragment implements AssignmentViewBinder, RangeListener {
    public MatchListAdapter adapter;
    private final ArrayList<MatchAssignment> matches = new ArrayList<>();
    private PageLoader pageLoader;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView list;
    private TextView emptyText;
    private View bottomSheetMenu;
    private ProgressDialog progressDialog;
    private int currentPage;
    private int lastPage;
    private boolean loading;

    /** The list this tab shows: AppConstants.inProgressSuffix, schedulesKey or completedKey. */
    abstract String listKey();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_matches, container, false);
        Context context = requireContext();
        list = root.findViewById(R.id.matches_list);
        emptyText = root.findViewById(R.id.empty_list);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        bottomSheetMenu = root.findViewById(R.id.cl_bottom_sheet_menu);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        adapter = new MatchListAdapter(context, this, matches, list, listKey(), this, false);
        list.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(() -> {
            if (pageLoader != null) pageLoader.requestPage(listKey(), 0, false);
            else swipeRefresh.setRefreshing(false);
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean atEnd = layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                if (dy > 0 && atEnd && !loading && currentPage < lastPage && pageLoader != null) {
                    loading = true;
                    pageLoader.requestPage(listKey(), currentPage + 1, true);
                }
            }
        });
        showEmptyState();
        return root;
    }

    /** A page of matches: appended when show (a further page), else the list starts again. */
    public void setMatches(MatchAssignmentParent parent, boolean show) {
        if (!show) matches.clear();
        if (parent != null && parent.getData() != null) matches.addAll(parent.getData());
        if (parent != null && parent.getMeta() != null) {
            currentPage = parent.getMeta().getCurrentPage() != null ? parent.getMeta().getCurrentPage() : 0;
            lastPage = parent.getMeta().getLastPage() != null ? parent.getMeta().getLastPage() : 0;
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        showEmptyState();
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void hideLoading() {
        loading = false;
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    }

    /** Puts the changed match in place of the row with its id. */
    void replaceMatch(MatchAssignment assignment) {
        if (assignment == null) return;
        for (int i = 0; i < matches.size(); i++) {
            if (matches.get(i).getId() == assignment.getId()) {
                matches.set(i, assignment);
                if (adapter != null) adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void showEmptyState() {
        if (emptyText == null) return;
        emptyText.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(matches.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** From the match menu: type 1 its player of the match was chosen (the row is marked), 2 it was ended, 3 deleted (the row goes). */
    @Override
    public void onRangeChanged(int matchId, int type) {
        if (adapter != null) adapter.updateMatch(matchId, type != AppConstants.matchTypeOne);
        showEmptyState();
    }

    @Override
    public void onAssignmentBound(String type, TextView optionsButton, MatchAssignment assignment) {
        AppController.getInstance().setMatchChangeListener(this);
        AppController.getInstance().configureMatchMenu(optionsButton, bottomSheetMenu, getActivity(), type,
                progressDialog, assignment, null);
    }
}
