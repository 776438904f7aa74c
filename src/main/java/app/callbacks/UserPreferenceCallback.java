package app.callbacks;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;

import java.util.ArrayList;

/**
 * Eight abstract methods, four of them keyed by an int id; every implementer must provide all of
 * them.
 */
public interface UserPreferenceCallback {
    void onPreferencesLoaded(ArrayList<UserPreference> preferences);

    void onPreferenceFailure(String message);

    void onWarning(String message);

    void onUserError(String message);

    void onMessageForId(int id, String message);

    void onUserLoadedForId(int id, User user);

    void onUserTypesLoaded(int id, ArrayList<UserTypes> types);

    /**
     * The data argument is untyped and needs a cast by the receiver.
     */
    void onStatusForId(int id, String tag, Object data);
}
