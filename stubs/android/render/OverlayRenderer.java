/* Stand-in for the RTMP streaming library's view filter (no GL renderer here): the view whose picture is laid
   over the camera image while streaming. */
package render;

import android.view.View;

public class OverlayRenderer {
    public void setView(View view) {
    }
}
