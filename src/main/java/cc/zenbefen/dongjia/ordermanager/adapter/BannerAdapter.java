/*
 * Renders a banner list as one RecyclerView row that holds a nested horizontal carousel of images.
 * onBindViewHolder stores the list in the shared banners field and calls notifyDataSetChanged on
 * the row's BannerPagerAdapter. That adapter reads the field to report an endless count and to
 * wrap positions back into the list. Each image is bound by BannerItemAdapter, whose clicks go to
 * the BannerClickListener given to the constructor, and the indicator and auto-scroll are switched
 * on only when there is more than one banner.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class BannerAdapter extends ViewHolderProvider<BannerList, BannerAdapter.BannerViewHolder> {

    private BannerClickListener listener;
    /**
     * One list shared by every BannerPagerAdapter this provider creates, so all carousels read
     * whichever list was bound last; it is null until the first bind.
     */
    private BannerList banners;

    public BannerAdapter(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, BannerList data) {
        // Must be stored before notifyDataSetChanged below, because the pager adapter reads this
        // field rather than the data argument.
        banners = data;
        // With three banners, the indicator is bound to the carousel and its layout manager with a
        // count of 3 and auto-scroll starts; with one banner or none, auto-scroll is switched off
        // and the indicator is removed from layout.
        if (data.getBanners().size() > 1) {
            holder.indicator.bindRecycleView(holder.bannerRecycler, holder.bannerRecycler.getLayoutManager(), data.getBanners().size());
            holder.bannerRecycler.setAutoScroll(true);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.bannerRecycler.setAutoScroll(false);
            holder.indicator.setVisibility(View.GONE);
        }
        holder.bannerAdapter.notifyDataSetChanged();
    }

    public interface BannerClickListener {
         void onBannerClick(BannerList.BannerItem item);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
       private ConstraintLayout bannerLayout;
       private BannerRecycleView bannerRecycler;
       private BannerPagerAdapter bannerAdapter;
       private SimpleIndicator indicator;

       public BannerViewHolder(View itemView) {
            super(itemView);
           bannerLayout = itemView.findViewById(R.id.layoutBanner);
           bannerRecycler = itemView.findViewById(R.id.bannerRecycleView);

           // Nested carousel adapter: load-more is switched off and BannerItem objects are routed
           // to BannerItemAdapter for binding.
           bannerAdapter = new BannerPagerAdapter();
           bannerAdapter.setLoadMoreEnabled(false);
           bannerAdapter.registerProvider(BannerList.BannerItem.class, new BannerItemAdapter());
           bannerRecycler.setAdapter(bannerAdapter);

           indicator = itemView.findViewById(R.id.indicator);
           indicator.setIndicatorLayoutResource(R.layout.order_pay_banner_indicator);

           bannerRecycler.setDuration(5000);
           // The layout manager is set here, so it already exists when onBindViewHolder hands it
           // to the indicator.
           bannerRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    class BannerPagerAdapter extends MultiTypeAdapter {
        // reports an endless count so the banner can loop; items wrap around by position
        @Override
        public int getDataCount() {
            return banners == null || banners.getBanners() == null || banners.getBanners().isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            // Wraps the position into the list: with 3 banners, position 7 gives 7 % 3 = 1, the
            // second banner. For an empty list the count above is 0, so no position should be
            // requested.
            return banners == null || banners.getBanners() == null ? null : banners.getBanners().get(position % banners.getBanners().size());
        }
    }

    class BannerItemAdapter extends ViewHolderProvider<BannerList.BannerItem, BannerItemViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_banner_item, parent, false);
            return new BannerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BannerItemViewHolder holder, BannerList.BannerItem data) {
            // The click listener is replaced on every bind, so a recycled holder reports the item
            // it currently shows.
            holder.bannerImage.setOnClickListener(v -> onBannerItemClick(data, v));
            // The picture URL first goes through ImageUrlHelper.resolveUrl, and the default
            // drawable is shown when loading fails.
            ImageLoader.with(holder.bannerImage)
                    .load(ImageUrlHelper.resolveUrl(data.getPic()))
                    .fitCenter()
                    .error(R.drawable.order_ic_default)
                    .into(holder.bannerImage);
        }

        private void onBannerItemClick(BannerList.BannerItem data, View v) {
            listener.onBannerClick(data);
        }
    }

    class BannerItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerImage;

        public BannerItemViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.ivBannerItem);
        }
    }
}
