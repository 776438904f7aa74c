/*
 * Shows a pageable, searchable list of players that the user can tick into a squad, with a spinner
 * picking the source: team players, the account's own players or club players. Spinner picks, the
 * search button, clearing the search box, a returned filter and scrolling near the bottom all call
 * loadPlayers, which sends the request through ApiRepository or ClubRepository. The callbacks then
 * hand each page to applyPlayerResponse, which marks known ids as selected and appends it.
 * Selection changes update selectedIds and selectedPlayers and are passed to the host, which must
 * be a PlayersSelectionActivityCommon.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.MixedListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ApiRepository;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;

import listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The fragment is its own loading toggle, dialog listener, player event listener, click handler
 * and text watcher, so initViews can hand "this" to the adapter and views. Several methods cast
 * the attached context to PlayersSelectionActivityCommon, so any other host throws
 * ClassCastException at the first such call.
 */
public class PlayerSelectionFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher {
    private ImageView filtersIcon;
    private TextView filterText;
    private LinearLayoutManager layoutManager;
    /**
     * These three fields are only written and read inside the scroll listener, which takes them
     * from the layout manager on each downward scroll.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Gate for paging: the scroll listener clears it before requesting the next page, and every
     * success, error or offline path sets it back to true, so at most one page request is started
     * per response.
     */
    boolean canLoadMore;
    private LinearLayout filterLayout;
    LinearLayout searchLayout;
    EditText searchEdit;
    private Fragment listFragment;
    private View bottomSheet;
    private Context context;
    private TextView totalText, filterLabel;
    private RecyclerView recyclerView;
    private MixedListAdapter adapter;
    /**
     * Backing list of the players shown; it is kept in step with the adapter's items, which are
     * cleared and appended at the same points.
     */
    private ArrayList<Player> players = new ArrayList<>();
    /**
     * Latest page response; its meta holds the current and last page numbers that the scroll
     * listener uses to decide whether another page exists.
     */
    private PlayerListParentResponse response;
    PlayerSelectionListener selectionListener;
    /**
     * Filled from the invite object in onCreateView; zero means none was given, and
     * setupFilterSpinner leaves out the club option when clubId is zero.
     */
    private int clubId=0, teamId=0,assocId=0;
    private String clubUid = "", competUid, clubName = "";
    ArrayList<Cities> cities;
    int stateId;
    /**
     * Becomes the type of teamObj in the team-players requests that send a team id filter,
     * together with a one-element id list holding teamId.
     */
    String teamName = "",includeMode="included";
    FilterSquadObject.TeamObj teamObj=new FilterSquadObject.TeamObj();
    private String screenTag = "";
    /**
     * filterType holds the type of the chosen spinner option; loadPlayers compares it to
     * "team_players", "my_players" or "club_players", and it is only assigned in the spinner's
     * selection listener.
     */
    private String filterType, searchText = "", playingStyle="";
    String role = "",  playerType;
    int minRating = 0;
    private int minAge, maxAge;
    private TextView searchButton, emptyText;
    private ImageView clearSearchIcon;
    /**
     * Request code for the FilterActivity launch; onActivityResult ignores results carrying any
     * other code.
     */
    int requestCode = 5;
    /**
     * Set to this fragment in initViews, so toggling it shows or hides the host activity's
     * progress indicator.
     */
    private BooleanCallback loadingListener;
    /**
     * When returnIntent, singleSelection and isDeepLink are all true, tapping a player opens an
     * add dialog that returns that one player to the caller instead of toggling the selection.
     */
    private boolean returnIntent = false, singleSelection = false;
    private CommonInviteCreationObj inviteObj;
    private boolean isDeepLink=false;
    private boolean isAssocAdmin=false;
    /**
     * filterPending makes the next response clear the list before appending, for loads started by
     * a new filter. unverifiedRestricted comes from the association preferences read in
     * onCreateView.
     */
    private boolean filterPending, unverifiedRestricted;
    private AppConstants.ImportSource screenType;
    /**
     * Tab key handed to the adapter; chosen in initViews from screenTag and isAssocAdmin, and
     * possibly reassigned in setupFilterSpinner after the adapter has been built.
     */
    private String tabKey;

    //to track selected and unselected players
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Ids of players created from this screen; they are added by the "created" event and dropped
     * again by "unSelected".
     */
    ArrayList<String> addedIds = new ArrayList<>();
    /**
     * Stays null unless the fragment was opened by a deep link, in which case the adapter receives
     * the marker "isDeepLink".
     */
    String deepLinkFilter = null;
    /**
     * selectedPlayers holds player objects ticked in this session. unselectedPlayers gets a player
     * when it is unticked and its id is found in originalPlayers. pendingPlayers is not used in
     * the code shown.
     */
    private ArrayList<Player> selectedPlayers= new ArrayList<>();
    private ArrayList<Player> unselectedPlayers= new ArrayList<>();
    private ArrayList<Player> originalPlayers= new ArrayList<>();
    private ArrayList<Player> pendingPlayers= new ArrayList<>();
    private ArrayList<PreferencesResponseParentRes> preferences;

