package cricket.scoring.app.listeners;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;

import java.util.ArrayList;

/**
 * Receives a match's live innings summaries and commentary as the legacy match screen parses them
 * from the socket.
 */
public interface LiveMatchListener {
    void onSummaryUpdated(ArrayList<MatchInningSummary> summaries);

    void onCommentaryUpdated(ArrayList<CommentaryInningParentModel> commentary);
}
