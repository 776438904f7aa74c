/*
 * Turns a zone-less timestamp string into a short relative label such as "5 m ago", measured
 * against the device clock.
 */
package app.feed;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeAgoFormatter {

    /**
     * Returns null when the string does not parse. The unit is the first threshold met: under 60
     * seconds, under 60 minutes, under 24 hours, then days. Seven or more days become weeks,
     * 30-day months or 360-day years. Example: 45 days gives 45/30 = "1 M ago", and 400 days gives
     * "1 Y ago".
     */
    public String formatTimeAgo(String notificationTime) {
         String convTime = null;

        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";

        String suffix = "ago";

        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
            // The string carries no zone, so it is read as UTC; parsing in local time would shift
            // every result by the device offset.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date pasTime = dateFormatter.parse(notificationTime);

            Date nowTime = new Date();

            // A timestamp in the future gives a negative difference, which lands in the seconds
            // branch.
            long dateDiff = nowTime.getTime() - pasTime.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);

            if(second < 60) {
                convTime = second + " s "+suffix;
            } else if (minute < 60) {
                convTime = minute + " m "+suffix;
            } else if (hour < 24) {
                convTime = hour + " h "+suffix;
            } else if (day >= 7) {
                if (day > 360) {
                    convTime = (day / 360) + " Y "+suffix;
                } else if (day > 30) {
                    convTime = (day / 30) + " M "+suffix;
                } else {
                    convTime = (day / 7) + " W "+suffix;
                }
            } else if (day < 7) {
                convTime = day + " d "+suffix;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE", e.getMessage());
        }

        return convTime;
    }

}
