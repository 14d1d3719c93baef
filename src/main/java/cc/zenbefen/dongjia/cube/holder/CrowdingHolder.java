/*
 * Renders a crowdfunding-style carousel floor: a titled header with an optional "more" link above
 * a horizontal BannerRecycleView of goods cards and a page indicator. bindData reads the item's
 * LongIntervalCarouselConfig and CubeFloor, pushes both into the private CrowdingAdapter, and sets
 * up looping, auto-scroll and the indicator. Each card is drawn by CrowdingItemHolder, which
 * computes a progress ratio and splits the formatted price into a number and a suffix. Clicks on
 * the header link and on each card go to the listener given through bindListener, each tagged with
 * a child position in a HomeCubeItemLog.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.LongIntervalCarouselConfig;
import cc.zenbefen.dongjia.cube.model.CubeFloor;
import cc.zenbefen.dongjia.cube.model.CubeFloor.CubeFloorHead;
import cc.zenbefen.dongjia.cube.model.CubeFloor.CubeFloorItem;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.SafeFloorView;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.uitoy.widget.DJProgressBar;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("unchecked")
public class CrowdingHolder extends CubeViewHolder {


    private LongIntervalCarouselConfig config;

    /**
     * Current floor. It is reassigned on every bindData and read by itemClickListener only when a
     * click happens, so header clicks always use the most recently bound data.
     */
    private CubeFloor group;

    /**
     * Set only through setItem and handed to the adapter on each bind, which forwards it to every
     * card holder.
     */
    private CubeItem item;

    private OnCubeItemClickListener clickListener;

    private ConstraintLayout layout;
    private ConstraintLayout directChildLayout;

    private TextView titleView;
    private TextView moreView;
    private AppCompatImageView arrowView;

    private BannerRecycleView recyclerView;
    private RoundRectIndicatorView indicator;

    private CrowdingAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Keeps the indicator in step with the carousel: each loop reports the current real page,
     * which becomes the selected dot.
     */
    private final BannerRecycleView.OnLoopListener loopListener = new BannerRecycleView.OnLoopListener() {
        @Override
        public void onLoop(BannerRecycleView bannerRecycleView, int current) {
            indicator.setSelectPosition(current);
        }
    };

    /**
     * Shared by the "more" text and its arrow. It does nothing unless a group, its head and a
     * listener are all present, so a click before binding or before bindListener is ignored.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (group == null) {
                return;
            }

            CubeFloorHead head = group.getHead();
            if (head == null) {
                return;
            }

            if (clickListener == null) {
                return;
            }

            // The header link reports the fixed child position 10002, while cards report their
            // 1-based index.
            clickListener.onCubeItemClick(head.getAddrType(), head.getAddr(), HomeCubeItemLog.newInstance().putChildPosition(10002));
        }
    };

    public CrowdingHolder(View itemView) {
        super(itemView);

        layout = itemView.findViewById(R.id.constraintLayout);
        directChildLayout = itemView.findViewById(R.id.cl_direct_child);
        titleView = itemView.findViewById(R.id.tv_crowding_title);
        moreView = itemView.findViewById(R.id.tv_more);
        arrowView = itemView.findViewById(R.id.iv_more_arrow);
        recyclerView = itemView.findViewById(R.id.recyclerView);

        indicator = itemView.findViewById(R.id.simple_indicator);

        adapter = new CrowdingAdapter();

        // Cards scroll horizontally in normal (not reversed) order; the layout manager and adapter
        // are attached once here and reused across binds.
        layoutManager =
                new LinearLayoutManager(itemView.getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public BaseFloorView createPresenter(Context context) {
        return createRenderer(context);
    }

    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItem(CubeItem item) {
        this.item = item;
    }

    public SafeFloorView createRenderer(Context context) {
        return new SafeFloorView(context);
    }

    @Override
    public void bindData(Context context, CubeItem cubeItem) {

        // Both fields are assigned before the null checks, so even an early return leaves them
        // pointing at this item's values rather than at the previous bind's.
        config = cubeItem.getLongIntervalCarouselConfig();
        group = cubeItem.getCubeFloor();
        if (config == null) {
            return;
        }

        if (group == null) {
            return;
        }

        boolean hasIndicator = config.isHasIndicator();
        boolean infinite = config.isInfiniteScroll();
        boolean autoScroll = config.isAutoPlay();

        // Assumes presenter is the SafeFloorView built by createRenderer through createPresenter.
        SafeFloorView safeFloorView = (SafeFloorView) presenter;

        safeFloorView.bindSafely(layout, directChildLayout, config, false);

        adapter.setGroup(group);
        adapter.setConfig(config);

        // A null item list counts as zero entries.
        int size = group.getItems() == null ? 0 : group.getItems().size();
        // With zero or one card there is nothing to page through, so the indicator, wrap-around
        // and auto-play are all turned off, whatever the config says. This also keeps the adapter
        // finite whenever the list is empty, so the modulo in bindItem is never reached with a
        // size of 0.
        if (size <= 1) {
            hasIndicator = false;
            infinite = false;
            autoScroll = false;
        }

        indicator.setCount(size);

        // The interval is multiplied by a long, so the product is computed as a long; for example,
        // an interval of 3 becomes 3000.
        recyclerView.setDuration(config.getPlayInterval() * 1000L);
        // The real count is needed because, in infinite mode, the adapter reports
        // Integer.MAX_VALUE instead of the number of cards.
        recyclerView.setRealCount(size);
        recyclerView.setAutoScroll(autoScroll);
        recyclerView.setOnRecycleListener(loopListener);

        adapter.setItem(item);
        adapter.setInfinite(infinite);
        adapter.setClickListener(clickListener);
        // A full refresh is needed because the group, the infinite flag and the item count may all
        // have changed.
        adapter.notifyDataSetChanged();

        // Defaults used when the floor has no head: an empty but visible title, with the "more"
        // link and arrow hidden.
        String title = "";
        boolean isTitleVisible = true;

        CubeFloorHead head = group.getHead();
        boolean hasMore = false;
        if (head != null) {
            title = head.getTitle();
            isTitleVisible = head.isTitleVisible();
            // The "more" link appears only when the head has a non-empty address to open.
            hasMore = !TextUtils.isEmpty(head.getAddr());
            moreView.setText(head.getMore());
        }

        titleView.setText(title);
        titleView.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);

        moreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        arrowView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        moreView.setOnClickListener(itemClickListener);
        arrowView.setOnClickListener(itemClickListener);

        String indicatorActiveColor = config.getIndicatorActiveColor();
        // An empty color string leaves the indicator's current color unchanged.
        if (!TextUtils.isEmpty(indicatorActiveColor)) {
            indicator.setIndicatorSelectColor(Color.parseColor(indicatorActiveColor));
        }

        String indicatorDefaultColor = config.getIndicatorDefaultColor();
        if (!TextUtils.isEmpty(indicatorDefaultColor)) {
            indicator.setIndicatorColor(Color.parseColor(indicatorDefaultColor));
        }

        indicator.setVisibility(hasIndicator ? View.VISIBLE : View.GONE);
    }

    /**
     * One goods card. bind fills the title, cover, funding progress, split price and coupon row
     * from a CubeFloorItem.
     */
    private static class CrowdingItemHolder extends RecyclerView.ViewHolder {

        /**
         * Prints at most two fraction digits and drops trailing zeros, e.g. 12.50 becomes "12.5".
         */
        private static final DecimalFormat priceFormat = new DecimalFormat("#.##");

        private CubeFloorItem goods;

        private CubeItem item;

        public void setItem(CubeItem item) {
            this.item = item;
        }

        private ImageView coverView;
        private TextView titleView;

        private DJProgressBar progressBar;
        private TextView priceView;
        private TextView suffixView;
        private TextView buyView;
        private ImageView couponIcon;
        private TextView couponView;

        public void bind(CubeFloorItem goods) {
            this.goods = goods;
            this.titleView.setText(goods.getTitle());

            ImageLoader.with((View) coverView)
                    .loadThumbnail(goods.getPic(), 154, 87, true)
                    .fitCenter()
                    .into(coverView);

            // Target type 1 measures paid count and type 2 measures paid amount against the
            // target; any other type leaves the bar at 0. Multiplying by 1f forces float division,
            // e.g. 30 paid of a target of 120 gives 0.25.
            float progress = 0f;
            if (goods.getTargetType() == 1) {
                progress = goods.getPaidNumber() * 1f / goods.getTargetValue();
            } else if (goods.getTargetType() == 2) {
                progress = goods.getPaidAmount() * 1f / goods.getTargetValue();
            }
            progressBar.setProgress(progress);

            String money = MoneyUtils.formatAmount(goods.getPrice(), priceFormat);
            // Checks the formatted amount before the suffix character is appended, so it sees only
            // the unit the formatter produced.
            boolean isMillon = money.endsWith("万"); // 万元
            money += "起";

            String price;
            int int_length = money.length();
            // The last one or two characters become the suffix and the rest becomes the number.
            // "99" becomes "99起", shown as "99" plus "起"; "1.5万" becomes "1.5万起", shown as "1.5"
            // plus "万起".
            price = money.substring(0, isMillon ? (int_length - 2) : (int_length - 1));
            priceView.setText(price);

            String priceSuffix;
            int suffix_length = money.length();
            priceSuffix = money.substring(isMillon ? (suffix_length - 2) : (suffix_length - 1));
            suffixView.setText(priceSuffix);

            couponView.setText(goods.getCoupon());
            // The coupon text and its icon are shown or hidden together, based on the same empty
            // check.
            couponView.setVisibility(TextUtils.isEmpty(goods.getCoupon()) ? View.GONE : View.VISIBLE);
            couponIcon.setVisibility(TextUtils.isEmpty(goods.getCoupon()) ? View.GONE : View.VISIBLE);
        }

        public CrowdingItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cube_item_crowding_item,
                            parent, false));

            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            progressBar = itemView.findViewById(R.id.dj_progress_bar);
            priceView = itemView.findViewById(R.id.tv_price);
            suffixView = itemView.findViewById(R.id.tv_price_suffix);
            buyView = itemView.findViewById(R.id.tv_buy);
            couponIcon = itemView.findViewById(R.id.iv_coupon);
            couponView = itemView.findViewById(R.id.tv_coupon);
        }
    }

    /**
     * Supplies cards from the bound group. In infinite mode it pretends to hold Integer.MAX_VALUE
     * rows and maps each position back onto the real list.
     */
    private static class CrowdingAdapter extends RecyclerView.Adapter {

        private Fragment fragment;

        private CubeFloor group;

        private LongIntervalCarouselConfig config;

        private CubeItem item;

        private OnCubeItemClickListener clickListener;

        public void setClickListener(OnCubeItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setItem(CubeItem item) {
            this.item = item;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public void setInfinite(boolean infinite) {
            this.infinite = infinite;
        }

        /**
         * Set by CrowdingHolder.bindData, which forces it to false when there are fewer than two
         * cards.
         */
        private boolean infinite = false;

        public void setGroup(CubeFloor group) {
            this.group = group;
        }

        public void setConfig(LongIntervalCarouselConfig config) {
            this.config = config;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * There is only one card type, so viewType is ignored.
         */
        public CrowdingItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new CrowdingItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((CrowdingItemHolder) holder, position);
        }

        public void bindItem(CrowdingItemHolder holder, int position) {
            if (group == null) {
                return;
            }

            List<CubeFloorItem> items = group.getItems();
            if (items == null) {
                return;
            }

            holder.setItem(item);

            // Wraps adapter positions onto the real list; with 3 cards, position 7 maps to index
            // 1. The modulo is safe only because an empty list is never infinite, so getItemCount
            // is 0 and no rows are bound.
            int index = position % getGroupSize();
            CubeFloorItem goods = items.get(index);

            holder.bind(goods);
            // The listener is replaced on every bind, so a recycled card view opens the goods it
            // currently shows, not the goods it showed earlier.
            holder.itemView.setOnClickListener(v -> onItemClick(goods, index, v));
        }

        private void onItemClick(CubeFloorItem goods, int index, View view) {
            if (clickListener != null) {
                // Reports a 1-based position: the first card logs 1.
                clickListener.onCubeItemClick(goods.getAddrType(), goods.getAddr(), HomeCubeItemLog.newInstance().putChildPosition(index + 1));
            }
        }

        @Override
        public int getItemCount() {
            // This huge count lets the carousel scroll without end; bindItem folds each position
            // back into range.
            if (infinite) {
                return Integer.MAX_VALUE;
            }

            if (group == null) {
                return 0;
            }

            List<CubeFloorItem> items = group.getItems();
            return items == null ? 0 : items.size();
        }

        /**
         * Used as the modulo divisor in bindItem; unlike getItemCount, it ignores the infinite
         * flag.
         */
        private int getGroupSize() {
            if (group == null) {
                return 0;
            }

            List<CubeFloorItem> items = group.getItems();
            return items == null ? 0 : items.size();
        }
    }
}
