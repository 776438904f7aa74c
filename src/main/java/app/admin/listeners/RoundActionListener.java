/*
 * Callback contract reporting an action on a Rounds item, with a flag marking deletion.
 */
package app.admin.listeners;

import com.drareren.crickslab.Admin.Models.Rounds;

public interface RoundActionListener {
    void onRoundAction(Rounds round, boolean isDeletion);
}
