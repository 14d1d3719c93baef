/*
 * Binds a HomeBannerItem as a row that holds a horizontal RecyclerView of banners. Each holder
 * owns a CoverListAdapter that shows covers only. A tap on a banner reaches the listener with the
 * row's position and the banner's index inside the row. The public constructor uses
 * R.id.recyclerView and no spacing, while subclasses can pass another list id and an
 * ItemDecoration.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一行横向滑动的横幅；行布局与单张横幅的布局由构造参数给出。
 */
public class BannerBinder extends ItemViewBinder<HomeBannerItem, BannerBinder.BannerHolder> {

    public interface OnBannerClickListener {
        void onBannerItemClick(RecyclerView.Adapter adapter, int position, int childPosition, BannerItem item);
    }

    private final OnBannerClickListener listener;
    private final int layoutRes;
    private final int itemLayoutRes;
    private final int listId;
    /**
     * One decoration instance is added to the inner list of every holder this binder creates, so
     * all banner rows share it.
     */
    private final RecyclerView.ItemDecoration decoration;

    public BannerBinder(OnBannerClickListener listener, int layoutRes, int itemLayoutRes) {
        // This default expects the row layout to contain a RecyclerView with the id recyclerView.
        this(listener, layoutRes, itemLayoutRes, R.id.recyclerView, null);
    }

    /**
     * listId is the row's RecyclerView in layoutRes; decoration spaces the banners (may be null).
     */
    protected BannerBinder(OnBannerClickListener listener, int layoutRes, int itemLayoutRes, int listId,
                           RecyclerView.ItemDecoration decoration) {
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
        this.listId = listId;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected BannerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BannerHolder holder = new BannerHolder(inflater.inflate(layoutRes, parent, false), itemLayoutRes, listId);
        // The decoration is added once per holder, at creation. Adding it at bind time would stack
        // a new copy of the spacing on every rebind.
        if (decoration != null) {
            holder.list.addItemDecoration(decoration);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerHolder holder, @NonNull HomeBannerItem banner) {
        // Each bind replaces both the banner list and the click callback. A recycled holder
        // therefore drops the previous row's banners, and the row position is still read at tap
        // time.
        holder.adapter.setItems(banner.getItems(), (childPosition, item) ->
                listener.onBannerItemClick(getAdapter(), holder.getAdapterPosition(), childPosition, item));
    }

    protected static class BannerHolder extends RecyclerView.ViewHolder {
        final RecyclerView list;
        final CoverListAdapter<BannerItem> adapter;

        BannerHolder(@NonNull View itemView, int itemLayoutRes, int listId) {
            super(itemView);
            // The adapter and its binding are created per holder, so every banner row keeps its
            // own item list.
            adapter = new CoverListAdapter<>(itemLayoutRes, new CoverListAdapter.Binding<BannerItem>() {
                @Override
                public String cover(BannerItem item) {
                    return item.getCover();
                }

                @Override
                public String title(BannerItem item) {
                    // Returning null leaves any title view in the banner layout with null text, so
                    // only covers show.
                    return null;
                }
            });
            // listId must name a view in layoutRes. Otherwise findViewById returns null and the
            // setLayoutManager call below throws.
            list = itemView.findViewById(listId);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
