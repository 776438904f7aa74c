package listeners;

import com.drareren.crickslab.Models.PlayerListParentResponse;

/**
 * Receives the data answers of PlayerRepository calls made after setStatsCallback.
 */
public interface PlayerFetchListener {

    /** A request failed; the message comes from the error body or the transport. */
    void onError(String message);

    /** An image upload was refused; the message is the HTTP reason phrase. */
    void onFailureMessage(String message);

    /** A page of players (team players, filtered players). */
    void onPlayerList(PlayerListParentResponse response);

    /** Any other answer (stats update, bowler overs, officials, match squads, player images). */
    void onResult(Object result);
}
