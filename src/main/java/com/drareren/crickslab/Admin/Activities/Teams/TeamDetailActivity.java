/*
 * Shows one team passed in through the "team" intent extra, with its logo, title and a paged,
 * searchable list of its players. Startup first asks PlayerRepository for the player roles. When
 * that answers, with roles or an error, it loads player page 0. Later pages load as the list is
 * scrolled to its end. Row actions from the adapter come back through GridListener, either to
 * change a player's role or to remove the player from the team. Each request first installs a
 * fresh callback on the shared repository singleton, so only the most recently registered callback
 * receives results.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.constants.AppConstants;

import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.Players.PlayerListActivty;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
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

import java.util.ArrayList;
import java.util.List;

import app.callbacks.GridListener;
import app.callbacks.TeamCallback;
import app.callbacks.PlayerCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.adapters2.PlayerListAdapter2;
import app.adapters2.RoleAdapter;

import app.network.PlayerRepository;
import app.network.TeamRepository;

/**
 * Receives clicks for the add icon, the add button and the toolbar buttons, plus row actions from
 * PlayerListAdapter2 through onGridAction and onPageSelected.
 */
public class TeamDetailActivity extends AppCompatActivity implements View.OnClickListener, GridListener {
    private RecyclerView playerRecycler;
    private PlayerListAdapter2 playerAdapter;
    private ImageView toolbarBackButton, profileImage, toolbarRightButton, addIcon, toolbarRightIcon;
    private TextView toolbarTitleView;
    private Toolbar toolbar;
    private AppCompatActivity activityContext;
    /**
     * Player list handed to the adapter; pages are appended here and it is cleared before a full
     * reload, with notifyDataSetChanged called after each change.
     */
    ArrayList<Player> players;
    /**
     * Team being shown, read from the "team" extra; its id is used in every player request, and it
     * is replaced when the edit screen returns RESULT_OK.
     */
    TeamModel team;
    private ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Last page response received; its meta currentPage and lastPage decide whether scrolling
     * requests another page.
     */
    PlayerListParentResponse playerResponse;
    /**
     * Scroll figures read from the layout manager on each downward scroll.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Gate for paging: set false when a page request is triggered and set back to true when a page
     * arrives, fails or cannot be sent for lack of network.
     */
    private boolean canLoadMore = true;
    /**
     * The two request codes tell onActivityResult whether the player picker (1) or the team editor
     * (2) returned.
     */
    private int playerRequestCode = 1;
    private int teamRequestCode = 2;
    /**
     * Delay in milliseconds before the player picker is opened.
     */
    private static Integer delayMillis = 300;
    /**
     * Roles from loadRoles; the popup adapter and onRoleSelected both index this same list by
     * position.
     */
    ArrayList<PlayerRole> roles = new ArrayList<>();
    private Button addPlayerButton;
    TextView teamNameView;
    TextView noPlayerView;
    private EditText searchField;


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its interceptors can act on view inflation in
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        activityContext = this;
        // readIntentData must run first: it creates progressDialog and reads team, and the
        // callbacks and views set up afterwards rely on both.
        readIntentData();

