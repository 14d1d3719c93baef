/*
 * Turns a media duration in milliseconds into clock-style text for display.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import java.util.Locale;

public final class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * 时长（毫秒）格式化为 "mm:ss"，满一小时为 "h:mm:ss"。For example 75000 gives "01:15" and
     * 3725000 gives "1:02:05"; a negative value counts as 0.
     */
    public static String formatDuration(long millis) {
        // Any part below a full second is dropped: 75999 gives 75 seconds, shown as "01:15".
        long total = Math.max(0, millis) / 1000;
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        if (hours > 0) {
            // Hours are not padded and have no upper limit.
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
