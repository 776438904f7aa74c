/*
 * Searches platform-wide teams for a team-selection screen hosted by TeamSelectionActivityV2, and
 * lets the user tick teams, filter the search, create a team or make an invite link. Typing only
 * switches between the invite panel and the listing panel and keeps a FilterTeamObject's keywords
 * current. The search button or an applied filter calls fetchTeams, which registers an anonymous
 * MatchDataListener on the ApiRepository singleton and requests a page. Responses pass through
 * handleTeamsResponse into the shared teams list, where rows whose ids are in selectedTeamIds get
 * ticked, and scrolling to the end asks for the next page. Row toggles come back through
 * onDialogConfirmed and are passed on to the host's TeamChangeListener.
 */
package com.drareren.crickslab.Admin.Activities.TeamsManageV2;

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

import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AdminTeams;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import listeners.PlayerEventListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Implements its own callbacks so it can hand itself out as the loader toggle, the adapter's
 * selection listener, the search box watcher and the shared click handler.
 */
public class PlatformTeamsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, MyTeamsFragment.TeamChangeListener, TextWatcher, View.OnClickListener {

    /**
     * Gates the scroll-triggered page request. It starts false, so scrolling requests nothing
     * before the first response. The scroll listener sets it false, and every response, error or
     * offline path sets it true again.
     */
    boolean canLoadMore;
    /**
     * Set to this fragment in initViews, so loader calls end up in onToggled and drive the host
     * activity's progress.
     */
    private BooleanCallback loaderListener;
    private RecyclerView recyclerView;
    private CompetitionListAdapter teamsAdapter;
    /**
     * Backing list given to the adapter. On a fresh search, already selected teams are put back at
     * its top before the page rows.
     */
    private ArrayList<TeamModel> teams = new ArrayList<>();
    /**
     * Kept alongside selectedTeamIds, which holds the same teams' ids as strings.
     */
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    /**
     * Most recent page response. Its meta decides whether another page exists and when the last
     * row's loader is dismissed.
     */
    private AdminTeams teamsResponse;
    private TextView emptyText;

    private Context context;
    private EditText searchEditText;
    private TextView searchButton;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    String country = "";
    String city = "";
    /**
     * Sent with every fetch. Typing rebuilds it unless a filter chip is showing, in which case
     * only its keywords change.
     */
    private FilterTeamObject filterObject;
    private String searchKeyword = "";

    private ImageView filterButton, clearSearchButton;
    private TextView filterText;
    int countryId;
    ArrayList<Cities> cities;
    private String competitionTitle = "";
    /**
     * When true, the next successful response empties the list before adding rows, so results of
     * an old filter don't mix with new ones.
     */
    private boolean filterReset;
    /**
     * True while the search box is empty. Responses that arrive in that state are dropped, and
     * only the loader is hidden.
     */
    private boolean isEmptySearch;
    private Fragment selfFragment;
    private boolean isClubSelection = false;
    /**
     * Stays 0 unless the arguments ask for club selection. It is passed through to the team search
     * request.
     */
    private int clubId = 0;

