/*
 * Holds one integer layout resource identifier as a compile-time constant.
 */
package app.ids;

public final class LayoutRes {
    public static final int resId = 2130968936;
}
