/*
 * Lists platform officials in a searchable, paged list, lets the user pick or unpick them, and
 * passes each pick to the hosting activity. A search goes through fetchOfficials, which sets a
 * listener on the shared ApiRepository and asks for one page. That listener hands each
 * OfficilasResponse to applyOfficialsResponse, which marks rows against selectedIds and blockedIds
 * through markSelectedOfficials before the adapter redraws. A scroll listener asks for the next
 * page when the last row comes into view, with canLoadMore letting only one page request run at a
 * time. Picks arrive from the adapter through onDialogConfirmed or from the host through
 * onOfficialSelected, and both keep selectedIds, selectedOfficials and the row flags in step. The
 * host must be a MatchOfficialSelectionActivityV3, because onToggled and the create path cast the
 * context to it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.adapters.CompetitionListAdapter;
import app.constants.AppConstants;
import listeners.PlayerEventListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.OfficialFilterActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener, loader callback, text watcher, selection listener and dialog
 * listener; context is captured in onAttach and must be set before initViews runs.
 */
public class OfficialSelectionFragment extends Fragment implements View.OnClickListener, BooleanCallback, TextWatcher, SelectOfficialFragment.OfficialSelectListener, DialogConfirmListener {

    private OfficilasResponse officialsResponse;
    /**
     * Response for the most recent page; its meta drives paging in the scroll listener and the
     * last-page check in onItemSelected.
     */
    private OfficilasResponse latestResponse;
    /**
     * Backing list for the adapter; the same instance is passed to the adapter constructor and to
     * every replaceItems call, so edits here are what the list shows.
     */
    private ArrayList<OfficilasResponse.OfficialData> officialsData = new ArrayList<>();
    /**
     * Officials picked since the last hand-off; onPause and the create path clear it, while
     * selectedIds survives.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();

      private RecyclerView officialsList;
    private CompetitionListAdapter officialsAdapter;

    private int startPage = 2;
    /**
     * Set when a filter result or filter reset is pending; the next response then empties the list
     * before adding rows.
     */
    private boolean searchPending;
    /**
     * True while the search box is empty; onItemSelected then skips applyOfficialsResponse, so a
     * page that arrives after the box was emptied leaves the list as it was.
     */
    private boolean searchCleared;

    private TextView emptyTextView;
    private ImageView filterImage;
    private TextView filterTextView;
    private ImageView clearSearchImage;

     private Context context;

    /**
     * Written only in onScrolled; the names do not match the values stored there, so read the
     * assignments before reusing them.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private LinearLayoutManager layoutManager;
    /**
     * Page gate: set false when a next-page request starts and set true again by any response or
     * error.
     */
    boolean canLoadMore;

    private String screenTitle;

    private ProgressDialog progressDialog;

    private OfficialObject searchRequest;
    /**
     * Ids of picked officials as strings; adds do not check for an existing entry, so the removal
     * path in onOfficialSelected clears every copy.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private LinearLayout searchLayout;
    private EditText searchEditText;
    private LinearLayout listingLayout;
    private LinearLayout inviteLayout;
    private TextView searchButton;
    private PlayerEventListener hostCallback;
    private ArrayList<String> searchHistory = new ArrayList<>();
    private Fragment ownFragment;

    DialogConfirmListener selectionListener;
    /**
     * Request code handed straight to the activity's onActivityResult when a newly created
     * official is forwarded.
     */
    private int parentResultCode = 34;
    /**
     * Counts initViews and onResume calls; because initViews runs in onViewCreated first, it is at
     * least 1 by the first onResume.
     */
    private int initCount = 0;

    /**
     * Always this fragment; routed through onToggled to show or hide the activity's loader.
     */
    private BooleanCallback loadingCallback;
    private String matchTitle = "";

    private int matchId;
    private LinearLayout inviteLinkLayout;
    private String matchUuid;
    private String matchSlug;
    private TextView inviteLinkTextView;
    private ImageView copyLinkImage;
    private MatchAssignment fixture;
    private String pendingSearch = "";
    private FloatingActionButton createMatchFab;
    /**
     * Request code for OfficialFilterActivity; onActivityResult tells it apart from
     * createRequestCode (33).
     */
    private int filterRequestCode = 5;
    private Button inviteButton;
    private int competitionId;
    private SelectOfficialFragment.OfficialSelectListener officialChangeListener;

    public OfficialSelectionFragment() {
    }

