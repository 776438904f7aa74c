/*
 * Searches officials across the whole platform, pages through the results and lets the user pick
 * them, or instead create an invite link or open the manual creation screen, inside a
 * ClubOfficialSelectionActivityV2 host. Typed text or a filter-screen result becomes an
 * OfficialObject request, fetchOfficials sends it through ApiRepository scoped by club id,
 * association id or neither according to screenType, and handleResponse fills the
 * EntityListAdapter while a scroll listener asks for later pages. Row toggles arrive through
 * onDialogConfirmed and selections from elsewhere through onOfficialChecked; both keep
 * selectedIds, which markSelected applies to every newly loaded page. The invite panel and the
 * result list replace each other in the layout.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.Officials;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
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
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import listeners.PlayerEventListener;
import com.drareren.crickslab.Admin.Activities.Clubs.Officials.OfficialsListFragment.OfficialSelectionListener;

/**
 * Acts as its own loading handler, dialog listener for list rows and invite replies, text watcher
 * for the search box and click listener for the filter and clear controls, so most callbacks land
 * back in this one instance.
 */
public class PlatformOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, OfficialsListFragment.OfficialSelectionListener, TextWatcher, View.OnClickListener {

    private Fragment fragment;
    private RecyclerView listingRecycler;
    private EntityListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set when the search box is emptied; while set, onItemSelected drops incoming results so a
     * late reply cannot repopulate the cleared list.
     */
    private boolean searchEmpty;
    private TextView emptyText;
    private LinearLayout searchLayout, inviteLinkLayout;
    private EditText searchEdit;
    private LinearLayout listingLayout;
    private LinearLayout inviteLayout;
    private Context context;
    private ProgressDialog progressDialog;
    private int assocId, clubId;
    private BooleanCallback loadingHandler;
    private FloatingActionButton createFab;
    private int firstVisible, visibleCount, totalCount;
    private OfficilasResponse lastResponse;
    private ImageView filtersButton;
    /**
     * Set after a filter is applied or cleared so the next handled response first wipes the
     * current rows before showing its own.
     */
    private boolean resetPending;
    private OfficialObject searchRequest;
    /**
     * Paging gate for the scroll listener: it is cleared when a next page is requested and set
     * again by any response, error or offline path.
     */
    boolean canLoadMore;
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    /**
     * Officials ticked in this fragment since the last pause; onPause uses a non-empty list as the
     * cue to reset the search screen.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Ids as strings of every official marked as chosen, from row toggles, newly created officials
     * and other tabs; markSelected matches them against each loaded page.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private TextView inviteLinkText;
    private Button inviteButton;
    private ImageView copyButton, clearSearchButton;
    private PlayerEventListener playerListener;
    private OfficialSelectionListener selectionCallback;
    /**
     * Decides both which id scopes the search and which id the invite link is created for; the
     * association values route to assocId, other non-null values to clubId.
     */
    private  AppConstants.ImportSource screenType;
    private int pageStart = 2;
    private ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Request code for CreateOfficialsActivity when it is started for a result; onActivityResult
     * uses it to tell creation results from filter results.
     */
    private int addRequestCode = 34;
    /**
     * Incremented in initViews and in every onResume, so onResume sees a non-zero value from the
     * first resume after the view is built.
     */
    private int resumeCount = 0;
    private int filterRequestCode = 5;
    String extraText = "";
    private String searchText = "";
    private TextView filterText;
    private String shareText = "";
    private ClubListResponse club;
    int pageNumber = 0;
    String entityType = "club";
    private String entityUuid;
    private boolean returnIntent = false;
    private boolean singleSelection = false;
    private String entityName = "";
    int officialId = 0;
    String filterName, searchParamA = "", searchParamB = "", searchParamC = "";
    private boolean isClubMgmt = false;
    private boolean isManageOfficial = false;
    /**
     * Sent to the invite and share calls; onCreateView switches it to "AssociationOfficial" for
     * the association screen types.
     */
    private String officialType = "ClubOfficial";
    private String slug = "";
    /**
     * Position passed in by the caller as "itemPos"; -1 means none, and the create button's
     * routing checks whether it is at least 0.
     */
    private int itemPosition = -1;

