/*
 * Shows either a competition's boundary statistics or a team's leaderboard summaries, chosen by
 * the "detailsType" argument ("leadersboard" selects the team mode). onCreateView reads the
 * arguments and onViewCreated wires the views through bindViews. A host then calls loadBoundaries
 * or loadTeamLeaders. Each registers an ApiCallback on the shared CricketApiClient, shows progress
 * through the host activity, and starts the fetch. On success it clears mainLayout and stacks one
 * inflated table per non-empty list, each backed by a HomeFeedAdapter2. Row actions come back
 * through onDialogConfirmed and open player or team detail screens. The apiListener field decides
 * which callback is current; any other callback returns without touching the views.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.CompetBoundaries;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.StatsEntityLinkDetails;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.adapters.HomeFeedAdapter2;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.AdManager;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Acts as its own progress toggle (BooleanCallback) and its own row-action listener
 * (DialogConfirmListener); both are reached through the detailsCallback and actionListener fields.
 */
public class BoundariesFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    private NestedScrollView scrollView;
    private ConstraintLayout pointTableLayout;
    private ProgressDialog progressDialog;
    private TextView totalRunsText, hundredsText, fiftiesText, foursTotalText, sixesTotalText, emptyText;
    private Context context;
    private BooleanCallback detailsCallback;
    private LinearLayout statsLayout, mainLayout;
    private ConstraintLayout statsContainer;
    private String detailsType;
    /**
     * Passed as the third argument of fetchBoundaries; getInt gives 0 when the argument is absent.
     */
    private int drawType;
    /**
     * Holds the last CompetBoundaries that loaded. The fours/sixes radio listener reads this
     * field, not its method parameter, so a toggle always shows the latest response.
     */
    private CompetBoundaries boundaries;
    /**
     * Adapter of the max-boundaries table; the fours/sixes listener replaces it on every toggle.
     */
    private HomeFeedAdapter2 adapter;
    DialogConfirmListener actionListener;
    /**
     * The callback that is current on the singleton client. Both callback methods compare
     * themselves to this field and return early once a newer load or onDestroyView has replaced
     * it.
     */
    private ApiCallback apiListener;
    /**
     * True between onToggled(true) and onToggled(false); onDestroyView uses it to take down host
     * progress left open by an unfinished request.
     */
    private boolean loading;

    /**
     * The context given here is replaced by the attached one in onAttach, so onAttach sets it when
     * the framework recreates the fragment through the empty constructor.
     */
    public BoundariesFragment(Context context) {
        this.context = context;
    }

    public BoundariesFragment() {
        // Required empty public constructor
    }

    /**
     * Runs from onViewCreated, so detailsType must already be set from the arguments. Without a
     * "detailsType" argument, the equalsIgnoreCase call below throws a NullPointerException.
     */
    private void bindViews(View root) {
        (progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty))).setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Every API callback and adapter built later reaches this fragment through these two
        // fields.
        detailsCallback = this;
        actionListener = this;
        mainLayout = root.findViewById(R.id.ll_main);
        scrollView = root.findViewById(R.id.scrollView);
        emptyText = root.findViewById(R.id.tv_empty);
        totalRunsText = root.findViewById(R.id.tv_total_runs);
        hundredsText = root.findViewById(R.id.tv_100s);
        fiftiesText = root.findViewById(R.id.tv_50s);
        foursTotalText = root.findViewById(R.id.tv_four_compet_total);
        sixesTotalText = root.findViewById(R.id.tv_compet_sixes_total);
        statsLayout = root.findViewById(R.id.ll_boundry_stats);
        statsContainer = root.findViewById(R.id.cl_boundary_stat_2);

        AdView adCompeteBoundary = root.findViewById(R.id.adCompeteBoundary);
        // The banner is shown only when AdManager's enablement check allows it for this activity.
        AdManager.getInstance().showBannerIfEnabled(getActivity(), adCompeteBoundary);

        // Leaderboard mode hides the totals row and its container, because updateTotals data
        // exists only for competitions. Only the empty-state wording differs otherwise.
        if (detailsType.equalsIgnoreCase("leadersboard")) {
            statsLayout.setVisibility(View.GONE);
            statsContainer.setVisibility(View.GONE);
            emptyText.setText(R.string.team_has_no_leaderboard_stats_yet);
        } else {
            emptyText.setText(getString(R.string.compet_has_no)+" boundary stats yet");
        }

        // Starts with no tables, so the screen stays empty until a load inserts them.
        mainLayout.removeAllViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, before inflation, so bindViews in onViewCreated can branch on detailsType.
        if (getArguments() != null) {
            detailsType = getArguments().getString("detailsType");
            drawType = getArguments().getInt("drawType");
        }
        return inflater.inflate(R.layout.fragment_boundaries, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Clearing this makes any in-flight callback fail its identity check, so it never touches
        // the views of a destroyed layout.
        apiListener = null;
        // An unanswered request would otherwise leave the host's progress indicator showing.
        if (loading)
            onToggled(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onToggled(boolean open) {
        loading = open;
        if (this.detailsType.equalsIgnoreCase("leadersboard")) {
            if (open)
                ((PublicTeamsDetailsActivity) context).showProgress();
            else
                ((PublicTeamsDetailsActivity) context).dismissProgress();

        } else {
            if (open)
                ((PublicCompetitionDetailsActivity) context).showProgress();
            else
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
        }


    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String comments) {
        if (action != null) {
            if (action == AppConstants.MenuAction.details)
                openPlayerDetails(object);
            else if (action == AppConstants.MenuAction.team_details) {
                openTeamDetails(object);
            }
        }
    }

    /**
     * The object must be a StatsEntityLinkDetails, or the cast throws; a null object returns
     * without navigating.
     */
    private void openPlayerDetails(Object object) {
        StatsEntityLinkDetails details = (StatsEntityLinkDetails) object;
        if (details == null)
            return;
        Competition competition = null;
        // The competition comes from whichever supported host is attached. Under any other
        // activity it stays null and is still put as the extra.
        if (getActivity() instanceof PublicCompetitionDetailsActivity) {
            competition = ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject();
        } else if (getActivity() instanceof PublicTeamsDetailsActivity) {
            competition = ((PublicTeamsDetailsActivity) getActivity()).getCompetition();

        }

        // The player screen receives the competition plus three identifiers (id, uuid, slug) under
        // these fixed keys.
        Intent intent = new Intent(context, PublicPlayersDetailsActivity.class);
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("playerID", details.getId());
        intent.putExtra("playerUID", details.getUuid());
        intent.putExtra("playerSlug", details.getSlug());
        context.startActivity(intent);
    }

    /**
     * The object must be a CompetBoundaries.TeamsObj; a null object returns early. The competition
     * extra needs a PublicCompetitionDetailsActivity host, because getActivity is cast to it.
     */
    private void openTeamDetails(Object object) {
        CompetBoundaries.TeamsObj details = (CompetBoundaries.TeamsObj) object;
        if (details == null)
            return;

        Intent intent = new Intent(context, PublicTeamsDetailsActivity.class);
        intent.putExtra("competeObjectDet", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject());
        intent.putExtra("teamId", details.getTeam_id());
        intent.putExtra("teamSlug", details.getSlug());
        context.startActivity(intent);

    }

    /**
     * Adds the "Max Runs (Top 10)" table. The NRR column and the fours/sixes radio group are
     * hidden. getPlayers must be non-null, and the caller checks this first.
     */
    private void addMaxRunsTable(CompetBoundaries boundaries) {
        if (boundaries.getPlayers().getRuns().size() > 0) {
            // Reassigned for every table, so this field only refers to the most recently inflated
            // one.
            pointTableLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
            RecyclerView recyclerView = pointTableLayout.findViewById(R.id.recycler_view);
            TextView tvHeader = pointTableLayout.findViewById(R.id.tv_rv_header);
            RadioGroup radioGroup = pointTableLayout.findViewById(R.id.rg_boundaries);

            // Any one non-empty table makes the scroll area visible and hides the empty text.
            scrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            TextView tvNrr = pointTableLayout.findViewById(R.id.tv_nrr);
            tvNrr.setVisibility(View.GONE);

            tvHeader.setText("Max Runs (Top 10)");

            // Vertical scrolling is turned off and nested scrolling is disabled below. The list
            // therefore lays out at full height inside the NestedScrollView, which does all the
            // scrolling for the stacked tables.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.suppressLayout(true);
            radioGroup.setVisibility(View.GONE);


            // The raw cast needs getRuns to be an ArrayList at runtime. "playerMaxRuns" is the
            // mode string handed to the adapter.
            recyclerView.setAdapter(new HomeFeedAdapter2(context, (ArrayList) boundaries.getPlayers().getRuns(), "playerMaxRuns", actionListener));

            recyclerView.setTag("boundaries");

            mainLayout.addView(pointTableLayout);
        }
    }

    /**
     * Adds the "Max Boundaries (Top 10)" table. It starts on the sixes list and keeps the radio
     * group visible so the list can switch to fours.
     */
    private void addMaxSixesTable(CompetBoundaries boundaries) {
        if (boundaries.getPlayers().getSixes().size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            pointTableLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
            RecyclerView recyclerView = pointTableLayout.findViewById(R.id.recycler_view);
            TextView tvHeader = pointTableLayout.findViewById(R.id.tv_rv_header);
            RadioGroup radioGroup = pointTableLayout.findViewById(R.id.rg_boundaries);
            RadioButton rbSixes = pointTableLayout.findViewById(R.id.rb_sixes);
            RadioButton rbFours = pointTableLayout.findViewById(R.id.rb_fours);

            TextView tvNrr = pointTableLayout.findViewById(R.id.tv_nrr);
            tvNrr.setVisibility(View.GONE);

            tvHeader.setText("Max Boundaries (Top 10)");

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.suppressLayout(true);
            radioGroup.setVisibility(View.VISIBLE);

            // Kept in the field so the checked-change listener can swap it later.
            adapter = new HomeFeedAdapter2(context, (ArrayList) boundaries.getPlayers().getSixes(), "player6s", actionListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setTag("boundaries");

            mainLayout.addView(pointTableLayout);

            // switches the list between fours and sixes of the last loaded boundaries
            rbFours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A single listener on rbFours covers both directions, because selecting
                    // rbSixes in the same group unchecks rbFours. Tapping fours gives isChecked
                    // true and shows the "player4s" list; tapping sixes then gives false and
                    // restores the "player6s" list.
                    if (isChecked)
                        adapter = new HomeFeedAdapter2(context, (ArrayList) BoundariesFragment.this.boundaries.getPlayers().getFours(), "player4s", actionListener);
                    else
                        adapter = new HomeFeedAdapter2(context, (ArrayList) BoundariesFragment.this.boundaries.getPlayers().getSixes(), "player6s", actionListener);

                    // A new adapter is installed on each toggle rather than changing the data of
                    // the existing one.
                    recyclerView.setAdapter(adapter);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Adds the "Team Boundaries" table from getTeams, which must be non-null and is checked by the
     * caller.
     */
    private void addTeamBoundariesTable(CompetBoundaries boundaries) {
        if (boundaries.getTeams().size() > 0) {
            pointTableLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
            RecyclerView recyclerView = pointTableLayout.findViewById(R.id.recycler_view);
            TextView tvHeader = pointTableLayout.findViewById(R.id.tv_rv_header);
            RadioGroup radioGroup = pointTableLayout.findViewById(R.id.rg_boundaries);

            scrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            TextView tvNrr = pointTableLayout.findViewById(R.id.tv_nrr);
            tvNrr.setVisibility(View.GONE);

            tvHeader.setText("Team Boundaries");

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.suppressLayout(true);
            radioGroup.setVisibility(View.GONE);


            recyclerView.setAdapter(new HomeFeedAdapter2(context, (ArrayList) boundaries.getTeams(), "teamBoundaries", actionListener));
            recyclerView.setTag("boundaries");

            mainLayout.addView(pointTableLayout);
        }
    }

    /**
     * Writes the five aggregate counts with String.valueOf, so a zero shows as "0". fiftiesText
     * takes getFifteens.
     */
    private void updateTotals(CompetBoundaries boundaries) {
        totalRunsText.setText(String.valueOf(boundaries.getRuns()));
        hundredsText.setText(String.valueOf(boundaries.getCenturies()));
        fiftiesText.setText(String.valueOf(boundaries.getFifteens()));
        sixesTotalText.setText(String.valueOf(boundaries.getSixes()));
        foursTotalText.setText(String.valueOf(boundaries.getFours()));
    }

    /**
     * Public entry for competition mode. The host must be a PublicCompetitionDetailsActivity,
     * because requireActivity is cast to it for the uid. When offline it logs a message, shows the
     * empty state, and never starts progress.
     */
    public void loadBoundaries() {
        if (NetworkUtils.isConnected(context)) {
            if (getArguments() != null) {
                // Arguments are read again here, so the mode and drawType stay current even if
                // they changed after the view was created.
                detailsType = getArguments().getString("detailsType");
                drawType = getArguments().getInt("drawType");
                if (detailsType.equalsIgnoreCase("leadersboard")) {
                    statsLayout.setVisibility(View.GONE);
                    statsContainer.setVisibility(View.GONE);
                    emptyText.setText(R.string.team_has_no_leaderboard_stats_yet);
                } else {
                    emptyText.setText(getString(R.string.compet_has_no)+" boundary stats yet");
                }
            }
            // The callback is assigned to apiListener and registered in one expression. That field
            // then becomes the identity both methods check.
            CricketApiClient.getInstance().setListener(apiListener = new ApiCallback() {
                @Override
                public void onError(String error) {
                    // A callback that has been replaced or cleared stops here, so an older
                    // response cannot overwrite a newer screen.
                    if (apiListener != this)
                        return;
                    AppUtils.logMessage(context, error);
                    // Progress is dismissed before the empty state is shown, so the loading flag
                    // stays in step.
                    detailsCallback.onToggled(false);
                    scrollView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object object, String apiName) {
                    if (apiListener != this)
                        return;
                    // Only "getBoundaries" responses are handled. Any other name leaves the views
                    // and the progress indicator as they are.
                    if (apiName.equalsIgnoreCase("getBoundaries")) {
                        if (object instanceof CompetBoundaries) {
                            // Cleared first so repeated loads replace the tables instead of
                            // stacking duplicates.
                            mainLayout.removeAllViews();
                            if (object == null) {
                                scrollView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                                detailsCallback.onToggled(false);
                                return;
                            }
                            CompetBoundaries data = (CompetBoundaries) object;
                            // Stored for the fours/sixes listener before any table is built.
                            boundaries = data;
                            updateTotals(data);
                            // Tables are appended in this order: boundaries, max runs, team
                            // boundaries. Each is added only when its list is non-empty.
                            if (data.getPlayers() != null) {
                                if (data.getPlayers().getSixes().size() > 0) {
                                    addMaxSixesTable(data);
                                }
                            }
                            if (data.getPlayers() != null) {
                                if (data.getPlayers().getRuns().size() > 0) {
                                    addMaxRunsTable(data);
                                }
                            }

                            if (data.getTeams() != null) {
                                if (data.getTeams().size() > 0) {
                                    addTeamBoundariesTable(data);
                                }
                            }

                            // The empty state is shown only when all three lists are missing or
                            // empty. For example, players null and a teams list of size 0 makes
                            // every clause true and shows the empty text. A non-null players
                            // object must return non-null lists here.
                            if ((data.getPlayers() == null || data.getPlayers().getSixes().size() < 1) &&
                                    (data.getPlayers() == null || data.getPlayers().getRuns().size() < 1)
                                    && (data.getTeams() == null || data.getTeams().size() < 1)) {


                                scrollView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);

                            }
                        } else {
                            // A result of any other type is treated as no data.
                            scrollView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        // Every "getBoundaries" response that reaches this point dismisses
                        // progress, whether tables were added or not.
                        detailsCallback.onToggled(false);
                    }


                }
            });
            // Progress is raised after the listener is in place and before the request is sent.
            detailsCallback.onToggled(true);
            CricketApiClient.getInstance().fetchBoundaries(((PublicCompetitionDetailsActivity) requireActivity()).getCompetitionUid(), "summary", drawType);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            scrollView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Public entry for team mode. It refreshes only detailsType, not drawType, and fetches with
     * the team id and filters of a PublicTeamsDetailsActivity host. Offline handling matches
     * loadBoundaries.
     */
    public void loadTeamLeaders() {
        if (NetworkUtils.isConnected(context)) {
            if (getArguments() != null) {
                detailsType = getArguments().getString("detailsType");

                if (detailsType.equalsIgnoreCase("leadersboard")) {
                    statsLayout.setVisibility(View.GONE);
                    statsContainer.setVisibility(View.GONE);
                    emptyText.setText(R.string.team_has_no_leaderboard_stats_yet);
                } else {
                    emptyText.setText(getString(R.string.compet_has_no)+" boundary stats yet");
                }
            }
            CricketApiClient.getInstance().setListener(apiListener = new ApiCallback() {
                @Override
                public void onError(String error) {
                    if (apiListener != this)
                        return;
                    AppUtils.logMessage(context, error);
                    detailsCallback.onToggled(false);
                    scrollView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object object, String apiName) {
                    if (apiListener != this)
                        return;
                    // Only "getTeamLeaders" responses are handled; other names are ignored.
                    if (apiName.equalsIgnoreCase("getTeamLeaders")) {
                        mainLayout.removeAllViews();
                        // Unchecked cast. A null object or an empty list goes to the empty state
                        // and dismisses progress.
                        ArrayList<StatsEntityLinkDetails> data = (ArrayList<StatsEntityLinkDetails>) object;
                        if (object == null || data.size() < 1) {
                            scrollView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            detailsCallback.onToggled(false);
                            return;
                        }
                        // The progress is dismissed at the end of showLeaderboardSummaries, not
                        // here.
                        showLeaderboardSummaries(data);
                    }


                }
            });
            detailsCallback.onToggled(true);
            // requireActivity and getActivity are both cast to PublicTeamsDetailsActivity, so any
            // other host throws.
            CricketApiClient.getInstance().fetchTeamLeaders(((PublicTeamsDetailsActivity) requireActivity()).getTeamId(),
                    ((PublicTeamsDetailsActivity) (getActivity())).getFilters());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            scrollView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds two tables from the same list: a batting summary and a bowling summary. They differ
     * only in header, adapter mode ("LBbatSummary" vs "LBballSummary") and tag. The method then
     * dismisses progress.
     */
    void showLeaderboardSummaries(ArrayList<StatsEntityLinkDetails> players) {
        pointTableLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
        RecyclerView recyclerView = pointTableLayout.findViewById(R.id.recycler_view);
        TextView tvHeader = pointTableLayout.findViewById(R.id.tv_rv_header);
        RadioGroup radioGroup = pointTableLayout.findViewById(R.id.rg_boundaries);

        scrollView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        TextView tvNrr = pointTableLayout.findViewById(R.id.tv_nrr);
        tvNrr.setVisibility(View.GONE);

        tvHeader.setText(R.string.batting_summary);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        radioGroup.setVisibility(View.GONE);


        recyclerView.setAdapter(new HomeFeedAdapter2(context, players, "LBbatSummary", actionListener));
        recyclerView.setTag("batsummary");

        mainLayout.addView(pointTableLayout);

        //Load bowling table
        pointTableLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table, null);
        recyclerView = pointTableLayout.findViewById(R.id.recycler_view);
        tvHeader = pointTableLayout.findViewById(R.id.tv_rv_header);
        radioGroup = pointTableLayout.findViewById(R.id.rg_boundaries);

        tvNrr = pointTableLayout.findViewById(R.id.tv_nrr);
        tvNrr.setVisibility(View.GONE);

        tvHeader.setText(R.string.bowling_summary);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        radioGroup.setVisibility(View.GONE);
        recyclerView.setAdapter(new HomeFeedAdapter2(context, players, "LBballSummary", actionListener));
        recyclerView.setTag("ballsummary");

        mainLayout.addView(pointTableLayout);

        // Closes the progress that loadTeamLeaders opened; the list was already checked non-empty
        // before this method was called.
        detailsCallback.onToggled(false);
    }

}
