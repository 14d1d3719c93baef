/*
 * Drives a row of tabs whose count, titles and selected index all come from a TabDataSource rather
 * than a stored list. Each bind highlights the position that matches the source's selected index.
 * A tap forwards the position to the ItemClickListener and then redraws every tab. The highlight
 * therefore moves only if the listener has updated the source's selection by the time it returns.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.ItemClickListener;

public class TabAdapter<T> extends RecyclerView.Adapter {

    private ItemClickListener<TabAdapter<T>> listener;

    /**
     * This is the only source of tab data. getItemCount treats null as zero tabs, while
     * getSelectedIndex and bindItem call the source directly.
     */
    private TabDataSource<T> dataSource;

    public void setItemClickListener(ItemClickListener<TabAdapter<T>> listener) {
        this.listener = listener;
    }

    public TabDataSource<T> getDataSource() {
        return dataSource;
    }

    public void setDataSource(TabDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Redraws every tab; call it after the data source's titles or selection change.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return dataSource.getSelectedIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((TabViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return dataSource != null ? dataSource.getCount() : 0;
    }

    public TabViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new TabViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_auction_tab_item, viewGroup, false));
    }

    public void bindItem(TabViewHolder viewHolder, int position) {
        viewHolder.titleText.setText(dataSource.getTitle(position));
        // Both branches set the color and the typeface, so a recycled view never keeps the
        // previous tab's style.
        if (position == dataSource.getSelectedIndex()) {
            viewHolder.titleText.setTextColor(Color.BLACK);
            viewHolder.titleText.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.titleText.setTextColor(Color.parseColor("#808080"));
            viewHolder.titleText.setTypeface(null, Typeface.NORMAL);
        }
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Both branches hide the segment view, so it stays GONE for every position, including the
        // last one.
        if (position == getItemCount() - 1) {
            viewHolder.segmentView.setVisibility(View.GONE);
        } else {
            viewHolder.segmentView.setVisibility(View.GONE);
        }
    }

    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
        // The redraw runs after the listener, so a selection change made inside it shows at once.
        // For example, a source that moves from 0 to 2 when tab 2 is tapped rebinds both tabs in
        // this pass.
        notifyDataSetChanged();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        private View segmentView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            segmentView = itemView.findViewById(R.id.segment);
        }
    }

    /**
     * getItem is not called anywhere in this adapter; only count, titles and selected index are
     * read when binding.
     */
    public interface TabDataSource<T> {
        int getCount();

        String getTitle(int i);

        int getSelectedIndex();

        T getItem(int i);
    }

}
