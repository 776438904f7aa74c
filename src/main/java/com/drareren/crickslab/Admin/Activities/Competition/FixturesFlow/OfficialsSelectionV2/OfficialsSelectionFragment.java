/*
 * Lists platform officials for a competition and lets the user search them page by page, tick or
 * untick officials, create a new official, and create and share an invite link. A search tap calls
 * fetchOfficials, which installs a listener on the ApiRepository singleton and requests a page
 * using the search box text. The reply goes to applyResponse, which puts ticked officials first on
 * a fresh load and appends results whose ids are not already in selectedIds. Row taps come back
 * through onDialogConfirmed, which updates selectedIds and selectedOfficials and passes the change
 * to the host; onOfficialChanged does the reverse when an official is unticked elsewhere. The
 * loading indicator is shown and hidden through onToggled, which casts the context to
 * FixtureOfficialsSelectionActivityV2, so the fragment must be hosted by that activity.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelectionV2;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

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

import app.adapters.CompetitionListAdapter;
import app.callbacks.MatchDataListener;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import listeners.PlayerEventListener;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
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
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements its own callbacks: BooleanCallback for the loader, DialogConfirmListener for row taps
 * and invite-link replies, OfficialSelectionListener for changes made elsewhere, plus search-box
 * and click listeners.
 */
public class OfficialsSelectionFragment extends Fragment implements BooleanCallback, DialogConfirmListener, OfficialsSelectionFragment2.OfficialSelectionListener, TextWatcher, View.OnClickListener {

    private Context context;
    private FloatingActionButton createMatchFab;
    private ImageView filterImage;
    private TextView emptyText, inviteLinkText, closeButton, filterText, searchButton;
    private ProgressDialog progressDialog;
    private ImageView clearSearchImage, clearSearchButton, copyImage;
    private EditText searchEdit;
    private LinearLayout listingLayout, searchLayout, inviteLinkLayout;
    private Fragment hostFragment;
    private Button inviteButton;
    private PlayerEventListener playerEventListener;
    /**
     * The adapter receives this same list object, so rows are changed by mutating it and then
     * refreshing the adapter.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    /**
     * Officials ticked in this session. They are put back at the top of each fresh page-0 list,
     * and cleared in onPause and after a new official is created.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    DialogConfirmListener officialsListener;
    private CompetitionListAdapter officialsAdapter;
    private int competitionId;
    private String competitionUid;
    private LinearLayout inviteLayout;
    /**
     * Ids as strings, used to filter already-chosen officials out of search results. initViews
     * points this at initialIds when that list is present.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private int listLimit = 2;
    /**
     * Request code for CreateOfficialsActivity, matched in onActivityResult.
     */
    private int createRequestCode = 33;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Set false when a scroll starts a next-page request and true again on success or error, so
     * only one page request is in flight from scrolling.
     */
    boolean canLoadMore;
    /**
     * Set to this fragment in initViews; every show or hide of the loader goes through it.
     */
    private BooleanCallback loadingController;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private ArrayList<String> initialIds = new ArrayList<>();
    private boolean popFullSummary;
    /**
     * Last parsed page. Its meta (current page, last page, to, total) drives paging and the loader
     * row.
     */
    private OfficilasResponse response;
    String pendingQuery = "";
    String lastQuery = "";
    private OfficialsSelectionFragment2.OfficialSelectionListener selectionCallback;
    private FilterTeamObject filterTeam;
    /**
     * When true, the next applyResponse empties the list before adding the new page, and resets
     * the flag.
     */
    private boolean filterReset;
    private final int filterRequestCode = 5;
    /**
     * True while the search box is empty. Replies that arrive in that state are not applied to the
     * list.
     */
    private boolean searchEmpty;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private String searchQuery = "";
    private String inviteCode = "";
    private String mode;

    public OfficialsSelectionFragment() {
    }

    public OfficialsSelectionFragment(String mode) {
        this.mode = mode;
    }

