/*
 * Lets the user pick and assign roles to the squad of one match's team B, or of the team id passed
 * in when opened from a player screen. onCreate reads the match assignment and screen type from
 * the intent and builds the views in initViews. It then either restores squads that a back action
 * cached statically in AppUtils, or asks PlayerRepository for page 0, with later pages requested
 * as the list scrolls. Tapping a row opens a role picker whose choice passes through a confirm
 * dialog to the adapter, or opens a bottom sheet for the jersey number. Save checks captain,
 * keeper and minimum count before TeamRepository posts the squad, and the presenter's onNotice
 * then routes by screen type.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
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
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import touch.DragStarter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Screen for declaring team B's squad for one match. The selection lives in playerAdapter. When
 * the user leaves by a back action, the squads are stored in AppUtils so the next open for the same
 * match and team can restore them without a request.
 */
public class SquadSelectionTeamBActivity extends AppCompatActivity implements View.OnClickListener, GridListener, IndexToggleListener, DragStarter, RoleCallback {
    /**
     * Wait in milliseconds before restartSquadScreen starts a fresh instance of this screen.
     */
    private static final Integer navigationDelayMs = 300;
    /**
     * The match and team whose squads a back action stored in AppUtils; only that match's team
     * restores them.
     */
    private static String cachedSquadsKey;
    private ImageView toolbarBackButton;
    private ImageView nextButton;
    private ImageView backButton;
    /**
     * Request code passed to startActivityForResult when opening CreatePlayerActivity;
     * onActivityResult only merges new players when the result carries this code and RESULT_OK.
     */
    private int addPlayerRequestCode = 1;
    private ImageView addButton;
    private ImageView addPlayerButton;
    private ImageView saveButton;
    private Button jerseySaveButton;
    TextView skipButton;
    TextView userNameLabel;
    TextView roundNameLabel;
    String jerseyNumber;
    EditText jerseyNumberField;
    EditText roundNameField;
    private ProgressDialog progressDialog;
    /**
     * Scroll metrics refreshed by the scroll listener on each downward scroll, used only for the
     * near-bottom test.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * For PlayerDashboard and the two player innings screens this comes from the intent's teamId
     * extra; otherwise it is team B's id. submitSquad assigns it again by the same rule before
     * posting.
     */
    int teamId;
    int tournamentId;
    /**
     * Row last tapped in onGridAction; the jersey bottom sheet shows its name and photo and the
     * jersey save writes its number.
     */
    TeamSquad selectedSquad;
    TeamModel teamB;
    /**
     * Last page response from the server, or the cached one restored in onCreate; its meta current
     * and last page numbers drive the scroll paging.
     */
    SquadListParentResponse squadResponse;
    /**
     * Players shown as picked; handed to the adapter with setSelectedSquads after each page load
     * or restore.
     */
    ArrayList<TeamSquad> selectedSquads;
    int matchId;
    String screenType;
    MatchAssignment matchAssignment;
    /**
     * Team id taken from the intent on the player screens; submitSquad prefers it over team B's id
     * for those screen types.
     */
    int savedTeamId;
    private ItemTouchHelper itemTouchHelper;
    private DragStarter selectionListener;
    private RoleCallback adapterListener;
    private BottomSheetBehavior bottomSheetBehavior;
    private AppCompatActivity activity;
    ImageView userImage;
    ImageView closeButton;
    private EditText searchField;
    private SquadSelectionAdapter playerAdapter;
    ArrayList<TeamSquad> squadList;
    private LinearLayoutManager layoutManager;
    private RecyclerView playerRecyclerView;
    /**
     * Gate for the scroll paging: cleared when a page is requested and set back to true on
     * success, error or offline, so only one page request is in flight from scrolling at a time.
     */
    private boolean canLoadMore = true;
    TextView noPlayerText;
    TextView toolbarTitle;
    TextView teamNameText;
    TextView playersCountText;
    TextView minPlayersCountText;
    TextView addPlayerText;
    TextView descText;
    /**
     * Every player built from an add-player result is appended here; nothing in this class reads
     * it back.
     */
    ArrayList<TeamSquad> addedSquads = new ArrayList<>();
    /**
     * Players made on the add-player screen across all returns; server pages are filtered against
     * it so they are not listed twice, and onActivityResult keeps only these among the picks.
     */
    ArrayList<TeamSquad> newSquads = new ArrayList<>();

