/*
 * Provides the list row that holds category tabs and sort controls. The constructor stores the
 * listeners, and each new OptionsViewHolder wires them into its CategoryProductOptionsView once. A
 * bind only pushes the latest category list into the tabs and then hands the holder to an optional
 * bound listener. OptionsViewHolder is an inner class that reads the binder's listener fields, so
 * they must be set before the first holder is created.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ItemList;
import cc.zenbefen.dongjia.homepage.datamodel.NamedItem;
import cc.zenbefen.dongjia.homepage.widget.CategoryProductOptionsView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class CategoryOptionsBinder extends ViewHolderProvider<ItemList, CategoryOptionsBinder.OptionsViewHolder> {
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private View.OnClickListener sortDateClickListener;
    private View.OnClickListener sortDefaultClickListener;
    private View.OnClickListener sortPriceClickListener;
    private View.OnClickListener sortOptionsClickListener;
    private OptionsBoundListener boundListener;
    private List<NamedItem> categories;

    /**
     * The three sort listeners arrive in the order default, price, date, which differs from the
     * field declaration order; swapping arguments silently swaps the buttons they serve.
     */
    public CategoryOptionsBinder(TabLayout.OnTabSelectedListener tabSelectedListener, View.OnClickListener sortListener,
                                 View.OnClickListener priceListener, View.OnClickListener dateListener,
                                 View.OnClickListener sortOptionsListener, OptionsBoundListener boundListener) {
        this.tabSelectedListener = tabSelectedListener;

        this.sortDefaultClickListener = sortListener;
        this.sortPriceClickListener = priceListener;
        this.sortDateClickListener = dateListener;
        this.sortOptionsClickListener = sortOptionsListener;
        this.boundListener = boundListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.homepage_category_product_options_container, viewGroup, false);
        return new OptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionsViewHolder viewHolder, ItemList itemList) {
        // Only the last bound list is kept on the binder, so a second row of this type overwrites
        // it.
        this.categories = itemList.getItems();
        viewHolder.categoryOptionsView.bindTabs(categories, -1);
        // Runs after bindTabs, so the bound listener sees the view already holding the new
        // categories.
        if (boundListener != null) {
            boundListener.onBound(viewHolder);
        }
    }

    public class OptionsViewHolder extends RecyclerView.ViewHolder {
        public CategoryProductOptionsView categoryOptionsView;

        public OptionsViewHolder(View itemView) {
            super(itemView);
            // Listeners are attached here rather than in onBindViewHolder, so they are set once
            // per holder and stay when the holder is reused.
            categoryOptionsView = itemView.findViewById(R.id.fl_category_product_options);
            categoryOptionsView.setOnTabSelectedListener(tabSelectedListener);
            categoryOptionsView.setSortDateClickListener(sortDateClickListener);
            categoryOptionsView.setSortDefaultClickListener(sortDefaultClickListener);
            categoryOptionsView.setSortPriceClickListener(sortPriceClickListener);
            categoryOptionsView.setSortOptionsClickListener(sortOptionsClickListener);
        }
    }

    public interface OptionsBoundListener {
        void onBound(OptionsViewHolder viewHolder);
    }
}