    /**
     * Stores the title only; match details come from getArguments in onCreate.
     */
    public OfficialSelectionFragment(String screenTitle) {
        this.screenTitle = screenTitle;
    }
    private String searchText;

    /**
     * Parts used to rebuild searchRequest; only searchText changes, being refreshed from the box
     * on every keystroke.
     */
    int searchPageIndex = 0;
    String searchFirstName = "", searchSurname = "", searchRole = "", searchKeyword = "";
    private final int createRequestCode = 33;

    /**
     * Binds views and listeners and resets selection state, so each new view starts with no marks;
     * it needs context from onAttach and does not fetch anything, so the list stays empty until a
     * search.
     */
    private void initViews(View view) {
        ownFragment = this;
        selectionListener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        loadingCallback = this;
        officialsList = view.findViewById(R.id.rv_listing);
        emptyTextView = view.findViewById(R.id.emptyTv);

        searchLayout = view.findViewById(R.id.ll_search);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);

        searchButton = view.findViewById(R.id.search_button);

        // Initial request for page 0 from the platform source; searchText may still be null here.
        searchRequest = new OfficialObject(searchPageIndex, searchFirstName, searchText, searchSurname, searchRole, "FROM_PLATFORM");

        filterImage = view.findViewById(R.id.iv_filters);
        filterImage.setVisibility(View.VISIBLE);
        filterTextView = view.findViewById(R.id.filterText);

        clearSearchImage = view.findViewById(R.id.iv_clear_search);
        searchEditText.setHint("Search Platform Officials...");

        // Clearing these here keeps a recreated view from showing marks left over from an earlier
        // one.
        searchCleared = false;
        selectedIds.clear();
        searchHistory.clear();
        selectedOfficials.clear();

