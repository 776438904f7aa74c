/*
 * Groups four style ids as compile-time int constants, which Java inlines at each use.
 */
package app.resources;

public final class StyleIds {

    public static final int firstStyle = 2132018898;
    public static final int secondStyle = 2132018899;
    public static final int thirdStyle = 2132018900;
    public static final int fourthStyle = 2132018902;
}
