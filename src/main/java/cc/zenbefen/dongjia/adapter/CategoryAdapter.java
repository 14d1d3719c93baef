/*
 * Lists categories as plain TextViews, colouring the selected one, and keeps that choice in
 * selectedPosition. A tap stores the tapped position and redraws every row, so the former
 * selection returns to the normal color. It then calls the ItemSelectListener, which can read the
 * choice back through getSelectedPosition.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.model.Category;

/**
 * Top categories of the older publishing screen; tapping one marks it and tells the listener.
 */
public class CategoryAdapter extends BaseListAdapter<Category> {

    /**
     * -1 means nothing is chosen yet; no row matches it, so every row starts in the normal color.
     */
    protected int selectedPosition = -1;
    private ItemSelectListener itemSelectListener;

    public CategoryAdapter(Context context) {
        super(context);
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other recycled view is replaced by a new
        // TextView.
        TextView nameView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        nameView.setText(getItem(position).name);
        nameView.setTextColor(position == selectedPosition ? Color.parseColor("#D52E2E") : Color.parseColor("#333333"));
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the redraw, so the rebound rows already see the new selection when
                // notifyDataSetChanged makes them redraw.
                selectedPosition = position;
                notifyDataSetChanged();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(CategoryAdapter.this, position);
                }
            }
        });
        return nameView;
    }

    public interface ItemSelectListener {
        void onItemSelected(CategoryAdapter adapter, int position);
    }
}
