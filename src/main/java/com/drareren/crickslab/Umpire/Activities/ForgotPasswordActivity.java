/*
 * Lets a user request a password reset by entering an email address or phone number. initViews
 * wires the views, builds a non-cancelable progress dialog and appends the contact email from the
 * saved side menu config to the instructions. A submit tap hides the keyboard, checks
 * connectivity, validates the trimmed input and hands it to sendResetRequest. That method shows
 * the dialog and asks the shared AccountPresenter to start the reset, and the reply comes back
 * through the anonymous callback it sets.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.network.AccountPresenter;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ForgotPasswordActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    private TextView instructionsText;
    private EditText emailInput;
    private TextInputLayout emailLayout;
    private Button submitButton;
    private ImageView backButton;
    ProgressDialog progressDialog;
    /**
     * Same object as this. onCreate assigns it before initViews, which passes it to
     * AppPrefs.loadSideMenuConfig, so reversing that order would pass null.
     */
    private AppCompatActivity activity;

    /**
     * Changes the soft input mode only when the view actually took focus. After a validation error
     * this brings back the keyboard that onClick hid, on the field that has the error.
     */
    private void focusWithSoftInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void sendResetRequest(String email) {
        // The presenter is a singleton, so its callback must be replaced before forgotPassword is
        // called, or replies go to whichever screen set it last. onWarning and onPreferenceFailure
        // are the callbacks here that dismiss the progress dialog.
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {


            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

            }

            @Override
            public void onMessageForId(int id, String message) {

            }

            @Override
            public void onUserError(String message) {

            }

            @Override
            public void onUserLoadedForId(int id, User user) {

            }

            @Override
            public void onUserTypesLoaded(int id, ArrayList<UserTypes> types) {

            }

            @Override
            public void onStatusForId(int id, String message, Object data) {

            }

            @Override
            public void onWarning(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(ForgotPasswordActivity.this, message);
            }

            @Override
            public void onPreferenceFailure(String message) {
                progressDialog.dismiss();
                AppUtils.showInfoDialog(ForgotPasswordActivity.this, message);
            }

        });
        // Shown before the request goes out, so a reply arriving at any point finds a dialog to
        // dismiss.
        progressDialog.show();
        AccountPresenter.getInstance().forgotPassword(email);
    }

    /**
     * Expects input already trimmed by onClick and checks two cases in order: empty, then neither
     * a valid email nor a valid phone per AppUtils. Each failure sets the field error and
     * refocuses the field; e.g. "   " trims to "" and gets the first message.
     */
    private boolean validateInput(String input) {
        if (input.isEmpty()) {
            emailInput.setError("Please Enter Email Or Phone number");
            focusWithSoftInput(emailInput);
            return false;
        }
        if (!(AppUtils.isValidEmail(input) ||
                AppUtils.isValidPhone(input))) {
            emailInput.setError("Invalid Email OR Phone number");
            focusWithSoftInput(emailInput);
            return false;
        }

        return true;
    }

    private void initViews() {
        submitButton = findViewById(R.id.btnSubmit);
        emailInput = findViewById(R.id.etEmail);
        backButton = findViewById(R.id.btn_toolbar_back);
        instructionsText = findViewById(R.id.tvInstructions);
        emailLayout = findViewById(R.id.emailWrapper);
        emailInput.addTextChangedListener(new EmailFieldWatcher(emailInput));
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The ContextThemeWrapper applies the circular progress style. setCancelable(false) below
        // stops back presses and outside taps from closing the dialog while a request is pending.
        progressDialog = new ProgressDialog(
                new android.view.ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));

        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);

        SideMenuConfigResponseNew sideMenuConfigResponse = AppPrefs.loadSideMenuConfig(activity);
        // A space and the email are appended only when every link of the config chain is non-null;
        // with no saved config the laid-out text is left as is.
        if (sideMenuConfigResponse != null && sideMenuConfigResponse.getAdditionalDataSideConfig() != null && sideMenuConfigResponse.getAdditionalDataSideConfig().getContactDetails() != null && sideMenuConfigResponse.getAdditionalDataSideConfig().getContactDetails().getEmail() != null) {
            instructionsText.append(" " + sideMenuConfigResponse.getAdditionalDataSideConfig().getContactDetails().getEmail());
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Views inflated by this activity then pass through ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                AppUtils.hideKeyboard(this);
                // Trimming lets an otherwise valid email with surrounding spaces pass validation.
                String input = emailLayout.getEditText().getText().toString().trim();
                // Connectivity is checked first, so when offline the no-internet message appears
                // even for empty input and no field error is set.
                if (NetworkUtils.isConnected(this.getApplicationContext())) {
                    if (validateInput(input)) {
                        sendResetRequest(input);
                    }
                } else {
                    AppUtils.logMessage(this, AppConstants.noInternetMessage);
                }
                break;

            case R.id.btn_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        activity = this;
        initViews();
    }

    /**
     * Attached to the email field in initViews; none of its callbacks changes the field or its
     * error.
     */
    private class EmailFieldWatcher
            implements TextWatcher {

        private View view;

        private EmailFieldWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable editable) {
            view.getId();
        }
    }

}
