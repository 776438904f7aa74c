/*
 * Builds a scrolling overview of one competition by chaining four requests on the shared
 * CricketApiClient singleton: the points table by round, live video streams, top players by type,
 * and featured highlights. loadPointTable(0) starts the chain. Each step sets its own ApiCallback
 * on the client just before its fetch. On success, empty data or failure, each step starts the
 * next one. Sections are inflated into mainLayout: round tables go at the top, and streams, top
 * players and highlights are appended after them, until updateEmptyState shows either the scroll
 * view or the empty text. The views and overviewView are bound in initViews, called from
 * onViewCreated, so no load may run before it.
 */
package app.boundaries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;
import app.utils.PageIndicatorDecoration;

import com.drareren.crickslab.Admin.Activities.HomeFeed.LiveVideosListingActivity;
import com.drareren.crickslab.Models.CompetTopPlayers;
import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.TeamTableByRounds;
import com.drareren.crickslab.Models.TournamentHighlightsObj;
import com.drareren.crickslab.Models.TournamentPointTableParent;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CompetitionListAdapter;
import app.adapters.HomeFeedAdapter2;
import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.constants.AppConstants;
import listeners.DialogActionListener;
import app.network.AdManager;
import app.network.CricketApiClient;

/**
 * Acts as its own progress toggle (BooleanCallback) and as the filter sheet's listener
 * (DialogActionListener), so both kinds of callback come back to this fragment.
 */
public class CompetitionOverviewFragment extends Fragment implements BooleanCallback, DialogActionListener {

    /**
     * Set by the one-argument constructor and again in onAttach, and cleared in onDetach. Only
     * loadRecentHighlights checks it for null.
     */
    private Context context;
    private TextView emptyText;
    private LinearLayout mainLayout;
    private NestedScrollView scrollView;
    /**
     * Holds the most recently inflated section. Each section builder overwrites it before adding
     * it to mainLayout.
     */
    private ConstraintLayout containerLayout;
    /**
     * Set to this fragment in initViews. Every load step shows or hides progress through it, so a
     * load run before initViews would meet a null field.
     */
    BooleanCallback overviewView;
    boolean autoLoad = true;
    /**
     * Read from the "drawType" argument, which gives 0 when the key is absent. It is sent with
     * both the points table and top players requests.
     */
    private int drawType;
    private ArrayList<String> selectedRounds = new ArrayList<>();
    private boolean enabled = true;
    /**
     * Holds every round table of the points table. It is created anew for page 0 and put first in
     * mainLayout, and later pages add their rounds to the same container.
     */
    private LinearLayout roundsContainer;
    /**
     * Assigned this fragment in onAttach, so picks made in the filter sheet come back to
     * onFilterSelected.
     */
    private DialogActionListener spinnerListener;
    private ProgressDialog progressDialog;
    private boolean pointTableLoaded;
    /**
     * The "view more" button currently shown. It is hidden before each page is rendered, so only
     * the last round of the newest page offers it.
     */
    TextView viewMoreButton;

    public CompetitionOverviewFragment() {
    }

    /**
     * The context stored here is replaced by the one passed to onAttach.
     */
    public CompetitionOverviewFragment(Context context) {
        this.context = context;
    }

