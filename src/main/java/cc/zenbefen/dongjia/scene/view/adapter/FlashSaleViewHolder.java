/*
 * Binds one flash-sale item from a LiveRecommendItemBean into a reused list row: cover thumbnail,
 * two-digit serial label, struck-through original price, sale price, status badge, stock line and
 * countdown. bind fills the whole row and then calls bindStatus, which can also be called alone to
 * refresh only the stock, status and remaining-time parts. The header layout and indented title
 * appear only for a top-flagged item at position 0. Taps on the row and on the buy button go to
 * the public listener field, which is read at tap time, so it can be assigned after binding.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendItemBean;
import cc.zenbefen.dongjia.scene.view.widget.LiveFloorRadioJumpView;

/**
 * 秒杀
 */
public class FlashSaleViewHolder extends RecyclerView.ViewHolder {
    /**
     * 封面
     */
    private final ImageView coverImage;
    /**
     * 标题
     */
    private final TextView titleView;
    /**
     * 秒杀价格
     */
    private final TextView priceView;
    /**
     * 秒杀数量
     */
    private final TextView countView;
    /**
     * 剩余秒杀时间
     */
    private final TextView timeView;
    /**
     * 秒杀期数
     */
    private final TextView serialNumberView;
    /**
     * 秒杀状态
     */
    private final TextView stateView;
    /**
     * 原价
     */
    private final TextView originalPriceView;
    /**
     * 去购买按钮
     */
    private final TextView buyButton;

    /**
     * Header shown only for the pinned first row; every other bind hides it, so a reused holder
     * does not keep it.
     */
    private final View topLayout;
    /**
     * Switched on and refreshed for the pinned first row, switched off for every other row.
     */
    private final LiveFloorRadioJumpView radioJumpView;

    public FlashSaleViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        priceView = itemView.findViewById(R.id.tv_price);
        countView = itemView.findViewById(R.id.tv_count);
        timeView = itemView.findViewById(R.id.tv_time);
        serialNumberView = itemView.findViewById(R.id.tv_serial_number);
        stateView = itemView.findViewById(R.id.tv_state);
        originalPriceView = itemView.findViewById(R.id.tv_original_price);
        buyButton = itemView.findViewById(R.id.tv_buy);
        topLayout = itemView.findViewById(R.id.layout_top);
        radioJumpView = itemView.findViewById(R.id.radio_jump_view);
    }

    /**
     * Each branch below sets both the pinned and the unpinned state of header, title and radio
     * view, because RecyclerView reuses holders and a row keeps whatever its last bind left.
     */
    public void bind(final LiveRecommendItemBean bean, int position) {
        ImageLoader.with(coverImage).loadThumbnail(bean.getCover(), 120, 120).into(coverImage);

        // Pads one-digit numbers with a leading zero: 5 gives "05秒杀", while 12 gives "12秒杀".
        if (bean.getSerialNumber() < 10) {
            String mBid = "0" + bean.getSerialNumber();
            serialNumberView.setText(mBid + "秒杀");
        } else {
            serialNumberView.setText(bean.getSerialNumber() + "秒杀");
        }


        // Status, stock and countdown come from the same method used for status-only refreshes.
        bindStatus(bean);

        // 设置横线样式
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices pass through MoneyUtils.fenToYuanTrimmed; the original price gets a ¥
        // prefix, the sale price is shown without one.
        originalPriceView.setText("\u00A5" + MoneyUtils.fenToYuanTrimmed(bean.getPrice()));
        priceView.setText(MoneyUtils.fenToYuanTrimmed(bean.getSeckillPrice()));

        if (bean.getTop() == 1 && position == 0) {
            topLayout.setVisibility(View.VISIBLE);

            String text = bean.getTitle();
            SpannableStringBuilder tvDetailTextBuilder = new SpannableStringBuilder(text);
            // LeadingMarginSpan.Standard(first, rest) indents only the title's first line by 59dp,
            // and later lines start at 0; the span covers the whole title.
            tvDetailTextBuilder.setSpan(new LeadingMarginSpan.Standard(DensityUtils.dpToPx(59.0F), 0),
                    0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(tvDetailTextBuilder);

            radioJumpView.setStatus(true);
            // A refresh is requested only when the view is switched on.
            radioJumpView.refresh();
        } else {
            topLayout.setVisibility(View.GONE);
            titleView.setText(bean.getTitle());
            radioJumpView.setStatus(false);
        }

        // Listeners are attached again on every bind so each closure captures the bean of this
        // bind, not one from an earlier use of the holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuy(bean);
                }
            }
        });
    }

    /**
     * 更新秒杀信息
     */
    public void bindStatus(final LiveRecommendItemBean bean) {

        // The countdown is hidden first and only status 1 shows it again, so preview, ended and
        // sold-out rows never show a stale time.
        timeView.setVisibility(View.GONE);
        // A count above zero is treated as a per-person limit and appended to the stock; zero or
        // less shows the stock alone.
        if (bean.getCount() > 0) {
            countView.setText(String.format("库存%d 件      每人限购%d件", bean.getStock(), bean.getCount()));
        } else {
            countView.setText(String.format("库存%d 件", bean.getStock()));
        }
        // 0-预展中  1-进行中 2-已结束  3-已售罄
        if (bean.getSeckillStatus() == 0) {
            // Status 0 uses the preview drawable for both the badge and the button.
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_preview);
            stateView.setText("预展中");
            buyButton.setText("待开启");
            buyButton.setBackgroundResource(R.drawable.scene_bg_auction_status_preview);
        } else if (bean.getSeckillStatus() == 1) {
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_start);
            stateView.setText("秒杀中");
            timeView.setVisibility(View.VISIBLE);
            // remain is split as seconds: 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
            // 01:02:05; hours are not capped, so 90000 shows 25:00:00.
            long hour = bean.getRemain() / 3600;
            long minute = ((bean.getRemain()) % 3600) / 60;
            long second = (bean.getRemain()) % 60;
            timeView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
            buyButton.setText("去抢购");
            buyButton.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
        } else if (bean.getSeckillStatus() == 2) {
            // Statuses 2 and 3 share the end drawables and differ only in text; a value outside 0
            // to 3 leaves badge and button as the previous bind set them.
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_end);
            stateView.setText("已结束");
            buyButton.setText("已结束");
            buyButton.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
        } else if (bean.getSeckillStatus() == 3) {
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_end);
            stateView.setText("已售罄");
            buyButton.setText("已售罄");
            buyButton.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
        }
    }

    /**
     * Public and assigned from outside; while null, both taps do nothing.
     */
    public FlashSaleListener listener;

    /**
     * onItemClick fires for a tap on the whole row, onBuy for the buy button, both with the bean
     * of the latest bind.
     */
    public interface FlashSaleListener {
        void onItemClick(LiveRecommendItemBean item);

        void onBuy(LiveRecommendItemBean item);
    }
}
