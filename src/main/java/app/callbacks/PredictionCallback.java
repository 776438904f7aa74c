package app.callbacks;

/**
 * PredictionRepository's listener in the form the prediction screens handle: a tagged result
 * (points, leaderboard...) arrives as onResultWithMethod, an untagged one (a config) as onResult,
 * and a failure as onRequestFailed.
 */
public interface PredictionCallback extends ApiCallback {
    default void onRequestFailed(String message) {
    }

    default void onResultWithMethod(Object response, String method) {
    }

    default void onResult(Object response) {
    }

    @Override
    default void onSuccessWithMessage(Object response, String method) {
        onResultWithMethod(response, method);
    }

    @Override
    default void onSuccess(Object response) {
        onResult(response);
    }

    @Override
    default void onFailure(String message) {
        onRequestFailed(message);
    }
}
