/*
 * Displays a cricket match scorecard inside a Fragment. The first two innings go into two fixed
 * team panels (team1Body and team2Body), and each later innings is inflated as an extra summary
 * view appended to inningSummaryLayout. onCreateView reads matchId from the arguments and
 * registers with MatchDetailActivityNew as the summary callback, then onViewCreated runs initViews
 * to look up every view and build the progress dialog. setupAdapters must run after that, because
 * it uses those views to install layout managers, empty adapters and click listeners. Data reaches
 * bindInnings from two places: loadScoreCard's ApiRepository listener, which passes isViaSocket
 * false, and onInningSummariesUpdated, which passes true.
 */
package app.elmetec;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeFeedAdapter2;
import app.callbacks.MatchDataListener;
import app.callbacks.OversListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MatchSquad;
import com.drareren.crickslab.Models.OversSummaryBean;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OversListener so the detail activity can push innings updates into it; the overs
 * callback itself does nothing here.
 */
public class ScoreCardFragment extends Fragment implements OversListener {

    /**
     * Container whose first eight children are treated as fixed content; bindInnings appends extra
     * innings after them and trims back to eight before re-adding.
     */
    private LinearLayout inningSummaryLayout;

    private ImageView collapseIcon1, collapseIcon2;

    private TextView teamNameLabel1, teamNameLabel2, inningTitleLabel1, inningTitleLabel2, emptyLabel1, emptyLabel2, scoreLabel1, scoreLabel2;

    /**
     * Batting (header) and bowling lists of the two fixed panels; each is looked up inside its own
     * team body because both bodies reuse the same view ids.
     */
    private RecyclerView header1List, header2List, bowling1List, bowling2List;

    /**
     * Set either by the one-argument constructor or by onAttach, which overwrites it with the host
     * context.
     */
    private Context context;

    private LinearLayout team1Body, team2Body;

    ConstraintLayout header1Layout, header2Layout;


    ArrayList<MatchSquad.PlayerObj> squadPlayers1 = new ArrayList<>();
    ArrayList<MatchSquad.PlayerObj> squadPlayers2 = new ArrayList<>();
    ArrayList<MatchSquad.PlayerObj> squadPlayers3 = new ArrayList<>();
    ArrayList<MatchSquad.PlayerObj> squadPlayers4 = new ArrayList<>();

    /**
     * Stays 0 when no arguments bundle is given; bindInnings drops any list whose first innings
     * carries a different match id.
     */
    int matchId;
    private String detailsType;
    private MatchAssignment matchAssignment;
    /**
     * Replaced whenever bindInnings gets a non-empty batting or bowling summary; otherwise the
     * adapter set earlier stays in place.
     */
    HomeFeedAdapter2 batAdapter1, bowlAdapter1, batAdapter2, bowlAdapter2;

    /**
     * Empty lists that setupAdapters hands to the initial adapters, so each list has an adapter
     * before any data arrives.
     */
    private ArrayList<?> bowlingList1 = new ArrayList<>();
    private ArrayList<?> bowlingList2 = new ArrayList<>();
    private ArrayList<?> battingList1 = new ArrayList<>();
    private ArrayList<?> battingList2 = new ArrayList<>();
    private ProgressDialog progressDialog;
    LinearLayoutManager header1Manager, header2Manager, bowling1Manager, bowling2Manager;


    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them;
     * context is then filled in by onAttach.
     */
    public ScoreCardFragment() {
        // Required empty public constructor
    }

    /**
     * Lets a caller supply the context before attachment; onAttach still replaces it later.
     */
    public ScoreCardFragment(Context context) {
        this.context = context;
    }

    /**
     * Inflates a fresh summary layout with no parent, fills it, then appends it to the end of the
     * container, so extra innings appear in list order; index is passed through to
     * bindInningSummary.
     */
    private void addInningSummaryView(int index, MatchInningSummary inningData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout inningSummaryLayout = (LinearLayout) inflater.inflate(R.layout.layout_score_card_inning_summary, null);
        bindInningSummary(inningSummaryLayout, index, inningData);
        this.inningSummaryLayout.addView(inningSummaryLayout);
    }

