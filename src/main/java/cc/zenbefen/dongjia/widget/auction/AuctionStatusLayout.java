/*
 * Shows an auction's status. Before the start it shows a title with the start time or a live
 * countdown; while running or finished it shows a bid row with the top other bidder's avatar, name
 * and price, plus a finished mark for state 2. Auction and offer updates arrive through the two
 * observers and are drawn by setAuction and setOffer, which both lead into refreshBidView.
 * setAuction must come before setOffer, because refreshBidView reads auction.state and
 * auction.uid. A Handler rewrites the countdown once a second while a same-day start is still
 * ahead.
 */
package cc.zenbefen.dongjia.widget.auction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Auction;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.bumptech.glide.Glide;

import java.util.Date;

public class AuctionStatusLayout extends FrameLayoutBase {
    /**
     * Holds the status text and start time; visible for state 0 and for unknown states.
     */
    private View statusTitleLayout;

    private TextView statusView;
    private TextView auctionTimeView;

    private View bidLayout;
    private ImageView avatarView;
    private TextView usernameView;
    private TextView priceView;
    private TextView priceLabelView;
    private TextView hintLabelView;
    private View finishView;

    private Auction auction;
    /**
     * Latest offer, read by hasNoBid and by refreshBidView.
     */
    private privafen.auction.Auction.AuctionMessage offer;

    private UIModelObserver<Auction> auctionObserver = new UIModelObserver<Auction>() {

        @Override
        public void onUIChanged(Auction auction) {
            updateAuction(auction);
        }

        public void updateAuction(Auction auction) {
            AuctionStatusLayout.this.setAuction(auction);
        }
    };

    private UIModelObserver<privafen.auction.Auction.AuctionMessage> offerObserver = new UIModelObserver<privafen.auction.Auction.AuctionMessage>() {

        @Override
        public void onUIChanged(privafen.auction.Auction.AuctionMessage offer) {
            updateOffer(offer);
        }

        public void updateOffer(privafen.auction.Auction.AuctionMessage offer) {
            AuctionStatusLayout.this.setOffer(offer);
        }
    };

    public AuctionStatusLayout(Context context) {
        super(context);
    }

