/*
 * Delivers a tagged untyped result or an error, in the same shape as ResultCallback.
 */
package app.callbacks;

public interface StatusCallback {
    void onResult(String tag, Object data);

    void onError(String message);
}
