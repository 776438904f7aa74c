/*
 * Shows a paged MVP leaderboard for a competition, a team or a match inside whichever detail
 * activity hosts it, chosen by the "detailsType" argument. onCreateView reads the arguments,
 * onViewCreated builds the list, the sort picker and the scroll listener, and fetchMvp sets a
 * callback on the shared CricketApiClient before sending the request that fits the host. Responses
 * append rows to both the players list and the adapter, clearing them first on a non-paged load.
 * Picking a sort category resets the list and reloads page 0, while scrolling to the end asks for
 * the next page until the response meta shows the last page.
 */
package app.boundaries;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PlayerInfoAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.CompeteMVP;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;

import java.util.ArrayList;

import app.callbacks.ApiCallback;

import listeners.DialogActionListener;

/**
 * The fragment is its own listener in three roles, the progress toggle, the adapter's row actions
 * and the filter sheet's selection, all assigned in initViews.
 */
public class MvpLeaderboardFragment extends Fragment implements BooleanCallback, DialogConfirmListener, DialogActionListener {
    private RecyclerView recyclerView;
    private TextView matchTypeView, emptyView, headerView;
    private RelativeLayout dropDownLayout;

    /**
     * With this constructor the context comes only from onAttach.
     */
    public MvpLeaderboardFragment() {}


    private Competition competition;
    private int drawType;
    PlayerInfoAdapter adapter;
    /**
     * detailsType picks both the host and the endpoint: "teamMvp", "matchMvp", or any other value
     * for a competition; muuid and slug identify the match for match requests.
     */
    private String detailsType, muuid, slug;

    private ProgressDialog progressDialog;
    /**
     * Last MVP response received; its meta page numbers drive paging in the scroll listener.
     */
    CompeteMVP mvpResponse;
    /**
     * Same list object handed to the adapter, kept in step through the adapter's addPlayers and
     * clearPlayers calls.
     */
    ArrayList<CompeteMVP.PlayerInfo> players = new ArrayList<>();
    private MatchAssignment matchAssignment;
    private Context context = null;
    LinearLayoutManager layoutManager;
    /**
     * sortType is the label shown on the picker and sortKey the value sent to the API; both start
     * at the overall ranking and change together in selectSortType.
     */
    private String sortType = "overall";
    private String sortKey = "totalScore";

    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Paging gate: false by default, so no page request fires until a first response or failure
     * sets it true; it is set false again when a next page is requested, blocking repeat requests
     * while one is pending.
     */
    private boolean loading;

    BooleanCallback loadingListener;
    DialogConfirmListener adapterListener;
    DialogActionListener dialogListener;
    private Spinner matchTypeSpinner;


    /**
     * Stores a context early; onAttach replaces it with the attached host.
     */
    public MvpLeaderboardFragment(Context context) {
        this.context = context;
    }


