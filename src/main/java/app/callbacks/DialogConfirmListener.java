/*
 * Delivers a confirmed dialog's menu action, its input, the dialog itself and a tag.
 */
package app.callbacks;

import android.app.Dialog;

import app.constants.AppConstants;

public interface DialogConfirmListener {
        void onDialogConfirmed(AppConstants.MenuAction action, Object input, Dialog dialog, String tag);
}
