/*
 * Shows a paged, searchable list of the account's own officials and lets the user select, create
 * or block them for a match from inside MatchOfficialSelectionActivityV3. Once the view exists,
 * setupViews builds the list and requests page 0. fetchOfficials then puts a one-off listener on
 * the shared ApiRepository, whose callback feeds handleOfficialsResponse. That method marks each
 * row from selectedIds and blockedIds before handing the list to the adapter, and the scroll
 * listener asks for later pages. Taps come back through onDialogConfirmed and outside changes
 * through onPlayerEvent, and both keep selectedIds, addedOfficials and the row flags in step.
 * Search text, the type filter sheet and the filter activity result each rebuild the request and
 * reload from page 0.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import app.network.AccountPresenter;
import app.network.ApiRepository;

import app.adapters.CompetitionListAdapter;

import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;

import listeners.PlayerEventListener;
import listeners.DialogActionListener;

import app.constants.AppConstants;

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

/**
 * The fragment is its own progress toggle, tap listener, search watcher and filter-sheet callback,
 * so setupViews wires the adapter and views back to this same instance.
 */
public class MyOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher, DialogActionListener {
    /**
     * Gate for paging: the scroll listener only requests a page while this is true, and each fetch
     * outcome sets it back to true.
     */
    boolean dataLoaded;
    private LinearLayoutManager layoutManager;
    /**
     * Filled from the layout manager on each downward scroll and compared to decide whether the
     * last row has come into view.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Most recent page response; its meta drives both the next-page number and the last-page
     * check.
     */
    private OfficilasResponse officialsResponse;
    private CompetitionListAdapter adapter;
    private Context context;
    private int competitionId;
    private ProgressDialog progressDialog;
    private BooleanCallback loadingController;
    private String tag;
    private MatchAssignment matchAssignment;
    private TextView closeButton;
    private String searchQuery;
    /**
     * Backing list handed to the adapter at construction and again through replaceItems, so edits
     * here are what the list shows after a refresh.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private ImageView filterIcon, clearSearchIcon;
    private TextView filterText;
    private boolean searchEmpty, resetList;
    /**
     * Request body for loadOfficials; fetchOfficials overwrites its type id, keywords and search
     * type before each call, and the other fields come from whoever built it last.
     */
    private OfficialObject officialRequest;
    private Fragment hostFragment;
    LinearLayout searchLayout;
    EditText searchEditText;
    /**
     * Official ids stored as strings; markSelectedOfficials uses them to re-mark rows as added
     * when a page arrives again.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> createdIds = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> addedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> deselectedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> filteredOfficials = new ArrayList<>();
    private boolean initialized = false;
    private ArrayList<OfficilasResponse.OfficialData> allOfficials = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to read back a filter request from the filter
     * screen.
     */
    private int officialRequestCode = 5;
    int typeId=0;
    /**
     * Host callback, set in onAttach only when the context implements the interface; otherwise it
     * stays null and selections are not forwarded.
     */
    SelectOfficialFragment.OfficialSelectListener selectListener;
    DialogConfirmListener dialogListener;
/**
 * Empty defaults used when setupViews and onTextChanged build a request from the search text
 * alone.
 */
String nameFilter = "";
    String roleFilter = "";
    String regionFilter = "";
    String extraFilter = "";


    /**
     * Ids reported as blocked through onPlayerEvent; markSelectedOfficials marks matching rows as
     * blocked and selected with no action.
     */
    private ArrayList<String> blockedIds = new ArrayList<>();

    /**
     * Type id chosen in the filter sheet; 0 is the "All" entry that onClick puts first in the
     * sheet list.
     */
    int selectedTypeId = 0;

    /**
     * Public no-argument constructor so the framework can recreate the fragment after a
     * configuration change.
     */
    public MyOfficialsFragment() {
    }

    public MyOfficialsFragment(String tag) {

        this.tag = tag;
    }

