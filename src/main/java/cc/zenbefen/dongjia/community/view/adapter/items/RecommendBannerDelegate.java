/*
 * Shows a horizontally paged, auto-scrolling banner inside a recommend feed row and reports banner
 * clicks. onBindViewHolder hides the row's banner view when there are no banners. Otherwise it
 * copies them into the holder's BannerPagerAdapter and updates that adapter by DiffUtil or by a
 * full refresh, enabling auto-scroll and the indicator for more than one banner. With more than
 * one banner, BannerPagerAdapter reports Integer.MAX_VALUE items and wraps each position modulo
 * the list size so the pager loops. A click goes to BannerClickListener and then to EventTracker,
 * using the row position and component type stored at bind time.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBannerBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerDelegate extends ViewHolderProvider<RecommendFeedBean, RecommendBannerDelegate.BannerHolder> {

    /**
     * May be null; clicks are then only tracked.
     */
    private final BannerClickListener adapter;

    public RecommendBannerDelegate(BannerClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerHolder(inflateItemView(parent, R.layout.community_item_recommend_banner));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, RecommendFeedBean item) {
        // Only the banner view is hidden; the indicator and auto-scroll keep whatever state the
        // last bind left.
        if (EmptyUtils.isEmpty3(item.getBanners())) {
            holder.bannerView.setVisibility(View.GONE);
        } else {
            holder.bannerView.setVisibility(View.VISIBLE);

            // The diff must be computed before setBanners, because the callback reads the
            // adapter's live list, which setBanners clears and refills.
            // A looping list has an unbounded item count that the diff cannot describe, so it is
            // refreshed as a whole instead.
            boolean looping = item.getBanners().size() > 1 || holder.pagerAdapter.banners.size() > 1;
            // Example: old list 1 banner, new list 1 gives a diff; old 1, new 3 or old 3, new 1
            // counts as looping and takes a full refresh; old 0, new 1 diffs to one insert.
            DiffUtil.DiffResult result = looping ? null : DiffUtil.calculateDiff(new BannerDiffCallback(item.getBanners(), holder.pagerAdapter.banners));

            holder.pagerAdapter.setBanners(item.getBanners());
            if (result != null) {
                result.dispatchUpdatesTo(holder.pagerAdapter);
            } else {
                holder.pagerAdapter.notifyDataSetChanged();
            }

            if (item.getBanners().size() > 1) {
                // The indicator is bound to the real banner count, not to the adapter's looping
                // count.
                holder.indicator.bindRecycleView(holder.bannerView, holder.bannerView.getLayoutManager(), item.getBanners().size());
                holder.bannerView.setAutoScroll(true);
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.bannerView.setAutoScroll(false);
                holder.indicator.setVisibility(View.GONE);
            }

            // Row position and type are captured for click tracking; the position is whatever the
            // row held at this bind.
            holder.pagerAdapter.currentPosition = holder.getAdapterPosition();
            holder.pagerAdapter.componentType = item.getType();
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {

        private final BannerRecycleView bannerView;
        private final BannerPagerAdapter pagerAdapter;
        private final SimpleIndicator indicator;

        public BannerHolder(View itemView) {
            super(itemView);

            bannerView = itemView.findViewById(R.id.recycleView);
            indicator = itemView.findViewById(R.id.indicator);
            pagerAdapter = new BannerPagerAdapter();
            bannerView.setAdapter(pagerAdapter);
            bannerView.setDuration(3000L);
            // Horizontal and not reversed, so the pages scroll left to right.
            bannerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            indicator.setIndicatorLayoutResource(R.layout.community_recommend_indicator);

        }
    }

    class BannerPagerAdapter extends RecyclerView.Adapter {
        /**
         * Owned by this adapter and changed only in setBanners; the diff callback reads it
         * directly as its old list.
         */
        private final List<RecommendFeedBannerBean> banners = new ArrayList<>();
        /**
         * Position of the banner row in the outer list, -1 until the first bind.
         */
        private int currentPosition = -1;
        private String componentType = "";

        public void setBanners(List<RecommendFeedBannerBean> items) {
            // A null list is treated as empty, which makes getItemCount return 0.
            if (items == null) {
                items = new ArrayList<>();
            }

            banners.clear();
            banners.addAll(items);

        }

        @Override
        public BannerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BannerItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero, one, or Integer.MAX_VALUE banners: one banner is shown still, and two or more
            // loop.
            if (EmptyUtils.isEmpty3(banners)) {
                return 0;
            } else if (banners.size() == 1){
                return 1;
            } else {
                return Integer.MAX_VALUE;
            }
        }

        public BannerItemHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.community_item_recommend_banner_item, parent, false);

            return new BannerItemHolder(view);
        }

        public void bindItemHolder(BannerItemHolder holder, int position) {
            // the item count is unbounded for looping, so wrap the position into the list
            final int pos = position % banners.size();
            final RecommendFeedBannerBean banner = banners.get(pos);

            ImageLoader.with(holder.image)
                    .loadThumbnail(banner.getImage(), holder.image.getMeasuredWidth(), holder.image.getMeasuredHeight(), false)
                    .fitCenter()
                    .error(R.drawable.community_ic_default)
                    .into(holder.image);


            // The wrapped index pos, not the raw adapter position, is reported as child_pos.
            holder.itemView.setOnClickListener(v -> {
                this.onBannerItemClicked(banner, pos, v);
            });
        }

        private void onBannerItemClicked(RecommendFeedBannerBean banner, int position, View view) {
            if (adapter != null) {
                adapter.onBannerClick(banner);
            }

            // Without an address the listener still runs, but no tracking event is sent.
            if (banner.getAddr() == null) return;


            EventTracker.create().setPageName("click")
                    .addProperty("position", currentPosition)
                    .addProperty("child_pos", position)
                    .addProperty("component_type", componentType)
                    .addProperty("djtype", banner.getAddrType())
                    .addProperty("djaddr", banner.getAddr())
                    .send();
        }
    }

    static class BannerItemHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        public BannerItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_cover);

            // Each banner page is clipped to a 4dp rounded rectangle that follows the page's
            // current size.
            itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int corner = DensityUtils.dpToPx(4.0F);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                }
            });
            itemView.setClipToOutline(true);
        }
    }

    private static class BannerDiffCallback extends DiffUtil.Callback {
        private final List<RecommendFeedBannerBean> newList;
        private final List<RecommendFeedBannerBean> oldList;

        BannerDiffCallback(List<RecommendFeedBannerBean> newList, List<RecommendFeedBannerBean> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendFeedBannerBean newItem = newList.get(newItemPosition);
            RecommendFeedBannerBean oldItem = oldList.get(oldItemPosition);
            // A banner with a null image never matches, so DiffUtil treats it as a removal plus an
            // insertion.
            if (newItem.getImage() == null || oldItem.getImage() == null) {
                return false;
            }

            return newItem.getImage().equals(oldItem.getImage());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendFeedBannerBean newItem = newList.get(newItemPosition);
            RecommendFeedBannerBean oldItem = oldList.get(oldItemPosition);

            // A null address on either side always counts as changed, so such banners are rebound
            // on every diff.
            return newItem.getAddr() != null && oldItem.getAddr() != null
                    && newItem.getAddr().equals(oldItem.getAddr())
                    && newItem.getAddrType() == oldItem.getAddrType();
        }
    }

    /**
     * Implemented by the owner of the feed to act on a tapped banner.
     */
    public interface BannerClickListener {
        void onBannerClick(RecommendFeedBannerBean banner);
    }
}
