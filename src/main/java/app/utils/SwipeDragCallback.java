package app.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemTouchAdapter;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter callback;
    private boolean enabled = true;

    public SwipeDragCallback(final ItemTouchAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void B(final RecyclerView.ViewHolder viewHolder, final int direction) {
        // getAdapterPosition can return RecyclerView.NO_POSITION, and that value is passed on
        // unchanged.
        callback.onItemSwiped(viewHolder.getAdapterPosition());
    }
    @Override
    public int k(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        return t(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }
    @Override
    public boolean y(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        callback.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Every move is reported to the callback and accepted.
        return true;
    }
    @Override
    public boolean q() {
        // enabled starts true and nothing in this class changes it.
        return enabled;
    }
    @Override
    public boolean r() {
        return enabled;
    }
}
