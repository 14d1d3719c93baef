/*
 * Shows a String array in a ListView as one TextView row per entry, using the platform layout
 * simple_list_item_1.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per option, in the order given.
 */
public class OptionAdapter extends BaseAdapter {

    private final Context mContext;
    private String[] mData = new String[0];

    public OptionAdapter(Context context) {
        mContext = context;
    }

    public void setData(String[] data) {
        // The array is kept as given, not copied, and null becomes an empty array, so getCount
        // returns 0.
        mData = data == null ? new String[0] : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public String getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView; a recycled TextView
        // is reused as it is.
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        textView.setText(getItem(position));
        return textView;
    }
}
