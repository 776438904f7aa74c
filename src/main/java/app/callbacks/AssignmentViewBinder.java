/*
 * Callback that binds a match assignment into a text view under a tag.
 */
package app.callbacks;

import android.widget.TextView;

import com.drareren.crickslab.Models.MatchAssignment;

public interface AssignmentViewBinder {
    void onAssignmentBound(String tag, TextView textView, MatchAssignment assignment);
}
