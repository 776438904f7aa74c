/*
 * Shows a club's player leaderboard in a paged list, with Batting, Bowling and Fielding tabs.
 * onCreateView reads the host intent and the fragment arguments. onViewCreated builds the views
 * and tabs, then attaches the scroll listener. Selecting a tab clears the list and calls
 * loadStandings for page 0, which registers a callback with the club repository and requests the
 * standing type that matches the selected tab. Scrolling to the end requests the next page,
 * guarded by the loadingDone flag and the page meta of the last response. Progress display and the
 * club slug come from the host, which must be a ClubsDetailsActivityNew.
 */
package app.club.seasons;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Models.BattingDatum;
import com.drareren.crickslab.Models.BattingStanding;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.LeaderBoardModel;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapters.LeaderboardAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Implements BooleanCallback so progress toggles reach the host, and DialogConfirmListener so
 * adapter row actions come back to this fragment.
 */
public class ClubStandingsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {

    private BooleanCallback progressCallback;
    /**
     * The scroll listener stores the child count in firstVisibleItem and the first visible
     * position in visibleCount, so their sum is the position just past the last visible row.
     */
    private int drawType, visibleCount, totalItemCount, firstVisibleItem;

    private TextView emptyView;
    private TabLayout tabLayout;
    LeaderboardAdapter adapter;
    /**
     * Raw list handed to the adapter at construction; it is cleared on a fresh load and appended
     * to on each page, alongside the adapter's own clearItems and addItems calls.
     */
    List items = new ArrayList();

    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;

    /**
     * Starts false and becomes true only when a request ends (result, error or offline). Scroll
     * paging runs only while it is true and clears it before asking for the next page.
     */
    private boolean loadingDone;
    DialogConfirmListener itemListener;

    /**
     * Holds the last received standing; its meta supplies the current and last page for paging. It
     * keeps the earlier value if a response carries no standing.
     */
    BattingStanding standing;
    CompetitionAbout division;
    private String competitionUuid, competitionName, detailsType, clubSlug;
    private MatchAssignment match;
    private ProgressDialog progressDialog;
    /**
     * statsFilter and sortKey are set by the tab listener, while loadStandings picks the standing
     * type from the selected tab position instead.
     */
    private String statsFilter = "overall";
    private String sortKey = "totalScore";

    String standingType = "";

    /**
     * Keeps the context so it is available before onAttach, which then replaces it with the
     * attached context.
     */
    public ClubStandingsFragment(Context context) {
        this.context = context;
    }

    public ClubStandingsFragment() {
    }

