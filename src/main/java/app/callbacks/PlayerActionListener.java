/*
 * Reports an action on a player, with an untyped action and an integer mode.
 */
package app.callbacks;

import com.drareren.crickslab.Models.Player;

public interface PlayerActionListener {
    void onPlayerAction(Player player, Object action, int mode);
}
