/*
 * Fetches one player's batting, bowling and fielding figures through the shared cricket API client
 * and shows them as key/value cells in two three-column grids. A header grid holds the summary
 * cells, and a tabbed grid below it switches between the batting, bowling and fielding lists.
 * initViews runs once the view exists and builds the progress dialog, the tabs and the adapters
 * over the still-empty lists. The host later calls loadPlayerStats, which registers a callback on
 * the singleton client and refills the four lists in place when the response arrives. The tab
 * listener reads those same lists, and onDetach releases the callback from the client.
 */
package app.playerstats;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.constants.AppConstants;
import app.network.AdManager;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.PlayerStatsModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.callbacks.ApiCallback;

public class PlayerStatsFragment extends Fragment {
    /**
     * Fresh three-span managers are assigned to these on each successful load, replacing the
     * previous ones.
     */
    StaggeredGridLayoutManager statsLayoutManager, headerLayoutManager;
    ArrayList<PlayerStatsModel> playerStatsList = new ArrayList<>();
    private Context context;
    private TextView emptyView;
    /**
     * Set to true when any response or error reaches the stats callback.
     */
    private boolean loaded;
    TabLayout tabLayout;
    /**
     * Holds the model from the latest successful getPlayerStats response.
     */
    PlayerStatsModel currentStats;

    PlayerStatsAdapter statsAdapter, headerAdapter;
    private RecyclerView statsRecycler, headerRecycler;
    /**
     * Scratch reference for building cells. Each cell gets a new instance before it is added, so
     * no two list entries share an object.
     */
    KeyValuePOJO keyValue;
    private ProgressDialog progressDialog;
    /**
     * Kept so onDetach can release the same callback instance that loadPlayerStats handed to the
     * client.
     */
    private ApiCallback statsCallback;

    /**
     * These lists are the data behind both grids. Loads clear and refill them in place, so
     * adapters holding them see the new contents without being rebuilt.
     */
    private ArrayList<KeyValuePOJO> battingItems = new ArrayList<>(), bowlingItems = new ArrayList<>(),
            fieldingItems = new ArrayList<>(), headerItems = new ArrayList<>();

    /**
     * Used when the framework recreates the fragment. In that case context is only set by
     * onAttach.
     */
    public PlayerStatsFragment() {
    }

