/*
 * Shows a competition's officials in a paged list, lets the user tick officials and returns the
 * chosen ones to the caller. onCreate reads the competition and any preselected officials from the
 * intent, builds the views, then requests page 0. Each page arrives through a MatchDataListener on
 * the shared ApiRepository, and bindOfficials appends it to the officials list the adapter shows.
 * Scrolling to the bottom requests the next page, and canLoadMore blocks repeat requests until a
 * response or an error arrives. Selections reach selectedOfficials from adapter callbacks, from
 * preselected matches and from officials picked in FixtureOfficialsSelectionActivityV2; the
 * confirm button deduplicates them and returns them as "selectedOfficialIds".
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.OfficialListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelectionV2.FixtureOfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Acts as its own click handler and as the DialogConfirmListener handed to the adapter, so row
 * selection changes come back through onDialogConfirmed.
 */
public class CompetitionOfficialsListActivity extends AppCompatActivity implements View.OnClickListener, DialogConfirmListener {
    ImageView ivBack;
    EditText etSearch;
    TextView createOfficialButton;
    OfficialListAdapter adapter;

    ImageView filterIcon;
    RecyclerView officialsList;
    LinearLayoutManager layoutManager;
    TextView emptyView,filterText,btnCreateCompete;
    /**
     * Backing list shared with the adapter; pages are appended, officials returned from the
     * selection screen are inserted at the front, and the adapter is then told to refresh.
     */
    ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    /**
     * Cleared when a next-page request is triggered and set again only in the listener's success
     * or error callback, so one scroll burst sends at most one request.
     */
    private boolean canLoadMore = true;

