/*
 * Callback that receives the view that was clicked.
 */
package view.callbacks;

import android.view.View;

public interface ViewClickCallback{
    void onViewClicked(View view);
}