    private View competView;

    private FilterSquadObject filterObject;
    DialogConfirmListener dialogListener;
    /**
     * Spinner options in display order; the spinner position indexes straight into this list in
     * the selection listener.
     */
    private ArrayList<KeyValuePOJO> filterOptions;
    private Spinner filterSpinner;
    private ProgressDialog progressDialog;


    public PlayerSelectionFragment() {
        filterOptions = new ArrayList<>();
    }

    /**
     * Wired as loadingListener, so every network path ends here with false and the non-paging,
     * non-search loads start it with true.
     */
    @Override
    public void onToggled(boolean on) {
        if (on) {
            ((PlayersSelectionActivityCommon) context).showProgress();
        } else {
            ((PlayersSelectionActivityCommon) context).hideProgress();
        }
    }

    /**
     * Called by the adapter when a player row is confirmed; the player's isSelected already holds
     * the new state, and actionType is used as the id string added to or removed from selectedIds.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String actionType)
    {
        if (object instanceof Player) {
            Player player = (Player) object;
            // The single-pick deep-link flow ignores action and list bookkeeping entirely and asks
            // whether to return this player to the caller.
            if (singleSelection && returnIntent && isDeepLink) {
                player.setSelected(true);
                showAddPlayerDialog(player, clubName, "Do you want to add your player in ", -1);
            } else {
                if (action != null) {
                    // An unverified player is not toggled; the unverified-player sheet opens
                    // instead, with the competition view passed only when it is visible.
                    if (action == AppConstants.MenuAction.unVerified) {
                        AppUtils.showUnverifiedPlayerSheet(getActivity(), player, true, bottomSheet,
                                (competView.getVisibility() == View.VISIBLE) ? inviteObj.getCompetId() : inviteObj.getCompetId(),
                                (competView.getVisibility() == View.VISIBLE) ? inviteObj.getTeamId() : inviteObj.getTeamId(),
                                competView.getVisibility() == View.VISIBLE ? competView : null);
                        return;
                    }
                    // maxSquad means the squad limit was reached; a toast names the limit, for
                    // example "You can only add 11 players" when getMaxTeamSquad is 11, and the
                    // selection lists stay unchanged.
                    if (action == AppConstants.MenuAction.maxSquad) {
                        AppUtils.showLongTopToast(context, getString(R.string.you_can_only_add)
                                + " "
                                + inviteObj.getMaxTeamSquad()
                                + " "
                                + getString(R.string.tv_player_s));
                        return;
                    }
                }

                // Ticked: the player is recorded as added and taken off unselectedPlayers if its
                // id matches one in originalPlayers; the host is told with "showSelected1".
                if (player.isSelected()) {
                    player.setAction("added");
                    selectedIds.add(actionType);
                    selectedPlayers.add(player);
                    // The loop runs once per matching id, so the removal can run several times for
                    // duplicates; removing an absent item does nothing.
                    for (int i=0; i<originalPlayers.size();i++) {
                        if (originalPlayers.get(i).getId() == player.getId()) {
                            unselectedPlayers.remove(player);
                        }
                    }

                    if (selectionListener!=null){
                        selectionListener.onSelectionChanged(player,"showSelected1");
                    }
                } else {
                    // Unticked: the reverse of the branch above. unselectedPlayers gets the player
                    // once for every originalPlayers entry with the same id, and the host is told
                    // with "unSelected1".
                    player.setAction("deleted");
                    selectedIds.remove(actionType);
                    selectedPlayers.remove(player);
                    for (int i=0; i<originalPlayers.size();i++) {
                        if (originalPlayers.get(i).getId() == player.getId()) {
                            unselectedPlayers.add(player);
                        }
                    }
                    if (selectionListener!=null){
                        selectionListener.onSelectionChanged(player,"unSelected1");
                    }
                }
                // The count shown comes from the host's selectedCount, not from selectedIds, so
                // the host must update that count in onSelectionChanged before this line reads it.
                if (adapter!=null)
                {
                    adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
                }
            }
        }

    }

    /**
     * Receives player events from the host or other screens; the event string picks the branch,
     * and events that match no branch only refresh the count and the list.
     */
    @Override
    public void onPlayerEvent(Object playerModel, final String event) {


        Player player = (Player) playerModel;
        // Association admins get no player count in the adapter, matching the count update skipped
        // in initViews.
        if(isAssocAdmin==false) {
            if (adapter != null) {
                adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
            }
        }
        if (player != null) {
            // Both "created" and "unverified" put the new player at the top of the list and
            // adapter and scroll to position 0, then return without the notifyDataSetChanged
            // below.
            if (event.equalsIgnoreCase("created") || event.equalsIgnoreCase("unverified")) {
                // A new unverified player is shown but not selected; the unverified sheet opens
                // right away so the user can deal with it.
                if (event.equalsIgnoreCase("unverified")) {
                    player.setAction("");
                    player.setSelected(false);
                    players.add(0, player);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);

                    adapter.insertItemFirst(player);

                    layoutManager.smoothScrollToPosition(recyclerView, null, 0);

                    AppUtils.showUnverifiedPlayerSheet(getActivity(), player, true, bottomSheet, (competView.getVisibility() == View.VISIBLE) ? inviteObj.getCompetId() : inviteObj.getCompetId(), (competView.getVisibility() == View.VISIBLE) ? inviteObj.getTeamId() : inviteObj.getTeamId(), competView.getVisibility() == View.VISIBLE ? competView : null);
                } else {
                    // A newly created verified player is selected at once: its id is put first in
                    // selectedIds and addedIds, and the host hears "showSelected" before the row
                    // is inserted.
                    selectedIds.add(0,String.valueOf(player.getId()));
                    addedIds.add(0,String.valueOf(player.getId()));
                    player.setAction("added");
                    player.setSelected(true);
                    players.add(0, player);

                    selectedPlayers.add(0, player);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    selectionListener.onSelectionChanged(player,"showSelected");
                    adapter.insertItemFirst(player);
                    layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                }
                return;
            }

            else if (event.equalsIgnoreCase("showSelected")) {
                // set selected in list
                if (players.size()>0)
                {
                    // Every row whose id matches is marked added, which covers duplicate rows; an
                    // empty list skips the loop but the id is still recorded.
                    for (int i=0; i<players.size(); i++){
                        if (players.get(i).getId() == player.getId())
                        {
                            players.get(i).setSelected(true);
                            players.get(i).setAction("added");
                        }
                    }
                }
                // add the id to selected list
                selectedIds.add(String.valueOf(player.getId()));

            } else if (event.equalsIgnoreCase("unSelected")) {

                // remove the item from selected player list
                selectedPlayers.remove(player);
                // remove the id from selected ids list
                selectedIds.remove(String.valueOf(player.getId()));
                // Removing by id string also drops a player created in this session from addedIds;
                // an id that is not present leaves the lists as they are.
                addedIds.remove(String.valueOf(player.getId()));
                if (players.size()>0)
                {
                    // update the selected status in all player list if exist
                    for (int i=0; i<players.size(); i++){
                        if (players.get(i).getId() == player.getId())
                        {
                            players.get(i).setSelected(false);
                            players.get(i).setAction("");
                        }
                    }
                }
            }
            // A full refresh, since the loops above change flags on rows in place without telling
            // the adapter which positions changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers a new listener on the ApiRepository singleton before each request, so the
     * callbacks use this call's isLoadMore and isManualSearch flags. Only the item result and
     * error callbacks do anything here.
     */
    private void fetchMatchPlayers(final boolean isLoadMore, final boolean isManualSearch) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onObjectUpdated(Object object) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scaoreCard) {
            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String url, boolean isNextPage) {
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel model) {
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatches, String uid, boolean isButtonClick) {
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onGroundsLoaded(GroundParent parent) {
            }


            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
            }

