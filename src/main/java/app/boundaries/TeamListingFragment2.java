/*
 * Shows the teams of a competition, or of a player, in a list inside a host details screen, and
 * lets competition admins open squads, edit, delete, move teams between draws and answer join
 * invites. Setup runs from onViewCreated, which reads the arguments and registers the fragment as
 * its own loading listener and row-action listener; loadTeams then asks the shared API client for
 * the list and builds the adapter from the reply. Taps from the list arrive in onDialogConfirmed,
 * which opens a details or edit screen or a dialog. Dialog buttons lead to the network helpers,
 * and each success either patches the local list or reloads it through loadTeams. Progress is
 * shown either through the host activity, via onToggled, or through a ProgressDialog built in
 * setupViews.
 */
package app.boundaries;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadListingActivity;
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

import app.adapters.CompetitionListAdapter;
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
 * Implements both callbacks itself: onToggled forwards loading state to the host activity, and
 * onDialogConfirmed receives row actions from the team adapter and draw choices from the draw
 * popup, since setupViews stores this fragment as both listeners and hands it to those adapters.
 */
public class TeamListingFragment2 extends Fragment implements BooleanCallback, DialogConfirmListener {
    /**
     * Request codes matched in onActivityResult: a result for requestAddTeam adds teams, one for
     * requestAcceptInvite accepts an invitation, and one for requestCode reloads the list.
     */
    private int requestAddTeam = 44;
    private final int requestAcceptInvite = 59;
    /**
     * Set by the constructor and again by onAttach; onToggled casts it to the host type, so the
     * host must be a PublicPlayersDetailsActivity for player teams and a
     * PublicCompetitionDetailsActivity otherwise.
     */
    private Context context;
    /**
     * Backing list of the adapter; loadTeams replaces it with each response list, and the local
     * add and delete helpers edit it and hand it back through replaceItems.
     */
    ArrayList<TeamModel> teams = new ArrayList<>();
    private RecyclerView recyclerView;
    CompetitionListAdapter adapter;
    private TextView emptyView;
    /**
     * Mode argument: "playerTeams" lists a player's teams, any other value lists a competition's
     * teams. It is compared with String.matches, which for these plain words means whole-string
     * equality, and it must be non-null when setupViews runs.
     */
    private String detailsType;
    private Dialog popupDialog;
    private int requestCode = 12;
    private AppConstants.ImportSource screenType;
    private String screenTag;
    private LinearLayoutManager linearLayoutManager;
    private CompetitionAbout competitionAbout;
    private BooleanCallback loadingListener;
    private DialogConfirmListener teamActionListener;
    private Fragment selfFragment;
    /**
     * Team waiting for a draw move; set when the update action opens the draw popup, consumed when
     * a draw is picked, and cleared by any other row action.
     */
    TeamModel pendingTeam;

    private Competition competition;
    /**
     * drawType is sent with the team fetch, draw moves and deletions, and to the edit screen;
     * assocId and clubId go to the squad screen, with assocId overridden by the competition's
     * association id when that id is positive.
     */
    private int assocId, clubId, drawType;
    private String clubUid = "0";
    /**
     * Taken from the competition argument; admins get the menu-enabled adapter, and only admins
     * reach the squad, edit, delete and draw actions.
     */
    private boolean isAdmin;
    private int drawTeamId = 0;
    private String inviteToken;
    /**
     * Team ids sent with draw updates and deletions; each caller empties it and puts in just the
     * one team id before its request.
     */
    private ArrayList<String> selectedTeamIds;
    private ProgressDialog progressDialog;


    /**
     * The given context is used until onAttach replaces it with the context the fragment is
     * attached to.
     */
    public TeamListingFragment2(Context context) {
        this.context = context;
    }

    public TeamListingFragment2() {
    }


