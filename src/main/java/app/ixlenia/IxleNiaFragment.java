/*
 * Fetches advanced statistics for one match and shows each report as a chart or table row in a
 * ListView. loadIxleNia registers a callback on the shared MatchStatsService, turns on the host
 * activity's loading state and requests eight report types for the match's id. The callback clears
 * the shared items list, appends one ListItemBase per non-empty report through the add*Item
 * helpers, and binds a StatsAdapter over the list. Grouped and stacked comparison reports are
 * first converted into bar chart data. The match comes from the arguments read in onCreateView and
 * the views are bound in onViewCreated, so loadIxleNia needs both to have run, and it needs the
 * context to be an AdvanceInsightsActivity.
 */
package app.ixlenia;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.constants.AppConstants;
import app.network.MatchStatsService;
import app.callbacks.StatusCallback;
import app.scorecard.ui.BattingTopPlayersAdapter;
import app.scorecard.ui.ComparisonBarChartAdapter;
import app.scorecard.ui.ComparisonChartSection;
import app.scorecard.ui.LineChartAdapter;
import app.scorecard.ui.ListItemBase;
import app.scorecard.ui.OverInsightsAdapter;
import app.scorecard.ui.OversTableItemAdapter;
import app.scorecard.ui.PartnershipAdapter;
import app.scorecard.ui.SinglePieAdapter;

