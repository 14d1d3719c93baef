/*
 * Builds the status block of an auction detail list. It holds a price line, a colored status
 * badge, an optional end-time label, a sub-status strip with a countdown or fixed text, and a
 * start-reminder button. Every decision reads the view model obtained through the AuctionActions
 * listener, so a listener must be set before any bind. A full bind runs bindStatus, bindCountdown
 * and bindReminder, while partial updates arrive as string payloads and redraw only the affected
 * views. When a running countdown finishes, refreshEndSoon may swap the timer for the ending-soon
 * notice.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.AuctionSceneStatusIncludeBinding;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * description :
 * 倒计时view
 * </pre>
 */
public class AuctionCountdownAdapter extends ViewHolderProvider<AuctionFragment.AuctionListItem, AuctionStatusHolder> {
    /**
     * Payload keys; only the first element of the payload list is compared with them, and any
     * other value falls through to the superclass bind.
     */
    public static final String OFFER_PAYLOAD = "offer";
    public static final String END_SOON_PAYLOAD = "endSoon";
    public static final String SUBSCRIBE_PAYLOAD = "subscribe";
    public static final String REDUCTION_TIME_PAYLOAD = "reductionTime";
    /**
     * Colors for the badge and strips: navy for preview, deep red or red while bidding, gray once
     * ended, beige for the sub-status strip.
     */
    public static final int colorNavy = Color.parseColor("#ff364264");
    public static final int colorDeepRed = Color.parseColor("#A82F2F");
    public static final int colorRed = Color.parseColor("#BF2121");
    public static final int colorGray = Color.parseColor("#ffabb8c5");
    public static final int colorBeige = Color.parseColor("#EFC290");

    /**
     * Supplies both the click callback and the view model; getViewModel dereferences it without a
     * check, so binding needs it non-null, while clicks simply do nothing when it is null.
     */
    private AuctionActions listener;

    public AuctionCountdownAdapter(AuctionActions listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches item views itself.
        AuctionSceneStatusIncludeBinding binding = AuctionSceneStatusIncludeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AuctionStatusHolder(binding);
    }

    @Override
    public void onBindViewHolder(AuctionStatusHolder holder, AuctionFragment.AuctionListItem item) {
        // Each binder writes its own views (price and badge, sub-status strip, reminder button),
        // so none of them overwrites another's output.
        bindStatus(holder, item);
        bindCountdown(holder, item);
        bindReminder(holder);

        // Listeners are set again on each bind so a recycled holder calls back with itself rather
        // than with the holder it was first bound as.
        holder.countDown.setOnCountDownEndListener(() -> onCountDownEnd(holder));
        holder.subscribeButton.setOnClickListener(this::onActionClick);
    }

    private void onCountDownEnd(AuctionStatusHolder holder) {
        refreshEndSoon(holder);
    }

    /**
     * Forwards reminder button clicks to the listener.
     */
    private void onActionClick(View view) {
        if (listener != null) {
            listener.onAction();
        }
    }

    @Override
    public void onBindViewHolderWithPayloads(AuctionStatusHolder holder, AuctionFragment.AuctionListItem item, List<Object> payloads) {
        // Only payloads.get(0) is inspected; an empty list or an unrecognized first payload goes
        // straight to the superclass handler.
        if (EmptyUtils.isNotEmpty(payloads)) {
            if (OFFER_PAYLOAD.equals(payloads.get(0))) {
                holder.priceText.setText(buildPriceLabel());
                // After a new offer, type two stops its timer and shows the ending-soon notice,
                // countdown types refresh their prompt and end-time label, and other types only
                // get the new price.
                if (getViewModel().isTypeTwo()) {
                    holder.countDown.stop();
                    bindReduction(holder, false);
                } else if (getViewModel().isTypeWithCountdown()) {
                    bindStartingSoon(holder);
                    bindAuctionEnd(holder);
                }
                return;
            } else if (END_SOON_PAYLOAD.equals(payloads.get(0))) {
                // Type zero and five replace the timer with the ending-soon notice and return;
                // countdown types refresh the prompt and label and then, with no return, also
                // reach the superclass handler with the same payloads.
                if (getViewModel().isTypeZero() || getViewModel().isTypeFive()) {
                    holder.countDown.stop();
                    holder.endSoonText.setText(R.string.scene_text_auction_normal_end_soon);
                    showEndSoonText(holder, 18);
                    return;
                } else if (getViewModel().isTypeWithCountdown()) {
                    bindStartingSoon(holder);
                    bindAuctionEnd(holder);
                }
            } else if (SUBSCRIBE_PAYLOAD.equals(payloads.get(0))) {
                bindReminder(holder);
                return;
            } else if (REDUCTION_TIME_PAYLOAD.equals(payloads.get(0))) {
                // Only type two reacts, restarting its timer toward the next price cut; other
                // types ignore this payload.
                if (getViewModel().isTypeTwo()) {
                    holder.priceText.setText(buildPriceLabel());
                    holder.countDown.stop();
                    bindReduction(holder, true);
                }
                return;
            }
        }
        super.onBindViewHolderWithPayloads(holder, item, payloads);
    }

