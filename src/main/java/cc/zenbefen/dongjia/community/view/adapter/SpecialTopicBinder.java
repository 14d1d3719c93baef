/*
 * Binds a RecommendFeedSpecialTopicModel row to a layout with a horizontal RecyclerView. The
 * layout manager and optional decoration are set up once per holder in onCreateViewHolder.
 * onBindViewHolder does nothing, so the row's content does not depend on its model.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedSpecialTopicModel;
import cc.zenbefen.dongjia.community.widget.ItemSpaceDecoration;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The special-topic floor of the older recommended feed: a row of topic cards (itemLayoutId)
 * in layoutId's RecyclerView (recyclerView). The floor's model carries no cards yet, so the row
 * stays empty.
 */
public class SpecialTopicBinder extends ItemViewBinder<RecommendFeedSpecialTopicModel, SpecialTopicBinder.FloorHolder> {

    /**
     * Outer floor layout; it must contain a RecyclerView with the id recyclerView, or holder
     * creation fails when the list is configured.
     */
    private final int layoutId;
    private final int itemLayoutId;
    /**
     * Optional spacing for the inner list; null adds none.
     */
    private final ItemSpaceDecoration decoration;

    public SpecialTopicBinder(@LayoutRes int layoutId, @LayoutRes int itemLayoutId, ItemSpaceDecoration decoration) {
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected FloorHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The list is configured at creation rather than on bind, so a recycled holder never gets
        // the decoration twice.
        FloorHolder holder = new FloorHolder(inflater.inflate(layoutId, parent, false));
        holder.list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (decoration != null) {
            holder.list.addItemDecoration(decoration);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull FloorHolder holder, @NonNull RecommendFeedSpecialTopicModel item) {
    }

    /**
     * Keeps only the inner list, looked up once when the holder is created.
     */
    static class FloorHolder extends RecyclerView.ViewHolder {
        final RecyclerView list;

        FloorHolder(@NonNull View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.recyclerView);
        }
    }
}
