/*
 * Builds the fielding tab of an advance-insights screen. loadFieldingStats registers a callback on
 * the shared MatchStatsService and asks it for the match's wagon-wheel and fielding-badge reports.
 * On reply it rebuilds the items list of row renderers: badges are grouped per chart type by
 * buildBadgeMap and turned into MisFieldSection rows by addFieldingRows, and each wagon wheel
 * becomes a WagonWheelAdapter row. ListItemAdapter then lets each renderer draw its own row. The
 * host context must be an AdvanceInsightsActivity, whose loading indicator is switched on before
 * the request and off on each outcome, and the arguments read in onCreateView and the views bound
 * in onViewCreated must exist before loadFieldingStats runs.
 */
package app.ixlenia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.StatusCallback;
import app.constants.AppConstants;
import app.network.MatchStatsService;
import app.scorecard.ui.ListItemRenderer;
import app.scorecard.ui.MisFieldSection;
import app.scorecard.ui.WagonWheelAdapter;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.AdvanceInsights.AdvanceInsightsActivity;
import com.drareren.crickslab.Models.AdvanceInsightPOJO;
import com.drareren.crickslab.Models.AdvanceInsightResponseParent;
import com.drareren.crickslab.Models.ChancesMisField;
import com.drareren.crickslab.Models.FieldDetItem;
import com.drareren.crickslab.Models.FieldingBadgesParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.WagonWheelStatParentRes;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FieldingFragment extends AppFragment {

    private ListView listView;
    private TextView emptyView;

    /**
     * Both come from the fragment arguments in onCreateView; matchAssignment supplies the match id
     * for the request, and scoreCard is passed to every section row.
     */
    private MatchAssignment matchAssignment;
    private MatchAssignmentScoreCard scoreCard;
    /**
     * Row renderers in display order; cleared and refilled on each successful stats reply, then
     * handed to a new ListItemAdapter.
     */
    ArrayList<ListItemRenderer> items = new ArrayList<>();
    /**
     * Set by the constructor when one is given and replaced by the attached context in onAttach;
     * it is cast to AdvanceInsightsActivity wherever the loading indicator is changed.
     */
    private Context context;


    public FieldingFragment(Context context) {
        this.context = context;
    }

    public FieldingFragment() {
    }

    /**
     * Turns one parent's badges of the given chart type into a map from chance type to rows, where
     * each row copies a fielder's name and photo and carries exactly one chance. Returns an empty
     * map when the list for that chart type is null.
     */
    private HashMap<String, ArrayList<FieldDetItem>> buildBadgeMap(FieldingBadgesParent fieldingBadgesParent, String chartType) {
        HashMap<String, ArrayList<FieldDetItem>> imageMap = new HashMap<>();
        ArrayList<FieldDetItem> fieldChances = new ArrayList<>();
        ArrayList<FieldDetItem> data = null;
        if (chartType.equalsIgnoreCase(AppConstants.ChartType.droppedCatch.name())) {
            if (fieldingBadgesParent.getMissedWickets() == null)
                return imageMap;
            data = fieldingBadgesParent.getMissedWickets();
        } else if (chartType.equalsIgnoreCase(AppConstants.ChartType.savedRuns.name())) {
            if (fieldingBadgesParent.getSavedRuns() == null)
                return imageMap;
            data = fieldingBadgesParent.getSavedRuns();
        } else if (chartType.equalsIgnoreCase(AppConstants.ChartType.givenRuns.name())) {
            if (fieldingBadgesParent.getGivenRuns() == null)
                return imageMap;
            data = fieldingBadgesParent.getGivenRuns();
        }

        // Every copy goes into the one shared fieldChances list, so after this loop each key maps
        // to the same list holding all copies. Example: fielder A with chances of types T1 and T2
        // yields two copies, and both T1 and T2 point to [A/T1, A/T2].
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getChances().size(); j++) {

                FieldDetItem fieldDetItem = new FieldDetItem();
                fieldDetItem.setName(data.get(i).getName());
                fieldDetItem.setPhoto(data.get(i).getPhoto());

                ChancesMisField cms = new ChancesMisField();
                ArrayList<ChancesMisField> chances = new ArrayList<>();
                cms.setBadgeRuns(data.get(i).getChances().get(j).getBadgeRuns());
                cms.setPosition(data.get(i).getChances().get(j).getPosition());
                cms.setType(data.get(i).getChances().get(j).getType());
                cms.setTitle(data.get(i).getChances().get(j).getTitle());
                cms.setTeam(data.get(i).getChances().get(j).getTeam());
                cms.setBatsman(data.get(i).getChances().get(j).getBatsman());
                cms.setBowler(data.get(i).getChances().get(j).getBowler());

                chances.add(cms);
                fieldDetItem.setChances(chances);

                fieldChances.add(fieldDetItem);

                imageMap.put(data.get(i).getChances().get(j).getType(), fieldChances);
            }
        }

        // type and infoTypes are filled in the same key order, so index x pairs each key with its
        // list.
        ArrayList<String> type = new ArrayList<>();
        ArrayList<ArrayList<FieldDetItem>> infoTypes = new ArrayList<>();
        ArrayList<ArrayList<FieldDetItem>> infoTypes2 = new ArrayList<>();

        for (String key : imageMap.keySet()) {
            infoTypes.add(imageMap.get(key));
            type.add(key);
        }


        // keep under each type only the items whose chance has that type
        for (int x = 0; x < type.size(); x++) {
            ArrayList<FieldDetItem> list = new ArrayList<>();
            for (int y = 0; y < infoTypes.get(x).size(); y++) {
                if (type.get(x).equalsIgnoreCase(infoTypes.get(x).get(y).getChances().get(0).getType())) {

                    FieldDetItem fieldDetItem = infoTypes.get(x).get(y);
                    list.add(fieldDetItem);
                }
            }
            infoTypes2.add(list);
            // Overwrites the shared list with the filtered one for this key; continuing the
            // example, T1 ends as [A/T1] and T2 as [A/T2].
            imageMap.put(type.get(x), infoTypes2.get(x));

        }

        return imageMap;
    }

    private void bindViews(View rootView) {
        this.listView = (ListView) rootView.findViewById(R.id.listView1);
        this.emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    /**
     * Adds one section row per chance type and per badge parent for a single chart type. If any
     * parent gives an empty map, the method returns before adding anything, so that chart type
     * gets no rows at all.
     */
    private void addFieldingRows(ArrayList<FieldingBadgesParent> fieldingBadgesParent, String chartType) {
        ArrayList<HashMap<String, ArrayList<FieldDetItem>>> allData = new ArrayList<>();
        for (int a = 0; a < fieldingBadgesParent.size(); a++) {
            HashMap<String, ArrayList<FieldDetItem>> resulted = buildBadgeMap(fieldingBadgesParent.get(a), chartType);
            if (resulted.size() < 1)
                return;
            allData.add(resulted);
        }
        // Used as a set, collecting each chance type found in any parent once.
        HashMap<String, String> temp = new HashMap<>();
        for (int i = 0; i < allData.size(); i++) {

            for (String key : allData.get(i).keySet()) {
                temp.put(key, key);
            }
        }
        for (String key : temp.keySet()) {
            for (int i = 0; i < allData.size(); i++) {
                // A parent without this chance type adds no section for it.
                if (allData.get(i).get(key) != null) {
                    ArrayList<FieldDetItem> sectionItems = allData.get(i).get(key);

                    KeyValuePOJO sectionTitle = new KeyValuePOJO();
                    sectionTitle.setTitle(sectionItems.get(0).getChances().get(0).getTitle());
                    // The section title comes from the first chance of the first row, and only the
                    // section built from the first parent shows it.
                    sectionTitle.setVisible(i == 0);
                    this.items.add(new MisFieldSection(null, this.context, sectionTitle,
                            fieldingBadgesParent.get(i), sectionItems, chartType, this.scoreCard));
                }
            }
        }
    }

    /**
     * Adds a wagon-wheel row only when the passed chart type names wagonWheel; any other value
     * adds nothing.
     */
    private void addWagonWheelRows(WagonWheelStatParentRes wagonWheelStatParentRes, String wagonWheel, String title) {
        if (wagonWheel.equalsIgnoreCase(AppConstants.ChartType.wagonWheel.name()))
            this.items.add(new WagonWheelAdapter(null, this.context, wagonWheelStatParentRes, title));
    }

    /**
     * Wraps the current items in a fresh adapter and turns the activity's loading indicator off.
     */
    private void bindAdapter() {
        ListItemAdapter listItemAdapter = new ListItemAdapter(this.context, this.items);
        listView.setAdapter(listItemAdapter);
        ((AdvanceInsightsActivity) this.context).setLoading(false);
    }

    /**
     * Needs a bound listView and a non-null matchAssignment. Without a connection it only logs the
     * no-internet message and shows the empty view.
     */
    public void loadFieldingStats() {
        if (NetworkUtils.isConnected(this.context)) {

            // The callback is set on the shared service instance before fetchMatchStats is called,
            // so the reply to that request comes here.
            MatchStatsService.getInstance().setListener(new StatusCallback() {
                @Override
                public void onResult(String methodName, Object result) {
                    // Replies for any other method name are ignored.
                    if (methodName.equalsIgnoreCase("getMatchStats")) {
                        try {
                            AdvanceInsightResponseParent statsResponse = (AdvanceInsightResponseParent) result;
                            if (statsResponse != null) {
                                // Clearing first keeps a repeated load from duplicating rows.
                                FieldingFragment.this.items.clear();


                                // The same badge list is read three times, once per chart type, so
                                // rows appear in the order dropped catches, saved runs, given
                                // runs, then wagon wheels.
                                if ((statsResponse.getFieldingBadges() != null) && statsResponse.getFieldingBadges().size() > 0) {
                                    ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                                    addFieldingRows(statsResponse.getFieldingBadges(), AppConstants.ChartType.droppedCatch.name());
                                }

                                if ((statsResponse.getFieldingBadges() != null) && statsResponse.getFieldingBadges().size() > 0) {
                                    ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                                    addFieldingRows(statsResponse.getFieldingBadges(), AppConstants.ChartType.savedRuns.name());
                                }

                                if ((statsResponse.getFieldingBadges() != null) && statsResponse.getFieldingBadges().size() > 0) {
                                    ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                                    addFieldingRows(statsResponse.getFieldingBadges(), AppConstants.ChartType.givenRuns.name());
                                }

                                if ((statsResponse.getWagonWheel() != null) && statsResponse.getWagonWheel().size() > 0) {
                                    ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                                    for (int a = 0; a < statsResponse.getWagonWheel().size(); a++) {
                                        String title = FieldingFragment.this.context.getResources().getString(R.string.wagon_wheel);
                                        // Only the first wagon wheel carries the heading; later
                                        // ones get a null title.
                                        if (a > 0) title = null;
                                        addWagonWheelRows(statsResponse.getWagonWheel().get(a), AppConstants.ChartType.wagonWheel.name(), title);
                                    }
                                }

                                bindAdapter();
                                // With no rows, the empty view replaces the list.
                                listView.setVisibility(FieldingFragment.this.items.isEmpty() ? View.GONE : View.VISIBLE);
                                emptyView.setVisibility(FieldingFragment.this.items.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                                AppUtils.showLongToast(FieldingFragment.this.context, "Sorry! Something went wrong.");
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                            // Any failure while building rows, including a failed cast of the
                            // result, shows the exception text as a toast and then the empty view.
                            AppUtils.showLongToast(FieldingFragment.this.context, e.toString());
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(false);
                    // On a service error the message is only logged, not shown, and the empty view
                    // is displayed.
                    AppUtils.logMessage(FieldingFragment.this.context, error);

                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
            ((AdvanceInsightsActivity) FieldingFragment.this.context).setLoading(true);
            // The request asks for both report types that this screen renders.
            ArrayList<String> types = new ArrayList<>();
            types.add(AppConstants.StatsReportType.wagonWheel.name());
            types.add(AppConstants.StatsReportType.fieldingBadges.name());

            AdvanceInsightPOJO advanceInsightPOJO = new AdvanceInsightPOJO();
            advanceInsightPOJO.setTypes(types);

            MatchStatsService.getInstance().fetchMatchStats(matchAssignment.getMuuid(), advanceInsightPOJO, 0);
        } else {
            AppUtils.logMessage(this.context, AppConstants.noInternetMessage);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional here; without them matchAssignment and scoreCard stay null.
        Bundle extras = getArguments();
        if (extras != null) {
            this.matchAssignment = (MatchAssignment) extras.getSerializable("matchAssignmentObj");
            this.scoreCard = (MatchAssignmentScoreCard) extras.getSerializable("scoreCard");
        }
        return inflater.inflate(R.layout.fragment_advance_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private class ListItemAdapter extends ArrayAdapter<ListItemRenderer> {

        ListItemAdapter(Context context, List<ListItemRenderer> userList) {
            super(context, 0, userList);
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType returns each renderer's getCount, and ListView needs that value to
            // be 0 or 1 to fit this count of two types.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ListItemRenderer listItemRenderer = getItem(position);
            // A null item maps to view type 0.
            return listItemRenderer != null ? listItemRenderer.getCount() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemRenderer rowRenderer = getItem(position);

            // Each renderer builds its own row, given the recycled view of the same type.
            return rowRenderer.getView(position, convertView, getContext());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching when the fragment becomes visible recreates its view, so
            // onCreateView and onViewCreated run again and the arguments and views are read
            // afresh.
            FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
            fragTransaction.detach(this).attach(this).commit();

        }
    }
}
