/*
 * Renders a live-stream floor: an optional featured entry on top and a horizontal carousel whose
 * pages are two-column grids of up to four items. bind resets the per-floor state and fills the
 * featured views from the first item when its isShowBigPic is 1. It then splits the remaining
 * items into LivePage groups with fillPages and configures auto-scroll, the interval and the
 * indicator on the LiveHolder's views. LiveRecyclerAdapter maps each carousel position to a page,
 * and each page holder feeds its items to a LiveItemAdapter whose holders draw one item each
 * through applyStatus. onViewCreated must run before bind, because it creates the adapter and
 * layout manager that bind installs.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.SloganCarouselConfig;
import cc.zenbefen.dongjia.cube.holder.LiveHolder;
import cc.zenbefen.dongjia.cube.model.FloorData;
import cc.zenbefen.dongjia.cube.util.DensityUtils;
import cc.zenbefen.dongjia.cube.util.TimeUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.rose.util.ScreenUtil;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

import java.util.ArrayList;
import java.util.List;

public class LiveFloorView extends BaseFloorView {

    /**
     * One carousel page: a nested two-column grid showing one LivePage's items.
     */
    private static class LiveRecyclerHolder extends RecyclerView.ViewHolder {
        private LiveItemAdapter adapter = new LiveItemAdapter();
        private RecyclerView recyclerView;
        private List<FloorData.Item> items;
        private LiveHolder.OnLiveItemClickListener listener;
        private GridLayoutManager layoutManager;

        private LiveRecyclerHolder(View root) {
            super(root);
            recyclerView = root.findViewById(R.id.recyclerView);
            // spacingDecoration is declared below, but field initializers run right after
            // super(root) and before this body, so it is already set here.
            recyclerView.addItemDecoration(spacingDecoration);
            recyclerView.setNestedScrollingEnabled(false);
            layoutManager = new GridLayoutManager(root.getContext(), 2);
            // Every item takes one of the two spans, so items fill left then right, row by row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        private RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Falls back to the layout position when the adapter position is unavailable, for
                // example while a data change is still pending.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == RecyclerView.NO_POSITION) {
                    pos = parent.getChildLayoutPosition(view);
                }
                // the first and third items of a page get right spacing, the others left spacing
                // 4 items per page
                int moded = pos % 4;
                // Positions 0 and 2 sit in the left column and 1 and 3 in the right, so 4dp on
                // each inner side makes an 8dp gap between columns. For example, pos 5 gives 1,
                // which takes the left offset.
                if (moded == 0 || moded == 2) {
                    outRect.right = DensityUtils.dpToPx(view.getContext(), 4);
                } else {
                    outRect.left = DensityUtils.dpToPx(view.getContext(), 4);
                }

                outRect.top = 0;
                // set bottom padding
                outRect.bottom = DensityUtils.dpToPx(view.getContext(), 8);
                // Debug-only trace, enabled through the "dec" log tag; the bounds check covers
                // items being unset or pos lying outside the list.
                if (Log.isLoggable("dec", Log.DEBUG) && items != null && pos >= 0 && pos < items.size()) {
                    Log.d("dec", items.get(pos).getTitle() + " " + pos + " " + outRect.toString());
                }
            }
        };

        /**
         * Keeps the items for the decoration's debug log and hands them to the inner adapter,
         * which refreshes.
         */
        public void setData(List<FloorData.Item> items, LiveHolder.OnLiveItemClickListener listener) {
            this.items = items;
            this.listener = listener;
            adapter.setData(items, listener);
        }
    }

    private static class LiveItemAdapter extends RecyclerView.Adapter {
        private List<FloorData.Item> items;
        private LiveHolder.OnLiveItemClickListener listener;

        public void setData(List<FloorData.Item> items, LiveHolder.OnLiveItemClickListener listener) {
            this.items = items;
            this.listener = listener;
            // A whole-list refresh, since the page's list is swapped as a whole.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createLiveItemHolder(parent, viewType);
        }

        @NonNull
        public LiveItemHolder createLiveItemHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cube_item_live_floor_item, parent, false);
            return new LiveItemHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindLiveItemHolder((LiveItemHolder) holder, position);
        }

        public void bindLiveItemHolder(@NonNull LiveItemHolder holder, int position) {
            holder.bind(items.get(position), listener);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a holder that has not had setData yet shows nothing.
            return items == null ? 0 : items.size();
        }
    }

    public static class LiveItemHolder extends RecyclerView.ViewHolder {
        /**
         * Cover height over width, i.e. 9/16. With a 1080 px screen the cover thumbnail is 540 by
         * (int)(540 * 0.5625) = 303.
         */
        private static final float ASPECT_RATIO = 0.5625f;
        /**
         * Computed once when the class loads, from the application context; the outer bind reuses
         * cornerRadius for the featured cover.
         */
        private static final int cornerRadius = DensityUtils.dpToPx(AppContext.getApplication(), 6);
        private static final int coverWidth = ScreenUtil.getScreenWidth(AppContext.getApplication()) / 2;

        private ImageView cover, avatar, status, goldMedal;
        private TextView name, roomName, time, statusName, coupon;
        private View statusBackground;
        private View nestedItemView, statusContent;
        private Context context;
        private BouncingView jumpView;

        // data binding
        private FloorData.Item item;
        private LiveHolder.OnLiveItemClickListener listener;

        LiveItemHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            cover = itemView.findViewById(R.id.ivCover);
            nestedItemView = itemView.findViewById(R.id.cl_live_nested_item);
            avatar = itemView.findViewById(R.id.ivAvatar);
            status = itemView.findViewById(R.id.ivStatus);
            name = itemView.findViewById(R.id.tvName);
            roomName = itemView.findViewById(R.id.tvRoomName);
            time = itemView.findViewById(R.id.tvTime);
            statusName = itemView.findViewById(R.id.tv_status_name);
            jumpView = itemView.findViewById(R.id.radio_jump_view);
            statusBackground = itemView.findViewById(R.id.ll_status_bg);
            coupon = itemView.findViewById(R.id.tv_live_coupon);
            statusContent = itemView.findViewById(R.id.ll_live_status_content);
            goldMedal = itemView.findViewById(R.id.iv_gold_medal);
            // Reads the item and listener fields at click time, so it reports whatever bind stored
            // last.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLiveItemClick(item);
                }
            });
        }

        void bind(FloorData.Item item, LiveHolder.OnLiveItemClickListener listener) {
            this.listener = listener;
            this.item = item;

            ImageLoader.with(cover).loadThumbnail(item.getPic(), coverWidth, (int) (coverWidth * ASPECT_RATIO), false)
                    .fitCenter()
                    .roundCorners(0, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                    .into(cover);
            // The avatar thumbnail is requested at 15 by 15 and circle-cropped.
            ImageLoader.with(avatar).loadThumbnail(item.getAvatar(), 15, 15, true)
                    .circleCrop()
                    .into(avatar);
            name.setText(item.getName());
            roomName.setText(item.getTitle());
            // Status text, icon, animation and background follow the live state.
            applyStatus(item.getLiveState(), status, statusName,
                    jumpView, statusBackground, statusContent);
            // The start time shows only for states 1 and 4, which applyStatus labels with the
            // foreshow and preview strings.
            if (item.getLiveState() == 4 || item.getLiveState() == 1) {
                time.setVisibility(View.VISIBLE);
                time.setText(TimeUtils.formatDisplayTime(item.getStartTime()));
            } else {
                time.setVisibility(View.GONE);
            }

            coupon.setVisibility(item.isShareCoupon() ? View.VISIBLE : View.GONE);
            // Medal visibility is set on every bind, so a recycled holder does not keep the
            // previous item's medal.
            if (!TextUtils.isEmpty(item.getGoldMedalImage())) {
                goldMedal.setVisibility(View.VISIBLE);
                ImageLoader.with(goldMedal).load(item.getGoldMedalImage()).fitCenter().into(goldMedal);
            } else {
                goldMedal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-static, so it reads the outer pages, autoScroll and clickListener when it binds.
     */
    private class LiveRecyclerAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createPageHolder(parent, viewType);
        }

        @NonNull
        public LiveRecyclerHolder createPageHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cube_item_live_recycler, parent, false);
            return new LiveRecyclerHolder(root);
        }

        @Override
        public int getItemViewType(int position) {
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindPageHolder((LiveRecyclerHolder) holder, position);
        }

        public void bindPageHolder(@NonNull LiveRecyclerHolder holder, int position) {
            // Wraps the position onto the real pages; with 3 pages, position 7 maps to page 1.
            // getItemCount returns 0 when there are no pages, so this modulo never runs with a
            // zero divisor.
            int iPos = position % getRealCount();
            holder.setData(pages.get(iPos).items, clickListener);
        }

        @Override
        public int getItemCount() {
            int realCount = getRealCount();
            // No pages gives 0 even when autoScroll is on.
            if (realCount == 0) {
                return realCount;
            }
            if (autoScroll) {
                // A near-endless count lets the carousel keep moving forward; bindPageHolder wraps
                // each position back onto the pages.
                return Integer.MAX_VALUE;
            } else {
                return getRealCount();
            }
        }

        private int getRealCount() {
            return pages == null ? 0 : pages.size();
        }
    }

    private static final float ASPECT_RATIO = 0.5625f;

    /**
     * Rebuilt by each bind and read through getCurrentItem, isFeatured, hasTopAction and isSingle.
     */
    private FloorData.Item currentItem;
    private boolean hasFeatured = false;
    private boolean hasTopAction = false;
    /**
     * Full screen width in px, read once at class load and used for the featured cover size.
     */
    private static final int screenWidth = ScreenUtil.getScreenWidth(AppContext.getApplication());
    private List<LivePage> pages;

    private LinearLayoutManager layoutManager;
    private LiveRecyclerAdapter bannerAdapter;
    private LiveHolder.OnLiveItemClickListener clickListener;
    private LiveHolder holder;

    private boolean autoScroll = true;


    public LiveFloorView(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View root) {
        bannerAdapter = new LiveRecyclerAdapter();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    public void setClickListener(LiveHolder.OnLiveItemClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * Order matters here. The featured decision sets where paging starts, and pages must be filled
     * before the count checks. The config's flags may also be overwritten before autoScroll and
     * the adapter read them.
     */
    public void bind(LiveHolder holder, SloganCarouselConfig data, FloorData floorData) throws Exception {
        super.bindStyle(holder.layout, holder.recyclerView, data, false);

        this.holder = holder;

        List<FloorData.Item> items = floorData.getItems();
        int itemSize = items == null ? 0 : items.size();
        // bind featured live
        hasFeatured = (itemSize > 0 && items.get(0).isShowBigPic() == 1);
        holder.recyclerView.setLayoutManager(layoutManager);

        // Reset on every bind, so nothing from a previous floor carries over.
        pages = new ArrayList<>();
        currentItem = null;
        hasTopAction = false;
        holder.couponView.setVisibility(View.GONE);

        if (hasFeatured) {
            holder.onShow();
            // the first item is used as the featured
            currentItem = items.get(0);
            int liveStatus = currentItem.getLiveState();
            holder.couponView.setVisibility(currentItem.isShareCoupon() ? View.VISIBLE : View.GONE);
            applyFeaturedStatus(liveStatus, holder.statusView, holder.liveStateView, holder.jumpView, holder.progressLayout);
            holder.bigModeLayout.setVisibility(View.VISIBLE);
            holder.headerNameView.setText(currentItem.getName());
            holder.roomNameView.setText(currentItem.getTitle());
            ImageLoader.with(holder.avatarView).loadThumbnail(currentItem.getAvatar(), 24, 24, true).circleCrop().into(holder.avatarView);
            String videoUrl = currentItem.getVideo();

            // The top action applies only to state 2 or 5 with a non-empty video URL.
            hasTopAction = ((liveStatus == 2 || 5 == liveStatus)
                    && !TextUtils.isEmpty(videoUrl));


            // Featured cover: full screen width, height 0.5625 of that, and the same corner radius
            // as the grid items.
            ImageLoader.with(holder.coverView)
                    .loadThumbnail(currentItem.getPic(), screenWidth, (int) (screenWidth * ASPECT_RATIO), false)
                    .fitCenter()
                    .roundCorners(0, 0, LiveItemHolder.cornerRadius, LiveItemHolder.cornerRadius, LiveItemHolder.cornerRadius, LiveItemHolder.cornerRadius)
                    .into(holder.coverView);

            if (!TextUtils.isEmpty(currentItem.getGoldMedalImage())) {
                holder.goldMedalView.setVisibility(View.VISIBLE);
                ImageLoader.with(holder.goldMedalView).load(currentItem.getGoldMedalImage()).fitCenter().into(holder.goldMedalView);
            } else {
                holder.goldMedalView.setVisibility(View.GONE);
            }
            // Item 0 is already shown as featured, so paging starts at index 1.
            fillPages(items, 1, 1);
        } else {
            // Without a featured entry, the video and big layout are hidden and the player is
            // released.
            holder.videoView.setVisibility(View.GONE);
            holder.bigModeLayout.setVisibility(View.GONE);
            holder.releasePlayer();
            fillPages(items, 0, 0);
        }

        if (floorData.getHead() != null && floorData.getHead().isTitleVisible()) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.nameView.setText(floorData.getHead().getTitle());
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        int realCount = pages == null ? 0 : pages.size();

        // With at most one page, the config is changed in place to turn off infinite scroll,
        // auto-play and the indicator; the caller's config object keeps these values after bind.
        if (realCount == 1 || realCount == 0) {
            data.setInfiniteScroll(false);
            data.setAutoPlay(false);
            data.setHasIndicator(false);
        }

        autoScroll = data.isInfiniteScroll();
        int interval = data.getPlayInterval();
        if (interval > 0) {
            // The interval is in seconds and is passed on in ms, e.g. 3 becomes 3000; zero or a
            // negative value leaves the view's existing duration.
            holder.recyclerView.setDuration(interval * 1000);
        }
        holder.recyclerView.setAutoDisableTouch(true);
        holder.recyclerView.setRealCount(realCount);
        holder.recyclerView.setAutoScroll(data.isAutoPlay());
        if (pages.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
        }
        // The same adapter instance is reused across binds, so it is told explicitly to re-read
        // pages.
        holder.recyclerView.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();

        // Color.parseColor throws IllegalArgumentException on a malformed string, and that
        // propagates out of bind.
        if (!TextUtils.isEmpty(data.getIndicatorDefaultColor())) {
            holder.indicator.setIndicatorColor(Color.parseColor(data.getIndicatorDefaultColor()));
        }

        if (!TextUtils.isEmpty(data.getIndicatorActiveColor())) {
            holder.indicator.setIndicatorSelectColor(Color.parseColor(data.getIndicatorActiveColor()));
        }

        // setCount gets the real page count, not the adapter's wrapped count.
        holder.indicator.setVisibility(data.isHasIndicator() && realCount > 1 ? View.VISIBLE : View.GONE);
        holder.indicator.setCount(realCount);
    }

    public FloorData.Item getCurrentItem() {
        return currentItem;
    }

    public boolean isSingle() {
        // True for zero or one pages, the same case in which bind turns scrolling off.
        int size = pages == null ? 0 : pages.size();
        return size == 1 || size == 0;
    }

    // splits the items into pages of four, starting a new page whenever the index hits pageFit
    private void fillPages(List<FloorData.Item> items, int iStart, int pageFit) {
        int size = items == null ? 0 : items.size();
        LivePage currentPage = null;
        // Example with 10 items and a featured first item (iStart 1, pageFit 1): new pages begin
        // at i = 1, 5 and 9, giving items 1-4, 5-8 and 9. Without a featured item (0, 0), pages
        // begin at 0, 4 and 8.
        for (int i = iStart; i < size; i++) {
            if (i % 4 == pageFit) {
                currentPage = new LivePage();
                pages.add(currentPage);
            }
            // Guards the case where the first index is not a page start; in both calls from bind
            // iStart equals pageFit, so the first index opens a page.
            if (currentPage != null) {
                currentPage.items.add(items.get(i));
            }
        }
    }


    /**
     * Same state mapping as applyStatus, but for the featured header; unlisted states make the
     * background invisible rather than a container. Only state 2 animates the jump view, and only
     * state 5 shows the auction icon.
     */
    private void applyFeaturedStatus(int liveStatus, ImageView statusView, TextView liveText, BouncingView jumpView, View background) {
        statusView.setVisibility(View.GONE);
        background.setVisibility(View.VISIBLE);
        if (liveStatus == 1) {
            liveText.setText(R.string.cube_foreshow);
            jumpView.setAnimating(false);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_foreshow);
        } else if (liveStatus == 2) {
            liveText.setText(R.string.cube_living);
            jumpView.setAnimating(true);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_living_8);
        } else if (liveStatus == 4) {
            liveText.setText(R.string.cube_preview);
            jumpView.setAnimating(false);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_foreshow);
        } else if (liveStatus == 5) {
            jumpView.setAnimating(false);
            liveText.setText(R.string.cube_on_sale);
            statusView.setVisibility(View.VISIBLE);
            statusView.setImageResource(R.drawable.cube_ic_will_auction);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_living_8);
        } else {
            jumpView.setAnimating(false);
            background.setVisibility(View.INVISIBLE);
        }
    }

    public boolean hasTopAction() {
        return hasTopAction;
    }

    public boolean isFeatured() {
        return hasFeatured;
    }

    /**
     * Static, so item holders call it without a LiveFloorView. The icon is hidden and the
     * container shown before branching, so a recycled view starts clean. Unlisted states leave the
     * container invisible, which still takes up its space.
     */
    public static void applyStatus(int liveStatus, ImageView statusView, TextView liveText, BouncingView jumpView, View background, View container) {
        statusView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        if (liveStatus == 1) {
            liveText.setText(R.string.cube_foreshow);
            jumpView.setAnimating(false);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_foreshow);
        } else if (liveStatus == 2) {
            liveText.setText(R.string.cube_living);
            jumpView.setAnimating(true);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_living_8);
        } else if (liveStatus == 4) {
            liveText.setText(R.string.cube_preview);
            jumpView.setAnimating(false);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_foreshow);
        } else if (liveStatus == 5) {
            jumpView.setAnimating(false);
            liveText.setText(R.string.cube_on_sale);
            statusView.setVisibility(View.VISIBLE);
            statusView.setImageResource(R.drawable.cube_ic_will_auction);
            background.setBackgroundResource(R.drawable.cube_bg_round_border_living_8);
        } else {
            jumpView.setAnimating(false);
            container.setVisibility(View.INVISIBLE);
        }
    }


    static class LivePage {
        /**
         * The capacity of 4 matches the page size fillPages uses.
         */
        List<FloorData.Item> items = new ArrayList<>(4);
    }
}
