/*
 * Passes two untyped values and a tag string to a binding callback.
 */
package app.callbacks;

public interface TaggedEventListener {
    void onTaggedBinding(Object arg1, Object arg2, String tag);
}
