package app.helpers;

import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.TeamModel;

/**
 * Names for the toss line of a match row.
 */
public class TossTextHelper {

    /** The title of the match's team with this id; "" when neither team has it. */
    public static String getTeamName(MatchAssignment match, int teamId) {
        for (TeamModel team : new TeamModel[]{match.getTeamA(), match.getTeamB()}) {
            if (team != null && team.getId() != null && team.getId() == teamId) return team.getTitle();
        }
        return "";
    }
}
