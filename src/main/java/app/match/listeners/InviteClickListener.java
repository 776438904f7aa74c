/*
 * View click listener for one invite that holds a row's layout, button, status text, activity,
 * progress dialog and invite, and on every click passes them with the clicked view to the static
 * AppController.handleCompetitionInvite.
 */
package app.match.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CommonInviteCreationObj;

/**
 * Click listener that forwards invitation clicks to AppController.
 */
public final class InviteClickListener implements android.view.View.OnClickListener {
    public final LinearLayout layout;
    public final Button button;
    public final Activity activity;
    public final ProgressDialog progressDialog;
    public final CommonInviteCreationObj invite;
    public final TextView statusText;

    public InviteClickListener(LinearLayout layout, Button button, Activity activity, ProgressDialog progressDialog, CommonInviteCreationObj invite, TextView statusText) {
        this.layout = layout;
        this.button = button;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.invite = invite;
        this.statusText = statusText;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The fields are final and set once in the constructor, so every click forwards the same
        // objects and only the clicked view changes between calls.
        AppController.handleCompetitionInvite(this.layout, this.button, this.activity, this.progressDialog, this.invite, this.statusText, view);
    }
}
