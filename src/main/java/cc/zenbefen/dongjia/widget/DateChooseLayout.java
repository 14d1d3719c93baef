/*
 * A year/month/day picker built from three WheelViews and a save button. The year wheel spans the
 * current year minus 80 up to the current year, so year index 80 is the current year. Changes to
 * the year or month wheel rebuild the day wheel so it holds only that month's days. Save reports
 * the chosen date as year-MM-dd to the listener.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 日期选择.
 *
 */
public class DateChooseLayout extends FrameLayoutBase implements View.OnClickListener {

    WheelView yearWheel;

    WheelView monthWheel;

    WheelView dayWheel;

    Button saveButton;

    /**
     * Only one listener is held; while it is null, save taps do nothing.
     */
    OnDateSelectedListener dateListener;

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public DateChooseLayout(Context context) {
        super(context);
    }

    public DateChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Runs from the FrameLayoutBase constructor, so the wheels are bound before any field
        // initializer of this class would run.
        inflate(getContext(), R.layout.widgets_region_choose_layout, this);

        yearWheel = findView(R.id.provnice);
        monthWheel = findView(R.id.city);
        dayWheel = findView(R.id.town);
        saveButton = findView(R.id.btn_save);
        saveButton.setOnClickListener(this);

        yearWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        yearWheel.setWheelForeground(R.drawable.wheel_val_holo);
        yearWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);
        monthWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        monthWheel.setWheelForeground(R.drawable.wheel_val_holo);
        monthWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);
        dayWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        dayWheel.setWheelForeground(R.drawable.wheel_val_holo);
        dayWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);

        Calendar calendar = Calendar.getInstance();

        // Only the month and year wheels get this listener, because only they change how many days
        // a month has.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };

        // month
        int curMonth = calendar.get(Calendar.MONTH);
        // Wheel index 0-11 matches Calendar's zero-based MONTH, while the wheel displays 1-12.
        monthWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 12));
        monthWheel.setCurrentItem(curMonth);
        monthWheel.addChangingListener(listener);

        // year
        int curYear = calendar.get(Calendar.YEAR);
        // For current year Y the wheel holds Y-80 through Y, which is 81 items, so index 80
        // selects Y.
        yearWheel.setViewAdapter(new NumericWheelAdapter(getContext(), curYear - 80, curYear));
        yearWheel.setCurrentItem(80);
        yearWheel.addChangingListener(listener);

        // The days are rebuilt for the current month before today's day is selected, so that index
        // exists in the adapter.
        updateDays();
        // day
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** 设置当前时间
     */
    public void setCurrent(String yyyyMMdd) {
        // Null or empty input leaves the wheels unchanged. Otherwise the input must be
        // "yyyy-MM-dd": a non-numeric part throws NumberFormatException and fewer than three parts
        // throws ArrayIndexOutOfBoundsException.
        if (!StringUtils.isEmpty(yyyyMMdd)) {
            Calendar calendar = Calendar.getInstance();
            String[] dates = yyyyMMdd.split("-");
            int year = Integer.valueOf(dates[0]);
            int month = Integer.valueOf(dates[1]);
            int day = Integer.valueOf(dates[2]);
            // The year index is 80 minus how many years back the year is; a year 30 years before
            // the current one gets index 50.
            yearWheel.setCurrentItem(80 - (calendar.get(Calendar.YEAR) - year));
            monthWheel.setCurrentItem(month - 1);
            dayWheel.setCurrentItem(day - 1);
            // The day is set before updateDays, so an out-of-range day is clamped; month 2 with
            // day 30 in a non-leap year ends on 28.
            updateDays();
        }
    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The year is rebuilt from the wheel index with the same offset as setCurrent and onClick:
        // current year - 80 + index.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 80 + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, maxDays));
        // Keeps the chosen day if the new month has it, else moves to the last day; index 30 (the
        // 31st) in a 30-day month becomes index 29.
        int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(curDay - 1, true);
    }

    /**
     * Wheel adapter
     */
    private class NumericWheelAdapter extends kankan.wheel.widget.adapters.NumericWheelAdapter {

        /**
         * Holds the index of the item view the wheel last requested through getItem.
         */
        int currentIndex;

        NumericWheelAdapter(Context context, int minValue, int maxValue) {
            // Each number is drawn with the item layout into its R.id.text view.
            super(context, minValue, maxValue, R.layout.widgets_region_choose_layout_item, R.id.text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentIndex = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        if (dateListener != null) {
            // Year = current year - (80 - index), matching the mapping in updateDays.
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - (80 - yearWheel.getCurrentItem()));
            String month = String.valueOf(monthWheel.getCurrentItem() + 1);
            String day = String.valueOf(dayWheel.getCurrentItem() + 1);
            // Month and day are zero-padded to two digits, so 5 becomes "05"; the year is not
            // padded.
            month = month.length() == 1 ? "0" + month : month;
            day = day.length() == 1 ? "0" + day : day;
            dateListener.onDateSelected(  year + "-" + month + "-" + day);
        }
    }
}
