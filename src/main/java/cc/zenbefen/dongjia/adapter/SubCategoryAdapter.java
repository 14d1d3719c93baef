package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.model.Category;

import java.util.List;

/**
 * Sub-categories of the chosen top category; tapping one selects it (new data clears the
 * selection).
 */
public class SubCategoryAdapter extends BaseListAdapter<Category> {

    private int selectedPosition = -1;

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<Category> data) {
        selectedPosition = -1;
        super.setData(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The selected sub-category, or null when none is.
     */
    public Category getSelectedCategory() {
        return selectedPosition < 0 || selectedPosition >= getCount() ? null : getItem(selectedPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView nameView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        nameView.setText(getItem(position).name);
        nameView.setTextColor(position == selectedPosition ? Color.parseColor("#D52E2E") : Color.parseColor("#333333"));
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return nameView;
    }
}
