/*
 * Lets a user search platform teams, page through the results, pick teams, create a new team or
 * share an invite link, inside a host that must be a TeamsSelectionActivityCommonFil. A search, a
 * filter result or a scroll calls fetchTeams. fetchTeams installs fresh callbacks on the
 * ApiRepository and ClubRepository singletons, then asks one of them for a page chosen by
 * screenTag, and whichever callback fires passes the response to handleTeamsResponse. The
 * selection is kept in selectedIds and pendingTeams and is reported to the host through
 * TeamSelectionListener. canLoadMore, resetOnLoad and searchEmpty decide how arriving pages are
 * applied, while adapter row taps and invite-link replies both come back through
 * onDialogConfirmed.
 */
package com.drareren.crickslab.Admin.Activities.TeamSelectionCommon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.TeamListAdapter3;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import listeners.PlayerEventListener;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Serves as its own progress toggle, as the dialog listener for the adapter and invite requests,
 * as a selection listener, as the search text watcher and as the click handler for the filter and
 * clear icons; onAttach must store the context before initViews, which reads resources through it.
 */
public class AddTeamFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TeamSelectionFragment.TeamSelectionListener, TextWatcher, View.OnClickListener {

    private Context context;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Holds the teams received from the server for the current listing; locally added teams from
     * pendingTeams go into the adapter but not into this list.
     */
    private ArrayList<TeamModel> teams = new ArrayList<>();
    /**
     * Holds teams picked or created during this visit; a fresh first page prepends them to the
     * adapter, and onPause or a create result clears them.
     */
    private ArrayList<TeamModel> pendingTeams = new ArrayList<>();
    /**
     * Gates paging: the scroll listener clears it before requesting a page and each response or
     * error sets it back, so only one page request is open at a time.
     */
    boolean canLoadMore;
    private LinearLayoutManager layoutManager;
    private FloatingActionButton createTeamFab;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private TeamListResponse teamListResponse;
    private TeamListAdapter3 teamsAdapter;
    private TextView filterText;
    private BooleanCallback toggleCallback;
    private ProgressDialog progressDialog;
    private ImageView copyLinkIcon;
    private Button inviteButton;
    private TextView inviteLinkText;
    private LinearLayout searchLayout, inviteLayout, listingLayout, inviteLinkLayout;
    private ImageView clearSearchIcon, filterIcon;
    private TextView searchButton;
    /**
     * Holds team ids as strings, which markSelectedTeams and onTeamStateChanged compare against;
     * as a list it can hold the same id twice, and each remove drops one entry.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private TeamSelectionFragment.TeamSelectionListener selectionListener;
    private View bottomSheetView;
    private Fragment currentFragment;
    ArrayList<Cities> cities;
    int countryId;
    String searchText;
    private FilterTeamObject filterObject;
    private CommonInviteCreationObj commonInviteParams;
    /**
     * clubId becomes -1 when arguments exist without a clubId; openCreateTeam forwards it only
     * when it is positive.
     */
    private int clubId, competId, assocId, drawTeam;
    private String clubUid = "";
    private String clubName = "";
    private final int scrollThreshold = 2;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private final int createTeamRequestCode = 34;
    /**
     * initViews raises this before the first onResume, so the check in onResume passes on every
     * resume, including the first.
     */
    private int resumeCount = 0;
    private final int filterRequestCode = 5;
    String location = "", state = "";
    int teamTypeId = 0;
    String keyword = "";
    private AppConstants.ImportSource screenType;
    private boolean returnIntent= false, singleSelection=false, isDeepLink=false;
    private PlayerEventListener playerEventListener;
    private String screenTag = "", listType;

    /**
     * Sets the dismiss flag on the last team in teams and rewrites the adapter's last row with it,
     * where false keeps that row's loader and true dismisses it; nothing happens for an empty list
     * or a missing adapter.
     */
    private void updateLoader(boolean dismiss) {
        if (teams != null && teams.size() > 0 && teamsAdapter != null) {
            TeamModel model = teams.get(teams.size() - 1);
            model.setDismissLoader(dismiss);
            teamsAdapter.updateItem(teamsAdapter.getItemCount() - 1, model, recyclerView);
        }
    }

