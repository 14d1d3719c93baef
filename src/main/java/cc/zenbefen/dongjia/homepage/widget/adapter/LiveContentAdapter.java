/*
 * Load-more list adapter for live sessions that shows sessions of type 2 with an auction layout
 * and all others with a live-content layout. getItemType and createItemViewHolder agree on view
 * type 2, and bindItem dispatches by holder class. updateItemState changes one session's
 * subscribed flag in place.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.holder.AuctionHolder;
import cc.zenbefen.dongjia.homepage.holder.AuctionItemViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveContentAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    private List<SessionItem> items = new ArrayList<>();
    private Fragment fragment;
    private RecommendAdapter.Listener listener;


    public LiveContentAdapter(Fragment fragment, RecommendAdapter.Listener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type 2 matches getItemType for sessions of type 2. Every other type, including
        // whatever the superclass returns, gets the live-content holder, which also receives the
        // listener.
        if (viewType == 2) {
            return new AuctionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_live_auctoin, parent, false));
        } else {
            return new AuctionItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_agregation_live_content, parent, false), fragment, listener);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AuctionItemViewHolder) {
            ((AuctionItemViewHolder) holder).bindAuction(items.get(position));
        } else if (holder instanceof AuctionHolder) {
            AuctionHolder auctionHolder = (AuctionHolder) holder;
            // An AuctionHolder gets the fragment at each bind, whereas an AuctionItemViewHolder
            // got it when created.
            auctionHolder.setFragment(fragment);
            auctionHolder.bind(items.get(position));
        }
    }

    @Override
    public int getItemType(int position) {
        // Other sessions fall back to the view type that LoadMoreAdapter gives by default.
        if (items.get(position).getSessionType() == 2) {
            return 2;
        } else {
            return super.getItemType(position);
        }
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<SessionItem> items) {
        // Removal is announced before insertion, and null only clears the list.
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

    public void addItems(List<SessionItem> items) {
        int startPosition = this.items.size();
        // Null or empty input is ignored; otherwise new sessions are reported inserted after the
        // existing ones.
        int lastCount = items == null ? 0 : items.size();

        if (lastCount > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, lastCount);
        }
    }

    public List<SessionItem> getItems() {
        return items;
    }

    /**
     * 更新状态
     * @param sessionItem
     * @param isChecked
     */
    public void updateItemState(SessionItem sessionItem, boolean isChecked) {
        // Finds the first session whose item id equals the given one, sets its subscribed flag and
        // refreshes only that row. Null entries are skipped but still counted, so index stays
        // equal to the list position: with [a, null, b] and b matching, row 2 is refreshed. If
        // nothing matches, nothing changes.
        int index = 0;
        for (SessionItem item : items) {
            if (item != null) {
                if (item.getItemId() == sessionItem.getItemId()) {  //同一个拍卖
                    item.setSubscribed(isChecked);
                    notifyItemChanged(index);
                    break;
                }
            }
            index++;

        }

    }
}