    private int visibleCount, totalCount, firstVisibleItem;
    Toolbar toolBar;
    ProgressDialog progressDialog;
    private DialogConfirmListener callback;
    Context context;
    /**
     * Most recent page response; its meta current and last page numbers decide whether another
     * page exists and which one to ask for.
     */
    OfficilasResponse response;
    private String competitionUid;
    private Competition competition;
    int position = 0;
    String searchText = "";
    String sortOrder = "";
    String filterValue = "";
    String statusFilter = "";
    boolean isFiltering = false;
    boolean hasPendingResult = false;
    TextView tvToolbarTitle;
    /**
     * Delay in milliseconds before the selection screen opens after a tap on the add button.
     */
    static Integer openDelayMillis = 300;
    /**
     * Ids sent to the selection screen as "competeOfficialsIDs"; bindOfficials replaces them with
     * the ids of the page just bound, and ids of returned selections are appended.
     */
    private ArrayList<String> officialIds = new ArrayList<>();
    /**
     * Can hold the same official more than once (preselected matches, toggles, returned items),
     * which is why the confirm path runs removeDuplicates.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials=new ArrayList<>();
    private boolean hasChanges=false;
    /**
     * Officials passed in under "official"; used only to flag and move matching entries while
     * pages are bound.
     */
    private ArrayList<OfficilasResponse.OfficialData> preselectedOfficials=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officials_listing_with_button);
        context = this;
        callback = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent() != null) {
            // The competition extra is required: its uid is read straight away, and every page
            // request is keyed by it.
            competition= (Competition) getIntent().getSerializableExtra("competeObjectDet");
            competitionUid=competition.getUid();
            ArrayList<OfficilasResponse.OfficialData> preSelected = new ArrayList<>();
            // The "official" extra is optional; when it is absent the preselected list stays empty
            // and no rows start selected.
            if((ArrayList<OfficilasResponse.OfficialData>) getIntent().getSerializableExtra("official")!=null){
                preSelected.addAll((ArrayList<OfficilasResponse.OfficialData>) getIntent().getSerializableExtra("official"));
            }
            preselectedOfficials.clear();
            if (preSelected.size() > 0) {
                preselectedOfficials.addAll(0,preSelected);
            }
        }
        // initViews must run before fetchOfficials because the fetch shows and dismisses
        // progressDialog and writes to the list views created there.
        initViews();
        fetchOfficials(0,false);
        initToolbar();
    }

    private void setupScrollListener() {
        officialsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; dy is the vertical pixel change of this
                // scroll step.
                if (dy > 0) { // Scrolling down
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Example: 8 rows on screen, first visible at 12 and 20 items loaded gives 8 +
                    // 12 >= 20, so the end is reached.
                    if (canLoadMore && (visibleCount + firstVisibleItem >= totalCount)) {
                        canLoadMore = false; // Prevent multiple calls
                        // When the current page equals the last page nothing is requested and
                        // canLoadMore stays false, so later scrolls send no more requests.
                        if (response != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                            int nextPage = response.getMeta().getCurrentPage() + 1;
                            fetchOfficials(nextPage,true);
                        }
                    }
                }
            }
        });
    }



    private void fetchOfficials(int page,boolean isScroll) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // A new listener is installed on the shared repository before each request, so the
            // isScroll value of this call is the one passed to bindOfficials; only onError and
            // onItemSelected act.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onPublicMatchLoaded(PublicMatches pm, String msg, boolean isSuccess) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel data) {

                }

                @Override
                public void onGroundsLoaded(GroundParent data) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {

                }

                @Override
                public void onObjectUpdated(Object data) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel data) {

                }

                @Override
                public void onError(String msg) {
                    // Re-enabling paging lets a later scroll retry after a failed page.
                    canLoadMore=true;
                    AppUtils.logMessage(context, msg);
                    progressDialog.dismiss();
                    officialsList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent data, String msg, boolean isSuccess) {

                }

                @Override
                public void onItemSelected(Object data) {
                    // The page response is delivered as an Object and cast in bindOfficials.
                    canLoadMore=true;
                    bindOfficials(data,isScroll);
                }

                @Override
                public void onGroundSelected(Ground data) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment data, String type) {
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> data) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> data) {

                }
            });
            // Only the first page shows the blocking progress dialog; later pages load while the
            // list stays usable.
            if(page==0){
                progressDialog.show();
            }
            ApiRepository.getInstance().loadCompetOfficials(competitionUid, page);
        } else {
            // Without a connection no request is sent and the empty view replaces the list.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            officialsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void openOfficialsSelection() {
        // Request code 1 ties the result to onActivityResult; the ids currently in officialIds go
        // along as "competeOfficialsIDs".
        startActivityForResult((new Intent(this, FixtureOfficialsSelectionActivityV2.class)).putExtra("competeObjectDet", competition).putExtra("competeOfficialsIDs",officialIds), 1);
    }



    /**
     * Any exception here, such as a failed cast, is shown as a toast and leaves the empty view on
     * screen with the dialog dismissed.
     */
    private void bindOfficials(Object data,boolean isScroll) {
        try {
            response = (OfficilasResponse) data;
            if (response.getData().size() > 0) {
                officialsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                ArrayList<OfficilasResponse.OfficialData> tempList = new ArrayList<>();
                tempList.addAll(response.getData());
                // officialIds is rebuilt from this page alone, so after a later page it no longer
                // lists ids from earlier pages.
                officialIds.clear();
                for (int i = 0; i < tempList.size(); i++) {
                    officialIds.add(String.valueOf(tempList.get(i).getId()));
                    // Example: page [A, B, C] with C preselected: at i = 2, C is flagged,
                    // prepended to selectedOfficials, removed and reinserted at 0, giving [C, A,
                    // B].
                    for (int j = 0; j < preselectedOfficials.size(); j++) {
                        if (tempList.get(i).getId() == preselectedOfficials.get(j).getId()) {
                            tempList.get(i).setSelected(true);
                            selectedOfficials.add(0,tempList.get(i));
                            OfficilasResponse.OfficialData temp = tempList.get(i);
                            tempList.remove(i);
                            tempList.add(0, temp);
                        }
                    }
                }
                // Each page is reordered separately, so preselected officials lead their own page,
                // not the whole list.
                officials.addAll(tempList);
                adapter.updateOfficials(officials);
            }else{
                officialsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            AppUtils.showLongToast(context, e.toString());
            officialsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }
    }


    private void setupSearchFilter() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // When characters are removed (fewer added than replaced), the adapter is reset
                // before the filter runs again with the shorter text.
                if (count < before) {
                    // Deleting characters
                    adapter.reset();
                }
                adapter.getFilter().filter(text);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void initViews() {
        // Not cancelable, so the dialog stays up until a response, an error or the offline branch
        // dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        createOfficialButton = (TextView) findViewById(R.id.fabCreateOfficial);
        filterIcon = findViewById(R.id.ivFilter);
        filterIcon.setVisibility(View.GONE);
        etSearch = (EditText) findViewById(R.id.etSearch);
        officialsList = (RecyclerView) findViewById(R.id.rvOfficialsList);
        emptyView = (TextView) findViewById(R.id.emptyTv);
        filterText=findViewById(R.id.filterText);
        btnCreateCompete=findViewById(R.id.btnCreateCompete);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(R.string.tournament_officials);
        setupSearchFilter();
        officialsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        officialsList.setLayoutManager(layoutManager);
        setupScrollListener();
        // The adapter shares the officials list and reports clicks and selection toggles back to
        // this activity through both listener arguments.
        adapter = new OfficialListAdapter(context, officials, "myOfficials", this,callback);
        officialsList.setAdapter(adapter);
        createOfficialButton.setOnClickListener(this);
        btnCreateCompete.setOnClickListener(this::onClick);

        // Pending hints are cleared, hints for the two buttons are registered, and the hint dialog
        // is then shown over this screen.
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.fabCreateOfficial, "Manage Officials", "Click to Manage, Edit and Add new Officials to your Account");
        AppController.getInstance().addPendingEntry(R.id.btnCreateCompete, "Tap to Confirm & Add Officials", "Tap to confirm the selected officials to be used for the Competition ");

        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), "", null,null);


    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String type) {
        // A show action carries the row's RelativeLayout and only registers a hint for it; any
        // other action carries an OfficialData whose selected flag decides whether it is added to
        // or removed from selectedOfficials.
        if (menuAction != null && AppConstants.MenuAction.show == menuAction) {
            int id = ((RelativeLayout) object).getId();
            AppController.getInstance().addPendingEntry(id,  "Tap to Select Your Official", "Select multiple officials as needed ");
            AppController.getInstance().clearJsonCache();
        } else {
            if(((OfficilasResponse.OfficialData) object).isSelected()){
                selectedOfficials.add(((OfficilasResponse.OfficialData) object));
            }else{
                selectedOfficials.remove(((OfficilasResponse.OfficialData) object));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // On OK, data is read for the "official" list.
            if (resultCode == RESULT_OK) {
                // The returned list is put at the front of both selectedOfficials and officials,
                // so newly picked officials appear at the top and are included when the user
                // confirms.
                ArrayList<OfficilasResponse.OfficialData> selectedItems = (ArrayList<OfficilasResponse.OfficialData>)  data.getSerializableExtra("official");
                selectedOfficials.addAll(0,selectedItems);
                for (int i=0;i<selectedItems.size();i++) {
                    officialIds.add(String.valueOf(selectedItems.get(i).getId()));
                }
                officials.addAll(0,selectedItems);
                adapter.updateOfficials(officials);
                officialsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            if (resultCode == RESULT_CANCELED) {
                hasPendingResult = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabCreateOfficial:
            case R.id.ivAdd:
                openCreateOfficial();
                break;
            // Confirm deduplicates the selections and returns them on the launching intent under
            // "selectedOfficialIds"; with no break, control falls into the back case and the
            // activity finishes.
            case R.id.btnCreateCompete:
                Intent i = getIntent();
                ArrayList<OfficilasResponse.OfficialData> selectedItems=removeDuplicates(selectedOfficials);
                i.putExtra("selectedOfficialIds",selectedItems );
                setResult(RESULT_OK, i);
            case R.id.btn_toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared hint cache before the activity goes away.
        AppController.getInstance().clearJsonCache();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    public void initToolbar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ivBack = (ImageView) findViewById(R.id.btn_toolbar_back);
        ivBack.setOnClickListener(this);
    }

    public void openCreateOfficial() {
        // The selection screen is opened by a delayed post on the current thread's looper, not
        // immediately.
        new Handler().postDelayed(this::openOfficialsSelection, openDelayMillis);
    }
    /**
     * Keeps the first occurrence of each official in its original order, as judged by
     * OfficialData's equals and hashCode; the passed list is emptied, refilled in place and
     * returned. Example: [A, B, A] becomes [A, B].
     */
    ArrayList<OfficilasResponse.OfficialData> removeDuplicates(ArrayList<OfficilasResponse.OfficialData> list) {
        Set<OfficilasResponse.OfficialData> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

}
