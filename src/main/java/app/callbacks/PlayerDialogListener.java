/*
 * Returns a dialog's result for a player, with two ints, the dialog, two player lists and a flag.
 */
package app.callbacks;

import android.app.Dialog;

import com.drareren.crickslab.Models.Player;

import java.util.ArrayList;

public interface PlayerDialogListener {
    void onPlayerDialogResult(Player player, int tag, int value, Dialog dialog, ArrayList<Player> list, ArrayList<Player> players, boolean flag);
}
