/*
 * Serves one live-room list that mixes header, coupon, goods and crowd-funding rows, chosen by
 * each LiveCommodity's type. The adapter keeps its own list; setItems refills it without calling
 * any notify method, so the caller must notify. hostMode switches the goods-row buttons between
 * host actions (invite order, set or cancel featured) and viewer actions (add to cart, buy now),
 * and hides the crowd-funding buy button. String payloads update the featured label, remind button
 * or resource count without a full rebind. All user actions go to one OnResourceActionListener.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.rose.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.ActivityItem;
import cc.zenbefen.dongjia.scene.datamodel.CommodityItem;
import cc.zenbefen.dongjia.scene.datamodel.ItemState;
import cc.zenbefen.dongjia.scene.datamodel.LinkedCouponBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveCommodity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_RESOURCE = 1;
    private static final int VIEW_TYPE_CROWD_FUNDING = 2;

    /**
     * The adapter owns this list. getItems returns the live list itself, so changes made through
     * it bypass setItems and any notification.
     */
    private List<LiveCommodity> items = new ArrayList<>();
    private OnResourceActionListener listener;
    private boolean hostMode;

    public LiveResourceAdapter(boolean hostMode) {
        this.hostMode = hostMode;
    }

    /**
     * The list is cleared and then refilled from the argument. ArrayList.addAll throws on a null
     * argument.
     */
    public void setItems(List<LiveCommodity> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public List<LiveCommodity> getItems() {
        return items;
    }

    public void setListener(OnResourceActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // View types come from LiveCommodity.getType(): 0 is the header, 3 is the coupon row,
        // 1 is a normal goods row, and any other value is a crowd-funding row. These branches must
        // match onBindViewHolder.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_pure_live_resource_haeder, parent, false);
            return new HeaderViewHolder(view);
        }

        if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_pure_live_resource_coupon, parent, false);
            return new CouponViewHolder(view);
        }

        if (viewType == VIEW_TYPE_RESOURCE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_pure_live_resource, parent, false);
            return new ResourceViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_pure_live_crowd_funding_goods, parent, false);
            return new CrowdFundingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((HeaderViewHolder) holder).bind(items.get(position).getState());
        } else if (getItemViewType(position) == 3) {
            ((CouponViewHolder) holder).bind(items.get(position).getCoupons());
        } else if (getItemViewType(position) == VIEW_TYPE_RESOURCE) {
            ((ResourceViewHolder) holder).bind(items.get(position).getCommodity(), false);
        } else {
            // The row is measured at full screen width and 110dp before binding. This gives the
            // progress bar a measured width for updateProgress even before the first layout pass.
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(AppContext.getApplication()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(110), View.MeasureSpec.EXACTLY));
            ((CrowdFundingViewHolder) holder).bind(items.get(position).getSaleDetail());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the row gets a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it is cast to String. A sign that does not match
            // the row's type, or an unknown sign, falls back to a full bind.
            String sign = (String) payloads.get(0);
            if ("ChangeMainPush".equals(sign) && getItemViewType(position) == VIEW_TYPE_RESOURCE) {
                ((ResourceViewHolder) holder).bind(items.get(position).getCommodity(), true);
            } else if ("refreshBookStatus".equals(sign) && getItemViewType(position) == 0) {
                ((HeaderViewHolder) holder).setRemindState(items.get(position).getState().isBooked());
            } else if ("updateResourceCount".equals(sign) && getItemViewType(position) == 0) {
                ((HeaderViewHolder) holder).setResourceCount(items.get(position).getState().getResourceCount());
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public LiveCommodity getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used directly as the view type, so both onCreateViewHolder and
        // onBindViewHolder branch on the same number.
        return items.get(position).getType();
    }

    public class CrowdFundingViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView number;
        private TextView paidCount;
        private TextView title;
        private ProgressBar progressBar;
        private TextView price;
        private TextView progressText;
        private TextView buyButton;

        public CrowdFundingViewHolder(@NonNull View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_cover);
            number = itemView.findViewById(R.id.tv_number);
            paidCount = itemView.findViewById(R.id.tv_paid_count);
            title = itemView.findViewById(R.id.tv_title);
            progressBar = itemView.findViewById(R.id.progress_bar);
            price = itemView.findViewById(R.id.tv_price);
            progressText = itemView.findViewById(R.id.tv_progress);
            buyButton = itemView.findViewById(R.id.tv_buy);

            // The click listener is set once here; the position is read at click time.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 while an adapter change is still pending. This
                // check drops such clicks, and any that point past the list.
                if (position < 0 || position >= items.size()) {
                    return;
                }
                // A click on a crowd-funding row calls onItemShown, with the position and the sale
                // detail.
                listener.onItemShown(position, items.get(position).getSaleDetail());
            }
        }

        private void bind(ActivityItem item) {
            //封面
            ImageLoader.with(cover)
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .fitCenter()
                    .error(R.color.base_bg_default_color)
                    .into(cover);

            // 商品编号
            number.setText(String.format(Locale.CHINA, "%02d", getAdapterPosition()));

            // 文案
            title.setText(item.getTitle());
            price.setText(formatPrice(item.getLowestSkuPrice()));

            // 已支付人数
            if (item.getPaidNumber() > 0) {
                paidCount.setVisibility(View.VISIBLE);
                paidCount.setText(itemView.getContext().getString(R.string.scene_text_crowd_funding_goods_paid_count,
                        formatCount(item.getPaidNumber())));
            } else {
                paidCount.setVisibility(View.GONE);
            }

            // 购买按钮
            if (hostMode) {
                buyButton.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.VISIBLE);
            }

            // 进度条
            progressBar.setProgress(Math.min(calcPercent(item), 100));

            updateProgress(calcPercent(item));
        }

        /**
         * Copies the row's constraints, replaces the label's start and end anchors, and applies
         * them back, so itemView must be a ConstraintLayout. A percent of 0 anchors the label to
         * the bar's start. From 1 to 99 the label starts at the filled width unless it would run
         * past the bar's end, in which case it is end-aligned. Any other value is end-aligned.
         */
        private void updateProgress(int percent) {
            // 根据进度更新进度文案的位置
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) itemView);
            set.clear(progressText.getId(), ConstraintSet.START);
            set.clear(progressText.getId(), ConstraintSet.END);
            if (percent == 0) {
                set.connect(progressText.getId(), ConstraintSet.START, progressBar.getId(), ConstraintSet.START);
            } else if (percent > 0 && percent < 100) {
                int progressWidth = calcProgressOffset(percent);
                // This is the declared layout width, not a measured one, so it is a real pixel
                // size only when the layout gives the label a fixed width.
                int textWidth = progressText.getLayoutParams().width;
                // For example, with a 600px bar and a 100px label, 90% gives an offset of 540, and
                // 640 > 600, so the label is end-aligned. 40% gives 240 + 100, which fits, so the
                // label starts 240px in.
                if (progressWidth + textWidth > progressBar.getMeasuredWidth()) {
                    set.connect(progressText.getId(), ConstraintSet.END, progressBar.getId(), ConstraintSet.END);
                } else {
                    set.connect(progressText.getId(), ConstraintSet.START, progressBar.getId(), ConstraintSet.START, progressWidth);
                }
            } else {
                set.connect(progressText.getId(), ConstraintSet.END, progressBar.getId(), ConstraintSet.END);
            }
            set.applyTo((ConstraintLayout) itemView);

            progressText.setVisibility(View.VISIBLE);
            progressText.setText(itemView.getContext().getString(R.string.scene_text_crowd_funding_goods_progress, percent));

        }

        /**
         * Counts below 10000 print as they are. Larger counts are divided by 10000, rounded up to
         * two decimals, trimmed and given "万". For example, 12345 gives 1.2345, which rounds up to
         * "1.24万", and 20000 gives "2万".
         */
        private String formatCount(long count) {
            if (count < 10000) {
                return "" + count;
            }
            BigDecimal bigDecimal = (new BigDecimal(count)).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_UP);
            return trimZeros(bigDecimal.toPlainString()) + "万";
        }

        /**
         * Below 1000000 the value is divided by 100. At 1000000 and above it is divided by 1000000
         * and gets "万". Both paths round down to two decimals. For example, 1999 gives "19.99",
         * 1000 gives "10", and 1234567 gives "1.23万".
         */
        private String formatPrice(long price) {
            if (price < 1000000) {
                // 一万之内
                BigDecimal bigDecimal = (new BigDecimal(price)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN);
                return trimZeros(bigDecimal.toPlainString());
            }

            BigDecimal bigDecimal = (new BigDecimal(price)).divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_DOWN);
            return trimZeros(bigDecimal.toPlainString()) + "万";

        }

        /**
         * Zeros are stripped only when there is a decimal point, so "100" stays "100". "1.50"
         * becomes "1.5", and "2.00" becomes "2." and then "2". A null or empty input gives "".
         */
        private String trimZeros(String string) {
            if (TextUtils.isEmpty(string)) {
                return "";
            }

            if (string.contains(".")) {
                return string.replaceAll("0*$", "").replaceAll("\\.$", "");
            } else {
                return string;
            }
        }

        private int calcPercent(ActivityItem item) {
            // A target of zero or less returns 0, which avoids dividing by zero.
            if (item.getTargetValue() <= 0) {
                return 0;
            }
            // Target type 1 measures the paid count; any other type measures the paid amount. The
            // result is rounded up to a whole percent, so 3 paid against a target of 7 gives 300/7
            // ≈ 42.86, which becomes 43. Any nonzero progress shows at least 1.
            return item.getTargetType() == 1 ?
                    (new BigDecimal(item.getPaidNumber())).multiply(new BigDecimal(100)).divide(new BigDecimal(item.getTargetValue()), 0, BigDecimal.ROUND_UP).intValue() :
                    (new BigDecimal(item.getPaidAmount()).multiply(new BigDecimal(100)).divide(new BigDecimal(item.getTargetValue()), 0, BigDecimal.ROUND_UP).intValue());
        }

        private int calcProgressOffset(int percent) {
            // 进度条已走的宽
            // 已经走的百分比 * 进度条总长 / 100
            int progressBarWidth = progressBar.getMeasuredWidth();
            // The filled width is rounded down. Before the row is measured, the measured width is
            // 0, so the offset is also 0.
            return (new BigDecimal(percent)).multiply(new BigDecimal(progressBarWidth)).divide(new BigDecimal(100), 0, BigDecimal.ROUND_DOWN).intValue();
        }
    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stored by bind and read by onCartClick only for the tracking item id. The listener
         * instead gets the commodity found at the click position.
         */
        private CommodityItem item;
        private final ImageView cover;
        private final TextView number;
        private final TextView title;
        private final TextView price;
        private final TextView stock;
        private final TextView leftButton;
        private final TextView rightButton;

        private View flashSaleLayout;
        private TextView flashSalePrice;
        private TextView flashSaleMinute;
        private TextView flashSaleSecond;

        public ResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.ivCover);

            number = itemView.findViewById(R.id.tvNumber);
            title = itemView.findViewById(R.id.tvTitle);
            price = itemView.findViewById(R.id.tvPrice);
            stock = itemView.findViewById(R.id.tvStock);
            leftButton = itemView.findViewById(R.id.tvLeft);
            rightButton = itemView.findViewById(R.id.tvRight);

            flashSaleLayout = itemView.findViewById(R.id.layout_flash_sale_time);
            flashSalePrice = itemView.findViewById(R.id.tv_flash_sale_price);
            flashSaleMinute = itemView.findViewById(R.id.tv_flash_sale_time_minute);
            flashSaleSecond = itemView.findViewById(R.id.tv_flash_sale_time_second);

            itemView.setOnClickListener(this::onItemClick);
            leftButton.setOnClickListener(this::onCartClick);
            rightButton.setOnClickListener(this::onRightClick);
        }

        private void onItemClick(View view) {
            int index = getAdapterPosition();
            if (index < 0 || index >= items.size()) {
                return;
            }
            listener.onItemClick(index, items.get(index).getCommodity());
        }

        private void onCartClick(View view) {
            int index = getAdapterPosition();
            if (index < 0 || index >= items.size()) {
                return;
            }
            // In host mode the left button invites an order. For viewers it sends a tracking event
            // first and then adds the item to the cart.
            if (hostMode) {
                listener.onInviteOrder(index, items.get(index).getCommodity());
            } else {
                EventTracker.create().setPageName("click_add_shopping_cart")
                        .addProperty("position", "add_shopping_cart")
                        .addProperty("itemId", item.getResourceId())
                        .addProperty("itemType", "普通商品")
                        .send();
                listener.onAddToCart(index, items.get(index).getCommodity());
            }
        }

        private void onRightClick(View view) {
            int index = getAdapterPosition();
            if (index < 0 || index >= items.size()) {
                return;
            }
            // In host mode the right button toggles featured; for viewers it buys now.
            if (hostMode) {
                listener.onSetFeatured(index, items.get(index).getCommodity());
            } else {
                listener.onBuyNow(index, items.get(index).getCommodity());
            }
        }

        /**
         * With pushOnChange true (the "ChangeMainPush" payload), only the right button's featured
         * label is refreshed. Otherwise every field is reset, because views are recycled.
         */
        private void bind(CommodityItem item, boolean pushOnChange) {
            this.item = item;
            final String cancelFt = "取消主推";
            final String setFt = "设为主推";

            if (!pushOnChange) {
                ImageLoader.with(itemView.getContext())
                        .load(ImageUrlHelper.resolveUrl(item.getPic()))
                        .fitCenter()
                        .error(R.drawable.scene_ic_default)
                        .into(cover);

                title.setText(item.getTitle());
                number.setText(String.format(Locale.CHINA, "%02d", getAdapterPosition()));

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) price.getLayoutParams();
                // The 52dp default is reset on every bind and becomes 33dp for a flash sale. The
                // params are applied after both branches.
                params.bottomMargin = DensityUtils.dp2px(52);
                if (item.isFlashSale()) {
                    params.bottomMargin = DensityUtils.dp2px(33);
                    flashSaleLayout.setVisibility(View.VISIBLE);
                    flashSalePrice.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the left button but keeps its space; this happens during a
                    // flash sale in both modes.
                    leftButton.setVisibility(View.INVISIBLE);

                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The regular price is struck through while the flash-sale price shows beside
                    // it.
                    String priceStr = String.format("¥ %s", item.getPrice());
                    ssb.append(priceStr);
                    ssb.setSpan(new StrikethroughSpan(), 0, priceStr.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    price.setText(ssb);

                    // getRemain() divided by 60 fills the minute field, and the remainder fills
                    // the second field, each padded to two digits. For example, 125 shows "02" and
                    // "05".
                    long hour = item.getFlashSaleDetail().getRemain() / 60;
                    long minute = item.getFlashSaleDetail().getRemain() % 60;
                    String minuteText = String.format(Locale.CHINA, "%02d", hour);
                    String secondText = String.format(Locale.CHINA, "%02d", minute);
                    flashSaleMinute.setText(minuteText);
                    flashSaleSecond.setText(secondText);

                    ssb = new SpannableStringBuilder();
                    String pricePre = String.format("¥ %s", item.getFlashSaleDetail().getPrice());
                    ssb.append(pricePre);
                    // The first character, "¥", is 18sp. The characters from index 1 up to, but
                    // not including, the last one are 22sp. The final character keeps the view's
                    // own size; for "¥ 99.5" only the "5" is unscaled.
                    ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(18)), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(22)), 1, pricePre.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    flashSalePrice.setText(ssb);

                    // A purchase limit shows the per-person count in place of the stock.
                    if (item.getFlashSaleDetail().isLimitPurchase()) {
                        stock.setText(String.format(Locale.CHINA, "每人限购 %d 件", item.getFlashSaleDetail().getCount()));
                    } else {
                        stock.setText(String.format(Locale.CHINA, "库存 %d 件", item.getStock()));
                    }

                    if (hostMode) {
                        rightButton.setText(!item.isMain() ? setFt : cancelFt);
                    } else {
                        rightButton.setText("立即购买");
                    }
                } else {
                    flashSaleLayout.setVisibility(View.GONE);
                    flashSalePrice.setVisibility(View.GONE);
                    price.setText(String.format(Locale.CHINA, "¥ %s", item.getPrice()));

                    stock.setText(String.format(Locale.CHINA, "库存 %d 件", item.getStock()));

                    leftButton.setVisibility(View.VISIBLE);
                    if (hostMode) {
                        rightButton.setText(!item.isMain() ? setFt : cancelFt);
                        leftButton.setText("邀请下单");
                    } else {
                        leftButton.setText("加入购物车");
                        rightButton.setText("立即购买");

                        // For viewers, the cart button shows only when saleType is 0. This
                        // overrides the VISIBLE set a few lines above.
                        leftButton.setVisibility(item.getSaleType() == 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                }

                price.setLayoutParams(params);
            } else {
                // Payload path: the image, texts and layout stay as they are, and only the
                // featured label follows isMain().
                rightButton.setText(!item.isMain() ? setFt : cancelFt);
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout root;
        private final TextView tvStartTime;
        private final Button btnRemind;
        private final TextView tvResourceCount;
        private final View viewDivider;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.cl_root);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            btnRemind = itemView.findViewById(R.id.btn_remind);
            tvResourceCount = itemView.findViewById(R.id.tv_resource_count);
            viewDivider = itemView.findViewById(R.id.viewDivider);
        }

        private void onRemindClick(View view) {
            if (listener != null) {
                listener.onRemindClick();
            }
        }

        /**
         * An upcoming state shows the start time, remind button and divider at 65dp tall. Any
         * other state shows only the resource count at 50dp. Every view's visibility is set in
         * both branches, so a recycled header cannot carry over an earlier state.
         */
        public void bind(ItemState itemState) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (itemState.isUpcoming()) {
                tvStartTime.setVisibility(View.VISIBLE);
                btnRemind.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                tvResourceCount.setVisibility(View.GONE);

                lp.height = DensityUtils.dp2px(65);
                tvStartTime.setText(itemView.getContext().getString(R.string.scene_text_live_resource_header_start_time, itemState.getStartTime()));
                setRemindState(itemState.isBooked());
            } else {
                tvStartTime.setVisibility(View.GONE);
                btnRemind.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
                tvResourceCount.setVisibility(View.VISIBLE);

                lp.height = DensityUtils.dp2px(50);
                setResourceCount(itemState.getResourceCount());
            }
            root.setLayoutParams(lp);

            // The remind click listener is set again on every bind; it forwards to the adapter's
            // listener if one is set.
            btnRemind.setOnClickListener(this::onRemindClick);
        }

        /**
         * Also called on its own for the "refreshBookStatus" payload. The text, color and
         * background all switch together.
         */
        public void setRemindState(boolean reminded) {
            if (reminded) {
                btnRemind.setText(R.string.scene_text_live_resource_header_reminded);
                btnRemind.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.neutralColor6));
                btnRemind.setBackgroundResource(R.drawable.scene_shape_pure_live_resource_header_btn_booked);
            } else {
                btnRemind.setText(R.string.scene_text_live_resource_header_remind_me);
                btnRemind.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.neutralColor3));
                btnRemind.setBackgroundResource(R.drawable.scene_shape_pure_live_resource_header_btn_unbooked);
            }
        }

        /**
         * Also called on its own for the "updateResourceCount" payload.
         */
        public void setResourceCount(int count) {
            tvResourceCount.setText(itemView.getContext().getString(R.string.scene_text_live_resource_header_resource_count, count));
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCoupon1;
        private final TextView tvCoupon2;
        private final Button btnReceive;


        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCoupon1 = itemView.findViewById(R.id.tv_coupon_1);
            tvCoupon2 = itemView.findViewById(R.id.tv_coupon_2);
            btnReceive = itemView.findViewById(R.id.btn_receive);
        }

        public void bind(List<LinkedCouponBean> coupons) {
            // Only lists of one or two coupons change the views. Any other size leaves both coupon
            // views as they were from an earlier binding or the layout, and a null list throws at
            // size().
            if (coupons.size() == 1) {
                tvCoupon1.setText(itemView.getContext().getString(R.string.scene_text_live_resource_coupon_amount, MoneyUtils.fenToYuanTrimmed(coupons.get(0).getAmount())));
                tvCoupon1.setVisibility(View.VISIBLE);
                tvCoupon2.setVisibility(View.GONE);
            } else if (coupons.size() == 2) {
                tvCoupon1.setText(itemView.getContext().getString(R.string.scene_text_live_resource_coupon_amount, MoneyUtils.fenToYuanTrimmed(coupons.get(0).getAmount())));
                tvCoupon1.setVisibility(View.VISIBLE);
                tvCoupon2.setText(itemView.getContext().getString(R.string.scene_text_live_resource_coupon_amount, MoneyUtils.fenToYuanTrimmed(coupons.get(1).getAmount())));
                tvCoupon2.setVisibility(View.VISIBLE);
            }

            btnReceive.setOnClickListener(this::onReceiveClick);
        }

        private void onReceiveClick(View v) {
            if (listener != null) {
                listener.onCouponClick();
            }
        }
    }

    /**
     * Goods rows call the cart, buy, featured, item-click and invite-order methods. A
     * crowd-funding row click calls onItemShown, the header calls onRemindClick, and the coupon
     * row calls onCouponClick.
     */
    public interface OnResourceActionListener {
        void onAddToCart(int index, CommodityItem item);

        void onBuyNow(int index, CommodityItem item);

        void onSetFeatured(int index, CommodityItem item);

        void onItemClick(int index, CommodityItem item);

        void onItemShown(int index, ActivityItem item);

        void onInviteOrder(int index, CommodityItem item);

        void onRemindClick();

        void onCouponClick();
    }
}