    /**
     * Loads one page of officials. The listener is set on the shared ApiRepository just before the
     * request, so whichever fetch ran last receives the next callback. Page 0 shows the host's
     * progress indicator. A later page relies on the footer loader on the last row.
     */
    private void fetchOfficials(final int page, final boolean isLoadMore, final boolean clearList) {
        // Offline, no request is sent; dataLoaded is set back so scrolling can retry, and the list
        // is swapped for the empty text.
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onError(String error) {
                    // Errors also reopen the paging gate and hide the host progress; only a
                    // first-page error replaces the list with the empty text.
                    dataLoaded = true;
                    AppUtils.logMessage(context, error);
                    loadingController.onToggled(false);
                    if (!isLoadMore) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onItemSelected(Object response) {
                    dataLoaded = true;
                    // While the search box is empty, later pages are not applied to the list. The
                    // last-page check below still runs.
                    if (!searchEmpty || !isLoadMore) {
                        handleOfficialsResponse(response, isLoadMore, clearList);
                    }
                    // Last-page check: when meta "to" equals "total", for example to 45 of total
                    // 45, the final row is flagged to hide its footer loader.
                    if (officialsResponse != null && officialsResponse.getMeta().getTo() != null && officialsResponse.getMeta().getTotal() != null &&
                            (officialsResponse.getMeta().getTo().equals(officialsResponse.getMeta().getTotal()))) {

                        if (officials != null &&
                                officials.size() > 0 && officials.get(officials.size() - 1) != null &&
                                adapter != null) {
                            officials.get(officials.size() - 1).setDismissLoader(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onObjectUpdated(Object response) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String error, boolean refresh) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String tag, boolean isLoadMore) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningsParents) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }
            });
            // Only the first page shows the host progress indicator; handleOfficialsResponse or
            // the error path hides it again.
            if (page == 0) {

                loadingController.onToggled(true);
            }
            // Whatever request was built earlier keeps its other filter fields, but its type id
            // and keywords are replaced here by selectedTypeId and the current search text.
            if (officialRequest == null) {
                officialRequest = new OfficialObject(selectedTypeId, searchEditText.getText().toString(), "FROM_ACCOUNT");
            } else {
                officialRequest.setType_id(selectedTypeId);
                officialRequest.setKeywords(searchEditText.getText().toString());
                officialRequest.setSearch_type("FROM_ACCOUNT");
            }
            ApiRepository.getInstance().loadOfficials(page, officialRequest, "FROM_ACCOUNT", 0, 0);
        } else {
            dataLoaded = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingController.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mutates the page's items in place and returns the same list. Blocked ids are applied first,
     * then selected ids, so an id in both lists, such as "7", ends up blocked and selected with
     * action "added".
     */
    private Collection markSelectedOfficials(Object response) {
        ArrayList<OfficilasResponse.OfficialData> officialsRes = (ArrayList<OfficilasResponse.OfficialData>) response;
        for (int i = 0; i < blockedIds.size(); i++) {
            for (int j = 0; j < officialsRes.size(); j++) {
                if (blockedIds.get(i).equalsIgnoreCase(String.valueOf(officialsRes.get(j).getId()))) {
                    officialsRes.get(j).setBlocked(true);
                    officialsRes.get(j).setSelected(true);
                    officialsRes.get(j).setAction("");
                }
            }
        }
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < officialsRes.size(); j++) {
                // matches treats the stored id as a pattern; for plain digit strings this behaves
                // as an exact comparison.
                if (selectedIds.get(i).matches(String.valueOf(officialsRes.get(j).getId()))) {
                    officialsRes.get(j).setSelected(true);
                    officialsRes.get(j).setAction("added");
                }
            }
        }

        return officialsRes;
    }

    private void setupViews(View mainView) {
        // Dialog shown while user types for the filter sheet are fetched, because that fetch runs
        // before the sheet can open.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingController = this;
        hostFragment = this;
        dialogListener = this;

        closeButton = mainView.findViewById(R.id.btnClose);
        recyclerView = mainView.findViewById(R.id.rv_listing);
        emptyText = mainView.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setupScrollListener();

        // The "myOfficials" mode string and dialogListener let the adapter report row taps back
        // into onDialogConfirmed.
        adapter = new CompetitionListAdapter(context, officials, "myOfficials", getActivity(), dialogListener);
        recyclerView.setAdapter(adapter);

        emptyText.setText("You have no Official added yet");

        searchLayout = mainView.findViewById(R.id.ll_search);
        filterIcon = mainView.findViewById(R.id.iv_filters);
        filterText = mainView.findViewById(R.id.filterText);
        clearSearchIcon = mainView.findViewById(R.id.iv_clear_search);
        searchEditText = mainView.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        filterIcon.setVisibility(View.VISIBLE);
        // Starting request built from searchQuery, which is still null here; fetchOfficials then
        // sets the keywords from the search box.
        officialRequest = new OfficialObject(typeId,nameFilter, searchQuery, roleFilter, regionFilter, "FROM_ACCOUNT");
        recyclerView.setAdapter(adapter);
        searchEditText.setHint("Search in My Officials");
        emptyText.setVisibility(View.GONE);
        clearSearchIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);

        setupScrollListener();
        // The watcher is attached after the views are set up, so the first fetch below comes from
        // setupViews and not from a text change.
        searchEditText.addTextChangedListener(this);
        searchEmpty = false;

        // First load: page 0, not load-more, and no forced clear, because the list starts empty.
        fetchOfficials(0, false, false);
    }

    /**
     * Only an OfficilasResponse is handled; any other object is ignored and leaves the progress
     * indicator as it was.
     */
    private void handleOfficialsResponse(Object response, boolean isLoadMore, boolean clearList) {
        if (response instanceof OfficilasResponse) {
            try {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);

                officialsResponse = (OfficilasResponse) response;
                dataLoaded = true;
                // One-shot reset set by the filter result or the filter-clear tap: it empties the
                // list and the adapter before this response is applied.
                if (resetList) {
                    resetList = false;
                    officials.clear();
                    if (adapter != null) {
                        adapter.replaceItems(null);
                        adapter.notifyDataSetChanged();
                    }
                    AppUtils.showEmptyMessage(" official ", emptyText, true);
                }
                // A first page, or any fetch asked to clear, replaces the rows; a later page is
                // appended after the current ones.
                if (!isLoadMore || clearList) {
                    if (officials != null) {
                        officials.clear();
                    }
                }

                // A page with no items shows the empty text in place of the list.
                if (officialsResponse.getData().size() > 0) {
                    officials.addAll(markSelectedOfficials(officialsResponse.getData()));
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                adapter.replaceItems(officials);
                loadingController.onToggled(false);
            } catch (Exception e) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                AppUtils.showLongToast(context, e.toString());
                loadingController.onToggled(false);
            }
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger paging. dataLoaded is set false before the
                // request and only set back to true by a callback or by a fetch asked offline, so
                // at most one page request is in flight. For example, first visible 15 plus 6
                // visible reaches a total of 21 and requests the next page. On the last page
                // dataLoaded stays false until some other fetch completes.
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    if (dataLoaded) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            dataLoaded = false;
                            // When current page differs from last page, for example page 2 of 3,
                            // the last row's footer loader is shown and page 3 is requested with
                            // isLoadMore true.
                            if (officialsResponse != null && officialsResponse.getMeta().getCurrentPage() != officialsResponse.getMeta().getLastPage()) {

                                if (officials != null &&
                                        officials.size() > 0 && officials.get(officials.size() - 1) != null &&
                                        adapter != null) {
                                    officials.get(officials.size() - 1).setDismissLoader(false);
                                    adapter.notifyDataSetChanged();
                                }

                                fetchOfficials(officialsResponse.getMeta().getCurrentPage() + 1, true, false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onToggled(boolean show) {
        // Progress is shown through the host activity, so this fragment expects to be attached to
        // MatchOfficialSelectionActivityV3; without a context nothing is shown.
        if ((MatchOfficialSelectionActivityV3) context == null) {
            return;
        }
        MatchOfficialSelectionActivityV3 activity = (MatchOfficialSelectionActivityV3) context;
        if (show) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    /**
     * Records a select or unselect tap. The position argument carries the official's id as a
     * string. An id already in selectedIds is not stored again, and remove drops only the
     * first match. deselectedOfficials changes only for officials whose id is also in
     * filteredOfficials.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object item, Dialog dialog, String position) {
        if (item instanceof OfficilasResponse.OfficialData) {
            OfficilasResponse.OfficialData selectedObject = (OfficilasResponse.OfficialData) item;
            // The item's own selected flag chooses the branch.
            if (selectedObject.isSelected() == true) {
                selectedObject.setAction("added");
                if (!selectedIds.contains(position)) {
                    selectedIds.add(position);
                    addedOfficials.add(selectedObject);
                }
                for (int j = 0; j < filteredOfficials.size(); j++) {
                    if (filteredOfficials.get(j).getId() == selectedObject.getId()) {
                        deselectedOfficials.remove(selectedObject);
                    }
                }
            } else {
                selectedObject.setAction("deleted");
                selectedIds.remove(position);
                addedOfficials.remove(selectedObject);
                for (int j = 0; j < filteredOfficials.size(); j++) {
                    if (filteredOfficials.get(j).getId() == selectedObject.getId()) {
                        deselectedOfficials.add(selectedObject);
                    }
                }
            }
            // Forwards every tap to the host, whether it added or removed the official.
            if (selectListener != null)
                selectListener.onOfficialSelected(selectedObject);
        }
    }

    /**
     * Called by the filter sheet opened in onClick; the chosen type id is kept for later fetches
     * and the list reloads from page 0 with a forced clear.
     */
    @Override
    public void onFilterSelected(Object object, Object action, int selectedId, String typeName) {
        selectedTypeId = selectedId;
        fetchOfficials(0,false,true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            searchEmpty = false;
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            searchEmpty = true;
            clearSearchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter screen result: a returned request replaces the current one, and resetList makes
        // the next response clear the list first. The filter label becomes visible so a tap on it
        // can clear the filters.
        if (requestCode == officialRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                officialRequest = (OfficialObject) data.getSerializableExtra("official");
                if (officialRequest != null) {
                    resetList = true;
                    filterText.setVisibility(View.VISIBLE);
                    officialRequest.setSearch_type("FROM_ACCOUNT");
                    fetchOfficials(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                resetList = false;
            }
        } else if (requestCode == 34) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra(AppConstants.officialsCollection) != null) {
                    OfficilasResponse.OfficialData response = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialsCollection);
                    response.setAction("added");
                    response.setSelected(true);
                    response.setDismissLoader(true);
                    selectedIds.add(String.valueOf(response.getId()));
                    addedOfficials.add(response);

                    officials.add(0, response);
                    for (int j = 0; j < filteredOfficials.size(); j++) {
                        if (filteredOfficials.get(j).getId() == response.getId()) {
                            deselectedOfficials.remove(response);
                        }
                    }
                    if (adapter != null) {
                        adapter.replaceItems(officials);
                    }

                    // Sends the new official through the normal tap path so the host hears of it.
                    // Its id is already in selectedIds, so onDialogConfirmed does not add it a
                    // second time.
                    dialogListener.onDialogConfirmed(null, response, null, String.valueOf(response.getId()));

                    if (officials != null && officials.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    } else {
                        if (officials != null) {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                resetList = false;
            }
        }
    }

    /**
     * The context is stored for later use by setupViews, fetchOfficials and onToggled, so this
     * must run before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A host that does not implement the listener only gets a toast; the fragment keeps
            // working without forwarding selections.
            selectListener = (SelectOfficialFragment.OfficialSelectListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With user types already cached, the sheet lists "All" as id 0 followed by each type, and
        // receives the current selection as a string. Otherwise the types are fetched behind the
        // progress dialog.
        if (id == R.id.iv_filters) {
                ArrayList<UserTypes> mList = new ArrayList<>();
                if (AppUtils.userTypes != null && !AppUtils.userTypes.isEmpty()) {
                    mList.clear();
                    mList.add(new UserTypes(0, AppUtils.toTitleCase("All")));
                    for (int i = 0; i < AppUtils.userTypes.size(); i++) {
                        mList.add(new UserTypes(AppUtils.userTypes.get(i).getId(), AppUtils.userTypes.get(i).getTitle()));
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("selectedId", String.valueOf(selectedTypeId));

                    Bundle args = FilterSheetLauncher.createFilterArgs(mList, bundle);

                    FilterSheetLauncher.openFilterSheet(
                            getActivity(),
                            args,
                            this,
                            null,
                            getParentFragmentManager()
                    );

                    return;
                } else {
                    if (progressDialog != null && !getActivity().isFinishing()) {
                        progressDialog.show();
                    }
                    AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, filterIcon);
                }
        } else if (id == R.id.filterText) {
                filterText.setVisibility(View.GONE);
                resetList = true;
                officialRequest = new OfficialObject(0,"", searchEditText.getText().toString(), "", "", "FROM_ACCOUNT");
                selectedTypeId = 0;
                fetchOfficials(0, false, false);
        } else if (id == R.id.iv_clear_search) {
                clearSearchIcon.setVisibility(View.GONE);

                searchEditText.removeTextChangedListener(this);
                officialRequest = new OfficialObject(0, "", "", "", "", "FROM_ACCOUNT");
                searchEditText.setText("");
                searchEditText.setHint("Search in My Officials");
                searchEditText.addTextChangedListener(this);

                fetchOfficials(0, false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // competitionId falls back to -1 when the argument is missing; the competition read here
        // is kept only as a local.
        if (getArguments() != null) {
            competitionId = getArguments().getInt("competId", -1);
            matchAssignment = (MatchAssignment) getArguments().getSerializable("fixtureObj");
            Competition competition = (Competition) getArguments().getSerializable("competeObjectDet");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain every view id that setupViews looks up.
        View view = inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the empty-list message each time the fragment returns to the foreground.
        emptyText.setText("You have no Official added yet");
        initialized = false;
    }

    /**
     * Each edit rebuilds the request from the search text. Deleting text reloads at any length,
     * while typing reloads only from three characters: "ab" waits, "abc" fetches, and backspacing
     * "abc" to "ab" fetches again.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        searchQuery = searchEditText.getText().toString();

        officialRequest = new OfficialObject(typeId,nameFilter, searchQuery, roleFilter, regionFilter, "FROM_ACCOUNT");
        if (count < before) {
            // The adapter is emptied before the reload so old results are not shown against the
            // new query.
            adapter.replaceItems(null);

            fetchOfficials(0, false, true);
        } else {
            if (searchEditText.getText().length() > 2) {
                adapter.replaceItems(null);

                fetchOfficials(0, false, true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * setupViews needs the inflated view and the context stored by onAttach, so it runs here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Keeps rows in step with changes made elsewhere, matching rows by official id. A "deleted"
     * event only resets the row flags, while the fallback branch for any other type also drops the
     * id from selectedIds, createdIds and addedOfficials.
     */
    @Override
    public void onPlayerEvent(Object official, String type) {
        OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) official;
        if (officialData != null) {
            if (type.equalsIgnoreCase("added")) {
                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == (officialData.getId())) {
                            officials.get(i).setSelected(true);
                            officials.get(i).setAction("added");
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("deleted")) {
                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == (officialData.getId())) {
                            officials.get(i).setSelected(false);
                            officials.get(i).setAction("");
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("created")) {
                // A newly created official is counted as selected at once and put first in each
                // list, so it appears at the top already marked added.
                selectedIds.add(0, String.valueOf(officialData.getId()));
                createdIds.add(0, String.valueOf(officialData.getId()));
                officialData.setAction("added");
                officials.add(0, officialData);
                addedOfficials.add(0, officialData);
            } else if (type.equalsIgnoreCase("blocked")) {
                // Blocking marks the row selected with no action, the same state
                // markSelectedOfficials gives blocked ids on later pages.
                blockedIds.add(0, String.valueOf(officialData.getId()));
                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == (officialData.getId())) {
                            officials.get(i).setSelected(true);
                            officials.get(i).setAction("");
                            officials.get(i).setBlocked(true);
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("unblocked")) {
                blockedIds.remove(String.valueOf(officialData.getId()));
                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == (officialData.getId())) {
                            officials.get(i).setSelected(false);
                            officials.get(i).setAction("");
                            officials.get(i).setBlocked(false);
                        }
                    }
                }
            } else {
                addedOfficials.remove(officialData);
                selectedIds.remove(String.valueOf(officialData.getId()));
                createdIds.remove(String.valueOf(officialData.getId()));
                if (officials.size() > 0) {
                    for (int i = 0; i < officials.size(); i++) {
                        if (officials.get(i).getId() == (officialData.getId())) {
                            officials.get(i).setSelected(false);
                            officials.get(i).setAction("");
                        }
                    }
                }
            }
            // After any event the adapter is refreshed, and the list or the empty text is shown
            // depending on whether rows remain.
            adapter.replaceItems(officials);
            if (officials != null && officials.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                if (officials != null) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
