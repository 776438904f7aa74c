/*
 * Reports a delete flag change for a player id at a list position.
 */
package app.callbacks;

public interface FlagChangeListener {
        void onFlagChanged(boolean delete, int playerId, int position);
}