    /**
     * Handles two kinds of callback. An OfficialData object is a row tap whose isSelected already
     * holds the new state and whose id comes in actionPerformed. Any other object with a non-null
     * action is the reply to generateInviteLink.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String actionPerformed) {
        if (object instanceof OfficilasResponse.OfficialData) {

            OfficilasResponse.OfficialData offiObjet = (OfficilasResponse.OfficialData) object;
            // A ticked row is marked "added" and recorded. An unticked row is marked "deleted" and
            // removed from both lists by equality.
            if (offiObjet.isSelected()) {
                offiObjet.setAction("added");
                selectedIds.add(actionPerformed);
                selectedOfficials.add(((OfficilasResponse.OfficialData) object));
            } else {
                offiObjet.setAction("deleted");
                selectedIds.remove(actionPerformed);
                selectedOfficials.remove(offiObjet);
            }
            // Lets the host activity mirror the change, for example in another tab.
            if (selectionCallback != null) {
                selectionCallback.onOfficialChanged(offiObjet);
            }
        } else if (menuAction != null) {
            // A Logout object with proceed is the server reply to the invite request. Status "ok"
            // with a link lets createInviteLink fill the link text and layout.
            if (menuAction == AppConstants.MenuAction.proceed && object instanceof Logout) {
                Logout responseObject = (Logout) object;
                if (responseObject.getStatus().equalsIgnoreCase("ok") && responseObject.getLink() != null) {
                    AppController.getInstance().createInviteLink(getActivity(), competitionId, competitionUid, "", inviteCode, inviteLinkText, inviteLinkLayout, inviteButton, responseObject.getLink(), "CompetitionOfficial");
                } else if (responseObject.getMessage() != null) {
                    AppUtils.showLongTopToast(context, responseObject.getMessage());
                } else {
                    // This branch hides the loader itself and returns early. The other two
                    // branches fall through to the shared hide below.
                    loadingController.onToggled(false);
                    AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                    return;
                }
                loadingController.onToggled(false);
            } else {
                // An undo with no object but a message is a failed request, so the message is
                // shown. Every non-proceed reply then restores the button so the user can try
                // again.
                if (menuAction == AppConstants.MenuAction.undo && object == null && actionPerformed != null && !actionPerformed.isEmpty()) {
                    loadingController.onToggled(false);
                    AppUtils.showLongTopToast(context, actionPerformed);
                } else {
                    loadingController.onToggled(false);
                }

                // Reverts the restyle made by the invite button's click handler before the
                // request.
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText(context.getResources().getString(R.string.create_link));
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

        try {
            // Both casts are inside one try, so if the activity is not a PlayerEventListener the
            // exception is only logged and selectionCallback is also left unassigned.
            playerEventListener = (PlayerEventListener) context;
            selectionCallback = (OfficialsSelectionFragment2.OfficialSelectionListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing hides the invite section and shows the clear and search buttons. Emptying the box
        // shows the invite section again and marks searchEmpty, so late replies are ignored.
        if (s.length() > 0) {
            searchEmpty = false;
            inviteLayout.setVisibility(View.GONE);
            clearSearchButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchEmpty = true;
            inviteLayout.setVisibility(View.VISIBLE);
            clearSearchButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The Competition supplies the id and uid that the invite link uses.
            if (getArguments().getSerializable("competeObjectDet") != null) {
                Competition competition = (Competition) getArguments().getSerializable("competeObjectDet");
                this.competitionUid = competition.getUid();
                competitionId = competition.getId();
            }
            // Ids of officials already assigned, which keeps them out of search results from the
            // first load.
            if (getArguments().getStringArrayList("competeOfficialsIDs") != null) {
                initialIds = getArguments().getStringArrayList("competeOfficialsIDs");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Sets the response listener on the shared ApiRepository before each request. Success and
     * error both reset canLoadMore, so scrolling can trigger the next page after either outcome.
     */
    private void fetchOfficials(int pageNo, boolean isLoadMore) {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object object) {
                    canLoadMore = true;
                    // A reply that arrives after the box was emptied is discarded, but the loader
                    // is still hidden below.
                    if (!searchEmpty) {
                        applyResponse(object, isLoadMore);
                    }
                    // Hide the loader row once the last page has been reached
                    if (response != null && response.getMeta().getTo() != null
                            && response.getMeta().getTotal() != null
                            && response.getMeta().getTo().equals(response.getMeta().getTotal())
                            && officials != null && officials.size() > 0
                            && officials.get(officials.size() - 1) != null && officialsAdapter != null) {
                        // For example, meta to=40 and total=40 means the last page is shown, so
                        // the last row stops drawing its loading footer.
                        officials.get(officials.size() - 1).setDismissLoader(true);
                        officialsAdapter.notifyDataSetChanged();
                    }
                    loadingController.onToggled(false);
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String type, boolean loadMore) {
                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel model) {
                }