    /**
     * Sets the price text and top badge for three states: preview (isOfferLow), bidding, and ended
     * (isOfferTooLow). If none holds, only the price text changes and the badge keeps what a
     * previous bind left.
     */
    public void bindStatus(AuctionStatusHolder holder, AuctionFragment.AuctionListItem item) {
        // bind top status
        holder.priceText.setText(buildPriceLabel());
        // In preview every type branch sets the same navy background.
        if (getViewModel().isOfferLow()) {
            if (getViewModel().isTypeSix()) { // 暗拍
                holder.rootView.setBackgroundColor(colorNavy);
            } else if (getViewModel().isAuctionTypeSeven()) {
                holder.rootView.setBackgroundColor(colorNavy);
            } else {
                holder.rootView.setBackgroundColor(colorNavy);
            }
            holder.statusText.setText("预展中");
            holder.statusText.setTextColor(colorNavy);
            holder.statusText.setBackgroundResource(R.drawable.scene_bg_auction_status);
            holder.binding.labelAfterPriceText.setVisibility(View.GONE);
        } else {
            NewAuctionViewModel vm = getViewModel();
            if (vm.isAuctioning()) {
                if (vm.isTypeSix()) {
                    holder.rootView.setBackgroundResource(R.drawable.scene_bg_auction_status_anpai_started);
                } else if (vm.isAuctionTypeSeven()) {
                    holder.rootView.setBackgroundColor(colorDeepRed);
                } else {
                    holder.rootView.setBackgroundColor(colorRed);
                }
                // bindAuctionEnd decides the end-time label itself and shows it only for
                // countdown-type auctions that still have no offer.
                bindAuctionEnd(holder);
                holder.statusText.setText("拍卖中");
                // Type six gets white text on a red badge drawable; all other types use red text
                // on the default badge.
                if (vm.isTypeSix()) {
                    holder.statusText.setTextColor(Color.WHITE);
                    holder.statusText.setBackgroundResource(R.drawable.scene_bg_auction_status_red);
                } else {
                    holder.statusText.setTextColor(colorRed);
                    holder.statusText.setBackgroundResource(R.drawable.scene_bg_auction_status);
                }
            } else if (vm.isOfferTooLow()) {
                holder.binding.labelAfterPriceText.setVisibility(View.GONE);
                holder.rootView.setBackgroundColor(colorGray);
                holder.statusText.setText("已结束");
                holder.statusText.setTextColor(colorGray);
                holder.statusText.setBackgroundResource(R.drawable.scene_bg_auction_status);
                // When isOfferValid also holds, the ended wording is replaced by the alternative
                // label.
                if (vm.isOfferValid()) {
                    holder.statusText.setText("流拍");
                }

            }
        }
    }

    /**
     * Shows the label only when the model exists, the type uses a countdown, bidding is on, the
     * auction record is present and nobody has offered. A plan end time later today renders as the
     * today prefix, HH:mm, then the end suffix; every other case hides the label.
     */
    private void bindAuctionEnd(AuctionStatusHolder holder) {
        NewAuctionViewModel vm = getViewModel();
        if (vm != null && vm.isTypeWithCountdown() && vm.isAuctioning()) {
            holder.binding.labelAfterPriceText.setVisibility(View.VISIBLE);
            AuctionDetail auction = vm.getAuction();
            if (auction != null && vm.hasNoOffer()) {
                holder.binding.labelAfterPriceText.setText(formatTime(auction.getPlanEndTime()) + "结束");
            } else {
                holder.binding.labelAfterPriceText.setVisibility(View.GONE);
            }

        } else {
            holder.binding.labelAfterPriceText.setVisibility(View.GONE);
        }
    }

