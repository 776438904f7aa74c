/*
 * Fetches bowling statistics for one match and shows each kind as a chart or table row in a single
 * ListView. loadAdvanceInsights reads the match id from matchAssignment, which onCreateView fills
 * from the "matchAssignmentObj" argument. It sets handler as the MatchStatsService listener and
 * requests six report types. On a "getMatchStats" result, handler rebuilds insightItems through
 * the add* helpers, then updateAdapter gives the list a fresh InsightAdapter over that same list.
 * bindViews runs in onViewCreated and must run before any callback, because every handler path
 * writes to listView and emptyView.
 */
package app.ixlenia;

import android.annotation.SuppressLint;
import android.content.Context;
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

import app.scorecard.ui.BallBoundariesAdapter;
import app.scorecard.ui.BallTagsItemAdapter;
import app.scorecard.ui.BarChartItemAdapter;
import app.scorecard.ui.BowlingTopPlayersAdapter;
import app.scorecard.ui.ComparisonBarChartAdapter;
import app.scorecard.ui.ComparisonPieAdapter;
import app.scorecard.ui.LineChartAdapter;
import app.scorecard.ui.ListItemBase;
import app.scorecard.ui.OversTableItemAdapter;
import app.scorecard.ui.SinglePieAdapter;

import com.drareren.crickslab.AdvanceInsights.AdvanceInsightsActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AdvanceInsightPOJO;
import com.drareren.crickslab.Models.AdvanceInsightResponseParent;
import com.drareren.crickslab.Models.BallWiseBoundariesObj;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.StatBoundary1stBallObjParent;
import com.drareren.crickslab.Models.StatComparisonObj;
import com.drareren.crickslab.Models.StatsBest5OversParent;
import com.drareren.crickslab.Models.StatsTopPlayers;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;

@SuppressLint("ValidFragment")
public class BowlingFragment extends AppFragment {

    /**
     * Stays null when the fragment has no arguments; loadAdvanceInsights dereferences it for the
     * match id, so arguments must be set before that call.
     */
    private MatchAssignment matchAssignment;
    private ListView listView;
    private TextView emptyView;
    /**
     * Rows shown in the list, in the order they are added; cleared and refilled on each
     * "getMatchStats" result, and the adapter wraps this same list object.
     */
    ArrayList<ListItemBase> insightItems = new ArrayList<>();
    /**
     * Cast to AdvanceInsightsActivity wherever loading state changes, so every callback path
     * assumes the host or constructor context is that activity.
     */
    private Context context;

    public BowlingFragment() {
    }

