/*
 * Binds the home filter bar, with two type tabs and four sort tabs. Size is used as a pair: its
 * width holds the selected type and its height holds the selected sort. Each bind helper marks the
 * tab whose value matches as selected and gives it the highlight color, and marks the others
 * unselected. Each helper also sets click listeners that report the value and then rerun the same
 * helper with it, so the bar updates at once without a full rebind. The sort row is visible only
 * while type 0 is selected.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Size;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 首页-货源/艺拍筛选栏
 */
public class TabFilterProvider extends ViewHolderProvider<Size, TabFilterProvider.TabFilterViewHolder> {

    private TabFilterListener listener;

    public TabFilterProvider(TabFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_tab_filter, parent, false);
        return new TabFilterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TabFilterViewHolder holder, Size data) {
        // Width carries the type (0 or 1) and height carries the sort (0 to 3).
        bindTypeTabs(holder, data.getWidth());
        bindSortTabs(holder, data.getHeight());
    }

    private void bindTypeTabs(TabFilterViewHolder holder, int type) {
        TextView[] tabs = {holder.goodsTab, holder.auctionTab};
        // The values follow the array order by position: 0 is goodsTab and 1 is auctionTab.
        int[] types = {0, 1};
        for (int i = 0; i < types.length; i++) {
            TextView tab = tabs[i];
            final int value = types[i];
            // For example, type 1 selects auctionTab with the selected color and shows goodsTab as
            // unselected. A value that matches no entry leaves both tabs unselected.
            if (value == type) {
                tab.setSelected(true);
                tab.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tab.setSelected(false);
                tab.setTextColor(Color.parseColor("#333333"));
            }

            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a tap changes nothing, not even the highlight.
                    if (listener != null) {
                        listener.onTypeSelected(value);
                        // Calling the helper again with the tapped value moves the highlight, sets
                        // the listeners again, and updates the visibility of the sort row.
                        bindTypeTabs(holder, value);
                    }
                }
            });
        }

        // For example, tapping auctionTab (value 1) hides the sort row, and tapping goodsTab
        // (value 0) shows it again.
        if (type == 0) {
            holder.filterLayout.setVisibility(View.VISIBLE);
        } else {
            holder.filterLayout.setVisibility(View.GONE);
        }
    }

    private void bindSortTabs(TabFilterViewHolder holder, int sortType) {

        // The values follow the array order: 0 is hot, 1 is new, 2 is price increase and 3 is
        // price decrease.
        TextView[] tabs = {holder.hotTab, holder.newTab, holder.priceIncreaseTab, holder.priceDecreaseTab};
        int[] types = {0, 1, 2, 3};
        for (int i = 0; i < types.length; i++) {
            TextView tab = tabs[i];
            final int value = types[i];
            if (value == sortType) {
                tab.setSelected(true);
                tab.setTextColor(Color.parseColor("#F24646"));
            } else {
                tab.setSelected(false);
                tab.setTextColor(Color.parseColor("#999999"));
            }

            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSortSelected(value);
                        // Redraws the sort row at once, in the same way as the type tabs do.
                        bindSortTabs(holder, value);
                    }
                }
            });
        }
    }

    /**
     * Holds the two type tabs, the sort row container and its four sort tabs.
     */
    public class TabFilterViewHolder extends RecyclerView.ViewHolder {

        TextView goodsTab;  //货源
        TextView auctionTab;    //艺拍

        View filterLayout;
        TextView hotTab;
        TextView newTab;
        TextView priceIncreaseTab;
        TextView priceDecreaseTab;


        public TabFilterViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsTab = itemView.findViewById(R.id.tvGoods);
            auctionTab = itemView.findViewById(R.id.tvAuction);
            filterLayout = itemView.findViewById(R.id.layoutFilterItem);

            hotTab = itemView.findViewById(R.id.tvHotGoods);
            newTab = itemView.findViewById(R.id.tvNewGoods);
            priceDecreaseTab = itemView.findViewById(R.id.tvPriceDecrease);
            priceIncreaseTab = itemView.findViewById(R.id.tvPriceIncrease);
        }
    }

    /**
     * onTypeSelected receives 0 or 1, and onSortSelected receives 0 to 3. Both match the value
     * arrays used in the bind helpers.
     */
    public interface TabFilterListener {

        /**
         * 选择货源/艺拍
         */
        void onTypeSelected(int type);

        /**
         * 排序
         */
        void onSortSelected(int sort);
    }

}
