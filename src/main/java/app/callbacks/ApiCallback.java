package app.callbacks;

/**
 * Listener of the repositories (CricketApiClient, PredictionRepository). They report a result
 * with the name of the request as onSuccess(result, tag), a tagless result as onDataReceived, and
 * a failure as onError. Implementers override the form they handle: each form hands on to the next
 * (onSuccess(result, tag), onSuccessWithMessage, onResult, onResponse, onLoaded, onSuccess(result);
 * onError, onFailure).
 */
public interface ApiCallback {
    default void onSuccess(Object result) {
    }

    default void onSuccessWithMessage(Object result, String tag) {
        onResult(result, tag);
    }

    default void onFailure(String message) {
    }

    default void onSuccess(Object result, String tag) {
        onSuccessWithMessage(result, tag);
    }

    default void onResult(Object result, String tag) {
        onResponse(result, tag);
    }

    default void onResponse(Object result, String tag) {
        onLoaded(result, tag);
    }

    default void onLoaded(Object result, String tag) {
        onSuccess(result);
    }

    default void onDataReceived(Object result) {
        onSuccess(result);
    }

    default void onError(String message) {
        onFailure(message);
    }
}
