/*
 * Backs a list of plain strings, one built-in simple_list_item_1 row each, with the array position
 * as the item id.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 文字选项列表 (a pop-up list of plain text options).
 */
public class TextOptionAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty array so the count is 0 before setItems. setItems stores the caller's
     * array itself and must not get null, or getCount throws.
     */
    private String[] mItems = new String[0];

    public TextOptionAdapter(Context context) {
        mContext = context;
    }

    public void setItems(String[] items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mItems[position]);
        return convertView;
    }
}