            @Override
            public void onItemSelected(Object object) {
                // Paging is allowed again before the page is applied; applyPlayerResponse also
                // turns the loader off, so the extra toggle here only repeats it.
                canLoadMore = true;
                applyPlayerResponse(object, isLoadMore, isManualSearch);
                loadingListener.onToggled(false);
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {
            }

            @Override
            public void onError(String msg) {
                canLoadMore = true;
                AppUtils.logMessage(context, msg);
                loadingListener.onToggled(false);
                // The empty message shows only if nothing is listed yet, so a failed later page
                // leaves the rows already loaded in place.
                if (players.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> arrayList) {
            }


        });
    }


    /**
     * currentPage starts at 0 for fresh loads; the scroll listener passes the response's current
     * page plus one. isLoadMore keeps the rows already shown, and isManualSearch clears them even
     * when paging.
     */
    private void loadPlayers(final int currentPage, boolean isLoadMore, boolean isManualSearch) {
        if (NetworkUtils.isConnected(context)) {
            // Paging and manual search keep the full-screen progress indicator hidden; only
            // spinner changes, filter results and filter text taps show it.
            boolean noLoading = isLoadMore || isManualSearch;
            // Both repositories get fresh callbacks on every load, whichever one the request below
            // goes to.
            fetchMatchPlayers(isLoadMore, isManualSearch);
            fetchClubPlayers(isLoadMore, isManualSearch);
            if (!noLoading)
                loadingListener.onToggled(true);
            // team_players searches the platform. The screenTag branches only choose whether a
            // team id filter is sent and whether teamId is also passed as the last argument.
            if (filterType.equalsIgnoreCase("team_players")) {
                filterObject.setSearch_type("FROM_PLATFORM");
                // For this tag no team filter is sent and the last argument is 0; only teamId and
                // the competition id scope the request.
                if (screenTag!=null && screenTag.equalsIgnoreCase("assocTournamentTeamSquad"))
                {
                    filterObject.setTeam(null);

                    ApiRepository.getInstance().loadTeamPlayers(teamId,currentPage, filterObject, inviteObj.getCompetId(), 0 );
                }
                else if (screenTag!=null && screenTag.equalsIgnoreCase("associatedCompetTeamSquad"))
                {
                    // The team filter lists just teamId with includeMode as its type, for example
                    // type "included" with ids [7] when teamId is 7.
                    teamObj.setType(includeMode);
                    ArrayList<Integer> team_ids = new ArrayList<>();
                    team_ids.add(teamId);
                    teamObj.setIds(team_ids);
                    filterObject.setTeam(teamObj);
                    ApiRepository.getInstance().loadTeamPlayers(teamId,currentPage, filterObject, inviteObj.getCompetId(), 0 );

                }
                else if (screenTag!=null && screenTag.equalsIgnoreCase("assocClubTeamSquad"))
                {
                    teamObj.setType(includeMode);
                    ArrayList<Integer> team_ids = new ArrayList<>();
                    team_ids.add(teamId);

                    teamObj.setIds(team_ids);
                    filterObject.setTeam(teamObj);
                    // Same team filter as above, but teamId is also passed as the last argument,
                    // as in the clubSquad and default branches.
                    ApiRepository.getInstance().loadTeamPlayers(teamId, currentPage, filterObject, inviteObj.getCompetId(), teamId);
                }
                else if (screenTag!=null && screenTag.equalsIgnoreCase("clubSquad"))
                {
                    filterObject.setTeam(null);

                    ApiRepository.getInstance().loadTeamPlayers(teamId, currentPage, filterObject, inviteObj.getCompetId(), teamId);
                }
                else
                {
                    teamObj.setType(includeMode);
                    ArrayList<Integer> team_ids = new ArrayList<>();
                    team_ids.add(teamId);

                    teamObj.setIds(team_ids);
                    filterObject.setTeam(teamObj);
                    ApiRepository.getInstance().loadTeamPlayers(teamId, currentPage, filterObject, inviteObj.getCompetId(), teamId);

                }
            } else if (filterType.equalsIgnoreCase("my_players")) {
                filterObject.setSearch_type("FROM_ACCOUNT");
                // my_players searches the account and never sends a team filter. The arguments
                // after currentPage and filterObject are competition id, team id and club id,
                // filled by tag; for these two tags the competition and team ids are passed.
                if (!isAssocAdmin && screenTag!=null && (screenTag.equalsIgnoreCase("competTeamSquad") || screenTag.equalsIgnoreCase("assocClubTeamSquad")))
                {
                    filterObject.setTeam(null);

                    ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", currentPage, filterObject, inviteObj.getCompetId(), teamId, 0 );

                }

                else if(!isAssocAdmin&& screenTag!=null && screenTag.equalsIgnoreCase("associatedCompetTeamSquad"))
                {
                    // Competition squads of non-admins pass the competition id with no team id and
                    // no club id.
                    filterObject.setTeam(null);
                    ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", currentPage, filterObject, inviteObj.getCompetId(), 0, 0 );

                }
                else if(!isAssocAdmin && screenTag!=null && screenTag.equalsIgnoreCase("clubSquad"))
                {
                    // A club squad for a non-admin sends only the club id.
                    filterObject.setTeam(null);
                    ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", currentPage, filterObject, 0, 0, clubId );

                }
                else if(screenTag!=null && screenTag.equalsIgnoreCase("clubSquad"))
                {
                    // Since the non-admin clubSquad case is caught just above, this branch is
                    // reached only by association admins, who send just the team id.
                    filterObject.setTeam(null);
                    ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", currentPage, filterObject, 0, teamId, 0 );

                }
                else
                {
                    filterObject.setTeam(null);

                    ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", currentPage, filterObject, inviteObj.getCompetId(), teamId, 0 );
                }
            } else if (filterType.equalsIgnoreCase("club_players")) {
                // Club players come from ClubRepository, keyed by the club uid and team id, with
                // no team filter.
                filterObject.setSearch_type("FROM_PLATFORM");
                filterObject.setTeam(null);
                ClubRepository.getInstance().getClubPlayers(currentPage, filterObject, clubUid, teamId);
            }
        } else {
            // Offline: paging is allowed again and the loader turned off, and the empty message
            // appears only if the adapter has no rows.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            if (adapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registers the ClubRepository callback the same way as fetchMatchPlayers; its results go
     * through the same applyPlayerResponse path.
     */
    private void fetchClubPlayers(final boolean isLoadMore, final boolean isManualSearch) {
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onCountLoaded(int count) {
            }

            @Override
            public void onResult(String type, Object object) {
                // Paging is allowed again before the page is applied.
                canLoadMore = true;
                applyPlayerResponse(object, isLoadMore, isManualSearch);
                loadingListener.onToggled(false);
            }

            @Override
            public void onError(String msg) {
                canLoadMore = true;
                AppUtils.logMessage(context, msg);
                loadingListener.onToggled(false);
                // This path checks the adapter's count rather than the players list to decide
                // whether to show the empty message.
                if (adapter.getItemCount() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClubListLoaded(int assocId, ClubListParentResponse response) {
            }

            @Override
            public void onClubsLoaded(int assocId, ClubListResponse response) {
            }
        });
    }


    /**
     * Goes through every pair of selected id and page element and marks matches as added, with the
     * loader row flag set. Each element must be a Player, or the cast throws, which
     * applyPlayerResponse catches. For selectedIds ["12"] and page ids 12 and 120, only the player
     * with id 12 matches, since matches needs the whole string.
     */
    private Collection markSelectedPlayers(Object object) {
        ArrayList data = (ArrayList) object;
        for (int i=0; i<selectedIds.size(); i++)
        {
            for (int j=0; j<data.size(); j++)
            {
                if (selectedIds.get(i).matches(String.valueOf(((Player)data.get(j)).getId()))){
                    ((Player)data.get(j)).setSelected(true);
                    ((Player)data.get(j)).setDismissLoader(true);
                    ((Player)data.get(j)).setAction("added");
                }
            }
        }
        // The same list is returned and its elements are changed in place.
        return data;
    }


    /**
     * Wires all views and builds the adapter, whose invite object and tab key depend on
     * screenType, screenTag and isAssocAdmin; it must run after onCreateView has read the
     * arguments.
     */
    private void initViews(View v) {
    // Create the progress dialog
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        recyclerView = v.findViewById(R.id.rv_listing);
        emptyText = v.findViewById(R.id.tv_empty);
        listFragment = this;
        dialogListener = this;


        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        searchLayout = v.findViewById(R.id.ll_search);
        filterLayout = v.findViewById(R.id.ll_filter);
        filtersIcon = v.findViewById(R.id.iv_filters);
        filterText = v.findViewById(R.id.filterText);
        filterLabel = v.findViewById(R.id.tv_filter);
        filterSpinner = v.findViewById(R.id.sp_filter);

        searchButton = v.findViewById(R.id.search_button);
        // The competition view is a view owned by the host activity; its visibility decides
        // whether it is passed to the unverified-player sheet.
        competView = ((PlayersSelectionActivityCommon) context).closeButton;
        filterLabel.setOnClickListener(this);
        totalText = v.findViewById(R.id.tv_total);
        clearSearchIcon = v.findViewById(R.id.iv_clear_search);
        totalText.setVisibility(View.VISIBLE);
        totalText.setText(context.getResources().getString(R.string.filter_player));
        searchEdit = v.findViewById(R.id.et_search);
        filterLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        bottomSheet = v.findViewById(R.id.bottom_sheet);


        // Starting filter, built from the defaults of the filter fields; loads replace it from the
        // search text or the FilterActivity result.
        filterObject = new FilterSquadObject(searchText, "FROM_ACCOUNT", null, role, playerType, stateId, cities, playingStyle, minAge, maxAge);

        if (isDeepLink)
        {
            deepLinkFilter = "isDeepLink";
        }

        // A separate invite object for the adapter, so the restriction flag and counts set here do
        // not change the one received in the arguments.
        CommonInviteCreationObj inviteObjNew= new CommonInviteCreationObj();
        inviteObjNew.setUnverifPlayerRestricted(unverifiedRestricted);
        // Association admins opening a club team squad are treated as association admins from here
        // on, and their unverified-player restriction is lifted.
        if (screenType!=null && screenType==AppConstants.ImportSource.fromAssocAdmin) {

            if (screenTag!=null && screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                isAssocAdmin = true;
                inviteObjNew.setUnverifPlayerRestricted(false);
            }
        }
        // Taken together, the preference-based restriction stays only for association admins whose
        // tag is not "assocClubTeamSquad"; every other case sets it to false.
        if (isAssocAdmin)
        {
            if (screenTag!=null && screenTag.equalsIgnoreCase("assocClubTeamSquad")
                    && !screenTag.equalsIgnoreCase("associatedCompetTeamSquad"))
            {
                inviteObjNew.setUnverifPlayerRestricted(false);
            }
        }
        else
        {
            inviteObjNew.setUnverifPlayerRestricted(false);
        }
        // Non-admins get the association id and the squad limit and current player count copied in
        // for the adapter's limit checks.
        if (isAssocAdmin == false)
        {
            inviteObjNew.setAssocId(assocId);
            inviteObjNew.setMaxTeamSquad(inviteObj.getMaxTeamSquad());
            inviteObjNew.setPlayerCount(inviteObj.getPlayerCount());
        }

        // Picks the tab key from the tag for non-admins; for example a club admin on
        // "associatedCompetTeamSquad" gets "inCompetTeams", anyone else "inCompet". Association
        // admins keep no key here.
        if (!isAssocAdmin && screenTag!=null && screenTag.equalsIgnoreCase("associatedCompetTeamSquad"))
        {
            if (screenType!=null && screenType==AppConstants.ImportSource.fromClubAdmin)
            {
                tabKey = "inCompetTeams";
            }
            else
            {
                tabKey ="inCompet";
            }
        }
        else if (!isAssocAdmin && screenTag!=null && screenTag.equalsIgnoreCase("clubTeamSquad"))
        {
            tabKey ="inTeam";
        }
        else if (!isAssocAdmin && screenTag!=null && screenTag.equalsIgnoreCase("clubSquad"))
        {
            tabKey ="inClub";
        }
        else if (isAssocAdmin==false && screenTag !=null && screenTag.equalsIgnoreCase("assocClubTeamSquad")){
            tabKey = "inCompetTeams";
        }
        else if (isAssocAdmin==false && screenTag!=null && screenTag.equalsIgnoreCase("clubTournamentTeams"))
        {
            tabKey ="inCompetTeams";
        }
        // A missing tag for a non-admin falls back to the same key as the tournament team tags.
        if (screenTag == null && isAssocAdmin==false)
        {
            tabKey ="inCompetTeams";
        }

        // The adapter shares the players list and reports row confirmations back through
        // dialogListener, which is this fragment.
        adapter = new MixedListAdapter(context, players, "adminPlayers", false, dialogListener, deepLinkFilter, inviteObjNew, tabKey);

        if (isAssocAdmin==false) {
            adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
        }
        recyclerView.setAdapter(adapter);
        searchEdit.setHint("Search Players");

        emptyText.setText("You have no players yet");

        emptyText.setVisibility(View.GONE);

        clearSearchIcon.setOnClickListener(this);
        filtersIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        // The scroll listener and spinner are set up after the adapter exists, because the
        // spinner's selection listener loads players into it.
        setupScrollListener();
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        setupFilterSpinner();
    }

    /**
     * pos is not used. The player is marked added before the user answers, so cancelling leaves
     * that action on the object.
     */
    private void showAddPlayerDialog(final Player data, String clubName, String text, int pos) {
        data.setAction("added");
        PlayerSelectionFragment fragment = this;

        // The numeric zero visibility flags and combination kind are passed through to the dialog
        // builder as given.
        new CustomAlertDialogBuilder((Activity) context)
                .setMessage(text + clubName)
                .setTitleResource(R.string.invited_for_club_player_add)
                .setPlayerName(data.getName())
                .setNameVisibility(0)
                .setMessageVisibility(0)
                .setImageVisibility(0)
                .setImageUrl(data.getAvatar())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.add, (d, which) -> fragment.onAddPlayerConfirmed(data, d, which))
                .createDeleteDialog().show();
    }

    /**
     * Static because it only dismisses the dialog and needs no fragment state.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {


        dialog.dismiss();
    }

    /**
     * Returns the chosen player to whoever started the host activity under the "players" extra,
     * then closes the activity, so any other selection in this screen is not returned.
     */
    private void onAddPlayerConfirmed(Player data, DialogInterface d, int which) {
        d.dismiss();
        Intent intent = new Intent();
        intent.putExtra("players", data);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Applies one page. A new filter or a non-paging or search load clears the list first, then
     * the page is marked and appended, and the empty message and the loader are updated. Any
     * failure, such as a response of the wrong type, lands in the catch, which only fixes the
     * empty message and the loader.
     */
    @SuppressWarnings("unchecked")
    private void applyPlayerResponse(Object data, final boolean isLoadMore, boolean isManualSearch) {
        try {
            response = (PlayerListParentResponse) data;
            canLoadMore = true;
            // A new filter result always starts from an empty list, even when the response belongs
            // to a paging request.
            if (filterPending) {
                filterPending = false;
                players.clear();
                if (adapter != null)
                    adapter.clearItems();
                AppUtils.showEmptyMessage(" player ", emptyText, true);
            }
            // For example, a spinner change (isLoadMore false) or a search (isManualSearch true)
            // replaces the rows, while a scroll page (true, false) keeps them.
            if (!isLoadMore || isManualSearch) {
                if (players != null) {
                    players.clear();
                    adapter.clearItems();
                }
            }
            // On every response, the page that came back is appended to both players and the
            // adapter, so both hold the full list.
            if (response.getData().size() > 0) {
                // The page is copied into a new list after marking, so the players list and the
                // adapter get their own lists to append.
                ArrayList<Player> page = new ArrayList<>(markSelectedPlayers(response.getData()));
                players.addAll(page);
                adapter.appendItems(page);
            }
            // Visibility follows what the adapter now holds, which also covers a first page that
            // came back empty.
            if (adapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            loadingListener.onToggled(false);

        } catch (Exception e) {
            // After a failure the rows already shown stay; the empty text appears only if there
            // are none.
            if (adapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            loadingListener.onToggled(false);
        }
    }

    /**
     * Requests the next page when the user scrolls down and the visible rows reach the end of the
     * list.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    // The condition below is child count plus first visible position at least the
                    // item count; for example 10 children from position 40 with 50 items gives 50
                    // >= 50, which starts a load.
                    firstVisibleItem = layoutManager.getChildCount();
                    visibleItemCount = layoutManager.getItemCount();
                    totalItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if ((firstVisibleItem + totalItemCount) >= (visibleItemCount)) {
                            // Cleared before the request so further scroll events cannot start a
                            // second load; the callbacks set it back.
                            canLoadMore = false;
                            if (response != null && response.getMeta() != null) {
                                // A page request goes out only while the current page differs from
                                // the last page; otherwise canLoadMore stays false until another
                                // response arrives.
                                if (response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                    setLastItemLoading(true);
                                    loadPlayers(response.getMeta().getCurrentPage() + 1, true, false);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Sets the loader flag on the last row and replaces that row in the adapter; it does nothing
     * when the list is empty.
     */
    private void setLastItemLoading(boolean isLastItem) {
        if (players != null && players.size() > 0 && adapter != null) {
            Player player = players.get(players.size() - 1);
            player.setDismissLoader(isLastItem);
            adapter.replaceItem(players.size() - 1, player, recyclerView);
        }
    }

    /**
     * Builds the source options from screenTag and isAssocAdmin, fills the spinner with their keys
     * in the same order, and sets the selection listener that records filterType and reloads from
     * page 0.
     */
    private void setupFilterSpinner() {
        // Association tournament squads can only choose team players.
        if (screenTag!=null && screenTag.equalsIgnoreCase("assocTournamentTeamSquad"))
        {
            final KeyValuePOJO type1 = new KeyValuePOJO();
            type1.setType("team_players");
            type1.setKey("Team Players");
            type1.setValue(String.valueOf(1));
            filterOptions.add(type1);
        }
        else if(isAssocAdmin==false && screenTag!=null && (screenTag.equalsIgnoreCase("associatedCompetTeamSquad")) )
        {
            tabKey = "inCompet";
            // Two options in a fixed order; the tab key is set here again, after the adapter has
            // already received its key.
            for (int pos = 0; pos < 2; pos++) {
                KeyValuePOJO opt = new KeyValuePOJO();
                if (pos == 0) {
                    opt.setType("team_players");
                    opt.setKey("Team Players");
                    opt.setValue(String.valueOf(1));

                } else {
                    opt.setType("my_players");
                    opt.setKey("My Players");
                    opt.setValue(String.valueOf(2));

                }
                filterOptions.add(opt);
            }

        }
        else if (isAssocAdmin == false && screenTag != null && (screenTag.equalsIgnoreCase("assocClubTeamSquad") || screenTag.equalsIgnoreCase("clubTournamentTeams"))) {
            tabKey = "inCompetTeams";
            for (int i = 0; i < 3; i++) {
                KeyValuePOJO option = new KeyValuePOJO();
                if (i == 0) {
                    option.setType("team_players");
                    option.setKey("Team Players");
                    option.setValue(String.valueOf(1));

                } else if (i == 1) {
                    option.setType("my_players");
                    option.setKey("My Players");
                    option.setValue(String.valueOf(2));

                } else {
                    option.setType("club_players");
                    option.setKey("Club Players");
                    option.setValue(String.valueOf(3));
                }
                filterOptions.add(option);
            }
        }
        else if(isAssocAdmin==false && screenTag!=null && (screenTag.equalsIgnoreCase("clubSquad")))
        {
            final KeyValuePOJO type1 = new KeyValuePOJO();
            type1.setType("my_players");
            type1.setKey("My Players");
            type1.setValue(String.valueOf(1));
            filterOptions.add(type1);
        }
        else if(isAssocAdmin || (screenTag!=null && screenTag.equalsIgnoreCase("clubTeamSquad")))
        {
            // Association admins, and any club team squad, choose between club players and their
            // own players, with club players first.
            for (int pos = 0; pos < 2; pos++) {
                KeyValuePOJO opt = new KeyValuePOJO();
                if (pos == 0) {
                    opt.setType("club_players");
                    opt.setKey("Club Players");
                    opt.setValue(String.valueOf(1));

                } else {
                    opt.setType("my_players");
                    opt.setKey("My Players");
                    opt.setValue(String.valueOf(2));

                }
                filterOptions.add(opt);
            }
        }
        else {
            // Default set: team and own players, plus club players only when a club id was given;
            // with clubId 0 the loop stops after two options.
            tabKey = "inCompetTeams";
            for (int i = 0; i < 3; i++) {
                KeyValuePOJO option = new KeyValuePOJO();
                if (i == 0) {
                    option.setType("team_players");
                    option.setKey("Team Players");
                    option.setValue(String.valueOf(1));

                } else if (i == 1) {
                    option.setType("my_players");
                    option.setKey("My Players");
                    option.setValue(String.valueOf(2));

                } else if (clubId != 0) {
                    option.setType("club_players");
                    option.setKey("Club Players");
                    option.setValue(String.valueOf(3));
                } else {
                    break;
                }
                filterOptions.add(option);
            }
        }

        // The adapter holds only the option keys, so spinner position i matches filterOptions
        // index i.
        ArrayAdapter<String> filteroptionsAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item,
                android.R.id.text1);
        filteroptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(filteroptionsAdapter);
        for (int i = 0; i < filterOptions.size(); i++) {
            filteroptionsAdapter.add(filterOptions.get(i).getKey());
        }
        filteroptionsAdapter.notifyDataSetChanged();
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position indexes filterOptions directly; the label shows the chosen key
                // and the list reloads from page 0 with the full-screen loader.
                filterType = filterOptions.get(position).getType();
                filterLabel.setText(filterOptions.get(position).getKey());

                loadPlayers(0, false, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The clear and search buttons show only while the box has text; typing alone does not start a
     * search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            clearSearchIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchIcon.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * Handles the FilterActivity result: a returned filter replaces filterObject and reloads with
     * the list cleared, while a cancel drops any pending filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter comes back under the "players" extra; its search type is then set to
                // the account, whatever the active spinner source is.
                filterObject = (FilterSquadObject) data.getSerializableExtra("players");
                if (filterObject != null) {
                    filterPending = true;
                    filterText.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_ACCOUNT");
                    loadPlayers(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                filterPending = false;
            }
        }
    }

    /**
     * Keeps the context for all later casts and views; a host that does not implement
     * PlayerSelectionListener leaves selectionListener null, which the confirm handler checks but
     * the "created" event does not.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try{
            selectionListener= (PlayerSelectionListener) context;
        }catch (ClassCastException e){
          // host does not listen for selection changes
        }
    }

    /**
     * Dispatches clicks for the filter text, clear icon, filter icon, search button and filter
     * label by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the filter text drops the advanced filter, keeps only the search text, and
            // reloads from page 0 with the list cleared.
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                filterPending = true;
                filterObject = new FilterSquadObject(searchEdit.getText().toString(), "FROM_ACCOUNT", null, null, null, 0, null, null, 0, 0);
                loadPlayers(0, false, false);
                break;

            // Clearing the text also fires onTextChanged, which reloads the unfiltered list when
            // characters were removed.
            case R.id.iv_clear_search:
                clearSearchIcon.setVisibility(View.GONE);
                searchEdit.setText("");
                searchButton.setVisibility(View.GONE);
                searchEdit.setHint("Search Players");
                break;
            case R.id.iv_filters:
                Intent intent = new Intent(context, FilterActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            // Clears rows at once, then runs a search with the current text and the filter fields;
            // the true search flag keeps the full-screen loader hidden.
            case R.id.search_button:
                players.clear();
                adapter.clearItems();

                clearSearchIcon.setVisibility(View.VISIBLE);
                filterObject = new FilterSquadObject(searchEdit.getText().toString(), "FROM_ACCOUNT", null, role, playerType, stateId, cities, playingStyle, minAge, maxAge);
                loadPlayers(0, false, true);
                break;
            // The label acts as the spinner's trigger by opening its dropdown.
            case R.id.tv_filter:
                filterSpinner.performClick();
                break;
        }
    }

    /**
     * Reads the launch arguments before the view is built. With an invite object the ids and tag
     * come from it; otherwise only screenTag is read from the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            inviteObj = (CommonInviteCreationObj) getArguments().getSerializable("commonPlayerParamsObj");
            if (inviteObj != null)
            {
                clubId = inviteObj.getClubId();
                clubUid = inviteObj.getClubtUid();
                competUid = inviteObj.getCompetUid();
                screenTag = inviteObj.getScreenTag();
                teamId = inviteObj.getTeamId();
                assocId = inviteObj.getAssocId();
            }
            else
                screenTag = getArguments().getString("screenTag","");
            clubName = getArguments().getString("clubName","");
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isDeepLink = getArguments().getBoolean("isDeepLink", false);
            if (getArguments().getSerializable("screenTypee") != null) {
                screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            }

            if (getArguments().getSerializable("assocPrefrences") != null) {
                preferences = (ArrayList<PreferencesResponseParentRes>) getArguments().getSerializable("assocPrefrences");
            }

            // Computed from the preferences argument, which stays null when it was not passed.
            unverifiedRestricted =AppController.hasVerifiedPlayerPreference(preferences);
        }
        return inflater.inflate(R.layout.fragment_my_filtered_tab_v2, container, false);
    }

    /**
     * Refreshes the selected count on return, since the host's selectedCount may have changed
     * while this fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter!=null)
        {
            adapter.updatePlayerCount(((PlayersSelectionActivityCommon) context).selectedCount);
        }
    }

    /**
     * Every edit rebuilds filterObject from the current text, so a later page load uses the typed
     * text even before search is pressed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchText = searchEdit.getText().toString();
        filterObject = new FilterSquadObject(searchEdit.getText().toString(), "FROM_ACCOUNT", null, role, playerType, stateId, cities, playingStyle, minAge, maxAge);

        // Reloads only when text was removed and the box is now empty; for example deleting the
        // last letter gives before 1, count 0, length 0, and the full list is requested again.
        if (count < before && searchEdit.getText().length() <= 0) {
            players.clear();
            adapter.clearItems();
            loadPlayers(0, false, true);
        }
    }

    /**
     * Views are wired only after inflation, so findViewById in initViews can find them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Hosts that implement this get each selection change with an action string such as
     * "showSelected", "showSelected1" or "unSelected1".
     */
    public interface PlayerSelectionListener{
        void onSelectionChanged(Player player, String action);
    }
}
