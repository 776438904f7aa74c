package cricket.scoring.app.listeners;

/**
 * Told which option was picked for a match (AppConstants.OPTION_RESULT_NOW or
 * OPTION_RESULT_ON_BACK).
 */
public interface MatchActionListener {
    void onOptionSelected(int matchId, int option);
}
