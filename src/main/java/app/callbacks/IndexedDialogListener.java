/*
 * Returns a dialog's menu action and boxed Integer value for an item index.
 */
package app.callbacks;

import app.constants.AppConstants;

public interface IndexedDialogListener {
    void onIndexedDialogResult(int index, AppConstants.MenuAction action, Integer value);
}
