// Stand-in for android-wheel's kankan.wheel.widget.adapters.AbstractWheelTextAdapter (not served):
// each item is the given layout with its text view set to getItemText.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Always inflates itemResourceId, while the library's adapter can also build a plain
        // TextView for its TEXT_VIEW_ITEM_RESOURCE value and styles the text.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        View text = view.findViewById(itemTextResourceId);
        if (text instanceof TextView) {
            ((TextView) text).setText(getItemText(index));
        }
        return view;
    }
}
