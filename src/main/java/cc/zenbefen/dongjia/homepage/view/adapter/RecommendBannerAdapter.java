package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the banner row for a HomeSection: it inflates a holder containing a horizontal
 * BannerRecycleView and an indicator, then feeds the section's banners into one shared
 * BannerPageAdapter. The page adapter reports an almost endless count for two or more banners and
 * maps each position back by modulo, and each page loads a background and up to three auction
 * thumbnails. Page and thumbnail clicks reach the ItemClickListener with the real banner index.
 */
public class RecommendBannerAdapter extends ViewHolderProvider<HomeSection, RecommendBannerAdapter.BannerHolder> {

    /**
     * One instance is shared by every holder this provider binds; each bind replaces its list, so
     * all attached banner views show the most recently bound section's banners.
     */
    private BannerPageAdapter adapter = new BannerPageAdapter();

    public RecommendBannerAdapter(){
    }
    public void setItemClickListener(ItemClickListener listener){
        adapter.setListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.homepage_auction_recommend_banner,
                                    parent,
                                    false);
        return new BannerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, HomeSection item) {

        // The adapter is attached before its list is swapped and refreshed, so the banner view
        // lays out the new banners.
        holder.bannerView.setAdapter(adapter);
        adapter.setItems(item.getData().getBanners());
        adapter.notifyDataSetChanged();

        // GONE when isEmpty3 is true or there is at most one banner. For example, 1 banner gives
        // GONE and auto-scroll off, while 3 banners give VISIBLE and auto-scroll on.
        int visibility = EmptyUtils.isEmpty3(item.getData().getBanners()) || item.getData().getBanners().size() <= 1? View.GONE : View.VISIBLE;
        if (visibility != View.VISIBLE) {
            holder.bannerView.setAutoScroll(false);
        } else {
            holder.bannerView.setAutoScroll(true);
        }
        // Passes the real banner count (items.size()), not getItemCount, which can be
        // Integer.MAX_VALUE.
        holder.indicator.bindRecycleView(holder.bannerView, holder.bannerView.getLayoutManager(), adapter.items.size());
        // 设置指示器
        holder.indicator.setVisibility(visibility);

    }


    static class BannerHolder extends RecyclerView.ViewHolder{
        private SimpleIndicator indicator;
        private BannerRecycleView bannerView;


        public BannerHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.indicator);
            indicator.setIndicatorLayoutResource(R.layout.homepage_auction_recommend_indicator);
            bannerView = itemView.findViewById(R.id.recycleView);
            bannerView.setDuration(5000L);
            // Horizontal and not reversed, so banner pages scroll left to right in adapter order.
            bannerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public interface ItemClickListener {
        void onItemClick(BannerPageAdapter adapter, int pos);
        void onSubItemClick(BannerPageAdapter adapter, int pos, int subPos);
    }

    public static class BannerPageAdapter extends RecyclerView.Adapter{

        private List<HomeData.BannerItem> items = new ArrayList<>();
        private ItemClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BannerItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when empty and 1 for a single banner so it does not loop, and
            // Integer.MAX_VALUE otherwise so pages can be scrolled almost without end. bindItem
            // folds each position back into the list.
            if(EmptyUtils.isEmpty3(items)){
                return 0;
            }else if(items.size() == 1){
                return 1;
            }else {
                return Integer.MAX_VALUE;
            }
        }

        public void setListener(ItemClickListener listener){
            this.listener = listener;
        }


        /**
         * Keeps the given list reference without copying it. Callers must then call
         * notifyDataSetChanged, as onBindViewHolder does.
         */
        public void setItems(List<HomeData.BannerItem> items){
            this.items = items;
        }

        public List<HomeData.BannerItem> getItems(){
            return this.items;
        }

        public BannerItemHolder createItemHolder(ViewGroup parent, int viewType){
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homepage_auction_recommend_banner_item,
                            parent,
                            false);
            return new BannerItemHolder(item);
        }

        public void bindItem(BannerItemHolder holder, int position){
            // Maps the virtual position onto the list; with 3 banners, position 7 gives 7 % 3 = 1.
            int pos = position% items.size();
            HomeData.BannerItem item = items.get(pos);



            // 设置背景
            ImageLoader.with((View) holder.backgroundView).fitCenter()
                    .loadThumbnail(item.getPicture(), ScreenUtil.getScreenWidth(), DensityUtils.dp2px(80.0F), true)
                    .into(holder.backgroundView);

            // Recycled holders still carry thumbnails from their previous page, so the container
            // is cleared before new ones are added.
            holder.container.removeAllViews();
            // 填充拍品
            if(!EmptyUtils.isEmpty3(item.getAuctions())){
                int size = DensityUtils.dp2px(50.0F);
                int auctionPadding = DensityUtils.dp2px(10.0F);
                int corner = DensityUtils.dp2px(4.0F);
                int index = 0;
                for(HomeData.BannerItem.BannerAuction auc : item.getAuctions()){
                    ImageView imageView = new ImageView(holder.itemView.getContext());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                    // Thumbnails are placed side by side by left margin: 50dp wide with a 10dp gap
                    // gives margins of 0, 60dp and 120dp for indexes 0, 1 and 2.
                    params.leftMargin = (auctionPadding+size)*index;
                    params.width = size;
                    params.height = size;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    holder.container.addView(imageView, params);

                    ImageLoader.with((View) imageView).fitCenter().roundCorners((float) corner)
                            .loadThumbnail(auc.getCover(), size, size, false)
                            .into(imageView);

                    // Copies of the loop values are captured so each click reports its own banner
                    // index and thumbnail index.
                    int finalIndex = index;
                    final int finalPos = pos;
                    imageView.setOnClickListener(v -> notifySubItemClick(finalPos, finalIndex, v));

                    index ++;
                    // Stops after three thumbnails even when the banner has more auctions.
                    if(index >= 3){
                        break;
                    }
                }
            }

            final int finalPos = pos;
            // Reports pos, the index within items, not the virtual adapter position.
            holder.itemView.setOnClickListener(v -> notifyItemClick(finalPos, v));

        }

        private void notifySubItemClick(int pos,int position, View v){
            // Clicks are dropped silently when no listener has been set through
            // setItemClickListener.
            if(listener != null){
                listener.onSubItemClick(BannerPageAdapter.this, pos, position);
            }
        }

        private void notifyItemClick(int pos,  View v){
            if(listener != null){
                listener.onItemClick(BannerPageAdapter.this, pos);
            }
        }
    }

    static class BannerItemHolder extends RecyclerView.ViewHolder{
        private ImageView backgroundView;
        private FrameLayout container;

        public BannerItemHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.ivBackground);
            container = itemView.findViewById(R.id.layoutContainer);
        }
    }

}
