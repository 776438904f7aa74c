/*
 * Shows a pageable, searchable list of the account's officials so the user can pick some for a
 * competition, and reports each pick to the host activity. initViews builds the views, reads the
 * already chosen ids from the arguments and loads page 0 through fetchOfficials. Each server reply
 * goes to showSearchResponse, which hides the already chosen officials and fills the adapter. A
 * scroll listener asks for later pages, using canLoadMore to allow one request at a time. Search
 * text, the filter sheet and the clear-filter label each rebuild searchRequest and reload from
 * page 0.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;

import java.util.ArrayList;
import java.util.Collection;

import listeners.PlayerEventListener;
import listeners.DialogActionListener;

/**
 * Acts as its own loading toggle, adapter confirm listener, filter-sheet callback, text watcher
 * and click handler, so most UI events come back to the methods below.
 */
public class SelectOfficialsFragment2 extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher, DialogActionListener {
    /**
     * Set in onAttach only when the host activity implements the interface; it stays null
     * otherwise, and the calls to onOfficialChanged would then throw.
     */
    OfficialSelectionListener listener;
    private int competitionId;
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Ids, as strings, of officials already chosen; filterSelected hides officials with these ids
     * from each fetched page.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> selectedIdStrings = new ArrayList<>();
    private String competitionUId;
    private Context context;
    private BooleanCallback loadingView;
    /**
     * When true, the next response first empties the list before adding its rows. It is set after
     * a new advanced search or after the filter label is cleared.
     */
    private boolean isSearchReset;
    private LinearLayoutManager layoutManager;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private int totalItemCount;
    private OfficilasResponse response;
    DialogConfirmListener resultListener;
    private TextView emptyView;
    private TextView closeButton;
    private Fragment parentFragment;
    private RecyclerView recyclerView;
    private CompetitionListAdapter adapter;
    private OfficialObject searchRequest;
    private boolean isOfficialOnly;
    /**
     * Track changes against initialOfficials, so an official chosen, then unchosen, in the same
     * session does not end up in both lists.
     */
    private ArrayList<OfficilasResponse.OfficialData> addedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> removedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> initialOfficials = new ArrayList<>();
    private Competition competition;
    /**
     * Starts false, so scrolling cannot ask for more pages until the first response or error sets
     * it to true.
     */
    boolean canLoadMore;
    /**
     * Also used as the request code that onActivityResult checks, so a result sent with code 5 is
     * read as an advanced-search result.
     */
    int loadThreshold = 5;
    int officialId = 0;
    String searchFirstName = "";
    String searchLastName = "";
    String searchEmail = "";
    String searchPhone = "";
    LinearLayout searchLayout;
    EditText searchEditText;
    private TextView filterText;
    private ImageView clearButton;
    private ImageView filterIcon;
    TextView searchButton;
    private String searchText = "";
    private ProgressDialog progressDialog;
    private int selectedTypeId = 0;

