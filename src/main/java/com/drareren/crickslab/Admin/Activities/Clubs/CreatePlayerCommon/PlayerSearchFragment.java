/*
 * Lets an admin search platform players for a squad, page through the results and pick players, or
 * else create a new player or share an invite link. Arguments read in onCreateView set the screen
 * tag and screen type. initViews turns these into adapter settings, and fetchPlayers and the
 * invite methods use them to scope server calls to a competition, team or club. Each search
 * replaces the single listener on the shared ApiRepository, and results flow through
 * handleResponse into players and the MixedListAdapter, while selectedIds and selectedPlayers keep
 * picks across pages and new searches. The host activity must be a PlayersSelectionActivityCommon,
 * because the selection count, progress loader, close button and tab layout are all read from it.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.MixedListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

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
import com.drareren.crickslab.Models.TimeZone;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import listeners.PlayerEventListener;

import java.util.ArrayList;

/**
 * Acts as its own loader callback, adapter row listener, selection listener for the sibling tab,
 * search-box watcher and click handler, so most UI events funnel back into the methods below.
 */
public class PlayerSearchFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerSelectionFragment.PlayerSelectionListener, TextWatcher, View.OnClickListener {

    /**
     * Together with the next four fields, seeds the FilterSquadObject built in initViews and
     * rebuilt in onTextChanged when none exists yet.
     */
    int cityId;
    String stateName;
    String searchKeywords;
    private int minAge, maxAge;
    ArrayList<Cities> cities;
    private TextView emptyText;
    private String screenTag = "";
    private RecyclerView recyclerView;
    private MixedListAdapter adapter;
    private ArrayList<Player> players = new ArrayList<>();
    private LinearLayout showLoader, listingLayout, searchLayout, inviteLayout;
    private TextView inviteLinkText;
    private ImageView copyLinkImage, clearSearchIcon, filtersIcon;
    private Button inviteButton;
    private FloatingActionButton createMatchFab;
    private EditText searchEdit;
    private LinearLayoutManager layoutManager;
    private int visibleCount, firstVisibleItem, totalItemCount, columnCount = 2;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private PlayerSelectionFragment.PlayerSelectionListener selectionListener;
    private PlayerEventListener selectionCallbacks;
    private int addPlayerRequestCode = 34, resumeCount = 0, filterRequestCode = 5;
    private TextView searchButton, filterText;
    String searchQuery = "";
    int itemOffset = 0;
    private ProgressDialog progressDialog;
    String lastSearchText = "";
    /**
     * Last page response received, whose meta current and last page numbers drive the scroll
     * paging.
     */
    private PlayerListParentResponse playerListResponse;
    private Context context;
    private Fragment parentFragment;
    private String clubUid = "", searchName = "", teamName = "", clubName = "";
    private int clubId;
    /**
     * searchCleared is true while the search box is empty; while it is true, responses that arrive
     * in onItemSelected are dropped and the list is left as it is.
     */
    private boolean searchCleared, returnIntent = false, singleSelection = false, isDeepLink = false;
    /**
     * Players picked on this tab, kept so a fresh first page can show them again at the top;
     * onPause and a successful create-player result empty it.
     */
    private ArrayList<Player> selectedPlayers = new ArrayList<>();
    /**
     * Set when a filter is applied or removed, so that the next response wipes whatever list was
     * shown before it.
     */
    private boolean filterPending;
    private boolean isAssocScreen = false;
    private FilterSquadObject filterObject;
    private int assocId = 0;
    private AppConstants.ImportSource screenType;
    private View bottomSheet, toolbarView;
    private CommonInviteCreationObj inviteObject;
    private boolean hideInvite = false;
    private BooleanCallback loaderListener;
    DialogConfirmListener playerListener;
    /**
     * Serves as a one-request-at-a-time guard for paging: it starts false, so scrolling cannot
     * page before the first response, is cleared when a page request starts and set back on any
     * response, error or offline result.
     */
    boolean hasMorePages;
    /**
     * Ids of selected players as strings, compared against each incoming page so that picks stay
     * marked after a new search or the next page.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private String squadType;
    private ArrayList<PreferencesResponseParentRes> preferences;
    /**
     * Comes from the association preferences in onCreateView; initViews may switch it off for the
     * adapter, and onActivityResult uses it to choose the event flag sent for a new player.
     */
    private boolean unverifiedRestricted;

    /**
     * Loads the next page when the user scrolls down near the end of the list.
     */
    private void addScrollPaging() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can page; upward scrolls and layout passes with dy of zero
                // are ignored.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.findFirstVisibleItemPosition();

