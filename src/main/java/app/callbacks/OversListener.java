package app.callbacks;

import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Models.OversSummaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a match's live updates from the match centre: new over summaries (ball by ball) and
 * refreshed innings summaries (scorecard).
 */
public interface OversListener {
    void onOversLoaded(List<OversSummaryBean.DataBean> overs);

    void onInningSummariesUpdated(ArrayList<MatchInningSummary> summaries);
}
