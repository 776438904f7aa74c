/*
 * Shows platform officials matching a search or filter, lets the user tick them for selection, and
 * offers an invite link and a create-official shortcut. Search text, the search button and filter
 * results rebuild officialRequest and call loadOfficials, which registers a fresh listener on the
 * shared ApiRepository; handleResponse then merges each page into the officials list that the
 * adapter also holds, leaving out ids already in selectedIds. Row ticks come back through
 * onDialogConfirmed, which updates selectedIds and selectedOfficials and forwards the change to
 * the host. The host context is cast to OfficialsSelectionActivityV2 for progress, selected count
 * and tab switching, so the fragment expects to live there.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import listeners.PlayerEventListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.OfficialFilterActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Acts as its own loader (onToggled), adapter selection listener, search text watcher and click
 * handler, so most UI events are routed back into this one instance.
 */
public class SelectOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, SelectOfficialsFragment2.OfficialSelectionListener, TextWatcher,View.OnClickListener {
    private FloatingActionButton createFab;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CompetitionListAdapter adapter;
    /**
     * Given to the adapter in initViews and then cleared and refilled in place by handleResponse,
     * so the adapter and the paging code read the same list.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private EditText searchEditText;
    private TextView searchButton;
    private String competitionUId;
    private int competitionId;
    private TextView inviteLinkText;
    private ImageView copyLinkIcon;
    private TextView emptyView;
    private LinearLayout inviteLayout, listingLayout;
    private Button inviteButton;
    private TextView closeButton;
    private Competition competition;
    private  ProgressDialog progressDialog;
    //Required params to load next page
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Gates scroll paging: the scroll listener sets it false as it requests the next page, and the
     * success and error callbacks set it true again, so scrolling starts at most one page request
     * at a time.
     */
    boolean canLoadMore;

    /**
     * Always this fragment; onToggled shows or hides the host's progress indicator.
     */
    private BooleanCallback loader;
    /**
     * Search criteria sent with every load; replaced on each text change, when the filter chip is
     * cleared and when a filter result arrives.
     */
    private OfficialObject officialRequest;
    private boolean hideInvite;
    private ClubListResponse club;
    /**
     * Officials ticked in this session; handleResponse puts them first on a fresh page-0 list.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Ids stored as strings; excludeSelected compares against them so picked officials do not
     * appear twice in results.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private LinearLayout searchLayout;
    private int pageSize = 2;
    DialogConfirmListener selectionListener;
    private PlayerEventListener parentCallback;
    /**
     * Request code that onActivityResult matches for CreateOfficialsActivity.
     */
    private int createRequestCode = 33;
    private Fragment selfFragment;
    private Context context;
    private ArrayList<String> keywords = new ArrayList<>();
    /**
     * Incremented in initViews and in onResume; because initViews runs before the first onResume,
     * the check there is already non-zero on the first resume.
     */
    private int resumeCount = 0;
    private LinearLayout inviteLinkContainer;
    private String searchText = "";
    private String competitionTitle = "";

    public SelectOfficialsFragment() {
        // Required empty public constructor
    }

