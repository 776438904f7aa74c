/*
 * Same four-argument shape as DialogConfirmListener, under the method name onDialogResult.
 */
package app.callbacks;

import android.app.Dialog;

import app.constants.AppConstants;

public interface DialogResultListener {
        void onDialogResult(AppConstants.MenuAction action, Object input, Dialog dialog, String tag);
}
