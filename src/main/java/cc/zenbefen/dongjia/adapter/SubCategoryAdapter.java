package cc.zenbefen.dongjia.adapter;

import android.content.Context;

import cc.zenbefen.dongjia.model.Category;

import java.util.List;

/**
 * Sub-categories of the chosen top category; tapping one selects it (new data clears the
 * selection). Rows as in CategoryAdapter, with no select listener.
 */
public class SubCategoryAdapter extends CategoryAdapter {

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<Category> data) {
        selectedPosition = -1;
        super.setData(data);
    }

    /**
     * The selected sub-category, or null when none is.
     */
    public Category getSelectedCategory() {
        return selectedPosition < 0 || selectedPosition >= getCount() ? null : getItem(selectedPosition);
    }
}
