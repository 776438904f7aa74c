/*
 * Reports wicket keeper and captain values, both untyped, with a filter string.
 */
package app.callbacks;

public interface TaggedChangeListener {
            void onTaggedChange(Object wicketKeeper, Object captain, String filter);
}
