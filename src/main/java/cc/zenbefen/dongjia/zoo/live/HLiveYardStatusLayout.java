/*
 * Status strip for the horizontal live yard that shows one of three panels for the current auction
 * item: start time before bidding, price and bidder while bidding runs, or an ended marker.
 * Auction and offer updates arrive through the two exposed observers and are kept in auctionLive
 * and latestOffer. refreshBidInfo combines both, so whichever arrives later still finds the other.
 * initAttributes inflates the layout and binds the six views, and this must happen before any
 * update.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import privafen.auction.Auction;

import java.util.Date;

public class HLiveYardStatusLayout extends FrameLayoutBase {

    @Bind(R.id.ll_before)
    View ll_before;
    @Bind(R.id.tv_auctionTm)
    TextView tv_auctionTm;

    @Bind(R.id.ll_on)
    View ll_on;
    @Bind(R.id.tv_curPrice)
    TextView tv_curPrice;
    @Bind(R.id.tv_bidName)
    TextView tv_bidName;

    @Bind(R.id.tv_over)
    View tv_over;

    private Auction.AuctionMessage latestOffer;
    private AuctionLive auctionLive;
    /**
     * Start time in milliseconds; it stays 0 until an item in state 0 has been shown.
     */
    private long auctionStartMillis;

    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive auctionLive) {
            setAuction(auctionLive);
        }
    };

    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage offer) {
            setOffer(offer);
        }
    };

    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    public HLiveYardStatusLayout(Context context) {
        super(context);
    }

    public HLiveYardStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_auction_live_status_layout_h, this);
        ButterKnife.bind(this, this);
    }

    public void setAuction(AuctionLive auctionLive) {
        if (auctionLive != null) {
            this.auctionLive = auctionLive;
            // curitem must be a valid index into liveItems, or get throws. State values other than
            // 0, 1 and 2 leave the panels unchanged.
            LiveItem item = auctionLive.liveItems.get(auctionLive.curitem);
            switch (item.state) {
                case 0:
                    ll_before.setVisibility(VISIBLE);
                    ll_on.setVisibility(GONE);
                    tv_over.setVisibility(GONE);
                    setAuctionStartTime(item.starttm);
                    break;
                case 1:
                    ll_before.setVisibility(GONE);
                    ll_on.setVisibility(VISIBLE);
                    tv_over.setVisibility(GONE);
                    // The item's own price is shown first; refreshBidInfo then replaces it with
                    // the latest offer's price when an offer has arrived.
                    setPrice(String.valueOf(auctionLive.liveItems.get(auctionLive.curitem).price));
                    refreshBidInfo();
                    break;
                case 2:
                    ll_before.setVisibility(GONE);
                    ll_on.setVisibility(GONE);
                    tv_over.setVisibility(VISIBLE);
                    refreshBidInfo();
                    break;
            }
        }
    }

    public void setOffer(Auction.AuctionMessage offer) {
        latestOffer = offer;
        refreshBidInfo();
    }

    private void refreshBidInfo() {
        // Without an offer nothing changes. The bidder's name is shown only when isOwnBid is
        // false; otherwise the name is blanked while the price is still shown.
        if (latestOffer != null) {
            if (!isOwnBid()) {
                tv_bidName.setText(latestOffer.getUsername());
            } else {
                tv_bidName.setText("");
            }
            setPrice(latestOffer.getPrice());
        }
    }

    private void setPrice(String price) {
        tv_curPrice.setText(PriceUtils.formatPrice(price));
    }

    private boolean isOwnBid() {
        // Counts as own when there is no offer, when StringUtils reports the offer price invalid,
        // or when the offer's uid equals the current item's muid.
        if (latestOffer == null || StringUtils.isInvalidPrice(latestOffer.getPrice())) {
            return true;
        } else if (auctionLive != null && latestOffer.getUid().equals(auctionLive.liveItems.get(auctionLive.curitem).muid)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAuctionNotStarted() {
        // Reads the live's state, not the item's. It needs setAuction to have run first, and
        // auctionStartMillis is 0 until an item in state 0 has been shown.
        return auctionLive.state == 0 && auctionStartMillis > System.currentTimeMillis();
    }


    private void setAuctionStartTime(long starttm) {
        // starttm is in seconds, so 90 becomes 90000 ms.
        auctionStartMillis = starttm * 1000;
        // A start on another day shows month and day, and a start today shows hour and minute,
        // both inside text_auction_live_time.
        if (!DateUtils2.isSameDay(auctionStartMillis, System.currentTimeMillis())) {

            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time,
                    DateUtils2.format2(new Date(auctionStartMillis), "MM月dd日")));
        } else {
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time,
                    DateUtils2.format2(new Date(auctionStartMillis), "HH时mm分")));
        }

        // A start of zero or less clears the text that was just formatted.
        if (auctionStartMillis <= 0) {
            tv_auctionTm.setText("");
        }
    }
}
