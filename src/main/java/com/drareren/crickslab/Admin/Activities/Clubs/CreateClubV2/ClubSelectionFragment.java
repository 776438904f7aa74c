/*
 * Lets the user search and filter platform clubs, select them, invite clubs through a share link,
 * or create a new club, and reports the choices to the host activity. Search text or a filter
 * result rebuilds filterObject, fetchClubs asks ClubRepository for a page, and handleResponse
 * writes the page into clubs and the adapter, while the scroll listener requests later pages.
 * Selection is kept in selectedIds and selectedClubs, synced with the other tab through
 * onSelectionChanged and reported to the host through selectionListener. When singleSelection,
 * returnIntent and isDeepLink are all true, picking or creating a club finishes the host with that
 * club as its result. Views are bound in onViewCreated, so the callbacks that touch the adapter or
 * layouts assume setupViews has already run.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

import com.drareren.crickslab.Admin.Activities.Clubs.ClubFilterActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import listeners.PlayerEventListener;

public class ClubSelectionFragment extends Fragment implements BooleanCallback, DialogConfirmListener, MyClubsFragment.ClubSelectionListener, TextWatcher, View.OnClickListener {

    private LinearLayout listingLayout;
    private LinearLayout inviteLayout;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    private BooleanCallback loadingCallback;
    /**
     * Filter values fed into every FilterClubObject built here; the shown code never changes them,
     * so they stay 0 and empty.
     */
    int filterValue = 0;
    String filterSport = "";
    //for pagination
    boolean canLoadMore;
    private LinearLayoutManager layoutManager;
    /**
     * The scroll listener stores the child count in firstVisibleItem and the first visible
     * position in visibleItemCount, so their sum is the position just past the last visible row.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private EntityListAdapter adapter;
    /**
     * Rows of the current result pages; selectedClubs holds the chosen club objects and
     * selectedIds their ids as strings, used to re-mark rows when a new page arrives.
     */
    private ArrayList<ClubListResponse> clubs = new ArrayList<>();
    private ArrayList<ClubListResponse> selectedClubs = new ArrayList<>();
    ArrayList<String> selectedIds = new ArrayList<>();
    private Fragment selfFragment;

    //for search
    private int minQueryLength = 2;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private LinearLayout searchLayout;
    private ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * 34 tags the create-club request in onActivityResult; resumeCount is raised by setupViews and
     * by each onResume.
     */
    private int createClubRequestCode = 34, resumeCount = 0;
    private Context context;
    private PlayerEventListener playerEventListener;
    private ImageView filtersButton;
    private int filterRequestCode = 5;
    /**
     * Set when a new filter is applied or removed so the next handleResponse drops the old rows
     * first.
     */
    private boolean filtersChanged;
    private FilterClubObject filterObject;
    /**
     * True while the search box is empty; fetch results that arrive then are ignored so they
     * cannot refill the cleared list.
     */
    private boolean searchCleared;
    String lastQuery = "";
    /**
     * Last page response, whose meta current and last page drive pagination.
     */
    private ClubListParentResponse parentResponse;
    private LinearLayout inviteLinkLayout;
    private String inviteTitle = "";
    private String inviteSubtitle = "";
    private String inviteName;
    private TextView filterTextView;
    private MyClubsFragment.ClubSelectionListener selectionListener;
    private boolean singleSelection = false;
    private boolean returnIntent = false;
    private String assocName = "";
    private ImageView copyImage;
    private TextView inviteLinkText;
    private Button inviteButton;
    private FloatingActionButton createFab;
    private boolean isDeepLink = false;
    private int assocId;
    String searchQuery;

    DialogConfirmListener listener;
    int filterLevel;
    int filterStatus;

    @Override
    public void onToggled(boolean showLoader) {
        // context is null before onAttach; the host must be a ClubSelectionActivityV2, whose
        // progress dialog is used instead of this fragment's own.
        if ((ClubSelectionActivityV2) context == null) {
            return;
        }
        if (showLoader) {
            ((ClubSelectionActivityV2) context).showProgressDialog();
        } else {
            ((ClubSelectionActivityV2) context).hideProgressDialog();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialogInstance, String message) {
        // This listener gets two kinds of events: a tapped club row (object is a ClubListResponse
        // and message carries its id) and the outcome of an invite-link request (a Logout object
        // or an undo action).
        if (object instanceof ClubListResponse) {
            ClubListResponse clubResponse = (ClubListResponse) object;
            // In deep-link single-selection mode a tap does not toggle; it asks for confirmation,
            // and confirming returns the club to the caller.
            if (singleSelection && returnIntent && isDeepLink) {
                clubResponse.setSelected(true);
                showAddDialog(clubResponse, assocName, "Do you want to add your club in ", -1);
            } else {
                // The row's selected flag decides whether the club joins or leaves the selection;
                // removal drops one matching id and one matching object.
                if (clubResponse.isSelected()) {
                    clubResponse.setAction("added");
                    selectedIds.add(message);
                    selectedClubs.add(clubResponse);
                    // onAttach leaves this null when the host does not implement the listener; the
                    // early return skips only the notification.
                    if (selectionListener == null) {
                        return;
                    }
                    selectionListener.onSelectionChanged(clubResponse, "showSelected2");
                } else {
                    clubResponse.setAction("deleted");
                    selectedIds.remove(message);
                    selectedClubs.remove(clubResponse);
                    if (selectionListener == null) {
                        return;
                    }
                    selectionListener.onSelectionChanged(clubResponse, "unSelected2");
                }
            }
        } else if (menuAction != null) {
            if (menuAction == AppConstants.MenuAction.proceed && object instanceof Logout) {
                // A usable link needs status "ok" (any case) and a non-null link; otherwise the
                // server message, or a generic one, is shown.
                if (((Logout) object).getStatus().equalsIgnoreCase("ok") && ((Logout) object).getLink() != null) {
                    AppController.getInstance().createInviteLink(getActivity(), assocId, inviteName, "", inviteSubtitle, inviteLinkText, inviteLinkLayout, inviteButton, ((Logout) object).getLink(), "AssociationClub");
                } else if (((Logout) object).getMessage() != null) {
                    AppUtils.showLongTopToast(context, ((Logout) object).getMessage());
                } else {
                    AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                }
                loadingCallback.onToggled(false);
            } else {
                // sendInvite's offline path arrives here with undo, null object and null message,
                // so it only hides the loader.
                if (menuAction == AppConstants.MenuAction.undo && object == null && message != null && !message.isEmpty()) {
                    loadingCallback.onToggled(false);
                    AppUtils.showLongTopToast(context, message);
                } else {
                    loadingCallback.onToggled(false);
                }

                // Every non-success path restores the invite button to its initial "Create Link"
                // look so the user can retry.
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText("Create Link");
            }
        }
    }

    @Override
    public void onSelectionChanged(ClubListResponse item, String caller) {
        // "showSelected" marks the matching rows as added; any other caller string unselects them.
        // Rows are matched by id, so duplicates of a club in clubs are all updated.
        if (caller.equalsIgnoreCase("showSelected")) {
            if (clubs.size() > 0) {
                for (int k = 0; k < clubs.size(); k++) {
                    if (clubs.get(k).getId() == item.getId()) {
                        clubs.get(k).setSelected(true);
                        clubs.get(k).setAction("added");
                    }
                }
            }
            selectedIds.add(String.valueOf(item.getId()));
        } else {
            selectedIds.remove(String.valueOf(item.getId()));
            if (clubs.size() > 0) {
                for (int k = 0; k < clubs.size(); k++) {
                    if (clubs.get(k).getId() == item.getId()) {
                        clubs.get(k).setSelected(false);
                        clubs.get(k).setAction("");
                    }
                }
            }
        }

        // The rows are changed in place, so a full refresh is needed to redraw their checked
        // state.
        adapter.notifyDataSetChanged();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView2, int dx, int dy) {
                // Only downward scrolls can reach the end, so upward scrolls skip the checks.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // request the next page once the end of the list is reached
                    if (canLoadMore && (firstVisibleItem + visibleItemCount) >= totalItemCount) {

                        canLoadMore = false;
                        // On the last page, or with no meta yet, nothing is fetched and
                        // canLoadMore stays false until the next fetch resets it.
                        if (parentResponse != null && parentResponse.getMeta() != null && parentResponse.getMeta().getCurrentPage() != parentResponse.getMeta().getLastPage()) {
                            updateFooterLoader(true);
                            // append is true, so handleResponse keeps the loaded rows and adds the
                            // new page below them.
                            fetchClubs(parentResponse.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }

        });
    }

    private void updateFooterLoader(boolean show) {
        // The loader flag lives on the last row, so it needs at least one row; with an empty list
        // the call does nothing.
        if (clubs != null && clubs.size() > 0 && adapter != null) {
            ClubListResponse responseAdapter = clubs.get(clubs.size() - 1);
            responseAdapter.setDismissLoader(show);
            adapter.updateItem(clubs.size() - 1, responseAdapter);
        }
    }

    private void setupViews(View view) {
        selfFragment = this;
        listener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingCallback = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.emptyTv);

        searchLayout = view.findViewById(R.id.ll_search);

        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        // searchQuery is still null here unless onTextChanged has run; typing rebuilds this object
        // with the current text.
        filterObject = new FilterClubObject(searchQuery, filterLevel, filterStatus, filterSport, 0, filterValue, "FROM_PLATFORM");

        // The screen opens on the invite panel; the list panel is shown only once search or filter
        // results exist.
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);

        filtersButton = view.findViewById(R.id.iv_filters);

        filtersButton.setVisibility(View.VISIBLE);

        filterTextView = view.findViewById(R.id.filterText);

        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchEditText.addTextChangedListener(this);
        pendingIds.clear();
        selectedClubs.clear();
        searchEditText.setHint("Search platform clubs...");
        searchCleared = false;

        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        LinearLayout l_or = inviteLayout.findViewById(R.id.ll_or);
        TextView tv_l_add = view.findViewById(R.id.tv_lable_add);
        TextView tv_l_invite = inviteLayout.findViewById(R.id.tv_invite_lable);
        copyImage = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);
        createFab = view.findViewById(R.id.fabCreateMatch);
        tv_l_add.setText(context.getResources().getString(R.string.add_clubs_manually));
        l_or.setVisibility(View.VISIBLE);
        // Deep-link mode hides the invite-by-link controls and the "or" separators so only the
        // add/create paths stay visible.
        if (isDeepLink) {
            TextView tv_invite_desc = view.findViewById(R.id.tv_invite_desc);
            TextView tv_l_add2 = view.findViewById(R.id.tv_lable_add);
            LinearLayout l_or_bottom = inviteLayout.findViewById(R.id.ll_or_bottom);
            inviteButton.setVisibility(View.INVISIBLE);
            tv_invite_desc.setVisibility(View.GONE);
            l_or.setVisibility(View.INVISIBLE);
            l_or_bottom.setVisibility(View.INVISIBLE);
            tv_l_invite.setVisibility(View.INVISIBLE);
        }
        searchLayout.setVisibility(View.GONE);
        copyImage.setOnClickListener(this::copyInviteLink);
        createFab.setOnClickListener(this::openCreateClub);
        inviteButton.setOnClickListener(this::onInviteButtonClicked);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        clearSearchButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        // This fragment is handed to the adapter as its confirm listener, and the deep-link flag
        // is passed on as the "isDeepLink" string.
        adapter = new EntityListAdapter(context, clubs, "adminClubs", false, listener, isDeepLink ? "isDeepLink" : null);

        recyclerView.setAdapter(adapter);

        emptyView.setText("No such club available");
        setupScrollListener();
        // Raising the counter here means it is already 1 at the first onResume.
        resumeCount++;
    }

    private void showAddDialog(ClubListResponse item, String name, String message, int status) {
        // The item is marked added before the dialog shows, so it keeps that action even when the
        // user cancels.
        item.setAction("added");
        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(message + name)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_assoc_club_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(item.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(item.getImage())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .setPositiveButtonResource(R.string.add, (dialog, which) -> {
                    onAddConfirmed(item, dialog, which);
                })
                .createDeleteDialog()
                .show();
    }

    private void copyInviteLink(View view) {
        // The copy icon is tinted to show the copy happened; the shown code never resets the tint.
        copyImage.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(context, inviteLinkText.getText().toString());
    }

    private void openCreateClub(View view) {
        Intent intent = new Intent(context, CreateClubActivity.class);
        intent.putExtra("assocId", assocId);
        // With clubs already selected on the host, the result is needed back here to add the new
        // club; otherwise the host finishes and FLAG_ACTIVITY_FORWARD_RESULT sends the new
        // activity's result to the host's own caller.
        if (((ClubSelectionActivityV2) context).selectedCount > 0) {
            startActivityForResult(intent, createClubRequestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void onInviteButtonClicked(View view) {
        // While the link panel is gone the button requests a link and restyles itself as "Share";
        // once the panel is visible it shares the link text.
        if (inviteLinkLayout.getVisibility() == View.GONE) {
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            inviteButton.setText("Share");
            inviteButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            ClubSelectionFragment.this.sendInvite();
        } else {
            AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "AssociationClub");
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onAddConfirmed(ClubListResponse item, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("club", item);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void handleResponse(Object data, boolean first) {
        parentResponse = (ClubListParentResponse) data;
        // Any response, even an empty one, allows paging again.
        canLoadMore = true;
        if (filtersChanged) {
            filtersChanged = false;
            clubs.clear();
            if (adapter != null) {
                adapter.clearItems();
            }
            AppUtils.showEmptyMessage(" club ", emptyView, true);
        }
        // An empty next page keeps the current rows. An empty page for a new search clears them,
        // and the empty message shows once no rows are loaded.
        if (parentResponse.getData().size() > 0) {
            inviteLayout.setVisibility(View.GONE);

            listingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // For a fresh query (first false) the old rows are replaced, and the selected clubs
            // are put back at the top before the new page is appended.
            if (!first) {
                clubs.clear();
                adapter.clearItems();
                for (int i = 0; i < selectedClubs.size(); i++) {
                    adapter.addItemAtTop(selectedClubs.get(i));
                }
            }
            // Clears the loader flag on the old last row before new rows are appended after it.
            updateFooterLoader(false);
            clubs.addAll(parentResponse.getData());
            // clubs gets the raw page, while the adapter gets the same list after markSelected has
            // flagged the selected ids.
            adapter.appendItems(markSelected(parentResponse.getData()));
        } else {
            if (!first) {
                clubs.clear();
                adapter.clearItems();
            }
            if (clubs.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs again after the append so the new last row also has its loader flag cleared.
        updateFooterLoader(false);
        loadingCallback.onToggled(false);
    }

    /**
     * Marks, in place, each row whose id is in selectedIds and returns the same list.
     * String.matches must match the whole id, so "12" marks id 12 but not id 123.
     */
    private ArrayList<?> markSelected(Object playersList) {
        ArrayList<ClubListResponse> items = (ArrayList<ClubListResponse>) playersList;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(items.get(j).getId()))) {
                    items.get(j).setSelected(true);
                    items.get(j).setAction("added");
                }
            }
        }
        return items;
    }

    private void copyToClipboard(Context context, String text) {
        // Puts the text on the system clipboard as plain text under the "Copied Text" label and
        // confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    void sendInvite() {
        // Both online and offline outcomes end in onDialogConfirmed, which hides the loader shown
        // on the next line and handles the link.
        DialogConfirmListener listener = this::onDialogConfirmed;
        loadingCallback.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            AppController.getInstance().sendInviteWithCallback(listener, assocId, "AssociationClub", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            // The null message makes onDialogConfirmed only hide the loader and reset the invite
            // button.
            onDialogConfirmed(AppConstants.MenuAction.undo, null, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createClubRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The created club comes back under the "club" extra; its id is recorded as
                // selected before either branch runs.
                ClubListResponse responseClub = (ClubListResponse) data.getSerializableExtra("club");
                selectedIds.add(String.valueOf(responseClub.getId()));
                responseClub.setSelected(true);
                // In deep-link single-selection mode the new club is passed straight to the host's
                // caller instead of joining the selection.
                if (singleSelection && returnIntent && isDeepLink) {
                    Intent intent = new Intent();
                    intent.putExtra("club", responseClub);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    selectedClubs.add(responseClub);
                    // When the host listens for player events, the first entry of selectedClubs is
                    // reported as "created", the list is emptied and the host switches to its
                    // first tab.
                    if (playerEventListener != null) {
                        playerEventListener.onPlayerEvent(selectedClubs.get(0), "created");
                        selectedClubs.clear();
                        ((ClubSelectionActivityV2) context).tabLayout.getTabAt(0).select();
                    }
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen returns its FilterClubObject under the "club" extra; the
                // search type is forced back to platform clubs before page 0 is fetched as a fresh
                // query.
                filterObject = (FilterClubObject) data.getSerializableExtra("club");
                if (filterObject != null) {
                    filtersChanged = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_PLATFORM");

                    fetchClubs(0, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any clubs with given search criteria.");
                }
            }
            // A cancelled filter screen leaves the current rows in place.
            if (resultCode == Activity.RESULT_CANCELED) {
                filtersChanged = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts share one try, so if the host is not a PlayerEventListener the second cast is
        // not attempted and both listeners stay null.
        try {
            playerEventListener = (PlayerEventListener) context;
            selectionListener = (MyClubsFragment.ClubSelectionListener) context;
        } catch (Exception ex) {
            Log.i("returnSel", "onAttach: " + ex.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_search:
                clearSearchButton.setVisibility(View.GONE);
                // Emptying the text fires afterTextChanged, which clears the rows and shows the
                // invite panel.
                searchEditText.setText("");
                searchEditText.setHint("Search platform clubs...");
                break;
            case R.id.filterText:
                // Tapping the filter label removes the filter: level, status and value are reset
                // to 0 while the search text is kept, and no fetch is made until the next search
                // or filter.
                filterTextView.setVisibility(View.GONE);
                filtersChanged = true;
                filterObject = new FilterClubObject(searchEditText.getText().toString(), 0, 0, filterSport, 0, 0, "FROM_PLATFORM");
                clubs.clear();
                adapter.clearItems();
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_filters:
                startActivityForResult(new Intent(context, ClubFilterActivity.class), filterRequestCode);
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing arguments fall back to assocId -1, an empty name and all three mode flags
            // false; the single-selection key is read as "SingleSelection".
            assocId = getArguments().getInt("assocId", -1);
            assocName = getArguments().getString("assocName", "");
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isDeepLink = getArguments().getBoolean("isDeepLink", false);
        }
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when clubs were selected is the search reset; the watcher is removed first so
        // emptying the box does not trigger afterTextChanged, then re-added. selectedIds is kept.
        if (selectedClubs.size() > 0) {
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search platform clubs...");
            clearSearchButton.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            clubs.clear();
            adapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);
            selectedClubs.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyView.setText("No such club available");
        // setupViews has already raised the counter to 1 before the first onResume, so this block
        // runs on every resume, including the first.
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Create a Club", "By Clicking on this you can create a new Club for your Association");
            // The cached JSON is shown in the invite dialog and then cleared so the same entries
            // are not shown again.
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount++;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box clears the rows, shows the invite panel, and sets searchCleared so
        // responses still in flight are ignored.
        if (s.length() < 1) {
            clubs.clear();
            adapter.clearItems();
            searchCleared = true;
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        } else if (s.length() > 2) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            searchCleared = false;
            fetchClubs(0, false);
        }
        if (s.length() > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchQuery = searchEditText.getText().toString();
        // Rebuilt on every change, this replaces any filter object set by the filter screen with
        // one holding the current text and the default filter fields.
        filterObject = new FilterClubObject(searchQuery, filterLevel, filterStatus, filterSport, 0, filterValue, "FROM_PLATFORM");
        // count < before means text was deleted; deleting "abc" to "ab" fetches here even though
        // afterTextChanged skips queries under three characters.
        if (count < before && searchEditText.getText().length() != 0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            fetchClubs(0, false);
        }
    }

    private void fetchClubs(final int serviceCallTimes, boolean append) {
        if (NetworkUtils.isConnected(context)) {
            // A new callback is set before each request, so this fetch's append flag decides how
            // its page is merged.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int type, ClubListParentResponse response) {

                    canLoadMore = true;
                    // Responses arriving after the search box was emptied are dropped so they do
                    // not refill the cleared list.
                    if (!searchCleared) {
                        handleResponse(response, append);
                    }
                    loadingCallback.onToggled(false);
                    updateFooterLoader(false);
                }

                @Override
                public void onClubsLoaded(int type, ClubListResponse response) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingCallback.onToggled(false);
                    updateFooterLoader(false);
                    // With no rows loaded the list panel shows the empty message instead of the
                    // invite panel.
                    if (clubs.size() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String action, Object object) {

                }

            });
            // The blocking loader appears only for a page-0 load with an empty search box, such as
            // a filter result; typed searches and next pages load without it.
            if (serviceCallTimes == 0 && searchEditText.getText().toString().isEmpty()) {
                loadingCallback.onToggled(true);
            }

            // serviceCallTimes is the page number: 0 for a new query, current page + 1 from the
            // scroll listener.
            ClubRepository.getInstance().getClubList2(serviceCallTimes, filterObject, assocId, "");
        } else {
            // Offline, paging is re-enabled so a later scroll can retry, and the empty message is
            // shown only when no rows are loaded.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingCallback.onToggled(false);
            if (clubs.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            updateFooterLoader(false);
        }
    }
}
