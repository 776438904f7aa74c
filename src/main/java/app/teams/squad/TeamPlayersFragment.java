/*
 * Shows a team's squad in a paged RecyclerView, fetching pages from PlayerRepository and
 * requesting the next page when the list is scrolled to its end. Admins can add players through a
 * selection activity, change a player's role through a role dialog, and delete players through
 * TeamRepository. onCreate reads the arguments, onViewCreated builds the list and attaches the
 * scroll listener, and loadRoles fetches roles before loading the first page. The players list,
 * the adapter, the last page response and the canLoadMore flag are shared across these steps. The
 * host activity must be a PublicTeamsDetailsActivity, because its team id, filters and fab are
 * read through casts.
 */
package app.teams.squad;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.PlayerAdapter;
import app.adapters2.RoleAdapter;
import app.callbacks.GridListener;
import app.callbacks.PlayerCallback;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.network.PlayerRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Players.AdminTeamSquadOnly.OnlyTeamPlayersSelectionActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerFetchListener;

/**
 * Implements GridListener so that it can hand itself to PlayerAdapter as the callback for row
 * actions.
 */
public class TeamPlayersFragment extends Fragment implements GridListener {
    /**
     * Set by the one-argument constructor and replaced in onAttach. It is used for dialogs,
     * intents and the casts to PublicTeamsDetailsActivity.
     */
    private Context context;
    private boolean isAdmin;
    private String teamSlug;
    /**
     * Taken from the arguments and used for the squad picker extra, role changes and deletion;
     * loadPlayers instead reads the team id from the host activity.
     */
    private int teamId;
    /**
     * Borrowed from the host's createMatchFab for admins only, so it stays null for other users.
     */
    private FloatingActionButton addPlayerFab;





    /**
     * Set to this in setupViews and passed to every PlayerAdapter that is created.
     */
    GridListener callback;

    private ProgressDialog progressDialog;

    private TextView headerView, emptyView;

    private RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter: it is cleared for a first page, appended to for later
     * pages and prepended to with picked players.
     */
    ArrayList<Player> players = new ArrayList<>();


    PlayerAdapter adapter;


    LinearLayoutManager layoutManager;

    /**
     * Gates paging. It starts false, so scrolling requests nothing until the first response or
     * error sets it true. It is set false again while a page request is pending.
     */
    private boolean canLoadMore;
    /**
     * Scroll metrics from the layout manager, plus the request codes 47 and 48 that tell results
     * apart in onActivityResult.
     */
    private int
            visibleCount,
            totalCount,
            pastVisibleCount,
            addPlayersRequest = 47,
            editPlayerRequest = 48;
    private String
            detailsType;

    /**
     * The last page response; its meta current and last page decide whether another page is
     * requested.
     */
    PlayerListParentResponse response;


    /**
     * Needed for recreation by the framework; context then comes from onAttach.
     */
    public TeamPlayersFragment() {
        // Required empty public constructor
    }

    public TeamPlayersFragment(Context context) {
        this.context = context;
    }


    /**
     * Filled by loadRoles and shown by showRolePicker; a clicked position indexes straight into
     * it. It is empty until roles arrive, so the picker would list nothing.
     */
    private ArrayList<PlayerRole> roles = new ArrayList<>();

    /**
     * detailsType must already be non-null from the arguments, because matches is called on it
     * here. The players list is cleared so that the new adapter starts empty.
     */
    private void setupViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        callback = this;

        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        headerView = view.findViewById(R.id.tv_rv_header);
        // The pattern has no regex metacharacters, so this matches only the exact string.
        if (detailsType.matches("teamPlayers")) {
            headerView.setText("Team Squads");
            emptyView.setText("Team has no squad yet");
        }


        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        players.clear();
        adapter = new PlayerAdapter(getActivity(), players, recyclerView, true, isAdmin, callback);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The View parameter lets this serve as a click-listener method reference. The result returns
     * to onActivityResult under addPlayersRequest (47).
     */
    private void openSquadPicker(View view) {
        startActivityForResult(
                new Intent(
                        context,
                        OnlyTeamPlayersSelectionActivity.class).putExtra("teamId", teamId)
                , addPlayersRequest
        );
    }

    /**
     * position indexes roles, which is the same list given to RoleAdapter. playerPos and update
     * pass straight through to the adapter's confirmation along with the role id.
     */
    private void onRoleSelected(Dialog dialog, int playerPos, boolean update, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        PlayerRole role = roles.get(position);
        adapter.confirmRoleChange(playerPos, "Are you sure ,change the " + role.getName(), role.getId(), update);

    }