    /**
     * Keeps the given context until onAttach replaces it with the context the fragment is attached
     * to.
     */
    public BowlingFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Overwrites any constructor-supplied context, so later casts and resource lookups use the
        // attaching host.
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            matchAssignment = (MatchAssignment) bundle.getSerializable("matchAssignmentObj");
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_advance_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching in one transaction tears down and recreates this
            // fragment's view each time it becomes visible, so onCreateView and onViewCreated run
            // again and listView and emptyView point at the new views.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.listView1);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
    }

    /**
     * One listener instance for this fragment; every callback updates the shared fields above,
     * hides the loading state and either fills the list or shows the empty view.
     */
    private StatusCallback handler = new StatusCallback() {

        @Override
        public void onError(String errorMsg) {
            ((AdvanceInsightsActivity) context).setLoading(false);
            AppUtils.logMessage(context, errorMsg);
            // On error the list is hidden and the empty text shown; insightItems and the current
            // adapter are left as they were.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String success, Object result) {
            // Results with any other key are ignored, and the loading indicator is left unchanged
            // for them.
            if (success.equalsIgnoreCase("getMatchStats")) {
                try {
                    AdvanceInsightResponseParent dataObj = (AdvanceInsightResponseParent) result;
                    if (dataObj != null) {

                        // Clearing first keeps a repeated result from stacking duplicate rows on
                        // top of the earlier ones.
                        insightItems.clear();

                        // Each section is added only when present and non-empty, and the order of
                        // these blocks sets the row order: extras, wicket types, best five overs,
                        // first or last ball boundaries, ball-wise boundaries, top bowlers.
                        if (dataObj.getExtraComparison() != null && dataObj.getExtraComparison().getStats().size() > 0) {
                            ((AdvanceInsightsActivity) context).setLoading(false);
                            // Passing the "grouped" type sends addComparisonItems down its grouped
                            // bar chart branch.
                            addComparisonItems(dataObj.getExtraComparison(), AppConstants.ChartType.grouped.name(), context.getResources().getString(R.string.extras_comparison));
                        }

                        if (dataObj.getTypeOfWickets() != null && dataObj.getTypeOfWickets().getStats().size() > 0) {
                            ((AdvanceInsightsActivity) context).setLoading(false);
                            addPieItem(dataObj.getTypeOfWickets(), AppConstants.ChartType.pie.name(), context.getResources().getString(R.string.types_of_wickets_taken));
                        }


                        if (dataObj.getBestFiveOversBowling() != null && dataObj.getBestFiveOversBowling().size() > 0) {
                            ((AdvanceInsightsActivity) context).setLoading(false);
                            for (int i = 0; i < dataObj.getBestFiveOversBowling().size(); i++) {

                                // Every entry becomes its own table row, and each row receives the
                                // same title string.
                                addBestFiveOversItem(dataObj.getBestFiveOversBowling().get(i), AppConstants.ChartType.bestFiveOvers.name(), context.getResources().getString(R.string.best_five_overs));
                            }
                        }


                        if (dataObj.getBoundaryOnFirstOrLastBallOvers() != null && dataObj.getBoundaryOnFirstOrLastBallOvers().size() > 0) {
                            ((AdvanceInsightsActivity) context).setLoading(false);
                            for (int i = 0; i < dataObj.getBoundaryOnFirstOrLastBallOvers().size(); i++) {
                                String firstOfOvers = context.getResources().getString(R.string.boundary_on_first_last_ball);
                                // Only the first entry carries the section heading; later entries
                                // get null. For example, three entries give one titled row
                                // followed by two untitled rows.
                                if (i > 0)
                                    firstOfOvers = null;
                                addFirstBoundaryItem(dataObj.getBoundaryOnFirstOrLastBallOvers().get(i), AppConstants.ChartType.last1stBoundary.name(), firstOfOvers);
                            }
                        }

                        if (dataObj.getBallWiseBoundaries() != null && dataObj.getBallWiseBoundaries().size() > 0) {
                            ((AdvanceInsightsActivity) context).setLoading(false);
                            for (int i = 0; i < dataObj.getBallWiseBoundaries().size(); i++) {
                                String ballWiseBoundaries = context.getResources().getString(R.string.ball_wise_boundaries);
                                if (i > 0)
                                    ballWiseBoundaries = null;

                                addBallWiseBoundaryItem(dataObj.getBallWiseBoundaries().get(i), AppConstants.ChartType.ballWiseBoundaries.name(), ballWiseBoundaries);
                            }
                        }

                        if (dataObj.getTopBowlers() != null && dataObj.getTopBowlers().size() > 0) {
                            ((AdvanceInsightsActivity) context).setLoading(false);
                            for (int i = 0; i < dataObj.getTopBowlers().size(); i++) {
                                String topHitters = context.getResources().getString(R.string.top_3_bowler);
                                if (i > 0)
                                    topHitters = null;

                                addTopPlayersItem(dataObj.getTopBowlers().get(i), AppConstants.ChartType.topBowlers.name(), topHitters);
                            }
                        }


                        ((AdvanceInsightsActivity) context).setLoading(false);
                        // Even when nothing was added, updateAdapter still runs below and sets an
                        // adapter over the empty list.
                        if (insightItems.isEmpty()) {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        updateAdapter();

                    } else {
                        ((AdvanceInsightsActivity) context).setLoading(false);
                        AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ((AdvanceInsightsActivity) context).setLoading(false);
                    // Any exception in the block ends here, such as a ClassCastException from the
                    // result cast or a NumberFormatException from chart building, and its text is
                    // shown in a toast.
                    AppUtils.showLongToast(context, e.toString());
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * Each row item builds its own view; this adapter only reports view types so ListView recycles
     * a view only among rows of the same kind.
     */
    private class InsightAdapter extends ArrayAdapter<ListItemBase> {
        InsightAdapter(final Context context, final List<ListItemBase> items) {
            super(context, 0, items);
        }

        @Override
        public int getItemViewType(final int position) {
            // getItem already returns ListItemBase, so the instanceof test only filters null. The
            // view type is the item's getCount value, or 0 for a null item.
            final ListItemBase item = getItem(position) instanceof ListItemBase ? getItem(position) : null;
            return item != null ? item.getCount() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // ListView expects every value from getItemViewType to lie in 0 to 10, so any item's
            // getCount must stay inside that range.
            return 11;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // The recycled convertView is handed straight to the item, which decides whether to
            // reuse it.
            return getItem(position).getView(position, convertView, getContext());
        }
    }

    /**
     * Builds two bar series, one per side, each with one bar per stat placed at x equal to the
     * stat's index.
     */
    private ChartData<?> buildGroupedChartData(StatComparisonObj dataObj) {

        ArrayList<BarEntry> chartEntries = new ArrayList<BarEntry>();
        ArrayList<BarEntry> chartEntries1 = new ArrayList<BarEntry>();

        int count = dataObj.getStats().size();
        boolean isDivisionAvailable = false;
        for (int i = 0; i < count; i++) {

            // Pad each stat to two values so both teams get an entry
            ArrayList<KeyValuePOJO> replica = new ArrayList<>();
            // Missing or empty data becomes two "0" values, and a single value gets a "0" inserted
            // at index 1, so ["5"] becomes ["5", "0"]. The padded list is written back into the
            // stat, so the row adapter sees the padded data too.
            if (dataObj.getStats().get(i).getData() == null || dataObj.getStats().get(i).getData().size() < 1) {
                replica = new ArrayList<>();
                for (int j = 0; j < 2; j++) {
                    KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
                    keyValuePOJO.setValue("0");
                    replica.add(keyValuePOJO);
                }
                dataObj.getStats().get(i).setData(replica);
            } else if (dataObj.getStats().get(i).getData().size() < 2) {
                replica = dataObj.getStats().get(i).getData();
                KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
                keyValuePOJO.setValue("0");
                replica.add(1, keyValuePOJO);
                dataObj.getStats().get(i).setData(replica);
            }

            // If a stat still has fewer than two values, the whole chart is abandoned and null is
            // returned.
            if (dataObj.getStats().get(i).getData() == null || dataObj.getStats().get(i).getData().size() < 2) {
                return null;
            }

            if (AppUtils.containsSlash(dataObj.getStats().get(i).getData().get(0).getValue()) || AppUtils.containsSlash(dataObj.getStats().get(i).getData().get(1).getValue()) || isDivisionAvailable)
                isDivisionAvailable = true;


            chartEntries.add(new BarEntry(i, Float.parseFloat(AppUtils.toDottedPath(dataObj.getStats().get(i).getData().get(0).getValue()))));
            chartEntries1.add(new BarEntry(i, Float.parseFloat(AppUtils.toDottedPath(dataObj.getStats().get(i).getData().get(1).getValue()))));

        }
        // Series titles come from the first two labels and colors from the first two entries of
        // the app's int buffer, so both need at least two elements.
        final BarDataSet dataSet = new BarDataSet(chartEntries, dataObj.getLabels().get(0).getTitle());
        dataSet.setColor(AppController.getInstance().getIntBuffer()[0]);

        final BarDataSet dataSet1 = new BarDataSet(chartEntries1, dataObj.getLabels().get(1).getTitle());
        dataSet1.setColor(AppController.getInstance().getIntBuffer()[1]);

        final BarData data = new BarData(dataSet, dataSet1);

        // The formatter only delegates to the default formatting of each bar value.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(final float value) {
                return super.getFormattedValue(value);
            }
        });


        return data;
    }

    /**
     * The type is compared against distinct chart names, so each call adds at most one row; the
     * handler only passes "grouped".
     */
    private void addComparisonItems(StatComparisonObj stat, String type, String title) {


        if (type.equalsIgnoreCase(AppConstants.ChartType.bar.name())) {
            BarChartItemAdapter barChartItemAdapter = new BarChartItemAdapter(generateBarData(2, 10, 14), context, stat);
            insightItems.add(barChartItemAdapter);
        }

        if (type.equalsIgnoreCase(AppConstants.ChartType.grouped.name())) {
            // buildGroupedChartData can return null, and that null is then handed to the adapter
            // as its chart data.
            ComparisonBarChartAdapter comparisonBarChartAdapter = new ComparisonBarChartAdapter(buildGroupedChartData(stat), context, stat, title);
            insightItems.add(comparisonBarChartAdapter);
        }

        if (type.equalsIgnoreCase(AppConstants.ChartType.pie.name())) {
            SinglePieAdapter singlePieAdapter = new SinglePieAdapter(generatePieData(stat), context, stat, title);
            insightItems.add(singlePieAdapter);
        }


        if (type.equalsIgnoreCase(AppConstants.ChartType.wave.name())) {
            LineChartAdapter lineChartAdapter;
            lineChartAdapter = new LineChartAdapter(generateLineData(), context, stat);
            insightItems.add(lineChartAdapter);
        }


    }

    private void updateAdapter() {
        // A new adapter is made on each result, over the same insightItems list, which replaces
        // whatever adapter the list had.
        InsightAdapter adapter = new InsightAdapter(context, insightItems);
        listView.setAdapter(adapter);
    }

    void addPieItem(StatComparisonObj stat, String type, String title) {


        // Adds a row only for the pie type with non-empty stats, and builds it with getActivity
        // rather than the stored context.
        if (type.equalsIgnoreCase(AppConstants.ChartType.pie.name()) && stat.getStats() != null && stat.getStats().size() > 0) {
            ComparisonPieAdapter comparisonPieAdapter = new ComparisonPieAdapter(getActivity(), stat, title);
            insightItems.add(comparisonPieAdapter);
        }
    }

    private void addBestFiveOversItem(StatsBest5OversParent stat, String type, String title) {

        if (type.equalsIgnoreCase(AppConstants.ChartType.bestFiveOvers.name())) {
            // Chart data is null here because this row is table-only, and the trailing false is a
            // fixed constructor flag.
            OversTableItemAdapter oversTableItemAdapter = new OversTableItemAdapter(null, context, stat, title, false);
            insightItems.add(oversTableItemAdapter);
        }


    }

    private void addFirstBoundaryItem(StatBoundary1stBallObjParent stat, String type, String title) {

        // Entries with no overs are skipped silently, so the heading row can be missing if the
        // first entry is empty.
        if (type.equalsIgnoreCase(AppConstants.ChartType.last1stBoundary.name()) && stat.getOvers() != null && stat.getOvers().size() > 0) {
            BallTagsItemAdapter ballTagsItemAdapter = new BallTagsItemAdapter(null, context, stat, title);
            insightItems.add(ballTagsItemAdapter);
        }

    }

    private void addBallWiseBoundaryItem(BallWiseBoundariesObj stat, String type, String title) {

        // Entries with no boundaries are skipped in the same way, which can also drop the titled
        // first entry.
        if (type.equalsIgnoreCase(AppConstants.ChartType.ballWiseBoundaries.name()) && stat.getBoundaries() != null && stat.getBoundaries().size() > 0) {
            BallBoundariesAdapter ballBoundariesAdapter = new BallBoundariesAdapter(null, context, stat, title);
            insightItems.add(ballBoundariesAdapter);
        }

    }

    private void addTopPlayersItem(StatsTopPlayers stat, String type, String title) {

        // Only entries with players produce a row; an empty first entry takes the "top 3 bowler"
        // heading with it.
        if (type.equalsIgnoreCase(AppConstants.ChartType.topBowlers.name()) && stat.getPlayers() != null && stat.getPlayers().size() > 0) {
            BowlingTopPlayersAdapter bowlingTopPlayersAdapter = new BowlingTopPlayersAdapter(null, context, stat, title);
            insightItems.add(bowlingTopPlayersAdapter);
        }

    }

    public void loadAdvanceInsights() {
        // When offline, only a message is logged; no loading state is shown and no request is
        // sent.
        if (NetworkUtils.isConnected(context)) {
            // Registers this fragment's handler on the shared service instance before the request,
            // so the result for this call reaches this fragment.
            MatchStatsService.getInstance().setListener(handler);
            ((AdvanceInsightsActivity) context).setLoading(true);
            ArrayList<String> types = new ArrayList<>();
            types.add(AppConstants.StatsReportType.extraComparison.name());
            types.add(AppConstants.StatsReportType.topBowlers.name());
            types.add(AppConstants.StatsReportType.bestFiveOversBowling.name());
            types.add(AppConstants.StatsReportType.typeOfWickets.name());
            types.add(AppConstants.StatsReportType.ballWiseBoundaries.name());
            // The list order does not set row order; the handler reads each section by its own
            // getter in a fixed sequence.
            types.add(AppConstants.StatsReportType.boundaryOnFirstOrLastBallOvers.name());

            AdvanceInsightPOJO request = new AdvanceInsightPOJO();
            request.setTypes(types);


            // The match id comes from matchAssignment, so calling this before arguments are read
            // throws a NullPointerException.
            MatchStatsService.getInstance().fetchMatchStats(matchAssignment.getMuuid(), request, 0);

        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }

    }
}
