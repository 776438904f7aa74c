/*
 * A bottom sheet with two choice buttons and a close icon, styled by BottomSheetDialogTheme.
 * onViewCreated stores the context and then binds the views. The in-app button shows a short
 * toast, the other button forwards to it through performClick, and the close icon dismisses the
 * sheet.
 */
package app.studio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.DialogConfirmListener;

import app.constants.AppConstants;

public class StudioTypeBottomSheet extends BottomSheetDialogFragment implements DialogConfirmListener {


    /**
     * Set in onViewCreated before bindViews, so the click handlers have a context for the toast.
     */
    Context context;
    ImageView closeIcon;
    TextView titleView;
    private Button inAppButton;
    private Button profButton;

    public StudioTypeBottomSheet() {}

    /**
     * Overridden so the dialog uses this style instead of the default bottom sheet theme.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_studio_type, container, false);
    }

    private void bindViews(View view) {
        closeIcon = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        inAppButton = view.findViewById(R.id.btnInApp);
        profButton = view.findViewById(R.id.btnProf);

        inAppButton.setOnClickListener(v -> onInAppButtonClick(v));
        profButton.setOnClickListener(v -> onProfButtonClick(v));
        closeIcon.setOnClickListener(v -> onCloseClick(v));

    }

    private void onInAppButtonClick(View v) {
        Toast.makeText(context, "Go To Template Selection!", Toast.LENGTH_SHORT).show();
    }

    private void onProfButtonClick(View v) {
        // performClick runs the in-app button's listener, so both buttons produce the same toast.
        inAppButton.performClick();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        context = getContext();
        final Bundle args =  getArguments();

        bindViews(v);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction dialogAction, Object obj, Dialog dialog, String whichTab) {

    }


}