    private void setupViews(View view) {

        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The fragment acts as both the adapter's item listener and the progress callback, so row
        // actions reach onDialogConfirmed and toggles reach onToggled.
        itemListener = this;
        progressCallback = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        tabLayout = view.findViewById(R.id.tabs);
        scrollView = view.findViewById(R.id.nested_scroll_view);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // The adapter must exist before the tab listener is attached, because onTabSelected calls
        // adapter.clearItems.
        adapter = new LeaderboardAdapter(context, items, competitionName, getActivity(), itemListener);
        recyclerView.setAdapter(adapter);

        tabLayout.setTabTextColors(getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        recyclerView.setNestedScrollingEnabled(true);

        // Tab order matters: positions 0, 1 and 2 are what onTabSelected and loadStandings map to
        // batting, bowling and fielding.
        TabLayout.Tab battingStanding = tabLayout.newTab();
        TabLayout.Tab bowlingStanding = tabLayout.newTab();
        TabLayout.Tab fieldingStanding = tabLayout.newTab();


        battingStanding.setText("Batting");
        battingStanding.setTag("batting");

        bowlingStanding.setText("Bowling");
        bowlingStanding.setTag("bowling");

        fieldingStanding.setText("Fielding");
        fieldingStanding.setTag("fielding");

        tabLayout.addTab(battingStanding);
        tabLayout.addTab(bowlingStanding);
        tabLayout.addTab(fieldingStanding);

        // TabLayout already selects the first tab added to an empty layout. Because the listener
        // is attached only afterwards, this selection does not trigger a load.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();

        showEmptyState();
        attachTabListener(tabLayout);
    }

    /**
     * The item must be a BattingDatum or the cast throws ClassCastException; a null item just
     * returns. The competition extra is filled only when the host is a
     * PublicCompetitionDetailsActivity, otherwise null is passed.
     */
    private void openPlayerDetails(Object item) {
        BattingDatum player = (BattingDatum) item;
        if (player == null) {
            return;
        }
        Competition competition = null;
        if (getActivity() instanceof PublicCompetitionDetailsActivity) {
            competition = ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject();
        }
        Intent intent = new Intent(context, PublicPlayersDetailsActivity.class)
                .putExtra("competeObjectDet", competition)
                .putExtra("playerID", player.getId())
                .putExtra("playerUID", player.getUuid())
                .putExtra("playerSlug", player.getSlug());
        context.startActivity(intent);
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.findFirstVisibleItemPosition();

                    // request the next page once the end of the list is reached
                    if (loadingDone) {
                        // Example: 8 children shown, first visible position 17, 25 items in total;
                        // 8 + 17 = 25 >= 25, so the end is reached.
                        if ((firstVisibleItem + visibleCount) >= (totalItemCount)) {
                            // Cleared before the request so later scroll events cannot send a
                            // duplicate while this page is loading.
                            loadingDone = false;
                            // A next page is requested only while the current page differs from
                            // the last page; for example, current 2 and last 3 requests page 3.
                            if (ClubStandingsFragment.this.standing != null && ClubStandingsFragment.this.standing.getMeta() != null && ClubStandingsFragment.this.standing.getMeta().getCurrentPage() != standing.getMeta().getLastPage()) {
                                loadStandings(ClubStandingsFragment.this.standing.getMeta().getCurrentPage() + 1, true);
                            }
                        }
                    }
                }
            }
        });
    }

    private void attachTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 set the filter strings. Any other position returns without
                // clearing or loading.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        statsFilter = "batting";
                        sortKey = "batting";
                        break;
                    case 1:
                        statsFilter = "bowling";
                        sortKey = "bowling";
                        break;
                    case 2:
                        statsFilter = "fielding";
                        sortKey = "fielding";
                        break;
                    default:
                        return;
                }
                // Clearing first and then loading page 0 with getMore false replaces the list.
                // Page 0 also turns the progress display on.
                adapter.clearItems();
                loadStandings(0, false);  // reset pagination
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onToggled(boolean on) {
        // Requires the context to be a ClubsDetailsActivityNew; any other host makes the cast
        // throw.
        if (on) {
            ((ClubsDetailsActivityNew) context).showProgress();
        } else {
            ((ClubsDetailsActivityNew) context).hideProgress();
        }
    }

    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reads the serialized match from the host activity's intent; getActivity() is expected to
        // be non-null here.
        if (getActivity().getIntent() != null) {
            match = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }

        // Missing argument keys leave the strings null and drawType 0.
        if (getArguments() != null) {
            division = (CompetitionAbout) getArguments().getSerializable("division");
            drawType = getArguments().getInt("drawType");
            competitionName = getArguments().getString("competName");
            competitionUuid = getArguments().getString("muuid");
            clubSlug = getArguments().getString("slug");
            detailsType = getArguments().getString("detailsType");

        }

        // The inflated layout must contain rv_listing, tv_empty, tabs and nested_scroll_view,
        // which setupViews looks up.
        return inflater.inflate(R.layout.fragment_awards, container, false);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews must run first, because the scroll listener uses recyclerView and
        // layoutManager.
        setupViews(view);
        attachScrollListener();

    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String reason) {
        // Null actions are ignored. Only the details action is handled, by opening the player
        // screen.
        if (menuAction == null) {
            return;
        }
        switch (menuAction) {
            case details: {
                openPlayerDetails(object);
                break;
            }

            default:
        }
    }

    /**
     * pageNumber 0 shows progress. getMore false replaces the current rows with the response, and
     * getMore true appends them.
     */
    public void loadStandings(int pageNumber, boolean getMore) {
        // When offline, nothing is requested and loadingDone is set back, so paging can be tried
        // again later.
        if (NetworkUtils.isConnected(context)) {

            // An unknown position, or -1 when no tab is selected, falls back to the batting
            // standing.
            if (tabLayout.getSelectedTabPosition() == 0) {
                standingType = "battingStanding";
            } else if (tabLayout.getSelectedTabPosition() == 1) {
                standingType = "bowlingStanding";
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                standingType = "fieldingStanding";
            } else {
                standingType = "battingStanding";
            }

            // A new callback is registered on each call and captures this call's getMore, which
            // decides whether the result replaces or appends.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int code, ClubListParentResponse response) {

                }

                @Override
                public void onClubsLoaded(int code, ClubListResponse response) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onError(String string) {
                    // On error, paging is reopened and progress hidden. The empty view replaces
                    // the list only when there are no rows, so earlier pages stay visible.
                    loadingDone = true;
                    progressCallback.onToggled(false);

                    if (adapter == null || adapter != null && adapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    AppUtils.logMessage(context, string);
                }

                @Override
                public void onResult(String from, Object object) {
                    loadingDone = true;
                    // Only responses tagged getLeaderBoard are handled; any other tag leaves the
                    // progress display as it is.
                    if (from.equalsIgnoreCase("getLeaderBoard")) {
                        if (!getMore) {
                            items.clear();
                            adapter.clearItems();
                        }

                        if (object instanceof LeaderBoardModel) {
                            LeaderBoardModel lead = ((LeaderBoardModel) object);
                            // Batting, bowling and fielding are checked in that order and the last
                            // non-null one wins, so if all three are present the fielding standing
                            // is used.
                            if (lead.getBattingStanding() != null) {
                                standing = lead.getBattingStanding();
                            }

                            if (lead.getBowlingStanding() != null) {
                                standing = lead.getBowlingStanding();
                            }

                            if (lead.getFieldingStanding() != null) {
                                standing = lead.getFieldingStanding();
                            }

                            // An empty or null data list adds nothing, but the standing's meta is
                            // still used for paging.
                            if (standing != null && standing.getData() != null && standing.getData().size() > 0) {
                                items.addAll(standing.getData());
                                adapter.addItems(standing.getData());
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }

                        // Runs after the list was made visible, and hides it again when the
                        // adapter still has no rows.
                        if (adapter == null || adapter != null && adapter.getItemCount() < 1) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        progressCallback.onToggled(false);
                    }

                }

            });
            // Only the first page turns progress on; next pages triggered by scrolling load
            // without it.
            if (pageNumber == 0) {
                progressCallback.onToggled(true);
            }

            // The slug comes from the host's club object, not from the clubSlug argument read in
            // onCreateView.
            String slug = ((ClubsDetailsActivityNew) context).getClub().getSlug();

            ClubRepository.getInstance().getClubLeaderBoard2(slug, pageNumber, standingType);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingDone = true;
            if (adapter == null || adapter != null && adapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the empty-view text and tab visibility only. Whether the list or the empty view shows
     * is decided in loadStandings.
     */
    public void showEmptyState() {
        emptyView.setText("Club has no MVP yet");
        tabLayout.setVisibility(View.VISIBLE);
    }

}
