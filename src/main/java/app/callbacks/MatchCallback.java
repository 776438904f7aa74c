/*
 * Receives match-scoring results: innings and their end types, current overs, ball updates,
 * actions, man of the match, players, assignments and extra run types, plus errors and notices.
 * Several methods carry a tag string so one implementer can tell which request a result answers.
 * onObjectLoaded passes an untyped result that the receiver must cast. None of the thirteen
 * methods has a default.
 */
package app.callbacks;

import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;

import java.util.ArrayList;

public interface MatchCallback {
        void onInningsEndTypesLoaded(String tag, ArrayList<InningsEndType> inningsEndTypes);

        void onInningsLoaded(ArrayList<Inning> innings);

        void onInningLoaded(String tag, Inning inning);

        void onOverLoaded(String tag, CurrentOverDetail overDetail);

        void onError(String message);

        void onNotice(String message);

        void onActionsLoaded(ArrayList<MatchActions> actions);

        void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch);

        void onBallUpdated(String tag, BallInningUpdate ballInningUpdate);

        void onPlayerLoaded(Player player);

        void onAssignmentLoaded(MatchAssignment assignment);

        /**
         * The tag comes last here, while onInningsEndTypesLoaded, onInningLoaded, onOverLoaded and
         * onBallUpdated take it first.
         */
        void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String tag);

        void onObjectLoaded(Object data);
}
