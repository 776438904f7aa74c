package app.listeners;

/**
 * Told by the player-role sheet of the shot input screens that its settings were saved, so the
 * screen can offer to change the batter or bowler.
 */
public interface PlayerRoleListener {
    void onRoleChangeRequested(Object data, boolean isStriker, Object extra);
}