    // loads one page of platform teams; the request depends on the screen tag
    private void fetchTeams(int page, boolean isScrolled) {
        // Both callbacks are reinstalled on each call, before the request starts, so the reply is
        // handled with this call's isScrolled value. Only page 0 shows the host's progress,
        // because scrolled pages show the row loader set by the scroll listener.
        if (NetworkUtils.isConnected(context)) {
            registerMatchListener(page, isScrolled);
            registerClubListener(page, isScrolled);
            if (page == 0) {
                toggleCallback.onToggled(true);
            }
            // The club and association tags send an empty search string, so their criteria reach
            // the server only through filterObject, and only the final branch sends the box text
            // and competId. Example: screenTag "clubTeam" with clubId 7 asks for platform teams of
            // club 7 with association and competition ids of 0.
            if (screenTag!=null && screenTag.equalsIgnoreCase("assocClubTeam")) {
                ApiRepository.getInstance().loadTeamsParentRes("", "FROM_PLATFORM", page, filterObject, clubId, assocId, 0);
            } else if (screenTag != null && screenTag.equalsIgnoreCase("clubTournamentTeams")) {
                // clubTournamentTeams goes through ClubRepository, so its reply arrives in
                // registerClubListener's onResult; the search type is written into the shared
                // filterObject first.
                filterObject.setSearch_type("FROM_PLATFORM");
                ClubRepository.getInstance().getClubsInTeams("","FROM_PLATFORM",filterObject,clubId,page, 0, null, competId);
            }
            else if (screenTag != null && screenTag.equalsIgnoreCase("clubTeam")){
                ApiRepository.getInstance().loadTeamsParentRes("", "FROM_PLATFORM", page, filterObject, clubId, 0, 0);
            }
            else {
                ApiRepository.getInstance().loadTeamsParentRes(searchEditText.getText().toString(), "FROM_PLATFORM", page, filterObject, clubId, 0, competId);
            }
        } else {
            // When offline, the progress is hidden, the empty text replaces the list and the last
            // row's loader is dismissed, so a scroll-triggered request does not leave a spinner on
            // screen.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            toggleCallback.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            updateLoader(true);
        }
    }

