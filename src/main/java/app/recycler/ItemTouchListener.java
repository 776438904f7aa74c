/*
 * Turns single taps on RecyclerView rows into item-click callbacks. A GestureDetector whose tap-up
 * handler returns true acts as the filter, and the touch-intercept hook reports the tapped child
 * and its layout position to the callback given at construction.
 */
package app.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchListener implements RecyclerView.OnItemTouchListener{

    public interface ItemClickCallback{
        public void onItemClick(View view, int position);
    }



    private ItemClickCallback listener;
    private GestureDetector gestureDetector;

    public ItemTouchListener(Context context, ItemClickCallback listener) {
        this.listener= listener;
        gestureDetector= new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Short-circuit order means the detector is fed only events that land on a child while a
        // callback is set. It returns true only for the up event of a single tap, so drags and
        // flings return false here and stay with the list.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            int item= recyclerView.getChildLayoutPosition(childView);
            listener.onItemClick(childView, item);
            return true;
        }
        return false;
    }
}
