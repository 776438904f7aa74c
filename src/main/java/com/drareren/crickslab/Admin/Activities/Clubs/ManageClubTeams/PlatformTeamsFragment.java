/*
 * Lists platform teams for a club or association, lets the user search, filter and page through
 * them, and tracks which teams are picked. Typing, returning from the filter screen or clearing
 * the filter updates mFilterObject and calls loadTeams, which sets a callback on the shared
 * ApiRepository and requests one page. The reply goes through onItemSelected into
 * handleTeamResponse, which fills mTeams for the adapter. Picks are kept in mSelectedTeamIds and
 * mSelectedTeams, updated from the adapter's dialog callback and from onTeamChanged, and passed on
 * to the host activity. The host must be a ClubTeamsSelectionActivityV3, since the loader and
 * result forwarding cast mContext to it.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ManageClubTeams;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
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
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class PlatformTeamsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, MyTeamsFragment.OnTeamChangeListener, TextWatcher, View.OnClickListener {

    private Context mContext;
    private TeamListResponse teamListResponse;
    private CompetitionListAdapter itemListAdapter;
    /**
     * Teams picked on this screen; onPause empties it once it holds anything, so it only covers
     * one visit to the tab.
     */
    private ArrayList<TeamModel> mSelectedTeams = new ArrayList<>();
    private MyTeamsFragment.OnTeamChangeListener mClubSelectionListener;
    /**
     * Ids of the selected teams, as strings, which markSelectedTeams uses to tick fetched rows.
     * The same id can be added more than once, and onTeamChanged deals with that when removing.
     */
    ArrayList<String> mSelectedTeamIds = new ArrayList<>();
    String filterLocation = "";
    private AssociationEntityRes mAssoc;
    private ClubListResponse mClub;
    private static final String CLUB = "club";
    private static final String ASSOCIATION = "mAssoc";
    private static final String SCREEN_TYPE = "screenTypee";
    /**
     * Read from the arguments; fromAssocAdmin hides the invite controls in initViews.
     */
    private AppConstants.ImportSource screenType;
    /**
     * Request body for team searches. It is rebuilt on every keystroke unless a filter is active,
     * in which case only its keywords change.
     */
    private FilterTeamObject mFilterObject;
    int filterIndex;
    ArrayList<Cities> cities;
    String filterName = "";
    private BooleanCallback loaderCallback;

    private FloatingActionButton createFab;
    private ArrayList<TeamModel> mTeams = new ArrayList<>();

    DialogConfirmListener mDialogConfirmCallBack;
    private LinearLayout listingLayout, inviteLayout, searchLayout, inviteLinkLayout;
    private Button inviteButton;
    private EditText searchInput;
    private Fragment fragment;
    private ImageView copyLinkIcon, filtersIcon, clearSearchIcon;
    private LinearLayoutManager layoutManager;
    private TextView inviteLinkText, emptyTextView, filterTextView;
    private RecyclerView teamsRecyclerView;
    private ProgressDialog progressDialog;
    /**
     * Scroll metrics refreshed on each downward scroll to decide whether the last row is on
     * screen.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private boolean searchCleared;
    private String searchQuery;
    /**
     * Raised in both initViews and onResume; onResume shows the invite dialog only when it is
     * non-zero.
     */
    private int resumeCount = 0;
    private int initialPage = 2;
    /**
     * Identifies CreateTeamActivity results; filterRequestCode identifies the filter screen, and
     * activityRequestCode is the code the new team is forwarded to the host with.
     */
    private final int createTeamRequestCode = 33;
    private int filterRequestCode = 5;
    /**
     * Gate for pagination. It is cleared when a scroll starts a next-page request and set again by
     * any reply, error or offline check, so scrolling cannot start a second page request while one
     * is pending.
     */
    boolean isLoaded;
    private PlayerEventListener activityListener;
    private String launchSource;
    private ArrayList<String> pendingNames = new ArrayList<>();
    private int activityRequestCode = 34;

    /**
     * Empty constructor that Android uses when it recreates the fragment. In that case
     * launchSource stays null, because the other constructor does not put it in the arguments.
     */
    public PlatformTeamsFragment() {
    }

    public PlatformTeamsFragment(String mLaunchSource) {
        this.launchSource = mLaunchSource;
    }

    /**
     * Flags each fetched team whose id is in mSelectedTeamIds as selected with action "added", so
     * rows picked earlier stay ticked after a new search or page. The list passed in is changed in
     * place and returned. For ids ["7","12"] and fetched teams 5 and 12, only team 12 is marked.
     * String.matches treats the stored id as a regular expression that must match the whole id
     * text; for plain digit ids this is the same as string equality.
     */
    private Collection markSelectedTeams(Object objectTeams) {
        ArrayList<TeamModel> teams = (ArrayList<TeamModel>) objectTeams;
        /** Mark selected teams **/
        for (int j = 0; j < mSelectedTeamIds.size(); j++) {
            for (int i = 0; i < teams.size(); i++) {
                if (mSelectedTeamIds.get(j).matches(String.valueOf(teams.get(i).getId()))) {
                    teams.get(i).setSelected(true);
                    teams.get(i).setAction("added");
                }
            }
        }
        return teams;
    }

    /**
     * Binds the views, builds the first filter from the filter fields, wires the listeners and
     * adapter, and empties all selection state, so each new view starts with nothing picked.
     */
    private void initViews(View view) {
        fragment = this;
        mDialogConfirmCallBack = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(mContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        loaderCallback = this;
        teamsRecyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyTextView = (TextView) view.findViewById(R.id.emptyTv);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        searchInput = (EditText) view.findViewById(R.id.et_search);
        listingLayout = (LinearLayout) view.findViewById(R.id.cl_listing);
        inviteLayout = (LinearLayout) view.findViewById(R.id.ll_invite);

        // With the fields at their defaults this is an empty name, index 0, no cities, an empty
        // location and a null keyword.
        mFilterObject = new FilterTeamObject(filterName, filterIndex, cities, filterLocation, "FROM_PLATFORM", searchQuery);

        filtersIcon = (ImageView) view.findViewById(R.id.iv_filters);
        filtersIcon.setVisibility(View.VISIBLE);
        filterTextView = (TextView) view.findViewById(R.id.filterText);
        clearSearchIcon = (ImageView) view.findViewById(R.id.iv_clear_search);
        searchInput.setHint("Search Platform Teams...");
        searchCleared = false;
        mSelectedTeamIds.clear();
        pendingNames.clear();
        mSelectedTeams.clear();
        searchInput.addTextChangedListener(this);

        inviteLinkLayout = (LinearLayout) view.findViewById(R.id.ll_invite_link);
        inviteLinkText = (TextView) view.findViewById(R.id.tv_invite_link);
        TextView inviteDescText = (TextView) view.findViewById(R.id.tv_invite_desc);
        TextView addManuallyLabel = (TextView) view.findViewById(R.id.tv_lable_add);

        addManuallyLabel.setText(R.string.add_team_manually);
        inviteDescText.setText(mContext.getString(R.string.create_link_to_invite__teams_directly_on_crickslab_app));
        copyLinkIcon = (ImageView) view.findViewById(R.id.iv_copy);
        inviteButton = (Button) view.findViewById(R.id.btn_invite);
        createFab = (FloatingActionButton) view.findViewById(R.id.fabCreateMatch);
        // For association admins the invite label, divider rows and button are hidden; INVISIBLE
        // keeps their space in the layout.
        if(screenType != null){
            if (screenType == AppConstants.ImportSource.fromAssocAdmin){
                TextView inviteTV = (TextView)inviteLayout.findViewById(R.id.tv_invite_lable);
                LinearLayout orBLayout = (LinearLayout)inviteLayout.findViewById(R.id.ll_or);
                LinearLayout orbotLayout = (LinearLayout)inviteLayout.findViewById(R.id.ll_or_bottom);
                inviteButton.setVisibility(View.INVISIBLE);
                inviteDescText.setVisibility(View.GONE);
                orBLayout.setVisibility(View.INVISIBLE);
                orbotLayout.setVisibility(View.INVISIBLE);
                inviteTV.setVisibility(View.INVISIBLE);
            }
        }
        copyLinkIcon.setOnClickListener(view1 -> copyInviteLink(view1));
        createFab.setOnClickListener(view1 -> openCreateTeam(view1));
        inviteButton.setOnClickListener(view1 -> onInviteButtonClick(view1));
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        teamsRecyclerView.setLayoutManager(layoutManager);
        teamsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        clearSearchIcon.setOnClickListener(this);
        filtersIcon.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        // The adapter is given the mTeams list itself and this fragment as its dialog callback, so
        // row taps come back through onDialogConfirmed.
        itemListAdapter = new CompetitionListAdapter(mContext, mTeams, "myTeams", getActivity(), this.mDialogConfirmCallBack);
        teamsRecyclerView.setAdapter(itemListAdapter);
        emptyTextView.setText("Team with given name not found");
        setupScrollListener();

        resumeCount = resumeCount + 1;

    }

    /**
     * Tints the copy icon as feedback and copies whatever link text is shown, which stays empty
     * until an invite link has been created.
     */
    private void copyInviteLink(View view) {
        copyLinkIcon.setImageTintList(mContext.getResources().getColorStateList(R.color.color_pop));
        AppController.copyToClipboard(mContext, inviteLinkText.getText().toString());
    }

    /**
     * The created team comes back in onActivityResult under createTeamRequestCode.
     */
    private void openCreateTeam(View view) {
        Intent in = new Intent(mContext, CreateTeamActivity.class);
        in.putExtra("isCreate", true);
        startActivityForResult(in, createTeamRequestCode);
    }

    /**
     * A tap while the link row is hidden restyles the button and goes to checkNetworkAndInvite;
     * once the link row is visible, taps share the shown link if it is not empty.
     */
    private void onInviteButtonClick(View view) {
        if (inviteLinkLayout.getVisibility() == View.GONE) {
            inviteButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            inviteButton.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            checkNetworkAndInvite();
        } else {
            if (!inviteLinkText.getText().toString().isEmpty()) {
                AppController.getInstance().shareInviteLink(inviteLinkText.getText().toString(), getActivity(), "MatchOfficial");
            }
        }
    }


    /**
     * Applies one page of results. When resetList is set, after a filter is applied or cleared,
     * the list and adapter are emptied first. A non-empty page replaces mTeams when append is
     * false or is added to its end when true, with earlier picks re-marked. An empty page shows
     * the empty text only if nothing is listed yet, so a blank later page keeps the existing rows.
     * Any exception, such as a reply of another type or a null team list, shows a toast, plus the
     * empty view if nothing is listed.
     */
    private void handleTeamResponse(Object objectMatchAssignments, boolean append) {
        try {
            teamListResponse = (TeamListResponse) objectMatchAssignments;
            // Set before parsing, so scrolling can request again even when this page fails.
            isLoaded = true;
            if (resetList) {
                resetList = false;
                mTeams.clear();
                if (itemListAdapter != null) {
                    itemListAdapter.replaceItems(null);
                    itemListAdapter.notifyDataSetChanged();
                }
                AppUtils.showEmptyMessage(" team ", emptyTextView, true);
            }
            if (teamListResponse.getTeams().size() > 0) {
                ArrayList<TeamModel> teams = teamListResponse.getTeams();
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                teamsRecyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);

                // New searches and filters pass append false and start from a fresh list; scroll
                // pages pass true and add to the end.
                if (append == false) {
                    mTeams.clear();
                }

                mTeams.addAll(markSelectedTeams(teams));
                itemListAdapter.replaceItems(mTeams);

            } else if (mTeams.size() < 1) {
                teamsRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
            }
            // Hides the host's progress indicator through onToggled.
            loaderCallback.onToggled(false);
        } catch (Exception e) {
            if (mTeams.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                teamsRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(mContext, "Some issue with response parser");
            loaderCallback.onToggled(false);
        }
    }

    /**
     * Requests the next page when a downward scroll brings the last row into view. With 10 items,
     * the first visible at position 6 and 4 visible, 6 + 4 >= 10 fires it. isLoaded is dropped
     * first so later scroll events wait for the reply. Nothing is requested when meta shows the
     * current page is the last one; otherwise page current + 1 is loaded in append mode.
     */
    private void setupScrollListener() {
        teamsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (isLoaded) {
                        if ((visibleItemCount + firstVisibleItem) >= (totalItemCount)) {
                            isLoaded = false;
                            if (teamListResponse != null) {
                                if (teamListResponse.getMeta() != null) {
                                    if (teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage()) {
                                        //pagination logic
                                        if (mTeams != null && mTeams.size() > 0) {
                                            if (mTeams.get(mTeams.size() - 1) != null) {
                                                if (itemListAdapter != null) {
                                                    // Shows the loader on the last row while the next
                                                    // page is fetched.
                                                    mTeams.get(mTeams.size() - 1).setDismissLoader(false);
                                                    itemListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        loadTeams(teamListResponse.getMeta().getCurrentPage() + 1, true);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Shows or hides the host activity's progress indicator; every call inside this class passes
     * false to hide it.
     */
    @Override
    public void onToggled(boolean isToggle) {
        // Returns early when there is no context; a context that is not a
        // ClubTeamsSelectionActivityV3 fails the cast with a ClassCastException.
        if ((ClubTeamsSelectionActivityV3) mContext == null)
            return;
        if (isToggle)
            ((ClubTeamsSelectionActivityV3) mContext).showProgress();
        else
            ((ClubTeamsSelectionActivityV3) mContext).hideProgress();
    }

    /**
     * Syncs a pick made elsewhere. Action "added" records the id and team and ticks every matching
     * row; any other action removes them and unticks the rows, and in both cases the rows' action
     * is reset to empty. mTeam.getAction() must not be null. ArrayList.remove drops only the first
     * equal entry, so the loop below clears further copies of the id, stepping i back after each
     * removal so the next entry is not skipped: ["4","9","4"] minus 4 becomes ["9","4"] and then
     * ["9"].
     */
    @Override
    public void onTeamChanged(TeamModel mTeam) {
        if (mTeam.getAction().equalsIgnoreCase("added")) {
            mSelectedTeamIds.add(String.valueOf(mTeam.getId()));
            mSelectedTeams.add(mTeam);
            if (mTeams.size() > 0) {
                for (int i = 0; i < mTeams.size(); i++) {
                    if (Objects.equals(mTeams.get(i).getId(), mTeam.getId())) {
                        mTeams.get(i).setSelected(true);
                        mTeams.get(i).setAction("");
                    }
                }
            }
        } else {
            mSelectedTeams.remove(mTeam);
            mSelectedTeamIds.remove(String.valueOf(mTeam.getId()));
            if (mTeams.size() > 0) {
                for (int i = 0; i < mTeams.size(); i++) {
                    if (Objects.equals(mTeams.get(i).getId(), mTeam.getId())) {
                        mTeams.get(i).setSelected(false);
                        mTeams.get(i).setAction("");
                    }
                }
            }
            for (int i = 0; i < mSelectedTeamIds.size(); i++) {
                if (mSelectedTeamIds.get(i).equalsIgnoreCase(String.valueOf(mTeam.getId()))) {
                    mSelectedTeamIds.remove(i--);
                }
            }
        }
        // Hands the same list back to the adapter so the ticks redraw.
        itemListAdapter.replaceItems(mTeams);
    }

    /**
     * Handles two kinds of callback. A TeamModel comes from a row toggle: its isSelected value
     * decides whether it is added or removed, tag is taken as its id, and the change goes to the
     * host listener when onAttach found one. Other objects are results of the invite link request,
     * either a Logout with proceed or a failure message in tag with undo.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog alertDialog, String tag) {
        if (object instanceof TeamModel) {
            TeamModel mTeam = (TeamModel) object;
            // Action "added" or "deleted" tells the listener which way the team moved;
            // onTeamChanged here treats any value other than "added" as a removal.
            if (mTeam.isSelected() == true) {
                mTeam.setAction("added");
                mSelectedTeamIds.add(tag);
                mSelectedTeams.add(mTeam);
            } else {
                mTeam.setAction("deleted");
                mSelectedTeamIds.remove(tag);
                mSelectedTeams.remove(mTeam);
            }
            if (mClubSelectionListener != null)
                mClubSelectionListener.onTeamChanged(mTeam);
        } else {
            if (action != null) {
                if (action == AppConstants.MenuAction.proceed && object instanceof Logout) {
                    Logout invite = (Logout) object;
                    // A status other than "ok", or a missing link, is a failure. With a message,
                    // the message is shown and the loader is hidden further down; without one, a
                    // generic toast is shown and the method returns.
                    if (!invite.getStatus().equalsIgnoreCase("ok") || invite.getLink() == null) {
                        if (invite.getMessage() != null) {
                            AppUtils.showLongTopToast(mContext, invite.getMessage());
                        } else {
                            loaderCallback.onToggled(false);
                            AppUtils.showLongTopToast(mContext, "Sorry! Something went wrong.");
                            return;
                        }
                    } else {
                        // Once the link row is visible, the next invite button tap shares the link
                        // instead of creating one.
                        inviteLinkText.setText(invite.getLink());
                        inviteLinkLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In this case tag carries error text rather than an id, and the button goes
                    // back to its create-link look.
                    if (action == AppConstants.MenuAction.undo && object == null && tag != null && !tag.isEmpty()) {
                        loaderCallback.onToggled(false);
                        AppUtils.showLongTopToast(mContext, tag);
                        inviteButton.setBackground(mContext.getResources().getDrawable(R.drawable.white_bordered_transparent));
                        inviteButton.setText(mContext.getResources().getString(R.string.create_link));
                        return;
                    }
                    inviteButton.setBackground(mContext.getResources().getDrawable(R.drawable.white_bordered_transparent));
                    inviteButton.setText(mContext.getResources().getString(R.string.create_link));
                }
                loaderCallback.onToggled(false);
            }
        }
    }


    /**
     * Android calls this after onTextChanged, so mFilterObject already has the new keywords. Empty
     * text clears the list, shows the invite layout and sets searchCleared, so a reply still on
     * its way is not applied. Three or more characters load page 0, while one or two load nothing
     * here. The clear icon shows for any non-empty text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() < 1) {
            itemListAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchCleared = true;

        } else {
            if (editable.length() > 2) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                searchCleared = false;
                loadTeams(0, false);
            }
        }
        if (editable.length() > 0) {
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            clearSearchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Logs the no-internet message when the device is offline.
     */
    void checkNetworkAndInvite() {
        DialogConfirmListener dialogCallBack = this::onDialogConfirmed;
        if (!NetworkUtils.isConnected(mContext)) {
            AppUtils.logMessage(mContext, AppConstants.noInternetMessage);
        }
    }



    /** Activity Life Cycle Methods**/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A create-team result marks the new team as added, switches the host to tab 1 and hands
        // the team to the host's onActivityResult under activityRequestCode. A filter result
        // carries a FilterTeamObject under the "team" key. It replaces mFilterObject, resetList
        // makes the next reply replace the list, the filter label is shown so the filter can be
        // cleared, and page 0 is loaded. data must be present with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createTeamRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                TeamModel selectedTeam = (TeamModel) data.getSerializableExtra("team");
                if (selectedTeam != null) {
                    selectedTeam.setAction("added");
                    selectedTeam.setSelected(true);
                    mSelectedTeamIds.add(String.valueOf(selectedTeam.getId()));
                    mSelectedTeams.add(0, selectedTeam);
                    mSelectedTeams.clear();
                    ((ClubTeamsSelectionActivityV3) mContext).tabLayout.getTabAt(1).select();
                    ((ClubTeamsSelectionActivityV3) mContext).onActivityResult(activityRequestCode, Activity.RESULT_OK, new Intent().putExtra("team", selectedTeam));
                }
            }
        } else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                mFilterObject = (FilterTeamObject) data.getSerializableExtra("team");
                if (mFilterObject != null) {
                    resetList = true;
                    filterTextView.setVisibility(View.VISIBLE);
                    mFilterObject.setSearch_type("FROM_PLATFORM");
                    loadTeams(0, false);
                } else {
                    AppUtils.logMessage(mContext, "Sorry, We haven't found any team with given search criteria.");
                }
            }
            // A cancelled filter screen leaves the list as it is.
            if (resultCode == Activity.RESULT_CANCELED) {
                resetList = false;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to both listener types. If the first cast fails, the second is skipped,
        // the error is logged and mClubSelectionListener stays null, which onDialogConfirmed
        // checks for.
        mContext = context;
        try {
            activityListener = (PlayerEventListener) context;
            mClubSelectionListener = (MyTeamsFragment.OnTeamChangeListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        // The clear icon empties the search, which the text watcher turns into an empty list. A
        // tap on the filter label resets the filter to defaults, empties the list and reloads page
        // 0 with resetList set. The filter icon opens the filter screen, whose answer arrives
        // under filterRequestCode.
        switch (view.getId()) {
            case R.id.iv_clear_search:
                clearSearchIcon.setVisibility(View.GONE);
                searchInput.setText("");
                searchInput.setHint("Search Platform Teams...");
                break;
            case R.id.filterText:
                filterTextView.setVisibility(View.GONE);
                resetList = true;
                // Defaults: no name, index 0, no cities, empty location and empty keywords.
                mFilterObject = new FilterTeamObject(null, 0, null, "", "FROM_PLATFORM", "");
                itemListAdapter.replaceItems(null);
                inviteLayout.setVisibility(View.VISIBLE);
                listingLayout.setVisibility(View.GONE);
                loadTeams(0, false);
                break;
            case R.id.iv_filters:
                /** Redirecting to Filters Screen**/
                Intent mIntent = new Intent(mContext, FilterTeamActivity.class);
                startActivityForResult(mIntent, filterRequestCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The club and association come from the arguments; both must be present because loadTeams
        // reads their ids on every request. screenType stays null unless it is supplied.
        if (getArguments() != null) {
            mClub = (ClubListResponse) getArguments().getSerializable(CLUB);
            mAssoc = (AssociationEntityRes) getArguments().getSerializable(ASSOCIATION);
            if( getArguments().getSerializable(SCREEN_TYPE) != null) {
                screenType = (AppConstants.ImportSource) getArguments().getSerializable(SCREEN_TYPE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout holds the list, search bar, invite section and create button that
        // initViews binds.
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets only when something was picked. The watcher is detached so clearing the text does
        // not run the watcher callbacks, and the invite layout is shown directly instead.
        if (mSelectedTeams.size() > 0) {
            searchInput.removeTextChangedListener(this);
            searchInput.setText("");
            searchInput.setHint("Search Platform Teams...");
            clearSearchIcon.setVisibility(View.GONE);
            AppUtils.hideKeyboard(getActivity());
            itemListAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchInput.addTextChangedListener(this);
            mSelectedTeams.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews has already raised resumeCount to 1 before the first onResume, so this runs on
        // every resume. It rebuilds the pending invite entry for the create button, shows the
        // invite dialog from the cached response and then clears the cache.
        if (resumeCount != 0) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, " Tap the + Icon to Add an Team", getString(R.string.create_team_crickslab_profile));
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount++;
    }



    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        searchQuery = searchInput.getText().toString();
        // A filter object that came back from the filter screen only takes the text. Otherwise it
        // is rebuilt on every keystroke with an empty location.
        if (filterTextView.getVisibility() == View.VISIBLE && mFilterObject != null)
            mFilterObject.setKeywords(searchQuery);
        else
            mFilterObject = new FilterTeamObject(filterName, filterIndex, cities, "", "FROM_PLATFORM", searchQuery);
        // count smaller than before means characters were removed. Reloading here covers deletions
        // that leave one or two characters, which afterTextChanged does not load; deleting "abc"
        // down to "ab" gives before 1, count 0 and a length of 2.
        if (count < before) {
            if (searchInput.getText().length() != 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                loadTeams(0, false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Set when a filter is applied or cleared. handleTeamResponse empties the list once on the
     * next reply and then clears the flag; a cancelled filter screen clears it as well.
     */
    private boolean resetList;

    /**
     * Fetches one page of platform teams using mFilterObject, the club id and the association id.
     * The callback is set on the shared ApiRepository before each request and captures append, so
     * the reply is merged or replaces the list as asked. Page 0 is used for new searches and
     * filters, and meta's page + 1 for scrolling. When offline, the loader is hidden, isLoaded is
     * set so scrolling can try again, and the empty text is shown if no rows are listed.
     */
    private void loadTeams(int page, boolean append) {
        if (NetworkUtils.isConnected(mContext)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(final MatchAssignmentParent mMatches, String ins, boolean isDeleted) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String deleted) {

                }

                @Override
                public void onPublicMatchLoaded(final PublicMatches mMatches, String ins, boolean isLoadMore) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> mSummaries) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<com.drareren.crickslab.Models.TimeZone> timezones) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParents) {

                }

                @Override
                public void onGroundSelected(Ground mGround) {

                }

                @Override
                public void onObjectUpdated(Object mObject) {

                }

                // Lets the next request go through and hides the loader; the empty view is shown
                // only when the adapter has no rows.
                @Override
                public void onError(String mMessage) {
                    isLoaded = true;
                    AppUtils.logMessage(mContext, mMessage);
                    loaderCallback.onToggled(false);
                    if (itemListAdapter.getItemCount() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        teamsRecyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onVideosLoaded(VideosParentModel mMatches) {

                }


                // Replies are ignored while the search is cleared. After a page, when meta's to
                // equals total, for example 45 of 45, the last row's loader is hidden because
                // there are no more pages.
                @Override
                public void onItemSelected(final Object mData) {
                    if (mData instanceof TeamListResponse) {
                        isLoaded = true;
                        if (!searchCleared) handleTeamResponse(mData, append);
                        if (teamListResponse != null) {
                            if (teamListResponse.getMeta().getTo() != null && teamListResponse.getMeta().getTotal() != null) {
                                if (Objects.equals(teamListResponse.getMeta().getTo(), teamListResponse.getMeta().getTotal())) {
                                    if (mTeams != null && mTeams.size() > 0) {
                                        if (mTeams.get(mTeams.size() - 1) != null) {
                                            if (itemListAdapter != null) {
                                                mTeams.get(mTeams.size() - 1).setDismissLoader(true);
                                                itemListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard mScoreCard) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel mCommentary) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> mCommentary) {

                }
            });
            if(page==0)
                searchInput.getText().toString().isEmpty();
            ApiRepository.getInstance().loadTeamsParentRes("", "FROM_PLATFORM",
                    page, mFilterObject, mClub.getId(), mAssoc.getId(), 0);
        } else {
            isLoaded = true;
            AppUtils.logMessage(mContext, AppConstants.noInternetMessage);
            loaderCallback.onToggled(false);
            if (itemListAdapter.getItemCount() < 1) {
                teamsRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

}
