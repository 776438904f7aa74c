/*
 * Receives a dialog action with three untyped values, the dialog, a flag and a string.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;

public interface DialogActionListener {
    void onDialogAction(Object param1, Object param2, Object param3, DialogInterface param4, Dialog param5, boolean param6, String param7);
}