    /**
     * Runs only when the fab exists but is not yet visible.
     */
    private void showAddPlayerTutorial() {
        if (addPlayerFab == null || addPlayerFab.getVisibility() == View.VISIBLE)
            return;
        // Pending entries are reset before the fab entry is added; the dialog gets the JSON
        // response and this class name, and the cache is cleared afterwards.
        AppController.getInstance().resetPendingInvites();

        AppController.getInstance().addPendingEntry(
                R.id.fabCreateMatch,
                "Add / Update Player",
                "Manage your team squad ");
        AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), getClass().getName(), null, null);
        AppController.getInstance().clearJsonCache();


    }

    /**
     * Acts only on downward scrolls. With 5 visible rows starting at position 15 out of 20 items,
     * 5 + 15 >= 20 reaches the end.
     */
    private void attachScrollListener() {

        // loads the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        if ((visibleCount + pastVisibleCount >= totalCount)) {
                            // Cleared before the page check so that further scroll events cannot
                            // start duplicate requests. On the last page it stays false, and later
                            // scrolls do nothing.
                            canLoadMore = false;
                            if (response != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                // Passing true makes the listener append the page instead of
                                // replacing the list.
                                loadPlayers(response.getMeta().getCurrentPage() + 1, true);
                            }


                        }
                    }
                }
            }
        });
    }


    /**
     * When update is true, playerId is passed to assignRole as its role id. Otherwise object must
     * be a Boolean, which becomes the picker's update flag.
     */
    @Override
    public void onGridAction(int playerPos, int playerId, boolean update, Object object) {

        if (update)
            assignRole(playerPos, playerId);
        else
            showRolePicker(playerPos, (Boolean) object);


    }

    /**
     * page 0 shows the progress dialog; later pages do not. filterApplied false replaces the list
     * and rebuilds the adapter, while true appends to the current list. The team id and the
     * filters come from the host activity.
     */
    public void loadPlayers(int page, boolean filterApplied) {
        showAddPlayerTutorial();
        if (NetworkUtils.isConnected(context)) {
            // detailsType is read again so that the header text follows the current arguments.
            if (getArguments() != null) {
                detailsType = getArguments().getString("detailsType");
                if (detailsType.matches("teamPlayers")) {
                    headerView.setText("Team Squads");
                    emptyView.setText("Team has no squad yet");
                }
            }
            // The listener is set before getTeamPlayers is called. Every error path restores
            // canLoadMore so that scrolling can retry.
            PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    canLoadMore = true;
                    progressDialog.dismiss();

                }

                @Override
                public void onFailureMessage(String message) {
                    AppUtils.logMessage(context, message);
                    canLoadMore = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onPlayerList(PlayerListParentResponse response) {
                    TeamPlayersFragment.this.response = response;
                    canLoadMore = true;
                    // Null or empty data leaves the list unchanged, so an empty later page adds
                    // nothing.
                    if (TeamPlayersFragment.this.response.getData() != null && TeamPlayersFragment.this.response.getData().size() > 0) {
                        if (!filterApplied) {
                            players.clear();
                            // The layoutManager field is replaced, and the scroll listener reads
                            // this field on each event, so it measures the new manager.
                            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setHasFixedSize(true);
                            adapter = new PlayerAdapter(getActivity(), players, recyclerView, true, isAdmin, callback);
                            recyclerView.setAdapter(adapter);

                        }
                        players.addAll(response.getData());
                        // Only the last loaded player is flagged with setDismissLoader(true).
                        if (players != null && players.size() > 0)
                            players.get(players.size() - 1).setDismissLoader(true);
                        adapter.updatePlayers(players);
                    }
                    // The empty view is chosen from the adapter's item count, not from the page
                    // data.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else
                        emptyView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(Object message) {

                }
            });
            if (page == 0)
                progressDialog.show();

            // Besides the team id, page and filters, it passes null and two zeros.
            PlayerRepository.getInstance().getTeamPlayers(
                    ((PublicTeamsDetailsActivity) context).getTeamId(),
                    page,
                    null,
                    0,
                    0,
                    ((PublicTeamsDetailsActivity) getActivity()).getFilters());




        } else
            AppUtils.logMessage(context, AppConstants.noInternetMessage);

    }

    /**
     * Only onError and onPlayerSaved act. On success the adapter row is updated from the returned
     * player and the dialog is dismissed.
     */
    public void assignRole(int playerPos, int roleId) {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(context, "There is something wrong,Try agin later");
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse playerListParentResponse) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onPlayerUpdated(int position, Player playerSelectionModel) {

            }

            @Override
            public void onPlayerSaved(Player playerSelectionModel) {
                adapter.updatePlayerRole(playerSelectionModel);
                progressDialog.dismiss();
                // The confirmation names the role only when the saved player has one.
                if (playerSelectionModel.getRole() != null)
                    AppUtils.logMessage(context, "You have assigned role " + playerSelectionModel.getRole().getName() + " to " + playerSelectionModel.getName());
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int position) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onTeamTypesForId(int position, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }
        });
        // The callback is registered before changePlayerRole2 is called with teamId, playerPos and
        // roleId.
        progressDialog.show();
        PlayerRepository.getInstance().changePlayerRole2(teamId, playerPos, roleId);
    }

    /**
     * Whether roles load or fail, the first page of players is loaded next, and its listener
     * dismisses the progress dialog.
     */
    public void loadRoles() {
        if (NetworkUtils.isConnected(getActivity())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    // On failure roles keeps its previous contents, and the squad still loads.
                    loadPlayers(0, false);
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerListParentResponse) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {
                    // Replaces the list reference; showRolePicker reads this field each time it
                    // opens.
                    roles = playerRoles;
                    loadPlayers(0, false);
                }

                @Override
                public void onPlayerUpdated(int position, Player playerSelectionModel) {

                }

                @Override
                public void onPlayerSaved(Player playerSelectionModel) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypes, int position) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onTeamTypesForId(int position, ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getPlayerRoles2();
        } else
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
    }

    /**
     * For admins the host's fab is shown. For others it is hidden only if it was already set. The
     * click opens the squad picker.
     */
    public void setupAddPlayerFab() {
        if (isAdmin) {
            addPlayerFab = (((PublicTeamsDetailsActivity) context).createMatchFab);
            addPlayerFab.setVisibility(View.VISIBLE);
        } else if (addPlayerFab != null)
            addPlayerFab.setVisibility(View.GONE);
        if (addPlayerFab != null)
            addPlayerFab.setOnClickListener(this::openSquadPicker);
    }

    /**
     * Refreshes context with the attached host, replacing any value given to the constructor.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Without arguments the fields keep their defaults: false, null, 0 and null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAdmin = getArguments().getBoolean("isAdmin");
            teamSlug = getArguments().getString("teamSlug");
            teamId = getArguments().getInt("teamId");
            detailsType = getArguments().getString("detailsType");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.listing_with_header_only, container, false);
    }

    /**
     * setupViews must run first, because the scroll listener uses the recyclerView and
     * layoutManager it creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        attachScrollListener();

    }

    /**
     * Deletes playerId from the team. onNotice is treated as success: the player is removed from
     * the adapter and from players, and the empty view appears when none remain.
     */
    @Override
    public void onPageSelected(int playerId) {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                AppUtils.logMessage(context, "There is something wrong,Try again later");

            }

            @Override
            public void onResult(String messageCode, Object object) {

            }

            @Override
            public void onNotice(String message) {
                adapter.removePlayer(playerId);
                // Compares each player's id with playerId and removes the match by index.
                for (int i = 0; i < players.size(); i++){
                    if(players.get(i).getId()==playerId)
                        players.remove(i);
                }
                if (players.size()<1){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
                AppUtils.logMessage(context, "Player is successfully deleted");

            }

            @Override
            public void onCountriesLoaded(String imageUrl, ArrayList<Countries> countries) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onTeamsLoaded(int pageNo, TeamListResponse response) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {

            }
        });
        progressDialog.show();
        TeamRepository.getInstance().deletePlayersFromTeam(teamId, playerId);
    }

    /**
     * The dialog lists roles through RoleAdapter. A click dismisses it and passes playerPos and
     * update on to onRoleSelected.
     */
    public void showRolePicker(int playerPos, boolean update) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.role_list_popup);
        ListView listView = (ListView) dialog.findViewById(R.id.rolelist);
        listView.setAdapter(new RoleAdapter(getActivity(), roles));
        listView.setOnItemClickListener((parent, view, position, id) -> onRoleSelected(dialog, playerPos, update, parent, view, position, id));



        dialog.show();

    }

    /**
     * Handles two request codes. Code 47 (add players) reloads page 0 when no data is returned,
     * and otherwise prepends the "players" extra. Code 48 (edit) reads the "player" extra list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addPlayersRequest) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    loadPlayers(0, false);
                } else {
                    ArrayList<Player> team = (ArrayList<Player>) data.getSerializableExtra("players");
                    if (team == null)
                        return;
                    // An empty list is replaced and the list is shown before the new players are
                    // added; the adapter receives the list through updatePlayers.
                    if (players == null || players.size() < 1) {
                        players = new ArrayList<>();
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < team.size(); i++) {
                        // Inserting each player at index 0 reverses their order: adding [A, B] to
                        // [C] gives [B, A, C].
                        players.add(0,team.get(i));
                    }
                    adapter.updatePlayers(players);

                }
            }
        } else if (requestCode == editPlayerRequest) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Player> team = (ArrayList<Player>) data.getSerializableExtra("player");
                if (team == null || team.size() < 1)
                    return;
                // Only the first edited player is applied, placed at "itemPos" (default -1), and
                // only when the adapter's item count equals the returned list's size.
                if (adapter != null && adapter.getItemCount() == team.size()) {
                    adapter.updatePlayerAt( team.get(0), data.getIntExtra("itemPos",-1));
                }
            }
        }
    }
}
