/*
 * Lists a competition's club players in a paged RecyclerView and lets the competition admin act on
 * each row: open its details, edit it, delete it, or accept or reject a pending player.
 * onCreateView reads the competition from the arguments, onViewCreated builds the views and
 * adapter, and setupRecyclerView attaches the layout manager that paging and scrolling read. Pages
 * come from CompetitionApi into both the players list and the adapter, and every later change is
 * applied to both so that row positions match list indexes. Each network call first registers an
 * anonymous callback on a shared singleton, then sends the request. Progress is routed through
 * onToggled to the host activity.
 */
package app.tournament.clubplayers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.adapters2.EntityListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DrawCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedResultListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ClubRepository;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * As a BooleanCallback it shows or hides the host's progress; as a DialogConfirmListener it takes
 * row actions from the adapter; as a TaggedResultListener it is registered with AppController as
 * the player-created listener.
 */
public class ClubPlayersFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TaggedResultListener {
    /**
     * Mirrors the adapter's rows; the adapter is built over this list, and each add, remove,
     * replace and clear here is repeated on the adapter.
     */
    ArrayList<Player> players = new ArrayList<>();
     private RecyclerView recyclerView;
     EntityListAdapter adapter;
     private TextView emptyView;
     /**
      * Latest page answer, null until the first page arrives; its meta current and last page
      * decide whether scrolling asks for another page.
      */
     PlayerListParentResponse response;
     /**
      * Set only in setupRecyclerView; the scroll listener and removePlayerFromList both read it.
      */
     LinearLayoutManager layoutManager;
     private Context context;
     /**
      * Modal, non-cancelable spinner built in initViews and used by the delete request.
      */
     private ProgressDialog progressDialog;
     TabLayout tabLayout;

    private NestedScrollView nestedScrollView;
     private BooleanCallback loader;
    DialogConfirmListener listener;
    /**
     * Paging gate that starts false and is set true when any load or delete answer or error
     * arrives. The scroll listener clears it when it asks for the next page, so no further page is
     * requested until an answer re-arms it.
     */
    private boolean loading;
    /**
     * Despite its name, the scroll listener stores the layout manager's child count here.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * The scroll listener stores the first visible adapter position in visibleItemCount and the
     * adapter's item count in totalItemCount.
     */
    private int totalItemCount;
    /**
     * Read from the "competeObjectDet" argument; its id and uid go into every request, and
     * initViews dereferences it to build the adapter.
     */
    private Competition competition;
    /**
     * An OK result on this code carries a newly created player, which handleAddedPlayer inserts or
     * follows with a full reload.
     */
    private int detailsRequestCode = 202;
    private TaggedResultListener appCallback;
    private int drawType;
    private String filterText="";

