/*
 * Renders the scheduled auction panel, which has a single price text and a countdown ring.
 * inflate3 must run first: it inflates the layout into the container, binds the two views, shows a
 * price of 0 and hides the panel. setAuction caches the countdown while hidden, and setVisibility
 * replays it on reveal. Prices arrive through setPrice, which formats and shows them at once,
 * whatever the visibility.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;

public class ScheduledAuctionOfferView implements AuctionOfferView {
    private NewAuctionViewModel viewModel;
    private ViewGroup container;
    private TextView priceText;
    private CountDownAuctionLayout countDownLayout;
    private CountDownInfo currentAuction;
    private BidRecord bid;

    public ScheduledAuctionOfferView(NewAuctionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void inflate3(ViewGroup container) {
        this.container = container;
        LayoutInflater.from(container.getContext()).inflate(R.layout.scene_fragment_auction_offer_current_anpai, container, true);
        priceText = container.findViewById(R.id.tvUserPrice);
        countDownLayout = container.findViewById(R.id.countDownProgress);
        resetPrice();
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
        // 更新数据
        if (getVisibility() == View.VISIBLE) {
            setAuction(currentAuction);
        }
    }

    @Override
    public int getVisibility() {
        return container.getVisibility();
    }

    @Override
    public void setPrice(Long currentPrice) {
        setPriceText(currentPrice);
    }

    @Override
    public void setBid(BidRecord bid) {

    }

    /**
     * Hides the panel on a null auction or when the view model reports the offer too low or the
     * auction hidden. Otherwise, revealing the panel replays the cached auction before the new one
     * is drawn over it.
     */
    @Override
    public void updateAuction(CountDownInfo auction) {
        if (auction == null || viewModel.isOfferTooLow() || viewModel.isAuctionHidden()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setAuction(auction);
        }
    }

    /**
     * Caches the auction, then draws only while visible and non-null. Counting and stopped states
     * show a fixed label with progress 10 or 0, and any other state passes count and time to
     * animateProgress.
     */
    public void setAuction(CountDownInfo auction) {
        this.currentAuction = auction;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (auction == null) {
            return;
        }

        this.countDownLayout.setVisibility(View.VISIBLE);
        if (auction.isCounting()) {
            this.countDownLayout.setStatusText("开始\n结拍");
            this.countDownLayout.setProgress(10);
        } else if (auction.isStopped()) {
            this.countDownLayout.setStatusText("暂停\n拍卖");
            this.countDownLayout.setProgress(0);
        } else {
            this.countDownLayout.setProgressText(auction.getCount());
            this.countDownLayout.animateProgress(auction.getCount(), auction.getTime());
        }

    }

    private void setPriceText(long price) {
        this.priceText.setText(formatPrice(price));
    }

    /**
     * The size is applied through SpanUtils over the prefix range only, before the amount is
     * appended.
     */
    private SpannableStringBuilder formatPrice(long price) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("¥ ");
        SpanUtils.setAbsoluteSize(sb, 16, 0, sb.length());
        sb.append(MoneyUtils.formatAmountWan(price));
        return sb;
    }

    /**
     * Shows a zero price, the state set right after inflation.
     */
    public void resetPrice() {
        setPriceText(0);
    }


}
