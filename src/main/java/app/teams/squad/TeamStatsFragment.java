/*
 * Shows a team's batting and bowling statistics for each match format, above a header of match
 * totals. loadTeamDetails fetches the team through the shared CricketApiClient. Its success
 * callback turns the summary into column keys, one table per format and a list of format titles,
 * then refills the format spinner and shows a table for the chosen tab. Switching tabs or picking
 * a format runs populateSpinner and then showMatchingRows, which find the table whose rows carry
 * the selected format title. These steps share the list fields, and loadTeamDetails needs the
 * views that initViews sets up from onViewCreated.
 */
package app.teams.squad;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.playerstats.PlayerStatsAdapter;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.PlayerStatsModel;
import com.drareren.crickslab.Models.PublicTeamDetailsModel;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TeamStatsFragment extends Fragment {
    private Context context;
    private TextView emptyView;
    private RecyclerView playerList, headerList;
    /**
     * The header adapter draws the Matches, Won and Lost cells. The player adapter draws the
     * current format's table, whose items are swapped through setItems.
     */
    private PlayerStatsAdapter playerStatsAdapter, headerAdapter;
    private ProgressDialog progressDialog;
    private String detailsType;
    /**
     * Set to true once the fetch ends, whether it succeeds or fails.
     */
    private boolean dataLoaded;
    private TextView formatText;
    ArrayList<PlayerStatsModel> playerStats = new ArrayList<>();
    /**
     * Starts as the list the player adapter is built on. Loading assigns a new list to it for each
     * batting table, so afterwards it refers to the last batting table built, and the Batting tab
     * checks that list for emptiness.
     */
    private ArrayList<KeyValuePOJO> playerRows = new ArrayList<>();
    private ArrayList<KeyValuePOJO> battingRows = new ArrayList<>();
    private ArrayList<KeyValuePOJO> bowlingRows = new ArrayList<>();
    /**
     * Holds the Matches, Won and Lost totals shown above the tables.
     */
    private ArrayList<KeyValuePOJO> headerRows = new ArrayList<>();
    StaggeredGridLayoutManager playerLayoutManager, headerLayoutManager;
    Spinner matchTypeSpinner;
    TabLayout tabLayout;
    /**
     * Format titles for each tab, in summary order, which become the spinner items.
     */
    ArrayList<String> battingTitles = new ArrayList<>();
    ArrayList<String> bowlingTitles = new ArrayList<>();
    /**
     * One table per summary entry whose type is not "titles". Every row in a table carries that
     * entry's title as its type, and showMatchingRows uses that type to match a table to the
     * spinner.
     */
    final ArrayList<ArrayList<KeyValuePOJO>> battingTables = new ArrayList<>();
    final ArrayList<ArrayList<KeyValuePOJO>> bowlingTables = new ArrayList<>();
    /**
     * Column headings taken from the batting summary's "titles" entry, with "-" in place of empty
     * ones.
     */
    final ArrayList<String> battingKeys = new ArrayList<>();
    ArrayList<String> bowlingKeys = new ArrayList<>();
    /**
     * Starts as "batting", matching the tab selected first, until a tab sets it.
     */
    private String formatType = "batting";

    /**
     * Spinner items for the selected tab. Their indices follow battingTitles or bowlingTitles, and
     * showMatchingRows reads the selected item by spinner position.
     */
    private ArrayList<UserTypes> matchTypes = new ArrayList<>();

    /**
     * Scratch reference, reused for each row entry while it is built.
     */
    KeyValuePOJO currentEntry;
    /**
     * Holds the last team response that arrived as a PublicTeamDetailsModel.
     */
    PublicTeamDetailsModel teamDetails;

    public TeamStatsFragment() {
    }

    /**
     * The context is also refreshed in onAttach, so an instance made with the no-argument
     * constructor still gets one once attached.
     */
    public TeamStatsFragment(Context context) {
        this.context = context;
    }

    /**
     * Builds a progress dialog that cannot be cancelled, the two tabs and both adapters. The
     * adapters are bound to empty lists that are filled later through setItems.
     */
    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        tabLayout = view.findViewById(R.id.tabs);
        formatText = view.findViewById(R.id.tv_format);
        matchTypeSpinner = view.findViewById(R.id.sp_match_type);
        formatText.setSelected(true);
        tabLayout.setTabTextColors(getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.white));
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // Behaviour depends on the tab's position, not its tag: position 0 is batting and position
        // 1 is bowling.
        TabLayout.Tab tabFirst = tabLayout.newTab();
        TabLayout.Tab tabSecond = tabLayout.newTab();
        tabFirst.setText("Batting");
        tabFirst.setTag("batting");
        tabSecond.setText("Bowling");
        tabSecond.setTag("Bowling");
        tabLayout.addTab(tabFirst);
        tabLayout.addTab(tabSecond);
        // The listener is attached after both tabs are added, so the automatic selection of the
        // first tab does not reach it; the "batting" default of formatType covers that first
        // state.
        setupTabListener(tabLayout);
        playerList = view.findViewById(R.id.rv_listing);
        headerList = view.findViewById(R.id.rv_header);
        headerAdapter = new PlayerStatsAdapter(context, headerRows, "playerStatsHeader");
        headerList.setAdapter(headerAdapter);
        emptyView = view.findViewById(R.id.tv_empty);
        playerStatsAdapter = new PlayerStatsAdapter(context, playerRows, "playerStats");
        playerList.setAdapter(playerStatsAdapter);
        // Uses the current formatType, so the first message says "batting" until a tab changes it.
        emptyView.setText("Team has no " + formatType + " stats yet");
    }

    /**
     * On each selection the spinner is rebuilt for the new tab first, so that showMatchingRows
     * reads that tab's titles; formatType and the empty-state text are updated afterwards.
     */
    private void setupTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                populateSpinner();
                switch (tab.getPosition()) {
                    case 0:
                        formatType = "batting";
                        emptyView.setText("Team has no " + formatType + " stats yet");
                        // The Batting tab shows the empty view when playerRows, the last batting
                        // table built, has no rows. Otherwise it filters the tables by the
                        // selected format.
                        if (playerStatsAdapter == null || playerRows.size() < 1) {
                            playerList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showMatchingRows();
                        }
                        break;
                    case 1:
                        formatType = "bowling";
                        emptyView.setText("Team has no " + formatType + " stats yet");
                        if (playerStatsAdapter == null || battingRows.size() < 1) {
                            playerList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showMatchingRows();
                        }
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Rebuilds matchTypes from the selected tab's titles, giving each UserTypes its index as id,
     * binds a new adapter and selects index 0. Example: on tab 1 with bowlingTitles ["T20","ODI"],
     * the items are (0,"T20") and (1,"ODI").
     */
    private void populateSpinner()
    {
        if(matchTypes != null)
        {
            matchTypes.clear();
        }
        else
        {
            matchTypes = new ArrayList<>();
        }
        // Position 1 means Bowling. Any other position, including no selection, uses the batting
        // titles.
        if(tabLayout.getSelectedTabPosition() == 1) {
            for (int i = 0; i < bowlingTitles.size(); i++) {

                UserTypes types = new UserTypes(i, bowlingTitles.get(i));

                matchTypes.add(types);
            }
        }
        else
        {
            for (int i = 0; i < battingTitles.size(); i++) {

                UserTypes types = new UserTypes(i, battingTitles.get(i));
                matchTypes.add(types);
            }
        }
        UserTypesSpinnerAdapter adapter = new UserTypesSpinnerAdapter(context, matchTypes);

        matchTypeSpinner.setAdapter(adapter);
        matchTypeSpinner.setSelection(0);
        // Picking a format shows its title in formatText and filters the table again.
        matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes selectedFormat = (UserTypes) parent.getItemAtPosition(position);
                formatText.setText(selectedFormat.getTitle());
                showMatchingRows();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Returns at once when there are no formats. Otherwise it scans the current tab's tables for
     * the first non-empty one whose first row's type equals, ignoring case, the selected spinner
     * title. It shows that table, or the empty view if none matches. Example: with the spinner on
     * "ODI" and bowlingTables [[T20 rows],[ODI rows]], the second table is shown.
     */
    private void showMatchingRows() {
        if(matchTypes.size() <= 0)
        {
            return;
        }
        // The default branch covers position 0 and every value other than 1, so batting is the
        // fallback.
        switch (tabLayout.getSelectedTabPosition()) {
            default:
                boolean found = false;

                for (int j = 0; j < battingTables.size(); j++) {
                    // Only the first row's type is compared, which works because loading gives
                    // every row of a table the same title.
                    if (battingTables.get(j).size() > 0 && battingTables.get(j).get(0).getType().equalsIgnoreCase(matchTypes.get(matchTypeSpinner.getSelectedItemPosition()).getTitle())) {
                        playerStatsAdapter.setItems(battingTables.get(j));
                        emptyView.setVisibility(View.GONE);
                        playerList.setVisibility(View.VISIBLE);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    emptyView.setVisibility(View.VISIBLE);
                    playerList.setVisibility(View.GONE);
                }
                break;
            case 1:
                boolean foundb = false;
                for (int j = 0; j < bowlingTables.size(); j++) {
                    if (bowlingTables.get(j).size() > 0 && bowlingTables.get(j).get(0).getType().equalsIgnoreCase(matchTypes.get(matchTypeSpinner.getSelectedItemPosition()).getTitle())) {
                        playerStatsAdapter.setItems(bowlingTables.get(j));
                        emptyView.setVisibility(View.GONE);
                        playerList.setVisibility(View.VISIBLE);
                        foundb = true;
                        break;
                    }
                }
                if (!foundb) {
                    emptyView.setVisibility(View.VISIBLE);
                    playerList.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Must run after initViews, because it uses the tabs, the dialog and both lists. The tab
     * position is read once before the request, and the final choice of table uses that value even
     * if the user changes tab while the request is pending.
     */
    public void loadTeamDetails()
    {
        int position = tabLayout.getSelectedTabPosition();
        // When offline, no request is made: a message is logged and the empty view is shown.
        if (NetworkUtils.isConnected(context)) {
            if (getArguments() != null) {
                detailsType = getArguments().getString("detailsType");
            }

            // The callback is registered on the shared client instance before fetchTeamDetail is
            // called.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    dataLoaded = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                    playerList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object response, String tag) {
                    dataLoaded = true;


                    // Only responses tagged getTeamdetails are handled. The dialog is dismissed at
                    // the end of this branch, whatever the type of the response.
                    if (tag.equalsIgnoreCase("getTeamdetails")) {

                        if (response instanceof PublicTeamDetailsModel) {
                            teamDetails = (PublicTeamDetailsModel) response;
                            if (teamDetails.getSummary() != null) {
                                playerList.setVisibility(View.VISIBLE);
                                headerList.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // Every list is cleared first, so a repeated load replaces the
                                // earlier tables instead of adding to them.
                                playerRows.clear();
                                battingRows.clear();
                                bowlingRows.clear();
                                headerRows.clear();
                                battingTables.clear();
                                bowlingTables.clear();
                                battingKeys.clear();
                                bowlingKeys.clear();
                                battingTitles.clear();
                                bowlingTitles.clear();
                                formatText.setVisibility(View.VISIBLE);
                                // Tapping the format label opens the spinner's dropdown.
                                formatText.setOnClickListener(view -> openTypeSpinner(view));
                                matchTypes.clear();
                                matchTypes = new ArrayList<>();
                                // The header totals come from the matches summary, but they are
                                // added only when a batting summary exists.
                                if (teamDetails.getSummary().getBattingSummary() != null) {
                                    currentEntry = new KeyValuePOJO();
                                    currentEntry.setKey("Matches");
                                    currentEntry.setValue(String.valueOf(teamDetails.getSummary().getMatchesSummary().getTotalMatches()));
                                    headerRows.add(currentEntry);
                                    currentEntry = new KeyValuePOJO();
                                    currentEntry.setKey("Won");
                                    currentEntry.setValue(String.valueOf(teamDetails.getSummary().getMatchesSummary().getTotalWon()));
                                    headerRows.add(currentEntry);
                                    currentEntry = new KeyValuePOJO();
                                    currentEntry.setKey("Lost");
                                    currentEntry.setValue(String.valueOf(teamDetails.getSummary().getMatchesSummary().getTotalLost()));
                                    headerRows.add(currentEntry);
                                    // the "titles" entry holds the column keys, every other entry one format's values
                                    for (int i = 0; i < teamDetails.getSummary().getBattingSummary().size(); i++) {
                                        // Each entry with a non-empty type other than "titles"
                                        // adds a spinner title. An entry with an empty type still
                                        // gets a table below, but no title.
                                        if (!teamDetails.getSummary().getBattingSummary().get(i).getType().isEmpty() && !teamDetails.getSummary().getBattingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                            battingTitles.add(teamDetails.getSummary().getBattingSummary().get(i).getTitle());
                                        }
                                        // The "titles" entry has to come before the format
                                        // entries, because each table is built from battingKeys as
                                        // they stand when its entry is reached; a format entry
                                        // placed earlier would get an empty table.
                                        if (!teamDetails.getSummary().getBattingSummary().get(i).getType().isEmpty() && teamDetails.getSummary().getBattingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                            for (int j = 0; j < teamDetails.getSummary().getBattingSummary().get(i).getKeys().size(); j++) {
                                                if (teamDetails.getSummary().getBattingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                                    if (teamDetails.getSummary().getBattingSummary().get(i).getKeys().get(j).isEmpty()) {
                                                        battingKeys.add("-");
                                                    } else {
                                                        battingKeys.add(teamDetails.getSummary().getBattingSummary().get(i).getKeys().get(j));
                                                    }
                                                }
                                            }
                                        }
                                        // Builds one row per column key, reading the value at the
                                        // same index of the entry's own keys, so each format entry
                                        // needs at least as many keys as the titles entry.
                                        // Example: titles keys ["Runs","","Avg"] and a T20 entry
                                        // with keys ["120","","30.5"] give the rows Runs=120, -=-,
                                        // Avg=30.5, each typed "T20".
                                        if (!teamDetails.getSummary().getBattingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                            // A fresh list for each format keeps every table in
                                            // battingTables separate.
                                            playerRows = new ArrayList<>();
                                            for (int j = 0; j < battingKeys.size(); j++) {
                                                currentEntry = new KeyValuePOJO();
                                                currentEntry.setKey(battingKeys.get(j));
                                                currentEntry.setType(teamDetails.getSummary().getBattingSummary().get(i).getTitle());
                                                if (teamDetails.getSummary().getBattingSummary().get(i).getKeys().get(j).isEmpty()) {
                                                    currentEntry.setValue("-");
                                                } else {
                                                    currentEntry.setValue(String.valueOf(teamDetails.getSummary().getBattingSummary().get(i).getKeys().get(j)));
                                                }
                                                playerRows.add(currentEntry);
                                            }
                                            battingTables.add(playerRows);
                                        }
                                    }
                                }
                                // The bowling summary is parsed the same way into bowlingKeys,
                                // bowlingTitles and bowlingTables, but adds no header rows.
                                if (teamDetails.getSummary().getBowlingSummary() != null) {
                                    for (int i = 0; i < teamDetails.getSummary().getBowlingSummary().size(); i++) {
                                        if (!teamDetails.getSummary().getBowlingSummary().get(i).getType().isEmpty() && !teamDetails.getSummary().getBowlingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                            bowlingTitles.add(teamDetails.getSummary().getBowlingSummary().get(i).getTitle());
                                        }
                                        if (!teamDetails.getSummary().getBowlingSummary().get(i).getType().isEmpty() && teamDetails.getSummary().getBowlingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                            for (int j = 0; j < teamDetails.getSummary().getBowlingSummary().get(i).getKeys().size(); j++) {
                                                if (teamDetails.getSummary().getBowlingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                                    if (teamDetails.getSummary().getBowlingSummary().get(i).getKeys().get(j).isEmpty()) {
                                                        bowlingKeys.add("-");
                                                    } else {
                                                        bowlingKeys.add(teamDetails.getSummary().getBowlingSummary().get(i).getKeys().get(j));
                                                    }
                                                }
                                            }
                                        }
                                        if (!teamDetails.getSummary().getBowlingSummary().get(i).getType().equalsIgnoreCase("titles")) {
                                            bowlingRows = new ArrayList<>();
                                            for (int j = 0; j < bowlingKeys.size(); j++) {
                                                currentEntry = new KeyValuePOJO();
                                                currentEntry.setKey(bowlingKeys.get(j));
                                                if (teamDetails.getSummary().getBowlingSummary().get(i).getKeys().get(j).isEmpty()) {
                                                    currentEntry.setValue("-");
                                                } else {
                                                    currentEntry.setValue(String.valueOf(teamDetails.getSummary().getBowlingSummary().get(i).getKeys().get(j)));
                                                }
                                                currentEntry.setType(String.valueOf(teamDetails.getSummary().getBowlingSummary().get(i).getTitle()));
                                                bowlingRows.add(currentEntry);
                                            }
                                            bowlingTables.add(bowlingRows);
                                        }
                                    }
                                }
                                // The spinner is rebuilt after both title lists are filled, using
                                // the tab selected at this moment, while the switch below uses the
                                // position captured at the start.
                                populateSpinner();
                                // Both lists are laid out as vertical staggered grids with three
                                // columns.
                                playerLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
                                playerList.setLayoutManager(playerLayoutManager);
                                playerList.setItemAnimator(new DefaultItemAnimator());
                                playerList.setBackground(context.getResources().getDrawable(R.drawable.bg_white_gray_5));
                                headerLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
                                headerList.setLayoutManager(headerLayoutManager);
                                headerList.setItemAnimator(new DefaultItemAnimator());
                                // The header adapter is recreated so that it binds the refilled
                                // headerRows.
                                headerAdapter = new PlayerStatsAdapter(context, headerRows, "playerStatsHeader");
                                headerList.setAdapter(headerAdapter);
                                // Unlike showMatchingRows, this picks a table by spinner index.
                                // The index lines up with the titles only when every format entry
                                // has a non-empty type. Example: with the spinner at 0 and two
                                // batting tables, battingTables[0] is shown.
                                switch (position) {
                                    default:
                                        // An index that is negative, or not less than the number
                                        // of tables, shows the empty view.
                                        if (matchTypeSpinner.getSelectedItemPosition() >= 0 && matchTypeSpinner.getSelectedItemPosition() < battingTables.size()) {
                                            playerStatsAdapter.setItems(battingTables.get(matchTypeSpinner.getSelectedItemPosition()));
                                        } else {
                                            playerList.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        }

                                        break;
                                    case 1:
                                        if (matchTypeSpinner.getSelectedItemPosition() >= 0 && matchTypeSpinner.getSelectedItemPosition() < bowlingTables.size()) {
                                            playerStatsAdapter.setItems(bowlingTables.get(matchTypeSpinner.getSelectedItemPosition()));
                                        } else {
                                            playerList.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        }

                                        break;
                                }
                            } else {
                                // A response without a summary shows the empty view.
                                playerList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        progressDialog.dismiss();
                    }
                }
            });
            progressDialog.show();
            // The host activity must be a PublicTeamsDetailsActivity, since the team id and
            // filters are read from it through a cast.
            CricketApiClient.getInstance().fetchTeamDetail(((PublicTeamsDetailsActivity) getActivity()).getTeamId(), ((PublicTeamsDetailsActivity) getActivity()).getFilters());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            playerList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the format label act as the trigger that opens the spinner.
     */
    private void openTypeSpinner(View view)
    {
        matchTypeSpinner.performClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context current with the activity the fragment is attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads detailsType from the arguments, then inflates the layout without attaching it to
        // the container.
        if (getArguments() != null) {
            detailsType = getArguments().getString("detailsType");
        }
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only after inflation, because initViews looks them up in the inflated
        // layout.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the empty-state text again so that it matches formatType when the fragment resumes.
        emptyView.setText("Team has no " + formatType + " stats yet");
    }
}
