/*
 * Takes a four-digit code and either verifies it or passes it on to the change-password screen.
 * onCreate turns the "user" extra into the params map, then either requests a code (login flow) or
 * starts a two-minute countdown that keeps the resend link hidden until it ends. Text watchers
 * move focus between the boxes, and filling the last box runs verifyEnteredPin, which sends the
 * joined code through AccountPresenter with this activity as callback. A 200 or 201 message
 * forwards to ChangePasswordActivity, a user loaded with id 200 is saved and sent home, and
 * warnings clear the boxes and restart the countdown.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.location.ui.LocationActivity;
import app.network.AccountPresenter;
import app.utils.AppUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LoginWithCodeActivity extends LocationActivity implements View.OnClickListener, UserPreferenceCallback {

    private EditText digit1, digit2, digit3, digit4;
    private TextView resendButton;
    private TextView resendLabel;

    /**
     * Request body for every call here: one login key from onCreate plus the "token" that
     * verifyCode and submitCode write. It is assigned only when the intent has extras, so the
     * screen expects a "user" extra.
     */
    HashMap<String, Object> params;

    private TextView errorLabel;
    private TextView secondResendLabel;
    private TextView timerLabel;
    ImageView backButton;
    Button continueButton;
    private CountDownTimer countDownTimer;
    private AppCompatActivity hostActivity;
    /**
     * 2 × 60 × 1000 = 120000 ms, which formatMillis shows as 02:00.
     */
    private long timeoutMillis = 2 * 60 * 1000;
    boolean isLoginFlow = false;
    ProgressDialog progressDialog;

    /**
     * Minutes and seconds are each taken within their larger unit; e.g. 125000 ms gives 2 minutes
     * and 125 − 120 = 5 seconds, so "02:05". Hours are dropped, which the 120000 ms timeout never
     * reaches.
     */
    private String formatMillis(long value) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(value) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(value)),
                TimeUnit.MILLISECONDS.toSeconds(value) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(value))
        );
    }

    /**
     * Runs from the continue button, including onMessageForId's performClick. The token is the
     * four boxes joined in order, e.g. 4,0,7,1 gives "4071". The clear-task flags empty the back
     * stack so back from the next screen can't return here, and the countdown is cancelled so its
     * callbacks stop touching this screen's views.
     */
    private void submitCode(View view) {
        params.put("token", digit1.getText().toString() + digit2.getText().toString() + digit3.getText().toString() + digit4.getText().toString());
        startActivity(new Intent(LoginWithCodeActivity.this, ChangePasswordActivity.class).putExtra("user", (HashMap) params).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        cancelCountdown();
        finish();
    }

    /**
     * Resend stays disabled until the countdown's onFinish or onWarning enables it, so repeated
     * taps can't send parallel requests. The presenter's view is set before sending so the reply
     * reaches this activity.
     */
    private void resendCode() {
        resendButton.setEnabled(false);
        digit1.requestFocus();
        showProgress();
        AppUtils.hideKeyboard(this);
        AccountPresenter.getInstance().setView(this);
        AccountPresenter.getInstance().sendPhoneResetCode(params);
    }

    private void clearPendingState() {
    }

    /**
     * Replaces countDownTimer without stopping the old one, so onUserError and onWarning call
     * cancelCountdown first; otherwise two timers would update the label. It ticks every 1000 ms,
     * hiding resend each time.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(timeoutMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerLabel.setText(formatMillis(millisUntilFinished));
                resendButton.setVisibility(View.GONE);
                resendLabel.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Set explicitly because the last onTick may report a nonzero remainder.
                timerLabel.setText(formatMillis(0));
                clearPendingState();
                resendButton.setVisibility(View.VISIBLE);
                resendLabel.setVisibility(View.VISIBLE);
                resendButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * The null check covers a cancel before any countdown exists, e.g. back pressed in the login
     * flow while the first request is pending.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void verifyCode(String code) {
        showProgress();
        // Set before each call because the presenter is a shared instance whose view another
        // screen may have replaced.
        AccountPresenter.getInstance().setView(this);
        params.put("token", code);
        AccountPresenter.getInstance().verifyCode(params, code);
    }

    TextInputLayout digitLayout1;

    TextInputLayout digitLayout2;

    TextInputLayout digitLayout3;

    TextInputLayout digitLayout4;

    private void initViews() {
        digit1 = findViewById(R.id.etDigit1);
        resendButton = findViewById(R.id.tvResend);
        resendLabel = findViewById(R.id.labelResend);
        errorLabel = findViewById(R.id.labelError);
        continueButton = findViewById(R.id.btnContinue);
        digit1.requestFocus();
        digitLayout1 = findViewById(R.id.tilDigit1);
        digitLayout2 = findViewById(R.id.tilDigit2);
        digitLayout3 = findViewById(R.id.tilDigit3);
        digitLayout4 = findViewById(R.id.tilDigit4);

        digit2 = findViewById(R.id.etDigit2);
        digit3 = findViewById(R.id.etDigit3);
        digit4 = findViewById(R.id.etDigit4);
        progressDialog = new ProgressDialog(
                new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));

        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        secondResendLabel = findViewById(R.id.labelResend);
        timerLabel = findViewById(R.id.labelTimer);
        backButton = findViewById(R.id.btn_toolbar_back);
        resendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendButton.setEnabled(false);
        // Continue has its own listener, so onClick never sees it; onMessageForId clicks it after
        // a successful verify.
        continueButton.setOnClickListener((view) -> {
            submitCode(view);
        });

        digit1.getText().toString().trim();
        digit2.getText().toString().trim();
        digit3.getText().toString().trim();
        digit4.getText().toString().trim();

        AppUtils.requestFocusAndAdjustInput(hostActivity, digit1);
        // The last box drives submission: one character runs verifyEnteredPin, and emptying it
        // sends focus to digit1. The validation flag is whether the box holds exactly one
        // character.
        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not handling this event
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validate digit value
                AppUtils.setFieldValidationState(hostActivity, editable.toString(), digitLayout4, digitLayout4, editable.length() == 1, "");

                // Last digit entered: verify the whole pin
                if (editable.length() == 1) {
                    verifyEnteredPin();
                } else if (editable.length() == 0) {
                    digit1.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(digit3, InputMethodManager.SHOW_IMPLICIT);
                }


            }
        });
        // Middle boxes move forward on one character and back when emptied: digit3 goes to digit4
        // or digit2, and digit2 to digit3 or digit1, raising the keyboard on the target.
        digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not handling this event
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validate digit value
                AppUtils.setFieldValidationState(hostActivity, editable.toString(), digitLayout3, digitLayout3, editable.length() == 1, "");

                // Move focus to next field if input is 1 digit
                if (editable.length() == 1) {
                    digit4.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(digit4, InputMethodManager.SHOW_IMPLICIT);
                } else if (editable.length() == 0) {
                    digit2.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(digit2, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        });
        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not handling this event
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validate digit value
                AppUtils.setFieldValidationState(hostActivity, editable.toString(), digitLayout2, digitLayout2, editable.length() == 1, "");

                // Move focus to next field if input is 1 digit
                if (editable.length() == 1) {
                    digit3.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(digit3, InputMethodManager.SHOW_IMPLICIT);
                } else if (editable.length() == 0) {
                    digit1.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(digit1, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        });

        // digit1 only moves forward; it has no box before it.
        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not handling this event
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validate digit value
                AppUtils.setFieldValidationState(hostActivity, editable.toString(), digitLayout1, digitLayout1, editable.length() == 1, "");

                // Move focus to next field if input is 1 digit
                if (editable.length() == 1) {
                    digit2.requestFocus();
                }
            }
        });


        // Handles delete on an already empty box, which changes no text and so fires no watcher,
        // by moving focus back one box. Returning false leaves the key to normal handling.
        digit4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && digit4.getText().length() == 0) {
                    digit3.requestFocus();
                }
                return false;
            }
        });

        digit3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && digit3.getText().length() == 0) {
                    digit2.requestFocus();
                }
                return false;
            }
        });

        digit2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && digit2.getText().length() == 0) {
                    digit1.requestFocus();
                }
                return false;
            }
        });

    }

    @Override
    public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

    }

    /**
     * Each validateRequiredField call must return true before the next box is checked. When all
     * pass and all boxes are non-empty, the trimmed digits are joined in order, e.g. 1,2,3,4
     * becomes "1234", for verifyCode; the toast fires only if all four are empty.
     */
    public void verifyEnteredPin() {
        String pin01 = digit1.getText().toString().trim();
        String pin02 = digit2.getText().toString().trim();
        String pin03 = digit3.getText().toString().trim();
        String pin04 = digit4.getText().toString().trim();
        if (AppUtils.validateRequiredField(hostActivity, pin01, digitLayout1, "pin")) {
            if (AppUtils.validateRequiredField(hostActivity, pin02, digitLayout2, "pin")) {
                if (AppUtils.validateRequiredField(hostActivity, pin03, digitLayout3, "pin")) {
                    if (AppUtils.validateRequiredField(hostActivity, pin04, digitLayout4, "pin")) {
                        if (pin01.length() > 0 && pin02.length() > 0 && pin03.length() > 0 && pin04.length() > 0) {
                            verifyCode(pin01 + pin02 + pin03 + pin04);
                        } else {
                            if (pin01.length() == 0 && pin02.length() == 0 && pin03.length() == 0 && pin04.length() == 0) {
                                AppUtils.showLongToast(this, "Please enter the pin code first");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMessageForId(int id, String message) {
        hideProgress();
        // Ids 200 and 201 mean success and continue to submitCode via the continue button; any
        // other id shows the message under the boxes, or a generic toast when the message is null.
        if (id == 200 || id == 201) {
            continueButton.performClick();
        } else {
            if (message != null) {
                errorLabel.setText(message);
                errorLabel.setVisibility(View.VISIBLE);
            } else {
                AppUtils.showLongTopToast(hostActivity, "Sorry! Something went wrong.");
            }
        }

    }

    /**
     * A failed request restarts the full countdown, so resend is hidden again until it ends.
     */
    @Override
    public void onUserError(String message) {
        hideProgress();
        clearPendingState();
        cancelCountdown();
        startCountdown();
        AppUtils.logMessage(this, message);
    }

    @Override
    public void onUserLoadedForId(int id, User user) {

        // Only id 200 logs in: the user is saved and the countdown stopped before navigating home.
        if (id == 200) {
            AppUtils.showLongToast(this, "Login Successfully");
            hideProgress();
            AppPrefs.saveUser(getApplicationContext(), user);
            cancelCountdown();
            AppController.getInstance().navigateToHome(this);
        } else {
            hideProgress();
            AppUtils.logMessage(this, hostActivity.getString(R.string.invalid_user));
        }
    }

    @Override
    public void onUserTypesLoaded(int id, ArrayList<UserTypes> types) {

    }

    @Override
    public void onStatusForId(int id, String message, Object data) {

    }

    @Override
    public void onBackPressed() {
        cancelCountdown();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed so the countdown is cancelled there.
        switch (v.getId()) {
            case R.id.tvResend:
                resendCode();
                break;

            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Set before initViews, which passes hostActivity to AppUtils.
        hostActivity = this;
        if (getIntent().getExtras() != null) {
            // The login screens pass the User they made from the typed login id, the forgot-password
            // screen passes its map; the code requests need the map.
            Object user = getIntent().getSerializableExtra("user");
            if (user instanceof User) {
                params = new HashMap<>();
                String loginId = ((User) user).getEmail();
                // Any login id that AppUtils doesn't accept as an email is stored as a phone
                // number, e.g. "5551234" under "phone_number".
                params.put(AppUtils.isValidEmail(loginId) ? "email" : "phone_number", loginId);
            } else {
                params = (HashMap) user;
            }
            isLoginFlow = getIntent().getExtras().getBoolean("isLogin");
        }
        initViews();
        // The login flow requests a code now, and its countdown starts only after onUserError or
        // onWarning handles a reply; otherwise the countdown starts straight away with no request.
        if (isLoginFlow) {
            resendCode();
        } else {
            clearPendingState();
            startCountdown();
        }
    }

    /**
     * Resets for another try: the message shows under the boxes and the label reads 00:00 until
     * the new countdown's first tick. Clearing the boxes fires their watchers; when digit4 held a
     * digit, clearing it last leaves focus on digit1. All four wrappers get an error, and resend
     * is enabled, though each tick of the new countdown keeps it hidden.
     */
    @Override
    public void onWarning(String message) {
        hideProgress();
        AppUtils.logMessage(this, message);
        errorLabel.setText(message);
        errorLabel.setVisibility(View.VISIBLE);
        timerLabel.setText(formatMillis(0L));
        digit1.getText().clear();
        digit2.getText().clear();
        digit3.getText().clear();
        digit4.getText().clear();
        cancelCountdown();
        startCountdown();
        clearPendingState();
        digitLayout1.setError("s");
        digitLayout2.setError("s");
        digitLayout3.setError("s");
        digitLayout4.setError("s");
        resendButton.setEnabled(true);
    }

    @Override
    public void onPreferenceFailure(String message) {
        // Only the progress indicator is cleared; the message isn't shown and the countdown is
        // untouched.
        hideProgress();
    }
}
