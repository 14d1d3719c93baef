/*
 * Load-more adapter for recommended goods that builds a GoodsHolder per HomeItem. At bind time it
 * gives each holder a click handler that logs a tracking event and then opens the item's route.
 * The fragment given at construction or by setFragment supplies the activity and context for
 * holders, click navigation and the bind call.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.holder.GoodsHolder;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsAdapter extends LoadMoreAdapter {

    private List<HomeItem> items = new ArrayList<>();

    private Fragment fragment;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindGoodsHolder((GoodsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    public RecommendGoodsAdapter(Fragment fragment){
        this.fragment = fragment;
    }

    /**
     * Holders already created keep the fragment they were built with; the new fragment applies to
     * holders created later and to clicks and binds after the change.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses the same range notifications as the other list adapters: old rows are removed first,
     * then new rows are inserted, and null only clears the list.
     */
    public void setItems(List<HomeItem> items) {
        if (items != null) {
            int oldCount = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, oldCount);

            this.items.addAll(items);
            notifyItemRangeInserted(0, this.items.size());
        } else {
            int oldCount = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, oldCount);
        }
    }

    public List<HomeItem> getItems() {
        return items;
    }

    public void addItems(List<HomeItem> items) {
        int startPosition = this.items.size();
        // Null or empty input is ignored without notification.
        int lastCount = items == null ? 0 : items.size();

        if (lastCount > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, lastCount);
        }
    }


    public GoodsHolder createGoodsHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homepage_item_recommend_goods, parent, false), fragment);
    }

    public void bindGoodsHolder(GoodsHolder holder, int position) {
        // The item is fixed when the holder is bound, but the position is read at click time, so a
        // row that moved since binding reports its current place.
        final HomeItem item = items.get(position);
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is one-based: a click at adapter position 0 is logged as pos 1.
                EventTracker.create().setPageName("click_recommend_new_item")
                        .addProperty("itemid",item.getItemId()).addProperty("recommendType",1)
                        .addProperty("pos",holder.getAdapterPosition()+1).send();
                Router.getInstance().navigate(item.getType(), item.getAddr()).start(fragment.getActivity());
            }
        });
        holder.bind(fragment.getContext(), item);
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

}
