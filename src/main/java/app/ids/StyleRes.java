/*
 * Holds one integer style resource identifier as a compile-time constant.
 */
package app.ids;

public final class StyleRes {
    public static final int resId = 2132083868;
}
