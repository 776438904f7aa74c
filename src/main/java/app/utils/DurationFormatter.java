/*
 * Turns a millisecond duration into an HH:MM:SS string by taking off whole hours, then whole
 * minutes, then whole seconds, and dropping any leftover milliseconds.
 */
package app.utils;

import java.util.concurrent.TimeUnit;

public final class DurationFormatter {

    public final String formatDuration(final long durationMs) {
        final StringBuilder formattedString = new StringBuilder();
        final long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        final long leftOverMinutes = durationMs - TimeUnit.HOURS.toMillis(hours);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(leftOverMinutes);
        final long leftOverSeconds = leftOverMinutes - TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(leftOverSeconds);
        // Each field gets a leading zero when it is below 10. Hours are not capped, so 90061000 ms
        // gives 25:01:01.
        formattedString.append(hours < 10 ? "0" : "").append(hours).append(':')
                .append(minutes < 10 ? "0" : "").append(minutes).append(':')
                .append(seconds < 10 ? "0" : "").append(seconds);

        return formattedString.toString();

    }
}
