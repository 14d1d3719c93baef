package cc.zenbefen.dongjia.zoo.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Start times of the live yards as text.
 */
public class AuctionTimeFormatter {

    /**
     * The start time in milliseconds as "M月d日 HH:mm", e.g. "12月14日 20:00".
     */
    public static String formatStartTime(Context context, long startTime) {
        return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(new Date(startTime));
    }
}
