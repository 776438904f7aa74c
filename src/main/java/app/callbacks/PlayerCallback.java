/*
 * Receives player-management results: saved, updated and listed players, squads, roles, batting
 * types, countries, country codes and team types, plus error and notice messages. Three methods
 * carry a response code: onBattingTypesLoaded, onTeamTypesForId and onPlayerUpdated. None of the
 * eleven methods has a default.
 */
package app.callbacks;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;

import java.util.ArrayList;
import java.util.List;

public interface PlayerCallback {
    void onPlayerSaved(Player player);

    void onPlayersLoaded(PlayerListParentResponse response);

    void onError(String message);

    void onNotice(String message);

    void onRolesLoaded(ArrayList<PlayerRole> roles);

    /**
     * Here the response code comes after the list, while onTeamTypesForId takes it before the list.
     */
    void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int responseCode);

    /**
     * Takes a List rather than an ArrayList, unlike the other list callbacks here, so implementers
     * cannot rely on ArrayList-only methods.
     */
    void onCountryCodesLoaded(List<CountryCodes> codes);

    void onCountriesLoaded(ArrayList<Countries> countries);

    void onTeamTypesForId(int responseCode, ArrayList<TeamTypes> types);

    void onSquadsLoaded(SquadListParentResponse response);

    void onPlayerUpdated(int responseCode, Player player);
}
