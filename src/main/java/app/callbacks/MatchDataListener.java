/*
 * Receives match data results: time zones, grounds, match assignments, score cards, inning
 * summaries, commentary, videos and public matches, plus errors. onObjectUpdated and
 * onItemSelected pass an untyped response that the receiver must cast. None of the fourteen
 * methods has a default, so each implementer supplies them all.
 */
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

public interface MatchDataListener {
        void onTimeZonesLoaded(ArrayList<TimeZone> timeZones);

        void onError(String message);

        void onObjectUpdated(Object response);

        void onGroundsLoaded(GroundParent groundParent);

        void onGroundSelected(Ground ground);

        /**
         * The page number arrives as a String alongside the towardsTop flag; onPublicMatchLoaded
         * takes the same pair in the same order.
         */
        void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String pageNo, boolean towardsTop);

        /**
         * Pairs the updated assignment with a message string, so both the new state and the text
         * are delivered in one call.
         */
        void onMatchAssignmentUpdated(MatchAssignment assignment, String message);

        void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard);

        void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries);

        void onCommentaryLoaded(CommentaryInningParentModel commentary);

        void onVideosLoaded(VideosParentModel videos);

        void onPublicMatchLoaded(PublicMatches matches, String pageNo, boolean towardsTop);

        void onItemSelected(Object response);

        void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries);
}
