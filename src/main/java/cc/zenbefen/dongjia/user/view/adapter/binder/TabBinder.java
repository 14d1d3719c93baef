/*
 * Draws the works/goods tab bar and, on the goods tab, a row of four sort filters. bindHolder
 * colours the selected tab and filter from the TabItem and shows the filter row only when the tab
 * is TAB_GOODS. It also sets click listeners that report tab taps through onTabSelected and filter
 * taps through onTabChanged. The binder keeps no selection state of its own, so a new tab or
 * filter appears only once the caller rebinds with an updated TabItem.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.TabItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 作品/商品两个 tab 和商品的排序（1 最新，2 价格从高到低，3 价格从低到高，4 最热）。
 * 也用来填列表上方固定的那份 tab 栏
 */
public class TabBinder extends ItemBinder<TabItem, TabBinder.Holder> {

    public static final int TAB_WORKS = 0;
    public static final int TAB_GOODS = 1;

    /**
     * Parsed once when the class loads and shared by all holders.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final Listener listener;

    public TabBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_tab_filter, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, TabItem data) {
        holder.tvWorks.setText("作品");
        holder.tvGoods.setText("商品");
        // A tab value other than 0 or 1 leaves both tabs in the normal colour and hides the filter
        // row.
        holder.tvWorks.setTextColor(data.getTab() == TAB_WORKS ? COLOR_SELECTED : COLOR_NORMAL);
        holder.tvGoods.setTextColor(data.getTab() == TAB_GOODS ? COLOR_SELECTED : COLOR_NORMAL);
        holder.layoutFilter.setVisibility(data.getTab() == TAB_GOODS ? View.VISIBLE : View.GONE);
        // The array order gives each filter its code as index plus one: tvNewGoods 1,
        // tvPriceDecrease 2, tvPriceIncrease 3, tvHotGoods 4. A TabItem with filter 3 therefore
        // highlights only tvPriceIncrease, and a tap on tvHotGoods sends 4. Reordering this array
        // changes the codes.
        TextView[] filters = {holder.tvNewGoods, holder.tvPriceDecrease, holder.tvPriceIncrease, holder.tvHotGoods};
        for (int i = 0; i < filters.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own code rather
            // than the loop counter.
            final int filter = i + 1;
            filters[i].setTextColor(data.getFilter() == filter ? COLOR_SELECTED : COLOR_NORMAL);
            filters[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabChanged(filter);
                }
            });
        }
        holder.tvWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTabSelected(TAB_WORKS);
            }
        });
        holder.tvGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTabSelected(TAB_GOODS);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView tvWorks;
        final TextView tvGoods;
        final View layoutFilter;
        final TextView tvNewGoods;
        final TextView tvPriceDecrease;
        final TextView tvPriceIncrease;
        final TextView tvHotGoods;

        Holder(View itemView) {
            super(itemView);
            // The works tab is the view with id tvAuction in this layout.
            tvWorks = itemView.findViewById(R.id.tvAuction);
            tvGoods = itemView.findViewById(R.id.tvGoods);
            layoutFilter = itemView.findViewById(R.id.layoutFilterItem);
            tvNewGoods = itemView.findViewById(R.id.tvNewGoods);
            tvPriceDecrease = itemView.findViewById(R.id.tvPriceDecrease);
            tvPriceIncrease = itemView.findViewById(R.id.tvPriceIncrease);
            tvHotGoods = itemView.findViewById(R.id.tvHotGoods);
        }
    }

    public interface Listener {
        void onTabSelected(int position);

        void onTabChanged(int position);
    }
}
