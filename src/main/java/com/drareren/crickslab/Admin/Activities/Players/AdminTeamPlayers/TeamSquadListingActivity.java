/*
 * Shows one team's squad and lets admins and invited players change it. Creation reads the launch
 * extras and binds views, then fetchTeamDetails fills the header, and showTeamHeader asks
 * loadSquadData for page 0. After that, the scroll listener requests later pages using the stored
 * response meta, while paginationReady keeps requests from overlapping. Row actions from
 * PlayerListAdapter arrive in onDialogConfirmed and branch to profile, edit, delete, image upload
 * or join approval; each request's callback updates the shared players list and the adapter
 * together. Player additions come back through onTaggedResult or onActivityResult and go to
 * sendInviteAndAddPlayers, and a deep-link launch offers a join dialog that leads to
 * acceptTeamInvite or acceptTeamInviteWithToken.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.PlayerListAdapter;
import app.adapters2.LabeledValues;
import app.adapters2.PlayerImagesAdapter;
import app.adapters2.SeasonsAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.DialogActionListener;
import app.callbacks.DialogResultListener;
import app.callbacks.MatchDataListener;
import app.callbacks.MediaCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.PlayerCallback;
import app.callbacks.TaggedResultListener;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import app.model.PlayerHolder;
import app.network.ApiRepository;
import app.network.AssociationRepository;
import app.network.CricketApiClient;
import app.network.PlayerRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.callbacks.ApiCallback;
import listeners.PlayerFetchListener;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayersSelectionActivityCommon;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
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
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also its own listener for several callback interfaces: tagged results from the
 * player selection sheet, row actions through DialogConfirmListener, invite-dialog actions through
 * DialogActionListener, image-slot taps through DialogResultListener and picked media through
 * MediaCallback. It calls inherited helpers such as showImageSourceDialog, handleImageResult and
 * hasPermissions for picking images.
 */