                    // The sum of the laid-out child count and the first visible position reaching
                    // the item count means the last row is on screen; for example 8 children,
                    // first visible 12 and 20 items gives 20 >= 20, so page currentPage + 1 is
                    // requested.
                    if (hasMorePages && (firstVisibleItem + visibleCount >= totalItemCount)) {
                        // Cleared before the request so further scroll events cannot fire a
                        // duplicate request for the same page; the response handlers set it again.
                        hasMorePages = false;
                        if (playerListResponse != null && playerListResponse.getMeta() != null) {
                            // No request is made once the current page equals the last page, and
                            // the guard then stays cleared until another search response sets it.
                            if (playerListResponse.getMeta().getCurrentPage() != playerListResponse.getMeta().getLastPage()) {
                                setLoadingItem(true);
                                fetchPlayers(playerListResponse.getMeta().getCurrentPage() + 1, true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns the loader flag on or off on the last player row and redraws that row through the
     * adapter; it does nothing when the list is empty or the adapter is not yet built.
     */
    private void setLoadingItem(boolean value) {
        if (players != null && players.size() > 0 && adapter != null) {
            Player player = players.get(players.size() - 1);
            player.setDismissLoader(value);
            adapter.replaceItem(players.size() - 1, player, recyclerView);
        }
    }

    /**
     * Switches between the result list and the invite panel; exactly one of the two is visible
     * after the call.
     */
    private void showListing(boolean b) {
        if (b) {
            listingLayout.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.GONE);
        } else {
            listingLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests one page of players matching the search box text and the current filterObject; page
     * 0 is a fresh search and shows the full-screen loader, while isScrollMore marks an append for
     * paging.
     */
    private void fetchPlayers(int page, final boolean isScrollMore) {
        if (NetworkUtils.isConnected(context)) {
            // The repository is a singleton holding one listener, so each call replaces the
            // previous one; only onError and onItemSelected react, and the other callbacks are
            // left empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String tabCategory, boolean isRefresh) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment response, String tabCategory) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard response) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel response) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches response, String MatchType, boolean isMatchAdd) {

                }

                @Override
                public void onGroundSelected(Ground response) {

                }

                @Override
                public void onObjectUpdated(Object response) {

                }

                @Override
                public void onGroundsLoaded(GroundParent response) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> response) {

                }

                // On failure, paging is allowed again and both loaders are hidden; the empty
                // message replaces the list only when nothing has been loaded yet, so a failed
                // page 3 keeps pages 1 and 2 on screen.
                @Override
                public void onError(String error) {
                    hasMorePages = true;
                    AppUtils.logMessage(context, error);
                    loaderListener.onToggled(false);
                    setLoadingItem(false);
                    if (players.size() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                // Success path: the raw response is handed to handleResponse unless the search box
                // was emptied meanwhile, and the loaders are hidden in both cases.
                @Override
                public void onItemSelected(Object response) {
                    hasMorePages = true;
                    if (!searchCleared) {
                        handleResponse(response, isScrollMore);
                    }
                    loaderListener.onToggled(false);
                    setLoadingItem(false);
                }

                @Override
                public void onVideosLoaded(VideosParentModel response) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> response) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> response) {

                }
            });
            // Only a fresh search shows the host's progress loader; paging relies on the row
            // loader set in the scroll listener instead.
            if (page == 0) {
                loaderListener.onToggled(true);
            }
            // The query is scoped by competition, team and club depending on the screen
            if (screenTag != null && (screenTag.equalsIgnoreCase("assocTournamentTeamSquad") || screenTag.equalsIgnoreCase("assocTournamentTeamSquad"))) {
                // Scoped by competition id only, with team and club passed as 0; this branch reads
                // inviteObject, so it has to come in through the arguments for this screen.
                ApiRepository.getInstance().loadFilteredPlayers(searchEdit.getText().toString(), page, filterObject, inviteObject.getCompetId(), 0, 0);
            } else if (isAssocScreen || screenTag != null && screenTag.equalsIgnoreCase("clubTeamSquad")) {
                // Association screens and the club team squad are scoped by team id only.
                ApiRepository.getInstance().loadFilteredPlayers(searchEdit.getText().toString(), page, filterObject, 0, inviteObject.getTeamId(), 0);
            } else if (screenTag != null && screenTag.equalsIgnoreCase("clubTournamentTeams")) {
                // Club tournament teams pass both the team id and the club id.
                ApiRepository.getInstance().loadFilteredPlayers(searchEdit.getText().toString(), page, filterObject, 0, inviteObject.getTeamId(), clubId);
            } else if (screenTag != null && screenTag.equalsIgnoreCase("clubSquad")) {
                // The club squad is scoped by club id alone and does not read inviteObject.
                ApiRepository.getInstance().loadFilteredPlayers(searchEdit.getText().toString(), page, filterObject, 0, 0, clubId);
            } else {
                // Every other screen tag, including a null one, passes the competition and team
                // ids from inviteObject with no club id.
                ApiRepository.getInstance().loadFilteredPlayers(searchEdit.getText().toString(), page, filterObject, inviteObject.getCompetId(), inviteObject.getTeamId(), 0);
            }
        } else {
            // Offline: the request is never sent, so the paging guard is restored at once and the
            // loaders are hidden.
            hasMorePages = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderListener.onToggled(false);
            if (players.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            setLoadingItem(false);
        }
    }

    /**
     * Applies a successful page response to players and the adapter, decides between the list and
     * the empty message, and finally hides both loaders.
     */
    private void handleResponse(Object response, boolean isScrollMore) {
        playerListResponse = (PlayerListParentResponse) response;
        hasMorePages = true;
        // A pending filter change drops whatever was shown before, even when this response is a
        // scroll-more page, and the flag is reset so this happens only once.
        if (filterPending) {
            filterPending = false;
            players.clear();
            if (adapter != null) {
                adapter.clearItems();
            }

            AppUtils.showEmptyMessage(" player ", emptyText, true);
        }

        // A fresh search, not paging, always starts from an empty list.
        if (!isScrollMore) {
            players.clear();
            adapter.clearItems();
        }

        // Non-empty page: the result list is shown and the invite panel hidden.
        if (playerListResponse.getData().size() > 0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (!isScrollMore) {
                players.clear();
                adapter.clearItems();
                // Each selected player is inserted at the front in turn, so their order is
                // reversed; picks A then B end up shown as B, A above the search results.
                for (int i = 0; i < selectedPlayers.size(); i++) {
                    adapter.insertItemFirst(selectedPlayers.get(i));
                }
            }
            setLoadingItem(false);
            // players receives only the fetched rows, while the adapter also holds the re-inserted
            // selected players and gets the rows after markSelectedPlayers has flagged them.
            players.addAll(playerListResponse.getData());
            adapter.appendItems(markSelectedPlayers(playerListResponse.getData()));

        } else {
            // An empty page only shows the empty message when nothing is loaded, so an empty last
            // page during paging leaves the list alone.
            if (players.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
            }
        }
        setLoadingItem(false);
        loaderListener.onToggled(false);
    }

    /**
     * Marks rows whose id is in selectedIds as selected with action "added" and returns the same
     * list, changed in place.
     */
    private ArrayList<?> markSelectedPlayers(Object response) {
        ArrayList<Player> selectedPlayers = (ArrayList<Player>) response;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < selectedPlayers.size(); j++) {
                // matches treats the stored id as a regular expression over the whole string, so
                // for digit ids "42" matches 42 but not 142; each selected id is checked against
                // every row, costing ids times rows comparisons.
                if (selectedIds.get(i).matches(String.valueOf(selectedPlayers.get(j).getId()))) {
                    selectedPlayers.get(j).setSelected(true);
                    selectedPlayers.get(j).setAction("added");
                }
            }
        }
        return selectedPlayers;
    }