    /**
     * offset is a page number, 0 for a fresh load and current_page + 1 when paging; paging decides
     * whether old rows are replaced or kept.
     */
    public void fetchMvp(int offset, boolean paging) {
        if (NetworkUtils.isConnected(context)) {
            // detailsType, drawType and competition are reread from the arguments on every call,
            // and the empty message text is refreshed from them.
            Bundle args = getArguments();
            if (args != null) {
                detailsType = args.getString("detailsType");
                drawType = args.getInt("drawType");
                if (args.getSerializable("competeObjectDet") != null) {
                    competition = (Competition) args.getSerializable("competeObjectDet");
                }
                updateEmptyMessage();
            }

            // The listener on the shared client is replaced before every request, and the callback
            // captures this call's paging flag, so a response is handled by whichever listener was
            // set last.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String error) {
                    // Any failure reopens the paging gate; a failed next page keeps the rows
                    // already shown.
                    loading = true;
                    AppUtils.logMessage(context, error);
                    loadingListener.onToggled(false);
                    if (!paging) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(Object body, String tag) {
                    loading = true;
                    // Only the three MVP tags are handled; a response with any other tag only
                    // reopens the paging gate and leaves the progress indicator as it is.
                    if (tag.equalsIgnoreCase("getCompeteDetMVP") || tag.equalsIgnoreCase("getMatchDetMVP") || tag.equalsIgnoreCase("getTeamDetMVP")) {
                        if (body instanceof CompeteMVP) {
                            mvpResponse = (CompeteMVP) body;
                            if (mvpResponse != null && mvpResponse.getData() != null && mvpResponse.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // A fresh load, such as after a sort change, clears the old rows
                                // first so two rankings never mix.
                                if (!paging) {
                                    players.clear();
                                    adapter.clearPlayers();
                                }
                                players.addAll(mvpResponse.getData());
                                adapter.addPlayers(mvpResponse.getData());
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        loadingListener.onToggled(false);
                    }
                }
            });

            // Progress is shown only for page 0, so paged loads run without an indicator; it is
            // hidden again on failure or on an MVP response.
            if (offset == 0) {
                loadingListener.onToggled(true);
            }

            // String.matches compares the whole string, so the values must be exact; the team host
            // supplies its team id and filters, and any other value casts the activity to the
            // competition host.
            if (detailsType.matches("teamMvp")) {
                CricketApiClient.getInstance().fetchTeamMvp(((PublicTeamsDetailsActivity) getActivity()).getTeamId(), offset, sortKey, ((PublicTeamsDetailsActivity) getActivity()).getFilters());
            } else if (detailsType.matches("matchMvp")) {
                CricketApiClient.getInstance().fetchMatchMvp(muuid, slug, offset, sortKey);
            } else {
                CricketApiClient.getInstance().fetchMvp(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid(), ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionSlug(), offset, sortKey);
            }
        } else {
            // Offline, nothing is requested, the gate reopens and the empty view replaces the
            // list, even when paging.
            loading = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void initViews(View rootView) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // These must be set before any fetchMvp call, since the callbacks and the progress toggle
        // go through them.
        loadingListener = this;
        adapterListener = this;
        dialogListener = this;

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.tv_empty);
        matchTypeView = rootView.findViewById(R.id.tv_match_type);
        headerView = rootView.findViewById(R.id.tv_rv_header);
        dropDownLayout = rootView.findViewById(R.id.rlDropDown);
        matchTypeSpinner = rootView.findViewById(R.id.sp_match_type);
        headerView.setText(context.getString(R.string.mvp));

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // The adapter shares the players list and reports row actions back to onDialogConfirmed.
        adapter = new PlayerInfoAdapter(context, players, "mvp", getActivity(), false, adapterListener);
        recyclerView.setAdapter(adapter);

        // Each entry's id equals its list index and matches the cases in selectSortType: 0
        // overall, 1 batting, 2 bowling, 3 fielding.
        ArrayList<UserTypes> matchTypes = new ArrayList<>();
        matchTypes.clear();
        matchTypes.add(new UserTypes(0, AppUtils.toTitleCase("Overall")));
        matchTypes.add(new UserTypes(1, AppUtils.toTitleCase("Batting")));
        matchTypes.add(new UserTypes(2, AppUtils.toTitleCase("Bowling")));
        matchTypes.add(new UserTypes(3, AppUtils.toTitleCase("Fielding")));

        dropDownLayout.setVisibility(View.VISIBLE);
        matchTypeView.setOnClickListener(v -> showSortDialog(matchTypes, v));
        matchTypeView.setText(AppUtils.toTitleCase(AppUtils.toTitleCase(sortType)));
        // The tag holds the current sort index as a string, starting at 0 for overall;
        // onFilterSelected updates it.
        matchTypeSpinner.setTag(String.valueOf(0));

        updateEmptyMessage();
    }

    private void showSortDialog(ArrayList<UserTypes> matchTypes, View v) {
        // The sheet reports the chosen entry back through onFilterSelected on this fragment.
        FilterSheetLauncher.openFilterSheet(getActivity(), FilterSheetLauncher.createFilterArgs(matchTypes, null), dialogListener, matchTypeSpinner, getParentFragmentManager());
    }


