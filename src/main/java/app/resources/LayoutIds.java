/*
 * Groups four layout ids as compile-time int constants, which Java inlines at each use.
 */
package app.resources;

public final class LayoutIds {

    public static final int firstLayout = 2131559191;
    public static final int secondLayout = 2131559192;
    public static final int thirdLayout = 2131559193;
    public static final int fourthLayout = 2131559197;
}
