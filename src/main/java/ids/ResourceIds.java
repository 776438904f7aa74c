package ids;

/**
 * Holds a resource id constant.
 */
public final class ResourceIds {

    /**
     * Assigned once in the static block and final, so it never changes.
     */
    public static final int resourceId;

    static {
        resourceId = 2131365020;
    }
}
