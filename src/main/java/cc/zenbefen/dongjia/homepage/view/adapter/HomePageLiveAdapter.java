/*
 * Shows a list of LiveItem entries, each in a LiveViewHolder row, through the LoadMoreAdapter
 * count and bind hooks. The fragment and both listeners are handed to each holder when it is
 * created, so the setters need to run before the RecyclerView starts creating rows. setItems
 * replaces the list with a full refresh, while appendItems grows it and notifies only the inserted
 * range.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.LiveViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.List;

public class HomePageLiveAdapter extends LoadMoreAdapter<LiveViewHolder> {

    /**
     * Null until setItems is called; getDataCount then reports zero rows and appendItems does
     * nothing.
     */
    private List<LiveItem> items;
    private Fragment fragment;
    private LiveItemListener listener;
    private LiveViewHolder.OnAutoPlayNextListener holderListener;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHolderListener(LiveViewHolder.OnAutoPlayNextListener holderListener){
        this.holderListener = holderListener;
    }

    public void setListener(LiveItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LiveItem> list){
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Adds to the same list object passed to setItems. The inserted range starts at the old size:
     * with 10 items and 5 appended, size becomes 15, so the range starts at 10 with count 5.
     */
    public void appendItems(List<LiveItem> list){
        if(items != null && list != null && list.size() > 0){
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public List<LiveItem> notifyFooterChanged(){
        return items;
    }

    @Override
    public LiveViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_live, parent, false);
        LiveViewHolder holder = new LiveViewHolder(view);
        holder.setListener(listener);
        holder.setOnAutoPlayNextListener(holderListener);
        holder.setFragment(fragment);
        return holder;
    }

    @Override
    public void bindItem(LiveViewHolder itemHolder, int position) {
        itemHolder.bind(items.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).refresh();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only returns the item at index and leaves the list unchanged; an index outside the list
     * throws.
     */
    public LiveItem onItemRemoved(int index){
        return items.get(index);
    }

    /**
     * Returns -1 when the item is absent; the match uses LiveItem's equals.
     */
    public int indexOfItem(LiveItem liveItem){
        return items.indexOf(liveItem);
    }

    /**
     * Callbacks given to each LiveViewHolder for actions, clicks, long clicks and countdown ticks
     * on a live row.
     */
    public interface LiveItemListener{

        void onItemAction(int index, int type, LiveItem liveItem,long time);

        void onItemClick(int index, LiveItem liveItem);

        void onCountdown(long time);

        void onItemLongClick(int index, LiveItem liveItem);
    }
}