import com.drareren.crickslab.AdvanceInsights.AdvanceInsightsActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AdvanceInsightPOJO;
import com.drareren.crickslab.Models.AdvanceInsightResponseParent;
import com.drareren.crickslab.Models.BestPartnershipParent;
import com.drareren.crickslab.Models.HighestRunsInOver;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.KeyValueStakedPOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.StatComparisonObj;
import com.drareren.crickslab.Models.StatComparisonStackedObj;
import com.drareren.crickslab.Models.StatsBest5OversParent;
import com.drareren.crickslab.Models.StatsTopPlayers;
import com.drareren.crickslab.R;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class IxleNiaFragment extends AppFragment {

    /**
     * Set by the constructor or by onAttach. It is used for resources and adapters, and it is cast
     * to AdvanceInsightsActivity to toggle loading.
     */
    private Context context;
    private MatchAssignment matchAssignment;
    /**
     * Rows in display order, appended by the add*Item helpers. The list is cleared on every
     * successful response and the adapter is built over it.
     */
    ArrayList<ListItemBase> items = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;

    /**
     * onAttach overwrites this context with the one the fragment is attached to.
     */
    public IxleNiaFragment(Context context){
        this.context = context;
    }

    public IxleNiaFragment() {
        // Required empty public constructor
    }

    private ChartData<?> buildGroupedChartData(final StatComparisonObj data) {
        ChartData<IBarDataSet> chartData = null;
        ArrayList<BarEntry> teamXEntries = new ArrayList<BarEntry>();
        ArrayList<BarEntry> teamYEntries = new ArrayList<BarEntry>();

        int elements = data.getStats().size();
        if (elements < 1)
            return null;

        boolean doubleFormat = false;

        for (int i = 0; i < elements; ++i) {

            // A stat with no data gets two zero-valued entries, keyed with the first two label
            // titles, or "" when a label or title is missing.
            if (data.getStats().get(i).getData() == null || data.getStats().get(i).getData().size() < 1) {

                ArrayList<KeyValuePOJO> stat = new ArrayList<KeyValuePOJO>();
                for (int j = 0; j < 2; j++) {
                    KeyValuePOJO pojo = new KeyValuePOJO();
                    pojo.setValue("0");
                    if (data.getLabels() != null && data.getLabels().size() > j) {
                        if (data.getLabels().get(j).getTitle() != null)
                            pojo.setKey(data.getLabels().get(j).getTitle());
                        else pojo.setKey("");
                    } else
                        pojo.setKey("");
                    stat.add(pojo);
                }
                data.getStats().get(i).setData(stat);
            } else if (data.getStats().get(i).getData().size() < 2) {
                ArrayList<KeyValuePOJO> stat = data.getStats().get(i).getData();
                KeyValuePOJO pojo = new KeyValuePOJO();
                pojo.setValue("0");
                pojo.setKey((data.getLabels() != null && data.getLabels().size() > 1) ? data.getLabels().get(1).getTitle() : "");
                stat.add(1, pojo);
                data.getStats().get(i).setData(stat);

            }

            // A slash in either value of any stat switches the formatter for the whole chart to
            // slash formatting.
            if (AppUtils.containsSlash(data.getStats().get(i).getData().get(0).getValue()) || AppUtils.containsSlash(data.getStats().get(i).getData().get(1).getValue()))
                doubleFormat = true;

            teamXEntries.add(new BarEntry(i, Float.parseFloat(AppUtils.toDottedPath(data.getStats().get(i).getData().get(0).getValue()))));
            if (data.getStats().get(i).getData().size() > 1)
                teamYEntries.add(new BarEntry(i, Float.parseFloat(AppUtils.toDottedPath(data.getStats().get(i).getData().get(1).getValue()))));
            else
                teamYEntries.add(new BarEntry(i, Float.parseFloat(AppUtils.toDottedPath("0"))));


        }



        // Labels must be non-null and hold at least one entry here. Otherwise the exception
        // propagates to the caller.
        String firstTeamName = data.getLabels().get(0).getTitle();
        String secondTeamName = "";

        // labels are swapped when the first stat entry does not belong to the first team
        boolean reverseEntries = !data.getStats().get(0).getData().get(0).getKey().equals(firstTeamName);

        // Names the first data set. When reversed it takes label 1, otherwise label 0. Example:
        // with labels A and B and a first key of B, the first data set is labeled B and the second
        // A.
        if(reverseEntries)
            secondTeamName = (1 < data.getLabels().size()) && (data.getLabels().get(1) != null) &&(data.getLabels().get(1).getTitle() != null)? data.getLabels().get(1).getTitle() : "";
        else
            secondTeamName = (0 < data.getLabels().size()) && (data.getLabels().get(0) != null) &&(data.getLabels().get(0).getTitle() != null)? data.getLabels().get(0).getTitle() : "";


        // The two sides take colors 0 and 1 from the application's color buffer.
        BarDataSet teamXDataSet = new BarDataSet(teamXEntries, secondTeamName == null ? "" : secondTeamName);
        teamXDataSet.setColor(AppController.getInstance().getIntBuffer()[0]);

        // The variable is reused for the second data set's label, which is the opposite label of
        // the first.
        secondTeamName = "";

        if(reverseEntries)
            secondTeamName = (0 < data.getLabels().size()) && (data.getLabels().get(0) != null) &&(data.getLabels().get(0).getTitle() != null)?  data.getLabels().get(0).getTitle() : "";
        else
            secondTeamName = (1 < data.getLabels().size()) && (data.getLabels().get(1) != null) &&(data.getLabels().get(1).getTitle() != null)? data.getLabels().get(1).getTitle() : "";


        BarDataSet teamYDataSet = new BarDataSet(teamYEntries, secondTeamName == null ? "" : secondTeamName);
        teamYDataSet.setColor(AppController.getInstance().getIntBuffer()[1]);
        chartData = new BarData(teamXDataSet, teamYDataSet);
        // The anonymous formatter can capture only an effectively final copy of the flag.
        final boolean finalDoubleFormat = doubleFormat;
        chartData.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // In slash mode a dot becomes a slash, so 120.3 shows as "120/3" and 45.0 as
                // "45/0". Otherwise the value is truncated, so 120.3 shows as "120".
                String result = String.valueOf(value);
                if (finalDoubleFormat) {
                    if (result.contains("."))
                        return result.replace(".", "/");
                    else
                        return result + "/0";
                } else
                    return String.valueOf((int) value);
            }


        });

        return chartData;
    }



    /**
     * Builds one stacked bar per side for each stat, with fours and sixes as the two stack
     * segments. Missing or short data is padded in place with zero entries, as in
     * buildGroupedChartData, but without keys. Labels must hold at least two entries, because both
     * titles are read.
     */
    private BarData buildStackedChartData(final StatComparisonStackedObj data) {
        BarData chartData = null;
        ArrayList<BarEntry> teamXEntries = new ArrayList<>();
        ArrayList<BarEntry> teamYEntries = new ArrayList<>();

        int elements = data.getStats().size();

        for (int i = 0; i < elements; ++i) {

            if (data.getStats().get(i).getData() == null || data.getStats().get(i).getData().size() < 1) {

                ArrayList<KeyValueStakedPOJO> stat = new ArrayList<KeyValueStakedPOJO>();

                for (int j = 0; j < 2; j++) {
                    KeyValueStakedPOJO pojo = new KeyValueStakedPOJO();
                    pojo.setValue("0");
                    stat.add(pojo);
                }
                data.getStats().get(i).setData(stat);
            } else if (data.getStats().get(i).getData().size() < 2) {
                ArrayList<KeyValueStakedPOJO> stat = data.getStats().get(i).getData();
                KeyValueStakedPOJO pojo = new KeyValueStakedPOJO();
                pojo.setValue("0");
                stat.add(1, pojo);
                data.getStats().get(i).setData(stat);

            }
            if(data.getStats().get(i).getData() == null)
                return null;
            if(data.getStats().get(i).getData().size() < 2)
                return null;

            // Entries are created at x 0. groupBars later lays bars out by their position in each
            // data set and sets their x values.
            teamXEntries.add(new BarEntry(0, new float[]{data.getStats().get(i).getData().get(0).getFours(), data.getStats().get(i).getData().get(0).getSixes()}));

            teamYEntries.add(new BarEntry(0, new float[]{data.getStats().get(i).getData().get(1).getFours(), data.getStats().get(i).getData().get(1).getSixes()}));


        }

        // The legend label is the team's initials followed by " :".
        BarDataSet teamXDataSet = new BarDataSet(teamXEntries, AppUtils.getInitials(data.getLabels().get(0).getTitle()) + " :");
        teamXDataSet.setStackLabels(new String[]{"4s", "6s"});
        // The first side uses buffer colors 0 and 1 for 4s and 6s, and the second side uses colors
        // 2 and 3, so the four segments stay distinct.
        teamXDataSet.setColors(AppController.getInstance().getIntBuffer()[0], AppController.getInstance().getIntBuffer()[1]);
        teamXDataSet.setValueTextColor(Color.rgb(0, 0, 0));
        teamXDataSet.setValueTextSize(10);
        teamXDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet teamYDataSet = new BarDataSet(teamYEntries, AppUtils.getInitials(data.getLabels().get(1).getTitle()) + " :");
        teamYDataSet.setStackLabels(new String[]{"4s", "6s"});
        teamYDataSet.setColors(AppController.getInstance().getIntBuffer()[2], AppController.getInstance().getIntBuffer()[3]);
        teamYDataSet.setValueTextColor(Color.rgb(0, 0, 0));
        teamYDataSet.setValueTextSize(10);
        teamYDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        chartData = new BarData(teamXDataSet, teamYDataSet);
        // Group width is (0.45 bar + 0.02 bar space) times 2 sets plus 0.06 group space, which
        // equals 1.0. Each group therefore fills one x unit.
        chartData.setBarWidth(0.45f);
        chartData.groupBars(0f, 0.06f, 0.02f);
        chartData.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // Boundary counts are shown as whole numbers.
                return String.valueOf((int) value);

            }


        });

        return chartData;
    }

    /**
     * Must run before loadIxleNia, because its offline and error paths change the visibility of
     * these views.
     */
    private void bindViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.listView1);
        this.emptyView = (TextView) view.findViewById(R.id.tv_empty);
    }

    /**
     * Each add helper appends a row only when chartType matches its expected type. Every call in
     * loadIxleNia passes the matching type.
     */
    private void addBestFiveOversItem(StatsBest5OversParent v, String chartType, String title) {

        if (chartType.equalsIgnoreCase(AppConstants.ChartType.bestFiveOvers.name())) {
            items.add(new OversTableItemAdapter(null, context, v, title, true));
        }

    }

    /**
     * Dispatches on chartType: grouped gets a bar chart built here, pie and wave use data from
     * generatePieData and generateLineData, and any other type adds nothing.
     */
    private void addComparisonItem(StatComparisonObj data, String chartType, String title) {

        if (chartType.equalsIgnoreCase(AppConstants.ChartType.grouped.name())) {
            // buildGroupedChartData returns null for an empty stat list. loadIxleNia calls this
            // only after checking that stats are non-empty.
            items.add(new ComparisonBarChartAdapter(buildGroupedChartData(data), context, data, title));
        } else if (chartType.equalsIgnoreCase(AppConstants.ChartType.pie.name())) {
            items.add(new SinglePieAdapter(generatePieData(data), context, data, title));
        } else if (chartType.equalsIgnoreCase(AppConstants.ChartType.wave.name())) {
            items.add(new LineChartAdapter(generateLineData(), context, data));
        }
    }

    /**
     * Also skips overs whose ball list is null or empty.
     */
    private void addHighestRunsItem(HighestRunsInOver v, String chartType, String title) {

        if (chartType.equalsIgnoreCase(AppConstants.ChartType.ballsTag.name()) && v.getBalls() != null && v.getBalls().size() > 0)
            items.add(new OverInsightsAdapter(null, context, v, title));
    }

    private void addPartnershipItem(BestPartnershipParent v, String chartType, String title) {

        if (chartType.equalsIgnoreCase(AppConstants.ChartType.partnerShip.name()))
            items.add(new PartnershipAdapter(null, context, v, title));
    }

    private void addStackedItem(StatComparisonStackedObj data, String chartType, String title) {

        if (chartType.equalsIgnoreCase(AppConstants.ChartType.stack.name()))
            items.add(new ComparisonChartSection( buildStackedChartData(data), context, data, title));
    }

    /**
     * Also skips entries whose player list is null or empty.
     */
    private void addTopPlayersItem(StatsTopPlayers v, String chartType, String title) {

        if (chartType.equalsIgnoreCase(AppConstants.ChartType.topBatters.name()) && v.getPlayers() != null && v.getPlayers().size() > 0)
            items.add(new BattingTopPlayersAdapter(null, context, v, title));
    }

    /**
     * A new adapter is created on each response over the same items list.
     */
    private void bindAdapter() {
        StatsAdapter adapter = new StatsAdapter(context, items);
        this.listView.setAdapter(adapter);
    }

    /**
     * Delegates row creation to each ListItemBase, with the item's getCount value as its view
     * type.
     */
    private class StatsAdapter extends ArrayAdapter<ListItemBase> {
        StatsAdapter(Context context, List<ListItemBase> items) {
            super(context, 0, items);
        }

        @Override
        public int getViewTypeCount() {
            // The ListView keeps a separate recycle pool per type, so every getCount value
            // returned below must lie in 0 to 10.
            return 11;
        }

        @Override
        public int getItemViewType(int position) {
            // A null or non-ListItemBase entry falls back to view type 0.
            ListItemBase item = getItem(position) instanceof ListItemBase ? getItem(position) : null;
            int type = (item != null) ?
                    item.getCount() : 0;
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ListItemBase item = getItem(position);
            // The item builds its own view or reuses convertView. Recycling works because rows of
            // one type share a layout.
            return item.getView(position, convertView, getContext());
        }
    }

    /**
     * Needs matchAssignment to be set and the views to be bound first. A missing connection only
     * hides the list and shows the empty view.
     */
    public void loadIxleNia() {

        if (NetworkUtils.isConnected(context)) {
            // The callback is registered before loading starts and before the fetch is sent.
            MatchStatsService.getInstance().setListener(new StatusCallback() {
                @Override
                public void onResult(String key, Object result) {

                    // Results under any other key are ignored.
                    if (key.equalsIgnoreCase("getMatchStats")) {

                        try {
                            AdvanceInsightResponseParent data = (AdvanceInsightResponseParent) result;
                            if (data != null) {
                                // Clearing first keeps a repeated load from duplicating rows.
                                items.clear();
                                // The order of these checks fixes the row order: runs, overs,
                                // boundaries, highest-run overs, top batters, best five overs,
                                // partnerships.
                                if (data.getRunComparison() != null && data.getRunComparison().getStats().size() > 0){
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                    addComparisonItem(data.getRunComparison(), AppConstants.ChartType.grouped.name(),context.getResources().getString(R.string.runs_comparison));
                                }
                                if (data.getOverComparison() != null && data.getOverComparison().getStats().size() > 0) {
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                        addComparisonItem(data.getOverComparison(), AppConstants.ChartType.grouped.name(),context.getResources().getString(R.string.overs_comparison));
                                }
                                if (data.getBoundaryComparison() != null && data.getBoundaryComparison().getStats().size() > 0){
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                    addStackedItem(data.getBoundaryComparison(), AppConstants.ChartType.stack.name(),context.getResources().getString(R.string.boundaries_comparison));
                                }

                                if (data.getHighestRunsInOver() != null && data.getHighestRunsInOver().size() > 0)
                                {
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                    // Only the first row of a repeated section carries the
                                    // heading, and later rows get null. Example: three highest-run
                                    // overs produce the titles heading, null, null.
                                    for (int i = 0; i < data.getHighestRunsInOver().size(); i++) {
                                        String title = context.getResources().getString(R.string.highest_runs_in_an_over);
                                        if(i>0) title = null;
                                        addHighestRunsItem(data.getHighestRunsInOver().get(i), AppConstants.ChartType.ballsTag.name(), title);
                                    }
                                }
                                if (data.getTopBatters() != null && data.getTopBatters().size() > 0)
                                {
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                    for (int i = 0; i < data.getTopBatters().size(); i++) {
                                        String title = context.getResources().getString(R.string.top_3_batsmen);
                                        if(i>0) title = null;
                                        addTopPlayersItem(data.getTopBatters().get(i), AppConstants.ChartType.topBatters.name(), title);
                                    }
                                }
                                if (data.getBestFiveOversBatting() != null && data.getBestFiveOversBatting().size() > 0)
                                {
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                    for (int i = 0; i < data.getBestFiveOversBatting().size(); i++) {
                                        String title = context.getResources().getString(R.string.best_five_overs);
                                        if(i>0) title = null;
                                        addBestFiveOversItem(data.getBestFiveOversBatting().get(i), AppConstants.ChartType.bestFiveOvers.name(), title);
                                    }
                                }
                                if (data.getBestPartnership() != null && data.getBestPartnership().size() > 0) {
                                    ((AdvanceInsightsActivity)context).setLoading(false);
                                    for (int i = 0; i < data.getBestPartnership().size(); i++) {
                                        String title = context.getResources().getString(R.string.highest_partnership);
                                        if(i>0) title = null;
                                        addPartnershipItem(data.getBestPartnership().get(i), AppConstants.ChartType.partnerShip.name(), title);
                                    }
                                }

                                ((AdvanceInsightsActivity)context).setLoading(false);
                                bindAdapter();

                            } else {
                                ((AdvanceInsightsActivity)context).setLoading(false);
                                AppUtils.showLongToast(context,"Sorry! Something went wrong.");
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ((AdvanceInsightsActivity)context).setLoading(false);
                            AppUtils.showLongToast(context,ex.toString());
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Service errors are logged through AppUtils.logMessage rather than shown as a
                // toast, and the empty view replaces the list.
                @Override
                public void onError(String msg) {
                    ((AdvanceInsightsActivity)context).setLoading(false);
                    AppUtils.logMessage(context,msg);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
            ((AdvanceInsightsActivity)context).setLoading(true);

            // The names of these enum constants are sent as the requested report types.
            ArrayList<String> reportTypes = new ArrayList<String>();
            reportTypes.add(AppConstants.StatsReportType.runComparison.name());
            reportTypes.add(AppConstants.StatsReportType.highestRunsInOver.name());
            reportTypes.add(AppConstants.StatsReportType.boundaryComparison.name());
            reportTypes.add(AppConstants.StatsReportType.topBatters.name());
            reportTypes.add(AppConstants.StatsReportType.overComparison.name());
            reportTypes.add(AppConstants.StatsReportType.bestPartnership.name());
            reportTypes.add(AppConstants.StatsReportType.maidenOverFaced.name());
            reportTypes.add(AppConstants.StatsReportType.bestFiveOversBatting.name());

            AdvanceInsightPOJO statReq = new AdvanceInsightPOJO();
            statReq.setTypes(reportTypes);

            // Uses the match id from the fragment arguments. A null matchAssignment throws here.
            MatchStatsService.getInstance().fetchMatchStats(this.matchAssignment.getMuuid(), statReq, 0);

        } else {
            // Offline path: no request is made and the no-internet message is logged.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            AppUtils.logMessage(context,AppConstants.noInternetMessage);
        }

    }
    /**
     * Gives the no-argument constructor path a context. It also replaces any context passed to the
     * other constructor.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        Bundle bundle = getArguments();
        if (bundle != null) {

            // The match must be stored as a Serializable under the key "matchAssignmentObj".
            this.matchAssignment = (MatchAssignment) bundle.getSerializable("matchAssignmentObj");

        }
        // The list and empty views in this layout are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_advance_stats, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }


    /**
     * Each time the tab becomes visible, detaching and reattaching rebuilds the fragment's view.
     * onCreateView and onViewCreated run again, which rebinds the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh when tab is visible
             getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
