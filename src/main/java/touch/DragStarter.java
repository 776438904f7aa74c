package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts dragging a row when its drag handle is touched.
 */
public interface DragStarter {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
