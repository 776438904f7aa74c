/*
 * Shows a paged list of players for one team and collects the user's squad changes before sending
 * them to the server. The spinner choice and the filter object decide which page of players is
 * fetched, and a scroll listener asks for the next page. Picks from the adapter's dialog and from
 * player events are kept in shared lists of ids and players. On submit, the picked ids are posted
 * for the team, and the changed players are handed back to the host activity as its result. The
 * host activity gets the picked ids again each time the fragment pauses.
 */
package app.squad.selection;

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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.PlayerCallback;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.network.PlayerRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import listeners.PlayerEventListener;

import selection.SelectionCallback;

/**
 * Lists the players available to a team and lets the user pick the ones to add to its squad.
 * The host activity is expected to implement {@link SelectionCallback}.
 */
public class MyTeamPlayersFragment extends Fragment implements PlayerEventListener, View.OnClickListener, AdapterView.OnItemSelectedListener, DialogConfirmListener {

    /**
     * Read from the "teamId" argument, and -1 when the bundle lacks that key; it is the only id
     * put into every team filter and the team the players are added to.
     */
    private int teamId;
    /**
     * Set in onAttach, so every view and dialog built here depends on the fragment being attached
     * first.
     */
    private Context context;

    private CompetitionListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Raw list shared with the adapter; it holds Player objects from the server pages and from
     * player events, in the order shown.
     */
    private ArrayList squadItems = new ArrayList<>();
    /**
     * Player ids kept as strings; selectedIds is what addPlayers parses back to ints and what
     * onPause reports to the host.
     */
    ArrayList<String> selectedIds = new ArrayList<>(), addedIds = new ArrayList<>();

    private BooleanCallback presenter;
    SelectionCallback callbacks;
    private ProgressDialog progressDialog;

    private TextView closeButton, filterLabel, emptyText, totalText, clearFilterText;
    /**
     * Gate for paging: the scroll listener clears it before it asks for a page, and only
     * onPlayersLoaded or onError raise it again.
     */
    boolean canLoadMore;
    private int visibleItemCount, totalItems, firstVisibleItem, playerLimit = 47;
    private PlayerListParentResponse response;

    private Spinner filterSpinner;

    private LinearLayout filterLayout;

    /**
     * filterRequestCode is the request code matched in onActivityResult; the role, min and max
     * values start at zero and go into the first filter object.
     */
    private int roleFilter, filterRequestCode = 19, minFilter, maxFilter;
    private String keywords = "";
    String typeFilter = "";
    private String searchName = "", sortOrder = "";
    private ArrayList<Cities> cities;
    FilterSquadObject.TeamObj teamFilter = new FilterSquadObject.TeamObj();
    private FilterSquadObject filter;
    private boolean filterApplied;

    /**
     * addedPlayers holds newly picked players, removedPlayers holds existing members that were
     * unpicked, existingPlayers is what both are checked against, and playersToAdd is the result
     * built on submit.
     */
    private ArrayList<Player> addedPlayers = new ArrayList<>(), removedPlayers = new ArrayList<>(), existingPlayers = new ArrayList<>(), playersToAdd = new ArrayList<>();

