/*
 * Interface that UserManager uses to report login outcomes: an error message, a loaded user, a
 * required code check or a required social sign-up.
 */
package core.app.common.listeners;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;

import java.util.ArrayList;

/**
 * Receives the results of UserManager's account calls.
 */
public interface UserCallback {
    void onError(String errorMessage);

    /**
     * responseCode is the HTTP code of the profile request that follows a stored session, not the
     * code of the login call itself.
     */
    void onLoginResponse(int responseCode, User model);

    void onCodeVerificationRequired(String message);

    void onUserTypesLoaded(int responseCode, ArrayList<UserTypes> list);

    void onPreferencesLoaded(ArrayList<UserPreference> list);

    void onSocialSignUpRequired(String message);
}
