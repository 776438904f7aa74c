package app.scorecard.ui;

import android.content.Context;
import android.view.View;
import com.github.mikephil.charting.data.ChartData;

/**
 * Same contract as ListItemBase: a row that builds its own view around shared chart data, which
 * may be null.
 */
public abstract class ListItemRenderer {

    ListItemRenderer(ChartData<?> cd) {
        data = cd;
    }

    ChartData<?> data;

    /**
     * Returns the number of entries this adapter transports.
     */
    public abstract int getCount();

    /**
     * Returns a view for displaying the data.
     */
    public abstract View getView(int position, View convertView, Context c);
}