    @Override
    public void onToggled(boolean loading) {
        // Each host is told to show or hide its own progress; the two hosts use differently named
        // hide methods.
        if (detailsType.matches("playerTeams")) {
            if (loading)
                ((PublicPlayersDetailsActivity) context).showProgress();
            else
                ((PublicPlayersDetailsActivity) context).hideProgress();
        } else {
            if (loading)
                ((PublicCompetitionDetailsActivity) context).showProgress();
            else
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
        }

    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String position) {
        // Draw choice from the update popup: only handled for admins with a returnId action, in
        // which case data is a Draws rather than a TeamModel. If no team was marked by the update
        // action the choice is ignored, and either way the method ends here.
        if (!(action == null) && isAdmin && action == AppConstants.MenuAction.returnId) {
            Draws draw = (Draws) data;
            if (pendingTeam != null) {
                // The request payload is a separate list holding only the pending team, so the
                // rows shown by the adapter stay as they are.
                ArrayList<TeamModel> selectedTeams = new ArrayList<>();
                if (selectedTeamIds != null)
                    selectedTeamIds.clear();
                else
                    selectedTeamIds = new ArrayList<>();
                // The team is flagged "updated", matching the "updated" action that updateDraw
                // sends along with it.
                pendingTeam.setAction("updated");
                selectedTeamIds.add(String.valueOf(pendingTeam.getId()));
                selectedTeams.add(pendingTeam);
                updateDraw(competition.getUid(), competition.getId(), selectedTeamIds, selectedTeams, draw.getId(), drawType);
            }


            return;
        }

        // Every other action carries the tapped TeamModel; clearing pendingTeam here abandons any
        // draw move that was started but not finished.
        TeamModel currentTeam = (TeamModel) data;
        Intent intent;
        pendingTeam = null;
        intent = new Intent(context, PublicTeamsDetailsActivity.class);

        // A show action whose position is "pending" is answered with the accept/reject invite
        // dialog rather than a details screen.
        if (action != null && action.equals(AppConstants.MenuAction.show)) {
            if (position.equals("pending")) {
                showInviteDialog(currentTeam);
                return;
            }
        }


        // Player mode always opens team details, also passing the competition object when the host
        // is a competition screen.
        if (detailsType.matches("playerTeams")) {
            intent.putExtra("teamId", currentTeam.getId());
            if (context instanceof PublicCompetitionDetailsActivity)
                intent.putExtra("competeObjectDet", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject());

            intent.putExtra("teamSlug", currentTeam.getSlug());
        } else {
            // Admin actions in competition mode: proceed opens the squad screen, undo opens the
            // edit screen, cancel asks to delete, update opens the draw popup. Any other admin
            // action, such as a show on a non-pending row, does nothing.
            if (action != null && isAdmin) {
                if (action.equals(AppConstants.MenuAction.proceed)) {
                    if (getArguments() != null) {
                        screenTag = getArguments().getString("screenTag");
                    }
                    // Squad screen tag choice, e.g. assocId 7 with tag "assocClubTeamSquad" keeps
                    // that tag, assocId 7 with any other tag becomes "associatedCompetTeamSquad",
                    // and assocId 0 leaves the argument tag unchanged.
                    if (assocId > 0 && screenTag != null && screenTag.equalsIgnoreCase("assocClubTeamSquad")) {
                        screenTag = "assocClubTeamSquad";
                    } else if (assocId > 0) {
                        screenTag = "associatedCompetTeamSquad";
                    }
                    // Here the position string travels as the "teamId" extra; the screen is
                    // started for requestCode, so an OK result from it reloads the list.
                    intent = new Intent(context, TeamSquadListingActivity.class)
                            .putExtra("competUId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid())
                            .putExtra("competId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId())
                            .putExtra("TeamModel", currentTeam)
                            .putExtra("isAdmin", true).putExtra("assocId", assocId).putExtra("clubId", clubId).putExtra("clubUid", clubUid).putExtra("competeObjectDet", competition)
                            .putExtra("screenTypee", screenType).putExtra("screenTag", screenTag)
                            .putExtra("teamId", position);

                    startActivityForResult(intent, requestCode);


                    return;

                }
                if (action.equals(AppConstants.MenuAction.undo)) {
                    intent = new Intent(context, CreateTeamActivity.class);
                    intent.putExtra("teamId", currentTeam.getId());
                    // position must parse as an integer here, or parseInt throws
                    // NumberFormatException; the parsed value goes to the edit screen as the row
                    // to update.
                    intent.putExtra("updatePos", Integer.parseInt(position));
                    intent.putExtra("drawId", drawType);
                    startActivityForResult(intent, requestCode);
                } else {
                    if (action.equals(AppConstants.MenuAction.cancel)) {
                        // The parsed index is kept by the delete dialog and later used to remove
                        // that row once the server confirms the deletion.
                        showDeleteDialog(currentTeam, Integer.parseInt(position));
                        return;
                    }
                    if (action.equals(AppConstants.MenuAction.update)) {
                        pendingTeam = currentTeam;
                        showUpdateDrawPopup();
                        return;
                    }
                }
                return;
            } else {
                // Taps without an action, or by non-admins, open team details the same way player
                // mode does.
                intent.putExtra("teamId", currentTeam.getId());
                intent.putExtra("teamSlug", currentTeam.getSlug());
                if (context instanceof PublicCompetitionDetailsActivity)
                    intent.putExtra("competeObjectDet", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject());
            }

        }

        // Started on the stored context rather than through the fragment, so no result comes back
        // to onActivityResult.
        context.startActivity(intent);
    }

    /**
     * Builds a full-width, non-cancelable dialog listing the competition's draws. This fragment is
     * the draw adapter's listener, so a chosen draw comes back through onDialogConfirmed, which
     * calls updateDraw, whose success closes the dialog. Otherwise the close button is the only
     * visible way out, since the no button and the add row are hidden.
     */
    public void showUpdateDrawPopup() {
        popupDialog = new Dialog(getContext());
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);

        popupDialog.setContentView(R.layout.listing_popup);

        // set Width and Height
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width and height change when
        // they are applied further down.
        lp.copyFrom(window.getAttributes());

        // Find Views
        RecyclerView list = (RecyclerView) popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout ll_add_player = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        String heading = getString(R.string.select_draw);
        LinearLayout addPlayerLL = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);

        addPlayerLL.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);
        TextView heading_two = (TextView) popupDialog.findViewById(R.id.heading_two);
        TextView btnYes = (TextView) popupDialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) popupDialog.findViewById(R.id.btnNo);
        ImageView btnClose = (ImageView) popupDialog.findViewById(R.id.btnClose);

        btnNo.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);

        btnYes.setText(getResources().getString(R.string.add_amp_continue));
        heading_two.setText(heading);

        // No list adapter is set when competitionAbout is missing or holds no draws, leaving an
        // empty popup with just the close button.
        if (competitionAbout != null) {
            if (competitionAbout.getDrawsArrayList().size() > 0) {
                list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                list.setAdapter(new DrawAdapter(getContext(), competitionAbout.getDrawsArrayList(), teamActionListener));

            }

        }

        // on no click
        btnNo.setOnClickListener(v -> {
            dismissPopupOnCancel(v);
        });
        // on close click
        btnClose.setOnClickListener(v -> {
            dismissPopupOnClose(v);
        });

        addPlayerLL.setOnClickListener(v -> {
            dismissPopupOnAdd(v);
        });


        ColorDrawable insetDrawable = new ColorDrawable(Color.TRANSPARENT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Replaces the plain transparent background set earlier with one inset by 60 pixels on
        // every side, so the full-width window still leaves a margin around its content.
        window.setBackgroundDrawable(new InsetDrawable(insetDrawable, 60));

        popupDialog.show();
    }

    /**
     * Each of the three popup handlers only closes the popup and sends nothing.
     */
    private void dismissPopupOnClose(View v) {
        popupDialog.dismiss();
    }

    private void dismissPopupOnAdd(View v) {
        popupDialog.dismiss();
    }


    private void dismissPopupOnCancel(View v) {
        popupDialog.dismiss();
    }


    /**
     * Re-reads the arguments, registers a result callback on the shared API client, then starts
     * the fetch for the current mode. It uses the views set up in setupViews, so it must run after
     * onViewCreated.
     */
    public void loadTeams(int attempts, boolean loadMore) {
        if (NetworkUtils.isConnected(context)) {
            if (getArguments() != null) {
                drawType = getArguments().getInt("drawType");
                detailsType = getArguments().getString("detailsType");
                if (getArguments().getSerializable("competeObjectDet") != null) {
                    competition = (Competition) getArguments().getSerializable("competeObjectDet");
                    isAdmin = competition.isAdmin();

                }
                if (detailsType.matches("teams"))
                    emptyView.setText(R.string.tournament_has_no_team_yet);
                else
                    emptyView.setText("Player has no teams yet");
            }

            // Registered before the fetch starts so the reply is routed to this callback; replies
            // with other api names are ignored.
            CricketApiClient.getInstance().setListener(new ApiCallback() {

                @Override
                public void onError(String error) {
                    loaded = true;
                    AppUtils.logMessage(context, error);
                    loadingListener.onToggled(false);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onResult(Object objResult, String apiName) {
                    loaded = true;
                    if (apiName.equalsIgnoreCase("getCompeteDetTeams") || apiName.equalsIgnoreCase("getPlayerTeams")) {
                        try {
                            // With loadMore false the old list is emptied; either way the field
                            // then points at the response list, which the new adapter below is
                            // built on.
                            if (!loadMore)
                                teams.clear();
                            teams = (ArrayList<TeamModel>) objResult;
                            if (teams.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // Admins get the "adminTeams" layout with menu details turned on;
                                // everyone else gets the public "teams" view.
                                if (isAdmin) {
                                    adapter = new CompetitionListAdapter(context, teams, "adminTeams",
                                            getActivity(), teamActionListener, null);
                                    adapter.setMenuDetailsEnabled(true);
                                } else
                                    adapter = new CompetitionListAdapter(context, teams, "teams",
                                            getActivity(), teamActionListener, "publicView");
                                recyclerView.setAdapter(adapter);


                                loadingListener.onToggled(false);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                loadingListener.onToggled(false);
                            }
                        } catch (Exception e) {
                            // A failed cast of the response leaves the views as they are, while
                            // any other failure shows the empty view; the spinner is turned off in
                            // both cases.
                            if (!e.getClass().getName().contains("ClassCastExc")) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            loadingListener.onToggled(false);
                        }

                    }


                }

            });
            // Only attempts equal to 0 turn the host spinner on; every result and error path above
            // turns it off again.
            if (attempts == 0)
                loadingListener.onToggled(true);

            // Player mode fetches with the player screen's uid, slug and filters; competition mode
            // fetches the competition's teams for drawType.
            if (detailsType.matches("playerTeams")) {
                // Fetch player teams using Api call
                CricketApiClient.getInstance().fetchPlayerTeams(((PublicPlayersDetailsActivity) getActivity()).getPlayerUid(), ((PublicPlayersDetailsActivity) getActivity()).getPlayerSlug(),
                        ((PublicPlayersDetailsActivity) getActivity()).getFilters());
            } else {
                CricketApiClient.getInstance().fetchTeams(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid(), drawType);
            }
        } else {
            // Offline, nothing is fetched: the message is logged and the empty view is shown at
            // once.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the arguments into fields and prepares the progress dialog, the list views and the
     * banner. Both listener fields are set to this fragment here, which must happen before
     * loadTeams or any adapter uses them.
     */
    private void setupViews(View rootView) {
        // The progress dialog is built on a themed wrapper of the context so it takes the circular
        // progress style.
        final Context wrapper = new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty);
        progressDialog = new ProgressDialog(wrapper);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        this.loadingListener = this;
        this.teamActionListener = this;

        recyclerView = rootView.findViewById(R.id.rv_listing);
        emptyView = rootView.findViewById(R.id.tv_empty);

        // Hidden until a load comes back empty or fails.
        emptyView.setVisibility(View.GONE);

        AdView adView = rootView.findViewById(R.id.adCompeteTeams);
        AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);
        selfFragment = this;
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
                // A positive association id on the competition wins over the argument, e.g.
                // argument 0 with competition id 12 gives assocId 12.
                if (competition.getAssociation_id() > 0)
                    assocId = competition.getAssociation_id();
            }
            inviteToken = getArguments().getString("invitation_token");

        }
        if (detailsType.matches("teams"))
            emptyView.setText(R.string.tournament_has_no_team_yet);
        else
            emptyView.setText("Player has no teams yet");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestAddTeam) {

            if (resultCode == Activity.RESULT_OK) {
                // With ADD_TO_BASE_LISTING true, the single returned team is sent to the server
                // first and shown only after success. Otherwise the "team" extra is read as a list
                // and prepended locally unless dontAddLocally is set. data must be non-null for an
                // OK result.
                boolean addToBaseListing = data.getBooleanExtra("ADD_TO_BASE_LISTING", false);
                if (addToBaseListing) {

                    // Player mode never adds teams to a competition.
                    if (detailsType != null && !detailsType.equalsIgnoreCase("playerTeams")) {
                        if (data.getSerializableExtra("team") != null) {

                            addTeamToCompetition((TeamModel) data.getSerializableExtra("team"));
                        }

                    }

                } else {
                    if (data.getSerializableExtra("team") != null) {
                        boolean dontAddLocally = data.getBooleanExtra("dontAddLocally", false);
                        if (!dontAddLocally) {
                            // The "team" extra is an ArrayList on this path but a single TeamModel
                            // on the base-listing path above.
                            addTeamsLocally((ArrayList<TeamModel>) data.getSerializableExtra("team"));
                        }
                    }
                }
            }


        } else if (requestCode == requestAcceptInvite) {

            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    TeamModel team = (TeamModel) data.getSerializableExtra("team");
                    // The "drawteam" extra is unboxed to int, so it must be present; it is stored
                    // for acceptInvitation to send with the team id.
                    drawTeamId = (int) data.getSerializableExtra("drawteam");
                    acceptInvitation(team.getId());
                }
            }
        } else if (requestCode == this.requestCode) {

            if (resultCode == Activity.RESULT_OK) {
                // Any OK result from the squad or edit screens reloads the list from scratch.
                loadTeams(0, false);
            }
        }
    }

    /**
     * Prepends the returned teams and builds an adapter the same way loadTeams does when none
     * exists yet. Every path that builds an adapter also creates linearLayoutManager, so the
     * scroll call below has a manager whenever an adapter exists.
     */
    private void addTeamsLocally(ArrayList<TeamModel> teamList) {
        if (teams == null) {
            teams = new ArrayList<>();
        }
        // E.g. list [A, B] with returned [C, D] becomes [C, D, A, B]; only position 0 is then
        // announced as inserted.
        teams.addAll(0, teamList);
        if (adapter != null) {
            adapter.replaceItems(teams);
            adapter.notifyItemInserted(0);
        } else {
            this.linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(this.linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            if (isAdmin) {
                adapter = new CompetitionListAdapter(context, teams, "adminTeams",
                        getActivity(), teamActionListener, null);
            } else
                adapter = new CompetitionListAdapter(context, teams, "teams",
                        getActivity(), teamActionListener, null);

            recyclerView.setAdapter(adapter);
        }

        // Scrolls back to the top so the new rows are in view.
        linearLayoutManager.smoothScrollToPosition(recyclerView, null, 0);

        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the team "added", makes the stored user its sole owner when it has no owners and a
     * user is stored, and puts it first in the list.
     */
    private void addTeamLocally(TeamModel team) {
        if (teams == null) {
            teams = new ArrayList<>();
        }
        team.setAction("added");
        if (team.getOwners() == null) {
            ArrayList<Integer> owners = new ArrayList<>();
            User user = AppPrefs.loadUser(context);
            if (user != null) {
                owners.add(user.getId());
                team.setOwners(owners);
            }
        }
        teams.add(0, team);
        // the list may not have been built yet when it started out empty
        if (adapter == null) {
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new CompetitionListAdapter(context, teams, isAdmin ? "adminTeams" : "teams",
                    getActivity(), teamActionListener, null);
            recyclerView.setAdapter(adapter);
        }
        // Runs on both paths so a freshly built adapter and an existing one both see the new first
        // row.
        adapter.replaceItems(teams);
        adapter.notifyItemInserted(0);

        linearLayoutManager.smoothScrollToPosition(recyclerView, null, 0);

        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set to true when any request started by this fragment returns or fails.
     */
    boolean loaded;

    /**
     * Sends one team to the server with the "added" action; the team enters the local list only in
     * the success callback, so a failed request leaves the list unchanged.
     */
    private void addTeamToCompetition(TeamModel team) {
        if (NetworkUtils.isConnected(context)) {

            // Only onItemSelected and onError react here; the interface's other callbacks are left
            // empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onItemSelected(Object o) {
                    loaded = true;
                    addTeamLocally(team);
                    progressDialog.dismiss();
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard card) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String btnPress, boolean viewHighlights) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel data) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }


                @Override
                public void onObjectUpdated(Object data) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> mainCommentary) {

                }

                @Override
                public void onError(String error) {
                    loaded = true;
                    AppUtils.logMessage(context, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String target) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneList) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> ingSummaries) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String target, boolean setupUi) {

                }
            });
            progressDialog.show();
            // A fresh local list holding just this team's id, separate from the field used by draw
            // moves and deletions.
            ArrayList<String> selectedTeamIds = new ArrayList<>();
            selectedTeamIds.clear();
            team.setAction("added");
            selectedTeamIds.add(String.valueOf(team.getId()));

            ArrayList<TeamModel> selectedTeams = new ArrayList<>();
            selectedTeams.add(team);
            ApiRepository.getInstance().addMatchesToCompetitionSimple(competition.getUid(), competition.getId(), selectedTeamIds, "added", selectedTeams);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }

    }

    private void acceptInvitation(Integer teamId) {
        if (NetworkUtils.isConnected(context)) {
            // An error is logged and the list is reloaded; a reply named "acceptPlayerTeamInvit"
            // goes to handleLogoutResponse, which shows its message and also reloads.
            CricketApiClient.getInstance().setListener(new ApiCallback() {

                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    loadingListener.onToggled(false);
                    loadTeams(0, false);
                }

                @Override
                public void onResult(Object objResult, String apiName) {
                    if (apiName.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        handleLogoutResponse(objResult);
                    }

                }

            });
            // The token comes from the arguments, so getArguments() must be non-null here. An
            // empty token falls back to AppConstants.linkInvitationToken, and the request is
            // dropped with a toast if both are empty.
            inviteToken = getArguments().getString("invitation_token");
            if (inviteToken == null || inviteToken.isEmpty())
                inviteToken = AppConstants.linkInvitationToken;
            if (inviteToken == null || inviteToken.isEmpty()) {
                AppUtils.showLongTopToast(context, "Invalid invite token");
                return;
            }
            loadingListener.onToggled(true);

            // drawTeamId comes from the accept-invite result and stays 0 until such a result
            // arrives.
            CricketApiClient.getInstance().acceptTeamInvite2(inviteToken, "CompetitionTeam", teamId, drawTeamId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
        }
    }

    /**
     * Answers a team's request to join the competition: isApprove true sends "accept", false sends
     * "reject", with the competition's uid. A reply named "approvalResponse" shows its message and
     * reloads; an error only logs and hides the spinner.
     */
    private void approveOrRejectTeam(int id, boolean isApprove) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {

                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    loadingListener.onToggled(false);
                }

                @Override
                public void onResult(Object objResult, String apiName) {
                    if (apiName.equalsIgnoreCase("approvalResponse")) {
                        handleLogoutResponse(objResult);
                    }

                }

            });
            loadingListener.onToggled(true);
            String action = isApprove ? "accept" : "reject";
            CricketApiClient.getInstance().approveAction(competition.getUid(), action, id, "", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
        }
    }

    /**
     * Moves the given teams to drawId through the team repository with the "updated" action. On
     * success it closes the draw popup and the progress dialog, shows a toast and reloads; on
     * error it only logs and hides progress, leaving the popup open.
     */
    private void updateDraw(String uid, int id, ArrayList<String> selectedTeamIds, ArrayList<TeamModel> selectedTeams, int drawId, int drawTypeKind) {
        if (NetworkUtils.isConnected(context)) {

            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onError(String error) {
                    loaded = true;
                    AppUtils.logMessage(context, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String data, Object object) {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(context, getString(R.string.match_draw_updated_successfully));
                    loadTeams(0, false);
                }

                @Override
                public void onNotice(String notice) {

                }

                @Override
                public void onCountriesLoaded(String result, ArrayList<Countries> countries) {

                }

                @Override
                public void onTeamsLoaded(int responseCode, TeamListResponse response) {

                }

                @Override
                public void onTeamLoaded(TeamModel tModel) {

                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

                }
            });

            // progressDialog exists only once setupViews has run, so the guard skips showing it
            // before then.
            if (progressDialog != null) {
                progressDialog.show();
            }
            TeamRepository.getInstance().addMatchesToCompetByAction(uid, id, selectedTeamIds, "updated", selectedTeams, drawId, drawTypeKind);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Removes a team from the competition on the server using the ids confirmDeleteTeam already
     * placed in selectedTeamIds, and on success drops the row at updatePos. updatePos must be a
     * valid index into the current teams list, or remove throws.
     */
    private void deleteTeam(TeamModel team, int updatePos) {
        if (NetworkUtils.isConnected(context)) {


            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneList) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> ingSummaries) {

                }

                @Override
                public void onItemSelected(Object o) {
                    loaded = true;
                    progressDialog.dismiss();
                    // The reply is a Logout carrying the message to show; a null reply or a null
                    // message gives a generic error toast.
                    Logout logout = (Logout) o;

                    // remove(int) deletes by index, e.g. updatePos 2 drops the third row; a list
                    // left empty switches to the empty view.
                    teams.remove(updatePos);
                    if (adapter != null) {
                        adapter.replaceItems(teams);
                        if (adapter.getItemCount() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    AppConstants.currentScreenName = "";
                    if (logout == null || logout.getMessage() == null)
                        AppUtils.showLongToast(context, "Sorry! Something went wrong.");
                    else
                        AppUtils.showLongToast(context, logout.getMessage());

                    progressDialog.dismiss();
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard card) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent data, String btnPress, boolean viewHighlights) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignments, String btnPress) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String btnPress, boolean viewHighlights) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel data) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object data) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> mainCommentary) {

                }

                @Override
                public void onError(String error) {
                    loaded = true;
                    AppUtils.logMessage(context, error);
                    progressDialog.dismiss();
                }
            });

            // Checked after the listener is set but before progress is shown, so a missing
            // competition only produces a toast.
            if (competition == null) {
                AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                return;
            }
            progressDialog.show();
            ApiRepository.getInstance().addMatchesToCompetitionAlt(competition.getUid(), competition.getId(), selectedTeamIds, "deleted", null, drawType);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }

    }

    /**
     * Puts the single team id into the shared field before calling deleteTeam, which reads it from
     * there.
     */
    private void confirmDeleteTeam(TeamModel team, int updatePos, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (selectedTeamIds != null)
            selectedTeamIds.clear();
        else
            selectedTeamIds = new ArrayList<>();
        selectedTeamIds.clear();
        selectedTeamIds.add(String.valueOf(team.getId()));
        deleteTeam(team, updatePos);
    }

    /**
     * Reject is confirmed in a second dialog whose no button reopens the invite dialog, returning
     * the user to the accept/reject choice.
     */
    private void onRejectTeam(TeamModel team, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRejectDialog(team);
    }

    private void onInviteDismissed(TeamModel team, DialogInterface dialog, int which) {
        dialog.dismiss();
        showInviteDialog(team);
    }

    private void acceptTeamInvite(TeamModel team, DialogInterface dialog, int which) {
        dialog.dismiss();
        approveOrRejectTeam(team.getId(), true);
    }

    private void rejectTeamInvite(TeamModel team, DialogInterface dialog, int which) {
        dialog.dismiss();
        approveOrRejectTeam(team.getId(), false);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the message of a Logout reply and reloads the list; a reply of another type fails the
     * cast, which is caught and logged.
     */
    private void handleLogoutResponse(Object objResult) {
        Logout logout;
        try {
            logout = (Logout) objResult;
            AppUtils.showLongTopToast(context, logout.getMessage());
            AppConstants.currentScreenName = "";
            loadingListener.onToggled(false);
        } catch (Exception e) {
            loadingListener.onToggled(false);
            AppUtils.logMessage(context, e.toString());
        }
        // Runs on both paths so the spinner is hidden before the reload shows its own.
        loadingListener.onToggled(false);
        loadTeams(0, false);
    }

    /**
     * competition must be non-null for the title.
     */
    public void showInviteDialog(TeamModel team) {
        // Accept approves the team at once; reject first asks for confirmation through
        // onRejectTeam.
        new CustomAlertDialogBuilder(this.getActivity())
                .setTitle(team.getTitle() + " wants to participate in " + competition.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)

                // Add Custom Message
                .setMessageResource(R.string.invited_for_compet_team_add)
                .setMessageVisibility(View.GONE)

                .setPlayerName(team.getTitle())
                .setNameVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(team.getLogo())


                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb2)
                .setNegativeButtonResource(R.string.reject, (dialog, which) -> onRejectTeam(team, dialog, which))
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> acceptTeamInvite(team, dialog, which))
                .createDeleteDialog()
                .show();
    }

    public void showRejectDialog(TeamModel team) {
        // Yes sends the rejection; no goes back to the invite dialog.
        new CustomAlertDialogBuilder(this.getActivity())
                .setMessage("Do you want to reject the team?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> onInviteDismissed(team, dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> rejectTeamInvite(team, dialog, which))
                .createDefaultDialog()
                .show();
    }

    public void showDeleteDialog(TeamModel team, int updatePos) {
        // Cancel only closes the dialog; delete stores the team id and starts deleteTeam with the
        // row index.
        new CustomAlertDialogBuilder(this.getActivity())
                .setTitle(getString(R.string.are_you_sure_del) + " " + team.getTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                // Add Custom Message
                .setMessageResource(R.string.delete_team_Q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(team.getTitle())
                .setNameVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(team.getLogo())


                .setCombination(AppConstants.ComboKind.comb1)
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> confirmDeleteTeam(team, updatePos, dialog, which))
                .createDeleteDialog()
                .show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces any context given to the constructor, so the casts to the host activity use the
        // real host.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // competitionAbout comes from the host activity's intent, not the arguments, and holds the
        // draws the update popup lists; it is read only when arguments exist.
        if (getArguments() != null) {
            competitionAbout = (CompetitionAbout) getActivity().getIntent().getSerializableExtra("drawobject");
            drawType = getArguments().getInt("drawType");

        }

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sponsors, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners exist only after this call, so loadTeams must not run before it.
        setupViews(view);
    }
}
