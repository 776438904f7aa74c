/* Stand-in for the RTMP streaming library's camera-and-stream controller (the camera is a device and the RTMP
   ingest a server that can't be had here): it keeps the camera, audio, flash and stream states the studio
   drives, checks the stream settings and address as an encoder and an RTMP client would, and reports the
   connection to the listener (a good address after the handshake's time); no picture is captured or sent. */
package camera;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;

import com.pedro.rtplibrary.view.OpenGlView;

import cameraconfig.CameraUtils;
import overlay.OverlayController;
import streaming.ConnectionListener;

public class CameraController {
    private static final Range<Float> ZOOM_RANGE = new Range<>(1f, 8f);

    private final OpenGlView surface;
    private final ConnectionListener listener;
    private CameraUtils.CameraFacing facing = CameraUtils.CameraFacing.BACK;
    private boolean initialized;
    private boolean onPreview;
    private boolean streaming;
    private boolean audioEnabled = true;
    private boolean flashEnabled;

    public CameraController(OpenGlView surface, ConnectionListener listener) {
        this.surface = surface;
        this.listener = listener;
    }

    public OverlayController createOverlayController() {
        return new OverlayController(surface);
    }

    public void initialize() {
        initialized = true;
    }

    public void startPreview() {
        if (initialized) {
            onPreview = true;
        }
    }

    public void stopPreview() {
        onPreview = false;
    }

    public boolean isOnPreview() {
        return onPreview;
    }

    public boolean isCameraReady() {
        return initialized && onPreview;
    }

    public void setSurfaceSize(int width, int height) {
        surface.getHolder().setFixedSize(width, height);
    }

    public void switchCamera() {
        facing = facing == CameraUtils.CameraFacing.BACK ? CameraUtils.CameraFacing.FRONT : CameraUtils.CameraFacing.BACK;
        flashEnabled = false;
    }

    public CameraUtils.CameraFacing getCameraFacing() {
        return facing;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void enableAudio() {
        audioEnabled = true;
    }

    public void disableAudio() {
        audioEnabled = false;
    }

    /** Only the back camera has a flash. */
    public boolean isFlashSupported() {
        return facing == CameraUtils.CameraFacing.BACK;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public void enableFlash() throws Exception {
        if (!isFlashSupported()) {
            throw new Exception("This camera has no flash");
        }
        flashEnabled = true;
    }

    public void disableFlash() {
        flashEnabled = false;
    }

    public Range<Float> getZoomRange() {
        return ZOOM_RANGE;
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoom(int level) {
    }

    /** Accepts what a hardware encoder takes: a positive size, 1-60 frames a second and a positive bitrate. */
    public boolean prepareVideo(int width, int height, int fps, int bitrate, int rotation, int dpi) {
        if (width <= 0 || height <= 0 || fps <= 0 || fps > 60 || bitrate <= 0) {
            return false;
        }
        return true;
    }

    public void setVideoBitrateOnFly(int bitrate) {
        if (streaming) {
            listener.onBitrateChanged(bitrate);
        }
    }

    /** The RTMP handshake's time: the connection is reported that long after the stream starts, on the main thread. */
    static final long CONNECT_MILLIS = 1000;

    /** Connects to an rtmp:// or rtmps:// address with a host and a stream path; anything else fails. */
    public void startStream(String url) {
        streaming = true;
        listener.onConnectionStarted();
        listener.onConnectionAttempt(url);
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("rtmp") || scheme.equalsIgnoreCase("rtmps"))
                || uri.getHost() == null || uri.getPath() == null || uri.getPath().length() < 2) {
            streaming = false;
            listener.onConnectionFailed("Endpoint malformed, should be: rtmp://ip:port/appname/streamname");
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (streaming) listener.onConnectionSuccess();
        }, CONNECT_MILLIS);
    }

    public void stopStream() {
        streaming = false;
    }

    public boolean isStreaming() {
        return streaming;
    }
}
