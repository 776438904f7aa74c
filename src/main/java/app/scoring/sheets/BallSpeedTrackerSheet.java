/*
 * Bottom sheet that lets the user pick a ball speed on a ruler and reports it through a
 * DialogConfirmListener. Ruler events write the chosen value into a text view. Save sends that
 * text and Skip sends null, both with the proceed action. Skip is made visible unless the
 * isHideKey preference holds "hide", the preference PlayerRoleSheet toggles in its bowling mode.
 * Views are bound in onViewCreated after the context is captured, because bindViews reads
 * preferences through it.
 */
package app.scoring.sheets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;

import com.drareren.crickslab.R;
import com.elsunhoty.rulerpicker.lib.RulerView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BallSpeedTrackerSheet extends BottomSheetDialogFragment {
    Button saveButton;
    Button skipButton;
    TextView titleText;
    ImageView closeButton;
    TextView valueText;
    Context context;
    private RulerView ruler;
    DialogConfirmListener callback;
    private ProgressDialog progressDialog;

    /**
     * The empty constructor lets the framework recreate the fragment. A sheet made that way has no
     * callback, which is why Save and Skip check for null.
     */
    public BallSpeedTrackerSheet() {

    }

    public BallSpeedTrackerSheet(DialogConfirmListener callback) {
        this.callback = callback;
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        saveButton = view.findViewById(R.id.btn_save);
        skipButton = view.findViewById(R.id.btn_skip);
        titleText = view.findViewById(R.id.tv_title);
        valueText = view.findViewById(R.id.tvValue);
        ruler=view.findViewById(R.id.viewRuler);

        ruler.setOnRulerEvent(value -> showValue(value));
        String isHideKey = AppPrefs.getString(context, AppConstants.isHideKey);
        // A missing preference also shows the button. This code only ever makes it visible, so in
        // the "hide" case its visibility stays as the layout sets it.
        if(isHideKey== null || !isHideKey.equalsIgnoreCase("hide"))
            skipButton.setVisibility(View.VISIBLE);

        // Set initial value shortly after the view is shown
        ruler.postDelayed(this::centerRuler, 100);

        closeButton.setOnClickListener(this::onCloseClicked);
        skipButton.setOnClickListener(this::onSkipClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
    }
   private void showValue(int value){
       // The int passes through Float before display, so 80 is shown as "80.0", and that text is
       // what Save sends.
       valueText.setText(String.valueOf(Float.valueOf(String.valueOf(value))));
   }
    private void centerRuler() {
        // This will scroll to default value
        ruler.setCurrentValue(80);
    }


    private void onCloseClicked(View view) {
        dismiss();

    }

    /**
     * Neither Skip nor Save dismisses the sheet; closing it after a choice is left to the
     * callback.
     */
    private void onSkipClicked(View view) {
       if(callback!=null)
           callback.onDialogConfirmed(AppConstants.MenuAction.proceed, null, null, null);
    }

    private void onSaveClicked(View view) {
        if(callback!=null)
            callback.onDialogConfirmed(AppConstants.MenuAction.proceed, valueText.getText().toString(), null, null);
    }


    /**
     * Handles Back only on key up: it closes the sheet, forwards the press to the activity and
     * consumes the event. The down event returns false.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            requireActivity().onBackPressed();
            return true;
        }
        return false;
    }
    void showProgress(boolean b) {
        if (b) {
            progressDialog=new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));

            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog.show();
        } else {
            // Hiding checks for null because no dialog exists until progress has been shown once.
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Any open progress dialog is closed before the sheet goes, so it does not outlive the
        // sheet.
        showProgress(false);
        super.dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(this::onBackKey);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_ball_speed_tracker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context=getContext();
        getArguments();
        bindViews(view);

    }
}
