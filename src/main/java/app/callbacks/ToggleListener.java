/*
 * Reports a scoring stage together with a boolean and an untyped value.
 */
package app.callbacks;

import app.constants.AppConstants;

public interface ToggleListener {
        void onToggleAction(AppConstants.ScoringStage arg1, boolean arg2, Object arg3);
}
