/*
 * Drives a horizontal looping banner list with an optional page indicator. The constructor finds
 * both views in the container, gives the list a horizontal LinearLayoutManager and an optional
 * item decoration, and attaches the given CircularRecyclerAdapter. bindData pushes new items into
 * that adapter and then syncs the indicator to the new item count.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.CircularRecyclerAdapter;
import cc.zenbefen.dongjia.homepage.widget.LoopRecycleView;
import cc.zenbefen.dongjia.homepage.widget.SimpleIndicator;

import java.util.List;

public class BannerViewHolder<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {
    public LoopRecycleView recyclerView;
    public SimpleIndicator indicator;
    public CircularRecyclerAdapter<T, VH> adapter;

    /**
     * The container must hold a view with id recyclerView, because it is configured right away.
     * The indicator is only used behind a null check in bindData, so it may be absent.
     */
    public BannerViewHolder(View containerView, CircularRecyclerAdapter<T, VH> adapter, RecyclerView.ItemDecoration itemDecoration) {
        super(containerView);
        recyclerView = containerView.findViewById(R.id.recyclerView);
        indicator = containerView.findViewById(R.id.indicator);

        // Tells RecyclerView that adapter content changes do not resize the list itself, so it can
        // skip a full re-layout of its parent.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(containerView.getContext(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if(itemDecoration != null) recyclerView.addItemDecoration(itemDecoration);

        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Whenever an indicator exists, data.size() is read, so null data fails there. With zero or
     * one item the indicator is GONE: a single banner shows no dots.
     */
    public void bindData( List<T> data){
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        if (indicator != null){
            indicator.bindLoopRecycleView(recyclerView, data.size());
            indicator.setVisibility(data.size() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the space the banner took in the parent layout.
     */
    public void hide(){
        itemView.setVisibility(View.GONE);
    }

    public void show(){
        itemView.setVisibility(View.VISIBLE);
    }
}
