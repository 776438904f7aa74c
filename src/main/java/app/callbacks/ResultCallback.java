/*
 * Delivers either a tagged untyped result or an error message.
 */
package app.callbacks;

public interface ResultCallback {
    void onResult(String tag, Object result);

    void onError(String message);
}
