/*
 * Connects ItemTouchHelper gestures to an ItemTouchAdapter. Vertical drags report each move's
 * source and target adapter positions, and swipes report the dismissed item's position.
 */
package app.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import touch.ItemTouchAdapter;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter callback;
    /**
     * Starts true and nothing here changes it, so long-press dragging is always on.
     */
    private boolean enabled = true;

    public SwipeDragCallback(final ItemTouchAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        callback.onItemDismiss(viewHolder.getAdapterPosition());
    }
    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed. The swipe flags are 0, so no swipe direction is
        // enabled.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }
    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        callback.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move took place, so dragging continues
        // from the target's position.
        return true;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return enabled;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return enabled;
    }
}
