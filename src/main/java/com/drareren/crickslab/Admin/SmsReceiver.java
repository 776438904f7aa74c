/*
 * Scans incoming SMS messages for a four-digit code and hands the code found in each message to a
 * listener set through the static setListener. onReceive reads the raw PDUs from the broadcast
 * extras, builds an SmsMessage from each one and runs otpPattern over its body.
 */
package com.drareren.crickslab.Admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import core.base.app.common.OtpListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so one listener serves every receiver instance and stays in place until it is
     * replaced.
     */
    private static OtpListener listener;

    public static void setListener(OtpListener listener) {
        SmsReceiver.listener = listener;
    }

    /**
     * The empty alternative matches at any position, so find() returns the first run of four
     * digits anywhere in the text. For example, "code 123456" yields "1234".
     */
    public Pattern otpPattern = Pattern.compile("(|^)\\d{4}");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        Object[] pdu = (Object[]) b.get("pdus");
        for (int i = 0; i < pdu.length; i++) {

            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu[i]);
            String number = sms.getDisplayOriginatingAddress();
            String senderNum = sms.getDisplayOriginatingAddress();
            String message = sms.getMessageBody();

            if (message != null) {
                try {
                    Matcher matcher = otpPattern.matcher(message);
                    if (matcher.find()) {
                        String otp = matcher.group(0); // 4 digit number
                        // If setListener has not been called, this call throws, and the empty
                        // catch below discards that exception along with any other.
                        listener.onOtpReceived(otp);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
