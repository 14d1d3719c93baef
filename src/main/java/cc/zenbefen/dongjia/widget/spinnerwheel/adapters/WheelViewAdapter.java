/*
 * Supplies a wheel's item views: an item count, a view for each index and an empty item view, each
 * taking a convertView and parent, plus data-set observer registration.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

    public int getItemsCount();

    public View getItem(int index, View convertView, ViewGroup parent);

    public View getEmptyItem(View convertView, ViewGroup parent);
}