    /**
     * Binds all views, decides which invite controls show, builds the adapter settings from
     * screenTag and screenType, and starts scroll paging; it runs once per view from
     * onViewCreated, after onAttach has stored the context.
     */
    private void initViews(View view) {
        parentFragment = PlayerSearchFragment.this;
        playerListener = PlayerSearchFragment.this;
        // One non-cancelable progress dialog is built here with the circular style.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loaderListener = PlayerSearchFragment.this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEdit = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        // Starting filter for platform search, taken from the current field values; onTextChanged
        // keeps its keywords in step with the search box.
        filterObject = new FilterSquadObject(searchName, "FROM_PLATFORM", null, searchKeywords, stateName, cityId, cities, teamName, minAge, maxAge);
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        filtersIcon = view.findViewById(R.id.iv_filters);
        filtersIcon.setVisibility(View.VISIBLE);
        filterText = view.findViewById(R.id.filterText);
        searchButton = view.findViewById(R.id.search_button);
        searchButton.setOnClickListener((View.OnClickListener) this);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        searchEdit.addTextChangedListener(this);
        // Assumes the host is a PlayersSelectionActivityCommon; its close button is later passed
        // to the unverified-player sheet.
        toolbarView = ((PlayersSelectionActivityCommon) context).closeButton;
        bottomSheet = view.findViewById(R.id.bottom_sheet);
        pendingIds.clear();
        selectedPlayers.clear();
        searchEdit.setHint("Search platform players...");
        searchCleared = false;
        showLoader = view.findViewById(R.id.ll_invite_link);
        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        TextView inviteLableAdd = view.findViewById(R.id.tv_lable_add);
        TextView inviteLableAddBottom = inviteLayout.findViewById(R.id.tv_invite_lable);
        inviteLableAddBottom.setVisibility(View.VISIBLE);
        TextView inviteDesc = view.findViewById(R.id.tv_invite_desc);
        copyLinkImage = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);
        createMatchFab = view.findViewById(R.id.fabCreateMatch);
        inviteLableAdd.setText(context.getResources().getString(R.string.add_player_manually));
        LinearLayout orLayoutMiddle = inviteLayout.findViewById(R.id.ll_or);
        orLayoutMiddle.setVisibility(View.VISIBLE);
        LinearLayout orLayoutBottom = inviteLayout.findViewById(R.id.ll_or_bottom);
        inviteDesc.setText(context.getResources().getString(R.string.create_link_to_invite_captains_to_register_their_squad_directly_on_crickslab_app));

