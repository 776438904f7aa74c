package listeners;

/**
 * Host of a selection page (players, officials, teams, clubs): the page reports what was picked or
 * created, with a status such as "created" or "unverified" ("" for a plain selection).
 */
public interface PlayerEventListener {
    void onPlayerEvent(Object item, String status);
}