        setupToolbar();
        initViews();
        // Keeps the soft keyboard hidden when the screen opens, even though it holds a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Requests one page of the team's players; pageNo 0 is the first request, and later pages come
     * from the scroll listener as currentPage + 1.
     */
    private void fetchPlayers(int pageNo) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The callback is installed before the request is sent; only onError and
            // onPlayersLoaded act, the other methods are no-ops.
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String msg) {
                    // The failed page can be asked for again on the next scroll.
                    canLoadMore = true;
                    progressDialog.dismiss();
                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse resp) {
                    // Stored so that the scroll listener can read this page's meta for the next
                    // page number.
                    playerResponse = resp;
                    canLoadMore = true;
                    if (playerResponse.getData() != null && !playerResponse.getData().isEmpty()) {
                        // Appends, never replaces, so earlier pages stay in the list; a full
                        // reload clears players before asking for page 0.
                        players.addAll(playerResponse.getData());
                        // The team receives its own new list built from players rather than the
                        // list that is handed to the adapter.
                        team.setPlayers(new ArrayList<>(players));
                        playerAdapter.notifyDataSetChanged();
                        noPlayerView.setVisibility(View.GONE);
                    } else {
                        // Any page that comes back empty shows the no-player text, including a
                        // later page after rows are already listed.
                        noPlayerView.setVisibility(View.VISIBLE);
                    }

                    progressDialog.dismiss();
                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }


                @Override
                public void onPlayerUpdated(int id, Player player) {

                }

                @Override
                public void onTeamTypesForId(int id, ArrayList<TeamTypes> listArrayList) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> list) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> modelArrayList, int id) {

                }

                @Override
                public void onNotice(String msg) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                }
            });

            PlayerRepository.getInstance().getPlayersList2(pageNo, team.getId());
        } else {
            // Reset here too, so a scroll after the network returns can trigger the request again.
            canLoadMore = true;
            progressDialog.dismiss();
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Called when the role popup is clicked: closes the popup and asks the adapter to confirm the
     * change. The confirm flow comes back through onGridAction with a role id.
     */
    private void onRoleSelected(Dialog dialog, int playerId, boolean isChilds, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // position indexes roles, the same list given to the popup's RoleAdapter, so row 2 of the
        // popup maps to roles.get(2).
        PlayerRole role = roles.get(position);
        playerAdapter.showConfirmDialog(playerId, "Are you sure change the " + role.getName(), role.getId(), false, isChilds);
    }

    private void openPlayerList() {
        // A Handler made here uses the looper of the calling thread, which is the main thread for
        // click handling, so the picker opens delayMillis (300 ms) after the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activityContext, PlayerListActivty.class);
                // The picker gets the current team; whatever it returns, onActivityResult reloads
                // the list from page 0.
                intent.putExtra("team", team);
                startActivityForResult(intent, playerRequestCode);
            }
        }, delayMillis);
    }

    private void setupSearch() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When characters are deleted, count is smaller than before (for example "abc" to
                // "ab" gives before 1, count 0), so the adapter's showAllPlayers is called before
                // filtering.
                if (count < before) {
                    playerAdapter.showAllPlayers();
                }
                // Every text change, typed or deleted, runs the adapter's filter with the whole
                // current text.
                playerAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupPagination() {
        playerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling up never triggers a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        // True when the last visible row is the last item: first visible 7 plus 5
                        // visible makes 12, and with 12 items that asks for a new page.
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            // load next page
                            canLoadMore = false;
                            // No request is sent before the first page has arrived or once
                            // currentPage equals lastPage; canLoadMore then stays false until some
                            // other fetch completes.
                            if (playerResponse != null && playerResponse.getMeta().getCurrentPage() != playerResponse.getMeta().getLastPage()) {
                                // Example: currentPage 1 with lastPage 3 requests page 2.
                                int pageNo = playerResponse.getMeta().getCurrentPage() + 1;
                                fetchPlayers(pageNo);
                            }
                        }
                    }
                }
            }
        });
    }

    private void showTeamInfo() {
        // Does nothing without a team; an empty or null title leaves both text views unchanged.
        if (team != null) {
            if (team.getTitle() != null && !team.getTitle().isEmpty())
                teamNameView.setText(team.getTitle());
            if (team.getTitle() != null && !team.getTitle().isEmpty())
                toolbarTitleView.setText(team.getTitle());
            // The logo is loaded through loadImageNoCache, so a logo changed in the editor can be
            // shown again when the team comes back.
            ImageLoader.loadImageNoCache(this, team.getLogo(), profileImage);
        }
    }

    private void initViews() {

        players = new ArrayList<>();
        teamNameView = (TextView) findViewById(R.id.tvTeamName);
        noPlayerView = (TextView) findViewById(R.id.noPlayerText);
        addIcon = (ImageView) findViewById(R.id.ivAdd);
        addPlayerButton = (Button) findViewById(R.id.btnAddPlayer);
        profileImage = (ImageView) findViewById(R.id.ivProfile);
        // btn_toolbar_right is also looked up in setupToolbar; both lookups get this activity as
        // their click listener.
        toolbarRightButton = (ImageView) findViewById(R.id.btn_toolbar_right);
        searchField = (EditText) findViewById(R.id.etSearch);
        playerRecycler = (RecyclerView) findViewById(R.id.rvTeamPlayer);

        setupSearch();
        setupPagination();
        // setupPagination runs just before this, but its listener reads layoutManager only when a
        // scroll happens, after the manager is set here.
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        playerRecycler.setLayoutManager(layoutManager);
        players.clear();

        showTeamInfo();
        // The adapter reports role and removal actions back through this activity as its
        // GridListener.
        playerAdapter = new PlayerListAdapter2(activityContext, players, this);
        playerRecycler.setAdapter(playerAdapter);

        addIcon.setOnClickListener(this);
        addPlayerButton.setOnClickListener(this);
        toolbarRightButton.setOnClickListener(this);
    }

    private void readIntentData() {
        // Created before any request because every callback shows or dismisses this dialog; it
        // cannot be cancelled by the user.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (getIntent().getExtras() != null) {
            // team stays null if the activity is started without extras, and the requests that use
            // team.getId() expect it to be set.
            team = (TeamModel) getIntent().getSerializableExtra("team");
        }
        loadRoles();
    }

    /**
     * Loads roles first, then player page 0 from both onRolesLoaded and onError, so the list loads
     * even when roles fail. With no network, neither roles nor players are requested.
     */
    private void loadRoles() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String msg) {
                    fetchPlayers(0);
                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roleList) {
                    // Replaces the list object; the popup reads roles when it is opened, so it
                    // uses the latest list.
                    roles = roleList;
                    fetchPlayers(0);
                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerListParentResponse) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onPlayerUpdated(int id, Player player) {

                }

                @Override
                public void onTeamTypesForId(int id, ArrayList<TeamTypes> listArrayList) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> list) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> modelArrayList, int id) {

                }

                @Override
                public void onNotice(String msg) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                }
            });
            // Shown here and dismissed by the players callback that follows, so one dialog covers
            // both the roles and the first players request.
            progressDialog.show();
            PlayerRepository.getInstance().getPlayerRoles2();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        activityContext.setSupportActionBar(toolbar);

        // The built-in title is hidden; the title goes in tv_toolbar_title, set by showTeamInfo.
        activityContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarBackButton.setOnClickListener(this);
        toolbarTitleView = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarRightIcon = (ImageView) findViewById(R.id.btn_toolbar_right);
        toolbarRightIcon.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lists roles in a dialog for one player; isChilds is handed on unchanged to onRoleSelected
     * and then to showConfirmDialog.
     */
    public void showRolePopup(int playerId, boolean isChilds) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.role_list_popup);
        ListView roleListView = dialog.findViewById(R.id.rolelist);
        roleListView.setAdapter(new RoleAdapter(activityContext, roles));
        roleListView.setOnItemClickListener((parent, view, position, id) -> onRoleSelected(dialog, playerId, isChilds, parent, view, position, id));
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // The add icon and the add button share one case, and both open the player picker.
        switch (v.getId()) {
            case R.id.ivAdd:
            case R.id.btnAddPlayer:
                openPlayerList();
                break;
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.btn_toolbar_right:
                // Opens the team editor with the current team; only a RESULT_OK return with a team
                // updates this screen.
                Intent intent = new Intent(activityContext, CreateTeamActivity.class);
                intent.putExtra("team", team);
                startActivityForResult(intent, teamRequestCode);
                break;
        }
    }

    @Override
    public void onGridAction(int id, int roleId, boolean isSlectedRole, Object extra) {
        if (isSlectedRole) {
            assignRole(id, roleId);
        } else {
            showRolePopup(id, (boolean) extra);
        }
    }

    /**
     * Used here to remove one player from the team on the server; the row is removed locally only
     * when onNotice arrives.
     */
    @Override
    public void onPageSelected(int playerId) {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                AppUtils.logMessage(TeamDetailActivity.this, "There is something wrong,Try agin later");
            }

            @Override
            public void onTeamsLoaded(int page, TeamListResponse resp) {

            }

            @Override
            public void onNotice(String msg) {
                // The adapter returns the list left after the removal, and the team takes that
                // list.
                ArrayList<Player> players1 = playerAdapter.removePlayer(playerId);
                team.setPlayers(players1);
                progressDialog.dismiss();
                AppUtils.logMessage(TeamDetailActivity.this, "Player is successfully delete");
            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> countries) {

            }

            @Override
            public void onCountriesLoaded(String msg, ArrayList<Countries> countries) {

            }

            @Override
            public void onResult(String msg, Object extra) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {

            }
        });

        progressDialog.show();
        // team.getId() is read when the request is made, so team must be set.
        TeamRepository.getInstance().deletePlayersFromTeam(team.getId(), playerId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's return triggers a full reload whatever its result code: the list is
        // cleared, then page 0 is fetched, so players are not listed twice.
        if (requestCode == playerRequestCode) {
            if (players != null && players.size() > 0) {
                players.clear();
                playerAdapter.notifyDataSetChanged();
            }
            fetchPlayers(0);
        } else if (requestCode == teamRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read only on RESULT_OK, and a null team there leaves the header
                // unchanged.
                team = (TeamModel) data.getSerializableExtra("team");
                if (team != null) {
                    showTeamInfo();
                }
            }
        }
    }

    /**
     * Saves a new role for one player of this team; onPlayerSaved swaps in the returned player and
     * onError only shows a message.
     */
    public void assignRole(int playerId, int roleId) {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                AppUtils.logMessage(TeamDetailActivity.this, "There is something wrong,Try agin later");
            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse playerListParentResponse) {

            }


            @Override
            public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onPlayerUpdated(int id, Player player) {

            }

            @Override
            public void onTeamTypesForId(int id, ArrayList<TeamTypes> listArrayList) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> list) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> modelArrayList, int id) {

            }

            @Override
            public void onNotice(String msg) {

            }

            @Override
            public void onPlayerSaved(Player player) {
                playerAdapter.updatePlayer(player);
                progressDialog.dismiss();
                // The success message appears only when the saved player carries a role, since its
                // name is part of the text.
                if (player.getRole() != null)
                    AppUtils.logMessage(TeamDetailActivity.this, "You have assigned role " + player.getRole().getName() + " to " + player.getName());
            }
        });

        progressDialog.show();
        PlayerRepository.getInstance().changePlayerRole2(team.getId(), playerId, roleId);
    }
}
