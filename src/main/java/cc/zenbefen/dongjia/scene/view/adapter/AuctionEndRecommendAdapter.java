/*
 * Shows recommended auction covers in a RecyclerView. setAuctionList copies the given beans into
 * the adapter's own list. onCreateViewHolder and onBindViewHolder hand each row to
 * RecommendViewHolder, which loads the cover thumbnail with rounded corners. A tap on a row
 * reports only that bean's item id to the OnRecommendClickListener, if one is set.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveEndRecommendBean.AuctionListBean;

import java.util.ArrayList;
import java.util.List;

public class AuctionEndRecommendAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list. setAuctionList replaces its contents rather than keeping the
     * caller's list, so later changes to the caller's list never reach the adapter.
     */
    private final List<AuctionListBean> auctionList = new ArrayList<>();

    private OnRecommendClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds RecommendViewHolder instances,
        // whatever the view type.
        bindViewHolder((RecommendViewHolder) holder, position);
    }

    public void setAuctionList(List<AuctionListBean> auctionListBeans) {
        // No change notification is sent here, so rows already on screen update only once the
        // caller notifies the adapter.
        auctionList.clear();
        auctionList.addAll(auctionListBeans);
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scene_item_auction_live_end_recommend, parent, false));
    }

    public void bindViewHolder(RecommendViewHolder holder, int position) {
        holder.bind(auctionList.get(position));
    }


    @Override
    public int getItemCount() {
        return auctionList.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_auction_cover);
        }

        public void bind(AuctionListBean auctionListBean) {
            ImageLoader.with(coverView)
                    .loadThumbnail(auctionListBean.getCover(), 85)
                    .roundCorners(DensityUtils.dp2px(3.0F))
                    .fitCenter()
                    .into(coverView);
            // The click handler is set again on every bind, so a recycled view reports the bean it
            // shows now, not the one from its earlier position.
            itemView.setOnClickListener(v -> onRecommendClick(auctionListBean, v));
        }

        private void onRecommendClick(AuctionListBean auctionListBean, View v) {
            // The listener is read at tap time, so one set after binding still gets clicks. With
            // none set, the tap is ignored.
            if (listener != null) {
                listener.onClick(auctionListBean.getItemId());
            }
        }
    }

    public interface OnRecommendClickListener {
        void onClick(long itemId);
    }
}
