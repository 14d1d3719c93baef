/*
 * Wheel adapter over a closed integer range, mapping each index to minValue plus that index.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel.adapters;

import android.content.Context;

/**
 * The numbers from minValue to maxValue, each written with format (plain digits when it is null).
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // For example, minValue 1 with format "%02d" turns index 0 into "01"; with a null
            // format it would be "1".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items; a maxValue below minValue gives zero or
        // fewer, and getItem then returns no view for any index.
        return maxValue - minValue + 1;
    }
}