    /**
     * Reads competUId, competId (default -1), competeObjectDet, hideInvite and the pre-selected
     * official list from the arguments; initViews clears selectedIds and rebuilds it from the same
     * official argument, so these ids are replaced on every view creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            competitionUId = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            competition = (Competition) getArguments().getSerializable("competeObjectDet");
            if (competition != null && competition.getTitle() != null) {
                competitionTitle = competition.getTitle();
            }
            hideInvite = getArguments().getBoolean("hideInvite", false);
            ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
            if (getArguments().getSerializable("official") != null)
                officials = (ArrayList<OfficilasResponse.OfficialData>) getArguments().getSerializable("official");
            for (int k = 0; k < officials.size(); k++) {
                selectedIds.add(String.valueOf(officials.get(k).getId()));
            }
        }

    }

    /**
     * Request code that onActivityResult matches for OfficialFilterActivity.
     */
    private final int filterRequestCode = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
    /**
     * These values feed the OfficialObject built in initViews and onTextChanged; a filter result
     * replaces officialRequest as a whole and leaves these fields untouched.
     */
    int filterId = 0;
    String filterName = "", filterCity = "",filterState="",filterCountry="";
    /**
     * Binds views and listeners; it relies on context having been set in onAttach, which runs
     * before onViewCreated.
     */
    private void initViews(View view) {
        selfFragment = this;
        selectionListener = this;
        progressDialog=new ProgressDialog(new ContextThemeWrapper(context,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        searchButton = view.findViewById(R.id.search_button);
        loader = this;
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads page 0 with append false, so the result replaces the current list.
                loadOfficials(0,false);
            }
        });
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        closeButton = view.findViewById(R.id.btnClose);
        // Initial request carries the empty search text and default filter values, with search
        // type FROM_PLATFORM.
        officialRequest = new OfficialObject(filterId,filterName,searchText,filterCity,filterState, "FROM_PLATFORM");
        filtersIcon = view.findViewById(R.id.iv_filters);
        filtersIcon.setVisibility(View.VISIBLE);
        filterText = view.findViewById(R.id.filterText);
        clearSearchIcon=(ImageView)view.findViewById(R.id.iv_clear_search);
        searchEditText.setHint("Search platform officials...");
        // Selection state is reset here so each new view starts only from the official list passed
        // in the arguments.
        searchCleared = false;
        selectedIds.clear();
        keywords.clear();
        selectedOfficials.clear();
        if (getArguments() != null) {
            ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
            if (getArguments().getSerializable("official") != null)
                officials = (ArrayList<OfficilasResponse.OfficialData>) getArguments().getSerializable("official");
            if (getArguments().getSerializable("club") != null)
                club = (ClubListResponse) getArguments().getSerializable("club");

            for (int k = 0; k < officials.size(); k++) {
                selectedIds.add(String.valueOf(officials.get(k).getId()));
            }
        }

