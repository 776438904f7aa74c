/*
 * Passes two untyped values and a tag string as an update.
 */
package app.callbacks;

public interface TaggedUpdateListener {
        void onTaggedUpdate(Object arg1, Object arg2, String tag);
}
