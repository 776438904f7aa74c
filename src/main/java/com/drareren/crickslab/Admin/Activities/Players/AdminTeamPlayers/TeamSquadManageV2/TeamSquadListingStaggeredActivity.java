/*
 * Shows one team's squad as a two-column staggered grid and lets the user add players, edit or
 * delete them, upload player pictures, move the team to another draw, delete the team and answer
 * invitations that arrive through deep links. Loading is a chain: onCreate reads the intent
 * extras, getTeamDetails fetches the team, bindTeam fills the header, and getSquadPlayers requests
 * page 0, which onSquadLoaded puts into the players list behind the adapter. A scroll listener
 * then asks for the following pages. Each request first registers a one-off listener on a shared
 * repository or client singleton and only then sends the call, so the response goes to whichever
 * listener was set last. Much of the state is shared: the players list, selectedIds, the single
 * progressDialog, the canLoadMore flag and the static AppConstants fields that carry deep-link
 * data.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayersSelectionActivityCommon;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.CitiesModel;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.ExtractImagesModel;
import com.drareren.crickslab.Models.ExtractImagesSourceModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.PublicTeamDetailsModel;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamPlayerJoinResp;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.imageupload.ImageUploadActivity;

import app.dialog.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PlayerAdapter;

import app.callbacks.AssociationCallback;
import app.callbacks.DialogActionListener;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DialogResultListener;
import app.callbacks.MatchDataListener;
import app.callbacks.MediaCallback;
import app.callbacks.PlayerCallback;
import app.callbacks.TaggedResultListener;
import app.callbacks.TeamCallback;

import app.image.ImageLoader;

import app.model.PlayerHolder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.adapters2.DrawAdapter;
import app.adapters2.LabeledValues;
import app.adapters2.PlayerImagesAdapter;
import app.adapters2.SeasonsAdapter;

import app.network.ApiRepository;
import app.network.AssociationRepository;
import app.network.CricketApiClient;
import app.network.PlayerRepository;
import app.network.TeamRepository;

import app.callbacks.ApiCallback;
import listeners.PlayerFetchListener;

/**
 * Shows a team's squad in a staggered grid and lets admins add, edit and remove players.
 */
public class TeamSquadListingStaggeredActivity extends ImageUploadActivity implements TaggedResultListener, SeasonsAdapter.OnSeasonSelectedListener, DialogActionListener, MediaCallback, DialogResultListener, DialogConfirmListener {

    TextView sloganText;
    TextView locationText;
    TextView emptyText;
    RecyclerView recyclerView;
    ImageView logoImage;
    ImageView backButton;
    ImageView singlePlusImage;
    ImageView optionsButton;
    LinearLayout recyclerContainer;
    Activity activity;
    /**
     * Slots shown in the images bottom sheet, each holding a label, a display path and a stored
     * value. showImagesBottomSheet replaces the list every time the sheet opens, and
     * selectedImagePos says which slot the next picked image fills.
     */
    ArrayList<LabeledValues> imageItems;
    DialogConfirmListener confirmListener;
    SwipeRefreshLayout refreshLayout;
    Button saveButton;
    Button createButton;
    /**
     * Player whose pictures are being edited. showImagesBottomSheet sets it, and after an upload
     * it is replaced with the player object the server sends back.
     */
    Player player;
    RecyclerView imagesRecyclerView;
    PlayerImagesAdapter imagesAdapter;
    BottomSheetBehavior bottomSheetBehavior;
    StaggeredGridLayoutManager layoutManager;
    ConstraintLayout singlePlusLayout;
    /**
     * Last media object delivered by onMediaSelected or onMediaLoaded; it is stored here and not
     * read again in this class.
     */
    MediaResponseModel mediaResponse;
    /**
     * Collects one image path per slot (default, left, right, batting, bowling) for
     * uploadPlayerImages. The same instance is reused across uploads, so a slot keeps its earlier
     * value unless a later pick or saveDefaultImage overwrites it.
     */
    ExtractImagesModel extractImages = new ExtractImagesModel();
    /**
     * Request wrapper that carries extractImages to PlayerRepository.uploadPlayerImages.
     */
    ExtractImagesSourceModel extractSource = new ExtractImagesSourceModel();
    /**
     * Display name sent with updatePlayerDetails. It is only overwritten when the joined player
     * has a display name; otherwise the empty start value, or the value from an earlier call, is
     * sent.
     */
    String displayName = "";

    private Context context;
    /**
     * Pagination gate. It starts false, so no extra page is requested before the first response.
     * The scroll listener clears it before asking for a page, and the squad, add, draw, delete and
     * preference callbacks set it back to true.
     */
    private boolean canLoadMore;
    /**
     * Single non-cancelable dialog shared by every request in this screen. Each success or error
     * path is expected to dismiss it.
     */
    private ProgressDialog progressDialog;
    private String competUid;
    private int competId;
    private int teamId;
    private int clubId;
    private int assocId;
    private String clubUid = "0";
    /**
     * Chooses between the association, club and competition branches. It is compared without case
     * to "assocClubTeamSquad" and "clubTeamSquad", and showTeamDetails can rewrite it.
     */
    private String screenTag = "";
    /**
     * Read from the intent, then reassigned in the association branch of onAddPlayersClicked, so
     * later clicks see the reassigned value.
     */
    private AppConstants.ImportSource screenType;
    /**
     * Association preferences loaded after the team details when assocId is positive. They are
     * passed to the add-player sheet and to the selection screen.
     */
    private ArrayList<PreferencesResponseParentRes> preferences;
    /**
     * When true, and screenTag is not assocClubTeamSquad, selected players go to the
     * unverified-player sheet instead of being added to the squad.
     */
    private boolean assocPrefsEnabled;
    /**
     * Becomes true in onCreate only when assocId is positive and the competition's squad
     * submission date is in the past. Adding and deleting players check it and stop with a toast.
     */
    private boolean submissionExpired;
    private CoordinatorLayout coordinatorLayout;
    private DialogActionListener dialogListener;
    /**
     * Adapter position of the player whose pictures are being uploaded. uploadPlayerImages updates
     * the grid item at this position.
     */
    private int uploadItemPos;
    private TextView titleText;
    private TextView subtitleText;
    private int drawType;
    private PlayerAdapter squadAdapter;
    /**
     * Competition data whose draws list fills the draw selection dialog.
     */
    private CompetitionAbout drawsInfo;
    private DialogResultListener resultListener;
    /**
     * Starts false and is only ever set to true, in showOptionsMenu, so once set it stays true for
     * the life of the activity and keeps the delete item hidden.
     */
    private boolean teamOwner;
    /**
     * Draw selection dialog. updateDraw dismisses it when the server confirms the change.
     */
    private Dialog popupDialog;
    /**
     * Holds the one team sent by updateDraw. It is cleared and refilled before each use.
     */
    private ArrayList<TeamModel> teamList;
    /**
     * Ids, as strings, for the next delete or draw request. Every caller clears it and adds
     * exactly one id just before the request, and removeClubTeamPlayer reads element 0.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Backing list for the squad adapter, in display order. Delete, edit and upload use indexes
     * that must line up with adapter positions.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private TeamModel team;
    /**
     * Taken from the "isDeepLink" extra. onSquadLoaded reads it to decide whether to open the
     * invitation dialog.
     */
    private boolean deepLink;
    /**
     * Set only in the deep-link branch of onCreate. It makes onBackPressed open the home screen
     * instead of returning to a caller.
     */
    private boolean openedFromDeepLink;
    private Competition competition;
    /**
     * Invitation token from the deep link, sent by both invitation-accept calls.
     */
    private String invitationToken;
    private boolean isAdmin;
    private MediaCallback mediaCallback;
    private TaggedResultListener taggedListener;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Last paged squad response. The scroll listener compares its meta current and last page to
     * decide whether to request another page.
     */
    private PlayerListParentResponse playerListResponse;
    /**
     * Sheet host passed to the unverified-player sheet in three places.
     */
    private View bottomSheetView;
    /**
     * Sheet host used by the manage-team and invite sheets.
     */
    private View bottomSheetCreate;
    private View bottomSheetImages;
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult, so each
     * must stay distinct.
     */
    private final int requestPlayerSelection = 32;
    private final int requestAssocPlayerSelection = 34;
    private final int requestEditPlayer = 56;
    /**
     * Index into imageItems that the next picked image fills. onDialogResult sets it from the
     * tapped slot's tag.
     */
    private int selectedImagePos = 0;
    /**
     * True selects the club team endpoints, false the competition squad endpoints, for loading,
     * deleting, adding and accepting invitations.
     */
    private boolean clubMgmt = false;