        inviteLinkContainer=(LinearLayout) view.findViewById(R.id.ll_invite_link);
        TextView inviteDesc = view.findViewById(R.id.tv_invite_desc);
        TextView addOfficial = view.findViewById(R.id.tv_lable_add);
        TextView inviteLable = inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout llOr = inviteLayout.findViewById(R.id.ll_or);
        LinearLayout orBottom = inviteLayout.findViewById(R.id.ll_or_bottom);
        addOfficial.setText(R.string.add_official_manullay);
        inviteDesc.setText(context.getString(R.string.create_link_to_invite_captains_to_register_their_officials_directly_on_crickslab_app));
        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        copyLinkIcon = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);
        createFab = view.findViewById(R.id.fabCreateMatch);

        // INVISIBLE keeps the layout space of the hidden controls while GONE removes the
        // description; the ll_or row is INVISIBLE in both branches.
        if (hideInvite) {
            inviteButton.setVisibility(View.INVISIBLE);
            inviteDesc.setVisibility(View.GONE);
            llOr.setVisibility(View.INVISIBLE);
            orBottom.setVisibility(View.INVISIBLE);
            inviteLable.setVisibility(View.INVISIBLE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            inviteDesc.setVisibility(View.VISIBLE);
            llOr.setVisibility(View.INVISIBLE);
            orBottom.setVisibility(View.VISIBLE);
            inviteLable.setVisibility(View.VISIBLE);

        }

        // Tints the icon as feedback, then copies whatever link text is currently shown.
        copyLinkIcon.setOnClickListener(view1 -> {
            copyLinkIcon.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
            copyToClipboard(context, inviteLinkText.getText().toString());
        });


        // With selections already counted by the host, the create screen is started for a result
        // that onActivityResult adds to the selection; otherwise FLAG_ACTIVITY_FORWARD_RESULT
        // passes the create screen's result to whoever started this activity, which then finishes.
        createFab.setOnClickListener(view13 -> {
            Intent cloopActivity = new Intent(context, CreateOfficialsActivity.class);
            cloopActivity.putExtra("isCreate", true);
            if(((OfficialsSelectionActivityV2)context).selectedCount>0){
                startActivityForResult(cloopActivity, createRequestCode);
            }
            else{
                cloopActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                cloopActivity.putExtra("club", club);
                startActivity(cloopActivity);
                getActivity().finish();
            }
        });

        // While the link container is hidden, a tap restyles the button to "Share" and requests a
        // link; once it is shown, taps share the displayed link instead.
        inviteButton.setOnClickListener(view12 -> {
            if (inviteLinkContainer.getVisibility() == View.GONE) {
                inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
                inviteButton.setText("Share");
                generateInviteLink();
            } else {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "CompetitionOfficial");
            }
        });


        // Kept in a field because the scroll listener reads child count and first visible position
        // from it.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        clearSearchIcon.setOnClickListener(this);
        filtersIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);

        // The adapter gets the same officials list instance and this fragment as its listener, so
        // row ticks arrive in onDialogConfirmed.
        adapter = new CompetitionListAdapter(context, officials, "myOfficials", getActivity(), selectionListener);
        recyclerView.setAdapter(adapter);
        searchEditText.addTextChangedListener(this);
        emptyView.setText("Official with given name not found");
        setupScrollListener();
        resumeCount++;

    }


    private TextView filterText;
    private ImageView clearSearchIcon;
    private ImageView filtersIcon;
    @Override
    public void onClick(View view){
        int id = view.getId();
        // Removing the filter sets resetPending so the next response clears the list first; the
        // text watcher is detached while the field is emptied so no load fires, and the request
        // goes back to defaults.
        if (id == R.id.filterText) {
            filterText.setVisibility(View.GONE);
            resetPending = true;

            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search platform officials");
            searchEditText.addTextChangedListener(this);
            officialRequest = new OfficialObject(0,"",searchEditText.getText().toString(),"","", "FROM_PLATFORM");
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_clear_search) {
            clearSearchIcon.setVisibility(View.GONE);
            searchEditText.setText("");
            searchEditText.setHint("Search platform officials...");
        } else if (id == R.id.iv_filters) {
            // The chosen criteria return through onActivityResult under filterRequestCode.
            startActivityForResult(new Intent(context, OfficialFilterActivity.class), filterRequestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyView.setText("Official with given name not found");
           if (resumeCount != 0) {

               AppController.getInstance().resetPendingInvites();
               AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, " Tap the + Icon to Add an Official", getString(R.string.create_team_crickslab_profile));

               AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
               AppController.getInstance().showPendingEntries();

           }
           resumeCount=resumeCount+1;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(selectedOfficials.size()>0){

            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search platform teams...");

            clearSearchIcon.setVisibility(View.GONE);

            AppUtils.hideKeyboard(getActivity());
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);

            searchEditText.addTextChangedListener(this);

            selectedOfficials.clear();

        }
    }

    /**
     * True after the search text is emptied; while set, successful responses skip handleResponse,
     * so the page-0 load started by clearing does not refill the list.
     */
    private boolean searchCleared;

    /**
     * Set when a filter is applied or removed; handleResponse consumes it once to empty the list
     * before merging the new page.
     */
    private boolean resetPending;
    /**
     * page 0 replaces the list, and later pages with append true add to it. The callbacks are set
     * on the shared ApiRepository instance before every request.
     */
    private void loadOfficials(int page,boolean append){
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onObjectUpdated(Object data) {

                }

                @Override
                public void onItemSelected(Object object) {
                    // Re-enables paging as soon as any response arrives, even one that
                    // searchCleared causes to be ignored.
                    canLoadMore = true;
                    if (!searchCleared) {

                        handleResponse(object, append);
                        // When the page's last index equals the total, for example to 40 and total
                        // 40, the last row is flagged to hide its loader because no further page
                        // exists.
                        if (response != null && response.getMeta().getTo() != null && response.getMeta().getTotal() != null && response.getMeta().getTo().equals(response.getMeta().getTotal()) && officials!=null &&  officials.size() > 0 &&  officials.get(officials.size() - 1) != null &&  adapter!=null) {
                            officials.get(officials.size() - 1).setDismissLoader(true);
                            adapter.notifyDataSetChanged();

                        }
                    }
                    // Progress is hidden even when the response was skipped.
                    loader.onToggled(false);

                }

                @Override
                public void onGroundSelected(Ground data) {

                }

                @Override
                public void onGroundsLoaded(GroundParent data) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent data, String tabSelected, boolean isPartialUpdate) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches data, String tabSelected, boolean isPartialUpdate) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard assignmentsScoreCard) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel data) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> data) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel data) {

                }

                @Override
                public void onError(String error) {
                    // Paging is re-enabled after a failure; the empty view replaces both layouts
                    // only when nothing is listed yet.
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    loader.onToggled(false);
                    if(officials.size()<1){
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> data) {

                }
            });
            if(page==0)
                loader.onToggled(true);

            // Uses the current officialRequest; page numbering follows the response meta, with
            // currentPage + 1 requested when paging.
            ApiRepository.getInstance().loadOfficials(page, officialRequest, "FROM_PLATFORM",0,0);
        } else {
            // Offline, progress is hidden and the empty view takes the list's place without
            // clearing the data.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loader.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Last parsed page; the scroll listener reads its currentPage and lastPage to decide whether
     * to request more.
     */
    private OfficilasResponse response;

    /**
     * Removes from the page, in place, each official whose id string matches a selected id and
     * returns the same list; ids contain no regex characters, so matches acts as equality here.
     * For selectedIds ["12"] and page ids 7, 12, 30 the result is 7, 30.
     */
    private Collection excludeSelected(Object data) {
        ArrayList<OfficilasResponse.OfficialData> tempData = (ArrayList<OfficilasResponse.OfficialData>) data;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < tempData.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(tempData.get(j).getId()))) {
                    tempData.remove(j);
                }
            }

        }

        return tempData;
    }




    /**
     * A cast failure or other exception lands in the catch, which shows a parser toast and the
     * empty view if nothing is listed.
     */
    private void handleResponse(Object object, boolean append) {
        try {
            response = (OfficilasResponse) object;
            canLoadMore = true;

            // Consumed once so only the first response after a filter change clears the list.
            if(resetPending){
                resetPending = false;
                officials.clear();
                if(adapter!=null){
                    adapter.replaceItems(null);
                    adapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" official ",emptyView,true);

            }
            if (response.getData().size() > 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                createFab.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // For a fresh page the list is cleared, current picks go first, and the page is
                // added without them; for 3 picks and 10 results of which 2 are picked, the list
                // holds 3 + 8 rows.
                if (!append) {
                    officials.clear();

                    adapter.replaceItems(officials);
                    officials.addAll(selectedOfficials);
                }

                officials.addAll(excludeSelected(response.getData()));
                adapter.replaceItems(officials);

            } else {
                // An empty page leaves rows from earlier pages untouched and only shows the empty
                // view when nothing is listed.
                if (officials.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    createFab.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.GONE);
                }
            }
            loader.onToggled(false);
        } catch (Exception e) {
            if (officials.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context,"Some issue with response parser");
            loader.onToggled(false);
        }
    }

    /**
     * Puts the text on the system clipboard under the label "Copied Text" and confirms with a
     * toast.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongToast(context, "Link copied.");
    }

    /**
     * On a downward scroll, when the last visible row reaches the end, for example first 15 plus 5
     * visible against 20 total, the next page is requested unless the current page is the last
     * one.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    //check for scroll down
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // load next page data
                            canLoadMore = false;
                            if (response != null) {
                                if ((response.getMeta().getCurrentPage() != response.getMeta().getLastPage())) {
                                    // Unflagging the last row lets the adapter show its loader
                                    // while the next page loads.
                                    if (officials!=null && officials.size() > 0 &&  officials.get(officials.size() - 1) != null &&  adapter!=null) {
                                        officials.get(officials.size() - 1).setDismissLoader(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                    loadOfficials(response.getMeta().getCurrentPage() + 1, true);
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onToggled(boolean status) {
        if (status) {
            ((OfficialsSelectionActivityV2)context).showProgress();
        } else {
            ((OfficialsSelectionActivityV2)context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String msg) {
        if (object instanceof OfficilasResponse.OfficialData) {
            OfficilasResponse.OfficialData stat = (OfficilasResponse.OfficialData) object;
            // The row's selected flag decides whether the official joins or leaves the selection;
            // either way the host listener, if attached, is told.
            if (stat.isSelected()){
                stat.setAction("added");
                selectedIds.add(msg);

                selectedOfficials.add((OfficilasResponse.OfficialData) object);
            }
            else{
                stat.setAction("deleted");
                selectedIds.remove(msg);
                selectedOfficials.remove((OfficilasResponse.OfficialData) object);
            }
            if(selectedOfficialListener!=null) selectedOfficialListener.onOfficialChanged(stat);
        } else {
            if (action != null) {
                if (action == AppConstants.MenuAction.proceed && object instanceof Logout){
                    Logout logoutResponse = (Logout) object;
                    // A status of "ok" with a link lets AppController fill the link text,
                    // container and button passed in.
                    if(logoutResponse.getStatus().equalsIgnoreCase("ok") && logoutResponse.getLink() !=null) {
                        AppController.getInstance().createInviteLink(getActivity(), competitionId, competitionUId, "", competitionTitle, inviteLinkText, inviteLinkContainer, inviteButton, logoutResponse.getLink(), "CompetitionOfficial");
                    }
                    else{
                        // With a server message progress is hidden at the end of the branch;
                        // without one it is hidden here before the early return.
                        if(logoutResponse.getMessage()!=null)
                            AppUtils.showLongTopToast(context, logoutResponse.getMessage());
                        else{
                            loader.onToggled(false);
                            AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                            return;
                        }
                    }
                    loader.onToggled(false);
                } else {
                    // Any other action hides progress, an undo with a message shows it, and the
                    // invite button returns to its create-link look.
                    if(action == AppConstants.MenuAction.undo && object==null && msg!=null && !msg.isEmpty()){
                        loader.onToggled(false);
                        AppUtils.showLongTopToast(context,msg);
                    }
                    else loader.onToggled(false);
                    inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                    inviteButton.setText(context.getResources().getString(R.string.create_link));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        searchText = searchEditText.getText().toString();
        officialRequest = new OfficialObject(filterId,filterName,searchText,filterCity,filterState, "FROM_PLATFORM");
        if(count<before){
            if(searchEditText.getText().length() <= 0){
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
                loadOfficials(0,false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.length() >0){
            searchCleared = false;
            inviteLayout.setVisibility(View.GONE);
            clearSearchIcon.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
            clearSearchIcon.setVisibility(View.GONE);
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchCleared = true;
            loadOfficials(0,false);
        }
    }

    @Override
    public void onOfficialChanged(OfficilasResponse.OfficialData official){
        selectedOfficials.clear();
        selectedOfficials.remove(official);
        selectedIds.remove(String.valueOf(official.getId()));
        if(officials.size()>0){
            for (int j = 0; j < officials.size(); j++){
                if(officials.get(j).getId()==official.getId()){
                    officials.get(j).setSelected(false);
                    officials.get(j).setAction("");
                }
            }
        }
        for(int s=0;s<selectedIds.size();s++){
            if(selectedIds.get(s).equalsIgnoreCase(String.valueOf(official.getId()))){
                selectedIds.remove(s);
            }
        }
        adapter.replaceItems(officials);
    }

    /**
     * Progress is shown before the connection check; offline, it is hidden and the button is
     * restored to its create-link look.
     */
    void generateInviteLink() {
        DialogConfirmListener responseCallback = this::onDialogConfirmed;
        loader.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            AppController.getInstance().sendInviteWithCallback(responseCallback,competitionId,"CompetitionOfficial",0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loader.onToggled(false);
            inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
            inviteButton.setText(context.getResources().getString(R.string.create_link));
        }
    }
    /**
     * Set from the host in onAttach; it stays null if the host cannot be cast.
     */
    private SelectOfficialsFragment2.OfficialSelectionListener selectedOfficialListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The new official is ticked, stored, and if the host listens, sent as "created"
                // before the host switches to its first tab.
                OfficilasResponse.OfficialData original = (OfficilasResponse.OfficialData) data.getSerializableExtra("official");
                original.setSelected(true);
                original.setAction("added");
                selectedIds.add(String.valueOf(original.getId()));
                selectedOfficials.add(original);

                closeButton.setVisibility(View.GONE);
                if (parentCallback != null) {
                    parentCallback.onPlayerEvent(selectedOfficials.get(0),"created");
                    selectedOfficials.clear();
                    ((OfficialsSelectionActivityV2)context).tabLayout.getTabAt(0).select();
                }

            }
        }
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A filter result replaces the request; with empty keywords the name becomes the
                // keyword, otherwise the current search text becomes the name, and page 0 is
                // loaded with resetPending set.
                officialRequest = (OfficialObject) data.getSerializableExtra("official");
                if(officialRequest!=null){
                    resetPending = true;
                    filterText.setVisibility(View.VISIBLE);
                    if (officialRequest.getKeywords() != null && officialRequest.getKeywords().isEmpty()) {
                        searchCleared = false;
                        searchEditText.removeTextChangedListener(this);
                        officialRequest.setKeywords(officialRequest.getName());
                        searchEditText.addTextChangedListener(this);
                    } else {
                        officialRequest.setName(searchEditText.getText().toString());
                    }
                    officialRequest.setSearch_type("FROM_PLATFORM");
                    loadOfficials(0,false);
                }
                else{
                    AppUtils.logMessage(context,"Sorry, We haven't found any official with given search criteria.");
                }
            }
            // Cancelling the filter screen drops any pending reset so the next response merges
            // normally.
            if(resultCode==Activity.RESULT_CANCELED){
                resetPending = false;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            parentCallback = (PlayerEventListener) context;
            selectedOfficialListener = (SelectOfficialsFragment2.OfficialSelectionListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
