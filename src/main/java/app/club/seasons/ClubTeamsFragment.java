/*
 * Shows a club's teams in a paged list and lets the user open, edit, delete and add teams, or
 * attach a team to an association. loadTeams fetches pages through the ClubRepository singleton
 * and fills both the teams list and the adapter. The scroll listener asks for the next page once
 * the last rows are on screen, gated by the isLoading flag that each finished request sets back to
 * true. Row menu actions and association picks from the popup both come back through
 * onDialogConfirmed, while teams delivered through onTaggedUpdate or activity results are inserted
 * at the top. Views and the adapter are built in onViewCreated from the club passed in the
 * arguments, and layoutManager exists only after setupRecyclerView has run.
 */
package app.club.seasons;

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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadListingActivity;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.tabs.TabLayout;

import app.adapters.CompetitionListAdapter;
import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.callbacks.TaggedUpdateListener;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ApiRepository;
import app.network.ClubRepository;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

public class ClubTeamsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TaggedUpdateListener {
    /**
     * Club whose teams are shown; read from the "club" argument in onCreateView and used by every
     * request for its uuid or id.
     */
    private ClubListResponse club;
    private RecyclerView recyclerView;
    EntityListAdapter adapter;
    /**
     * Rows loaded so far, handed to the adapter at construction; loadTeams clears it on a fresh
     * load and appends each page to it.
     */
    ArrayList<TeamModel> teams = new ArrayList<>();
    /**
     * Latest page response; its meta current and last page decide whether scrolling fetches
     * another page.
     */
    TeamListResponse teamListResponse;
    /**
     * True when another page may be requested: set true when any request finishes, fails or finds
     * no connection, and set false by the scroll listener just before it asks for the next page.
     */
    private boolean isLoading;
    /**
     * Set in onScrolled: this one holds the first visible position, totalItemCount the attached
     * child count and pastVisibleItems the adapter's item count.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Created in setupRecyclerView; scroll paging and the scroll-to-top after inserts use it, so
     * that method must run first.
     */
    LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Blocking spinner built in setupViews, shown around add, delete and association requests.
     */
    private ProgressDialog progressDialog;
    /**
     * Points at this fragment from setupViews so loadTeams can toggle the host activity's progress
     * through onToggled.
     */
    private BooleanCallback callback;
    private TaggedUpdateListener dialogListener;
    DialogConfirmListener listener;
    private TextView emptyView;
    private NestedScrollView scrollView;
    /**
     * Request code matched in onActivityResult for results that return newly added teams.
     */
    private int addTeamRequestCode = 36;
    /**
     * Request code matched in onActivityResult for results carrying either one team or a list of
     * teams.
     */
    private final int listRequestCode = 44;
    /**
     * Association picker built in showAssociationPopup; closed by its close button or after an
     * association is picked.
     */
    private Dialog popupDialog;
    private String lastQuery = "";
    private boolean isAdmin = false;
    TabLayout tabLayout;
    private String heading = "";
    /**
     * Team chosen through the manage action; addTeamToAssociation sends it and refuses while it is
     * still 0.
     */
    private int selectedTeamId = 0;

    /**
     * Sets the dismissLoader flag on the last row and refreshes that row, so the tail loader can
     * be shown before a page request and hidden after; does nothing when there are no rows or no
     * adapter.
     */
    private void updateLastLoader(boolean isLoader) {
        if (teams != null && teams.size() > 0 && adapter != null) {
            TeamModel teamModel = teams.get(teams.size() - 1);
            teamModel.setDismissLoader(isLoader);
            adapter.updateItem(teams.size() - 1, teamModel);
        }
    }