        // isAssocScreen is set by the assocClubTeamSquad check further down, so that case is
        // also tested here directly.
        if (screenTag != null && (isAssocScreen || hideInvite || screenTag.equalsIgnoreCase("clubTeamSquad")
                || (screenType == AppConstants.ImportSource.fromAssocAdmin && screenTag.equalsIgnoreCase("assocClubTeamSquad")))) {
            inviteButton.setVisibility(View.GONE);
            orLayoutMiddle.setVisibility(View.INVISIBLE);
            inviteDesc.setVisibility(View.INVISIBLE);
            orLayoutMiddle.setVisibility(View.INVISIBLE);
            orLayoutBottom.setVisibility(View.INVISIBLE);
            inviteLableAddBottom.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            inviteDesc.setVisibility(View.VISIBLE);
            orLayoutMiddle.setVisibility(View.VISIBLE);
            orLayoutBottom.setVisibility(View.VISIBLE);
            inviteLableAddBottom.setVisibility(View.VISIBLE);
        }

        // The three buttons route to the click helpers below; the clear icon, filter icon and
        // filter label go through onClick.
        copyLinkImage.setOnClickListener(view1 -> onCopyLinkClick(view1));
        createMatchFab.setOnClickListener(view1 -> onCreatePlayerClick(view1));
        inviteButton.setOnClickListener(view1 -> onInviteClick(view1));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        clearSearchIcon.setOnClickListener((View.OnClickListener) this);
        filtersIcon.setOnClickListener((View.OnClickListener) this);
        filterText.setOnClickListener((View.OnClickListener) this);
        // The adapter receives "isDeepLink" when the screen was opened from a deep link, otherwise
        // null.
        String isDeep = null;
        if (isDeepLink) {
            isDeep = "isDeepLink";
        }

        // Parameters for the adapter rows, starting with the verified-player restriction taken
        // from the preferences.
        CommonInviteCreationObj commonPlayerParamsObj = new CommonInviteCreationObj();
        commonPlayerParamsObj.setUnverifPlayerRestricted(unverifiedRestricted);
        // An association admin on the association club team squad becomes an association screen,
        // which never restricts unverified players.
        if (screenType != null && screenType == AppConstants.ImportSource.fromAssocAdmin && screenTag != null) {
            if (screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                isAssocScreen = true;
                commonPlayerParamsObj.setUnverifPlayerRestricted(false);
            }
        }

        // Outside association screens the restriction is dropped for every non-null tag except
        // assocClubTeamSquad and associatedCompetTeamSquad, so it survives only for those two tags
        // or a null tag.
        if (!isAssocScreen) {
            if (screenTag != null && !screenTag.equalsIgnoreCase("assocClubTeamSquad") && !screenTag.equalsIgnoreCase("associatedCompetTeamSquad")) {
                commonPlayerParamsObj.setUnverifPlayerRestricted(false);
            }
        } else {
            commonPlayerParamsObj.setUnverifPlayerRestricted(false);
        }

        // Association screens skip the squad limits, so their adapter gets no association id,
        // maximum squad size or player count.
        if (!isAssocScreen) {
            commonPlayerParamsObj.setAssocId(assocId);
            commonPlayerParamsObj.setMaxTeamSquad(inviteObject.getMaxTeamSquad());
            commonPlayerParamsObj.setPlayerCount(inviteObject.getPlayerCount());
        }

        // Maps the screen to the squad type sent to the adapter: an associated competition team
        // squad opened by a club admin gives "inCompetTeams" and otherwise "inCompet",
        // clubTeamSquad gives "inTeam", clubSquad gives "inClub".
        if (!isAssocScreen && screenTag != null && screenTag.equalsIgnoreCase("associatedCompetTeamSquad")) {
            if (screenType != null && screenType == AppConstants.ImportSource.fromClubAdmin) {
                squadType = "inCompetTeams";
            } else {
                squadType = "inCompet";
            }
        } else if (!isAssocScreen && screenTag != null && screenTag.equalsIgnoreCase("clubTeamSquad")) {
            squadType = "inTeam";

        } else if (!isAssocScreen && screenTag != null && screenTag.equalsIgnoreCase("clubSquad")) {
            squadType = "inClub";
        } else if (!isAssocScreen && screenTag != null && (screenTag.equalsIgnoreCase("assocClubTeamSquad") || screenTag.equalsIgnoreCase("clubTournamentTeams"))) {
            squadType = "inCompetTeams";
        }

        // A null tag outside association screens falls back to "inCompetTeams"; association
        // screens and tags not listed above leave squadType null.
        if (screenTag == null && !isAssocScreen) {
            squadType = "inCompetTeams";
        }