    /**
     * Must run once per launch. It wires this activity in as its own callback target for every
     * listener interface, reads the extras, sets up views, handles a deep link and starts the
     * team-details request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_squad_listing_staggered);
        context = this;
        activity = this;
        mediaCallback = this;
        dialogListener = this;
        resultListener = this;
        // The extras bundle is read as if it were always present. teamId arrives as a String and
        // is parsed, so a missing or non-numeric value throws NumberFormatException.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            taggedListener = this;
            // Registers this activity as the app-wide player-created listener. onResume registers
            // it again so that it points back here after another screen has been shown.
            AppController.setPlayerCreatedListener(this);
            clubMgmt = extras.getBoolean("isClubMgmt", false);
            // Defaults to -1 when the caller supplies no competition id.
            competId = extras.getInt("competId", -1);
            competUid = extras.getString("competUId");
            isAdmin = extras.getBoolean("isAdmin");
            teamId = Integer.parseInt(extras.getString("teamId"));
            deepLink = getIntent().getBooleanExtra("isDeepLink", false);
            drawType = extras.getInt("drawType");
            assocId = extras.getInt("assocId");
            assocId = extras.getInt("assocId");
            clubId = extras.getInt("clubId");
            clubUid = extras.getString("clubUid");
            screenTag = extras.getString("screenTag");
            // The key must match the sending screens exactly as spelled.
            screenType = (AppConstants.ImportSource) extras.getSerializable("screenTypee");
            if (extras.getSerializable("drawobject") != null) {
                drawsInfo = (CompetitionAbout) extras.getSerializable("drawobject");
            }
            if (extras.getSerializable("competeObjectDet") != null) {
                competition = (Competition) extras.getSerializable("competeObjectDet");
                // The expiry check only applies to association teams whose competition has a
                // non-empty submission date. For example, a date that has already passed sets
                // submissionExpired, and both add and delete are then refused with a toast.
                if (assocId > 0 && competition.getSquad_submission_date() != null
                        && !competition.getSquad_submission_date().isEmpty()) {
                    submissionExpired = AppUtils.isDateInPast(competition.getSquad_submission_date());
                }
            }
            // Must run before the deep-link branch, because that branch hides createButton, which
            // is only assigned inside initViews.
            initViews();
            // A deep link copies its ids into static AppConstants fields that other screens read.
            // When no competition object came with the link, a minimal one is built from the ids.
            if (deepLink) {
                AppConstants.linkType = getIntent().getStringExtra("linkType");
                competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
                // Chained assignment: the token is kept both on this activity and in the static
                // field.
                invitationToken = AppConstants.invitationToken = getIntent().getExtras().getString("invitation_token");
                // Without a serialized competition, id, uid, team and club are copied into a new
                // Competition so that openTeamDetails and deleteTeam have one to read.
                if (competition == null) {
                    AppConstants.competId = getIntent().getExtras().getInt("competId");
                    AppConstants.competUid = getIntent().getExtras().getString("competUId");
                    AppConstants.teamId = Integer.parseInt(getIntent().getExtras().getString("teamId"));
                    clubId = AppConstants.clubId = getIntent().getExtras().getInt("clubId");
                    competition = new Competition();
                    competition.setId(AppConstants.competId);
                    competition.setUid(AppConstants.competUid);
                    competition.setTeamId(AppConstants.teamId);
                    competition.setClub_id(AppConstants.clubId);
                } else {
                    AppConstants.competId = getIntent().getExtras().getInt("competId");
                    clubId = AppConstants.clubId = getIntent().getExtras().getInt("clubId");
                    AppConstants.competUid = getIntent().getExtras().getString("competUId");
                    AppConstants.teamId = Integer.parseInt(getIntent().getExtras().getString("teamId"));
                }
                extras.putSerializable("competeObjectDet", competition);
                openedFromDeepLink = true;
                // Visitors who are not admins and arrive through a link cannot add players.
                if (!isAdmin) {
                    createButton.setVisibility(View.GONE);
                }
            }
        }
        // Starts the load chain: team details, then bindTeam, then squad page 0, plus association
        // preferences when assocId is positive.
        getTeamDetails(teamId);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_pop));
        // The swipe spinner is stopped right away. The blocking progressDialog that getTeamDetails
        // shows then serves as the loading indicator.
        refreshLayout.setOnRefreshListener(() -> {
            getTeamDetails(teamId);
            refreshLayout.setRefreshing(false);
        });
    }

    private void initViews() {
        // One themed, non-cancelable progress dialog is built here and reused by every request in
        // the class.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        confirmListener = this;
        recyclerContainer = (LinearLayout) findViewById(R.id.cl_recycler_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        subtitleText = (TextView) findViewById(R.id.tv_toolbar_subtitle);
        sloganText = (TextView) findViewById(R.id.tv_team_slogan);
        locationText = (TextView) findViewById(R.id.tv_team_location);
        logoImage = (ImageView) findViewById(R.id.ivLogo);
        optionsButton = (ImageView) findViewById(R.id.btn_toolbar_options);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        createButton = (Button) findViewById(R.id.fabCreateMatch);
        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheetCreate = findViewById(R.id.bottom_sheet_create);
        bottomSheetImages = findViewById(R.id.bottom_sheet_images);

        // Highlight the add-player button for first-time users
        AppController.getInstance().resetPendingInvites();
        // The highlight targets the same view id as createButton. The cached JSON is handed to
        // showInviteDialog and then cleared.
        AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Click to manage your team",
                getString(R.string.add_remove_edit_player_highlight_text));
        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), "", null, null);
        AppController.getInstance().clearJsonCache();

        emptyText.setTextColor(getResources().getColor(R.color.color_dark));
        // Registered before layoutManager exists, which works because the listener only reads
        // layoutManager when a scroll happens.
        setupPagination();

        // 2-column staggered grid
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not resize the grid itself.
        recyclerView.setHasFixedSize(true);
        // Only admins pass confirmListener, which lets item actions reach onDialogConfirmed.
        // Everyone else gets a null listener and a hidden add button.
        if (isAdmin) {
            optionsButton.setVisibility(View.VISIBLE);
            squadAdapter = new PlayerAdapter(context, null, "mySquadDel", this, clubMgmt, confirmListener);
        } else {
            createButton.setVisibility(View.GONE);
            squadAdapter = new PlayerAdapter(context, null, "mySquadDel", this, clubMgmt, null);
        }
        recyclerView.setAdapter(squadAdapter);
        // The menu reads team, which getTeamDetails fills once the first response arrives.
        optionsButton.setOnClickListener(view -> {
            optionsButton.setTag(team);
            showOptionsMenu();
        });
        createButton.setOnClickListener(view -> onAddPlayersClicked());
        backButton.setOnClickListener(view -> onBackPressed());
    }

    private void setupPagination() {
        // Requests the next page when a downward scroll reaches the end of the loaded items.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Upward or sideways scrolls (dy <= 0) never trigger a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    // A staggered grid reports the first visible position for each span. With two
                    // spans the array has two entries, and only the first span's value is used.
                    int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
                    if (firstPositions != null && firstPositions.length > 0) {
                        firstVisibleItem = firstPositions[0];
                    }
                    // Example: 6 children on screen, first visible position 14 and 20 items in
                    // total gives 6 + 14 = 20 >= 20, so the next page is requested.
                    if (canLoadMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        // Cleared before the request so that further scroll events cannot start a
                        // second request for the same page.
                        canLoadMore = false;
                        // Nothing is requested once meta reports the current page as the last
                        // page, and canLoadMore then stays false until another callback sets it.
                        // The next page number is current + 1, loaded with loadMore true so that
                        // it is appended.
                        if (playerListResponse != null
                                && playerListResponse.getMeta().getCurrentPage() != playerListResponse.getMeta().getLastPage()) {
                            getSquadPlayers(playerListResponse.getMeta().getCurrentPage().intValue() + 1, true, false,
                                    "-1", false);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation for this activity through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-establishes this activity as the tagged-result and player-created listener when it
        // comes back to the front.
        taggedListener = this;
        AppController.setPlayerCreatedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Clears the static deep-link type so that no later screen treats the invitation as still
        // pending.
        AppConstants.linkType = "";
        // An activity opened from a link starts the home screen in a new task without animation
        // and finishes. Otherwise it reports RESULT_OK so that the caller can refresh.
        if (openedFromDeepLink) {
            Intent intent = new Intent(this, HomeBaseMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    public void showOptionsMenu() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        // Reuses the fixture options menu and retitles its edit and delete items for a team.
        PopupMenu popupMenu = new PopupMenu(wrapper, optionsButton, Gravity.RIGHT);
        popupMenu.inflate(R.menu.match_options_fixture);
        Menu menu = popupMenu.getMenu();
        MenuItem detailsItem = menu.findItem(R.id.details);
        MenuItem editItem = menu.findItem(R.id.edit);
        MenuItem deleteItem = menu.findItem(R.id.delete_match);
        MenuItem updateDrawItem = menu.findItem(R.id.updatedraw);
        editItem.setTitle(getResources().getString(R.string.edit_team));
        detailsItem.setVisible(true);
        User user = AppPrefs.loadUser(this);
        ArrayList<Integer> owners = new ArrayList<>();
        if (team.getOwners() != null) {
            owners = team.getOwners();
        }
        // A user counts as team owner when their id is among the team's owners, they are not an
        // admin, and the team's confirmed flag equals 1. Owners cannot delete the team.
        if (owners != null && owners.size() > 0 && user != null && owners.contains(user.getId()) && !isAdmin
                && team.getIsConfirmed() == 1) {
            teamOwner = true;
        }
        // Admins also see the draw update item. Other users lose edit and delete but keep details.
        if (isAdmin) {
            updateDrawItem.setVisible(true);
        } else {
            editItem.setVisible(false);
            detailsItem.setVisible(true);
            deleteItem.setVisible(false);
        }
        deleteItem.setTitle(getResources().getString(R.string.delete_team));
        if (teamOwner) {
            deleteItem.setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.delete_match:
                    showDeleteTeamDialog();
                    return true;
                case R.id.details:
                    showTeamDetails();
                    return true;
                // Editing the team returns with request code 48. A RESULT_OK carrying a "team"
                // extra is rebound in onActivityResult.
                case R.id.edit: {
                    Intent intent = new Intent(context, CreateTeamActivity.class);
                    intent.putExtra("teamId", team.getId());
                    intent.putExtra("drawId", drawType);
                    startActivityForResult(intent, 48);
                    return true;
                }
                case R.id.updatedraw:
                    showDrawSelectionDialog();
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    private void showTeamDetails() {
        // For association teams, screenTag stays "assocClubTeamSquad" when it already has that
        // value and otherwise becomes "associatedCompetTeamSquad". The field keeps the new value,
        // so later add flows see it too.
        if (assocId > 0) {
            if (screenTag != null && screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                screenTag = "assocClubTeamSquad";
            } else {
                screenTag = "associatedCompetTeamSquad";
            }
        }
        openTeamDetails();
    }

    private void openTeamDetails() {
        // Reads both competition and team directly, so it needs the team details to have loaded
        // and a competition object to exist.
        startActivityForResult(new Intent(context, PublicTeamsDetailsActivity.class)
                .putExtra("competUId", competition.getUid())
                .putExtra("competId", competition.getId()).putExtra("TeamModel", team).putExtra("isAdmin", isAdmin)
                .putExtra("teamId", team.getId()).putExtra("teamSlug", team.getSlug()).putExtra("assocId", assocId)
                .putExtra("clubId", clubId).putExtra("clubUid", clubUid).putExtra("competeObjectDet", competition), 48);
    }

    /**
     * The association path and the club or competition path build different invite objects. Both
     * end in setupInviteSheet, unless the association path leaves early through the manage-team
     * sheet.
     */
    private void onAddPlayersClicked() {
        CommonInviteCreationObj inviteObj;
        Intent intent;
        if (assocId > 0) {
            // Expiry and squad-size limits are enforced except when an association admin opens an
            // association club team squad. Example: a maximum squad of 15 with 15 players already
            // in the grid shows "you can only add 15 players" and returns.
            if (screenType == null || screenType != AppConstants.ImportSource.fromAssocAdmin || screenTag == null
                    || !screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                if (submissionExpired) {
                    AppUtils.showLongTopToast(context, getString(R.string.squad_submittion_date_expired));
                    return;
                }
                if (squadAdapter != null && competition != null
                        && squadAdapter.getItemCount() >= competition.getMaxTeamSquad()) {
                    AppUtils.showLongTopToast(context, getString(R.string.you_can_only_add) + " "
                            + competition.getMaxTeamSquad() + " " + getString(R.string.tv_player_s));
                    return;
                }
            }
            inviteObj = new CommonInviteCreationObj();
            inviteObj.setClubId(clubId);
            inviteObj.setCompetId(competId);
            inviteObj.setCompetUid(competUid);
            inviteObj.setClubtUid(clubUid);
            inviteObj.setTeamId(teamId);
            inviteObj.setAssocId(assocId);
            inviteObj.setBottomSheetTitle(" team");
            // The player count is only filled when the grid already has players.
            if (squadAdapter != null && squadAdapter.getItemCount() > 0) {
                inviteObj.setPlayerCount(squadAdapter.getItemCount());
            }
            if (competition != null) {
                inviteObj.setMaxTeamSquad(competition.getMaxTeamSquad());
            }
            inviteObj.setObject(preferences);
            inviteObj.setScreenTag(screenTag);
            // This code routes the selection result to the association branch of onActivityResult.
            inviteObj.setActivityResultRequestCode(requestAssocPlayerSelection);
            boolean fromAssocAdmin = false;
            if (screenType != null && screenType == AppConstants.ImportSource.fromAssocAdmin) {
                if (screenTag != null && screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                    inviteObj.setUnverifPlayerRestricted(false);
                    fromAssocAdmin = true;
                }
            }
            // For any screenTag other than assocClubTeamSquad, the association manage-team sheet
            // takes over and the selection intent below is never built.
            if (screenTag == null || !screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                AppController.showManageTeamSheet(this, inviteObj, true, bottomSheetCreate, progressDialog);
                return;
            }
            inviteObj.setHideInvite(true);
            inviteObj.setSelectionTag("player");
            inviteObj.setActivityResultRequestCode(requestAssocPlayerSelection);
            // Reassigns the screenType field, so later clicks and the launched screen both see
            // fromAssocAdmin or fromClubAdmin.
            screenType = fromAssocAdmin ? AppConstants.ImportSource.fromAssocAdmin
                    : AppConstants.ImportSource.fromClubAdmin;
            intent = new Intent(context, PlayersSelectionActivityCommon.class).putExtra("commonPlayerParamsObj", inviteObj)
                    .putExtra("isClubMgmt", true).putExtra("screenTag", screenTag).putExtra("assocId", assocId)
                    .putExtra("screenTypee", screenType);
            // The key is spelled exactly as the selection screen expects.
            intent.putExtra("assocPrefrences", preferences);
        } else {
            inviteObj = new CommonInviteCreationObj();
            inviteObj.setId(clubId);
            inviteObj.setUId(clubUid);
            inviteObj.setSlug("");
            inviteObj.setClubId(clubId);
            inviteObj.setClubtUid(clubUid);
            inviteObj.setCompetId(competId);
            inviteObj.setCompetUid(competUid);
            inviteObj.setBottomSheetTitle(" team");
            inviteObj.setTeamId(teamId);
            inviteObj.setScreenTag(screenTag);
            inviteObj.setSelectionTag("player");
            inviteObj.setInviteLinkType("CompetitionTeamPlayer");
            // In club management the invite option is hidden.
            inviteObj.setHideInvite(clubMgmt);
            // This code routes the result to the club and competition branch of onActivityResult.
            inviteObj.setActivityResultRequestCode(requestPlayerSelection);
            // Marks the selection as being for an existing competition team only when a team id
            // exists and this is not club management.
            if (teamId > 0 && !clubMgmt) {
                inviteObj.setExistingInTeam(true);
            }
            intent = new Intent(this, PlayersSelectionActivityCommon.class).putExtra("competUId", competUid)
                    .putExtra("competId", competId).putExtra("assocId", assocId).putExtra("clubId", clubId)
                    .putExtra("clubUid", clubUid).putExtra("screenTypee", screenType).putExtra("isClubMgmt", clubMgmt)
                    .putExtra("commonPlayerParamsObj", inviteObj).putExtra("teamId", teamId);
        }
        // The sheet launches the prepared intent. The chosen players come back through
        // onActivityResult under the request code set on inviteObj, or through onTaggedResult.
        AppController.setupInviteSheet(this, inviteObj, true, bottomSheetCreate, progressDialog, intent,
                createButton);
    }

