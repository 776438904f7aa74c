/*
 * Lets a user set a new password, and for admins also asks for the old one. onCreate reads the
 * "user" map and the "isAdmin" flag from the intent before setupViews, since setupViews shows the
 * old-password field only for admins. A watcher on the new password ticks the length and
 * special-character boxes and shows Continue only when both are ticked. On Continue the inputs are
 * trimmed, connectivity is checked and the fields are validated. submitPasswordChange then
 * registers a ScreenCallback on AccountRepository and calls changePassword2 for admins or
 * resetPasswordV22 with the user map for everyone else. On success it shows a toast, sends
 * non-admins to LoginActivity, and finishes.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import app.location.ui.LocationActivity;
import app.network.AccountRepository;
import app.utils.NetworkUtils;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public class ChangePasswordActivity extends LocationActivity implements View.OnClickListener{

    ImageView backButton;
    private TextInputLayout oldPasswordLayout;
    private TextInputLayout newPasswordLayout;
    private TextInputLayout confirmPasswordLayout;
    CheckBox specialCharCheckBox;
    CheckBox minLengthCheckBox;
    /**
     * Overwritten by the intent's "user" extra, which makes it null when that extra is absent;
     * submitPasswordChange recreates it in that case.
     */
    HashMap<String, Object> userData = new HashMap<>();

    /**
     * Stays false unless the intent carries an "isAdmin" extra set to true.
     */
    private boolean isAdminUser = false;

    /**
     * Checks only that the password is not empty: an error plus focus on failure, cleared error on
     * success. Length and character rules are enforced only through the visibility of Continue.
     */
    private boolean validateNewPassword(String password) {
        if (password.isEmpty()) {
            newPasswordLayout.setError(getString(R.string.error_msg_new_password));
            focusAndShowKeyboard(newPasswordLayout);
            return false;
        } else {
            newPasswordLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Only called on the admin path; same pattern as validateNewPassword, applied to the
     * old-password field.
     */
    private boolean validateOldPassword(String password) {
        if (password.isEmpty()) {
            oldPasswordLayout.setError(getString(R.string.error_msg_old_password));
            focusAndShowKeyboard(oldPasswordLayout);
            return false;
        } else {
            oldPasswordLayout.setErrorEnabled(false);
        }

        return true;
    }

    private void setupViews() {
        EditText oldPasswordView, newPasswordView, confirmPasswordView;

        Button btnContinue = ((Button) findViewById(R.id.btnContinue));
        oldPasswordView = ((EditText) findViewById(R.id.etOldPassword));
        newPasswordView = ((EditText) findViewById(R.id.etNewPassword));
        confirmPasswordView = ((EditText) findViewById(R.id.etConfirmPassword));
        specialCharCheckBox = ((CheckBox) findViewById(R.id.cbSpecialChar));
        minLengthCheckBox = ((CheckBox) findViewById(R.id.cbMinLength));

        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        oldPasswordLayout = findViewById(R.id.tilOldPassword);
        newPasswordLayout = findViewById(R.id.tilNewPassword);
        confirmPasswordLayout = findViewById(R.id.tilConfirmPassword);

        // Only admins get the old-password field and its label made visible; for others their
        // layout visibility is left unchanged.
        if(isAdminUser) {
            findViewById(R.id.labelOldPassword).setVisibility(View.VISIBLE);
            oldPasswordLayout.setVisibility(View.VISIBLE);
        }

        newPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is measured on trimmed text, e.g. "abc12345" has 8 characters and ticks
                // the box, while the special-character check gets the untrimmed text.
                minLengthCheckBox.setChecked(editable.toString().trim().length() >= 8);
                specialCharCheckBox.setChecked(AppUtils.hasSpecialCharsAndDigits(editable.toString()));

                // Continue is hidden unless both boxes are ticked, which keeps short or plain
                // passwords from ever being submitted.
                if(specialCharCheckBox.isChecked() && minLengthCheckBox.isChecked()) {
                    btnContinue.setVisibility(View.VISIBLE);
                } else {
                    btnContinue.setVisibility(View.GONE);
                }
            }
        });

        btnContinue.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        if(getIntent() != null) {
            // The raw HashMap cast yields null when the "user" extra is missing.
            userData = (HashMap) getIntent().getSerializableExtra("user");

            if (getIntent() != null && getIntent().hasExtra("isAdmin")) {
                isAdminUser = getIntent().getBooleanExtra("isAdmin", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        String oldPassword, newPassword, confirmPassword;
        int vID = v.getId();

        if (vID == R.id.btnContinue) {
            hideKeyboard();

            // Input is trimmed, so "   " counts as empty. The watcher measures trimmed length too, so
            // "abcdefg " (7 chars once trimmed) does not show the button.
            oldPassword = oldPasswordLayout.getEditText().getText().toString().trim();
            newPassword = newPasswordLayout.getEditText().getText().toString().trim();
            confirmPassword = confirmPasswordLayout.getEditText().getText().toString().trim();

            // Checked before validation, so when offline only the no-internet message appears and
            // no field errors are set.
            if (!NetworkUtils.isConnected(getApplicationContext())) {
                AppUtils.logMessage(this, AppConstants.noInternetMessage);
                return;
            }

            boolean isValid = false;

            if(isAdminUser) {
                // && short-circuits, so only the first failing field gets an error and focus, e.g.
                // an empty old password leaves the new and confirm fields unchecked.
                if(validateOldPassword(oldPassword) && validateNewPassword(newPassword) && validateConfirmPassword(confirmPassword, newPassword)) {
                    isValid = true;
                } else {
                    isValid = false;
                }

            } else {
                // Non-admins skip the old-password check; oldPassword is still passed on but is
                // not used on this path.
                if(validateNewPassword(newPassword) && validateConfirmPassword(confirmPassword, newPassword)) {
                    isValid = true;
                } else {
                    isValid = false;
                }
            }

            if (isValid) {
                submitPasswordChange(oldPassword, newPassword, confirmPassword);
            }

        } else if (vID == R.id.btn_toolbar_back) {
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        readIntentExtras();
        setupViews();
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void focusAndShowKeyboard(View view) {
        // The soft keyboard mode is changed only if the view actually took focus.
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    private void submitPasswordChange(String oldPassword, String newPassword, String confirmPassword) {
        // The listener is set before the request so that its result reaches this screen.
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onNotice(String message) {

                // onNotice is the success path: the message is shown and the progress indicator
                // hidden.
                AppUtils.showLongToast(ChangePasswordActivity.this, message);

                hideProgress();

                if(!isAdminUser) {
                    //Users are redirected to LOGIN SCREEN, after password successfully updated.
                    Intent loginIntent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }

                // Both roles leave this screen; non-admins first start the login screen.
                finish();

            }

            @Override
            public void onError(String message) {
                // On error the screen stays open, so the user can correct the input and retry.
                hideProgress();
                AppUtils.logMessage(ChangePasswordActivity.this, message);
            }

            @Override
            public void onUserLoaded(String operation, User user) {

            }

            @Override
            public void onSideMenuConfigLoaded(String operationType, SideMenuConfigResponseNew responseNew) {

            }

            @Override
            public void onLoaded(String message, Object data) {

            }

            @Override
            public void onBannersLoaded(String operationType, BannersResponse bannerResponse) {

            }

            @Override
            public void onLogoutResult(String message, Logout logoutResponse) {

            }

            @Override
            public void onMediaLoaded(String operationType, MediaResponseModel mediaResponseModel) {

            }
        });

        // Shown before the request starts; hidden in onNotice or onError.
        showProgress();

        if(isAdminUser) {
            AccountRepository.getInstance().changePassword2(oldPassword, newPassword, confirmPassword);

        } else {
            if(userData == null) {
                userData = new HashMap<>();
            }
            // Adds the "password" and "password_confirmation" keys to whatever user data the map
            // already holds.
            userData.put("password", newPassword);
            userData.put("password_confirmation", confirmPassword);
            AccountRepository.getInstance().resetPasswordV22(userData);
        }

    }

    /**
     * Checks for an empty value before a mismatch, e.g. new "abc12345!" and confirm "abc12345"
     * gives "Password did not match", while an empty confirm gives the resource error instead.
     */
    private boolean validateConfirmPassword(String confirmPassword, String password) {
        if (confirmPassword.isEmpty()) {
            confirmPasswordLayout.setError(getString(R.string.error_msg_confirm_password));
            focusAndShowKeyboard(confirmPasswordLayout);
            return false;

        } else if (!confirmPassword.equals(password)) {
            confirmPasswordLayout.setError("Password did not match");
            focusAndShowKeyboard(confirmPasswordLayout);
            return false;

        }
        // Reached only when the two match, so any earlier error on the field is cleared.
        confirmPasswordLayout.setErrorEnabled(false);

        return true;
    }
}
