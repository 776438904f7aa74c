/*
 * Lists platform players for a team squad inside a host selection activity, where the user
 * searches, filters, pages and ticks players to add. Text typed into the search box, or a filter
 * returned from the filter screen, triggers loadPlayers, which registers a listener on the shared
 * ApiRepository and requests a page; responses flow through handlePlayersResponse into the shared
 * players list shown by the adapter. Selection is kept in selectedIds and selectedPlayers and is
 * updated both from adapter taps (onDialogConfirmed) and from the host's other tab
 * (onPlayerSelected), so list rows and the host stay in step. The host context must be a
 * TeamPlayersSelectionActivityV2, since progress, tab switching and created-player results are all
 * routed through it.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import listeners.PlayerEventListener;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class TeamSquadPlayersFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TeamSquadFragment2.SquadSelectionListener, TextWatcher, View.OnClickListener {
    /**
     * Set in onAttach and cast to the host activity type wherever progress, selection count or
     * tabs are needed; every view setup runs after onAttach, so it is non-null there.
     */
    private Context hostContext;
    /**
     * Counts view setups plus resumes; initViews runs before the first onResume, so the value is
     * already 1 there and the pending-invite dialog shows on that first resume too.
     */
    private int resumeCount = 0;
    private LinearLayout searchLayout;
    private EditText searchInput;
    /**
     * True while the search box is empty, so a page response that arrives after the text was
     * cleared is not drawn over the invite layout.
     */
    private boolean searchEmpty;
    /**
     * Player objects picked in this tab; onPause clears it, while selectedIds keeps the ids used
     * to re-mark rows in later results.
     */
    private ArrayList<Player> selectedPlayers = new ArrayList<Player>();
    private Fragment selfFragment;
    private Button inviteButton;
    private LinearLayout listingLayout;
    private LinearLayout inviteLinkLayout, inviteLayout;
    private ImageView copyLinkIcon, clearSearchIcon, filtersIcon;
    private FloatingActionButton createMatchFab;
    private TextView inviteLinkText, emptyText;
    private ProgressDialog progressDialog;
    private View bottomSheetView;

    private PlayerEventListener hostCallback;
    private boolean isClubMode;

    private CompetitionListAdapter squadAdapter;
    private RecyclerView listRecycler;
    private BooleanCallback loadingCallback;
    /**
     * competUid and filterSort start as empty strings, and searchText stays null until the first
     * keystroke.
     */
    private String squadName, competUid, filterSort = "", searchText;
    String filterCity = "";
    String filterKeyword;
    int filterAge;
    /**
     * The two request codes are matched against in onActivityResult to tell a created player from
     * a returned filter.
     */
    private int competitionId, teamId, filterMinLevel, filterMaxLevel, createPlayerRequestCode = 34, filterRequestCode = 5;


    //Load More
    private LinearLayoutManager layoutManager;
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * Acts as a one-request gate for paging: the scroll listener clears it before asking for the
     * next page, and each response or error sets it again.
     */
    boolean canLoadMore;

    private CommonInviteCreationObj inviteParams;
    private TeamSquadFragment2.SquadSelectionListener squadSelectionListener;
    private TeamModel teamModel;
    private ArrayList<Player> players = new ArrayList<Player>();
    /**
     * Only ever cleared, in initViews.
     */
    private ArrayList<String> pendingIds = new ArrayList<String>();
    private boolean hasPreferences;
    DialogConfirmListener adapterListener;
    private TextView filterText;
    private ArrayList<PreferencesResponseParentRes> preferences;
    /**
     * Set when a filter is applied or removed so the next response drops the old rows instead of
     * appending to them.
     */
    private boolean filterChanged;
    ArrayList<Cities> cities;
    private FilterSquadObject filterObject;
    /**
     * Last page response; its meta drives both the end-of-list loader flag and the next page
     * number in the scroll listener.
     */
    private PlayerListParentResponse playerResponse;
    private int minSearchLength = 2;

    /**
     * Ids kept as strings; removal goes by string equality, so an id added twice needs the extra
     * clean-up loop in onPlayerSelected.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();

    public TeamSquadPlayersFragment() {
    }

    /**
     * The name is kept in squadName; when the system re-creates the fragment it calls the no-arg
     * constructor, so squadName is then null.
     */
    public TeamSquadPlayersFragment(String name) {
        squadName = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    /**
     * Reads team and competition context from the arguments; all later requests and invite links
     * use these ids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            inviteParams = (CommonInviteCreationObj) getArguments().getSerializable("commonPlayerParamsObj");
            if (inviteParams != null) {
                teamId = inviteParams.getTeamId();
                competitionId = inviteParams.getCompetId();
                competUid = inviteParams.getCompetUid();
            }
            // The plain arguments are read after the invite object, so their values win: with no
            // "competId" argument competitionId becomes -1, and with no "teamId" it becomes 0,
            // even when the invite object carried ids.
            isClubMode = getArguments().getBoolean("isClubMgmt", false);
            competUid = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            teamId = getArguments().getInt("teamId");
            if (getArguments().getSerializable("assocPrefrences") != null) {
                preferences = (ArrayList<PreferencesResponseParentRes>) getArguments().getSerializable("assocPrefrences");
            }
            // Computed even when no preferences argument was given, in which case preferences is
            // still null.
            hasPreferences = AppController.hasVerifiedPlayerPreference(preferences);
        }
    }

    /**
     * Wires every view, listener and the adapter; runs from onViewCreated, so it repeats whenever
     * the view is re-created and clears the selection lists each time.
     */
    private void initViews(View view) {
        selfFragment = this;
        adapterListener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(hostContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingCallback = (BooleanCallback) this;
        listRecycler = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyText = (TextView) view.findViewById(R.id.emptyTv);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        searchInput = (EditText) view.findViewById(R.id.et_search);
        listingLayout = (LinearLayout) view.findViewById(R.id.cl_listing);
        inviteLayout = (LinearLayout) view.findViewById(R.id.ll_invite);
        // Starts from the stored filter fields, which are all empty or zero until a filter is
        // returned; onTextChanged rebuilds it while no filter is applied.
        filterObject = new FilterSquadObject(searchText, "FROM_PLATFORM", null, filterCity, filterKeyword, filterAge, cities, filterSort, filterMinLevel, filterMaxLevel);
        filtersIcon = (ImageView) view.findViewById(R.id.iv_filters);
        filtersIcon.setVisibility(View.VISIBLE);
        filterText = (TextView) view.findViewById(R.id.filterText);
        clearSearchIcon = (ImageView) view.findViewById(R.id.iv_clear_search);
        searchInput.setHint("Search platform players...");
        searchEmpty = false;
        bottomSheetView = view.findViewById(R.id.bottom_sheet);
        // Each new view starts with no selection, so rows from later responses are not pre-marked.
        selectedIds.clear();
        pendingIds.clear();
        selectedPlayers.clear();
        searchInput.addTextChangedListener(this);
        inviteLinkLayout = (LinearLayout) view.findViewById(R.id.ll_invite_link);
        inviteLinkText = (TextView) view.findViewById(R.id.tv_invite_link);
        TextView inviteDescriptionTV = (TextView) view.findViewById(R.id.tv_invite_desc);
        ((TextView) view.findViewById(R.id.tv_lable_add)).setText("Add player manually");
        inviteDescriptionTV.setText(hostContext.getString(R.string.create_link_to_invite_captains_to_register_their_squad_directly_on_crickslab_app));
        copyLinkIcon = (ImageView) view.findViewById(R.id.iv_copy);
        inviteButton = (Button) view.findViewById(R.id.btn_invite);
        createMatchFab = (FloatingActionButton) view.findViewById(R.id.fabCreateMatch);

        TextView tvInviteLable = (TextView) inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout llOr = (LinearLayout) inviteLayout.findViewById(R.id.ll_or);
        LinearLayout llOrBottom = (LinearLayout) inviteLayout.findViewById(R.id.ll_or_bottom);
        // Club mode hides search and the invite link controls, leaving only manual player
        // creation.
        if (isClubMode) {
            searchLayout.setVisibility(View.GONE);
            inviteButton.setVisibility(View.INVISIBLE);
            inviteDescriptionTV.setVisibility(View.GONE);
            llOr.setVisibility(View.INVISIBLE);
            llOrBottom.setVisibility(View.INVISIBLE);
            tvInviteLable.setVisibility(View.INVISIBLE);
        }
        copyLinkIcon.setOnClickListener(view1 -> {
            copyLinkIcon.setImageTintList(hostContext.getResources().getColorStateList(R.color.color_pop));
            copyToClipboard(hostContext, inviteLinkText.getText().toString());
        });
        // Opens player creation; the path chosen depends on whether the host already has selected
        // players.
        createMatchFab.setOnClickListener(view12 -> {
            Intent intent = new Intent(hostContext, CreatePlayerActivity.class);
            intent.putExtra("isFromAdmin", true);
            intent.putExtra("teamId", teamId);
            // With a selection in progress the new player comes back to onActivityResult here;
            // otherwise the result is forwarded past this screen and the host activity is
            // finished, so the created player goes to whoever started the host.
            if (((TeamPlayersSelectionActivityV2) hostContext).selectedCount > 0) {
                startActivityForResult(intent, createPlayerRequestCode);
            } else {
                // FLAG_ACTIVITY_FORWARD_RESULT can't be used with startActivityForResult, which is
                // why this branch uses startActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("ADD_TO_BASE_LISTING", true);
                if (inviteParams != null) {
                    intent.putExtra("commonPlayerParamsObj", inviteParams);
                }
                startActivity(intent);
                getActivity().finish();
            }
        });
        // The first tap, while the link row is hidden, asks the server for a link; later taps
        // share the link text, but only once it is non-empty.
        inviteButton.setOnClickListener(view13 -> {
            if (inviteLinkLayout.getVisibility() == View.GONE) {
                inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
                requestInviteLink();
            } else {
                if (!inviteLinkText.getText().toString().isEmpty()) {
                    AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "CompetitionTeamPlayer");
                }
            }
        });
        //Load more
        layoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        listRecycler.setLayoutManager(layoutManager);
        listRecycler.setItemAnimator(new DefaultItemAnimator());
        clearSearchIcon.setOnClickListener((View.OnClickListener) this);
        filtersIcon.setOnClickListener((View.OnClickListener) this);
        filterText.setOnClickListener((View.OnClickListener) this);

        // Club mode uses the "clubSquad" adapter mode and passes hasPreferences; every other case
        // uses "mySquad" without it.
        if (isClubMode) {
            squadAdapter = new CompetitionListAdapter(hostContext, players, "clubSquad", getActivity(), hasPreferences, adapterListener);
        } else{
            squadAdapter = new CompetitionListAdapter(hostContext, players, "mySquad", getActivity(), adapterListener);
        }
        listRecycler.setAdapter(squadAdapter);

        emptyText.setText("No such player available");
        setupScrollListener();
        // Counted here so onResume can tell that the view exists.
        resumeCount += 1;
    }

    /**
     * Turns one page response into list rows; exitingList true appends a later page, false
     * replaces the list with page 0.
     */
    private void handlePlayersResponse(Object result, boolean exitingList) {
        try {
            // Any cast failure or null field in the response lands in the catch block below
            // instead of crashing.
            playerResponse = (PlayerListParentResponse) result;
            canLoadMore = true;
            // After a filter is applied or removed, old rows are dropped once, then the flag
            // resets so later pages append normally.
            if (filterChanged) {
                filterChanged = false;
                players.clear();
                if (squadAdapter != null) {
                    squadAdapter.replaceItems(null);
                    squadAdapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" squad ", emptyText, true);
            }
            // Only a non-empty page switches to the list view; an empty page keeps what is shown
            // unless nothing has loaded yet.
            if (playerResponse.getData().size() > 0) {
                ArrayList<Player> updatedPlayers = playerResponse.getData();
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                listRecycler.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);

                // For example, typing a new query calls with false and the old results are
                // cleared, while a scroll load of page 3 calls with true and its rows follow those
                // of pages 1 and 2.
                if (!exitingList) {
                    players.clear();
                }
                players.addAll(markSelectedPlayers(updatedPlayers));
                squadAdapter.replaceItems(players);

            } else {
                // An empty later page leaves the loaded rows visible; the empty message appears
                // only when nothing is loaded at all.
                if (players.size() < 1) {
                    listRecycler.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.VISIBLE);
                }
            }
            loadingCallback.onToggled(false);
        } catch (Exception ex) {
            // On failure the rows already loaded stay on screen, and the loader is hidden in both
            // paths so the spinner can't stick.
            if (players.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                listRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(hostContext, "Some issue with response parser");
            loadingCallback.onToggled(false);
        }



    }

    /**
     * Marks every row whose id is in selectedIds as selected with action "added", changing the
     * given list in place and returning it.
     */
    private Collection markSelectedPlayers(Object result) {


        ArrayList<Player> players = (ArrayList<Player>) result;

        // Checks every pair, so the cost grows with selected count times page size, which stays
        // small here.
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < players.size(); j++) {
                // matches takes the id text as a regular expression that must cover the whole
                // selected id, not a substring of it.
                if (selectedIds.get(i).matches(String.valueOf(players.get(j).getId()))) {

                    players.get(j).setSelected(true);
                    players.get(j).setAction("added");
                }
            }
        }
        return players;
    }

    /**
     * Requests one page of platform players using the current search text and filterObject; page 0
     * starts a new result set and shows the full-screen progress.
     */
    private void loadPlayers(int pageNo, boolean existingList) {
        if (NetworkUtils.isConnected(hostContext)) {
            // The listener is set on the shared repository just before each request; only
            // onItemSelected and onError act, the other callbacks are empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onObjectUpdated(Object data) {

                }


                @Override
                public void onGroundsLoaded(GroundParent groundsRes) {

                }

                @Override
                public void onGroundSelected(Ground selectedGround) {

                }


                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatchesModel, String updatedValues, boolean launchScoring) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentsParent, String updatedValues, boolean launchScoring) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentArrayList) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosList) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String msg) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentary) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> list) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                // Player page results arrive here.
                @Override
                public void onItemSelected(Object result) {
                    // Reopens the paging gate that the scroll listener closed before asking for
                    // this page.
                    canLoadMore = true;
                    // A response that lands after the search box was emptied is ignored, so the
                    // invite layout stays visible.
                    if (!searchEmpty) {
                        handlePlayersResponse(result, existingList);
                    }
                    // When the last returned record equals the total, for example to 40 and total
                    // 40, there are no more pages and the last row is told to hide its loading
                    // footer.
                    if (playerResponse != null && playerResponse.getMeta().getTo() != null && playerResponse.getMeta().getTotal() != null) {
                        if (playerResponse.getMeta().getTo().equals(playerResponse.getMeta().getTotal())) {
                            if (players != null && players.size() > 0 && players.get(players.size() - 1) != null && squadAdapter != null) {
                                players.get(players.size() - 1).setDismissLoader(true);
                                squadAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // Failure shows the empty message in place of the list; the gate reopens so a
                // later scroll can retry.
                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(hostContext, error);
                    loadingCallback.onToggled(false);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.VISIBLE);
                    listRecycler.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            });
            // Later pages skip the full-screen progress; the list's own last-row loader shows
            // those.
            if (pageNo == 0) {
                loadingCallback.onToggled(true);
            }

            // Outside club mode the competition id is sent; club mode sends 0 instead and relies
            // on the team id.
            if (!isClubMode) {
                ApiRepository.getInstance().loadFilteredPlayers(searchInput.getText().toString(), pageNo, filterObject, competitionId, teamId, 0);

            } else {
                ApiRepository.getInstance().loadFilteredPlayers(searchInput.getText().toString(), pageNo, filterObject, 0, teamId, 0);
            }
        } else {
            // Without a network the request is never made, so the loader is hidden here and the
            // empty message shows.
            AppUtils.logMessage(hostContext, AppConstants.noInternetMessage);
            loadingCallback.onToggled(false);
            listRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Puts the invite link on the system clipboard as plain text and confirms with a toast.
     */
    private void copyToClipboard(Context context, String copyText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", copyText);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    /**
     * Loads the next page when a downward scroll reaches the end of the list.
     */
    private void setupScrollListener() {

        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward and zero scrolls are ignored, so paging never starts from a scroll back
                // up.
                if (dy > 0) //check for scroll down
                {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // For example, with 8 rows on screen starting at position 12 and 20 items
                        // in all, 8 + 12 = 20 reaches the total and a load starts.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Closed before the request so further scroll events can't send
                            // duplicate page requests; a response or error reopens it.
                            canLoadMore = false;
                            // On the last page no request is made, and the gate stays closed until
                            // some other load reopens it.
                            if (playerResponse != null && playerResponse.getMeta().getCurrentPage() != playerResponse.getMeta().getLastPage()) {

                                // Clears the last row's dismiss flag so its loader shows while the
                                // next page is fetched.
                                if (players != null && players.size() > 0 && players.get(players.size() - 1) != null && squadAdapter != null) {
                                    players.get(players.size() - 1).setDismissLoader(false);
                                    squadAdapter.notifyDataSetChanged();
                                }
                                // The next page is appended to the current rows rather than
                                // replacing them.
                                loadPlayers(playerResponse.getMeta().getCurrentPage() + 1, true);


                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Loading state for this fragment is always shown through the host activity's progress view.
     */
    @Override
    public void onToggled(boolean isLoading) {
        // The cast is checked before use; a host of another type would throw ClassCastException
        // here first.
        if (((TeamPlayersSelectionActivityV2) hostContext) == null) return;
        if (isLoading) {
            ((TeamPlayersSelectionActivityV2) hostContext).showProgress();
        } else {
            ((TeamPlayersSelectionActivityV2) hostContext).hideProgress();
        }
    }

    /**
     * Single callback for adapter row actions and for the invite-link request; customObject tells
     * the two apart.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object customObject, Dialog callerDialog, String uniquePlayerId) {
        if (customObject instanceof Player) {
            Player player = (Player) customObject;
            if (menuAction != null) {
                // An unverified player opens the details sheet, and the selection state below is
                // still applied.
                if (menuAction == AppConstants.MenuAction.unVerified) {
                    AppUtils.showUnverifiedPlayerSheet(getActivity(), player, true, bottomSheetView, competitionId, teamId, null);
                }
            }
            // The row's selected flag is read as already set, and the id lists follow it, with
            // "added" or "deleted" recorded as the action.
            if (player.isSelected()) {
                player.setAction("added");
                selectedIds.add(uniquePlayerId);
                selectedPlayers.add(player);
            } else {
                player.setAction("deleted");
                selectedIds.remove(uniquePlayerId);
                selectedPlayers.remove(player);
            }
            // Passes the change to the host so its other tab can update; skipped when the host
            // doesn't implement the listener.
            if (squadSelectionListener != null) {
                squadSelectionListener.onPlayerSelected(player);
            }
        } else {
            if (menuAction != null) {
                // A Logout object carries the server's reply to the invite-link request started in
                // requestInviteLink.
                if (menuAction == AppConstants.MenuAction.proceed && customObject instanceof Logout) {
                    Logout response = (Logout) customObject;
                    // A status of "ok" with a link fills the link row and button; any other reply
                    // shows the server message or a generic error.
                    if (response.getStatus().equalsIgnoreCase("ok") && response.getLink() != null) {
                        AppController.getInstance().createPlayerInviteLink(getActivity(), competitionId, competUid, "", "", inviteLinkText, inviteLinkLayout, inviteButton, response.getLink(), teamId, 0);
                    } else {
                        if (response.getMessage() != null) {
                            AppUtils.showLongTopToast(hostContext, response.getMessage());
                        } else {
                            loadingCallback.onToggled(false);
                            AppUtils.showLongTopToast(hostContext, "Sorry! Something went wrong.");
                            return;
                        }
                    }
                } else {
                    // For an undo with no object, uniquePlayerId carries a message text, which is
                    // shown and the button reset before returning.
                    if (menuAction == AppConstants.MenuAction.undo && customObject == null) {
                        if (uniquePlayerId != null && !uniquePlayerId.isEmpty()) {
                            loadingCallback.onToggled(false);
                            // The loader was already hidden above, so this branch returns early.
                            AppUtils.showLongTopToast(hostContext, uniquePlayerId);
                            inviteButton.setBackground(hostContext.getResources().getDrawable(R.drawable.white_bordered_transparent));
                            inviteButton.setText(hostContext.getResources().getString(R.string.create_link));
                            return;
                        }
                    }
                    // Any other non-player action resets the invite button to its "create link"
                    // state.
                    inviteButton.setBackground(hostContext.getResources().getDrawable(R.drawable.white_bordered_transparent));
                    inviteButton.setText(hostContext.getResources().getString(R.string.create_link));
                }
                // Reached by every non-player path that doesn't return early; it needs a non-null
                // menuAction.
                loadingCallback.onToggled(false);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Keeps filterObject in sync with the search text and reloads after a deletion.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchText = searchInput.getText().toString();
        // While no filter from the filter screen is applied, the filter is rebuilt on each keystroke
        // so the current search text goes into the request along with the stored filter fields.
        // An applied filter is kept and only takes the search text.
        if (filterText.getVisibility() != View.VISIBLE) {
            filterObject = new FilterSquadObject(searchInput.getText().toString(), "FROM_PLATFORM", null, filterCity, filterKeyword, filterAge, cities, filterSort, filterMinLevel, filterMaxLevel);
        } else {
            filterObject.setKeywords(searchText);
        }
        // count smaller than before means characters were removed; for example "abcd" to "abc"
        // reloads page 0 here, and afterTextChanged also loads because three characters remain.
        if (count < before) {
            if (searchInput.getText().length() != 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                loadPlayers(0, false);
            }
        }
    }

    /**
     * Decides by text length whether to show the invite layout or search: empty resets, three or
     * more characters search, one or two do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box empties the list and sets searchEmpty so in-flight responses are
        // dropped.
        if (s.length() < 1) {
            squadAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEmpty = true;
        } else if (s.length() > 2) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            searchEmpty = false;
            loadPlayers(0, false);
        }
        // The clear icon follows the text: shown for any text, hidden when empty.
        if (s.length() > 0) {
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            clearSearchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Host-side selection change, usually from the other tab, applied to this tab's rows and id
     * lists.
     */
    @Override
    public void onPlayerSelected(Player player) {
        // Matching rows are marked selected, and their action is cleared rather than set to
        // "added".
        if (player.getAction().equalsIgnoreCase("added")) {
            selectedIds.add(String.valueOf(player.getId()));
            selectedPlayers.add(player);
            // Every row with a matching id is updated, not only the first.
            if (players.size() > 0) {
                for (int j = 0; j < players.size(); j++) {
                    if (players.get(j).getId() == player.getId()) {
                        players.get(j).setSelected(true);
                        players.get(j).setAction("");
                    }
                }
            }

        } else {
            // remove(String) drops only the first equal entry; the loop below removes any copies
            // left, case-insensitively.
            selectedPlayers.remove(player);
            selectedIds.remove(String.valueOf(player.getId()));
            if (players.size() > 0) {
                for (int j = 0; j < players.size(); j++) {
                    if (players.get(j).getId() == player.getId()) {
                        players.get(j).setSelected(false);
                        players.get(j).setAction("");
                    }
                }
            }
            // The index is stepped back after each removal so the element that shifts into its
            // place is still checked.
            for (int i = 0; i < selectedIds.size(); i++) {
                if (selectedIds.get(i).equalsIgnoreCase(String.valueOf(player.getId()))) {
                    selectedIds.remove(i--);
                }
            }
        }
        // Rows are pushed again to the adapter so their check marks redraw.
        squadAdapter.replaceItems(players);
    }

    /**
     * Asks the server for a team invite link; the reply comes back through onDialogConfirmed.
     */
    void requestInviteLink() {
        // The method reference passes this fragment's own onDialogConfirmed as the callback.
        DialogConfirmListener confirmListener = this::onDialogConfirmed;
        // The loader is shown before the connectivity check, so the offline branch must hide it
        // again.
        loadingCallback.onToggled(true);
        if (NetworkUtils.isConnected(hostContext)) {
            AppController.getInstance().sendInviteWithCallback(confirmListener, competitionId, "CompetitionTeamPlayer", teamId);
        } else {
            AppUtils.logMessage(hostContext, AppConstants.noInternetMessage);
            loadingCallback.onToggled(false);
        }
    }

    /**
     * Handles both a newly created player and a filter returned from the filter screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createPlayerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first player in the returned list is used.
                ArrayList<Player> returnResult = (ArrayList<Player>) data.getSerializableExtra("player");
                if (returnResult.size() > 0) {
                    if (returnResult.get(0) != null) {
                        returnResult.get(0).setAction("added");
                        returnResult.get(0).setSelected(true);
                        selectedIds.add(String.valueOf(returnResult.get(0).getId()));
                        selectedPlayers.add(0, returnResult.get(0));
                        // With a host listener present, the new player is sent to the host and its
                        // second tab is selected, and this tab's player list is cleared since the
                        // host now holds it.
                        if (squadSelectionListener != null) {
                            selectedPlayers.clear();
                            ((TeamPlayersSelectionActivityV2) hostContext).tabLayout.getTabAt(1).select();
                            ((TeamPlayersSelectionActivityV2) hostContext).onActivityResult(createPlayerRequestCode, Activity.RESULT_OK, new Intent().putExtra("player", (Serializable) returnResult.get(0)));
                        }

                    }
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned filter replaces the current one completely, stored fields included.
                filterObject = (FilterSquadObject) data.getSerializableExtra("players");
                if (filterObject != null) {
                    // Set so the next response replaces the rows, and the visible filter label
                    // stops onTextChanged from rebuilding the object.
                    filterChanged = true;
                    filterText.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_PLATFORM");
                    // With an empty search box the filter is only stored; it applies on the next
                    // search of three or more characters.
                    if (searchInput.getText().length() > 0) {
                        loadPlayers(0, false);
                    }
                } else {
                    AppUtils.logMessage(hostContext, "Sorry, We haven't found any player with given search criteria.");
                }
            }
            // A cancelled filter screen drops any pending replace of the rows.
            if (resultCode == Activity.RESULT_CANCELED) {
                filterChanged = false;
            }

        }
    }

    /**
     * Saves the host context and takes both listener roles from it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        // The casts run in order, so if the host fails the first one, squadSelectionListener is
        // never set and stays null; the failure is only logged.
        try {
            hostCallback = (PlayerEventListener) context;
            squadSelectionListener = (TeamSquadFragment2.SquadSelectionListener) context;
        } catch (Exception ex) {
            Log.i("returnSel", "onAttach: " + ex.toString());
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shared click handler for the filter label, the clear-search icon and the filters icon.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the applied-filter label removes the filter: an empty filter is set, the label
        // hidden, and page 0 reloaded with the current text.
        if (id == R.id.filterText) {
            filterText.setVisibility(View.GONE);
            filterChanged = true;
            filterObject = new FilterSquadObject("", "FROM_PLATFORM", null, null, null, 0, null, null, 0, 0);
            squadAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            loadPlayers(0, false);
        } else if (id == R.id.iv_clear_search) {
            // Setting empty text fires the text watcher, which then runs the empty-search branch
            // of afterTextChanged.
            clearSearchIcon.setVisibility(View.GONE);
            searchInput.setText("");
            searchInput.setHint("Search platform player...");
        } else if (id == R.id.iv_filters) {
            // The result comes back to onActivityResult under filterRequestCode.
            startActivityForResult(new Intent(hostContext, FilterActivity.class), filterRequestCode);
        }
    }

    /**
     * Views exist only from here on, so all wiring happens in initViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    /**
     * Resets the search screen when leaving with a selection made, so the tab reopens clean.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (selectedPlayers.size() > 0) {
            // The watcher is removed first so clearing the text doesn't fire afterTextChanged; the
            // same UI reset is done by hand below.
            searchInput.removeTextChangedListener(this);
            searchInput.setText("");
            searchInput.setHint("Search platform players...");
            clearSearchIcon.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            squadAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchInput.addTextChangedListener(this);
            // Only the player objects are cleared; selectedIds remains, so later results still
            // show these players as selected.
            selectedPlayers.clear();
        }
    }

    /**
     * Shows the pending "create a player" hint dialog whenever the view has been set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("No such player available");
        // Non-zero on every resume after initViews, including the first, as initViews already
        // raised the count.
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, " Create A New Player Profile", "Can’t find a player in search? Click to create a new player profile");
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount += 1;
    }

}
