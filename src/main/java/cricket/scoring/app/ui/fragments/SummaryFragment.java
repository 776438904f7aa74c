/*
 * Shows the summary tab as a flat list of text lines built from inning summaries. onCreateView
 * builds the list and its adapter. It then installs a listener on ApiRepository and asks for the
 * summary of the "matchId" argument, which is 0 when no arguments are given. On success the
 * adapter is refilled with lines() for each inning in the order received; on error the message
 * goes into the empty view.
 */
package cricket.scoring.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Admin.Models.BatsmanSummary;
import com.drareren.crickslab.Admin.Models.BowlerSummary;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.callbacks.MatchDataListener;
import app.network.ApiRepository;

/**
 * The summary tab of the legacy match screen: each started inning of the match given as "matchId",
 * with its total and its batting and bowling figures.
 */
public class SummaryFragment extends Fragment {
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legacy_match_tab, container, false);
        ListView list = view.findViewById(R.id.list);
        emptyText = view.findViewById(R.id.tv_empty);
        // The backing list starts empty, so the empty view shows until an answer arrives; each row
        // puts its text in tv_line of item_legacy_match_line.
        adapter = new ArrayAdapter<>(requireContext(), R.layout.item_legacy_match_line, R.id.tv_line, new ArrayList<>());
        list.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows, so this one TextView carries both
        // the empty-state text and any error message.
        list.setEmptyView(emptyText);
        loadSummary(getArguments() == null ? 0 : getArguments().getInt("matchId"));
        return view;
    }

    private void loadSummary(int matchId) {
        // The listener is set before loadMatchSummary is called. Only the inning-summary and error
        // methods act; the rest are left empty.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {
                // An answer that arrives after the fragment is detached is dropped, since adapter
                // and emptyText belong to its old view.
                if (!isAdded()) return;
                // Clearing first means a repeated answer replaces the rows instead of adding to
                // them.
                adapter.clear();
                for (MatchInningSummary inning : summaries) adapter.addAll(lines(inning));
                // This resets any earlier error text. Each inning yields at least its header line,
                // so this text is seen only when the summaries list is empty.
                emptyText.setText(R.string.empty_comment);
            }

            @Override
            public void onError(String message) {
                // The error replaces the empty-state text; existing rows stay, so the message is
                // visible only while the list is empty.
                if (isAdded()) emptyText.setText(message);
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> zones) {
            }

            @Override
            public void onObjectUpdated(Object object) {
            }

            @Override
            public void onGroundsLoaded(GroundParent grounds) {
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matches, String type, boolean more) {
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment match, String message) {
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard card) {
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentary) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String type, boolean more) {
            }

            @Override
            public void onItemSelected(Object object) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentary) {
            }
        });
        ApiRepository.getInstance().loadMatchSummary(matchId);
    }

    /** "Lions 1st Innings: 145/6 (20.0 Ov)", then "Babar 52 (40)" per batter and "Emad 4-0-32-2" per bowler. */
    static ArrayList<String> lines(MatchInningSummary inning) {
        ArrayList<String> out = new ArrayList<>();
        // Wickets are counted as the number of fall-of-wicket entries, and a null list counts as
        // 0; for example, three entries give "/3".
        int wickets = inning.getFallOfWickets() == null ? 0 : inning.getFallOfWickets().size();
        // Values are joined as returned, so any getter that returns null appears as the text null
        // in the header.
        out.add(inning.getInningTitle() + ": " + inning.getTotalRuns() + "/" + wickets + " (" + inning.getTotalOvers() + " Ov)");
        // Batter rows are skipped when the batting team or its summary list is missing, which
        // leaves just the header for that inning.
        if (inning.getBattingTeam() != null && inning.getBattingTeam().getBatsmanSummary() != null)
            for (BatsmanSummary b : inning.getBattingTeam().getBatsmanSummary())
                out.add(b.getBatsmanName() + " " + b.getRuns() + " (" + b.getDeliveries() + ")");
        // Each bowler line reads overs-maidens-runs-wickets: 4 overs, 0 maidens, 32 runs and 2
        // wickets give "4-0-32-2".
        if (inning.getBowlingTeam() != null && inning.getBowlingTeam().getBowlingSummary() != null)
            for (BowlerSummary b : inning.getBowlingTeam().getBowlingSummary())
                out.add(b.getBowlerName() + " " + b.getTotalOvers() + "-" + b.getTotalMaidensOvers() + "-" + b.getTotalRuns() + "-" + b.getTotalWickets());
        return out;
    }
}
