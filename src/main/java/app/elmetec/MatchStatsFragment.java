/*
 * Shows a line chart of cumulative runs per over for one or two innings of a match, with a spinner
 * that switches between both teams and each team alone. onCreateView reads the match identifiers,
 * and onViewCreated binds the views. loadStats asks the shared CricketApiClient for graph data; on
 * success it builds the team filter and calls plotOvers, and on any failure it hides the main
 * layout and shows the empty view. plotOvers rescales leftAxis, which only configureChart assigns,
 * so configureChart must run on the bound chart before any data is plotted.
 */
package app.elmetec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.ApiCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.GraphResponse;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchStatsFragment extends Fragment implements OnChartValueSelectedListener {

    private ConstraintLayout filterLayout,mainLayout;
    private Spinner teamSpinner;
    private TextView teamNameView,filterView,emptyView;
    private Context context;
    /**
     * Filled from the hosting activity's "match" intent extra in onCreateView; it stays null when
     * the extra is absent.
     */
    private MatchAssignment matchAssignment;
    /**
     * Taken from the fragment arguments ("muuid" and "slug") and passed unchanged to the stats
     * request in loadStats; both stay null without arguments.
     */
    private String matchUuid,matchSlug;
    private LineChart chart;
    /**
     * Both axes are cached by configureChart; plotOvers later changes the left axis maximum to fit
     * the data.
     */
    private XAxis xAxis;
    private YAxis leftAxis;

    public MatchStatsFragment() {
    }

    /**
     * The context given here is replaced by the attached host in onAttach, so resource lookups
     * after attachment use the host.
     */
    @SuppressLint("ValidFragment")
    public MatchStatsFragment(Context context){
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,@Nullable Bundle savedInstanceState){
        // The activity intent is read on every view creation, so a re-attach picks up the current
        // extra again.
        if (getActivity().getIntent()!=null){
            matchAssignment = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }
        Bundle bundle=getArguments();
        if(bundle!=null){
            matchUuid=bundle.getString("muuid");
            matchSlug=bundle.getString("slug");
        }

        // The root is inflated without attaching it, so the container sizes it and the fragment
        // machinery adds it.
        return layoutInflater.inflate(R.layout.fragment_stats_graph, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * A detach and re-attach rebuilds the view, so onCreateView and onViewCreated run again and
     * every view field is rebound to the new views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // detach and re-attach to refresh the fragment
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * All ids must exist in fragment_stats_graph, since later methods use these fields without
     * null checks.
     */
    private void bindViews(View view){
        chart = view.findViewById(R.id.chart1);
        teamNameView = view.findViewById(R.id.tv_team_name);
        filterLayout = view.findViewById(R.id.cl_filter);
        filterView = view.findViewById(R.id.tv_filter);
        teamSpinner = view.findViewById(R.id.sp_match_type);
        emptyView = view.findViewById(R.id.tv_empty);
        mainLayout = view.findViewById(R.id.cl_main);
    }

    /**
     * Lets the whole filter row open the spinner's dropdown, as if the spinner itself were tapped.
     */
    private void openTeamSpinner(View vn){
        teamSpinner.performClick();
    }
    /**
     * Styles the second innings series in the wicket color and labels it with the name of over1V's
     * second entry, so the list needs at least two entries. Its fill runs down to the left axis
     * minimum, with the fade_red drawable on API 18 and above and plain black below.
     */
    private LineDataSet setDataSet(ArrayList<Entry> entries, ArrayList<GraphResponse.OverVRunBean> over1V){
        LineDataSet set1 = new LineDataSet(entries, over1V.get(1).getName());
        set1.setDrawIcons(true);
        set1.disableDashedLine();
        set1.setDrawCircles(true);
        set1.setColor(context.getResources().getColor(R.color.color_wicket));
        set1.setCircleColor(context.getResources().getColor(R.color.color_wicket));
        set1.setLineWidth(2.0f);
        set1.setCircleRadius(2f);
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(3f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setDrawHighlightIndicators(true);
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // Read at draw time, so the fill always reaches the current axis floor (0 after
                // configureChart).
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        // set color of filled area
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        return set1;
    }

    /**
     * Plots the team list as one series and, when there are two innings, the second innings as
     * another. teamNo selects which are added: "all" adds both, "team1" only the first, and
     * "team2" only the second. Each innings must have at least one over, because the last over is
     * read directly.
     */
    private void plotOvers(List<GraphResponse.OverVRunBean> over,List<GraphResponse.OverVRunBean.OversBean>  team,String teamNo){

        // The axis top is the larger final total of the two innings, even when only one is shown,
        // so switching filters keeps the same scale. For example, final totals of 165 and 148 give
        // a maximum of 165; on a tie the else branch uses the second, which is the same value.
        if (over.size()>1) {
            if (over.get(0).getOvers().get(over.get(0).getOvers().size()-1).getTotalRuns() > over.get(1).getOvers().get(over.get(1).getOvers().size()-1).getTotalRuns()) {
                leftAxis.setAxisMaximum(over.get(0).getOvers().get(over.get(0).getOvers().size()-1).getTotalRuns());
            } else {
                leftAxis.setAxisMaximum(over.get(1).getOvers().get(over.get(1).getOvers().size()-1).getTotalRuns());
            }
        }else{
            leftAxis.setAxisMaximum(over.get(0).getOvers().get(over.get(0).getOvers().size()-1).getTotalRuns());
        }

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        // The x value is the over number, starting at 1, and y is that over's total. For example,
        // totals 12 and 25 become the points (1,12) and (2,25).
        for(int i = 0; i<team.size(); i++){
            values.add(new Entry(i+1, team.get(i).getTotalRuns(), getResources().getDrawable(R.drawable.round)));
        }
        if (over.size()>1) {
            // The second innings points are always built from over.get(1), whatever list is passed
            // as team.
            for (int i = 0; i < over.get(1).getOvers().size(); i++) {
                values2.add(new Entry(i + 1, over.get(1).getOvers().get(i).getTotalRuns(), getResources().getDrawable(R.drawable.round_red)));
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        Legend l = chart.getLegend();
        // Both names refer to the same chart legend, so either branch sets the same square legend
        // form.
        Legend l2 = chart.getLegend();

        // matches compares against a regex, but these plain words act as exact string matches.
        if (teamNo.matches("team1")||teamNo.matches("all")) {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, over.get(0).getName());
            set1.setDrawIcons(true);
            set1.disableDashedLine();
            set1.setDrawCircles(true);
            set1.setColor(context.getResources().getColor(R.color.color_pop));
            set1.setCircleColor(context.getResources().getColor(R.color.color_pop));
            set1.setLineWidth(2.0f);
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            // The smooth filled curve is used only for a lone innings. With two innings the first
            // line stays straight and unfilled, so it does not cover the second.
            if (over.size()==1) {
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                set1.setDrawFilled(true);
            }
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawHighlightIndicators(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // The green fade is set only for a lone innings. Below API 18 a black fill color
                // is set instead, though it only shows when filling is enabled.
                if (over.size()==1) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_green);
                    set1.setFillDrawable(drawable);
                }
            } else {
                set1.setFillColor(Color.BLACK);
            }

            dataSets.add(set1); // add the data sets
            l.setForm(Legend.LegendForm.SQUARE);
        }

        // the second team's data set needs a second innings
        if ((teamNo.matches("team2")||teamNo.matches("all")) && over.size()>1) {
            // The second series is added only when a second innings exists, so "team2" on a
            // one-innings match plots an empty chart.
            dataSets.add(setDataSet(values2, (ArrayList<GraphResponse.OverVRunBean>) over));
            l2.setForm(Legend.LegendForm.SQUARE);
        }

        // setData replaces any earlier data, so each spinner choice redraws only the series it
        // selects.
        LineData data = new LineData(dataSets);
        // set data
        chart.setData(data);
        // A zero-length X animation redraws the new data with no visible transition.
        chart.animateX(0);
    }

    /**
     * Fills the header with one or both team names and builds the filter spinner. The filter row
     * appears only when there are two innings. The list must not be empty, because its first entry
     * is read directly.
     */
    private void setupTeamFilter(List<GraphResponse.OverVRunBean> OverVRun){

        if (OverVRun.size()>1){
            filterLayout.setVisibility(View.VISIBLE);
            teamNameView.setText(OverVRun.get(0).getName()+" VS "+ OverVRun.get(1).getName());
        }else{
            teamNameView.setText(OverVRun.get(0).getName());
            filterLayout.setVisibility(View.GONE);
        }

        // Selected state is what a TextView needs for marquee scrolling if its layout enables it.
        teamNameView.setSelected(true);

        // Clears any highlight left from earlier data before the chart is refreshed.
        chart.highlightValues(null);
        chart.notifyDataSetChanged();
        filterLayout.setOnClickListener(vn->{
            openTeamSpinner(vn);
        });
        // Ids map to the switch below: "All" is 1, and each innings gets its index plus 2. With
        // two innings the list is All(1), first team(2), second team(3). A third innings would get
        // id 4, which no case handles.
        ArrayList<UserTypes> eventSpinnerList = new ArrayList<>();
        eventSpinnerList.clear();
        eventSpinnerList.add(new UserTypes(1,"All"));
        for (int i=0;i<OverVRun.size();i++){
            eventSpinnerList.add(new UserTypes(i+2, OverVRun.get(i).getName()));
        }

        UserTypesSpinnerAdapter menuDropDownAdapter = new UserTypesSpinnerAdapter(context, eventSpinnerList);
        teamSpinner.setAdapter(menuDropDownAdapter);
        // Starts on "All". The spinner may also report this first selection once it lays out,
        // which plots the "all" view again.
        teamSpinner.setSelection(0);
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes model = (UserTypes) parent.getItemAtPosition(position);
                // The visible filter label follows the chosen item's title before the chart is
                // redrawn.
                filterView.setText(model.getTitle());
                switch (model.getId()){
                    case 1:
                        if (OverVRun.size()>0) {
                            plotOvers(OverVRun, OverVRun.get(0).getOvers(),"all");
                        }
                        break;
                    case 2:
                        if (OverVRun.size()>0) {
                            plotOvers(OverVRun, OverVRun.get(0).getOvers(),"team1");
                        }
                        break;
                    case 3:
                        // The second team's view needs a second innings, so this case does nothing
                        // when there is only one.
                        if (OverVRun.size()>1) {
                            plotOvers(OverVRun, OverVRun.get(1).getOvers(),"team2");
                        }
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Only runs the request when NetworkUtils reports a connection. Otherwise it logs the
     * no-internet message and shows the empty view at once. The callback hides the main layout and
     * shows the empty view on error, on an empty innings list, and on any exception while handling
     * the response.
     */
    public void loadStats(){

        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context,error);
                    mainLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object object, String apiHeader) {
                    // The shared client reports responses by header, so only the graph request's
                    // header is handled here.
                    if (apiHeader.equalsIgnoreCase("getMatchStatsGraphNew")) {
                        try {
                            GraphResponse response = (GraphResponse) object;
                            if (response.getOverVRun()!=null){
                                List<GraphResponse.OverVRunBean> over1V = response.getOverVRun();
                                // A null innings list leaves the views as they are. An empty one
                                // switches to the empty view.
                                if (response.getOverVRun().size()>0) {
                                    setupTeamFilter(over1V);
                                    // Two innings open on the combined view, and one innings opens
                                    // on that team alone, matching the spinner's first entry.
                                    if (over1V.size() > 1) {
                                        plotOvers(over1V, over1V.get(0).getOvers(),"all");
                                    }else {
                                        plotOvers(over1V, over1V.get(0).getOvers(),"team1");
                                    }
                                }else {
                                    mainLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){
                            AppUtils.showLongToast(context,"Parse error");
                            mainLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            CricketApiClient.getInstance().fetchMatchStatsGraph(matchUuid,matchSlug);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            mainLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the chart's look and fixed behavior: it cannot be touched, dragged or scaled, and
     * the right axis is hidden. It caches xAxis and leftAxis, which plotOvers and the fill
     * formatters read later.
     */
    public void configureChart(){
        chart.setBackgroundColor(Color.WHITE);
        chart.setGridBackgroundColor(getResources().getColor(R.color.color_pop));
        chart.setDrawGridBackground(true);
        chart.getDescription().setEnabled(false);

        Description description = new Description();
        // customize legend entry description
        description.setTextAlign(Paint.Align.CENTER);
        description.setTextSize(12f);
        description.setTextColor(context.getResources().getColor(R.color.color_pop));
        chart.setTouchEnabled(false);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // X values are over numbers, so labels sit below the plot with dashed grid lines.
        xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis = chart.getAxisLeft();

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // 0 to 120 holds until plotOvers sets the maximum from the final totals. The minimum of 0
        // stays and serves as the fill baseline.
        leftAxis.setAxisMaximum(120f);
        leftAxis.setAxisMinimum(0f);

        LimitLine ll1 = new LimitLine(9f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(150f, "Upper Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);

        LimitLine ll3 = new LimitLine(-30f, "Lower Limit");
        ll3.setLineWidth(4f);
        ll3.enableDashedLine(10f, 10f, 0f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll3.setTextSize(10f);

        // Limit lines on both axes are drawn behind the series.
        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);
    }

    /**
     * Logs the chosen entry along with the chart's visible X range and data extents.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
        Log.i("LOW HIGH", "low: " + chart.getLowestVisibleX() + ", high: " + chart.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + chart.getXChartMin() + ", xMax: " + chart.getXChartMax() + ", yMin: " + chart.getYChartMin() + ", yMax: " + chart.getYChartMax());
    }

    @Override
    public void onNothingSelected() {

    }
}
