/*
 * Binds a horizontally scrolling image banner inside a styled floor. bind applies the shared floor
 * style, attaches the adapter over the given items, switches auto-scroll on or off from the
 * playback config, and shows or hides a page indicator. onViewCreated must run before bind,
 * because bind uses the adapter created there. When looping, the adapter reports a huge item count
 * and folds each position back onto the real list by modulo. Taps on a page go to the optional
 * click listener with that real index.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.TimedPlaybackConfig;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

import java.util.ArrayList;
import java.util.List;

public class BannerBinder extends BaseFloorView {

    public BannerBinder(Context context) {
        super(context);
    }

    private BannerAdapter adapter;
    private TimedPlaybackConfig bannerConfig;
    private static final float ASPECT_RATIO = 0.5625f;

    private List<CubeItemData> items;
    private OnCubeItemClickListener itemClickListener;

    @Override
    public void onViewCreated(View view) {
        items = new ArrayList<>();
        adapter = new BannerAdapter();

    }

    public void setOnItemClickListener(OnCubeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bind(ConstraintLayout parent, CardView decorationLayout, BannerRecycleView recyclerView, RoundRectIndicatorView indicatorView, TimedPlaybackConfig bannerConfig, List<CubeItemData> items) throws Exception {

        super.bindStyle(parent, decorationLayout, bannerConfig, true);
        this.bannerConfig = bannerConfig;
        this.items = items;
        // Set before the adapter is attached and refreshed, so getItemCount already reports either
        // the looped count or the plain count.
        adapter.setLooping(bannerConfig.isInfiniteScroll());
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // items was replaced by reference just above, and the adapter reads the outer items field,
        // so it must be told that its data changed.
        adapter.notifyDataSetChanged();


        // Auto-scroll runs only when autoplay is on, there are at least two items and the interval
        // is positive. The interval is scaled by 1000 in long arithmetic, so 3 becomes 3000 with
        // no int overflow.
        if (bannerConfig.isAutoPlay() && items.size() > 1 && bannerConfig.getPlayInterval() > 0) {
            recyclerView.setDuration(bannerConfig.getPlayInterval() * 1000L);
            recyclerView.setAutoScroll(true);
        } else {
            recyclerView.setAutoScroll(false);
        }

        // The recycle listener is installed whether or not the indicator is shown, so a hidden
        // indicator is still updated.
        recyclerView.setOnRecycleListener((rv, index) -> updateIndicator(indicatorView, rv, index));

        if (bannerConfig.isHasIndicator()) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setCount(items.size());
            // Color.parseColor throws on a malformed colour string; nothing here catches it, so
            // the error leaves bind through its throws clause.
            indicatorView.setIndicatorColor(Color.parseColor(bannerConfig.getIndicatorDefaultColor()));
            indicatorView.setIndicatorSelectColor(Color.parseColor(bannerConfig.getIndicatorActiveColor()));
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the index is used; it becomes the indicator's selected position.
     */
    private static void updateIndicator(RoundRectIndicatorView indicatorView, BannerRecycleView recyclerView, int index
    ) {

        indicatorView.setSelectPosition(index);
    }


    @SuppressWarnings("all")
    private class BannerAdapter extends RecyclerView.Adapter {

        class BannerHolder extends RecyclerView.ViewHolder {

            private final ImageView cover;

            public BannerHolder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
            }

        }

        /**
         * When true, getItemCount reports Integer.MAX_VALUE, so the list can scroll far past the
         * last real item.
         */
        private boolean looping;

        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        @Override
        public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cube_item_pager_item, parent, false);
            return new BannerHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BannerHolder) holder, position);
        }


        @Override
        public int getItemCount() {
            // An empty list reports zero even when looping, which also keeps the modulo in
            // bindHolder from dividing by zero.
            if (items.size() == 0) {
                return 0;
            }

            return looping ? Integer.MAX_VALUE : items.size();
        }

        public void bindHolder(BannerHolder holder, int position) {

            // Folds an adapter position onto the real list: with 3 items, position 7 gives index
            // 1.
            int index = position % items.size();
            CubeItemData item = items.get(index);

            // The click carries the folded index, not the adapter position, so looped copies of
            // one page report the same child position.
            holder.cover.setOnClickListener((v) -> onItemClick(item, index, v));

            ImageLoader.with(holder.cover)
                    .placeholder(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.cube_ic_image_placeholder))
                    .load(item.getImageUrl())
                    .into(holder.cover);
        }

        private void onItemClick(CubeItemData item, int index, View view) {
            if (itemClickListener != null) {
                // With no listener set, the tap is ignored.
                itemClickListener.onCubeItemClick(item.getAddrType(), item.getAddr(),
                        HomeCubeItemLog.newInstance().putChildPosition(index));
            }
        }

    }
}
