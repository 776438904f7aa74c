package app.callbacks;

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

import java.util.ArrayList;

/**
 * All fourteen methods are abstract, so each implementer handles every event, and adding a method
 * breaks every implementer.
 */
public interface MatchDataListener {
        void onTimeZonesLoaded(ArrayList<TimeZone> arg1);

        void onError(String message);

        /**
         * Object payloads need a cast by the receiver, and a wrong type only fails at run time.
         */
        void onObjectUpdated(Object arg1);

        void onGroundsLoaded(GroundParent arg1);

        void onGroundSelected(Ground arg1);

        void onMatchAssignmentsLoaded(MatchAssignmentParent arg1, String arg2, boolean arg3);

        void onMatchAssignmentUpdated(MatchAssignment arg1, String str);

        void onScoreCardLoaded(MatchAssignmentScoreCard arg1);

        void onInningSummariesLoaded(ArrayList<MatchInningSummary> arg1);

        /**
         * Delivers a single commentary model; onCommentaryListLoaded delivers a list of the same
         * type.
         */
        void onCommentaryLoaded(CommentaryInningParentModel arg1);

        void onVideosLoaded(VideosParentModel arg1);

        void onPublicMatchLoaded(PublicMatches arg1, String str, boolean arg3);

        void onItemSelected(Object arg1);

        void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> arg1);
}
