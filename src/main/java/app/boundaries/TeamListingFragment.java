/*
 * Shows a vertical list of teams for either a competition or a player inside a host activity, and
 * lets competition admins edit, delete, move or approve teams. The host is
 * PublicPlayersDetailsActivity when detailsType is "playerTeams" and
 * PublicCompetitionDetailsActivity otherwise, and its progress indicator is driven through
 * onToggled. loadTeams fetches rows through the CricketApiClient singleton and fills the shared
 * teams list and adapter; scrolling the NestedScrollView requests further pages, with the
 * needsReload flag keeping page requests one at a time. Row actions from the adapter and the draw
 * picker come back through onDialogConfirmed, which opens dialogs or other screens or sends a
 * request. Results of launched screens return in onActivityResult, and every request first sets
 * its own listener on the shared client or repository before calling it.
 */
package app.boundaries;

import static android.app.Activity.RESULT_OK;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2.TeamSquadListingStaggeredActivity;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.gms.ads.AdView;

import app.adapters.TeamSquadAdapter;
import app.adapters2.DrawAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.ApiCallback;
import app.network.AdManager;
import app.network.ApiRepository;
import app.network.CricketApiClient;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Serves as its own progress callback and action listener: initViews stores this instance in
 * loadingListener and teamActionListener, and the adapter and draw picker report row actions back
 * through them.
 */
public class TeamListingFragment extends Fragment implements BooleanCallback, DialogConfirmListener {

    /**
     * Backing list passed to the adapter; it grows with every loaded page, is cleared on a page-0
     * replace load, and gets new teams inserted at index 0.
     */
    ArrayList<TeamModel> teams = new ArrayList<>();
    TeamSquadAdapter adapter;
    /**
     * Scroll metrics recomputed on every scroll event from layoutManager, used only to decide
     * whether the last row has been reached.
     */
    private int visibleCount;
    private int firstVisible;
    private int totalCount;
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayoutManager layoutManager;
    private Fragment fragment;
    private AppConstants.ImportSource screenType;
    private String detailsType;
    /**
     * Taken from the arguments and then replaced by the competition's association id when that is
     * positive; a positive value changes screenTag before the squad screen opens.
     */
    private int assocId, clubId;
    /**
     * Read from the arguments in onCreateView and again on every loadTeams; sent with the team
     * fetch, delete and draw update requests and forwarded to the screens this fragment opens.
     */
    int drawType;
    /**
     * Draw picker built by showDrawPicker; closed by its close button or by a successful draw
     * update.
     */
    private Dialog dialog;
    private Competition competition;
    private NestedScrollView scrollView;
    /**
     * Code 12 covers edit, squad and details screens and triggers a page-0 reload on RESULT_OK; 44
     * is the add-team screen and 59 the draw pick that leads to invite acceptance.
     */
    private int requestCode = 12, addTeamRequestCode = 44, pickDrawRequestCode = 59;
    private boolean isAdmin;
    /**
     * List of draws shown in the picker, read from the host activity's intent rather than from the
     * arguments, and passed on to the squad and details screens.
     */
    private CompetitionAbout drawObject;
    private BooleanCallback loadingListener;
    /**
     * Most recent team response; its meta page numbers decide whether scrolling asks for another
     * page.
     */
    private TeamListResponse listResponse;
    /**
     * Defaults to "0" but is overwritten by the "clubUid" argument, which Bundle.getString returns
     * as null when the key is absent.
     */
    private String clubUid = "0";
    /**
     * Set true whenever a load, delete or add request answers or fails; the scroll handler clears
     * it before requesting the next page, so a new page is not requested while one is pending.
     */
    boolean needsReload;
    private ProgressDialog progressDialog;
    private DialogConfirmListener teamActionListener;
    /**
     * Team whose draw is being changed: set by the update action, then read when a draw is picked
     * in the returnId case.
     */
    TeamModel selectedTeam;
    private String invitationToken;
    /**
     * Draw team id returned by the pick-draw screen and sent with the invite acceptance; stays 0
     * until such a result arrives.
     */
    private int drawTeamId = 0;
    /**
     * Reused list of team ids as strings for delete and draw update requests; emptied before each
     * one so it only ever carries one id.
     */
    private ArrayList<String> selectedIds;
    private String screenTag;

    /**
     * Public no-argument constructor that the framework needs to recreate the fragment; context is
     * then supplied by onAttach.
     */
    public TeamListingFragment() {
        super();
    }

