/*
 * Lets an admin search platform players for a club, mark players as picked, create a new player,
 * apply filters, or make and share a club invite link. Typing in the search box rebuilds a
 * FilterSquadObject and calls fetchPlayers, which registers a callback on the shared ApiRepository
 * and requests a page; replies go through handleResponse, which rebuilds or extends the list and
 * re-marks every row whose id is in selectedIds. Row toggles arrive through onDialogConfirmed and
 * toggles made elsewhere in the host through onPlayerToggled; both keep selectedIds and the row
 * flags in step. The fragment casts its context to PlayersSelectionActivityV5 for progress,
 * selection count and tabs, and reads its settings from the arguments bundle in onCreateView
 * before initViews runs.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayers;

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

import app.adapters2.EntityListAdapter;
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
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import listeners.PlayerEventListener;

import java.util.ArrayList;

/**
 * The fragment is its own loading listener, row dialog listener and search TextWatcher, so
 * initViews assigns itself to those fields before the adapter and watchers are wired.
 */
public class ClubPlayerSearchFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerSelectionFragment.SelectionListener, TextWatcher, View.OnClickListener {

    /**
     * Set in onAttach and used both as an Android context and, through casts, as the host
     * activity.
     */
    private Context context;
    /**
     * Read from the "clubId" argument with -1 as the default, and sent with every player search
     * and invite-link request.
     */
    private int clubId;
    private String clubUid = "";
    private String clubName = "";
    /**
     * Holds the current query and filters for fetchPlayers. It is rebuilt on each text change,
     * replaced by the FilterActivity result and reset when the filter chip is tapped.
     */
    private FilterSquadObject filterSquadObject;
    int countryId;
    ArrayList<Cities> cities;
    String emailFilter = "";
    private int battingTypeId, bowlingTypeId;
    /**
     * Together with singleSelection and isDeepLink, this makes a pick or a newly created player
     * finish the host with a result instead of staying in the list.
     */
    private boolean returnIntent = false;

