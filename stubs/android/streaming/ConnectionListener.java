/* Stand-in for the RTMP streaming library's connection callbacks (the camera and RTMP link are a device and a
   server that can't be had here): what the stream reports while it connects and runs. */
package streaming;

public interface ConnectionListener {
    void onConnectionStarted();

    void onConnectionAttempt(String url);

    void onConnectionSuccess();

    void onConnectionFailed(String reason);

    void onBitrateChanged(long bits);

    void onAuthError();

    void onAuthSuccess();
}
