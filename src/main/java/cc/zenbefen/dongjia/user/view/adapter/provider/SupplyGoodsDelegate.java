/*
 * Shows a seller's supply goods as an auto-scrolling horizontal banner with an indicator built
 * from the current position and the total. onBindViewHolder skips null or empty data. Otherwise
 * BannerViewHolder.bindBanner configures the BannerRecycleView with the real item count, reuses or
 * creates a BannerPagerAdapter, loads the goods, and sets the indicator from the first visible
 * position. With two or more goods the adapter reports Integer.MAX_VALUE items and maps each
 * position back with a modulo, and the indicator uses the same modulo. Taps on a goods card go to
 * the DetailListener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.GoodsItem;
import cc.zenbefen.dongjia.user.datamodel.GoodsTag;
import cc.zenbefen.dongjia.user.datamodel.SupplyInfo;
import cc.zenbefen.dongjia.user.util.NumberFormatter;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家主页供应商品轮播
 *
 */
public class SupplyGoodsDelegate
        extends ViewHolderProvider<SupplyInfo, SupplyGoodsDelegate.BannerViewHolder> {
    /**
     * Corner radius in dp, converted with DensityUtils.dp when each cover is loaded.
     */
    private static final int RADIUS_DP = 4;
    /**
     * Larger values make smooth scrolls slower; it is divided by densityDpi to give milliseconds
     * per pixel.
     */
    private static final float SMOOTH_SCROLL_SPEED = 200f; // 自动播放快速滚动速度
    private DetailListener detailListener;

    public SupplyGoodsDelegate(DetailListener listener) {
        detailListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_supply_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, SupplyInfo supplyInfo) {
        // A null or empty list returns before bindBanner, so the holder keeps whatever it showed
        // before.
        if (supplyInfo == null || EmptyUtils.isEmpty3(supplyInfo.getSupplyItemList())) {
            return;
        }
        holder.bindBanner(supplyInfo);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private final BannerRecycleView bannerRecycler;
        private TextView indicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerRecycler = itemView.findViewById(R.id.banner_recycler_view);
            indicator = itemView.findViewById(R.id.tv_indicator);

            bannerRecycler.setHasFixedSize(true);
            // The layout manager is created once per holder; its smoothScrollToPosition override
            // swaps in a scroller with the custom speed.
            bannerRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView,
                                                   RecyclerView.State state, int position) {
                    LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            //返回滑动一个pix需要多少毫秒
                            return SMOOTH_SCROLL_SPEED / displayMetrics.densityDpi;
                        }
                    };
                    linearSmoothScroller.setTargetPosition(position);
                    startSmoothScroll(linearSmoothScroller);
                }
            });

        }

        private void bindBanner(SupplyInfo supplyInfo) {


            // Repeats the delegate's check, so bindBanner returns early on an empty list even when
            // it is called directly.
            if (EmptyUtils.isEmpty3(supplyInfo.getSupplyItemList())) {
                return;
            }

            bannerRecycler.setAutoDisableTouch(true);
            // The real count is the number of distinct goods, unlike the adapter's count, which
            // can be Integer.MAX_VALUE.
            bannerRecycler.setRealCount(supplyInfo.getSupplyItemList().size());
            bannerRecycler.setAutoScroll(true);
            // Replaced on each bind, so the page callback reads the size from the supplyInfo
            // currently shown.
            bannerRecycler.setOnRecycleListener((recycler, position) -> {
                onPageChanged(supplyInfo, recycler, position);
            });
            // The adapter is created only on the first bind; later binds reuse it and just swap
            // its data.
            if (bannerRecycler.getAdapter() == null) {
                bannerRecycler.setAdapter(new BannerPagerAdapter());
            }

            BannerPagerAdapter adapter = (BannerPagerAdapter) bannerRecycler.getAdapter();
            adapter.setData(supplyInfo.getSupplyItemList());
            adapter.notifyDataSetChanged();


            // findFirstVisibleItemPosition returns NO_POSITION (-1) before layout, so Math.max
            // clamps it to 0 and the indicator starts at the first item.
            int page = ((LinearLayoutManager) bannerRecycler.getLayoutManager()).findFirstVisibleItemPosition();
            updateIndicator(Math.max(page, 0), supplyInfo.getSupplyItemList().size());
        }

        private void onPageChanged(SupplyInfo supplyInfo, BannerRecycleView view, int position) {
            updateIndicator(position, supplyInfo.getSupplyItemList().size());
        }

        private void updateIndicator(int position, int size) {
            // Maps an unbounded adapter position to a 1-based index; with 5 goods, position 12
            // gives 12 % 5 + 1 = 3. The callers are set up only after the empty check, so size is
            // at least 1.
            int realPos = position % size + 1;
            indicator.setText(itemView.getContext().getString(R.string.user_home_seller_supply_goods_indicator, realPos, size));
        }

    }

    private class BannerPagerAdapter extends RecyclerView.Adapter {

        /**
         * The adapter's own list: setData clears it and adds the caller's items, so later changes
         * to the caller's list do not reach the adapter.
         */
        private final List<GoodsItem> goods = new ArrayList<>();


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            return createGoodsHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoodsHolder((BannerGoodsHolder) holder, position);
        }

        public void setData(List<GoodsItem> goods) {
            this.goods.clear();
            // A null or empty list leaves the adapter empty, which makes its item count 0.
            if (EmptyUtils.isNotEmpty(goods)) {
                this.goods.addAll(goods);
            }
        }


        public BannerGoodsHolder createGoodsHolder(ViewGroup parent, int viewType) {
            return new BannerGoodsHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_home_seller_supply_goods_content, parent, false));
        }


        public void bindGoodsHolder(BannerGoodsHolder holder, int position) {
            // The modulo maps the virtual position back to a real item; goods is non-empty here
            // because getItemCount returns 0 when it is empty.
            holder.bind(goods.get(position % goods.size()));
        }



        @Override
        public int getItemCount() {

            // With 0 or 1 goods the real count is returned, so a single item does not loop; with 2
            // or more, Integer.MAX_VALUE lets the banner keep scrolling forward.
            if (goods.size() <= 1) {
                return goods.size();
            } else {
                return Integer.MAX_VALUE;
            }

        }


        private class BannerGoodsHolder extends RecyclerView.ViewHolder {

            private final ImageView cover;
            private final TextView title;
            private final TextView priceTag;
            private final TextView price;

            public BannerGoodsHolder(View itemView) {

                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
                title = itemView.findViewById(R.id.tv_title);
                priceTag = itemView.findViewById(R.id.tv_price_tag);
                price = itemView.findViewById(R.id.tv_price);

            }

            private void bind(GoodsItem goods) {
                // Rounds with DensityUtils.dp(RADIUS_DP) for the first two radius arguments and 0
                // for the last two, and falls back to a placeholder drawable on error.
                ImageLoader.with(cover.getContext())
                        .load(goods.getCover())
                        .roundCorners(
                                DensityUtils.dp(RADIUS_DP),
                                DensityUtils.dp(RADIUS_DP),
                                0,
                                0
                        )
                        .error(R.drawable.user_ic_placeholder_default)
                        .into(cover);

                title.setText(goods.getTitle());

                // Hidden first, so a recycled holder shows the tag only when one of the branches
                // below sets it.
                priceTag.setVisibility(View.GONE);

                // The price is chosen in order: first the first promotion tag with its customized
                // price; otherwise a positive promotion price with a fixed activity-price label;
                // otherwise the plain price with no tag.
                if (goods.getPromotionBriefList() != null && goods.getPromotionBriefList().size() > 0) {
                    GoodsTag goodsTag = goods.getPromotionBriefList().get(0);
                    priceTag.setVisibility(View.VISIBLE);
                    priceTag.setText(goodsTag.getTag());
                    price.setText(NumberFormatter.formatCompactCount(goodsTag.getCustomizedPrice()));

                } else if (goods.getPromotionPrice() > 0) {

                    priceTag.setText(R.string.user_home_seller_supply_goods_activity_price);
                    priceTag.setVisibility(View.VISIBLE);
                    price.setText(NumberFormatter.formatCompactCount(goods.getPromotionPrice()));

                } else {
                    price.setText(NumberFormatter.formatCompactCount(goods.getPrice()));

                }

                // Set again on each bind, so the captured goods matches the item now shown.
                itemView.setOnClickListener((view)->onGoodsClick(goods, view));

            }

            private void onGoodsClick(GoodsItem goods, View view) {
                if (detailListener != null) {
                    detailListener.toDetail(goods);
                }
            }

        }

    }

    public interface DetailListener {
        void toDetail(GoodsItem goods);
    }


}
