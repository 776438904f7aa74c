/*
 * Groups two drawable ids as compile-time int constants, which Java inlines at each use.
 */
package app.resources;

public final class DrawableIds {

    public static final int firstDrawable = 2131232116;
    public static final int secondDrawable = 2131232117;
}
