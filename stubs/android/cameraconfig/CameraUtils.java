/* Stand-in for the RTMP streaming library's camera helpers (the camera is a device): which side the camera
   faces, and the screen density handed to the video encoder. */
package cameraconfig;

import android.content.Context;

public final class CameraUtils {
    public enum CameraFacing { BACK, FRONT }

    private CameraUtils() {
    }

    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