    /**
     * Rebuilds the request from the current text on every change, which runs before
     * afterTextChanged, so the fetch there always uses the latest query. A deletion (fewer chars
     * inserted than removed) also reloads page 0 while text remains: deleting "abc" to "ab" still
     * searches "ab", which afterTextChanged alone would not do for two characters.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchText = searchEdit.getText().toString();
        // Built from the fragment's own filter fields, so typing replaces any request that came
        // back from the filter screen.
        searchRequest = new OfficialObject(officialId, filterName, searchText, searchParamA, searchParamB, "FROM_PLATFORM");
        if (count < before) {
            if (searchEdit.getText().length() != 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                fetchOfficials(0, false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Emptying the box clears the list and returns to the invite panel; one or two characters
     * change nothing; three or more switch to the list and fetch page 0, e.g. typing "a", "ab",
     * "abc" issues one request, at "abc".
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() < 1) {
            adapter.clearItems();
            searchEmpty = true;
             inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        } else if (s.length() > 2) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            searchEmpty = false;
            fetchOfficials(0, false);
        }

        if (s.length() > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides the host activity's progress indicator; used as loadingHandler, so all
     * loading toggles in this fragment go through here.
     */
    @Override
    public void onToggled(boolean isOn) {
        if ((ClubOfficialSelectionActivityV2) context == null) return;
        if (isOn)
            ((ClubOfficialSelectionActivityV2) context).showProgress();
        else ((ClubOfficialSelectionActivityV2) context).dismissProgress();
    }

