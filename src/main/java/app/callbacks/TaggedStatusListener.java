/*
 * Passes two untyped values and a tag string as a status update.
 */
package app.callbacks;

public interface TaggedStatusListener {
        void onStatusUpdate(Object arg1, Object arg2, String tag);
}
