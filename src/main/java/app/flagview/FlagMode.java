/*
 * Selects how FlagView.handleTouch shows or hides the view during touches.
 */
package app.flagview;

public enum FlagMode {
    ALWAYS,
    LAST,
    FADE
}
