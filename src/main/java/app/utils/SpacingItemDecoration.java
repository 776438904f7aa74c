/*
 * Adds horizontal spacing between the first two items of a RecyclerView. Position 0 gets spacing
 * on its right and position 1 on its left, so the gap between them is twice the spacing value.
 */
package app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnCount;
    private int spacing;

    public SpacingItemDecoration(int spacing, int columnCount) {
        this.spacing = spacing;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed returns NO_POSITION, which matches neither branch, so it gets no
        // offset.
        int position = parent.getChildAdapterPosition(view);

        if (position == 0){
            outRect.right = spacing;

        }if (position == 1){
            outRect.left = spacing;

        }
        }
    }
