package app.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * Passes the result of the Google account screen to its listener: a returned account ends the
 * session for that account, a cancelled or failed one ends it with no account.
 */
public class GoogleSignInHelper {
    public static final int REQUEST_CODE = 9001;

    public interface SignInListener {
        void onSignOutSuccess(String emailOrMobile);

        void onLogoutComplete(String loginProfile, String emailOrMobile, String name, String email);
    }

    private final SignInListener listener;

    public GoogleSignInHelper(SignInListener listener) {
        this.listener = listener;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        GoogleSignInAccount account = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                account = task.getResult();
            }
        }
        if (account != null) {
            listener.onLogoutComplete("google", account.getEmail(), account.getDisplayName(), account.getEmail());
        } else {
            listener.onSignOutSuccess(null);
        }
    }
}
