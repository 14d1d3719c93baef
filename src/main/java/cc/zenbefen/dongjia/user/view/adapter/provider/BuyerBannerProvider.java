/*
 * Shows a horizontally scrolling banner strip inside a larger list and reports taps with the
 * banner's index in the real list. onBindViewHolder stores the bound BannerList in the
 * provider-wide banner field. The nested BannerPagerAdapter and BannerItemProvider read that field
 * to count items, pick items and map clicks, so it must be set before the inner adapter is
 * refreshed. The inner adapter reports a near-endless count and wraps positions by the real size,
 * which lets the strip keep scrolling forward.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Banner;
import cc.zenbefen.dongjia.user.datamodel.BannerList;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class BuyerBannerProvider extends ViewHolderProvider<BannerList, BuyerBannerProvider.BannerViewHolder> {

    public interface BannerClickListener {
        void onBannerClick(Banner banner, int position);
    }

    /**
     * Receives each banner tap together with its wrapped index into the real list.
     */
    private BannerClickListener applyProvider;

    /**
     * The last list bound by any holder, shared by all holders of this provider and read by the
     * inner adapter and the item provider.
     */
    private BannerList banner;

    public BuyerBannerProvider(BannerClickListener applyProvider) {
        this.applyProvider = applyProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.user_item_center_buyer_banner, parent, false);
        return new BannerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerList bannerList) {
        this.banner = bannerList;
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        // An empty or missing list collapses the row to zero height and stops auto scroll, rather
        // than removing the row from the outer list.
        if (bannerList.getBanners() == null || banner.getBanners().size() <= 0) {
            layoutParams.height = 0;
            holder.bannerView.setAutoScroll(false);
            holder.indicator.setVisibility(View.GONE);
        } else {
            // Height follows screen width: on a 1080 px screen where dpToPx(24) = 72 and
            // dpToPx(10) = 30, (1080 − 72) × 0.21082622 ≈ 212.5, truncated to 212, plus 30 gives
            // 242 px.
            layoutParams.height =
                    (int) ((ScreenUtil.getScreenWidth() - DensityUtils.dpToPx(24)) * 0.21082622F) +
                    DensityUtils.dpToPx(10);
            // The indicator and auto scroll are enabled only for two or more banners; a single
            // banner stays still with the indicator hidden.
            if (banner.getBanners().size() > 1) {
                holder.indicator.
                        bindRecycleView(holder.bannerView, holder.bannerView.getLayoutManager(),
                                bannerList.getBanners().size());
                holder.bannerView.setAutoScroll(true);
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.bannerView.setAutoScroll(false);
                holder.indicator.setVisibility(View.GONE);
            }
        }
        // Set back even when unchanged, so the zero or computed height takes effect on a recycled
        // container.
        holder.container.setLayoutParams(layoutParams);
        // The inner adapter reads the shared banner field, so this full refresh picks up the list
        // stored above.
        holder.adapter.notifyDataSetChanged();
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private BannerRecycleView bannerView;
        private BannerPagerAdapter adapter;
        private SimpleIndicator indicator;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layoutBanner);
            bannerView = itemView.findViewById(R.id.bannerRecycleView);
            // Each holder owns its own inner adapter, with load-more off and Banner items routed
            // to BannerItemProvider.
            adapter = new BannerPagerAdapter();
            adapter.setLoadMoreEnabled(false);
            adapter.registerProvider(Banner.class, new BannerItemProvider());
            bannerView.setAdapter(adapter);

            indicator = itemView.findViewById(R.id.indicator);
            indicator.setIndicatorLayoutResource(R.layout.user_center_indicator);

            bannerView.setDuration(5000);
            bannerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    class BannerItemProvider extends ViewHolderProvider<Banner, BannerImageViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext())
                                         .inflate(R.layout.user_item_center_banner_item, parent, false);
            return new BannerImageViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerImageViewHolder holder, @NonNull Banner banner) {
            holder.image.setOnClickListener(view -> onBannerItemClick(banner, holder, view));
            ImageLoader.with(holder.image).load(ImageUrlHelper.resolveUrl(banner.getCover())).into(holder.image);
        }

        private void onBannerItemClick(Banner banner, BannerImageViewHolder holder, View view) {
            // Wraps the adapter position back onto the real list: with 3 banners, position 7
            // reports index 1.
            applyProvider.onBannerClick(banner, holder.getAdapterPosition() % BuyerBannerProvider.this.banner.getBanners().size());
        }
    }

    class BannerImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public BannerImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivBannerItem);
        }
    }

    // 无限循环：数量取最大值，位置对真实数量取模
    class BannerPagerAdapter extends MultiTypeAdapter {

        @Override
        public int getDataCount() {
            if (banner == null || !EmptyUtils.isNotEmpty(banner.getBanners())) {
                return 0;
            } else {
                // Integer.MAX_VALUE items make a practically endless strip, and getItem maps each
                // position onto a real banner.
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public Object getItem(int position) {
            if (banner == null || !EmptyUtils.isNotEmpty(banner.getBanners())) {
                return null;
            } else {
                // The same modulo as the click handler: position 10 with 4 banners shows the
                // banner at index 2.
                int realPosition = position % banner.getBanners().size();
                return banner.getBanners().get(realPosition);
            }
        }
    }
}
