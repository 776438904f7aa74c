/*
 * Shows a bottom sheet that collects a new password twice and asks the shared official repository
 * to reset it for the official whose id arrives in the fragment arguments. Tapping save runs
 * validation first. Only when validation passes is a listener installed on the repository and the
 * request sent, with a progress dialog shown. The repository answers through that listener: an
 * error hides the progress and logs the message, while an update replaces the input fields with a
 * result message. Submitting, handling the result and dismissing all share the progress dialog,
 * and each of the last two closes it.
 */
package app.club.seasons;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.DialogConfirmListener;
import app.callbacks.OfficialCallback;
import app.constants.AppConstants;
import app.network.OfficialRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class ChangePasswordDialog extends BottomSheetDialogFragment implements DialogConfirmListener {
    ImageView closeButton;
    Button saveButton;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    TextView titleView;
    /**
     * The official whose password is reset. It stays 0 when the fragment has no arguments, because
     * it is only assigned when getArguments() returns a bundle.
     */
    int officialId;
    Context context;

    /**
     * The progress dialog created most recently. It is null until the first submit, which is why
     * the hide path checks for null.
     */
    private ProgressDialog progressDialog;
    private LinearLayout secondaryContentLayout;
    private LinearLayout inputFieldsLayout;
    private ArrayList<RoundType> roundTypes = new ArrayList<>();
    private TextView messageView;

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
        return inflater.inflate(R.layout.bottom_sheet_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is captured here and used later by the repository callbacks to log errors
        // and read strings.
        context = getContext();
        if (getArguments() != null) {
            officialId = getArguments().getInt("officialId");

        }

        bindViews(view);

    }

    private void bindViews(View view) {


        closeButton = view.findViewById(R.id.iv_close);
        saveButton = view.findViewById(R.id.btn_save);
        // The layout's round-name and round-order fields serve as the new and confirm password
        // inputs; the labels, hints, title and button text below are overwritten with password
        // text.
        newPasswordInput = view.findViewById(R.id.et_round_name);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tvMessageTwo);
        TextView newPasswordLabel = view.findViewById(R.id.tv_round_name);
        TextView confirmPasswordLabel = view.findViewById(R.id.tv_round_order);
        inputFieldsLayout = view.findViewById(R.id.ll_inputFields);
        secondaryContentLayout = view.findViewById(R.id.ll_secondary_content);
        confirmPasswordInput = view.findViewById(R.id.et_round_order);
        closeButton.setVisibility(View.VISIBLE);
        newPasswordLabel.setText(R.string.new_Password);
        confirmPasswordLabel.setText(R.string.tv_new_confirm_password);
        titleView.setText(R.string.reset_password);
        saveButton.setText(R.string.tv_reset);
        newPasswordInput.setHint(R.string.new_Password);
        confirmPasswordInput.setHint(R.string.tv_new_confirm_password);
        // The password variation only takes effect together with the text class, so both flags are
        // set to mask what is typed.
        newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        closeButton.setOnClickListener(this::onCloseClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
    }


    /**
     * Checks run in order and stop at the first failure, focusing that field and setting an error
     * on it: new password empty, new password under 6 characters, confirm empty, then the two
     * texts differing. For example, "abc12" fails the length check (5 < 6) before the confirm
     * field is examined. Only when every check passes are both errors cleared and true returned.
     */
    private boolean validateInputs() {
        if (newPasswordInput.getText().toString().isEmpty()) {
            newPasswordInput.requestFocus();
            newPasswordInput.setSelected(true);
            newPasswordInput.setError(getString(R.string.error_msg_phone));
            return false;
        } else if (newPasswordInput.getText().length() < 6) {
            newPasswordInput.requestFocus();
            newPasswordInput.setSelected(true);
            newPasswordInput.setError(getString(R.string.error_msg_phone_length));
            return false;
        } else if (confirmPasswordInput.getText().toString().isEmpty()) {
            confirmPasswordInput.requestFocus();
            confirmPasswordInput.setSelected(true);
            confirmPasswordInput.setError(getString(R.string.error_msg_confirm_password));
            return false;
        } else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            confirmPasswordInput.requestFocus();
            confirmPasswordInput.setSelected(true);
            confirmPasswordInput.setError(getString(R.string.error_msg_confirm_password_not_match));
            return false;
        } else {
            confirmPasswordInput.setError(null);
            newPasswordInput.setError(null);
        }
        return true;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onSaveClicked(View view) {
        if (validateInputs()) {
            submitPasswordReset();
        }
    }

    private void submitPasswordReset() {
        // The listener is set on the repository singleton before the request is made, so the reply
        // to this reset reaches this dialog. Only the error and update callbacks act here.
        OfficialRepository.getInstance().setListener(new OfficialCallback() {
            @Override
            public void onError(String message) {
                showProgress(false);
                AppUtils.logMessage(context, message);
            }

            @Override
            public void onOfficialsLoaded(int clubId, OfficilasResponse response) {

            }

            @Override
            public void onOfficialRemoved(int officialId) {

            }

            @Override
            public void onOfficialUpdated(int officialId, OfficilasResponse.OfficialData official) {

                showOfficialData(official);

            }


        });
        // Progress is shown before the call so that whichever callback arrives can close it.
        showProgress(true);
        OfficialRepository.getInstance().resetPassword(officialId, newPasswordInput.getText().toString());
    }

    private void showOfficialData(OfficilasResponse.OfficialData data) {
        showResult(data);
    }

    /**
     * The server's message is used when it is present and non-empty; otherwise the default
     * password-updated text is shown. INVISIBLE keeps the input area's space in the layout while
     * the result content is shown.
     */
    private void showResult(OfficilasResponse.OfficialData data) {
        showProgress(false);
        if(data != null && data.getMessage() != null && !data.getMessage().isEmpty()) {
            messageView.setText(data.getMessage());
        }else
        {
            messageView.setText(context.getString(R.string.password_update_message));
        }
        inputFieldsLayout.setVisibility(View.INVISIBLE);
        secondaryContentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Each show creates a new dialog and overwrites the field, so hiding closes only the latest
     * one. Hiding when no dialog exists does nothing.
     */
    void showProgress(boolean show) {

        if (show) {

            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }
    }

    @Override
    public void dismiss() {
        showProgress(false);
        super.dismiss();

    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String errorMessage) {
    }
}
