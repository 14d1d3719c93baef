/*
 * Binds one special-auction item from a LiveRecommendItemBean into a reused row: cover, two-digit
 * serial label, bid increment, state badge with matching price label and button text, end time and
 * current price. The pinned-first-row handling matches FlashSaleViewHolder: a top-flagged item at
 * position 0 shows the header, an indented title and an active radio view, and every other row
 * resets them. Row and button taps go to the public listener field, which is checked for null at
 * tap time.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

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
 * 专场拍
 */
public class SpecialAuctionViewHolder extends RecyclerView.ViewHolder {
    /**
     * 封面
     */
    private final ImageView coverImage;
    /**
     * 标题
     */
    private final TextView titleView;
    /**
     * 期数
     */
    private final TextView serialNumberView;
    /**
     * 加价幅度
     */
    private final TextView intervalView;
    /**
     * 价格
     */
    private final TextView priceView;
    /**
     * 结拍时间
     */
    private final TextView timeView;

    /**
     * Label placed before the price; its text follows the state, so the same number reads as
     * starting, current or final price.
     */
    private final TextView priceDescView;
    /**
     * 竞拍状态
     */
    private final TextView stateView;
    /**
     * 出价按钮
     */
    private final TextView offerButton;

    /**
     * Not final, unlike the views above, but only the constructor assigns them.
     */
    private View topLayout;
    private LiveFloorRadioJumpView radioJumpView;

    public SpecialAuctionViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        serialNumberView = itemView.findViewById(R.id.tv_serial_number);
        intervalView = itemView.findViewById(R.id.tv_interval);
        priceView = itemView.findViewById(R.id.tv_price);
        timeView = itemView.findViewById(R.id.tv_time);
        priceDescView = itemView.findViewById(R.id.tv_price_desc);
        stateView = itemView.findViewById(R.id.tv_state);
        offerButton = itemView.findViewById(R.id.tv_offer);
        topLayout = itemView.findViewById(R.id.layout_top);
        radioJumpView = itemView.findViewById(R.id.radio_jump_view);

    }

    public void bind(final LiveRecommendItemBean bean, int position) {
        ImageLoader.with(coverImage).loadThumbnail(bean.getCover(), 120, 120).into(coverImage);
        // Same padding as the flash-sale row: 7 gives "07专场拍", while 15 gives "15专场拍".
        if (bean.getSerialNumber() < 10) {
            String mBid = "0" + bean.getSerialNumber();
            serialNumberView.setText(mBid + "专场拍");
        } else {
            serialNumberView.setText(bean.getSerialNumber() + "专场拍");
        }
        // ladderType 1 shows a fixed step, converted by MoneyUtils.fenToYuanTrimmed with a ¥
        // prefix; every other value shows the tiered-bidding text.
        if (bean.getLadderType() == 1) {
            intervalView.setText("加价幅度：" + "\u00A5" + MoneyUtils.fenToYuanTrimmed(bean.getInterval()));
        }else {
            intervalView.setText("加价幅度：阶梯出价");
        }

        // States 0 and 2 label the button 查看 and state 1 labels it 出价; state 2 gets the
        // unavailable background. A state outside 0 to 2 leaves badge, button and price label as
        // the previous bind set them.
        if (bean.getState() == 0) {
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_preview);
            stateView.setText("预展中");
            offerButton.setText("查看");
            priceDescView.setText("起拍价: ");
            offerButton.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
        } else if (bean.getState() == 1) {
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_start);
            stateView.setText("拍卖中");
            offerButton.setText("出价");
            priceDescView.setText("当前价: ");
            offerButton.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
        } else if (bean.getState() == 2) {
            stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_end);
            stateView.setText("已结拍");
            offerButton.setText("查看");
            priceDescView.setText("结拍价: ");
            offerButton.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
        }
        // getEndTime is inserted through %s as the bean gives it, with no date formatting here.
        timeView.setText(String.format("结拍时间：%s", bean.getEndTime()));
        // The shown price is always getCurrentPrice; only the label before it changes with the
        // state.
        priceView.setText(MoneyUtils.fenToYuanTrimmed(bean.getCurrentPrice()));

        // Only a top-flagged bean at position 0 gets the header; its title's first line is
        // indented 59dp while later lines start at 0, and the else branch resets all three views
        // for reused rows.
        if (bean.getTop() == 1 && position == 0) {
            topLayout.setVisibility(View.VISIBLE);

            String text = bean.getTitle();
            SpannableStringBuilder tvDetailTextBuilder = new SpannableStringBuilder(text);
            tvDetailTextBuilder.setSpan(new LeadingMarginSpan.Standard(DensityUtils.dpToPx(59.0F), 0),
                    0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(tvDetailTextBuilder);

            radioJumpView.setStatus(true);
            radioJumpView.refresh();
        } else {
            topLayout.setVisibility(View.GONE);
            titleView.setText(bean.getTitle());
            radioJumpView.setStatus(false);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        // onBuy fires from the offer button in every state, including ended items.
        this.offerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuy(bean);
                }
            }
        });
    }

    /**
     * Public field assigned from outside; while null, both taps do nothing.
     */
    public SpecialAuctionListener listener;

    public interface SpecialAuctionListener {
        void onItemClick(LiveRecommendItemBean item);

        void onBuy(LiveRecommendItemBean item);
    }
}