    public ClubPlayersFragment() {
        // Required empty public constructor
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (requestCode == detailsRequestCode) {
            if (resultCode == 100011) {
            } else if (resultCode == Activity.RESULT_OK) {
                handleAddedPlayer(resultIntent);
            }
        }
        else if (requestCode == 39) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultIntent != null) {
                    int itemPos = resultIntent.getIntExtra("itemPos", -1);
                    if (itemPos > -1 && resultIntent.getSerializableExtra("player") != null) {
                        ArrayList<Player> playersNew = (ArrayList<Player>) resultIntent.getSerializableExtra("player");
                        if (adapter!=null&&playersNew!=null&&playersNew.size()>0) {
                            // The bound check covers only the local list; the adapter is updated
                            // at itemPos either way.
                            if (itemPos < players.size())
                                players.set(itemPos, playersNew.get(0));
                            adapter.updateItem(itemPos, playersNew.get(0));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs, intents and the adapter, and cast to the host activity in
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
        // Runs before inflation, so competition is set by the time onViewCreated calls initViews.
        if (getArguments() != null) {
            competition = (Competition) getArguments().getSerializable("competeObjectDet");
            drawType = getArguments().getInt("drawType");
        }
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this fragment as the AppController player-created listener on every resume,
        // not only at first view creation.
        appCallback=this;
        AppController.setPlayerCreatedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupScrollListener, because initViews looks up the recyclerView that
        // the listener is attached to.
        initViews(view);
        setupScrollListener();
    }

    /**
     * Handles the approval answer forwarded by dispatchLogoutResponse. It casts the answer to
     * Logout to show its message, or logs the exception if that fails. Either way it hides the
     * loader and reloads page 0, which replaces the whole list.
     */
    private void handleLogoutResponse(Object object) {

        try {
            Logout logout = (Logout) object;
            AppUtils.showLongTopToast(context, logout.getMessage());
            AppConstants.currentScreenName = "";
            loader.onToggled(false);
            loadPlayers(0,false);
        } catch (Exception e) {
            loader.onToggled(false);
            AppUtils.logMessage(context, e.toString());
            loadPlayers(0,false);
        }
        loader.onToggled(false);
    }

    /**
     * With a "player" extra, the player is marked unconfirmed (isConfirmed 0) and inserted at the
     * top of the list; without one, the list is reloaded from page 0.
     */
    private void handleAddedPlayer(Intent resultIntent) {
        if (resultIntent != null && resultIntent.getSerializableExtra("player") != null) {
            Player playerNew = (Player) resultIntent.getSerializableExtra("player");
            playerNew.setIsConfirmed(0);
            removePlayerFromList(playerNew);
        }
        else{
            loadPlayers(0,false);
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging. A page is requested when child count
                // plus first visible position reaches the item count. For example, 8 children at
                // position 12 with 20 items gives 8 + 12 ≥ 20.
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if ((firstVisibleItem  + visibleItemCount) >= totalItemCount) {
                            // Cleared before the page check, so once the last page is reached,
                            // further scrolling does nothing until another answer sets loading
                            // again.
                            loading = false;
                            if (response != null)
                                if (response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                    showLastItemLoader(true);
                                    loadPlayers(response.getMeta().getCurrentPage() + 1,true);
                                }
                        }
                    }
                }
            }
        });
    }

    /**
     * The footer spinner state lives on the last Player's dismissLoader flag, and that row is
     * redrawn. Nothing happens when the list is empty or the adapter is not built.
     */
    private void showLastItemLoader(boolean visible) {
        if (players != null && players.size() > 0&&adapter!=null) {
            Player player = players.get(players.size() - 1);
            player.setDismissLoader(visible);
            adapter.updateItem(players.size() - 1, player);
        }

    }

    /**
     * Inserts the player unselected at index 0 of both the list and the adapter, then scrolls to
     * the top. It also shows the list in case the empty view was up. Needs adapter and
     * layoutManager to be set.
     */
    private void removePlayerFromList(Player playerNew) {
        playerNew.setSelected(false);
        players.add(0, playerNew);
        adapter.addItemAtTop(playerNew);
        layoutManager.smoothScrollToPosition(recyclerView,null, 0);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onToggled(boolean dismiss) {
        if (dismiss) {
            ((PublicCompetitionDetailsActivity) context).showProgress();
        } else {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();
        }
    }

    /**
     * Removes one player by sending its id to ClubRepository.addPlayersToClub with status
     * "deleted". The callback is registered before the request is sent, and the progress dialog
     * stays up until the answer or the error dismisses it. Offline, the request is skipped and the
     * message is logged.
     */
    private void deletePlayer(int itemPosition, Player player) {
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int bitmask, ClubListParentResponse responseClub) {

                }

                @Override
                public void onClubsLoaded(int bitmask, ClubListResponse clubListResponse) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onResult(String tag, Object response) {
                    loading = true;
                    AppUtils.showLongToast(getHostContext(ClubPlayersFragment.this), "Player deleted successfully!");
                    // The same position is removed from the adapter even when it is outside the
                    // local list. When the last row goes, the list is hidden and the empty view is
                    // shown.
                    if (itemPosition > -1 && itemPosition < ClubPlayersFragment.this.players.size())
                        ClubPlayersFragment.this.players.remove(itemPosition);
                    adapter.removeItem(itemPosition);
                    if (adapter.getItemCount() < 1) {
                        getRecyclerView(ClubPlayersFragment.this).setVisibility(View.GONE);
                        getEmptyView(ClubPlayersFragment.this).setVisibility(View.VISIBLE);
                    }
                    getProgressDialog(ClubPlayersFragment.this).dismiss();
                }

                @Override
                public void onError(String message) {
                    loading = true;
                    AppUtils.logMessage(getHostContext(ClubPlayersFragment.this), message);
                    getProgressDialog(ClubPlayersFragment.this).dismiss();
                }
            });
            progressDialog.show();
            ArrayList<String> playerIds = new ArrayList<>();
            // This local list shadows the field and holds only the player being deleted.
            ArrayList<Player> players = new ArrayList<>();
            playerIds.clear();
            playerIds.add(String.valueOf(player.getId()));
            players.add(player);
            ClubRepository.getInstance().addPlayersToClub(competition.getId(), competition.getUid(), playerIds, "deleted", players);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Each static helper from here to isLoading reads or writes one field of the given fragment,
     * or forwards to one private method, with no other logic.
     */
    static int getVisibleItemCount(ClubPlayersFragment fragment) {
        return fragment.visibleItemCount;
    }

    static ProgressDialog getProgressDialog(ClubPlayersFragment fragment) {
        return fragment.progressDialog;
    }

    static BooleanCallback getLoader(ClubPlayersFragment fragment) {
        return fragment.loader;
    }

    static RecyclerView getRecyclerView(ClubPlayersFragment fragment) {
        return fragment.recyclerView;
    }

    static int getTotalItemCount(ClubPlayersFragment fragment) {
        return fragment.totalItemCount;
    }

    static TextView getEmptyView(ClubPlayersFragment fragment) {
        return fragment.emptyView;
    }

    static int getFirstVisibleItem(ClubPlayersFragment fragment) {
        return fragment.firstVisibleItem;
    }

    static void setLoading(ClubPlayersFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    static void setVisibleItemCount(ClubPlayersFragment fragment, int visibleItemCount) {
        fragment.visibleItemCount = visibleItemCount;
    }

    static void setTotalItemCount(ClubPlayersFragment fragment, int totalItemCount) {
        fragment.totalItemCount = totalItemCount;
    }

    static void setFirstVisibleItem(ClubPlayersFragment fragment, int firstVisibleItem) {
        fragment.firstVisibleItem = firstVisibleItem;
    }

    static void dispatchLogoutResponse(ClubPlayersFragment fragment, Object object) {
        fragment.handleLogoutResponse(object);
    }

    static void setLastItemLoader(ClubPlayersFragment fragment, boolean visiblity) {
        fragment.showLastItemLoader(visiblity);
    }

    static Context getHostContext(ClubPlayersFragment fragment) {
        return fragment.context;
    }

    static boolean isLoading(ClubPlayersFragment fragment) {
        return fragment.loading;
    }

    private void updateConfirmation(int itemId, boolean isAccepted) {
        // itemId is the player's id from onAcceptClicked or onRejectConfirmed, and isAccepted
        // picks the "accept" or "reject" action. The approval is sent for the entity type
        // "ClubPlayer".
        if (NetworkUtils.isConnected(context)) {
            // approveOfficialsAction answers CricketApiClient's listener, tagged "approvalResponse".
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(getHostContext(ClubPlayersFragment.this),message);
                    getLoader(ClubPlayersFragment.this).onToggled(false);
                }

                @Override
                public void onResult(Object response, String tag) {
                    // Shows the message and reloads from page 0.
                    if (tag.equalsIgnoreCase("approvalResponse")) {
                       dispatchLogoutResponse(ClubPlayersFragment.this,response);
                    }
                }
            });
            // The loader stays up until the answer or onError hides it.
            loader.onToggled(true);
            String type = "reject";
            if (isAccepted)
                type = "accept";
            CricketApiClient.getInstance().approveOfficialsAction(competition.getId(), type, itemId, "ClubPlayer", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            // The loader was never shown on this branch, so hiding it only keeps the host's
            // progress off.
            loader.onToggled(false);
        }
    }

    /**
     * Builds the delete dialog, points loader and listener at this fragment, looks up the views,
     * hides the tabs, sets the empty text and creates the adapter. It does not set the layout
     * manager; setupRecyclerView does.
     */
    private void initViews(View view) {
        appCallback=this;
        AppController.setPlayerCreatedListener(this);
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loader = this;
        listener = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        emptyView.setText(context.getResources().getString(R.string.tournament_has_no_player_yet));
        // The adapter is built over the players field and reports back through listener, which is
        // this fragment. It is editable for the competition's admin (the only one the host shows
        // this tab to), so a tap on "Pending approval" reaches onDialogConfirmed.
        adapter = new EntityListAdapter(context, players, "clubsPlayer", competition.isAdmin(),listener,"white");
        recyclerView.setAdapter(adapter);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object model, Dialog dialog, String tag) {
        Player playerObj = (Player) model;
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.show) && tag.equals("pending")) {
                showAcceptDialog(playerObj);
            } else if (action.equals(AppConstants.MenuAction.proceed)) {
                openPlayerDetails(playerObj);
            } else if (action.equals(AppConstants.MenuAction.del)) {
                showDeleteDialog(playerObj, Integer.parseInt(tag));
            } else if (action.equals(AppConstants.MenuAction.edit)) {
                openEditPlayer(playerObj, Integer.parseInt(tag));
            }
        }
    }

    /**
     * Started with request code 39; itemPos is passed through so onActivityResult knows which row
     * to replace.
     */
    private void openEditPlayer(Player model, int itemPos) {
        Intent intent = new Intent(context, CreatePlayerActivity.class);
        intent.putExtra("players", model);
        intent.putExtra("playerID", model.getId());
        intent.putExtra("editID", model.getId());
        intent.putExtra("itemPos", itemPos);
        intent.putExtra("isFromAdmin", true);
        intent.putExtra("isEditing", true);
        startActivityForResult(intent, 39);

    }

    /**
     * Opens read-only details with isAdmin set to false; the competition is attached only when it
     * is non-null, and no result is awaited.
     */
    private void openPlayerDetails(Player model) {
        Intent intent = new Intent(context, PublicPlayersDetailsActivity.class);
        intent.putExtra("playerID", model.getId());
        intent.putExtra("playerSlug", model.getSlug());
        intent.putExtra("playerUID", model.getUuid());
        if (competition != null)
            intent.putExtra("competeObjectDet", competition);
        intent.putExtra("isAdmin", false);
        startActivity(intent);

    }

    @Override
    public void onTaggedResult(Object response, Object obj, String tag) {
        if (response != null) {
            ArrayList<Player> list = (ArrayList<Player>) response;
        }

    }

    /**
     * Public, so the host can attach a vertical LinearLayoutManager. It does nothing before the
     * view exists, and paging and removePlayerFromList need it to have run.
     */
    public void setupRecyclerView() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }
    }


    /**
     * Page 0 with loadNext false replaces the list, and later pages with loadNext true are
     * appended. The full-screen loader is shown only for page 0, and the view callback is
     * registered before the request is sent.
     */
    public void loadPlayers(int pageNumber, boolean loadNext) {
        if (NetworkUtils.isConnected(context)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onItemSaved(Object response) {
                    loading = true;
                    if (response instanceof PlayerListParentResponse) {
                        ClubPlayersFragment.this.response = (PlayerListParentResponse) response;
                        if (((PlayerListParentResponse) response).getData() != null && ((PlayerListParentResponse) response).getData().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // For example, a reload after three pages clears all rows from both
                            // the list and the adapter before the new page is added.
                            if (!loadNext) {
                                players.clear();
                                adapter.clearItems();
                            }
                            // Clears the footer flag on the current last row before new rows are
                            // appended, so the spinner does not remain on a row that is no longer
                            // last.
                            showLastItemLoader(false);
                            players.addAll(((PlayerListParentResponse) response).getData());
                            adapter.appendItems(((PlayerListParentResponse) response).getData());
                        } else if (players.size() < 1) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        loader.onToggled(false);
                        // Runs again after the append, so it clears the flag on whichever row is
                        // now last.
                        showLastItemLoader(false);
                    }
                }

                @Override
                public void onDrawLoaded(Draws model) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent response) {

                }

                @Override
                public void onCompetitionLoaded(Competition model) {

                }


                @Override
                public void onError(String message) {
                    loading = true;
                    AppUtils.logMessage(getHostContext(ClubPlayersFragment.this), message);
                    getLoader(ClubPlayersFragment.this).onToggled(false);
                    showLastItemLoader(false);
                    if (players.size() < 1) {
                        getRecyclerView(ClubPlayersFragment.this).setVisibility(View.GONE);
                        getEmptyView(ClubPlayersFragment.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue responseDrawDropDown) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel responseRound) {

                }
            });
            if (pageNumber == 0) {
                loader.onToggled(true);
            }
            // The filter sends the source "FROM_ACCOUNT" with all other criteria empty, null or
            // zero.
            CompetitionApi.getInstance().getTournamentPlayers2(pageNumber,competition.getUid(),new FilterSquadObject(
                    "", "FROM_ACCOUNT", null, "", "", 0, null, "", 0, 0));
        } else {
            // Offline, paging is re-armed, the footer loader is cleared and the empty view is
            // shown if there are no rows. The full-screen loader is never shown on this branch.
            loading = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            showLastItemLoader(false);
            if (players.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    void showDeleteDialog(Player model, int position) {
        // The row position is carried through onDeleteConfirmed to deletePlayer.
        new CustomAlertDialogBuilder(getActivity()).setSubtitle(getString(R.string.are_you_sure_del) + " " + model.getName() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_player_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(model.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageUrl(model.getAvatar())
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel, (dialog, id) -> onDialogCancel(dialog, id))
                .setPositiveButtonResource(R.string.delete, (dialog, id) -> onDeleteConfirmed(position,model, dialog, id))
                .createDeleteDialog().show();
    }

    public void showAcceptDialog(Player model) {
        // Accept sends the approval at once; reject first opens showRejectDialog for confirmation.
        new CustomAlertDialogBuilder(getActivity()).setSubtitle(model.getName() + " wants to participate in " + competition.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_tournament_player_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(model.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(model.getAvatar())
                .withCloseButton()
                .setNegativeButtonResource(R.string.reject, (dialog, id) -> onRejectClicked(model, dialog, id))
                .setPositiveButtonResource(R.string.accept, (dialog, id) -> onAcceptClicked(model, dialog, id))
                .createDeleteDialog().show();
    }

    public void showRejectDialog(Player model) {
        // "No" returns to the accept dialog instead of only closing, and "Yes" sends the
        // rejection.
        new CustomAlertDialogBuilder(getActivity()).setMessage("Do you want to reject the player?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, id) -> onRejectCancelled(model, dialog, id))
                .setPositiveButtonResource(R.string.yes, (dialog, id) -> onRejectConfirmed(model, dialog, id))
                .createDefaultDialog().show();

    }

    private void onRejectConfirmed(Player model, DialogInterface dialog, int id) {
        dialog.dismiss();
        updateConfirmation(model.getId(),false);
    }

    /**
     * Only closes the delete dialog; nothing is sent.
     */
    private static void onDialogCancel(DialogInterface dialog, int id) {
        dialog.dismiss();
    }


    private void onDeleteConfirmed(int position, Player model, DialogInterface dialog, int id) {
        // The dialog is closed before the request, so the progress dialog is the only one showing.
        dialog.dismiss();
                deletePlayer(position, model);
    }



    private void onRejectCancelled(Player model, DialogInterface dialog, int id) {
        dialog.dismiss();
        showAcceptDialog(model);
    }

    private void onAcceptClicked(Player model, DialogInterface dialog, int id) {
        dialog.dismiss();
        updateConfirmation(model.getId(),true);
    }

    private void onRejectClicked(Player model, DialogInterface dialog, int id) {
        dialog.dismiss();
        showRejectDialog(model);
    }

    /**
     * Empties the shown rows, the adapter's own copy too; the host calls this when the tab is selected again.
     */
    public void resetList() {
        players.clear();
        if (adapter != null)
            adapter.clearItems();
    }
}