    /**
     * Stores the context early. onAttach overwrites it with the attaching context.
     */
    public PlayerStatsFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used by the progress dialog, the adapters, the network check and the
        // drawable lookup.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the tabs, rv_listing, rv_header, tv_empty and
        // adCompeteOverView ids that initViews looks up.
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only after inflation, so every findViewById in initViews finds its view.
        initViews(view);
    }

    private void initViews(View view) {

        // The theme wrapper applies the circular style to the dialog. Because the dialog cannot be
        // cancelled, only the stats callback dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        tabLayout = view.findViewById(R.id.tabs);
        AdView bannerView = view.findViewById(R.id.adCompeteOverView);

        // Whether the banner actually appears is decided by AdManager.
        AdManager.getInstance().showBannerIfEnabled(getActivity(), bannerView);

        tabLayout.setTabTextColors(getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.white));
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
        // A color value of 0 is fully transparent ARGB, so the selected-tab underline is not
        // visible.
        tabLayout.setSelectedTabIndicatorColor(0);

        // Tabs are added in this order, so positions 0, 1 and 2 mean batting, bowling and fielding
        // to both the listener switch and loadPlayerStats. The tags are not read here.
        TabLayout.Tab batting = tabLayout.newTab();
        TabLayout.Tab bowling = tabLayout.newTab();
        TabLayout.Tab fielding = tabLayout.newTab();

        batting.setText("Batting");
        batting.setTag("batting");
        bowling.setText("Bowling");
        bowling.setTag("Bowling");
        fielding.setText("Fielding");
        fielding.setTag("Field");
        tabLayout.addTab(batting);
        tabLayout.addTab(bowling);
        tabLayout.addTab(fielding);

        // Registered after all three tabs exist. From then on, each change of selection points the
        // lower grid at another list.
        setupTabs(tabLayout);

        statsRecycler = view.findViewById(R.id.rv_listing);
        headerRecycler = view.findViewById(R.id.rv_header);

        // Bound to headerItems, which stays empty until a load fills it. Every successful load
        // replaces this adapter with a new one.
        headerAdapter = new PlayerStatsAdapter(context, headerItems, "playerStatsHeader");
        headerRecycler.setAdapter(headerAdapter);

        emptyView = view.findViewById(R.id.tv_empty);
        // The lower grid starts on the batting list, which matches tab position 0.
        statsAdapter = new PlayerStatsAdapter(context, battingItems, "playerStats");
        statsRecycler.setAdapter(statsAdapter);
        // This is the generic message. The tab listener swaps in text for the chosen category when
        // that list is empty.
        emptyView.setText("Player has no stats yet");
    }

    private void setupTabs(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For a non-empty list, the grid is shown and the adapter gets that list, and the
                // inner break skips setItems(null). For an empty list, the category message and
                // the empty view are shown, and then the adapter is given null. For example, after
                // a load with no bowling data, picking position 1 hides the grid, shows "Player
                // has no bowling stats yet" and nulls the adapter's items.
                switch (tab.getPosition()) {
                    case 0:
                        if (statsAdapter != null && battingItems.size() >= 1) {
                            showStatsOrEmpty(true);
                            statsAdapter.setItems(battingItems);
                            break;
                        } else {
                            emptyView.setText("Player has no batting stats yet");
                            showStatsOrEmpty(false);
                        }
                        // Reached only through the else branch above, after the empty view has
                        // been shown.
                        statsAdapter.setItems(null);
                        break;
                    case 1:
                        if (statsAdapter != null && bowlingItems.size() >= 1) {
                            showStatsOrEmpty(true);
                            statsAdapter.setItems(bowlingItems);
                            break;
                        } else {
                            showStatsOrEmpty(false);
                            emptyView.setText("Player has no bowling stats yet");
                        }
                        statsAdapter.setItems(null);
                        break;
                    case 2:
                        if (statsAdapter != null && fieldingItems.size() >= 1) {
                            showStatsOrEmpty(true);
                            statsAdapter.setItems(fieldingItems);
                            break;
                        } else {
                            showStatsOrEmpty(false);
                            emptyView.setText("Player has no fielding stats yet");
                        }
                        statsAdapter.setItems(null);
                        break;
                }
            }

            // Moving away from a tab needs no work, because the newly selected tab's handler sets
            // the grid.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again leaves the grid and its list as they are.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Exactly one of the two views is visible after each call: true shows the grid, false shows
     * the empty text.
     */
    private void showStatsOrEmpty(boolean b) {

        if (b) {
            emptyView.setVisibility(View.GONE);
            statsRecycler.setVisibility(View.VISIBLE);
        } else {
            statsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and resets only the text, not the visibility. The view already
        // exists here because onViewCreated runs before onResume.
        emptyView.setText("Player has no stats yet");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The singleton client no longer holds this fragment and its views.
        CricketApiClient.getInstance().releaseListener(statsCallback);
    }

    /**
     * Must be called after onViewCreated, because tabLayout and the recyclers are read. The host
     * activity must be PublicPlayersDetailsActivity, because the request arguments come from a
     * cast of getActivity().
     */
    public void loadPlayerStats() {
        // Read once before the request. The success branch fills the grid for the tab that was
        // selected when the load started.
        int selectedTab = tabLayout.getSelectedTabPosition();
        // When offline, no request is sent: the no-internet message is logged and the empty view
        // replaces the grid.
        if (NetworkUtils.isConnected(context)) {
            // Replaces whatever listener the singleton client held before. The assignment also
            // stores it in statsCallback so onDetach can release it.
            CricketApiClient.getInstance().setListener(statsCallback = new ApiCallback() {
                @Override
                public void onSuccess(Object dataObject, final String apiName) {
                    loaded = true;
                    // Only responses named getPlayerStats are turned into cells. For any other
                    // name, the callback only sets loaded.
                    if (apiName.equalsIgnoreCase("getPlayerStats")) {
                        if (dataObject instanceof PlayerStatsModel) {
                            currentStats = ((PlayerStatsModel) dataObject);
                            // If the model has no performances, the else branch hides the lower
                            // grid and shows the empty view. The header grid's visibility is left
                            // unchanged there.
                            if (currentStats != null && currentStats.getPerformances() != null) {
                                statsRecycler.setVisibility(View.VISIBLE);
                                headerRecycler.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                // Clearing before refilling keeps repeated loads from appending
                                // duplicate cells. These are the same list objects the adapters
                                // already hold.
                                battingItems.clear();
                                bowlingItems.clear();
                                fieldingItems.clear();
                                headerItems.clear();

                                // Header cells are built only inside the batting block. That
                                // includes Matches, even though it comes from the performances
                                // object, so a player with no batting section gets an empty header
                                // grid.
                                if (currentStats.getPerformances().getBatting() != null) {
                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Matches");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getMatches())));
                                    headerItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Innings");
                                    keyValue.setValue(String.valueOf(currentStats.getPerformances().getBatting().getInnings()));
                                    headerItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Total Runs");
                                    keyValue.setValue(String.valueOf(currentStats.getPerformances().getBatting().getRuns()));
                                    headerItems.add(keyValue);

                                    // Innings also appears in the header, and it is added again
                                    // here as the first batting cell.
                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Innings");
                                    keyValue.setValue(String.valueOf(currentStats.getPerformances().getBatting().getInnings()));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Not Out");
                                    keyValue.setValue(String.valueOf(currentStats.getPerformances().getBatting().getNotOutCount()));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Runs");
                                    keyValue.setValue(String.valueOf(currentStats.getPerformances().getBatting().getRuns()));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Highest Runs");
                                    keyValue.setValue(String.valueOf(currentStats.getPerformances().getBatting().getHighestRuns()));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("AVG");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getAvg())));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("SR");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getStrikeRate())));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("50s");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getFifteens())));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("100s");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getHundreds())));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("4s");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getFours())));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("6s");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getSixes())));
                                    battingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Ducks");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBatting().getDuckCount())));
                                    battingItems.add(keyValue);

                                    // A blank cell brings the batting list to 12 entries, which is
                                    // four full rows of the three-column grid.
                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("");
                                    keyValue.setValue("");
                                    battingItems.add(keyValue);
                                }
                                // Bowling makes exactly 12 cells, which fill four rows of three,
                                // and no blank cell is added.
                                if (currentStats.getPerformances().getBowling() != null) {
                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Innings");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getInnings())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Overs");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getOvers())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Maidens");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getMaidens())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Runs");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getRuns())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Economy");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getEconomy())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("SR");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getStrikeRate())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Wickets");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getWickets())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Avg");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getAverage())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Wide");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getWides())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("No Balls");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getNos())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Dot Balls");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getDots())));
                                    bowlingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("6s");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getBowling().getSixes())));
                                    bowlingItems.add(keyValue);
                                }
                                // The five fielding cells plus one blank cell give 6 entries,
                                // which is two full rows of three.
                                if (currentStats.getPerformances().getFielding() != null) {
                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Catches");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getFielding().getCatches())));
                                    fieldingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Run Outs");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getFielding().getRunOut())));
                                    fieldingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Stumped");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getFielding().getStumped())));
                                    fieldingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("Assist Wickets");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getFielding().getAssistedWickets())));
                                    fieldingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("UnAssist Wickets");
                                    keyValue.setValue(String.valueOf((currentStats.getPerformances().getFielding().getUnAssistedWickets())));
                                    fieldingItems.add(keyValue);

                                    keyValue = new KeyValuePOJO();
                                    keyValue.setKey("");
                                    keyValue.setValue("");
                                    fieldingItems.add(keyValue);
                                }

                                // Both grids get three vertical spans. That is the column count
                                // the blank padding cells above are sized against.
                                statsLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
                                statsRecycler.setLayoutManager(statsLayoutManager);
                                statsRecycler.setItemAnimator(new DefaultItemAnimator());
                                // The drawable is loaded from the stored context, which must still
                                // be set when the response arrives.
                                statsRecycler.setBackground(context.getResources().getDrawable(R.drawable.bg_white_gray_5));

                                headerLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
                                headerRecycler.setLayoutManager(headerLayoutManager);
                                headerRecycler.setItemAnimator(new DefaultItemAnimator());

                                // A new header adapter is built over the refilled headerItems and
                                // attached, in place of the one from initViews.
                                headerAdapter = new PlayerStatsAdapter(context, headerItems,
                                        "playerStatsHeader");
                                headerRecycler.setAdapter(headerAdapter);
                                // The captured position picks the list. Any value other than 1 or
                                // 2, including -1 when no tab is selected, falls to batting. For
                                // example, with position 2 and fielding data present, six fielding
                                // cells are shown and the grid becomes visible.
                                if (selectedTab == 1) {
                                    statsAdapter.setItems(bowlingItems);
                                    showStatsOrEmpty(!bowlingItems.isEmpty());
                                } else if (selectedTab == 2) {
                                    statsAdapter.setItems(fieldingItems);
                                    showStatsOrEmpty(!fieldingItems.isEmpty());
                                }else {
                                    statsAdapter.setItems(battingItems);
                                    showStatsOrEmpty(!battingItems.isEmpty());
                                }
                            } else {
                                statsRecycler.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // The dialog is closed whether or not the model carried performances.
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(final String message) {
                    loaded = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                    statsRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
            // Shown before the request is sent, so it covers the whole wait. It is dismissed by
            // onSuccess or onError.
            progressDialog.show();
            // The player uid, slug and filters are read from the host activity at call time, so
            // each load uses the activity's current filter values.
            CricketApiClient.getInstance().fetchPlayerStats(((PublicPlayersDetailsActivity) getActivity()).getPlayerUid(),((PublicPlayersDetailsActivity) getActivity()).getPlayerSlug(),((PublicPlayersDetailsActivity) getActivity()).getFilters());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            statsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
