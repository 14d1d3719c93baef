package cc.zenbefen.dongjia.zoo.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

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

    /**
     * Bids are timed by the phone's clock, so they are allowed only while the phone takes its time
     * from the network; otherwise a notice asks to turn that on and false comes back.
     */
    public static boolean checkAuctionAllowed(Activity activity) {
        if (Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1) {
            return true;
        }
        if (isActivityAlive(activity)) {
            new AlertDialog.Builder(activity)
                    .setMessage("请在系统设置中开启\"自动确定日期和时间\"后再出价")
                    .setPositiveButton(cc.zenbefen.dongjia.R.string.dialog_ok, null)
                    .show();
        }
        return false;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