    DialogConfirmListener playerSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            // With no arguments bundle teamId stays at the int default of zero.
            teamId = getArguments().getInt("teamId", -1);

        }
        return inflater.inflate(R.layout.fragment_my_teams, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // Uses the attached context, so it needs onAttach to have run before onViewCreated.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The adapter calls back through this listener when a row's pick state changes, which
        // lands in onDialogConfirmed.
        playerSelectListener = this;

        closeButton = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        filterLayout = view.findViewById(R.id.ll_filter);
        filterLabel = view.findViewById(R.id.tv_filter);
        filterSpinner = view.findViewById(R.id.sp_filter);
        totalText = view.findViewById(R.id.tv_total);

        filterLayout.setVisibility(View.VISIBLE);
        filterLabel.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the squadItems list itself, so later refreshes pass the same list back
        // through replaceItems.
        adapter = new CompetitionListAdapter(context, squadItems, "myTeamSquad", getActivity(), playerSelectListener);
        recyclerView.setAdapter(adapter);

        emptyText.setText("You have no Squad added yet");

        setupScrollListener();

        // typeFilter is still empty here; fetchPlayers sets it again from the spinner before each
        // request.
        teamFilter.setType(typeFilter);
        ArrayList<Integer> idList = new ArrayList<>();
        idList.add(teamId);
        teamFilter.setIds(idList);

        clearFilterText = view.findViewById(R.id.filterText);

        // Search type is fixed to "FROM_ACCOUNT"; later filters from the filter screen or the
        // clear action get the same value.
        filter = new FilterSquadObject("", "FROM_ACCOUNT", teamFilter, keywords, searchName, roleFilter, cities, sortOrder, minFilter, maxFilter);
        closeButton.setOnClickListener(view1 -> onSubmitClicked(view1));
        filterSpinner.setOnItemSelectedListener(this);

        clearFilterText.setOnClickListener(this);
    }

    /**
     * Builds playersToAdd from the pending picks and removals, dropping picks whose id already
     * belongs to the team; it only calls addPlayers when something is left.
     */
    private void onSubmitClicked(View view) {
        ArrayList<Player> tempAddedPlayers = new ArrayList<>();
        ArrayList<Player> tempRemovedPlayers = new ArrayList<>();
        playersToAdd.clear();
        tempAddedPlayers.addAll(addedPlayers);
        tempRemovedPlayers.addAll(removedPlayers);
        if (addedPlayers.size() <= 0 && removedPlayers.size() <= 0) {
            AppUtils.showLongToast(context,"Please select a squad first");
        } else {
            // skip players that are already part of the team
            for(int i=0; i<existingPlayers.size(); i++){
                for (int j=0; j< tempAddedPlayers.size(); j++){
                    if(tempAddedPlayers.get(j).getId() == existingPlayers.get(i).getId()) {
                        tempAddedPlayers.remove(j);
                        // Steps back after a removal so the element that moved into slot j is
                        // checked too.
                        j--;
                    }
                }
            }
            playersToAdd.addAll(tempAddedPlayers);
            playersToAdd.addAll(tempRemovedPlayers);
            if(playersToAdd.size() > 0){
                addPlayers();
            }
        }
    }

    /**
     * Fetches one page of players for the team with the current filter; the results come back
     * through the repository's single callback, which is set again on every call.
     */
    private void fetchPlayers(int pageNo, boolean isLoadMore) {
        if (NetworkUtils.isConnected(context)) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onTeamTypesForId(int code, ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> items, int type) {

                }

                @Override
                public void onPlayerUpdated(int type, Player player) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> value) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> response) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerListParentResponse) {
                    // Raised before the list is updated, so a scroll during handleResponse may
                    // already ask for the next page.
                    canLoadMore = true;
                    handleResponse(playerListParentResponse, isLoadMore);
                }

                @Override
                public void onNotice(String counts) {
                }

                @Override
                public void onError(String errorMessage) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, errorMessage);
                    progressDialog.dismiss();
                    // The list is hidden on error only when nothing has been picked yet.
                    if(selectedIds.size() < 1){
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPlayerSaved(Player player) {

                }
            });


            // The blocking progress dialog is shown only for the first page, so later pages load
            // in the background.
            if (pageNo == 0) {
                progressDialog.show();
            }
            // spinner position 1 limits the list to the team's players, 2 leaves them out
            typeFilter = filterSpinner.getSelectedItemPosition() == 1 ? "included" : filterSpinner.getSelectedItemPosition() == 2 ? "excluded" : "";
            teamFilter.setType(typeFilter);
            ArrayList<Integer> idList = new ArrayList<>();
            idList.add(teamId);
            teamFilter.setIds(idList);
            // The team object is set again here, so a filter built with a null team still carries
            // this team's id when it is sent.
            filter.setTeam(teamFilter);
            PlayerRepository.getInstance().getMyPlayers(pageNo, filter, 0, teamId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            // presenter is not assigned in this class, so this only runs if it gets set from
            // outside.
            if (presenter != null) {
                presenter.onToggled(false);
            }
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one page of players: a first page replaces the list and a load-more page is appended,
     * and every player gets this team's id.
     */
    private void handleResponse(Object response, boolean isLoadMore) {

        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // A response of another type throws here and lands in the catch block, which shows the
            // exception text.
            this.response = (PlayerListParentResponse) response;
            if (this.response.getMeta() != null)
                totalText.setText(AppConstants.PlayerLabels.playersTitlePrefix + this.response.getMeta().getTotal() + ")");

            ArrayList<Player> filteredPlayers = new ArrayList<>();
            if (!isLoadMore) {
                squadItems.clear();
                // Clears the adapter before squadItems is refilled, so the list shows the new page
                // only.
                adapter.replaceItems(null);
                filteredPlayers.clear();
            }
            ArrayList<Player> players = this.response.getData();
            if (this.response.getData().size() > 0) {
                for(int i=0; i<players.size(); i++){
                    players.get(i).setTeamIdPassed(teamId);
                }
                squadItems.addAll(players);
            } else if (squadItems.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }

            adapter.replaceItems(squadItems);

            progressDialog.dismiss();
        } catch (Exception ex) {
            if (squadItems.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, ex.toString());
            progressDialog.dismiss();
        }
    }

    // loads the next page once the list has been scrolled to its end
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {

                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItems = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (canLoadMore) {
                        // Example: first visible 40 plus 8 visible rows reaches a total of 48, so
                        // page 3 is requested when the current page is 2 and it is not the last
                        // one.
                        if ((firstVisibleItem + visibleItemCount) >= totalItems) {
                            canLoadMore = false;
                            if (response != null) {
                                if (response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                    int pageNo = response.getMeta().getCurrentPage() + 1;
                                    fetchPlayers(pageNo, true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // The label text comes from the same string array as the spinner's entries, indexed by
        // position.
        List<String> filterOpt = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.players_filter_opt)));
        filterLabel.setText(filterOpt.get(pos));
        if (adapter != null) {
            adapter.replaceItems(null);
        }
        squadItems.clear();
        // The submit button is hidden when only the team's own players are listed.
        if(pos == 1){
            closeButton.setVisibility(View.GONE);
        } else {
           closeButton.setVisibility(View.VISIBLE);
        }
        // Reloads from page 0 after squadItems was cleared above, so the appended page ends up as
        // the whole list.
        fetchPlayers(0, true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the host is not a SelectionCallback, callbacks stays null and onPause skips the
            // report.
            callbacks = (SelectionCallback) context;
        } catch (ClassCastException exception) {
            Toast.makeText(context, exception.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes players handed over by another screen, marks them "added" and puts them at the top of
     * the list and of the pending picks.
     */
    @Override
    public void onPlayerEvent(Object object, String pageName) {
        ArrayList<Player> selectedItems = (ArrayList<Player>) object;
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // Each id is put at index 0, so players A then B give ids in the order B, A, while
                // squadItems keeps A before B.
                selectedIds.add(0, String.valueOf(selectedItems.get(i).getId()));
                addedIds.add(0, String.valueOf(selectedItems.get(i).getId()));
                selectedItems.get(i).setAction("added");
            }
            squadItems.addAll(0, selectedItems);
            addedPlayers.addAll(0, selectedItems);
            if (adapter != null) {
                adapter.replaceItems(squadItems);
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called when a row's pick is toggled; message carries the player's id as text, matching the
     * strings kept in selectedIds.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object extras, Dialog dialog, String message) {
        Player playerItem;
        if (extras instanceof Player) {
            playerItem = (Player) extras;
            if(playerItem.isSelected()) {
                playerItem.setAction("added");
                selectedIds.add(message);
                addedPlayers.add(playerItem);
                for (int i = 0; i < existingPlayers.size(); i++) {
                    if(existingPlayers.get(i).getId() == playerItem.getId()) {
                        // Re-picking an existing member takes it out of the pending removals; this
                        // relies on Player equality for remove.
                        removedPlayers.remove(playerItem);
                    }
                }
            } else {
                playerItem.setAction("deleted");
                selectedIds.remove(message);
                addedPlayers.remove(playerItem);
                for (int i = 0; i < existingPlayers.size(); i++) {
                    if(existingPlayers.get(i).getId() == playerItem.getId()) {
                        // Only players that are already in the team are recorded as removals;
                        // unpicking a new player just drops the pick.
                        removedPlayers.add(playerItem);
                    }
                }
            }
        }
        // The submit button stays visible while there is at least one pending pick or removal.
        if(addedPlayers.size() <= 0 && removedPlayers.size() <= 0) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts every id in selectedIds for teamId, and on success returns playersToAdd to the host
     * activity and closes it.
     */
    private void addPlayers() {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onTeamLoaded(TeamModel playerExists) {
                if (playerExists != null) {
                    AppUtils.showLongToast(context, "Player Added Successfully");
                }
                Intent returnIntent = new Intent();
                // The result goes back under the "players" key with RESULT_OK, then the host
                // activity is finished.
                returnIntent.putExtra("players", playersToAdd);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
                progressDialog.dismiss();

            }

            @Override
            public void onTeamsLoaded(int code, TeamListResponse teamResponse) {
            }

            @Override
            public void onError(String errorMessage) {
                AppUtils.showLongToast(context, errorMessage);
                progressDialog.dismiss();
            }

            @Override
            public void onResult(String count, Object model) {


            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> types) {

            }

            @Override
            public void onNotice(String errorMessage) {
            }

            @Override
            public void onCountriesLoaded(String count, ArrayList<Countries> jobsCounts) {

            }
        });

        // Items in selectedIds must be numeric text, or Integer.parseInt below throws
        // NumberFormatException.
        if (selectedIds != null && selectedIds.size() > 0) {
            progressDialog.show();
            ArrayList<PlayerIdModel> playerIdModels = new ArrayList<>();
            PlayerIdModel playerIdModel;
            for (int i = 0; i < selectedIds.size(); i++) {
                // Each model carries the player id with team id zero; the target team is passed to
                // addPlayersToTeam separately.
                playerIdModel = new PlayerIdModel(Integer.parseInt(selectedIds.get(i)),0);
                playerIdModel.setTeam_id(0);
                playerIdModel.setPlayer_id(Integer.parseInt(selectedIds.get(i)));
                playerIdModels.add(playerIdModel);
            }
            TeamRepository.getInstance().addPlayersToTeam(teamId, playerIdModels);
        } else {
            AppUtils.logMessage(context, "Please select a player first");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The whole filter is replaced by the one returned in the "players" extra, then
                // the search type and keywords are reset before page 0 is loaded.
                filter = (FilterSquadObject) data.getSerializableExtra("players");
                if (filter != null) {
                    filterApplied = true;
                    clearFilterText.setVisibility(View.VISIBLE);
                    filter.setSearch_type("FROM_ACCOUNT");
                    filter.setKeywords("");
                    fetchPlayers(0, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }
            }

            // A cancelled filter screen only clears the flag; the current filter and list are
            // kept.
            if (resultCode == Activity.RESULT_CANCELED) {
                filterApplied = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbacks != null) {
            // Sends the picked ids to the host every time the fragment pauses, not only on submit.
            callbacks.onPlayerIdsSelected(selectedIds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("You have no Squad added yet");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.filterText) {
            clearFilterText.setVisibility(View.GONE);
            // A blank filter with the fixed search type; its null team is replaced in
            // fetchPlayers.
            filter = new FilterSquadObject("", "FROM_ACCOUNT", null, null, null, 0, null, null, 0, 0);
            // Pending picks and ids are dropped only when the adapter exists, then the first page
            // is loaded again.
            if (adapter != null) {
                adapter.replaceItems(null);
                addedPlayers.clear();
                selectedIds.clear();
            }
            fetchPlayers(0, false);
        } else if (id == R.id.tv_filter) {
            // Opens the spinner when its label is tapped.
            filterSpinner.performClick();
        }
    }

}
