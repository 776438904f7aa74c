/*
 * Receives team results: countries tagged by request, team types, a team list with its response
 * code, a single team, a generic tagged result, errors and notices. None of the seven methods has
 * a default.
 */
package app.callbacks;

import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;

import java.util.ArrayList;

public interface TeamCallback {
    void onCountriesLoaded(String tag, ArrayList<Countries> countries);

    void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes);

    void onTeamsLoaded(int responseCode, TeamListResponse teams);

    void onTeamLoaded(TeamModel team);

    void onError(String message);

    void onNotice(String message);

    void onResult(String tag, Object data);
}
