/*
 * Builds a filter screen whose rows come from the server and hands the user's choices back to the
 * caller. onCreate reads the player id, team id and any earlier filters from the intent, then
 * loadDynamicFilters asks ApiRepository for filter definitions for a player or team profile. The
 * reply arrives in populateFilters, which inflates one row per definition and seeds
 * selectedFilters with "0" ("All") entries. It then restores earlier choices from initialFilters.
 * Picking an item in a row's spinner writes into selectedFilters at that row's index, and Yes
 * returns the list under "filtersList", the same key onCreate reads.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.DynamicFilterPojo;
import com.drareren.crickslab.Models.FilterItem;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;

import app.adapters.UserTypesSpinnerAdapter;

import app.callbacks.MatchDataListener;

import java.util.ArrayList;

import app.network.ApiRepository;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DynamicFiltersActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    LinearLayoutCompat filterContainer;
    private ArrayList<KeyValuePOJO> initialFilters;
    private ArrayList<KeyValuePOJO> selectedFilters;
    private TextView noButton, yesButton, clearButton;
    private ProgressDialog progressDialog = null;
    private ArrayList<FilterItem> filterItems;
    private String teamId, playerId;
    /**
     * Set by onFilterClicked but not read anywhere else in this class.
     */
    private boolean selectionIgnored;

    public DynamicFiltersActivity() {
        selectedFilters = new ArrayList<KeyValuePOJO>();
        initialFilters = new ArrayList<KeyValuePOJO>();
    }

    private void loadDynamicFilters() {
        // Only onItemSelected, which carries the filter definitions, and onError act on the reply;
        // every other callback is empty.
        MatchDataListener apiCallback = new MatchDataListener() {
            @Override
            public void onItemSelected(Object item) {
                showProgress(false);
                populateFilters(item);

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onError(String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context,error);
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches data, String status, boolean isTimer) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel response) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel response) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> response) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String status, boolean isTimer) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String status) {

            }

            @Override
            public void onGroundsLoaded(GroundParent parent) {

            }
        };

        // The listener goes on the shared repository before the request, so the reply is routed to
        // this activity.
        ApiRepository.getInstance().setListener(apiCallback);
        showProgress(true);

        // The ids are strings made from ints in readIntentExtras, so parsing them cannot fail; a
        // zero id is left off the request. For example, playerId "0" and teamId "12" send team_id
        // 12 with page type "team-profile".
        DynamicFilterPojo dynamicFilterPojo = new DynamicFilterPojo();
        if (Integer.parseInt(playerId) > 0)
            dynamicFilterPojo.setPlayer_id(Integer.parseInt(playerId));

        String pageType = "player-profile";
        if (Integer.parseInt(teamId) > 0) {
            dynamicFilterPojo.setTeam_id(Integer.parseInt(teamId));
            pageType = "team-profile";
        }


        ApiRepository.getInstance().loadDynamicFilters(pageType, dynamicFilterPojo);


    }

    private void bindItemSelectListener(Spinner spinner,
                                        EditText filterField) {

        // Opens the dropdown, then attaches the listener. Setting the listener only after a row is
        // tapped means the selections made in setSpinnerAdapter and restoreSelection do not reach
        // it.
        spinner.performClick();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                UserTypes data = (UserTypes) parent.getItemAtPosition(position);
                filterField.setText(data.getTitle());

                // The field's tag is its row index, which matches the entry's position in
                // selectedFilters because populateFilters appends one entry per row in the same
                // order. The entry is updated with the picked item's id and title, so "All" stores
                // "0".
                KeyValuePOJO keyValuePOJO = selectedFilters.get(Integer.parseInt(filterField.getTag().toString()));
                keyValuePOJO.setValue(String.valueOf(data.getId()));
                keyValuePOJO.setTitle(String.valueOf(data.getTitle()));
                selectedFilters.set(Integer.parseInt(filterField.getTag().toString()), keyValuePOJO);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // Assumes the intent carries extras; a missing playerID or teamId reads as 0.
        // initialFilters keeps its empty list unless a "filtersList" was passed.
        Bundle bundle = intent.getExtras();
        playerId = String.valueOf(bundle.getInt("playerID", 0));
        teamId = String.valueOf(bundle.getInt("teamId", 0));
        if (bundle.getSerializable("filtersList") != null) {
            initialFilters = (ArrayList<KeyValuePOJO>) bundle.getSerializable("filtersList");
        }
    }

    private void setSpinnerAdapter(Spinner spinner) {
        // Item 0 is "All" with id 0, followed by the definition's values, whose value strings must
        // parse as integers. For example, values {"5","T20"} give [All(0), T20(5)]. A non-numeric
        // value throws, and populateFilters catches it, which stops the remaining rows from being
        // built.
        ArrayList<UserTypes> data = new ArrayList<UserTypes>();
        FilterItem filterItem = (FilterItem) spinner.getTag();
        if (filterItem == null || filterItem.getValues() == null)
            return;
        data.add(new UserTypes(0,context.getResources().getString(R.string.all)));
        for (int i = 0; i < filterItem.getValues().size(); i++)
            data.add(new UserTypes(Integer.parseInt(filterItem.getValues().get(i).getValue()), String.valueOf(filterItem.getValues().get(i).getLabel())));
        UserTypesSpinnerAdapter adapter = new UserTypesSpinnerAdapter(context, data);
        spinner.setAdapter(adapter);
        // Reapplies the current position without animation once the new adapter is set.
        spinner.setSelection(spinner.getSelectedItemPosition(), false);
    }

    private void initViews() {
        filterContainer = findViewById(R.id.ll_filter_contect);
        noButton = findViewById(R.id.btnNo);
        yesButton = findViewById(R.id.btnYes);
        clearButton = findViewById(R.id.tvClear);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Called last, once the buttons and container exist, because the reply fills
        // filterContainer.
        loadDynamicFilters();
    }

    private void onFilterClicked(Spinner spinner, EditText filterField, View view) {
        selectionIgnored = false;
        bindItemSelectListener(spinner, filterField);
    }

    // Pre-fills the field from a previously applied filter with the same key
    private void restoreSelection(Spinner spinner, EditText filterField) {

        for (int i = 0; i < initialFilters.size(); i++) {
            FilterItem filterItem = (FilterItem) spinner.getTag();
            // Keys match case-insensitively, and the first match wins. Only positive values are
            // restored, so a saved "All" (0) leaves the field on its hint. The spinner is moved to
            // the restored value's position.
            if (filterItem.getField().equalsIgnoreCase(initialFilters.get(i).getKey()))
                if (Integer.parseInt(initialFilters.get(i)
                        .getValue()) > 0) {
                    // The entry returned is the same object held in selectedFilters, so setting it
                    // here updates the list without a set call.
                    KeyValuePOJO keyValuePOJO = selectedFilters.get(Integer.parseInt(filterField.getTag().toString()));
                    keyValuePOJO.setValue(String.valueOf(initialFilters.get(i).getValue()));
                    keyValuePOJO.setTitle(String.valueOf(initialFilters.get(i).getTitle()));

                    filterField.setText(initialFilters.get(i).getTitle());
                    for (int j = 0; j < spinner.getCount(); j++)
                        if (((UserTypes) spinner.getItemAtPosition(j)).getId() == Integer.parseInt(initialFilters.get(i).getValue()))
                            spinner.setSelection(j, false);

                    break;
                }
        }
    }

    private void populateFilters(Object items) {
        try {
            // The reply is cast to a filter-definition list. Any exception while building rows is
            // caught below and ends the build silently, leaving the rows added so far.
            filterItems = (ArrayList<FilterItem>) items;

            if (filterItems == null) {
                return;
            }
            // Clears old rows so that Clear can rebuild the screen from scratch.
            if (filterContainer.getChildCount() > 0)
                filterContainer.removeAllViews();

            for (int i = 0; i < filterItems.size(); i++) {
                // Each row keeps its definition in the spinner's tag and its index in the text
                // field's tag. Both tags are read back by the adapter, restore and selection code.
                LinearLayoutCompat container = (LinearLayoutCompat) LayoutInflater.from(context).inflate(R.layout.listing_filter_item_dyn, null);
                EditText filterField = container.findViewById(R.id.edName);
                TextView labelTitle = container.findViewById(R.id.tvHeading);
                Spinner spinner = container.findViewById(R.id.sp_filter);
                labelTitle.setText(filterItems.get(i).getLabel());
                filterField.setHint(context.getResources().getString(R.string.all));
                spinner.setTag(filterItems.get(i));
                filterField.setTag(String.valueOf(i));


                // A filter the user never touches is returned as "All" (value "0"): the pages
                // that read the list parse every value.
                KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
                keyValuePOJO.setKey(filterItems.get(i).getField());
                keyValuePOJO.setLabel(filterItems.get(i).getTitle());
                keyValuePOJO.setValue("0");
                selectedFilters.add(keyValuePOJO);

                setSpinnerAdapter(spinner);
                if (initialFilters != null) {
                    if (initialFilters.size() > 0) {
                        restoreSelection(spinner, filterField);
                    }
                }

                filterField.setOnClickListener(v -> {
                    onFilterClicked(spinner, filterField, v);
                });
                filterContainer.addView(container);
            }
            // Emptied after the first build so that later rebuilds, such as Clear, do not reapply
            // the earlier choices.
            initialFilters.clear();
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNo) {
            onBackPressed();
        } else if (id == R.id.btnYes) {
            Intent returnIntent = new Intent();
            // Sends every row's entry back, including untouched ones as "0", under the key
            // readIntentExtras reads. The caller can pass the list back in to restore it.
            returnIntent.putExtra("filtersList", selectedFilters);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if (id == R.id.tvClear) {
            // Empties both lists before rebuilding from the cached definitions, so every row
            // returns to "All" and nothing is restored.
            selectedFilters.clear();
            initialFilters.clear();
            populateFilters(filterItems);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_filters);
        // The context must be set before initViews, since the request callbacks and row building
        // use it. Extras are read first because loadDynamicFilters parses the ids.
        context = this;
        readIntentExtras();
        initViews();
    }

    public void showProgress(boolean status) {
        // Creates one non-cancelable dialog on first use. Show and dismiss each check the current
        // state, so repeated calls have no further effect.
        if (progressDialog == null) {
            progressDialog=new ProgressDialog(new ContextThemeWrapper(this,R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);}
        if (status) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
