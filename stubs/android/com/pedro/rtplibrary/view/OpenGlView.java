/* Stand-in for pedro rtplibrary's OpenGlView (not served here): the camera preview surface of a device; it keeps the filters it is given and draws nothing. */
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class OpenGlView extends SurfaceView {
    private final List<Object> filters = new ArrayList<>();

    public OpenGlView(Context context) {
        super(context);
    }

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFilter(Object filter) {
        filters.add(filter);
    }

    public int filtersCount() {
        return filters.size();
    }

    public void clearFilters() {
        filters.clear();
    }
}