    private void openPlayerDetails(Object body) {
        CompeteMVP.PlayerInfo playerInfo = (CompeteMVP.PlayerInfo) body;
        if (playerInfo == null) return;
        // The competition passed on comes from a competition or team host; in any other host, such
        // as match details, it stays null.
        Competition competition = null;
        if (getActivity() instanceof PublicCompetitionDetailsActivity) {
            competition = ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject();
        } else if (getActivity() instanceof PublicTeamsDetailsActivity) {
            competition = ((PublicTeamsDetailsActivity) getActivity()).getCompetition();
        }
        context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                .putExtra("competeObjectDet", competition)
                .putExtra("playerID", playerInfo.getId())
                .putExtra("playerUID", playerInfo.getUuid())
                .putExtra("playerSlug", playerInfo.getSlug())
        );
    }

    // Loads the next page when scrolling down reaches the end of the list
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Example: 10 attached rows, first visible position 40 and 50 items in total
                    // give 10 + 40 >= 50, so the next page is considered.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        loading = false;
                        // current_page 1 with last_page 3 requests page 2; when current_page
                        // equals last_page nothing is fetched and the gate stays closed, so no
                        // further page checks pass.
                        if (mvpResponse != null && mvpResponse.getMeta().getCurrent_page() != mvpResponse.getMeta().getLast_page()) {
                            fetchMvp(mvpResponse.getMeta().getCurrent_page() + 1, true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onToggled(boolean show) {
        // context is cast to the host type implied by detailsType, so the fragment must sit in the
        // matching activity; team and competition hosts use dismissProgress, the match host
        // hideProgress.
        if (detailsType.matches("teamMvp")) {
            if (show) {
                ((PublicTeamsDetailsActivity) context).showProgress();
            } else {
                ((PublicTeamsDetailsActivity) context).dismissProgress();
            }
        } else if (detailsType.matches("matchMvp")) {
            if (show) {
                ((MatchDetailActivityNew) context).showProgress();
            } else {
                ((MatchDetailActivityNew) context).hideProgress();
            }

        } else {
            if (show) {
                ((PublicCompetitionDetailsActivity) context).showProgress();
            } else {
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
            }
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object body, Dialog dialog, String message) {
        // Only the details action is handled; a null action or any other action does nothing.
        if (action != null) {
            if (action == AppConstants.MenuAction.details) {
                openPlayerDetails(body);
            }
        }
    }

    /**
     * Empty: nothing here retries a failed load.
     */
    public void onRetry() {

    }

    @Override
    public void onFilterSelected(Object selection, Object source, int type, String label) {
        // Negative types are ignored; the tag is updated before selectSortType, which itself
        // ignores values above 3 without reloading.
        if (type >= 0) {
            matchTypeSpinner.setTag(String.valueOf(type));
            selectSortType(type);
        }
    }

    public void updateEmptyMessage() {
        // Keeps the picker label in step with sortType as well as setting the empty text.
        matchTypeView.setText(AppUtils.toTitleCase(AppUtils.toTitleCase(sortType)));
        if (detailsType.matches("teamMvp")) {
            emptyView.setText("Team has no MVP yet");
        } else if (detailsType.matches("matchMvp")) {
            emptyView.setText("Match has no MVP yet");
        } else {
            // The competition text joins a string resource with a fixed suffix.
            emptyView.setText(getString(R.string.compet_has_no) + " MVP yet");
        }
    }

    public void selectSortType(int type) {
        switch (type) {
            case 0:
                sortType = "overall";
                sortKey = "totalScore";
                break;
            case 1:
                sortType = "batting";
                sortKey = "batting";
                break;
            case 2:
                sortType = "bowling";
                sortKey = "bowling";
                break;
            case 3:
                sortType = "fielding";
                sortKey = "fielding";
                break;
            default:
                return;
        }
        // Rows are cleared in the adapter right away, and page 0 is then reloaded as a fresh load,
        // which clears players too once the response arrives.
        updateEmptyMessage();
        adapter.clearPlayers();
        fetchMvp(0, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context from the constructor with the attached one; every cast in onToggled
        // depends on it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // matchAssignment is read from the host activity's intent extra "match".
        if (getActivity().getIntent() != null) {
            matchAssignment = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }
        Bundle args = getArguments();
        if (args != null) {
            drawType = args.getInt("drawType");
            if (args.getSerializable("competeObjectDet") != null) {
                competition = (Competition) args.getSerializable("competeObjectDet");
            }
            muuid = args.getString("muuid");
            slug = args.getString("slug");
            // detailsType must be set here, before onViewCreated, because initViews calls
            // updateEmptyMessage, which reads it.
            detailsType = args.getString("detailsType");
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_leaderboard_new, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, since the scroll listener uses the layout manager and adapter
        // state created there.
        initViews(view);
        setupScrollListener();
    }

    /**
     * Empties the shown rows; the host calls this when the tab is selected again.
     */
    public void resetList() {
        // players can be cleared even before the views exist; the adapter only once initViews has
        // created it.
        players.clear();
        if (adapter != null)
            adapter.clearPlayers();
    }
}