    private void setSelectedPlayer(Player selectedPlayer) {
        player = selectedPlayer;
    }

    private void bindTeam(TeamModel teamModel) {
        // Without a logo URL the logo view is removed from the layout.
        if (teamModel.getLogo() != null && !teamModel.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(this, teamModel.getLogo(), logoImage);
        } else {
            logoImage.setVisibility(View.GONE);
        }
        titleText.setText(teamModel.getTitle());
        // Example: title "Hawks" with a player count of 12 shows "Hawks (12 players)". With a
        // count of 0 only the title is shown.
        if (teamModel.getPlayerCount().intValue() > 0) {
            titleText.setText(teamModel.getTitle() + " (" + teamModel.getPlayerCount() + " players)");
            titleText.setVisibility(View.VISIBLE);
        }
        titleText.requestFocus();
        // Each bind reloads page 0 with append false, which replaces the grid. This also happens
        // after a team edit returns with code 48.
        getSquadPlayers(0, false, false, "-1", false);
    }

    private void saveDefaultImage(ArrayList<LabeledValues> items, Player selectedPlayer,
            BottomSheetBehavior<View> behavior) {
        // Single-picture mode: only the default slot is sent, and the other four slots are blanked
        // so that values from an earlier upload are not sent again.
        if (items != null) {
            extractImages.setDefault1(items.get(selectedImagePos).getDetail());
            extractImages.setBatting("");
            extractImages.setBowling("");
            extractImages.setLeft("");
            extractImages.setRight("");
            extractSource.setExtractImages(extractImages);
            uploadPlayerImages(selectedPlayer, behavior);
        }
    }

