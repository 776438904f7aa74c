/*
 * Signs a user in with an email or phone plus password, or through Google or Facebook, and sends
 * them on according to the server's reply. Each path sets a fresh UserCallback on UserManager and
 * then sends its request. A 200 reply with a user saves it to preferences and opens the home
 * screen through AppController. A code-verification reply shows a dialog that can lead to
 * LoginWithCodeActivity. For social sign-in, a sign-up-required reply leads to SignUpActivity with
 * the social details. onCreate runs initGoogleSignIn before bindViews, so the Google client and
 * the Facebook helper exist before any click. Google results come back through onActivityResult;
 * Facebook results arrive in onFacebookLoginSuccess.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.common.listeners.UserCallback;
import core.app.common.managers.UserManager;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.SocialStatusPogo;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.HomeFeedActivity;
import com.drareren.crickslab.Utils.AppConstants;
import com.drareren.crickslab.Utils.PreferenceUtils;
import com.drareren.crickslab.Utils.Helpers.FacebookLoginHelper;
import com.drareren.crickslab.Utils.common.AppMessages;
import com.drareren.crickslab.Utils.common.NetworkUtils;
import com.drareren.crickslab.Utils.dialogs.AlertDialogBuilder;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.textfield.TextInputEditText;

import e.a.a.a.g_2;

import java.util.ArrayList;

public class LoginActivity extends Activity implements View.OnClickListener, FacebookLoginHelper.FacebookLoginCallback {


    /**
     * onActivityResult compares against this value to recognise the result of the Google sign-in
     * intent started from the click handler.
     */
    private int googleSignInRequestCode = 65;
    private GoogleSignInClient googleSignInClient;
    private Context context;
    private Button signInButton;
    private TextInputEditText emailInput, passwordInput;
    private TextView forgotPasswordText, signUpText;
    ProgressDialog progressDialog;
    /**
     * Holds the last submitted credentials. After a social login, password holds the social id,
     * and openCodeScreen copies it into the User it sends on.
     */
    String email, password;
    TextView skipText;
    ImageView backImageView;
    FacebookLoginHelper facebookLoginHelper;


    private void handleGoogleSignInResult(GoogleSignInResult result) {

        // When result.c() is true, result.a() goes to handleGoogleAccount. Otherwise a toast
        // appears only when result.b() is null; when b() is non-null, nothing is shown at all.
        if (result.c()) {
            handleGoogleAccount(result.a());
        } else {
            if (result.b() == null) {
                AppMessages.showToast(getApplicationContext(), "Sorry! Something went wrong.");
            }

        }
    }


    private void initGoogleSignIn() {

        // The Facebook helper is created here rather than in bindViews, so the Facebook click and
        // onActivityResult both depend on onCreate calling this method first.
        facebookLoginHelper = new FacebookLoginHelper(this);

        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.q);
        gso.b();
        gso.d();
        GoogleSignInOptions gop = gso.build();

        googleSignInClient = GoogleSignIn.getClient(this, gop);
        // The returned intent is discarded; the Google click requests a new sign-in intent each
        // time.
        googleSignInClient.getSignInIntent();

    }

    /**
     * Cancel closes both the progress dialog and the prompt, leaving the user on the login form.
     */
    private void dismissCodeDialog(DialogInterface dialogInterface, int i) {
        progressDialog.dismiss();
        dialogInterface.dismiss();
    }

    /**
     * The entered identifier may be an email or a phone number, so it fills the phone, email and
     * name fields of the User. The password comes from the field, which holds the typed password
     * or, after a social login, the social id. This screen is finished before the code screen
     * takes over.
     */
    private void openCodeScreen(String username, DialogInterface dialog, int which) {
        User user = new User();
        user.setPhone_number(username);
        user.setEmail(username);
        user.setName(username);
        user.setPassword(password);
        Intent intent = new Intent(LoginActivity.this, LoginWithCodeActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("isLogin", true);
        startActivity(intent);
        finish();
        dialog.dismiss();
    }

    private void focusField(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The title is hidden so that only the server's message shows; the positive button leads to
     * the code screen for the same username.
     */
    private void showCodeDialog(String message, String username) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setTitleVisibility(View.GONE);
        builder.setNegativeButton(R.string.cancel,
                (dialog, which) -> dismissCodeDialog(dialog, which));
        builder.setPositiveButton(R.string.show_me_code,
                (dialog, which) -> openCodeScreen(username, dialog, which));
        builder.create().show();
    }


    /**
     * Only response code 200 counts as success; any other code shows "Invalid User". The dialog is
     * dismissed in every branch the callback handles, because it cannot be cancelled by the user.
     */
    private void loginWithPassword(final String email, String password) {
        UserManager.getInstance().setCallback(new UserCallback() {
            @Override
            public void onError(String errorMessage) {
                AppMessages.showError(LoginActivity.this, errorMessage);
                progressDialog.dismiss();
            }

            @Override
            public void onLoginResponse(int responseCode, User model) {
                if (responseCode == 200) {
                    AppMessages.showSuccess(LoginActivity.this, "Login Successfully");
                    PreferenceUtils.saveUser(getApplicationContext(), model);
                    progressDialog.dismiss();
                    AppController.getInstance().openHomeScreen(LoginActivity.this);
                } else {
                    progressDialog.dismiss();
                    AppMessages.showError(LoginActivity.this, "Invalid User");
                }
            }

            // The server asked for a code instead of finishing the login, so the code dialog is
            // offered for the entered email.
            @Override
            public void onCodeVerificationRequired(String message) {
                progressDialog.dismiss();
                showCodeDialog(message, email);

            }


            @Override
            public void onUserTypesLoaded(int responseCode, ArrayList<UserTypes> list) {
            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> list) {

            }

            @Override
            public void onSocialSignUpRequired(String message) {

            }


        });
        progressDialog.show();
        UserManager.getInstance().login(email, password);
    }

    private void socialLogin(final String socialId, final String name, final String email, final String authType, final String authToken) {
        UserManager.getInstance().setCallback(new UserCallback() {
            @Override
            public void onError(String errorMessage) {
                AppMessages.showError(LoginActivity.this, errorMessage);
                progressDialog.dismiss();
            }

            @Override
            public void onLoginResponse(int responseCode, User model) {
                // A 200 reply with a null user shows "Unable to Login" and keeps the user on this
                // screen. The dialog is closed either way.
                if (responseCode == 200) {
                    if (model != null) {
                        AppMessages.showSuccess(LoginActivity.this, "Login Successfully");
                        PreferenceUtils.saveUser(getApplicationContext(), model);
                        AppController.getInstance().openHomeScreen(LoginActivity.this);
                    } else
                        AppMessages.showSuccess(LoginActivity.this, "Unable to Login");
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    AppMessages.showError(LoginActivity.this, "Invalid User");
                }
            }

            @Override
            public void onUserTypesLoaded(int responseCode, ArrayList<UserTypes> list) {
            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> list) {

            }

            @Override
            public void onSocialSignUpRequired(String message) {


                // The server's message is shown first, and sign-up opens 1500 ms later. The
                // progress dialog stays up during that delay and is dismissed inside openSignUp.
                AppMessages.showSuccess(LoginActivity.this, message);
                new Handler().postDelayed(
                        () -> openSignUp(authToken, email, name, authType, socialId),
                        1500);
            }

            private void openSignUp(String authToken, String email, String name, String authType, String socialId) {
                progressDialog.dismiss();
                // SignUpActivity receives the same five social values in a SocialStatusPogo. This
                // screen is not finished, so it remains underneath.
                startActivity(new Intent(context, SignUpActivity.class).putExtra("socialData", new SocialStatusPogo(authToken, email, name, authType, socialId)));
            }

            @Override
            public void onCodeVerificationRequired(String message) {
                progressDialog.dismiss();
                showCodeDialog(message, email);
            }


        });
        progressDialog.show();
        // Storing the social id in password lets the code-dialog path, through openCodeScreen,
        // send it on as the user's password.
        this.email = email;
        this.password = socialId;
        // password now equals socialId, so this SocialStatusPogo is built from the same values, in
        // the same order, as the one openSignUp creates.
        UserManager.getInstance().socialLogin(new SocialStatusPogo(authToken, email, name, authType, password));
    }

    private void handleGoogleAccount(GoogleSignInAccount account) {

        // The account's fields are passed to socialLogin labelled "GOOGLE"; a null account only
        // shows a message and sends no request.
        if (account != null) {
            String personName = account.r0();
            String authToken = String.valueOf(account.K0());
            String userEmail = account.w0();
            String socialId = account.I0();
            socialLogin(socialId, personName, userEmail, "GOOGLE", authToken);
        } else {
            AppMessages.showSuccess(context, "Can't Login Gmail account");
        }

    }

    /**
     * The input is trimmed before this is called, so whitespace-only input counts as empty.
     * Anything accepted by either the email check or the phone check passes; any other text sets
     * the format error and moves focus to the field.
     */
    private boolean validateEmail(String email) {
        if (email.isEmpty()) {
            emailInput.setError(getString(R.string.error_msg_email_empty));
            focusField(emailInput);
            return false;
        } else if (AppMessages.isValidEmail(email) || AppMessages.isValidPhone(email)) {
            return true;
        } else {
            emailInput.setError(getString(R.string.error_msg_email));
            focusField(emailInput);
            return false;
        }
    }

    /**
     * The password is only checked for being non-empty; no length or format rule applies here.
     */
    private boolean validatePassword(String password) {
        if (password.isEmpty()) {
            passwordInput.setError("Please Enter password");
            focusField(passwordInput);
            return false;
        }
        return true;
    }

    private void bindViews() {
        signInButton = findViewById(R.id.btnSignIn);
        signUpText = findViewById(R.id.tvSignUp);
        skipText = findViewById(R.id.btnSkip);
        backImageView = findViewById(R.id.btn_toolbar_back);
        forgotPasswordText = findViewById(R.id.tvForgotPassword);
        emailInput = findViewById(R.id.etEmail);
        passwordInput = findViewById(R.id.etPassword);

        CircularProgressView loaderView = findViewById(R.id.circular_progress_view);
        forgotPasswordText.setOnClickListener(this);
        signUpText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        skipText.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        // The progress dialog is built here, so bindViews must run before any login request calls
        // show().
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
        progressDialog.setCancelable(false);

        ((LinearLayout) findViewById(R.id.iv_fb)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.iv_gp)).setOnClickListener(this);

        // The back arrow is made visible only when AppConstants.showLoginBack is set.
        if (AppConstants.showLoginBack) {
            backImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(g_2.b(newBase));
    }

    @Override
    public void onFacebookLoginError(String errorMessage) {
        //Do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook helper first; the Google branch below runs only for
        // the Google request code.
        if (facebookLoginHelper != null) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == googleSignInRequestCode) {
            GoogleSignInResult result = c.d.a.c.b.a.a_2.f.a(data);
            handleGoogleSignInResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvForgotPassword:
                startActivity(new Intent(context, ForgotPasswordActivity.class));
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(context, SignUpActivity.class));
                break;
            case R.id.btnSignIn:
                AppMessages.hideKeyboard(this);
                email = emailInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // The network check comes before validation, so with no connection only the
                // no-internet error appears and the fields are not checked.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    AppMessages.showError(this, AppConstants.NO_INTERNET_MESSAGE);
                    return;
                }
                // && stops at the first failure, so the password error appears only once the email
                // or phone passes.
                if (validateEmail(email) && validatePassword(password)) {
                    loginWithPassword(email, password);
                }
                break;
            case R.id.btnSkip:
                // Stores the skip flag as true, opens the public feed and finishes this screen, so
                // going back does not return to login.
                PreferenceUtils.saveBoolean(this, true, "isSkip");
                startActivity(new Intent(context, HomeFeedActivity.class));
                finish();
                break;
            case R.id.btn_toolbar_back:
                super.onBackPressed();
                break;
            case R.id.iv_fb:
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    AppMessages.showError(this, AppConstants.NO_INTERNET_MESSAGE);
                    return;
                }
                facebookLoginHelper.login(this);
                break;
            case R.id.iv_gp:
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    AppMessages.showError(this, AppConstants.NO_INTERNET_MESSAGE);
                    return;
                }
                startActivityForResult(googleSignInClient.getSignInIntent(), googleSignInRequestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        initGoogleSignIn();
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onFacebookLoginSuccess(String socialId, String name, String email, String authToken) {
        socialLogin(socialId, name, email, "FACEBOOK", authToken);
    }
}
