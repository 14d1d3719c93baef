/*
 * Wheel adapter over an array: the count is the array length and each item's text comes from its
 * element.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel.adapters;

import android.content.Context;

/**
 * The given items, shown by their toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence element is returned itself, so styled text keeps its spans; any other
            // element gives its toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