    private boolean isDeepLink = false;
    /**
     * Forwarded to CreatePlayerActivity under the "screenTypee" key only when the arguments
     * supplied it.
     */
    private AppConstants.ImportSource screenType;
    @Override
    public void onPlayerToggled(Player player, String boolean_) {
        if(boolean_.equalsIgnoreCase("showSelected")){
            if(players.size()>0){
                for (int i=0;i<players.size();i++){
                    if(players.get(i).getId()==player.getId()) {
                        players.get(i).setSelected(true);
                        players.get(i).setAction("added");
                    }
                }
            }
            selectedIds.add(String.valueOf(player.getId()));
        } else{
            selectedIds.remove(String.valueOf(player.getId()));
            if(players.size()>0){
                for (int i=0;i<players.size();i++){
                    if(players.get(i).getId()==player.getId()) {
                        players.get(i).setSelected(false);
                        players.get(i).setAction("");
                    }
                }
            }
        }
        // Rows are changed in place rather than through adapter calls, so the whole list is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    private boolean singleSelection = false;
    private BooleanCallback loadingListener;
    DialogConfirmListener dialogListener;
    private PlayerSelectionFragment.SelectionListener selectionListener;


    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String tag) {
        if(data instanceof Player){
            Player player = (Player) data;
            // A deep-linked single selection asks for confirmation before returning the player
            if(singleSelection && returnIntent && isDeepLink){
                player.setSelected(true);
                showAddPlayerDialog(player,clubName,"Do you want to add your club in ",-1);
                return;
            }
            // For row toggles the tag carries the player id string that is stored in selectedIds.
            // The host is told through the "showSelected2" and "unSelected2" values.
            if(player.isSelected()){
                player.setAction("added");
                selectedIds.add(tag);
                pendingAdds.add(player);
                if(selectionListener!=null){
                    selectionListener.onPlayerToggled(player,"showSelected2");
                }
            } else {
                player.setAction("deleted");
                selectedIds.remove(tag);
                pendingAdds.remove(player);
                if(selectionListener!=null){
                    selectionListener.onPlayerToggled(player,"unSelected2");
                }
            }
        } else if (action != null) {
            if (action == AppConstants.MenuAction.proceed && data instanceof Logout) {
                Logout logout = (Logout) data;
                // A link is built only when the status is "ok" and a link is present. Otherwise
                // the server message is shown, or a generic one when the message is null.
                if (logout.getStatus().equalsIgnoreCase("ok") && logout.getLink() != null) {
                    AppController.getInstance().createInviteLink(getActivity(), clubId, clubUid, "", clubName, inviteLinkText, inviteLinkLayout, inviteButton, logout.getLink(), "ClubPlayer");
                } else {
                    if(logout.getMessage()!=null) {
                        AppUtils.showLongTopToast(context, logout.getMessage());
                    } else{
                        // This branch returns early, so the loading indicator is turned off here
                        // instead of by the call after the if/else.
                        loadingListener.onToggled(false);
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                }
                loadingListener.onToggled(false);
            } else {
                // An undo action with no data uses the tag as the message text, and the message is
                // shown only when the tag is non-empty.
                if (action == AppConstants.MenuAction.undo && data == null && tag != null && !tag.isEmpty()) {
                    loadingListener.onToggled(false);
                    AppUtils.showLongTopToast(context, tag);
                } else {
                    loadingListener.onToggled(false);
                }

                // Restores the button look that onInviteClicked changed before requesting the
                // link.
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText("Create Link");
            }
        }
    }

    /*
     * -------------
     * Class fields
     * --------------
     * */
    private ArrayList<Player> players = new ArrayList<>();

    /**
     * The latest page reply; its meta current and last page numbers decide whether scrolling
     * requests another page.
     */
    private PlayerListParentResponse playerListResponse;
    private ProgressDialog progressDialog;
    private RecyclerView playersRecyclerView;
    private TextView emptyTextView;
    private LinearLayout searchLayout, inviteLayout, listingLayout, inviteLinkLayout;
    private EntityListAdapter adapter;
    private EditText searchEditText;
    private FloatingActionButton createPlayerButton;
    private Button inviteButton;
    private TextView inviteLinkText;
    private ImageView copyImage;
    private TextView filterText;
    private ImageView filterIcon;
    private ImageView clearSearchIcon;

    private int pageIndex = 2;
    /**
     * Matched in onActivityResult to tell a CreatePlayerActivity result apart from the filter
     * screen result, which uses 5.
     */
    private int createPlayerRequestCode = 34;
    /**
     * Incremented in initViews and again in each onResume. Since onViewCreated runs before
     * onResume, the first onResume already sees 1 and shows the invite dialog.
     */
    private int resumeCount = 0;

    private int filterRequestCode = 5;
    /**
     * Works as a gate so that only one page request starts per scroll. It is cleared when a
     * load-more begins and set again on a reply, an error or the offline path.
     */
    boolean canLoadMore;
    /**
     * Makes the next reply clear the list and adapter before adding rows, so filtered results
     * don't stack under old ones.
     */
    private boolean filterChanged;

    private Fragment selfFragment;

    private PlayerEventListener playerEventListener;
    /**
     * Players picked or created in this session. On each fresh reply they are placed at the top of
     * the adapter, and they are emptied in onPause and after a created-player result.
     */
    private ArrayList<Player> pendingAdds = new ArrayList<>();
    /**
     * Ids kept as strings. markSelectedPlayers uses them to re-flag rows in every page that
     * arrives.
     */
    ArrayList<String> selectedIds = new ArrayList<>();


    /*
     * ----------------------------
     * Variables for Search Purpose
     * -----------------------------
     * */
    String searchQuery;
    String lastQuery = "";
    private String nameFilter="";
    private String roleFilter="";
    /**
     * In the scroll listener, firstVisible holds the child count and visibleCount holds the first
     * visible position, whatever the names say.
     */
    private int firstVisible, totalCount, visibleCount;
    private boolean isSearching;
    private LinearLayoutManager layoutManager;

    int pendingCount = 0;
    public ClubPlayerSearchFragment() {
        // Required empty public constructor
    }

    String dobFilter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            playerEventListener = (PlayerEventListener) context;
            selectionListener = (PlayerSelectionFragment.SelectionListener) context;
        } catch (Exception e){
            Log.i("returnSel", "onAttach: "+e.toString());
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupScrollListener() {
        playersRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Upward and purely horizontal scrolls never trigger paging.
                        if (!(dy > 0))
                            return;

                        firstVisible = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        visibleCount = layoutManager.findFirstVisibleItemPosition();

                        // The sum reaching the item count means the last row is on screen. For
                        // example, 10 children shown from position 40 with 50 items gives 50 ≥ 50,
                        // so a load is attempted.
                        if (canLoadMore && (firstVisible + visibleCount >= totalCount)) {
                            canLoadMore = false;
                            /*
                             * ---- LOAD MORE -------
                             * */
                            if (playerListResponse != null &&
                                    playerListResponse.getMeta() != null &&
                                    playerListResponse.getMeta().getCurrentPage() != playerListResponse.getMeta().getLastPage()) {
                                // Flags the last row to show its loader while the next page is
                                // requested.
                                setLoadingItem(true);
                                fetchPlayers(playerListResponse.getMeta().getCurrentPage() + 1, true);

                            }
                        }
                    }
                }
        );
    }

    /**
     * Marks only the last row through setDismissLoader and updates that one position. An empty
     * list or a missing adapter makes it do nothing.
     */
    private void setLoadingItem(boolean enabled) {
        if (players != null && players.size() > 0 && adapter != null) {
            Player player = players.get(players.size() - 1);
            player.setDismissLoader(enabled);
            adapter.updateItem(players.size() - 1, player);
        }
    }


    /**
     * Page 0 with isLoadMore false starts a fresh list, while later pages append. Only
     * onItemSelected and onError react here; the other callbacks of the shared listener interface
     * are left empty.
     */
    private void fetchPlayers(int page, boolean isLoadMore) {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object response) {
                    canLoadMore = true;
                    // isSearching is true after the box was emptied, so a reply arriving late does
                    // not refill the cleared list.
                    if (!isSearching)
                        handleResponse(response, isLoadMore);
                    loadingListener.onToggled(false);
                    setLoadingItem(false);
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard assignment) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String cAt, boolean isLoad) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel parentModel) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> parentModels) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String status, boolean isLoadMore) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel parent) {

                }

                @Override
                public void onError(String message) {
                    // An error restores paging and hides both loaders. The empty message replaces
                    // the list only when no rows are loaded, so earlier pages stay visible.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingListener.onToggled(false);
                    setLoadingItem(false);
                    if(players.size()<1){
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        playersRecyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String reason) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }
            });
            // The blocking progress shows only for a first page with an empty search box, such as
            // a filter-only search; typed searches load without it.
            if (page == 0 && searchEditText.getText().toString().isEmpty()) {
                loadingListener.onToggled(true);
            }
            // The query text and filters travel inside filterSquadObject, and the club id is sent
            // alongside them.
            ApiRepository.getInstance().loadFilteredPlayers("", page, filterSquadObject,0,0,clubId);
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            if(players.size()<1){
                playersRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            setLoadingItem(false);
        }
    }

    /**
     * Flags each row whose id appears in selectedIds and returns the same list. The Player objects
     * are the ones also added to players, so both see the flags. String.matches treats the stored
     * id as a pattern, so "12" flags a row with id 12 but not one with id 123.
     */
    private ArrayList<?> markSelectedPlayers(Object responseObject) {
        ArrayList<Player> players_ = (ArrayList<Player>) responseObject;
        for(int i=0; i<selectedIds.size(); i++){
            for (int j=0; j<players_.size(); j++){
                if(selectedIds.get(i).matches(String.valueOf(players_.get(j).getId()))){
                    players_.get(j).setSelected(true);
                    players_.get(j).setAction("added");
                }
            }
        }
        return players_;
    }

    /*
     * -------------
     * Init Methods
     * -------------
     * */
    private void initViews(View root) {
        // These self references must be set before the adapter and watchers below are created,
        // because they are passed in.
        selfFragment = this;
        dialogListener = this;
        progressDialog =  new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        playersRecyclerView = root.findViewById(R.id.rv_listing);
        emptyTextView = root.findViewById(R.id.emptyTv);
        searchLayout = root.findViewById(R.id.ll_search);
        searchEditText = root.findViewById(R.id.et_search);
        listingLayout = root.findViewById(R.id.cl_listing);
        inviteLayout = root.findViewById(R.id.ll_invite);
        // The first filter uses "FROM_ACCOUNT" with the default filter fields. Text edits and
        // filter results switch it to "FROM_PLATFORM".
        filterSquadObject = new FilterSquadObject(nameFilter,"FROM_ACCOUNT",null,searchQuery,dobFilter,countryId,cities,roleFilter,battingTypeId,bowlingTypeId);
        // The screen opens on the invite panel, and the list stays hidden until a search returns
        // rows.
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        filterIcon = root.findViewById(R.id.iv_filters);
        filterIcon.setVisibility(View.VISIBLE);
        filterText = root.findViewById(R.id.filterText);
        clearSearchIcon = root.findViewById(R.id.iv_clear_search);
        searchEditText.addTextChangedListener(this);
        // Selections are reset each time the view is rebuilt, so pending picks do not survive view
        // recreation.
        addedIds.clear();
        pendingAdds.clear();
        searchEditText.setHint("Search platform players...");
        isSearching = false;
        inviteLinkLayout = root.findViewById(R.id.ll_invite_link);
        inviteLinkText = root.findViewById(R.id.tv_invite_link);
        TextView add = root.findViewById(R.id.tv_lable_add);
        TextView inviteLable = inviteLayout.findViewById(R.id.tv_invite_lable);
        inviteLable.setVisibility(View.VISIBLE);
        copyImage = root.findViewById(R.id.iv_copy);
        inviteButton = root.findViewById(R.id.btn_invite);
        createPlayerButton = root.findViewById(R.id.fabCreateMatch);
        add.setText(context.getResources().getString(R.string.add_player_manually));
        LinearLayout orLayout = inviteLayout.findViewById(R.id.ll_or);
        orLayout.setVisibility(View.VISIBLE);
        copyImage.setOnClickListener(v -> onCopyLinkClicked(v));
        createPlayerButton.setOnClickListener(v -> onCreatePlayerClicked(v));
        inviteButton.setOnClickListener(v -> onInviteClicked(v));
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        playersRecyclerView.setLayoutManager(layoutManager);
        playersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        clearSearchIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        String extra;
        extra = null;
        // The adapter receives "isDeepLink" as its extra only in deep-link mode; otherwise it
        // receives null.
        if (isDeepLink){
            extra = "isDeepLink";
        }
        adapter = new EntityListAdapter(context, players, "adminPlayers", false,dialogListener,extra);

        playersRecyclerView.setAdapter(adapter);
        emptyTextView.setText("No such player available");
        // Paging depends on layoutManager, so it is attached after the layout manager is set.
        setupScrollListener();
        resumeCount++;
    }

    /**
     * The subtitle is the message followed by the club name, for example "Do you want to add your
     * club in " + "Lions". Cancel only dismisses, and Add returns the player to the caller.
     */
    private void showAddPlayerDialog(Player player, String clubName, String message, int max_squad_size) {
        player.setAction("added");
        String subtitle = message+clubName;
        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(subtitle)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_club_player_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(player.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(player.getAvatar())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog, index) -> { dismissDialog(dialog, index); })
                .setPositiveButtonResource(R.string.add, (dialog, index) -> { onAddPlayerConfirmed(player,dialog, index); }).createDeleteDialog().show();
    }

    private static void dismissDialog(DialogInterface dialog, int index) {
        dialog.dismiss();
    }

    /**
     * Puts the player in the "players" extra with RESULT_OK and closes the host activity, ending
     * the selection flow.
     */
    private void onAddPlayerConfirmed(Player player,DialogInterface dialog, int index) {

        dialog.dismiss();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("players",player);
        ((Activity) context).setResult(Activity.RESULT_OK,returnIntent);
        getActivity().finish();
    }

    /*
     * -------------------
     * Click Events
     * ------------------
     * */

    private void onCopyLinkClicked(View v) {
        // The icon tint is the only feedback besides the toast in copyToClipboard.
        copyImage.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(context,inviteLinkText.getText().toString());
    }

    /**
     * When the host already has selections, the new player comes back with code 34 and is merged
     * here. Otherwise FLAG_ACTIVITY_FORWARD_RESULT passes CreatePlayerActivity's result straight
     * to this activity's caller, and this activity finishes.
     */
    private void onCreatePlayerClicked(View v) {
        Intent intent = new Intent(context, CreatePlayerActivity.class);
        intent.putExtra("isFromAdmin", true);
        if (screenType!=null) {
            intent.putExtra("screenTypee", screenType);
        }
        if (((PlayersSelectionActivityV5) context).selectedCount>0){
            startActivityForResult(intent,createPlayerRequestCode);
        } else{
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("ADD_TO_BASE_LISTING",true);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void onInviteClicked(View v) {
        // The first tap, while the link area is hidden, restyles the button as Share and requests
        // a link. Later taps share the text already shown.
        if (inviteLinkLayout.getVisibility() == View.GONE) {
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            inviteButton.setText("Share");
            createInviteLink();
        } else {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "ClubPlayer");
        }
    }

    void createInviteLink() {
        // The reply arrives in onDialogConfirmed as a Logout with the proceed action, or as
        // another action on failure.
        DialogConfirmListener dialogConfirmListener = this::onDialogConfirmed;
        loadingListener.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            AppController.getInstance().sendInviteWithCallback(dialogConfirmListener,clubId,"ClubPlayer",0);
        } else {
            // Offline, the button is put back in its "Create Link" state at once, because no
            // callback will arrive.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
            inviteButton.setText("Create Link");
        }
    }

    /**
     * Reads the reply as a PlayerListParentResponse. For a fresh search it rebuilds the list with
     * pendingAdds on top; for load-more it appends. New rows are re-flagged from selectedIds.
     */
    private void handleResponse(Object response, boolean isLoadMore) {
        playerListResponse = (PlayerListParentResponse) response;
        canLoadMore = true;
        // A changed filter clears everything once, before the reply is applied.
        if(filterChanged){
            filterChanged = false;
            players.clear();
            if (adapter != null) {
                adapter.clearItems();
            }
            AppUtils.showEmptyMessage(" player ", emptyTextView, true);
        }
        if (playerListResponse.getData().size() > 0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            playersRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            // Pending picks are added only to the adapter, not to players, so they show above the
            // search results.
            if (!isLoadMore) {
                players.clear();
                adapter.clearItems();
                for (int i=0; i<pendingAdds.size(); i++){
                    adapter.addItemAtTop(pendingAdds.get(i));
                }
            }
            setLoadingItem(false);
            players.addAll(playerListResponse.getData());
            // players and the adapter get the same Player objects, so flags set by
            // markSelectedPlayers apply to both.
            adapter.appendItems(markSelectedPlayers(playerListResponse.getData()));
        } else {
            // An empty load-more page keeps the existing rows, while an empty fresh search clears
            // them; the empty message shows only when nothing is listed.
            if (!isLoadMore) {
                players.clear();
                adapter.clearItems();
            }
            if(players.size()<1){
                playersRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs on both branches and clears the loader row and the blocking progress.
        setLoadingItem(false);
        loadingListener.onToggled(false);
    }

    /*
     * ---------------------------
     * Methods of the CallBacks
     * ---------------------------
     * */

    @Override
    public void onToggled(boolean status) {
        // Loading state is shown by the host activity's progress, so every loading toggle in this
        // fragment depends on this cast.
        PlayersSelectionActivityV5 activity = (PlayersSelectionActivityV5) context;
        if (activity == null)
            return;

        if (status) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned player is flagged as added, recorded in selectedIds and placed at the
        // front of pendingAdds. A null element stops the loop and skips the tab switch.
        if(requestCode == createPlayerRequestCode){
            if(resultCode == Activity.RESULT_OK){
                ArrayList<Player> players1 = (ArrayList<Player>) data.getSerializableExtra("player");
                if(players1.size()>0){
                    for (int i=0;i<players1.size();i++) {
                        if(players1.get(i)==null){
                            return;
                        }
                        players1.get(i).setAction("added");
                        players1.get(i).setSelected(true);
                        selectedIds.add(String.valueOf(players1.get(i).getId()));
                        pendingAdds.add(0,players1.get(i));
                        // In deep-link single selection, the whole returned list goes back to the
                        // caller as "playersList" after the first player.
                        if (singleSelection && returnIntent && isDeepLink) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("playersList", players1);
                            ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                            return;
                        }
                        if(playerEventListener!=null){
                            // pendingAdds.get(0) is the player just inserted at index 0, so the
                            // host receives each created player in turn.
                            playerEventListener.onPlayerEvent(pendingAdds.get(0),"created");
                        }
                    }

                    // After the loop, pending picks are dropped and the host switches to its first
                    // tab.
                    pendingAdds.clear();
                    ((PlayersSelectionActivityV5) context).tabLayout.getTabAt(0).select();
                }
            }
        } else if (requestCode == filterRequestCode){
            if (resultCode == Activity.RESULT_OK){
                // The filter screen returns its object under "players". A non-null result switches
                // the search to platform scope and fetches page 0 with filterChanged set, so the
                // list starts over.
                filterSquadObject = (FilterSquadObject) data.getSerializableExtra("players");
                if(filterSquadObject!=null){
                    filterChanged = true;
                    filterText.setVisibility(View.VISIBLE);
                    filterSquadObject.setSearch_type("FROM_PLATFORM");
                    fetchPlayers(0, false);
                }  else{
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }
            }
            // A cancelled filter screen clears filterChanged, so the next reply does not wipe the
            // list.
            if(resultCode == Activity.RESULT_CANCELED){
                filterChanged = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            clubId = bundle.getInt("clubId", -1);
            clubUid = bundle.getString("clubUid", "");
            clubName = bundle.getString("clubName", "");
            returnIntent = bundle.getBoolean("returnIntent", false);
            singleSelection = bundle.getBoolean("SingleSelection", false);
            isDeepLink = bundle.getBoolean("isDeepLink", false);
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
        }
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews looks up views by id, so it must run after the layout is inflated.
        initViews(view);
    }

    /**
     * Copies the given text as plain text and confirms with a toast.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box clears the rows and returns to the invite panel. Texts of one or two
        // characters fetch nothing here; from three on, page 0 is fetched. For example, "ab"
        // waits, while "abc" searches.
        if (s.length() < 1) {
            adapter.clearItems();
            isSearching = true;
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        } else if (s.length() > 2) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            isSearching = false;
            fetchPlayers(0, false);
        }
        // The clear icon follows the text, showing for any non-empty box.
        if (s.length() > 0) {
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else{
            clearSearchIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs before afterTextChanged and rebuilds the filter from the text. Filters chosen
        // in FilterActivity are replaced by the field defaults.
        searchQuery = searchEditText.getText().toString();
        filterSquadObject = new FilterSquadObject(searchEditText.getText().toString(),"FROM_PLATFORM",null,searchQuery,dobFilter,countryId,cities,roleFilter,battingTypeId,bowlingTypeId);
        // A deletion that leaves text fetches page 0 even for one or two characters. For example,
        // "abc" → "ab" fetches here only, while "abcd" → "abc" fetches here and again in
        // afterTextChanged.
        if (count<before && searchEditText.getText().length()!=0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            fetchPlayers(0, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear_search) {
            clearSearchIcon.setVisibility(View.GONE);
            searchEditText.setText("");
            searchEditText.setHint("Search platform players...");
        } else if (id == R.id.iv_filters) {
            Intent intent = new Intent(context,FilterActivity.class);
            startActivityForResult(intent,filterRequestCode);
        } else if (id == R.id.filterText) {
            filterText.setVisibility(View.GONE);
            filterChanged =true;
            // Removing the filter keeps the typed text but drops every other criterion.
            // filterChanged makes the next reply start a new list.
            filterSquadObject = new FilterSquadObject(searchEditText.getText().toString(),"FROM_PLATFORM",null,null,null,0,null,null,0,0);
            players.clear();
            adapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        }
    }

    private ArrayList<String> addedIds = new ArrayList<>();

    @Override
    public void onPause() {
        super.onPause();
        if(pendingAdds.size()>0) {
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search platform players...");
            clearSearchIcon.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            players.clear();
            adapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);
            pendingAdds.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty text is restored on every resume. Because initViews already raised resumeCount
        // to 1, the invite dialog and pending entries are shown on the first resume and on every
        // later one.
        emptyTextView.setText("No such player available");
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch,"Create a Player","By Clicking on this you can create a new Player for your Club");
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().showPendingEntries();
        }
        resumeCount++;
    }
}
