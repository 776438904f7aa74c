/*
 * Shows one club's players in a paged list and lets the user add, edit, delete and open players
 * and answer join invitations. Each network action first installs a new anonymous callback on the
 * shared ClubRepository or CricketApiClient instance and then fires the request, so the reply is
 * handled by the callback set just before it. The players list and the adapter are changed
 * together at every step, so list positions and adapter rows stay in line. The loading flag gates
 * paging: each result, error or offline path sets it true, and reaching the list end clears it and
 * asks for the next page. setupRecyclerView must run before any scrolling or local insert, because
 * layoutManager is created only there.
 */
package app.club.seasons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import app.adapters2.EntityListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedResultListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ClubRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Acts as its own progress toggle (onToggled drives the host activity's progress), as the row-menu
 * listener handed to the adapter, and as the tagged-result listener whose result is sent to the
 * server as players to add.
 */
public class ClubPlayersFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TaggedResultListener {

    private Context context;
    /**
     * Read from the "club" argument; its id and uuid go into every add, delete, list and invite
     * request, so it must be present before any of them runs.
     */
    private ClubListResponse club;
    DialogConfirmListener adapterListener;
    /**
     * Local copy of what the adapter shows; each insert, removal and replace is done both here and
     * on the adapter, so an index means the same row in both.
     */
    ArrayList<Player> players = new ArrayList<>();
    /**
     * Last page received; its meta currentPage and lastPage decide whether scrolling fetches
     * another page.
     */
    PlayerListParentResponse playerListResponse;

    LinearLayoutManager layoutManager;
    EntityListAdapter playerAdapter;
    private RecyclerView recyclerView;
    private int listRequestCode = 26;
    private ProgressDialog progressDialog;
    /**
     * Starts false, so paging cannot begin until the first list callback sets it true; set false
     * when a next page is requested so repeated scroll events do not fire it again.
     */
    private boolean loading;
    private int visibleCount, totalCount, firstVisibleItem;
    private NestedScrollView nestedScrollView;
    /**
     * Points back at this fragment, so loader.onToggled shows or hides the host activity's
     * progress.
     */
    private BooleanCallback loader;

    private final int clubRequestCode = 39;
    private TaggedResultListener selectionListener;
    private String inviteToken = "";

    /**
     * Taken from the "isAdmin" argument and passed both to the adapter and to the player details
     * screen.
     */
    private boolean isAdmin = false;
    private TextView emptyText;
    TabLayout tabLayout;


    public ClubPlayersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs, toasts and the adapter, and cast to the host activity type in
        // onToggled.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated builds the adapter, so the adapter
        // receives the real isAdmin value rather than the default false.
        if (getArguments() != null){
            club = (ClubListResponse) getArguments().getSerializable("club");
            isAdmin = getArguments().getBoolean("isAdmin");

        }
        // Reuses a layout that contains tabs; initViews hides them because this screen has no
        // tabs.
        View root = inflater.inflate(R.layout.fragment_awards, container, false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment again on every resume, as initViews does once, so the listener
        // registered with AppController refers to this instance after it returns to the
        // foreground.
        selectionListener = ClubPlayersFragment.this;
        AppController.setPlayerCreatedListener(ClubPlayersFragment.this);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // initViews must come first because the scroll listener is attached to the recyclerView it
        // looks up.
        initViews(root);
        setupScrollListener();
    }


    private void initViews(View root) {
        selectionListener = ClubPlayersFragment.this;
        AppController.setPlayerCreatedListener(ClubPlayersFragment.this);

        // Blocking, non-cancelable dialog used by the add and delete requests; each of their
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        loader = ClubPlayersFragment.this;
        adapterListener = ClubPlayersFragment.this;

        recyclerView = root.findViewById(R.id.rv_listing);
        emptyText = root.findViewById(R.id.tv_empty);
        tabLayout = root.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        emptyText.setText(context.getResources().getString(R.string.club_has_no_player_yet));
        // The adapter gets the players list, the "clubsPlayer" mode, the admin flag and this
        // fragment as the listener for row menu actions.
        playerAdapter = new EntityListAdapter(context, players, "clubsPlayer", isAdmin, adapterListener, "white");
        recyclerView.setAdapter(playerAdapter);


        nestedScrollView = root
                .findViewById(R.id.nested_scroll_view);

    }

    /**
     * Paging works only on downward scrolls (dy > 0) and only while loading is true.
     */
    private void setupScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the end of the list is reached
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if(loading){
                        // Example: 5 rows visible, first visible at 15, 20 items in all gives 20
                        // >= 20, so the end is reached; with currentPage 1 and lastPage 3, page 2
                        // is requested and appended.
                        if((visibleCount + firstVisibleItem) >= totalCount){
                            loading = false;
                            if(playerListResponse != null && playerListResponse.getMeta() != null){
                                if(playerListResponse.getMeta().getCurrentPage() != playerListResponse.getMeta().getLastPage()){
                                    // Flags the current last row before the request; the list
                                    // callback clears it again.
                                    setLoadingItem(true);
                                    loadPlayers(playerListResponse.getMeta().getCurrentPage()+1, true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the dismiss-loader flag on the last player and rebinds only that row; does nothing when
     * the list is empty or the adapter is not built.
     */
    private void setLoadingItem(boolean loadingGoingOn){
        if(players != null && players.size()>0 && playerAdapter != null){
            Player player = players.get(players.size() - 1);
            player.setDismissLoader(loadingGoingOn);
            playerAdapter.updateItem(players.size() - 1, player);
        }
    }


    /**
     * Creates the layoutManager that the scroll listener and updatePlayers read; it is public, so
     * the caller must invoke it after the view exists and before scrolling.
     */
    public void setupRecyclerView() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }

    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Player-list results: resultCode 100011 is ignored, RESULT_OK and resultCode 1 add
        // returned players, and a missing list falls back to reloading page 0.
        if (requestCode == listRequestCode){
            if(resultCode == 100011) return;
            if(  resultCode == Activity.RESULT_OK){
                // With ADD_TO_BASE_LISTING true the returned players are first saved to the club
                // on the server; otherwise the "playersList" extra is only inserted locally.
                if(data.getBooleanExtra("ADD_TO_BASE_LISTING", false) ){
                    if(data.getSerializableExtra("player") != null){
                        addPlayersToClub((ArrayList<Player>) data.getSerializableExtra("player"));
                    }
                }else {
                    if(data.getSerializableExtra("playersList") == null){
                        loadPlayers(0, false);
                        return ;
                    }
                    ArrayList<Player> playerArrayList = ((ArrayList<Player>) data.getSerializableExtra("playersList"));
                    if(playerArrayList == null) return;
                    updatePlayers(playerArrayList);
                    return ;

                }
            }else if(resultCode == 1){
                if(data.getSerializableExtra("playersList") == null){
                    loadPlayers(0, false);
                    return ;
                }
                ArrayList<Player> playerArrayList = ((ArrayList<Player>) data.getSerializableExtra("playersList"));
                if(playerArrayList == null) return;
                updatePlayers(playerArrayList);
            }
        }else if(requestCode == clubRequestCode){
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    ClubListResponse listResponse = (ClubListResponse) data.getSerializableExtra("club");
                    acceptTeamInvite(listResponse.getId());
                }
            }
        }else if(requestCode == 330){
            //result from editPlayer
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    // Example: itemPos 3 with a 10-item list replaces players[3] and rebinds row 3
                    // with the first edited player; -1 or no player extra leads to a full reload
                    // instead.
                    int position = data.getIntExtra("itemPos", -1);
                    if(position > -1 && data.getSerializableExtra("player") != null){
                        ArrayList<Player> playerArrayList = (ArrayList<Player>) data.getSerializableExtra("player");
                        if(playerAdapter != null && playerArrayList != null && playerArrayList.size()> 0) {
                            // Only the local list is bounds-checked here; the adapter update runs
                            // either way.
                            if(position < players.size())
                                players.set(position, playerArrayList.get(0));
                            playerAdapter.updateItem(position, playerArrayList.get(0));
                        }
                    }else {
                        loadPlayers(0, false);
                    }
                }
            }
        }
    }

    /**
     * Each player is inserted at index 0, so the incoming order ends up reversed at the top: [A,
     * B] becomes B, A, then the old rows. Each is unselected first, and the list is scrolled to
     * the top and shown.
     */
    private void updatePlayers(ArrayList<Player> playerList){
        for(int i=0; i< playerList.size(); i++){
            Player player = playerList.get(i);
            player.setSelected(false);
            players.add(0, player);
            playerAdapter.addItemAtTop(player);
            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * On success the players are only then prepended locally; on error the server message is shown
     * and nothing is added.
     */
    private void addPlayersToClub(ArrayList<Player> playerArrayList){
        if(NetworkUtils.isConnected(context)){
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalRecords, ClubListResponse clubListResponse) {

                }

                @Override
                public void onClubListLoaded(int totalRecords, ClubListParentResponse clubList) {

                }

                @Override
                public void onCountLoaded(int total_clubs) {

                }

                @Override
                public void onResult(String callerName, Object result) {
                    loading = true;
                    updatePlayers(playerArrayList);
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    loading = true;
                    AppUtils.showLongTopToast(context, error);
                    progressDialog.dismiss();

                }
            });
            // Marks each player with the "added" action and collects its id as a string, e.g. ids
            // 7 and 9 become ["7", "9"], sent along with a copy of the player list.
            ArrayList<String > stringArrayList = new ArrayList<>();
            stringArrayList.clear();
            for(int i=0; i< playerArrayList.size(); i++){
                playerArrayList.get(i).setAction("added");
                stringArrayList.add(String.valueOf(playerArrayList.get(i).getId()));
            }
            ArrayList<Player> deletedList = new ArrayList<>();
            progressDialog.show();
            deletedList.addAll(playerArrayList);
            ClubRepository.getInstance().addPlayersToClub(club.getId(), club.getUuid(), stringArrayList, "added", deletedList);
        }else {
            // Offline: the user is told and no request is made.
            AppUtils.showLongTopToast(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the same repository call as adding, with action "deleted" and one id, so the server
     * removes this player from the club.
     */
    private void deletePlayer(int position, Player player) {
        if(NetworkUtils.isConnected(context)){
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalRecords, ClubListResponse clubListResponse) {

                }

                @Override
                public void onClubListLoaded(int totalRecords, ClubListParentResponse clubList) {

                }

                @Override
                public void onCountLoaded(int total_clubs) {

                }

                @Override
                public void onResult(String callerName, Object result) {
                    loading = true;
                    AppUtils.showLongToast(context, "Player deleted successfully!");
                    // The list removal is bounds-checked; the adapter removal is not. When the
                    // adapter empties, the list is hidden and the empty text shown.
                    if(position > -1 && position < players.size())
                        players.remove(position);
                    playerAdapter.removeItem(position);
                    if(playerAdapter.getItemCount()<1){
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    loading = true;
                    // Failures are only logged and the row stays in place.
                    AppUtils.logMessage(context, error);
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            ArrayList<String > stringArrayList = new ArrayList<>();
            ArrayList<Player> deletedList = new ArrayList<>();
            stringArrayList.clear();
            stringArrayList.add(String.valueOf(player.getId()));
            deletedList.add(player);
            ClubRepository.getInstance().addPlayersToClub(club.getId(), club.getUuid(), stringArrayList, "deleted", deletedList);
        }else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();

        }
    }

    /**
     * The host context must be a ClubsDetailsActivityNew, or this cast throws.
     */
    @Override
    public void onToggled(boolean state) {
        if(state)
            ((ClubsDetailsActivityNew) context).showProgress();
        else
            ((ClubsDetailsActivityNew) context).hideProgress();
    }

    /**
     * page 0 with concat false is a full reload that replaces the list; a higher page with concat
     * true appends. Only page 0 shows the host progress.
     */
    public void loadPlayers(int page, boolean concat) {
        if(NetworkUtils.isConnected(context)){
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalRecords, ClubListResponse clubListResponse) {

                }

                @Override
                public void onClubListLoaded(int totalRecords, ClubListParentResponse clubList) {

                }

                @Override
                public void onCountLoaded(int total_clubs) {

                }

                @Override
                public void onResult(String callerName, Object result) {
                    loading = true;

                    // Replies under any other caller name are ignored here, apart from having
                    // reset loading.
                    if(callerName.equalsIgnoreCase("getClubPlayersList")){
                        if(result instanceof PlayerListParentResponse){
                            // A full reload clears both list and adapter before the new page is
                            // added, so old rows never mix with the fresh first page.
                            if(!concat){
                                players.clear();
                                playerAdapter.clearItems();
                            }
                            playerListResponse = (PlayerListParentResponse) result;
                            if(playerListResponse.getData() != null && playerListResponse.getData().size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                // Clears the flag on the current last row before new rows are
                                // added after it.
                                setLoadingItem(false);
                                players.addAll(playerListResponse.getData());
                                playerAdapter.appendItems(playerListResponse.getData());
                            }else {
                                // An empty page shows the empty text only if nothing is listed; an
                                // empty later page leaves the existing rows as they are.
                                if(players.size() < 1){
                                    if(playerAdapter != null)
                                        playerAdapter.clearItems();
                                    recyclerView.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            }
                            loader.onToggled(false);
                        }
                        loader.onToggled(false);
                        setLoadingItem(false);
                    }
                }

                @Override
                public void onError(String error) {
                    loading = true;
                    AppUtils.logMessage(context, error);
                    loader.onToggled(false);
                    setLoadingItem(false);
                    if(players.size() < 1){
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            });
            if(page == 0)loader.onToggled(true);
            // Requests the club's players by uuid with a fixed filter whose source is
            // "FROM_PLATFORM".
            ClubRepository.getInstance().getClubPlayers(page, new FilterSquadObject( "", "FROM_PLATFORM", null, "", "", 0, null, "", 0, 0),club.getUuid(), 0);
        }else {
            // Resetting loading lets a later scroll try the next page again once the device is
            // online.
            loading = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            setLoadingItem(false);
            if(players.size() < 1){
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog customAlertDialog, String position) {
        // For "show" the position string carries a status, and only "pending" opens the invite
        // dialog; for delete and edit it must be a numeric row index, or parseInt throws.
        Player player = (Player)object;
        if(action == null) return;
        if(action.equals(AppConstants.MenuAction.show)){
            if(position.equals("pending")){
                showInviteDialog(player);
            }
            return;
        }
        if(action.equals(AppConstants.MenuAction.proceed)){
            openPlayerDetails(player);
        }else if(action.equals(AppConstants.MenuAction.del)){
            showDeleteDialog((Player) object, Integer.parseInt(position));
        }else if(action.equals(AppConstants.MenuAction.edit)){
            openEditPlayer((Player)object, Integer.parseInt(position));
        }
    }

    private void openEditPlayer(Player player, int position) {
        Intent intent = new Intent(context, CreatePlayerActivity.class);
        intent.putExtra("players", player);
        intent.putExtra("playerID", player.getId());
        intent.putExtra("editID", player.getId());
        intent.putExtra("itemPos", position);
        intent.putExtra("screenType", "clubSquad");
        intent.putExtra("isFromAdmin", true);
        intent.putExtra("isEditing", true);
        // Request code 330 returns the edited player to the edit branch of onActivityResult, with
        // itemPos carried through so the right row is replaced.
        startActivityForResult(intent, 330);
    }

    private void openPlayerDetails(Player object) {
        // Opens the details screen without waiting for a result, identified by id, slug and uuid.
        Intent intent = new Intent(context, PublicPlayersDetailsActivity.class);
        intent.putExtra("playerID", object.getId());
        intent.putExtra("playerSlug", object.getSlug());
        intent.putExtra("playerUID", object.getUuid());
        intent.putExtra("isAdmin", isAdmin);
        startActivity(intent);
    }

    @Override
    public void onTaggedResult(Object whose, Object object, String message) {
        // whose must be an ArrayList of Player; those players are saved to the club. object and
        // message are not used.
        if(whose != null)
            addPlayersToClub((ArrayList<Player>) whose);

    }

    public void showInviteDialog(Player player) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle( player.getName() +" wants to participate in "+club.getName()+"?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_club_player_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(player.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb2)
                .setImageUrl(player.getAvatar())
                .withCloseButton()
                .setNegativeButtonResource(R.string.reject,(dialog, which) -> {
                    // Reject opens a confirmation dialog instead of rejecting at once.
                    dialog.dismiss();
                    showRejectDialog(player);
                })
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> {
                    dialog.dismiss();
                     respondToInvite(player.getId(), true);

                })
                .createDeleteDialog()
                .show();
    }

    public void showRejectDialog(Player player) {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to reject the player?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no,(dialog, which) -> {
                    dialog.dismiss();
                    // Answering "no" goes back to the invite dialog, so the user can still accept.
                    showInviteDialog(player);
                })
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    respondToInvite(player.getId(), false);
                })
                .createDefaultDialog()
                .show();
    }

    void showDeleteDialog(Player object, int position) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del)+" "+object.getName()+"?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_player_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(object.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageUrl(object.getAvatar())
                .setCombination(AppConstants.ComboKind.comb1)
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel,(dialog, which) -> dialog.dismiss())
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> {
                    dialog.dismiss();
                    // Uses the position given by the row menu, so the row that is removed matches
                    // the player that was deleted.
                    deletePlayer(position, object);

                })
                .createDeleteDialog()
                .show();
    }


    /**
     * Sends "accept" or "reject" for the player's request to join this club.
     */
    private void respondToInvite(int playerId, boolean isAccepted) {
        if(NetworkUtils.isConnected(context)){
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    loader.onToggled(false);

                }

                @Override
                public void onSuccess(Object response, String callerName) {
                    // Runs for every successful reply; only the accept-to-club reply reloads the
                    // list through onInviteAccepted, other replies just hide progress.
                    AppUtils.markPreferenceSet(context, "player");
                    if(callerName.equalsIgnoreCase("acceptPlayerInvitToClub")){
                        onInviteAccepted(response);
                        AppConstants.currentScreenName ="";
                    }else {
                        loader.onToggled(false);
                    }
                }
            });
            loader.onToggled(true);
            String type = isAccepted ? "accept" : "reject";
            CricketApiClient.getInstance().approveClubJoinPlayer(type, club.getId(), playerId);
        }else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loader.onToggled(false);
        }
    }


    /**
     * id is the club chosen on another screen; the reply reloads the list on both success and
     * error.
     */
    private void acceptTeamInvite(int id) {
        if(NetworkUtils.isConnected(context)){
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    loader.onToggled(false);
                    loadPlayers(0,false);
                }

                @Override
                public void onSuccess(Object response, String callerName) {
                    if(callerName.equalsIgnoreCase("acceptPlayerTeamInvit")){
                        onInviteAccepted(response);
                    }else {
                        loader.onToggled(false);

                    }
                }
            });
            // getArguments() must be non-null here. The token falls back to
            // AppConstants.linkInvitationToken when the argument is missing or empty.
            inviteToken = getArguments().getString("invitation_token");
            if(inviteToken == null || inviteToken.isEmpty()){
                inviteToken = AppConstants.linkInvitationToken;
            }

            // When the fallback is empty too, the request is dropped before progress is shown.
            if(inviteToken == null || inviteToken.isEmpty()){
                AppUtils.showLongTopToast(context, "Invalid invite token");
                return;
            }
            loader.onToggled(true);
            CricketApiClient.getInstance().acceptTeamInviteByType(inviteToken, "AssociationClub", id);
        }else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loader.onToggled(false);
        }
    }


    /**
     * The reply is cast to Logout only to show its message; if that fails, the error is logged and
     * the list is still reloaded from page 0.
     */
    private void onInviteAccepted(Object response) {
        try {
            Logout logout = (Logout) response;
            AppUtils.showLongTopToast(context, logout.getMessage());
            AppConstants.currentScreenName ="";
            loader.onToggled(false);
            loadPlayers(0,false);
        }catch (Exception e){
            loader.onToggled(false);
            AppUtils.logMessage(context, e.toString());
            loadPlayers(0,false);
        }
        // Progress is hidden again after either path.
        loader.onToggled(false);
    }

}
