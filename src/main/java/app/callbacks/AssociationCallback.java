/*
 * Receives association results, either an error message or a tagged result: generic data, a
 * logout, an association list or a single association entity.
 */
package app.callbacks;

import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.Logout;

public interface AssociationCallback {
    void onError(String message);

    void onResult(String tag, Object data);

    void onLogout(String tag, Logout logout);

    void onAssociationsLoaded(String tag, AssociationsListParentResponse response);

    void onAssociationLoaded(String tag, AssociationEntityRes response);
}
