/* Stand-in for the RTMP streaming library's GL interface (no GL here): the renderers drawn over the camera
   image, kept on the preview surface. */
package overlay;

import com.pedro.rtplibrary.view.OpenGlView;

import render.OverlayRenderer;

public class OverlayController {
    private final OpenGlView surface;

    public OverlayController(OpenGlView surface) {
        this.surface = surface;
    }

    public void addRenderer(OverlayRenderer renderer) {
        surface.addFilter(renderer);
    }

    public int getRendererCount() {
        return surface.filtersCount();
    }

    public void clearRenderers() {
        surface.clearFilters();
    }
}