    private void bindCountdown(AuctionStatusHolder holder, AuctionFragment.AuctionListItem item) {
        // Stopping first clears any timer still running from the item this recycled holder showed
        // before; each branch that needs a timer starts it again.
        holder.countDown.stop();
        // bind countdown
        if (!getViewModel().isAuctionHidden()) {
            holder.subStatusLayout.setVisibility(View.VISIBLE);
            if (getViewModel().isOfferLow()) {
                holder.subStatusLayout.setBackgroundColor(colorBeige);
                // 预热中
                holder.subStatusTitle.setText("距离开拍还有");
                holder.subStatusTitle.setTextColor(Color.parseColor("#333333"));
                holder.subStatusTitle.setVisibility(View.VISIBLE);
                holder.subStatusSubTitle.setVisibility(View.GONE);
                holder.subStatusSubTitle.setTextColor(Color.parseColor("#333333"));
                holder.countDown.setVisibility(View.VISIBLE);
                holder.countDown.start(getViewModel().getAuctionDuration());
                holder.endSoonText.setVisibility(View.GONE);
            } else if (getViewModel().isAuctioning()) {
                holder.subStatusLayout.setBackgroundColor(colorBeige);
                if (getViewModel().isTypeZero() || getViewModel().isTypeFive()) {
                    // getAuctionStep is compared with the wall clock, so it is treated as an
                    // absolute end time in milliseconds. With step = now + 60000 a one-minute
                    // countdown runs; with step = now - 1 the ending-soon notice shows at once.
                    if (System.currentTimeMillis() < getViewModel().getAuctionStep()) {
                        holder.subStatusTitle.setText("距离结束还剩");
                        holder.subStatusTitle.setTextColor(Color.parseColor("#333333"));
                        holder.subStatusTitle.setVisibility(View.VISIBLE);
                        holder.subStatusSubTitle.setVisibility(View.GONE);
                        holder.countDown.setVisibility(View.VISIBLE);
                        holder.countDown.start(getViewModel().getAuctionStep());
                        holder.endSoonText.setVisibility(View.GONE);
                    } else {
                        holder.endSoonText.setText(R.string.scene_text_auction_normal_end_soon);
                        showEndSoonText(holder, 18);
                    }
                } else if (getViewModel().isTypeTwo()) { // 降价拍
                    // The reduction timer runs only while there are no offers and getDelayTime()
                    // is zero or negative; an offer or a positive delay shows the ending-soon
                    // notice instead.
                    bindReduction(holder, getViewModel().hasNoOffer() && getViewModel().getDelayTime() <= 0);
                } else if (getViewModel().isTypeWithCountdown()) {
                    // Countdown types show a prompt rather than a timer.
                    bindStartingSoon(holder);
                } else {
                    // Any other bidding type shows a fixed time from getAuctionStep with a start
                    // suffix and no timer.
                    holder.subStatusTitle.setText("结拍时间");
                    holder.subStatusTitle.setTextColor(Color.parseColor("#333333"));
                    holder.subStatusTitle.setVisibility(View.VISIBLE);
                    holder.subStatusSubTitle.setVisibility(View.VISIBLE);
                    holder.subStatusSubTitle.setText(formatTime(getViewModel().getAuctionStep()) + "起");
                    holder.subStatusSubTitle.setTextColor(Color.parseColor("#333333"));
                    holder.countDown.setVisibility(View.GONE);
                    holder.endSoonText.setVisibility(View.GONE);
                }
            } else {
                // 已结拍
                holder.subStatusLayout.setBackgroundColor(Color.parseColor("#ffdee4e9"));
                // The ended state uses a gray strip and gray text with a fixed time and no timer.
                holder.subStatusTitle.setText("结拍时间");
                holder.subStatusTitle.setTextColor(Color.parseColor("#959EB0"));
                holder.subStatusTitle.setVisibility(View.VISIBLE);
                holder.subStatusSubTitle.setVisibility(View.VISIBLE);
                holder.subStatusSubTitle.setText(formatTime(getViewModel().getReservePrice()));
                holder.subStatusSubTitle.setTextColor(Color.parseColor("#959EB0"));
                holder.countDown.setVisibility(View.GONE);
                holder.endSoonText.setVisibility(View.GONE);
            }
        } else {
            holder.subStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no view model, or no current price-state value, a two-line prompt shows at 14sp;
     * otherwise a one-line ending-soon notice shows at 18sp. showEndSoonText only sets size and
     * visibility, so the text can be set after it.
     */
    private void bindStartingSoon(AuctionStatusHolder holder) {
        NewAuctionViewModel vm = getViewModel();
        if (vm == null || vm.getPriceState().getValue() == null) {
            showEndSoonText(holder, 14);
            holder.endSoonText.setText("出价即开始\n结拍倒计时");
        } else {
            showEndSoonText(holder, 18);
            holder.endSoonText.setText("即将结拍");
        }
    }

    /**
     * Hides the title, subtitle and timer so endSoonText is the only visible content of the strip;
     * textSize is in sp.
     */
    private static void showEndSoonText(AuctionStatusHolder holder, int textSize) {
        holder.subStatusTitle.setVisibility(View.GONE);
        holder.subStatusSubTitle.setVisibility(View.GONE);
        holder.countDown.setVisibility(View.GONE);

        holder.endSoonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        holder.endSoonText.setVisibility(View.VISIBLE);
    }

    /**
     * true shows the title and a timer toward getStartTime() for the next price cut; false shows
     * the ending-soon notice. Both callers stop the previous timer before calling.
     */
    private void bindReduction(AuctionStatusHolder holder, boolean isReductionTime) {
        if (isReductionTime) { // 降价中
            holder.subStatusTitle.setVisibility(View.VISIBLE);
            holder.subStatusSubTitle.setVisibility(View.GONE);
            holder.countDown.setVisibility(View.VISIBLE);
            holder.endSoonText.setVisibility(View.GONE);

            holder.subStatusTitle.setText("距下次降价还有");
            holder.subStatusTitle.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.neutralColor3));
            holder.countDown.start(getViewModel().getStartTime());
        } else {
            holder.endSoonText.setText(R.string.scene_text_auction_normal_end_soon);
            showEndSoonText(holder, 18);
        }
    }