    /**
     * Handles two kinds of callback. With an OfficialData it is a row toggle from the adapter: in
     * manage mode the host is only told to show its popup, otherwise the official's isSelected
     * state decides whether it is added to or removed from the selections. Otherwise it is the
     * invite-link reply from createLink, where proceed plus a Logout carries the link result and
     * any other non-null action resets the invite button.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String err_message) {


        if (object instanceof OfficilasResponse.OfficialData) {

            OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) object;
            if (isManageOfficial) {
                if (selectionCallback != null)
                    selectionCallback.onOfficialChecked(official, "showPopUp");
            }

            else {
                if (official.isSelected()) {
                    official.setAction("added");
                    // The string passed as err_message is what lands in selectedIds, the same list
                    // markSelected compares to official ids, so on this path it carries the
                    // official's id.
                    selectedIds.add(err_message);
                    selectedOfficials.add(official);
                    if (selectionCallback != null)
                        selectionCallback.onOfficialChecked(official, "showSelected2");

                } else {
                    official.setAction("deleted");
                    // ArrayList.remove drops only the first equal entry, so an id added twice
                    // needs two removals.
                    selectedIds.remove(err_message);
                    selectedOfficials.remove(official);
                    if (selectionCallback != null)
                        selectionCallback.onOfficialChecked(official, "unSelected2");
                }
            }

        } else {
            if (action != null) {
                if (action == AppConstants.MenuAction.proceed && object instanceof Logout) {
                    Logout response = ((Logout) object);
                    // A link is shown only when status is "ok" and a link is present; the scope id
                    // follows the same screenType rule as createLink.
                    if (response.getStatus().equalsIgnoreCase("ok") && response.getLink() != null) {
                        if (screenType != null && screenType != AppConstants.ImportSource.fromAssocAdmin
                                && screenType != AppConstants.ImportSource.fromAssocOfficial) {
                            AppController.getInstance().createInviteLink(this.getActivity(), clubId, entityUuid, slug, shareText,
                                    inviteLinkText, inviteLinkLayout, inviteButton, response.getLink(), officialType);

                        } else {
                            AppController.getInstance().createInviteLink(this.getActivity(), assocId, entityUuid, slug, shareText,
                                    inviteLinkText, inviteLinkLayout, inviteButton, response.getLink(), officialType);

                        }

                    } else {
                        // A server message is shown and the loader is turned off below; without a
                        // message the loader is turned off here and the method returns early,
                        // skipping the later toggle.
                        if (response.getMessage() != null) {
                            AppUtils.showLongTopToast(context, response.getMessage());
                        } else {
                            loadingHandler.onToggled(false);
                            AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                            return;

                        }
                    }
                    loadingHandler.onToggled(false);
                } else {
                    // An undo action with no object but a message reports the failure; every
                    // non-proceed action then restores the invite button to its "Create Link"
                    // state set before the request.
                    if (action == AppConstants.MenuAction.undo && object == null && err_message != null && !err_message.isEmpty()) {
                        loadingHandler.onToggled(false);
                        AppUtils.showLongTopToast(context, err_message);
                    } else {
                        loadingHandler.onToggled(false);
                    }

                    inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                    inviteButton.setText("Create Link");
                }
            }


        }


    }

    /**
     * Starts invite-link creation and routes the reply back into onDialogConfirmed. A null
     * screenType takes the association branch, so assocId is used unless screenType is a
     * non-association value.
     */
    void createLink() {
        DialogConfirmListener dialogConfirmListener = this::onDialogConfirmed;
        loadingHandler.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            if (screenType != null && screenType != AppConstants.ImportSource.fromAssocAdmin
                    && screenType != AppConstants.ImportSource.fromAssocOfficial) {
                AppController.getInstance().sendInviteWithCallback(dialogConfirmListener, clubId, officialType, 0);
            } else {
                AppController.getInstance().sendInviteWithCallback(dialogConfirmListener, assocId, officialType, 0);
            }

        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingHandler.onToggled(false);
            inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
            inviteButton.setText("Create Link");
        }
    }

    /**
     * Handles two request codes. A creation result carrying an official marks it chosen, hands it
     * to the host (popup in manage mode, otherwise a "created" event) and switches the host to its
     * first tab; a result carrying only a club is passed back to this activity's caller and the
     * activity closes. A filter result replaces the search request and reloads page 0 with the
     * list reset first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Intent resultIntent = new Intent();
                if (data.getSerializableExtra(AppConstants.officialKey) != null) {
                    OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey);
                    selectedIds.add(String.valueOf(official.getId()));
                    official.setAction("added");
                    official.setSelected(true);
                    if (isManageOfficial) {
                        if (selectionCallback != null)
                            selectionCallback.onOfficialChecked(official, "showPopUpCreated");
                    } else {
                        if (playerListener != null) {
                            playerListener.onPlayerEvent(official, "created");
                            // Cleared only when a player listener exists, so without one the
                            // earlier selections stay in place.
                            selectedOfficials.clear();
                        }
                    }
                    (((ClubOfficialSelectionActivityV2) context).tabLayout).getTabAt(0).select();

                } else {
                    if (data.getSerializableExtra("club") != null) {
                        resultIntent.putExtra("club", (ClubListResponse) data.getSerializableExtra("club"));
                        ((Activity) context).setResult(Activity.RESULT_OK, resultIntent);
                        getActivity().finish();
                    }
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                searchRequest = (OfficialObject) data.getSerializableExtra("official");
                if (searchRequest != null) {
                    resetPending = true;
                    searchEmpty = false;
                    filterText.setVisibility(View.VISIBLE);
                    // The filter screen's request is forced to the platform search type, matching
                    // every other request this fragment builds.
                    searchRequest.setSearch_type("FROM_PLATFORM");
                    fetchOfficials(0, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");
                }
            }

            // Cancelling the filter screen drops any reset left pending from an earlier filter
            // change.
            if (resultCode == Activity.RESULT_CANCELED) {
                resetPending = false;
            }
        }
    }

    /**
     * The host is expected to implement both listener types; a failed cast is only logged, and in
     * that case neither listener field is set, since the first cast that throws stops the block.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            playerListener = (PlayerEventListener) context;
            selectionCallback = (OfficialSelectionListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }

    }

    /**
     * Clearing the search triggers afterTextChanged with empty text, which resets the list.
     * Tapping the filter label removes the filter: the request keeps only the typed text, the rows
     * are cleared and the invite panel returns without a new fetch.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_clear_search) {
            clearSearchButton.setVisibility(View.GONE);
            searchEdit.setText("");
            searchEdit.setHint("Search platform clubs...");
        } else if (vid == R.id.iv_filters) {
            startActivityForResult(new Intent(context, OfficialFilterActivity.class), filterRequestCode);
        } else if (vid == R.id.filterText) {
            filterText.setVisibility(View.GONE);
            resetPending = true;
            searchRequest = new OfficialObject(0, "", searchEdit.getText().toString(), "", "", "FROM_PLATFORM");
            officials.clear();
            adapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the caller's arguments before inflating. Association screen types take their id, uuid,
     * slug and name from "mAssoc" (overriding "assocId" when present); all other cases take them
     * from "club", whose id becomes clubId.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            assocId = getArguments().getInt("assocId", -1);
            entityName = getArguments().getString("assocName", "");
            isClubMgmt = getArguments().getBoolean("isClubMgmt", false);
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isManageOfficial = getArguments().getBoolean("isManageOfficial");
            itemPosition = getArguments().getInt("itemPos", -1);
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            club = (ClubListResponse) getArguments().getSerializable("club");


            // Cleared before the view exists so no earlier official-created listener stays
            // registered while this screen is open.
            AppController.setOfficialCreatedListener(null);

            if (screenType != null && (screenType == AppConstants.ImportSource.fromAssocAdmin || screenType == AppConstants.ImportSource.fromAssocOfficial)) {
                officialType = "AssociationOfficial";
                AssociationEntityRes assoc = (AssociationEntityRes) getArguments().getSerializable("mAssoc");

                if (assoc != null) {

                    this.assocId = assoc.getId();
                    this.entityUuid = assoc.getUuid();
                    this.slug = assoc.getSlug();
                    this.entityName = assoc.getName();
                }
            } else {
                officialType = "ClubOfficial";

                if (club != null) {
                    this.clubId = club.getId();
                    this.entityUuid = club.getUuid();
                    this.slug = club.getSlug();
                    this.entityName = club.getName();

                }
            }
        }
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Wires the views, the invite panel, the create button routing, the adapter and the paging
     * listener. The layout starts with the invite panel visible and the list hidden until a search
     * returns rows.
     */
    private void initViews(View v) {
        fragment = this;
        // The adapter receives this fragment as its DialogConfirmListener, so each row toggle
        // comes back through onDialogConfirmed.
        selectionListener = this;
        this.progressDialog = new ProgressDialog(new ContextThemeWrapper(this.context, R.style.progress_bar_circular_stylesty));
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);
        this.loadingHandler = this;
        this.listingRecycler = (RecyclerView) v.findViewById(R.id.rv_listing);
        this.emptyText = (TextView) v.findViewById(R.id.emptyTv);
        this.searchLayout = (LinearLayout) v.findViewById(R.id.ll_search);
        this.searchEdit = (EditText) v.findViewById(R.id.et_search);
        this.listingLayout = (LinearLayout) v.findViewById(R.id.cl_listing);
        this.inviteLayout = (LinearLayout) v.findViewById(R.id.ll_invite);
        searchRequest = new OfficialObject(officialId, filterName, searchText, searchParamA, searchParamB, "FROM_PLATFORM");
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        filtersButton = v.findViewById(R.id.iv_filters);
        filtersButton.setVisibility(View.VISIBLE);
        filterText = v.findViewById(R.id.filterText);
        clearSearchButton = v.findViewById(R.id.iv_clear_search);
        searchEdit.addTextChangedListener(this);
        searchLayout.setVisibility(View.INVISIBLE);
        pendingIds.clear();
        selectedOfficials.clear();
        searchEdit.setHint("Search platform officials...");
        searchEmpty = false;



        inviteLinkLayout = v.findViewById(R.id.ll_invite_link);
        TextView invMessage = v.findViewById(R.id.tv_invite_desc);

        TextView invBtnText = (TextView) v.findViewById(R.id.tv_lable_add);
        TextView invLabel = (TextView) inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout orRoot = (LinearLayout) inviteLayout.findViewById(R.id.ll_or);
        LinearLayout orRootB = (LinearLayout) inviteLayout.findViewById(R.id.ll_or_bottom);

        // Set again below with the add_official_manually string, which is the text that remains.
        invBtnText.setText(R.string.add_official_manullay);

        invMessage.setText(context.getString(R.string.create_link_to_invite_captains_to_register_their_officials_directly_on_crickslab_app));
        this.inviteLinkText = (TextView) v.findViewById(R.id.tv_invite_link);
        this.copyButton = v.findViewById(R.id.iv_copy);
        this.inviteButton = v.findViewById(R.id.btn_invite);
        this.createFab = v.findViewById(R.id.fabCreateMatch);
        invBtnText.setText(context.getResources().getString(R.string.add_official_manually));

        inviteButton.setVisibility(View.VISIBLE);
        invMessage.setVisibility(View.VISIBLE);
        orRoot.setVisibility(View.VISIBLE);
        orRootB.setVisibility(View.VISIBLE);
        invLabel.setVisibility(View.VISIBLE);



        // Tints the copy icon as feedback and copies whatever link text is currently shown.
        copyButton.setOnClickListener(v1 -> {
            copyButton.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
            copyToClipboard(context, inviteLinkText.getText().toString());
        });

        // Opens the manual creation screen along one of three routes. Manage mode with an item
        // position, no host selections and the association-admin type passes the club and closes
        // this activity. Host selections, or a screen type outside the three admin types, start it
        // for a result and keep this screen. Otherwise the result is forwarded past this activity
        // to its caller before it closes.
        createFab.setOnClickListener(v1 -> {
            Intent addIntent = new Intent(context, CreateOfficialsActivity.class);
            addIntent.putExtra("isCreate", true);
            addIntent.putExtra("isManageOfficial", isManageOfficial);
            addIntent.putExtra("itemPos", itemPosition);


            if(isManageOfficial && itemPosition>-1 && ((ClubOfficialSelectionActivityV2)context).selectedCount <=0 && screenType!=null && screenType ==AppConstants.ImportSource.fromAssocAdmin){
                if(club!=null)
                    addIntent.putExtra("club", club);
            } else if(((ClubOfficialSelectionActivityV2) context).selectedCount>0 || (screenType==null || (screenType!= AppConstants.ImportSource.fromAssocAdmin && screenType!= AppConstants.ImportSource.fromClubAdmin
                    && screenType != AppConstants.ImportSource.fromAssocOfficial))){
                AppController.setManagerOfficialListener(null);
                startActivityForResult(addIntent, addRequestCode);
                return;


            }else {if(itemPosition <0){ AppController.setManagerOfficialListener(null); }
            // FLAG_ACTIVITY_FORWARD_RESULT makes the new activity's result go to whoever started
            // the current activity, which is why finish() follows.
            addIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            if(club!=null)
                addIntent.putExtra("club", club);
            }
            startActivity(addIntent);


            getActivity().finish();

        });

        // The link panel being hidden means no link exists yet, so the first tap restyles the
        // button as "Share" and requests one; later taps share the displayed link.
        inviteButton.setOnClickListener(v1 -> {
            if (inviteLinkLayout.getVisibility() == View.GONE) {
                inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
                inviteButton.setText("Share");
                createLink();
            } else {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), officialType);
            }

        });


        this.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.listingRecycler.setLayoutManager(layoutManager);
        this.listingRecycler.setItemAnimator(new DefaultItemAnimator());
        clearSearchButton.setOnClickListener(this);
        this.filtersButton.setOnClickListener(this);
        filterText.setOnClickListener(this);


        this.adapter = new EntityListAdapter(this.context, officials, "clubOfficials", false, selectionListener, null);
        this.listingRecycler.setAdapter(adapter);
        emptyText.setText("No such official available");

        // Attached after the adapter is set, since the listener reads the layout manager's counts.
        attachScrollListener();
        resumeCount++;

    }


    /**
     * Places the link on the system clipboard as plain text and confirms with a toast.
     */
    private void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    /**
     * Loads one page of platform officials: page 0 with hasMore false replaces the list and shows
     * the loader, later pages with hasMore true append and only update the trailing loader row. A
     * new listener is registered with the shared ApiRepository on each call, and only its
     * onItemSelected and onError callbacks act. Offline and error paths re-enable paging and
     * either clear the loader row or show the empty message.
     */
    private void fetchOfficials(int pageNo, boolean hasMore) {
        if (NetworkUtils.isConnected(this.context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onGroundsLoaded(GroundParent lst) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard card) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel card) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> card) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel card) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<com.drareren.crickslab.Models.TimeZone> zones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> list) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches lst, String ally, boolean b) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent lst, String alliance, boolean hasData) {

                }

                @Override
                public void onItemSelected(Object object) {
                    // A response always re-enables paging, but it is applied only while searchEmpty
                    // is unset, so a late reply cannot refill a cleared list.
                    if (object instanceof OfficilasResponse) {
                        canLoadMore = true;
                        if (!searchEmpty)
                            handleResponse(object, hasMore);
                        else
                            loadingHandler.onToggled(false);
                    }

                }

                @Override
                public void onError(String errMessage) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, errMessage);
                    loadingHandler.onToggled(false);
                    // A failed next page keeps the rows already shown and only removes the loader;
                    // a failed first page hides the list and shows the empty message.
                    if (hasMore) {
                        updateLoadMoreItem(false);
                    } else {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        listingRecycler.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String err_message) {
                }
            });

            // Only a fresh search blocks the screen; later pages rely on the loader row instead.
            if (pageNo == 0) {
                this.loadingHandler.onToggled(true);
            }
            // Club admins search within clubId, association types within assocId, and every other
            // case sends 0 for both.
            if (screenType != null && screenType == AppConstants.ImportSource.fromClubAdmin) {
                ApiRepository.getInstance().loadOfficials(pageNo,
                        searchRequest, "FROM_PLATFORM", 0, clubId);
            } else {
                if (screenType != null && (screenType == AppConstants.ImportSource.fromAssocAdmin || screenType== AppConstants.ImportSource.fromAssocOfficial)) {
                    ApiRepository.getInstance().loadOfficials(pageNo,
                            searchRequest, "FROM_PLATFORM", assocId, 0);
                } else {
                    ApiRepository.getInstance().loadOfficials(pageNo,
                            searchRequest, "FROM_PLATFORM", 0, 0);
                }

            }
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            this.loadingHandler.onToggled(false);
            if (hasMore) {
                updateLoadMoreItem(false);
            } else {
                listingRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Applies a page of results. A pending reset wipes the rows first. With data, a first page
     * replaces the rows, the previous last row's loader is cleared and the new rows are appended
     * with earlier selections re-marked. An empty page clears the rows only when it is a first
     * page, so an empty later page leaves, e.g., the 40 rows from pages 1 and 2 on screen.
     */
    private void handleResponse(Object object, boolean hasMore) {
        lastResponse = (OfficilasResponse) object;
        canLoadMore = true;
        if (resetPending) {
            resetPending = false;
            officials.clear();
            if (this.adapter != null)
                adapter.clearItems();
            AppUtils.showEmptyMessage(" official ", emptyText, true);

        }
        if (lastResponse.getData().size() > 0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            listingRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (!hasMore) {
                this.officials.clear();
                this.adapter.clearItems();
            }
            // Run before appending so the loader flag is cleared on the row that was last before
            // this page arrives.
            updateLoadMoreItem(false);
            this.officials.addAll(lastResponse.getData());
            adapter.appendItems(markSelected(lastResponse.getData()));
        } else {

            if (!hasMore) {
                this.officials.clear();
                this.adapter.clearItems();
            }
            // The empty message appears only when nothing is listed at all after this response.
            if (this.officials.size() < 1) {
                listingRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
            }
        }

        updateLoadMoreItem(false);
        loadingHandler.onToggled(false);
    }


    /**
     * Marks each loaded official whose id is in selectedIds as chosen, so selections survive new
     * searches and pages. String.matches treats the stored id as a pattern; for digit-only ids
     * that equals exact equality, e.g. "42" matches "42" but not "142".
     */
    private ArrayList<?> markSelected(Object object) {
        ArrayList<OfficilasResponse.OfficialData> officials = (ArrayList<OfficilasResponse.OfficialData>) object;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < officials.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(officials.get(j).getId()))) {
                    officials.get(j).setSelected(true);
                    officials.get(j).setAction("added");
                }
            }
        }
        return officials;
    }

    /**
     * Requests the next page once the list is scrolled to its end
     */
    private void attachScrollListener() {
        // Requests the next page once the list is scrolled to its end
        listingRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. With 10 rows visible from position 40 of 50, 10 +
                // 40 >= 50 triggers the request; canLoadMore is cleared first so further scroll
                // events wait for a response.
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && (visibleCount + firstVisible >= totalCount)) {
                        canLoadMore = false;
                        // On the last page no request is made, so canLoadMore stays cleared until
                        // another fetch completes.
                        if (lastResponse != null && lastResponse.getMeta() != null && lastResponse.getMeta().getCurrentPage() != lastResponse.getMeta().getLastPage()) {
                            updateLoadMoreItem(true);
                            fetchOfficials(lastResponse.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * The loader is shown through a flag on the last listed official rather than a separate row,
     * so nothing changes while the list is empty.
     */
    private void updateLoadMoreItem(boolean isLoadingMore) {
        if (officials != null && officials.size() > 0 && adapter != null) {
            OfficilasResponse.OfficialData officialData = officials.get(officials.size() - 1);
            officialData.setDismissLoader(isLoadingMore);
            adapter.updateItem(officials.size() - 1, officialData);
        }
    }

    /**
     * Because initViews already increments resumeCount, this runs on the first resume after the
     * view is built as well as on later ones: it queues a hint for the create button, shows the
     * invite dialog from the cached JSON and then clears that cache.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("No such official available");
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Create an Official", "By Clicking on this you can create a new Official for your Club");
            AppController.getInstance().showInviteDialog(getActivity(),
                    AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount++;
    }

    /**
     * After a selection, leaving the screen resets it to an empty search and the invite panel. The
     * text watcher is detached while the box is cleared so afterTextChanged does not run on that
     * change, then attached again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (selectedOfficials.size() > 0) {
            searchEdit.removeTextChangedListener(this);
            searchEdit.setText("");
            searchEdit.setHint("Search platform official...");
            clearSearchButton.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            officials.clear();
            adapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEdit.addTextChangedListener(this);
            selectedOfficials.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Set to this fragment in initViews and handed to the adapter as its row listener.
     */
    DialogConfirmListener selectionListener;

    /**
     * Syncs a selection made elsewhere: "showSelected" marks every listed official with that id
     * and records the id; any other text removes the id and unmarks those rows. The whole adapter
     * is then refreshed, since several rows may share the id.
     */
    @Override
    public void onOfficialChecked(OfficilasResponse.OfficialData official, String buttonText) {
        if (buttonText.equalsIgnoreCase("showSelected")) {
            if (this.officials.size() > 0) {
                for (int j = 0; j < this.officials.size(); j++) {
                    if (this.officials.get(j).getId() == official.getId()) {
                        this.officials.get(j).setSelected(true);
                        this.officials.get(j).setAction("added");
                    }
                }
            }

            selectedIds.add(String.valueOf(official.getId()));
        } else {
            selectedIds.remove(String.valueOf(official.getId()));
            if (this.officials.size() > 0) {
                for (int j = 0; j < this.officials.size(); j++) {
                    if (this.officials.get(j).getId() == official.getId()) {
                        this.officials.get(j).setSelected(false);
                        this.officials.get(j).setAction("");
                    }
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
