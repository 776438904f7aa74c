package touch;

/**
 * A list adapter whose rows can be dragged to a new place or swiped away; SwipeDragCallback reports
 * both gestures to it.
 */
public interface ItemTouchAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
