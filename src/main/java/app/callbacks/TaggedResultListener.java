/*
 * Passes two untyped values and a tag string as a result.
 */
package app.callbacks;

public interface TaggedResultListener {
        void onTaggedResult(Object arg1, Object arg2, String tag);
}