    /**
     * Last step of the chain: requests featured items for page 0 of the competition, appends them
     * as a carousel, and settles the empty state. It is reached from bindTopPlayersSpinner and
     * from failures of the top players step.
     */
    private void loadRecentHighlights() {
        // This also covers a fragment that is already detached, since onDetach clears context. The
        // chain then ends without updateEmptyState.
        if (context == null || !NetworkUtils.isConnected(context)) {
            progressDialog.dismiss();
            AppUtils.logMessage(this.context, AppConstants.noInternetMessage);
            return;
        }
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onFailure(String error) {
                AppUtils.showLongTopToast(context, error);
                // The empty state is judged from sections added by earlier steps, so a failed
                // highlights request still shows the points table or top players if they loaded.
                overviewView.onToggled(false);
                updateEmptyState();
            }

            @Override
            public void onResponse(Object response, String method) {
                if (method.equalsIgnoreCase("getMatchHighlights")) {
                    try {
                        CompeteMediaResponse obj = (CompeteMediaResponse) response;
                        // The section is added only when there is media. The empty state is
                        // then re-evaluated.
                        if (obj.getData() != null && obj.getData().size() > 0) {
                            addFeaturedMedia("Recent Match Highlights", obj.getData());
                        }
                        updateEmptyState();
                    } catch (Exception e) {
                        overviewView.onToggled(false);
                        updateEmptyState();
                    }
                }
            }
        });
        TournamentHighlightsObj obj = new TournamentHighlightsObj();
        obj.setIsFeatured("Yes");
        // The host activity must be PublicCompetitionDetailsActivity, because the cast supplies
        // the competition uid.
        CricketApiClient.getInstance().fetchTournamentHighlights(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid(), 0, obj);
    }

    /**
     * Third step: fetches top players grouped by type for this competition and draw type, builds a
     * section with a type picker, and moves on to loadRecentHighlights through
     * bindTopPlayersSpinner. Failures and exceptions go straight to loadRecentHighlights. An empty
     * list from the server ends the chain without it.
     */
    private void loadTopPlayers() {
        pointTableLoaded = true;
        this.selectedRounds.add(0, "0");
        this.selectedRounds.add(1, "0");
        // Offline, the chain stops here: highlights are not requested and the empty state is not
        // re-evaluated.
        if (!NetworkUtils.isConnected(context)) {
            AppUtils.logMessage(this.context, AppConstants.noInternetMessage);
            return;
        }
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onFailure(String error) {
                loadRecentHighlights();
            }

            @Override
            public void onResponse(Object response, String method) {
                if (method.equalsIgnoreCase("getTopPlayers")) {
                    try {
                        ArrayList<CompetTopPlayers> obj = (ArrayList<CompetTopPlayers>) response;
                        ArrayList<UserTypes> drawsTypesList = new ArrayList<>();
                        drawsTypesList.clear();
                        scrollView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        // The section reuses the points table layout. Its dropdown row stays
                        // hidden unless more than one type has players.
                        containerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
                        RecyclerView recyclerView = containerLayout.findViewById(R.id.recycler_view);
                        TextView rvHeader = containerLayout.findViewById(R.id.tv_rv_header);
                        View rlDropDown = containerLayout.findViewById(R.id.rlDropDown);
                        TextView roundTitle_ = containerLayout.findViewById(R.id.tv_match_type);
                        Spinner roundTypeSpinner = containerLayout.findViewById(R.id.sp_match_type);
                        TextView tvEmpty_ = containerLayout.findViewById(R.id.tvEmpty);
                        rvHeader.setText(context.getString(R.string.top_performance));
                        if (obj.size() > 0) {
                            for (int i = 0; i < obj.size(); i++) {
                                // Only types that have players become selectable. The others are
                                // dropped from the list, so each id is the type's index in it and
                                // its position in the spinner.
                                if (obj.get(i).getPlayers() != null && obj.get(i).getPlayers().size() > 0)
                                    drawsTypesList.add(new UserTypes(i, AppUtils.toTitleCase(obj.get(i).getType())));
                                else
                                    obj.remove(i--);
                            }
                            if (drawsTypesList.size() > 1) {
                                rlDropDown.setVisibility(View.VISIBLE);
                            }
                            // Top players scroll horizontally, unlike round tables.
                            applyLayoutManager(recyclerView, true);
                            bindTopPlayersSpinner(obj, roundTypeSpinner, drawsTypesList, roundTitle_, recyclerView, tvEmpty_);
                            // bindTopPlayersSpinner runs even when no type has players. The
                            // section is then left out, but the chain still continues to
                            // highlights.
                            if (drawsTypesList.size() > 0) {
                                mainLayout.addView(containerLayout);
                            }
                        }
                    } catch (Exception e) {
                        loadRecentHighlights();
                    }
                }
            }
        });
        CricketApiClient.getInstance().fetchTopPlayers(((PublicCompetitionDetailsActivity) requireContext()).getCompetitionUid(), drawType);
    }

    /**
     * Second step: asks for live video media of the competition. With results it builds the
     * "Featured Streams" section, whose builder then calls loadTopPlayers. Without results, or on
     * error, it calls loadTopPlayers directly.
     */
    private void loadLiveStreams() {
        if (!NetworkUtils.isConnected(context)) {
            // Offline, this hides progress and ends the chain here.
            overviewView.onToggled(false);
            AppUtils.logMessage(this.context, AppConstants.noInternetMessage);
            return;
        }
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onFailure(String error) {
                loadTopPlayers();
            }

            @Override
            public void onResponse(Object response, String method) {
                // Live streams arrive under the same method name as the highlights step, because
                // both use fetchTournamentHighlights and differ only in their filter object.
                if (method.equalsIgnoreCase("getMatchHighlights")) {
                    try {
                        CompeteMediaResponse obj = (CompeteMediaResponse) response;
                        if (obj.getData() != null && obj.getData().size() > 0) {
                            addLiveVideos("Featured Streams", obj.getData());
                        } else {
                            loadTopPlayers();
                        }
                    } catch (Exception e) {
                        loadTopPlayers();
                    }
                }
            }
        });
        // The progress shown by loadPointTable is hidden before this request, so the later steps
        // run without the activity's progress indicator.
        overviewView.onToggled(false);
        TournamentHighlightsObj obj = new TournamentHighlightsObj();
        obj.setMediaType("video");
        obj.setStatus("live");
        CricketApiClient.getInstance().fetchTournamentHighlights(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid(), 0, obj);
    }

    /**
     * Draws the rounds of one points table page. loadPointTable passes -1 for spPoisition, so
     * every round becomes its own table, and rounds without teams are inflated but left out of the
     * container. Page 0 creates roundsContainer and inserts it into mainLayout, while later pages
     * append to the existing one. Afterwards page 0 moves on to live streams, and later pages only
     * hide progress.
     */
    private void renderRounds(int spPoisition, ArrayList<UserTypes> roundtypes,
                              ArrayList<TeamTableByRounds> roundByRounds,
                              boolean showLiveStreams, int currentPage,
                              TournamentPointTableParent parent) {
        if (spPoisition < 0) {
            // Example: meta current page 1 and last page 3 gives true, so the last round of this
            // page shows "view more". When current equals last, no button appears.
            boolean viewMoreBtnShow = parent != null && parent.getMeta().getCurrentPage() != parent.getMeta().getLastPage();
            if (currentPage == 0) {
                roundsContainer = new LinearLayout(context);
                roundsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                roundsContainer.setOrientation(LinearLayout.VERTICAL);
            }
            if (viewMoreButton != null) viewMoreButton.setVisibility(View.GONE);
            for (int i = 0; i < roundByRounds.size(); i++) {
                ConstraintLayout containerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
                RecyclerView recyclerView = containerLayout.findViewById(R.id.recycler_view);
                TextView rvHeader = containerLayout.findViewById(R.id.tv_rv_header);
                TextView tv_nrr = containerLayout.findViewById(R.id.tv_nrr);
                rvHeader.setText(roundByRounds.get(i).getRound_title());
                tv_nrr.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                TextView viewMoreButton = containerLayout.findViewById(R.id.tvViewMore);
                if (roundByRounds.get(i).getTeams() != null && roundByRounds.get(i).getTeams().size() > 0) {
                    applyLayoutManager(recyclerView, false);
                    recyclerView.setAdapter(new HomeFeedAdapter2(context, (ArrayList) roundByRounds.get(i).getTeams(), "NRRtable"));
                    // Tables are added only when at least one round had teams. The container's tag
                    // ends up as the index of the last round added.
                    if (roundtypes != null && roundtypes.size() > 0) {
                        roundsContainer.setTag(i);
                        roundsContainer.addView(containerLayout);
                    }
                }
                // Every round's button gets the click handler, but only the last round's button is
                // made visible, and only while more pages remain.
                if (viewMoreBtnShow && i == roundByRounds.size() - 1) {
                    this.viewMoreButton = viewMoreButton;
                    viewMoreButton.setVisibility(View.VISIBLE);
                }
                viewMoreButton.setOnClickListener(view -> onViewMoreClick(parent, view));
            }
            // Index 0 keeps the points table above the sections that later steps append.
            if (currentPage == 0)
                mainLayout.addView(roundsContainer, 0);
        }
        if (showLiveStreams) {
            if (currentPage == 0) {
                loadLiveStreams();
            } else {
                onToggled(false);
            }
        } else {
            onToggled(false);
        }

    }

    /**
     * Runs each time the view is created, so a recreated view starts with a fresh progress dialog,
     * selectedRounds reset to two "0" entries, and no sections in mainLayout.
     */
    private void initViews(View rootView) {
      progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        overviewView = this;
        mainLayout = rootView.findViewById(R.id.ll_main);
        emptyText = rootView.findViewById(R.id.tv_empty);
        scrollView = rootView.findViewById(R.id.scrollView);
        AdView adCompeteOver = rootView.findViewById(R.id.adCompeteOver);
        AdManager.getInstance().showBannerIfEnabled(getActivity(), adCompeteOver);

        emptyText.setVisibility(View.GONE);
        if (selectedRounds != null) {
            selectedRounds.clear();
            selectedRounds.add("0");
            selectedRounds.add("0");
        }
        mainLayout.removeAllViews();
    }

    /**
     * Requests the page after the current one. For example, current page 2 with last page 4 leads
     * to loadPointTable(3). Nothing happens on the last page or when meta is missing.
     */
    private void onViewMoreClick(TournamentPointTableParent parent, View view) {
        if (parent != null && parent.getMeta() != null
                && parent.getMeta().getCurrentPage() != parent.getMeta().getLastPage()) {
            loadPointTable(parent.getMeta().getCurrentPage() + 1);
        }
    }

    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * The chosen item comes back through onFilterSelected, because spinnerListener is this
     * fragment.
     */
    private void showMatchTypePicker(ArrayList<UserTypes> userTypes, Spinner spinner, View spText) {
        Bundle args = FilterSheetLauncher.createFilterArgs(userTypes, null);
        FilterSheetLauncher.openFilterSheet(getActivity(), args, spinnerListener, spinner, getParentFragmentManager());
    }

    /**
     * Switches the host activity's pager to index 5. The context must be
     * PublicCompetitionDetailsActivity.
     */
    private void openMatchesTab(View view) {
        ((PublicCompetitionDetailsActivity) context).viewPager.setCurrentItem(5);
    }

    /**
     * Opens the live video list for this competition, passing the live streams media type and the
     * competition uid as extras.
     */
    private void openLiveVideos(View view) {
        Intent launchVideosIntent = new Intent(context, LiveVideosListingActivity.class)
                .putExtra("homefeedflag", AppConstants.MediaType2.liveStreams.toString())
                .putExtra("competUId", ((PublicCompetitionDetailsActivity) context).getCompetitionUid());
        launchDelayed(launchVideosIntent);
    }

    /**
     * Starts the activity 170 ms later, through a Handler bound to the calling thread's looper.
     */
    private void launchDelayed(Intent intent) {
        new Handler().postDelayed(() -> launchIntent(intent), 170);
    }

    /**
     * Shows the first type's players and wires the spinner and title so that choosing another type
     * swaps the list. It then continues the chain with loadRecentHighlights.
     */
    private void bindTopPlayersSpinner(
            ArrayList<CompetTopPlayers> drawdetails,
            Spinner roundTypeSpinner,
            ArrayList<UserTypes> drawsTypesList,
            TextView roundTitle_,
            RecyclerView recyclerView,
            TextView tvEmpty_) {
        // Any failure here, such as an empty type list, leaves the section unbound without
        // stopping the chain.
        try {
            HomeFeedAdapter2 mvPlayerAdapter = new HomeFeedAdapter2(context, (ArrayList) drawdetails.get(0).getPlayers(), "Mvplayer");
            roundTitle_.setText(AppUtils.toTitleCase(drawdetails.get(0).getType()));
            roundTypeSpinner.setTag(drawsTypesList.get(0).getId());
            recyclerView.setAdapter(mvPlayerAdapter);
        } catch (Exception ignored) {
        }
        // Tapping the title opens the filter sheet rather than the spinner's own dropdown. The
        // pick returns through onFilterSelected, which sets the spinner selection.
        roundTitle_.setOnClickListener(view -> showMatchTypePicker(drawsTypesList, roundTypeSpinner, view));
        UserTypesSpinnerAdapter adapter = new UserTypesSpinnerAdapter(context, drawsTypesList);
        roundTypeSpinner.setAdapter(adapter);
        roundTypeSpinner.setSelection(0);
        // Titles longer than seven characters are capped at 100 pixels wide.
        if (!roundTitle_.getText().toString().isEmpty() && roundTitle_.getText().toString().length() > 7) {
            roundTitle_.setMaxWidth(100);
        }
        roundTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                UserTypes userTypes = (UserTypes) adapterView.getItemAtPosition(i);
                roundTitle_.setText(userTypes.getTitle());
                roundTypeSpinner.setTag(userTypes.getId());
                try {
                    // Position i indexes drawdetails directly, which holds because emptied types
                    // were removed earlier. For example, T20 (3 players), ODI (0) and Test (2)
                    // become [T20, Test], so spinner position 1 maps to Test.
                    if (drawdetails.get(i).getPlayers().size() > 0) {
                        tvEmpty_.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        HomeFeedAdapter2 mvPlayerAdapter = new HomeFeedAdapter2(context, (ArrayList) drawdetails.get(i).getPlayers(), "Mvplayer");
                        roundTitle_.setText(AppUtils.toTitleCase(drawdetails.get(i).getType()));
                        recyclerView.setAdapter(mvPlayerAdapter);
                    } else {
                        tvEmpty_.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        loadRecentHighlights();
    }

    /**
     * First step and entry point. Page 0 clears all sections and starts the full chain, while
     * later pages only append rounds. Offline, it shows the empty text and ends. drawType is
     * re-read from the arguments on every call.
     */
    public void loadPointTable(int page) {
        if (!NetworkUtils.isConnected(context)) {
            AppUtils.logMessage(this.context, AppConstants.noInternetMessage);
            scrollView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        if (getArguments() != null) {
            drawType = getArguments().getInt("drawType");
        }
        if (page == 0) {
            mainLayout.removeAllViews();
            pointTableLoaded = false;
            if (this.selectedRounds != null) {
                this.selectedRounds.clear();
            }
        }
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onFailure(String error) {
                // A failed extra page only hides the loader. A failed first page still moves on to
                // live streams.
                if (page == 0)
                    loadLiveStreams();
                else
                    overviewView.onToggled(false);
            }

            @Override
            public void onResponse(Object response, String method) {
                if (method.equalsIgnoreCase("PointTableByRounds")) {
                    try {
                        TournamentPointTableParent parent = (TournamentPointTableParent) response;
                        ArrayList<TeamTableByRounds> obj = parent.getData();
                        ArrayList<UserTypes> roundTypes = new ArrayList<>();
                        if (page == 0)
                            roundTypes.clear();
                        if (obj.size() > 0) {
                            for (int i = 0; i < obj.size(); i++) {
                                if (obj.get(i).getTeams() != null && obj.get(i).getTeams().size() > 0) {
                                    roundTypes.add(new UserTypes(i, AppUtils.toTitleCase(obj.get(i).getRound_title())));
                                } else {
                                    // Empty rounds are dropped unless titled "All" in any case,
                                    // which stays in obj so renderRounds still inflates it. The
                                    // i-- rechecks the element that moved into slot i. For
                                    // example, rounds [A with teams, B empty, All empty] give
                                    // roundTypes [(0,"A")] and obj [A, All].
                                    if (!obj.get(i).getRound_title().equalsIgnoreCase("All")) {
                                        obj.remove(i);
                                        i--;
                                    }
                                }
                            }
                            renderRounds(-1, roundTypes, obj, true, page, parent);
                        } else if (page == 0) {
                            loadLiveStreams();
                        } else {
                            overviewView.onToggled(false);
                        }
                    } catch (Exception e) {
                        if (page == 0)
                            loadLiveStreams();
                        else
                            overviewView.onToggled(false);
                    }
                }
            }
        });
        // The activity's progress is shown before fetching. It is hidden again by loadLiveStreams
        // or, for later pages, by renderRounds or the failure paths.
        overviewView.onToggled(true);
        CricketApiClient.getInstance().fetchPointsTable(page, ((PublicCompetitionDetailsActivity) requireContext()).getCompetitionUid(), drawType);
    }

    /**
     * Appends a horizontal, page-snapping carousel of featured media with a "View all" link to the
     * matches tab. It does not continue the chain itself, because loadRecentHighlights calls
     * updateEmptyState after it.
     */
    private void addFeaturedMedia(String rvTitle, List<CompeteMediaResponse.DataObj> dataObjList) {
        mainLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        containerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = containerLayout.findViewById(R.id.recycler_view);
        RelativeLayout rlListing = containerLayout.findViewById(R.id.rlListing);
        containerLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        recyclerView.setClipToPadding(false);
        TextView rvHeader = containerLayout.findViewById(R.id.tv_rv_header);
        TextView roundTitle_ = containerLayout.findViewById(R.id.tv_nrr);
        rvHeader.setText(rvTitle);
        rvHeader.setVisibility(View.VISIBLE);
        rvHeader.setTextColor(getResources().getColor(R.color.color_dark));
        TextView tv_match_type = containerLayout.findViewById(R.id.tv_match_type);
        Spinner roundTypeSpinner = containerLayout.findViewById(R.id.sp_match_type);
        ConstraintLayout llNoItem = containerLayout.findViewById(R.id.ll_noItem);
        TextView noItemTxt = containerLayout.findViewById(R.id.noItemtxt);
        roundTitle_.setVisibility(View.VISIBLE);
        roundTitle_.setText(R.string.viewall);
        AppUtils.applyGradientText(getString(R.string.viewall), roundTitle_);
        roundTitle_.setOnClickListener(view -> openMatchesTab(view));
        CompetitionListAdapter mediaAdapter = new CompetitionListAdapter(context, (ArrayList<CompeteMediaResponse.DataObj>) dataObjList, "media", getActivity(), false, null);

        // Vertical scrolling is refused so that the outer NestedScrollView moves the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        // PagerSnapHelper settles the carousel on one item at a time.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new PageIndicatorDecoration());
        recyclerView.setTag("liveMatches");
        recyclerView.setAdapter(mediaAdapter);

        // Of the two tags, "FeaturedTournament" is the one left on the list.
        recyclerView.setTag("FeaturedTournament");
        mainLayout.addView(containerLayout);
    }

    /**
     * Builds the same kind of carousel for live streams, with "View all" opening the live video
     * list, and then starts the next step.
     */
    private void addLiveVideos(String rvTitle, List<CompeteMediaResponse.DataObj> dataObjs) {
        mainLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        containerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView = containerLayout.findViewById(R.id.recycler_view);
        RelativeLayout rlListing = containerLayout.findViewById(R.id.rlListing);
        containerLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        recyclerView.setClipToPadding(false);
        TextView rvHeader = containerLayout.findViewById(R.id.tv_rv_header);
        TextView roundTitle_ = containerLayout.findViewById(R.id.tv_nrr);
        rvHeader.setText(rvTitle);
        rvHeader.setVisibility(View.VISIBLE);
        rvHeader.setTextColor(getResources().getColor(R.color.color_dark));
        TextView tv_match_type = containerLayout.findViewById(R.id.tv_match_type);
        Spinner roundTypeSpinner = containerLayout.findViewById(R.id.sp_match_type);
        ConstraintLayout llNoItem = containerLayout.findViewById(R.id.ll_noItem);
        TextView noItemTxt = containerLayout.findViewById(R.id.noItemtxt);
        roundTitle_.setText(R.string.viewall);
        // "View all" is shown only when there are videos
        if (dataObjs != null && dataObjs.size() > 0) {
            roundTitle_.setVisibility(View.VISIBLE);
        }
        AppUtils.applyGradientText(getString(R.string.viewall), roundTitle_);
        roundTitle_.setOnClickListener(this::openLiveVideos);
        CompetitionListAdapter mediaAdapter = new CompetitionListAdapter(context, (ArrayList<CompeteMediaResponse.DataObj>) dataObjs, "mediaLiveVideos", getActivity(), false, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new PageIndicatorDecoration());
        recyclerView.setTag("liveMatches");
        roundTypeSpinner.setSelection(0);
        recyclerView.setAdapter(mediaAdapter);

        recyclerView.setTag("FeaturedTournament");
        mainLayout.addView(containerLayout);
        // Top players therefore load only after live streams succeed, or after loadLiveStreams
        // falls back to loadTopPlayers.
        loadTopPlayers();
    }

    /**
     * removeFlingSpeed picks the orientation: true gives a horizontal list, used for top players,
     * and false a vertical one, used for round tables. Both refuse vertical scrolling and disable
     * nested scrolling so the outer scroll view moves the page, and layout calls on the list are
     * suppressed afterwards.
     */
    private void applyLayoutManager(RecyclerView recyclerView, boolean removeFlingSpeed) {

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager horizontalLayoutManager = !removeFlingSpeed ? null : new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(!removeFlingSpeed ? verticalLayoutManager : horizontalLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
    }

    /**
     * Forwards progress to the host activity. Any exception, such as a host of another type or a
     * context cleared by onDetach, is swallowed and nothing changes.
     */
    @Override
    public void onToggled(boolean show) {
        try {
            if (show) {
                ((PublicCompetitionDetailsActivity) context).showProgress();
            } else {
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Receives the filter sheet's pick and selects that position on the spinner that opened the
     * sheet. The spinner's item-selected listener then swaps the top players list.
     */
    @Override
    public void onFilterSelected(Object parent, Object spinner, int position, String team) {
        if (spinner instanceof Spinner) {
            ((Spinner) spinner).setSelection(position);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            spinnerListener = this;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            drawType = getArguments().getInt("drawType");
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_overview, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onPause() {
        pointTableLoaded = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText(R.string.competition_has_no_overview_yet);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Ends the chain. Any section in mainLayout, including the points table container, shows the
     * scroll view; otherwise the empty text appears. Progress is hidden in both cases.
     */
    void updateEmptyState() {
        if (mainLayout.getChildCount() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        overviewView.onToggled(false);
    }
}
