/*
 * Shows a paged, searchable list of officials for a club or an association, tracks which of them
 * the user has selected and reports each change to the host activity. initViews wires the views
 * and starts the first load. fetchOfficials registers a response listener on the ApiRepository
 * instance and requests a page. applyOfficialsResponse then either replaces or extends the list,
 * depending on whether the request was a fresh query or the next page. A scroll listener asks for
 * the next page when the end is reached, gated by canLoadMore, while selection state in
 * selectedIds and selectedOfficials is updated from row dialogs and from player events sent by the
 * host.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.Officials;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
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
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;

import java.util.ArrayList;
import java.util.Collection;

import listeners.PlayerEventListener;
import listeners.DialogActionListener;

/**
 * Implements its own loader callback, dialog, filter, click and text-watch interfaces, so the same
 * instance is handed to the adapter, the filter sheet and the search field as their listener.
 */
public class OfficialsListFragment extends Fragment implements
        BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher, DialogActionListener {

    /**
     * Ids of selected officials as strings; markSelected compares fetched rows against it so that
     * selections survive reloads and paging.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Ids of officials created from here; an entry is removed again when that official is
     * unselected.
     */
    ArrayList<String> checkedIds = new ArrayList<>();
    /**
     * Request code matched in onActivityResult; results carrying any other code are ignored.
     */
    int requestCode = 5;
    String filterOne = "", filterTwo = "";
    int filterTypeId = 0;
    String filterThree = "", filterFour = "", filterFive = "";
    OfficialSelectionListener listener;
    private Context context;
    private ArrayList<Player> players = new ArrayList<>();
    private Fragment fragment;
    private int assocId = 0;
    private String assocName = "";
    private boolean isInitialLoad = false;
    private boolean isSearchActive = false;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter and for paging: it holds every row loaded so far across pages,
     * and its last element carries the loading footer flag.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Officials that were in initialOfficials and have since been unselected; onDialogConfirmed
     * adds or removes them by matching ids against initialOfficials.
     */
    private ArrayList<OfficilasResponse.OfficialData> unmatchedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> initialOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> filteredOfficials = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private EntityListAdapter adapter;
    private TextView emptyView, searchButton;
    private ProgressDialog progressDialog;
    /**
     * Points at this fragment once initViews runs, so loader toggles end up in onToggled and the
     * host activity's progress display.
     */
    private BooleanCallback loaderCallback;
    private ImageView filtersButton, clearSearchButton;
    private String searchText = "";
    /**
     * When true, the next successful response clears the current list first; it is set by an
     * advanced-filter result or by tapping the filter chip, and reset once consumed.
     */
    private boolean filterApplied;
    private ClubListResponse club;
    LinearLayout searchLayout;
    private boolean isManageOfficial = false;
    private AppConstants.ImportSource screenType;
    /**
     * User type chosen in the filter sheet; 0 is the All entry, and fetchOfficials copies it into
     * the request on every call.
     */
    private int typeId;

    EditText searchEditText;
    private OfficilasResponse officialsResponse;
    /**
     * Current query; rebuilt on every text change and replaced by the advanced-filter result in
     * onActivityResult.
     */
    private OfficialObject officialRequest;
    private TextView filterText;
    DialogConfirmListener adapterListener;



    /**
     * Shows or hides the host's progress. It casts the attached context, so the host must be a
     * ClubOfficialSelectionActivityV2 or a ClassCastException follows.
     */
    @Override
    public void onToggled(boolean isActive) {

        if (isActive) {

            ((ClubOfficialSelectionActivityV2) context).showProgress();
        } else {
            ((ClubOfficialSelectionActivityV2) context).dismissProgress();
        }
    }

    /**
     * Handles a confirmed tap on a list row. In manage mode the row is only forwarded to the
     * listener as showPopUp. Otherwise the row's selected flag, as it stands at confirmation,
     * decides whether it joins or leaves the selection, and the listener hears showSelected1 or
     * unSelected1.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String selected) {

        if (item instanceof OfficilasResponse.OfficialData) {

            OfficilasResponse.OfficialData data = (OfficilasResponse.OfficialData) item;

            if (isManageOfficial) {

                if (listener == null) {
                    return;
                }
                listener.onOfficialChecked(data, "showPopUp");

            } else {

                if (!isManageOfficial) {

                    if (data.isSelected()) {

                        data.setAction("added");
                        // The id stored is the dialog's selected string; markSelected matches it
                        // against String.valueOf of each row's id on later loads.
                        selectedIds.add(selected);
                        selectedOfficials.add(data);
                        // Only officials that were present initially are tracked in
                        // unmatchedOfficials; selecting one again removes it from that list.
                        for (int i = 0; i < initialOfficials.size(); i++) {

                            if(initialOfficials.get(i).getId() == data.getId() ){

                                unmatchedOfficials.remove(data);
                            }
                        }
                        if (listener == null) {
                            return;
                        } else {
                            listener.onOfficialChecked(data, "showSelected1");
                        }

                    } else {

                        data.setAction("deleted");
                        selectedIds.remove(selected);
                        selectedOfficials.remove(data);

                        // An initial official being unselected is recorded as unmatched; any other
                        // official is just dropped from the selection.
                        for (int i = 0; i < initialOfficials.size(); i++) {

                            if(initialOfficials.get(i).getId() == data.getId() ){

                                unmatchedOfficials.add(data);
                            }
                        }
                        if (listener == null) {
                            return;
                        }
                        listener.onOfficialChecked(data, "unSelected1");
                    }

                }


            }


        }
    }

    /**
     * Result of the filter sheet: the chosen type id is stored and page 0 is reloaded with
     * showLoader true, so the list is replaced rather than extended.
     */
    @Override
    public void onFilterSelected(Object selected, Object selected2, int id, String name) {

        typeId = id;
        fetchOfficials(0, false,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Clearing the text fires onTextChanged with count 0 and before equal to the old
            // length; for example "abc" gives before 3 and count 0, which clears the list and
            // reloads without a search term.
            case R.id.iv_clear_search:

                clearSearchButton.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.setHint("Search Officials");
                break;

            // The chip removes the advanced filter: the request is rebuilt with only the typed
            // search text, and filterApplied makes the next response replace the list.
            case R.id.filterText:

                filterText.setVisibility(View.GONE);
                filterApplied = true;
                officialRequest = new OfficialObject(0, "", searchEditText.getText().toString(), "", "","FROM_ACCOUNT");
                fetchOfficials(0, false,false);
                break;

            case R.id.iv_filters:


                ArrayList<UserTypes> userTypes = new ArrayList<>();
                // User types are cached in AppUtils; when the cache is empty they are fetched with
                // the progress dialog shown, and the sheet is not opened on this tap.
                if (AppUtils.userTypes == null || AppUtils.userTypes.isEmpty()){
                    if (progressDialog != null && !getActivity().isFinishing()) {
                        progressDialog.show();
                    }
                    AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, filtersButton);
                }else {

                    userTypes.clear();
                    // The All entry has id 0, matching typeId's default, so an unfiltered list
                    // shows All as the chosen entry.
                    userTypes.add(new UserTypes(0, AppUtils.toTitleCase("All")));

                    for (int i = 0; i < AppUtils.userTypes.size(); i++) {

                        userTypes.add(new UserTypes(AppUtils.userTypes.get(i).getId(), AppUtils.userTypes.get(i).getTitle()));
                    }
                    Bundle extras = new Bundle();
                    // The current type id goes to the sheet as a string so it can mark the active
                    // choice; the user's pick comes back through onFilterSelected.
                    extras.putString("selectedId", String.valueOf(typeId));

                    FilterSheetLauncher.openFilterSheet(getActivity(), FilterSheetLauncher.createFilterArgs(userTypes, extras), this, null, getParentFragmentManager());
                }

                break;

            case R.id.tvSearch:

            // Uses the request that onTextChanged last built, so the search runs with the current
            // text.
            fetchOfficials(0, false,true);
            break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The clear and search buttons only apply when there is text, so both follow whether the
        // field is empty.
        if (s.length() > 0) {

            clearSearchButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {

            clearSearchButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The advanced filter screen returns an OfficialObject under "official"; the search type
        // is forced to FROM_ACCOUNT and the chip is shown so the user can drop the filter later.
        if (requestCode == this.requestCode) {

            if (resultCode == RESULT_OK) {
                officialRequest = (OfficialObject) data.getSerializableExtra("official");
                if (officialRequest != null) {

                    filterApplied = true;
                    filterText.setVisibility(View.VISIBLE);
                    officialRequest.setSearch_type("FROM_ACCOUNT");
                    fetchOfficials(0, false,false);
                }else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");
                }

            }
            // A cancelled filter screen leaves the list as it is and stops a later response from
            // clearing it.
            if (resultCode == RESULT_CANCELED) {

                filterApplied = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement OfficialSelectionListener leaves listener null;
        // onDialogConfirmed returns early in that case.
        try {
            this.listener = (OfficialSelectionListener) context;
        } catch (ClassCastException ignored) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        if (getArguments() != null) {
            // assocId is -1 when the argument is missing; for association screens it is then taken
            // from the mAssoc object if that is present.
            assocId = getArguments().getInt("assocId", -1);

            assocName = getArguments().getString("assocName", "");

            if (getArguments().getSerializable("club") != null) {

                club = (ClubListResponse) getArguments().getSerializable("club");
            }
            isManageOfficial = getArguments().getBoolean("isManageOfficial");
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            // Association screens read the association from mAssoc; every other screenType, null
            // included, reads club, which fetchOfficials needs for club-admin loads.
            if (screenType != null && (screenType == AppConstants.ImportSource.fromAssocAdmin
                    || screenType == AppConstants.ImportSource.fromAssocOfficial)) {

                AssociationEntityRes assoc = (AssociationEntityRes) getArguments().getSerializable("mAssoc");

                if (assoc != null) {
                    assocId = assoc.getId();
                    assocName = assoc.getName();
                }

            } else {

                club = (ClubListResponse) getArguments().getSerializable("club");
            }
        }

        View rootView = inflater.inflate(R.layout.fragment_my_teams_v2, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The empty view is hidden on each resume; the next response or error decides whether it
        // shows again.
        emptyView.setVisibility(GONE);
        emptyView.setText("You have no officials yet");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Every keystroke rebuilds the query from the filter fields and the current text, but no
        // request is sent while typing; the search button sends it.
        searchText = searchEditText.getText().toString();
        officialRequest = new OfficialObject(filterTypeId, filterOne, searchText, filterThree, filterFour,"FROM_ACCOUNT");

        // Only a deletion that empties the field reloads: deleting the last letter of "a" gives
        // before 1, count 0 and length 0, so the full list returns. Clearing the officials first
        // keeps the old results off screen in the meantime.
        if (count < before && searchEditText.getText().length() <= 0) {

            officials.clear();
            adapter.clearItems();
            fetchOfficials(0, false,true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Handles events from the host about officials. "created" inserts the new official at the top,
     * already selected, and scrolls to it. "showSelected" and "unSelected" copy a selection change
     * made elsewhere onto the matching rows by id, then rebind the whole list. Because of the
     * cast, selected must be an OfficialData.
     */
    @Override
    public void onPlayerEvent(Object selected, String action) {


            OfficilasResponse.OfficialData data = (OfficilasResponse.OfficialData) selected;
            if (data != null) {

                if (action.equalsIgnoreCase("created")) {

                    selectedIds.add(0, String.valueOf(data.getId()));
                    checkedIds.add(0, String.valueOf(data.getId()));
                    data.setAction("added");
                    data.setSelected(true);

                    officials.add(0, data);
                    selectedOfficials.add(0, data);

                    recyclerView.setVisibility(VISIBLE);
                    emptyView.setVisibility(GONE);
                    // A "created" event calls listener directly, so it needs a host that
                    // implements OfficialSelectionListener.
                    listener.onOfficialChecked(data, "showSelected");

                    // The adapter gets the row through addItemAtTop, separately from officials, so
                    // both keep the same order.
                    adapter.addItemAtTop(data);
                    layoutManager.smoothScrollToPosition(recyclerView, null, 0);

                } else {
                    if (action.equalsIgnoreCase("showSelected")) {

                        if (officials.size() > 0) {
                            for (int i = 0; i < officials.size(); i++) {

                                if (officials.get(i).getId() == data.getId()) {

                                    officials.get(i).setSelected(true);
                                    officials.get(i).setAction("added");
                                }
                            }
                        }

                        selectedIds.add(String.valueOf(data.getId()));

                    } else if (action.equalsIgnoreCase("unSelected")) {

                        selectedOfficials.remove(data);
                        selectedIds.remove(String.valueOf(data.getId()));
                        checkedIds.remove(String.valueOf(data.getId()));

                        if (officials.size() > 0) {

                            for (int i = 0; i < officials.size(); i++) {

                                if (officials.get(i).getId() == data.getId()) {

                                    officials.get(i).setSelected(false);
                                    officials.get(i).setAction("");
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

    }

    /**
     * Loads one page of officials. position is the page number, 0 for a fresh query. dismiss and
     * showLoader do not steer the request; they are passed to applyOfficialsResponse to choose
     * between replacing and appending.
     */
    private void fetchOfficials(int position, boolean dismiss, boolean showLoader) {

        if (NetworkUtils.isConnected(context)) {
            // The listener is set on the repository before each request. Only onItemSelected and
            // onError act, and both reset canLoadMore so paging can continue.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object selected) {
                    canLoadMore=true;
                    applyOfficialsResponse(selected, dismiss, showLoader);
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches parent, String status, boolean canRefreshMatches) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel model) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String status, boolean canRefreshMatches) {

                }

                @Override
                public void onError(String message) {

                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    setLastItemLoader(false);
                    // An error hides both the footer and the full-screen loader, and shows the
                    // empty view only when nothing was loaded earlier.
                    loaderCallback.onToggled(false);

                    if (officials.size() < 1) {

                        recyclerView.setVisibility(GONE);
                        emptyView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel parentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String type) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }
            });

            // Only a fresh query shows the full-screen loader; next pages use the footer set by
            // the scroll listener.
            if (position == 0) {

                loaderCallback.onToggled(true);
            }
            // The filter sheet's type is applied here, so it overrides any type in the request
            // built by the search field or the filter chip.
            if (officialRequest != null) {
                officialRequest.setType_id(typeId);
            }

            // Club admins, and association admins managing officials, load by club id, which needs
            // club to be set. Other association admins and association officials load by assocId.
            // For any other screenType, including null, no request is sent.
            if ((screenType != null && (screenType == AppConstants.ImportSource.fromClubAdmin))
                    || (screenType != null && screenType.equals(AppConstants.ImportSource.fromAssocAdmin) && isManageOfficial)) {

                ApiRepository.getInstance().loadOfficials(position, officialRequest,"FROM_ACCOUNT", 0, club.getId());

            } else if ((screenType != null && (screenType == AppConstants.ImportSource.fromAssocAdmin))
                    || (screenType != null && (screenType == AppConstants.ImportSource.fromAssocOfficial))) {

                ApiRepository.getInstance().loadOfficials(position, officialRequest,"FROM_ACCOUNT", assocId, 0);
            }
        } else {

            // When offline, the loaders are hidden and paging is re-enabled. The empty view
            // appears only if nothing was loaded before.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderCallback.onToggled(false);
            setLastItemLoader(false);

            if (officials.size() < 1) {

                recyclerView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
            }
        }
    }

    // Marks fetched officials whose ids are already in the selection.
    private Collection markSelected(Object selected) {

        // The response data is cast to a list of OfficialData, and the flags are set on those same
        // objects, which are then returned. matches compares a numeric id string exactly, so "12"
        // matches id 12 but not id 123.
        ArrayList<OfficilasResponse.OfficialData> list = (ArrayList<OfficilasResponse.OfficialData>) selected;
        for (int i = 0; i < selectedIds.size(); i++) {

            for (int j = 0; j < list.size(); j++) {

                if (selectedIds.get(i).matches(String.valueOf(list.get(j).getId()))) {

                    list.get(j).setSelected(true);
                    list.get(j).setAction("added");
                }
            }
        }
        return list;
    }

    private void initViews(View rootView) {

        // The dialog is built before any fetch because the filter button may show it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        loaderCallback = this;

        searchButton = rootView.findViewById(R.id.tvSearch);
        recyclerView = rootView.findViewById(R.id.rv_listing);
        emptyView = rootView.findViewById(R.id.tv_empty);
        fragment = this;

        adapterListener= this;

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        searchLayout = rootView.findViewById(R.id.ll_search);
        filtersButton = rootView.findViewById(R.id.iv_filters);
        filterText = rootView.findViewById(R.id.filterText);
        clearSearchButton = rootView.findViewById(R.id.iv_clear_search);
        searchEditText = rootView.findViewById(R.id.et_search);
        searchLayout.setVisibility(VISIBLE);
        filtersButton.setVisibility(VISIBLE);


        // A query must exist before the first fetch, since fetchOfficials writes typeId into it.
        officialRequest =  new OfficialObject(filterTypeId,filterOne,searchText,filterThree, filterFour,"FROM_ACCOUNT");
        // The adapter reports row taps to this fragment through adapterListener, and they arrive
        // in onDialogConfirmed.
        adapter = new EntityListAdapter(context, officials, "clubOfficials", false, adapterListener, null);
        recyclerView.setAdapter(adapter);

        searchEditText.setHint("Search Officials");
        emptyView.setText("You have no official yet");
        emptyView.setVisibility(GONE);

        clearSearchButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        initScrollListener();

        // The watcher is added after the adapter is set, since onTextChanged clears the adapter.
        searchEditText.addTextChangedListener(this);

        // The first load asks for page 0 with dismiss false, so applyOfficialsResponse treats it
        // as a fresh list.
        fetchOfficials(0, false, false);
    }
    /**
     * Applies a page from the API. A pending filter or a fresh query (dismiss false or showLoader
     * true) clears the list first. A next-page load, fetchOfficials(n, true, false), keeps the
     * list and appends. Rows whose ids are already selected are flagged before display.
     */
    private void applyOfficialsResponse(Object selected, boolean dismiss, boolean showLoader){

        try {

            officialsResponse = (OfficilasResponse) selected;
            canLoadMore = true;
            // filterApplied is consumed here, so only the first response after a filter change
            // wipes the list.
            if (filterApplied) {
                filterApplied = false;
                officials.clear();
                if (adapter != null) {

                    adapter.clearItems();
                }
                AppUtils.showEmptyMessage(" official ", emptyView, true);
            }

            if (dismiss == false || showLoader) {

                if (officials != null) {

                    officials.clear();
                    adapter.clearItems();
                }
            }

            // An empty page leaves earlier rows in place; the empty view shows only if the list is
            // empty overall.
            if (officialsResponse.getData().size() > 0) {

                recyclerView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                // This page's rows are added to officials, and only they are passed to
                // appendItems.
                setLastItemLoader(false);

                ArrayList<OfficilasResponse.OfficialData> page = new ArrayList<OfficilasResponse.OfficialData>(markSelected(officialsResponse.getData()));
                officials.addAll(page);

                if (officials.size() < 1) {
                    recyclerView.setVisibility(GONE);
                    emptyView.setVisibility(VISIBLE);
                } else {

                    recyclerView.setVisibility(VISIBLE);
                    emptyView.setVisibility(GONE);
                }

                adapter.appendItems(page);

            } else {

                if (officials.size() < 1) {
                    recyclerView.setVisibility(GONE);
                    emptyView.setVisibility(VISIBLE);
                }
            }
            // Both loaders are turned off whenever the response is handled, including an empty
            // page.
            setLastItemLoader(false);
            loaderCallback.onToggled(false);
        } catch (Exception e) {

            // Any failure while handling the response, such as an unexpected type, ends loading;
            // the empty view is not shown on this path.
            setLastItemLoader(false);
            if (officials.size() < 1) {
                recyclerView.setVisibility(GONE);

            }
            loaderCallback.onToggled(false);
        }
    }

    /**
     * Requests the next page when a downward scroll brings the last row into view.
     */
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)
                // check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {


                        // For example, 10 rows visible from position 15 of 25 gives 25 >= 25, so a
                        // load starts. canLoadMore goes false first so later scroll events send no
                        // duplicate request; the next response or error sets it true again.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;

                            //LOAD MORE DATA
                            if (officialsResponse != null) {
                                if (officialsResponse.getMeta() != null) {

                                    // Nothing is fetched on the last page. With current page 2 and
                                    // last page 5, page 3 is requested; at page 5 canLoadMore
                                    // stays false until another load finishes.
                                    if (officialsResponse.getMeta().getCurrentPage() != officialsResponse.getMeta().getLastPage()) {

                                        setLastItemLoader(true);
                                        int pos = officialsResponse.getMeta().getCurrentPage();
                                        pos += 1;
                                        fetchOfficials(pos, true, false);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Sets the footer flag on the last loaded row and rebinds only that row; with no rows it does
     * nothing.
     */
    private void setLastItemLoader(boolean status) {

        if (officials != null && officials.size() > 0 && adapter != null) {

            OfficilasResponse.OfficialData lastItem = officials.get(officials.size() - 1);
            lastItem.setDismissLoader(status);
            adapter.updateItem(officials.size() - 1, lastItem);
        }
    }

    /**
     * Scratch values refreshed on each downward scroll.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    /**
     * Gate for paging: false until the first response or error, and false while a next page is
     * loading.
     */
    boolean canLoadMore;
    /**
     * Host callback for selection changes. The message says what happened: showPopUp in manage
     * mode, showSelected1 or unSelected1 after a row dialog, and showSelected after a created
     * event.
     */
    public interface OfficialSelectionListener {

        void onOfficialChecked(OfficilasResponse.OfficialData official, String message);
    }
}