    /**
     * pageNo 0 starts a new search and shows the host's progress; higher pages are appended with
     * isLoadingNext true. Offline, no request is made and the same cleanup as the error path runs.
     */
    private void fetchTeams(int pageNo, boolean isLoadingNext) {
        if (NetworkUtils.isConnected(context)) {
            // Of the listener's callbacks, only onItemSelected and onError react. All other
            // callbacks are left empty because this request reports through those two.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onGroundsLoaded(GroundParent objects) {

                }

                @Override
                public void onGroundSelected(Ground obj) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent objects, String status, boolean isCurrentUserProfileMatch) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel object) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> objects) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel objects) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard obj) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> objects) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> objects) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches match, String type, boolean addCommentary) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

                }

                @Override
                public void onObjectUpdated(Object obj) {

                }

                @Override
                public void onItemSelected(Object team) {
                    // Re-arms paging whatever the outcome, so a failed or discarded page does not
                    // block later scrolling.
                    canLoadMore = true;
                    // If the user cleared the box while the request was pending, the result is
                    // thrown away and the invite panel stays visible.
                    if (!isEmptySearch) {
                        handleTeamsResponse(team, isLoadingNext);
                        // Meta 'to' equal to 'total' means this page holds the last rows. For
                        // example, to=45 and total=45 flags the last row to dismiss its loader.
                        if (teamsResponse != null && teamsResponse.getMeta().getTo() != null && teamsResponse.getMeta().getTotal() != null) {
                            if (teamsResponse.getMeta().getTo().equals(teamsResponse.getMeta().getTotal())) {
                                if (teams != null && teams.size() > 0 && teams.get(teams.size() - 1) != null) {
                                    if (teamsAdapter != null) {
                                        teams.get(teams.size() - 1).setDismissLoader(true);
                                        teamsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // Hidden for every response, including discarded ones.
                    loaderListener.onToggled(false);

                }

                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    loaderListener.onToggled(false);
                    // The empty state replaces the list only when no rows are shown, so a failed
                    // next-page load keeps rows already on screen.
                    if (teams.size() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Only the first page shows the host's progress. Later pages rely on the loader row at
            // the end of the list, which the scroll listener turns on.
            if (pageNo == 0) {
                loaderListener.onToggled(true);
            }
            // The keyword is read straight from the edit text, not from searchKeyword. The search
            // type is fixed to platform, and the filter, page and clubId are passed through.
            ApiRepository.getInstance().loadTeamsBySearchType(searchEditText.getText().toString(), "FROM_PLATFORM", pageNo, filterObject, clubId, 0);

        } else {
            // Offline path: re-arms paging, shows the no-internet message and shows the empty
            // state only if nothing is listed.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderListener.onToggled(false);
            if (teams.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ticks rows of a fresh page whose ids are already selected, setting selected and action
     * "added" on each. The same list object is changed in place and returned. The work is ids
     * times rows. matches treats each stored id as a pattern, but a plain digit string only
     * matches that exact number.
     */
    private Collection markSelectedTeams(Object dataObject) {
        ArrayList<TeamModel> data = (ArrayList<TeamModel>) dataObject;
        for (int i = 0; i < selectedTeamIds.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (selectedTeamIds.get(i).matches(String.valueOf(data.get(j).getId()))) {
                    data.get(j).setSelected(true);
                    data.get(j).setAction("added");
                }
            }
        }
        return data;
    }

    public PlatformTeamsFragment() {
        // Required empty public constructor
    }

    private int startPage = 2;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private PlayerEventListener playerEventListener;
    ArrayList<String> selectedTeamIds = new ArrayList<>();
    DialogConfirmListener teamSelectionListener;

    /**
     * Must run before any fetch, since it builds the filter, the adapter and the loader listener
     * that fetchTeams uses. Called from onViewCreated.
     */
    private void initViews(View view) {
        selfFragment = this;
        teamSelectionListener = this;

        // Built once per view and themed through a ContextThemeWrapper. It cannot be cancelled by
        // the user.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        loaderListener = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        searchButton = view.findViewById(R.id.search_button);

        // Built from the field defaults at this point: empty country and city, countryId 0 and
        // null cities, with the platform search type.
        filterObject = new FilterTeamObject(country, countryId, cities, city, "FROM_PLATFORM", searchKeyword);

        // The screen opens on the invite panel. The listing is shown only once a search or filter
        // produces a result.
        listingLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        filterButton = view.findViewById(R.id.iv_filters);
        filterButton.setVisibility(View.VISIBLE);
        filterText = view.findViewById(R.id.filterText);
        clearSearchButton = view.findViewById(R.id.iv_clear_search);
        searchEditText.addTextChangedListener(this);
        // A new view starts with no selected or pending teams, so no rows come back ticked.
        selectedTeamIds.clear();
        pendingTeamIds.clear();
        selectedTeams.clear();
        searchEditText.setHint("Search platform teams...");

        isEmptySearch = false;
        TextView invite_desc = view.findViewById(R.id.tv_invite_desc);
        TextView add_lable = view.findViewById(R.id.tv_lable_add);
        TextView invite_lable = inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout orlayout = inviteLayout.findViewById(R.id.ll_or);
        LinearLayout orlayoutBottom = inviteLayout.findViewById(R.id.ll_or_bottom);

        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        inviteLinkText = view.findViewById(R.id.tv_invite_link);
        copyLinkButton = view.findViewById(R.id.iv_copy);
        invite_desc.setText(context.getString(R.string.create_link_to_invite__teams_directly_on_crickslab_app));
        inviteButton = view.findViewById(R.id.btn_invite);
        createMatchFab = view.findViewById(R.id.fabCreateMatch);

        add_lable.setText(R.string.add_team_manually);

        // Club selection hides the search and invite controls, which leaves the create-team button
        // as the way to add a team.
        if (isClubSelection) {
            searchLayout.setVisibility(View.GONE);
            inviteButton.setVisibility(View.INVISIBLE);
            invite_desc.setVisibility(View.GONE);
            orlayout.setVisibility(View.INVISIBLE);
            orlayoutBottom.setVisibility(View.INVISIBLE);
            invite_lable.setVisibility(View.INVISIBLE);
        }

        copyLinkButton.setOnClickListener(v -> onCopyLinkClicked(v));

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchTeams(0, false);
                listingLayout.setVisibility(View.VISIBLE);
            }
        });

        createMatchFab.setOnClickListener(view1 -> onCreateTeamClicked(view1));

        inviteButton.setOnClickListener(view12 -> onInviteClicked(view12));

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        clearSearchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Mode "myTeams", with this fragment as the DialogConfirmListener, so row toggles arrive
        // in onDialogConfirmed.
        teamsAdapter = new CompetitionListAdapter(context, teams, "myTeams", getActivity(), teamSelectionListener);
        recyclerView.setAdapter(teamsAdapter);
        emptyText.setText("No such team available");


        setupScrollListener();

        // After this, resumeCount is 1. The first onResume after the view is built already sees a
        // non-zero count.
        resumeCount++;
    }

    /*
     *  SEARCH || INVITE || CREATE LAYOUT
     */

    private LinearLayout searchLayout;


    private LinearLayout inviteLayout;
    private FloatingActionButton createMatchFab;
    private Button inviteButton;
    private ImageView copyLinkButton;
    private LinearLayout listingLayout;
    private LinearLayout inviteLinkLayout;
    private TextView inviteLinkText;
    private String competitionUid;
    private int competitionId;
    private Competition competition;
    /**
     * Request codes 34 here and 5 for the filter screen tell the two results apart in
     * onActivityResult.
     */
    private int createTeamRequestCode = 34;
    private int resumeCount = 0;
    private AppConstants.ImportSource screenType;
    private int assocId = 0;

    /**
     * Tints the copy icon to show it was used, then copies whatever link text is shown.
     */
    private void onCopyLinkClicked(View view) {
        copyLinkButton.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(context, inviteLinkText.getText().toString());
    }

    /**
     * If the host already has a selection, or the caller asked for a result, the new team comes
     * back to onActivityResult. Otherwise the result is forwarded past the host, which finishes,
     * to the screen that started it.
     */
    private void onCreateTeamClicked(View view) {
        Intent intent = new Intent(context, CreateTeamActivity.class);
        if (((TeamSelectionActivityV2) context).selectedCount > 0 || returnResult) {
            startActivityForResult(intent, createTeamRequestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("ADD_TO_BASE_LISTING", true);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * The first tap, while the link panel is hidden, restyles the button as "Share" and requests a
     * link. Later taps share the link text already shown.
     */
    private void onInviteClicked(View view) {
        if (inviteLinkLayout.getVisibility() == View.GONE) {
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            inviteButton.setText("Share");
            generateInviteLink();
        } else {
            AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "CompetitionTeam");
        }
    }

    private int filterRequestCode = 5;


    /**
     * Any failure while reading the response, such as a wrong type or missing data, is caught. It
     * then shows the empty state when the list is empty, toasts a parser message and hides the
     * loader.
     */
    private void handleTeamsResponse(Object dataObject, boolean isLoadingNext) {
        try {
            teamsResponse = (AdminTeams) dataObject;

            /*
             *  CLEARING THE LIST AFTER RESET
             */
            canLoadMore = true;
            // Reset by the filter screen result or by removing the filter chip. It is cleared here
            // so only the first response after a reset empties the list.
            if (filterReset) {
                filterReset = false;
                teams.clear();
                if (teamsAdapter != null) {
                    teamsAdapter.replaceItems(null);
                    teamsAdapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" team ", emptyText, true);
            }

            // A page with rows always switches from the invite panel to the listing.
            if (teamsResponse.getData().size() > 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // A fresh search rebuilds the list with the selected teams first and the new page
                // after them. A next-page load only appends.
                if (!isLoadingNext) {
                    teams.clear();
                    teamsAdapter.replaceItems(teams);
                    teams.addAll(selectedTeams);
                }
                teams.addAll(markSelectedTeams(teamsResponse.getData()));
                teamsAdapter.replaceItems(teams);
            } else {
                // An empty page shows the empty state only when no rows are listed, so an empty
                // later page keeps existing rows.
                if (teams.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.VISIBLE);
                }
            }

            loaderListener.onToggled(false);
        } catch (Exception e) {
            if (teams.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, "Some issue with response parser");
            loaderListener.onToggled(false);
        }
    }

    /**
     * Cleared in initViews together with the selection lists.
     */
    private ArrayList<String> pendingTeamIds = new ArrayList<>();

    /**
     * Shows or hides the host's progress. The null check covers calls made before onAttach has
     * stored the context. The cast assumes the host is TeamSelectionActivityV2.
     */
    @Override
    public void onToggled(boolean show) {
        if ((TeamSelectionActivityV2) context == null) {
            return;
        }
        if (show) {
            ((TeamSelectionActivityV2) context).showProgress();
        } else {
            ((TeamSelectionActivityV2) context).hideProgress();
        }
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    /**
     * Read from the arguments. When true, creating a team always returns its result to this
     * fragment.
     */
    private boolean returnResult;

    /**
     * Reacts only to downward scrolls, when the last row is visible. For example, with 20 rows,
     * first visible 12 and 8 visible, 12+8 ≥ 20 triggers. canLoadMore is set false at once so
     * later scroll events wait for the reply. A request for currentPage+1 is made only if the
     * current page is not the last, after the last row's loader is switched on.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();


                    if (canLoadMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            if (teamsResponse != null) {
                                if (teamsResponse.getMeta().getCurrentPage() != teamsResponse.getMeta().getLastPage()) {
                                    if (teams != null && teams.size() > 0) {
                                        if (teams.get(teams.size() - 1) != null) {
                                            if (teamsAdapter != null) {
                                                teams.get(teams.size() - 1).setDismissLoader(false);
                                                teamsAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    fetchTeams(teamsResponse.getMeta().getCurrentPage() + 1, true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Called when a team is deselected elsewhere. It drops the team from both selection lists and
     * unticks every listed row with the same id. The loop removes any further copies of the id,
     * because the earlier remove drops only the first one, and i-- keeps a neighbouring copy from
     * being skipped.
     */
    @Override
    public void onTeamChanged(TeamModel team) {
        selectedTeams.remove(team);
        selectedTeamIds.remove(String.valueOf(team.getId()));

        if (teams.size() > 0) {
            for (int i = 0; i < teams.size(); i++) {
                if (teams.get(i).getId() == team.getId()) {
                    teams.get(i).setSelected(false);
                    teams.get(i).setAction("");
                }
            }
        }

        for (int i = 0; i < selectedTeamIds.size(); i++) {
            if (selectedTeamIds.get(i).equalsIgnoreCase(String.valueOf(team.getId()))) {
                selectedTeamIds.remove(i--);
            }
        }
        teamsAdapter.replaceItems(teams);
    }

    /**
     * Handles two kinds of callback. A TeamModel comes from a row toggle, where isSelected already
     * holds the new state and extra holds the id string. Other calls come from the invite-link
     * request, with Logout data or undo.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String extra) {
        if (data instanceof TeamModel) {
            TeamModel team = (TeamModel) data;
            if (team.isSelected()) {
                team.setAction("added");
                selectedTeamIds.add(extra);
                selectedTeams.add(team);
            } else {
                team.setAction("deleted");
                selectedTeamIds.remove(extra);
                selectedTeams.remove(team);
            }
            // Null when the host does not implement TeamChangeListener, in which case the change
            // stays local.
            if (parentSelectionCallback != null) {
                parentSelectionCallback.onTeamChanged(team);
            }
            return;
        }
        if (action != null) {
            // A status of "ok" with a link makes AppController fill the link text and panel and
            // restyle the invite button.
            if (action == AppConstants.MenuAction.proceed && data instanceof Logout) {
                Logout logout = (Logout) data;
                if (logout.getStatus().equalsIgnoreCase("ok") && logout.getLink() != null) {
                    AppController.getInstance().createInviteLink(getActivity(), competitionId, competitionUid, "",
                            competitionTitle, inviteLinkText, inviteLinkLayout, inviteButton, logout.getLink(), "CompetitionTeam");
                } else {
                    // When the server sends a message, it is toasted and the code goes on to hide
                    // the loader. With no message, a generic toast is shown and the method returns
                    // early.
                    if (logout.getMessage() != null) {
                        AppUtils.showLongTopToast(context, logout.getMessage());
                    } else {
                        loaderListener.onToggled(false);
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                }
                loaderListener.onToggled(false);
            } else {
                // Undo with no data and a non-empty extra shows extra as the message. The offline
                // call from generateInviteLink passes a null extra, so only the loader is hidden.
                // Either way the button goes back to its create-link look.
                if (action == AppConstants.MenuAction.undo && data == null && extra != null && !extra.isEmpty()) {
                    loaderListener.onToggled(false);
                    AppUtils.showLongTopToast(context, extra);
                } else {
                    loaderListener.onToggled(false);
                }
                inviteButton.setBackground(context.getResources().getDrawable(R.drawable.white_bordered_transparent));
                inviteButton.setText(context.getResources().getString(R.string.create_link));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * count < before means characters were removed. Emptying the box that way brings the invite
     * panel back and hides the listing.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        searchKeyword = searchEditText.getText().toString();
        // Every keystroke puts the current keyword into an applied filter, or else rebuilds the
        // filter with the current keyword and an empty city.
        if (filterText.getVisibility() == View.VISIBLE && filterObject != null)
            filterObject.setKeywords(searchKeyword);
        else
            filterObject = new FilterTeamObject(country, countryId, cities, "", "FROM_PLATFORM", searchKeyword);
        if (count < before) {
            if (searchEditText.getText().length() <= 0) {
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after every edit, including setText calls. It sets isEmptySearch, which decides whether
     * a pending response is used.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            isEmptySearch = false;
            inviteLayout.setVisibility(View.GONE);
            clearSearchButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            isEmptySearch = true;
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            clearSearchButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loader, then asks AppController for a competition invite link and gets the reply
     * through onDialogConfirmed. Offline, it calls that method with undo and no data so the loader
     * is hidden and the button reset.
     */
    void generateInviteLink() {
        DialogConfirmListener listener = this::onDialogConfirmed;
        loaderListener.onToggled(true);
        if (NetworkUtils.isConnected(context)) {
            AppController.getInstance().sendInviteWithCallback(listener, competitionId, "CompetitionTeam", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            onDialogConfirmed(AppConstants.MenuAction.undo, null, null, null);
        }
    }

    /**
     * The host activity, cast in onAttach.
     */
    private MyTeamsFragment.TeamChangeListener parentSelectionCallback;


    /**
     * A created team is copied into a new TeamModel marked selected and "added", and its id is
     * stored. If the host is a PlayerEventListener, the team is reported as "created", the
     * selection is cleared and the host switches to its first tab. On RESULT_OK, the intent data
     * is assumed to be present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createTeamRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                TeamModel serializableExtra = (TeamModel) data.getSerializableExtra("team");
                TeamModel tm = new TeamModel();
                tm.setSelected(true);
                tm.setLogo(serializableExtra.getLogo());
                tm.setId(serializableExtra.getId());
                tm.setCountry(serializableExtra.getCountry());
                tm.setCity(serializableExtra.getCity());
                tm.setTitle(serializableExtra.getTitle());
                tm.setInitials(serializableExtra.getInitials());
                tm.setLocation(serializableExtra.getLocation());
                tm.setIsOfficial(serializableExtra.getIsOfficial());
                tm.setAction("added");
                tm.setSlogan(serializableExtra.getSlogan());
                tm.setSubTitle(serializableExtra.getSubTitle());
                selectedTeamIds.add(String.valueOf(serializableExtra.getId()));
                selectedTeams.add(tm);
                if (playerEventListener != null) {
                    playerEventListener.onPlayerEvent(selectedTeams.get(0), "created");
                    selectedTeams.clear();
                    ((TeamSelectionActivityV2) context).tabLayout.getTabAt(0).select();
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen returns a FilterTeamObject under "team". Its name becomes the
                // keywords and the search type is forced to platform. filterReset makes the coming
                // response replace the list, and the filter chip is shown.
                filterObject = (FilterTeamObject) data.getSerializableExtra("team");
                if (filterObject != null) {
                    filterReset = true;
                    isEmptySearch = false;
                    filterObject.setKeywords(filterObject.getName());
                    filterText.setVisibility(View.VISIBLE);
                    filterObject.setSearch_type("FROM_PLATFORM");
                    fetchTeams(0, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any team with given search criteria.");
                }
            }
            // A cancelled filter screen leaves the current list and filter as they were.
            if (resultCode == Activity.RESULT_CANCELED) {
                filterReset = false;
            }
        }
    }

    /**
     * Both casts share one try. A host that is not a PlayerEventListener throws on the first cast,
     * so parentSelectionCallback also stays null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            playerEventListener = (PlayerEventListener) context;
            parentSelectionCallback = (MyTeamsFragment.TeamChangeListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }
    }

    /**
     * Clearing the text fires the TextWatcher, which brings the invite panel back. Tapping the
     * filter chip removes the filter: it installs an empty filter, sets filterReset so the next
     * response starts from an empty list, and clears the box, which fires the watcher too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_filters:
                startActivityForResult(new Intent(context, FilterTeamActivity.class), filterRequestCode);
                break;
            case R.id.iv_clear_search:
                AppUtils.hideKeyboard(getActivity());
                clearSearchButton.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.setHint("Search platform team...");
                break;
            case R.id.filterText:
                filterText.setVisibility(View.GONE);
                filterReset = true;
                filterObject = new FilterTeamObject(null, 0, null, "", "FROM_PLATFORM", "");
                teamsAdapter.replaceItems(null);
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
                searchEditText.getText().clear();
                break;
            case R.id.search_button:
                AppUtils.hideKeyboard(getActivity());
                fetchTeams(0, false);
                break;
        }
    }

    /**
     * Reads its setup from the arguments under the keys shown. assocId is read only for the
     * association-admin source. Competition id, uid and title are read only outside club
     * selection, and club mode reads clubId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            isClubSelection = getArguments().getBoolean("clubsTeamSelection", false);
            returnResult = getArguments().getBoolean("returnResult", false);
            screenType = (AppConstants.ImportSource) getArguments().getSerializable("screenTypee");
            if (screenType == AppConstants.ImportSource.fromAssocAdmin) {
                assocId = getArguments().getInt("assocId", -1);
            }
            if (!isClubSelection) {
                competitionUid = getArguments().getString("competUId", "");
                competitionId = getArguments().getInt("competId", -1);
                competition = (Competition) getArguments().getSerializable("competeObjectDet");
                if (competition != null && competition.getTitle() != null) {
                    competitionTitle = competition.getTitle();
                }
            } else {
                clubId = getArguments().getInt("clubId", 0);
            }
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Whenever resumeCount is non-zero, it re-shows the invite dialog and adds a guide entry
     * pointing at the create-team button. Because initViews already raised the count, this also
     * happens on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText("No such team available");
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, "Create a Team", "By Clicking on this you can create a new Team for your tournament");
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().showPendingEntries();
        }
        resumeCount++;
    }

    /**
     * When teams are selected, the search is reset while the watcher is detached, so the watcher
     * callbacks don't run and the panels are set by hand here instead. Only selectedTeams is
     * cleared. selectedTeamIds stays, so later results still come back ticked by
     * markSelectedTeams.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (selectedTeams.size() > 0){
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search platform teams...");
            clearSearchButton.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            teamsAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);
            selectedTeams.clear();
        }
    }
}
