package app.callbacks;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;

import java.util.ArrayList;

/**
 * Eight abstract methods, four of them carrying the HTTP code; every implementer must provide all of
 * them.
 */
public interface UserPreferenceCallback {
    void onPreferencesLoaded(ArrayList<UserPreference> preferences);

    void onPreferenceFailure(String message);

    void onWarning(String message);

    void onUserError(String message);

    void onMessageForId(int responseCode, String message);

    void onUserLoadedForId(int responseCode, User user);

    void onUserTypesLoaded(int responseCode, ArrayList<UserTypes> types);

    /**
     * The data argument is untyped and needs a cast by the receiver.
     */
    void onStatusForId(int responseCode, String message, Object data);
}