    /**
     * Save squad
     *
     * @param isMatchFlow
     */
    private void saveSquad(boolean isMatchFlow) {

        // The presenter is registered before the checks below so it is in place when submitSquad
        // sends the request; of its callbacks only onError and onNotice act, and onNotice is
        // handled as the successful end of the save.
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onCountriesLoaded(String message, ArrayList<Countries> countryList) {

            }

            @Override
            public void onTeamsLoaded(int pageNo, TeamListResponse teamListResponse) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onError(String message) {
                // Shows the server message and closes the progress dialog that submitSquad opened.
                AppUtils.logMessage(SquadSelectionTeamBActivity.this, message);
                progressDialog.dismiss();

            }

            @Override
            public void onResult(String message, Object result) {

            }

            @Override
            public void onNotice(String message) {
                progressDialog.dismiss();
                Intent i = null;

                // The first two tests stand alone, while the chain that starts at "matchlist" only
                // assigns for its own values; for "toss" every test in that chain fails, so the
                // intent keeps ChooseTeamActivity.
                if (screenType.equalsIgnoreCase("Match")) {
                    i = new Intent(SquadSelectionTeamBActivity.this, MatchListingActivity.class);
                }
                if (screenType.equalsIgnoreCase("toss")) {

                    i = new Intent(SquadSelectionTeamBActivity.this, ChooseTeamActivity.class);

                }
                if (screenType.equalsIgnoreCase("matchlist")) {

                    i = new Intent(SquadSelectionTeamBActivity.this, MatchListingActivity.class);
                } else if (screenType.equalsIgnoreCase("Dashboard") || screenType.equalsIgnoreCase("PlayerDashboard")) {
                    i = new Intent(SquadSelectionTeamBActivity.this, DashboardActivity.class);
                } else if (screenType.equalsIgnoreCase("innning") || screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") || screenType.equalsIgnoreCase("PLAYERSECONDINNIG")) {
                    i = new Intent(SquadSelectionTeamBActivity.this, StartFirstInningActivity.class);
                }

                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front
                // and removes the activities above it, this screen included.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("isSquad", true);
                // Clearing the cached team squads makes the restore test in onCreate fail next
                // time, so the list is fetched fresh.
                AppUtils.setTeamSquads(null);
                activity.startActivity(i);
                finish();

            }

        });


        // The checks run in order captain, wicketkeeper, then count, and only the first failing
        // one shows its message.
        boolean isCaptainSelected = playerAdapter.hasCaptain(playerAdapter.getSelectedSquads());
        boolean isKeeperSelected = playerAdapter.hasWicketKeeper(playerAdapter.getSelectedSquads());
        String message = null;


        if (!isCaptainSelected) {
            message = "Please select captain first";
            AppUtils.logMessage(activity, message);
        } else if (!isKeeperSelected) {
            message = "Please select wicketkeeper first";
            AppUtils.logMessage(activity, message);
        } else if (playerAdapter.getSelectedSquads() != null && playerAdapter.getSelectedSquads().size() >= matchAssignment.getMatch_type().getMinPlayersCount()) {
            submitSquad();
        } else {
            // Reached when the adapter's selection is null or smaller than the match type's
            // minimum players count.
            message = "Selected players are more then match rule";
            AppUtils.logMessage(activity, message);
        }

    }

    /**
     * Load squad page.
     *
     * @param page the page
     */
    private void loadSquadPage(int page) {

        // When offline no callback is set and no request is made; the else branch only resets the
        // paging gate and reports.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The callback is set on the shared PlayerRepository before each request so the
            // response of this call reaches this screen.
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {


                @Override
                public void onPlayersLoaded(PlayerListParentResponse playerListParentResponse) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {

                    // Storing the response lets the scroll listener read its current and last page
                    // numbers for the next request.
                    squadResponse = response;
                    canLoadMore = true;


                    if (squadResponse.getData() != null && !squadResponse.getData().isEmpty()) {

                        // Both locals refer to the same list from getData, so removing from
                        // filteredItems also shrinks squads and the response data used below.
                        ArrayList<TeamSquad> squads = squadResponse.getData();
                        ArrayList<TeamSquad> filteredItems = squadResponse.getData();

                        // Drops rows already added from the add-player screen; for a page with ids
                        // 5, 9, 12 and newSquads holding 9, id 9 is removed at index 1, the index
                        // steps back to 0, and the loop then checks 12 at index 1.
                        if (newSquads != null) {

                            for (int i = 0; i < squads.size(); i++) {
                                for (int j = 0; j < newSquads.size(); j++) {
                                    if (newSquads.get(j).getId() == squads.get(i).getId()) {
                                        filteredItems.remove(i);
                                        // the same list is being iterated, so recheck this index
                                        i--;
                                        break;
                                    }
                                }
                            }

                        }

                        // The adapter was built over squadList, so appending here is what shows
                        // the page; each page is appended after the earlier ones with its picked
                        // players first.
                        squadList.addAll(AppUtils.orderSquadsSelectedFirst(squadResponse.getData()));
                        // Only the picked players of this page are appended, so after several
                        // pages selectedSquads holds the picks of all of them.
                        selectedSquads.addAll(AppUtils.getSelectedSquadsOrdered(squadResponse.getData()));
                        playersCountText.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Selected Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + ">  <b>" + selectedSquads.size() + "</b></font>"));
                        minPlayersCountText.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Required Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + ">  <b>" + matchAssignment.getMatch_type().getPlayersPerTeam() + "</b></font>"));

                        // This plain text replaces the HTML just set; with 3 picked and 11 players
                        // per team it reads "3/11 Players".
                        playersCountText.setText(selectedSquads.size() + "/" + matchAssignment.getMatch_type().getPlayersPerTeam() + " Players");
                        playersCountText.setVisibility(View.VISIBLE);
                        // The adapter receives the whole selection and is then told to redraw all
                        // rows.
                        playerAdapter.setSelectedSquads(selectedSquads);
                        playerAdapter.notifyDataSetChanged();
                        playerRecyclerView.setVisibility(View.VISIBLE);
                        noPlayerText.setVisibility(View.GONE);

                    } else {
                        // Taken when the page has null or empty data.
                        playerRecyclerView.setVisibility(View.GONE);
                        noPlayerText.setVisibility(View.VISIBLE);
                    }


                    // Closed on both branches so the dialog does not stay up after any response.
                    progressDialog.dismiss();
                }


                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> playerRoleslist) {

                }

                @Override
                public void onPlayerUpdated(int playerId, Player playerInputDO) {

                }

                @Override
                public void onPlayerSaved(Player playerInputDO) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingBowlingTypeslist, int teamId) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countryList) {

                }


                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodeDOS) {

                }

                @Override
                public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onError(String message) {

                    // Reopens paging after a failed request so a later scroll can try again.
                    canLoadMore = true;
                    progressDialog.dismiss();

                }

                @Override
                public void onNotice(String message) {

                }
            });


            // Page 0 comes from onCreate and onActivityResult, and current page plus one from the
            // scroll listener.
            PlayerRepository.getInstance().getSquadList(page, matchId, teamId);
        } else {
            // Offline, canLoadMore is set back so scrolling can ask for the page again.
            canLoadMore = true;
            progressDialog.dismiss();
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Dismiss dialog
     *
     * @param dialog the dialog
     * @param id     the id
     */
    private static void dismissDialog(DialogInterface dialog, int id) {

        // Handler for the confirm dialog's No button; the role is left unchanged.
        dialog.dismiss();


    }

    /**
     * Confirm change
     *
     * @param position            the position
     * @param isCaptain           the is captain
     * @param isWicketKeeperRole  the is wicket keeper role
     * @param isSubstitute        the is substitute
     * @param selectedSquad       the selected squad
     * @param isJerseyNumberAdded the is jersey number added
     * @param bottomSheetBehavior the bottom sheet behavior
     * @param dialog              the dialog
     * @param id                  the id
     */
    private void confirmChange(int position, boolean isCaptain, boolean isWicketKeeperRole, boolean isSubstitute, TeamSquad selectedSquad, boolean isJerseyNumberAdded, BottomSheetBehavior bottomSheetBehavior, DialogInterface dialog, int id) {
        // The adapter applies the flags to the row at position; the dialog closes first.
        dialog.dismiss();
        playerAdapter.updateRoles(position, isCaptain, isWicketKeeperRole, isSubstitute, selectedSquad, isJerseyNumberAdded, bottomSheetBehavior);
    }

    /**
     * On role selected
     *
     * @param dialogPopup      the dialog popup
     * @param roleListAdapter  the role list adapter
     * @param position         the position
     * @param selectedSquad    the selected squad
     * @param adapterView      the adapter view
     * @param view             the view
     * @param selectedPosition the selected position
     * @param itemId           the item id
     */
    private void onRoleSelected(Dialog dialogPopup, StringSpinnerAdapter roleListAdapter, int position, TeamSquad selectedSquad, AdapterView<?> adapterView, View view, int selectedPosition, long itemId) {

        // The chosen label is matched case-insensitively against the AppConstants labels; each
        // role branch sets its flags and asks for confirmation, and the jersey branch opens the
        // bottom sheet instead. isRolesUpdated stays false and is passed as isJerseyNumberAdded.
        dialogPopup.dismiss();
        String item = (String) roleListAdapter.getItem(selectedPosition);
        boolean isSubstitute = false, isCaptain = false, isWicketKeeper = false, isRolesUpdated = false;
        StringBuilder message;
        // Marking as substitute sends isSubstitute true with both captain and keeper false.
        if (item.equalsIgnoreCase(AppConstants.markAsSubstituteLabel)) {
            isSubstitute = true;
            message = new StringBuilder();
            message.append("Are you sure you want to change the ");
            message.append(item);
            showConfirmDialog(position, message.toString(), isCaptain, isWicketKeeper, isSubstitute, selectedSquad, isRolesUpdated, bottomSheetBehavior);
        } else if (item.equalsIgnoreCase(AppConstants.removeSubstituteLabel)) {
            isSubstitute = false;
            message = new StringBuilder();
            message.append("Are you sure you want to  ");

            message.append(item);
            showConfirmDialog(position, message.toString(), isCaptain, isWicketKeeper, isSubstitute, selectedSquad, isRolesUpdated, bottomSheetBehavior);
        } else if (item.equalsIgnoreCase(AppConstants.captainRoleLabel)) {
            isSubstitute = false;
            isCaptain = true;
            message = new StringBuilder();
            message.append("Are you sure you want to change the ");
            message.append(item);
            showConfirmDialog(position, message.toString(), isCaptain, isWicketKeeper, isSubstitute, selectedSquad, isRolesUpdated, bottomSheetBehavior);

        } else if (item.equalsIgnoreCase(AppConstants.wicketKeeperRoleLabel)) {
            isSubstitute = false;
            isWicketKeeper = true;
            message = new StringBuilder();
            message.append("Are you sure you want to change the ");
            message.append(item);
            showConfirmDialog(position, message.toString(), isCaptain, isWicketKeeper, isSubstitute, selectedSquad, isRolesUpdated, bottomSheetBehavior);
        } else if (item.equalsIgnoreCase(AppConstants.captainWicketKeeperRoleLabel)) {
            isSubstitute = false;
            isCaptain = true;
            isWicketKeeper = true;
            message = new StringBuilder();
            message.append("Are you sure you want to change the ");
            message.append(item);
            showConfirmDialog(position, message.toString(), isCaptain, isWicketKeeper, isSubstitute, selectedSquad, isRolesUpdated, bottomSheetBehavior);
        } else if (item.equalsIgnoreCase(AppConstants.addJerseyNumberLabel)) {

            // this.selectedSquad and the parameter are the same row, because onGridAction stores
            // the tapped item and passes it on to showRolePicker.
            if (this.selectedSquad != null && this.selectedSquad.getName() != null) {
                descText.setText(this.selectedSquad.getName());
            }
            if (this.selectedSquad != null && this.selectedSquad.getPhoto() != null) {
                ImageLoader.loadImageNoCache(activity, this.selectedSquad.getPhoto(), userImage);
            }

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            jerseyNumberField.setText(String.valueOf(selectedSquad.getJersey_number()));
            // This replaces the text just set, leaving the field empty when the jersey number is
            // null or empty rather than showing it.
            jerseyNumberField.setText((selectedSquad.getJersey_number() != null && !selectedSquad.getJersey_number().isEmpty()) ? String.valueOf(selectedSquad.getJersey_number()) : "");
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        }
    }

    /**
     * Restart squad screen
     */
    private void restartSquadScreen() {

        // Posts to the current thread's looper and starts a new instance after navigationDelayMs,
        // 300 ms; only the next button calls it, and initViews makes that button invisible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SquadSelectionTeamBActivity.class);
                startActivity(intent);
            }
        }, navigationDelayMs);
    }

    /**
     * submit data to server
     *
     */
    private void submitSquad() {
        // Player screens post under the team id from the intent, every other screen under team B's
        // id.
        teamId = (screenType.equalsIgnoreCase("PlayerDashboard") || screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") || screenType.equalsIgnoreCase("PLAYERSECONDINNIG")) ? savedTeamId : teamB.getId();
        // The adapter's selection is turned into the request models by AppController before the
        // size check.
        ArrayList<SquadModel> selectedSquads = AppController.getInstance().toSquadModels(playerAdapter.getSelectedSquads());
        if (selectedSquads != null && selectedSquads.size() > 0) {

            // The dialog shown here is closed by onError or onNotice of the presenter registered
            // in saveSquad.
            progressDialog.show();
            TeamRepository.getInstance().addSquadToMatch(matchId, teamId, selectedSquads);


        } else {
            progressDialog.dismiss();
            // Reports by team B's title when the converted list is null or empty.
            AppUtils.logMessage(this, "No Players Selected for " + teamB.getTitle());
        }

    }

    /**
     * Setup search.
     */
    private void setupSearch() {
        // Each text change filters the adapter by the whole current text.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion has fewer new characters than replaced ones, for example "ab" to "a"
                // gives before 1 and count 0, so the adapter resets to all squads before filtering
                // again.
                if (count < before) {
                    playerAdapter.resetSquads();
                }
                playerAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * Setup scroll listener.
     */
    private void setupScrollListener() {
        // Pages are requested only while scrolling down.
        playerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Near the bottom when first visible plus visible reaches the total; with 10
                    // rows, 6 visible and the first at 4, 4 + 6 = 10 triggers a request.
                    if (canLoadMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        canLoadMore = false;
                        // When there is no response yet or the last page is reached, the gate
                        // stays false, so no further page is asked for by scrolling.
                        if (squadResponse != null && squadResponse.getMeta().getCurrentPage() != squadResponse.getMeta().getLastPage()) {
                            loadSquadPage(squadResponse.getMeta().getCurrentPage() + 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Setup item touch helper.
     */
    private void setupItemTouchHelper() {
        // Swipe and drag on the rows go through SwipeDragCallback over the adapter.
        SwipeDragCallback swipeDragCallback = new SwipeDragCallback(playerAdapter);
        itemTouchHelper = new ItemTouchHelper(swipeDragCallback);
        itemTouchHelper.attachToRecyclerView(playerRecyclerView);
    }

    /**
     * Init views.
     */
    private void initViews() {

        // Not cancelable, so it stays until code dismisses it after a response or failed check.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        View bottomSheet = findViewById(R.id.cl_bottom_sheet_menu);
        searchField = findViewById(R.id.etSearch);
        noPlayerText = findViewById(R.id.noPlayerText);
        teamNameText = findViewById(R.id.teamName);
        playersCountText = findViewById(R.id.playersCount);
        minPlayersCountText = findViewById(R.id.minPlayersCount);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        searchField.setHint(getResources().getString(R.string.hint_search_player));
        playerRecyclerView = findViewById(R.id.rvTeamPlayer);
        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        addButton = findViewById(R.id.ivAdd);
        addButton.setOnClickListener(this);

        skipButton = findViewById(R.id.btnSkip);

        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.btnSave);

        toolbarBackButton.setOnClickListener(this);
        nextButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // The bottom sheet is reused as the jersey number editor; its round name row is hidden and
        // the field takes digits only.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        userImage = bottomSheet.findViewById(R.id.iv_user_image);
        closeButton = bottomSheet.findViewById(R.id.iv_close);
        descText = bottomSheet.findViewById(R.id.tv_desc);
        userNameLabel = bottomSheet.findViewById(R.id.tv_user_name_lable);
        roundNameLabel = bottomSheet.findViewById(R.id.tv_round_name);
        jerseyNumberField = bottomSheet.findViewById(R.id.et_user_name);
        roundNameField = bottomSheet.findViewById(R.id.et_round_name);
        jerseySaveButton = bottomSheet.findViewById(R.id.btn_save);

        closeButton.setOnClickListener(this);
        jerseySaveButton.setText(R.string.update_jersy_number);
        addPlayerText = findViewById(R.id.tv_add_player);
        addPlayerButton = findViewById(R.id.iv_add_player);
        addButton.setOnClickListener(this);
        addPlayerText.setOnClickListener(this);
        addPlayerButton.setOnClickListener(this);
        jerseySaveButton.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);

        descText.setText("");
        jerseyNumberField.setHint("Enter Jersey Number");
        roundNameLabel.setVisibility(View.GONE);
        roundNameField.setVisibility(View.GONE);
        // At most three characters, so the largest jersey number that can be typed is 999.
        jerseyNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        jerseyNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        userNameLabel.setText(R.string.jersy_number);
        // This replaces the update_jersy_number text set earlier, so the button shows
        // update_player.
        jerseySaveButton.setText(R.string.update_player);
        selectionListener = this;
        adapterListener = this;
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        playerRecyclerView.setLayoutManager(layoutManager);
        squadList = new ArrayList<>();
        selectedSquads = new ArrayList<>();
        // The adapter holds squadList itself, so later addAll calls on that list show after
        // notifyDataSetChanged; players per team is passed as the selection limit.
        playerAdapter = new SquadSelectionAdapter(activity, squadList, this, this, matchAssignment
                .getMatch_type().getPlayersPerTeam(), selectionListener, adapterListener);
        playerRecyclerView.setAdapter(playerAdapter);

        setupSearch();
        setupScrollListener();
        toolbarTitle.setText(getString(R.string.declare_squad));
        teamNameText.setText(teamB.getTitle());
        setupItemTouchHelper();
        // The callback reacts to no state change or slide.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


    }

    /**
     * No only dismisses; Yes dismisses and hands the flags, row and bottom sheet to the adapter
     * through confirmChange.
     */
    public void showConfirmDialog(int position, String messageChangeRole, boolean isCaptain, boolean isWicketKeeperRole, boolean isSubstitute, TeamSquad selectedSquad, boolean isJerseyNumberAdded, BottomSheetBehavior bottomSheetBehavior) {
        new CustomAlertDialogBuilder(activity)
                .setMessage(messageChangeRole)
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, id) -> dismissDialog(dialog, id))
                .setPositiveButtonResource(R.string.yes, (dialog, id) -> confirmChange(position, isCaptain, isWicketKeeperRole, isSubstitute, selectedSquad, isJerseyNumberAdded, bottomSheetBehavior, dialog, id))
                .createDefaultDialog()
                .show();
    }

    /**
     * Shows a list of role options for the tapped row; picking one goes to onRoleSelected with the
     * row's position.
     */
    public void showRolePicker(int position, TeamSquad selectedItem) {
        final Dialog dialogPopup = new Dialog(this);
        dialogPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPopup.setCancelable(true);
        dialogPopup.setContentView(R.layout.role_list_popup);

        ListView roleListView = dialogPopup.findViewById(R.id.rolelist);

        ArrayList<String> menuItems;
        // Rows not yet substitute get the options with mark as substitute, substitute rows the
        // options with remove substitute.
        if (!selectedItem.isSubstitute()) {
            menuItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.roles_options_add_sub)));
        } else {
            menuItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.roles_options_remove_sub)));
        }

        StringSpinnerAdapter roleAdapter = new StringSpinnerAdapter(activity, menuItems);
        roleListView.setAdapter(roleAdapter);

        roleListView.setOnItemClickListener((parent, view, pos_i, id) -> onRoleSelected(dialogPopup, roleAdapter, position, selectedItem, parent, view, pos_i, id));

        dialogPopup.show();

    }

    @Override
    public void onIndexToggled(int index, boolean preventMoreSelection) {
        //preventMoreSelection is true when user is trying to select more players than allowed for match.
        if (preventMoreSelection) {
            AppUtils.logMessage(activity, "you can select only " + matchAssignment.getMatch_type().getPlayersPerTeam() + " Players");
        }
        // The index from the adapter is shown as the picked count; 5 with 11 per team reads "5/11
        // Players".
        playersCountText.setText(index + "/" + matchAssignment.getMatch_type().getPlayersPerTeam() + " Players");
        teamNameText.setVisibility(View.VISIBLE);
        minPlayersCountText.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Required Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + ">  <b>" + matchAssignment.getMatch_type().getPlayersPerTeam() + "</b></font>"));
    }

    @Override
    public void onGridAction(int position, int column, boolean flag, Object dataObject) {

        // Stored so the jersey bottom sheet and its save button act on this row after the picker
        // closes.
        TeamSquad selectedItem = (TeamSquad) dataObject;
        selectedSquad = selectedItem;
        showRolePicker(position, selectedItem);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wrapping the base context with ViewPump sends view inflation of this screen through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Each drag detaches the helper held in the field and attaches a new one in its place.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Detaching the old helper first leaves one helper on the list, and the new helper then
        // starts the drag on the given row.
        itemTouchHelper.attachToRecyclerView(null);
        SwipeDragCallback swipeDragCallback = new SwipeDragCallback(playerAdapter);
        itemTouchHelper = new ItemTouchHelper(swipeDragCallback);
        itemTouchHelper.attachToRecyclerView(playerRecyclerView);
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from CreatePlayerActivity with RESULT_OK are merged; the list is rebuilt
        // from the created players, then reloaded from page 0.
        if (requestCode == addPlayerRequestCode && resultCode == RESULT_OK) {
            if (squadList != null) {
                squadList.clear();
            }
            // Of the picked players, only those made on the add-player screen stay. The reload
            // brings the picked players of the server pages back.
            if (selectedSquads != null) {
                selectedSquads.retainAll(newSquads);
            }
            if (data != null && data.hasExtra("player")) {

                // The extra is cast to a list of Player without a check; a missing extra or a null
                // list skips the building step.
                ArrayList<Player> players = (ArrayList<Player>) data.getSerializableExtra("player");
                if (players != null) {
                    for (Player player : players) {

                        // Each created player becomes a selected, non-performed, non-substitute
                        // row; for example a player with isCaptain 1 and isWicketKeeper 0 becomes
                        // captain only.
                        TeamSquad squad = new TeamSquad();
                        squad.setId(player.getId());
                        squad.setJersey_number(player.getJersey_number());
                        squad.setName(player.getName());
                        squad.setIntials(player.getIntials());
                        squad.setSubTitle(player.getDisplayName());
                        squad.setSelected(true);
                        squad.setPhoto(player.getPhoto());
                        squad.setPerformed(false);
                        squad.setCaptain(player.getIsCaptain() == 1);
                        squad.setWicketKeeper(player.getIsWicketKeeper() == 1);
                        squad.setSubstitute(false);
                        squad.setSlug(player.getSlug());
                        squad.setUuid(player.getUuid());
                        addedSquads.add(squad);
                        newSquads.add(squad);

                        if (selectedSquads != null) {
                            selectedSquads.add(squad);
                        }
                    }
                    // newSquads holds the players of earlier returns too, so every player created
                    // on this screen is listed again ahead of the server rows.
                    squadList.addAll(newSquads);

                }

            }

            // Page 0 brings the server rows back, with ids already in newSquads removed by the
            // page callback.
            loadSquadPage(0);
        }
    }

    /**
     * Caches the response and the adapter's squads so the next open for this match and team
     * restores them, except on PlayerDashboard.
     */
    @Override
    public void onBackPressed() {
        // The super call runs first; the caching below still runs on this instance after it.
        super.onBackPressed();

        if (squadResponse != null) {
            AppUtils.setSquadListResponse(squadResponse);
        }
        if (playerAdapter != null && playerAdapter.getAllSquads() != null) {
            AppUtils.setTeamSquads(playerAdapter.getAllSquads());
            // The key ties the cached squads to this match and team, for example "42:7".
            cachedSquadsKey = matchId + ":" + teamId;
        }
    }

    @Override
    public void onClick(View view) {
        Intent i;
        Handler handler;
        switch (view.getId()) {
            case R.id.next:
              restartSquadScreen();
                break;
            case R.id.btnSave:
                // The flag is false for PlayerDashboard and the two player innings screens, true
                // otherwise.
                saveSquad(!(screenType.equalsIgnoreCase("PlayerDashboard")) && !(screenType.equalsIgnoreCase("PLAYERFIRSTINNIG")) && !(screenType.equalsIgnoreCase("PLAYERSECONDINNIG")));
                break;
            case R.id.btnSkip:
                // Skip is only visible on the matchlist and Match screens; it leaves without
                // saving.
                i = new Intent(this, MatchListingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            case R.id.btn_save:
                // The number is stored on the tapped row and in the adapter, then the sheet
                // collapses 500 ms later on the main looper; an empty field only shows an error.
                jerseyNumber = jerseyNumberField.getText().toString();
                if (!jerseyNumber.isEmpty() && !jerseyNumber.matches("") && jerseyNumber.length() > 0) {
                    selectedSquad.setJersey_number(jerseyNumberField.getText().toString());
                    //this is to update jersey number on local model
                    playerAdapter.updateJerseyNumber(selectedSquad.getId(), jerseyNumber);
                    AppUtils.hideKeyboard(activity);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    }, 500);
                } else {
                    jerseyNumberField.setError("Please Add Jersey Number");
                }
                break;
            // Hides the keyboard and collapses the sheet 500 ms later without saving the field.
            case R.id.iv_close:
                AppUtils.hideKeyboard(activity);
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 500);
                break;
            // Same caching as the toolbar back and onBackPressed, so any of the three back actions
            // lets the next open restore the list.
            case R.id.back:

                if (squadResponse != null) {
                    AppUtils.setSquadListResponse(squadResponse);
                }
                if (playerAdapter != null && playerAdapter.getAllSquads() != null) {
                    AppUtils.setTeamSquads(playerAdapter.getAllSquads());
                    cachedSquadsKey = matchId + ":" + teamId;
                }
                finish();
                break;
            case R.id.iv_add_player:
            case R.id.tv_add_player:
            case R.id.ivAdd:
                // CreatePlayerActivity receives the team and tournament ids; player screens also
                // pass their screen type and the match id, and the result returns through
                // onActivityResult.
                i = new Intent(activity, CreatePlayerActivity.class);
                i.putExtra("teamId", teamId);
                i.putExtra("competId", tournamentId);

                if (screenType.equalsIgnoreCase("PlayerDashboard") || screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") || screenType.equalsIgnoreCase("PLAYERSECONDINNIG")) {
                    i.putExtra("screenType", screenType);
                    i.putExtra("matchId", matchAssignment.getId());
                }

                startActivityForResult(i, addPlayerRequestCode);
                break;
            case R.id.btn_toolbar_back:
                if (squadResponse != null) {
                    AppUtils.setSquadListResponse(squadResponse);
                }
                if (playerAdapter != null && playerAdapter.getAllSquads() != null) {
                    AppUtils.setTeamSquads(playerAdapter.getAllSquads());
                    cachedSquadsKey = matchId + ":" + teamId;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.squad_selection);
        activity = SquadSelectionTeamBActivity.this;
        if (this.getIntent().getExtras() != null) {

            // The match extra provides team B, the match id and the tournament id; without extras
            // none of these are set.
            matchAssignment = (MatchAssignment) this.getIntent().getExtras().getSerializable("match");
            teamB = matchAssignment.getTeamB();
            matchId = matchAssignment.getId();
            tournamentId = matchAssignment.getTournament_id();

            screenType = (String) this.getIntent().getExtras().get("screenType");
            // On player screens the teamId extra is read as an int and used in place of team B's
            // id.
            if (screenType.equalsIgnoreCase("PlayerDashboard") || (screenType.equalsIgnoreCase("PLAYERFIRSTINNIG")) || (screenType.equalsIgnoreCase("PLAYERSECONDINNIG"))) {
                savedTeamId = (int) this.getIntent().getExtras().get("teamId");
                teamId = savedTeamId;
            } else {
                if (teamB != null) {
                    teamId = teamB.getId();
                }
            }

        }
        // The keyboard stays hidden when the screen opens even though the search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Must run after the extras are read, since it uses the match type's players per team and
        // team B's title.
        initViews();
        // Skip shows only for the matchlist and Match screen types.
        if(screenType!=null && (screenType.equalsIgnoreCase("matchlist") || screenType.equalsIgnoreCase("Match")))
            skipButton. setVisibility(View.VISIBLE);
        else
            skipButton. setVisibility(View.GONE);

      // Restores the squads cached by a back action on this match's team unless the screen is
      // PlayerDashboard. A successful save clears that cache in onNotice, so the list is then
      // loaded from the server.
      if (!screenType.equalsIgnoreCase("PlayerDashboard") && (matchId + ":" + teamId).equals(cachedSquadsKey) && AppUtils.getTeamSquads() != null && AppUtils.getTeamSquads().size() > 0) {
            if (AppUtils.getSquadListResponse() != null) {
                squadResponse = AppUtils.getSquadListResponse();
            }

            // The cached list is the adapter's full squads from the back action, so its rows and
            // selection come back without a request.
            squadList.addAll(AppUtils.getTeamSquads());
            selectedSquads.addAll(AppUtils.getSelectedSquadsOrdered(AppUtils.getTeamSquads()));
            playersCountText.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Selected Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + ">  <b>" + selectedSquads.size() + "</b></font>"));
            minPlayersCountText.setText(Html.fromHtml("<font color=" + AppConstants.ThemeColors.primaryColor + "> Required Players : </font><font color=" + AppConstants.ThemeColors.primaryColor + ">  <b>" + matchAssignment.getMatch_type().getPlayersPerTeam() + "</b></font>"));
            playerAdapter.setSelectedSquads(selectedSquads);
            playerAdapter.notifyDataSetChanged();
            playerRecyclerView.setVisibility(View.VISIBLE);
            noPlayerText.setVisibility(View.GONE);
        } else {
          // Any other case loads the first page from the server.
          loadSquadPage(0);
        }
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed on resume beyond the superclass.
        super.onResume();
    }

}