    public AuctionStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIModelObserver<Auction> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<privafen.auction.Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_auction_status_layout, this);
        auctionTimeView = (TextView) findView(R.id.tv_auction_time);
        statusView = (TextView) findView(R.id.tv_status);
        hintLabelView = (TextView) findView(R.id.tv_hint_label);

        statusTitleLayout = findView(R.id.layout_status_title);
        bidLayout = findView(R.id.layout_status_bid);
        avatarView = (ImageView) findView(R.id.iv_avatar);
        usernameView = (TextView) findView(R.id.tv_username);
        priceView = (TextView) findView(R.id.tv_price);
        priceLabelView = (TextView) findView(R.id.tv_price_label);
        finishView = findView(R.id.iv_finish);

        // All three parts start hidden until setAuction picks which ones to show.
        finishView.setVisibility(GONE);
        statusTitleLayout.setVisibility(GONE);
        bidLayout.setVisibility(GONE);
    }

    public void setAuction(Auction auction) {
        // A null auction is ignored, leaving the last state on screen.
        if (auction != null) {
            this.auction = auction;
            switch (auction.state) {
                case 0:
                    statusTitleLayout.setVisibility(VISIBLE);
                    bidLayout.setVisibility(GONE);
                    statusView.setText(R.string.text_auction_state_not_begin);
                    setAuctionStartTime(auction.auctiontm);
                    break;
                case 1:
                    statusTitleLayout.setVisibility(GONE);
                    bidLayout.setVisibility(VISIBLE);
                    priceLabelView.setText(R.string.text_price_current);
                    // Shows the start price first; refreshBidView then replaces it with the offer
                    // price when another bidder has bid.
                    priceView.setText(String.valueOf(auction.price));
                    refreshBidView();
                    break;
                case 2:
                    statusTitleLayout.setVisibility(GONE);
                    bidLayout.setVisibility(VISIBLE);
                    // Within this class the finished mark is hidden only by initAttributes, so it
                    // stays visible once shown here.
                    finishView.setVisibility(VISIBLE);
                    refreshBidView();
                    break;
                default:
                    statusTitleLayout.setVisibility(VISIBLE);
                    bidLayout.setVisibility(GONE);
                    // Any other state value shows the text_auction_state_delete string and clears
                    // the time.
                    statusView.setText(R.string.text_auction_state_delete);
                    auctionTimeView.setText("");
                    break;
            }
        }
    }

    public void setOffer(privafen.auction.Auction.AuctionMessage offer) {
        this.offer = offer;
        // Redraws at once, which needs auction to be set already.
        refreshBidView();
    }

    private void refreshBidView() {
        // Only states 1 and 2 show the bid row.
        if (auction.state != 1 && auction.state != 2) {
            bidLayout.setVisibility(GONE);
        } else {
            bidLayout.setVisibility(VISIBLE);
        }
        // Label priority: a finished auction comes first, then whether there is a bid.
        if (auction.state == 2) {
            priceLabelView.setText(R.string.text_price_finish);
        } else if (hasNoBid()) {
            priceLabelView.setText(R.string.text_price_current);
        } else {
            priceLabelView.setText(R.string.text_price_current_offer);
        }
        if (hasNoBid()) {
            avatarView.setVisibility(INVISIBLE);
            usernameView.setText("");
            hintLabelView.setVisibility(VISIBLE);
            hintLabelView.setText(R.string.text_auction_no_bid);
            // A finished auction with no bid hides the row but keeps its space.
            if (auction != null && auction.state == 2) {
                bidLayout.setVisibility(INVISIBLE);
            }
        } else {
            hintLabelView.setVisibility(GONE);
            usernameView.setText(offer.getUsername());
            avatarView.setVisibility(VISIBLE);
            priceView.setText(offer.getPrice());
            // Any exception from starting the avatar load is caught, so the name and price set
            // above stay in place.
            try {
                Glide.with(getContext())
                        .load(ImageUrlUtils.getImageUrl(offer.getAvatar()))
                        .centerCrop()
                        .placeholder(R.drawable.ic_default)
                        .into(avatarView);
            } catch (Exception e) {
            }
        }
    }

    // No bid yet, or the only bid is the seller's own
    private boolean hasNoBid() {
        // An offer with an empty price also counts as no bid.
        return offer == null || (StringUtils.isEmpty(offer.getPrice())) || offer.getUid().equals(auction.uid);
    }

    public boolean isCountingDown() {
        // True only in state 0 while the start time is still in the future; the timer stops
        // rescheduling once this turns false.
        return auction.state == 0 && auctionStartTime > System.currentTimeMillis();
    }

    private long auctionStartTime;

    private void setAuctionStartTime(long tm) {
        auctionStartTime = tm;
        // A start on another day shows only a date. A start today shows the time of day and starts
        // the per-second countdown.
        if (!DateUtils2.isSameDay(tm, System.currentTimeMillis())) {
            auctionTimeView.setText(getFormattedString(R.string.text_auction_time,
                    DateUtils2.format2(new Date(tm), "MM月dd日")));
        } else {
            auctionTimeView.setText(getFormattedString(R.string.text_auction_time,
                    DateUtils2.format2(new Date(tm), "HH时mm分")));
            // Clearing pending ticks first keeps a single chain of messages, so repeated
            // setAuction calls do not speed up the countdown.
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessage(1);
        }

        // A start time of zero or less empties the time view, overriding the text set above.
        if (auctionStartTime <= 0) {
            auctionTimeView.setText("");
        }
    }

    // Updates the countdown once per second until the auction starts
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isCountingDown()) {
                    // Whole seconds left, rounded down: a start 90.5 seconds away shows 90.
                    long diffSeconds = (auctionStartTime - System.currentTimeMillis()) / 1000;
                    if (diffSeconds >= 0) {
                        auctionTimeView.setText(getFormattedString(R.string.text_auction_time,
                                DateUtils2.formatElapsed(getContext(), diffSeconds)));
                        // Schedules the next tick; no tick is sent once isCountingDown is false,
                        // which ends the loop.
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        auctionTimeView.setText(getFormattedString(R.string.text_auction_time,
                                DateUtils2.formatElapsed(getContext(), 0L)));
                    }
                }
            }
        }
    };
}
