package strings;

/**
 * Small text helpers of the sign-in screens.
 */
public final class StringUtil {

    /**
     * The text with the prefix in front, added only when missing: ("92", "+") gives "+92", and so
     * does ("+92", "+").
     */
    public static String ensurePrefix(String text, String prefix) {
        if (text == null) {
            return prefix;
        }
        return text.startsWith(prefix) ? text : prefix + text;
    }

    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            return first == second;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }
}