    /*Open teams for updation*/
    private void openEditTeam(TeamModel team, int position) {
        // Opens the team editor with request code 39, passing the row position as updatePos so
        // onActivityResult can replace that row with the edited team.
        Intent intent = new Intent(context, CreateTeamActivity.class);
        intent.putExtra("team", team);
        intent.putExtra("teamId", team.getId());
        intent.putExtra("updatePos", position);
        // Cleared while the editor is open; onResume sets it back to this fragment.
        dialogListener = null;
        startActivityForResult(intent, 39);
    }

    /*Open team details*/
    private void openTeamDetails(TeamModel teamModel) {
        // Public team details screen, told whether the viewer is an admin.
        Intent intent = new Intent(context, PublicTeamsDetailsActivity.class);
        intent.putExtra("teamSlug", teamModel.getSlug());
        intent.putExtra("teamId", teamModel.getId());
        intent.putExtra("isAdmin", isAdmin);
        startActivity(intent);
    }

    /*Show the added team at the top of the list*/
    private void removeTeam(TeamModel teamId) {
        // Inserts the team as the first row, scrolls to it and swaps the empty view for the list
        // once there is at least one row.
        adapter.addItemAtTop(teamId);
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /*Add team to club*/
    private void addTeamToClub(TeamModel team) {
        // Sends one team to the club through the ApiRepository singleton; of the listener
        // registered here only onError and onItemSelected act, the latter inserting the team at
        // the top. Without a connection only a message is shown.
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchesList, String scColor, boolean compColors) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningDetails) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard inningDetails) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatch, String formatType, boolean emptyOvers) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object obj) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String state) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZone) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videoList) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onError(String error) {
                    // Setting isLoading true reopens scroll paging even though this request was
                    // not a page load.
                    isLoading = true;
                    AppUtils.logMessage(context, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onItemSelected(Object obj) {
                    isLoading = true;
                    removeTeam(team);
                    progressDialog.dismiss();
                }
            });
            // Shown before the request; both acting listener paths dismiss it.
            progressDialog.show();
            ArrayList<String> teamIds = new ArrayList<>();
            teamIds.clear();
            // The API takes ids as strings, so the single id goes into a one-element list
            // alongside a one-element team list tagged with action "added".
            teamIds.add(String.valueOf(team.getId()));
            ArrayList<TeamModel> tempTeams = new ArrayList<>();
            team.setAction("added");
            tempTeams.add(team);
            ApiRepository.getInstance().addTeamsToClubRepeat(club.getUuid(), teamIds, "added", tempTeams);
        } else {
            AppUtils.logMessage(context, app.constants.AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /*Add team to association*/
    private void addTeamToAssociation(String assocUuid) {
        // Results arrive on the presenter set here on the TeamRepository singleton; success
        // reloads from page 0, replacing current rows so the change shows, and both result paths
        // dismiss the spinner.
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onTeamsLoaded(int count, TeamListResponse teamLst) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {

            }

            @Override
            public void onCountriesLoaded(String event, ArrayList<Countries> countries) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> types) {

            }

            @Override
            public void onResult(String event, Object object) {
                progressDialog.dismiss();
                loadTeams(0, false);
                AppUtils.logMessage(context, "Team added successfully");
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onError(String err) {
                progressDialog.dismiss();
                AppUtils.logMessage(context, "There is something wrong,Please try again later");
            }
        });
        // selectedTeamId was set by the manage action that opened the popup; 0 means no team was
        // chosen, so no request is sent.
        if (selectedTeamId > 0) {
            ArrayList<String> teamIds = new ArrayList<>();
            teamIds.clear();
            teamIds.add(String.valueOf(selectedTeamId));
            ArrayList<TeamModel> tempTeam = new ArrayList<>();
            // A bare TeamModel carrying only the id and action "added" accompanies the id list.
            TeamModel teamModel = new TeamModel();
            teamModel.setId(selectedTeamId);
            teamModel.setAction("added");
            tempTeam.add(teamModel);
            progressDialog.show();
            TeamRepository.getInstance().addDelTeamsToAssocClub(assocUuid, club.getUuid(), teamIds, "added", tempTeam);
        } else {
            AppUtils.logMessage(context, "Sorry! Invalid teamId");
        }
    }

    /*Delete team*/
    private void deleteTeam(int position, TeamModel team) {
        // Removes the team from the club using the same ApiRepository listener pattern; on success
        // it drops the row at position, shows the empty view when none remain and dismisses the
        // spinner.
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchesList, String scColor, boolean compColors) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningDetails) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard inningDetails) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String formatType, boolean hideOvers) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object obj) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String state) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZone) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videoList) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }

                @Override
                public void onError(String error) {
                    isLoading = true;
                    AppUtils.logMessage(context, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onItemSelected(Object obj) {
                    isLoading = true;
                    AppUtils.showLongToast(context, "Team deleted successfully!");
                    // position is the row index from the menu dialog, passed through
                    // confirmDeleteTeam and confirmDelete.
                    adapter.removeItem(position);
                    if (adapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            ArrayList<String> teamIds = new ArrayList<>();
            teamIds.clear();
            teamIds.add(String.valueOf(team.getId()));
            // Same club endpoint with action "deleted"; only the id is sent, with no team objects.
            ApiRepository.getInstance().addTeamsToClub(club.getUuid(), teamIds, "deleted", null);
        } else {
            AppUtils.logMessage(context, app.constants.AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /*Initialize views and assignment*/
    private void setupViews(View view) {
        //progress dialog
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so only the request callbacks close the spinner.
        progressDialog.setCancelable(false);
        // Both point at this fragment: callback lets loadTeams toggle progress, and listener
        // receives row menu actions from the adapter.
        callback = this;
        listener = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        tabLayout = view.findViewById(R.id.tabs);
        // The inflated layout includes tabs, which this screen hides.
        tabLayout.setVisibility(View.GONE);
        emptyView.setText(context.getResources().getString(R.string.club_has_no_team_yet));
        // Needs context from onAttach and club from the arguments; the adapter gets the teams
        // list, the admin flag, this fragment as menu listener and the club's associations.
        adapter = new EntityListAdapter(context, teams, "clubsTeams", isAdmin, listener, club.getAssociations());
        recyclerView.setAdapter(adapter);
        scrollView = view.findViewById(R.id.nested_scroll_view);
    }

    /*dismiss association popup*/
    private void dismissPopupOnCancel(View view) {
        // Cancel, close and add handlers all just close the association popup.
        popupDialog.dismiss();
    }

    /*dismiss association popup*/
    private void dismissPopupOnClose(View view) {
        popupDialog.dismiss();
    }

    /*dismiss association popup*/
    private void dismissPopupOnAdd(View view) {
        popupDialog.dismiss();
    }

    /*cancel team delete confirmation*/
    private static void dismissDialog(DialogInterface dialog, int id) {
        // Negative button of the delete confirmation; closes it with no request.
        dialog.dismiss();
    }

    /*team delete confirmed*/
    private void confirmDelete(int position, TeamModel teamId, DialogInterface dialog, int id) {
        // Closes the confirmation first, then starts the delete request.
        dialog.dismiss();
        deleteTeam(position, teamId);
    }

    /*Show team squad listing*/
    private void openSquadListing(TeamModel team, String position) {
        // Opens squad listing in club management mode with admin rights always on; the id string
        // from the menu dialog is sent as the teamId extra, along with the club's uuid and id.
        Intent intent = new Intent(context, TeamSquadListingActivity.class);
        intent.putExtra("clubUid", club.getUuid());
        intent.putExtra("clubId", club.getId());
        intent.putExtra("isClubMgmt", true);
        intent.putExtra("screenTag", "clubTeamSquad");
        intent.putExtra("isAdmin", true);
        intent.putExtra("teamId", position);
        startActivity(intent);
    }

    /*scroll to load more items*/
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked for paging.
                if (dy > 0) //check for scroll down
                {
                    totalItemCount = layoutManager.getChildCount();
                    pastVisibleItems = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (isLoading) {
                        // Near-end test: first visible position plus attached children reaching
                        // the item count. Example: 20 items, first visible 15 and 5 children
                        // attached gives 15 + 5 = 20 >= 20, so the next page is requested.
                        if ((visibleItemCount + totalItemCount) >= pastVisibleItems) {
                            // Cleared before requesting so further scroll events send no duplicate
                            // requests until a response sets it back.
                            isLoading = false;
                            // No request once the current page equals the last page; e.g. current
                            // 2 of last 3 requests page 3, current 3 of 3 requests nothing.
                            if (teamListResponse != null && teamListResponse.getMeta() != null && teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage()) {
                                // Shows the loader on the current last row while the next page
                                // loads.
                                updateLastLoader(true);
                                loadTeams(teamListResponse.getMeta().getCurrentPage() + 1, true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onToggled(boolean loaderState) {
        // Casts the attached context to ClubsDetailsActivityNew, so this fragment must be hosted
        // by that activity for progress toggling.
        if (loaderState) {
            ((ClubsDetailsActivityNew) context).showProgress();
        } else {
            ((ClubsDetailsActivityNew) context).hideProgress();
        }
    }

    /*Handle team menu actions and association selection*/
    @Override
    public void onDialogConfirmed(app.constants.AppConstants.MenuAction action, Object object, Dialog dialog, String id) {
        // Team objects come from row menus, where id carries the row position as a string that
        // delete and edit parse, so it must be numeric there; a null action means the row itself
        // was tapped and opens details. AssociationEntityRes comes from the association popup
        // list.
        if (object instanceof TeamModel) {
            // Reset so a selection left from an earlier manage action is not reused.
            selectedTeamId = 0;
            TeamModel team = (TeamModel) object;
            if (action != null) {
                if (action.equals(app.constants.AppConstants.MenuAction.proceed)) {
                    if (isAdmin) {
                        openSquadListing(team, id);
                    }
                } else if (action.equals(app.constants.AppConstants.MenuAction.del)) {
                    confirmDeleteTeam(team, Integer.parseInt(id));
                } else if (action.equals(app.constants.AppConstants.MenuAction.edit)) {
                    openEditTeam(team, Integer.parseInt(id));
                } else if (action.equals(app.constants.AppConstants.MenuAction.manage)) {
                    selectedTeamId = team.getId();
                    // The popup opens only when the club has at least one association; otherwise a
                    // toast explains.
                    if (club.getAssociations() != null && club.getAssociations().size() > 0) {
                        showAssociationPopup(team);
                    } else {
                        AppUtils.showLongTopToast(context, context.getResources().getString(R.string.no_association_yet));
                    }
                }
            } else {
                openTeamDetails(team);
            }
        } else if (object instanceof AssociationEntityRes) {
            AssociationEntityRes associationEntityRes = (AssociationEntityRes) object;
            // Attaches the team chosen by the earlier manage action, then closes the popup.
            addTeamToAssociation(associationEntityRes.getUuid());
            if (popupDialog != null) popupDialog.dismiss();
        }
    }

    /*Open dialog to pick an association for the team*/
    public void showAssociationPopup(TeamModel team) {
        // Builds a non-cancelable, titleless popup listing the club's associations; this fragment
        // is the list adapter's listener, so a tap returns to onDialogConfirmed as an
        // AssociationEntityRes. Both action buttons and the add row are hidden, leaving the close
        // button as the only way out without a pick.
        popupDialog = new Dialog(context);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Copies the current window attributes so only width and height change when they are
        // applied.
        wlp.copyFrom(window.getAttributes());
        RecyclerView playerLst = popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        heading = "Select Association to Add " + team.getTitle();
        LinearLayout addPlayerLayout = popupDialog.findViewById(R.id.ll_add_player);
        addPlayerLayout.setVisibility(View.GONE);
        TextView header = popupDialog.findViewById(R.id.heading_two);
        TextView btnYes = popupDialog.findViewById(R.id.btnYes);
        TextView btnNo = popupDialog.findViewById(R.id.btnNo);
        ImageView btnClose = popupDialog.findViewById(R.id.btnClose);
        btnNo.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.manage_team_for_club_only));
        header.setText(heading);
        playerLst.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        CompetitionListAdapter listAdapter = new CompetitionListAdapter(context, club.getAssociations(), "assocsOfClubManager", null, this);
        playerLst.setAdapter(listAdapter);
        btnYes.setVisibility(View.GONE);
        btnNo.setOnClickListener(v -> dismissPopupOnCancel(v));
        btnClose.setOnClickListener(v -> dismissPopupOnClose(v));
        addPlayerLayout.setOnClickListener(v -> dismissPopupOnAdd(v));
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // A 60 px inset on every side keeps the full-width window off the screen edges while its
        // background stays transparent.
        InsetDrawable inset = new InsetDrawable(back, 60);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(inset);
        popupDialog.show();
    }

    /*Setup team listing*/
    public void setupRecyclerView() {
        // Does nothing until setupViews has found the list view; once run, layoutManager is
        // available to the paging and insert code.
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    /*Load teams of club*/
    public void loadTeams(final int pageNumber, final boolean isLoader) {
        // Loads one page: pageNumber 0 shows the activity progress, and isLoader false replaces
        // existing rows while true appends. Results arrive on the callback set here on the
        // ClubRepository singleton.
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int count, ClubListParentResponse resObj) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse resObj) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onResult(String tag, Object object) {
                    // Any result reopens paging.
                    isLoading = true;
                    // Only results tagged "getClubTeams" are handled.
                    if (tag.equalsIgnoreCase("getClubTeams")) {
                        if (object instanceof TeamListResponse) {
                            teamListResponse = (TeamListResponse) object;
                            if (teamListResponse.getTeams() != null && teamListResponse.getTeams().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // A fresh load empties both the fragment's list and the adapter
                                // before adding the new page.
                                if (!isLoader) {
                                    teams.clear();
                                    adapter.clearItems();
                                }
                                // Clears the loader flag on the previous last row before the page
                                // is appended; the call after this branch clears it on the new
                                // last row.
                                updateLastLoader(false);
                                teams.addAll(teamListResponse.getTeams());
                                adapter.appendItems(teamListResponse.getTeams());
                            } else {
                                // An empty page keeps rows already shown; the empty view appears
                                // only when nothing has been loaded.
                                if (teams.size() < 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            callback.onToggled(false);
                        }
                        updateLastLoader(false);
                        callback.onToggled(false);
                    }
                }

                @Override
                public void onError(String error) {
                    isLoading = true;
                    AppUtils.logMessage(context, error);
                    callback.onToggled(false);
                    updateLastLoader(false);
                    // On error the list is hidden only when no rows have been loaded.
                    if (teams.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Only the first page shows activity-wide progress; later pages rely on the row
            // loader.
            if (pageNumber == 0) {
                callback.onToggled(true);
            }
            FilterTeamObject filterTeamObject = new FilterTeamObject();
            filterTeamObject.setClub_id(club.getId());
            filterTeamObject.setSearch_type("FROM_ACCOUNT");
            // The request filters by the club's id with search type "FROM_ACCOUNT" for the given
            // page, passing "associations" along.
            ClubRepository.getInstance().getClubsInTeams("", "FROM_ACCOUNT", filterTeamObject, club.getId(), pageNumber, 0, "associations", 0);
        } else {
            // Offline: paging is reopened, the row loader hidden, and the empty view shown only if
            // no rows exist.
            isLoading = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            updateLastLoader(false);
            if (teams.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*Ask for confirmation before deleting a team*/
    void confirmDeleteTeam(TeamModel team, int position) {
        // Shows the team title in message and subtitle; Cancel only closes the dialog, while
        // Delete goes through confirmDelete to deleteTeam with the row position.
        new CustomAlertDialogBuilder(getActivity())
                .setMessage(getString(R.string.are_you_sure_del) + " " + team.getTitle() + "?")
                .setMessageVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_team_Q)
                .setImageVisibility(View.GONE)
                .setSubtitle(team.getTitle())
                .setSubtitleVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel, (dialog, id) -> dismissDialog(dialog, id))
                .setPositiveButtonResource(R.string.delete, (dialog, id) -> confirmDelete(position, team, dialog, id))
                .createDeleteDialog()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100011 ends handling before any request code is looked at.
        if (resultCode == 100011) {
            return;
        }
        // Added teams: with no "clubList" extra the list reloads from page 0; otherwise "team" is
        // read as a list and each team is inserted at the top in turn, so the last ends first,
        // e.g. [A, B] leaves B above A.
        if (requestCode == addTeamRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra("clubList") == null) {
                    loadTeams(0, false);
                    return;
                }
                ArrayList<TeamModel> teamLists = (ArrayList<TeamModel>) data.getSerializableExtra("team");
                if (teamLists != null) {
                    for (int i = 0; i < teamLists.size(); i++) {
                        adapter.addItemAtTop(teamLists.get(i));
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == listRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // ADD_TO_BASE_LISTING says whether "team" holds a single team (true) or a list
                // (false); in the list case a missing "team" reloads page 0.
                boolean isAdded = data.getBooleanExtra("ADD_TO_BASE_LISTING", false);
                if (isAdded) {
                    if (data.getSerializableExtra("team") != null) {
                        TeamModel teamModel = (TeamModel) data.getSerializableExtra("team");
                        adapter.addItemAtTop(teamModel);
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    if (data.getSerializableExtra("team") == null) {
                        loadTeams(0, false);
                        return;
                    }
                    ArrayList<TeamModel> teamLists = (ArrayList<TeamModel>) data.getSerializableExtra("team");
                    if (teamLists != null) {
                        for (int i = 0; i < teamLists.size(); i++) {
                            adapter.addItemAtTop(teamLists.get(i));
                            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (requestCode == 39) {
            // Edit result from openEditTeam: the returned team replaces the row at updatePos,
            // which is 0 when the extra is missing.
            if (resultCode == Activity.RESULT_OK) {
                TeamModel clubListResponse = (TeamModel) data.getSerializableExtra("team");
                int updatePosition = data.getIntExtra("updatePos", 0);
                if (clubListResponse != null) {
                    adapter.updateItem(updatePosition, clubListResponse);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for views, dialogs, requests and the activity cast in onToggled; everything after
        // onAttach relies on it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // setupViews reads the club's associations, so a "club" argument is required; isAdmin
            // defaults to false when absent.
            club = (ClubListResponse) getArguments().getSerializable("club");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        // setupViews looks up rv_listing, tv_empty, tabs and nested_scroll_view in this layout.
        View rootView = inflater.inflate(R.layout.fragment_awards, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with AppController as its team-created listener on every resume,
        // and restores dialogListener after openEditTeam cleared it.
        dialogListener = this;
        AppController.setTeamCreatedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogListener = this;
        AppController.setTeamCreatedListener(this);
        // setupViews must run before setupScrollListener, which attaches to the recycler view
        // found there.
        setupViews(view);
        setupScrollListener();
    }

    /*Add the selected team to the club*/
    @Override
    public void onTaggedUpdate(Object obj, Object editableObject, String tag) {
        // Callers must pass a TeamModel, since the cast throws for any other type; a null team is
        // ignored, otherwise it is sent to the club and shown at the top on success.
        TeamModel teamModel = (TeamModel) obj;
        if (teamModel == null) return;
        addTeamToClub(teamModel);
    }
}
