/*
 * Shows a home item's banner links in an auto-scrolling pager, and when an image is tapped it
 * sends a tracking event and then routes to that link's target. The holder builds one
 * BannerPagerAdapter in its constructor and gives it the fragment, so covers load through
 * ItemPreloadProvider. Each bind swaps the adapter's item and links, then refreshes the pager.
 * BannerRecyclerAdapter is a separate RecyclerView adapter that shows a link list as if it had no
 * end: it reports a huge item count and takes positions modulo the list size. Its own image holder
 * loads covers through ImageLoader.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.AutoPlayList;
import cc.zenbefen.dongjia.homepage.datamodel.DjLink;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.image.ItemPreloadProvider;
import cc.zenbefen.dongjia.homepage.widget.AutoScrollViewPager;
import cc.zenbefen.dongjia.homepage.widget.LoopPagerAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerHolder extends BaseHolder<HomeItem> {

    private AutoScrollViewPager<BannerPagerAdapter> viewPager;
    private BannerPagerAdapter adapter;
    /**
     * Kept for the holder's lifetime; the adapter is given the same fragment to scope its cover
     * image requests.
     */
    private Fragment fragment;

    public RecommendBannerHolder(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        viewPager = itemView.findViewById(R.id.auto_view_pager);
        // One adapter per holder, reused across binds; bind replaces its contents instead of
        // creating a new adapter.
        adapter = new BannerPagerAdapter();
        adapter.setFragment(fragment);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The listener goes on the whole item view; the banner images carry their own click
        // listeners, set by the adapter.
        itemView.setOnClickListener(clickListener);
    }


    @Override
    public void bind(Context context, HomeItem data) {
        super.bind(context, data);
        // Starts as an empty list, so a missing banner or a missing link list still binds zero
        // pages instead of failing.
        List<DjLink> items = new ArrayList<>();
        AutoPlayList ad = data.getBanner();
        if (ad != null && ad.getItems() != null) {
            items = ad.getItems();
        }
        // Duration is in seconds and converted to milliseconds, e.g. 5 becomes 5000; a zero or
        // negative duration keeps the pager's current interval.
        if (ad != null && ad.getDuration() > 0) {
            viewPager.setTime(ad.getDuration() * 1000L);
        }
        // Autoplay is stopped before the data swap so the pager does not advance while the
        // adapter's contents change; it is turned back on only after refresh.
        viewPager.setAutoPlay(false);
        adapter.setData(data);
        // The flag is true only with two or more links, e.g. a single banner passes false.
        adapter.setItems(items, items.size() > 1);
        viewPager.refresh();
        // Autoplay needs all of these: more than one link, a positive duration and the banner's
        // own autoplay switch. A null banner keeps it off.
        viewPager.setAutoPlay(items.size() > 1 && ad != null && ad.getDuration() > 0 && ad.isAutoPlay());
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    /**
     * Pager adapter that inflates one image page per link. setData and setFragment must be called
     * before pages are created, because clicks read the item and image loads use the fragment.
     */
    public static class BannerPagerAdapter extends LoopPagerAdapter<DjLink> {
        private Fragment fragment;
        private HomeItem item;

        public void setData(HomeItem item){
            this.item = item;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.homepage_recommend_image_item, container, false);
            ImageView imageView = view.findViewById(R.id.iv_banner);
            // The link comes from the looping base adapter's getItem for this pager position.
            final DjLink link = getItem(position);

            // The request builder may be null, and then the image view is left without a load.
            RequestBuilder<Drawable> requestBuilder = ItemPreloadProvider.loadCover(link.getCover(), fragment);
            if (requestBuilder != null) {
                requestBuilder.into(imageView);
            }

            // A click sends a tracking event with the page position, the link address and type, a
            // fixed recommend type of 7 and the bound item's goods id, then routes to the link.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点-点击推荐item
                    EventTracker.create()
                            .setPageName("click_recommend_item")
                            .addProperty("pos", position)
                            .addProperty("djaddr", link.getDjAddr())
                            .addProperty("djtype", link.getDjType())
                            .addProperty("recommendType", 7)
                            .addProperty("resource_id", item.getGoodsId()).send();
                    // Navigation casts the container's context to Activity, so the pager must sit
                    // in an Activity context or this throws ClassCastException.
                    Router.getInstance().build(link.getDjType(), link.getDjAddr()).navigate((Activity) container.getContext());
                }
            });
            // The page view is added to the container by hand and returned as the page's key
            // object.
            container.addView(view);
            return view;
        }
    }

    /**
     * RecyclerView adapter that repeats its banner list without end: with two or more banners it
     * reports Integer.MAX_VALUE items and maps each position back with a modulo.
     */
    public static class BannerRecyclerAdapter extends RecyclerView.Adapter {

        private final List<DjLink> banners;
        /**
         * Sent as resource_id in the click tracking event for every banner.
         */
        private long resourceId;

        public BannerRecyclerAdapter() {
            this.banners = new ArrayList<>();
        }

        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates BannerImageHolder instances.
            bindHolder((BannerImageHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setBanners(List<DjLink> banners) {
            // The input is copied into the adapter's own list; null or empty input leaves it
            // empty.
            this.banners.clear();
            if (EmptyUtils.isNotEmpty(banners)) {
                this.banners.addAll(banners);
            }
        }

        public BannerImageHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_recommend_image_item, parent, false);
            return new BannerImageHolder(view);
        }

        public void bindHolder(BannerImageHolder holder, int position) {
            DjLink banner = getBanner(position);
            // A null banner happens only when the list is empty, and the holder is then left
            // unbound.
            if (banner != null)
                holder.bindImage(banner, resourceId);
        }

        @Override
        public int getItemCount() {
            // Example: three banners report Integer.MAX_VALUE positions, one banner reports 1 and
            // none reports 0, so a single banner does not repeat.
            if (banners.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return banners.size();
            }
        }

        private DjLink getBanner(int position) {
            if (banners.size() > 0) {
                // Example: with three banners, position 7 maps to index 1.
                final int realPos = position % banners.size();
                return banners.get(realPos);
            }
            return null;
        }

        static
        class BannerImageHolder extends RecyclerView.ViewHolder {

            private final ImageView image;

            public BannerImageHolder(@NonNull View itemView) {
                super(itemView);
                this.image = itemView.findViewById(R.id.iv_banner);
            }

            private void bindImage(DjLink banner, long resourceId) {
                ImageLoader.with(image)
                        .load(banner.getCover())
                        .into(image);
                // Tracking reports getAbsoluteAdapterPosition, which is the raw adapter position
                // and in repeating mode can far exceed the banner count. The route uses the
                // banner's type and address and needs an Activity context.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 埋点-点击推荐item
                        EventTracker.create()
                                .setPageName("click_recommend_item")
                                .addProperty("pos", getAbsoluteAdapterPosition())
                                .addProperty("djaddr", banner.getDjAddr())
                                .addProperty("djtype", banner.getDjType())
                                .addProperty("recommendType", 7)
                                .addProperty("resource_id", resourceId)
                                .send();
                        Router.getInstance().build(banner.getDjType(), banner.getDjAddr()).navigate((Activity) itemView.getContext());
                    }
                });
            }

        }
    }
}
