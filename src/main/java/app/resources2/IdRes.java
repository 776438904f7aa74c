/*
 * Holds one view id as a compile-time integer constant.
 */
package app.resources2;

public final class IdRes {
        public static final int containerId = 2131363569;
}
