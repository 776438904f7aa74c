/*
 * Single-method callback that receives an error message string.
 */
package app.callbacks;

public interface ErrorListener {
        void onError(String message);
}
