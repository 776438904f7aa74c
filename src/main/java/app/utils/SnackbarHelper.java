/*
 * Builds snackbars over an activity's content view, pinned to the top, full width, with centered
 * white text, through a lazily created shared instance that keeps the last snackbar it built. Both
 * build methods style the bar the same way and differ only in duration. Neither calls show(); a
 * built snackbar appears when dismiss() is called afterward.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drareren.crickslab.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    private static SnackbarHelper instance;
    private Snackbar snackbar;

    private SnackbarHelper(){}

    public static SnackbarHelper getInstance(){
        if(instance == null){
            instance = new SnackbarHelper();
        }
        return instance;
    }

    /**
     * Does nothing for a null message. context must be an Activity, because the snackbar attaches
     * to that activity's android.R.id.content view.
     */
    public void showColoredSnackbar(Context context, String color, String message) {
        if (message != null) {
            snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                      .setTextColor(context.getResources().getColor(R.color.white));

            View sbView = snackbar.getView();
            // A null or empty color falls back to the color_pop resource. Any other string goes to
            // Color.parseColor, which throws IllegalArgumentException for a value it cannot parse.
            sbView.setBackgroundColor((color == null || color.equalsIgnoreCase("")) ? context.getResources().getColor(R.color.color_pop) : Color.parseColor(color));
            TextView text = sbView.findViewById(R.id.snackbar_text);
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // Modify the snack view directly.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
            sbView.getLayoutParams();

            // The bar is pinned to the top with a 10 px top margin and stretched to full width.
            // The cast above requires the snackbar view's parent to use FrameLayout.LayoutParams.
            params.setMargins(0,10,0,0);
            params.gravity = Gravity.TOP;
            sbView.setPadding(0,0,0,0);
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            sbView.setLayoutParams(params);
        }
    }

    public void showSnackbarForSeconds(Context context, String color, String message, int seconds) {
        if (message != null) {
            snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    .setTextColor(context.getResources().getColor(R.color.white));

            // Replaces the long duration with a custom one in milliseconds, so 3 seconds gives
            // 3000.
            snackbar.setDuration(seconds * 1000);

            View sbView = snackbar.getView();
            TextView text = sbView.findViewById(R.id.snackbar_text);
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            sbView.setBackgroundColor((color == null || color.equalsIgnoreCase("")) ? context.getResources().getColor(R.color.color_pop) : Color.parseColor(color));

// Modify the snack view directly.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                    sbView.getLayoutParams();

            params.setMargins(0,10,0,0);
            params.gravity = Gravity.TOP;
            sbView.setPadding(0,0,0,0);
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            sbView.setLayoutParams(params);
        }
    }

    /**
     * Calls show() on the last built snackbar. It throws NullPointerException if neither build
     * method has run yet.
     */
    public void dismiss(){
        snackbar.show();
    }

}
