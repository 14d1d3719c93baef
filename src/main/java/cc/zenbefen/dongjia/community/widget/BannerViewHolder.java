/*
 * Wraps a horizontal banner row. The constructor connects a BannerRecycleView, a
 * LinearLayoutManager, the optional item decoration and the given CircularListAdapter, then
 * subscribes to the view's loop callback. Each loop event stores the reported position in
 * currentPosition and passes it on to the OnLoopListener set through setOnLoopListener, if there
 * is one. setItems pushes new data into the adapter and rebinds the indicator to the new item
 * count. It hides the indicator when there is one item or none.
 */
package cc.zenbefen.dongjia.community.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

import java.util.List;

/**
 * 非scalinglayoutmanager的banner。
 * 单个item就不显示indicator。
 */
public class BannerViewHolder<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {

    public BannerRecycleView recyclerView;
    public SimpleIndicator indicator;
    public CircularListAdapter<T, VH> adapter;
    public OnLoopListener loopListener;
    /**
     * Stays -1 until the banner reports its first loop position, so getCurrentPosition returns -1
     * before then.
     */
    private int currentPosition = -1;

    public BannerViewHolder(View itemView, CircularListAdapter<T, VH> adapter, RecyclerView.ItemDecoration dec) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        indicator = itemView.findViewById(R.id.indicator);
        indicator.setIndicatorLayoutResource(R.layout.community_indicator);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (dec != null) {
            recyclerView.addItemDecoration(dec);
        }
        // The callback reads loopListener when each event arrives, so a listener set after
        // construction still gets every later position.
        recyclerView.setOnRecycleListener(new BannerRecycleView.OnLoopListener() {
            @Override
            public void onLoop(BannerRecycleView view, int position) {
                currentPosition = position;
                if (loopListener != null) {
                    loopListener.onLoop2(position);
                }
            }
        });
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }


    public void setOnLoopListener(OnLoopListener loopListener) {
        this.loopListener = loopListener;
    }

    public void setItems(List<T> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (indicator != null) {
            // The indicator is rebound on every call, so its page count follows the new list size.
            // items must not be null here, because size() is called on it.
            indicator.bindRecycleView(recyclerView, recyclerView.getLayoutManager(), items.size());
            // With exactly one item, 1 > 1 is false and the indicator is GONE; with two or more it
            // is VISIBLE.
            indicator.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }

    public interface OnLoopListener {
        void onLoop2(int position);
    }
}
