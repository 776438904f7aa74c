/*
 * Holds one fixed int, assigned once in a static initializer.
 */
package app.viewmodel;

public final class ViewIdHolder {
    // resource id value
    public static final int filterViewId;
    static {
        filterViewId = 2131365023;
    }
}
