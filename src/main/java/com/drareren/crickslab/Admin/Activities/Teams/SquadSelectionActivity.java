/*
 * Runs the squad-declaration step for the first team (teamA) of the match passed in the "match"
 * extra. Loading is chained: player roles are fetched first, then page 0 of the team's squad, both
 * through the shared PlayerRepository, whose single callback is swapped by each step. Each squad
 * page is appended with selected players first, and scrolling to the end asks for the next page.
 * Row actions open a role menu, then a yes/no dialog, before the adapter changes any role; a
 * bottom sheet edits jersey numbers. Next checks captain, wicketkeeper and the minimum count,
 * posts the squad through TeamRepository, then opens SquadSelectionTeamBActivity; Skip opens it
 * without saving.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StringSpinnerAdapter;
import app.adapters2.SquadSelectionAdapter;
import app.callbacks.GridListener;
import app.callbacks.IndexToggleListener;
import app.callbacks.PlayerCallback;
import app.callbacks.RoleCallback;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.PlayerRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.utils.SwipeDragCallback;

import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import touch.DragStarter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SquadSelectionActivity extends AppCompatActivity implements View.OnClickListener, GridListener, IndexToggleListener, DragStarter, RoleCallback {
    /**
     * Wait in milliseconds before navigateAfterDelay opens the team B screen, whether reached by
     * Skip or by a saved squad.
     */
    private static Integer delayMillis = 300;
    TextView playersCountView, minPlayersCountView, addPlayerText, squadNameView, userNameLabel, roundNameView, skipButtonView;
    /**
     * Request code for CreatePlayerActivity; onActivityResult acts only on a result carrying this
     * code together with RESULT_OK.
     */
    private int addPlayerRequestCode = 1;
    private ImageView backButtonView, nextButton, backImageView, addImageView, addPlayerImageView;
    private RecyclerView recyclerView;
    private EditText searchEdit;
    EditText jerseyNumberEdit, roundNameEdit;
    private Button saveButton;
    ImageView photoImage, closeImage;
    TextView teamNameView;
    ConstraintLayout jerseyFlagLayout;
    /**
     * squadList is the list the adapter was built on, so it is filled in place and never replaced;
     * selectedSquads holds the players marked as selected and is handed to the adapter after each
     * page.
     */
    ArrayList<TeamSquad> squadList, selectedSquads;
    ArrayList<PlayerRole> playerRoles;
    /**
     * Players made on the create-player screen. They outlive page reloads and are used to drop
     * server rows that carry the same id.
     */
    ArrayList<TeamSquad> addedPlayers = new ArrayList<>();
    /**
     * Row whose menu was opened last, set in onGridAction; the jersey-number save button writes to
     * this player.
     */
    TeamSquad selectedPlayer;
    MatchAssignment matchAssignment;
    int matchId;
    String screenType;
    /**
     * Works as a gate for paging rather than a record of the last page: the scroll listener clears
     * it when it requests a page, and it is set again when a page arrives or the request fails.
     */
    private boolean hasMorePages = true;
    /**
     * Scroll metrics refreshed on each downward scroll and compared in addScrollListener to spot
     * the end of the list.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private LinearLayoutManager layoutManager;
    private SquadSelectionAdapter squadAdapter;
    private ItemTouchHelper touchHelper;
    private BottomSheetBehavior bottomSheet;
    private ProgressDialog progressDialog;
    private AppCompatActivity context;
    LinearLayout parentLayout;
    TextView noPlayerText, toolbarTitle;
    /**
     * Last squad page received; its meta current and last page numbers drive the next paged
     * request.
     */
    SquadListParentResponse squadResponse;
    private DragStarter squadCallback;
    TeamModel teamA, teamB;
    int teamId, competitionId;
    private RoleCallback roleCallback;
    String jerseyNumberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.squad_selection);
        this.context = this;
        // initViews dereferences matchAssignment and teamA, so the screen relies on a "match"
        // extra that holds a MatchAssignment with a teamA.
        if (getIntent().getExtras() != null) {
            matchAssignment = (MatchAssignment) getIntent().getExtras().getSerializable("match");
            teamA = matchAssignment.getTeamA();
            teamB = matchAssignment.getTeamB();
            matchId = matchAssignment.getId();
            competitionId = matchAssignment.getTournament_id();
            screenType = (String) getIntent().getExtras().get("screenType");
        }
        if (teamA != null) {
            // teamId is the id sent to CreatePlayerActivity and to addSquadToMatch; squad pages
            // are requested with teamA's id read again.
            teamId = teamA.getId();
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the search field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.initViews();
        // Starts the load chain; loadSquadPage(0) is called only from this request's callback.
        loadPlayerRoles();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        // The progress dialog cannot be cancelled by the user, so each load path has to dismiss it
        // itself.
        this.progressDialog = new ProgressDialog(new ContextThemeWrapper(this.context, R.style.progress_bar_circular_stylesty));
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);
        this.parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        this.searchEdit = (EditText) findViewById(R.id.etSearch);
        View bottomSheetView = findViewById(R.id.cl_bottom_sheet_menu);
        this.bottomSheet = BottomSheetBehavior.from(bottomSheetView);

        jerseyFlagLayout = findViewById(R.id.jersyFlag);
        photoImage = (ImageView) bottomSheetView.findViewById(R.id.iv_user_image);
        closeImage = (ImageView) bottomSheetView.findViewById(R.id.iv_close);
        squadNameView = (TextView) bottomSheetView.findViewById(R.id.tv_desc);
        userNameLabel = (TextView) bottomSheetView.findViewById(R.id.tv_user_name_lable);
        roundNameView = (TextView) bottomSheetView.findViewById(R.id.tv_round_name);
        jerseyNumberEdit = (EditText) bottomSheetView.findViewById(R.id.et_user_name);
        roundNameEdit = (EditText) bottomSheetView.findViewById(R.id.et_round_name);
        saveButton = (Button) bottomSheetView.findViewById(R.id.btn_save);
        noPlayerText = (TextView) findViewById(R.id.noPlayerText);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        teamNameView = (TextView) findViewById(R.id.teamName);
        playersCountView = (TextView) findViewById(R.id.playersCount);
        minPlayersCountView = (TextView) findViewById(R.id.minPlayersCount);
        this.searchEdit.setHint(getResources().getString(R.string.search_name_email_phone));
        this.recyclerView = (RecyclerView) findViewById(R.id.rvTeamPlayer);
        this.backButtonView = (ImageView) findViewById(R.id.btn_toolbar_back);
        this.nextButton = (ImageView) findViewById(R.id.next);
        backImageView = findViewById(R.id.back);
        skipButtonView = findViewById(R.id.btnSkip);

        backImageView.setVisibility(View.INVISIBLE);
        addImageView = findViewById(R.id.ivAdd);

        addPlayerText = (TextView) findViewById(R.id.tv_add_player);
        addPlayerImageView = (ImageView) findViewById(R.id.iv_add_player);

        this.addImageView.setOnClickListener(this);
        squadNameView.setText("");
        // The bottom sheet is reused here as a jersey-number editor: numeric keyboard, at most 3
        // characters, round-name fields hidden, label and button texts set for jersey numbers.
        jerseyNumberEdit.setHint("Enter Jersey Number");
        jerseyNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        jerseyNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        roundNameView.setVisibility(View.GONE);
        roundNameEdit.setVisibility(View.GONE);
        userNameLabel.setText(R.string.jersy_number);
        saveButton.setText(R.string.update_jersy_number);
        addPlayerText.setOnClickListener(this);
        addPlayerImageView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        this.backButtonView.setOnClickListener(this);
        squadCallback = this;
        roleCallback = this;
        this.nextButton.setOnClickListener(this);
        this.layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.squadList = new ArrayList();
        this.selectedSquads = new ArrayList();
        // The adapter gets the players-per-team limit from the match type and this activity as its
        // grid, toggle, drag and role listener.
        this.squadAdapter = new SquadSelectionAdapter(this.context, this.squadList, this, this, matchAssignment.getMatch_type().getPlayersPerTeam(), squadCallback, roleCallback);
        this.recyclerView.setAdapter(this.squadAdapter);
        addSearchWatcher();
        addScrollListener();
        toolbarTitle.setText(getString(R.string.declare_squad));
        teamNameView.setText(teamA.getTitle());
        // Swipe and drag support is attached once here; onStartDrag swaps in a fresh helper
        // whenever a drag begins.
        attachItemTouchHelper();
        this.saveButton.setOnClickListener(this);
        skipButtonView.setOnClickListener(this);
        this.bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }
        });
    }

    /**
     * Fetches player roles when the device is online, then chains to loading page 0 of the squad.
     * The callback is set before getPlayerRoles2 is called so the reply reaches it. Offline, only
     * a message is shown: no progress dialog and no squad load.
     */
    private void loadPlayerRoles() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    // A failed role request still loads the squad list; playerRoles is then left
                    // unset.
                    loadSquadPage(0);

                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerResponse) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {
                    // Roles are stored before the squad page is requested.
                    SquadSelectionActivity.this.playerRoles = playerRoles;
                    loadSquadPage(0);
                }

                @Override
                public void onPlayerUpdated(int playerIndex, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int battingIndex) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onTeamTypesForId(int typeId, ArrayList<TeamTypes> teams) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {

                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getPlayerRoles2();
        } else {
            AppUtils.logMessage(SquadSelectionActivity.this, AppConstants.noInternetMessage);
        }
    }


    /**
     * Requests one squad page for the match and teamA when online, and replaces the repository
     * callback with one that appends the page. It never clears squadList: callers that need a
     * fresh list (onActivityResult) clear it first. Offline, it dismisses the progress dialog and
     * shows a message.
     */
    private void loadSquadPage(int offset) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    // The paging gate is reopened on failure so a later scroll can try again.
                    setLoadMoreEnabled(SquadSelectionActivity.this, true);
                    progressDialog.dismiss();
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerResponse) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoles) {
                }

                @Override
                public void onPlayerUpdated(int playerIndex, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int battingIndex) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onTeamTypesForId(int typeId, ArrayList<TeamTypes> teams) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {
                    squadResponse = response;
                    setLoadMoreEnabled(SquadSelectionActivity.this, true);
                    // An empty or null data list hides the recycler view and shows the no-player
                    // text.
                    if (squadResponse.getData() != null && !squadResponse.getData().isEmpty()) {
                        ArrayList<TeamSquad> teamSquads = squadResponse.getData();
                        // teamSquads and newData are the same list object, so each remove also
                        // shrinks the list the outer loop walks.
                        ArrayList<TeamSquad> newData = squadResponse.getData();

                        // Drop players that were already added through the create-player screen
                        if (addedPlayers != null) {
                            // After a removal, index-- makes the loop look again at the element
                            // that shifted into that slot. For example, ids [5, 7, 9] with 7
                            // already added: 7 is removed at index 1, index goes back to 0 and
                            // then up to 1, so 9 is checked next.
                            for (int index = 0; index < teamSquads.size(); index++) {
                                for (int indexSub = 0; indexSub < addedPlayers.size(); indexSub++) {
                                    if (addedPlayers.get(indexSub).getId() == teamSquads.get(index).getId()) {
                                        newData.remove(index);
                                        index--;
                                        break;
                                    }
                                }
                            }
                        }
                        // squadList gets the whole page with selected players first, while
                        // selectedSquads gets only the selected ones. Both lists grow page by
                        // page.
                        squadList.addAll(AppUtils.orderSquadsSelectedFirst(newData));
                        selectedSquads.addAll(AppUtils.getSelectedSquadsOrdered(newData));
                        // Shows the selected count against the players-per-team limit; for
                        // example, 3 selected with a limit of 11 gives "3/11 Players".
                        playersCountView.setText(selectedSquads.size() + "/" + matchAssignment.getMatch_type().getPlayersPerTeam() + " Players");
                        playersCountView.setVisibility(View.VISIBLE);
                        minPlayersCountView.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Required Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + "> <b>" + matchAssignment.getMatch_type().getPlayersPerTeam() + "</b></font>"));
                        getSquadAdapter(SquadSelectionActivity.this).setSelectedSquads(selectedSquads);
                        getSquadAdapter(SquadSelectionActivity.this).notifyDataSetChanged();
                        getRecyclerView(SquadSelectionActivity.this).setVisibility(View.VISIBLE);
                        noPlayerText.setVisibility(View.GONE);
                    } else {
                        getRecyclerView(SquadSelectionActivity.this).setVisibility(View.GONE);
                        noPlayerText.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }
            });
            // The repository answers through the callback set just above, so that callback has to
            // be in place before this call.
            PlayerRepository.getInstance().getSquadList(offset, matchId, teamA.getId());
        } else {
            progressDialog.dismiss();
            AppUtils.logMessage(SquadSelectionActivity.this, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnSkip:
                // Skip moves on to team B without saving anything for this team.
                navigateAfterDelay();
                break;
            case R.id.tv_add_player:
            case R.id.iv_add_player:
                Intent addPlayerIntent = new Intent(this.context, CreatePlayerActivity.class);
                addPlayerIntent.putExtra("teamId", teamId);
                addPlayerIntent.putExtra("competId", competitionId);

                // Newly created players come back through onActivityResult under this request
                // code.
                startActivityForResult(addPlayerIntent, this.addPlayerRequestCode);
                break;
            case R.id.next:
                // Checks run in order: captain, then wicketkeeper, then the minimum count from the
                // match type. Only when all three pass is the squad saved. The count check is
                // skipped when the adapter returns a null list.
                boolean isCaptainSelected = this.squadAdapter.hasCaptain(this.squadAdapter.getSelectedSquads());
                boolean isWicketKeeperSelected = this.squadAdapter.hasWicketKeeper(this.squadAdapter.getSelectedSquads());
                if (!isCaptainSelected) {
                    AppUtils.logMessage(this.context, "Please select captain first");
                } else if (!isWicketKeeperSelected) {
                    AppUtils.logMessage(this.context, "Please select wicketkeeper first");
                } else if (this.squadAdapter.getSelectedSquads() != null && this.squadAdapter.getSelectedSquads().size() < matchAssignment.getMatch_type().getMinPlayersCount()) {
                    AppUtils.logMessage(this.context, "Selected players are more then match rule");
                } else {
                    saveSquad();
                }
                break;
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.btn_save:
                // An empty number leaves the sheet open with an error on the field. Otherwise the
                // number is written both to the player object and, by id, to the adapter row.
                jerseyNumberText = jerseyNumberEdit.getText().toString();
                if (jerseyNumberText.isEmpty() || jerseyNumberText.matches("") || jerseyNumberText.length() <= 0) {
                    jerseyNumberEdit.setError("Please Add Jersey Number");
                    break;
                }
                selectedPlayer.setJersey_number(jerseyNumberEdit.getText().toString());
                squadAdapter.updateJerseyNumber(selectedPlayer.getId(), jerseyNumberText);
                AppUtils.hideKeyboard(this.context);
                // The keyboard is hidden first, and the sheet is collapsed on the main looper 500
                // ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBottomSheet(SquadSelectionActivity.this).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 500);
                break;
            case R.id.iv_close:
                // Close collapses the sheet the same way but applies nothing, so text typed in the
                // jersey field is not saved.
                AppUtils.hideKeyboard(this.context);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBottomSheet(SquadSelectionActivity.this).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 500);

        }
    }

    /**
     * Sets the TeamRepository presenter before submitting, so the reply to addSquadToMatch comes
     * back here. A notice counts as success: the dialog is closed and team B opens after the
     * delay. An error shows the message and closes the dialog.
     */
    private void saveSquad() {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onError(String message) {
                AppUtils.logMessage(SquadSelectionActivity.this, message);
                progressDialog.dismiss();
            }

            @Override
            public void onResult(String message, Object result) {

            }

            @Override
            public void onNotice(String message) {
                progressDialog.dismiss();
                navigateAfterDelay();

            }

            @Override
            public void onCountriesLoaded(String message, ArrayList<Countries> country) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onTeamsLoaded(int index, TeamListResponse teams) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {

            }
        });
        submitSquad();
    }


    /**
     * Called by the adapter for a row action; the object is cast to TeamSquad and kept as
     * selectedPlayer so the jersey save knows which player to update.
     */
    @Override
    public void onGridAction(int type, int index, boolean status, Object object) {
        TeamSquad player = (TeamSquad) object;
        selectedPlayer = player;
        showRoleDialog(type, player);
    }

    /**
     * Builds a menu from one of two string arrays, depending on whether the player is already a
     * substitute. The tapped item is matched, ignoring case, against AppConstants labels. Role
     * items map to captain, wicketkeeper and substitute flags for the confirm dialog; the jersey
     * item fills and expands the bottom sheet. isPerformed is always passed as false from here.
     */
    public void showRoleDialog(final int type, TeamSquad squad) {
        ArrayList<String> roleList;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.role_list_popup);

        final ListView listView = (ListView) dialog.findViewById(R.id.rolelist);
        if (!squad.isSubstitute()) {
            roleList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.roles_options_add_sub)));

        } else {
            roleList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.roles_options_remove_sub)));

        }
        StringSpinnerAdapter roleListAdapter = new StringSpinnerAdapter(this.context, roleList);
        listView.setAdapter(roleListAdapter);

        listView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            dialog.dismiss();
            String item = (String) roleListAdapter.getItem(position);
            if (item.equalsIgnoreCase(AppConstants.markAsSubstituteLabel)) {
                // The remove-substitute item passes the substitute flag as false, while
                // mark-as-substitute passes true; both leave the captain and wicketkeeper flags
                // false.
                showConfirmDialog(type, "Are you sure you want to change the " + item, false, false, true, squad, false, this.bottomSheet);
            } else if (item.equalsIgnoreCase(AppConstants.removeSubstituteLabel)) {
                showConfirmDialog(type, "Are you sure you want to  " + item, false, false, false, squad, false, this.bottomSheet);
            } else if (item.equalsIgnoreCase(AppConstants.captainRoleLabel)) {
                showConfirmDialog(type, "Are you sure you want to change the " + item, true, false, false, squad, false, this.bottomSheet);
            } else if (item.equalsIgnoreCase(AppConstants.wicketKeeperRoleLabel)) {
                showConfirmDialog(type, "Are you sure you want to change the " + item, false, true, false, squad, false, this.bottomSheet);
            } else if (item.equalsIgnoreCase(AppConstants.captainWicketKeeperRoleLabel)) {
                showConfirmDialog(type, "Are you sure you want to change the " + item, true, true, false, squad, false, this.bottomSheet);
            } else if (item.equalsIgnoreCase(AppConstants.addJerseyNumberLabel)) {
                if (squad != null && squad.getName() != null) {
                    squadNameView.setText(squad.getName());
                }
                if (squad != null && squad.getPhoto() != null) {
                    ImageLoader.loadImageNoCache(context, squad.getPhoto(), photoImage);
                }
                // An empty jersey field is set when the player has no number, so text from an
                // earlier player does not carry over.
                if (squad.getJersey_number() != null && !squad.getJersey_number().isEmpty()) {
                    jerseyNumberEdit.setText(String.valueOf(squad.getJersey_number()));
                } else {
                    jerseyNumberEdit.setText("");
                }
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        dialog.show();
    }


    /**
     * No role changes until the user taps yes: yes calls applyChange with the given flags, and no
     * only closes the dialog.
     */
    public void showConfirmDialog(final int type, String message, boolean isCaptain, boolean isWicketKeeper, boolean isSubstitute, TeamSquad mSquad, boolean isPerformed, BottomSheetBehavior bottomSheet) {
        CustomAlertDialogBuilder customAlert = new CustomAlertDialogBuilder(context)
                .setMessage(message)
                .setTitleLayoutVisibility(View.GONE).setNegativeButtonResource(R.string.no, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> applyChange(type, isCaptain, isWicketKeeper, isSubstitute, mSquad, isPerformed, bottomSheet, dialog, which));

        customAlert.createDefaultDialog().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog, then hands the flags, the player and the bottom sheet to the adapter,
     * which applies the role change.
     */
    private void applyChange(final int type, boolean isCaptain, boolean isWicketKeeper, boolean isSubstitute, TeamSquad mSquad, boolean isPerformed, BottomSheetBehavior bottomSheet, DialogInterface dialog, int which) {
        dialog.dismiss();
        squadAdapter.updateRoles(type, isCaptain, isWicketKeeper, isSubstitute, mSquad, isPerformed, bottomSheet);
    }

    /**
     * Called by the adapter after a selection change; index is shown as the selected count, and
     * status true shows the players-per-team limit message.
     */
    @Override
    public void onIndexToggled(int index, boolean status) {
        if (status) {
            AppUtils.logMessage(this.context, "you can select only " + matchAssignment.getMatch_type().getPlayersPerTeam() + " Players");
        }
        playersCountView.setText(index + "/" + matchAssignment.getMatch_type().getPlayersPerTeam() + " Players");
        teamNameView.setVisibility(View.VISIBLE);
        minPlayersCountView.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Required Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + ">  <b>" + matchAssignment.getMatch_type().getPlayersPerTeam() + "</b></font>"));
    }

    /**
     * Converts the adapter's selected players into SquadModel objects through AppController and
     * posts them for this match and team. Nothing is sent for an empty list; a message names teamA
     * instead. The reply goes to the presenter set in saveSquad, so this has to be called after
     * it.
     */
    private void submitSquad() {
        ArrayList<SquadModel> squads = AppController.getInstance().toSquadModels(squadAdapter.getSelectedSquads());
        if (squads != null && squads.size() > 0) {
            progressDialog.show();
            TeamRepository.getInstance().addSquadToMatch(matchId, teamId, squads);
        } else {
            progressDialog.dismiss();
            AppUtils.logMessage(this.context, "No Players Selected for " + this.teamA.getTitle());
        }
    }

    private void addSearchWatcher() {
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // A deletion (fewer characters inserted than replaced, such as "ab" to "a") resets the
            // adapter's squads before the filter runs again on the whole current text; typing more
            // only filters again.
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (count < before) {
                    getSquadAdapter(SquadSelectionActivity.this).resetSquads();
                }
                getSquadAdapter(SquadSelectionActivity.this).getFilter().filter(sequence.toString());
            }
        });
    }

    /**
     * Only downward scrolls are checked. The end is reached when visible plus first visible
     * position covers the total; for example, 8 visible from position 12 out of 20 gives 20 >= 20.
     * The gate is then closed and currentPage + 1 is requested unless the current page is the
     * last. On the last page, or before any response, the gate stays closed, so further scrolls
     * request nothing.
     */
    private void addScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    setVisibleItemCount(SquadSelectionActivity.this, getLayoutManager(SquadSelectionActivity.this).getChildCount());
                    setTotalItemCount(SquadSelectionActivity.this, getLayoutManager(SquadSelectionActivity.this).getItemCount());
                    setPastVisibleItems(SquadSelectionActivity.this, getLayoutManager(SquadSelectionActivity.this).findFirstVisibleItemPosition());
                    if (isLoadMoreEnabled(SquadSelectionActivity.this) && getVisibleItemCount(SquadSelectionActivity.this) + getPastVisibleItems(SquadSelectionActivity.this) >= getTotalItemCount(SquadSelectionActivity.this)) {
                        setLoadMoreEnabled(SquadSelectionActivity.this, false);
                        if (squadResponse != null) {
                            if (squadResponse.getMeta().getCurrentPage() != squadResponse.getMeta().getLastPage()) {
                                requestSquadPage(SquadSelectionActivity.this, squadResponse.getMeta().getCurrentPage() + 1);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Connects a SwipeDragCallback over the adapter to the list, so rows can be swiped and
     * dragged.
     */
    private void attachItemTouchHelper() {
        SwipeDragCallback callback = new SwipeDragCallback(this.squadAdapter);
        this.touchHelper = new ItemTouchHelper(callback);
        this.touchHelper.attachToRecyclerView(this.recyclerView);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Detaches the current helper and attaches a new one over the adapter before starting the drag
     * on the given holder.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder mHolder) {
        this.touchHelper.attachToRecyclerView(null);
        SwipeDragCallback callback = new SwipeDragCallback(this.squadAdapter);
        this.touchHelper = new ItemTouchHelper(callback);
        this.touchHelper.attachToRecyclerView(this.recyclerView);
        this.touchHelper.startDrag(mHolder);
    }

    @Override
    public void onPageSelected(int row) {
    }

    /**
     * Static accessors over the activity's fields; the anonymous listeners and callbacks above
     * read and write state through them.
     */
    static boolean isLoadMoreEnabled(SquadSelectionActivity activity) {
        return activity.hasMorePages;
    }

    static SquadSelectionAdapter getSquadAdapter(SquadSelectionActivity activity) {
        return activity.squadAdapter;
    }

    static BottomSheetBehavior getBottomSheet(SquadSelectionActivity activity) {
        return activity.bottomSheet;
    }

    static LinearLayoutManager getLayoutManager(SquadSelectionActivity activity) {
        return activity.layoutManager;
    }

    static int getPastVisibleItems(SquadSelectionActivity activity) {
        return activity.pastVisibleItems;
    }

    static ProgressDialog getProgressDialog(SquadSelectionActivity activity) {
        return activity.progressDialog;
    }

    static RecyclerView getRecyclerView(SquadSelectionActivity activity) {
        return activity.recyclerView;
    }

    static int getTotalItemCount(SquadSelectionActivity activity) {
        return activity.totalItemCount;
    }

    static int getVisibleItemCount(SquadSelectionActivity activity) {
        return activity.visibleItemCount;
    }

    static void setLoadMoreEnabled(SquadSelectionActivity activity, boolean enabled) {
        activity.hasMorePages = enabled;
    }

    static void setPastVisibleItems(SquadSelectionActivity activity, int count) {
        activity.pastVisibleItems = count;
    }

    static void setTotalItemCount(SquadSelectionActivity activity, int count) {
        activity.totalItemCount = count;
    }

    static void setVisibleItemCount(SquadSelectionActivity activity, int count) {
        activity.visibleItemCount = count;
    }

    /**
     * The next page number is passed straight through as loadSquadPage's argument.
     */
    static void requestSquadPage(SquadSelectionActivity activity, int page) {
        activity.loadSquadPage(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on this screen's request with RESULT_OK. The list is rebuilt as the newly
        // added players, followed by a fresh load from page 0.
        if (requestCode == this.addPlayerRequestCode && resultCode == Activity.RESULT_OK) {
            if (squadList != null) {
                squadList.clear();
                // Of the picked players, only those made on the add-player screen stay. The reload
                // brings the picked players of the server pages back.
                selectedSquads.retainAll(addedPlayers);
            }
            if (data != null && data.hasExtra("player")) {
                // Each returned Player becomes a TeamSquad that is selected, not a substitute and
                // not performed. Captain and wicketkeeper are set only when the player's flag
                // equals 1.
                ArrayList<Player> players = (ArrayList<Player>) data.getSerializableExtra("player");
                if (players != null) {
                    for (Player player : players) {
                        TeamSquad mSquad = new TeamSquad();
                        mSquad.setId(player.getId());
                        mSquad.setJersey_number(player.getJersey_number());
                        mSquad.setName(player.getName());
                        mSquad.setIntials(player.getIntials());
                        mSquad.setSubTitle(player.getDisplayName());
                        mSquad.setSelected(true);
                        mSquad.setPhoto(player.getPhoto());
                        mSquad.setPerformed(false);
                        mSquad.setCaptain(player.getIsCaptain() == 1 ? true : false);
                        mSquad.setWicketKeeper(player.getIsWicketKeeper() == 1 ? true : false);
                        mSquad.setSubstitute(false);
                        mSquad.setSlug(player.getSlug());
                        mSquad.setUuid(player.getUuid());
                        selectedSquads.add(mSquad);
                        addedPlayers.add(mSquad);
                    }
                    // All added players, including those from earlier returns, go back into the
                    // cleared squadList ahead of the reloaded server rows. The reload then drops
                    // server rows that share their ids.
                    this.squadList.addAll(addedPlayers);
                }
            }
            // Reloading also reopens the paging gate, since loadSquadPage sets it again when the
            // page arrives.
            loadSquadPage(0);
        }
    }

    private void navigateAfterDelay() {
        // The no-argument Handler posts to the calling thread's looper, and opens team B after
        // delayMillis.
        new Handler().postDelayed(() -> this.openSquadSelectionTeamB(),
                delayMillis);
    }

    /**
     * Passes the same match and screen type on to the team B screen. FORWARD_RESULT hands this
     * activity's result target to the new one; this activity stays in the back stack.
     */
    private void openSquadSelectionTeamB() {
        Intent intent = new Intent(context, SquadSelectionTeamBActivity.class);
        intent.putExtra("match", matchAssignment);
        intent.putExtra("screenType", screenType);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }
}