    @Override
    public void onToggled(boolean toggled) {
        // Casts the context to OfficialsSelectionActivityV2, so this fragment may only be attached
        // to that activity.
        if (toggled) {
            ((OfficialsSelectionActivityV2) context).showProgress();
        } else {
            ((OfficialsSelectionActivityV2) context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String selectedId) {
        // Called by the adapter after a row is confirmed; the official's selected flag has already
        // been set, and this method only records the change.
        if (item instanceof OfficilasResponse.OfficialData) {
            OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) item;
            // A newly chosen official is queued as added. If it was in the initial list, it is
            // taken out of removedOfficials, which undoes an earlier removal.
            if (official.isSelected()) {
                official.setAction("added");
                selectedIds.add(selectedId);
                addedOfficials.add(official);
                for (int i = 0; i < initialOfficials.size(); i++) {
                    if (initialOfficials.get(i).getId() == official.getId()) {
                        removedOfficials.remove(official);
                    }
                }

            } else {
                // An unchosen official leaves added and the id list. Only officials from the
                // initial list are recorded as removed, because new picks never reached the
                // server.
                official.setAction("deleted");
                selectedIds.remove(selectedId);
                addedOfficials.remove(official);
                for (int i = 0; i < initialOfficials.size(); i++) {
                    if (initialOfficials.get(i).getId() == official.getId()) {
                        removedOfficials.add(official);
                    }
                }

            }
            listener.onOfficialChanged((OfficilasResponse.OfficialData) item);
        }

    }

    @Override
    public void onFilterSelected(Object title, Object selectedItem, int typeId, String filterType) {
        // Reloads page 0 as a search so showSearchResponse clears the current rows. fetchOfficials
        // then copies the chosen type id into searchRequest.
        this.selectedTypeId = typeId;
        fetchOfficials(0, false, true);
    }

    public interface OfficialSelectionListener {
        void onOfficialChanged(OfficilasResponse.OfficialData data);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear and search buttons only while there is text, since searching happens
        // only when tvSearch is tapped.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);


        } else {
            clearButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the advanced-search screen. A returned OfficialObject replaces the current
        // request and shows the filter label, which can later be tapped to reset it.
        if (requestCode == loadThreshold) {
            if (resultCode == Activity.RESULT_OK) {
                searchRequest = (OfficialObject) data.getSerializableExtra("official");
                if (searchRequest != null) {
                    isSearchReset = true;
                    filterText.setVisibility(View.VISIBLE);
                    if (searchRequest.getKeywords() != null) {
                        // Detaches the watcher while the keywords are put back into the box, so
                        // onTextChanged does not rebuild searchRequest and reload the list.
                        searchEditText.removeTextChangedListener(this);
                        searchEditText.setText(searchRequest.getKeywords());
                        searchEditText.addTextChangedListener(this);
                    } else {
                        // Without keywords, the text already in the search box is sent as the
                        // name.
                        searchRequest.setName(searchEditText.getText().toString());

                    }
                    searchRequest.setSearch_type("FROM_ACCOUNT");
                    fetchOfficials(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");

                }
            }
            // Cancelling leaves the list as it is and turns off the pending reset.
            if (resultCode == Activity.RESULT_CANCELED) {
                isSearchReset = false;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because the activity cast in onToggled and the network checks use this context.
        this.context=context;
        try {

            listener = (OfficialSelectionListener) context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search:
                clearButton.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.setHint("Search in My Officials");
                break;
            case R.id.iv_filters:
                ArrayList<UserTypes> list = new ArrayList<>();
                // If user types are not cached yet, only the fetch is started here and no sheet
                // opens, so the user must tap the icon again after it loads.
                if (AppUtils.userTypes == null || AppUtils.userTypes.isEmpty()) {
                    if (progressDialog != null && !getActivity().isFinishing()) {
                        progressDialog.show();
                    }
                    AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, filterIcon);
                } else {
                    list.clear();
                    // Puts an "All" entry with id 0 at the top; choosing it sets type id 0 in
                    // onFilterSelected.
                    list.add(0, new UserTypes(0, AppUtils.toTitleCase("All")));
                    for (int i = 0; i < AppUtils.userTypes.size(); i++) {
                        list.add(new UserTypes(AppUtils.userTypes.get(i).getId(), AppUtils.userTypes.get(i).getTitle()));

                    }
                    Bundle bundle = new Bundle();
                    // Passes the current type id as a string so the sheet can mark the active
                    // filter. This fragment is passed as the callback, so the choice comes back to
                    // onFilterSelected.
                    bundle.putString("selectedId", String.valueOf(selectedTypeId));
                    Bundle b = FilterSheetLauncher.createFilterArgs(list, bundle);
                    FilterSheetLauncher.openFilterSheet(
                            getActivity(),
                            b,
                            this,
                            null,
                            getParentFragmentManager()
                    );
                }


                break;
            case R.id.filterText:
                // Clearing the advanced filter resets the request to an empty OfficialObject and
                // sets isSearchReset. The reload therefore starts from an empty list.
                filterText.setVisibility(View.GONE);
                isSearchReset = true;
                // Detached for the same reason as in onActivityResult: clearing the box must not
                // start a second reload from onTextChanged.
                searchEditText.removeTextChangedListener(this);
                searchEditText.setText("");
                searchEditText.setHint("Search in My Officials");
                searchEditText.addTextChangedListener(this);
                searchRequest = new OfficialObject(0, "", "", "", "", "FROM_ACCOUNT");

                fetchOfficials(0, false, false);


                break;
            case R.id.tvSearch:
                // Takes the typed text into the same constructor slot that initViews fills with
                // searchPhone. The rows are emptied right away so old results do not show while
                // the search loads.
                searchText = searchEditText.getText().toString();
                searchRequest = new OfficialObject(officialId, searchFirstName, searchText, searchLastName, searchEmail, "FROM_ACCOUNT");
                adapter.replaceItems(null);
                fetchOfficials(0, false, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read before the view exists. competitionId is the only one of these values that
            // reaches the official request; -1 is used if it is missing.
            competitionUId = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            competition = (Competition) getArguments().getSerializable("competeObjectDet");
            isOfficialOnly = getArguments().getBoolean("isOfficialOnly", false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after initViews, so this text replaces the one set there each time the fragment
        // resumes.
        emptyView.setText("You have no official added yet");

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Rebuilds searchRequest on every keystroke but does not fetch. The one exception is when
        // a deletion (count < before) leaves the box empty: then the full list reloads as a
        // search.
        searchText = searchEditText.getText().toString();
        searchRequest = new OfficialObject(officialId, searchFirstName, searchText, searchLastName, searchEmail, "FROM_ACCOUNT");
        if (count < before) {
            if (searchEditText.getText().length() <= 0) {
                adapter.replaceItems(null);
                fetchOfficials(0, false, true);

            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Gets official create and remove events. Only status "created" (any letter case) adds an
     * official; every other status is treated as a removal.
     */
    @Override
    public void onPlayerEvent(Object item, String OfficialStatus) {
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) item;
        if (official != null) {
            // For a removal, the official leaves the chosen lists, and any row with the same id is
            // unchecked with its action cleared.
            if (!OfficialStatus.equalsIgnoreCase("created")) {
                addedOfficials.remove(official);
                selectedIds.remove(String.valueOf(official.getId()));
                selectedIdStrings.remove(String.valueOf(official.getId()));

                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == official.getId()) {
                            officials.get(i).setSelected(false);
                            officials.get(i).setAction("");

                        }
                    }
                }

            } else {
                // A newly created official is put first in the rows and lists as already chosen.
                // The host is told at once because no confirm dialog runs for it.
                selectedIds.add(0, String.valueOf(official.getId()));
                selectedIdStrings.add(0, String.valueOf(official.getId()));

                official.setAction("added");
                officials.add(0, official);
                addedOfficials.add(0, official);
                listener.onOfficialChanged((OfficilasResponse.OfficialData) item);


            }
            // Either branch resets the adapter to the updated list.
            adapter.replaceItems(officials);
        }

    }

    /**
     * Loads one page of officials. pageNumber 0 shows the progress view; append keeps rows already
     * on screen; isSearchRequest clears them even when append is true.
     */
    private void fetchOfficials(int pageNumber, boolean append, boolean isSearchRequest) {
        if (NetworkUtils.isConnected(context)) {
            // The repository is shared, so this call replaces any listener set before. The reply
            // is handled by whichever fetchOfficials call was made last.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String requestType, boolean isUserVisible) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String requestType) {

                }

                @Override
                public void onItemSelected(Object item) {
                    // Allows paging again before showSearchResponse stores the new meta, which the
                    // scroll listener then reads.
                    canLoadMore = true;

                    showSearchResponse(item, append, isSearchRequest);
                    //Dismiss loading
                    if (response != null && response.getMeta().getTo() != null && response.getMeta().getTotal() != null) {

                        // When the last item index returned equals the total (for example 50 of
                        // 50), the last row is marked to hide its footer loader.
                        if (response.getMeta().getTo().equals(response.getMeta().getTotal())) {
                            if (officials != null && officials.size() > 0) {
                                if (officials.get(officials.size() - 1) != null && adapter != null) {
                                    (officials.get(officials.size() - 1)).setDismissLoader(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // showSearchResponse also turns loading off, so on success the progress view
                    // is hidden twice; hiding it again has no further effect.
                    loadingView.onToggled(false);
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scorecard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String accountPublicMatches, boolean isSchedule) {
                }


                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel parent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }


                @Override
                public void onGroundsLoaded(GroundParent parent) {

                }

                @Override
                public void onObjectUpdated(Object updatedObject) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {

                }

                @Override
                public void onError(String error) {
                    // Paging is allowed again so a later scroll can retry. The empty view shows
                    // only when nothing is on screen yet.
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    canLoadMore = true;

                    loadingView.onToggled(false);
                    if (officials.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onVideosLoaded(VideosParentModel parentModel) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }
            });
            if (pageNumber == 0) {
                loadingView.onToggled(true);
            }
            // The chosen user-type filter is applied to every request, paged ones included.
            if (searchRequest != null)
                searchRequest.setType_id(selectedTypeId);
            // The page and the current request are sent with the competition id from the
            // arguments.
            ApiRepository.getInstance().loadOfficialsPaged(pageNumber, searchRequest, "FROM_ACCOUNT", 0, 0, competitionId);
        } else {
            // When offline, only the empty view shows, even if rows were loaded before.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingView.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Changes the fetched page in place and returns it, dropping an official whose id string
     * matches an entry in selectedIds. String.matches uses the chosen id string as a regex
     * pattern.
     */
    private Collection filterSelected(Object data) {
        ArrayList<OfficilasResponse.OfficialData> newList = (ArrayList<OfficilasResponse.OfficialData>) data;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < newList.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(newList.get(j).getId()))) {
                    newList.remove(j);
                }

            }

        }
        return newList;
    }

    private void initViews(View view) {
        //progressdialog
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The first request has empty search fields; all later requests also use FROM_ACCOUNT.
        searchRequest = new OfficialObject(officialId, searchFirstName, searchPhone, searchLastName, searchEmail, "FROM_ACCOUNT");
        loadingView = this;
        searchButton = view.findViewById(R.id.tvSearch);
        parentFragment = this;
        resultListener = this;
        closeButton = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the officials list, so changes to that list appear on the next notify
        // or replaceItems. Confirms from the adapter come back to onDialogConfirmed.
        adapter = new CompetitionListAdapter(context, officials, "myOfficials", getActivity(), resultListener);
        recyclerView.setAdapter(adapter);
        emptyView.setText("You have no officials added yet");
        emptyView.setVisibility(View.GONE);
        searchLayout = view.findViewById(R.id.ll_search);
        filterIcon = view.findViewById(R.id.iv_filters);
        filterText = view.findViewById(R.id.filterText);
        clearButton = view.findViewById(R.id.iv_clear_search);
        searchEditText = view.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        filterIcon.setVisibility(View.VISIBLE);
        searchEditText.setHint("Search in My Officials");
        clearButton.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        if (adapter != null) {
            // Resets state before the chosen ids are read again from the arguments, because this
            // runs each time the view is created.
            selectedIds.clear();
            addedOfficials.clear();
            officials.clear();
            adapter.replaceItems(officials);
            if (getArguments() != null) {
                ArrayList<OfficilasResponse.OfficialData> tempList = new ArrayList<>();
                // The "official" argument holds officials already chosen; only their ids are kept,
                // and they are hidden from every page loaded.
                if (getArguments().getSerializable("official") != null) {
                    tempList = (ArrayList<OfficilasResponse.OfficialData>) getArguments().getSerializable("official");
                }
                for (int i = 0; i < tempList.size(); i++) {
                    selectedIds.add(String.valueOf(tempList.get(i).getId()));
                }
            }

        }
        // The scroll listener must be in place before the first fetch, since it uses the response
        // kept by that fetch.
        setupScrollListener();
        fetchOfficials(0, false, false);
    }

    private void showSearchResponse(Object item, boolean append, boolean isSearchRequest) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Kept so the scroll listener can read the current and last page numbers. A reply that
            // is not an OfficilasResponse throws here and goes to the catch block.
            response = (OfficilasResponse) item;
            if (isSearchReset) {
                isSearchReset = false;
                officials.clear();
                if (adapter != null) {
                    adapter.replaceItems(null);
                    adapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" official ", emptyView, true);
            }

            // A first page or a new search replaces the rows. Only a paged append keeps them and
            // adds the new page after them.
            if (!append || (isSearchRequest)) {
                if (officials != null)
                    officials.clear();
            }


            if (response.getData().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                ArrayList<OfficilasResponse.OfficialData>
                        results = response.getData();
                // Adds the page after hiding chosen officials. If all of them are hidden, the list
                // may stay empty while the empty view is still hidden.
                officials.addAll((Collection<? extends OfficilasResponse.OfficialData>) filterSelected(results));
                adapter.replaceItems(officials);
            } else {

                // The empty view shows only when nothing is on screen; an empty later page leaves
                // the earlier rows visible.
                if (officials.size() < 1) {
                    recyclerView.setVisibility(View.GONE);

                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            loadingView.onToggled(false);
        } catch (Exception e) {
            // Any failure, such as missing data or meta, is shown as a toast with the exception
            // text and logged. Loading is then hidden so the screen does not stay stuck.
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_LONG).show();
            Log.i("offici", "manageSearchResponse: " + e.toString());
            if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
            }

            loadingView.onToggled(false);
        }

    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) //check for scroll down
                {

                    lastVisiblePosition = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // Loads more when the visible count plus the first visible index reaches the
                    // total. For example, 10 visible rows starting at index 40 with 50 items gives
                    // 50 >= 50.
                    if (canLoadMore && lastVisiblePosition + firstVisiblePosition >= totalItemCount) {
                        // Set false at once so more scroll events cannot send a second request
                        // before this one replies.
                        canLoadMore = false;
                        if (response != null) {
                            if (response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                if (officials != null && officials.size() > 0) {
                                    if (officials.get(officials.size() - 1) != null && adapter != null) {
                                        (officials.get(officials.size() - 1)).setDismissLoader(false);
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                                // Asks for the next page with append true, so the new rows are
                                // added below the ones already shown.
                                fetchOfficials(response.getMeta().getCurrentPage() + 1, true, false);
                            }
                        }
                    }
                }
            }
        });

    }
}
