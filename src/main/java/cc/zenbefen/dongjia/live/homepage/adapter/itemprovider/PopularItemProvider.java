/*
 * Shows the popular section as one row holding a horizontal, nested RecyclerView. Each holder
 * creates its own HotPopularAdapter once and keeps it. bindItem passes the model's item list and
 * this provider's click listener into that adapter. The listener field is read at bind time, so a
 * listener given to setListener reaches rows only when they are bound again.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.adapter.HotPopularAdapter;
import cc.zenbefen.dongjia.live.homepage.model.PopularModel;

import java.util.List;

/**
 * 热门
 **/
public class PopularItemProvider extends SectionAdapter {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume only PopularModel items and holders from createViewHolder reach this
        // section.
        bindItem((PopularItemProvider.IsOnTitleViewHolder) holder, (PopularModel) item);
    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected PopularItemProvider.IsOnTitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.layout_live_homepage_item_pupular, parent, false);
        return new PopularItemProvider.IsOnTitleViewHolder(itemView);
    }

    /**
     * Runs on every bind, so a recycled holder gets the new item list and the listener current at
     * this moment.
     */
    protected void bindItem(@NonNull PopularItemProvider.IsOnTitleViewHolder holder, @NonNull PopularModel item) {
        holder.setItems(item.getItems());
        holder.setOnItemClickListener(listener);
    }


    /**
     * Package-private and possibly null. It is copied into the nested adapter on each bind, not at
     * click time.
     */
    HotPopularAdapter.ItemClickListener listener;

    public void setListener(HotPopularAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    public PopularItemProvider(HotPopularAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Everything is set up once per holder in the constructor: binding, the horizontal layout
     * manager, the adapter and the spacing decoration. Doing this in bindItem instead would stack
     * a new decoration on every rebind.
     */
    static class IsOnTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recyclerView)
        RecyclerView mRecyclerView;

        public IsOnTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new HotPopularAdapter();
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new SpacingItemDecoration());
        }

        private HotPopularAdapter adapter;

        /**
         * Forwards straight to the nested adapter, which exists from construction on.
         */
        public void setOnItemClickListener(HotPopularAdapter.ItemClickListener listener) {
            adapter.setClickListener(listener);
        }

        public void setItems(List<PopularModel.PopularItem> items) {
            adapter.setItems(items);
        }
    }

}