    private void listenForSquadAdded(ArrayList<Player> addedPlayers) {
        // TeamRepository reports success of addPlayersToTeam through onTeamLoaded. This presenter
        // must be set before that call is made, as addPlayersToSquad does.
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onError(String message) {
                AppUtils.showLongToast(TeamSquadListingStaggeredActivity.this, message);
                progressDialog.dismiss();
            }

            @Override
            public void onResult(String tag, Object response) {}

            @Override
            public void onNotice(String message) {}

            @Override
            public void onCountriesLoaded(String tag, ArrayList<Countries> countries) {}

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {}

            @Override
            public void onTeamsLoaded(int page, TeamListResponse response) {}

            @Override
            public void onTeamLoaded(TeamModel teamModel) {
                AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, getString(R.string.squad_added_successfully));
                // Players are only shown after the server confirms them.
                addPlayersToList(addedPlayers);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds players to the top of the grid without contacting the server.
     */
    private void addPlayersToList(ArrayList<Player> addedPlayers) {
        if (addedPlayers != null) {
            if (players == null) {
                players = new ArrayList<>();
            }
            for (int i = 0; i < addedPlayers.size(); i++) {
                // Each player is inserted at index 0, so the batch ends up reversed. For example,
                // [A, B, C] ends as C, B, A above the existing players. The adapter is notified
                // and the grid scrolls to the top after every single insert.
                players.add(0, addedPlayers.get(i));
                squadAdapter.setPlayers(players);
                squadAdapter.notifyItemInserted(0);
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
            // Leaves the empty message when nothing has been added and the grid is still empty.
            if (squadAdapter.getItemCount() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-sends a joined player's profile to the server with defaults for missing fields. Saved and
     * notice responses reload squad page 0, and onPlayerUpdated shows a duplicate-number message.
     */
    private void updatePlayerDetails(Player squadPlayer, DialogInterface dialogInterface, String tag) {
        if (NetworkUtils.isConnected(this)) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, message);
                }

                @Override
                public void onNotice(String message) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    getSquadPlayers(0, false, false, null, false);
                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse response) {}

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {}

                @Override
                public void onPlayerUpdated(int code, Player existingPlayer) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AppUtils.logMessage(TeamSquadListingStaggeredActivity.this,
                            "The player with same number already exists!");
                }

                @Override
                public void onPlayerSaved(Player savedPlayer) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    getSquadPlayers(0, false, false, null, false);
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {}

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {}

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> codes) {}

                @Override
                public void onTeamTypesForId(int page, ArrayList<TeamTypes> teamTypes) {}

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {}
            });
            String name = squadPlayer.getName();
            String phoneNumber = squadPlayer.getPhone_number() != null ? squadPlayer.getPhone_number() : "";
            // Players without a player type are sent with AppConstants.DEFAULT_PLAYER_TYPE.
            int playerTypeId = squadPlayer.getPlayerType() != null ? squadPlayer.getPlayerType().getId()
                    : AppConstants.DEFAULT_PLAYER_TYPE;
            // Missing address, date of birth, bio, height, weight and birthplace are sent as a
            // single space rather than null.
            String address = squadPlayer.getAddress() != null ? squadPlayer.getAddress() : " ";
            String dob = squadPlayer.getDob() != null ? squadPlayer.getDob() : " ";
            String bio = squadPlayer.getBio() != null ? squadPlayer.getBio() : " ";
            String phone = squadPlayer.getPhone_number() != null ? squadPlayer.getPhone_number() : phoneNumber;
            String height = squadPlayer.getHeight() != null ? squadPlayer.getHeight() : " ";
            String weight = squadPlayer.getWeight() != null ? squadPlayer.getWeight() : " ";
            String birthPlace = squadPlayer.getBirthPlace() != null ? squadPlayer.getBirthPlace() : " ";
            if (squadPlayer.getDisplayName() != null) {
                displayName = squadPlayer.getDisplayName();
            }
            PlayerRepository.getInstance().updatePlayer2(squadPlayer.getId(), null, name, bio, address, phone, dob,
                    squadPlayer.getCountry_code(), playerTypeId, squadPlayer.getBowling_type(),
                    squadPlayer.getBatting_type(), squadPlayer.getCountry_id(), squadPlayer.getCity_id(),
                    squadPlayer.getIsWicketKeeper(), height, weight, birthPlace, squadPlayer.getInitials(), tag,
                    displayName);
        } else {
            // Offline, the dialog shown by the invitation flow is dismissed and nothing is sent.
            progressDialog.dismiss();
            AppUtils.logMessage(this, AppConstants.NO_INTERNET_ERROR);
        }
    }

    private void addPlayersToSquad(ArrayList<Player> addedPlayers, CommonInviteCreationObj inviteObj) {
        // The competition path reports success through onItemSelected. The club path answers
        // through listenForSquadAdded instead.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object response) {
                canLoadMore = true;
                AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, getString(R.string.squad_added_successfully));
                progressDialog.dismiss();
                addPlayersToList(addedPlayers);
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {}

            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String tag, boolean loadMore) {}

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentary) {}

            @Override
            public void onGroundSelected(Ground ground) {}

            @Override
            public void onGroundsLoaded(GroundParent grounds) {}

            @Override
            public void onObjectUpdated(Object data) {}

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {}

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String tag, boolean loadMore) {}

            @Override
            public void onError(String message) {
                canLoadMore = true;
                AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, message);
                progressDialog.dismiss();
            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {}

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {}

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {}

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {}
        });
        ArrayList<String> playerIds = new ArrayList<>();
        playerIds.clear();
        // Every player is marked "added", and its id is collected as a string for the competition
        // endpoint.
        for (int i = 0; i < addedPlayers.size(); i++) {
            addedPlayers.get(i).setAction("added");
            playerIds.add(String.valueOf(addedPlayers.get(i).getId()));
        }
        // Club team screens add players straight to the team using PlayerIdModel entries with
        // team_id 0 and the team id taken from inviteObj. Every other screen adds them to the
        // competition squad.
        if (screenTag != null && (screenTag.equalsIgnoreCase("assocClubTeamSquad")
                || screenTag.equalsIgnoreCase("clubTeamSquad"))) {
            progressDialog.show();
            // Registered before addPlayersToTeam so that the response reaches a presenter that
            // prepends these players.
            listenForSquadAdded(addedPlayers);
            ArrayList<PlayerIdModel> playerIdModels = new ArrayList<>();
            for (int i = 0; i < addedPlayers.size(); i++) {
                addedPlayers.get(i).setAction("added");
                PlayerIdModel idModel = new PlayerIdModel(addedPlayers.get(i).getId(), 0);
                idModel.setTeam_id(0);
                idModel.setPlayer_id(addedPlayers.get(i).getId());
                playerIdModels.add(idModel);
            }
            TeamRepository.getInstance().addPlayersToTeam(inviteObj.getTeamId(), playerIdModels);
        } else {
            progressDialog.show();
            ApiRepository.getInstance().addPlayersToCompetition(competUid, competId, teamId, playerIds, "added", addedPlayers,
                    clubId);
        }
    }

    /**
     * Called from the invitation dialog's join button. On success it clears the deep-link type and
     * reloads, so onSquadLoaded does not open the invitation dialog again.
     */
    private void acceptTeamInvitation(DialogInterface dialogInterface) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Object response, String tag) {
                    // Only the "acceptPlayerTeamInvit" response is handled; other tags delivered
                    // to this listener are ignored.
                    if (tag.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            // A failed cast or a missing dialog reference lands in the catch block
                            // and shows a generic toast.
                            Logout logout = (Logout) response;
                            dialogInterface.dismiss();
                            progressDialog.dismiss();
                            AppUtils.markPreferenceSet(context, "player");
                            if (logout == null || logout.getMessage() == null) {
                                AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                                return;
                            }
                            AppUtils.showLongTopToast(TeamSquadListingStaggeredActivity.this, logout.getMessage());
                            players.clear();
                            AppConstants.linkType = "";
                            getSquadPlayers(0, false, false, null, false);
                        } catch (Exception e) {
                            AppUtils.showLongToast(TeamSquadListingStaggeredActivity.this,
                                    "Sorry! Some thing went wrong...");
                            progressDialog.dismiss();
                        }
                    }
                }
            });
            progressDialog.show();
            // Competition teams always accept as "CompetitionTeamPlayer". Club teams use the link
            // type that came with the deep link, which is still set at this point.
            if (!clubMgmt) {
                CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, "CompetitionTeamPlayer", teamId);
            } else {
                CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, AppConstants.linkType, teamId);
            }
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
            progressDialog.dismiss();
        }
    }

    /**
     * Invoked from onDialogAction with the invitation dialog. The join response carries the
     * player, whose details are then pushed by updatePlayerDetails. That method dismisses the
     * dialog and reloads the squad.
     */
    private void acceptPlayerInvitation(DialogInterface dialogInterface, String tag) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Object response, String responseTag) {
                    if (responseTag.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            TeamPlayerJoinResp joinResponse = (TeamPlayerJoinResp) response;
                            AppUtils.markPreferenceSet(context, "player");
                            // A response without player data ends the flow with a generic toast
                            // and closes both dialogs.
                            if (joinResponse == null || joinResponse.getData() == null) {
                                AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                progressDialog.dismiss();
                                return;
                            }
                            AppUtils.showLongTopToast(TeamSquadListingStaggeredActivity.this, joinResponse.getMessage());
                            // The list is emptied before the reload that updatePlayerDetails
                            // triggers, so the reload fills an empty grid.
                            players.clear();
                            AppConstants.linkType = "";
                            if (joinResponse.getData() != null) {
                                updatePlayerDetails(joinResponse.getData(), dialogInterface, tag);
                            } else {
                                getSquadPlayers(0, false, false, null, false);
                            }
                        } catch (Exception e) {
                            AppUtils.showLongToast(TeamSquadListingStaggeredActivity.this,
                                    "Sorry! Some thing went wrong...");
                            progressDialog.dismiss();
                        }
                    }
                }
            });
            progressDialog.show();
            if (!clubMgmt) {
                CricketApiClient.getInstance().joinTeamInvite(invitationToken, "CompetitionTeamPlayer", teamId, clubId);
            } else {
                CricketApiClient.getInstance().joinTeamInvite(invitationToken, AppConstants.linkType, teamId, clubId);
            }
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
            progressDialog.dismiss();
        }
    }

    /**
     * Sends "accept" or "reject" for a player's request to join this competition team. The
     * "approvalResponsePlayer" response is passed to onJoinRequestResponse, which reloads the
     * squad.
     */
    private void respondToJoinRequest(int playerId, boolean accept) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Object response, String tag) {
                    if (tag.equalsIgnoreCase("approvalResponsePlayer")) {
                        onJoinRequestResponse(response);
                    }
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            String status = accept ? "accept" : "reject";
            CricketApiClient.getInstance().respondToPlayerRequest(competUid, status, teamId, playerId);
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
            progressDialog.dismiss();
        }
    }

    /**
     * Club variant of player deletion. It removes the player whose id is element 0 of selectedIds,
     * and when the notice arrives it drops the grid row at the given position.
     */
    private void removeClubTeamPlayer(String position) {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(context, "There is something wrong,Try again later");
            }

            @Override
            public void onResult(String tag, Object response) {}

            @Override
            public void onNotice(String message) {
                // position is the adapter index as a string. Example: "3" removes players[3],
                // notifies removal at 3, and rebinds the following rows from index 3 to the new
                // list size.
                players.remove(Integer.parseInt(position));
                squadAdapter.notifyItemRemoved(Integer.parseInt(position));
                squadAdapter.notifyItemRangeChanged(Integer.parseInt(position), players.size());
                squadAdapter.setPlayers(players);
                if (squadAdapter.getItemCount() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
                AppUtils.logMessage(context, "Player is successfully deleted");
            }

            @Override
            public void onCountriesLoaded(String tag, ArrayList<Countries> countries) {}

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {}

            @Override
            public void onTeamsLoaded(int page, TeamListResponse response) {}

            @Override
            public void onTeamLoaded(TeamModel teamModel) {}
        });
        progressDialog.show();
        TeamRepository.getInstance().deletePlayersFromTeam(teamId, Integer.parseInt(selectedIds.get(0)));
    }

    /**
     * Moves the listed teams to draw drawId by sending them with action "updated". On success the
     * draw dialog closes and the squad reloads.
     */
    private void updateDraw(String uid, int id, ArrayList<String> teamIds, ArrayList<TeamModel> teams, int drawId,
            int drawTypeId) {
        if (NetworkUtils.isConnected(context)) {
            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String tag, Object response) {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(context, getString(R.string.match_draw_updated_successfully));
                    getSquadPlayers(0, false, false, null, false);
                }

                @Override
                public void onNotice(String message) {}

                @Override
                public void onCountriesLoaded(String tag, ArrayList<Countries> countries) {}

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {}

                @Override
                public void onTeamsLoaded(int page, TeamListResponse response) {}

                @Override
                public void onTeamLoaded(TeamModel teamModel) {}
            });
            if (progressDialog != null) {
                progressDialog.show();
            }
            TeamRepository.getInstance().addMatchesToCompetByAction(uid, id, teamIds, "updated", teams, drawId, drawTypeId);
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the association's preferences and decides whether newly selected players must first go
     * through the unverified-player sheet. It also closes the progress dialog left open by
     * getTeamDetails.
     */
    public void getAssociationPreferences() {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String tag, Object response) {
                    canLoadMore = true;
                    if (tag.equalsIgnoreCase("getAssocPrefs")) {
                        preferences = (ArrayList<PreferencesResponseParentRes>) response;
                        // An empty or null list leaves assocPrefsEnabled at its previous value,
                        // which is false by default.
                        if (preferences != null && preferences.size() > 0) {
                            assocPrefsEnabled = AppController.hasVerifiedPlayerPreference(preferences);
                        }
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onLogout(String tag, Logout logout) {}

                @Override
                public void onAssociationsLoaded(String tag, AssociationsListParentResponse response) {}

                @Override
                public void onAssociationLoaded(String tag, AssociationEntityRes response) {}
            });
            AssociationRepository.getInstance().getAssociationPreferences(assocId);
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
        }
    }

    /**
     * Deletes the team whose id showDeleteTeamDialog put in selectedIds, sending it with action
     * "deleted". Any response closes this screen with RESULT_OK.
     */
    private void deleteTeam() {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object response) {
                    canLoadMore = true;
                    progressDialog.dismiss();
                    Logout logout = (Logout) response;
                    progressDialog.dismiss();
                    AppConstants.linkType = "";
                    if (logout != null && logout.getMessage() != null) {
                        AppUtils.showLongToast(context, logout.getMessage());
                    } else {
                        AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                    }
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {}

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String tag, boolean loadMore) {}

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentary) {}

                @Override
                public void onGroundSelected(Ground ground) {}

                @Override
                public void onGroundsLoaded(GroundParent grounds) {}

                @Override
                public void onObjectUpdated(Object data) {}

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {}

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String tag, boolean loadMore) {}

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {}

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {}

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {}

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {}
            });
            // The listener is already registered, but without a competition no request is sent and
            // the progress dialog is not shown.
            if (competition == null) {
                AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                return;
            }
            progressDialog.show();
            ApiRepository.getInstance().addMatchesToCompetitionAlt(competition.getUid(), competition.getId(), selectedIds,
                    "deleted", null, drawType);
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
            progressDialog.dismiss();
        }
    }

    /**
     * Needs showImagesBottomSheet to have run first, because the response handler reads
     * singlePlusLayout and imagesRecyclerView.
     */
    private void uploadPlayerImages(Player selectedPlayer, BottomSheetBehavior behavior) {
        PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
            @Override
            public void onError(String message) {
                AppUtils.logMessage(context, message);
            }

            @Override
            public void onFailureMessage(String message) {}

            @Override
            public void onPlayerList(PlayerListParentResponse response) {}

            @Override
            public void onResult(Object response) {
                // The response carries the updated player. It replaces this.player, refreshes the
                // slot grid in multi-picture mode, and updates the grid item at uploadItemPos.
                PlayerHolder holder = (PlayerHolder) response;
                setSelectedPlayer(holder.getPlayer());
                if (singlePlusLayout.getVisibility() == View.GONE) {
                    showImagesList(imagesRecyclerView);
                }
                squadAdapter.updatePlayer(uploadItemPos, holder.getPlayer());
            }
        });
        PlayerRepository.getInstance().uploadPlayerImages(competUid, selectedPlayer.getId(), extractSource);
    }

    /**
     * Fetches the shareable team details and converts them into the TeamModel used by the menu,
     * the dialogs and bindTeam. For association teams the preferences request follows, whether the
     * details call succeeded or failed.
     */
    private void getTeamDetails(int id) {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(TeamSquadListingStaggeredActivity.this, message);
                    if (assocId > 0) {
                        getAssociationPreferences();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(Object response, String tag) {
                    // Only the "getTeamdetailsShare" response is handled. A null body or a
                    // conversion exception shows "Nothing to display" and leaves the squad
                    // unloaded.
                    if (tag.equalsIgnoreCase("getTeamdetailsShare")) {
                        try {
                            PublicTeamDetailsModel details = (PublicTeamDetailsModel) response;
                            if (details != null) {
                                team = new TeamModel();
                                team.setLogo(details.getLogo());
                                team.setInitials(details.getInitials());
                                team.setTitle(details.getTitle());
                                team.setId(details.getId());
                                team.setSlug(details.getSlug());
                                team.setPlayerCount(details.getPlayerCount());
                                team.setSlogan(details.getSlogan());
                                team.setOwners(details.getOwners());
                                team.setIsConfirmed(details.getIsConfirmed());
                                // The whole location object is kept only when city and country are
                                // both present. Otherwise the country and a city built from its
                                // name alone are copied when they exist.
                                if (details.getLocationPOJO() != null && details.getLocationPOJO().getCity() != null
                                        && details.getLocationPOJO().getCity() != null
                                        && details.getLocationPOJO().getCountry() != null) {
                                    team.setLocationPOJO(details.getLocationPOJO());
                                } else {
                                    if (details.getCountry() != null) {
                                        team.setCountry(details.getCountry());
                                    }
                                    if (details.getCity() != null) {
                                        CitiesModel city = new CitiesModel();
                                        city.setName(details.getCity().getName());
                                        team.setCity(city);
                                    }
                                }
                                // bindTeam starts the squad request, which registers its own
                                // ApiRepository listener.
                                bindTeam(team);
                            } else {
                                AppUtils.showShortToast(TeamSquadListingStaggeredActivity.this, "Nothing to display");
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(TeamSquadListingStaggeredActivity.this, "Nothing to display");
                        }
                        // In association flows the progress dialog stays open until the
                        // preferences callback closes it.
                        if (assocId > 0) {
                            getAssociationPreferences();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchTeamDetailShare(id);
        } else {
            AppUtils.logMessage(this, AppConstants.NO_INTERNET_ERROR);
        }
    }

    /**
     * Loads a page of squad players, or deletes the selected player when {@code isDelete} is set.
     */
    private void getSquadPlayers(int page, boolean loadMore, boolean isDelete, String position, boolean refresh) {
        // The same listener serves loading and deleting; isDelete decides which handler the
        // response goes to.
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object response) {
                    // Any response re-opens pagination, including a delete response.
                    canLoadMore = true;
                    if (!isDelete) {
                        onSquadLoaded(response, loadMore, refresh);
                    } else {
                        onPlayerDeleted(response, position);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {}

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String tag, boolean isLoadMore) {}

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentary) {}

                @Override
                public void onGroundSelected(Ground ground) {}

                @Override
                public void onGroundsLoaded(GroundParent grounds) {}

                @Override
                public void onObjectUpdated(Object data) {}

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {}

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String tag, boolean isLoadMore) {}

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    progressDialog.dismiss();
                    AppUtils.logMessage(context, message);
                    // Only a failed first load switches to the empty message. A failed page append
                    // or a failed delete leaves the current grid as it is.
                    if (!isDelete && !loadMore) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {}

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {}

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {}

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {}
            });
            // The blocking dialog appears only for page 0, and not while the swipe spinner is
            // showing. Later pages load silently.
            if (page == 0) {
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    progressDialog.show();
                }
            }
            if (!isDelete) {
                // Pages come from the competition squad endpoint, or from the club team endpoint
                // in club management.
                if (!clubMgmt) {
                    ApiRepository.getInstance().getTeamSquad(competUid, teamId, page);
                } else {
                    ApiRepository.getInstance().loadTeamPlayers(teamId, page, null, 0, 0);
                }
            } else if (!clubMgmt) {
                ApiRepository.getInstance().addPlayersToCompetition(competUid, competId, teamId, selectedIds, "deleted", null,
                        clubId);
            } else {
                removeClubTeamPlayer(position);
            }
        } else {
            AppUtils.logMessage(context, AppConstants.NO_INTERNET_ERROR);
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An "ok" status, compared without case, shows the server message at the top and clears the
     * deep-link type. Any other status shows it as a normal toast. The squad reloads either way,
     * even after an exception.
     */
    private void onJoinRequestResponse(Object response) {
        try {
            Logout logout = (Logout) response;
            if (logout.getStatus().equalsIgnoreCase("ok")) {
                AppUtils.showLongTopToast(context, logout.getMessage());
                AppConstants.linkType = "";
            } else {
                AppUtils.showLongToast(context, logout.getMessage());
            }
            progressDialog.dismiss();
            getSquadPlayers(0, false, false, null, false);
        } catch (Exception e) {
            progressDialog.dismiss();
            AppUtils.logMessage(context, e.toString());
            getSquadPlayers(0, false, false, null, false);
        }
        progressDialog.dismiss();
    }

    /**
     * Removes the deleted row locally instead of reloading. Example: position "2" removes
     * players[2] and notifies the adapter at index 2.
     */
    private void onPlayerDeleted(Object response, String position) {
        try {
            Logout logout = (Logout) response;
            // A null or non-numeric position throws here and is caught below, which only logs the
            // exception text.
            int index = Integer.parseInt(position);
            if (index > -1) {
                AppUtils.showLongTopToast(context, getString(R.string.player_delete_successfully));
            }
            progressDialog.dismiss();
            players.remove(index);
            squadAdapter.notifyItemRemoved(index);
            squadAdapter.notifyItemRangeChanged(index, players.size());
            squadAdapter.setPlayers(players);
            if (squadAdapter.getItemCount() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            AppUtils.logMessage(context, e.toString());
        }
    }

    /**
     * Accepts either a paged PlayerListParentResponse, whose meta is kept for pagination, or a
     * plain list of players.
     */
    private void onSquadLoaded(Object response, boolean append, boolean refresh) {
        try {
            ArrayList<Player> loadedPlayers;
            if (response instanceof PlayerListParentResponse) {
                playerListResponse = (PlayerListParentResponse) response;
                loadedPlayers = playerListResponse.getData() != null && playerListResponse.getData().size() > 0
                        ? playerListResponse.getData() : new ArrayList<>();
            } else {
                // Any other response type fails the cast and goes to the catch block, which shows
                // the exception text and decides the empty state from whatever the adapter already
                // holds.
                loadedPlayers = (ArrayList<Player>) response;
            }
            // A first-page load clears both the backing list and the adapter before adding, so the
            // rows are replaced rather than appended.
            if (!append) {
                players.clear();
                if (squadAdapter != null) {
                    squadAdapter.setPlayers(null);
                }
            }
            if (loadedPlayers.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                players.addAll(loadedPlayers);
                squadAdapter.setPlayers(players);
            }
            // Visibility follows the adapter's count, so an empty page appended to existing rows
            // keeps the grid visible.
            if (squadAdapter != null && squadAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            // While a deep-link invitation is pending, a signed-out user gets the login prompt. A
            // signed-in user gets the invitation dialog listing the players from this response
            // only.
            if (deepLink && !AppConstants.linkType.isEmpty()) {
                if (AppPrefs.loadUser(this) == null) {
                    progressDialog.dismiss();
                    AppController.getInstance().showLoginPrompt(this);
                    return;
                }
                showInvitationDialog(team, team.getTitle(), "You have been invited for adding player to ", -1,
                        loadedPlayers);
            }
        } catch (Exception e) {
            AppUtils.showLongTopToast(context, e.toString());
            progressDialog.dismiss();
            if (squadAdapter != null && squadAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the five slots in a fixed order: Default 0, Left 1, Right 2, Batting 3, Bowling 4.
     * These indexes are what onDialogResult stores in selectedImagePos.
     */
    private void showImagesList(RecyclerView listView) {
        // When images exist, their display object is read too, so it must be present as well.
        if (player.getImages() != null) {
            imageItems.clear();
            imageItems.add(new LabeledValues("Default", player.getImages().getDisplay().getDefault1(),
                    player.getImages().getDefault1(), null));
            imageItems.add(new LabeledValues("Left", player.getImages().getDisplay().getLeft(),
                    player.getImages().getLeft(), null));
            imageItems.add(new LabeledValues("Right", player.getImages().getDisplay().getRight(),
                    player.getImages().getRight(), null));
            imageItems.add(new LabeledValues("Batting", player.getImages().getDisplay().getBatting(),
                    player.getImages().getBatting(), null));
            imageItems.add(new LabeledValues("Bowling", player.getImages().getDisplay().getBowling(),
                    player.getImages().getBowling(), null));
        } else {
            // A player without images gets the add icon's resource id, as a string, in every slot
            // and no stored value.
            imageItems.clear();
            imageItems.add(new LabeledValues("Default", String.valueOf(R.drawable.ic_baseline_add_24), null, null));
            imageItems.add(new LabeledValues("Left", String.valueOf(R.drawable.ic_baseline_add_24), null, null));
            imageItems.add(new LabeledValues("Right", String.valueOf(R.drawable.ic_baseline_add_24), null, null));
            imageItems.add(new LabeledValues("Batting", String.valueOf(R.drawable.ic_baseline_add_24), null, null));
            imageItems.add(new LabeledValues("Bowling", String.valueOf(R.drawable.ic_baseline_add_24), null, null));
        }
        // Showing the list hides the single plus image. uploadPlayerImages and onMediaSelected use
        // that hidden state to tell multi-picture mode from single-picture mode.
        singlePlusLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        imagesAdapter = new PlayerImagesAdapter(context, imageItems, resultListener, player);
        listView.setAdapter(imagesAdapter);
    }

    private void showImagesBottomSheet(Object item, int position) {
        // The tapped item becomes the player whose pictures are edited. The sheet's views are
        // looked up again on every open.
        player = (Player) item;
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.htab_maincontent);
        View sheet = findViewById(R.id.bottom_sheet_images);
        bottomSheetBehavior = BottomSheetBehavior.from(sheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {}

            @Override
            public void onStateChanged(View bottomSheet, int newState) {}
        });
        imagesRecyclerView = (RecyclerView) sheet.findViewById(R.id.rv_listing);
        TextView sheetTitle = (TextView) sheet.findViewById(R.id.tv_title);
        ImageView closeButton = (ImageView) sheet.findViewById(R.id.iv_close);
        saveButton = (Button) sheet.findViewById(R.id.btn_save);
        singlePlusLayout = (ConstraintLayout) sheet.findViewById(R.id.cl_single_plus_icon);
        singlePlusImage = (ImageView) sheet.findViewById(R.id.iv_single_plus);
        TextView defaultText = (TextView) sheet.findViewById(R.id.txt_default);
        imageItems = new ArrayList<>();
        // The competition's multi-pictures rule chooses the mode. Without that rule, or without a
        // competition, only one default picture can be set, through the plus image.
        if (competition != null && competition.getAdditionalData() != null
                && competition.getAdditionalData().getPlayerTournamentRule() != null
                && competition.getAdditionalData().getPlayerTournamentRule().isMultiPictures()) {
            showImagesList(imagesRecyclerView);
        } else {
            singlePlusLayout.setVisibility(View.VISIBLE);
            imagesRecyclerView.setVisibility(View.GONE);
            String defaultImage = player.getImages() != null ? player.getImages().getDisplay().getDefault1() : null;
            ImageLoader.loadIconImage(context, defaultImage, singlePlusImage);
        }
        closeButton.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        // The picked image returns through onActivityResult under one of the image request codes
        // and then reaches onMediaSelected.
        singlePlusImage.setOnClickListener(view -> openImagePicker(activity, AppConstants.IMAGE_PICK_TYPE));
        sheetTitle.setText(player.getName());
        imagesRecyclerView.setHasFixedSize(true);
        // 3 columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        imagesRecyclerView.setLayoutManager(gridLayoutManager);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Example: 3 joined players gives the title "3 players already joined". position is not
     * used.
     */
    private void showInvitationDialog(TeamModel teamModel, String teamTitle, String message, int position,
            ArrayList<Player> joinedPlayers) {
        // The dialog's join button calls acceptTeamInvitation. Its action handler reaches
        // onDialogAction, which calls acceptPlayerInvitation. Closing the dialog only clears the
        // deep-link type.
        int playerCount;
        int playersVisibility;
        if (joinedPlayers.size() > 0) {
            playerCount = joinedPlayers.size();
            playersVisibility = View.VISIBLE;
        } else {
            playerCount = 0;
            playersVisibility = View.GONE;
        }
        new CustomAlertDialogBuilder(this).setSubtitle(playerCount + " players already joined").setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.player_invitation).setMessageVisibility(View.GONE).setMessage(message + teamTitle)
                .setPlayerName(teamModel.getTitle()).setNameVisibility(View.VISIBLE).setSubtitleVisibility(playersVisibility)
                .setImageVisibility(View.VISIBLE).setCloseVisibility(View.VISIBLE).setImageUrl(teamModel.getLogo()).setPlayers(joinedPlayers)
                .setActionHandler(dialogListener).setCombination(AppConstants.ComboKind.comb4).withCloseButton()
                .setNegativeButtonResource(R.string.join_this_team, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    acceptTeamInvitation(dialogInterface);
                })
                .setCloseListener((dialogInterface, which) -> {
                    AppConstants.linkType = "";
                })
                .createInviteDialog().show();
    }

    /**
     * Central handler for adapter and dialog actions. The draw choice needs admin rights; the
     * player actions need the item to be a Player, and most of them need a tag.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String tag) {
        // Sent by DrawAdapter from the draw dialog; the item is a Draws. The current team alone is
        // sent to updateDraw with the chosen draw id.
        if (action != null && isAdmin && action == AppConstants.MenuAction.returnId) {
            Draws draw = (Draws) item;
            if (team != null) {
                if (teamList != null) {
                    teamList.clear();
                } else {
                    teamList = new ArrayList<>();
                }
                if (selectedIds != null) {
                    selectedIds.clear();
                } else {
                    selectedIds = new ArrayList<>();
                }
                team.setAction("updated");
                selectedIds.add(String.valueOf(team.getId()));
                teamList.add(team);
                updateDraw(competition.getUid(), competition.getId(), selectedIds, teamList, draw.getId(), drawType);
            }
            return;
        }
        if (!(item instanceof Player)) {
            return;
        }
        Player squadPlayer = (Player) item;
        // A pending player's join request only opens when no deep-link invitation is in progress.
        // tag must be non-null to reach this comparison.
        if (action != null && action.equals(AppConstants.MenuAction.show) && tag.equals("pending")) {
            if (AppConstants.linkType.isEmpty()) {
                showJoinRequestDialog(squadPlayer);
            }
            return;
        }
        if (action != null) {
            // Unverified players open a verification sheet, which needs a competition id.
            if (action == AppConstants.MenuAction.unVerified) {
                if (competition != null) {
                    Button addButton = createButton.getVisibility() == View.VISIBLE ? createButton : null;
                    AppUtils.showUnverifiedPlayerSheet(this, squadPlayer, true, bottomSheetView, competition.getId(),
                            teamId, addButton);
                } else {
                    AppUtils.showLongTopToast(context, getString(R.string.invalid_tournament_id));
                }
                return;
            }
            if (action.equals(AppConstants.MenuAction.proceed)) {
                startActivity(new Intent(this, PublicPlayersDetailsActivity.class).putExtra("playerID", squadPlayer.getId())
                        .putExtra("playerUID", squadPlayer.getUuid()).putExtra("playerSlug", squadPlayer.getSlug()));
            } else if (action.equals(AppConstants.MenuAction.undo)) {
                startActivityForResult(new Intent(this, CreatePlayerActivity.class).putExtra("editID", squadPlayer.getId())
                        .putExtra("isFromAdmin", true).putExtra("itemPos", Integer.parseInt(tag))
                        .putExtra("isEditing", true), requestEditPlayer);
            } else if (action.equals(AppConstants.MenuAction.cancel)) {
                if (submissionExpired) {
                    AppUtils.showLongTopToast(context, getString(R.string.squad_submittion_date_expired));
                    return;
                }
                showDeletePlayerDialog(squadPlayer, tag);
            } else if (action.equals(AppConstants.MenuAction.upload)) {
                uploadItemPos = Integer.parseInt(tag);
                showImagesBottomSheet(item, uploadItemPos);
            }
        }
    }

    /**
     * The draw list appears only when drawsInfo has draws. Picking one reaches onDialogConfirmed with
     * returnId through confirmListener.
     */
    public void showDrawSelectionDialog() {
        // The dialog has no title, a transparent inset background and is not cancelable; closing
        // it only works through its close button or after a successful draw update.
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        RecyclerView drawsList = (RecyclerView) popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout addPlayerLayout = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        String heading = getString(R.string.select_draw);
        LinearLayout addPlayerButton = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        addPlayerButton.setVisibility(View.GONE);
        // INVISIBLE keeps the bottom bar's space in the layout, while GONE would collapse it.
        bottomLayout.setVisibility(View.INVISIBLE);
        TextView headingText = (TextView) popupDialog.findViewById(R.id.heading_two);
        TextView yesButton = (TextView) popupDialog.findViewById(R.id.btnYes);
        TextView noButton = (TextView) popupDialog.findViewById(R.id.btnNo);
        ImageView closeButton = (ImageView) popupDialog.findViewById(R.id.btnClose);
        noButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        yesButton.setText(getResources().getString(R.string.add_amp_continue));
        headingText.setText(heading);
        // A CompetitionAbout with no draws shows the dialog with an empty list. A null drawsInfo
        // skips the list setup.
        if (drawsInfo != null && drawsInfo.getDrawsArrayList().size() > 0) {
            drawsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            drawsList.setAdapter(new DrawAdapter(this, drawsInfo.getDrawsArrayList(), confirmListener));
        }
        noButton.setOnClickListener(view -> popupDialog.dismiss());
        closeButton.setOnClickListener(view -> popupDialog.dismiss());
        addPlayerButton.setOnClickListener(view -> popupDialog.dismiss());
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        // The inset keeps a 60 px margin around the transparent background.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new InsetDrawable(drawable, 60));
        popupDialog.show();
    }

    @Override
    public void onSeasonSelected(SeasonsResponse response) {}

    /**
     * Receives selected players together with their invite object; nothing happens when either is
     * null. The same verification rule as in onActivityResult applies: with association
     * preferences on, only the first selected player is sent to the sheet.
     */
    @Override
    public void onTaggedResult(Object selected, Object params, String tag) {
        if (selected != null && params != null) {
            ArrayList selectedPlayers = (ArrayList) selected;
            if (assocPrefsEnabled && !screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                Button addButton = createButton.getVisibility() == View.VISIBLE ? createButton : null;
                AppUtils.showUnverifiedPlayerSheet(this, (Player) selectedPlayers.get(0), true, bottomSheetView,
                        competId, teamId, addButton);
            } else {
                addPlayersToSquad(selectedPlayers, (CommonInviteCreationObj) params);
            }
        }
    }

    /**
     * The image adapter reports a tapped slot; its tag is the slot index. Example: tag "3" selects
     * the Batting slot, and a pending action opens the picker to fill it.
     */
    @Override
    public void onDialogResult(AppConstants.MenuAction action, Object item, Dialog dialog, String tag) {
        selectedImagePos = Integer.parseInt(tag);
        if (action.equals(AppConstants.MenuAction.pending)) {
            openImagePicker(activity, AppConstants.IMAGE_PICK_TYPE);
        }
    }

    @Override
    public void onDialogAction(Object first, Object second, Object third, DialogInterface dialogInterface,
            Dialog dialog, boolean flag, String tag) {
        // first is the invitation AlertDialog. It is passed on so that the invitation flow can
        // dismiss it when the request finishes.
        if (first != null) {
            AppUtils.hideKeyboard(this);
            acceptPlayerInvitation((AlertDialog) first, tag);
        }
    }

    /**
     * Fills the selected slot with the picked media's path and URL, copies every slot into
     * extractImages, and uploads.
     */
    @Override
    public void onMediaSelected(MediaResponseModel media) {
        mediaResponse = media;
        // In single-picture mode the slot list starts empty, so a Default slot is appended first.
        // With selectedImagePos at 0, the fresh slot at index 0 is the one filled.
        if (singlePlusLayout.getVisibility() == View.VISIBLE) {
            imageItems.add(new LabeledValues("Default", "", null, null));
        }
        imageItems.get(selectedImagePos).setDetail(media.getPath());
        imageItems.get(selectedImagePos).setExtra(media.getUrl());
        if (singlePlusLayout.getVisibility() == View.VISIBLE) {
            for (LabeledValues imageItem : imageItems) {
                if (imageItem.getLabel().equals("Default")) {
                    extractImages.setDefault1(imageItem.getDetail());
                }
            }
            saveDefaultImage(imageItems, player, bottomSheetBehavior);
        } else {
            imageItems.get(selectedImagePos).setDetail(media.getPath());
            imageItems.get(selectedImagePos).setExtra(media.getUrl());
            // Each labeled slot is copied into its matching field of extractImages. A label that
            // is missing from the list leaves that field's earlier value.
            for (LabeledValues imageItem : imageItems) {
                if (imageItem.getLabel().equals("Left")) {
                    extractImages.setLeft(imageItem.getDetail());
                }
            }
            for (LabeledValues imageItem : imageItems) {
                if (imageItem.getLabel().equals("Right")) {
                    extractImages.setRight(imageItem.getDetail());
                }
            }
            for (LabeledValues imageItem : imageItems) {
                if (imageItem.getLabel().equals("Batting")) {
                    extractImages.setBatting(imageItem.getDetail());
                }
            }
            for (LabeledValues imageItem : imageItems) {
                if (imageItem.getLabel().equals("Bowling")) {
                    extractImages.setBowling(imageItem.getDetail());
                }
            }
            for (LabeledValues imageItem : imageItems) {
                if (imageItem.getLabel().equals("Default")) {
                    extractImages.setDefault1(imageItem.getDetail());
                }
            }
            extractSource.setExtractImages(extractImages);
            uploadPlayerImages(player, bottomSheetBehavior);
        }
    }

    @Override
    public void onMediaLoaded(MediaResponseModel media) {
        mediaResponse = media;
    }

    /**
     * Request codes: requestAssocPlayerSelection is association selection, requestPlayerSelection
     * is club or competition selection, requestEditPlayer is a player edit, 48 is a team edit or
     * details, and 1888, 2 and 100 come from image picking.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code 100011 is checked before any request code, and it ends handling at once.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100011) {
            return;
        }
        // Association selection: RESULT_OK with a players list adds them on the server, unless the
        // verification sheet takes the first player. Result code 1 only shows the returned players
        // locally.
        if (requestCode == requestAssocPlayerSelection) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getSerializableExtra("playersList") != null) {
                    ArrayList selectedPlayers = (ArrayList) data.getSerializableExtra("playersList");
                    CommonInviteCreationObj inviteObj =
                            (CommonInviteCreationObj) data.getSerializableExtra("commonPlayerParamsObj");
                    // Same verification rule as onTaggedResult: only the first selected player is
                    // sent to the sheet.
                    if (assocPrefsEnabled && !screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                        Button addButton = createButton.getVisibility() == View.VISIBLE ? createButton : null;
                        AppUtils.showUnverifiedPlayerSheet(this, (Player) selectedPlayers.get(0), true,
                                bottomSheetView, competId, teamId, addButton);
                        return;
                    }
                    addPlayersToSquad(selectedPlayers, inviteObj);
                }
                return;
            }
            if (resultCode == 1 && data != null && data.getSerializableExtra("playersList") != null) {
                addPlayersToList((ArrayList<Player>) data.getSerializableExtra("playersList"));
            }
        } else if (requestCode == requestPlayerSelection) {
            // Club or competition selection: with RESULT_OK, an "ADD_TO_BASE_LISTING" flag or a
            // clubTeamSquad screen adds the players on the server and returns.
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("ADD_TO_BASE_LISTING", false)) {
                    addPlayersToSquad((ArrayList<Player>) data.getSerializableExtra("playersList"),
                            (CommonInviteCreationObj) data.getSerializableExtra("commonPlayerParamsObj"));
                    return;
                }
                if (screenTag != null && screenTag.equalsIgnoreCase("clubTeamSquad")) {
                    addPlayersToSquad((ArrayList<Player>) data.getSerializableExtra("playersList"),
                            (CommonInviteCreationObj) data.getSerializableExtra("commonPlayerParamsObj"));
                    return;
                }
            }
            // Codes other than RESULT_OK, RESULT_CANCELED and 1 reload page 0. The remaining cases
            // only prepend any returned players to the grid.
            if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED && resultCode != 1) {
                getSquadPlayers(0, false, false, null, false);
                return;
            }
            if (data != null && data.getSerializableExtra("playersList") != null) {
                addPlayersToList((ArrayList<Player>) data.getSerializableExtra("playersList"));
            }
        } else if (requestCode == requestEditPlayer) {
            // A successful edit replaces one row with the first player returned, read from either
            // the "player" or the "playersList" extra. Example: itemPos 4 sets players[4] and
            // refreshes that row. Without either extra, the squad reloads.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data != null && data.getIntExtra("itemPos", -1) >= 0 && data.getSerializableExtra("player") != null) {
                if (data.getSerializableExtra("player") != null) {
                    ArrayList updatedPlayers = (ArrayList) data.getSerializableExtra("player");
                    int itemPos = data.getIntExtra("itemPos", -1);
                    if (updatedPlayers != null) {
                        if (players == null) {
                            players = new ArrayList<>();
                        }
                        players.set(itemPos, (Player) updatedPlayers.get(0));
                        squadAdapter.setPlayers(players);
                        squadAdapter.notifyItemChanged(itemPos);
                    }
                }
                return;
            }
            if (data != null && data.getIntExtra("itemPos", -1) >= 0 && data.getSerializableExtra("playersList") != null) {
                ArrayList updatedPlayers = (ArrayList) data.getSerializableExtra("playersList");
                int itemPos = data.getIntExtra("itemPos", -1);
                if (updatedPlayers != null) {
                    if (players == null) {
                        players = new ArrayList<>();
                    }
                    players.set(itemPos, (Player) updatedPlayers.get(0));
                    squadAdapter.setPlayers(players);
                    squadAdapter.notifyItemChanged(itemPos);
                }
                return;
            }
            getSquadPlayers(0, false, false, null, false);
        } else if (requestCode == 1888 || requestCode == 2 || requestCode == 100) {
            // Request code 100 continues only when the permissions are granted. In single-picture
            // mode the plus image is tagged and given as the target view; the picked media then
            // comes back through mediaCallback.
            if (requestCode == 100 && !hasPermissions(context, AppConstants.PERMISSIONS)) {
                return;
            }
            ImageView targetView = null;
            if (singlePlusLayout.getVisibility() == View.VISIBLE) {
                singlePlusImage.setTag("TournamentTeamPlayerProfile");
                targetView = singlePlusImage;
            }
            handleImageResult(requestCode, resultCode, data, targetView, mediaCallback, false);
        } else if (requestCode == 48 && resultCode == RESULT_OK && data != null && data.hasExtra("team")
                && data.getSerializableExtra("team") != null) {
            team = (TeamModel) data.getSerializableExtra("team");
            bindTeam(team);
        }
    }

    /**
     * Confirming the dialog puts only this team's id into selectedIds before deleteTeam sends it.
     */
    public void showDeleteTeamDialog() {
        new CustomAlertDialogBuilder(this).setSubtitle(getString(R.string.are_you_sure_del) + " " + team.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE).setTitleResource(R.string.delete_team_Q).setMessageVisibility(View.GONE).setPlayerName(team.getTitle())
                .setNameVisibility(View.VISIBLE).setSubtitleVisibility(View.VISIBLE).setImageVisibility(View.VISIBLE).setImageUrl(team.getLogo())
                .setCombination(AppConstants.ComboKind.comb1).withCloseButton()
                .setNegativeButtonResource(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButtonResource(R.string.delete, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    if (selectedIds != null) {
                        selectedIds.clear();
                    } else {
                        selectedIds = new ArrayList<>();
                    }
                    selectedIds.clear();
                    selectedIds.add(String.valueOf(team.getId()));
                    deleteTeam();
                }).createDeleteDialog().show();
    }

    /**
     * Confirming the dialog puts only this player's id into selectedIds, then runs the delete
     * branch of getSquadPlayers with the row position.
     */
    public void showDeletePlayerDialog(Player squadPlayer, String position) {
        new CustomAlertDialogBuilder(this).setSubtitle(getString(R.string.do_you_want_to_delete_player_q))
                .setTitleLayoutVisibility(View.VISIBLE).setTitleResource(R.string.delete_player_q).setMessageVisibility(View.GONE)
                .setPlayerName(squadPlayer.getName()).setNameVisibility(View.VISIBLE).setSubtitleVisibility(View.VISIBLE).setImageVisibility(View.VISIBLE)
                .withCloseButton().setCombination(AppConstants.ComboKind.comb1).setImageUrl(squadPlayer.getPhoto())
                .setNegativeButtonResource(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButtonResource(R.string.delete, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    selectedIds.clear();
                    selectedIds.add(String.valueOf(squadPlayer.getId()));
                    getSquadPlayers(0, false, true, position, false);
                }).createDeleteDialog().show();
    }

    public void showJoinRequestDialog(Player squadPlayer) {
        // The dialog shows the player's photo, falling back to the avatar, and no image when both
        // are empty.
        String photo = squadPlayer.getPhoto() != null && !squadPlayer.getPhoto().isEmpty() ? squadPlayer.getPhoto()
                : squadPlayer.getAvatar() != null && !squadPlayer.getAvatar().isEmpty() ? squadPlayer.getAvatar() : null;
        new CustomAlertDialogBuilder(this).setSubtitle(squadPlayer.getName() + " wants to join " + team.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE).setTitleResource(R.string.invited_for_compet_team_squad_add).setMessageVisibility(View.GONE)
                .setPlayerName(squadPlayer.getName()).setNameVisibility(View.VISIBLE).setSubtitleVisibility(View.VISIBLE).setImageVisibility(View.VISIBLE)
                .setImageUrl(photo).withCloseButton().setCombination(AppConstants.ComboKind.comb2)
                .setNegativeButtonResource(R.string.reject, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    showRejectPlayerDialog(squadPlayer);
                })
                .setPositiveButtonResource(R.string.accept, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    respondToJoinRequest(squadPlayer.getId(), true);
                }).createDeleteDialog().show();
    }

    /**
     * "No" reopens the join request dialog instead of dropping the request. "Yes" rejects it on
     * the server.
     */
    public void showRejectPlayerDialog(Player squadPlayer) {
        new CustomAlertDialogBuilder(this).setMessage(getResources().getString(R.string.reject_player))
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    showJoinRequestDialog(squadPlayer);
                })
                .setPositiveButtonResource(R.string.yes, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    respondToJoinRequest(squadPlayer.getId(), false);
                }).createDefaultDialog().show();
    }
}
