/*
 * Bottom sheet of switches that write preferences, with one layout serving two modes picked by the
 * "type" argument. In batting mode only the first switch shows, and it writes isHidePitchKey. In
 * any other mode the first switch writes isHideKey, which BallSpeedTrackerSheet reads to decide
 * whether to show its Skip button, and two more switches together encode wheelShowTypeKey. Each
 * toggle saves at once. Save only calls the PlayerRoleListener and is wired only when one was
 * given. onViewCreated must capture the context and role type before bindViews, which reads both.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.listeners.PlayerRoleListener;

import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PlayerRoleSheet extends BottomSheetDialogFragment {
    Button saveButton;
    TextView titleText;
    ImageView closeButton;
    Context context;
    private PlayerRoleListener roleCallback;

    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout option3Layout;
    private TextView option1Label;
    private TextView option2Label;
    private TextView option3Label;
    private TextView noteText;
    private SwitchCompat option1Check;
    private SwitchCompat option2Check;
    private SwitchCompat option3Check;

    private String roleType;

    private ProgressDialog progressDialog;

    /**
     * Needed for framework recreation. The sheet then has no callback, so the note keeps its
     * layout visibility and Save gets no listener.
     */
    public PlayerRoleSheet() {

    }

    public PlayerRoleSheet(PlayerRoleListener callback) {
        this.roleCallback = callback;
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        saveButton = view.findViewById(R.id.btn_save);
        titleText = view.findViewById(R.id.tv_title);
        option1Label = view.findViewById(R.id.text1);
        option1Check = view.findViewById(R.id.checkbox1);
        option2Label = view.findViewById(R.id.text2);
        option2Check = view.findViewById(R.id.checkbox2);
        option3Label = view.findViewById(R.id.text3);
        noteText = view.findViewById(R.id.text4);
        option3Check = view.findViewById(R.id.checkbox3);
        option1Layout = view.findViewById(R.id.llOpt1);
        option2Layout = view.findViewById(R.id.llOpt2);
        option3Layout = view.findViewById(R.id.llOpt3);

        // Any type other than "batting", including none, gets the bowling set of switches.
        if (roleType != null && roleType.equalsIgnoreCase("batting"))
            setupBattingOptions();
        else
            setupBowlingOptions();

        closeButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Tapping a label clicks its switch, which flips it and fires the same change listener as a
     * direct tap.
     */
    private void toggleOption1(View view) {
        option1Check.performClick();
    }

    private void toggleOption2(View view) {
        option2Check.performClick();
    }

    private void toggleOption3(View view) {
        option3Check.performClick();
    }

    /**
     * Stores "hide" or "show"; while "hide" is stored, BallSpeedTrackerSheet does not make its
     * Skip button visible.
     */
    private void onOption1Checked(CompoundButton button, boolean on) {
        if (on) {
            AppPrefs.saveString(context, AppConstants.isHideKey, "hide");
        } else {
            AppPrefs.saveString(context, AppConstants.isHideKey, "show");
        }
    }

    /**
     * The two wheel switches share one key with four values: neither on gives isNoneOff, only
     * option2 gives isOtherOff, only option3 gives isDotOff, and both give isBoundary. This
     * handler and onOption3Checked each write the value for the new pair of states. For example,
     * turning option2 on while option3 is on first writes isOtherOff, then overwrites it with
     * isBoundary.
     */
    private void onOption2Checked(CompoundButton button, boolean on) {
        if (on) {
            AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isOtherOff");
            if (option3Check.isChecked()) {
                AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isBoundary");
            }
        } else if (option3Check.isChecked()) {
            AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isDotOff");
        } else {
            AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isNoneOff");
        }
    }

    /**
     * Mirror of onOption2Checked: turning option3 off while option2 stays on leaves isOtherOff.
     */
    private void onOption3Checked(CompoundButton button, boolean on) {
        if (on) {
            AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isDotOff");
            if (option2Check.isChecked()) {
                AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isBoundary");
            }
        } else if (option2Check.isChecked()) {
            AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isOtherOff");
        } else {
            AppPrefs.saveString(context, AppConstants.wheelShowTypeKey, "isNoneOff");
        }
    }

    /**
     * Only reachable when roleCallback was given, since the click listener is set only then. The
     * same null, false, null request is sent in both modes.
     */
    private void onSaveOption1(View view) {
        roleCallback.onRoleChangeRequested(null, false, null);
    }

    private void onBattingChecked(CompoundButton button, boolean on) {
        if (on) {
            AppPrefs.saveString(context, AppConstants.isHidePitchKey, "hide");
        } else {
            AppPrefs.saveString(context, AppConstants.isHidePitchKey, "show");
        }
    }

    private void onSaveBatting(View view) {
        roleCallback.onRoleChangeRequested(null, false, null);
    }

    private void onCloseClicked(View view) {
        dismiss();

    }

    /**
     * Back on key up closes the sheet, passes the press on to the activity and consumes the event.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            requireActivity().onBackPressed();
            return true;
        }
        return false;
    }

    private void setupBowlingOptions() {
        String showHideKey = AppPrefs.getString(context, AppConstants.isHideKey);
        // Switches are set from stored values before their listeners are attached, so restoring
        // state does not write the preferences back.
        option1Check.setChecked(showHideKey != null && showHideKey.equalsIgnoreCase("hide"));
        String wheelShowType = AppPrefs.getString(context, AppConstants.wheelShowTypeKey);
        // Decodes the stored wheel value: missing or isNoneOff clears both switches, isDotOff
        // turns on option3, isOtherOff turns on option2, and any other string, isBoundary
        // included, turns on both.
        if (wheelShowType == null || wheelShowType.equalsIgnoreCase("isNoneOff")) {
            option2Check.setChecked(false);
            option3Check.setChecked(false);
        } else if (wheelShowType.equalsIgnoreCase("isDotOff")) {
            option2Check.setChecked(false);
            option3Check.setChecked(true);
        } else if (wheelShowType.equalsIgnoreCase("isOtherOff")) {
            option2Check.setChecked(true);
            option3Check.setChecked(false);
        } else {
            option2Check.setChecked(true);
            option3Check.setChecked(true);
        }

        option1Label.setOnClickListener(this::toggleOption1);
        option2Label.setOnClickListener(this::toggleOption2);
        option3Label.setOnClickListener(this::toggleOption3);
        option1Check.setOnCheckedChangeListener(this::onOption1Checked);
        option2Check.setOnCheckedChangeListener(this::onOption2Checked);
        option3Check.setOnCheckedChangeListener(this::onOption3Checked);

        if (roleCallback != null) {
            noteText.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this::onSaveOption1);
        }
    }

    private void setupBattingOptions() {
        // Batting mode hides the wheel rows and their parts, leaving only the first switch,
        // relabelled with hide_pitch_map.
        option2Layout.setVisibility(View.GONE);
        option3Layout.setVisibility(View.GONE);
        option2Label.setVisibility(View.GONE);
        option3Label.setVisibility(View.GONE);
        option2Check.setVisibility(View.GONE);
        option3Check.setVisibility(View.GONE);

        option1Label.setText(context.getResources().getString(R.string.hide_pitch_map));
        String showHideKey = AppPrefs.getString(context, AppConstants.isHidePitchKey);
        // As in bowling mode, the switch is set before its listener so the stored value is not
        // rewritten. A missing value leaves it unchecked.
        option1Check.setChecked(showHideKey != null && showHideKey.equalsIgnoreCase("hide"));
        option1Check.setOnCheckedChangeListener(this::onBattingChecked);

        if (roleCallback != null) {
            // Batting mode replaces the note text; bowling mode shows the layout's own text.
            noteText.setText(context.getResources().getString(R.string.do_you_want_to_change_bowler_style));
            noteText.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this::onSaveBatting);
        }
    }

    /**
     * true builds a new ProgressDialog on each call and shows it. false closes the last one if it
     * is showing, and does nothing before the first show.
     */
    void showProgress(boolean b) {
        if (b) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));

            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Closes any progress dialog first so it does not outlive the sheet.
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
        return inflater.inflate(R.layout.bottom_sheet_player_role, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // roleType stays null without a "type" argument, which selects bowling mode.
        if (getArguments() != null && getArguments().getString("type") != null) {
            roleType = getArguments().getString("type");
        }
        bindViews(view);

    }
}