    /**
     * Applies the same list setup that setupAdapters gives the four fixed lists: a vertical
     * manager whose canScrollVertically is false, fixed size, suppressed layout and no nested
     * scrolling.
     */
    private void setupRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setHasFixedSize(true);
        rv.suppressLayout(true);
        rv.setNestedScrollingEnabled(false);
    }

    /**
     * Binds one extra-innings layout, which uses its own "G" view ids rather than the fixed
     * panels' ids. Details go through bindInningDetails, and the score line is built from runs,
     * the fall-of-wickets count and overs. For example, 145 runs with 3 fall-of-wickets entries
     * and "12.4" overs gives "145/3(12.4 overs)".
     */
    private void bindInningSummary(LinearLayout layout, int id, MatchInningSummary inningSummary) {
        LinearLayout body;
        RecyclerView header1List, bowling1List;
        TextView teamNameLabel1, emptyLabel1, inningTitleLabel1, scoreLabel1;
        ConstraintLayout layout1;
        ImageView toggle_view;

        // The conditional yields the list size in both branches, so the wickets count is just the
        // number of fall-of-wickets entries.
        int wicketsCount = inningSummary.getFallOfWickets().size() > 0 ? inningSummary.getFallOfWickets().size() : 0;
        body = layout.findViewById(R.id.ll_team_G_body);
        layout1 = layout.findViewById(R.id.cl_headerG);
        header1List = body.findViewById(R.id.rv_header);
        bowling1List = body.findViewById(R.id.rv_bowling);

        // Views are looked up inside body first, because rv_header and rv_bowling also exist in
        // the fixed panels.
        bindInningDetails(inningSummary, body);

        setupRecyclerView(header1List);
        setupRecyclerView(bowling1List);

        toggle_view = layout.findViewById(R.id.iv_collapse_G);
        emptyLabel1 = layout.findViewById(R.id.tv_emptyG);
        emptyLabel1.setVisibility(View.GONE);
        teamNameLabel1 = layout.findViewById(R.id.tv_rv_header_G);
        inningTitleLabel1 = layout.findViewById(R.id.lable_ingG);

        scoreLabel1 = layout.findViewById(R.id.lable_scoreG);
        scoreLabel1.setText(inningSummary.getTotalRuns() + "/" + wicketsCount + "(" + inningSummary.getTotalOvers() + " overs)");
        // Concatenating the Spanned from Html.fromHtml with a String keeps only its plain text, so
        // tags in the title are stripped and no styling survives.
        inningTitleLabel1.setText("(" + Html.fromHtml(inningSummary.getInningTitle() + ")"));


        // An innings with overs exactly "0.0" and no extras counts as not started; the label reads
        // "Yet to bat" and the toggle icon is disabled. Any extra run, even with "0.0" overs,
        // shows the normal score line instead.
        if (inningSummary.getTotalOvers().equalsIgnoreCase("0.0") && inningSummary.getExtraRuns() == 0) {

            scoreLabel1.setText("Yet to bat");
            toggle_view.setEnabled(false);

        } else {

            int wickets_count = inningSummary.getFallOfWickets().size() > 0 ? inningSummary.getFallOfWickets().size() : 0;
            scoreLabel1.setText(inningSummary.getTotalRuns() + "/" + wickets_count + "(" + inningSummary.getTotalOvers() + " overs)");
        }


        // Adapters are attached only for non-empty summaries; a missing team or an empty list
        // leaves that list without an adapter.
        if (inningSummary.getBattingTeam() != null && inningSummary.getBattingTeam().getBatsmanSummary().size() > 0) {
            header1List.setAdapter(new HomeFeedAdapter2(context,
                    inningSummary.getBattingTeam().getBatsmanSummary(), "MDBat"));
        }

        if (inningSummary.getBowlingTeam() != null && inningSummary.getBowlingTeam().getBowlingSummary().size() > 0) {
            bowling1List.setAdapter(new HomeFeedAdapter2(context,
                    inningSummary.getBowlingTeam().getBowlingSummary(), "MDBowl"));
        }


        // Initials win when present and non-empty; otherwise the full team name is used, and with
        // no batting team the label keeps its layout text.
        if (inningSummary.getBattingTeam() != null && inningSummary.getBattingTeam().getInitials() != null && !inningSummary.getBattingTeam().getInitials().isEmpty()) {
            teamNameLabel1.setText(inningSummary.getBattingTeam().getInitials());
        } else if (inningSummary.getBattingTeam() != null) {
            teamNameLabel1.setText(inningSummary.getBattingTeam().getTeamName());
        }


        teamNameLabel1.setSelected(true);

        LinearLayout finalBody = body;
        // The header click is forwarded to the icon, so header and icon share one toggle path
        // handled by toggleBodyVisibility.
        layout1.setOnClickListener(v -> clickCollapseIconStatic(toggle_view, v));
        toggle_view.setOnClickListener(v -> toggleBodyVisibility(finalBody, toggle_view, v));
    }

    /**
     * Must run before setupAdapters, loadScoreCard or bindInnings, since those use the views and
     * the dialog created here.
     */
    private void initViews(View view) {
        // The dialog cannot be cancelled by the user; only the listener callbacks in loadScoreCard
        // dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Container for the summaries of further innings
        inningSummaryLayout = view.findViewById(R.id.llInningSummary);

        // Initialize body layout components of both teams
        team1Body = view.findViewById(R.id.ll_team_1_body);
        team2Body = view.findViewById(R.id.ll_team_2_body);

        // Initialize views for viewing and hiding the bodies of the teams
        header1Layout = view.findViewById(R.id.cl_header1);
        header2Layout = view.findViewById(R.id.cl_header2);

        // Scoping the lookups to each body picks the right list, since both bodies contain views
        // with the same ids.
        header1List = team1Body.findViewById(R.id.rv_header);
        header2List = team2Body.findViewById(R.id.rv_header);
        bowling1List = team1Body.findViewById(R.id.rv_bowling);
        bowling2List = team2Body.findViewById(R.id.rv_bowling);

        collapseIcon1 = view.findViewById(R.id.iv_collapse);
        collapseIcon2 = view.findViewById(R.id.iv_collapse_2);

        emptyLabel1 = view.findViewById(R.id.tv_empty1);
        emptyLabel2 = view.findViewById(R.id.tv_empty2);

        // Initialize header text labels
        emptyLabel1.setVisibility(View.GONE);
        emptyLabel2.setVisibility(View.GONE);
        teamNameLabel1 = view.findViewById(R.id.tv_rv_header);
        teamNameLabel2 = view.findViewById(R.id.tv_rv_header_2);
        inningTitleLabel1 = view.findViewById(R.id.lable_ing1);
        inningTitleLabel2 = view.findViewById(R.id.lable_ing2);
        scoreLabel1 = view.findViewById(R.id.lable_score1);
        scoreLabel2 = view.findViewById(R.id.lable_score2);
    }

    /**
     * Static helper that simply replays a header tap as a click on the given toggle icon.
     */
    private static void clickCollapseIconStatic(ImageView toggle_view, View v) {
        toggle_view.performClick();
    }

    /**
     * Flips the body between VISIBLE and GONE; the arrow shows down_arrow when collapsed and
     * up_arrow when expanded.
     */
    private void toggleBodyVisibility(LinearLayout body, ImageView toggleIcon, View v) {
        if (body.getVisibility() == View.VISIBLE) {
            body.setVisibility(View.GONE);
            toggleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.down_arrow));
        } else {
            body.setVisibility(View.VISIBLE);
            toggleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.up_arrow));
        }
    }

    /**
     * Header taps only forward to the icon, so the icon's listener holds the actual toggle logic
     * for team 1.
     */
    private void clickCollapseIcon1(View v) {
        collapseIcon1.performClick();
    }

    private void clickCollapseIcon2(View v) {
        collapseIcon2.performClick();
    }

    /**
     * Toggle the visibility of the body of the team
     */
    private void toggleTeam1Body(View v) {
        // Toggling team 1 never touches team 2's panel.
        if (team1Body.getVisibility() == View.VISIBLE) {
            team1Body.setVisibility(View.GONE);
            collapseIcon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.down_arrow));
        } else {
            team1Body.setVisibility(View.VISIBLE);
            collapseIcon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.up_arrow));
        }
    }

    /**
     * Toggle the visibility of the body of the team2
     */
    private void toggleTeam2Body(View v) {
        // Expanding team 2 also collapses team 1 and resets its arrow, but collapsing team 2
        // leaves team 1 as it is.
        if (team2Body.getVisibility() == View.VISIBLE) {
            team2Body.setVisibility(View.GONE);
            collapseIcon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.down_arrow));
        } else {
            team2Body.setVisibility(View.VISIBLE);
            collapseIcon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.up_arrow));

            team1Body.setVisibility(View.GONE);
            collapseIcon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.down_arrow));
        }

    }

    /**
     * Headers forward to icons, and icons toggle bodies; performClick calls from elsewhere in the
     * class also go through this chain.
     */
    private void setClickListeners() {
        header1Layout.setOnClickListener(v -> clickCollapseIcon1(v));
        header2Layout.setOnClickListener(v -> clickCollapseIcon2(v));
        collapseIcon1.setOnClickListener(v -> toggleTeam1Body(v));
        collapseIcon2.setOnClickListener(v -> toggleTeam2Body(v));
    }

    /**
     * Puts innings 0 into panel 1 and innings 1 into panel 2, and rebuilds summaries for innings 2
     * onward. A null or empty list changes nothing. When isViaSocket is true, panel 1 is neither
     * forced open nor auto-collapsed, so a live update keeps the user's expand or collapse state.
     */
    private void bindInnings(ArrayList<MatchInningSummary> inningsList, boolean isViaSocket) {

        if (isViaSocket) {
            Log.i("frag", "SocketData placed: ");
        }
        if (inningsList != null && inningsList.size() > 0) {

            // Only the first innings' match id is checked; when it matches, every innings in the
            // list is bound.
            if (inningsList.get(0).getMatchId() != matchId) {
                return; // Ignore data that belongs to another match
            }
            MatchInningSummary inning1 = inningsList.get(0);
            bindTeam1Details(inning1);

            int wicketsCount = inning1.getFallOfWickets().size() > 0 ? inning1.getFallOfWickets().size() : 0;
            // On a normal load panel 1 is opened first, so the header click below on a yet-to-bat
            // innings reliably collapses it rather than opening it.
            if (!isViaSocket) {
                team1Body.setVisibility(View.VISIBLE);
            }

            scoreLabel1.setText(inning1.getTotalRuns() + "/" + wicketsCount + "(" + inning1.getTotalOvers() + " overs)");

            // Trace for a normal load with "0.0" overs and 0 extras: the body was just made
            // VISIBLE, header1Layout.performClick forwards to collapseIcon1 and toggleTeam1Body
            // hides the body with a down arrow. Both views are then disabled. A later update with
            // runs re-enables them in the else branch.
            if (inning1.getTotalOvers().equalsIgnoreCase("0.0") && inning1.getExtraRuns() == 0) {
                scoreLabel1.setText("Yet to bat");
                if (!isViaSocket) {
                    header1Layout.performClick();
                }
                collapseIcon1.setEnabled(false);
                header1Layout.setEnabled(false);
            } else {
                collapseIcon1.setEnabled(true);
                header1Layout.setEnabled(true);
            }

            // Panel 2's header is named after innings 1's bowling side, not after innings 2's
            // batting side.
            if (inning1.getBattingTeam() != null) {
                if (inning1.getBattingTeam().getInitials() != null && !inning1.getBattingTeam().getInitials().isEmpty()) {
                    teamNameLabel1.setText(inning1.getBattingTeam().getInitials());
                } else {
                    teamNameLabel1.setText(inning1.getBattingTeam().getTeamName());
                }
                inningTitleLabel1.setText(Html.fromHtml("(" + inning1.getInningTitle() + ")"));
                teamNameLabel1.setSelected(true);

                // An empty batting summary leaves the previous adapter in place, so older rows can
                // stay visible.
                if (inning1.getBattingTeam().getBatsmanSummary().size() > 0) {
                    batAdapter1 = new HomeFeedAdapter2(context,
                            inning1.getBattingTeam().getBatsmanSummary(), "MDBat");
                    header1List.setAdapter(batAdapter1);
                }
            }

            if (inning1.getBowlingTeam() != null) {
                if (inning1.getBowlingTeam().getInitials() != null && !inning1.getBowlingTeam().getInitials().isEmpty()) {
                    teamNameLabel2.setText(inning1.getBowlingTeam().getInitials());
                } else {
                    teamNameLabel2.setText(inning1.getBowlingTeam().getTeamName());
                }
                teamNameLabel2.setSelected(true);
                if (inning1.getBowlingTeam().getBowlingSummary().size() > 0) {
                    bowlAdapter1 = new HomeFeedAdapter2(context,
                            inning1.getBowlingTeam().getBowlingSummary(), "MDBowl");
                    bowling1List.setAdapter(bowlAdapter1);
                }
            }

            // With only one innings, panel 2's score, title and lists keep whatever they showed
            // before.
            if (inningsList.size() > 1) {
                MatchInningSummary inning2 = inningsList.get(1);
                bindTeam2Details(inning2);

                inningTitleLabel2.setText("(" + Html.fromHtml(inning2.getInningTitle() + ")"));

                // Same "0.0" overs and zero extras rule as panel 1, but panel 2 is not collapsed
                // here; only its icon is disabled.
                if (inning2.getTotalOvers().equalsIgnoreCase("0.0") && inning2.getExtraRuns() == 0) {
                    scoreLabel2.setText("Yet to bat");
                    collapseIcon2.setEnabled(false);
                } else {
                    collapseIcon2.setEnabled(true);
                    int wickets_count = inning2.getFallOfWickets().size() > 0 ? inning2.getFallOfWickets().size() : 0;
                    scoreLabel2.setText(inning2.getTotalRuns() + "/" + wickets_count + "(" + inning2.getTotalOvers() + " overs)");
                }

                if (inning2.getBattingTeam() != null && inning2.getBattingTeam().getBatsmanSummary().size() > 0) {
                    batAdapter2 = new HomeFeedAdapter2(context,
                            inning2.getBattingTeam().getBatsmanSummary(), "MDBat");
                    header2List.setAdapter(batAdapter2);
                }

                if (inning2.getBowlingTeam() != null && inning2.getBowlingTeam().getBowlingSummary().size() > 0) {
                    bowlAdapter2 = new HomeFeedAdapter2(context,
                            inning2.getBowlingTeam().getBowlingSummary(), "MDBowl");
                    bowling2List.setAdapter(bowlAdapter2);
                }
            }

            if (inning1.getBattingTeam() != null) {
                if (inning1.getBattingTeam().getInitials() != null && !inning1.getBattingTeam().getInitials().isEmpty()) {
                    teamNameLabel1.setText(inning1.getBattingTeam().getInitials());
                } else {
                    teamNameLabel1.setText(inning1.getBattingTeam().getTeamName());
                }
            }

            if (inning1.getBowlingTeam() != null) {
                if (inning1.getBowlingTeam().getInitials() != null && !inning1.getBowlingTeam().getInitials().isEmpty()) {
                    teamNameLabel2.setText(inning1.getBowlingTeam().getInitials());
                } else {
                    teamNameLabel2.setText(inning1.getBowlingTeam().getTeamName());
                }
            }


            teamNameLabel1.setSelected(true);
            teamNameLabel2.setSelected(true);

            inningTitleLabel1.setText(Html.fromHtml("(" + inning1.getInningTitle() + ")"));

            // Old extra summaries are trimmed only when this update has more than two innings. For
            // example, 10 children (8 fixed plus 2 earlier extras) are cut back to 8 by repeatedly
            // removing index 8, and then innings 2 and 3 are appended again.
            if (inningsList.size() > 2) {

                if (inningSummaryLayout.getChildCount() > 8) {
                    // Drop the summaries of further innings added before
                    while (8 < inningSummaryLayout.getChildCount()) {
                        inningSummaryLayout.removeViewAt(8);
                    }
                }
                for (int i = 2; i < inningsList.size(); i++) {
                    addInningSummaryView(i, inningsList.get(i));
                }
            }
        }
    }

    /**
     * Fills panel 1's footer with extras, total runs, a "(N wickets, X overs)" line, extras
     * breakdown, yet-to-bat names and fall of wickets. Appending each Html.fromHtml result to a
     * StringBuilder keeps only its characters.
     */
    private void bindTeam1Details(MatchInningSummary inning1) {
        TextView fow, to_bat, extras, extras_des, total, total_des;
        View viewToBat;
        View viewToBatTxt;
        fow = team1Body.findViewById(R.id.lable_fow_values);
        to_bat = team1Body.findViewById(R.id.lable_to_bat_values);
        viewToBatTxt = team1Body.findViewById(R.id.lable_to_bat);
        viewToBat = team1Body.findViewById(R.id.view3);
        extras = team1Body.findViewById(R.id.lable_extras_values);
        extras_des = team1Body.findViewById(R.id.lable_extras_values_des);
        total_des = team1Body.findViewById(R.id.lable_total_values_des);
        total = team1Body.findViewById(R.id.lable_total_values);

        extras.setText(String.valueOf(inning1.getExtraRuns()));

        total.setText(String.valueOf(inning1.getTotalRuns()));

        int wicketsCount = inning1.getFallOfWickets().size() > 0 ? inning1.getFallOfWickets().size() : 0;

        total_des.setText("(" + wicketsCount + " wickets, " + inning1.getTotalOvers() + " overs)");

        StringBuilder extra = new StringBuilder();
        // Pieces are joined by "," with no space; for example, ["b 2", "lb 1"] shows as "(b 2,lb
        // 1)". An empty list leaves the previous text in place.
        for (int i = 0; i < inning1.getExtrasRunsSummary().size(); i++) {
            extra.append(Html.fromHtml(inning1.getExtrasRunsSummary().get(i)));
            if (i != inning1.getExtrasRunsSummary().size() - 1) {
                extra.append(",");
            }
        }

        if (extra.length() > 0) {
            String text = "(" + extra + ")";
            extras_des.setText(text);
        }

        StringBuilder toBat = new StringBuilder();
        // Names are joined by ",\n", so each one sits on its own line.
        for (int i = 0; i < inning1.getYetToPlay().size(); i++) {
            toBat.append(Html.fromHtml((inning1.getYetToPlay()).get(i).getName()));
            if (i != inning1.getYetToPlay().size() - 1) {
                toBat.append(",\n");
            }
        }

        // When nobody is left to bat, the value, its caption and the divider are hidden; this
        // method never makes them visible again on a later update.
        if (toBat.length() > 0) {
            to_bat.setText(toBat);
        } else {
            to_bat.setVisibility(View.GONE);
            viewToBatTxt.setVisibility(View.GONE);
            viewToBat.setVisibility(View.GONE);
        }

        StringBuilder wickets = new StringBuilder();
        for (int i = 0; i < inning1.getFallOfWickets().size(); i++) {
            wickets.append(Html.fromHtml(inning1.getFallOfWickets().get(i)));
            if (i != inning1.getFallOfWickets().size() - 1) {
                wickets.append(", ");
            }
        }

        // Entries are joined by ", "; with none, the label keeps its earlier text.
        if (wickets.length() > 0) {
            fow.setText(wickets);
        }
    }

    /**
     * Same binding as bindTeam1Details, done against team2Body's views: the same joins, the same
     * hiding when nobody is left to bat and the same kept text when a list is empty.
     */
    private void bindTeam2Details(MatchInningSummary inning2) {
        TextView fow, to_bat, extras, extras_des, total, total_des;
        View viewToBat;
        View viewToBatTxt;
        fow = team2Body.findViewById(R.id.lable_fow_values);
        to_bat = team2Body.findViewById(R.id.lable_to_bat_values);
        viewToBatTxt = team2Body.findViewById(R.id.lable_to_bat);
        viewToBat = team2Body.findViewById(R.id.view3);
        extras = team2Body.findViewById(R.id.lable_extras_values);
        extras_des = team2Body.findViewById(R.id.lable_extras_values_des);
        total_des = team2Body.findViewById(R.id.lable_total_values_des);
        total = team2Body.findViewById(R.id.lable_total_values);

        extras.setText(String.valueOf(inning2.getExtraRuns()));

        total.setText(String.valueOf(inning2.getTotalRuns()));

        int wicketsCount = inning2.getFallOfWickets().size() > 0 ? inning2.getFallOfWickets().size() : 0;

        total_des.setText("(" + wicketsCount + " wickets, " + inning2.getTotalOvers() + " overs)");

        StringBuilder extra = new StringBuilder();
        for (int i = 0; i < inning2.getExtrasRunsSummary().size(); i++) {
            extra.append(Html.fromHtml(inning2.getExtrasRunsSummary().get(i)));
            if (i != inning2.getExtrasRunsSummary().size() - 1) {
                extra.append(",");
            }
        }

        if (extra.length() > 0) {
            String text = "(" + extra + ")";
            extras_des.setText(text);
        }

        StringBuilder toBat = new StringBuilder();
        for (int i = 0; i < inning2.getYetToPlay().size(); i++) {
            toBat.append(Html.fromHtml((inning2.getYetToPlay()).get(i).getName()));
            if (i != inning2.getYetToPlay().size() - 1) {
                toBat.append(",\n");
            }
        }

        if (toBat.length() > 0) {
            to_bat.setText(toBat);
        } else {
            to_bat.setVisibility(View.GONE);
            viewToBatTxt.setVisibility(View.GONE);
            viewToBat.setVisibility(View.GONE);
        }

        StringBuilder wickets = new StringBuilder();
        for (int i = 0; i < inning2.getFallOfWickets().size(); i++) {
            wickets.append(Html.fromHtml(inning2.getFallOfWickets().get(i)));
            if (i != inning2.getFallOfWickets().size() - 1) {
                wickets.append(", ");
            }
        }

        if (wickets.length() > 0) {
            fow.setText(wickets);
        }
    }

    /**
     * Same footer binding as the two fixed panels, done against any body passed in;
     * bindInningSummary uses it for each extra innings.
     */
    private void bindInningDetails(MatchInningSummary inning, LinearLayout body) {
        TextView fow, to_bat, extras, extras_des, total, total_des;
        View viewToBat;
        View viewToBatTxt;
        fow = body.findViewById(R.id.lable_fow_values);
        to_bat = body.findViewById(R.id.lable_to_bat_values);
        viewToBatTxt = body.findViewById(R.id.lable_to_bat);
        viewToBat = body.findViewById(R.id.view3);
        extras = body.findViewById(R.id.lable_extras_values);
        extras_des = body.findViewById(R.id.lable_extras_values_des);
        total_des = body.findViewById(R.id.lable_total_values_des);
        total = body.findViewById(R.id.lable_total_values);

        extras.setText(String.valueOf(inning.getExtraRuns()));

        total.setText(String.valueOf(inning.getTotalRuns()));

        int wicketsCount = inning.getFallOfWickets().size() > 0 ? inning.getFallOfWickets().size() : 0;

        total_des.setText("(" + wicketsCount + " wickets, " + inning.getTotalOvers() + " overs)");

        StringBuilder extra = new StringBuilder();
        for (int i = 0; i < inning.getExtrasRunsSummary().size(); i++) {
            extra.append(Html.fromHtml(inning.getExtrasRunsSummary().get(i)));
            if (i != inning.getExtrasRunsSummary().size() - 1) {
                extra.append(",");
            }
        }

        if (extra.length() > 0) {
            String text = "(" + extra + ")";
            extras_des.setText(text);
        }

        StringBuilder toBat = new StringBuilder();
        for (int i = 0; i < inning.getYetToPlay().size(); i++) {
            toBat.append(Html.fromHtml((inning.getYetToPlay()).get(i).getName()));
            if (i != inning.getYetToPlay().size() - 1) {
                toBat.append(",\n");
            }
        }

        if (toBat.length() > 0) {
            to_bat.setText(toBat);
        } else {
            to_bat.setVisibility(View.GONE);
            viewToBatTxt.setVisibility(View.GONE);
            viewToBat.setVisibility(View.GONE);
        }

        StringBuilder wickets = new StringBuilder();
        for (int i = 0; i < inning.getFallOfWickets().size(); i++) {
            wickets.append(Html.fromHtml(inning.getFallOfWickets().get(i)));
            if (i != inning.getFallOfWickets().size() - 1) {
                wickets.append(", ");
            }
        }

        if (wickets.length() > 0) {
            fow.setText(wickets);
        }
    }

    /**
     * Registers a listener on the shared ApiRepository before requesting the summary, so results
     * for matchId come back through it. Only onInningSummariesLoaded and onError act; every other
     * callback is a no-op. Requires initViews to have run, since it uses the dialog and panel
     * views.
     */
    public void loadScoreCard() {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String message, boolean isLoadMore) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> list) {
                    progressDialog.dismiss();
                    // A non-empty list goes to bindInnings with isViaSocket false. An empty list
                    // shows a toast and shuts panel 1.
                    if (list.size() > 0) {
                        bindInnings(list, false);
                    } else {
                        AppUtils.showLongToast(context, "Nothing to display");
                        // The click flips panel 1 and its arrow, and the explicit GONE afterwards
                        // makes sure the body ends hidden whatever state it started in.
                        header1Layout.performClick();
                        collapseIcon1.setEnabled(false);
                        header1Layout.setEnabled(false);
                        team1Body.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> response) {

                }

                @Override
                public void onError(String errorResponse) {
                    // Failure gets the same panel 1 shutdown as an empty result, after the dialog
                    // is dismissed and the error message is passed to AppUtils.logMessage.
                    progressDialog.dismiss();
                    AppUtils.logMessage(context, errorResponse);
                    header1Layout.performClick();
                    collapseIcon1.setEnabled(false);
                    header1Layout.setEnabled(false);
                    team1Body.setVisibility(View.GONE);
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZonePublicMatches) {

                }

                @Override
                public void onGroundsLoaded(GroundParent myParent) {

                }

                @Override
                public void onObjectUpdated(Object data) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videoList) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String message) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches myParent, String errorResponse, boolean isLoadMore) {

                }

                @Override
                public void onGroundSelected(Ground result) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryList) {

                }


                @Override
                public void onItemSelected(Object result) {

                }
            });

            // Shown after the listener is set and before the request, so either callback can
            // dismiss it.
            progressDialog.show();

            ApiRepository.getInstance().loadMatchSummary(matchId);

        } else {
            // Without a connection no request is made and the dialog never shows; panel 1 is
            // collapsed and disabled as in the empty case.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            header1Layout.performClick();
            collapseIcon1.setEnabled(false);
            team1Body.setVisibility(View.GONE);
            header1Layout.setEnabled(false);
        }
    }

    /**
     * Must run after initViews, because it attaches the placeholder adapters and scroll-disabled
     * managers to the lists found there. The managers are kept in fields, and the method ends by
     * wiring the header and icon click listeners. It also registers this fragment again as the
     * summary callback.
     */
    public void setupAdapters() {
        MatchDetailActivityNew.setSummaryCallback(this);
        bowlAdapter1 = new HomeFeedAdapter2(context,
                bowlingList1, "MDBowl");
        bowling1List.setAdapter(bowlAdapter1);

        bowlAdapter2 = new HomeFeedAdapter2(context,
                bowlingList2, "MDBowl");
        bowling2List.setAdapter(bowlAdapter2);

        batAdapter1 = new HomeFeedAdapter2(context,
                battingList1, "MDBat");
        header1List.setAdapter(batAdapter1);
        batAdapter2 = new HomeFeedAdapter2(context,
                battingList2, "MDBat");
        header2List.setAdapter(batAdapter2);

        // canScrollVertically returns false, so the list does not scroll by itself; the same setup
        // is repeated for all four lists.
        header1Manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        header1List.setLayoutManager(header1Manager);
        header1List.setItemAnimator(new DefaultItemAnimator());
        header1List.setHasFixedSize(true);
        header1List.suppressLayout(true);

        header1List.setNestedScrollingEnabled(false);

        header2Manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        header2List.setLayoutManager(header2Manager);
        header2List.setItemAnimator(new DefaultItemAnimator());
        header2List.setHasFixedSize(true);
        header2List.suppressLayout(true);
        header2List.setNestedScrollingEnabled(false);

        bowling1Manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bowling1List.setLayoutManager(bowling1Manager);
        bowling1List.setItemAnimator(new DefaultItemAnimator());
        bowling1List.setHasFixedSize(true);
        bowling1List.suppressLayout(true);
        bowling1List.setNestedScrollingEnabled(false);

        bowling2Manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bowling2List.setLayoutManager(bowling2Manager);
        bowling2List.setItemAnimator(new DefaultItemAnimator());
        bowling2List.setHasFixedSize(true);
        bowling2List.suppressLayout(true);
        bowling2List.setNestedScrollingEnabled(false);

        setClickListeners();
    }

    /**
     * Refreshes context from the host, overriding any context passed to the constructor.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reads the serialized "match" extra from the activity's intent, and "matchId" and
     * "detailsType" from the arguments. Without a bundle matchId stays 0, and bindInnings then
     * ignores lists for any other match id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getActivity().getIntent() != null) {
            matchAssignment = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getInt("matchId");
            detailsType = getArguments().getString("detailsType");
        }
        MatchDetailActivityNew.setSummaryCallback(this);
        return inflater.inflate(R.layout.scorecard_mdet_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Overs updates are ignored by this fragment.
     */
    @Override
    public void onOversLoaded(List<OversSummaryBean.DataBean> oversSummaryResponse) {

    }

    /**
     * Live updates go through the same binding path as the initial load, with isViaSocket true, so
     * panel 1's open or closed state is left as the user set it.
     */
    @Override
    public void onInningSummariesUpdated(ArrayList<MatchInningSummary> updatedData) {
        Log.i("frag", "socket: ");
        bindInnings(updatedData, true);
    }

}
