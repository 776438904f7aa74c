package com.drareren.crickslab.Utils.dialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drareren.crickslab.R;

/**
 * The app's alert dialog builder: the platform builder in the app's dialog theme, whose title can
 * be left out.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    private int titleVisibility = View.VISIBLE;

    public AlertDialogBuilder(Context context) {
        super(context, R.style.AlertDialogTheme);
    }

    public AlertDialogBuilder setTitleVisibility(int visibility) {
        this.titleVisibility = visibility;
        return this;
    }

    @Override
    public AlertDialog create() {
        if (titleVisibility != View.VISIBLE) {
            setTitle(null);
        }
        return super.create();
    }
}
