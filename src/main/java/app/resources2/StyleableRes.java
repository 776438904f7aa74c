/*
 * Holds three single-entry attribute arrays, each paired with index 0 into it; the first two
 * arrays contain the same value.
 */
package app.resources2;

public final class StyleableRes {
        public static final int[] firstAttrs = {16842755};
        public static final int firstIndex = 0;
        public static final int[] secondAttrs = {16842755};
        public static final int secondIndex = 0;
        public static final int[] thirdAttrs = {2130969027};
        public static final int thirdIndex = 0;
}
