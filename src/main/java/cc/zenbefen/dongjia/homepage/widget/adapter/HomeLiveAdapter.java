/*
 * Load-more list adapter for live sessions, where every position is built and bound as a
 * RecommendVideoHolder. setItems replaces the list and addItems appends to it, both with range
 * notifications. The attach and detach callbacks tell each holder when it is shown or hidden.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;
import cc.zenbefen.dongjia.homepage.holder.RecommendVideoHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveAdapter extends LoadMoreAdapter {

    /**
     * The list is never reassigned, and getItems hands out this live list.
     */
    private List<LiveSession2> items = new ArrayList<>();

    private FragmentActivity activity;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns a RecommendVideoHolder for every
        // view type.
        bindLiveHolder((RecommendVideoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createLiveHolder(parent, viewType);
    }

    public HomeLiveAdapter(FragmentActivity context, Fragment fragment) {
        this.activity = context;
        this.fragment = fragment;
    }

    private Fragment fragment;

    public void setItems(List<LiveSession2> items) {
        // Old rows are reported removed before new ones are inserted, so replacing 3 sessions with
        // 5 sends remove(0,3) and then insert(0,5). Null just empties the list.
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

    public List<LiveSession2> getItems() {
        return items;
    }

    public void addItems(List<LiveSession2> items) {
        int startPosition = this.items.size();
        // Null or empty input is ignored; 8 existing plus 4 new sessions sends insert(8,4).
        int lastCount = items == null ? 0 : items.size();

        if (lastCount > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, lastCount);
        }
    }


    public RecommendVideoHolder createLiveHolder(ViewGroup parent, int viewType) {
        // Each holder gets the fragment passed to the constructor.
        return new RecommendVideoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homepage_agregation_live, parent, false), fragment);
    }

    public void bindLiveHolder(RecommendVideoHolder holder, int position) {
        // The position indexes items directly, so it must be below getDataCount.
        holder.bindLive(items.get(position));
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Calls onHidden on holders leaving the window, and the method below calls onShown on
        // holders entering it.
        if(holder instanceof RecommendVideoHolder){
            RecommendVideoHolder recommendVideoHolder = (RecommendVideoHolder) holder;
            recommendVideoHolder.onHidden();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof RecommendVideoHolder){
            RecommendVideoHolder recommendVideoHolder = (RecommendVideoHolder) holder;
            recommendVideoHolder.onShown();
        }
    }

}