    /**
     * Stores the given context early, though onAttach replaces it with the host once attached.
     */
    public TeamListingFragment(Context context) {
        this.context = context;
    }


    /**
     * Creates a fresh vertical manager each time setupAdapter runs; the scroll handler and the
     * scroll-to-top after inserts read this instance.
     */
    private void setupLayoutManager() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Both branches hide the host's progress, so any finished load ends the spinner; a null
     * adapter counts as empty and shows the empty text instead of the list.
     */
    private void refreshEmptyState() {
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingListener.onToggled(false);
        } else {
            loadingListener.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paging listens on the NestedScrollView that wraps the list, not on the RecyclerView itself.
     */
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Admin mode builds an editable "adminTeams" adapter, and anyone else gets a read-only "teams"
     * adapter in "publicView"; isAdmin must already be known, so loadArguments has to run first.
     */
    private void setupAdapter() {
        setupLayoutManager();
        if (isAdmin) {
            adapter = new TeamSquadAdapter(context, teams, "adminTeams", getActivity(), teamActionListener,null);
            adapter.setUpdateAllowed(true);

        } else {
            adapter = new TeamSquadAdapter(context, teams, "teams", getActivity(), teamActionListener, "publicView");
        }
        recyclerView.setAdapter(adapter);
        adapter.setItems(teams);
    }

    /**
     * Order matters here: the listeners are set before any load can call them, and the arguments
     * are read before the adapter whose mode depends on isAdmin.
     */
    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // refreshEmptyState and loadTeams call loadingListener, so it must be set before either
        // can run.
        loadingListener = this;
        teamActionListener = this;


        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        scrollView = view.findViewById(R.id.nested_scroll_view);
        emptyView.setVisibility(View.GONE);
        AdView adView = view.findViewById(R.id.adCompeteTeams);
        // The banner is handed to AdManager, which decides whether it is shown.
        AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);
        fragment = this;
        loadArguments();
        setupAdapter();
        setupScrollListener();

