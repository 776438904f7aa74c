/*
 * Reports that the item at an index was checked or unchecked.
 */
package app.callbacks;

public interface IndexToggleListener {
    void onIndexToggled(int index, boolean checked);
}
