/*
 * Single-method callback that reports a toggle's new checked state.
 */
package app.callbacks;

public interface BooleanCallback {
    void onToggled(boolean checked);
}