        // The adapter is built over the same players list used by the paging and selection code,
        // with this fragment as its row listener.
        adapter = new MixedListAdapter(context, players, "adminPlayers", false, playerListener, isDeep, commonPlayerParamsObj, squadType);
        // The selected count shown in rows comes from the host activity and is refreshed again in
        // onResume and on each selection change.
        if (!isAssocScreen) {
            adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
        }
        recyclerView.setAdapter(adapter);
        emptyText.setText("No such player available");
        addScrollPaging();
        // Because this runs before the first onResume, resumeCount is already nonzero there, so
        // the pending-entry block in onResume runs on every resume.
        resumeCount++;
    }

    /**
     * Tints the copy icon and puts the displayed invite link on the clipboard.
     */
    private void onCopyLinkClick(final View view1) {
        copyLinkImage.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(context, inviteLinkText.getText().toString());
    }

    /**
     * Opens CreatePlayerActivity; it either hands the result straight back to this screen's caller
     * and finishes, or waits for the new players in onActivityResult.
     */
    private void onCreatePlayerClick(View view1) {
        Intent intent = new Intent(context, CreatePlayerActivity.class);
        intent.putExtra("isFromAdmin", true);
        // With an existing team and no player selected yet, the create screen replaces this one:
        // its result is forwarded to whoever started this activity and it is added to the base
        // listing, so none of the extras below are sent.
        if (inviteObject != null && inviteObject.isExistingInTeam()) {
            intent.putExtra("commonPlayerParamsObj", inviteObject);
            if (inviteObject.getTeamId() > 0) {
                intent.putExtra("teamId", inviteObject.getTeamId());
            }
            // selectedCount is read from the host activity each time, so picks made on the other
            // tab count too.
            if (((PlayersSelectionActivityCommon) context).selectedCount <= 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("ADD_TO_BASE_LISTING", true);
                startActivity(intent);
                getActivity().finish();
                return;
            }
        }
        // Club tournament teams also send the club id and tag, and the app-wide player-created
        // listener is cleared before starting.
        if (screenTag != null && screenTag.equalsIgnoreCase("clubTournamentTeams")) {
            intent.putExtra("clubId", clubId);
            intent.putExtra("screenTag", screenTag);
            AppController.setPlayerCreatedListener(null);
            if (inviteObject != null) {
                intent.putExtra("commonPlayerParamsObj", inviteObject);
                if (((PlayersSelectionActivityCommon) context).selectedCount <= 0) {
                    intent.putExtra("ADD_TO_BASE_LISTING", true);
                }
            }
        }
        // The screen type and, for club admins, the association preferences travel with the
        // intent.
        if (screenType != null) {
            intent.putExtra("screenTypee", screenType);
            if (screenType == AppConstants.ImportSource.fromClubAdmin && preferences != null) {
                intent.putExtra("assocPrefrences", preferences);
            }
        }

        // With nothing selected on these squad screens, the new activity takes over with
        // FLAG_ACTIVITY_FORWARD_RESULT and this activity finishes, so its result goes to this
        // activity's caller.
        if (((PlayersSelectionActivityCommon) context).selectedCount <= 0 && (screenTag != null && (screenTag.equalsIgnoreCase("clubTeamSquad") ||
                screenTag.equalsIgnoreCase("assocTournamentTeamSquad") ||
                screenTag.equalsIgnoreCase("associatedCompetTeamSquad") ||
                screenTag.equalsIgnoreCase("clubSquad") || isAssocScreen || screenTag.equalsIgnoreCase("assocClubTeamSquad")))) {

            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("ADD_TO_BASE_LISTING", true);
            if (inviteObject != null) {
                intent.putExtra("commonPlayerParamsObj", inviteObject);
            }
            startActivity(intent);
            getActivity().finish();
        } else {
            // Otherwise the created players come back with request code 34 and are handled in
            // onActivityResult.
            startActivityForResult(intent, addPlayerRequestCode);
        }
    }

    /**
     * The first tap creates a link; once the link container is visible, later taps share it.
     */
    private void onInviteClick(View view1) {
        // The club squad shares with the "ClubPlayer" link type; every other screen uses the type
        // carried in inviteObject.
        if (showLoader.getVisibility() != View.GONE) {
            if (screenTag != null && screenTag.equalsIgnoreCase("clubSquad")) {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "ClubPlayer");
            } else {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), inviteObject.getInviteLinkType());
            }
        } else {
            // The button is restyled as Share before the link exists; fetchInviteLink and
            // onDialogConfirmed turn it back into "Create Link" when the request fails.
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            inviteButton.setText("Share");
            fetchInviteLink();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Returns the single confirmed player to the calling activity under the "players" extra with
     * RESULT_OK, then closes it.
     */
    private void onAddPlayerConfirmed(Player player, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.putExtra("players", player);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Asks for confirmation before a deep-link single selection adds the player; the row is marked
     * "added" before the dialog shows, even if it is cancelled.
     */
    private void showAddPlayerDialog(Player infoItem, String clubName, String message, int resultCode) {
        infoItem.setAction("added");
        new CustomAlertDialogBuilder(((Activity) context))
                .setSubtitle(message + clubName)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_club_player_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(infoItem.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(infoItem.getAvatar())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel,
                        (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                .setPositiveButtonResource(R.string.add,
                        (dialogInterface, i) -> onAddPlayerConfirmed(infoItem, dialogInterface, i))
                .createDeleteDialog().show();

    }

    /**
     * Copies the text as plain clip data and shows a confirmation toast.
     */
    private void copyToClipboard(Context context, String s) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", s);
        clip.setPrimaryClip(clipData);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    /**
     * Loader callback: shows or hides the host activity's progress view, and does nothing when the
     * fragment has no context.
     */
    @Override
    public void onToggled(boolean shown) {
        if ((PlayersSelectionActivityCommon) context == null) {
            return;
        }
        if (shown) {
            ((PlayersSelectionActivityCommon) context).showProgress();
        } else {
            ((PlayersSelectionActivityCommon) context).hideProgress();
        }
    }

    /**
     * Called by the host when the selection changes on another tab, so this list and selectedIds
     * follow it.
     */
    @Override
    public void onSelectionChanged(Player player, String flag) {
        if (adapter != null) {
            adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
        }
        // "showSelected" marks every row with the same id as added; any other flag clears the mark
        // and removes the id.
        if (flag.equalsIgnoreCase("showSelected")) {
            if (players.size() > 0) {
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).getId() == player.getId()) {
                        players.get(i).setSelected(true);
                        players.get(i).setAction("added");
                    }
                }
            }
            selectedIds.add(String.valueOf(player.getId()));
        } else {
            selectedIds.remove(String.valueOf(player.getId()));
            if (players.size() > 0) {
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).getId() == player.getId()) {
                        players.get(i).setSelected(false);
                        players.get(i).setAction("");
                    }
                }
            }
        }
        // Every row is redrawn, because the row objects were changed in place rather than through
        // the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles adapter row events with a Player, invite-link responses wrapped as Logout, and other
     * actions that end the invite loader.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String id) {
        if (object instanceof Player) {
            Player infoItem = (Player) object;
            // A deep-link single selection asks for confirmation and returns the player instead of
            // toggling it.
            if (singleSelection && returnIntent && isDeepLink) {
                infoItem.setSelected(true);
                showAddPlayerDialog(infoItem, clubName, "Do you want to add your club in ", -1);
            } else {
                if (action != null) {
                    // Unverified players open a bottom sheet instead of being selected; the close
                    // button is passed only while it is visible.
                    if (action == AppConstants.MenuAction.unVerified) {
                        if (toolbarView.getVisibility() == View.VISIBLE) {
                            AppUtils.showUnverifiedPlayerSheet(getActivity(), infoItem, true, bottomSheet, inviteObject.getCompetId(), inviteObject.getTeamId(), toolbarView);
                        } else {
                            AppUtils.showUnverifiedPlayerSheet(getActivity(), infoItem, true, bottomSheet, inviteObject.getCompetId(), inviteObject.getTeamId(), null);
                        }
                        return;
                    } else if (action == AppConstants.MenuAction.maxSquad) {

                        // Reaching the squad limit shows a toast with the maximum from
                        // inviteObject, and the selection is not recorded.
                        AppUtils.showLongTopToast(context, getString(R.string.you_can_only_add) + " " + inviteObject.getMaxTeamSquad() + " " + getString(R.string.tv_player_s));
                        return;
                    }
                }
                // The row's isSelected value decides the direction: selected adds the id and
                // player, otherwise both are removed, and the host hears "showSelected2" or
                // "unSelected2".
                if (infoItem.isSelected()) {
                    infoItem.setAction("added");
                    selectedIds.add(id);
                    selectedPlayers.add(infoItem);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(infoItem, "showSelected2");
                    }
                } else {
                    infoItem.setAction("deleted");
                    selectedIds.remove(id);
                    selectedPlayers.remove(infoItem);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(infoItem, "unSelected2");
                    }
                }
                if (adapter != null) {
                    adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
                }
            }
        } else if (action != null) {
            // Invite-link response: with status "ok" and a link, the link is written into the
            // invite views, scoped like the request in fetchInviteLink.
            if (action == AppConstants.MenuAction.proceed && object instanceof Logout) {
                Logout mResponse = (Logout) object;
                if (mResponse.getStatus().equalsIgnoreCase("ok") && mResponse.getLink() != null) {
                    if (screenTag != null && screenTag.equalsIgnoreCase("clubSquad")) {
                        AppController.getInstance().createInviteLink(getActivity(), clubId, clubUid, "", clubName, inviteLinkText, showLoader, inviteButton, mResponse.getLink(), "ClubPlayer");
                    } else if (screenTag != null && screenTag.equalsIgnoreCase("clubTournamentTeams")) {
                        AppController.getInstance().createPlayerInviteLink(getActivity(), inviteObject.getCompetId(), inviteObject.getCompetUid(), "", "", inviteLinkText, showLoader, inviteButton, mResponse.getLink(), inviteObject.getTeamId(), clubId);
                    } else {
                        AppController.getInstance().createPlayerInviteLink(getActivity(), inviteObject.getCompetId(), inviteObject.getCompetUid(), "", "", inviteLinkText, showLoader, inviteButton, mResponse.getLink(), inviteObject.getTeamId(), 0);
                    }
                } else {

                    // A failed response with no message shows a generic toast, and the loader is
                    // hidden before the early return.
                    if (mResponse.getMessage() == null) {
                        loaderListener.onToggled(false);
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                    AppUtils.showLongTopToast(context, mResponse.getMessage());
                }
                loaderListener.onToggled(false);
            } else {
                // An undo action with no object carries a message in id, which is shown as a
                // toast; in every case the invite button goes back to "Create Link".
                if (action == AppConstants.MenuAction.undo && object == null && id != null && !id.isEmpty()) {
                    loaderListener.onToggled(false);
                    AppUtils.showLongTopToast(context, id);
                } else {
                    loaderListener.onToggled(false);
                }
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText("Create Link");
            }
        }
    }

    /**
     * Shows the clear and search buttons while there is text and hides the invite panel; an empty
     * box sets searchCleared, so late responses are ignored.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (s.length() > 0) {
            clearSearchIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchCleared = false;
            inviteLayout.setVisibility(View.GONE);
        } else {
            searchCleared = true;
            clearSearchIcon.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs before afterTextChanged on every edit; the filter keywords always follow the box text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        searchKeywords = searchEdit.getText().toString();
        if (filterObject == null) {
            filterObject = new FilterSquadObject(searchEdit.getText().toString(), "FROM_PLATFORM", null, searchKeywords, stateName, cityId, cities, teamName, minAge, maxAge);
        } else {
            filterObject.setKeywords(searchEdit.getText().toString());
        }

        // A deletion (count < before) that leaves the box empty returns to the invite panel and
        // reloads page 0; deleting "b" from "ab" leaves "a" and reloads nothing.
        if (count < before) {
            if (searchEdit.getText().length() == 0) {
                showListing(false);
                players.clear();
                adapter.clearItems();
                fetchPlayers(0, false);
            }
        }
    }

    /**
     * Asks the server for an invite link scoped to the club, or to the competition and team, and
     * gets the answer back through onDialogConfirmed.
     */
    void fetchInviteLink() {
        // The method reference makes this fragment's onDialogConfirmed the receiver of the invite
        // response.
        DialogConfirmListener callback = this::onDialogConfirmed;
        loaderListener.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            if (screenTag != null && screenTag.equalsIgnoreCase("clubSquad")) {
                AppController.getInstance().sendInviteWithCallback(callback, clubId, "ClubPlayer", 0);
            } else if (screenTag != null && screenTag.equalsIgnoreCase("clubTournamentTeams")) {
                AppController.getInstance().sendInviteLink(callback, inviteObject.getCompetId(), "CompetitionTeamPlayer", inviteObject.getTeamId(), clubId);
            } else {
                AppController.getInstance().sendInviteWithCallback(callback, inviteObject.getCompetId(), "CompetitionTeamPlayer", inviteObject.getTeamId());
            }
        } else {
            // Offline, no request is sent and the loader and button are reset at once.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderListener.onToggled(false);
            inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
            inviteButton.setText("Create Link");
        }
    }

    /**
     * Handles players returned by CreatePlayerActivity (code 34) and filters returned by
     * FilterActivity (code 5).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addPlayerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The created players arrive as a list under the "player" extra.
                ArrayList<Player> response = (ArrayList<Player>) data.getSerializableExtra("player");
                if (response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        // Each created player is marked added and selected and put first in
                        // selectedPlayers, so index 0 is always the one just handled.
                        if (response.get(i) != null) {
                            response.get(i).setAction("added");
                            response.get(i).setSelected(true);
                            selectedIds.add(String.valueOf(response.get(i).getId()));
                            selectedPlayers.add(0, response.get(i));
                            // A deep-link single selection returns the whole list to the caller
                            // and finishes on the first player.
                            if (singleSelection && returnIntent && isDeepLink) {
                                Intent resultintent = new Intent();
                                resultintent.putExtra("playersList", response);
                                ((Activity) context).setResult(Activity.RESULT_OK, resultintent);
                                getActivity().finish();
                                return;
                            } else {
                                if (selectionCallbacks != null) {
                                    // The host is told about the new player as "unverified" when
                                    // the restriction is on, otherwise as "created".
                                    if (unverifiedRestricted) {
                                        selectionCallbacks.onPlayerEvent(selectedPlayers.get(0), "unverified");
                                    } else {
                                        selectionCallbacks.onPlayerEvent(selectedPlayers.get(0), "created");
                                    }
                                }
                            }
                        } else {
                            // A null entry stops processing at once, so the clear and tab switch
                            // below are skipped.
                            return;
                        }
                    }
                    // After all created players are reported, the local picks are dropped and the
                    // first tab is shown.
                    selectedPlayers.clear();
                    ((PlayersSelectionActivityCommon) context).tabLayout.getTabAt(0).select();
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter comes back under the "players" extra.
                filterObject = (FilterSquadObject) data.getSerializableExtra("players");
                if (filterObject != null) {
                    // The pending flag makes the next response replace the current list; the
                    // filter name becomes the keywords and the search type is fixed to platform
                    // search.
                    filterPending = true;
                    searchCleared = false;
                    filterObject.setKeywords(filterObject.getName());
                    showListing(true);
                    filterText.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_PLATFORM");
                    fetchPlayers(0, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }
            }
            // A cancelled filter screen discards any pending filter reset.
            if (resultCode == Activity.RESULT_CANCELED) {
                filterPending = false;
            }
        }
    }

    /**
     * Stores the host as context and tries to take it as both listeners.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts share one try, so if the first fails the second is never tried and both
        // listeners stay null; the failure is only logged.
        try {
            selectionCallbacks = (PlayerEventListener) context;
            selectionListener = (PlayerSelectionFragment.PlayerSelectionListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Tapping the active-filter label removes the filter: a new filter keeps only the box
            // text, the list is emptied and the invite panel shown, with no new request.
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                filterPending = true;
                filterObject = new FilterSquadObject(searchEdit.getText().toString(), "FROM_PLATFORM", null, null, null, 0, null, null, 0, 0);
                players.clear();
                adapter.clearItems();
                showListing(false);
                break;
            // Opens the filter screen; its result comes back with code 5.
            case R.id.iv_filters:
                Intent intent = new Intent(context, FilterActivity.class);
                startActivityForResult(intent, filterRequestCode);
                break;

            // Clearing the box marks the search cleared only when no filter is active; setText
            // then fires the text watcher, which reloads page 0 when text was removed.
            case R.id.iv_clear_search:
                if (filterText.getVisibility() != View.VISIBLE) {
                    searchCleared = true;
                }
                clearSearchIcon.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                searchEdit.setText("");
                searchEdit.setHint("Search platform players...");
                break;
            // An explicit search always starts a fresh page 0 request over an emptied list.
            case R.id.search_button:
                players.clear();
                adapter.clearItems();
                fetchPlayers(0, false);
                break;

        }
    }

    /**
     * Reads screen settings from the arguments before inflating the search layout; without
     * arguments all fields keep their defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            CommonInviteCreationObj commonPlayerParamsObj = (CommonInviteCreationObj) getArguments().getSerializable("commonPlayerParamsObj");
            inviteObject = commonPlayerParamsObj;
            // inviteObject supplies club, tag, invite visibility and association id; without it
            // only the tag is read from a plain argument.
            if (inviteObject != null) {
                clubId = inviteObject.getClubId();
                clubUid = inviteObject.getClubtUid();
                screenTag = inviteObject.getScreenTag();
                hideInvite = inviteObject.isHideInvite();
                assocId = inviteObject.getAssocId();
            } else {
                screenTag = getArguments().getString("screenTag");
            }
            // The plain clubId and clubUid arguments are read afterwards, so they override the
            // values from inviteObject and fall back to their defaults when missing.
            clubId = getArguments().getInt("clubId", 0);
            clubUid = getArguments().getString("clubUid", "");
            clubName = getArguments().getString("clubName", "");
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isDeepLink = getArguments().getBoolean("isDeepLink", false);
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            if (getArguments().getSerializable("screenTypee") != null) {
                screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            }
            if (getArguments().getSerializable("assocPrefrences") != null) {
                preferences = (ArrayList<PreferencesResponseParentRes>) getArguments().getSerializable("assocPrefrences");
            }
            // The verified-player preference is worked out from the association preferences, which
            // stay null when that argument is absent.
            unverifiedRestricted = AppController.hasVerifiedPlayerPreference(preferences);
        }
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When something was picked, leaving the screen resets the search box, list and panels and
     * drops the local picks.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (selectedPlayers.size() > 0) {
            // The watcher is removed while the text is cleared so that setText does not trigger
            // the page 0 reload in onTextChanged.
            searchEdit.removeTextChangedListener(this);
            searchEdit.setText("");
            searchEdit.setHint("Search platform players...");
            clearSearchIcon.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            players.clear();
            adapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEdit.addTextChangedListener(this);
            selectedPlayers.clear();
        }
    }

    /**
     * Refreshes the empty text and the selected count from the host whenever the screen comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("No such player available");
        if (adapter != null) {
            adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
        }
        // Resets and shows the app's pending invite entries and guidance, including a hint for the
        // create-player button.
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Create a Player", "By Clicking on this you can create a new Player for your Club");
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().showPendingEntries();
        }
        resumeCount++;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is ready here, so all bindings happen now; onCreateView has already read the
        // arguments that initViews relies on.
        initViews(view);
    }

}
