/*
 * Presents a home section as one row holding a horizontal RecyclerView of tabs, all driven by a
 * single TabAdapter owned by this provider. The TabDataSource given to the constructor is
 * installed as that adapter's data source on every bind. setItemClickListener forwards tab taps
 * straight to the shared adapter. A bind refreshes the tabs and scrolls the strip to the selected
 * tab when that index is in range. restoreScrollOffset lets a new holder take over the horizontal
 * scroll of the holder it replaces.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.widgets.ItemClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class TabContainerAdapter extends ViewHolderProvider<HomeSection, TabContainerAdapter.TabContainerViewHolder> {

    /**
     * Every holder this provider creates shares this one instance, so all tab strips show the same
     * data and selection.
     */
    private TabAdapter<HomeData.TabItem> tabAdapter = new TabAdapter<>();
    /**
     * Holds the tabs' data source, which is installed into tabAdapter on every bind.
     */
    private TabAdapter.TabDataSource<HomeData.TabItem> listener;

    public TabContainerAdapter(TabAdapter.TabDataSource<HomeData.TabItem> listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener<TabAdapter<HomeData.TabItem>> itemClickListener) {
        this.tabAdapter.setItemClickListener(itemClickListener);
    }

    public TabAdapter<HomeData.TabItem> getTabAdapter() {
        return tabAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_auction_recommend_tab, viewGroup, false);
        TabContainerViewHolder tabContainerViewHolder = new TabContainerViewHolder(view);
        // The adapter is attached when the holder is created. attachTabs sets it again only if it
        // has been cleared since.
        tabContainerViewHolder.recycleView.setAdapter(tabAdapter);
        return tabContainerViewHolder;
    }

    @Override
    public void onBindViewHolder(TabContainerViewHolder tabContainerViewHolder, HomeSection homeSection) {
        // bind tabs
        homeSection.getData().getTabs();
        // Tab content comes from the constructor's data source, not from homeSection. It is set
        // again on each bind and followed by a full notify so that titles and selection are
        // current.
        tabAdapter.setDataSource(listener);
        tabAdapter.notifyDataSetChanged();
        tabContainerViewHolder.attachTabs(this);
    }

    public static class TabContainerViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recycleView;
        private LinearLayoutManager layoutManager;

        public TabContainerViewHolder(View itemView) {
            super(itemView);
            recycleView = itemView.findViewById(R.id.recycleView);
            // A horizontal, non-reversed layout manager. It is kept as a field so
            // restoreScrollOffset can position the strip by pixel offset.
            layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            recycleView.setLayoutManager(layoutManager);
        }

        public void attachTabs(TabContainerAdapter parent) {
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(parent.tabAdapter);
            }
            // The strip scrolls only when the selected index lies in 0..count-1. For example, with
            // 5 tabs an index of -1 or 5 is ignored.
            if (parent.getTabAdapter().getSelectedIndex() >= 0 && parent.getTabAdapter().getSelectedIndex() < parent.getTabAdapter().getItemCount()) {
                recycleView.scrollToPosition(parent.tabAdapter.getSelectedIndex());
            }
        }

        /**
         * Takes the previous holder's horizontal pixel scroll and uses its negation as the offset
         * for position 0 in this strip.
         */
        public void restoreScrollOffset(RecyclerView.ViewHolder oldHolder) {
            // For example, an old strip scrolled 120 px puts position 0 at -120 px in this strip.
            // If oldHolder is any other type, this strip's scroll is left unchanged.
            if (oldHolder instanceof TabContainerViewHolder) {
                int offset = ((TabContainerViewHolder) oldHolder).recycleView.computeHorizontalScrollOffset();
                layoutManager.scrollToPositionWithOffset(0, -offset);
            }
        }

    }

}