    /**
     * Follows the same state order as bindStatus. Preview shows the start price, and bidding shows
     * the start price until the first offer, except type two, which always shows the current
     * price. isOfferValid gives a summary line with no amount, and anything else shows the final
     * price with a separate label for type six.
     */
    private CharSequence buildPriceLabel() {
        if (getViewModel().isOfferLow()) {
            return buildPriceText("起拍价:", getViewModel().getStartPrice());
        } else if (getViewModel().isAuctioning()) {
            if (getViewModel().hasNoOffer() && !getViewModel().isTypeTwo()) {// 无出价 显示起拍价
                return buildPriceText("起拍价:", getViewModel().getStartPrice());
            } else {
                return buildPriceText("当前价:", getViewModel().getOfferPriceNow());
            }
        } else if (getViewModel().isOfferValid()) {
            // Type six or seven with isNoOfferYet() false gets the reserve wording; every other
            // case gets the no-bids wording.
            return buildPriceSummary((getViewModel().isTypeSix() || getViewModel().isAuctionTypeSeven()) && getViewModel().isNoOfferYet() == false ? "保留价流拍" : "无人出价");
        } else {
            if (getViewModel().isTypeSix()) {
                return buildPriceText("暗拍价:", getViewModel().getOfferPriceNow());
            } else {
                return buildPriceText("结拍价:", getViewModel().getOfferPriceNow());
            }
        }
    }

    /**
     * Content text at 16sp, a space, then either the struck-through market price for online
     * auctions or, for type six with a positive limit, a reference price in translucent white.
     */
    private CharSequence buildPriceSummary(String contentText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendSized(builder, contentText, 16);
        builder.append(" ");
        if (getViewModel().isOnlineAuction()) {
            appendStyled(builder, "市场价:" + MoneyUtils.formatAmountWan(getViewModel().getOfferLimit()));
        } else if (getViewModel().isTypeSix() && getViewModel().getOfferLimit() > 0) {
            int start = builder.length();
            builder.append("参考价:").append(MoneyUtils.formatAmountWan(getViewModel().getOfferLimit()));
            SpanUtils.setForegroundColor(builder, Color.parseColor("#B2FFFFFF"), start, builder.length());
        }
        return builder;
    }


