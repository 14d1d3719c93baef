/*
 * Backs a list view with its own copy of option strings, each row a centred, padded TextView.
 * setItems replaces the list and notifies the view, which reads count and rows from it; positions
 * serve as item ids.
 */
package cc.zenbefen.dongjia.base.widgets.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The options of a bottom sheet, one centred text a row.
 */
public class OptionListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items = new ArrayList<>();

    public OptionListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] options) {
        items.clear();
        // A null array leaves the list empty rather than throwing.
        if (options != null) {
            items.addAll(Arrays.asList(options));
        }
        notifyDataSetChanged();
    }

    public void setOptions(String[] options) {
        setItems(options);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; otherwise a new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 14dp converted to pixels; at density 2.0 this is 28 px on each side.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 14);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getItem(position));
        return textView;
    }
}
