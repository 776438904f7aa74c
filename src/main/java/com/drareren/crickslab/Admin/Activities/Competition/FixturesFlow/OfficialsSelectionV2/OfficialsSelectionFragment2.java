/*
 * Shows a paged, searchable and filterable list of officials loaded with the "FROM_ACCOUNT" type,
 * and records which ones the user picks for a competition. fetchOfficials asks the ApiRepository
 * singleton for a page and registers a listener whose success callback hands the page to
 * populateOfficials. populateOfficials drops officials whose ids are already in addedIds before
 * showing the rest. Selection toggles arrive from the adapter in onDialogConfirmed, which updates
 * addedIds and addedOfficials and passes each change to the host activity. The host must be a
 * FixtureOfficialsSelectionActivityV2, because progress is shown through it, and should implement
 * OfficialSelectionListener.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelectionV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.constants.AppConstants;
import app.network.AccountPresenter;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;

import java.util.ArrayList;
import java.util.Collection;

import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import listeners.PlayerEventListener;
import listeners.DialogActionListener;

/**
 * Acts as its own progress controller, adapter callback, text watcher and click listener, so all
 * of these callbacks share the list and id fields below.
 */
public class OfficialsSelectionFragment2 extends Fragment implements BooleanCallback, DialogConfirmListener,
        PlayerEventListener, TextWatcher, View.OnClickListener, DialogActionListener {

    private Context context;
    private String competitionUid;
    private int competitionId;
    private Competition competition;

    private FilterTeamObject filterObject;
    /**
     * Starts false, so scrolling cannot ask for another page until the first response has arrived
     * and set it to true.
     */
    boolean canLoadMore;
    private Fragment fragment;
    private TextView filterTextView;

    DialogConfirmListener adapterListener;

    LinearLayout searchLayout;
    EditText searchEditText;
    private TextView searchButton;

    private TextView closeButton;
    private ImageView filtersButton;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageView clearSearchButton;
    private TextView emptyTextView;
    private CompetitionListAdapter adapter;

    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> allOfficials = new ArrayList<>();
    /**
     * addedIds holds ids as strings, and populateOfficials hides any official whose id is in it.
     * After initViews it is the same list object as initialOfficialIds.
     */
    ArrayList<String> addedIds = new ArrayList<>(), selectedIds = new ArrayList<>();


    /**
     * These lists record the officials the user has added or removed in this screen.
     */
    private ArrayList<OfficilasResponse.OfficialData> addedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> removedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> filteredOfficials = new ArrayList<>();
    private boolean pendingRefresh = false;
    private boolean officialOnly;
    /**
     * Ids that count as already chosen when the screen opens. onCreate fills it from the
     * arguments.
     */
    private ArrayList<String> initialOfficialIds = new ArrayList<>();

    private ProgressDialog progressDialog;
    /**
     * When set, the next successful response empties the list and the adapter before adding the
     * new page. It is then cleared again.
     */
    private boolean refreshRequested;
    /**
     * Request code checked in onActivityResult to pick out results from the filter screen.
     */
    int filterRequestCode = 5;
    int filterTeamId;
    private int totalItemCount, firstVisibleItem, visibleItemCount;
    /**
     * Id of the chosen user type. 0 is the "All" entry built in onClick, and every request sends
     * this value in its OfficialObject.
     */
    int selectedFilterId = 0;
    String filterTeamName = "", filterTeamCity = "";
    OfficialSelectionListener listener;
    ArrayList<Cities> cities;
    private String selectionMode;
    /**
     * Holds the most recent page response. The scroll listener reads its meta to work out the next
     * page number.
     */
    private OfficilasResponse response;
    /**
     * Set to this in initViews, so onToggled calls on it go to the host activity's showProgress
     * and hideProgress.
     */
    private BooleanCallback progressController;
    private String searchQuery = "";

    public OfficialsSelectionFragment2() {
    }

    /**
     * Stores the mode string. Nothing else shown here reads selectionMode.
     */
    public OfficialsSelectionFragment2(String selectionMode) {
        this.selectionMode = selectionMode;
    }


    // Drops entries whose id is already in addedIds.
    private Collection filterOutAdded(Object object) {
        // The list it receives is changed in place and then returned. This means the response's
        // own data list also loses the entries it drops. Ids are compared as strings against
        // String.valueOf of each item's id.
        ArrayList<OfficilasResponse.OfficialData> items = (ArrayList<OfficilasResponse.OfficialData>) object;
        for (int i = 0; i < addedIds.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (addedIds.get(i).matches(String.valueOf(items.get(j).getId()))) {
                    items.remove(j);
                }
            }
        }
        return items;
    }

    private void initViews(View view) {

        // Runs from onViewCreated, so the adapter, listeners and id lists are rebuilt each time
        // the view is created. The first page is requested at the end.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressController = this;
        searchButton = view.findViewById(R.id.tvSearch);
        fragment = this;
        adapterListener = this;
        closeButton = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyTextView = view.findViewById(R.id.tv_empty);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built on the officials list itself. Later replaceItems calls are passed
        // that same list after it has been changed.
        adapter = new CompetitionListAdapter(context, officials, "myOfficials", getActivity(), adapterListener);
        recyclerView.setAdapter(adapter);

        emptyTextView.setText("You have no officials added yet");
        emptyTextView.setVisibility(View.GONE);
        searchLayout = view.findViewById(R.id.ll_search);
        filtersButton = view.findViewById(R.id.iv_filters);
        filterTextView = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchEditText = view.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        filtersButton.setVisibility(View.VISIBLE);
        searchEditText.setHint("Search in My Officials");
        clearSearchButton.setOnClickListener(OfficialsSelectionFragment2.this);
        filtersButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        clearSearchButton.setOnClickListener(view1 -> onClearSearchClicked(view1));
        searchButton.setOnClickListener(view1 -> onSearchClicked(view1));
        if (adapter != null) {
            // A fresh list, not a clear: on a view created again addedIds is already
            // initialOfficialIds, which a clear would empty.
            addedIds = new ArrayList<>();
            addedOfficials.clear();
            officials.clear();
            adapter.replaceItems(officials);

            // addedIds now refers to the same list object as initialOfficialIds, so later adds and
            // removes on addedIds also change initialOfficialIds. The assignment comes after the
            // fresh list above, so the initial ids survive it.
            if (initialOfficialIds != null) {
                addedIds = initialOfficialIds;
            }
        }

        // The scroll listener is attached before the first fetch. Even so, canLoadMore stays false
        // until that fetch answers.
        setupScrollListener();
        fetchOfficials(0, false, false);
    }

    /**
     * Emptying the box also runs onTextChanged. When the change is a deletion, that reloads page 0
     * with no search term.
     */
    private void onClearSearchClicked(View view1) {
        AppUtils.hideKeyboard(getActivity());
        clearSearchButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        searchEditText.setText("");
    }

    /**
     * Reloads from page 0 using the current text of the search box. resetFirst is true, so the old
     * rows are cleared first.
     */
    private void onSearchClicked(View view1) {
        AppUtils.hideKeyboard(getActivity());
        fetchOfficials(0, false, true);
    }

    /**
     * Called only from the success listener in fetchOfficials, which passes along that call's
     * append and resetFirst flags. For example, page 0 is fetched with append false and replaces
     * the list, while a scroll fetch of page 2 comes with append true and resetList false and adds
     * to the rows already shown.
     */
    private void populateOfficials(Object object, boolean append, boolean resetList) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            response = (OfficilasResponse) object;
            if (refreshRequested) {
                refreshRequested = false;
                officials.clear();
                if (adapter != null) {
                    adapter.replaceItems(null);
                    adapter.notifyDataSetChanged();
                }

                AppUtils.showEmptyMessage(" official ", emptyTextView, true);
            }
            // Any non-append load starts from an empty list, so search, filter and first loads
            // replace the rows rather than add to them.
            if (!append || resetList) {
                if (officials != null) {
                    officials.clear();
                }
            }
            if (response.getData().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                // The empty check comes after filtering. A page whose entries are all in addedIds
                // therefore shows the empty message even though the server sent data.
                officials.addAll(filterOutAdded(response.getData()));

                if (officials.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }

                adapter.replaceItems(officials);

            } else {
                if (officials.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            }

            // The progress indicator is hidden on both the normal path and the exception path, so
            // a bad response does not leave it showing.
            progressController.onToggled(false);
        } catch (Exception e) {
            // A cast or null failure on the response ends up here and is shown to the user as a
            // toast with the exception text.
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_LONG).show();
            if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
            }
            progressController.onToggled(false);
        }
    }

    // Loads the next page when the list is scrolled to its end.
    private void setupScrollListener() {
        // canLoadMore is a one-shot gate. It is cleared here before a page request and set back to
        // true by the response listener in onItemSelected or onError, or by a fetch asked offline,
        // so repeated scroll events at the end start at most one fetch.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                // Only downward scrolls are checked. The field names are used as they stand: the
                // child count plus the first visible position is compared with the item count. For
                // example, with 20 items, first position 14 and 6 children, 14 + 6 >= 20, so the
                // next page is requested.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        canLoadMore = false;
                        // No request is made once currentPage equals lastPage. In that case
                        // canLoadMore stays false, and only another fetch can set it back to true.
                        if (response != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                            int page = response.getMeta().getCurrentPage() + 1;
                            fetchOfficials(page, true, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Casts the stored context, so attaching this fragment to any other activity throws a
     * ClassCastException the first time progress is toggled.
     */
    @Override
    public void onToggled(boolean show) {
        if (show) {
            ((FixtureOfficialsSelectionActivityV2) context).showProgress();
        } else {
            ((FixtureOfficialsSelectionActivityV2) context).hideProgress();
        }
    }

    /**
     * The adapter calls this when a row's selection changes. It passes the official and its id as
     * s, and the row's isSelected state decides between adding and removing.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String s) {
        if (object instanceof OfficilasResponse.OfficialData) {
            OfficilasResponse.OfficialData data = (OfficilasResponse.OfficialData) object;
            if (data.isSelected()) {
                data.setAction("added");
                // Duplicates are not checked, and remove(s) below drops only the first matching
                // string. Because addedIds is the same list as initialOfficialIds, this also
                // changes that list.
                addedIds.add(s);
                addedOfficials.add((data));
                for (int i = 0; i < filteredOfficials.size(); i++) {
                    if (filteredOfficials.get(i).getId() == data.getId()) {
                        removedOfficials.remove(data);
                    }
                }
            } else {
                data.setAction("deleted");
                addedIds.remove(s);
                addedOfficials.remove(data);
                for (int i = 0; i < filteredOfficials.size(); i++) {
                    if (filteredOfficials.get(i).getId() == data.getId()) {
                        removedOfficials.add(data);
                    }
                }
            }

            // listener is set only if the host implements OfficialSelectionListener. onAttach
            // leaves it null otherwise, and this call then throws.
            listener.onOfficialChanged(data);

        }
    }

    /**
     * Stores the chosen user type id and reloads page 0 with resetFirst, so the new filter
     * replaces the current rows.
     */
    @Override
    public void onFilterSelected(Object selectedObject, Object action, int selectedId, String title) {
        selectedFilterId = selectedId;
        fetchOfficials(0, false, true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Handles the result of the filter screen. OK with a FilterTeamObject under "officials" marks
     * a refresh and reloads page 0, while a cancel clears any pending refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                filterObject = (FilterTeamObject) data.getSerializableExtra("officials");
                if (filterObject != null) {
                    // Setting the flag makes populateOfficials clear the old rows before showing
                    // the filtered results.
                    refreshRequested = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_ACCOUNT");

                    fetchOfficials(0, false, false);

                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                refreshRequested = false;
            }
        }
    }

    /**
     * Keeps the context for the progress casts and toasts. A host without
     * OfficialSelectionListener is let through, with listener left null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = ((OfficialSelectionListener) context);
        } catch (ClassCastException e) {
            // host does not implement OfficialSelectionListener
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_clear_search:
                clearSearchButton.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.setHint("Search in My Officials");
                break;
            // The filter sheet opens only when AppUtils.userTypes already has entries. Otherwise
            // this branch shows the dialog and asks AccountPresenter to load the types.
            case R.id.iv_filters:
                ArrayList<UserTypes> data = new ArrayList<>();
                if (AppUtils.userTypes != null && !AppUtils.userTypes.isEmpty()) {
                    data.clear();
                    // The "All" entry with id 0 is put first so the sheet can offer no filter. Its
                    // id matches the starting value of selectedFilterId.
                    data.add(new UserTypes(0, AppUtils.toTitleCase("All")));
                    for (int i = 0; i < AppUtils.userTypes.size(); i++) {
                        data.add(new UserTypes(AppUtils.userTypes.get(i).getId(), AppUtils.userTypes.get(i).getTitle()));
                    }


                    Bundle args = new Bundle();
                    // The current id is passed as a string so the sheet can know which entry is
                    // already chosen.
                    args.putString("selectedId", String.valueOf(selectedFilterId));
                    FilterSheetLauncher.openFilterSheet(getActivity(), FilterSheetLauncher.createFilterArgs(data, args), this, null, getParentFragmentManager());

                } else {
                    if (progressDialog != null && !getActivity().isFinishing()) {
                        progressDialog.show();
                    }
                    AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, filtersButton);
                }

                break;
            // Tapping the filter label removes the filter. It hides the label, resets filterObject
            // to an empty FROM_ACCOUNT filter, and reloads page 0 with a refresh.
            case R.id.filterText:
                filterTextView.setVisibility(View.GONE);
                refreshRequested = true;
                filterObject = new FilterTeamObject(null, 0, null, "", "FROM_ACCOUNT", "");
                fetchOfficials(0, false, false);
                break;
        }
    }

    /**
     * Implemented by the host activity to receive each official whose selection is changed in
     * onDialogConfirmed.
     */
    public interface OfficialSelectionListener {
        void onOfficialChanged(OfficilasResponse.OfficialData officialResponse);
    }

    /**
     * Reads the competition and the starting ids from the arguments before the view exists, so
     * initViews can alias addedIds to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().getSerializable("competeObjectDet") != null) {
                Competition competition1 = (Competition) getArguments().getSerializable("competeObjectDet");
                competitionUid = competition1.getUid();
                competitionId = competition1.getId();
                competition = competition1;
                officialOnly = getArguments().getBoolean("isOfficialOnly", false);
            }

            // A competition with a uid and an id of 1 or more takes its ids straight from
            // "competeOfficialsIDs". Otherwise the ids come from a serialized list of OfficialData
            // under "official".
            if (competitionUid != null && competitionId >= 1) {
                if (getArguments().getStringArrayList("competeOfficialsIDs") != null) {
                    initialOfficialIds = getArguments().getStringArrayList("competeOfficialsIDs");
                }
            } else {
                if (getArguments().getSerializable("official") != null) {
                    ArrayList<OfficilasResponse.OfficialData> data = (ArrayList<OfficilasResponse.OfficialData>) getArguments().getSerializable("official");
                    for (int i = 0; i < data.size(); i++) {
                        // Each id is inserted at index 0, which reverses the order. For example,
                        // officials with ids 3 and 7 give ["7", "3"].
                        initialOfficialIds.add(0, String.valueOf(data.get(i).getId()));
                    }
                }
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
        return view;
    }

    /**
     * onResume runs after onViewCreated, so this text replaces the one set in initViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyTextView.setText("You have no official added yet");
    }

    /**
     * Rebuilds filterObject on every edit from the team name, team id, cities and the new search
     * text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        searchQuery = searchEditText.getText().toString();
        filterObject = new FilterTeamObject(filterTeamName, filterTeamId, cities, "", "FROM_ACCOUNT", searchQuery);

        // When count < before, fewer characters were inserted than replaced, which means a
        // deletion. If that empties the box, the list is reloaded from page 0 with no search term.
        if (count < before && searchEditText.getText().length() <= 0) {
            adapter.replaceItems(null);
            fetchOfficials(0, false, true);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    /**
     * The action "created", matched ignoring case, puts the official at the front of the id lists
     * and the visible list as added. Any other action takes its id out of the tracking lists and
     * unselects the matching rows.
     */
    @Override
    public void onPlayerEvent(Object object, String action) {
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) object;

        if (official != null) {
            if (!action.equalsIgnoreCase("created")) {
                addedOfficials.remove(official);
                addedIds.remove(String.valueOf(official.getId()));
                selectedIds.remove(String.valueOf(official.getId()));


                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == official.getId()) {
                            officials.get(i).setSelected(false);
                            officials.get(i).setAction("");
                        }
                    }
                }
            } else {

                // Inserting at index 0 puts the new official at the top of the list. Its id is
                // also placed in addedIds, so later page loads filter out any copy of it.
                addedIds.add(0, String.valueOf(official.getId()));
                selectedIds.add(0, String.valueOf(official.getId()));
                official.setAction("added");
                officials.add(0, official);
                addedOfficials.add(0, official);

            }
            adapter.replaceItems(officials);
        }
    }

    /**
     * i is the page number. append keeps the existing rows, and resetFirst forces them to be
     * cleared. The request is built from selectedFilterId and the search box text, not from
     * filterObject.
     */
    private void fetchOfficials(int i, boolean append, boolean resetFirst) {
        if (NetworkUtils.isConnected(context)) {
            // A new listener is registered on each call. It captures this call's append and
            // resetFirst flags for use when the response arrives.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String action, boolean isNew) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String responseText) {

                }

                // Reopens paging so a later scroll can retry. If no rows are left, it shows the
                // empty message in place of the list.
                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    progressController.onToggled(false);
                    if (officials.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String action, boolean isNew) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                // Reopens paging before handling the page, so the next scroll at the end can ask
                // for the following page.
                @Override
                public void onItemSelected(Object object) {
                    canLoadMore = true;
                    populateOfficials(object, append, resetFirst);
                    // last page reached: hide the loading footer
                    if (response != null && response.getMeta().getTo() != null && response.getMeta().getTotal() != null &&
                            response.getMeta().getTo().equals(response.getMeta().getTotal())) {
                        // When the meta's "to" equals its "total", for example 40 and 40, the last
                        // row is marked so the adapter stops showing its loading footer.
                        OfficilasResponse.OfficialData officialData = null;
                        if (officials != null && officials.size() > 0 && officials.get(officials.size() - 1) != null
                                && adapter != null) {
                            officialData = officials.get(officials.size() - 1);
                            officialData.setDismissLoader(true);
                            adapter.notifyDataSetChanged();
                        }

                    }
                    progressController.onToggled(false);
                }
            });

            // Only the first page shows the progress indicator. Pages loaded by scrolling do not.
            if (i == 0) {
                progressController.onToggled(true);
            }
            OfficialObject officialObject = new OfficialObject(selectedFilterId, searchEditText.getText().toString(), "FROM_ACCOUNT");
            ApiRepository.getInstance().loadPlatformOfficialList(i, officialObject, "FROM_ACCOUNT");
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressController.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }

    }

}