    /**
     * Picks a prefix by day (today, tomorrow, otherwise two-digit month.day) followed by HH:mm,
     * using the default locale and time zone of SimpleDateFormat.
     */
    private String formatTime(long time) {
        Date d = new Date(time);
        if (DateUtils.isToday(time)) {
            return new SimpleDateFormat("今日 HH:mm").format(d);
        } else if (TimeUtils.isTomorrow(time)) {
            return new SimpleDateFormat("明日 HH:mm").format(time);
        } else {
            return new SimpleDateFormat("MM.dd HH:mm").format(time);
        }
    }

    public interface AuctionActions {
        void onAction();

        NewAuctionViewModel getViewModel();
    }

    /**
     * Fetched from the listener on every call, never cached, so it reflects whatever model the
     * listener currently returns.
     */
    public NewAuctionViewModel getViewModel() {
        return listener.getViewModel();
    }

    /**
     * Layout is the label, " ¥ " at 16, the amount at 24, two spaces, then an optional market or
     * reference price.
     */
    private CharSequence buildPriceText(String label, long price) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(label);
        appendSized(builder, " ¥ ", 16);
        // During a type six auction the amount is hidden behind four bold question marks at size
        // 24.
        if (getViewModel().isAuctioning() && getViewModel().isTypeSix()) {
            // 暗拍进行中，价格以问号遮盖
            int start = builder.length();
            MoneyUtils.formatAmountWan(price);
            builder.append("????");
            SpanUtils.setAbsoluteSize(builder, 24, start, builder.length());
            SpanUtils.setBold(builder, start, builder.length());

        } else {
            appendSized(builder, MoneyUtils.formatAmountWan(price), 24);
        }

        builder.append("  ");
        // Online auctions show the market price struck through in translucent white; type six with
        // a positive limit shows a reference price with no strike.
        if (getViewModel().isOnlineAuction()) {
            int start = builder.length();
            builder.append("市场价:").append(MoneyUtils.formatAmountWan(getViewModel().getOfferLimit()));
            SpanUtils.setForegroundColor(builder, Color.parseColor("#B2FFFFFF"), start, builder.length());
            SpanUtils.setStrikethrough(builder, start, builder.length());
        } else if (getViewModel().isTypeSix() && getViewModel().getOfferLimit() > 0) {
            int start = builder.length();
            builder.append("参考价:").append(MoneyUtils.formatAmountWan(getViewModel().getOfferLimit()));
            SpanUtils.setForegroundColor(builder, Color.parseColor("#B2FFFFFF"), start, builder.length());
        }
        return builder;
    }

    /**
     * Strikes through only the newly appended text, leaving earlier spans untouched.
     */
    private void appendStyled(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        SpanUtils.setStrikethrough(builder, start, builder.length());
    }

    /**
     * Sizes only the newly appended range, so earlier parts keep their own size.
     */
    private void appendSized(SpannableStringBuilder builder, String text, int sp) {
        int start = builder.length();
        builder.append(text);
        SpanUtils.setAbsoluteSize(builder, sp, start, builder.length());
    }

    /**
     * Runs when a timer finishes; only bidding type zero and five switch to the ending-soon
     * notice, and other types keep the finished timer on screen.
     */
    private void refreshEndSoon(AuctionStatusHolder holder) {
        if (getViewModel().isAuctioning() && (getViewModel().isTypeZero() || getViewModel().isTypeFive())) {
            holder.endSoonText.setText(R.string.scene_text_auction_normal_end_soon);
            showEndSoonText(holder, 18);
        }
    }

    /**
     * The button appears only for hidden auctions in preview; isLoadingShown chooses the activated
     * reminded state over the plain prompt.
     */
    private void bindReminder(AuctionStatusHolder holder) {
        if (getViewModel().isAuctionHidden() && getViewModel().isOfferLow()) {
            holder.subscribeButton.setVisibility(View.VISIBLE);
            if (getViewModel().isLoadingShown()) {
                holder.subscribeButton.setText("已提醒");
                holder.subscribeButton.setActivated(true);
            } else {
                holder.subscribeButton.setText("开拍提醒");
                holder.subscribeButton.setActivated(false);
            }
        } else {
            holder.subscribeButton.setVisibility(View.GONE);
        }
    }

}
