/*
 * Shows a list of filter items as text chips and styles each one from the answers a FilterListener
 * gives. The caller supplies the list with setItems and the callbacks with setListener. For each
 * position, bindItem asks the listener whether the item is disabled and then whether it is
 * selected. A tap hands the adapter, the position and the item back to that same listener. With no
 * listener set, items get only their name text and taps do nothing.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * setItems replaces this list outright instead of copying it, and getItems returns the same
     * list object. Changes made through getItems appear only after the caller notifies the
     * adapter.
     */
    private List<HomeData.FilterItem> items = new ArrayList<>();

    private FilterListener listener;

    public List<HomeData.FilterItem> getItems() {
        return items;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * This does not notify the RecyclerView, so the caller must call a notify method before the
     * new list is drawn. A null list makes getItemCount return 0.
     */
    public void setItems(List<HomeData.FilterItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only calls createItemViewHolder, whose return
        // type is FilterViewHolder.
        bindItem((FilterViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public FilterViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_auction_filter_item, viewGroup, false));
    }

    public void bindItem(FilterViewHolder viewHolder, int i) {
        HomeData.FilterItem item = items.get(i);
        viewHolder.titleText.setText(item.getName());
        // Disabled is checked first, so an item reported as both disabled and selected is drawn
        // disabled. Disabled and plain items share the same background and text color. With a null
        // listener, background and color are left as the recycled view had them.
        if (listener != null) {
            if (listener.isDisabled(item, i)) {
                viewHolder.titleText.setBackgroundResource(R.drawable.homepage_bg_filter_disable);
                viewHolder.titleText.setTextColor(Color.parseColor("#666666"));
            } else if (listener.isSelected(item, i)) {
                viewHolder.titleText.setBackgroundResource(R.drawable.homepage_bg_filter_selected);
                viewHolder.titleText.setTextColor(Color.parseColor("#BF2121"));
            } else {
                viewHolder.titleText.setBackgroundResource(R.drawable.homepage_bg_filter_disable);
                viewHolder.titleText.setTextColor(Color.parseColor("#666666"));
            }
        }
        // The position passed on is the one captured at bind time, not one looked up when the tap
        // happens.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(i, item, v));
    }

    private void onItemClick(int i, HomeData.FilterItem item, View v) {
        if (listener != null) {
            listener.onItemClick(this, i, item);
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * isDisabled and isSelected are called on every bind. Their answers must already reflect the
     * current state when the adapter is notified.
     */
    public interface FilterListener {
        boolean isSelected(HomeData.FilterItem item, int position);

        boolean isDisabled(HomeData.FilterItem item, int position);

        void onItemClick(FilterAdapter adapter, int position, HomeData.FilterItem item);
    }
}
