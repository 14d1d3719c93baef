/*
 * Keeps a start day and a callback, then opens the platform DatePickerDialog at that day;
 * setCurrentDate and setCallback return this object, so they can be chained before show.
 */
package cc.zenbefen.dongjia.setting.view.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Locale;

/**
 * Date picker that starts at a "yyyy-MM-dd" date and hands the chosen day back in the same form.
 */
public class DateChooseDialog {

    public interface Callback {
        void onDateChosen(String date);
    }

    private final Activity activity;
    private int year = 1970;
    private int month = 0;
    private int day = 1;
    private Callback callback;

    public DateChooseDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * An unreadable date keeps the previous start date.
     */
    public DateChooseDialog setCurrentDate(String date) {
        // Only a string that splits into exactly three dash-separated parts is parsed; null or any
        // other shape leaves year, month and day as they were.
        String[] parts = date == null ? new String[0] : date.split("-");
        if (parts.length == 3) {
            try {
                int y = Integer.parseInt(parts[0]);
                // The picker counts months from 0, so a month part of 3 is stored as 2.
                int m = Integer.parseInt(parts[1]) - 1;
                int d = Integer.parseInt(parts[2]);
                // The fields are written only after all three parts parse, so one bad part changes
                // nothing.
                year = y;
                month = m;
                day = d;
            } catch (NumberFormatException ignored) {
            }
        }
        return this;
    }

    public DateChooseDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        new DatePickerDialog(activity, (view, y, m, d) -> {
            if (callback != null) {
                // m + 1 undoes the 0-based month, %02d pads single digits, so month index 2 and
                // day 5 give "03" and "05", and Locale.US keeps the digits ASCII.
                callback.onDateChosen(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d));
            }
        }, year, month, day).show();
    }
}
