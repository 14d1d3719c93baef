// Stand-in for android-wheel's kankan.wheel.widget.adapters.NumericWheelAdapter (not served): the
// numbers from minValue to maxValue.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // No range check here, while the library gives null for an index outside 0 to count-1.
        return String.valueOf(minValue + index);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