        // detailsType must be present in the arguments; matches treats "teams" as a whole-string
        // pattern, so only that exact value gets the tournament text.
        if (detailsType.matches("teams")) {
            emptyView.setText(R.string.tournament_has_no_team_yet);
        } else {
            emptyView.setText("Player has no teams yet");
        }
    }

    /**
     * Forwards progress to the host activity chosen by detailsType: "playerTeams" casts the
     * context to PublicPlayersDetailsActivity, any other value to
     * PublicCompetitionDetailsActivity, so the host must be the matching activity.
     */
    @Override
    public void onToggled(boolean isStart) {
        if (detailsType.matches("playerTeams")) {
            if (isStart) {
                ((PublicPlayersDetailsActivity) context).showProgress();
            } else ((PublicPlayersDetailsActivity) context).hideProgress();
        } else {
            if (isStart) ((PublicCompetitionDetailsActivity) context).showProgress();
            else ((PublicCompetitionDetailsActivity) context).dismissProgress();

        }
    }


    /**
     * Central dispatcher for row and picker actions. returnId from an admin means a draw was
     * picked for selectedTeam; every other action treats selectedObject as a TeamModel and opens a
     * dialog, a form or a details screen depending on menuAction, isAdmin, detailsType and via.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object selectedObject, Dialog dialog, String via) {
        if (menuAction != null && isAdmin && menuAction == AppConstants.MenuAction.returnId) {
            // In this branch the picked object is a Draws, and its id becomes the new draw for the
            // team chosen earlier through the update action.
            Draws drawsModel = (Draws) selectedObject;
            if (selectedTeam != null) {
                // The request payload is a separate list, so the loaded teams stay as they are.
                ArrayList<TeamModel> selectedTeams = new ArrayList<>();
                if (selectedIds != null) {
                    selectedIds.clear();
                } else selectedIds = new ArrayList<>();
                // The single team in the payload is marked "updated" so the request moves it
                // rather than adding it.
                selectedTeam.setAction("updated");
                selectedIds.add(String.valueOf(selectedTeam.getId()));
                selectedTeams.add(selectedTeam);
                updateDraw(competition.getUid(), competition.getId(), selectedIds, selectedTeams, drawsModel.getId(), drawType);

            }

            // Returning here keeps the Draws object away from the TeamModel cast below, which it
            // would fail.
            return;
        }
        TeamModel teamModel = (TeamModel) selectedObject;
        // Any other action drops a pending draw selection, so a later pick cannot move a team
        // chosen earlier.
        selectedTeam = null;
        Intent intent = new Intent(context, PublicTeamsDetailsActivity.class);

        // A show action coming from a "pending" row opens the invitation dialog instead of a
        // screen; via must be non-null here.
        if (menuAction != null && menuAction.equals(AppConstants.MenuAction.show) && via.equals("pending")) {
            showInviteDialog(teamModel);
            return;
        }


        // Player team lists always open the team details screen by id and slug; the competition
        // object is added only when the host is a competition screen.
        if (detailsType.matches("playerTeams")) {
            intent.putExtra("teamId", teamModel.getId());
            if (context instanceof PublicCompetitionDetailsActivity) {
                Competition compete = ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject();
                intent.putExtra("competeObjectDet", compete);
            }
            intent.putExtra("teamSlug", teamModel.getSlug());
            context.startActivity(intent);
        } else {

            // Admin actions: proceed and viewAll fall through to the squad screen, undo opens the
            // edit form, cancel asks to delete, update opens the draw picker, and any unlisted
            // action does nothing.
            if (menuAction != null && isAdmin) {
                if (menuAction.equals(AppConstants.MenuAction.proceed)) {

                    if (getArguments() != null)
                        screenTag = getArguments().getString("screenTag");

                    // With an association, the tag is normalised. For example, assocId 5 with tag
                    // "ASSOCCLUBTEAMSQUAD" becomes "assocClubTeamSquad", and with a null tag
                    // becomes "associatedCompetTeamSquad"; with assocId 0 the argument's tag is
                    // kept as it is.
                    if (assocId > 0) {
                        if (screenTag != null && screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                            screenTag = "assocClubTeamSquad";
                        } else {
                            screenTag = "associatedCompetTeamSquad";
                        }
                    }

                } else if (menuAction.equals(AppConstants.MenuAction.undo)) {
                    Intent intent1 = new Intent(context, CreateTeamActivity.class);
                    intent1.putExtra("teamId", teamModel.getId());
                    // Here via carries the row position as a decimal string, so Integer.parseInt
                    // throws if it holds anything else; drawType travels under the "drawId" key.
                    intent1.putExtra("updatePos", Integer.parseInt(via));
                    intent1.putExtra("drawId", drawType);
                    // A RESULT_OK from the edit form reloads the list from page 0 in
                    // onActivityResult.
                    startActivityForResult(intent1, requestCode);
                    return;
                } else if (menuAction.equals(AppConstants.MenuAction.cancel)) {
                    showDeleteDialog(teamModel, Integer.parseInt(via));
                    return;
                } else if (menuAction.equals(AppConstants.MenuAction.update)) {
                    selectedTeam = teamModel;
                    showDrawPicker();
                    return;
                } else if (menuAction.equals(AppConstants.MenuAction.viewAll)) {

                } else if (menuAction.equals(AppConstants.MenuAction.returnId)) {

                } else
                    return;
            } else {
                // Non-admins and null actions open the team details screen, except viewAll, which
                // falls through to the squad screen.
                if (menuAction != null && menuAction == AppConstants.MenuAction.viewAll) {

                } else {
                    openTeamDetails(teamModel, via, true);
                    return;
                }

            }
            // Reached by admin proceed and viewAll actions and by a non-admin viewAll.
            openSquadActivity(teamModel, via);
        }
    }

    /**
     * Builds an untitled, non-cancelable popup that lists the draws of drawObject through
     * DrawAdapter with teamActionListener, so a pick arrives in onDialogConfirmed's returnId
     * branch. The add row and the No button are hidden, which leaves the close button as the
     * user's only way out.
     */
    public void showDrawPicker() {
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());


        RecyclerView listView = dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        LinearLayout searchLayout = dialog.findViewById(R.id.ll_add_player);
        String heading = getString(R.string.select_draw);
        LinearLayout addTeamLayout = dialog.findViewById(R.id.ll_add_player);
        addTeamLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout.
        bottomLayout.setVisibility(View.INVISIBLE);
        TextView subTitle = dialog.findViewById(R.id.heading_two);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        btnNo.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.add_amp_continue));
        subTitle.setText(heading);
        // With no draws the list gets no adapter and stays empty.
        if (drawObject != null && drawObject.getDrawsArrayList().size() > 0) {
            listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            DrawAdapter adapter2 = new DrawAdapter(getContext(), drawObject.getDrawsArrayList(), teamActionListener);
            listView.setAdapter(adapter2);
        }
        btnNo.setOnClickListener(this::onCancelDialog);
        btnClose.setOnClickListener(this::onCloseDialog);
        addTeamLayout.setOnClickListener(this::onAddDialogClick);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background is inset by 60 pixels on every side, which leaves a margin
        // around the full-width dialog; it replaces the plain transparent background set above.
        int inset = 60;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        InsetDrawable inset2 = new InsetDrawable(back, inset);
        window.setBackgroundDrawable(inset2);
        dialog.show();
    }

    private void onCancelDialog(View view) {
        dialog.dismiss();
    }

    private void onCloseDialog(View view) {
        dialog.dismiss();
    }

    private void onAddDialogClick(View view) {
        dialog.dismiss();
    }

    /**
     * Handles the three request codes. The add-team screen either returns one team to register
     * with the competition or a list to insert locally; a draw pick triggers invite acceptance;
     * any other screen opened with code 12 causes a full reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addTeamRequestCode) {
            if (resultCode == RESULT_OK) {
                // With ADD_TO_BASE_LISTING the "team" extra is a single TeamModel sent to the
                // server, which is skipped for player lists; otherwise it is a list inserted
                // locally unless dontAddLocally is set.
                if (data.getBooleanExtra("ADD_TO_BASE_LISTING", false)) {
                    if (detailsType != null && !detailsType.equalsIgnoreCase("playerTeams")) {
                        if (data.getSerializableExtra("team") != null)
                            addTeamToCompetition((TeamModel) data.getSerializableExtra("team"));
                    }
                } else if (data.getSerializableExtra("team") != null && !data.getBooleanExtra("dontAddLocally", false))
                    addTeamsToList((ArrayList<TeamModel>) data.getSerializableExtra("team"));
            }
        } else if (requestCode == pickDrawRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                TeamModel teamModel = (TeamModel) data.getSerializableExtra("team");
                // The "drawteam" extra is cast and unboxed to int, so the pick-draw screen must
                // return it as an Integer.
                drawTeamId = (int) data.getSerializableExtra("drawteam");
                acceptPlayerInvite(teamModel.getId());
            }
        } else if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                loadTeams(0, false);
            }

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attached host replaces any context given to the constructor; onToggled and the
        // screen launches rely on it being the host activity.
        this.context = context;
    }

    /**
     * Inserts one newly added team at the top, marks it "added", and gives it the signed-in user
     * as sole owner when it has none; with no saved user its owners stay null. The list then
     * scrolls to the top and the empty state is refreshed.
     */
    private void addTeamToList(TeamModel teamModel) {
        if (teams == null) teams = new ArrayList<>();
        teamModel.setAction("added");
        if (teamModel.getOwners() == null) {
            ArrayList<Integer> ownerIds = new ArrayList<>();
            User user = AppPrefs.loadUser(context);
            if (user != null) {
                ownerIds.add(user.getId());
                teamModel.setOwners(ownerIds);
            }

        }
        teams.add(0, teamModel);
        adapter.setItems(teams);
        adapter.notifyItemInserted(0);
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        refreshEmptyState();
    }

    /**
     * Inserts a returned batch of teams ahead of the existing rows, building the adapter over
     * teams if none exists yet, then scrolls to the top.
     */
    private void addTeamsToList(ArrayList<TeamModel> teamModel) {
        if (teams == null) teams = new ArrayList<>();

        teams.addAll(0, teamModel);

        if (adapter != null) {
            adapter.setItems(teams);
            adapter.notifyItemInserted(0);
        } else {
            setupAdapter();
        }

        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        refreshEmptyState();
    }

    /**
     * Without arguments every field keeps its default, so isAdmin stays false and the public
     * adapter is used. When "competeObjectDet" is present, it sets isAdmin and can replace
     * assocId: for example, an argument assocId of 0 with a competition association id of 7 gives
     * 7.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            detailsType = getArguments().getString("detailsType");
            assocId = getArguments().getInt("assocId");
            clubId = getArguments().getInt("clubId");
            clubUid = getArguments().getString("clubUid");
            screenTag = getArguments().getString("screenTag");
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            if (getArguments().getSerializable("competeObjectDet") != null) {
                competition = (Competition) getArguments().getSerializable("competeObjectDet");
                isAdmin = competition.isAdmin();
                if (competition.getAssociation_id() > 0)
                    assocId = competition.getAssociation_id();
            }
            invitationToken = getArguments().getString("invitation_token");
        }
    }

    /**
     * Runs before every load, so drawType, detailsType, competition and isAdmin follow the current
     * arguments; it does not rebuild the adapter, so its mode stays as first set. emptyView must
     * already exist, which initViews guarantees.
     */
    private void loadDrawArguments() {
        if (getArguments() != null) {
            drawType = getArguments().getInt("drawType");
            detailsType = getArguments().getString("detailsType");
            if (getArguments().getSerializable("competeObjectDet") != null) {
                competition = (Competition) getArguments().getSerializable("competeObjectDet");
                isAdmin = competition.isAdmin();

            }

            if (detailsType.matches("teams")) {
                emptyView.setText(R.string.tournament_has_no_team_yet);
            } else {
                emptyView.setText("Player has no teams yet");
            }
        }
    }

    /**
     * drawObject comes from the host activity's intent and is read only when the fragment has
     * arguments; the inflated layout holds the list, empty text, scroll view and banner that
     * initViews looks up.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            drawObject = (CompetitionAbout) getActivity().getIntent().getSerializableExtra("drawobject");
            drawType = getArguments().getInt("drawType");
        }


        return inflater.inflate(R.layout.fragment_sponsors, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    // Loads the next page once the list has been scrolled to its end
    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A scroll back to the very top never triggers paging.
        if (scrollY > 0) {
            visibleCount = layoutManager.getChildCount();
            totalCount = layoutManager.getItemCount();
            firstVisible = layoutManager.findFirstVisibleItemPosition();

            // Fires when the last row is reached: for example, 6 children, first visible 4 and 10
            // items give 10 >= 10. A current page of 2 with last page 3 requests page 3, equal
            // pages request nothing, and bare-list responses have no meta and so never page.
            if (needsReload && (visibleCount + firstVisible >= totalCount)) {
                needsReload = false;
                if (listResponse != null && listResponse.getMeta() != null && listResponse.getMeta().getCurrentPage() != listResponse.getMeta().getLastPage()) {
                    loadTeams(listResponse.getMeta().getCurrentPage() + 1, true);
                }
            }
        }
    }


    /**
     * Page 0 with shouldAppend false replaces the list and shows progress; scroll-triggered pages
     * append silently. Offline, it resets needsReload, refreshes the empty state and logs the
     * standard message.
     */
    public void loadTeams(int page, boolean shouldAppend) {
        if (NetworkUtils.isConnected(context)) {
            loadDrawArguments();

            // The listener is replaced on the shared client before each request; results with
            // other call types are ignored apart from resetting needsReload.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object result, String callType) {
                    needsReload = true;

                    if (callType.equalsIgnoreCase("getCompeteDetTeams") || callType.equalsIgnoreCase("getPlayerTeams")) {
                        try {
                            // A replace load clears both the backing list and the adapter before
                            // the new rows arrive.
                            if (!shouldAppend) {
                                teams.clear();
                                adapter.clearItems();
                            }

                            // Player teams come as a bare list, with no further pages.
                            if (result instanceof ArrayList) {
                                listResponse = new TeamListResponse();
                                listResponse.setTeams((ArrayList<TeamModel>) result);
                            } else
                                listResponse = (TeamListResponse) result;
                            // An empty or missing team list adds nothing, so after a replace load
                            // the empty text appears.
                            if (listResponse != null && listResponse.getTeams() != null && listResponse.getTeams().size() > 0) {
                                if (teams == null) teams = new ArrayList<>();
                                // teams is extended with the rows of the latest response, so it
                                // holds every loaded page.
                                teams.addAll(listResponse.getTeams());

                                // If the view parts were not built yet, setupAdapter creates them
                                // over the already extended teams list.
                                if (adapter == null || layoutManager == null) {
                                    setupAdapter();
                                }
                                adapter.appendTeams(listResponse.getTeams());
                            }

                            refreshEmptyState();

                        } catch (Exception e) {
                            // A ClassCastException skips the empty-state refresh but still hides
                            // progress; any other exception also refreshes the empty state, which
                            // hides progress as well.
                            String className = e.getClass().getName();
                            if (!className.contains("ClassCastExc")) {
                                refreshEmptyState();
                            }
                            loadingListener.onToggled(false);

                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {

                    // Failures re-enable paging and show the empty state according to what is
                    // already loaded.
                    needsReload = true;
                    refreshEmptyState();
                    if (errorMessage != null) {
                        AppUtils.logMessage(context, errorMessage);
                    }

                }
            });
            // Only a first-page replace load shows progress; refreshEmptyState or the error paths
            // hide it again.
            if (page == 0 && !shouldAppend)
                loadingListener.onToggled(true);
            // Player teams come from the player screen's uid, slug and filters; otherwise the host
            // must be PublicCompetitionDetailsActivity for the competition uid lookup.
            if (detailsType.matches("playerTeams"))
                CricketApiClient.getInstance().fetchPlayerTeams(((PublicPlayersDetailsActivity) getActivity()).getPlayerUid(),
                        ((PublicPlayersDetailsActivity) getActivity()).getPlayerSlug(), ((PublicPlayersDetailsActivity) getActivity()).getFilters());
            else
                CricketApiClient.getInstance().fetchPaginatedTournamentTeams(page, ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid(), drawType);

        } else {
            needsReload = true;
            refreshEmptyState();
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Invitation prompt for a pending team, reading "<team> wants to participate in
     * <competition>?", so competition must be set. Accept sends an approval, and Reject opens a
     * second confirmation.
     */
    public void showInviteDialog(TeamModel teamModel) {


        new CustomAlertDialogBuilder(getActivity()).setSubtitle(teamModel.getTitle() +
                        " wants to participate in " + competition.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_compet_team_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(teamModel.getTitle())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(teamModel.getLogo())
                .withCloseButton()
                .setCombination(AppConstants.ComboKind.comb2)

                .setNegativeButtonResource(R.string.reject, (dialog, which) -> onRejectInvite(teamModel, dialog, which))
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> onAcceptInvite(teamModel, dialog, which))


                .createDeleteDialog().show();
    }

    /**
     * Closes the invitation and asks once more before rejecting.
     */
    private void onRejectInvite(TeamModel teamModel, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRejectDialog(teamModel);
    }

    private void onAcceptInvite(TeamModel teamModel, DialogInterface dialog, int which) {
        dialog.dismiss();
        respondToApproval(teamModel.getId(), true);
    }

    /**
     * position is the row index taken from via; confirming sends the delete, and cancel only
     * closes the dialog.
     */
    public void showDeleteDialog(TeamModel teamModel, int position) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + teamModel.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_team_Q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(teamModel.getTitle())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(teamModel.getLogo())
                .setCombination(AppConstants.ComboKind.comb1)
                .withCloseButton()

                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> onDismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> onDeleteTeamConfirmed(teamModel, position, dialog, which))


                .createDeleteDialog().show();
    }

    private void onDismissDialog(DialogInterface v, int whichButton) {
        v.dismiss();
    }

    /**
     * selectedIds is reset to hold just this team's id before the delete request reads it.
     */
    private void onDeleteTeamConfirmed(TeamModel teamModel, int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (selectedIds != null) {
            selectedIds.clear();
        } else selectedIds = new ArrayList<>();
        selectedIds.clear();
        selectedIds.add(String.valueOf(teamModel.getId()));
        deleteTeam(teamModel, position);
    }

    public void showRejectDialog(TeamModel teamModel) {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to reject the team?")
                .setTitleLayoutVisibility(View.GONE)

                .setNegativeButtonResource(R.string.no, (dialog, which) -> onRejectCancelled(teamModel, dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> onRejectConfirmed(teamModel, dialog, which))


                .createDefaultDialog().show();
    }

    /**
     * Declining the rejection reopens the invitation, so the team stays pending.
     */
    private void onRejectCancelled(TeamModel teamModel, DialogInterface dialog, int which) {
        dialog.dismiss();
        showInviteDialog(teamModel);
    }

    private void onRejectConfirmed(TeamModel teamModel, DialogInterface dialog, int which) {
        dialog.dismiss();
        respondToApproval(teamModel.getId(), false);
    }

    /**
     * Of the listener's many callbacks, only onItemSelected and onError act. Success removes the
     * row at position from teams and shows the server message, falling back to a generic text, and
     * switches to the empty text when no rows remain.
     */
    private void deleteTeam(TeamModel teamModel, int position) {

        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parentModel, String type, boolean isPublic) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> parentModelArrayList) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parentModel) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onItemSelected(Object response) {
                    needsReload = true;
                    progressDialog.dismiss();
                    Logout statusModel = (Logout) response;
                    // Removal is by index, so position must still point at the deleted team when
                    // the answer arrives.
                    teams.remove(position);

                    if (adapter != null) {
                        adapter.setItems(teams);
                        if (adapter.getItemCount() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    }
                    // The shared screen name is cleared after a change, as onAcceptResponse also
                    // does.
                    AppConstants.currentScreenName = "";

                    if (statusModel != null && statusModel.getMessage() != null) {
                        AppUtils.showLongToast(context, statusModel.getMessage());
                    } else
                        AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                    progressDialog.dismiss();

                }

                @Override
                public void onObjectUpdated(Object selectedGround) {

                }

                @Override
                public void onError(String msg) {
                    needsReload = true;
                    AppUtils.logMessage(context, msg);
                    progressDialog.dismiss();
                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean isPublic) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> items) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String key) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModels) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> response) {

                }
            });


            // Without a competition no request is sent; the check sits after the listener is set
            // but before progress is shown.
            if (competition == null) {
                AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                return;
            }

            progressDialog.show();
            // The "deleted" action uses the id in selectedIds and the current drawType, with no
            // team payload.
            ApiRepository.getInstance().addMatchesToCompetitionAlt(competition.getUid(), competition.getId(), selectedIds, "deleted", null, drawType);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the squad screen with the full competition and club context; the host must be
     * PublicCompetitionDetailsActivity. The "teamId" extra here carries via as a string, whereas
     * the details screen gets the team's int id under the same key.
     */
    private void openSquadActivity(TeamModel teamModel, String via) {
        startActivityForResult(new Intent(context, TeamSquadListingStaggeredActivity.class)
                .putExtra("competUId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid())
                .putExtra("competId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId())
                .putExtra("TeamModel", teamModel)
                .putExtra("isAdmin", isAdmin)
                .putExtra("assocId", assocId)
                .putExtra("clubId", clubId)
                .putExtra("clubUid", clubUid)
                .putExtra("drawobject", drawObject)
                .putExtra("drawType", drawType)
                .putExtra("competeObjectDet", competition)
                .putExtra("screenTypee", screenType)
                .putExtra("screenTag", screenTag)
                .putExtra("teamId", via), requestCode);
    }

    /**
     * Opens the details screen for one team with its id and slug; a RESULT_OK return reloads the
     * list through request code 12.
     */
    private void openTeamDetails(TeamModel teamModel, String via, boolean addActionPending) {
        startActivityForResult(new Intent(context, PublicTeamsDetailsActivity.class)
                .putExtra("competUId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid())
                .putExtra("competId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId())
                .putExtra("TeamModel", teamModel)
                .putExtra("isAdmin", isAdmin)
                .putExtra("teamId", teamModel.getId())
                .putExtra("drawType", drawType)
                .putExtra("drawobject", drawObject)
                .putExtra("teamSlug", teamModel.getSlug())
                .putExtra("assocId", assocId)
                .putExtra("clubId", clubId)
                .putExtra("clubUid", clubUid)
                .putExtra("competeObjectDet", competition), requestCode);
    }

    /**
     * Accepts a team invitation for the team returned by the pick-draw screen. A failure logs the
     * error, hides progress and reloads from page 0; a result with the expected call type goes to
     * onAcceptResponse.
     */
    private void acceptPlayerInvite(Integer teamId) {

        if (NetworkUtils.isConnected(context)) {

            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object result, String callType) {
                    if (callType.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        onAcceptResponse(result);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(context, errorMessage);
                    loadingListener.onToggled(false);
                    loadTeams(0, false);
                }
            });

            // The invitation token comes from the arguments first, then falls back to
            // AppConstants.linkInvitationToken. If both are empty, no request is sent.
            invitationToken = getArguments().getString("invitation_token");
            if (invitationToken == null || invitationToken.isEmpty()) {
                invitationToken = AppConstants.linkInvitationToken;
            }
            if (invitationToken == null || invitationToken.isEmpty()) {
                AppUtils.showLongTopToast(context, "Invalid invite token");
                return;
            }

            // Progress is shown only once a token is known, so the invalid-token path leaves it
            // untouched.
            loadingListener.onToggled(true);

            // The invite is sent as type "CompetitionTeam" together with the drawTeamId from the
            // pick-draw result.
            CricketApiClient.getInstance().acceptTeamInvite2(invitationToken, "CompetitionTeam", teamId, drawTeamId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
        }
    }

    /**
     * Shared by invite acceptance and approval responses. Success and failure both hide progress
     * and reload from page 0, and progress is hidden once more at the start.
     */
    private void onAcceptResponse(Object result) {
        loadingListener.onToggled(false);
        try {
            // A result that is not a Logout fails this cast and lands in the catch, which still
            // reloads.
            Logout statusModel = (Logout) result;
            AppUtils.showLongTopToast(context, statusModel.getMessage());
            AppConstants.currentScreenName = "";
            loadingListener.onToggled(false);
            loadTeams(0, false);
        } catch (Exception e) {
            loadingListener.onToggled(false);
            AppUtils.logMessage(context, e.toString());
            loadTeams(0, false);
        }
    }

    /**
     * teamId is the team's int id; the boolean maps to the "accept" or "reject" action strings.
     */
    private void respondToApproval(int teamId, boolean accept) {

        if (NetworkUtils.isConnected(context)) {

            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object result, String callType) {
                    // Shares onAcceptResponse with invite acceptance, so a successful approval
                    // also shows the server message and reloads.
                    if (callType.equalsIgnoreCase("approvalResponse")) {
                        onAcceptResponse(result);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // Unlike a failed invite acceptance, a failed approval only hides progress and
                    // does not reload.
                    AppUtils.logMessage(context, errorMessage);
                    loadingListener.onToggled(false);
                }
            });

            loadingListener.onToggled(true);

            String action;
            if (accept) action = "accept";
            else action = "reject";
            // The request is keyed by the competition uid, with an empty string and 0 as its last
            // two values.
            CricketApiClient.getInstance().approveAction(competition.getUid(), action, teamId, "", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
        }
    }

    /**
     * Moves one team to another draw through TeamRepository. On success the picker and progress
     * close, a toast confirms, and the list reloads from page 0; on failure only progress closes,
     * so the picker stays open for another try.
     */
    private void updateDraw(String competId, int competitionId, ArrayList<String> selectedIds, ArrayList<TeamModel> team, int drawId, int drawType) {
        if (NetworkUtils.isConnected(context)) {
            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onCountriesLoaded(String msg, ArrayList<Countries> countries) {

                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onTeamsLoaded(int nextPage, TeamListResponse data) {

                }

                @Override
                public void onTeamLoaded(TeamModel item) {

                }

                @Override
                public void onNotice(String msg) {

                }

                @Override
                public void onError(String errorMessage) {

                    AppUtils.logMessage(context, errorMessage);
                    progressDialog.dismiss();

                }


                @Override
                public void onResult(String callType, Object result) {
                    // dialog is the picker from showDrawPicker, which is the only way this request
                    // is reached.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(context, getString(R.string.match_draw_updated_successfully));
                    loadTeams(0, false);


                }
            });
            if (progressDialog != null) progressDialog.show();
            // The "updated" action carries the team ids, the team list marked "updated", the
            // picked draw id and the current drawType.
            TeamRepository.getInstance().addMatchesToCompetByAction(competId, competitionId, selectedIds, "updated", team, drawId, drawType);
        } else {

            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Registers a team returned by the add screen with the competition, then inserts it at the top
     * of the local list on success instead of reloading; a failure only logs and closes progress.
     */
    private void addTeamToCompetition(TeamModel team) {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parentModel, String type, boolean isPublic) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> parentModelArrayList) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parentModel) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onItemSelected(Object responseModel) {
                    needsReload = true;
                    addTeamToList(team);
                    progressDialog.dismiss();
                }

                @Override
                public void onObjectUpdated(Object responseModel) {

                }

                @Override
                public void onError(String msg) {
                    needsReload = true;
                    AppUtils.logMessage(context, msg);
                    progressDialog.dismiss();

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean isPublic) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> items) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String key) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModels) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> response) {

                }
            });
            progressDialog.show();

            ArrayList<String> ids = new ArrayList<>();
            ids.clear();
            team.setAction("added");
            ids.add(String.valueOf(team.getId()));
            ArrayList<TeamModel> team2 = new ArrayList<>();
            team2.add(team);
            // This simpler call sends the "added" action with one id and one team and carries no
            // drawType.
            ApiRepository.getInstance().addMatchesToCompetitionSimple(competition.getUid(), competition.getId(), ids, "added", team2);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

}
