/*
 * View click listener that stores a controller, activity, progress dialog, list position,
 * ManOfTheMatch entry and dialog, and on every click passes them with the clicked view to the
 * static AppController.forwardManOfTheMatch.
 */
package app.match.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ManOfTheMatch;

/**
 * Click listener that forwards man-of-the-match clicks to AppController.
 */
public final class ManOfTheMatchClickListener implements android.view.View.OnClickListener {
    public final AppController controller;
    public final Activity activity;
    public final ProgressDialog progressDialog;
    public final int position;
    public final ManOfTheMatch match;
    public final Dialog dialog;

    public ManOfTheMatchClickListener(AppController controller, Activity activity, ProgressDialog progressDialog, int position, ManOfTheMatch match, Dialog dialog) {
        this.controller = controller;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.position = position;
        this.match = match;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The controller instance is passed as an argument because the target method is static,
        // and position is the value captured when the listener was created.
        AppController.forwardManOfTheMatch(this.controller, this.activity, this.progressDialog, this.position, this.match, this.dialog, view);
    }
}