        searchEditText.addTextChangedListener(this);
        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        inviteLinkTextView = view.findViewById(R.id.tv_invite_link);
        TextView strInviteDesc = view.findViewById(R.id.tv_invite_desc);
        TextView labelAdd = view.findViewById(R.id.tv_lable_add);
        labelAdd.setText(R.string.add_official_manullay);
        strInviteDesc.setText(context.getString(R.string.create_link_to_invite_captains_to_register_their_officials_directly_on_crickslab_app));
        copyLinkImage = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);

        createMatchFab = view.findViewById(R.id.fabCreateMatch);

        searchButton.setOnClickListener(view1 -> onSearchClicked(view1));
        copyLinkImage.setOnClickListener(view12 -> onCopyLinkClicked(view12));
        createMatchFab.setOnClickListener(view13 -> onCreateOfficialClicked(view13));
        inviteButton.setOnClickListener(view14 -> onInviteClicked(view14));

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        officialsList.setLayoutManager(layoutManager);
        officialsList.setItemAnimator(new DefaultItemAnimator());

        clearSearchImage.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        filterTextView.setOnClickListener(this);

        // The adapter receives this fragment as its DialogConfirmListener, so row toggles come
        // back through onDialogConfirmed.
        officialsAdapter = new CompetitionListAdapter(context, officialsData, "myOfficials", getActivity(), selectionListener);
        officialsList.setAdapter(officialsAdapter);

        emptyTextView.setText("Official with given name not found");

        attachScrollListener();
        initCount++;
    }

    /**
     * Rebuilds the request from the latest typed text and fetches page 0 without appending, so
     * results replace whatever was listed.
     */
    private void onSearchClicked(View view) {
        officialsData.clear();
        searchRequest = new OfficialObject(searchPageIndex, searchFirstName, searchText, searchSurname, searchRole, "FROM_PLATFORM");
        officialsAdapter.replaceItems(null);
        fetchOfficials(0, false);
    }

    /**
     * Tints the icon as feedback, then copies the shown link text.
     */
    private void onCopyLinkClicked(View view) {
        copyLinkImage.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        AppController.copyToClipboard(context, inviteLinkTextView.getText().toString());
    }

    /**
     * The created official comes back in onActivityResult under createRequestCode.
     */
    private void onCreateOfficialClicked(View view) {
        Intent intent = new Intent(context, CreateOfficialsActivity.class);
        intent.putExtra("isCreate", true);
        startActivityForResult(intent, createRequestCode);
    }

    /**
     * While the link row is hidden, a tap asks the server for a new link; once the row is visible,
     * a tap shares the shown link, and only if it is not empty.
     */
    private void onInviteClicked(View view1) {
        if (inviteLinkLayout.getVisibility() == View.GONE) {
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            createInviteLink();
        } else {
            if (!inviteLinkTextView.getText().toString().isEmpty()) {
                AppController.getInstance().shareInviteLink(inviteLinkTextView.getText().toString(), getActivity(), "MatchOfficial");
            }
        }
    }

    /**
     * Casts the result and fills or extends the list; a wrong type or a null data list throws into
     * the catch block, which shows the empty state and a toast. Example: with 20 rows listed and
     * append true, a 20-row page grows the list to 40; with append false it replaces them with the
     * new 20.
     */
    private void applyOfficialsResponse(Object response, boolean append) {
        try {
            latestResponse = (OfficilasResponse) response;
            canLoadMore = true;
            // A pending filter change empties the list first, so results from the earlier search
            // are not mixed in.
            if (searchPending) {
                searchPending = false;
                officialsData.clear();
                if (officialsAdapter != null) {
                    officialsAdapter.replaceItems(null);
                    officialsAdapter.notifyDataSetChanged();
                }
                String name = " Official ";
                AppUtils.showEmptyMessage(name, emptyTextView, true);
            }
            if (latestResponse.getData().size() > 0) {
                List<OfficilasResponse.OfficialData> data = latestResponse.getData();
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                officialsList.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                // Page 0 requests pass append false, so the first page of a search replaces old
                // rows.
                if (!append) {
                    officialsData.clear();
                }
                officialsData.addAll(markSelectedOfficials(data));
                officialsAdapter.replaceItems(officialsData);
            } else {
                // display no data for search.
                if (officialsData.size() < 1) {
                    officialsList.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.VISIBLE);
                }
            }
            // The loader is hidden on both the success and the failure path.
            loadingCallback.onToggled(false);
        } catch (Exception e) {
            if (officialsData.size() < 1) {
                // display no data for search.
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                officialsList.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, "Some issue with response parser");
            loadingCallback.onToggled(false);
        }
    }

    /**
     * Ids marked blocked through onOfficialSelected, newest first; used to mark rows on each
     * incoming page.
     */
    private ArrayList<String> blockedIds = new ArrayList<>();

    /**
     * Marks the given rows in place and returns the same list, so the argument must be an
     * ArrayList or the cast throws. The blocked pass runs first and the selected pass second, so a
     * row whose id is in both sets ends blocked and selected with action "added". Example:
     * blockedIds ["7"], selectedIds ["7"] gives row 7 blocked true, selected true, action "added".
     */
    private Collection markSelectedOfficials(Object newofficialsData) {
        ArrayList<OfficilasResponse.OfficialData> officialsList = (ArrayList<OfficilasResponse.OfficialData>) newofficialsData;
        // mark blocked set
        for (int b = 0; b < blockedIds.size(); b++) {
            for (int x = 0; x < officialsList.size(); x++) {
                if (blockedIds.get(b).equalsIgnoreCase(String.valueOf(officialsList.get(x).getId()))) {
                    officialsList.get(x).setBlocked(true);
                    officialsList.get(x).setSelected(true);
                    officialsList.get(x).setAction("");
                }
            }
        }
        // mark selected set
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < officialsList.size(); j++) {
                OfficilasResponse.OfficialData officialData = officialsList.get(j);
                // With a plain digit id the pattern holds only literal characters, so this acts as
                // an exact text match.
                if (selectedIds.get(i).matches(String.valueOf(officialData.getId()))) {
                    officialData.setSelected(true);
                    officialData.setAction("added");
                }
            }
        }
        return officialsList;
    }

    /**
     * Each call sets a new listener on the shared repository instance, capturing its own append
     * flag, before loadOfficials runs. Page 0 shows the full-screen loader; later pages rely on
     * the row loader set in the scroll listener.
     */
    private void fetchOfficials(int page, boolean append) {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String action, boolean shiftReset) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignment) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundList) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onItemSelected(Object object) {
                    // Only an OfficilasResponse is handled; other callbacks on this listener are
                    // no-ops.
                    if (object instanceof OfficilasResponse) {
                        canLoadMore = true;
                        if (!searchCleared) {
                            applyOfficialsResponse(object, append);
                        }
                        // A page whose meta "to" equals "total" is the last one, for example to 45
                        // and total 45, so the loader flag on the final row is dismissed.
                        if (latestResponse != null && latestResponse.getMeta().getTo() != null && latestResponse.getMeta().getTotal() != null && latestResponse.getMeta().getTo().equals(latestResponse.getMeta().getTotal())) {
                            if (officialsData != null && officialsData.size() > 0 && officialsData.get(officialsData.size() - 1) != null && officialsAdapter != null) {
                                officialsData.get(officialsData.size() - 1).setDismissLoader(true);
                                officialsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String action, boolean shiftReset) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timesZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummary) {

                }

                @Override
                public void onError(String message) {
                    // canLoadMore is reset so scrolling can retry after a failed page; the list is
                    // hidden only when no rows were already loaded.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingCallback.onToggled(false);

                    if (officialsData.size() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        officialsList.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Only a first-page load shows the loader; appended pages keep the list interactive.
            if (page == 0) {
                loadingCallback.onToggled(true);
            }
            // Page, request and source go to the repository, which answers through the listener
            // set above.
            ApiRepository.getInstance().loadOfficials(page, searchRequest, "FROM_PLATFORM", 0, 0);
        } else {
            // Offline: no request is sent and the list gives way to the empty message.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingCallback.onToggled(false);
            officialsList.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fires on downward scrolls only. The sum of child count and first visible position reaching
     * the item count means the last row is on screen: 10 children, first visible 30, 40 items
     * gives 40 >= 40 and starts a load.
     */
    private void attachScrollListener() {
        officialsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0){
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // start loading new set of data.
                            canLoadMore = false;
                            // Stops at the last page; on page 3 of 5 it asks for page 4. The gate
                            // is closed before this check, so on the last page it stays closed
                            // until another response or error reopens it.
                            if (latestResponse != null && latestResponse.getMeta().getCurrentPage() != latestResponse.getMeta().getLastPage()) {
                                if (officialsData != null && officialsData.size() > 0 && officialsData.get(officialsData.size() - 1) != null && officialsAdapter != null) {
                                    // Clearing the dismiss flag on the final row shows its loading
                                    // indicator while the next page loads.
                                    officialsData.get(officialsData.size() - 1).setDismissLoader(false);
                                    officialsAdapter.notifyDataSetChanged();
                                }
                                int pageIndex = latestResponse.getMeta().getCurrentPage() + 1;
                                fetchOfficials(pageIndex, true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows either the result list or the invite panel, never both.
     */
    private void setListingVisible(boolean isListVisible) {
        if (isListVisible) {
            listingLayout.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.GONE);
        } else {
            listingLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onToggled(boolean isLoading) {
        if (context == null) return;
        MatchOfficialSelectionActivityV3 teamSelectionActivity = (MatchOfficialSelectionActivityV3) context;
        if (isLoading) {
            teamSelectionActivity.showLoader();
        } else {
            teamSelectionActivity.hideLoader();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction dialogAction, Object customObject, Dialog customDialog, String actionMessage) {
        if (customObject instanceof OfficilasResponse.OfficialData) {
            OfficilasResponse.OfficialData team = (OfficilasResponse.OfficialData) customObject;
            // The adapter has already flipped the selected flag, so its new value decides whether
            // this is an add or a removal.
            if (team.isSelected()) {
                team.setAction("added");
                // The id text arrives as actionMessage; remove(Object) on the removal branch drops
                // only one copy.
                selectedIds.add(actionMessage);
                selectedOfficials.add(team);
            } else {
                team.setAction("deleted");
                selectedIds.remove(actionMessage);
                selectedOfficials.remove(team);
            }

            if (officialChangeListener != null) {
                officialChangeListener.onOfficialSelected(team);
            }
        } else if (dialogAction != null) {
            // A successful link response with a link lets AppController fill the link views; a
            // message without a link is shown as a toast; with neither, a generic toast is shown
            // and the method returns early.
            if (dialogAction == AppConstants.MenuAction.proceed && customObject instanceof Logout) {
                Logout logout = (Logout) customObject;
                if (logout.getStatus().equalsIgnoreCase("ok") && logout.getLink() != null) {
                    AppController.getInstance().createInviteLink(getActivity(), matchId, matchUuid, matchSlug, matchTitle, inviteLinkTextView, inviteLinkLayout, inviteButton, logout.getLink(), "MatchOfficial");
                } else if (logout.getMessage() != null) {
                    AppUtils.showLongTopToast(context, logout.getMessage());
                } else {
                    loadingCallback.onToggled(false);
                    AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                    return;
                }
            } else {
                // An undo with no object but a message reports that message and restores the
                // create-link button, returning before the common loader hide below.
                if (dialogAction == AppConstants.MenuAction.undo && customObject == null && actionMessage != null && !actionMessage.isEmpty()) {
                    loadingCallback.onToggled(false);
                    AppUtils.showLongTopToast(context, actionMessage);
                    inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                    inviteButton.setText(context.getResources().getString(R.string.create_link));
                    return;
                }
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText(context.getResources().getString(R.string.create_link));
            }
            loadingCallback.onToggled(false);
        }
    }

    /**
     * Shows the search and clear buttons only while the box has text and records an empty box in
     * searchCleared; this runs after onTextChanged, so a fetch started there is already on its way
     * when the flag turns true.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            searchButton.setVisibility(View.VISIBLE);
            clearSearchImage.setVisibility(View.VISIBLE);
            searchCleared = false;
        } else {
            searchButton.setVisibility(View.GONE);
            clearSearchImage.setVisibility(View.GONE);
            searchCleared = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onOfficialSelected(OfficilasResponse.OfficialData officialData) {
        if (officialData.getAction().equalsIgnoreCase("added")) {
            selectedIds.add(String.valueOf(officialData.getId()));
            selectedOfficials.add(officialData);
            if (officialsData.size() > 0) {
                for (int i = 0; i < officialsData.size(); i++) {
                    if (officialsData.get(i).getId() == officialData.getId()) {
                        officialsData.get(i).setSelected(true);
                        officialsData.get(i).setAction("");
                    }
                }
            }
        } else if (officialData.getAction().equalsIgnoreCase("blocked")) {
            selectedIds.add(String.valueOf(officialData.getId()));
            selectedOfficials.add(officialData);
            blockedIds.add(0, String.valueOf(officialData.getId()));
            if (officialsData.size() > 0) {
                for (int i = 0; i < officialsData.size(); i++) {
                    if (officialsData.get(i).getId() == officialData.getId()) {
                        officialsData.get(i).setSelected(true);
                        officialsData.get(i).setAction("");
                        officialsData.get(i).setBlocked(true);
                    }
                }
            }
        } else if (officialData.getAction().equalsIgnoreCase("unblocked")) {
            // removeAll with a singleton drops every copy of the id, unlike remove, which drops
            // only the first.
            selectedIds.removeAll(Collections.singleton(String.valueOf(officialData.getId())));
            blockedIds.remove(String.valueOf(officialData.getId()));
            selectedOfficials.add(officialData);
            if (officialsData.size() > 0) {
                for (int i = 0; i < officialsData.size(); i++) {
                    if (officialsData.get(i).getId() == officialData.getId()) {
                        officialsData.get(i).setSelected(false);
                        officialsData.get(i).setBlocked(false);
                        officialsData.get(i).setAction("");
                    }
                }
            }
        } else {
            selectedOfficials.remove(officialData);
            selectedIds.remove(String.valueOf(officialData.getId()));
            if (officialsData.size() > 0) {
                for (int i = 0; i < officialsData.size(); i++) {
                    if (officialsData.get(i).getId() == officialData.getId()) {
                        officialsData.get(i).setSelected(false);
                        officialsData.get(i).setAction("");
                    }
                }
            }
            // Sweeps any remaining copies, compared without case; j-- re-checks the index that now
            // holds the next element. Example: ["4","9","4"] loses the first "4" above, leaving
            // ["9","4"], and this loop removes the last one, leaving ["9"].
            for (int j = 0; j < selectedIds.size(); j++) {
                if (selectedIds.get(j).equalsIgnoreCase(String.valueOf(officialData.getId()))) {
                    selectedIds.remove(j);
                    j--;
                }
            }
        }
        // Passing the same list makes the adapter redraw with the updated flags.
        officialsAdapter.replaceItems(officialsData);
    }

    /**
     * Shows the loader before the connectivity check; the offline branch hides it, and
     * onDialogConfirmed hides it once the server replies through the lambda.
     */
    void createInviteLink() {
        DialogConfirmListener inviteListener = (dialogAction, customObject, customDialog, actionMessage) ->
                onDialogConfirmed(dialogAction, customObject, customDialog, actionMessage);
        loadingCallback.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            AppController.getInstance().sendInviteWithCallback(inviteListener, competitionId, "MatchOfficial", matchId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingCallback.onToggled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The created official is marked as added and put first in selectedOfficials so
                // that get(0) below returns it.
                OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) data.getSerializableExtra("official");
                if (officialData != null) {
                    officialData.setAction("added");
                    officialData.setSelected(true);
                    selectedIds.add(String.valueOf(officialData.getId()));
                    selectedOfficials.add(0, officialData);
                    // Both listeners are assigned in the same try in onAttach with hostCallback
                    // first, so a non-null officialChangeListener means hostCallback is set too.
                    // The official is reported, the host gets a "created" event, the second tab is
                    // selected and the result is forwarded with parentResultCode.
                    if (officialChangeListener != null) {
                        officialChangeListener.onOfficialSelected(officialData);
                        hostCallback.onPlayerEvent(selectedOfficials.get(0), "created");
                        selectedOfficials.clear();
                        MatchOfficialSelectionActivityV3 activity = (MatchOfficialSelectionActivityV3) context;
                        activity.tabLayout.getTabAt(1).select();
                        Intent intent = new Intent();
                        intent.putExtra("official", officialData);
                        activity.onActivityResult(parentResultCode, Activity.RESULT_OK, intent);
                    }

                }
            }
        }

        // The filter screen returns an OfficialObject under "official"; its name becomes the
        // keywords, the source is forced to the platform, and the filter label is shown so the
        // user can reset it.
        if (requestCode == filterRequestCode) {

            if (resultCode == Activity.RESULT_OK) {
                searchRequest = (OfficialObject) data.getSerializableExtra("official");
                if (searchRequest != null) {
                    // A pending flag makes the coming response empty the list before adding
                    // filtered rows; clearing searchCleared keeps that response from being
                    // skipped.
                    searchPending = true;
                    searchCleared = false;
                    filterTextView.setVisibility(View.VISIBLE);
                    searchRequest.setKeywords(searchRequest.getName());
                    searchRequest.setSearch_type("FROM_PLATFORM");
                    fetchOfficials(0, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");
                }
            }
            // A cancelled filter leaves the current results and drops any pending reset.
            if (resultCode == Activity.RESULT_CANCELED) {
                searchPending = false;
            }
        }
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
        try {
            hostCallback = (PlayerEventListener) context;
            officialChangeListener = (SelectOfficialFragment.OfficialSelectListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: "+e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.filterText) {
            filterTextView.setVisibility(View.GONE);
            searchPending = true;
            searchRequest = new OfficialObject(0, "", searchEditText.getText().toString(), "", "", "FROM_PLATFORM");
            officialsAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.getText().clear();
        } else if (id == R.id.iv_clear_search) {
            // Setting empty text runs the text watcher, which refetches page 0 when text was
            // removed.
            clearSearchImage.setVisibility(View.GONE);
            searchEditText.setText("");
            searchEditText.setHint("Search Platform Official...");
        } else if (id == R.id.iv_filters) {
            intent = new Intent(context, OfficialFilterActivity.class);
            startActivityForResult(intent, filterRequestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            competitionId = getArguments().getInt("competId", 0);
            fixture = (MatchAssignment) getArguments().getSerializable("fixtureObj");
            if(fixture!=null) {

                if(fixture.getMatchTitle()!=null){
                    matchTitle = fixture.getMatchTitle();
                }
                if(fixture.getId()>0){
                    matchId = fixture.getId();
                }
                if(fixture.getMuuid()!=null){
                    matchUuid = fixture.getMuuid();
                }
                if(fixture.getSlug()!=null){
                    matchSlug = fixture.getSlug();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing_with_search, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (selectedOfficials.size() > 0) {
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search Platform Officials...");
            clearSearchImage.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            officialsAdapter.replaceItems(null);

            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);

            selectedOfficials.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyTextView.setText("Official with given name not found");

        if (initCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().
                    addPendingEntry(R.id.fabCreateMatch, " Tap the + Icon to Add an Official",
                            getString(R.string.official_crickslab_profile));
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().showPendingEntries();
        }
        initCount++;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps searchText current for the next onSearchClicked.
        searchText = searchEditText.getText().toString();
        // searchRequest is rebuilt from the box only by a search click or when the box is emptied.
        // Only a deletion that leaves the box empty triggers a fetch here; typing leaves the
        // request as it is, and the search button then builds and sends it.
        if (count < before) {
            if (searchEditText.getText().length() == 0) {
                searchRequest = new OfficialObject(searchPageIndex, searchFirstName, searchText, searchSurname, searchRole, "FROM_PLATFORM");
                setListingVisible(false);
                fetchOfficials(0, false);
                // Hides the loader that fetchOfficials just showed for page 0, so this refetch
                // runs without the overlay.
                loadingCallback.onToggled(false);
            }
        }
    }
}
