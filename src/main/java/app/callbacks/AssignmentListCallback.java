package app.callbacks;

import com.drareren.crickslab.Models.MatchAssignment;

import java.util.ArrayList;

/**
 * All three methods are required; both the item result and the list result carry the HTTP code.
 */
public interface AssignmentListCallback {
    void onError(String message);

    void onItemLoaded(int responseCode, MatchAssignment assignment);

    void onListLoaded(int responseCode, ArrayList<MatchAssignment> assignments);
}
