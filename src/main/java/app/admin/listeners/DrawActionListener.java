/*
 * Callback contract reporting an action on a Draws item, with a flag marking deletion.
 */
package app.admin.listeners;

import com.drareren.crickslab.Admin.Models.Draws;

public interface DrawActionListener {
    void onDrawAction(Draws draw, boolean isDeletion);
}
