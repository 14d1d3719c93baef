/*
 * Shows a horizontally scrolling banner strip inside a multi-type list, and collapses it to zero
 * height when there are no banners. onBindViewHolder stores the BannerList in the provider-wide
 * field banner, which every BannerPagerAdapter reads for its count and its items. It then
 * refreshes the holder's adapter, so the field must be set before that refresh. BannerItemProvider
 * draws each page and forwards taps to the BannerClickListener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Banner;
import cc.zenbefen.dongjia.user.datamodel.BannerList;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class SellerBannerProvider extends ViewHolderProvider<BannerList, SellerBannerProvider.BannerViewHolder> {

    public interface BannerClickListener {
        void onBannerClick(Banner item);
    }

    /**
     * One field shared by every holder this provider creates, so each holder's adapter shows
     * whichever list was bound last.
     */
    private BannerList banner;
    private BannerClickListener listener;

    public SellerBannerProvider(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_seller_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, BannerList item) {
        banner = item;
        ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
        // A non-empty list gives the strip a fixed 80dp height. A null or empty list sets the
        // height to 0, so the row takes no space while it stays in the list.
        if (item.getBanners() != null && banner.getBanners().size() > 0) {
            params.height = DensityUtils.dpToPx(80.0F);
            // Only with two or more banners is the indicator bound, using the real banner count,
            // and auto scroll turned on; a single banner stays still with no indicator.
            if (banner.getBanners().size() > 1) {
                holder.indicator.bindRecycleView(holder.recycler, holder.recycler.getLayoutManager(), item.getBanners().size());
                holder.recycler.setAutoScroll(true);
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.recycler.setAutoScroll(false);
                holder.indicator.setVisibility(View.GONE);
            }
        } else {
            params.height = 0;
            holder.recycler.setAutoScroll(false);
            holder.indicator.setVisibility(View.GONE);
        }
        // The params are assigned back so the new height is applied to the layout.
        holder.layout.setLayoutParams(params);
        holder.adapter.notifyDataSetChanged();
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;
        private BannerPagerAdapter adapter;
        private BannerRecycleView recycler;
        private SimpleIndicator indicator;

        public BannerViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layoutBanner);
            recycler = itemView.findViewById(R.id.bannerRecycleView);
            adapter = new BannerPagerAdapter();
            // Load-more is turned off and Banner items are routed to BannerItemProvider for
            // drawing.
            adapter.setLoadMoreEnabled(false);
            adapter.registerProvider(Banner.class, new BannerItemProvider());
            recycler.setAdapter(adapter);
            indicator = itemView.findViewById(R.id.indicator);
            indicator.setIndicatorLayoutResource(R.layout.user_center_indicator);

            recycler.setDuration(5000L);
            recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    // Reports an endless item count so the banner can loop
    class BannerPagerAdapter extends MultiTypeAdapter {

        @Override
        public int getDataCount() {
            if (banner != null && banner.getBanners() != null && banner.getBanners().size() > 0) {
                return Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (banner != null && banner.getBanners() != null) {
                // Maps the endless position back onto the real list: with 3 banners, position 7
                // becomes 7 % 3 = 1, the second banner.
                position %= banner.getBanners().size();
                return banner.getBanners().get(position);
            }
            return null;
        }

    }

    class BannerItemProvider extends ViewHolderProvider<Banner, BannerItemViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_center_banner_item, parent, false);
            return new BannerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BannerItemViewHolder holder, Banner item) {
            // The tap goes straight to the provider's listener, so the constructor must receive a
            // non-null listener for banner taps to be handled.
            holder.image.setOnClickListener(v -> onItemClick(item, v));
            // The cover value goes through ImageUrlHelper.resolveUrl before it is loaded into the
            // page image.
            ImageLoader.with(holder.image)
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .into(holder.image);
        }

        private void onItemClick(Banner item, View v) {
            listener.onBannerClick(item);
        }
    }

    class BannerItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public BannerItemViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ivBannerItem);
        }

    }

}