public class TeamSquadListingActivity extends ImageUploadActivity implements TaggedResultListener, SeasonsAdapter.OnSeasonSelectedListener, DialogActionListener, MediaCallback , DialogResultListener, DialogConfirmListener {
    ImageView         logoImage , backButton , singlePlusIcon;
    TextView          headerText, emptyText, teamTitle, teamSlogan, teamLocation, optionsText;
    RecyclerView      squadRecycler , imageRecycler;
    LinearLayout      recyclerContainer;
    private FloatingActionButton addButton;
    private PlayerListAdapter     squadAdapter;
    PlayerImagesAdapter imageAdapter;
    /**
     * Set from the isAdmin extra before bindViews runs. It decides whether rows get this activity
     * as their action presenter and, on a deep link, whether the add button stays visible.
     */
    private boolean isAdmin;
    private TeamModel         team;
    private Context           context;
    Activity activity;
    private TaggedResultListener appCallback;
    private DialogActionListener playerListCallback;
    private DialogResultListener imageListener;
    private MediaCallback mediaCallback;
    /**
     * True when the screen was launched from a link. It turns on the join dialog after the squad
     * loads and makes Back open the home screen.
     */
    private boolean              isDeepLink;
    MediaResponseModel mediaResponse;
    BottomSheetBehavior imageSheetBehavior;
    DialogConfirmListener presenter;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Invitation token from a deep link, sent by both join requests. It stays null on a normal
     * launch.
     */
    private String invitationToken;
    /**
     * Scroll metrics refreshed on each downward scroll. They exist only to compare the last
     * visible row with the number of rows loaded.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Index of the image slot being edited, parsed from the slot adapter's string in
     * onDialogResult. onMediaSelected writes the picked file into imageItems at this index.
     */
    private int imageIndex;
    /**
     * Pagination gate. The scroll listener sets it to false before asking for the next page, and
     * the load, add and preference callbacks set it back to true, so a fast scroll does not queue
     * the same page twice. It starts false, so scrolling requests no page before the first reply
     * arrives.
     */
    private boolean paginationReady;
    private int             teamId;
    private int             competId;
    /**
     * Competition uid read from the competUId extra. Competition squad loads, deletes, approvals
     * and image uploads are addressed by it.
     */
    private String          competUid;
    private boolean isClubMgmt;
    private int clubId;
    /**
     * Starts as "0" but is overwritten by the clubUid extra in onCreate. That overwrite leaves it
     * null when the extra is absent, since Bundle.getString returns null for a missing key.
     */
    private String clubUid = "0";
    private int               assocId;
    /**
     * Tag given by the caller. The values assocClubTeamSquad and clubTeamSquad send added players
     * to the team endpoint instead of the competition endpoint. assocClubTeamSquad also lifts the
     * squad limits when an association admin opened the screen.
     */
    private String screenTag = "";
    /**
     * Read from the screenTypee extra. openPlayerSelection may overwrite it before passing it on
     * to the selection screen.
     */
    private AppConstants.ImportSource screenType;
    /**
     * Set only on deep-link launches. It makes onBackPressed open the home screen instead of
     * returning to a caller.
     */
    private boolean openHomeOnBack;
    /**
     * Request codes matched in onActivityResult: 32 for the general add flow, 34 for the
     * association add flow and 56 for editing a row.
     */
    private final int requestCodeAddPlayers  = 32;
    private final int requestCodeAssocPlayers = 34;
    private final int requestCodeEditPlayer  = 56;
    /**
     * Most recent page response. Its meta current and last page drive the next-page request, and
     * it stays null until a PlayerListParentResponse arrives.
     */
    private PlayerListParentResponse playerListResponse;
    private View bottomSheetCreate , bottomSheetImages , bottomSheet;
    LinearLayoutManager squadLayoutManager;
    ArrayList<LabeledValues> imageItems;
    /**
     * Association preferences, fetched only when assocId > 0. They are forwarded to the selection
     * sheet and used to compute assocRestricted.
     */
    private ArrayList<PreferencesResponseParentRes> preferences;
    /**
     * Shared modal spinner created in bindViews. It is not cancelable, so a request path that
     * shows it must dismiss it on the success, error and offline branches.
     */
    private ProgressDialog progressDialog;
    Player                    selectedPlayer;
    private Competition       competition;
    /**
     * True when the competition's squad submission date is in the past. It is computed only for
     * association squads that have a non-empty date, and it blocks deletes and, outside the
     * association admin squad, adds.
     */
    private boolean submissionExpired;
    /**
     * Ids of players marked for removal, held as strings. confirmDelete leaves exactly one id
     * here, and both delete paths read it.
     */
    private ArrayList<String> pendingPlayerIds = new ArrayList<String>();
    /**
     * Row position of the player whose images are being edited. requestPlayerImages writes the
     * returned player back to this row.
     */
    private int selectedImageIndex;
    /**
     * Rows shown in the squad list, kept in the same order as the adapter. Page loads, prepends,
     * edits and deletes change this list and then hand it to the adapter.
     */
    private ArrayList<Player> players = new ArrayList<Player>();
    /**
     * Reused payload for image uploads: extractImages holds one path per slot, and extractSource
     * wraps it for uploadPlayerImages.
     */
    ExtractImagesModel        extractImages = new ExtractImagesModel();
    ExtractImagesSourceModel  extractSource = new ExtractImagesSourceModel();
    ConstraintLayout singlePlusLayout;
    Button           saveButton;
    /**
     * Display name sent with the profile update after joining by token. It is replaced only when
     * the joining player has one.
     */
    String displayName                       = "";
    /**
     * True when the association preferences include the verified-player rule. Outside the
     * assocClubTeamSquad screen, it sends selected players to the unverified-player sheet instead
     * of adding them.
     */
    private boolean assocRestricted;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_team_squad_listing );
        // context and activity both point at this instance. The callback fields below also hold
        // this activity, so builders and adapters can take them as plain listener types.
        context = TeamSquadListingActivity.this;
        activity = TeamSquadListingActivity.this;
        mediaCallback = this;
        playerListCallback = TeamSquadListingActivity.this;
        imageListener = TeamSquadListingActivity.this;
        if ( getIntent ( ) != null )
        {
            Bundle extras = getIntent ( ).getExtras ( );
            appCallback = TeamSquadListingActivity.this;
            // Registers this screen as the player-created listener. onResume repeats the call, so
            // the registration points here again after the screen returns.
            AppController.setPlayerCreatedListener ( this );

            // Missing extras fall back to false or -1 here. assocId and clubId use getInt without
            // a default, so a missing value gives 0, which the code treats as "no association" or
            // "no club".
            isClubMgmt = extras.getBoolean ( "isClubMgmt" , false );
            competId = extras.getInt ( "competId" , -1 );
            competUid = extras.getString ( "competUId" );
            isAdmin = extras.getBoolean ( "isAdmin" );
            // teamId arrives as a string and must be numeric. Integer.parseInt throws
            // NumberFormatException on null or text, so a launch without it fails here.
            teamId = Integer.parseInt ( extras.getString ( "teamId" ) );
            isDeepLink = getIntent ( ).getBooleanExtra("isDeepLink",false);
            assocId = extras.getInt ( "assocId" );
            clubId = extras.getInt ( "clubId" );
            clubUid = extras.getString ( "clubUid" );
            screenTag = extras.getString ( "screenTag" );
            screenType = (AppConstants.ImportSource) extras.getSerializable ( "screenTypee" );

            // The expiry check needs both an association (assocId > 0) and a non-empty submission
            // date. Otherwise submissionExpired keeps its false default.
            if ( extras.getSerializable ( "competeObjectDet" ) != null )
            {
                competition = (Competition) extras.getSerializable ( "competeObjectDet" );
                if ( assocId > 0 && competition.getSquad_submission_date ( ) != null && !competition.getSquad_submission_date ( ).isEmpty ( ) )
                    submissionExpired = AppUtils.isDateInPast ( competition.getSquad_submission_date ( ) );
            }

            // Views must be bound before the deep-link branch, which may hide addButton. They must
            // also be bound before fetchTeamDetails, which shows progressDialog.
            bindViews ( );

            // Deep-link launch: the link's ids are copied into the static link fields of
            // AppConstants, and the link type becomes currentScreenName. That name later tells
            // showPlayersList to offer the join dialog.
            if (isDeepLink) {
                AppConstants.currentScreenName = getIntent().getStringExtra("linkType");
                this.competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
                invitationToken = AppConstants.linkInvitationToken = getIntent().getExtras().getString("invitation_token");
                // Without a serialized competition, a minimal one is built from the extras with
                // id, uid, team id and club id, so later reads of competition find an object.
                if (competition == null) {
                    AppConstants.linkTargetId = getIntent().getExtras().getInt("competId");
                    AppConstants.linkTargetUuid = getIntent().getExtras().getString("competUId");
                    AppConstants.linkTeamId = Integer.parseInt(getIntent().getExtras().getString("teamId"));
                    AppConstants.linkClubId =  clubId = getIntent().getExtras().getInt("clubId");
                    competition=new Competition();
                    competition.setId(AppConstants.linkTargetId);
                    competition.setUid(AppConstants.linkTargetUuid);
                    competition.setTeamId(AppConstants.linkTeamId);
                    competition.setClub_id(AppConstants.linkClubId);
                }else {
                    AppConstants.linkTargetId = getIntent().getExtras().getInt("competId");
                    AppConstants.linkClubId = clubId = getIntent().getExtras().getInt("clubId");
                    AppConstants.linkTargetUuid = getIntent().getExtras().getString("competUId");
                    AppConstants.linkTeamId = Integer.parseInt(getIntent().getExtras().getString("teamId"));
                }
                // Writes the resolved competition back under the same key in the extras bundle
                // read at the start.
                extras.putSerializable("competeObjectDet", this.competition );
                openHomeOnBack = true;
                // On a link, only admins keep the add button; everyone else can view the squad and
                // join.
                if (!isAdmin) {
                    addButton.setVisibility(View.GONE);
                }
            }
        }

        // Starts the load chain: team details first, then showTeamHeader requests squad page 0.
        fetchTeamDetails ( teamId );
        // Setup pull-to-refresh settings
        swipeRefresh.setColorSchemeColors ( getResources ( ).getColor ( R.color.color_pop ) );
        // Pull-to-refresh re-runs the same chain. The swipe spinner is stopped at once, and
        // progressDialog shows the wait instead.
        swipeRefresh.setOnRefreshListener ( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh ( )
            {
                fetchTeamDetails ( teamId );
                swipeRefresh.setRefreshing ( false );
            }
        } );
    }

    /**
     * Requests the team's public details and turns them into a TeamModel for the header. The
     * listener is registered on the shared client before the request is sent, and replies are
     * matched by their tag. For association squads the spinner is then handed to
     * loadAssocPreferences; otherwise it is dismissed here. The squad itself loads only when
     * showTeamHeader runs, so a failed detail request leaves the list empty. Offline, a message is
     * logged and the spinner is not shown.
     */
    private void fetchTeamDetails ( int teamId )
    {
        if ( NetworkUtils.isConnected ( this ) )
        {
            CricketApiClient.getInstance ( ).setListener ( new ApiCallback ( ) {
                @Override
                public void onResult ( Object object , String url )
                {
                    // Only replies tagged getTeamdetailsShare are handled; replies with other tags
                    // are ignored by this listener.
                    if ( url.equalsIgnoreCase ( "getTeamdetailsShare" ) )
                    {
                        try
                        {
                            PublicTeamDetailsModel cObj = (PublicTeamDetailsModel) object;
                            if ( cObj != null )
                            {
                                // A fresh TeamModel replaces the previous one on every load, so
                                // team mirrors the latest reply.
                                team = new TeamModel ( );
                                team.setLogo ( cObj.getLogo ( ) );
                                team.setInitials ( cObj.getInitials ( ) );
                                team.setTitle ( cObj.getTitle ( ) );
                                team.setId ( cObj.getId ( ) );
                                team.setPlayerCount ( cObj.getPlayerCount ( ) );
                                team.setSlogan ( cObj.getSlogan ( ) );

                                // The structured location is used only when it carries both city
                                // and country. Otherwise the flat country and city fields are
                                // copied, with the city wrapped in a CitiesModel that keeps only
                                // its name.
                                if( cObj.getLocationPOJO ( ) != null  && cObj.getLocationPOJO ( ).getCity ( ) != null && cObj.getLocationPOJO ( ).getCity ( ) != null && cObj.getLocationPOJO ( ).getCountry ( ) != null ) {
                                    team.setLocationPOJO ( cObj.getLocationPOJO ( ) );
                                } else {
                                    if( cObj.getCountry ( ) != null )
                                        team.setCountry ( cObj.getCountry ( ) );
                                    if( cObj.getCity ( ) != null ) {
                                        CitiesModel city = new CitiesModel ( );
                                        city.setName ( cObj.getCity ( ).getName ( ) );
                                        team.setCity ( city );
                                    }
                                }

                                // Fills the header and then triggers squad page 0.
                                showTeamHeader ( team );
                            }
                            else
                                AppUtils.showShortToast ( TeamSquadListingActivity.this , "Nothing to display" );

                        }
                        catch ( Exception e )
                        {
                            // A reply of another type fails the cast and lands here, showing the
                            // same message as an empty reply; the squad is not loaded in that
                            // case.
                            AppUtils.showShortToast ( TeamSquadListingActivity.this , "Nothing to display" );
                        }
                        // For association squads, the preferences request takes over the open
                        // spinner and dismisses it when done.
                        if ( assocId > 0 )
                            loadAssocPreferences ( );
                        else
                            progressDialog.dismiss ( );
                    }
                }

                @Override
                public void onError ( String message )
                {
                    AppUtils.logMessage ( TeamSquadListingActivity.this , message );

                    // The error path still fetches association preferences, so assocRestricted can
                    // be set even when the header failed.
                    if ( assocId > 0 )
                        loadAssocPreferences ( );
                    else
                        progressDialog.dismiss ( );
                }
            } );
            progressDialog.show ( );
            CricketApiClient.getInstance ( ).fetchTeamDetailShare ( teamId );
        }
        else
        {
            AppUtils.logMessage ( this , AppConstants.noInternetMessage );
        }
    }

    SwipeRefreshLayout swipeRefresh;

    /**
     * Creates the progress dialog, looks up the views and sets up the squad list. It must run
     * before any request, because the request paths use progressDialog and squadAdapter.
     */
    private void bindViews ( )
    {
        // The spinner is wrapped in a themed context so it uses the circular style.
        // setCancelable(false) keeps the user from closing it while a request runs.
        progressDialog = new ProgressDialog ( new ContextThemeWrapper ( this , R.style.progress_bar_circular_stylesty ) );
        progressDialog.setMessage ( "Please wait..." );
        progressDialog.setCancelable ( false );

        swipeRefresh = findViewById ( R.id.pullToRefresh );
        presenter = this;
        recyclerContainer = findViewById ( R.id.cl_recycler_view );
        headerText = findViewById ( R.id.tv_rv_header );
        squadRecycler = findViewById ( R.id.recycler_view );
        teamTitle = findViewById ( R.id.tv_team_title );
        teamSlogan = findViewById ( R.id.tv_team_slogan );
        teamLocation = findViewById ( R.id.tv_team_location );
        logoImage = findViewById ( R.id.iv_logo );
        optionsText = findViewById ( R.id.tv_options );
        backButton = findViewById ( R.id.btn_toolbar_back );
        emptyText = findViewById ( R.id.tv_empty );
        addButton = findViewById ( R.id.fabCreateMatch );
        bottomSheet = findViewById ( R.id.bottom_sheet );
        bottomSheetCreate = findViewById ( R.id.bottom_sheet_create );
        bottomSheetImages = findViewById ( R.id.bottom_sheet_images );


        // Clears any queued highlight entries, queues one for the add button with its caption
        // texts, then passes AppController's cached JSON response to its showInviteDialog and
        // clears that cache.
        AppController.getInstance ( ).resetPendingInvites ( );
        AppController.getInstance ( ).addPendingEntry ( R.id.fabCreateMatch , "Click to manage your team" , getString ( R.string.add_remove_edit_player_highlight_text ) );
        AppController.getInstance ( ).showInviteDialog ( this , AppController.getInstance ( ).getJsonResponse ( ) , "" , null , null );
        AppController.getInstance ( ).clearJsonCache ( );

        recyclerContainer.setBackgroundColor ( Color.WHITE );
        headerText.setTextColor ( Color.BLACK );
        emptyText.setTextColor ( getResources ( ).getColor ( R.color.btnNoColor ) );
        headerText.setText ( getString ( R.string.team_Squad ) );
        // The scroll listener reads squadLayoutManager only when a scroll arrives. Attaching it
        // one step before the manager is assigned therefore has no effect on its reads.
        attachScrollListener ( );
        squadLayoutManager = new LinearLayoutManager ( context , RecyclerView.VERTICAL , false );
        squadRecycler.setLayoutManager ( squadLayoutManager );
        // A fixed size lets RecyclerView skip re-measuring itself when rows change.
        squadRecycler.setHasFixedSize ( true );
        // Admins get this activity as the row presenter, so row menu actions reach
        // onDialogConfirmed; for other users the presenter is null. Both adapters use the
        // mySquadDel mode and start with no rows.
        if ( isAdmin )
            squadAdapter = new PlayerListAdapter ( context , null , "mySquadDel" , this , isClubMgmt , presenter );
        else
        {
            squadAdapter = new PlayerListAdapter ( context , null , "mySquadDel" , this , isClubMgmt , null );
        }

        squadRecycler.setAdapter ( squadAdapter );
        // The add button opens the selection flow, and the toolbar back button runs the same logic
        // as the system Back key.
        addButton.setOnClickListener ( v -> onFabClicked ( v ) );
        backButton.setOnClickListener ( v -> onBackClicked ( v ) );
    }

    /**
     * Builds the join dialog shown after a deep-link launch. The caller passes the team title as
     * message and the prompt as title, so the text reads "You have been invited for adding player
     * to " followed by the team title. The subtitle shows how many players have joined and is
     * hidden at zero. The join button runs onJoinConfirmed, closing clears the pending link name,
     * and actions inside the dialog reach onDialogAction through playerListCallback.
     */
    private void showInviteDialog (TeamModel team , String message , String title, int count, ArrayList<Player> players) {
        final Dialog alertDialog = new CustomAlertDialogBuilder(this)
            .setSubtitle((players.size() > 0 ? players.size() : 0) + " players already joined")
            .setTitleLayoutVisibility(View.VISIBLE)
            .setTitleResource(R.string.player_invitation)
            .setMessageVisibility(View.GONE)
            .setMessage(title+ message)
            .setPlayerName(team.getTitle())
            .setNameVisibility(View.VISIBLE)
            .setSubtitleVisibility(players.size() > 0 ? View.VISIBLE : View.GONE)
            .setImageVisibility(View.VISIBLE)
            .setCloseVisibility(View.VISIBLE)
            .setImageUrl(team.getLogo())
            .setPlayers(players)
            .setActionHandler(playerListCallback)
            .setCombination(AppConstants.ComboKind.comb4)
            .withCloseButton()
            .setNegativeButtonResource(R.string.join_this_team, (dialog, which) -> onJoinConfirmed(dialog, which))
            .setCloseListener((dialog, which) -> clearInviteLink(dialog, which))
            .createInviteDialog();
        alertDialog.show();
    }
    /**
     * Accepts the pending team invitation with invitationToken and, on success, reloads the squad
     * from page 0. Outside club management the invite type is fixed to CompetitionTeamPlayer. In
     * club management the link type held in currentScreenName is sent instead, so this must run
     * before anything clears that name.
     */
    private void acceptTeamInvite ( DialogInterface dialogInterface )
    {
        if ( NetworkUtils.isConnected ( context ) )
        {
            CricketApiClient.getInstance ( ).setListener ( new ApiCallback ( ) {
                @Override
                public void onResult ( Object object , String url )
                {
                    // Only the acceptPlayerTeamInvit reply is handled. The dialog and spinner are
                    // closed first, and the player preference flag is set whatever the message
                    // says.
                    if ( url.equalsIgnoreCase ( "acceptPlayerTeamInvit" ) )
                    {
                        try
                        {
                            Logout logout = (Logout) object;
                            dialogInterface.dismiss ( );
                            progressDialog.dismiss ( );
                            AppUtils.markPreferenceSet ( context , "player" );
                            // A reply with a message counts as success. Clearing players and
                            // currentScreenName before the reload keeps showPlayersList from
                            // reopening the join dialog.
                            if ( logout != null && logout.getMessage ( ) != null )
                            {
                                AppUtils.showLongTopToast ( TeamSquadListingActivity.this , logout.getMessage ( ) );
                                players.clear ( );
                                AppConstants.currentScreenName = "";

                                loadSquadData ( 0 , false , false , null , false );
                            }
                            else
                                AppUtils.showLongToast ( context , "Sorry! Something went wrong." );

                        }
                        catch ( Exception e )
                        {
                            // A reply that is not a Logout fails the cast and ends here, with only
                            // the spinner closed.
                            AppUtils.showLongToast ( TeamSquadListingActivity.this , "Sorry! Some thing went wrong..." );
                            progressDialog.dismiss ( );
                        }
                    }
                }

                @Override
                public void onError ( String message )
                {
                    AppUtils.logMessage ( TeamSquadListingActivity.this , message );
                    progressDialog.dismiss ( );
                }
            } );

            progressDialog.show ( );
            if ( !isClubMgmt )
                CricketApiClient.getInstance ( ).acceptTeamInviteByType ( invitationToken , "CompetitionTeamPlayer" , teamId );
            else
                CricketApiClient.getInstance ( ).acceptTeamInviteByType ( invitationToken , AppConstants.currentScreenName , teamId );

        }
        else
        {
            // Offline, the join dialog stays open and only the spinner is dismissed.
            AppUtils.logMessage ( context , AppConstants.noInternetMessage );
            progressDialog.dismiss ( );
        }
    }
    /**
     * Joins the team through the join dialog's own action. The token argument is the dialog's
     * action tag and is not sent with the join request, which uses invitationToken, teamId and
     * clubId. Instead, the token goes to addPlayerAfterAccept as the kind of profile update. On
     * success the returned player goes through that update, whose callbacks close both dialogs and
     * reload the squad.
     */
    private void acceptTeamInviteWithToken ( DialogInterface dialogInterface , String token )
    {
        if ( NetworkUtils.isConnected ( context ) )
        {
            CricketApiClient.getInstance ( ).setListener ( new ApiCallback ( ) {
                @Override
                public void onResult ( Object object , String url )
                {
                    if ( url.equalsIgnoreCase ( "acceptPlayerTeamInvit" ) )
                    {
                        try
                        {
                            TeamPlayerJoinResp joinResponse = (TeamPlayerJoinResp) object;
                            AppUtils.markPreferenceSet ( context , "player" );
                            // Success needs both a reply and its data, which holds the joined
                            // player's record.
                            if ( joinResponse != null && joinResponse.getData ( ) != null )
                            {
                                AppUtils.showLongTopToast ( TeamSquadListingActivity.this , joinResponse.getMessage ( ) );
                                players.clear ( );
                                AppConstants.currentScreenName = "";

                                // With the player record present, the profile update runs next;
                                // the dialog and spinner stay open until its callback closes them.
                                if ( joinResponse.getData ( ) != null )
                                    addPlayerAfterAccept( joinResponse.getData ( ) , dialogInterface , token );
                                else
                                    loadSquadData ( 0 , false , false , null , false );
                            }
                            else
                            {
                                // Without data, the join dialog (when given) and the spinner are
                                // closed and a generic message is shown.
                                if ( dialogInterface != null )
                                    dialogInterface.dismiss ( );
                                progressDialog.dismiss ( );
                                AppUtils.showLongToast ( context , "Sorry! Something went wrong." );
                            }

                        }
                        catch ( Exception e )
                        {
                            AppUtils.showLongToast ( TeamSquadListingActivity.this , "Sorry! Some thing went wrong..." );
                            progressDialog.dismiss ( );
                        }
                    }
                }

                @Override
                public void onError ( String message )
                {
                    // On error, the join dialog is closed as well when one was given.
                    if ( dialogInterface != null )
                        dialogInterface.dismiss ( );

                    AppUtils.logMessage ( TeamSquadListingActivity.this , message );
                    progressDialog.dismiss ( );
                }
            } );

            progressDialog.show ( );
            if ( !isClubMgmt )
                CricketApiClient.getInstance ( ).joinTeamInvite ( invitationToken , "CompetitionTeamPlayer" , teamId,clubId );
            else
                CricketApiClient.getInstance ( ).joinTeamInvite ( invitationToken , AppConstants.currentScreenName , teamId,clubId );

        }
        else
        {
            AppUtils.logMessage ( context , AppConstants.noInternetMessage );
            progressDialog.dismiss ( );
        }
    }
    /**
     * Sends an accept or reject answer to a player's join request, addressed by competUid, team id
     * and player id. The isApprove flag maps to "accept" or "reject". handleStatusResponse then
     * shows the server message and reloads the squad from page 0.
     */
    private void respondToApproval ( int playerId , boolean isApprove )
    {
        if ( NetworkUtils.isConnected ( context ) )
        {
            CricketApiClient.getInstance ( ).setListener ( new ApiCallback ( ) {
                @Override
                public void onResult ( Object object , String url )
                {
                    if ( url.equalsIgnoreCase ( "approvalResponsePlayer" ) )
                    {
                        handleStatusResponse ( object );
                    }
                    // Dismissed after any reply on this listener, including replies with other
                    // tags.
                    progressDialog.dismiss ( );
                }

                @Override
                public void onError ( String message )
                {
                    AppUtils.logMessage ( context , message );
                    progressDialog.dismiss ( );
                }
            } );

            progressDialog.show ( );
            String status = isApprove ? "accept" : "reject";
            CricketApiClient.getInstance ( ).respondToPlayerRequest ( competUid , status , teamId , playerId );
        }
        else
        {
            AppUtils.logMessage ( context , AppConstants.noInternetMessage );
            progressDialog.dismiss ( );
        }
    }

    /**
     * Removes a player from a club team through TeamRepository. The argument holds the row
     * position in players; the id sent to the server is the first entry of pendingPlayerIds, which
     * confirmDelete fills. A notice callback counts as success and removes that row locally, and
     * an error only closes the spinner with a message.
     */
    private void deletePlayer ( String playerId )
    {
        TeamRepository.getInstance ( ).setPresenter ( new TeamCallback ( ) {
            @Override
            public void onTeamsLoaded ( int statusCode , TeamListResponse teamListResponse )
            {

            }

            @Override
            public void onCountriesLoaded ( String statusCode , ArrayList<Countries> countries )
            {

            }

            @Override
            public void onTeamTypesLoaded ( ArrayList<TeamTypes> teamTypes )
            {

            }

            @Override
            public void onTeamLoaded ( TeamModel teamModel )
            {

            }

            @Override
            public void onNotice ( String message )
            {
                // The string is parsed as a row index; for example, "3" removes the fourth row.
                // The adapter is told about the removal before it receives the shortened list.
                players.remove( Integer.parseInt(playerId) );
                squadAdapter.notifyItemRemoved(Integer.parseInt(playerId));
                // refresh the positions that follow the removed item
                squadAdapter.notifyItemRangeChanged(Integer.parseInt(playerId),players.size());
                squadAdapter.setPlayers(players);
                // When the last row goes, the list is swapped for the empty text.
                if(squadAdapter.getItemCount() < 1){
                    squadRecycler.setVisibility ( View.GONE );
                    emptyText.setVisibility ( View.VISIBLE );
                }
                progressDialog.dismiss ( );
                AppUtils.logMessage ( context , "Player is successfully deleted" );
            }

            @Override
            public void onError ( String message )
            {
                progressDialog.dismiss ( );
                AppUtils.logMessage ( context , "There is something wrong,Try again later" );
            }

            @Override
            public void onResult ( String statusMessage , Object object )
            {
            }
        } );

        progressDialog.show ( );
        // The presenter is set before this request so the notice reaches the callback above.
        TeamRepository.getInstance ( ).deletePlayersFromTeam ( teamId, Integer.parseInt(pendingPlayerIds.get(0)) );

    }
    /**
     * Loads one page of the squad, or removes the players in pendingPlayerIds when
     * isRequestForDelete is true. isPageAppended keeps the existing rows, playerIndex names the
     * row removed by a delete, and refreshList is passed through to showPlayersList. Competition
     * squads use competUid and the competition endpoints, while club management uses the team
     * endpoints. A club-management delete goes through deletePlayer, whose reply comes back on
     * TeamRepository rather than on the listener set here.
     */
    private void loadSquadData ( int pageNumber , boolean isPageAppended , boolean isRequestForDelete , String playerIndex , boolean refreshList )
    {
        if ( NetworkUtils.isConnected ( context ) )
        {
            // A new listener is registered on each call and captures this call's flags, so the
            // reply goes to list display or row removal according to them.
            ApiRepository.getInstance ( ).setListener ( new MatchDataListener ( ) {
                @Override
                public void onItemSelected ( Object object )
                {
                    // Re-enables pagination for the scroll listener as soon as any reply arrives.
                    paginationReady = true;
                    if ( !isRequestForDelete )
                        showPlayersList ( object , isPageAppended , refreshList );
                    else
                        handleRemoveResponse ( object , playerIndex );

                    progressDialog.dismiss ( );
                }

                @Override
                public void onScoreCardLoaded ( MatchAssignmentScoreCard matchAssignmentScoreCard )
                {
                }

                @Override
                public void onPublicMatchLoaded ( PublicMatches matches , String url , boolean isPageAppended )
                {
                }

                @Override
                public void onCommentaryLoaded ( CommentaryInningParentModel commentaryModel )
                {
                }

                @Override
                public void onGroundSelected ( Ground ground )
                {
                }

                @Override
                public void onGroundsLoaded ( GroundParent groundParent )
                {
                }

                @Override
                public void onObjectUpdated ( Object object )
                {
                }

                @Override
                public void onCommentaryListLoaded ( ArrayList<CommentaryInningParentModel> commentaryModels )
                {
                }

                @Override
                public void onMatchAssignmentsLoaded ( MatchAssignmentParent matchAssignmentParent , String path , boolean isAppended )
                {
                }

                @Override
                public void onError ( String message )
                {
                    // Errors also re-enable pagination. A failed page load hides the list, while a
                    // failed delete leaves it as it was.
                    paginationReady = true;
                    progressDialog.dismiss ( );
                    AppUtils.logMessage ( context , message );
                    // Hide recycler and show empty text on error
                    if ( !isRequestForDelete )
                    {
                        squadRecycler.setVisibility ( View.GONE );
                        emptyText.setVisibility ( View.VISIBLE );
                    }
                }

                @Override
                public void onVideosLoaded ( VideosParentModel matches )
                {
                }

                @Override
                public void onMatchAssignmentUpdated ( MatchAssignment matchAssignmentScoreCard , String url )
                {
                }

                @Override
                public void onTimeZonesLoaded ( ArrayList<TimeZone> timeZones )
                {
                }

                @Override
                public void onInningSummariesLoaded ( ArrayList<MatchInningSummary> summaries )
                {
                }
            } );

            // Only page 0 shows the blocking spinner, so loading more rows while scrolling does
            // not freeze the screen.
            if ( pageNumber == 0 )
                progressDialog.show ( );
            if ( !isRequestForDelete )
            {
                if ( !isClubMgmt )
                    ApiRepository.getInstance ( ).getTeamSquad ( competUid , teamId , pageNumber );
                else
                {
                    ApiRepository.getInstance ( ).loadTeamPlayers ( teamId , pageNumber, null, 0, 0 );
                }
            }
            else
            {
                // For competition squads, a delete is an addPlayersToCompetition call with the
                // "deleted" action and the pending ids.
                if ( !isClubMgmt )
                    ApiRepository.getInstance ( ).addPlayersToCompetition ( competUid , competId , teamId , pendingPlayerIds , "deleted" , null , clubId );
                else
                    deletePlayer(playerIndex);
            }
        }
        else
        {
            // Offline, the list is hidden and the empty text shown, even when rows were already
            // displayed.
            AppUtils.logMessage ( context , AppConstants.noInternetMessage );
            progressDialog.dismiss ( );
            // Hide recycler and show empty text when no internet
            squadRecycler.setVisibility ( View.GONE );
            emptyText.setVisibility ( View.VISIBLE );
        }
    }
    /**
     * Merges one reply into the shared players list and sets the visibility of the list or the
     * empty text. A PlayerListParentResponse is stored for pagination and its data used; any other
     * object is cast to a player list. Without isPageAppended the old rows are cleared first, so
     * page 0 replaces the list and later pages add to its end. On a deep link with a pending link
     * name, it then offers the join dialog or, without a stored user, registers for player
     * creation instead.
     */
    private void showPlayersList ( Object object , boolean isPageAppended , boolean isRefreshListing )
    {
        try
        {
            // This local list shadows the field and holds only the rows of this reply; it stays
            // empty when the reply has no data.
            ArrayList<Player> players = new ArrayList<Player>( );
            if ( object instanceof PlayerListParentResponse )
            {
                playerListResponse = (PlayerListParentResponse) object;
                if ( playerListResponse.getData ( ) != null && playerListResponse.getData ( ).size ( ) > 0 )
                    players = playerListResponse.getData ( );
            }
            else {
                players = (ArrayList<Player>) object;
            }

            // A fresh load clears both the field and the adapter before the new rows are added, so
            // a refresh does not duplicate rows.
            if ( !isPageAppended )
            {
                this.players.clear ( );
                if ( squadAdapter != null )
                    squadAdapter.setPlayers ( null );
            }
            // Append to existing list and update adapter
            if ( players.size ( ) > 0 )
            {
                squadRecycler.setVisibility ( View.VISIBLE );
                emptyText.setVisibility ( View.GONE );
                // For example, with 20 rows shown, a second page of 20 adds to the end, and all 40
                // rows go to the adapter.
                this.players.addAll ( players );
                squadAdapter.setPlayers ( this.players );
            }
            // Show recycler or empty text based on adapter item count
            if ( squadAdapter != null && squadAdapter.getItemCount ( ) > 0 )
            {
                squadRecycler.setVisibility ( View.VISIBLE );
                emptyText.setVisibility ( View.GONE );
            }
            else
            {
                squadRecycler.setVisibility ( View.GONE );
                emptyText.setVisibility ( View.VISIBLE );
            }
            // currentScreenName stays non-empty until the invite is accepted, closed or Back is
            // pressed. Each reload in that window can offer the dialog again.
            if ( isDeepLink && !(AppConstants.currentScreenName.isEmpty()) ) {
                // With no stored user, the spinner is closed and the activity waits for a player
                // to be created instead of inviting.
                if(AppPrefs.loadUser(this) == null){
                    progressDialog.dismiss();
                    AppController.getInstance().setPlayerCreatedListener(this);
                }
                else {
                    // The dialog gets only the rows of this reply, so its joined count is the size
                    // of the page just loaded.
                    showInviteDialog(team, team.getTitle(), "You have been invited for adding player to ",-1,players);
                }
            }
        }
        catch ( Exception e )
        {
            // Any failure, such as a failed cast, shows the exception text and sets visibility
            // from whatever rows the adapter still holds.
            AppUtils.showLongTopToast ( context , e.toString ( ) );
            progressDialog.dismiss ( );
            if ( squadAdapter != null && squadAdapter.getItemCount ( ) > 0 )
            {
                squadRecycler.setVisibility ( View.VISIBLE );
                emptyText.setVisibility ( View.GONE );
            }
            else
            {
                squadRecycler.setVisibility ( View.GONE );
                emptyText.setVisibility ( View.VISIBLE );
            }
        }
    }
    /**
     * Opens the sheet for adding players. assocId decides between the association flow and the
     * club or competition flow. The params object carries the ids, screen tag and request code,
     * and onActivityResult matches returning results by those request codes.
     */
    private void openPlayerSelection ( )
    {
        if(assocId > 0){
            // Limits apply unless an association admin opened the assocClubTeamSquad screen. In
            // that case no players can be added after the submission date, nor once the loaded
            // rows reach the competition's squad maximum.
            if ( !( screenType != null && screenType == AppConstants.ImportSource.fromAssocAdmin && screenTag != null && screenTag.equalsIgnoreCase ( "assocClubTeamSquad" ) ) ) {
                if ( submissionExpired ) {
                    AppUtils.showLongTopToast(context, getString(R.string.squad_submittion_date_expired));
                    return;
                }
                // The count is the adapter's row count, meaning the rows loaded so far. With a
                // maximum of 15 and 15 rows, the toast reports the limit of 15 and the sheet does
                // not open.
                if ( squadAdapter != null && this.competition != null && squadAdapter.getItemCount ( ) >= this.competition.getMaxTeamSquad ( ) ) {
                    AppUtils.showLongTopToast(context, getString(R.string.you_can_only_add) + " " + this.competition.getMaxTeamSquad ( ) + " " + getString(R.string.tv_player_s));
                    return;
                }
            }
            CommonInviteCreationObj obj = new CommonInviteCreationObj();
            obj.setClubId(clubId);
            obj.setCompetId(competId);
            obj.setCompetUid(competUid);
            obj.setClubtUid(clubUid);
            obj.setTeamId(teamId);
            obj.setAssocId(assocId);
            String title = " team";
            obj.setBottomSheetTitle(title);
            // The player count is set only when rows exist; with an empty list the object keeps
            // its default.
            if ( squadAdapter != null && squadAdapter.getItemCount() > 0 )
                obj.setPlayerCount(squadAdapter.getItemCount ( ));

            if(competition != null )
                obj.setMaxTeamSquad(competition.getMaxTeamSquad());

            obj.setObject(preferences);
            obj.setScreenTag(screenTag);
            obj.setActivityResultRequestCode(requestCodeAssocPlayers);
            boolean isAssocAdminSquad = false;
            // The association admin squad lifts the unverified-player restriction for this
            // selection.
            if ( screenType != null && screenType == AppConstants.ImportSource.fromAssocAdmin && screenTag != null && screenTag.equalsIgnoreCase ( "assocClubTeamSquad" ) )
            {
                obj.setUnverifPlayerRestricted(false);
                isAssocAdminSquad = true;
            }

            // assocClubTeamSquad builds a selection intent with invites hidden and player
            // selection, and passes it to the extended sheet. Other association screens use the
            // manage-team sheet without an intent.
            if ( screenTag != null && screenTag.equalsIgnoreCase ( "assocClubTeamSquad" ) )
            {
                obj.setHideInvite(true);
                obj.setSelectionTag("player");

                obj.setActivityResultRequestCode(requestCodeAssocPlayers);
                // screenType is rewritten here and stays rewritten for later calls: fromAssocAdmin
                // for the admin squad, fromClubAdmin otherwise.
                screenType = isAssocAdminSquad? AppConstants.ImportSource.fromAssocAdmin : AppConstants.ImportSource.fromClubAdmin;
                Intent intent = new Intent ( context , PlayersSelectionActivityCommon.class )
                        .putExtra ( "commonPlayerParamsObj" , obj )
                        .putExtra ( "isClubMgmt" , true )
                        .putExtra ( "screenTag" , screenTag )
                        .putExtra ( "assocId" , assocId )
                        .putExtra ( "screenTypee" , screenType );
                intent.putExtra("assocPrefrences", preferences);
                AppController.showExtendedInviteSheet(TeamSquadListingActivity.this, obj, true, bottomSheetCreate, progressDialog, intent,addButton);
            }
            else{
                AppController.showManageTeamSheet(TeamSquadListingActivity.this, obj, true, bottomSheetCreate, progressDialog);
            }
        }
        else{

            // Non-association flow: the club ids fill both the generic id fields and the club
            // fields, and the invite type is CompetitionTeamPlayer.
            CommonInviteCreationObj obj = new CommonInviteCreationObj ( );
            obj.setId(clubId);
            obj.setUId(clubUid);
            obj.setSlug("");
            obj.setClubId ( clubId );
            obj.setClubtUid ( clubUid );
            obj.setCompetId ( competId );
            obj.setCompetUid ( competUid );
            String bottomSheetTitle = " team";
            obj.setBottomSheetTitle ( bottomSheetTitle );
            obj.setTeamId ( teamId );
            obj.setScreenTag ( screenTag );
            obj.setSelectionTag ( "player" );
            obj.setInviteLinkType ( "CompetitionTeamPlayer" );
            Intent i;
            // Club management hides invites, and results of this flow return under
            // requestCodeAddPlayers.
            obj.setHideInvite ( isClubMgmt );
            obj.setActivityResultRequestCode ( requestCodeAddPlayers );
            // A saved team outside club management marks the selection as adding to an existing
            // team.
            if ( teamId > 0 && !isClubMgmt )
                obj.setExistingInTeam ( true );
            i = new Intent ( TeamSquadListingActivity.this , PlayersSelectionActivityCommon.class )
                    .putExtra ( "competUId" , competUid )
                    .putExtra ( "competId" , competId )
                    .putExtra ( "assocId" , assocId )
                    .putExtra ( "clubId" , clubId )
                    .putExtra ( "clubUid" , clubUid )
                    .putExtra ( "screenTypee" , screenType )
                    .putExtra ( "isClubMgmt" , isClubMgmt )
                    .putExtra ( "commonPlayerParamsObj" , obj )
                    .putExtra ( "teamId" , teamId );
            AppController.showExtendedInviteSheet ( TeamSquadListingActivity.this , obj , true , bottomSheetCreate , progressDialog , i,addButton);
        }
    }

    private void onFabClicked ( View v ) {
        openPlayerSelection();
    }

    private void onBackClicked ( View v ) {
        onBackPressed();
    }
    /**
     * Adds the chosen players on the server and then prepends them to the list. Each player is
     * marked "added" and its id is collected as a string. The two club squad tags use the team
     * endpoint, whose TeamRepository presenter (set by addPlayersToTeam) prepends the players on
     * success. Every other screen uses the competition endpoint, whose reply arrives at the
     * ApiRepository listener registered here.
     */
    private void sendInviteAndAddPlayers ( ArrayList<Player> players , CommonInviteCreationObj obj )
    {
        ApiRepository.getInstance ( ).setListener ( new MatchDataListener ( ) {
            @Override
            public void onInningSummariesLoaded ( ArrayList<MatchInningSummary> summaries )
            {
            }

            @Override
            public void onGroundSelected ( Ground ground )
            {
            }

            @Override
            public void onMatchAssignmentsLoaded ( MatchAssignmentParent matchAssignmentParent , String path , boolean isAppended )
            {
            }

            @Override
            public void onCommentaryLoaded ( CommentaryInningParentModel commentaryModel )
            {
            }

            @Override
            public void onCommentaryListLoaded ( ArrayList<CommentaryInningParentModel> commentaryModels )
            {

            }

            @Override
            public void onPublicMatchLoaded ( PublicMatches matches , String url , boolean isPageAppended )
            {
            }

            @Override
            public void onVideosLoaded ( VideosParentModel matches )
            {
            }

            @Override
            public void onScoreCardLoaded ( MatchAssignmentScoreCard matchAssignmentScoreCard )
            {
            }

            @Override
            public void onError ( String message )
            {
                paginationReady = true;
                AppUtils.logMessage ( TeamSquadListingActivity.this , message );
                progressDialog.dismiss ( );
            }

            @Override
            public void onItemSelected ( Object object )
            {
                // A successful competition add re-enables pagination, closes the spinner and
                // prepends the same players that were sent.
                paginationReady = true;
                AppUtils.logMessage ( TeamSquadListingActivity.this , getString ( R.string.squad_added_successfully ) );
                progressDialog.dismiss ( );
                appendPlayers ( players );
            }

            @Override
            public void onGroundsLoaded ( GroundParent groundParent )
            {
            }

            @Override
            public void onMatchAssignmentUpdated ( MatchAssignment matchAssignmentScoreCard , String url )
            {
            }

            @Override
            public void onObjectUpdated ( Object object )
            {
            }

            @Override
            public void onTimeZonesLoaded ( ArrayList<TimeZone> timeZones )
            {
            }
        } );

        ArrayList<String> players_id=new ArrayList<>();
        players_id.clear();
        for ( int i = 0 ; i < players.size ( ) ; i++ ){
            players.get(i).setAction("added");
            players_id.add(String.valueOf(players.get(i).getId()));
        }

            // Only the assocClubTeamSquad and clubTeamSquad tags use the team endpoint; a null tag
            // takes the competition path.
            if(screenTag != null && ( screenTag.equalsIgnoreCase("assocClubTeamSquad")|| screenTag.equalsIgnoreCase("clubTeamSquad") ) ) {
                progressDialog.show ( );
                // Registers the team presenter before the request below, so the reply finds it.
                addPlayersToTeam(players);
                ArrayList<PlayerIdModel> ids = new ArrayList<>( );
                for ( int i = 0; i < players.size ( ); i++ ) {
                    players.get(i).setAction("added");
                    // Each id model carries the player id with team_id 0. The team is identified
                    // by the params object's team id, not by this activity's teamId field.
                    PlayerIdModel playerIdModel = new PlayerIdModel ( players.get(i).getId(),0 );
                    playerIdModel.setTeam_id(0);
                    playerIdModel.setPlayer_id(players.get(i).getId());
                    ids.add(playerIdModel);
                }
                TeamRepository.getInstance ( ).addPlayersToTeam ( obj.getTeamId(), ids );
            }

            else {
                progressDialog.show ( );
                // Competition adds send the string ids plus the player objects, with the "added"
                // action and clubId.
                ApiRepository.getInstance ( ).addPlayersToCompetition ( competUid , competId , teamId , players_id , "added" , players , clubId );
            }
    }
    /**
     * Registers the TeamRepository presenter for a team add and sends no request itself.
     * onTeamLoaded counts as success and prepends the players, and errors show the server message
     * and close the spinner.
     */
    private void addPlayersToTeam ( ArrayList<Player> players )
    {

        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onError(String message) {
                AppUtils.showLongToast(TeamSquadListingActivity.this, message);
                progressDialog.dismiss();
            }

            @Override
            public void onCountriesLoaded(String statusMessage, ArrayList<Countries> countries) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onResult(String status, Object body) {
            }

            @Override
            public void onTeamsLoaded(int statusCode, TeamListResponse teamListResponse) {

            }

            @Override
            public void onNotice(String statusMessage) {

            }

            @Override
            public void onTeamLoaded(TeamModel teamModel) {
                AppUtils.logMessage(context, context.getString(R.string.squad_added_successfully));
                appendPlayers ( players );
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Prepends returned players one at a time at position 0, so their order is reversed: adding
     * [A, B, C] to [X] gives [C, B, A, X]. Each insert updates the adapter and scrolls back to the
     * top, and a null list changes nothing.
     */
    private void appendPlayers ( ArrayList<Player> players )
    {
        if ( players != null )
        {
            if ( this.players == null )
                this.players = new ArrayList<Player>( );

            for ( int i = 0 ; i < players.size ( ) ; i++ )
            {
                this.players.add ( 0 , players.get ( i ) );
                squadAdapter.setPlayers ( this.players );
                squadAdapter.notifyItemInserted ( 0 );
                squadLayoutManager.smoothScrollToPosition ( squadRecycler , null , 0 );
            }
            // Show recycler if it's hidden
            if ( squadAdapter.getItemCount ( ) > 0 )
            {
                emptyText.setVisibility ( View.GONE );
                squadRecycler.setVisibility ( View.VISIBLE );
            }
        }
    }

    /**
     * After a join by token, sends the joined player's profile back through updatePlayer2, with
     * kind set to the dialog's action tag. onNotice and onPlayerSaved close the dialogs and reload
     * page 0. onPlayerUpdated closes them and reports that a player with the same number already
     * exists. Offline, only the spinner is closed.
     */
    private void addPlayerAfterAccept ( Player player , DialogInterface dialog, String kind)
    {
        if ( NetworkUtils.isConnected ( this ) )
        {
            // The callback is registered before the update call below so its reply reaches this
            // screen.
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onError(String message) {
                    if (dialog != null)
                    dialog.dismiss();
                    if (progressDialog != null)
                        progressDialog.dismiss ( );

                    AppUtils.logMessage ( TeamSquadListingActivity.this , message );
                }

                @Override
                public void onNotice(String message) {
                  if (dialog != null)
                    dialog.dismiss ( );
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    loadSquadData ( 0 , false , false , null , false );
                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse parentResponse) {

                }

                @Override
                public void onPlayerSaved(Player player) {
                    if (dialog != null)
                    dialog.dismiss ( );
                    if (progressDialog != null)
                        progressDialog.dismiss ( );

                    loadSquadData ( 0 , false , false , null , false );
                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> codes) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int requestCode) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onPlayerUpdated(int position, Player updatedPlayer) {
                    if (dialog != null)
                    dialog.dismiss ( );
                    if (progressDialog != null)
                        progressDialog.dismiss ( );

                    AppUtils.logMessage ( TeamSquadListingActivity.this , "The player with same number already exists!" );
                }

                @Override
                public void onTeamTypesForId(int teamId, ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse parentResponse) {

                }
            });
            // Missing bio, address, date of birth, height, weight and birth place are sent as a
            // single space. A missing phone is sent as an empty string. A missing player type
            // falls back to DEFAULT_PLAYER_TYPE.
            String name = player.getName ( ) , bio, address, phone, dob,  height, weight;
            // playerRole only supplies the fallback value for playerType.
            int playerRole = AppConstants.DEFAULT_PLAYER_TYPE;
            int playerType;

            // Phone number
            phone = (player.getPhone_number ( ) != null) ? player.getPhone_number ( ) : "";

            // Player type, falling back to the default role
            playerType = (player.getPlayerType ( ) != null) ? player.getPlayerType ( ).getId ( ) : playerRole;

            // Address
            address = player.getAddress ( ) != null ? player.getAddress ( ) : " ";

            // Date of birth
            dob = player.getDob ( ) != null ? player.getDob ( ) : " ";

            // Profile about
            bio = player.getBio ( ) != null ? player.getBio ( ) : " ";

            // Phone number
            phone = player.getPhone_number ( ) != null ? player.getPhone_number ( ) : phone;

            // Height
            height = player.getHeight ( ) != null ? player.getHeight ( ) : " ";

            // Weight
            weight = player.getWeight ( ) != null ? player.getWeight ( ) : " ";

            // Birth place
            String birthPlace = player.getBirthPlace ( ) != null ? player.getBirthPlace ( ) : " ";

            // Display name
            if (player.getDisplayName ( ) != null)
                displayName = player.getDisplayName ( );

            // The second argument is passed as null; the rest are the player's fields with the
            // fallbacks above.
            PlayerRepository.getInstance ( ).updatePlayer2(player.getId(), null, name, bio, address, phone, dob,
                    player.getCountry_code(), playerType, player.getBowling_type(),
                    player.getBatting_type(), player.getCountry_id(), player.getCity_id(),
                    player.getIsWicketKeeper(), height, weight, birthPlace,
                    player.getInitials(), kind, displayName);
        }
        else
        {
            progressDialog.dismiss ( );
            AppUtils.logMessage ( this , AppConstants.noInternetMessage );
        }

    }

    /**
     * Uploads the prepared extractSource for the player, addressed by competUid and player id. On
     * success the returned player becomes selectedPlayer, and the image grid is rebuilt when grid
     * mode is showing. The row at selectedImageIndex is then replaced, so the list shows the new
     * images. Errors are only logged.
     */
    private void requestPlayerImages ( Player player , BottomSheetBehavior imageSheetBehavior )
    {
        PlayerRepository.getInstance().setStatsCallback(new PlayerFetchListener() {
            @Override
            public void onError(String message  ) {
                AppUtils.logMessage(context , message );
            }

            @Override
            public void onResult(Object playerObj) {
                PlayerHolder holder = (PlayerHolder) playerObj;

                setSelectedPlayerField ( holder.getPlayer ( ) );
                // singlePlusLayout is gone only in grid mode; single-image mode leaves its icon as
                // it is.
                if (singlePlusLayout.getVisibility() == View.GONE) {
                    setupImageAdapter(imageRecycler);
                }
                squadAdapter.updatePlayer ( selectedImageIndex , holder.getPlayer ( ) );
            }

            @Override
            public void onFailureMessage(String noticeMessage) {

            }

            @Override
            public void onPlayerList(PlayerListParentResponse playerListParentResponse) {

            }
        });

        PlayerRepository.getInstance ( ).uploadPlayerImages ( competUid , player.getId ( ) , extractSource );
    }

    /**
     * Static helper, used as a button listener, that only closes the dialog.
     */
    private static void dismissDialog ( DialogInterface dialog , int which )
    {
        dialog.dismiss ( );
    }

    /**
     * Close handler of the join dialog. It clears the pending link name, so later reloads no
     * longer offer the invite.
     */
    private static void clearInviteLink ( DialogInterface dialog , int which )
    {
        AppConstants.currentScreenName = "";
    }

    /**
     * Delete confirmed: leaves only this player's id pending and runs the delete branch of
     * loadSquadData with the row index the dialog was opened for.
     */
    private void confirmDelete ( Player player , String playerIndex , DialogInterface dialog , int which )
    {
        dialog.dismiss();

        pendingPlayerIds.clear ( );
        pendingPlayerIds.add( String.valueOf(player.getId()));

        loadSquadData( 0 , false , true , playerIndex , false );
    }

    /**
     * Accept closes the dialog and sends an accept answer for this player.
     */
    private void onAcceptPlayer ( Player player , DialogInterface dialog , int which )
    {
        dialog.dismiss();

        respondToApproval ( player.getId ( ) , true );
    }

    /**
     * Reject asks for confirmation first instead of sending the answer.
     */
    private void onRejectPlayer ( Player player , DialogInterface dialog , int which )
    {
        dialog.dismiss ( );
        showRejectConfirm ( player );
    }

    /**
     * Declining the rejection reopens the join request dialog for the same player.
     */
    private void onRejectDeclined ( Player player , DialogInterface dialog , int which )
    {
        dialog.dismiss ( );
        showJoinInvite ( player );
    }

    /**
     * A confirmed rejection closes the dialog and sends the reject answer.
     */
    private void onRejectConfirmed ( Player player , DialogInterface dialog , int which )
    {
        dialog.dismiss();

        respondToApproval ( player.getId ( ) , false );
    }

    /**
     * The join button goes through acceptTeamInvite, which sends invitationToken.
     */
    private void onJoinConfirmed ( DialogInterface dialog , int which )
    {
        dialog.dismiss();
        acceptTeamInvite(dialog);
    }

    /**
     * The single-image icon opens the image source chooser with the players upload path.
     */
    private void onPlusClicked ( View view ) {
        showImageSourceDialog(activity, AppConstants.playersPath);
    }


    /**
     * Fills logo, title, slogan and location, then loads squad page 0. Location prefers the
     * structured city and country, joined as "city, country". Failing that, the flat city and
     * country names are joined the same way, and with neither the location view is hidden. The
     * "-1" index matters only for deletes and plays no part in a page load.
     */
    private void showTeamHeader ( TeamModel team)
    {
        ImageLoader.loadImageNoCache ( this , team.getLogo ( ) , logoImage );
        teamSlogan.setText ( team.getSlogan ( ) );
        teamTitle.setText ( team.getTitle ( ) );

        if(team.getLocationPOJO() != null && team.getLocationPOJO().getCity() != null && team.getLocationPOJO().getCity()!= null  && team.getLocationPOJO().getCountry() != null ){
            teamLocation.setText(team.getLocationPOJO().getCity() + ", " + team.getLocationPOJO().getCountry());
        }
        else if(team.getCountry() != null && team.getCity() != null) {
            teamLocation.setText(team.getCity().getName() + ", " + team.getCountry().getName());
        }
        else {
            teamLocation.setVisibility(View.GONE);
        }

        loadSquadData( 0 , false , false , "-1" , false );
    }


    /**
     * Loads the next page when the user scrolls down to the end of the loaded rows. The trigger is
     * firstVisible + visible >= total; for example, first visible row 12, 8 rows on screen and 20
     * rows loaded gives 20 >= 20. paginationReady is cleared before the meta is checked, so on the
     * last page it stays false until another reply or error sets it again. When more pages exist,
     * current + 1 is requested and appended; for example, page 2 of 5 leads to page 3.
     */
    private void attachScrollListener ( )
    {
        squadRecycler.addOnScrollListener ( new RecyclerView.OnScrollListener ( ) {
            @Override
            public void onScrolled ( RecyclerView recyclerView , int dx , int dy )
            {
                // Upward scrolls and passes with dy 0 are ignored.
                if ( dy > 0 )
                {
                    visibleItemCount = squadLayoutManager.getChildCount ( );
                    totalItemCount = squadLayoutManager.getItemCount ( );
                    firstVisibleItem = squadLayoutManager.findFirstVisibleItemPosition ( );
                    if ( paginationReady && ( firstVisibleItem + visibleItemCount ) >= totalItemCount )
                    {
                        paginationReady = false;
                        if ( playerListResponse != null && playerListResponse.getMeta ( ).getCurrentPage ( ) != playerListResponse.getMeta ( ).getLastPage ( ) )
                            loadSquadData( playerListResponse.getMeta ( ).getCurrentPage ( ) + 1 , true , false , "-1" , false );
                    }
                }
            }
        } );
    }

    /**
     * Shows the server message of an approval reply and reloads the squad from page 0. Only status
     * "ok" clears currentScreenName; any other status is shown as a plain toast. A reply that is
     * not a Logout, or has no status, is logged, and the squad is reloaded in that case too.
     */
    private void handleStatusResponse ( Object object )
    {
        try
        {
            Logout logout = (Logout) object;

            if ( logout.getStatus ( ).equalsIgnoreCase ( "ok" ) )
            {
                AppUtils.showLongTopToast ( context , logout.getMessage ( ) );
                AppConstants.currentScreenName = "";
                progressDialog.dismiss ( );
            }
            else
            {
                AppUtils.showLongToast ( context , logout.getMessage ( ) );
                progressDialog.dismiss ( );
            }

            loadSquadData ( 0 , false , false , null , false );
        }
        catch ( Exception e )
        {
            progressDialog.dismiss ( );
            AppUtils.logMessage ( context , e.toString ( ) );
            loadSquadData ( 0 , false , false , null , false );
        }
        progressDialog.dismiss ( );

    }

    /**
     * Applies a competition delete locally. It parses itemIndex as the row position, removes that
     * row from players and notifies the adapter. The success toast appears only for a non-negative
     * position. Any failure only closes the spinner and logs the error, such as a non-numeric
     * index, a position outside the list or a reply of another type.
     */
    private void handleRemoveResponse ( Object object, String itemIndex)
    {
        try
        {
            Logout logout = (Logout) object;
            int position = Integer.parseInt(itemIndex);
            if(position > -1)
                AppUtils.showLongTopToast ( context , getString(R.string.player_delete_successfully) );

            progressDialog.dismiss ( );
            players.remove(position);
            squadAdapter.notifyItemRemoved(position);
            // refresh the positions that follow the removed item
            squadAdapter.notifyItemRangeChanged(position,players.size());
            squadAdapter.setPlayers( players );
            if(squadAdapter.getItemCount() < 1){
                squadRecycler.setVisibility ( View.GONE );
                emptyText.setVisibility ( View.VISIBLE );
            }
        }
        catch ( Exception e )
        {
            progressDialog.dismiss ( );
            AppUtils.logMessage ( context , e.toString ( ) );
        }
    }

    /**
     * Asks before deleting a row, showing the player's name and photo. Cancel just closes the
     * dialog. Delete calls confirmDelete with the player and the row index string, which must be
     * numeric for the removal that follows.
     */
    public void showDeleteConfirm ( Player player , String playerIndex )
    {

        final Dialog deleteDialog = new CustomAlertDialogBuilder(this)
                .setSubtitle(getString(R.string.do_you_want_to_delete_player_q))
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_player_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(player.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .withCloseButton()
                .setCombination(AppConstants.ComboKind.comb1)
                .setImageUrl(player.getPhoto())

                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> dismissDialog(dialog,which))
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> confirmDelete(player,playerIndex,dialog,which))
                .createDeleteDialog();
        deleteDialog.show();
    }

    /**
     * Shows a pending player's join request. The image is the photo, else the avatar, else none.
     * Reject leads to a confirmation, and Accept sends the approval at once. The subtitle reads
     * team's title, so the team details must have loaded first.
     */
    public void showJoinInvite ( Player player )
    {
        String imageUrl = null;
        // Empty strings count as missing, so an empty photo falls through to the avatar.
        if ( !(player.getPhoto ( ) == null || player.getPhoto ( ).isEmpty ( )) )
            imageUrl = player.getPhoto ( );
        else if ( !(player.getAvatar ( ) == null || player.getAvatar ( ).isEmpty ( )) )
            imageUrl = player.getAvatar ( );


        final Dialog alertDialog = new CustomAlertDialogBuilder(this)
                .setSubtitle(player.getName() + " wants to join " + team.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_compet_team_squad_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(player.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(imageUrl)
                .withCloseButton()
                .setCombination(AppConstants.ComboKind.comb2)
                .setNegativeButtonResource(R.string.reject, (dialog, which) -> onRejectPlayer(player,dialog,which))
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> onAcceptPlayer(player,dialog,which))
                .createDeleteDialog();
        alertDialog.show();

    }
    /**
     * Confirmation step before a rejection. Yes sends the reject answer, and No returns to the
     * join request dialog for the same player.
     */
    public void showRejectConfirm ( Player player )
    {

        final Dialog confirmDialog = new CustomAlertDialogBuilder(this)
                .setMessage(getResources().getString(R.string.reject_player))
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> onRejectDeclined(player,dialog,which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> onRejectConfirmed(player,dialog,which))
                .createDefaultDialog();
        confirmDialog.show();

    }

    /**
     * Rebuilds the five image slots for selectedPlayer and shows them through a new grid adapter.
     * Both branches add the slots in the order Default, Left, Right, Batting, Bowling, so
     * imageIndex 0 to 4 refers to the same slot in onMediaSelected. With images present, each slot
     * holds the display URL and the stored value. Without them, each slot shows the add icon,
     * given by its drawable id in string form.
     */
    private void setupImageAdapter (RecyclerView rv_listing) {
        // Fill the five image slots from the player's images
        if ( selectedPlayer.getImages ( ) != null )
        {
            // clear() drops any picks in the list that were not uploaded.
            imageItems.clear();
            imageItems.add ( new LabeledValues ( "Default" , selectedPlayer.getImages ( ).getDisplay ( ).getDefault1 ( ) , selectedPlayer.getImages ( ).getDefault1 ( ) , null ) );
            imageItems.add ( new LabeledValues ( "Left" , selectedPlayer.getImages ( ).getDisplay ( ).getLeft ( ) , selectedPlayer.getImages ( ).getLeft ( ) , null ) );
            imageItems.add ( new LabeledValues ( "Right" , selectedPlayer.getImages ( ).getDisplay ( ).getRight ( ) , selectedPlayer.getImages ( ).getRight ( ) , null ) );
            imageItems.add ( new LabeledValues ( "Batting" , selectedPlayer.getImages ( ).getDisplay ( ).getBatting ( ) , selectedPlayer.getImages ( ).getBatting ( ) , null ) );
            imageItems.add ( new LabeledValues ( "Bowling" , selectedPlayer.getImages ( ).getDisplay ( ).getBowling ( ) , selectedPlayer.getImages ( ).getBowling ( ) , null ) );
        }
        else
        {
            imageItems.clear();
            // No images yet: show the add icon in every slot
            imageItems.add ( new LabeledValues ( "Default" , String.valueOf ( R.drawable.ic_baseline_add_24 ) , null , null ) );
            imageItems.add ( new LabeledValues ( "Left" , String.valueOf ( R.drawable.ic_baseline_add_24 ) , null , null ) );
            imageItems.add ( new LabeledValues ( "Right" , String.valueOf ( R.drawable.ic_baseline_add_24 ) , null , null ) );
            imageItems.add ( new LabeledValues ( "Batting" , String.valueOf ( R.drawable.ic_baseline_add_24 ) , null , null ) );
            imageItems.add ( new LabeledValues ( "Bowling" , String.valueOf ( R.drawable.ic_baseline_add_24 ) , null , null ) );
        }
        // Grid mode hides the single icon; requestPlayerImages and onMediaSelected tell the two
        // modes apart by this visibility.
        singlePlusLayout.setVisibility ( View.GONE );
        rv_listing.setVisibility(View.VISIBLE);
        imageAdapter = new PlayerImagesAdapter ( context , imageItems, imageListener,selectedPlayer);
        rv_listing.setAdapter ( imageAdapter );
    }

    /**
     * Opens the image bottom sheet for a row's player. The competition's multi-picture rule
     * decides between the five-slot grid and a single default image. A new imageItems list is made
     * each time the sheet opens, and the sheet ends fully expanded with a three-column grid.
     */
    private void showPlayerImageSheet ( Object object , int pos )
    {
        this.selectedPlayer = (Player) object;
        // Views inside the sheet are looked up again on each open.
        coordinatorLayout = findViewById(R.id.htab_maincontent);
        View imageSheet = findViewById(R.id.bottom_sheet_images);
        imageSheetBehavior = BottomSheetBehavior.from(imageSheet);
        imageSheetBehavior.addBottomSheetCallback ( new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged ( View bottomSheet , int newState )
            {
            }

            @Override
            public void onSlide ( View bottomSheet , float slideOffset )
            {

            }
        } );
        imageRecycler = imageSheet.findViewById(R.id.rv_listing);
        TextView headerText = imageSheet.findViewById(R.id.tv_title);
        ImageView close = imageSheet.findViewById(R.id.iv_close);
        saveButton = imageSheet.findViewById(R.id.btn_save);
        singlePlusLayout = imageSheet.findViewById(R.id.cl_single_plus_icon);
        singlePlusIcon = imageSheet.findViewById(R.id.iv_single_plus);
        TextView defaultText = imageSheet.findViewById(R.id.txt_default);
        imageItems = new ArrayList<>( );

        // Grid mode needs a competition with additional data, a player tournament rule and
        // multi-pictures enabled. If any part of that chain is missing, the sheet falls back to
        // single mode.
        if ( this.competition != null
                && this.competition.getAdditionalData( ) != null
                && this.competition.getAdditionalData( ).getPlayerTournamentRule( ) != null
                && this.competition.getAdditionalData( ).getPlayerTournamentRule( ).isMultiPictures( ) )
        {
            setupImageAdapter(imageRecycler);
        }
        else
        {
            // Single mode shows the player's current default display image in the plus icon, and
            // passes null to the loader when the player has no images.
            singlePlusLayout.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.GONE);

            ImageLoader.loadIconImage (context , selectedPlayer.getImages() != null ? selectedPlayer.getImages ( ).getDisplay ( ).getDefault1() : null , singlePlusIcon);

        }

        close.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close collapses the sheet rather than hiding it.
                imageSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } );

        singlePlusIcon.setOnClickListener(viewButton -> onPlusClicked( viewButton) );
        headerText.setText ( selectedPlayer.getName ( ) );

        imageRecycler.setHasFixedSize(true);
        // With three columns, the five slots fill a row of three and a row of two.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        imageRecycler.setLayoutManager(gridLayoutManager);
        imageSheetBehavior.setState( BottomSheetBehavior.STATE_EXPANDED );
    }

    /**
     * Required by SeasonsAdapter.OnSeasonSelectedListener; choosing a season has no effect on this
     * screen.
     */
    @Override
    public void onSeasonSelected ( SeasonsResponse season )
    {

    }

    /**
     * Fetches the association's preferences for assocId and derives assocRestricted from them. It
     * also closes the spinner that fetchTeamDetails left open for association squads. Replies with
     * another operation name leave the spinner open.
     */
    public void loadAssocPreferences ( )
    {
        if ( NetworkUtils.isConnected ( context ) )
        {
            AssociationRepository.getInstance ( ).setListener ( new AssociationCallback ( ) {
                @Override
                public void onError ( String errorMessage )
                {
                    paginationReady = true;
                    AppUtils.logMessage ( context , errorMessage );
                    progressDialog.dismiss ( );
                }

                @Override
                public void onResult ( String operation , Object data )
                {
                    paginationReady = true;
                    // Only the getAssocPrefs operation is read. An empty or null list leaves
                    // assocRestricted at its previous value.
                    if ( operation.equalsIgnoreCase ( "getAssocPrefs" ) )
                    {
                        preferences = (ArrayList<PreferencesResponseParentRes>) data;
                        if ( preferences != null && preferences.size ( ) > 0 )
                            assocRestricted = AppController.hasVerifiedPlayerPreference ( preferences );

                        progressDialog.dismiss ( );

                    }
                }

                @Override
                public void onLogout ( String message , Logout l_out )
                {

                }

                @Override
                public void onAssociationsLoaded ( String statusMessage , AssociationsListParentResponse associationsList )
                {

                }

                @Override
                public void onAssociationLoaded ( String statusMessage , AssociationEntityRes assoc )
                {

                }


            } );

            AssociationRepository.getInstance ( ).getAssociationPreferences ( assocId );

        }
        else
        {
            AppUtils.logMessage ( context , AppConstants.noInternetMessage );
            progressDialog.dismiss ( );
        }
    }

    /**
     * Used by the upload callback to replace selectedPlayer with the server's copy.
     */
    private void setSelectedPlayerField ( Player player )
    {
        this.selectedPlayer = player;
    }


    /**
     * Single-image upload: copies the picked path at imageIndex into the default slot, blanks the
     * other four and starts the upload. A null list does nothing.
     */
    private void prepareImageSubmit ( ArrayList<LabeledValues> imageItems, Player selectedPlayer , BottomSheetBehavior imageSheetBehavior )
    {
        if ( imageItems != null )
        {
            extractImages.setDefault1 ( imageItems.get ( imageIndex ).getDetail ( ) );
            extractImages.setBatting ( "" );
            extractImages.setBowling ( "" );
            extractImages.setLeft ( "" );
            extractImages.setRight ( "" );
            extractSource.setExtractImages ( extractImages );
            requestPlayerImages( selectedPlayer , imageSheetBehavior );
        }
    }

    /**
     * Result of the selection sheet: statusMessage carries the chosen players and body the params
     * object, and nothing happens unless both are present. When the association requires verified
     * players and the screen is not assocClubTeamSquad, only the first selected player is shown in
     * the unverified-player sheet and nothing is added. Otherwise the players are added.
     */
    @Override
    public void onTaggedResult (Object statusMessage, Object body, String inviteResponse ) {
        if(statusMessage != null && body != null ) {
            ArrayList<Player> players = (ArrayList<Player>) statusMessage;
            if(assocRestricted && !("assocClubTeamSquad".equalsIgnoreCase(screenTag))) {
                    AppUtils.showUnverifiedPlayerSheet(TeamSquadListingActivity.this, players.get(0), true, bottomSheet, competId, teamId, addButton.getVisibility() == View.VISIBLE ? addButton : null);
            }else {
                sendInviteAndAddPlayers ( players , (CommonInviteCreationObj) body );
            }
        }
    }

    /**
     * Back always clears the pending link name. A deep-link launch opens the home screen as a new
     * task with no animation and closes this one. Otherwise RESULT_OK is set for the caller before
     * the normal back handling runs.
     */
    @Override
    public void onBackPressed() {

        AppConstants.currentScreenName = "";

        if ( openHomeOnBack )
        {
            Intent intent = new Intent ( TeamSquadListingActivity.this , HomeBaseMainActivity.class );
            intent.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition ( 0 , 0 );
            startActivity ( intent );
            finish();
        }
        else {
            setResult ( RESULT_OK );
            super.onBackPressed ( );
        }
    }

    /**
     * Wraps the base context so this screen uses the locale chosen through ViewPumpContextWrapper.
     */
    @Override
    protected void attachBaseContext ( Context newBase ) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Routes row menu actions from the squad adapter. actionTag holds the row position as a string
     * for edit, delete and upload, and "pending" for a pending request shown with the show action.
     * Objects other than Player are ignored.
     */
    @Override
    public void onDialogConfirmed ( AppConstants.MenuAction proceed , Object passedObject , Dialog dialog , String actionTag )
    {
        if(!(passedObject instanceof Player )) return;
        Player player=(Player)passedObject ;
        // A pending row opens the join request only when no deep-link invite is waiting, so the
        // two dialogs do not stack.
        if ( proceed != null && proceed.equals( AppConstants.MenuAction.show) &&
                actionTag.equals("pending") ) {
            if(AppConstants.currentScreenName.isEmpty()){
                showJoinInvite ( player );
            }

            return;
        }
        if ( proceed != null )
        {
            // The unverified sheet needs the competition id; without a competition object, only an
            // error toast appears.
            if ( proceed == AppConstants.MenuAction.unVerified ) {
                if(competition != null) {
                    AppUtils.showUnverifiedPlayerSheet(TeamSquadListingActivity.this, player, true, bottomSheet, competition.getId(), teamId, addButton.getVisibility() == View.VISIBLE ? addButton : null );
                }else{
                    AppUtils.showLongTopToast(context, getString(R.string.invalid_tournament_id));
                }
            }
            else if ( proceed.equals ( AppConstants.MenuAction.proceed ) ){
                // The public profile is opened with the player's id, uuid and slug.
                startActivity ( new Intent ( TeamSquadListingActivity.this , PublicPlayersDetailsActivity.class ).putExtra ( "playerID" , player.getId ( ) ).putExtra ( "playerUID" , player.getUuid()).putExtra ( "playerSlug" , player.getSlug()));
            }
            else if ( proceed.equals ( AppConstants.MenuAction.undo ) )
            {
                // Edit passes the row position as itemPos, and onActivityResult uses the returned
                // itemPos to replace that row; a non-numeric actionTag throws here.
                startActivityForResult ( new Intent ( TeamSquadListingActivity.this , CreatePlayerActivity.class ).putExtra ( "editID" , player.getId ( ) ).putExtra ( "isFromAdmin" , true ).putExtra ( "itemPos" , Integer.parseInt(actionTag) )
                        .putExtra ( "isEditing" , true ) , requestCodeEditPlayer );
            }
            else if ( proceed.equals ( AppConstants.MenuAction.cancel ) )
            {
                // Deleting is blocked after the squad submission date, as adding is.
                if(submissionExpired){
                    AppUtils.showLongTopToast ( context , getString(R.string.squad_submittion_date_expired) );
                    return;
                }
                showDeleteConfirm(player, actionTag);
            }
            else if ( proceed.equals ( AppConstants.MenuAction.upload ) ){
                // The row position is stored in selectedImageIndex before the sheet opens, so the
                // upload reply updates the right row.
                showPlayerImageSheet ( passedObject , selectedImageIndex=Integer.parseInt(actionTag) );
            }
        }
    }

    /**
     * Writes the picked file into the current slot and uploads it. In single mode imageItems
     * starts empty, so a Default entry is added first and then filled at imageIndex;
     * prepareImageSubmit then sends only the default image. In grid mode each labelled slot's path
     * is copied into the matching extractImages field, so all five current slots go in one upload.
     */
    @Override
    public void onMediaSelected ( MediaResponseModel mediaResponseModel ) {
        mediaResponse=mediaResponseModel;
        if(singlePlusLayout.getVisibility() == View.VISIBLE) {
            imageItems.add(new LabeledValues("Default", "", null, null));
        }
        imageItems.get ( imageIndex ).setDetail ( mediaResponseModel.getPath() );//uri
        imageItems.get ( imageIndex ).setExtra ( mediaResponseModel.getUrl ( ) );//url

        if(singlePlusLayout.getVisibility() == View.VISIBLE) {
            // Copies the new default path here; prepareImageSubmit sets it again from imageIndex.
            for (LabeledValues item : imageItems) {
                if (item.getLabel().equals("Default")) {
                    extractImages.setDefault1(item.getDetail());
                }
            }
            prepareImageSubmit(imageItems,selectedPlayer,imageSheetBehavior);
        }
        else {
            imageItems.get(imageIndex).setDetail(mediaResponseModel.getPath());
            imageItems.get(imageIndex).setExtra(mediaResponseModel.getUrl());

            for (LabeledValues item : imageItems) {
                if (item.getLabel().equals("Left")) {
                    extractImages.setLeft(item.getDetail());
                }
            }
            for (LabeledValues item : imageItems) {
                if (item.getLabel().equals("Right")) {
                    extractImages.setRight(item.getDetail());
                }
            }
            for (LabeledValues item : imageItems) {
                if (item.getLabel().equals("Batting")) {
                    extractImages.setBatting(item.getDetail());
                }
            }
            for (LabeledValues item : imageItems) {
                if (item.getLabel().equals("Bowling")) {
                    extractImages.setBowling(item.getDetail());
                }
            }
            for (LabeledValues item : imageItems) {
                if (item.getLabel().equals("Default")) {
                    extractImages.setDefault1(item.getDetail());
                }
            }
            extractSource.setExtractImages(extractImages);
            requestPlayerImages(selectedPlayer, imageSheetBehavior);
        }
    }

    /**
     * Only stores the model; no upload starts from here.
     */
    @Override
    public void onMediaLoaded (MediaResponseModel mediaResponseMode) {
        mediaResponse=mediaResponseMode;

    }



    /**
     * Points the callback field and the player-created listener at this instance again each time
     * the screen comes back to the front.
     */
    @Override
    protected void onResume ( )
    {
        super.onResume ( );
        appCallback = TeamSquadListingActivity.this;
        AppController.setPlayerCreatedListener ( this );
    }

    /**
     * Routes results by request code: association adds, general adds, row edits and image picks.
     * Add results either send the selected players to the server or only prepend the returned list
     * locally. Edit results replace one row or reload the squad.
     */
    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult ( requestCode, resultCode, data );
        // This result code ends handling before any request code is examined.
        if ( resultCode == 100011 )
        {
            return;
        }
        // Association add: RESULT_OK sends the players, under the same verified-player rule as
        // onTaggedResult. Result code 1 only prepends the returned list, without a request.
        if (requestCode == requestCodeAssocPlayers) {
            if (resultCode == RESULT_OK) {
                if ( data != null && data.getSerializableExtra ( "playersList" ) != null ) {
                    ArrayList<Player> clubPlayers = (ArrayList<Player>) data.getSerializableExtra("playersList");
                    CommonInviteCreationObj paramsObj = (CommonInviteCreationObj) data.getSerializableExtra("commonPlayerParamsObj");
                    if(assocRestricted && !("assocClubTeamSquad".equalsIgnoreCase(screenTag))) {
                        AppUtils.showUnverifiedPlayerSheet(TeamSquadListingActivity.this, clubPlayers.get(0), true, bottomSheet, competId, teamId, addButton.getVisibility() == View.VISIBLE ? addButton : null );
                    }else {
                        sendInviteAndAddPlayers ( clubPlayers , paramsObj );
                    }
                }
                return;
            }
            else if ( resultCode == 1 )
            {

                if ( data != null && data.getSerializableExtra ( "playersList" ) != null )
                {
                    ArrayList<Player> clubPlayers = (ArrayList<Player>) data.getSerializableExtra ( "playersList" );
                    appendPlayers( clubPlayers );
                }
                return;
            }
        }
        // General add with RESULT_OK: the ADD_TO_BASE_LISTING flag or the clubTeamSquad tag sends
        // the players to the server.
        if (requestCode == requestCodeAddPlayers) {
            if (resultCode == RESULT_OK) {
                if ( data.getBooleanExtra ( "ADD_TO_BASE_LISTING", false ) ) {
                    ArrayList<Player> clubPlayers = (ArrayList<Player>) data.getSerializableExtra("playersList");
                    CommonInviteCreationObj paramsObj = (CommonInviteCreationObj) data.getSerializableExtra("commonPlayerParamsObj");
                    sendInviteAndAddPlayers(clubPlayers, paramsObj);
                    return;
                }
                else if(screenTag!= null && screenTag.equalsIgnoreCase("clubTeamSquad")) {
                    ArrayList<Player> clubPlayers = (ArrayList<Player>) data.getSerializableExtra("playersList");
                    CommonInviteCreationObj paramsObj = (CommonInviteCreationObj) data.getSerializableExtra("commonPlayerParamsObj");
                    sendInviteAndAddPlayers(clubPlayers, paramsObj);
                    return;
                }
            }
            // Any other OK, a cancel or result code 1 only prepends a returned list; any other
            // code reloads page 0.
            if ( resultCode == RESULT_OK || resultCode == RESULT_CANCELED || resultCode == 1 )
            {
                if ( data != null && data.getSerializableExtra ( "playersList" ) != null )
                {
                    ArrayList<Player> clubPlayers = (ArrayList<Player>) data.getSerializableExtra ( "playersList" );
                    appendPlayers( clubPlayers );
                }
                return;
            }
            else
            {
                loadSquadData(0,false,false, null, false);
                return;
            }

        }
        // Edit result: the edited player comes back as a one-element list under "player", together
        // with itemPos. For example, itemPos 4 replaces the fifth row and redraws only that row.
        if(requestCode == requestCodeEditPlayer) {
            if(resultCode == RESULT_OK) {
                if(data != null && data.getIntExtra("itemPos",-1)  >= 0){
                    if(data.getSerializableExtra("player") != null) {
                        ArrayList<Player> clubPlayers = (ArrayList<Player>) data.getSerializableExtra("player");
                        int itemPos = data.getIntExtra("itemPos", -1);
                        if (clubPlayers != null) {
                            if (players == null) {
                                players = new ArrayList<>();
                            }
                            players.set(itemPos, clubPlayers.get(0));
                            squadAdapter.setPlayers(players);
                            squadAdapter.notifyItemChanged(itemPos);
                        }
                    }
                }
                else if(data != null && data.getSerializableExtra("playersList") != null ){
                    // The fallback uses "playersList". Without a valid row in itemPos the squad
                    // is reloaded, since set() does not accept -1.
                    ArrayList<Player> playersList = (ArrayList<Player>) data.getSerializableExtra ( "playersList" );
                    int itemPos = data.getIntExtra("itemPos",-1);
                    if(playersList!= null && itemPos >= 0){
                        if(players == null )
                            players = new ArrayList<Player>();

                        players.set(itemPos, playersList.get(0));
                        squadAdapter.setPlayers(players);
                        squadAdapter.notifyItemChanged(itemPos);
                    }
                    else
                        loadSquadData(0,false,false,null, false);
                }
                else
                    loadSquadData(0,false,false,null, false);
            }
        }
        else if(requestCode == 1888 || requestCode == 2 ) {
            // Image picker results: in single mode the plus icon is the target and gets its tag
            // set; in grid mode no target view is passed.
            ImageView target = null;
            if ( singlePlusLayout.getVisibility( ) == View.VISIBLE ) {
                singlePlusIcon.setTag( "TournamentTeamPlayerProfile" );
                target = singlePlusIcon ;
            }
            handleImageResult(requestCode, resultCode, data, target, mediaCallback,false);

        }
        else if (requestCode == 100)
        {
           // For this request code, the result is handled only when the required permissions are
           // granted.
           if( hasPermissions(context,AppConstants.requiredPermissions) ) {
               ImageView target = null;
               if ( singlePlusLayout.getVisibility( ) == View.VISIBLE ) {
                   singlePlusIcon.setTag( "TournamentTeamPlayerProfile" );
                   target = singlePlusIcon ;
               }
               handleImageResult(requestCode, resultCode, data, target, mediaCallback,false);
           }
        }

    }

    /**
     * Called by the image-slot adapter with the slot index as strValue, which must be numeric.
     * imageIndex is updated for any action, and the pending action opens the image source chooser
     * for that slot.
     */
    @Override
    public void onDialogResult ( AppConstants.MenuAction menuAction , Object passedObject , Dialog dialog , String strValue )
    {
        imageIndex = Integer.parseInt(strValue);

        if(menuAction.equals(AppConstants.MenuAction.pending)){
            showImageSourceDialog(activity, AppConstants.playersPath);
        }

    }

    /**
     * Action from the join dialog: selectedValue is cast to an androidx AlertDialog, which the
     * join callbacks close later, and actionTag is forwarded as the profile update kind. Nothing
     * happens when selectedValue is null.
     */
    @Override
    public void onDialogAction ( Object selectedValue , Object passedObject , Object list , DialogInterface dialog , Dialog dialog1 , boolean isPlayingEleven,String actionTag )
    {
        if ( selectedValue != null )
        {
            AppUtils.hideKeyboard ( this );
            acceptTeamInviteWithToken((androidx.appcompat.app.AlertDialog)selectedValue,actionTag);

        }
    }
}
