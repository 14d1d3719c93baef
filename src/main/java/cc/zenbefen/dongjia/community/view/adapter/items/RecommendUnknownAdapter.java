/*
 * Provides a fixed placeholder row for RecommendFeedBean items: it inflates
 * community_item_recommend_unknown and binds no item data, so every such item looks the same.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class RecommendUnknownAdapter extends ViewHolderProvider<RecommendFeedBean, RecommendUnknownAdapter.RecommendUnknownViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecommendUnknownViewHolder(inflateItemView(parent, R.layout.community_item_recommend_unknown));
    }

    @Override
    public void onBindViewHolder(RecommendUnknownViewHolder holder, RecommendFeedBean item) {

    }

    /**
     * The holder keeps no child views, because nothing is bound into it.
     */
    static class RecommendUnknownViewHolder extends RecyclerView.ViewHolder {
        public RecommendUnknownViewHolder(View itemView) {
            super(itemView);
        }
    }
}
