/*
 * Shows a club's teams in a paged list, lets the user mark teams as added or removed, and passes
 * each change to the host activity. Pages come from the shared ClubRepository through a callback
 * set before every request; each response is merged into the teams list, re-marked against
 * selectedIds and pushed to the adapter. Scrolling near the end asks for the next page. Row
 * toggles arrive through onDialogConfirmed and changes from other screens through onPlayerEvent,
 * and both update the shared selection lists. Loading progress is shown through a
 * ClubTeamsSelectionActivityV3 host, and the arguments must carry "club" and "mAssoc" before the
 * view is built.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ManageClubTeams;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.constants.AppConstants;
import app.network.ClubRepository;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import app.adapters.CompetitionListAdapter;

import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.ClubListCallback;

import listeners.PlayerEventListener;

public class MyTeamsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener {
    /**
     * Team ids, as strings, that count as added; every newly loaded page is checked against them
     * so selections survive paging and reloads.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Ids of teams reported as created through onPlayerEvent, newest first.
     */
    ArrayList<String> createdIds = new ArrayList<>();
    LinearLayout searchLayout;
    EditText searchEditText;
    /**
     * Gate for scroll-triggered paging. It starts false, so no further page is requested until the
     * first load reports back, and it is cleared while a page request is pending.
     */
    boolean canLoadMore;
    DialogConfirmListener actionListener;
    /**
     * Teams marked as added in this session, created ones included; removedTeams holds teams
     * unmarked while their id is also in allTeams.
     */
    private ArrayList<TeamModel> addedTeams = new ArrayList<>();
    private ArrayList<TeamModel> removedTeams = new ArrayList<>();
    private ArrayList<TeamModel> allTeams = new ArrayList<>();
    private boolean unusedFlag = false;
    private ArrayList<TeamModel> filteredTeams = new ArrayList<>();
    private String title;
    private Context context;
    private int pageSize = 5;
    private int loadThreshold = 0;
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private RecyclerView recyclerView;
    private CompetitionListAdapter teamsAdapter;
    /**
     * Backing list handed to the adapter; page results replace it or are appended to it, and
     * selection flags are changed on its items in place.
     */
    private ArrayList<TeamModel> teams = new ArrayList<>();
    private TextView emptyText;
    private boolean searchActive;
    private ImageView filterIcon, clearSearchIcon;
    private TextView filterText, closeButton;
    private LinearLayoutManager layoutManager;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private BooleanCallback loaderListener;
    private Fragment self;
    private ProgressDialog progressDialog;
    private ClubListResponse club;
    /**
     * Last page response; its meta gives the current and last page numbers that decide whether
     * scrolling may load more.
     */
    private TeamListResponse teamListResponse;
    private AssociationEntityRes association;
    OnTeamChangeListener activityListener;



    public MyTeamsFragment() {
    }

    public MyTeamsFragment(String title) {

        this.title = title;
    }

    /**
     * Implemented by the host activity to hear of each team toggled in onDialogConfirmed.
     */
    public interface OnTeamChangeListener{
        void onTeamChanged(TeamModel team);
    }
    /**
     * Requests page mPage of the club's teams within the association and routes the answer to
     * handleTeamResponse. loadMore marks an appended page and isQuerying forces the list to be
     * replaced. club, association and loaderListener must already be set, since both branches use
     * them.
     */
    private void loadTeams(final int mPage, final boolean loadMore, final boolean isQuerying) {
        if (NetworkUtils.isConnected(context)) {
            // The callback is set on the shared repository before the request so this call's
            // answer reaches this fragment; only onError and onResult act on it.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse clubs) {

                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse clubs) {

                }
                @Override
                public void onError(String message) {
                    // Reopening the gate lets a later scroll try the page again.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loaderListener.onToggled(false);
                    // The empty text replaces the list only when nothing is shown yet; an error on
                    // a later page leaves the loaded teams visible.
                    if (teamsAdapter.getItemCount()<1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String message, Object responseObject) {
                    canLoadMore = true;

                    handleTeamResponse(responseObject, loadMore, isQuerying);
                    loaderListener.onToggled(false);
                }


            });
            // The host's progress indicator is shown before the request and hidden in the
            // callback.
            loaderListener.onToggled(true);
            ClubRepository.getInstance().getClubTeams2(club.getId(), mPage, association.getId(), null, 0);
        } else {
            // When offline, the loader is hidden and the empty text replaces an empty list.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderListener.onToggled(false);
            if (teamsAdapter.getItemCount()<1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flags each team whose id matches an entry in selectedIds as selected and added, changing the
     * given list and returning it. Each selected id is used as a regular expression that must
     * match the whole id string, so "12" marks team 12 but not team 123.
     */
    private Collection markSelectedTeams(Object obArray) {

        ArrayList<TeamModel> mTeams = (ArrayList<TeamModel>) obArray;
        for (int w=0; w < selectedIds.size(); w++){
            for (int ww=0; ww < mTeams.size(); ww++){
                if (selectedIds.get(w).matches(String.valueOf(mTeams.get(ww).getId()))){
                    mTeams.get(ww).setSelected(true);
                    mTeams.get(ww).setAction("added");
                }
            }
        }
        return mTeams;
    }

    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        self = this;
        actionListener = this;
        closeButton = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This fragment is handed to the adapter as the listener for row events.
        teamsAdapter = new CompetitionListAdapter(context, teams,"myTeams",getActivity(),this);
        recyclerView.setAdapter(teamsAdapter);

        emptyText.setText("Club has no team added yet");
        searchLayout = view.findViewById(R.id.ll_search);
        filterIcon = view.findViewById(R.id.iv_filters);
        filterText = view.findViewById(R.id.filterText);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        searchEditText = view.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(teamsAdapter);
        emptyText.setVisibility(View.GONE);
        // The scroll listener is attached before the first load, but it only pages once that
        // load's callback has set canLoadMore.
        setupScrollListener();
        searchLayout.setVisibility(View.GONE);
        searchActive = false;
        // First page is index 0 and is neither appended nor a query, so the list is replaced.
        loadTeams(0, false, false);
    }

    /**
     * Merges one page into teams. The list is cleared first unless this is an appended non-query
     * page, new teams are re-marked from selectedIds, and the last team is flagged to dismiss its
     * loader before the adapter receives the whole list. Responses of any other type are ignored.
     */
    private void handleTeamResponse(Object responseObject,final boolean loadMore, final boolean isQuerying) {
        if (responseObject instanceof TeamListResponse) {
            try {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                teamListResponse = (TeamListResponse) responseObject;
                // Example: the first load (loadMore false) or a query clears earlier teams; a
                // scroll load (loadMore true, isQuerying false) keeps them and appends.
                if (!loadMore || isQuerying) {
                    if (teams != null) teams.clear();
                }
                if (teamListResponse.getTeams().size()>0){
                    teams.addAll((Collection<? extends TeamModel>) markSelectedTeams(teamListResponse.getTeams()));
                } else{
                    // An empty page shows the empty text only when the adapter reports no items.
                    if (teamsAdapter.getItemCount()<1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
                // The last team of the merged list is flagged so its row dismisses the loader;
                // flags on earlier items are not cleared here.
                if (teams != null && teams.size() > 0) teams.get(teams.size() - 1).setDismissLoader(true);
                teamsAdapter.replaceItems(teams);
                loaderListener.onToggled(false);
            } catch (Exception e) {
                // Any failure while merging falls back to the empty text if nothing is shown, and
                // the exception text appears in a toast.
                if (teamsAdapter.getItemCount()<1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                AppUtils.showLongToast(context, e.toString());
                loaderListener.onToggled(false);
            }
            loaderListener.onToggled(false);
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can request a page.
                if (dy > 0) {
                    //check for scroll down
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // Example: with 5 attached children, first visible position 5 and 10 items, 5
                    // + 5 >= 10 requests the next page. The gate is closed before the request so
                    // repeated scroll events send only one.
                    if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        canLoadMore = false;
                        // Without meta, or when the current page equals the last page, no request
                        // is sent and canLoadMore stays false, so later scrolls trigger no load.
                        if (teamListResponse != null && teamListResponse.getMeta() != null) {
                            if (teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage())
                                loadTeams(teamListResponse.getMeta().getCurrentPage() + 1, true, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onToggled(boolean flag) {
        // Guards calls made before onAttach has set context; the cast requires the host to be
        // ClubTeamsSelectionActivityV3.
        if (context == null) return;
        if (flag) {
            ((ClubTeamsSelectionActivityV3) context).showProgress();
        } else {
            ((ClubTeamsSelectionActivityV3) context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction type, Object object, Dialog dialog, String mLink) {
        if(object instanceof TeamModel) {
            TeamModel mTeam = (TeamModel) object;
            if (mTeam.isSelected()) {
                mTeam.setAction("added");
                // mLink is the value that markSelectedTeams later compares with team ids on new
                // pages.
                selectedIds.add(mLink);
                addedTeams.add(mTeam);

                for (int w=0; w<allTeams.size(); w++){
                    if(Objects.equals(allTeams.get(w).getId(), mTeam.getId())){
                        removedTeams.remove(mTeam);
                    }
                }

            } else {
                mTeam.setAction("deleted");
                selectedIds.remove(mLink);
                addedTeams.remove(mTeam);
                for (int w=0; w<allTeams.size(); w++){
                    if(Objects.equals(allTeams.get(w).getId(), mTeam.getId())){
                        removedTeams.add(mTeam);
                    }
                }
            }
            if(activityListener!=null) activityListener.onTeamChanged(mTeam);
        }

    }

    @Override
    public void onAttach(@NonNull Context context2) {
        super.onAttach(context2);
        context = context2;
        try {
            // If the host does not implement OnTeamChangeListener, the cast fails, the exception
            // shows in a toast and activityListener stays null, which onDialogConfirmed checks.
            activityListener = (OnTeamChangeListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // loadTeams needs both arguments; without them club and association stay null.
            club = (ClubListResponse) getArguments().getSerializable("club");
            association = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // emptyText is set in initViews from onViewCreated, which runs before onResume, so it
        // exists here.
        emptyText.setText("Club has no team added yet");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loaderListener must be set before initViews, because initViews starts the first load,
        // and that load toggles the loader.
        loaderListener = this;
        initViews(view);
    }

    /**
     * Applies a team change reported from elsewhere to the loaded list. "added" and "deleted" only
     * set or clear flags on teams with the same id. "created" puts the team first in teams,
     * selectedIds, createdIds and addedTeams as added. Any other action undoes a creation by
     * dropping its id and clearing flags. A null model changes nothing; otherwise the adapter gets
     * the whole list afterwards.
     */
    @Override
    public void onPlayerEvent(Object obj, String action) {
        TeamModel model = (TeamModel) obj;
        if (model != null) {
            if (action.equalsIgnoreCase("added")) {
                if (teams.size()>0) {
                    for (int i = 0; i < teams.size(); i++) {
                        if (Objects.equals(teams.get(i).getId(), model.getId())) {
                            teams.get(i).setSelected(true);
                            teams.get(i).setAction("added");
                        }
                    }
                }
            } else if (action.equalsIgnoreCase("deleted")) {
                if (teams.size()>0) {
                    for (int i = 0; i < teams.size(); i++) {
                        if (Objects.equals(teams.get(i).getId(), model.getId())) {
                            teams.get(i).setSelected(false);
                            teams.get(i).setAction("");
                        }
                    }
                }
            } else if (action.equalsIgnoreCase("created")){
                // Inserting at index 0 keeps the newest created team at the top of the list and of
                // the id lists.
                selectedIds.add(0, String.valueOf(model.getId()));
                createdIds.add(0, String.valueOf(model.getId()));
                model.setAction("added");
                teams.add(0, model);
                addedTeams.add(0, model);
            }else{
                addedTeams.remove(model);
                selectedIds.remove(String.valueOf(model.getId()));
                createdIds.remove(String.valueOf(model.getId()));
                if (teams.size()>0) {
                    for (int i = 0; i < teams.size(); i++) {
                        if (Objects.equals(teams.get(i).getId(), model.getId())) {
                            teams.get(i).setSelected(false);
                            teams.get(i).setAction("");
                        }
                    }
                }
            }
            teamsAdapter.replaceItems(teams);
        }
    }

}