                @Override
                public void onGroundSelected(Ground ground) {
                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {
                }

                @Override
                public void onObjectUpdated(Object object) {
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String type, boolean loadMore) {
                }

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingController.onToggled(false);
                    // An error keeps any rows already listed; only an empty list switches to the
                    // empty message.
                    if (officials.size() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel model) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String type) {
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {
                }
            });
            // Only a fresh first page shows the blocking progress; later pages rely on the loader
            // row at the end of the list.
            if (pageNo == 0) {
                loadingController.onToggled(true);
            }
            // The query is read from the box when the request is made, so a page-2 request uses
            // whatever text is in the box at that moment.
            ApiRepository.getInstance().loadPlatformOfficials(pageNo, searchEdit.getText().toString(), "FROM_PLATFORM");
        } else {
            // Offline, nothing is requested: the loader is hidden and the empty message replaces
            // the list.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingController.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds views, installs listeners and the adapter, and resets the selection state. Runs from
     * onViewCreated each time the view is created.
     */
    private void initViews(View view) {
        hostFragment = this;
        officialsListener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingController = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEdit = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        clearSearchImage = view.findViewById(R.id.iv_clear_search);
        searchButton = view.findViewById(R.id.search_button);
        searchEdit = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        closeButton = view.findViewById(R.id.btnClose);
        searchEdit.setHint("Search official...");
        filterImage = view.findViewById(R.id.iv_filters);
        filterText = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchEmpty = false;
        // A fresh list, not a clear: on a view created again selectedIds is already initialIds,
        // which a clear would empty.
        selectedIds = new ArrayList<>();
        pendingIds.clear();
        selectedOfficials.clear();
        // After this, selectedIds and initialIds are the same list object, so later adds and
        // removes on one are seen through the other.
        if (initialIds != null) {
            selectedIds = initialIds;
        }

        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        TextView inviteSubHeading = view.findViewById(R.id.tv_invite_desc);
        TextView orSection = view.findViewById(R.id.tv_lable_add);
        TextView orLabel = inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout orTopSection = inviteLayout.findViewById(R.id.ll_or);
        LinearLayout orBottomSection = inviteLayout.findViewById(R.id.ll_or_bottom);

        // Configures the shared invite layout for officials. The sub-heading and the "or"
        // separators are hidden, and the invite button is made INVISIBLE so it keeps its space.
        orSection.setText(R.string.add_official_manullay);
        inviteSubHeading.setText(context.getString(R.string.create_link_to_invite_captains_to_register_their_officials_directly_on_crickslab_app));

        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        copyImage = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);
        createMatchFab = view.findViewById(R.id.fabCreateMatch);
        inviteButton.setVisibility(View.INVISIBLE);
        inviteSubHeading.setVisibility(View.GONE);

        orTopSection.setVisibility(View.INVISIBLE);
        orBottomSection.setVisibility(View.INVISIBLE);
        orLabel.setVisibility(View.INVISIBLE);

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                clearSearchImage.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                // Emptying the text fires afterTextChanged, which shows the invite section again.
                searchEdit.setText("");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                // A search always asks for page 0 as a fresh load, so applyResponse replaces the
                // list instead of appending to it.
                fetchOfficials(0, false);
            }
        });

        copyImage.setOnClickListener((clickedView) -> {
            // Tints the copy icon to show the tap was taken.
            copyImage.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
            copyToClipboard(context, inviteLinkText.getText().toString());
        });

        createMatchFab.setOnClickListener((clickedView) -> {
            Intent intent = new Intent(context, CreateOfficialsActivity.class);
            intent.putExtra("isCreate", true);
            // The created official comes back in onActivityResult under createRequestCode.
            startActivityForResult(intent, createRequestCode);
        });


        inviteButton.setOnClickListener((clickedView) -> {
            // The first tap, while the link row is still hidden, restyles the button to "Share"
            // and requests a link. Later taps share the link text already shown.
            if (inviteLinkLayout.getVisibility() == View.GONE) {
                inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
                inviteButton.setText("Share");
                generateInviteLink();
            } else {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "CompetitionOfficial");
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This replaces the anonymous click listener set on clearSearchButton above, so its taps
        // go to the iv_clear_search case of onClick.
        clearSearchButton.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        filterText.setOnClickListener(this);
        // The adapter works on the officials list and reports row taps to onDialogConfirmed
        // through officialsListener.
        officialsAdapter = new CompetitionListAdapter(context, officials, "myOfficials", getActivity(), officialsListener);
        recyclerView.setAdapter(officialsAdapter);
        searchEdit.addTextChangedListener(this);
        emptyText.setText("Official with given name not found");
        addScrollListener();
    }

    private void copyToClipboard(Context context, String text) {
        final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        final android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongToast(context, "Link copied.");
    }

    private void addScrollListener() {
        // Paging runs only on downward scrolls. The layout manager is fetched once from the
        // RecyclerView and cached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                if (dy > 0) {
                    if (layoutManager == null) {
                        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }


                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore)
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            if (response != null)
                                if (response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                    if (officials != null && officials.size() > 0 && officials.get(officials.size() - 1) != null && officialsAdapter != null) {
                                        officials.get(officials.size() - 1).setDismissLoader(false);
                                        officialsAdapter.notifyDataSetChanged();
                                    }
                                    fetchOfficials(response.getMeta().getCurrentPage() + 1, true);
                                }
                        }

                }
            }
        });
    }

    /**
     * Casts the reply and merges it into officials. Page 0 replaces the list and a load-more
     * appends to it.
     */
    private void applyResponse(Object object, boolean wasLoadMore) {
        try {
            response = (OfficilasResponse) object;
            canLoadMore = true;
            if (filterReset) {
                filterReset = false;
                officials.clear();
                if (officialsAdapter != null) {
                    officialsAdapter.replaceItems(null);
                    officialsAdapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" official ", emptyText, true);
            }
            if (response.getData().size() > 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                createMatchFab.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // A fresh load rebuilds the list with ticked officials first. For example, if A
                // and B are ticked and the page returns 20 rows including A, the list shows A, B
                // and the other 19.
                if (!wasLoadMore) {
                    officials.clear();
                    officialsAdapter.replaceItems(officials);
                    officials.addAll(selectedOfficials);
                }
                officials.addAll(removeSelectedOfficials(response.getData()));
                officialsAdapter.replaceItems(officials);
            } else if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                createMatchFab.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.GONE);
            }
            loadingController.onToggled(false);
        } catch (Exception e) {
            // A cast or parse failure is reported with a toast, and the empty message is shown
            // only if nothing is listed.
            if (officials.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, "Some issue with response parser");
            loadingController.onToggled(false);
        }
    }

    // Drops officials whose ids are already selected
    private Collection removeSelectedOfficials(Object object) {
        // Mutates and returns the list it is given. Each selected id is compared with
        // String.matches, which for plain digit ids amounts to equality.
        ArrayList<OfficilasResponse.OfficialData> listData = (ArrayList<OfficilasResponse.OfficialData>) object;
        for (int x = 0; x < selectedIds.size(); x++) {
            for (int i = 0; i < listData.size(); i++) {
                if (selectedIds.get(x).matches(String.valueOf(listData.get(i).getId()))) {
                    listData.remove(i);
                }
            }
        }
        return listData;
    }

    /**
     * Shows the loader and asks for a competition-official invite. The reply reaches
     * onDialogConfirmed through the method reference, which then fills or resets the link views.
     */
    void generateInviteLink() {
        DialogConfirmListener officialListener = this::onDialogConfirmed;
        loadingController.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            AppController.getInstance().sendInviteWithCallback(officialListener, competitionId, "CompetitionOfficial", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingController.onToggled(false);
            // Offline, the button goes back to the create-link look set before the request.
            inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
            inviteButton.setText(context.getResources().getString(R.string.create_link));
        }

    }


    @Override
    public void onToggled(boolean isLoad) {
        if (isLoad) {
            ((FixtureOfficialsSelectionActivityV2) context).showProgress();
        } else {
            ((FixtureOfficialsSelectionActivityV2) context).hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createRequestCode) {
            // A new official is marked ticked and "added" and recorded. If the host listens, it is
            // told "created", the local selection is emptied and the first tab is selected.
            if (resultCode == RESULT_OK) {
                OfficilasResponse.OfficialData selectedOfficial = (OfficilasResponse.OfficialData) data.getSerializableExtra("official");
                selectedOfficial.setSelected(true);
                selectedOfficial.setAction("added");
                selectedIds.add(String.valueOf(selectedOfficial.getId()));
                selectedOfficials.add(selectedOfficial);
                closeButton.setVisibility(View.GONE);
                if (playerEventListener != null) {
                    playerEventListener.onPlayerEvent(selectedOfficial, "created");
                    selectedOfficials.clear();
                    ((FixtureOfficialsSelectionActivityV2) context).tabLayout.getTabAt(0).select();
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == RESULT_OK) {
                // A chosen filter makes the next reply replace the list, and a refetch happens
                // only when the search box has text.
                if (filterTeam != null) {
                    filterReset = true;
                    filterText.setVisibility(View.VISIBLE);
                    if (searchEdit.getText().length() > 0) {
                        fetchOfficials(0, false);
                    }
                } else
                    AppUtils.logMessage(context, "Sorry, We haven't found any official with given search criteria.");
            }
            // Cancelling the filter screen leaves the current list as it is.
            if (resultCode == RESULT_CANCELED)
                filterReset = false;
        }
    }

    @Override
    public void onOfficialChanged(OfficilasResponse.OfficialData official) {
        selectedOfficials.clear();
        selectedOfficials.remove(official);
        selectedIds.remove(String.valueOf(official.getId()));
        if (officials.size() > 0) {
            for (int s = 0; s < officials.size(); s++) {
                if (officials.get(s).getId() == official.getId()) {
                    officials.get(s).setSelected(false);
                    officials.get(s).setAction("");
                }
            }
        }
        // A second pass that removes further copies of the id, because List.remove above drops
        // only the first match.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i).equalsIgnoreCase(String.valueOf(official.getId()))) {
                selectedIds.remove(i);
            }
        }
        officialsAdapter.replaceItems(officials);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_search:
                clearSearchButton.setVisibility(View.GONE);
                searchEdit.setText("");
                searchEdit.setHint("Search platform officials...");
                break;
            case R.id.iv_filters:
                startActivityForResult(new Intent(context, FilterTeamActivity.class), filterRequestCode);
                break;
            // Tapping the filter label clears the filter: it hides the label, empties the adapter
            // and returns to the invite view, and the next reply replaces the list.
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                filterReset = true;
                officialsAdapter.replaceItems(null);
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("Official with given name not found");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when something was ticked, the search UI is reset. The text watcher is detached
        // around setText so clearing the box does not trigger the watcher callbacks.
        if (selectedOfficials.size() > 0) {
            searchEdit.removeTextChangedListener(this);
            searchEdit.setText("");
            searchEdit.setHint("Search platform officials...");
            clearSearchButton.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            officialsAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEdit.addTextChangedListener(this);
            selectedOfficials.clear();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchQuery = searchEdit.getText().toString();
        // Detects a deletion that leaves the box empty; for example, deleting the last character
        // gives before=1, count=0 and length 0, which shows the invite section.
        if (count < before && searchEdit.getText().length() <= 0) {
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        }
    }
}