    // select teams which are already selected from outside
    private ArrayList<?> markSelectedTeams(Object teams) {
        // Marks the response list in place and returns that same list. String.matches treats the
        // selected id as a pattern, so a selected id "12" marks the team whose id is 12. Every
        // pair of selected id and team is checked.
        ArrayList<?> filledTeams = (ArrayList<?>) teams;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < filledTeams.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(((TeamModel) filledTeams.get(j)).getId()))) {
                    ((TeamModel) filledTeams.get(j)).setSelected(true);
                    ((TeamModel) filledTeams.get(j)).setAction("added");
                }
            }
        }
        return filledTeams;
    }

    private void initViews(View view) {

        // The fragment registers itself as dialog listener and progress toggle here; both must be
        // set before the adapter and any fetch use them.
        currentFragment = this;
        dialogListener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toggleCallback = this;
        searchButton = view.findViewById(R.id.search_button);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.emptyTv);
        /* Initialize the search layout items */
        searchLayout = view.findViewById(R.id.ll_search);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        // Builds the first filter from the current search, country, city, location and state
        // fields.
        filterObject = new FilterTeamObject(searchText, countryId, cities, location, "FROM_PLATFORM", state);
        // Starts on the invite panel; the list appears only once a response brings teams or an
        // empty state has to be shown.
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        filterIcon = view.findViewById(R.id.iv_filters);
        filterIcon.setVisibility(View.VISIBLE);
        filterText = view.findViewById(R.id.filterText);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        searchEditText.addTextChangedListener(this);
        bottomSheetView = view.findViewById(R.id.bottom_sheet);
        // Discards selections left from an earlier view so that a recreated view starts with none.
        pendingIds.clear();
        pendingTeams.clear();
        searchEditText.setHint("Search platform teams...");
        searchEmpty = false;
        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        TextView addLabelTv = view.findViewById(R.id.tv_lable_add);
        TextView inviteTv = inviteLayout.findViewById(R.id.tv_invite_lable);
        TextView inviteDesTv = view.findViewById(R.id.tv_invite_desc);
        inviteTv.setVisibility(View.VISIBLE);
        copyLinkIcon = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);
        createTeamFab = view.findViewById(R.id.fabCreateMatch);
        addLabelTv.setText(context.getResources().getString(R.string.add_team_manually));
        // showOr
        LinearLayout orLayout = inviteLayout.findViewById(R.id.ll_or);
        orLayout.setVisibility(View.VISIBLE);
        LinearLayout orLayout2 = inviteLayout.findViewById(R.id.ll_or_bottom);
        inviteDesTv.setText(context.getResources().getString(R.string.create_link_to_invite__teams_directly_on_crickslab_app));
        // hide invite team code;
         if (screenTag!=null && (screenTag.equalsIgnoreCase("assocClubTeam") || screenTag.equalsIgnoreCase("clubTeam") || screenTag.equalsIgnoreCase("clubTournamentTeams"))) {
            // Club, association-club and club tournament screens hide the invite button, its
            // label, its description and the "or" separators, and keep the manual-add label and
            // the create button.
            inviteButton.setVisibility(View.GONE);
            inviteDesTv.setVisibility(View.INVISIBLE);
            orLayout.setVisibility(View.INVISIBLE);
            orLayout2.setVisibility(View.INVISIBLE);
            inviteTv.setVisibility(View.GONE);
        }else {
             inviteButton.setVisibility(View.VISIBLE);
             inviteDesTv.setVisibility(View.VISIBLE);
             orLayout.setVisibility(View.VISIBLE);
             orLayout2.setVisibility(View.VISIBLE);
             inviteTv.setVisibility(View.VISIBLE);
         }
        copyLinkIcon.setOnClickListener(this::copyInviteLink);
        searchButton.setOnClickListener(this::searchTeams);
        createTeamFab.setOnClickListener(this::openCreateTeam);
        inviteButton.setOnClickListener(this::onInviteButtonClicked);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        clearSearchIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        CommonInviteCreationObj params  = new CommonInviteCreationObj();
        // The adapter receives this fragment as its dialog listener, so row taps land in
        // onDialogConfirmed; listType stays null unless onCreateView set it for a club tag.
        teamsAdapter = new TeamListAdapter3(context, teams, "myTeams", getActivity(), dialogListener, listType);
        recyclerView.setAdapter(teamsAdapter);
        emptyText.setText("No such teams available");
        attachScrollListener();
        // Raising the count here makes the onResume that follows show the invite dialog.
        resumeCount++;
    }

    private void copyInviteLink(View view) {
        // Tints the copy icon to show the tap was received, then copies whatever link text is
        // shown at that moment.
        copyLinkIcon.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(context, inviteLinkText.getText().toString());

    }

    private void searchTeams(View view) {
        AppUtils.hideKeyboard(getActivity());
        // Always restarts at page 0 as a fresh load, which clears the list and re-prepends pending
        // teams in handleTeamsResponse.
        fetchTeams(0, false);
    }

    private void openCreateTeam(View view) {
        Intent openCreateTeam = new Intent(context, CreateTeamActivity.class);
        openCreateTeam.putExtra("isCreate", true);
        if (clubId > 0) {
            openCreateTeam.putExtra("clubId", clubId);
        }
        if(screenType != null){
            openCreateTeam.putExtra("screenTypee", screenType);
        }
        // With nothing selected yet on a club or association-club screen, creating a team replaces
        // this whole flow. FLAG_ACTIVITY_FORWARD_RESULT passes the create screen's result straight
        // to whoever started the host, and the host is finished. In every other case the result
        // returns here under createTeamRequestCode.
        if (((TeamsSelectionActivityCommonFil) context).selectedCount <= 0 && screenTag!=null && (screenTag.equalsIgnoreCase("assocClubTeam") || screenTag.equalsIgnoreCase("clubTeam"))) {
            openCreateTeam.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            openCreateTeam.putExtra("ADD_TO_BASE_LISTING",true);
            if (commonInviteParams != null)
                openCreateTeam.putExtra("commonPlayerParamsObj", commonInviteParams);
            startActivity(openCreateTeam);
            getActivity().finish();
            return;
        }
        startActivityForResult(openCreateTeam, createTeamRequestCode);
    }

    private void onInviteButtonClicked(View view) {
        // The first tap, made while no link is shown, turns the button into Share and requests a
        // link. Once the link layout is visible, later taps share the shown text, as a club player
        // link for clubSquad and as the link type from commonInviteParams otherwise.
        if (inviteLinkLayout.getVisibility() == View.GONE) {
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            inviteButton.setText("Share");
            sendInviteRequest();
        } else {
            if (screenTag!=null && screenTag.equalsIgnoreCase("clubSquad")) {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "ClubPlayer");
            } else {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), commonInviteParams.getInviteLinkType());
            }
        }
    }

    /**
     * Applies one page of results. Example: a fresh search with two pending teams and ten results
     * clears the adapter, prepends the two pending teams, then appends the ten results marked
     * against selectedIds.
     */
    private void handleTeamsResponse(Object teams, boolean isLoadMore) {
        teamListResponse = (TeamListResponse) teams;
        canLoadMore = true;
        // A filter result or the removal of the filter sets resetOnLoad, so the first response
        // afterwards replaces whatever was listed, even when it is a scrolled page.
        if (resetOnLoad) {
            resetOnLoad = false;
             this.teams.clear();
             if(teamsAdapter != null ) teamsAdapter.clearItems();
             AppUtils.showEmptyMessage(" team ", emptyText, true);
        }
        if (teamListResponse.getTeams().size() > 0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // A first page replaces the listed rows; a scrolled page only adds to them.
            if (!isLoadMore) {
                this.teams.clear();
                teamsAdapter.clearItems();
                for (int i = 0; i < pendingTeams.size(); i++) {
                    teamsAdapter.prependItem(pendingTeams.get(i));
                }
            }
            // Clears the dismiss flag on the old last row before the new rows are added.
            updateLoader(false);
            this.teams.addAll(teamListResponse.getTeams());
            teamsAdapter.appendItems( markSelectedTeams(teamListResponse.getTeams()));
        } else {
            // nothing loaded so far: show the empty state
            if (this.teams.size() < 1) {
                // An empty later page leaves the results already shown on screen.
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
            }
        }
        updateLoader(false);
        toggleCallback.onToggled(false);
    }

    /**
     * resetOnLoad asks the next response to clear the list first. searchEmpty is true while the
     * search box is empty, and both listeners drop responses that arrive then, so a late reply
     * cannot refill a screen that was cleared.
     */
    private boolean resetOnLoad, searchEmpty;

    // listens for the team list response
    private void registerMatchListener(int pageNumber, boolean isLoadMore) {
        // Only onError and onItemSelected act; the other events of the shared listener interface
        // are ignored here, and isLoadMore is the value captured from the fetch that installed
        // this listener.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel list) {

            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard list) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches list, String str,boolean flag) {

            }
            @Override
            public void onError(String error) {
                // Setting canLoadMore back to true lets a later scroll retry the failed page.
                canLoadMore = true;
                AppUtils.logMessage(context, error);
                toggleCallback.onToggled(false);
                updateLoader(true);
                if (teams.size() < 1) {
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {
            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParentData, String message, boolean b) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

            }

            @Override
            public void onItemSelected(Object matchCreatedResponse) {
                // The loader dismissal runs after handleTeamsResponse, so it reaches the final
                // last row, including rows that were just added.
                canLoadMore = true;
                if (!searchEmpty) {
                    handleTeamsResponse(matchCreatedResponse, isLoadMore);
                }
                toggleCallback.onToggled(false);
                updateLoader(true);
            }
        });
    }

    /**
     * Replaces the primary clip with the text as plain text, then confirms with a toast.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    /**
     * Set to this fragment in initViews and handed to the adapter.
     */
    DialogConfirmListener dialogListener;

    // register club response listener
    private void registerClubListener(int pageNumber, boolean isLoadMore) {
        // Serves the clubTournamentTeams request; its error and result paths work the same way as
        // those in registerMatchListener.
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onCountLoaded(int count) {

            }

            @Override
            public void onClubListLoaded(int pageNumber, ClubListParentResponse response) {

            }

            @Override
            public void onClubsLoaded(int pageNumber, ClubListResponse clubs) {

            }

            @Override
            public void onError(String errorMessage) {
                canLoadMore = true;
                AppUtils.logMessage(context, errorMessage);
                toggleCallback.onToggled(false);
                updateLoader(true);
                if (teams.size() < 1) {
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(String message, Object response) {
                canLoadMore = true;
                if (!searchEmpty) {
                    handleTeamsResponse(response, isLoadMore);
                }
                toggleCallback.onToggled(false);
                updateLoader(true);
            }
        });
    }

    // this will be used to load more content on scroll
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. The test adds the visible child count (held
                // in firstVisibleItem) to the first visible position (held in totalItemCount) and
                // compares the sum with the item count (held in visibleItemCount). With 6 rows on
                // screen starting at position 14 of 20, 6 + 14 >= 20 requests the next page.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    visibleItemCount = layoutManager.getItemCount();
                    totalItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && firstVisibleItem + totalItemCount >= visibleItemCount) {
                        // Cleared before the request so that further scroll events do not send the
                        // same page again; at the last page no request is made and paging stays
                        // closed.
                        canLoadMore = false;
                        if (teamListResponse != null && teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage()) {
                            updateLoader(false);
                            fetchTeams(teamListResponse.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows or hides the host's progress, which requires a TeamsSelectionActivityCommonFil host;
     * does nothing until onAttach has stored a context.
     */
    @Override
    public void onToggled(boolean show) {
        if (context == null)
            return;

        TeamsSelectionActivityCommonFil activity = (TeamsSelectionActivityCommonFil) context;
        if (show) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    /**
     * Called from outside this fragment when a team is picked or dropped elsewhere. "showSelected"
     * marks every matching listed team and records its id; any other state removes one matching id
     * and clears the marks. pendingTeams is left as it is, and the whole list is redrawn.
     */
    @Override
    public void onTeamStateChanged(TeamModel team, String state) {
        if (state.equalsIgnoreCase("showSelected")) {
            int i = 0;
            if (teams.size() > 0) {
                for (i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getId() == team.getId()) {
                        teams.get(i).setSelected(true);
                        teams.get(i).setAction("added");
                    }
                }
            }
            selectedIds.add(String.valueOf(team.getId()));
        } else {
            selectedIds.remove(String.valueOf(team.getId()));
            // unselect the team if exists
            if (teams.size() > 0) {
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getId() == team.getId()) {
                        teams.get(i).setSelected(false);
                        teams.get(i).setAction("");
                    }
                }
            }
        }
        teamsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object requestObject, Dialog dialog, String message) {
        // Handles two sources: a TeamModel from an adapter row, whose selected flag already tells
        // which way the tap went, and invite-link replies from sendInviteRequest. For row taps,
        // message carries the team id.
        if (requestObject instanceof TeamModel) {
            // manual team selection/selection cancel
            TeamModel team = (TeamModel) requestObject;
            TeamSelectionFragment.TeamSelectionListener listener = selectionListener;
            if (team.isSelected()) {
                // select the team
                team.setAction("added");
                selectedIds.add(message);
                pendingTeams.add(team);
                // Without a host listener the local lists are still updated, but nothing is
                // reported.
                if (listener == null)
                    return;
                listener.onTeamStateChanged(team, "showSelected2");
            } else {
                // cancel the team
                team.setAction("deleted");
                selectedIds.remove(message);
                pendingTeams.remove(team);
                if (listener == null)
                    return;
                listener.onTeamStateChanged(team, "unSelected2");
            }
        }  else if (action != null) {
            // handle invite code links
            if (action == AppConstants.MenuAction.proceed && requestObject instanceof Logout) {
                // A proceed action with a Logout object is the reply to a link request. With
                // status "ok" and a link, the link is built into inviteLinkText, inviteLinkLayout
                // and inviteButton; otherwise the reply's message, or a generic one, is shown.
                Logout invite = (Logout) requestObject;
                if (invite.getStatus().equalsIgnoreCase("ok") && invite.getLink() != null) {
                    AppController.getInstance().createDrawInviteLink(getActivity(), commonInviteParams.getCompetId(), commonInviteParams.getCompetUid(), "", "", inviteLinkText, inviteLinkLayout, inviteButton, invite.getLink(), "CompetitionTeam", drawTeam);
                } else {
                    if (invite.getMessage() == null) {
                        toggleCallback.onToggled(false);
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                    AppUtils.showLongTopToast(context, invite.getMessage());
                }
                toggleCallback.onToggled(false);
            } else {
                // Any other action, including the undo sent when commonInviteParams is missing,
                // hides the progress and puts the button back to Create Link; only an undo with a
                // non-empty message shows that message.
                if (action == AppConstants.MenuAction.undo && requestObject == null && message !=null && !message.isEmpty()) {
                    toggleCallback.onToggled(false);
                    AppUtils.showLongTopToast(context, message);
                } else {
                    toggleCallback.onToggled(false);
                }
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText("Create Link");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows search controls for typed text and the invite panel for an empty box, and sets
        // searchEmpty to match.
        if (editable.length() > 0) {
            searchEmpty = false;
            inviteLayout.setVisibility(View.GONE);
            clearSearchIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchEmpty = true;
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            clearSearchIcon.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    // This is used to create the link
    void sendInviteRequest() {
        // The lambda routes the repository's reply into onDialogConfirmed; without invite
        // parameters no request is made, and the undo path resets the button.
        DialogConfirmListener callback = (action, object, dialog, message) -> onDialogConfirmed(action, object, dialog, message);
        if (commonInviteParams == null) {
            onDialogConfirmed(AppConstants.MenuAction.undo, null, null, null);
            return;
        }
        toggleCallback.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            // Requests a competition team link with the competition id, team id and drawTeam
            // value; onDialogConfirmed hides the progress once the reply arrives.
            AppController.getInstance().requestInviteLink(callback, commonInviteParams.getCompetId(), "CompetitionTeam", commonInviteParams.getTeamId(), drawTeam);
       } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            toggleCallback.onToggled(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A created team is recorded as selected and placed at the front of pendingTeams. For a
        // single-selection deep link that must return a result, the team is handed back as the
        // host's result and the host closes. Otherwise the listener is told "created",
        // pendingTeams is cleared and the host's first tab is selected.
        if (requestCode == createTeamRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                TeamModel team = (TeamModel) data.getSerializableExtra("team");
                if (team != null) {
                    team.setAction("added");
                    team.setSelected(true);
                    selectedIds.add(String.valueOf(team.getId()));
                    pendingTeams.add(0, team);
                    if (singleSelection && returnIntent && isDeepLink) {
                        Intent returnPlayer = new Intent();
                        returnPlayer.putExtra("team", team);
                        ((Activity) context).setResult(Activity.RESULT_OK, returnPlayer);
                        getActivity().finish();
                        return;
                    }

                    if (playerEventListener != null) {
                        playerEventListener.onPlayerEvent(pendingTeams.get(0), "created");
                    }
                    pendingTeams.clear();
                    ((TeamsSelectionActivityCommonFil)context).tabLayout.getTabAt(0).select();

                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen returns its object under the "team" key. A usable filter sets
                // resetOnLoad so the results replace the list, clears searchEmpty so they are not
                // dropped, copies its name into the keywords and loads page 0.
                filterObject = (FilterTeamObject) data.getSerializableExtra("team");
                if (filterObject == null) {
                    AppUtils.logMessage(context, "Sorry, We haven't found any team with given search criteria.");
                } else {
                    resetOnLoad = true;
                    searchEmpty = false;
                    filterText.setVisibility(View.VISIBLE);
                    filterObject.setKeywords(filterObject.getName());
                    filterObject.setSearch_type("FROM_PLATFORM");
                    fetchTeams(0, false);
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled filter screen leaves the current list as it is.
                resetOnLoad = false;
            }
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts share one try block, so if the host is not a PlayerEventListener,
        // selectionListener also stays null; the failure is only logged.
        try {
            playerEventListener = (PlayerEventListener) context;
            selectionListener = (TeamSelectionFragment.TeamSelectionListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Removing the filter chip resets to a platform-wide filter, empties the list and
            // returns to the invite panel, and resetOnLoad makes the next response start from an
            // empty list.
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                resetOnLoad = true;
                filterObject = new FilterTeamObject(null, 0, null, "", "FROM_PLATFORM", "");
                teams.clear();
                teamsAdapter.clearItems();
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_clear_search:
                if (filterText.getVisibility() != View.VISIBLE)
                    searchEmpty = true;
                clearSearchIcon.setVisibility(View.GONE);
                searchEditText.setText("");
                AppUtils.hideKeyboard(getActivity());
                searchEditText.setHint("Search platform teams...");
                break;
            case R.id.iv_filters:
                startActivityForResult(new Intent(context, FilterTeamActivity.class), filterRequestCode);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the launch arguments; when commonInviteParams is present, its association,
        // competition and club values and its screen tag override the plain arguments read just
        // above. Example: arguments with clubId 3 and parameters with clubId 9 leave clubId at 9.
        if (getArguments() != null) {
            clubId = getArguments().getInt("clubId", -1);
            clubUid = getArguments().getString("clubUid", "");
            clubName = getArguments().getString("clubName", "");
            competId = getArguments().getInt("competId", 0);
            drawTeam = getArguments().getInt("drawteam", 0);
            competUid = getArguments().getString("competUId");
            commonInviteParams = (CommonInviteCreationObj) getArguments().getSerializable("commonPlayerParamsObj");
            if (commonInviteParams != null) {
                assocId = commonInviteParams.getAssocId();
                competId = commonInviteParams.getCompetId();
                competUid = commonInviteParams.getCompetUid();
                clubId = commonInviteParams.getClubId();
                clubUid = commonInviteParams.getClubtUid();
                screenTag = commonInviteParams.getScreenTag();
            }
            else {
                screenTag = getArguments().getString("screenTag");
            }
            // listType is set for the two club tags and stays null for all others; initViews
            // passes it to the adapter.
            if (screenTag != null ){
                if (screenTag.equalsIgnoreCase("assocClubTeam")) {
                    listType = "inAssocAndClub";
                } else if (screenTag.equalsIgnoreCase("clubTeam")) {
                    listType = "inClub";
                }
            }
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isDeepLink = getArguments().getBoolean("isDeepLink", false);
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
        }
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    /**
     * Holds the competition uid taken from the arguments or the invite parameters.
     */
    private String competUid;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // initializing the views and listeners here
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When teams were picked, leaving the page wipes the search and the list so the next visit
        // starts on the invite panel. The text watcher is detached while the box is cleared, so
        // onTextChanged and afterTextChanged do not run and searchEmpty and filterObject keep
        // their values.
        if (pendingTeams.size() > 0) {
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search platform teams...");
            clearSearchIcon.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            teams.clear();
            teamsAdapter.clearItems();
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);
            pendingTeams.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("No such team available");
        // In order: resets the pending invite entries, queues a hint for the create-team button,
        // shows the invite dialog with the cached response, then clears that cache.
        if (this.resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Create a team", "By Clicking on this you can create a new team");
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount++;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every keystroke rebuilds filterObject from the current text with an empty location, so a
        // filter returned by FilterTeamActivity is replaced once the user types. count < before
        // means characters were removed: deleting the last character gives before 1 and count 0,
        // leaving the box empty.
        searchText = searchEditText.getText().toString();
        filterObject = new FilterTeamObject(searchText, countryId, cities, "", "FROM_PLATFORM", state);
        if (((count < before) && (searchEditText.getText().length() <= 0))) {
            clearSearchIcon.setVisibility(View.VISIBLE);
        }

    }

}
