/*
 * Collects a new password twice and sends it, with a token from the launching intent, to the
 * account repository. Saving hides the keyboard, requires a network connection, and checks that
 * the new password is non-empty and that the confirmation matches it. It then registers a response
 * listener, shows a blocking progress dialog and starts the request. A notice response dismisses
 * the dialog, shows the message and opens the login screen three seconds later. An error response
 * dismisses the dialog and reports the message. Back, from the system or the toolbar, opens the
 * home screen rather than the previous one.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.AccountRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Button saveButton;
    private TextInputLayout newPasswordWrapper;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private TextInputLayout confirmPasswordWrapper;

    ImageView backButton;
    ProgressDialog progressDialog;
    /**
     * Read from the "token" extra. It stays null when the extra is missing and is sent as is.
     */
    private String resetToken;
    private AppCompatActivity hostActivity;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        hostActivity = this;

        readResetToken();
        bindViews();
    }

    private void readResetToken() {
        if (getIntent() != null){
            resetToken = getIntent().getStringExtra("token");
        }
    }

    private void bindViews() {
        saveButton = (Button) findViewById(R.id.btnSave);

        newPasswordField = (EditText) findViewById(R.id.etNewPassword);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        confirmPasswordField = (EditText) findViewById(R.id.etNewConfirmPassword);
        newPasswordWrapper = (TextInputLayout) findViewById(R.id.newPasswordWrapper);
        confirmPasswordWrapper = (TextInputLayout) findViewById(R.id.newConfirmPassWrapper);


        newPasswordField.addTextChangedListener(new ResetPasswordActivity.ViewTextWatcher(newPasswordField));
        confirmPasswordField.addTextChangedListener(new ResetPasswordActivity.ViewTextWatcher(confirmPasswordField));

        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The dialog is not cancelable, so the user cannot close it while a request runs; only the
        // onNotice and onError callbacks dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
    }


    @Override
    public void onBackPressed() {
        openHomeScreen();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                hideKeyboard();
                // Both values are trimmed, so a field of spaces counts as empty, and "abc "
                // matches "abc" and is sent without the space.
                String newPassword = newPasswordWrapper.getEditText().getText().toString().trim();
                String confirmPassword = confirmPasswordWrapper.getEditText().getText().toString().trim();

                // Validation only runs when connected. Offline, the fields stay unchecked and only
                // the no-internet message appears.
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    // && short-circuits, so the confirmation is checked, and its error shown, only
                    // once the new password is non-empty.
                    if (validateNewPassword(newPassword) && validateConfirmPassword(confirmPassword, newPassword))
                        submitNewPassword(newPassword, confirmPassword);
                } else {
                    AppUtils.logMessage(this, AppConstants.noInternetMessage);
                }
                break;

            case R.id.btn_toolbar_back:
                this.onBackPressed();
                break;
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void openLoginScreen() {
        Intent intent = new Intent(hostActivity, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing login screen in the task. NO_ANIMATION
        // and overridePendingTransition(0, 0) make the switch without a transition, and finish
        // drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("moveToHome", true);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }

    private void openHomeScreen() {
        // Used by both back paths. Finishing here removes this screen, so going back from home
        // does not return to it.
        Intent intent = new Intent(hostActivity, HomeBaseMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }

    private void postLoginRedirect() {
        // The 3000 ms delay gives the toast time to be read before the login screen opens.
        Handler handler = new Handler();
        handler.postDelayed(() -> openLoginScreen(), 3000);
    }

    private void focusAndShowKeyboard(View view) {
        // requestFocus can refuse, for example on a view that is not focusable. The keyboard is
        // forced visible only when focus was actually taken.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void submitNewPassword(String newPassword, String confirmPassword) {
        // The listener is set before the request starts so that the response has a receiver. Only
        // onNotice and onError act; the other callbacks are empty.
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onLoaded(String screen, Object data) {

            }

            @Override
            public void onSideMenuConfigLoaded(String screen, SideMenuConfigResponseNew data) {

            }

            @Override
            public void onNotice(String message) {
                AppUtils.showLongToast(ResetPasswordActivity.this, message);
                progressDialog.dismiss();
                postLoginRedirect();
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(ResetPasswordActivity.this, message);
            }

            @Override
            public void onLogoutResult(String screen, Logout data) {

            }

            @Override
            public void onBannersLoaded(String screen, BannersResponse data) {

            }

            @Override
            public void onUserLoaded(String screen, User responseData) {

            }

            @Override
            public void onMediaLoaded(String screen, MediaResponseModel responseData) {

            }
        });
        progressDialog.show();
        AccountRepository.getInstance().resetPassword2(resetToken, newPassword, confirmPassword);
    }

    private boolean validateConfirmPassword(String confirmPassword, String newPassword) {
        // An empty value shows the resource message and a mismatch shows fixed text, and both
        // focus the confirm field. The comparison is exact and case-sensitive, so "Abc" against
        // "abc" fails. On success the error line is turned off, which also clears a message left
        // by an earlier attempt.
        if (confirmPassword.isEmpty()) {
            confirmPasswordWrapper.setError(getString(R.string.error_msg_confirm_password));
            focusAndShowKeyboard(confirmPasswordWrapper);
            return false;
        } else {
            if (!confirmPassword.equals(newPassword)) {
                confirmPasswordWrapper.setError("Password did not match");
                focusAndShowKeyboard(confirmPasswordWrapper);
                return false;
            }
        }
        confirmPasswordWrapper.setErrorEnabled(false);
        return true;
    }

    private boolean validateNewPassword(String newPassword) {
        // Only emptiness is checked. Any non-empty value passes and clears an earlier error.
        if (newPassword.isEmpty()) {
            newPasswordWrapper.setError(getString(R.string.error_msg_new_password));
            focusAndShowKeyboard(newPasswordWrapper);
            return false;
        } else newPasswordWrapper.setErrorEnabled(false);

        return true;
    }

    /**
     * Attached to both password fields. It keeps the watched view so afterTextChanged can tell the
     * two apart by id, but neither case does anything.
     */
    private class ViewTextWatcher implements TextWatcher {
        private View view;

        private ViewTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etNewPassword:
                    break;
                case R.id.etNewConfirmPassword:
                    break;
            }
        }
    }
}
