package app.callbacks;

import com.drareren.crickslab.Models.MatchAssignment;

import java.util.ArrayList;

/**
 * All three methods are required; both the item result and the list result carry an int index.
 */
public interface AssignmentListCallback {
    void onError(String message);

    void onItemLoaded(int index, MatchAssignment assignment);

    void onListLoaded(int index, ArrayList<MatchAssignment> assignments);
}
