/*
 * Shows the clubs the user manages as a searchable, filterable, paged list and tracks which of
 * them are selected. Views are wired in onViewCreated, which loads page 0 from ClubRepository with
 * the current filter object, association id and the "manager" role. handleResponse then fills the
 * adapter, and the scroll listener asks for the next page until the last one. Text changes, the
 * filter screen and the filter chip each rebuild filterObject and reload from page 0. Selection
 * changes from list taps or host events update selectedIds and selectedClubs and are reported to
 * the host through ClubSelectionListener. The host activity must be a ClubSelectionActivityV2,
 * because onToggled casts the context to it.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubFilterActivity;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;

import listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.Collection;

public class MyClubsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener,
        View.OnClickListener, TextWatcher {
    /**
     * Sent with every club request; onCreateView sets it to -1 when the argument is missing, but
     * it stays 0 when there is no arguments bundle at all.
     */
    private int assocId = 0;
    /**
     * Rows from the latest response, marked from selectedIds. Handed to the adapter at
     * construction and also read by updateFooterLoader.
     */
    private ArrayList<ClubListResponse> clubs = new ArrayList<>();
    private RecyclerView clubsList;
    private TextView emptyView;
    private LinearLayoutManager layoutManager;
    private BooleanCallback loadingListener;
    private EntityListAdapter adapter;
    private Context context;
    private ClubListParentResponse parentResponse;
    DialogConfirmListener itemListener;
    private Fragment self;
    /**
     * Scroll gate: cleared when a next page is requested and set again by every success, error or
     * offline outcome, so only one page request runs at a time.
     */
    boolean canLoadMore;
    /**
     * Ids of selected clubs as strings. Adds never check for an existing entry, so one id can
     * appear twice, and remove drops only the first copy.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Filled only for clubs reported as newly created through onPlayerEvent.
     */
    ArrayList<String> addedIds = new ArrayList<>();
    private ArrayList<ClubListResponse> selectedClubs = new ArrayList<>();
    private ArrayList<ClubListResponse> pendingClubs = new ArrayList<>();
    private ArrayList<ClubListResponse> originalClubs = new ArrayList<>();
    private ArrayList<ClubListResponse> searchResults = new ArrayList<>();
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private boolean filtersChanged;
    private TextView filterTextView;
    LinearLayout llSearch;
    private ImageView filtersButton,clearSearchButton;
    private FilterClubObject filterObject;
    int filterLevel, filterStatus, filterRequestCode = 5, filterValue = 0;
    String filterName = "", filterSport = "",filterLabel = "";
    EditText etSearch;
    private ProgressDialog progressDialog;
    private String searchQuery = "";
    ClubSelectionListener listener;
    /**
     * This flag, singleSelection and isDeepLink all come from the arguments; only when all three
     * are true does tapping a club open the add dialog instead of toggling it.
     */
    private boolean returnIntent=false;
    private boolean singleSelection=false;
    private String assocName = "";
    private boolean isDeepLink = false;


    /*Fetch clubs*/
    private void fetchClubs(final int page,
                            final boolean isPagination,
                            final boolean showProgress
    ) {
        // Offline, no request is sent and the else branch mirrors onError, so the spinner, footer
        // loader and empty view end in the same state as a failed load.
        if (NetworkUtils.isConnected(context)) {
            // The callback is registered before getClubList2 is called, so the response is handled
            // with this call's isPagination and showProgress values.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int unused, ClubListResponse unused2) {}
                @Override
                public void onClubListLoaded(int statusCode, ClubListParentResponse adminClubListResponse) {
                    // Re-enabled before handling the page, so the scroll listener can request the
                    // next page once this one is shown.
                    canLoadMore = true;
                    handleResponse(adminClubListResponse, isPagination, showProgress);
                    loadingListener.onToggled(false);
                }

                @Override
                public void onCountLoaded(int statusCode) {

                }

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingListener.onToggled(false);
                    updateFooterLoader(false);
                    // The empty view replaces the list only when nothing at all has loaded; a
                    // failed next page keeps the rows already shown.
                    if (clubs.size() < 1) {
                        clubsList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String message, Object object) {

                }
            });
            /*Show progress*/
            if (!showProgress && !isPagination) {
                loadingListener.onToggled(true);
            }
            ClubRepository.getInstance().getClubList2(page,filterObject,assocId,"manager");
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            updateFooterLoader(false);
            if (clubs.size() < 1) {
                clubsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flags each club whose id is in selectedIds as selected with action "added", so selections
     * survive reloads and searches. It changes the given list in place and returns that same list.
     * String.matches treats each stored id as a regular expression that must match the whole id
     * text.
     */
    private Collection markSelected(Object data) {
        ArrayList<ClubListResponse> clubList = (ArrayList<ClubListResponse>) data;
        for(int j=0;j<selectedIds.size();j++){
            for(int i=0; i<clubList.size(); i++){
                if(selectedIds.get(j).matches(String.valueOf(clubList.get(i).getId()))){
                    clubList.get(i).setSelected(true);
                    clubList.get(i).setAction("added");
                }
            }
        }
        return clubList;
    }

    private void setupViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        clubsList = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        self = this;
        itemListener = this;
        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false);
        clubsList.setLayoutManager(layoutManager);
        clubsList.setItemAnimator(new DefaultItemAnimator());
        llSearch = view.findViewById(R.id.ll_search);
        filtersButton = view.findViewById(R.id.iv_filters);
        filterTextView = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        etSearch = view.findViewById(R.id.et_search);
        llSearch.setVisibility(View.VISIBLE);
        // The first request uses the default filter fields: empty name and sport, zero status,
        // level and value, with search type FROM_ACCOUNT.
        filterObject = new FilterClubObject(filterName, filterStatus, filterLevel, filterSport, 0, filterValue,"FROM_ACCOUNT");
        String whichAdapter = null;
        // Only the deep-link flow passes a variant name to the adapter; otherwise it gets null.
        if(isDeepLink) whichAdapter = "isDeepLink";
        adapter = new EntityListAdapter(context, clubs, "adminClubs",false, itemListener,whichAdapter);
        clubsList.setAdapter(adapter);
        etSearch.setHint("Search in My Clubs");
        // Here you can change the message if needed
        emptyView.setText("You have no clubs yet");
        emptyView.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        setupScrollListener();
        etSearch.addTextChangedListener(this);
        // The first load runs here, after the adapter, listeners and scroll listener exist,
        // because handleResponse and updateFooterLoader use them.
        fetchClubs(0,false,false);
    }

    /**
     * requestCode is not read. The action is set to "added" before the user answers, and the
     * cancel button only dismisses, so it is not reset on cancel.
     */
    private void showAddDialog(ClubListResponse club,String clubName,String title,int requestCode) {
        club.setAction("added");
        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(title+clubName)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_assoc_club_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(club.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(club.getImage())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog,which) -> dialog.dismiss())
                .setPositiveButtonResource(R.string.add, (dialog,which) -> onAddConfirmed(club,dialog,which))
                .createDeleteDialog()
                .show();
    }
    /**
     * Hands the chosen club back to whatever started the host activity, as the "club" extra with
     * RESULT_OK, then closes the host.
     */
    private void onAddConfirmed(ClubListResponse club,DialogInterface dialog,int which) {
        dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("club",club);
            Activity a = (Activity) context;
            a.setResult(Activity.RESULT_OK,intent);
            getActivity().finish();

    }
    private void handleResponse(Object data,final boolean isPagination,final boolean showProgress){
        try {
            // A response that is not a ClubListParentResponse, or one with null data, ends in the
            // catch block, which only resets the loaders and visibility.
            parentResponse = (ClubListParentResponse) data;
            canLoadMore = true;
            // Set by the filter screen and the filter chip, so the first response after a filter
            // change starts from an empty list.
            if (filtersChanged) {
                filtersChanged = false;
                clubs.clear();
                if (adapter != null) adapter.clearItems();
                AppUtils.showEmptyMessage(
                        " club ",
                        emptyView, true);
            }
            // Paged loads (isPagination=true, showProgress=false) skip this clear, so the adapter
            // keeps earlier pages; initial, filter and search loads start empty.
            if (!isPagination || showProgress) if (clubs != null) {
                clubs.clear();
                adapter.clearItems();
            }
            if (parentResponse.getData().size() > 0) {
                clubsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                updateFooterLoader(false);
                // clubs is cleared for every non-empty page, so after page 2 it holds only page
                // 2's rows, while appendItems adds them after what the adapter already shows.
                // Example: 10 rows on page 1, then 8 on page 2, leaves 8 in clubs.
                clubs.clear();
                clubs.addAll((ArrayList<ClubListResponse>) markSelected(parentResponse.getData()));
                adapter.appendItems(clubs);
                if (adapter.getItemCount() >= 1) {
                    clubsList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    clubsList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (adapter.getItemCount() < 1) {
                clubsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            updateFooterLoader(false);

            loadingListener.onToggled(false);

        } catch (Exception e) {
            Log.i("myTeem", "excep: " + e.toString());
            updateFooterLoader(false);
            if (clubs.size() < 1) {
                clubsList.setVisibility(View.GONE);
            }
            loadingListener.onToggled(false);
            return;
        }

    }
    private void setupScrollListener() {
        clubsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging.
                if (dy > 0) {
                    //check for scroll down
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // True when the last item is on screen. Example: 6 children visible from
                        // position 4 gives 6 + 4 = 10, which is at least 10 total items, so the
                        // next page loads.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            /*Check if we have next page data*/
                            if (parentResponse != null && parentResponse.getMeta() != null &&
                                    parentResponse.getMeta().getCurrentPage() !=
                                            parentResponse.getMeta().getLastPage()) {
                                /*Handle pagination loader*/
                                updateFooterLoader(true);
                                /*fetch clubs*/
                                fetchClubs(parentResponse.getMeta().
                                                getCurrentPage() + 1, true,
                                        false
                                );
                            }
                        }
                    }

                }
            }
        });
    }
    /**
     * Passes the flag to the last row's model and redraws the adapter's last position: true when
     * the next page is requested and false once loading ends. With an empty list nothing happens.
     */
    private void updateFooterLoader(boolean dismissLoader) {
        if (clubs != null && clubs.size() > 0 && adapter != null) {
            ClubListResponse club = clubs.get(clubs.size() - 1);
            club.setDismissLoader(dismissLoader);
            adapter.updateItem(adapter.getItemCount() - 1, club);
        }
    }
    @Override
    public void onToggled(boolean show) {
        // Throws ClassCastException if the host is not ClubSelectionActivityV2.
        if (show) ((ClubSelectionActivityV2)context).showProgressDialog();
        else ((ClubSelectionActivityV2)context).hideProgressDialog();
    }
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String id) {

        if (object instanceof ClubListResponse) {
            ClubListResponse club = (ClubListResponse) object;
            // In the deep-link single-selection flow the club is force-selected and confirmed
            // through a dialog that ends the screen, instead of being toggled.
            if (singleSelection && returnIntent && isDeepLink) {
                club.setSelected(true);
                showAddDialog(club,assocName,"Do you want to add your club in ",-1);
            } else {
                // The branch follows the club's isSelected value as it arrives here; this method
                // does not flip it.
                if(club.isSelected()){
                    club.setAction("added");
                    selectedIds.add(id);
                    selectedClubs.add(club);
                    // pendingClubs holds clubs from originalClubs that were deselected, so
                    // reselecting one removes it again. Ids are compared with ==.
                    for(int i=0; i<originalClubs.size(); i++){
                        if(originalClubs.get(i).getId() == club.getId()){
                            pendingClubs.remove(club);
                        }
                    }
                    // With no listener, because the host does not implement ClubSelectionListener,
                    // the local lists are still updated but nothing is reported.
                    if(listener== null){
                        return;
                    }
                    listener.onSelectionChanged(club,"showSelected1");
                } else {
                    club.setAction("deleted");
                    selectedIds.remove(id);
                    selectedClubs.remove(club);
                    for(int i=0; i<originalClubs.size(); i++){
                        if(originalClubs.get(i).getId() == club.getId()){
                            pendingClubs.add(club);
                        }
                    }
                    if(listener== null){
                        return;
                    }
                    listener.onSelectionChanged(club,"unSelected1");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int visibility;
        // The clear button is shown only while the search box has text.
        visibility = (s.length() > 0) ? (View.VISIBLE):(View.GONE);
        clearSearchButton.setVisibility(visibility);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // filterRequestCode is 5, the code used when the filter screen is opened from onClick.
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                filterObject = (FilterClubObject) data.getSerializableExtra("club");
                if (filterObject != null) {
                    filtersChanged = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    // The filter screen's object is forced to FROM_ACCOUNT so filtered loads stay
                    // on the user's own clubs.
                    filterObject.setSearch_type("FROM_ACCOUNT");
                    fetchClubs(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any club with given search criteria.");
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the filter screen keeps the previous filter and rows.
                filtersChanged = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // If the host does not implement ClubSelectionListener the cast fails, the exception is
        // swallowed and listener stays null.
        try {
            listener = (ClubSelectionListener) context;
        }catch (ClassCastException e){

        }
    }
    /**
     * Implemented by the host activity; actions sent from here are "showSelected1", "unSelected1"
     * and "showSelected".
     */
    public interface ClubSelectionListener{
        void onSelectionChanged(ClubListResponse club,String action);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_clear_search) {
            clearSearchButton.setVisibility(View.GONE);
            // Setting empty text fires onTextChanged with count 0 below before, which reloads page
            // 0 with an empty search.
            etSearch.setText("");
            etSearch.setHint("Search in My Clubs");

        }  else if (id == R.id.filterText) {
            filterTextView.setVisibility(View.GONE);
            filtersChanged = true;
            // Tapping the filter chip drops the screen's filters but keeps the current search
            // text, and filtersChanged makes the reload start from an empty list.
            filterObject = new FilterClubObject(etSearch.getText().toString(), 0, 0, filterSport, 0, 0,"FROM_ACCOUNT");
            fetchClubs(0, false,false);

        } else if (id == R.id.iv_filters) {
            Intent intent = new Intent(context, ClubFilterActivity.class);
            startActivityForResult(intent, filterRequestCode);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            assocId = getArguments().getInt("assocId",-1);
            assocName = getArguments().getString("assocName","");
            returnIntent = getArguments().getBoolean("returnIntent",false);
            // The key is spelled "SingleSelection" with a capital S, unlike the other keys.
            singleSelection = getArguments().getBoolean("SingleSelection",false);
            isDeepLink = getArguments().getBoolean("isDeepLink",false);
        }
        return inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            // filterObject is rebuilt on every keystroke, but a reload runs only on deletions or
            // when there are more than two characters. Example: typing "ab" does not load, "abc"
            // loads, and backspacing "abc" to "ab" (count 0 < before 1) loads again.
            searchQuery = etSearch.getText().toString();
            filterObject = new FilterClubObject(searchQuery, filterStatus, filterLevel,
                    filterSport, 0, filterValue,"FROM_ACCOUNT");
            // This reload passes showProgress=true, so no blocking dialog is shown but
            // handleResponse still clears the list.
            if (count < before || (etSearch.getText().length() > 2)) {
                clubs.clear();
                adapter.clearItems();
                fetchClubs(0, false, true);
            }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the inflated view and the context stored in onAttach, and it starts the
        // first fetch.
        setupViews(view);
    }
    @Override
    public void onPlayerEvent(Object object, String type) {
        // The cast comes before the null check, so an object that is not a ClubListResponse throws
        // here.
        ClubListResponse club = (ClubListResponse) object;
        if (club!=null) {
            // A newly created club is placed first in the id lists, clubs, selectedClubs and the
            // adapter, reported as "showSelected", and the list scrolls to the top. Unlike
            // onDialogConfirmed, listener is called here without a null check.
            if(type.equalsIgnoreCase("created")){
                selectedIds.add(0, String.valueOf(club.getId()));
                addedIds.add(0, String.valueOf(club.getId()));
                club.setAction("added");
                club.setSelected(true);
                clubs.add(0, club);
                selectedClubs.add(0, club);
                clubsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The long click on the host's selected-clubs text is triggered only when the host
                // is a ClubSelectionActivityV2 and that view exists.
                if(context instanceof ClubSelectionActivityV2 && (((ClubSelectionActivityV2) context).selectedClubsText != null)){
                    ((ClubSelectionActivityV2) context).selectedClubsText.performLongClick();
                }
                listener.onSelectionChanged(club,"showSelected");
                adapter.addItemAtTop(club);
                layoutManager.smoothScrollToPosition(clubsList, null, 0);
                // Returns early because addItemAtTop already updated the adapter, so the full
                // refresh below is skipped.
                return;
            } else if(type.equalsIgnoreCase("showSelected")){
                if (clubs.size()>0) {
                    for (int i=0;i<clubs.size();i++) {
                        if (clubs.get(i).getId() == club.getId()) {
                            clubs.get(i).setSelected(true);
                            clubs.get(i).setAction("added");
                        }
                    }
                }
                selectedIds.add(String.valueOf(club.getId()));
            } else if(type.equalsIgnoreCase("unSelected")){
                selectedClubs.remove(club);
                selectedIds.remove(String.valueOf(club.getId()));
                addedIds.remove(String.valueOf(club.getId()));
                if (clubs.size()>0) {
                    for (int i=0;i<clubs.size();i++) {
                        if (clubs.get(i).getId() == club.getId()) {
                            clubs.get(i).setSelected(false);
                            clubs.get(i).setAction("");
                        }
                    }
                }
            }
            // Runs for "showSelected", "unSelected" and any other type, redrawing every row.
            adapter.notifyDataSetChanged();
        }
    }
}
