/*
 * Shows a competition's rules in a rich-text editor alongside an empty view and a banner ad. The
 * context saved in onAttach is cast to PublicCompetitionDetailsActivity to show or dismiss its
 * progress indicator and to check admin status, so the fragment must be hosted by that activity.
 * showCompetitionDialog opens a RuleEditorFragment for the host's competition id, with this
 * fragment as its confirm listener. When that dialog reports a show action with non-empty rules,
 * onDialogConfirmed loads the HTML into the editor and puts it in place of the empty view.
 */
package app.boundaries;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drareren.crickslab.Models.CompeteRules;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import jp.wasabeef.richeditor.RichEditor;

import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.dialog.RuleEditorFragment;
import app.network.AdManager;

public class RulesFragment extends Fragment implements BooleanCallback, DialogConfirmListener {


    /**
     * Set in onAttach and null until then; every use casts it to the host activity.
     */
    private Context context;
    private BooleanCallback callback;

    private RichEditor rulesEditor;
    private Calendar calendar = Calendar.getInstance();
    private boolean isLocked, hasRules;
    private TextView emptyView;
    private int drawType;
    private ProgressDialog progressDialog;
    private DialogConfirmListener actionListener;
    private int pendingId = -1;
    /**
     * Id of the rules loaded into the editor; stays -1 until onDialogConfirmed receives a
     * non-empty set.
     */
    private int rulesId = -1;


    @Override
    public void onToggled(boolean on) {
        // true shows the host's progress indicator and false dismisses it; a host of any other
        // activity type throws ClassCastException here.
        if (on) {
            ((PublicCompetitionDetailsActivity) context).showProgress();
        } else {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, or no "drawType" key, drawType stays 0.
        if (getArguments() != null) {
            drawType = getArguments().getInt("drawType");
        }
        return inflater.inflate(R.layout.fragment_rules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {

        // The dialog is only built and configured here, not shown; setCancelable(false) keeps Back
        // from closing it once it is shown.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        rulesEditor = view.findViewById(R.id.tv_rules);

        emptyView = view.findViewById(R.id.tv_empty);
        // actionListener and callback both refer to this fragment, so dialog results and progress
        // toggles come back here.
        actionListener = this;

        // For a non-admin the inner expression is also true, so isLocked becomes true; for an
        // admin it keeps its default false.
        if (!((PublicCompetitionDetailsActivity) context).isAdminUser()) {
            isLocked = !((PublicCompetitionDetailsActivity) context).isAdminUser();
        }
        callback = this;

        AdView mAdView = view.findViewById(R.id.adCompeteRules);
        AdManager.getInstance().showBannerIfEnabled(getActivity(), mAdView);
    }

    public void showCompetitionDialog() {
        // Any fragment already tagged "dialog" is given to remove in the same transaction, before the
        // new dialog is shown under that tag. Adding to the back stack lets Back dismiss it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        new RuleEditorFragment();
        // Uses getActivity() rather than the saved context; both are the host, and the cast
        // requires it to be PublicCompetitionDetailsActivity.
        RuleEditorFragment newFragment = RuleEditorFragment.newInstance(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId(), actionListener);
        newFragment.show(ft, "dialog");

    }


    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction,
                                  Object object, Dialog dialog, String tag) {


        // A null object casts without error and is caught by the check below; an object of any
        // other type throws ClassCastException here.
        CompeteRules competeRules = (CompeteRules) object;
        if (menuAction == AppConstants.MenuAction.show) {
            // Any other action, or a null or empty rules string, leaves the editor, rulesId and
            // the empty view unchanged.
            if (competeRules != null && competeRules.getRules() != null && !competeRules.getRules().isEmpty()) {
                rulesEditor.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                rulesEditor.setHtml(competeRules.getRules() + "");
                rulesId = competeRules.getId();
                hasRules = true;
                rulesEditor.setVisibility(View.VISIBLE);
                // INVISIBLE hides the empty view but keeps its space in the layout, unlike GONE.
                emptyView.setVisibility(View.INVISIBLE);

            }
        }
    }


}
