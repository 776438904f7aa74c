package core.base.app.common;

/**
 * Receives the four-digit code that SmsReceiver finds in an incoming text message.
 */
public interface OtpListener {
    void onOtpReceived(String otp);
}
