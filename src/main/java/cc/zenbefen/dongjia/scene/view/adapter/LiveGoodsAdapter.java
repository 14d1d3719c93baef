/*
 * Shows live-room goods in a RecyclerView that loops without end once it holds more than one item:
 * getItemCount reports Integer.MAX_VALUE and getItem wraps every adapter position back into the
 * list with a modulo. Each item's type picks one of two holders, one for crowd-funding activities
 * (type 2) and one for ordinary goods. Their bind methods fill the price, stock, flash-sale
 * countdown and buy-button text. Partial updates arrive as the login or flash-sale payloads and
 * touch only the buy button or the countdown. Taps are forwarded to a LiveGoodsListener with the
 * raw adapter position and the item's commodity or activity data.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.ActivityItem;
import cc.zenbefen.dongjia.scene.datamodel.CommodityItem;
import cc.zenbefen.dongjia.scene.datamodel.LiveCommodity;
import cc.zenbefen.dongjia.scene.utils.ScenePriceFormatter;
import cc.zenbefen.dongjia.uitoy.widget.DJProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品列表适配器
 */
public class LiveGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payloads are matched with equals against the first payload only, so senders must pass these
     * exact constants.
     */
    public static final String PAYLOAD_LOGIN = "login";
    public static final String PAYLOAD_FLASH_SALE = " flashSale";

    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * When set, ordinary goods show the invite-buy text and the buy button reports
     * onInviteBuyClick instead of onBuyClick. The flag is read at bind and click time, so rows
     * already shown change only after a rebind or a login payload.
     */
    private boolean inviteMode;
    private LiveGoodsListener listener;
    private List<LiveCommodity> items = new ArrayList<>();

    public void setInviteMode(boolean inviteMode) {
        this.inviteMode = inviteMode;
    }

    public void setListener(LiveGoodsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 类型 2 为众筹商品
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_layout_pure_live_goods_crowd_funding, parent, false);
            return new CrowdFundingViewHolder(itemView);
        }

        // Every other type value, including 1, falls through to the ordinary goods layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_layout_pure_live_goods_normal, parent, false);
        return new NormalGoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This uses the same type check as onCreateViewHolder, so the cast matches the holder
        // created for that view type.
        if (getItemViewType(position) == 2) {
            ((CrowdFundingViewHolder) holder).bind(getItem(position));
        } else {
            ((NormalGoodsViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is inspected, and an unknown first payload leaves the row
        // untouched because of the return below.
        if (!payloads.isEmpty()) {
            // 携带登录更新，如果是正常商品需要刷新按钮文案
            if (PAYLOAD_LOGIN.equals(payloads.get(0))) {
                // Crowd-funding rows have no separate button refresh, so a login payload rebinds
                // them fully.
                if (getItemViewType(position) == 2) {
                    onBindViewHolder(holder, position);
                } else {
                    ((NormalGoodsViewHolder) holder).refreshBuyButton();
                }
            } else if (PAYLOAD_FLASH_SALE.equals(payloads.get(0))) {
                // Crowd-funding rows carry no countdown, so the flash-sale payload is ignored for
                // them.
                if (getItemViewType(position) == 2) {
                    return;
                }

                ((NormalGoodsViewHolder) holder).updateCountdown(getItem(position));
            }
            return;
        }

        // 否则更新正常绑定
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is looked up through getItem, so positions past the list length map to the
        // wrapped item and type and content stay consistent.
        return getItem(position).getType();
    }

    @Override
    public int getItemCount() {
        // With two or more items the list loops: for example, with 3 items, position 7 shows item
        // 7 % 3 = 1. A single item is not repeated, and an empty list gives 0, so binding never
        // reaches getItem's null case.
        if (items.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return items.size();
    }

    /**
     * Wraps any position into range with a modulo and returns null only when the list is empty.
     */
    public LiveCommodity getItem(int position) {
        if (items.size() > 0) {
            int pos = position % items.size();
            return items.get(pos);
        }
        return null;
    }

    /**
     * Returns the backing list itself, not a copy, so edits by the caller change what the adapter
     * serves.
     */
    public List<LiveCommodity> getItems() {
        return items;
    }

    /**
     * Copies the given elements into the adapter's own list without calling notify, so the caller
     * has to refresh the view.
     */
    public void setItems(List<LiveCommodity> commodityItems) {
        items.clear();
        items.addAll(commodityItems);
    }

    /**
     * 正常商品布局
     */
    class NormalGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private ImageView closeButton;
        private TextView title;
        private TextView stock;
        private TextView price;
        private Button buyButton;
        private View flashSaleLayout;
        private TextView minuteText,secondText;
        private TextView secKillStock;
        /**
         * Kept from the last bind so that refreshBuyButton can recheck stock without a position
         * lookup.
         */
        private LiveCommodity boundItem;

        public NormalGoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_cover);
            closeButton = itemView.findViewById(R.id.iv_close);
            title = itemView.findViewById(R.id.tv_title);
            stock = itemView.findViewById(R.id.tv_stock);
            price = itemView.findViewById(R.id.tv_price);
            buyButton = itemView.findViewById(R.id.btn_buy);

            flashSaleLayout = itemView.findViewById(R.id.layout_flash_sale_time);
            minuteText = itemView.findViewById(R.id.tv_flash_sale_time_minute);
            secondText = itemView.findViewById(R.id.tv_flash_sale_time_second);
            secKillStock = itemView.findViewById(R.id.tv_sec_kill_stock);
        }

        public void bind(LiveCommodity item) {
            boundItem = item;
            ImageLoader.with(cover)
                    .loadThumbnail(item.getCommodity().getPic(), 70)
                    .error(R.drawable.scene_ic_default)
                    .into(cover);
            title.setText(item.getCommodity().getTitle());
            stock.setText(itemView.getContext().getString(R.string.scene_text_live_goods_stock, item.getCommodity().getStock()));
            price.setText(ScenePriceFormatter.formatCount(item.getCommodity().getPrice()));

            // Visibility is reset first because a recycled holder may still be hidden from an
            // earlier flash-sale row in invite mode.
            buyButton.setVisibility(View.VISIBLE);
            if (inviteMode) {
                buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_goods_invite_buy));
                if (item.getCommodity().isFlashSale()) {
                    // INVISIBLE keeps the button's space, so the row layout does not shift.
                    buyButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // Outside invite mode the label follows stock, and zero or negative stock shows
                // the empty-stock text.
                if (item.getCommodity().getStock() > 0) {
                    buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_goods_buy));
                } else {
                    buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_goods_empty));
                }
            }

            // Flash-sale rows swap the plain stock line for the countdown and the flash-sale stock
            // or limit line. The else branch restores them because holders are reused.
            if (item.getCommodity().isFlashSale()) {
                stock.setVisibility(View.GONE);
                flashSaleLayout.setVisibility(View.VISIBLE);
                secKillStock.setVisibility(View.VISIBLE);

                // The remaining seconds are split into two-digit minutes and seconds: for example,
                // 125 gives 02 and 05. Minutes are not capped, so 3725 gives 62 and 05.
                long minute = item.getCommodity().getFlashSaleDetail().getRemain() / 60;
                long second = item.getCommodity().getFlashSaleDetail().getRemain() % 60;
                String minuteStr = String.format(Locale.CHINA, "%02d", minute);
                String secondStr = String.format(Locale.CHINA, "%02d", second);
                minuteText.setText(minuteStr);
                secondText.setText(secondStr);

                // A purchase limit shows the per-person count; otherwise the commodity stock is
                // shown.
                if (item.getCommodity().getFlashSaleDetail().isLimitPurchase()) {
                    secKillStock.setText(String.format(Locale.CHINA, "每人限购 %d 件", item.getCommodity().getFlashSaleDetail().getCount()));
                } else {
                    secKillStock.setText(String.format(Locale.CHINA, "库存 %d 件", item.getCommodity().getStock()));
                }

                // The flash-sale price string is shown as given and replaces the formatted regular
                // price set above.
                price.setText(item.getCommodity().getFlashSaleDetail().getPrice());
            } else {
                stock.setVisibility(View.VISIBLE);
                flashSaleLayout.setVisibility(View.GONE);
                secKillStock.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so that the lambda captures the item now shown
            // in this recycled holder.
            buyButton.setOnClickListener(v -> onBuyClick(item, v));
            itemView.setOnClickListener(this::onItemClick);
            closeButton.setOnClickListener(this::onCloseClick);
        }

        private void onBuyClick(LiveCommodity item, View v) {
            // NO_POSITION means the holder has no current adapter position, so there is no item to
            // report.
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Invite mode skips the stock check, so an invite purchase is reported even when stock
            // is zero.
            if (inviteMode) {
                listener.onInviteBuyClick(getAdapterPosition(), getItem(getAdapterPosition()).getCommodity());
                return;
            }

            // Stock is checked on the item captured at bind, while the callback receives the item
            // looked up for the current adapter position.
            if (item.getCommodity().getStock() <= 0) {
                return;
            }

            listener.onBuyClick(getAdapterPosition(), getItem(getAdapterPosition()).getCommodity());
        }

        private void onItemClick(View v) {
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()).getCommodity());
        }
        private void onCloseClick(View v) {
            if (listener == null) {
                return;
            }
            listener.onCloseClick();
        }

        /**
         * Changes only the label, not its visibility, and reads stock from boundItem. When no item
         * has been bound, it shows the normal buy text.
         */
        public void refreshBuyButton() {
            if (inviteMode) {
                buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_goods_invite_buy));
            } else if (boundItem != null && boundItem.getCommodity().getStock() <= 0) {
                buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_goods_empty));
            } else {
                buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_goods_buy));
            }
        }

        /**
         * Uses the same minute and second split as bind. It does nothing when the commodity has no
         * flash-sale detail and leaves visibility alone.
         */
        public void updateCountdown(LiveCommodity item) {
            if (item.getCommodity().getFlashSaleDetail() != null) {
                long minute = item.getCommodity().getFlashSaleDetail().getRemain() / 60;
                long second = item.getCommodity().getFlashSaleDetail().getRemain() % 60;
                String minuteStr = String.format(Locale.CHINA, "%02d", minute);
                String secondStr = String.format(Locale.CHINA, "%02d", second);
                minuteText.setText(minuteStr);
                secondText.setText(secondStr);
            }
        }
    }

    /**
     * 众筹商品布局
     */
    class CrowdFundingViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private ImageView closeButton;
        private final TextView title;
        private final TextView price;
        private final DJProgressBar progressBar;
        private final Button buyButton;

        public CrowdFundingViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            closeButton = itemView.findViewById(R.id.iv_close);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            progressBar = itemView.findViewById(R.id.progress_bar);
            buyButton = itemView.findViewById(R.id.btn_buy);
        }

        public void bind(LiveCommodity item) {
            ImageLoader.with(cover)
                    .loadThumbnail(item.getSaleDetail().getCover(), 70)
                    .error(R.drawable.scene_ic_default)
                    .into(cover);
            title.setText(item.getSaleDetail().getTitle());
            price.setText(formatAmount(item.getSaleDetail().getLowestSkuPrice()));
            buyButton.setText(itemView.getContext().getString(R.string.scene_text_live_crowd_funding_buy));
            progressBar.setProgress(calculateProgress(item.getSaleDetail()));

            // The card and the buy button both report onCrowdFundingClick with the same data.
            itemView.setOnClickListener(this::onCardClick);
            buyButton.setOnClickListener(this::onBuyClick);
            closeButton.setOnClickListener(this::onCloseClick);
        }

        private void onCardClick(View v) {
            if (listener == null) {
                return;
            }

            listener.onCrowdFundingClick(getAdapterPosition(), getItem(getAdapterPosition()).getSaleDetail());
        }

        private void onBuyClick(View v) {
            if (listener == null) {
                return;
            }

            listener.onCrowdFundingClick(getAdapterPosition(), getItem(getAdapterPosition()).getSaleDetail());
        }

        private void onCloseClick(View v) {
            if (listener == null) {
                return;
            }

            listener.onCloseClick();
        }

        /**
         * Returns the paid share of the target as a fraction rounded up to two decimals: target
         * type 1 compares the paid count, and any other type compares the paid amount. For
         * example, 1 paid of 3 is 0.333…, which rounds up to 0.34. A target of zero or less
         * returns 0, which also avoids dividing by zero.
         */
        private float calculateProgress(ActivityItem activity) {
            if (activity.getTargetValue() <= 0) {
                return 0;
            }

            if (activity.getTargetType() == 1) {
                BigDecimal valueDecimal = new BigDecimal(activity.getPaidNumber());
                BigDecimal targetDecimal = new BigDecimal(activity.getTargetValue());
                return valueDecimal.divide(targetDecimal, 2, BigDecimal.ROUND_UP).floatValue();
            } else {
                BigDecimal valueDecimal = new BigDecimal(activity.getPaidAmount());
                BigDecimal targetDecimal = new BigDecimal(activity.getTargetValue());
                return valueDecimal.divide(targetDecimal, 2, BigDecimal.ROUND_UP).floatValue();
            }
        }

        /**
         * 金额单位进制格式化
         */
        private String formatAmount(long amount) {
            // Amounts are in hundredths. Below 1,000,000 the value is divided by 100 and truncated
            // to two decimals, so 123456 gives 1234.56.
            if (amount < 1000000) {
                BigDecimal amountDecimal = new BigDecimal(amount);
                BigDecimal hundredDecimal = new BigDecimal(100);
                return trimTrailingZeros(amountDecimal.divide(hundredDecimal, 2, BigDecimal.ROUND_DOWN).toPlainString());
            }

            // From 1,000,000 hundredths, which is ten thousand units, the value is shown in units
            // of 万: 1234567 divided by 1,000,000 and truncated gives 1.23, displayed as 1.23万.
            BigDecimal amountDecimal = new BigDecimal(amount);
            BigDecimal tenThousandDecimal = new BigDecimal(1000000);
            String result = amountDecimal.divide(tenThousandDecimal, 2, BigDecimal.ROUND_DOWN).toPlainString();

            return trimTrailingZeros(result) + "万";
        }

        /**
         * 保留小数的情况下移除末尾0，例如：1.10 => 1.1，1.00 => 1 ，2 => 2
         */
        private String trimTrailingZeros(String number) {
            // Null or empty input yields an empty string.
            if (TextUtils.isEmpty(number)) {
                return "";
            }

            // Whole numbers such as 100 have no point and are returned unchanged, so their zeros
            // are kept.
            if (number.contains(".")) {
                number = number.replaceAll("0*$", "");
                return number.replaceAll("\\.$", "");
            }
            return number;
        }
    }

    /**
     * Positions passed to these callbacks are raw adapter positions, which in a looping list can
     * exceed the item count; getItem maps them back into range.
     */
    public interface LiveGoodsListener {
        /**
         * 商品关闭
         */
        void onCloseClick();

        /**
         * 众筹商品点击
         */
        void onCrowdFundingClick(int position, ActivityItem activity);

        /**
         * 普通商品item点击
         */
        void onItemClick(int position, CommodityItem commodity);

        /**
         * 普通商品购买点击
         */
        void onBuyClick(int position, CommodityItem commodity);

        /**
         * 普通商品代购点击
         */
        void onInviteBuyClick(int position, CommodityItem commodity);
    }
}
