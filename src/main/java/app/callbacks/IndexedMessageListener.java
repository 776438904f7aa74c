/*
 * Four index-plus-string callbacks, for click, long click, action and change events on list items.
 */
package app.callbacks;

public interface IndexedMessageListener {
    void onItemClick(int index, String item);

    void onItemLongClick(int index, String item);

    void onItemAction(int index, String action);

    void onItemChange(int index, String value);
}
